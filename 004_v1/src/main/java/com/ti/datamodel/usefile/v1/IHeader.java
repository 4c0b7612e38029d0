/*
 * Read access to the text values that identify a usefile header.
 */
package com.ti.datamodel.usefile.v1;

public interface IHeader extends IMarshallableObject {
    String getGuid();
    String getStudentId();
    String getSerialNumber();
    String getFilename();
}
