package com.ti.datamodel.usefile.v1.adapter.tieps_usefile_v1;

import com.ti.datamodel.usefile.v1.IFactory;
import com.ti.datamodel.usefile.v1.IUsefile;
import com.ti.xml.binder.bind.UnmarshalException;
import com.ti.xml.binder.bind.Unmarshallable;
import com.ti.xml.binder.bind.Unmarshaller;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Factory of the usefile binding model, and the few DOM helpers its adapters share.
 * Names are matched without regard to case when reading (the calculator player's raw
 * document spells some of them oddly) and written as the TAG constants spell them.
 */
public class Factory implements IFactory {

    public final static String NAMESPACE = "http://education.ti.com/namespaces/2002/usefile";

    public Factory() {
    }

    public IUsefile createUsefile(InputStream istream) throws UnmarshalException {
        return Usefile.unmarshal(istream);
    }

    /** The element of the unmarshaller, which must be named tag. */
    static Element element(Unmarshaller u, String tag) throws UnmarshalException {
        Element e = u.getRootElement();
        if (!is(e, tag))
            throw new UnmarshalException("Expected " + tag + " element and got '" + e.getLocalName() + "' instead");
        return e;
    }

    static boolean is(Node n, String name) {
        String local = n.getLocalName() != null ? n.getLocalName() : n.getNodeName();
        return name.equalsIgnoreCase(local);
    }

    /** The child elements of e, in document order. */
    static List children(Element e) {
        List list = new ArrayList();
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
            if (n.getNodeType() == Node.ELEMENT_NODE)
                list.add(n);
        return list;
    }

    /** Unmarshals o from e and returns it. */
    static Object read(Unmarshallable o, Element e) throws UnmarshalException {
        o.unmarshal(new Unmarshaller(e));
        return o;
    }

    /** The value of attribute name of e, or null if it has none. */
    static String attribute(Element e, String name) {
        NamedNodeMap map = e.getAttributes();
        for (int i = 0; i < map.getLength(); i++)
            if (is(map.item(i), name))
                return map.item(i).getNodeValue();
        return null;
    }

    /** The attribute as an Integer; null if absent and not required. */
    static Integer integer(Element e, String name, boolean required) throws UnmarshalException {
        String value = attribute(e, name);
        if (value == null || value.trim().length() == 0) {
            if (required)
                throw new UnmarshalException(e.getLocalName() + " has no " + name + " attribute");
            return null;
        }
        try {
            return Integer.valueOf(value.trim());
        } catch (NumberFormatException nfe) {
            throw new UnmarshalException(e.getLocalName() + " " + name + " is not a number: '" + value + "'");
        }
    }
}
