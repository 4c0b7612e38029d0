/*
 * Binds one Item element of the analysis document to four fields, each held as an attribute of the
 * same name. marshal opens the element, writes Id, Excluded, MaximumScore and CorrectResponse in
 * that order, then closes it. unmarshal reads the same four attributes back from the element the
 * Unmarshaller returns for TAG. An absent or empty attribute comes back as null, and a
 * MaximumScore that is not a number makes unmarshalling fail.
 */
package com.ti.datamodel.aa.v1.adapter.tieps_aa_v1;

import com.ti.datamodel.aa.v1.IItem;
import com.ti.xml.binder.bind.MarshallableObject;
import com.ti.xml.binder.bind.Marshaller;
import com.ti.xml.binder.bind.UnmarshalException;
import com.ti.xml.binder.bind.Unmarshaller;
import com.ti.xml.binder.marshal.XMLWriter;

import java.io.IOException;

import org.w3c.dom.Element;

/**
 * The teacher's settings of one answer of an item:
 * Item@Id,@Excluded,@MaximumScore,@CorrectResponse (Id is "section.item.answer").
 */
public class Item extends MarshallableObject implements IItem {
    /**
     * StudentItem.TAG is the same name; the two are kept apart only because the root reads its own
     * Item children and a Student reads its own.
     */
    public static final String TAG = "Item";
    private String _Id;
    private String _Excluded;
    private Double _MaximumScore;
    private String _CorrectResponse;

    public String getId() {
        return _Id;
    }

    public void setId(String id) {
        _Id = id;
    }

    public String getExcluded() {
        return _Excluded;
    }

    public void setExcluded(String excluded) {
        _Excluded = excluded;
    }

    public Double getMaximumScore() {
        return _MaximumScore;
    }

    public void setMaximumScore(Double maximumScore) {
        _MaximumScore = maximumScore;
    }

    public String getCorrectResponse() {
        return _CorrectResponse;
    }

    public void setCorrectResponse(String correctResponse) {
        _CorrectResponse = correctResponse;
    }

    public void marshal(Marshaller m) throws IOException {
        XMLWriter w = m.writer();
        // The prefix start returns is handed back to end, so the closing tag uses the same prefix
        // as the opening one.
        String prefix = start(m, TAG);
        attribute(w, "Id", _Id);
        attribute(w, "Excluded", _Excluded);
        attribute(w, "MaximumScore", _MaximumScore);
        attribute(w, "CorrectResponse", _CorrectResponse);
        w.end(prefix, TAG);
    }

    public void unmarshal(Unmarshaller u) throws UnmarshalException {
        // The element returned here supplies every attribute read below.
        Element e = u.getRootElement(TAG);
        _Id = Factory.attribute(e, "Id");
        _Excluded = Factory.attribute(e, "Excluded");
        // MaximumScore="abc" throws UnmarshalException naming the element and attribute;
        // MaximumScore="" gives null, not zero.
        _MaximumScore = Factory.toDouble(e, "MaximumScore");
        _CorrectResponse = Factory.attribute(e, "CorrectResponse");
    }

    public String namespace() {
        return Factory.NAMESPACE;
    }
}
