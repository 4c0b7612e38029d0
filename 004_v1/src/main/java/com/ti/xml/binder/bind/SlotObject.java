package com.ti.xml.binder.bind;

import com.ti.xml.binder.BinderFactory;
import com.ti.xml.binder.marshal.XMLWriter;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.Text;

/**
 * An element whose child elements are kept in slots: each slot holds the
 * children of one type (an interface of the binding model) in document order,
 * slots are written in the order the constructor gives them, and a child read
 * from the stream goes to the first slot its type fits. Elements no object is
 * made for, and objects no slot fits, are skipped.
 */
public abstract class SlotObject extends MarshallableObject implements Serializable
{
    private final Class[] slotTypes;
    private final List[] slots;

    protected SlotObject(Class... slotTypes)
    {
        this.slotTypes = slotTypes;
        slots = new List[slotTypes.length];
        for (int i = 0; i < slots.length; i++) {
            slots[i] = new ArrayList();
        }
    }

    /** @return the local name of the element */
    protected abstract String tag();

    protected List list(int slot)
    {
        return slots[slot];
    }

    protected Object one(int slot)
    {
        return slots[slot].isEmpty() ? null : slots[slot].get(0);
    }

    protected void set(int slot, Object child)
    {
        slots[slot].clear();
        if (child != null) {
            slots[slot].add(child);
        }
    }

    public void marshal(Marshaller marshaller) throws IOException
    {
        String prefix = start(marshaller, tag());
        XMLWriter out = marshaller.writer();
        writeAttributes(out);
        for (int i = 0; i < slots.length; i++) {
            marshaller.marshal(slots[i]);
        }
        writeText(marshaller);
        out.end(prefix, tag());
    }

    public void unmarshal(Unmarshaller unmarshaller) throws UnmarshalException
    {
        Element e = unmarshaller.getRootElement(tag());
        readAttributes(e);
        for (Node node = e.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element) {
                readElement((Element) node);
            } else if (node instanceof Text) {
                readText((Text) node);
            }
        }
    }

    /** Unmarshals a child element into the first slot its object fits. */
    protected void readElement(Element child) throws UnmarshalException
    {
        MarshallableObject adapter = newChild(child);
        for (int i = 0; adapter != null && i < slots.length; i++) {
            if (slotTypes[i].isInstance(adapter)) {
                adapter.unmarshal(new Unmarshaller(child));
                slots[i].add(adapter);
                adapter = null;
            }
        }
    }

    /** @return a new object for the child element, or null: by default the class registered with the BinderFactory */
    protected MarshallableObject newChild(Element child) throws UnmarshalException
    {
        return BinderFactory.newInstance(child.getNamespaceURI(), child.getLocalName());
    }

    protected void readAttributes(Element e)
    {
    }

    protected void writeAttributes(XMLWriter out) throws IOException
    {
    }

    /** Text between the child elements; ignored unless the element holds text. */
    protected void readText(Text text)
    {
    }

    protected void writeText(Marshaller marshaller) throws IOException
    {
    }
}
