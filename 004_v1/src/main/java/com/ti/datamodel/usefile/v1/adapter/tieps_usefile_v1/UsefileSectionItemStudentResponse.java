/*
 * Adapts a StudentResponse element: optional respId and Type attributes and a mixed list of
 * LogicalId and Text answers in document order. Unmarshalling passes each child, matched by tag
 * without regard to case, to a new LogicalId or Text adapter and ignores any other child.
 * Marshalling writes respId and Type, skipping null values, and then the content list.
 */
package com.ti.datamodel.usefile.v1.adapter.tieps_usefile_v1;

import com.ti.datamodel.usefile.v1.IUsefileSectionItemStudentResponse;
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
 * One answer of an item: StudentResponse@respId,@Type > (LogicalId | Text)*.
 */
public class UsefileSectionItemStudentResponse extends MarshallableObject
        implements IUsefileSectionItemStudentResponse {
    public static final String TAG = "StudentResponse";
    private Integer _ResponseId;
    private String _Type;
    private List _Content = new ArrayList();

    public Integer getResponseId() {
        return _ResponseId;
    }

    public String getType() {
        return _Type;
    }

    public List getContent() {
        return _Content;
    }

    public void marshal(Marshaller m) throws IOException {
        XMLWriter w = m.writer();
        String prefix = start(m, TAG);
        attribute(w, "respId", _ResponseId);
        attribute(w, "Type", _Type);
        m.marshal(_Content);
        w.end(prefix, TAG);
    }

    public void unmarshal(Unmarshaller u) throws UnmarshalException {
        Element e = Factory.element(u, TAG);
        // respId is optional: absent or blank gives null, but a value that is present and not a
        // number, such as "a", still throws UnmarshalException.
        _ResponseId = Factory.integer(e, "respId", false);
        _Type = Factory.attribute(e, "Type");
        for (Iterator it = Factory.children(e).iterator(); it.hasNext();) {
            Element c = (Element) it.next();
            // Both kinds go into one list, so their relative order in the document is kept.
            if (Factory.is(c, UsefileSectionItemStudentResponseLogicalId.TAG))
                _Content.add(Factory.read(new UsefileSectionItemStudentResponseLogicalId(), c));
            else if (Factory.is(c, UsefileSectionItemStudentResponseText.TAG))
                _Content.add(Factory.read(new UsefileSectionItemStudentResponseText(), c));
        }
    }

    public String namespace() {
        return Factory.NAMESPACE;
    }
}
