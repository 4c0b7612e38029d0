/*
 * Delete request made of a raw list of delete files plus the target it addresses.
 */
package com.ti.datamodel.foundation.v1;

import java.util.List;

public interface IDelete extends IMarshallableObject {
    List getDeleteFile();
        void emptyDeleteFile();
    ITarget getTarget();
    void setTarget(ITarget target);
}
