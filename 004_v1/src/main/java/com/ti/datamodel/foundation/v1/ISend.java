/*
 * Send request made of a raw content list plus the target it addresses.
 */
package com.ti.datamodel.foundation.v1;

import java.util.List;

public interface ISend extends IMarshallableObject {
    List getContent();
        void emptyContent();
    ITarget getTarget();
    void setTarget(ITarget target);
}
