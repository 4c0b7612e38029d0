package com.ti.datamodel.asi.v1.adapter.ims_qti_asi_v1p2;

import com.ti.datamodel.asi.v1.IMarshallableObject;
import com.ti.xml.binder.bind.LocalValidationException;
import com.ti.xml.binder.bind.MarshallableObject;
import com.ti.xml.binder.bind.Marshaller;
import com.ti.xml.binder.bind.StructureValidationException;
import com.ti.xml.binder.bind.UnmarshalException;
import com.ti.xml.binder.bind.Unmarshaller;
import com.ti.xml.binder.bind.Validator;
import com.ti.xml.binder.marshal.XMLWriter;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.Text;

/**
 * Common part of the QTI ASI 1.2 adapters. An adapter keeps the attributes
 * of its element by their QTI names and its child elements in slots: each
 * slot holds the children of one type (an interface of the binding model),
 * slots are written in the order QTI gives them, and a child read from the
 * stream goes to the first slot its type fits. Child elements are matched by
 * local name only, so documents with or without the QTI namespace are read.
 */
abstract class AsiObject extends MarshallableObject implements IMarshallableObject, Cloneable, Serializable
{
    static final String NAMESPACE = "http://www.imsglobal.org/xsd/ims_qtiasiv1p2";

    /** the adapters of the child elements, looked up by element name */
    private static final Class[] ADAPTERS = {
        Assessment.class, Section.class, Item.class, ItemMetaData.class, QtiMetaData.class,
        QtiMetaDataField.class, Presentation.class, PresentationMaterial.class, FlowMaterial.class,
        Material.class, MaterialText.class, MaterialImage.class, ResponseLid.class,
        ResponseString.class, ResponseNumber.class, ResponseXy.class, RenderChoice.class,
        RenderHotspot.class, RenderFib.class, ResponseLabel.class, ResponseProcessing.class,
        Outcomes.class, DeclareVariable.class, ResponseCondition.class, ConditionVariable.class,
        And.class, Or.class, Other.class, VariableEqualTo.class, VariableGreaterThan.class,
        VariableGreaterThanOrEqualTo.class, VariableLessThan.class, VariableLessThanOrEqualTo.class,
        SetVariable.class, DisplayFeedback.class, ItemFeedback.class, ItemControl.class };
    private static Map adapters;

    private final String tag;
    private final Class[] slotTypes;
    private final List[] slots;
    private final Map attributes = new LinkedHashMap();

    AsiObject(String tag, Class... slotTypes)
    {
        this.tag = tag;
        this.slotTypes = slotTypes;
        slots = new List[slotTypes.length];
        for (int i = 0; i < slots.length; i++)
            slots[i] = new ArrayList();
    }

    List list(int slot)
    {
        return slots[slot];
    }

    Object one(int slot)
    {
        return slots[slot].isEmpty() ? null : slots[slot].get(0);
    }

    void set(int slot, Object child)
    {
        slots[slot].clear();
        if (child != null)
            slots[slot].add(child);
    }

    String attr(String name)
    {
        return (String) attributes.get(name);
    }

    /** Sets an attribute; null removes it, a Boolean is written Yes or No. */
    void attr(String name, Object value)
    {
        if (value == null)
            attributes.remove(name);
        else if (value instanceof Boolean)
            attributes.put(name, ((Boolean) value).booleanValue() ? "Yes" : "No");
        else
            attributes.put(name, value.toString());
    }

    /** A Yes/No attribute as Boolean.TRUE or Boolean.FALSE, null when absent. */
    Boolean yesNo(String name)
    {
        String value = attr(name);
        return value == null ? null
            : Boolean.valueOf("yes".equalsIgnoreCase(value) || "true".equalsIgnoreCase(value));
    }

    Integer integer(String name)
    {
        String value = attr(name);
        return value == null ? null : Integer.valueOf(value.trim());
    }

    public void validateThis() throws LocalValidationException
    {
    }

    public void validate(Validator validator) throws StructureValidationException
    {
    }

    public String namespace()
    {
        return NAMESPACE;
    }

    public void marshal(Marshaller marshaller) throws IOException
    {
        XMLWriter out = marshaller.writer();
        String prefix = marshaller.getNamespacePrefix(NAMESPACE);
        out.start(prefix, tag);
        for (Iterator it = attributes.entrySet().iterator(); it.hasNext(); )
        {
            Map.Entry attribute = (Map.Entry) it.next();
            out.attribute((String) attribute.getKey(), (String) attribute.getValue());
        }
        for (int i = 0; i < slots.length; i++)
            write(marshaller, slots[i]);
        writeText(marshaller);
        out.end(prefix, tag);
    }

    public void unmarshal(Unmarshaller unmarshaller) throws UnmarshalException
    {
        Element e = element(unmarshaller, tag);
        NamedNodeMap map = e.getAttributes();
        for (int i = 0; i < map.getLength(); i++)
        {
            Node attribute = map.item(i);
            if (!attribute.getNodeName().startsWith("xmlns"))
                attributes.put(attribute.getNodeName(), attribute.getNodeValue());
        }
        for (Node node = e.getFirstChild(); node != null; node = node.getNextSibling())
        {
            if (node instanceof Element)
                readElement((Element) node);
            else if (node instanceof Text)
                readText((Text) node);
        }
    }

    /** Puts the adapter of a child element in the first slot its type fits; unknown elements are skipped. */
    void readElement(Element child) throws UnmarshalException
    {
        Object adapter = load(child);
        for (int i = 0; adapter != null && i < slots.length; i++)
        {
            if (slotTypes[i].isInstance(adapter))
            {
                slots[i].add(adapter);
                adapter = null;
            }
        }
    }

    /** Text between the child elements; ignored unless the element holds text. */
    void readText(Text text)
    {
    }

    void writeText(Marshaller marshaller) throws IOException
    {
    }

    /** The root element of the unmarshaller, which must be named tag. */
    static Element element(Unmarshaller unmarshaller, String tag) throws UnmarshalException
    {
        Element e = unmarshaller.getRootElement();
        if (!tag.equals(e.getLocalName()))
            throw new UnmarshalException("Expected " + tag + " element and got '" + e.getLocalName() + "' instead");
        return e;
    }

    /** The adapter read from a child element, or null when the element is not one of the model. */
    static Object load(Element e) throws UnmarshalException
    {
        try
        {
            if (adapters == null)
            {
                Map map = new HashMap();
                for (int i = 0; i < ADAPTERS.length; i++)
                    map.put(((AsiObject) ADAPTERS[i].getDeclaredConstructor().newInstance()).tag, ADAPTERS[i]);
                adapters = map;
            }
            Class type = (Class) adapters.get(e.getLocalName());
            if (type == null)
                return null;
            AsiObject adapter = (AsiObject) type.getDeclaredConstructor().newInstance();
            adapter.unmarshal(new Unmarshaller(e));
            return adapter;
        }
        catch (ReflectiveOperationException roe)
        {
            throw new UnmarshalException(roe.toString());
        }
    }

    static void write(Marshaller marshaller, List children) throws IOException
    {
        for (Iterator it = children.iterator(); it.hasNext(); )
            marshaller.marshal((MarshallableObject) it.next());
    }
}
