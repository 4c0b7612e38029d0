/*
 * Send result held as a raw content list that can be emptied.
 */
package com.ti.datamodel.foundation.v1;

import java.util.List;

public interface ISendStatus extends IMarshallableObject {
    List getContent();
        void emptyContent();
}
