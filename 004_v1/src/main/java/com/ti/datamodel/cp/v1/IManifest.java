/*
 * Declares the manifest root: one metadata child with getter and setter, and three ways to write
 * it out, to a stream, to an XMLWriter, or after structure validation.
 */
package com.ti.datamodel.cp.v1;

import com.ti.xml.binder.bind.StructureValidationException;
import com.ti.xml.binder.marshal.XMLWriter;

import java.io.IOException;
import java.io.OutputStream;

/** IMS CP 1.1 root element &lt;manifest&gt;. */
public interface IManifest extends IMarshallableObject {
    IMetadata getMetadata();
    void setMetadata(IMetadata metadata);
    void marshal(OutputStream os) throws IOException;
    void marshal(XMLWriter writer) throws IOException;
    void validateAndMarshal(OutputStream os) throws IOException, StructureValidationException;
}
