package com.ti.datamodel.asi.v1;

import java.util.List;

/** QTI ASI 1.2 element &lt;qtimetadata&gt;. */
public interface IQtiMetaData extends IMarshallableObject {
    /**
     * Raw list of fields; the type does not enforce IQtiMetaDataField.
     */
    List getMetaDataFields();
}
