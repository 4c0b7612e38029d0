/*
 * Event carrying a flag that tells listeners whether the changes that follow should be ignored.
 * The one-argument constructor leaves the flag off.
 */
package com.ti.eps.awt.undoRedo;

import java.util.EventObject;

public class ExtendedUndoEvent extends EventObject {
  public static final boolean IGNORE_ON = true;
  public static final boolean IGNORE_OFF = false;
  private boolean ignore = false;

  public ExtendedUndoEvent(Object source,boolean ignoring) {
    super(source);
    ignore = ignoring;
  }
  public ExtendedUndoEvent(Object source) {
    super(source);
  }

  public boolean getIgnore() {
    return ignore;
  }
  public void setIgnore(boolean ignoring) {
    ignore = ignoring;
  }

}
