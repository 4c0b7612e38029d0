package com.ti.eps.awt;

import com.ti.eps.awt.buttons.ComboButton;
import com.ti.eps.awt.extendedToolBarPanel.ExtendedToolBarPanel;
import com.ti.eps.awt.layout.TableLayout;
import com.ti.eps.awt.outlookTree.OutlookTree;
import com.ti.eps.awt.outlookTree.OutlookTreeModel;
import com.ti.eps.awt.screenUtilities.ScreenUtilities;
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
import java.awt.event.ActionEvent;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.TreeModelListener;
import javax.swing.event.UndoableEditListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * Example window showing the widgets of com.ti.eps.awt together: a toolbar of
 * the example's actions set up with the toolbar customizer, a ComboButton in
 * an extended toolbar panel, an outlook tree, an undoable check box, combo box
 * and radio group with Undo/Redo, a sortable editable combo box, a number
 * field, a child window snapped below the frame and a sheet.
 */
public class WidgetsExample extends JFrame
{
    static final String[][] ACTIONS = {
        { "new", "New", "FileView.fileIcon" },
        { "open", "Open", "FileView.directoryIcon" },
        { "save", "Save", "FileView.floppyDriveIcon" },
        { "print", "Print", "FileView.computerIcon" },
        { "drive", "Drive", "FileView.hardDriveIcon" } };
    static final int[] H_TEXT = { 0, SwingConstants.RIGHT, SwingConstants.LEFT,
        SwingConstants.CENTER, SwingConstants.CENTER };
    static final int[] V_TEXT = { 0, SwingConstants.CENTER, SwingConstants.CENTER,
        SwingConstants.TOP, SwingConstants.BOTTOM };

    final JLabel m_status = new JLabel(" ");
    final Map m_actions = new HashMap();
    final ToolbarCustomizerModel m_toolbarModel = new ToolbarCustomizerModel();
    final JToolBar m_toolBar = new JToolBar();
    final ExtendedUndoManager m_undoManager = new ExtendedUndoManager();
    final Action m_undoAction = new AbstractAction("Undo") {
        public void actionPerformed(ActionEvent e) { m_undoManager.undo(); updateUndoActions(); }
    };
    final Action m_redoAction = new AbstractAction("Redo") {
        public void actionPerformed(ActionEvent e) { m_undoManager.redo(); updateUndoActions(); }
    };
    final WindowSnapper m_snapper = new WindowSnapper(this);
    JDialog m_snapped;

