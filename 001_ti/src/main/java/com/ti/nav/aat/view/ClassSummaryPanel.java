/*
 * Shows an assessment's class summary as a Swing table with three parts: a fixed left block of
 * icon, student ID and information columns, a scrolling window of item columns, and a fixed right
 * block of margin, score and exclude columns. The constructor builds the table and its editors. It
 * then subscribes to the analysis model so that adding or removing a student, or changing the
 * assignment, re-runs setViewPort and setTableColumnWidth on the event thread. setTableColumnWidth
 * sizes and hides columns by fixed index positions, following the check boxes of the main frame's
 * class summary menu, and the saved-width pair getColumnWidths and setTableColumnWidth(List)
 * relies on those same positions. Selection and key listeners step the viewport when the selection
 * leaves it and skip margin and hidden columns, while a mouse listener supplies context menus and
 * double-click navigation to the student tab.
 */
package com.ti.nav.aat.view;

import com.ti.nav.aat.model.AnalysisModelAdapter;
import com.ti.nav.aat.model.AnalysisModelEvent;
import com.ti.nav.aat.model.AssessmentAnalysisModel;
import com.ti.nav.aat.model.ClassSummaryTableModel;
import com.ti.nav.aat.model.ColumnDataTableModel;
import com.ti.nav.aat.model.ResultsColumnDataTableModel;
import com.ti.nav.aat.model.StudentResultsModel;
import com.ti.nav.aat.model.column.results.MarginColumn;
import com.ti.nav.model.NavAppModel;
import com.ti.nav.sdk.view.NavAppFrame;
import com.ti.nav.view.CheckBoxCellEditor;
import com.ti.nav.view.NavAppView;
import com.ti.nav.view.NavMenuItem;
import com.ti.nav.view.NavPanel;
import com.ti.nav.view.NavTextField;
import com.ti.nav.view.NumericField;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Font;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragSource;
import java.awt.dnd.DropTarget;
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

