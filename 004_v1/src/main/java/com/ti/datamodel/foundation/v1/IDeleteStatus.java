/*
 * Raw list of per-file delete statuses, with a method to empty it.
 */
package com.ti.datamodel.foundation.v1;

import java.util.List;

public interface IDeleteStatus extends IMarshallableObject {
    List getDeleteStatusFile();
        void emptyDeleteStatusFile();
}
