/*
 * Holds a raw list of conversion parameters and a way to empty it.
 */
package com.ti.datamodel.foundation.v1;

import java.util.List;

public interface IConversionParameters extends IMarshallableObject {
    List getParameter();
        void emptyParameter();
}
