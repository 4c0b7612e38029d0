/*
 * Binds one Item child of a Student element to an Id and a Score, both written and read as
 * attributes. An absent or empty attribute reads as null; a Score that is not a number fails with
 * UnmarshalException.
 */
package com.ti.datamodel.aa.v1.adapter.tieps_aa_v1;

import com.ti.datamodel.aa.v1.IStudentItem;
import com.ti.xml.binder.bind.MarshallableObject;
import com.ti.xml.binder.bind.Marshaller;
import com.ti.xml.binder.bind.UnmarshalException;
import com.ti.xml.binder.bind.Unmarshaller;
import com.ti.xml.binder.marshal.XMLWriter;

import java.io.IOException;

import org.w3c.dom.Element;

/**
 * A manually set score of one answer of a student: Item@Id,@Score inside Student.
 */
public class StudentItem extends MarshallableObject implements IStudentItem {
    /**
     * Same tag as the root-level Item; Student reads only its own direct children under this name,
     * so the two kinds never mix.
     */
    public static final String TAG = "Item";
    private String _Id;
    private Double _Score;

    public String getId() {
        return _Id;
    }

    public void setId(String id) {
        _Id = id;
    }

    public Double getScore() {
        return _Score;
    }

    public void setScore(Double score) {
        _Score = score;
    }

    public void marshal(Marshaller m) throws IOException {
        XMLWriter w = m.writer();
        String prefix = start(m, TAG);
        attribute(w, "Id", _Id);
        attribute(w, "Score", _Score);
        w.end(prefix, TAG);
    }

    public void unmarshal(Unmarshaller u) throws UnmarshalException {
        Element e = u.getRootElement(TAG);
        _Id = Factory.attribute(e, "Id");
        // Score="1.5" gives 1.5, Score="" gives null, and Score="x" throws UnmarshalException.
        _Score = Factory.toDouble(e, "Score");
    }

    public String namespace() {
        return Factory.NAMESPACE;
    }
}
