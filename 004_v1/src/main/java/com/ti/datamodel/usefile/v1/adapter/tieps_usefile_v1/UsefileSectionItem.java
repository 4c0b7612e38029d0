/*
 * Adapts an Item element: optional string attributes templateId and Visited, a required integer
 * Ident, and StudentResponse children in document order. Unmarshalling reads the three attributes
 * by name without regard to case, then builds a UsefileSectionItemStudentResponse for each
 * matching child and drops other children. Marshalling writes the same attributes, skipping null
 * ones, before the responses.
 */
package com.ti.datamodel.usefile.v1.adapter.tieps_usefile_v1;

import com.ti.datamodel.usefile.v1.IUsefileSectionItem;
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
 * An item of a section: Item@templateId,@Ident,@Visited > StudentResponse*.
 */
public class UsefileSectionItem extends MarshallableObject implements IUsefileSectionItem {
    public static final String TAG = "Item";
    private String _TemplateId;
    private Integer _Identifier;
    private String _Visited;
    private List _UsefileSectionItemStudentResponse = new ArrayList();

    public Integer getIdentifier() {
        return _Identifier;
    }

    public String getVisited() {
        return _Visited;
    }

    public String getTemplateId() {
        return _TemplateId;
    }

    public List getUsefileSectionItemStudentResponse() {
        return _UsefileSectionItemStudentResponse;
    }

    public void marshal(Marshaller m) throws IOException {
        XMLWriter w = m.writer();
        String prefix = start(m, TAG);
        // These calls must come before the responses are marshalled, while the start tag is open;
        // templateId, Ident, Visited is also the output order.
        attribute(w, "templateId", _TemplateId);
        attribute(w, "Ident", _Identifier);
        attribute(w, "Visited", _Visited);
        m.marshal(_UsefileSectionItemStudentResponse);
        w.end(prefix, TAG);
    }

    public void unmarshal(Unmarshaller u) throws UnmarshalException {
        Element e = Factory.element(u, TAG);
        _TemplateId = Factory.attribute(e, "templateId");
        // Only Ident is required: templateId and Visited stay null when absent, but a missing
        // Ident throws, and the exception ends the read of the whole file.
        _Identifier = Factory.integer(e, "Ident", true);
        _Visited = Factory.attribute(e, "Visited");
        for (Iterator it = Factory.children(e).iterator(); it.hasNext();) {
            Element c = (Element) it.next();
            if (Factory.is(c, UsefileSectionItemStudentResponse.TAG))
                _UsefileSectionItemStudentResponse.add(Factory.read(new UsefileSectionItemStudentResponse(), c));
        }
    }

    public String namespace() {
        return Factory.NAMESPACE;
    }
}
