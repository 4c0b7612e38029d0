/*
 * A JTree that, when built from an OutlookTreeModel, hides its root and connecting lines, draws
 * nodes with OutlookTreeCellRenderer without icons, toggles nodes on a single click and selects
 * its first row; the node constructor skips this setup.
 */
package com.ti.eps.awt.outlookTree;

import java.awt.Insets;
import java.util.EventListener;

import javax.swing.JTree;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A Tree that looks like the tree in Microsoft Outlook
 */
public class OutlookTree extends JTree {
   public OutlookTree(DefaultMutableTreeNode n) {
      super(n);
   }
   public OutlookTree(OutlookTreeModel model) {
      super(model);
      setupTree();
      try {
         // Any exception from selecting row 0 is swallowed so construction still completes.
         setSelectionRow(0);
      } catch (Exception ex) {
      }
   }
   public Insets getInsets() {
      return new Insets(5, 5, 5, 5);
   }
   public int getRowHeight() {
      // A row height of zero or less makes JTree ask the renderer for each row's height.
      return -1;
   }
   protected void setupTree() {
      // Setup global properties
      this.setRootVisible(false);
      this.putClientProperty("JTree.lineStyle", "None");
      // Setup cell renderer
      OutlookTreeCellRenderer renderer = new OutlookTreeCellRenderer();
      renderer.setLeafIcon(null);
      renderer.setOpenIcon(null);
      renderer.setClosedIcon(null);
      this.setCellRenderer(renderer);
      // Setup listeners
      EventListener tl = new OutlookTreeExpansionListener();
      // One listener instance serves both interfaces, so what it records before an expansion lives
      // in the same object that gets the expansion events.
      this.addTreeExpansionListener((TreeExpansionListener) tl);
      this.addTreeWillExpandListener((TreeWillExpandListener) tl);
      // Set down toggle click count
      this.setToggleClickCount(1);
   }
}
