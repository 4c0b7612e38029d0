package com.ti.eps.awt.undoRedo;

import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;

/**
 * A handler that turns a component's changes into undoable edits and passes
 * them to its UndoableEditListeners (e.g. an ExtendedUndoManager).
 */
public interface UndoableComponent {
  public void addUndoableEditListener(UndoableEditListener uel);
  public void removeUndoableEditListener(UndoableEditListener uel);
  public void fireUndoableEditUpdate(UndoableEditEvent e);
}
