/*
 * Makes selection changes in a button group undoable. The constructor notes the button that is
 * selected at the start and attaches a listener to each button in the group. Each click builds an
 * edit holding the previous and the new button, announces it, and then records the new button as
 * current. Undo and redo replay the change through doClick, so the listener runs again; the replay
 * flag keeps that pass from announcing another edit, but it still updates m_curSelectedBtn.
 */
package com.ti.eps.awt.undoRedo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;

import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;
import javax.swing.event.EventListenerList;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.UndoableEdit;

public class UndoableRadioButtonGroupHandler implements UndoableComponent {

  static Class undoableEditListenerClass;

  private ButtonGroup m_btnGrp;
  /**
   * Null when no button was selected at construction or after an undo back to that empty state.
   */
  JRadioButton m_curSelectedBtn = null;
  boolean m_isDoingUndoRedo = false;
  protected transient EventListenerList m_listenerList = new EventListenerList();
  Object m_this;

  public UndoableRadioButtonGroupHandler(ButtonGroup bg) {
    m_btnGrp = bg;
    m_this = this;
    Enumeration en = m_btnGrp.getElements();
    while(en.hasMoreElements()) {
      final JRadioButton rb = (JRadioButton)en.nextElement();
      if (rb.isSelected()) {
        m_curSelectedBtn = rb;
      }
      // Only buttons already in the group when the handler is built get a listener.
      rb.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          final JRadioButton rBtn = (JRadioButton)e.getSource();
          UndoableEdit edit = new AbstractUndoableEdit() {
            JRadioButton prevBtn = m_curSelectedBtn;
            JRadioButton newBtn = rBtn;

            public void redo() {
              super.redo();
              m_isDoingUndoRedo = true;
              newBtn.doClick();
              m_isDoingUndoRedo = false;
            }          
            public void undo() {
              super.undo();
              m_isDoingUndoRedo = true;
              // With no earlier button there is nothing to click, so the group is cleared and the
              // tracked button reset by hand.
              if (prevBtn != null) {
                prevBtn.doClick();
              } else {
                m_btnGrp.clearSelection();
                m_curSelectedBtn = null;
              }
              m_isDoingUndoRedo = false;
            }
          };
          fireUndoableEditUpdate(new UndoableEditEvent(m_this,edit));
          // Runs after the event is fired, so listeners get an edit whose previous button is still
          // the old one.
          m_curSelectedBtn = rBtn;
        }
      });
    }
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
