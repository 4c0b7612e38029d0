/*
 * Receive request made of a raw list of receive files and the target addressed.
 */
package com.ti.datamodel.foundation.v1;

import java.util.List;

public interface IReceive extends IMarshallableObject {
    List getReceiveFile();
        void emptyReceiveFile();
    ITarget getTarget();
    void setTarget(ITarget target);
}
