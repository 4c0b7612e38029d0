package com.ti.datamodel.asi.v1.adapter.ims_qti_asi_v1p2;

import com.ti.datamodel.asi.v1.IMarshallableObject;
import com.ti.xml.binder.bind.MarshallableObject;
import com.ti.xml.binder.bind.SlotObject;
import com.ti.xml.binder.bind.UnmarshalException;
import com.ti.xml.binder.marshal.XMLWriter;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Common part of the QTI ASI 1.2 adapters. An adapter keeps the attributes
 * of its element by their QTI names and its child elements in slots, written
 * in the order QTI gives them. Child elements are matched by local name only,
 * so documents with or without the QTI namespace are read.
 */
abstract class AsiObject extends SlotObject implements IMarshallableObject, Cloneable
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
    private final Map attributes = new LinkedHashMap();

    AsiObject(String tag, Class... slotTypes)
    {
        super(slotTypes);
        this.tag = tag;
    }

    protected String tag()
    {
        return tag;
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

    public String namespace()
    {
        return NAMESPACE;
    }

    protected void writeAttributes(XMLWriter out) throws IOException
    {
        for (Iterator it = attributes.entrySet().iterator(); it.hasNext(); )
        {
            Map.Entry attribute = (Map.Entry) it.next();
            out.attribute((String) attribute.getKey(), (String) attribute.getValue());
        }
    }

    protected void readAttributes(Element e)
    {
        NamedNodeMap map = e.getAttributes();
        for (int i = 0; i < map.getLength(); i++)
        {
            Node attribute = map.item(i);
            if (!attribute.getNodeName().startsWith("xmlns"))
                attributes.put(attribute.getNodeName(), attribute.getNodeValue());
        }
    }

    protected MarshallableObject newChild(Element child) throws UnmarshalException
    {
        return create(child);
    }

    /** A new adapter for a child element, or null when the element is not one of the model. */
    static AsiObject create(Element e) throws UnmarshalException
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
            return type == null ? null : (AsiObject) type.getDeclaredConstructor().newInstance();
        }
        catch (ReflectiveOperationException roe)
        {
            throw new UnmarshalException(roe.toString());
        }
    }
}
