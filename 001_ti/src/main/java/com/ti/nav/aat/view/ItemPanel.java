/*
 * Builds the item tab of the analysis window: a combo box of the item models from the analysis
 * model, an exclude check box, previous and next buttons, a table with one row per student for the
 * chosen item, and an HTML pane below it that shows the item and the selected student's response.
 * Choosing an item runs through actionPerformed into update, which points the ItemTableModel at
 * that item and redraws the pane. A table row selection runs valueChanged, which pages the table
 * and shows that student's response. Model events from the AssessmentAnalysisModel rebuild the
 * combo list through updateItemList. initGUI must run before update or updateItemList, because
 * both read the widgets it creates.
 */
package com.ti.nav.aat.view;

import com.ti.nav.aat.model.AnalysisModelAdapter;
import com.ti.nav.aat.model.AnalysisModelEvent;
import com.ti.nav.aat.model.AssessmentAnalysisModel;
import com.ti.nav.aat.model.ColumnDataTableModel;
import com.ti.nav.aat.model.ItemModel;
import com.ti.nav.aat.model.ItemTableModel;
import com.ti.nav.aat.model.StudentItemResponseModel;
import com.ti.nav.aat.model.StudentResultsModel;
import com.ti.nav.model.NavAppModel;
import com.ti.nav.model.NavAppResources;
import com.ti.nav.sdk.view.NavAppFrame;
import com.ti.nav.view.ItemCellRenderer;
import com.ti.nav.view.NavAppView;
import com.ti.nav.view.NavButton;
import com.ti.nav.view.NavCheckBox;
import com.ti.nav.view.NavLabel;
import com.ti.nav.view.NavMenu;
import com.ti.nav.view.NavPanel;
import com.ti.nav.view.NumericField;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragSource;
import java.awt.dnd.DropTarget;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.plaf.basic.BasicSplitPaneDivider;
import javax.swing.plaf.basic.BasicSplitPaneUI;
import javax.swing.table.TableColumnModel;

/**
 * The panel containing an item and a list of options to choose from. Includes
 * an itemview, an item list, and next and prev buttons.
 */

