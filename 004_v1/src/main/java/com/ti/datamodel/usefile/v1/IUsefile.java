package com.ti.datamodel.usefile.v1;

import com.ti.xml.binder.bind.StructureValidationException;

import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

/**
 * A student's answer file: header, then the answers by section and item.
 */
public interface IUsefile extends IMarshallableObject {
    /** The assessment type of the header: SelfAssess, eXamination or Erf. */
    String getType();
    IHeader getHeader();
    List getUsefileSection();
    void validateAndMarshal(OutputStream os) throws IOException, StructureValidationException;
}
