/*
 * Holds the usefile header as five optional text values and converts them to and from XML. NAMES
 * and _Values share indices, so entry i of NAMES is the child element whose text is stored in
 * entry i of _Values, and the getters read the fixed positions 0 to 4. Unmarshalling compares each
 * child element with every name without regard to case. Marshalling writes only the non-null
 * values, in NAMES order.
 */
package com.ti.datamodel.usefile.v1.adapter.tieps_usefile_v1;

import com.ti.datamodel.usefile.v1.IHeader;
import com.ti.xml.binder.bind.MarshallableObject;
import com.ti.xml.binder.bind.Marshaller;
import com.ti.xml.binder.bind.UnmarshalException;
import com.ti.xml.binder.bind.Unmarshaller;
import com.ti.xml.binder.marshal.XMLWriter;

import java.io.IOException;
import java.util.Iterator;

import org.w3c.dom.Element;

/**
 * The usefile header: text elements Guid, AssessmentType, studentId, serialNumber, Filename.
 */
public class Header extends MarshallableObject implements IHeader {
    public static final String TAG = "Header";
    private static final String[] NAMES = {"Guid", "AssessmentType", "studentId", "serialNumber", "Filename"};
    private final String[] _Values = new String[NAMES.length];

    public String getGuid() {
        return _Values[0];
    }

    /** SelfAssess, eXamination or Erf; the usefile's type. */
    String getAssessmentType() {
        return _Values[1];
    }

    public String getStudentId() {
        return _Values[2];
    }

    public String getSerialNumber() {
        return _Values[3];
    }

    public String getFilename() {
        return _Values[4];
    }

    public void marshal(Marshaller m) throws IOException {
        XMLWriter w = m.writer();
        String prefix = start(m, TAG);
        for (int i = 0; i < NAMES.length; i++) {
            // Absent values are skipped, so a header read without a given child is also written
            // without it.
            if (_Values[i] != null) {
                w.start(prefix, NAMES[i]);
                w.chars(_Values[i]);
                w.end(prefix, NAMES[i]);
            }
        }
        w.end(prefix, TAG);
    }

    public void unmarshal(Unmarshaller u) throws UnmarshalException {
        Element e = Factory.element(u, TAG);
        for (Iterator it = Factory.children(e).iterator(); it.hasNext();) {
            Element c = (Element) it.next();
            // Text is trimmed, and a repeated child overwrites the earlier value, so the last one
            // wins; children matching no name are ignored.
            for (int i = 0; i < NAMES.length; i++)
                if (Factory.is(c, NAMES[i]))
                    _Values[i] = c.getTextContent().trim();
        }
    }

    public String namespace() {
        return Factory.NAMESPACE;
    }
}
