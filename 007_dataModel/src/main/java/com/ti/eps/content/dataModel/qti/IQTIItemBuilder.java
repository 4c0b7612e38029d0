/*
 * Interface for writing a component data model's values into a QTI item.
 */
package com.ti.eps.content.dataModel.qti;

import com.ti.datamodel.asi.v1.IItem;
import com.ti.eps.content.dataModel.ComponentDataModel;

public interface IQTIItemBuilder
{
	void buildItem(ComponentDataModel componentDataModel, IItem qtiItem);
}
