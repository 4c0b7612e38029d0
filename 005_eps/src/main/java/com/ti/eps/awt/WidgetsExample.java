/*
 * main queues show() on the event-dispatching thread, and show() builds one frame: toolbars on
 * top, the outlook tree on the left, a form of labelled inputs in the centre and a row of command
 * buttons along the bottom. The toolbar customizer model is shared by fillToolBar and the
 * Customize Toolbar action, so the toolbar is rebuilt from whatever the dialog leaves selected in
 * that model. The check box, combo box and radio group handlers all register one
 * ExtendedUndoManager, which the Undo and Redo buttons drive. The snapped dialog is registered
 * with a WindowSnapper at SOUTH_OUTSIDE and placed by hand once after the frame is shown.
 */
package com.ti.eps.awt;

import com.ti.eps.awt.buttons.ComboButton;
import com.ti.eps.awt.extendedToolBarPanel.ExtendedToolBarPanel;
import com.ti.eps.awt.layout.TableLayout;
import com.ti.eps.awt.outlookTree.OutlookTree;
import com.ti.eps.awt.outlookTree.OutlookTreeModel;
import com.ti.eps.awt.sheet.Sheet;
import com.ti.eps.awt.toolbarCustomizer.ToolbarCustomizer;
import com.ti.eps.awt.toolbarCustomizer.ToolbarCustomizerModel;
import com.ti.eps.awt.toolbarCustomizer.ToolbarItemSettings;
import com.ti.eps.awt.undoRedo.ExtendedUndoManager;
import com.ti.eps.awt.undoRedo.UndoableJCheckBoxHandler;
import com.ti.eps.awt.undoRedo.UndoableJComboBoxHandler;
import com.ti.eps.awt.undoRedo.UndoableRadioButtonGroupHandler;
import com.ti.eps.awt.windowSnapper.SnapPosition;
import com.ti.eps.awt.windowSnapper.WindowSnapper;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.Arrays;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * Example caller of the widgets of com.ti.eps.awt that the Assessment
 * Analysis Tool does not use: a toolbar set up with the toolbar customizer, a
 * ComboButton in an extended toolbar panel, an outlook tree, undo handlers
 * with Undo/Redo, a sortable combo box, a number validator in a table layout,
 * a window snapped below the frame and a sheet. Each action prints its name.
 */
public class WidgetsExample
{
    /**
     * Indexed by the customizer's text option, together with V_TEXT: entry i pairs a horizontal
     * and a vertical text position, so 0 centres the text over the icon, 1 puts it to the right, 2
     * to the left, 3 above and 4 below. A text option outside 0..4 makes fillToolBar throw
     * ArrayIndexOutOfBoundsException.
     */
    static final int[] H_TEXT = { SwingConstants.CENTER, SwingConstants.RIGHT,
        SwingConstants.LEFT, SwingConstants.CENTER, SwingConstants.CENTER };
    static final int[] V_TEXT = { SwingConstants.CENTER, SwingConstants.CENTER,
        SwingConstants.CENTER, SwingConstants.TOP, SwingConstants.BOTTOM };

    /**
     * The name is final so the anonymous action can capture it; pressing any button built from
     * this action only prints that name on System.out.
     */
    static Action action(final String name, Icon icon)
    {
        return new AbstractAction(name, icon) {
            public void actionPerformed(ActionEvent e) { System.out.println(name); }
        };
    }

    /** Puts the customizer's selected items on the toolbar with its icon and text options. */
    static void fillToolBar(JToolBar bar, ToolbarCustomizerModel model)
    {
        // Clears the old buttons first; without this, rebuilding after the customizer closes would
        // append a second copy of every item.
        bar.removeAll();
        int text = model.getTextOptions();
        for (int i = 0; i < model.getSelectedModel().size(); i++) {
            ToolbarItemSettings ts = (ToolbarItemSettings) model.getSelectedModel().get(i);
            // Separator entries are recognised by their toString matching the model's separator
            // label, not by their type; such an entry adds a toolbar separator and no button.
            if (ts.toString().equals(model.getSeparatorLabel())) {
                bar.addSeparator();
                continue;
            }
            // JToolBar.add(Action) makes the button from the action, so its text is the item name
            // and its icon is the one chosen by the model's icon option.
            JButton b = bar.add(action(ts.getName(), ts.getIcon(model.getIconOptions())));
            // Text is hidden only when the no-text option is chosen and the button really has an
            // icon, so an item whose icon is null still shows its name instead of an empty button.
            b.setHideActionText(text == ToolbarItemSettings.TEXT_OPTION_NO_TEXT && b.getIcon() != null);
            b.setHorizontalTextPosition(H_TEXT[text]);
            b.setVerticalTextPosition(V_TEXT[text]);
        }
        // revalidate and repaint are needed because the toolbar may already be on screen when the
        // Customize action rebuilds it.
        bar.revalidate();
        bar.repaint();
    }