import javax.swing.CellEditor;
import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.JViewport;
import javax.swing.MenuElement;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class ClassSummaryPanel extends NavPanel implements
    ListSelectionListener,
    TableColumnModelListener,
    KeyListener, NavAppView
{
  /**
   * Initial number of visible rows and item columns passed to the table; setViewPort later
   * recomputes both from the viewport size.
   */
  public final static int viewPortRow = 15;
  public final static int viewPortColumn = 6;
  
  /**
   * Counts of fixed columns on each side of the scrolling item window: columns 0 to 5 on the left
   * and the last four on the right, which setTableColumnWidth and getColumnWidths address by these
   * positions.
   */
  public final static int leftMargin = 6;
  public final static int rightMargin = 4;
  
  /**
   * Fixed rows above and below the scrolling rows; the context menu likewise treats the first row
   * and the last two rows as non-student rows.
   */
  public final static int topMargin = 1;
  public final static int bottomMargin = 2;
  
  private static final String NAV_ID = "ClassSummary";
  ViewPortTable classSummaryTable;
  AssessmentAnalysisModel aam;
 
  private ViewPortTableScrollPane classSummaryTableScrollPane;
  CheckBoxCellEditor checkBoxCellEditor;
  private final NavAppView view;
  private final MainFrame mainFrame;
  /**
   * Static, so shared by every panel; setExcluded rebuilds it as a leading FALSE followed, when a
   * model is set, by the exclusion flag of each student model.
   */
  public static List excluded;
  private FileDragListener fdl;
  /**
   * Last selected column index, compared with the new one in columnSelectionChanged to tell the
   * direction of movement.
   */
  private int prevColumnSelected = 0;
  /**
   * True after the right arrow key and false after the left, used when a skipped column is
   * reselected without the index changing.
   */
  private boolean flag = false;
  /**
   * Visibility of the horizontal scroller at the last setViewPort pass; a change means the
   * viewport height changed and the row count must be recomputed.
   */
  private boolean visibleFlag = true;
  /**
   * Static editors assigned in initEditor, so a later panel's editors replace those of an earlier
   * one; setTableColumnWidth installs them on the columns.
   */
  private static EditableCellEditor decimalCellEditor;
  private static StudentIdCellEditor studentIdCellEditor;
  
  public ClassSummaryPanel(NavAppView view, AssessmentAnalysisModel aam) {
    super(NAV_ID);
    
    this.view      = view;
    // The view must be a MainFrame, since the cast throws ClassCastException otherwise; the frame
    // supplies the actions, menus, tabs and file drop listener used below.
    this.mainFrame = (MainFrame) view;
    setNavAppResources(aam.getNavAppResources());
    
    fdl = new FileDragListener(mainFrame,aam);
    
    setExcluded();
    this.aam = aam;
    initGUI();
    initEditor();
    // Dragging from the table starts a copy through the FileDragListener, and drops onto the table
    // go to the main frame's file drop listener.
    DragSource ds = DragSource.getDefaultDragSource();
    ds.createDefaultDragGestureRecognizer(
      getTable(), DnDConstants.ACTION_COPY,
      fdl
    );
    getTable().setDropTarget(
      new DropTarget(
        getTable(),
        mainFrame.getFileDropListener()
      )
    );
      
    //Add studentResultsModel listener.
    this.aam.addAnalysisModelListener(
    new AnalysisModelAdapter() {
        // The new student's row is selected only while this panel is the frame's selected panel,
        // but it is scrolled into view either way. A negative row index, meaning the model is not
        // found in the table model, leaves both selection and scroll untouched. The work is queued
        // with invokeLater so it runs on the event dispatch thread.
        public void studentResultsModelAdded(final AnalysisModelEvent evt) {
          SwingUtilities.invokeLater(
          new Runnable() {
              public void run() {
                // The viewport must be resized before widths are set, since setTableColumnWidth
                // hides item columns beyond getViewPortColumn.
                setViewPort(); 
                setTableColumnWidth();
                final ColumnDataTableModel cdtm =
                  (ColumnDataTableModel)getTable().getModel();
                final int rowIndex = cdtm.getRowIndex(evt.getStudentResultsModel());
                if(ClassSummaryPanel.this != null) {
                  if(rowIndex >= 0) {
                    if(mainFrame.getSelectedPanel()==ClassSummaryPanel.this) {
                      classSummaryTable.addRowSelectionInterval(rowIndex,rowIndex);
                    }
                    getViewPortTableScrollPane().makeRowVisible(rowIndex);
                  }
                }
              }
            }
          );
        }

        // Removal and assignment changes only resize the viewport and reapply column widths, again
        // queued on the event dispatch thread.
        public void studentResultsModelRemoved(final AnalysisModelEvent evt) {
          SwingUtilities.invokeLater(
          new Runnable() {
              public void run() {
                setViewPort();
                setTableColumnWidth();
            }
          })
        ;
      }
        
     public void assignmentChanged(final AnalysisModelEvent evt) {
            SwingUtilities.invokeLater(
            new Runnable() {
                public void run() {
                  setViewPort();
                  setTableColumnWidth();
                }
              }
            )
            ;  
      }
    });
    
  }

  
  
  public void initGUI() {
    // Centered check box wrapped as the cell editor kept in checkBoxCellEditor.
    JCheckBox checkBox = new JCheckBox();
    checkBox.setHorizontalAlignment(SwingConstants.CENTER);
    checkBoxCellEditor = new CheckBoxCellEditor(checkBox);
      
    setLayout(new BorderLayout());
    ClassSummaryTableModel classSummaryTableModel = new ClassSummaryTableModel(aam);
    // Sorts by column 1, the student ID column.
    classSummaryTableModel.setSortColumn(1);
    classSummaryTable = new ClassSummaryTable(this, "Main", view, classSummaryTableModel,
					  viewPortRow, viewPortColumn,
					  leftMargin, rightMargin,
					  topMargin, bottomMargin,classSummaryTableModel);
    classSummaryTable.addMouseWheelListener(new DefaultMouseWheelListener());
    classSummaryTable.setTransferHandler(ResultsTableTransferHandler.getInstance());
    // The table shares the table model's selection model, so selection state lives in the model
    // and valueChanged hears every change to it.
    classSummaryTable.setSelectionModel(classSummaryTableModel.getListSelectionModel());
    classSummaryTable.addKeyListener(this);
    Font tiUni = new Font("TI Uni", Font.PLAIN, 12);
    classSummaryTable.setFont(tiUni);
    classSummaryTable.setRowHeight(17);
    classSummaryTable.setRowSelectionAllowed(true);       //Allows row selection.
    JTableHeader tableHeader = classSummaryTable.getTableHeader();
    // Column reordering is disabled because widths, editors, menu items and saved widths are all
    // addressed by fixed column index.
    tableHeader.setReorderingAllowed(false);
    classSummaryTable.getSelectionModel().addListSelectionListener(this);
    classSummaryTable.getColumnModel().addColumnModelListener(this);
    classSummaryTableScrollPane  = new ViewPortTableScrollPane(classSummaryTable);
    add(classSummaryTableScrollPane, BorderLayout.CENTER);

    // Set up popup menus for the table and its header.
    MouseListener popupListener = new PopupListener(this);
    // One listener instance serves both body and header; maybeShowPopup picks which menu to show
    // from the event source.
    classSummaryTable.addMouseListener(popupListener);
    classSummaryTable.getTableHeader().addMouseListener(popupListener);
  }
  
  private void initEditor() {
    Font tiUni = new Font("TI Uni", Font.PLAIN, 12);
    JTextField numericField = new JTextField();
    // Decimal editor used for item, margin and score cells; its text field takes a NumericField
    // document.
    numericField.setDocument(new NumericField(3,2));
    numericField.setFont(tiUni);
    this.decimalCellEditor =
      new EditableCellEditor(numericField, getTable(), view , aam);
    JTextField textField = new JTextField();
    textField.setFont(tiUni);
    JTextField studentIdField = new JTextField();
    // Student ID editor; its text field takes a NavTextField document built with 32.
    studentIdField.setDocument(new NavTextField(32));
    studentIdField.setFont(tiUni);
    this.studentIdCellEditor =
      new StudentIdCellEditor(studentIdField, getTable(), view, aam);
  }
  
  public void setViewPort() {
    // Scroll positions are captured first because setScroller may reset the scrollers; they are
    // restored in the deferred step. Columns are computed from the width before rows from the
    // height, as setScroller can show or hide the horizontal scroller and so change the height.
    final JViewport viewPort = (JViewport)classSummaryTable.getParent();
    final int valueUD = getViewPortTableScrollPane().scrollerUD.getValue();
    final int valueLR = getViewPortTableScrollPane().scrollerLR.getValue();
    int width = (int)viewPort.getExtentSize().getWidth();
    classSummaryTable.setViewPortColumn(width);
    getViewPortTableScrollPane().setScroller();
    int height = (int)viewPort.getExtentSize().getHeight();
    classSummaryTable.setViewPortRow(height);
    // Deferred so layout reflects the new scroller state. If the horizontal scroller's visibility
    // changed since the last pass, the row count is recomputed from the new extent height; then
    // the scrollers are reset and both saved positions reapplied.
    SwingUtilities.invokeLater(
    new Runnable() {
        public void run() {
          if(getViewPortTableScrollPane().scrollerLR.isVisible() != visibleFlag) {
            int h = (int)viewPort.getExtentSize().getHeight();
            classSummaryTable.setViewPortRow(h);
            visibleFlag = getViewPortTableScrollPane().scrollerLR.isVisible();
          }
          getViewPortTableScrollPane().setScroller();
          getViewPortTableScrollPane().scrollerLR.setValue(valueLR);
          getViewPortTableScrollPane().scrollerUD.setValue(valueUD);
          }
        }
          );
      }

      public void setExcluded() {
        // Index 0 holds FALSE so student flags start at index 1; without an analysis model the
        // list holds only that entry.
        excluded = new ArrayList();
        excluded.add(Boolean.FALSE);
            if(aam != null) {
                for (Iterator it = aam.getStudentResultsModels().iterator(); it.hasNext();) {
                    StudentResultsModel studentResultsModel = (StudentResultsModel) it.next();
                    excluded.add(studentResultsModel.getExcluded());
                }
            }
      }

    public void updateCutCopyActionStatus() {
        int rowSelected = classSummaryTable.getSelectedRow();
        ClassSummaryTableModel model = (ClassSummaryTableModel)classSummaryTable.getModel();
        boolean isSummaryRow = model.isSummaryRow(rowSelected);
        MainFrame mf = (MainFrame)view;
        // With no students the cut and copy actions are left as they were; otherwise they are
        // enabled only for a selected, non-summary row (index at least 0).
        if(aam.getStudentResultsModels().size() > 0) {
        if(!isSummaryRow && rowSelected >= 0) {
          mainFrame.cutAction.setEnabled(true);
          mainFrame.copyAction.setEnabled(true);
        } else {
          mainFrame.cutAction.setEnabled(false);
          mainFrame.copyAction.setEnabled(false);
      }
    }
  }
  
  /**
   * Applies index-based width limits in one pass: 0 is the icon column, 1 the student ID, 2 to 4
   * the information columns, 5 and numCols-4 margins, leftMargin up to numCols-rightMargin the
   * items, and the last three scores, with the last one also the exclude column. For numCols 20
   * that gives items 6 to 15, margin 16 and scores 17 to 19. Column 19's score limits are then
   * overridden by the exclude limits because that block comes later. Editors and margin header
   * renderers are installed afterwards.
   */
  public synchronized void setTableColumnWidth(){
      int iconMin = 18;
      int iconMax = 25;
      
      int studentIdMin = 125;
      
      int infoMin = 55;
      int infoMax = 125;
      
      int marginMax = 2;
      
      int scoreMin = 45;
      int scoreMax = 75;
      int scorePreffered = 55;
      
      int itemMin = 35;
      int itemMax = 105;
      
      int excludeMin = 45;
      int excludeMax = 55;
      
    ViewPortTable table = getTable();
    TableColumnModel colModel = table.getColumnModel();
    int numCols = colModel.getColumnCount();
    
    JPopupMenu popup = null;
    JCheckBoxMenuItem menuItem = null;
    // The class summary menu's first sub-element is its popup. Its check items are used by index:
    // item 0 governs the icon and student ID columns, items 1 to 3 govern columns 2 to 4, and item
    // 4 governs the item columns.
    MenuElement[] menus = mainFrame.getClassSummaryMenu().getSubElements();
    // Get pull down menu.
    popup = (JPopupMenu)menus[0];
    menus = popup.getSubElements();
    for(int i=0; i<numCols; i++){
      if(i == 0) {
        //Icon column.
        colModel.getColumn(i).setMinWidth(iconMin);
        // The icon column stays visible whichever way item 0 is set; only the unselected case also
        // forces its width to iconMax.
        menuItem = (JCheckBoxMenuItem)menus[0];
        if(menuItem.isSelected()) {
          colModel.getColumn(i).setMaxWidth(iconMax);
        } else {
          colModel.getColumn(i).setMaxWidth(iconMax);
          colModel.getColumn(i).setMinWidth(iconMin);
          colModel.getColumn(i).setWidth(iconMax);
          colModel.getColumn(i).setPreferredWidth(iconMax);
        }
      }
      if(i == 1) {
        //Student ID column.
        menuItem = (JCheckBoxMenuItem)menus[0];
        if(menuItem.isSelected()) {
            colModel.getColumn(i).setMinWidth(studentIdMin);
            colModel.getColumn(i).setMaxWidth(Integer.MAX_VALUE);
            colModel.getColumn(i).setPreferredWidth(studentIdMin);
            colModel.getColumn(i).setWidth(studentIdMin);
        } else {
          // With item 0 unticked the student ID column is hidden rather than narrowed.
          table.hideColumn(i);
        }
      }
      if(i == 2 || i == 3 || i == 4){
        //Student information column.
	menuItem = (JCheckBoxMenuItem)menus[i-1];
        if(menuItem.isSelected()) {
          colModel.getColumn(i).setMinWidth(infoMin);
          colModel.getColumn(i).setMaxWidth(infoMax);
        } else {
          table.hideColumn(i);
        }
      }
      if(i == 5 || i == numCols - 4) {
        //Margin column.
        colModel.getColumn(i).setMinWidth(marginMax);
        colModel.getColumn(i).setMaxWidth(marginMax);
        colModel.getColumn(i).setResizable(false);
      }
      if(i < table.getLeftMargin() ||
        i >= numCols - table.getRightMargin()) {
      } else {
        //Item column.
        menuItem = (JCheckBoxMenuItem)menus[4];
        // Only the first getViewPortColumn item columns are shown and the rest are hidden. With
        // leftMargin 6 and viewPortColumn 6, columns 6 to 11 show and 12 onward hide; unticking
        // item 4 hides all item columns.
        if(menuItem.isSelected() && i-table.getLeftMargin() < table.getViewPortColumn()) {
          colModel.getColumn(i).setMinWidth(itemMin);
          if(i == table.getLeftMargin() + table.getViewPortColumn()) {
            colModel.getColumn(i).setMaxWidth(Integer.MAX_VALUE);
          } else{
            colModel.getColumn(i).setMaxWidth(itemMax);
          }
        } else {
          table.hideColumn(i);
        }
      }
      
      if( i>=numCols - 3) {
        //Score columns.
        colModel.getColumn(i).setMinWidth(scoreMin);
        colModel.getColumn(i).setMaxWidth(scoreMax);
        colModel.getColumn(i).setPreferredWidth(scorePreffered);
      }
      
      if(i == numCols - 1){
        //Exclude column.
        colModel.getColumn(i).setMinWidth(excludeMin);
        colModel.getColumn(i).setMaxWidth(excludeMax);
        colModel.getColumn(i).setPreferredWidth(excludeMax);
      }
    }
    // Column 1 gets the student ID editor, and every column except 1 and the last gets the decimal
    // editor; the last keeps whatever editor it already had.
    for(int i=0;i<table.getColumnCount();i++) {
      if(i == 1) {
        colModel.getColumn(i).setCellEditor(studentIdCellEditor);
      }
      if(i != table.getColumnCount() - 1 &&
       i != 1 ) {
            colModel.getColumn(i).setCellEditor(decimalCellEditor);
      }
    }
    // Set margin column header renderer.
    for(int i=0; i<classSummaryTable.getColumnCount(); i++) {
      // The header renderer is chosen by column class rather than by index, so any MarginColumn
      // column gets the frame's margin renderer.
      if(classSummaryTable.getModel().getColumnClass(i) == MarginColumn.class){
        TableColumn tc =
          classSummaryTable.getTableHeader().getColumnModel().getColumn(i);
        tc.setHeaderRenderer(MainFrame.marginCellRenderer);
      }
    }
  }
  /**
   * Sets all table attributes except item columns width.
   */
  public void setTableColumnWidth(List list){
         JPopupMenu popup = null;
    JCheckBoxMenuItem menuItem = null;
    MenuElement[] menus = mainFrame.getClassSummaryMenu().getSubElements();
    // Get pull down menu.
    popup = (JPopupMenu)menus[0];
    menus = popup.getSubElements();
    
    ViewPortTable table = getTable();
    TableColumnModel colModel = table.getColumnModel();
    int numCols = colModel.getColumnCount();
    // Only a list of exactly 10 widths is applied, in getColumnWidths order. Entries 0 to 5 map to
    // columns 0 to 5 and entries 6 to 9 to columns numCols-4 to numCols-1, so for numCols 20 entry
    // 7 goes to column 17. A list of any other size is ignored, and only the defaults are
    // reapplied.
    if(list.size() == 10) {
      int i = 0;
      int j = 0;
      for(Iterator it=list.iterator();it.hasNext();j++) {
        int width = ((Integer)it.next()).intValue();
        if(j < 6) {
          i = j;
        } else {
          i = numCols - (10-j);
        }
        // A zero width marks a hidden column. A nonzero width on an information column also ticks
        // its menu item, so the following setTableColumnWidth keeps that column visible.
        if(width != 0)  {
          colModel.getColumn(i).setWidth(width);
          colModel.getColumn(i).setPreferredWidth(width);
          if(i == 2 || i == 3 || i == 4){
            //Student information column.
            menuItem = (JCheckBoxMenuItem)menus[i-1];
       
            menuItem.setSelected(true);
          }
        } else {
          table.hideColumn(i);
        }
      }
    }
    // Reapplies limits and menu-driven hiding after the saved widths, so a saved width outside a
    // column's minimum or maximum ends up clamped to it.
    setTableColumnWidth();
  }
  
  public List getColumnWidths() {
        List list =  new ArrayList(10);
    
    ViewPortTable table = getTable();
    TableColumnModel colModel = table.getColumnModel();
    int numCols = colModel.getColumnCount();
    // Collects widths of columns 0 to 5, then jumps i to numCols-4 at index 6 to read the last
    // four; for numCols 20 this reads columns 0 to 5 and 16 to 19, ten values. Item column widths
    // are not saved.
    for(int i=0; i < numCols; i++){
      if(i == 6) {
        i = numCols - 4;
      }
      list.add(new Integer(colModel.getColumn(i).getWidth()));
    }
    return list;
  }
  
  private JPopupMenu createPopupMenu() {
    // A new menu is built for each popup trigger on the table body, holding the main frame's
    // actions.
    JPopupMenu popup = new JPopupMenu();
    popup.add(new NavMenuItem(mainFrame.addStudentAction));
    popup.add(new NavMenuItem(mainFrame.removeStudentAction));
    
    popup.add(new NavMenuItem(mainFrame.excludeAction));
    popup.add(new NavMenuItem(mainFrame.includeAction));
    
    popup.addSeparator();
    popup.add(new NavMenuItem(mainFrame.getFromClassAction));
    popup.addSeparator();
    
    popup.add(new NavMenuItem(mainFrame.setAssessmentAction));
    popup.add(new NavMenuItem(mainFrame.cutAction));
    popup.add(new NavMenuItem(mainFrame.copyAction));
    popup.add(new NavMenuItem(mainFrame.pasteAction));
    
    popup.addPopupMenuListener(new PopupMenuListener() {
        public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
          // The first row and the last two rows do not enable these actions.
          int classSelected = getTable().getSelectedRow();
          int classRowCount = getTable().getRowCount();
          // For example, with 10 rows, rows 1 to 7 enable remove, exclude and include. Row 0, rows
          // 8 and 9, and no selection (-1) disable them.
          if(classSelected > 0 &&
            classSelected < classRowCount - 2) {
            mainFrame.removeStudentAction.setEnabled(true);
            mainFrame.excludeAction.setEnabled(true);
            mainFrame.includeAction.setEnabled(true);
          } else {
            mainFrame.removeStudentAction.setEnabled(false);
            mainFrame.excludeAction.setEnabled(false);
            mainFrame.includeAction.setEnabled(false);
          }
        }
        public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
        }
        public void popupMenuCanceled(PopupMenuEvent e) {
        }
    });
    return popup;
  }
  public ViewPortTable getTable() {
    return classSummaryTable;
  }

  public ViewPortTableScrollPane getViewPortTableScrollPane() {
    return classSummaryTableScrollPane;
  }

  public void valueChanged(ListSelectionEvent e){
    /*
     * Scrolls the table's viewport when the selected row moves outside it.
     */
    int rowSelected = classSummaryTable.getSelectedRow();
    ClassSummaryTableModel model =
      (ClassSummaryTableModel)classSummaryTable.getModel();
    boolean isSummaryRow = model.isSummaryRow(rowSelected);
    // top is the first scrolling row shown and bottom the first row past the window. With
    // topMargin 1, up 3 and viewPortRow 15, top is 4 and bottom 19, so selecting row 19 scrolls
    // down one step. Summary rows never scroll, and scrolling up happens only for a single-row
    // selection.
    int top = classSummaryTable.getTopMargin() + classSummaryTable.up;
    int bottom = classSummaryTable.getTopMargin() + classSummaryTable.up +
    classSummaryTable.getViewPortRow();
    
    if(rowSelected < top && !isSummaryRow) {
      if(classSummaryTable.getSelectedRowCount() == 1) {
        classSummaryTableScrollPane.scrollUpValue();
      }
    }
    if(rowSelected >= bottom && !isSummaryRow) {
      classSummaryTableScrollPane.scrollDownValue();
    }
    // Cut and copy state is refreshed on every selection change, whether or not the view scrolled.
    updateCutCopyActionStatus();
  }
  
  public void columnAdded(TableColumnModelEvent e){
  }
  public void columnRemoved(TableColumnModelEvent e){
  }
  public void columnMoved(TableColumnModelEvent e){
  }
  public void columnMarginChanged(ChangeEvent e){
  }
  public void columnSelectionChanged(ListSelectionEvent e){
      /*
       * Skips margin and hidden columns and scrolls the table's viewport
       * when the selected column moves outside it.
       */
    int columnSelected = classSummaryTable.getSelectedColumn();
      TableColumn tc = null;
      Class c = null;
      boolean hiddenColumn = false;
      // A column class is read only for a real selection; -1 leaves c null, so no skipping
      // happens.
      if(columnSelected >= 0) {
        c = classSummaryTable.getColumnClass(columnSelected);
      }
      // Only columns in the fixed left block are checked for zero width, which is how a hidden
      // column there is recognised.
      if(columnSelected < classSummaryTable.getLeftMargin()) {
        if(c != null) {
          tc = classSummaryTable.getColumnModel().getColumn(columnSelected);
            if(tc.getWidth() == 0) {
                hiddenColumn = true;
            }
        }
      }
    
    //A margin or hidden column is selected: move the selection past it.
    if( c == MarginColumn.class || hiddenColumn) {
      // Direction comes from comparing with the previous selection, and moving left from column 0
      // keeps the selection. When the index is unchanged, the last arrow key recorded in flag
      // decides.
      if(prevColumnSelected < columnSelected) {
        //Moving right.
        classSummaryTable.setColumnSelectionInterval(columnSelected+1,columnSelected+1);
      } else if (prevColumnSelected > columnSelected) {
        //Moving left.
        if(columnSelected > 0) {
          classSummaryTable.setColumnSelectionInterval(columnSelected-1,columnSelected-1);
        }
      } else if (prevColumnSelected == columnSelected) {
        //Same column: follow the last arrow key.
        if(flag) {
          classSummaryTable.setColumnSelectionInterval(columnSelected+1,columnSelected+1);
        } else {
          classSummaryTable.setColumnSelectionInterval(columnSelected-1,columnSelected-1);
        }
      }
    }
    // Same window test as for rows. With leftMargin 6, left 2 and viewPortColumn 6 the window is
    // columns 8 to 13, so selecting column 14 scrolls right; columns in the fixed blocks never
    // scroll.
    int left = classSummaryTable.getLeftMargin() + classSummaryTable.left;
    int right = classSummaryTable.getLeftMargin() + classSummaryTable.left +
    classSummaryTable.getViewPortColumn();
    if(columnSelected < left  &&
      columnSelected >= classSummaryTable.getLeftMargin() ) {
      classSummaryTableScrollPane.scrollLeftValue();
    }
    if(columnSelected >= right &&
      columnSelected < classSummaryTable.getColumnCount()
      - classSummaryTable.getRightMargin() ) {
      classSummaryTableScrollPane.scrollRightValue();
    }
    // Stored last, so the next event compares against this selection.
    prevColumnSelected = columnSelected;
  }


  public void keyTyped(KeyEvent e){
  }

  public void keyPressed(KeyEvent e){
    // Remember the direction of the last horizontal arrow key.
    int keycode = e.getKeyCode();
    // Keys other than the two arrows leave flag unchanged.
    if(keycode == KeyEvent.VK_RIGHT) {
      flag = true;
    } else if(keycode == KeyEvent.VK_LEFT) {
      flag = false;
    }
  }
    
  /**
   * Unimplemented key listener's method.
   *
   * @param evt a <code>KeyEvent</code> value
   */
  public void keyReleased(KeyEvent evt)
  {
  }

  /**
   * Static nested class, so it reaches the panel, including its private mainFrame and
   * createPopupMenu, only through the stored reference.
   */
  static class PopupListener extends MouseAdapter {
    
      private final ClassSummaryPanel classSummaryPanel;
      
      JPopupMenu popup;
      
      PopupListener(ClassSummaryPanel classSummaryPanel) {
	  this.classSummaryPanel = classSummaryPanel;
      }
    
      public void mousePressed(MouseEvent e) {
	  // Only a double click whose modifiers are exactly the left button counts as browse; any
	  // other press goes to the popup check. A right-button press also cancels any cell edit in
	  // progress, discarding its uncommitted value.
	  if(e.getModifiers() == MouseEvent.BUTTON1_MASK && 
	     e.getClickCount() == 2) {
	      browse(e);
	  } else {
	      maybeShowPopup(e);
	  }
	  if(e.getButton() == MouseEvent.BUTTON3) {
	      CellEditor ce = classSummaryPanel.getTable().getCellEditor();
	      if(ce != null) {
		  ce.cancelCellEditing();
	      }
	  }
      }
    
      /**
       * Popup triggers are reported on press on some platforms and on release on others, so both
       * events are checked.
       */
      public void mouseReleased(MouseEvent e) {
	  maybeShowPopup(e);
      }
        
      private void maybeShowPopup(MouseEvent e) {
	  if (e.isPopupTrigger()) {
	      // Header clicks reuse the frame's class summary menu popup, with its invoker set back to
	      // that menu after showing; body clicks get the context menu.
	      if(e.getSource() instanceof JTableHeader) {
		  popup = classSummaryPanel.mainFrame.getClassSummaryMenu().getPopupMenu();
		  popup.show(e.getComponent(), e.getX(), e.getY());
		  popup.setInvoker(classSummaryPanel.mainFrame.getClassSummaryMenu());
	      } else {
		  popup = classSummaryPanel.createPopupMenu();
		  popup.show(e.getComponent(), e.getX(), e.getY());
	      }
	  }
      }
        
      private void browse(MouseEvent e) {
    
	  StudentResultsModel srm = null;
	  ResultsColumnDataTableModel model =
	      (ResultsColumnDataTableModel)classSummaryPanel.classSummaryTable.getModel();
	  int row = classSummaryPanel.classSummaryTable.rowAtPoint(e.getPoint());
	  int col = classSummaryPanel.classSummaryTable.columnAtPoint(e.getPoint());
	  // Only column 0 of a non-summary row navigates: the tab at index 1 is selected and that
	  // row's student model becomes the student panel's selected item.
	  if(col == 0 && !model.isSummaryRow(row)) {
	      srm = model.getResultsModel(row);
	      classSummaryPanel.mainFrame.getTabbedPane().setSelectedIndex(1);
	      StudentPanel studentPanel = classSummaryPanel.mainFrame.getStudentPanel();
	      studentPanel.getStudents().setSelectedItem(srm);
	  }
      }
  }

  
  /**
   *
   * Scrolls the table's viewport with the mouse wheel.
   */
  class DefaultMouseWheelListener implements MouseWheelListener {
      public void mouseWheelMoved(MouseWheelEvent e) {
	  // One scroll step per wheel event, whatever its rotation amount; a negative rotation means
	  // the wheel moved up.
	  if(e.getWheelRotation() < 0) {
	      //Scroll mouse wheel up.
	      classSummaryTableScrollPane.scrollUpValue();
	  } else {
	      //scroll mouse wheel down.
	      classSummaryTableScrollPane.scrollDownValue();
	  }
      }
  }
  
  public Container getNavAppContainer() {
      // The NavAppView methods all delegate to the wrapped view.
      return view.getNavAppContainer();
  }
  public NavAppModel getNavAppModel() {
      return view.getNavAppModel();
  }
   
  public NavAppFrame getNavAppFrame() {
      return view.getNavAppFrame();
  }
}
