/*
 * Models a qtimetadata element: a list of label and entry fields, typed IQtiMetaDataField, held in
 * its one slot.
 */
package com.ti.datamodel.asi.v1.adapter.ims_qti_asi_v1p2;

import com.ti.datamodel.asi.v1.IQtiMetaData;
import com.ti.datamodel.asi.v1.IQtiMetaDataField;

import java.util.List;

public class QtiMetaData extends AsiObject implements IQtiMetaData
{
    public QtiMetaData()
    {
        super("qtimetadata", IQtiMetaDataField.class);
    }

    public List getMetaDataFields() { return list(0); }
}
