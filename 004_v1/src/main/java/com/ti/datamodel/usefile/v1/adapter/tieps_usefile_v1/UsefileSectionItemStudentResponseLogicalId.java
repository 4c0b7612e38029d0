/*
 * Adapts a LogicalId element whose only data is its required integer Ident attribute.
 * Unmarshalling checks the tag and parses Ident, throwing UnmarshalException when it is missing,
 * blank or not a number. Marshalling writes an element that carries only Ident.
 */
package com.ti.datamodel.usefile.v1.adapter.tieps_usefile_v1;

import com.ti.datamodel.usefile.v1.IUsefileSectionItemStudentResponseLogicalId;
import com.ti.xml.binder.bind.MarshallableObject;
import com.ti.xml.binder.bind.Marshaller;
import com.ti.xml.binder.bind.UnmarshalException;
import com.ti.xml.binder.bind.Unmarshaller;
import com.ti.xml.binder.marshal.XMLWriter;

import java.io.IOException;

/**
 * A chosen answer: LogicalId@Ident (1-based).
 */
public class UsefileSectionItemStudentResponseLogicalId extends MarshallableObject
        implements IUsefileSectionItemStudentResponseLogicalId {
    public static final String TAG = "LogicalId";
    private Integer _Identifier;

    public Integer getIdentifier() {
        return _Identifier;
    }

    public void marshal(Marshaller m) throws IOException {
        XMLWriter w = m.writer();
        String prefix = start(m, TAG);
        attribute(w, "Ident", _Identifier);
        w.end(prefix, TAG);
    }

    public void unmarshal(Unmarshaller u) throws UnmarshalException {
        // Factory.element rejects an element with another name before the attribute is read.
        _Identifier = Factory.integer(Factory.element(u, TAG), "Ident", true);
    }

    public String namespace() {
        return Factory.NAMESPACE;
    }
}
