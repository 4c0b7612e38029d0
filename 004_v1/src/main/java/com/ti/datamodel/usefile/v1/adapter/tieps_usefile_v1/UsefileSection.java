/*
 * Adapts a Section element: a required integer Ident attribute and its Item children in document
 * order. Unmarshalling checks the element name, parses Ident, then reads each Item child into a
 * new UsefileSectionItem. Marshalling writes the start tag, the Ident attribute, the items and the
 * end tag.
 */
package com.ti.datamodel.usefile.v1.adapter.tieps_usefile_v1;

import com.ti.datamodel.usefile.v1.IUsefileSection;
import com.ti.xml.binder.bind.MarshallableObject;
import com.ti.xml.binder.bind.Marshaller;
import com.ti.xml.binder.bind.UnmarshalException;
import com.ti.xml.binder.bind.Unmarshaller;
import com.ti.xml.binder.marshal.XMLWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Element;

/**
 * A section of the usefile: Section@Ident > Item*.
 */
public class UsefileSection extends MarshallableObject implements IUsefileSection {
    public static final String TAG = "Section";
    private Integer _Identifier;
    private List _UsefileSectionItem = new ArrayList();

    public Integer getIdentifier() {
        return _Identifier;
    }

    public List getUsefileSectionItem() {
        return _UsefileSectionItem;
    }

    public void marshal(Marshaller m) throws IOException {
        XMLWriter w = m.writer();
        String prefix = start(m, TAG);
        // The attribute has to be written while the start tag is still open, before any item
        // content.
        attribute(w, "Ident", _Identifier);
        m.marshal(_UsefileSectionItem);
        w.end(prefix, TAG);
    }

    public void unmarshal(Unmarshaller u) throws UnmarshalException {
        Element e = Factory.element(u, TAG);
        // A missing, blank or non-numeric Ident throws UnmarshalException; surrounding spaces are
        // trimmed, so " 3 " gives 3.
        _Identifier = Factory.integer(e, "Ident", true);
        for (Iterator it = Factory.children(e).iterator(); it.hasNext();) {
            Element c = (Element) it.next();
            if (Factory.is(c, UsefileSectionItem.TAG))
                _UsefileSectionItem.add(Factory.read(new UsefileSectionItem(), c));
        }
    }

    public String namespace() {
        return Factory.NAMESPACE;
    }
}