public class ItemPanel extends NavPanel implements ActionListener,
        ListSelectionListener, NavAppView {

    /**
     * Passed to the NavPanel constructor as this panel's identifier.
     */
    private static final String NAV_ID = "Item";

    private JPanel selectPanel;
    private JPanel pullDownPanel;
    private JPanel checkBoxPanel;
    private JPanel buttonPanel;
    private JPanel optionPanel;
    private NavButton prevButton, nextButton;
    /**
     * Its model is always the ItemTableModel built in initGUI; update, valueChanged and
     * updateCutCopyActionStatus cast it back to that type.
     */
    ViewPortTable itemTable;
    /**
     * Holds the ItemModel objects from aam in a DefaultComboBoxModel, which updateItemList casts
     * to and refills; the selected entry is the item shown everywhere in the panel.
     */
    JComboBox items; //pkg private
    private NavCheckBox excludeItem;
    private JLabel selected;
    private JEditorPane itemView;
    private NavLabel item;
    AssessmentAnalysisModel aam; //pkg private
    /**
     * Top half holds the student table scroll pane and bottom half the read-only item view.
     */
    public JSplitPane splitPane;
    private ViewPortTableScrollPane itemTableScrollPane;
    private final NavAppView view;
    /**
     * Same object as view, cast in the constructor, so a view that is not a MainFrame makes
     * construction throw ClassCastException.
     */
    private final MainFrame mainFrame;
    /**
     * Receives the copy drag gestures started on the table.
     */
    private FileDragListener fdl;

    /**
     * Static, so each new ItemPanel's initEditor replaces the editor that all instances share;
     * setTableColumnWidth installs it on column 3.
     */
    private static EditableCellEditor decimalCellEditor;
    /**
     * Shared in the same way; setTableColumnWidth installs it on every column except 1 and 3.
     */
    private static StudentIdCellEditor studentIdCellEditor;
    /**
     * Editor installed on column 1 in initGUI; setTableColumnWidth leaves that column's editor
     * alone, so this one stays in place.
     */
    CorrectResponseCellEditor cellEditor;

    /**
     * Constructs an <code>ItemPanel</code>.
     * @param view The view that contains the panel.
     * @param aam The analysis model for the panel.
     */
    public ItemPanel(NavAppView view, AssessmentAnalysisModel aam) {
        super(NAV_ID);
        this.aam = aam;
        this.view=view;
        mainFrame = (MainFrame)this.view;
        // Resources must be set before initGUI, which reads the "BorderName" and "DividerSize"
        // strings from them.
        setNavAppResources(this.aam.getNavAppResources());
        fdl = new FileDragListener(mainFrame, aam);
        // initGUI creates itemTable, which initEditor and the drag and drop setup below reach
        // through getTable, so this order is required.
        initGUI();
        initEditor();

        DragSource ds = DragSource.getDefaultDragSource();
        // A drag started on the table is recognized as a copy and handed to fdl.
        ds.createDefaultDragGestureRecognizer(getTable(),
                DnDConstants.ACTION_COPY, fdl);
        // Files dropped on the table go to the main frame's shared drop listener instead of a
        // listener owned by this panel.
        getTable().setDropTarget(new DropTarget(getTable(),
                mainFrame.getFileDropListener()));

        aam.addAnalysisModelListener(new AnalysisModelAdapter() {

            public void studentResultsModelAdded(final AnalysisModelEvent evt) {
                // Queued onto the event dispatch thread, so the Swing work runs after the event
                // handler returns.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        // The list is rebuilt and the viewport resized first, so the row index
                        // looked up next matches the refreshed table.
                        updateItemList();
                        setViewPort();
                        ColumnDataTableModel cdtm = (ColumnDataTableModel)(getTable().getModel());
                        int rowIndex = cdtm.getRowIndex(evt.getStudentResultsModel());
                        // getRowIndex gives a negative index when the new student has no row, and
                        // then nothing is selected or scrolled.
                        if (ItemPanel.this != null && rowIndex >= 0) {
                            // The new row joins the selection only while this tab is the one
                            // shown, but it is scrolled into view either way.
                            if (mainFrame.getSelectedPanel() == ItemPanel.this) {
                                itemTable.addRowSelectionInterval(rowIndex, rowIndex);
                            }
                            getViewPortTableScrollPane().makeRowVisible(rowIndex);
                        }
                    }
                });
            }

            public void studentResultsModelRemoved(final AnalysisModelEvent e) {
                // Same refresh as for an added student, without selecting any row.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        updateItemList();
                        setViewPort();
                    }
                });
            }

            public void analysisDataChanged(final AnalysisModelEvent evt) {
                // Runs straight away on the caller's thread, unlike the two handlers above.
                updateItemList();
            }

        });

        // First sync of the label, buttons, check box, table and item view with the current combo
        // state.
        update();
    }

    /**
     * Updates the list of items in the combo box if an item has been
     * added, removed or updated.
     */
    public void updateItemList() {
        // Kept before the model is cleared so the same item can be chosen again after the rebuild.
        Object prevSel = items.getSelectedItem();

        DefaultComboBoxModel cbModel =
                (DefaultComboBoxModel) items.getModel();
        cbModel.removeAllElements();
        Iterator it = aam.getItemModels().iterator();
        //add the items to the combo box
        while (it.hasNext()) {
            cbModel.addElement(it.next());
        }

        // if previously selected item is no longer in list then select first item
        // and update view accordingly, else leave item selected as it was before
        int i = cbModel.getIndexOf(prevSel);
        if (i >= 0) {
            items.setSelectedIndex(i);
        } else {
            if (cbModel.getSize() > 0)
                items.setSelectedIndex(0);
            else
                items.setSelectedIndex(-1);
            // Only this branch calls update directly, because the shown item may have changed or
            // vanished.
            update();
        }
    }




    /**
     * Updates the panel according to any updates made to the model.
     */
    public void update() {
        // The table selection is read before setItemModel below switches the table to the current
        // item.
        int selectedRow = itemTable.getSelectedRow();
        int focus[] = itemTable.getSelectedRows();

        Object curSel = items.getSelectedItem();

        // refresh the view
        ItemModel itemModel = null;
        StudentItemResponseModel responseModel = null;
        boolean isExcluded = false;
        // instanceof is false for null, so with no selection itemModel stays null and the item
        // counts as not excluded.
        if (curSel instanceof ItemModel) {
            itemModel = (ItemModel) curSel;
            isExcluded = !itemModel.getScored();
        }

        // The check box can only be used when an item is chosen and a document data model is
        // loaded.
        excludeItem.setEnabled(itemModel != null
                               &&  aam.getDocumentDataModel() != null);
        // If this changes the box state, CheckBoxListener fires and writes the item's current
        // scored value back onto it.
        excludeItem.setSelected(isExcluded);

        String of = getNavAppResources().getString("of");

        // The combo index starts at 0 and is -1 when empty, so this is a 1-based position. With 5
        // items and the third chosen, the label reads "3", the "of" resource, then "5", and both
        // buttons are enabled. With an empty list it is 0 of 0 and both are disabled. On the last
        // item Next is disabled.
        int curSelItem = items.getSelectedIndex()+1;
        int numItems = items.getModel().getSize();

        selected.setText(curSelItem+of+numItems);
        prevButton.setEnabled(curSelItem > 1);
        nextButton.setEnabled(curSelItem != numItems);

        ItemTableModel tableModel = (ItemTableModel) itemTable.getModel();
        // The table switches to the chosen item, or to null when none is chosen.
        tableModel.setItemModel(itemModel);

        for (int i = 0; i < focus.length; i++) {
        }

        // Display the current response to the item for the selected student.
        // This will provide immediate feedback to an edit in a cell.
        // Find selected student model.
        if (selectedRow >= 0 && !tableModel.isSummaryRow(selectedRow)) {
            StudentResultsModel resultsModel = tableModel.getResultsModel(selectedRow);
            if (itemModel != null) {
                responseModel = resultsModel.getStudentItemResponse(itemModel);
            }
        }

        StudentPanel.setItemView(itemModel, responseModel, itemView);
    }

    /**
     * Creates every widget, editor and listener the panel uses and lays them out; the constructor
     * calls it once, before any update.
     */
    public void initGUI() {

        selectPanel = new JPanel();
        pullDownPanel = new JPanel();
        checkBoxPanel = new JPanel();
        buttonPanel = new JPanel();
        optionPanel = new JPanel();
        item=new NavLabel("ItemSelect",this);
        setLayout(new BorderLayout());
        Font tiUni = new Font("TI Uni", Font.PLAIN, 12);
        // Starts with an HTML placeholder holding a single non-breaking space.
        itemView =  new JEditorPane("text/html",
                                    "<html><body><p>&nbsp;</p></body></html>");
        // An empty DefaultComboBoxModel is required, since updateItemList casts to that class.
        items = new JComboBox(new DefaultComboBoxModel());
        items.setRenderer(new ItemCellRenderer());
        items.setFont(tiUni);
        items.setMinimumSize(new Dimension(100,27));

        // Initial viewport size and margins for ItemTable; setViewPort later recomputes the
        // viewport row value from the viewport's extent height.
        int viewPortRow = 10, viewPortColumn = 10;
        int leftMargin = 0, rightMargin = 0, topMargin = 1, bottomMargin = 1;
        // Starts with no item and sorts on column 0.
        ItemTableModel itemTableModel = new ItemTableModel(null, aam);
        itemTableModel.setSortColumn(0);
        // The same ItemTableModel is passed both as the table model and as the last argument.
        itemTable = new ItemTable(this, "Main", view, itemTableModel,
                viewPortRow, viewPortColumn,
                leftMargin, rightMargin, topMargin, bottomMargin, itemTableModel);

        // Each wheel event pages the table one step through the scroll pane; see
        // DefaultMouseWheelListener.
        itemTable.addMouseWheelListener(new DefaultMouseWheelListener());
        itemTable.setTransferHandler(ResultsTableTransferHandler.getInstance());
        itemTable.setRowHeight(17);
        // The table uses the model's own selection model, so the model and the table share one
        // selection state.
        itemTable.setSelectionModel(itemTableModel.getListSelectionModel());

        JTextField cellEditorField = new JTextField();
        cellEditorField.setFont(tiUni);
        cellEditor = new CorrectResponseCellEditor(cellEditorField, itemTable, view, aam);
        itemTable.getColumnModel().getColumn(1).setCellEditor(cellEditor);
        itemTable.setFont(tiUni);
        itemTable.getTableHeader().setReorderingAllowed(false);
        // Selection changes reach valueChanged, which refreshes the item view and the cut and copy
        // actions.
        itemTable.getSelectionModel().addListSelectionListener(this);
        itemTableScrollPane = new ViewPortTableScrollPane(itemTable);

        // Combo selection events reach actionPerformed, which calls update.
        items.addActionListener(this);

        selected = new JLabel();
        pullDownPanel.setLayout(new BoxLayout(pullDownPanel, BoxLayout.X_AXIS));
        pullDownPanel.add(Box.createHorizontalStrut(5));
        pullDownPanel.add(item);
        pullDownPanel.add(Box.createHorizontalStrut(20));
        pullDownPanel.add(items);
        pullDownPanel.add(Box.createHorizontalStrut(20));
        pullDownPanel.add(selected);
        pullDownPanel.add(Box.createHorizontalStrut(10));

        checkBoxPanel.setLayout(new BoxLayout(checkBoxPanel, BoxLayout.X_AXIS));
        checkBoxPanel.add(Box.createHorizontalStrut(5));
        // Starts unchecked; update sets its state from the item's scored flag.
        excludeItem = new NavCheckBox("Exclude", this, false);
        CheckBoxListener excludeListener = new CheckBoxListener();
        excludeItem.addItemListener(excludeListener);
        checkBoxPanel.add(excludeItem);
        checkBoxPanel.add(Box.createHorizontalGlue());

        selectPanel.setLayout(new BorderLayout());
        selectPanel.add(pullDownPanel, BorderLayout.NORTH);
        selectPanel.add(checkBoxPanel, BorderLayout.SOUTH);

        // An empty outer margin wraps a titled border whose title comes from the resources.
        selectPanel.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createEmptyBorder(0,5,5,0),
                BorderFactory.createTitledBorder(getNavAppResources().getString("BorderName"))));

        // Every container gets the main frame's focus mouse adapter, so clicks on blank areas also
        // reach it.
        selectPanel.addMouseListener(mainFrame.getMouseAdapterForFocus());
        pullDownPanel.addMouseListener(mainFrame.getMouseAdapterForFocus());
        checkBoxPanel.addMouseListener(mainFrame.getMouseAdapterForFocus());
        optionPanel.addMouseListener(mainFrame.getMouseAdapterForFocus());
        buttonPanel.addMouseListener(mainFrame.getMouseAdapterForFocus());
        addMouseListener(mainFrame.getMouseAdapterForFocus());

        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));
        prevButton = new NavButton("Previous",this);
        prevButton.setIcon(new ImageIcon(getClass().getResource("/images/classAnalysis/previous16.gif") ));
        prevButton.setVerticalTextPosition(AbstractButton.CENTER);
        prevButton.setHorizontalTextPosition(AbstractButton.RIGHT);
        // The action commands set here are the strings actionPerformed compares against; the
        // mnemonics allow keyboard activation.
        prevButton.setMnemonic(KeyEvent.VK_P);
        prevButton.setActionCommand("Previous");
        prevButton.addActionListener(this);
        buttonPanel.add(prevButton);
        nextButton = new NavButton("Next",this);
        nextButton.setIcon(new ImageIcon(getClass().getResource("/images/classAnalysis/forward16.gif") ));
        nextButton.setVerticalTextPosition(AbstractButton.CENTER);
        nextButton.setHorizontalTextPosition(AbstractButton.LEFT);
        nextButton.setMnemonic(KeyEvent.VK_N);
        nextButton.setActionCommand("Next");
        nextButton.addActionListener(this);
        buttonPanel.add(Box.createHorizontalStrut(5));
        buttonPanel.add(nextButton);
        buttonPanel.add(Box.createHorizontalStrut(120));
        buttonPanel.add(Box.createHorizontalGlue());

        optionPanel.setLayout(new BoxLayout(optionPanel, BoxLayout.X_AXIS));
        optionPanel.add(selectPanel);
        optionPanel.add(Box.createHorizontalStrut(20));
        optionPanel.add(buttonPanel);
        optionPanel.add(Box.createHorizontalGlue());


        // Shows the empty item view before any item is chosen.
        StudentPanel.setItemView(null, null, itemView);
        // A background matching the select panel makes the read-only pane blend in.
        itemView.setBackground(selectPanel.getBackground());
        itemView.setEditable(false);

        // Popup clicks on the table header open the main frame's item view menu.
        MouseListener popupListener = new PopupListener(this);
        itemTable.getTableHeader().addMouseListener(popupListener);

        JScrollPane lowerScrollPane = new JScrollPane(itemView);
        // The table area keeps at least five rows of height: 5 × 17 = 85 pixels, by 200 wide.
        itemTableScrollPane.setMinimumSize(new Dimension(200,5*itemTable.getRowHeight()));
        splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT,itemTableScrollPane,lowerScrollPane);
        splitPane.setDividerLocation(320);
        splitPane.setOneTouchExpandable(true);

        NavAppResources r = getNavAppResources();
        // Size comes from the "DividerSize" resource, with "10" as the default; a non-numeric
        // value throws NumberFormatException.
        splitPane.setDividerSize(new Integer(r.getString("DividerSize", "10")).intValue());
        splitPane.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        // The cast assumes a BasicSplitPaneUI; ItemPanelDividerListener is then told when the
        // divider component moves or resizes.
        BasicSplitPaneDivider divider =
                ((BasicSplitPaneUI)splitPane.getUI()).getDivider();

        divider.addComponentListener(new ItemPanelDividerListener(this));

        add(optionPanel, BorderLayout.NORTH);
        add(splitPane, BorderLayout.CENTER);
        // The same key handling is shared by the combo box and the panel.
        KeyListener keyListener = new ItemPanelArrowKeyListener(this);

        // Arrow keys work whether the combo box or the panel has focus.
        items.addKeyListener(keyListener);
        this.addKeyListener(keyListener);

    }
    /**
     * Builds the shared decimal and student id editors; they only take effect when
     * setTableColumnWidth installs them on columns.
     */
    private void initEditor() {
        Font tiUni = new Font("TI Uni", Font.PLAIN, 12);

        JTextField numericField = new JTextField();
        // Input in the decimal editor is limited by a NumericField document.
        numericField.setDocument(new NumericField(3,2));
        numericField.setFont(tiUni);
        decimalCellEditor = new EditableCellEditor(numericField, getTable(),
            view, aam);

        JTextField textField = new JTextField();
        textField.setFont(tiUni);


        JTextField studentIdField = new JTextField();
        studentIdField.setFont(tiUni);
        studentIdCellEditor = new StudentIdCellEditor(studentIdField, getTable(),
            view, aam);
    }

    /**
     * Keeps the vertical scroll position while the row count is recomputed from the viewport's
     * current pixel height and the scroller is rebuilt, so the table does not jump back to the
     * top.
     */
    final void setViewPort() {
        int valueUD = getViewPortTableScrollPane().scrollerUD.getValue();
        JViewport viewPort = (JViewport) itemTable.getParent();
        int height = (int)viewPort.getExtentSize().getHeight();
        itemTable.setViewPortRow(height);
        getViewPortTableScrollPane().setScroller();
        getViewPortTableScrollPane().scrollerUD.setValue(valueUD);
    }

    /**
     * Responds to any action events on the panel.
     * @param e The event to respond to
     */
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() instanceof JComboBox) {
            // An item was selected update the itemview
            update();
        } else if (e.getSource() instanceof AbstractButton) {
            if (e.getActionCommand().equals("Previous")) {
                // Any cell edit is ended before the item changes, so it applies to the item it was
                // made on.
                getTable().stopEditing();
                // At index 0, or with nothing chosen, Previous does nothing.
                if(items.getSelectedIndex() > 0) {
                    items.setSelectedIndex(items.getSelectedIndex()-1);
                    update();
                }
            }
            if (e.getActionCommand().equals("Next")) {
                getTable().stopEditing();
                // Bounded by the model's item count: with 5 items at index 4, 5 < 5 fails and Next
                // does nothing.
                if(items.getSelectedIndex() + 1 < aam.getItemModels().size()) {
                    items.setSelectedIndex(items.getSelectedIndex()+1);
                    update();
                }
            }
        }
        // JMenuItem is also an AbstractButton, so menu events pass through the Previous and Next
        // checks above, which ignore their commands. Menu commands map to columns: Student 0,
        // Student Response 1, Student Answer 2, Student Score 3.
        if (e.getSource() instanceof JMenuItem) {
            JMenuItem menuItem = (JMenuItem) e.getSource();
            if (e.getActionCommand().equals("Student")) {
                if (menuItem.isSelected())
                    getTable().showColumn(0);
                else
                    getTable().hideColumn(0);
            }

            if (e.getActionCommand().equals("Student Answer")) {
                if (menuItem.isSelected())
                    getTable().showColumn(2);
                else
                    getTable().hideColumn(2);
            }

            if (e.getActionCommand().equals("Student Response")) {
                if (menuItem.isSelected())
                    getTable().showColumn(1);
                else
                    getTable().hideColumn(1);
            }

            if (e.getActionCommand().equals("Student Score")) {
                if (menuItem.isSelected())
                    getTable().showColumn(3);
                else
                    getTable().hideColumn(3);
            }
        }
    }

    /**
     * Maps the box state onto the scored flag: unchecked calls setExcludeItem(true), which stores
     * TRUE, and checked stores FALSE.
     */
    class CheckBoxListener implements ItemListener {
        public void itemStateChanged(ItemEvent e) {
            Object source = e.getItemSelectable();

            if (source == excludeItem) {
                if (e.getStateChange() == ItemEvent.DESELECTED) {
                    setExcludeItem(true);
                }
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    setExcludeItem(false);
                }
            }
        }
    }

    /**
     * Writes the argument as the chosen item's scored flag; nothing happens when no ItemModel is
     * chosen.
     */
    public void setExcludeItem(boolean excludeStudent) {
        Object curSel = items.getSelectedItem();
        if ((curSel != null) && (curSel instanceof ItemModel)) {
            ItemModel itemModel = (ItemModel)curSel;
            itemModel.setScored(excludeStudent ? Boolean.TRUE : Boolean.FALSE);
        }
    }

    /**
     * Reads Integer widths in column order, and a zero hides that column. For example, [120, 0,
     * 80] sets column 0 to 120, hides column 1 and sets column 2 to 80. Afterwards the shared
     * static editors go on every column except 1, which keeps its correct-response editor.
     */
    public void setTableColumnWidth(List list) {
        Iterator it = list.iterator();
        int count = 0;
        int width = 0;
        while(it.hasNext()) {
                width = ((Integer)it.next()).intValue();
                if (width != 0) {
                    getTable().getColumnModel().getColumn(count).setWidth(width);
                    getTable().getColumnModel().getColumn(count).setPreferredWidth(width);
                } else {
                    getTable().hideColumn(count);
                }
                count++;
        }
        ViewPortTable table = getTable();
        TableColumnModel colModel = table.getColumnModel();
        for (int i = 0; i < table.getColumnCount(); i++) {
            if (i != 1 && i != 3) {
                colModel.getColumn(i).setCellEditor(
                   studentIdCellEditor);
            }
            if (i == 3) {
                      colModel.getColumn(i).setCellEditor(decimalCellEditor);
            }
        }
    }

    /**
     * Returns widths in the same column order that setTableColumnWidth reads.
     */
    public List getColumnWidths() {
        List list = new ArrayList();
        for (int i=0; i < getTable().getColumnCount(); i++)
            list.add(new Integer(getTable().getColumnModel().getColumn(i).getWidth()));
        return list;
    }

    public ViewPortTable getTable() {
        return itemTable;
    }

    public ViewPortTableScrollPane getViewPortTableScrollPane()
    {
        return itemTableScrollPane;
    }

    public JSplitPane getSplitPane() {
        return splitPane;
    }



    public void valueChanged(ListSelectionEvent e) {
        // Only a single-row selection pages the table and redraws the view; multi-row selections
        // just update cut and copy.
        if (itemTable.getSelectedRows().length == 1) {
            int rowSelected = itemTable.getSelectedRow();
            ItemTableModel model = (ItemTableModel)itemTable.getModel();
            boolean isSummaryRow = model.isSummaryRow(rowSelected);

            // check for scroll conditions
            int top = itemTable.getTopMargin() + itemTable.up;
            int bottom = itemTable.getTopMargin() + itemTable.up + itemTable.getViewPortRow();

            if (rowSelected < top && !isSummaryRow && itemTable.getSelectedRowCount() == 1)
                itemTableScrollPane.scrollUpValue();
            if (rowSelected >= bottom && !isSummaryRow) {
                itemTableScrollPane.scrollDownValue();
            }
            Object curSel = items.getSelectedItem();
            ItemModel itemModel = null;
            if (curSel instanceof ItemModel)
                itemModel = (ItemModel)curSel;
            // A summary row or no row shows the item without any response.
            if (rowSelected >= 0 && !isSummaryRow) {
                StudentResultsModel resultsModel = model.getResultsModel(rowSelected);
                StudentItemResponseModel responseModel = null;
                if (itemModel != null)
                    responseModel = resultsModel.getStudentItemResponse(itemModel);
                StudentPanel.setItemView(itemModel, responseModel, itemView);
            } else
                StudentPanel.setItemView(itemModel, null, itemView);
        }
        // Runs for every selection change, including multi-row ones.
        updateCutCopyActionStatus();
    }

    /** Updates the cut and copy actions according to the selected student and field.*/
    public void updateCutCopyActionStatus() {
        // With no selection, cut and copy are turned off.
        int rowSelected = itemTable.getSelectedRow();
        if (rowSelected < 0) {
            mainFrame.cutAction.setEnabled(false);
            mainFrame.copyAction.setEnabled(false);
            return;
        }
        ItemTableModel model = (ItemTableModel)itemTable.getModel();
        boolean isSummaryRow = model.isSummaryRow(rowSelected);
        // With no students loaded, the actions keep whatever state they already had.
        if (aam.getStudentResultsModels().size() > 0) {
            if (isSummaryRow) {
                // On a summary row, cut and copy are on only while row 0 is being edited.
                if (rowSelected == 0 && itemTable.isEditing()) {
                    mainFrame.cutAction.setEnabled(true);
                    mainFrame.copyAction.setEnabled(true);
                } else {
                    mainFrame.cutAction.setEnabled(false);
                    mainFrame.copyAction.setEnabled(false);
                }
            } else {
                mainFrame.cutAction.setEnabled(true);
                mainFrame.copyAction.setEnabled(true);
            }
        }
    }

    /**
     * This method and the two below delegate to the containing view.
     */
    public Container getNavAppContainer() {
        return view.getNavAppContainer();
    }

    public NavAppModel getNavAppModel() {
        return view.getNavAppModel();
    }

    public NavAppFrame getNavAppFrame() {
        return view.getNavAppFrame();
    }

    public void cleanUp() {
        // Only the correct-response editor is cleaned up, since the other editors are static and
        // shared.
        cellEditor.cleanUp();
    }

    /**
     * Shows the main frame's item view menu as a popup over the table header.
     */
    static class PopupListener extends MouseAdapter {
        private final ItemPanel itemPanel;

        PopupListener(ItemPanel itemPanel) {
            this.itemPanel = itemPanel;
        }

        /**
         * Checked on both press and release because platforms differ on which one is the popup
         * trigger.
         */
        public void mousePressed(MouseEvent e) {
            maybeShowPopup(e);
        }

        public void mouseReleased(MouseEvent e) {
            maybeShowPopup(e);
        }

        private void maybeShowPopup(MouseEvent e) {
            if (e.isPopupTrigger()) {
                NavMenu itemViewMenu = itemPanel.mainFrame.getItemViewMenu();
                JPopupMenu popup = itemViewMenu.getPopupMenu();
                popup.show(e.getComponent(),
                        e.getX(), e.getY());
                // After showing, the invoker is set to the menu itself instead of the header.
                popup.setInvoker(itemViewMenu);
            }
        }
    }

    /**
     * Pages the table one step per wheel event, whatever the rotation amount.
     */
    class DefaultMouseWheelListener implements MouseWheelListener {

        public void mouseWheelMoved(MouseWheelEvent e) {

            // A negative rotation pages up; zero or positive pages down.
            if (e.getWheelRotation() < 0)
                itemTableScrollPane.scrollUpValue();
            else
                itemTableScrollPane.scrollDownValue();
        }

    }


}
