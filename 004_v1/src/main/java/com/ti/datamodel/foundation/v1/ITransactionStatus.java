/*
 * Transaction result made of status code and severity strings plus a raw list of connection
 * points, with the same marshal and validate-then-marshal entry points as ITransaction.
 */
package com.ti.datamodel.foundation.v1;

import com.ti.xml.binder.bind.StructureValidationException;
import com.ti.xml.binder.marshal.XMLWriter;

import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

public interface ITransactionStatus extends IMarshallableObject {
    String getStatusCode();
    void setStatusCode(String target);
    String getStatusSeverity();
    void setStatusSeverity(String target);
    /**
     * Raw list, so the compiler does not check its element types.
     */
    List getConnectionPoint();
        void emptyConnectionPoint();
    void marshal(OutputStream os) throws IOException;
    void marshal(XMLWriter writer) throws IOException;
    void validateAndMarshal(OutputStream os) throws IOException, StructureValidationException;
}
