/*
 * Adapts a Text answer: it keeps the element's full text content untrimmed, unlike Header values,
 * and writes it back as character data.
 */
package com.ti.datamodel.usefile.v1.adapter.tieps_usefile_v1;

import com.ti.datamodel.usefile.v1.IUsefileSectionItemStudentResponseText;
import com.ti.xml.binder.bind.MarshallableObject;
import com.ti.xml.binder.bind.Marshaller;
import com.ti.xml.binder.bind.UnmarshalException;
import com.ti.xml.binder.bind.Unmarshaller;
import com.ti.xml.binder.marshal.XMLWriter;

import java.io.IOException;

/**
 * A typed answer: Text, its content kept as written.
 */
public class UsefileSectionItemStudentResponseText extends MarshallableObject
        implements IUsefileSectionItemStudentResponseText {
    public static final String TAG = "Text";
    private String _Content;

    public String getContent() {
        return _Content;
    }

    public void marshal(Marshaller m) throws IOException {
        XMLWriter w = m.writer();
        String prefix = start(m, TAG);
        // Null content, as on a new instance, produces an empty Text element instead of passing
        // null to chars.
        if (_Content != null)
            w.chars(_Content);
        w.end(prefix, TAG);
    }

    public void unmarshal(Unmarshaller u) throws UnmarshalException {
        // getTextContent joins the text of all descendants, so any markup inside Text becomes one
        // plain string.
        _Content = Factory.element(u, TAG).getTextContent();
    }

    public String namespace() {
        return Factory.NAMESPACE;
    }
}
