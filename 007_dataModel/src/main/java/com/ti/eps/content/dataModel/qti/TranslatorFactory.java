/*
 * Maps an item type name to a matching builder and parser class. Both methods give the same five
 * names specialised classes, and any other name falls back to the generic QTIItemBuilder or
 * QTIItemParser.
 */
package com.ti.eps.content.dataModel.qti;

public class TranslatorFactory {
  public static IQTIItemBuilder createQTIItemBuilder(String itemType) {
    IQTIItemBuilder qItemBuilder = null;
    
    // Matching is exact and case-sensitive, and a null itemType throws NullPointerException.
    if (itemType.equals("OrderingQuestion")) {
      qItemBuilder = new QTIOrderedItemBuilder();
    }
		else if (itemType.equals("ShortAnswerQuestion")) {
      qItemBuilder = new QTIShortAnswerItemBuilder();
    }
		else if (itemType.equals("FillInBlankQuestion")) {
      qItemBuilder = new QTIFIBItemBuilder();
    }	
    else if (itemType.equals("MCOnImageQuestion")) {
      qItemBuilder = new QTIMCOnImageItemBuilder();
    }
		else if (itemType.equals("ConnectPointsQuestion")) {
      qItemBuilder = new QTIConnectPointsItemBuilder();
    }
    else
      qItemBuilder = new QTIItemBuilder();

    return qItemBuilder;
  }

  public static IQTIItemParser createQTIItemParser(String itemType) {
    IQTIItemParser qItemParser = null;
    // Keep this chain in step with createQTIItemBuilder so that each type is read back by the
    // parser paired with its builder.
    if (itemType.equals("OrderingQuestion"))
      qItemParser = new QTIOrderedItemParser();
    else if (itemType.equals("ShortAnswerQuestion"))
      qItemParser = new QTIShortAnswerItemParser();
    else if (itemType.equals("FillInBlankQuestion"))
      qItemParser = new QTIFIBItemParser();    else if (itemType.equals("MCOnImageQuestion"))
      qItemParser = new QTIMCOnImageItemParser();
    	else if (itemType.equals("ConnectPointsQuestion")) {
      qItemParser = new QTIConnectPointsItemParser();
    }
    else
      qItemParser = new QTIItemParser();
  
      return qItemParser;
  }
}
