/*
 * Undo manager that counts nested ignore requests and marks when an undo or redo is running.
 */
package com.ti.eps.awt.undoRedo;

import javax.swing.undo.UndoManager;

public class ExtendedUndoManager extends UndoManager implements ExtendedUndoListener {
  protected boolean m_isDoingProgramaticOperation;
  protected int lockCnt;
  protected boolean m_isDoingUndoRedo = false;

  public ExtendedUndoManager() {
    m_isDoingProgramaticOperation = false;
    lockCnt = 0;
  }
  /**
   * Each on event raises lockCnt and each off event lowers it. The flag clears only once the count
   * drops to zero: on, on, off leaves lockCnt 1 and the flag still set.
   */
  public synchronized void ignoreStateChanged(ExtendedUndoEvent e) {
    if(e.getIgnore()) {
      lockCnt++;
    } else {
      lockCnt--;
    }
    
    if(!e.getIgnore() && lockCnt > 0) {
      return;
    }

    m_isDoingProgramaticOperation = e.getIgnore();
  }
  public void redo() {
    m_isDoingUndoRedo = true;
    super.redo();
    m_isDoingUndoRedo = false;
  }
  public void undo() {
    m_isDoingUndoRedo = true;
    super.undo();
    m_isDoingUndoRedo = false;
  }
}
