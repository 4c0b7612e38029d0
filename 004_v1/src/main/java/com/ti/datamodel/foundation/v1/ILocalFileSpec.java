/*
 * Carries an XmlSpace string and a raw content list that can be emptied.
 */
package com.ti.datamodel.foundation.v1;

import java.util.List;

public interface ILocalFileSpec extends IMarshallableObject {
    String getXmlSpace();
    void setXmlSpace(String target);
    List getContent();
        void emptyContent();
}
