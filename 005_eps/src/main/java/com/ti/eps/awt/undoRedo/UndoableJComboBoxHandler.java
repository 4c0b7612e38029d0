/*
 * Records each change of a combo box's selected index as an undoable edit and announces it to
 * UndoableEditListeners. m_curIndex holds the last recorded index, so each edit knows both its old
 * and its new index. Undo and redo set the index directly, with the replay flag raised.
 */
package com.ti.eps.awt.undoRedo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.event.EventListenerList;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.UndoableEdit;

public class UndoableJComboBoxHandler implements UndoableComponent {

static Class undoableEditListenerClass;

  JComboBox m_cb;
  /**
   * Starts at the index selected at construction, or -1 if none.
   */
  int m_curIndex;
  boolean m_isDoingUndoRedo = false;
  protected transient EventListenerList m_listenerList = new EventListenerList();
  Object m_this;

  public UndoableJComboBoxHandler(JComboBox cb) {
    m_cb = cb;
    m_this = this;
    m_curIndex = cb.getSelectedIndex();
    m_cb.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        final int index = m_cb.getSelectedIndex();
        // An action event that leaves the index unchanged, such as reselecting the current item,
        // records nothing.
        if (m_cb.getSelectedIndex() == m_curIndex) {
          return;
        }
        UndoableEdit edit = new AbstractUndoableEdit() {
          int nIndex = index;
          int oIndex = m_curIndex;

          public void redo() {
            super.redo();
            m_isDoingUndoRedo = true;
            m_cb.setSelectedIndex(nIndex);  
            m_isDoingUndoRedo = false;
          }
          public void undo() {
            super.undo();
            m_isDoingUndoRedo = true;
            m_cb.setSelectedIndex(oIndex);  
            m_isDoingUndoRedo = false;
          }          
        };

        // Also runs during replay: undoing a change from 2 to 5 selects 2, the box fires an
        // action, and this line sets m_curIndex to 2 while the flag suppresses the new edit.
        m_curIndex = index;

        fireUndoableEditUpdate(new UndoableEditEvent(m_this,edit));
      }
    });
  }
  public void addUndoableEditListener(UndoableEditListener uel) {
    m_listenerList.add((undoableEditListenerClass == null) ? (undoableEditListenerClass = classForName("javax.swing.event.UndoableEditListener")) : 
                                                             undoableEditListenerClass ,uel);
  }
  static Class classForName(String className) {
    try { return Class.forName(className); } 
    catch (ClassNotFoundException e) { 
      throw new NoClassDefFoundError(e.getMessage()); 
    }
  }
  public void fireUndoableEditUpdate(UndoableEditEvent e) {
    // Keeps undo and redo from recording their own selection changes as fresh edits.
    if (!m_isDoingUndoRedo) {
      Object[] listeners = m_listenerList.getListenerList();
      for (int i = listeners.length - 2; i >= 0; i -= 2) {
        if (listeners[i] == ((undoableEditListenerClass == null) ? (undoableEditListenerClass = classForName("javax.swing.event.UndoableEditListener")) : 
                                                                    undoableEditListenerClass)) {
          ((UndoableEditListener)listeners[i + 1]).undoableEditHappened(e);
        }
      }
    }
  }
  public void removeUndoableEditListener(UndoableEditListener uel) {
    m_listenerList.remove((undoableEditListenerClass == null) ? (undoableEditListenerClass = classForName("javax.swing.event.UndoableEditListener")) : 
                                                                 undoableEditListenerClass ,uel);
  }
}
