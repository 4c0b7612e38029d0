package com.ti.eps.awt.undoRedo;

import java.util.EventListener;

/**
 * Told when a program begins (ignore on) or ends (ignore off) changes that
 * must not be recorded as undoable edits.
 */
public interface ExtendedUndoListener extends EventListener {
  public void ignoreStateChanged(ExtendedUndoEvent e);
}
