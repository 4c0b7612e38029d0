package com.ti.nav.aat.model;

import java.util.EventListener;

/**
 * Row-level change callbacks. The row is identified by the event's row index.
 */
public interface ColumnDataListener extends EventListener {

   /**
    * receives notification that a row value has just changed.
    */

   public void rowValueChanged(ColumnDataEvent evt);

   /**
    * receives notification that a row has just been inserted.
    */

   public void rowInserted(ColumnDataEvent evt);

   /**
    * receives notification that a row has just been deleted.
    */

   public void rowDeleted(ColumnDataEvent evt);
}
