package com.ti.datamodel.aa.v1.adapter.tieps_aa_v1;

import com.ti.datamodel.aa.v1.IFactory;
import com.ti.datamodel.aa.v1.IItem;
import com.ti.datamodel.aa.v1.IStudent;
import com.ti.datamodel.aa.v1.IStudentItem;
import com.ti.datamodel.aa.v1.ITiAssessmentAnalysis;
import com.ti.xml.binder.bind.MarshallableObject;
import com.ti.xml.binder.bind.UnmarshalException;
import com.ti.xml.binder.bind.Unmarshaller;

import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Factory of the analysis binding model, and the DOM helpers its adapters share.
 * Every simple property is an attribute of the same name; Doubles are written with
 * Double.toString.
 */
public class Factory implements IFactory {

    public final static String NAMESPACE = "http://education.ti.com/namespaces/2002/aa";

    public Factory() {
    }

    public ITiAssessmentAnalysis createTiAssessmentAnalysis() {
        return new TiAssessmentAnalysis();
    }

    public IItem createItem() {
        return new Item();
    }

    public IStudent createStudent() {
        return new Student();
    }

    public IStudentItem createStudentItem() {
        return new StudentItem();
    }

    /** Unmarshals each child element of e named tag into a new instance of c, added to list. */
    static void read(Element e, String tag, Class c, List list) throws UnmarshalException {
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE && tag.equals(n.getLocalName())) {
                try {
                    MarshallableObject o = (MarshallableObject) c.getDeclaredConstructor().newInstance();
                    o.unmarshal(new Unmarshaller((Element) n));
                    list.add(o);
                } catch (ReflectiveOperationException roe) {
                    throw new IllegalStateException(roe.toString());
                }
            }
        }
    }

    /** The attribute name of e, or null if absent or empty. */
    static String attribute(Element e, String name) {
        String value = e.getAttribute(name);
        return value.length() > 0 ? value : null;
    }

    static Double toDouble(Element e, String name) throws UnmarshalException {
        String value = attribute(e, name);
        try {
            return value != null ? Double.valueOf(value) : null;
        } catch (NumberFormatException nfe) {
            throw new UnmarshalException(e.getLocalName() + " " + name + " is not a number: '" + value + "'");
        }
    }
}
