/*
 * Bridges a component data model and a QTI item by picking a parser or builder from
 * TranslatorFactory by question type. Reading takes the type from the item's "qmd_questiontype"
 * metadata field, while writing uses the model's own item type, so the two directions select
 * translators independently.
 */
package com.ti.eps.content.dataModel.qti;

import com.ti.datamodel.asi.v1.IItem;
import com.ti.datamodel.asi.v1.IItemMetaData;
import com.ti.datamodel.asi.v1.IQtiMetaData;
import com.ti.datamodel.asi.v1.IQtiMetaDataField;
import com.ti.eps.content.dataModel.adapters.ComponentDataModelAdapter;

import java.util.Iterator;
import java.util.List;

public class QTIComponentDataModel extends ComponentDataModelAdapter
{
	public static final String MCTextRespQTIType = "MultiChoiceQuestion";

	/**
	 * updates the data model based on the IItem passed.
	 *
	 * @param item the IItem to update from.
	 */
	void updateDataModel(IItem item) throws QTIParsingException
	{
		// A null item is reported as a parsing error before any lookup.
		if (item == null)
			throw new QTIParsingException("Internal Error - updateDataModel(IItem null)");

		// Question Type Extraction
		String itemType = getTypeFromQTI(item);
		// The parser is chosen from the type string stored in the item, then fills this model in
		// place.
		IQTIItemParser itemParser = TranslatorFactory.createQTIItemParser(itemType);

		//
		//  parse item
		itemParser.parseItem(item, this);
	}

	/**
	 * updates the QTI model based on the data model.
	 * @param item the item to modify.
	 */
	void updateQTIModel(IItem item)
	{
		// The builder is chosen from this model's item type, not from any metadata already in the
		// item.
		IQTIItemBuilder itemBuilder = TranslatorFactory.createQTIItemBuilder(getItemType());

		itemBuilder.buildItem(this, item);
	}

	public static String getTypeFromQTI(IItem item) throws QTIParsingException
	{
		IItemMetaData itemMetaData = item.getItemMetaData();
		List qtiMetaDatas = itemMetaData.getQtiMetaData();

		// Only the first metadata block is searched; an absent or empty list is an error.
		if (qtiMetaDatas == null || qtiMetaDatas.size() == 0)
		{
			throw new QTIParsingException("No item metadata present");
		}

		IQtiMetaData qtiMetaData = (IQtiMetaData) qtiMetaDatas.get(0);
		List metaDataFields = qtiMetaData.getMetaDataFields();
		Iterator itr = metaDataFields.iterator();
		IQtiMetaDataField qtiMetaDataField = null;

		while (itr.hasNext())
		{
			qtiMetaDataField = (IQtiMetaDataField) itr.next();
			// Null fields and null labels are skipped. The first field labelled "qmd_questiontype"
			// wins, and its entry, such as "MultiChoiceQuestion", is returned.
			if (qtiMetaDataField != null
				&& qtiMetaDataField.getLabel() != null
				&& qtiMetaDataField.getLabel().equals("qmd_questiontype"))
			{
				return qtiMetaDataField.getEntry();
			}
		}
		// Reaching the end without a match is a parsing error, so callers never receive null from
		// a missing field.
		throw new QTIParsingException("qmd_questiontype metadata field is missing");
	}
}
