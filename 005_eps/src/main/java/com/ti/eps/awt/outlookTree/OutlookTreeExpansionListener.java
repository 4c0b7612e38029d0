package com.ti.eps.awt.outlookTree;

import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.TreePath;

/**
 * Listens for expansions, and tries to duplicate the Outlook effects
 */
// Captures the selected TreePath before a node expands
public class OutlookTreeExpansionListener implements TreeExpansionListener, TreeWillExpandListener {
   /**
    * The selection path seen just before the most recent expansion. It stays null until the first
    * expansion, and is also null if nothing was selected.
    */
   protected TreePath treePath = null;
   public void treeCollapsed(TreeExpansionEvent e) {
   }
   public void treeExpanded(TreeExpansionEvent e) {
   }
   public void treeWillCollapse(TreeExpansionEvent e) {
   }
   /**
    * Never vetoes; it only records the current selection.
    */
   public void treeWillExpand(TreeExpansionEvent e) throws ExpandVetoException {
      // Get tree
      JTree tree = (JTree) e.getSource();
      // Store path
      treePath = tree.getSelectionPath();
   }
}