    public WidgetsExample()
    {
        super("com.ti.eps.awt widgets");
        setDefaultCloseOperation(EXIT_ON_CLOSE);
        for (int i = 0; i < ACTIONS.length; i++) {
            final String name = ACTIONS[i][1];
            Icon icon = UIManager.getIcon(ACTIONS[i][2]);
            m_actions.put(ACTIONS[i][0], new AbstractAction(name, icon) {
                public void actionPerformed(ActionEvent e) { m_status.setText(name + " chosen"); }
            });
            ToolbarItemSettings ts = new ToolbarItemSettings(ACTIONS[i][0], name, name,
                    name + " (an example action)", icon, icon, icon);
            m_toolbarModel.getAvailableModel().addElement(ts);
            if (i < 3) {
                m_toolbarModel.makeSelected(ts, i);
            }
        }
        rebuildToolBar();

        ComboButton zoom = new ComboButton();
        zoom.setText("Zoom");
        for (int z = 50; z <= 200; z *= 2) {
            final String name = "Zoom " + z + "%";
            zoom.addItem(new AbstractAction(name) {
                public void actionPerformed(ActionEvent e) { m_status.setText(name); }
            });
        }
        JToolBar zoomBar = new JToolBar();
        zoomBar.add(zoom);
        JToolBar moreBar = new JToolBar();
        moreBar.add(new JButton(">>"));
        ExtendedToolBarPanel toolBars = new ExtendedToolBarPanel();
        toolBars.add(m_toolBar);
        toolBars.add(zoomBar);
        toolBars.add(moreBar, ExtendedToolBarPanel.MORE_TOOL_BAR);

        JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,
                new JScrollPane(createOutlookTree()), createSettingsPanel());
        getContentPane().add(toolBars, BorderLayout.NORTH);
        getContentPane().add(split, BorderLayout.CENTER);
        getContentPane().add(m_status, BorderLayout.SOUTH);
        setJMenuBar(createMenuBar());
        updateUndoActions();
    }

    JMenuBar createMenuBar()
    {
        JMenuBar mb = new JMenuBar();
        JMenu edit = mb.add(new JMenu("Edit"));
        edit.add(m_undoAction);
        edit.add(m_redoAction);
        JMenu tools = mb.add(new JMenu("Tools"));
        tools.add(new AbstractAction("Customize Toolbar...") {
            public void actionPerformed(ActionEvent e) { customizeToolBar(); }
        });
        JMenu window = mb.add(new JMenu("Window"));
        window.add(new AbstractAction("Snapped Window") {
            public void actionPerformed(ActionEvent e) { showSnappedWindow(); }
        });
        window.add(new AbstractAction("Sheet") {
            public void actionPerformed(ActionEvent e) { showSheet(); }
        });
        return mb;
    }

    JTree createOutlookTree()
    {
        DefaultMutableTreeNode root = new DefaultMutableTreeNode("Shortcuts");
        String[][] groups = { { "Classes", "Period 1", "Period 3" },
            { "Assessments", "Quiz 1", "Unit test" } };
        for (int i = 0; i < groups.length; i++) {
            DefaultMutableTreeNode g = new DefaultMutableTreeNode(groups[i][0]);
            for (int j = 1; j < groups[i].length; j++) {
                g.add(new DefaultMutableTreeNode(groups[i][j]));
            }
            root.add(g);
        }
        final DefaultTreeModel m = new DefaultTreeModel(root);
        return new OutlookTree(new OutlookTreeModel() {
            public void addTreeModelListener(TreeModelListener l) { m.addTreeModelListener(l); }
            public Object getChild(Object parent, int index) { return m.getChild(parent, index); }
            public int getChildCount(Object parent) { return m.getChildCount(parent); }
            public int getIndexOfChild(Object parent, Object child) { return m.getIndexOfChild(parent, child); }
            public Object getRoot() { return m.getRoot(); }
            public boolean isLeaf(Object node) { return m.isLeaf(node); }
            public void removeTreeModelListener(TreeModelListener l) { m.removeTreeModelListener(l); }
            public void valueForPathChanged(TreePath path, Object value) { m.valueForPathChanged(path, value); }
        });
    }

    JPanel createSettingsPanel()
    {
        UndoableEditListener undoListener = e -> {
            m_undoManager.undoableEditHappened(e);
            updateUndoActions();
        };
        JCheckBox grid = new JCheckBox("Show grid");
        new UndoableJCheckBoxHandler(grid).addUndoableEditListener(undoListener);
        JComboBox device = new JComboBox(new String[] { "TI-83 Plus", "TI-89", "Voyage 200" });
        new UndoableJComboBoxHandler(device).addUndoableEditListener(undoListener);
        ButtonGroup size = new ButtonGroup();
        JPanel sizes = new JPanel();
        String[] sizeNames = { "Small", "Medium", "Large" };
        for (int i = 0; i < sizeNames.length; i++) {
            JRadioButton rb = new JRadioButton(sizeNames[i], i == 0);
            size.add(rb);
            sizes.add(rb);
        }
        new UndoableRadioButtonGroupHandler(size).addUndoableEditListener(undoListener);

        final SortableEditableComboBox classes = new SortableEditableComboBox(
                Arrays.asList(new String[] { "Period 3", "Algebra II", "Period 1" }));
        JButton remember = new JButton("Remember");
        remember.addActionListener(e -> classes.setList(classes.getList()));
        JPanel classPanel = new JPanel(new BorderLayout());
        classPanel.add(classes, BorderLayout.CENTER);
        classPanel.add(remember, BorderLayout.EAST);
        JTextField number = new JTextField();
        number.setDocument(new DoubleNumberValidator(number));

        JPanel undoButtons = new JPanel();
        undoButtons.add(new JButton(m_undoAction));
        undoButtons.add(new JButton(m_redoAction));
        JPanel p = new JPanel(new TableLayout(0, 2, 8, 4));
        Object[] rows = { "Grid:", grid, "Device:", device, "Size:", sizes,
            "Class:", classPanel, "Number:", number, "", undoButtons };
        for (int i = 0; i < rows.length; i += 2) {
            p.add(new JLabel((String) rows[i]));
            p.add((java.awt.Component) rows[i + 1]);
        }
        JPanel north = new JPanel(new BorderLayout());
        north.add(p, BorderLayout.NORTH);
        return north;
    }

    void updateUndoActions()
    {
        m_undoAction.setEnabled(m_undoManager.canUndo());
        m_redoAction.setEnabled(m_undoManager.canRedo());
    }

    /**
     * Puts the customizer's selected items on the toolbar, in order, with its
     * icon and text options.
     */
    void rebuildToolBar()
    {
        m_toolBar.removeAll();
        DefaultListModel selected = m_toolbarModel.getSelectedModel();
        int textOption = m_toolbarModel.getTextOptions();
        for (int i = 0; i < selected.getSize(); i++) {
            ToolbarItemSettings ts = (ToolbarItemSettings) selected.get(i);
            if (ts.toString().equals(m_toolbarModel.getSeparatorLabel())) {
                m_toolBar.addSeparator();
                continue;
            }
            JButton b = m_toolBar.add((Action) m_actions.get(ts.getID()));
            b.setIcon(ts.getIcon(m_toolbarModel.getIconOptions()));
            b.setToolTipText(ts.getLongDescription());
            b.setHideActionText(textOption == ToolbarItemSettings.TEXT_OPTION_NO_TEXT
                    && b.getIcon() != null);
            if (textOption != ToolbarItemSettings.TEXT_OPTION_NO_TEXT) {
                b.setHorizontalTextPosition(H_TEXT[textOption]);
                b.setVerticalTextPosition(V_TEXT[textOption]);
            }
        }
        m_toolBar.revalidate();
        m_toolBar.repaint();
    }

    void customizeToolBar()
    {
        ToolbarCustomizer tc = new ToolbarCustomizer(m_toolbarModel);
        JOptionPane.showMessageDialog(this, tc, "Customize Toolbar", JOptionPane.PLAIN_MESSAGE);
        tc.setIconOption(tc.getIconOption());
        tc.setTextOption(tc.getTextOption());
        rebuildToolBar();
    }

    void showSnappedWindow()
    {
        if (m_snapped == null) {
            m_snapped = new JDialog(this, "Snapped window");
            m_snapped.getContentPane().add(new JLabel("  Move the main window: I follow it.  "));
            m_snapped.pack();
            m_snapper.add(m_snapped, SnapPosition.SOUTH_OUTSIDE);
        }
        m_snapped.setLocation(SnapPosition.SOUTH_OUTSIDE.getChildLocation(this, m_snapped));
        m_snapped.setVisible(true);
    }

    void showSheet()
    {
        final Sheet sheet = new Sheet(this, false);
        JPanel p = new JPanel(new BorderLayout());
        p.add(new JLabel("  A sheet slides out of the title bar.  "), BorderLayout.CENTER);
        JButton close = new JButton("Close");
        close.addActionListener(e -> sheet.dispose());
        p.add(close, BorderLayout.SOUTH);
        sheet.getContentPane().add(p);
        sheet.show();
    }

    public static void main(String[] args)
    {
        SwingUtilities.invokeLater(() -> {
            WidgetsExample f = new WidgetsExample();
            f.setSize(640, 420);
            ScreenUtilities.centerWindow(f);
            f.setVisible(true);
        });
    }
}
