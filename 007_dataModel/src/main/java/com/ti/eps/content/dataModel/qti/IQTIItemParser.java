/*
 * Interface for reading a QTI item into a component data model, reporting failures as
 * QTIParsingException.
 */
package com.ti.eps.content.dataModel.qti;

import com.ti.datamodel.asi.v1.IItem;
import com.ti.eps.content.dataModel.ComponentDataModel;

public interface IQTIItemParser
{
	void parseItem(IItem qtiItem, ComponentDataModel componentDataModel) throws QTIParsingException;
}
