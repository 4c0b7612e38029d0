/*
 * A typed student answer, read as the element's text content.
 */
package com.ti.datamodel.usefile.v1;

public interface IUsefileSectionItemStudentResponseText extends IMarshallableObject {
    String getContent();
}
