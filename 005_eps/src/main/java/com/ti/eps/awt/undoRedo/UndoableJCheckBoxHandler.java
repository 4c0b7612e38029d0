/*
 * Turns each action on one check box into an undoable edit and sends it to registered
 * UndoableEditListeners. The handler remembers the state after the click. Undo restores the
 * opposite state and redo restores the remembered one. While an edit is being replayed,
 * m_isDoingUndoRedo blocks any new edits from being announced.
 */
package com.ti.eps.awt.undoRedo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.event.EventListenerList;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.UndoableEdit;

public class UndoableJCheckBoxHandler implements UndoableComponent {

/**
 * Looked up by name on first use and then cached for all handlers.
 */
static Class undoableEditListenerClass;

  JCheckBox m_cb;
  boolean m_isDoingUndoRedo = false;
  protected transient EventListenerList m_listenerList = new EventListenerList();
  /**
   * Inside the anonymous listener, this names the listener itself, so this field supplies the
   * handler as the event source.
   */
  Object m_this;

  public UndoableJCheckBoxHandler(JCheckBox cb) {
    m_cb = cb;
    m_this = this;
    m_cb.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Read after the click, so for an unchecked box this is true and undo sets false.
        final boolean state = m_cb.isSelected();
        final UndoableEdit edit = new AbstractUndoableEdit() {
          boolean nState = state;

          public void redo() {
            super.redo();
            m_isDoingUndoRedo = true;
            m_cb.setSelected(nState);  
            m_isDoingUndoRedo = false;
          }
          public void undo() {
            super.undo();
            m_isDoingUndoRedo = true;
            m_cb.setSelected(!nState);
            m_isDoingUndoRedo = false;
          }          
        };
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
      // A failed lookup becomes an Error, so callers need no checked exception.
      throw new NoClassDefFoundError(e.getMessage()); 
    }
  }
  public void fireUndoableEditUpdate(UndoableEditEvent e) {
    if (!m_isDoingUndoRedo) {
      Object[] listeners = m_listenerList.getListenerList();
      // The array holds (class, listener) pairs; walking from the end notifies the most recently
      // added listener first.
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
