/*
 * Raw list of per-file receive statuses, which can be emptied.
 */
package com.ti.datamodel.foundation.v1;

import java.util.List;

public interface IReceiveStatus extends IMarshallableObject {
    List getReceiveStatusFile();
        void emptyReceiveStatusFile();
}
