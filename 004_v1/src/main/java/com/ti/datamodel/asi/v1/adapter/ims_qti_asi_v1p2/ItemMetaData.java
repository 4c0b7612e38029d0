/*
 * Models an itemmetadata element whose one slot holds a list of qtimetadata blocks, returned by
 * getQtiMetaData.
 */
package com.ti.datamodel.asi.v1.adapter.ims_qti_asi_v1p2;

import com.ti.datamodel.asi.v1.IItemMetaData;
import com.ti.datamodel.asi.v1.IQtiMetaData;

import java.util.List;

public class ItemMetaData extends AsiObject implements IItemMetaData
{
    public ItemMetaData()
    {
        super("itemmetadata", IQtiMetaData.class);
    }

    public List getQtiMetaData() { return list(0); }
}