    static void show()
    {
        final JFrame f = new JFrame("com.ti.eps.awt widgets");
        f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

        final ToolbarCustomizerModel model = new ToolbarCustomizerModel();
        // Each row is a name and a UIManager icon key; a look and feel without that key gives a
        // null icon, which fillToolBar tolerates.
        String[][] items = { { "Open", "FileView.directoryIcon" },
            { "Save", "FileView.floppyDriveIcon" }, { "Print", "FileView.computerIcon" } };
        for (int i = 0; i < items.length; i++) {
            Icon icon = UIManager.getIcon(items[i][1]);
            String name = items[i][0];
            // The name fills every text argument and the one icon every icon argument, so all icon
            // options show the same picture.
            ToolbarItemSettings ts = new ToolbarItemSettings(name, name, name, name, icon, icon, icon);
            model.getAvailableModel().addElement(ts);
            // Only Open and Save are selected, at positions 0 and 1; Print stays merely available,
            // so the customizer has an item left to add.
            if (i < 2) {
                model.makeSelected(ts, i);
            }
        }
        final JToolBar toolBar = new JToolBar();
        fillToolBar(toolBar, model);
        ComboButton zoom = new ComboButton();
        // z doubles from 50: the items are 50%, 100% and 200%, and the next value, 400, ends the
        // loop.
        for (int z = 50; z <= 200; z *= 2) {
            zoom.addItem(action("Zoom " + z + "%", null));
        }
        JToolBar zoomBar = new JToolBar();
        zoomBar.add(zoom);
        JToolBar moreBar = new JToolBar();
        moreBar.add(new JButton(">>"));
        ExtendedToolBarPanel toolBars = new ExtendedToolBarPanel();
        toolBars.add(toolBar);
        toolBars.add(zoomBar);
        // Only this toolbar gets the MORE_TOOL_BAR constraint; the other two are added without
        // one.
        toolBars.add(moreBar, ExtendedToolBarPanel.MORE_TOOL_BAR);

        DefaultMutableTreeNode root = new DefaultMutableTreeNode("Shortcuts");
        // In each row the first string names a group under the root and the rest become its
        // leaves.
        String[][] groups = { { "Classes", "Period 1", "Period 3" }, { "Assessments", "Quiz 1", "Unit test" } };
        for (int i = 0; i < groups.length; i++) {
            DefaultMutableTreeNode g = new DefaultMutableTreeNode(groups[i][0]);
            for (int j = 1; j < groups[i].length; j++) {
                g.add(new DefaultMutableTreeNode(groups[i][j]));
            }
            root.add(g);
        }
        final DefaultTreeModel m = new DefaultTreeModel(root);
        // The anonymous OutlookTreeModel forwards every method to the DefaultTreeModel m, which is
        // final so the inner class can reach it.
        OutlookTree tree = new OutlookTree(new OutlookTreeModel() {
            public void addTreeModelListener(TreeModelListener l) { m.addTreeModelListener(l); }
            public Object getChild(Object parent, int index) { return m.getChild(parent, index); }
            public int getChildCount(Object parent) { return m.getChildCount(parent); }
            public int getIndexOfChild(Object parent, Object child) { return m.getIndexOfChild(parent, child); }
            public Object getRoot() { return m.getRoot(); }
            public boolean isLeaf(Object node) { return m.isLeaf(node); }
            public void removeTreeModelListener(TreeModelListener l) { m.removeTreeModelListener(l); }
            public void valueForPathChanged(TreePath path, Object value) { m.valueForPathChanged(path, value); }
        });

        // All three undo handlers below register this one manager, so edits from the check box,
        // combo box and radio group go to the same place.
        final ExtendedUndoManager undo = new ExtendedUndoManager();
        JCheckBox grid = new JCheckBox("Show grid");
        new UndoableJCheckBoxHandler(grid).addUndoableEditListener(undo);
        JComboBox device = new JComboBox(new String[] { "TI-83 Plus", "TI-89", "Voyage 200" });
        new UndoableJComboBoxHandler(device).addUndoableEditListener(undo);
        ButtonGroup size = new ButtonGroup();
        JPanel sizes = new JPanel();
        String[] sizeNames = { "Small", "Medium", "Large" };
        for (int i = 0; i < sizeNames.length; i++) {
            // Only the first button, Small, starts selected (i == 0), so the group has a selection
            // from the start.
            JRadioButton rb = new JRadioButton(sizeNames[i], i == 0);
            size.add(rb);
            sizes.add(rb);
        }
        new UndoableRadioButtonGroupHandler(size).addUndoableEditListener(undo);
        final SortableEditableComboBox classes = new SortableEditableComboBox(
                Arrays.asList(new String[] { "Period 3", "Algebra II", "Period 1" }));
        JTextField number = new JTextField();
        number.setDocument(new DoubleNumberValidator(number));

        final JDialog snapped = new JDialog(f, "Snapped window");
        snapped.getContentPane().add(new JLabel("  Move the main window: I follow it.  "));
        // pack gives the dialog its preferred size before it is registered and later positioned.
        snapped.pack();
        new WindowSnapper(f).add(snapped, SnapPosition.SOUTH_OUTSIDE);

        JPanel buttons = new JPanel();
        buttons.add(new JButton(new AbstractAction("Undo") {
            // The canUndo and canRedo checks mean that a press with nothing to undo or redo never
            // calls undo() or redo().
            public void actionPerformed(ActionEvent e) { if (undo.canUndo()) undo.undo(); }
        }));
        buttons.add(new JButton(new AbstractAction("Redo") {
            public void actionPerformed(ActionEvent e) { if (undo.canRedo()) undo.redo(); }
        }));
        buttons.add(new JButton(new AbstractAction("Remember class") {
            public void actionPerformed(ActionEvent e) { classes.setList(classes.getList()); }
        }));
        buttons.add(new JButton(new AbstractAction("Customize Toolbar...") {
            public void actionPerformed(ActionEvent e) {
                ToolbarCustomizer tc = new ToolbarCustomizer(model);
                // showMessageDialog is modal, so the lines after it run only once the dialog has
                // closed.
                JOptionPane.showMessageDialog(f, tc, "Customize Toolbar", JOptionPane.PLAIN_MESSAGE);
                // Each option is read from the customizer and set again before fillToolBar reads
                // the shared model.
                tc.setIconOption(tc.getIconOption());
                tc.setTextOption(tc.getTextOption());
                fillToolBar(toolBar, model);
            }
        }));
        buttons.add(new JButton(new AbstractAction("Sheet") {
            public void actionPerformed(ActionEvent e) {
                // A new sheet is made on each press; it is final so its own Close button can
                // dispose it.
                final Sheet sheet = new Sheet(f, false);
                sheet.getContentPane().add(new JButton(new AbstractAction("Close the sheet") {
                    public void actionPerformed(ActionEvent e) { sheet.dispose(); }
                }));
                sheet.show();
            }
        }));

        JPanel p = new JPanel(new TableLayout(0, 2, 8, 4));
        // The entries come in pairs, label text then component; the loop steps by two, so the
        // array must have an even length.
        Object[] rows = { "Grid:", grid, "Device:", device, "Size:", sizes,
            "Class:", classes, "Number:", number };
        for (int i = 0; i < rows.length; i += 2) {
            p.add(new JLabel((String) rows[i]));
            p.add((Component) rows[i + 1]);
        }
        JPanel center = new JPanel(new BorderLayout());
        center.add(p, BorderLayout.NORTH);
        f.getContentPane().add(toolBars, BorderLayout.NORTH);
        f.getContentPane().add(tree, BorderLayout.WEST);
        f.getContentPane().add(center, BorderLayout.CENTER);
        f.getContentPane().add(buttons, BorderLayout.SOUTH);
        f.setSize(640, 420);
        f.setLocationRelativeTo(null);
        f.setVisible(true);
        // Placed by hand once the frame is visible, using the frame's final position after
        // setLocationRelativeTo.
        snapped.setLocation(SnapPosition.SOUTH_OUTSIDE.getChildLocation(f, snapped));
        snapped.setVisible(true);
    }

    public static void main(String[] args)
    {
        // The whole UI is built on the event-dispatching thread rather than on the main thread.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() { show(); }
        });
    }
}
