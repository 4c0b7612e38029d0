/*
 * An item of a section: its identifier, visit mark, template and student responses.
 */
package com.ti.datamodel.usefile.v1;

import java.util.List;

public interface IUsefileSectionItem extends IMarshallableObject {
    Integer getIdentifier();
    String getVisited();
    String getTemplateId();
    List getUsefileSectionItemStudentResponse();
}
