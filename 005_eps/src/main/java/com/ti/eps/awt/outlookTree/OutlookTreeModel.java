/*
 * Declares every TreeModel method abstract, leaving node storage, navigation and listener handling
 * to subclasses; OutlookTree applies its own setup only when built from this type.
 */
package com.ti.eps.awt.outlookTree;

import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * A TreeModel that looks like the tree in Microsoft Outlook
 */
public abstract class OutlookTreeModel implements TreeModel {
   public abstract void addTreeModelListener(TreeModelListener listener);
   public abstract Object getChild(Object parent, int index);
   public abstract int getChildCount(Object parent);
   public abstract int getIndexOfChild(Object parent, Object child);
   public abstract Object getRoot();
   public abstract boolean isLeaf(Object node);
   public abstract void removeTreeModelListener(TreeModelListener listener);
   public abstract void valueForPathChanged(TreePath path, Object newValue);
}
