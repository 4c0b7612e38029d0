/*
 * Shows each item's id. The column class is loaded by name on first request and cached in a static
 * field, and a missing class surfaces as NoClassDefFoundError.
 */
package com.ti.nav.aat.model.column.item;

import com.ti.nav.aat.model.ItemModel;
import com.ti.nav.aat.model.column.ItemColumnData;

public class ItemNumColumn extends ItemColumnData {
  static Class itemIdClass;

  public ItemNumColumn(String name) {
    super(name);
  }

  public Object getValue(ItemModel itemModel) {
    // Returns the id object itself, matching the class reported by getColumnClass.
    return itemModel.getItemId();
  }

  public Class getColumnClass() {
    return (itemIdClass == null ?
      (itemIdClass = classForName(
        "com.ti.nav.aat.model.ItemId")) : itemIdClass);
  }

  static Class classForName(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
