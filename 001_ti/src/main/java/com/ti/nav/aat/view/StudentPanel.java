/*
 * Shows one student's item responses at a time in an assessment analysis view. A combo box lists
 * the student results held by the AssessmentAnalysisModel. update() loads the selected student
 * into the table model, then refreshes the position label, the Previous/Next buttons and the
 * Exclude check box. The selected table row's item is rendered as HTML in the lower half of a
 * vertical split pane. A model listener re-syncs the list after students are added or removed or
 * data changes, and table row selection scrolls the table and toggles the parent frame's cut and
 * copy actions. The excluded list, the two shared cell editors and the cached class are static, so
 * all instances share them.
 */
package com.ti.nav.aat.view;

import com.ti.nav.aat.model.AnalysisModelAdapter;
import com.ti.nav.aat.model.AnalysisModelEvent;
import com.ti.nav.aat.model.AssessmentAnalysisModel;
import com.ti.nav.aat.model.ItemModel;
import com.ti.nav.aat.model.ResultsColumnDataTableModel;
import com.ti.nav.aat.model.StudentItemResponseModel;
import com.ti.nav.aat.model.StudentResultsModel;
import com.ti.nav.aat.model.StudentTableModel;
import com.ti.nav.aat.model.column.results.StudentIdColumn;
import com.ti.nav.model.NavAppModel;
import com.ti.nav.model.NavAppResources;
import com.ti.nav.protocol.imagepipe.Handler;
import com.ti.nav.sdk.view.NavAppFrame;
import com.ti.nav.view.NavAppView;
import com.ti.nav.view.NavButton;
import com.ti.nav.view.NavCheckBox;
import com.ti.nav.view.NavMenu;
import com.ti.nav.view.NavPanel;
import com.ti.nav.view.NumericField;
import com.ti.xml.Entities;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.dnd.DropTarget;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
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
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

/**
 * Acts as its own action listener for the student combo box, the Previous/Next buttons and the
 * Exclude check box, and as the row-selection listener of the table. As a NavAppView it forwards
 * its container, model and frame getters to the parent view.
 */
public class StudentPanel extends NavPanel
implements ActionListener, ListSelectionListener, NavAppView {
    /**
     * The NavAppView identifier.
     */
    private static final String NAV_ID = "Student";

    /**
     * The top panel. Contains the pull-down panel and the check box panel.
     */
    private JPanel selectPanel;

    /**
     * The pull-down panel. Contains the student label, the student
     * pull-down list and the position label.
     */
    private JPanel pullDownPanel;

    /**
     * The checkbox panel. Contains a JCheckBox.
     *
     */
    private JPanel checkBoxPanel;

    /**
     * The button panel. Contains a Previous button and a next button.
     */
    private JPanel buttonPanel;

    /**
     * The options panel which is the combination of the
     * select and button panels.
     */
    private JPanel optionPanel;

    /**
     * The pull-down list to select students.
     */
    JComboBox students;

    /* The check box to exclude or include students */
    private NavCheckBox excludeStudent;

    /**
     * A label instructing the user to pick a student.
     */
    private JLabel student;

    /**
     * A JEditorPane that holds the item label and text of the currently
     * selected student (table row).
     */
    private JEditorPane itemView;

    /**
     * Table used to display student answer data.
     */
    ViewPortTable studentTable;

    /**
     * The AssessmentAnalysisModel used to populate the display.
     */
    AssessmentAnalysisModel aam;

    /* The label with the format "1 of n" to indicate the current
     * student number in the list
     */
    private JLabel selected;

    /**
     * Vertical split with the student table on top and the scrollable HTML item pane below, built
     * in initGUI and exposed through getSplitPane.
     */
    private JSplitPane splitPane;

    /**
     * The scrollable veiwport of a table.
     */
    private ViewPortTableScrollPane studentTableScrollPane;

    /**
     * The parent view.
     */
    private NavAppView view;

    /**
     * The StudentPanel's parent MainFrame;
     */
    private MainFrame mainFrame;

    /**
     * List holding the scored state of each item.
     */
    public static List excluded;

    /**
     * The previous student button.
     *
     */
    private NavButton prevButton;

    /**
     * The next student button.
     *
     */
    private NavButton nextButton;

    /**
     * The cell editor of the correct response column.
     */
    private CorrectResponseCellEditor cellEditor;

    /**
     * The numeric cell editor.
     */
    private static EditableCellEditor decimalCellEditor;

    /**
     * The string cell editor.
     */
    private static EditableCellEditor nameCellEditor;

    /**
     * Cached StudentPanel class used to look up image resources.
     */
    static Class studentPanelClass;

    /**
     * Constructor.
     *
     * <p>Constructs a StudentPanel with the specified view (main) and
     *  AssessmentAnalysisModel data.</p>
     *
     * @param view the StudentPanel's parent MainFrame;
     * @param aam the AssessmentAnalysisModel that contains the data that will
     *  be viewed by the StudentPanel.
     *
     */
    public StudentPanel(NavAppView view, AssessmentAnalysisModel aam) {

        super(StudentPanel.NAV_ID);

        // The model must be stored first, because the resources, the excluded list and the table
        // and combo models built in initGUI all read it.
        this.aam = aam;
        this.view = view;
        // The view passed in must be a MainFrame or this cast fails. Its drop listener, focus
        // mouse adapter, student view menu and cut/copy actions are used throughout.
        this.mainFrame = (MainFrame) view;

        // Resources must be in place before initGUI, which reads the "BorderName" and
        // "DividerSize" strings from them.
        this.setNavAppResources(this.aam.getNavAppResources());

        // setExcluded replaces the static list, so each new panel overwrites whatever an earlier
        // panel stored there.
        this.setExcluded();

        // initGUI must run before initEditor and setItemView, which use the table and the item
        // pane it creates.
        this.initGUI();
        this.initEditor();
        this.setItemView(null);

        // Files dropped onto the table are handled by the frame's file drop listener.
        this.getTable().setDropTarget(
            new DropTarget(this.getTable(), mainFrame.getFileDropListener()));

        // Additions and removals are deferred to the Swing event thread with invokeLater, so the
        // combo box and table are touched there. analysisDataChanged instead runs directly on
        // whichever thread fires it.
        this.aam.addAnalysisModelListener(new AnalysisModelAdapter() {
            public void studentResultsModelAdded(final AnalysisModelEvent evt) {
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        StudentPanel.this.updateStudentList();
                        // The newly added student becomes the selection. If the event carries no
                        // student, setSelectedStudent falls back to the first entry.
                        StudentPanel.this.setSelectedStudent(evt.getStudentResultsModel());
                        // Recomputes the table's visible rows and scroller after the list has
                        // changed, keeping the current scroll value.
                        StudentPanel.this.setViewPort();
                    }
                });
            }
            public void studentResultsModelRemoved(AnalysisModelEvent evt) {
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        StudentPanel.this.updateStudentList();
                        StudentPanel.this.setViewPort();
                    }
                });
            }
            public void analysisDataChanged(AnalysisModelEvent evt) {
                StudentPanel.this.updateStudentList();
                StudentPanel.this.setViewPort();
            }
        });
        // The first update fills the label, buttons, check box, table and item view for whatever
        // the combo box selects at start.
        this.update();
    }

    /**
     * With a student given, selects it in the combo box. With null, selects the first entry if
     * there is one, and leaves an empty list untouched. A change of selection reaches
     * actionPerformed as "StudentSelected", which calls update.
     */
    public void setSelectedStudent(StudentResultsModel srm) {
        if (srm == null && students.getModel().getSize() > 0) {
            srm = (StudentResultsModel) students.getModel().getElementAt(0);
            students.setSelectedItem(srm);
        } else if (srm != null) {
            students.setSelectedItem(srm);
        }
    }

    /**
     * Called whenever data is added or deleted from the AAM.
     */
    public void updateStudentList() {
        // The index is read before anything changes. A valid selection is set again, no selection
        // on a non-empty list moves to the first student, and an empty list clears the selection.
        // For example, three students with index -1 end up on index 0.
        int i = students.getSelectedIndex();
        ResultsColumnDataTableModel cbModel =
            (ResultsColumnDataTableModel) students.getModel();
        if (i >= 0) {
            students.setSelectedIndex(i);
        } else if (cbModel.getSize() > 0) {
            students.setSelectedIndex(0);
        } else {
            students.setSelectedIndex(-1);
        }
        // update then refreshes the label, buttons, check box, table and item pane for the
        // resulting selection.
        this.update();
    }

    public void update() {
        // A null or non-StudentResultsModel selection leaves results null, which disables Exclude
        // and shows it unchecked.
        Object curSel = students.getSelectedItem();
        StudentResultsModel results = null;
        boolean isExcluded = false;
        if (curSel instanceof StudentResultsModel) {
            results = (StudentResultsModel) curSel;
            isExcluded = results.getExcluded();
        }
        excludeStudent.setEnabled(results != null);
        excludeStudent.setSelected(isExcluded);

        // Label and button states are set on a later event-thread pass from the combo box's index
        // then. Example: index 2 of 5 students gives curSelStudent 3, so both buttons are on. At 5
        // of 5 Next turns off. With no selection curSelStudent is 0, so Previous is off, and Next
        // stays on unless the list is empty (0 equals 0).
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                String of = StudentPanel.this.getNavAppResources().getString("of");
                int curSelStudent = students.getSelectedIndex() + 1;
                int numStudents = students.getModel().getSize();
                selected.setText(curSelStudent + of + numStudents);
                prevButton.setEnabled(curSelStudent > 1);
                nextButton.setEnabled(curSelStudent != numStudents);
            }
        });
        StudentTableModel tableModel = (StudentTableModel) studentTable.getModel();
        // restoreRowSelection loads the selected student into the table model before the selected
        // row is read, so the row index refers to the new data.
        restoreRowSelection();
        int selectedRow = studentTable.getSelectedRow();

        // No selected row, or a summary row, gives the "No Item Data Available." placeholder in
        // the item pane.
        if (selectedRow >= 0 && !tableModel.isSummaryRow(selectedRow)) {
            this.setItemView(tableModel.getResponseModel(selectedRow));
        } else {
            this.setItemView(null);
        }
    }

    /**
     * Re-establish the row selection after the table model data
     * has changed.
     */
    private void restoreRowSelection() {
        // The current selection and row count are copied before setStudentResultsModel swaps the
        // table's data. The selection is then rebuilt from that copy. A row is re-added only if it
        // is still in range, is not a summary row, and the old table had more than one row.
        // Example: rows {3, 9} selected, old count 10, new count 8 gives row 3 reselected and row
        // 9 dropped.
        StudentResultsModel results = null;
        Object curSel = students.getSelectedItem();
        if (curSel instanceof StudentResultsModel) {
            results = (StudentResultsModel) curSel;
        }
        int prevRowCount = studentTable.getRowCount();
        StudentTableModel tableModel = (StudentTableModel) studentTable.getModel();
        int[] selectedRows = studentTable.getSelectedRows();
        tableModel.setStudentResultsModel(results);
        for (int i = 0; i < selectedRows.length; i++) {
            if (selectedRows[i] >= 0 && selectedRows[i] < studentTable.getRowCount()
                && prevRowCount > 1 && !tableModel.isSummaryRow(selectedRows[i])) {
                studentTable.addRowSelectionInterval(selectedRows[i], selectedRows[i]);
            }
        }
    }



    /**
     * Builds the top options panel (student label, combo box, position label, Exclude check box,
     * Previous/Next buttons) and the split pane below it. Inside, the table must exist before
     * column 2's editor and the selection listener are set. The combo box must exist before
     * pullDownPanel adds it.
     */
    public void initGUI() {
        selectPanel = new JPanel();
        pullDownPanel = new JPanel();
        checkBoxPanel = new JPanel();
        buttonPanel = new JPanel();
        optionPanel = new JPanel();
        Font tiUni = new Font("TI Uni", Font.PLAIN, 12);
        student = new JLabel("Student:");
        itemView = new JEditorPane("text/html", "<html><body><p>&nbsp;</p></body></html>");

        setLayout(new BorderLayout());

        // The table starts with a 10-row by 10-column viewport and only a one-row bottom margin.
        // setViewPort later replaces the row count using the real viewport height.
        int viewPortRow = 10;
        int viewPortColumn = 10;
        int leftMargin = 0;
        int rightMargin = 0;
        int topMargin = 0;
        int bottomMargin = 1;
        // The model starts with no student and is filled by restoreRowSelection on every update.
        // Its sort column is the first column.
        StudentTableModel studentTableModel = new StudentTableModel(null, aam); /* the model has the columns*/
        studentTableModel.setSortColumn(0);
        studentTable = new StudentTable(
                this,
                "Main",
                this.view,
                studentTableModel,
                viewPortRow,
                viewPortColumn,
                leftMargin,
                rightMargin,
                topMargin,
                bottomMargin,
                studentTableModel
        );
        studentTable.addMouseWheelListener(new DefaultMouseWheelListener());
        studentTable.setRowHeight(17);

        // The table uses the model's own selection model, so the table, the model and valueChanged
        // all see one selection.
        studentTable.setSelectionModel(studentTableModel.getListSelectionModel());
        studentTable.setTransferHandler(ResultsTableTransferHandler.getInstance());

        JTextField cellEditorField = new JTextField();
        cellEditor = new CorrectResponseCellEditor(
                cellEditorField, this.studentTable, this.view, this.aam
            );
        cellEditorField.setFont(tiUni);
        // Only column 2 gets the correct-response editor. setTableColumnWidth skips column 2 so
        // this editor is kept.
        studentTable.getColumnModel().getColumn(2).setCellEditor(cellEditor);
        studentTable.setFont(tiUni);
        JTableHeader tableHeader = studentTable.getTableHeader();
        tableHeader.setReorderingAllowed(false); // turn off dragging of columns
        studentTable.getSelectionModel().addListSelectionListener(this);
        // The combo box is backed by a results table model with a single student-id column sorted
        // on that column. Its entries are read back as StudentResultsModel objects by update and
        // the navigation code.
        ResultsColumnDataTableModel cbModel =
            new ResultsColumnDataTableModel(aam);
        cbModel.addColumn(new StudentIdColumn("Students", aam));
        cbModel.setSortColumn(0);
        students = new JComboBox(cbModel);
        students.setFont(tiUni);
        // Combo box changes arrive in actionPerformed under "StudentSelected", which runs update.
        students.setActionCommand("StudentSelected");
        students.addActionListener(this);
        students.setMinimumSize(new Dimension(100, 27));

        //Create the scroll pane and add the table to it
        studentTableScrollPane = new ViewPortTableScrollPane(studentTable);

        selected = new JLabel();

        pullDownPanel.setLayout(new BoxLayout(pullDownPanel, BoxLayout.X_AXIS));
        pullDownPanel.add(Box.createHorizontalStrut(5));
        pullDownPanel.add(student);
        pullDownPanel.add(Box.createHorizontalStrut(20));
        pullDownPanel.add(students);
        pullDownPanel.add(Box.createHorizontalStrut(20));
        pullDownPanel.add(selected);
        pullDownPanel.add(Box.createHorizontalStrut(10));

        /*populate checkbox panel*/
        checkBoxPanel.setLayout(new BoxLayout(checkBoxPanel, BoxLayout.X_AXIS));
        checkBoxPanel.add(Box.createHorizontalStrut(5));
        // The check box starts unchecked. update sets its state and enablement from the selected
        // student.
        excludeStudent = new NavCheckBox("Exclude", this, false);
        excludeStudent.setActionCommand("Exclude");
        excludeStudent.addActionListener(this);
        checkBoxPanel.add(excludeStudent);
        checkBoxPanel.add(Box.createHorizontalGlue());

        /*populate top pane*/
        selectPanel.setLayout(new BorderLayout());
        selectPanel.add(pullDownPanel, BorderLayout.NORTH);
        selectPanel.add(checkBoxPanel, BorderLayout.SOUTH);
        // An empty 5-pixel inset on the bottom and left wraps a titled border whose text is the
        // "BorderName" resource.
        selectPanel.setBorder(
            BorderFactory.createCompoundBorder(
                BorderFactory.createEmptyBorder(0,5,5,0),
                BorderFactory.createTitledBorder(this.getNavAppResources().getString("BorderName"))));
        /* focus mouse listeners */
        selectPanel.addMouseListener(this.mainFrame.getMouseAdapterForFocus());
        pullDownPanel.addMouseListener(this.mainFrame.getMouseAdapterForFocus());
        checkBoxPanel.addMouseListener(this.mainFrame.getMouseAdapterForFocus());
        optionPanel.addMouseListener(this.mainFrame.getMouseAdapterForFocus());
        buttonPanel.addMouseListener(this.mainFrame.getMouseAdapterForFocus());
        addMouseListener(this.mainFrame.getMouseAdapterForFocus()); // parent

        /* button panel */
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));

        prevButton = new NavButton("Previous", this);
        prevButton.setIcon(
            new ImageIcon(getClass().getResource("/images/classAnalysis/previous16.gif")));
        prevButton.setVerticalTextPosition(AbstractButton.CENTER);
        prevButton.setHorizontalTextPosition(AbstractButton.RIGHT);
        // Mnemonics P and N give keyboard access to Previous and Next. The labels sit right of the
        // back icon and left of the forward icon.
        prevButton.setMnemonic(KeyEvent.VK_P);
        prevButton.setActionCommand("Previous");
        prevButton.addActionListener(this);
        buttonPanel.add(prevButton);

        nextButton = new NavButton("Next", this);
        nextButton.setIcon(
            new ImageIcon(getClass().getResource("/images/classAnalysis/forward16.gif")));
        nextButton.setVerticalTextPosition(AbstractButton.CENTER);
        nextButton.setHorizontalTextPosition(AbstractButton.LEFT);
        nextButton.setMnemonic(KeyEvent.VK_N);
        nextButton.setActionCommand("Next");
        nextButton.addActionListener(this);
        buttonPanel.add(Box.createHorizontalStrut(5));
        buttonPanel.add(nextButton);
        buttonPanel.add(Box.createHorizontalStrut(120));
        buttonPanel.add(Box.createHorizontalGlue());
        /*put panes together*/
        optionPanel.setLayout(new BoxLayout(optionPanel, BoxLayout.X_AXIS));
        optionPanel.add(selectPanel);
        optionPanel.add(Box.createHorizontalStrut(20));
        optionPanel.add(buttonPanel);
        optionPanel.add(Box.createHorizontalGlue());

        // populate item view
        setItemView(null);
        itemView.setBackground(selectPanel.getBackground());
        itemView.setEditable(false);

        /* set popup menu */
        MouseListener popupListener = new PopupListener(this);
        // The popup menu is attached only to the table header, not to the table body.
        studentTable.getTableHeader().addMouseListener(popupListener);

        JScrollPane lowerScrollPane = new JScrollPane(itemView);
        splitPane = new JSplitPane(javax.swing.JSplitPane.VERTICAL_SPLIT,
                                   studentTableScrollPane,
                                   lowerScrollPane);
        // The table area keeps a minimum of 200 pixels by four rows, which is 4 × 17 = 68 pixels,
        // limiting how far the divider can squeeze it.
        studentTableScrollPane.setMinimumSize(
            new Dimension(200, 4 * studentTable.getRowHeight()));

        //populate main content pane
        add(optionPanel, BorderLayout.NORTH);
        add(splitPane, BorderLayout.CENTER);
        // The divider starts 20 pixels from the top. One-touch buttons let the user collapse
        // either side.
        splitPane.setDividerLocation(20);
        splitPane.setOneTouchExpandable(true);
        NavAppResources r = this.getNavAppResources();
        // "DividerSize" defaults to "10". A non-numeric resource value throws
        // NumberFormatException here.
        splitPane.setDividerSize(new Integer(r.getString("DividerSize", "10")).intValue());

        splitPane.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        // The cast assumes the look-and-feel's split pane UI extends BasicSplitPaneUI. The divider
        // component gets a listener for its component events.
        BasicSplitPaneUI ui = (BasicSplitPaneUI) splitPane.getUI();
        BasicSplitPaneDivider divider = ui.getDivider();
        divider.addComponentListener(new StudentPanelDividerListener(this));

        add(splitPane, BorderLayout.CENTER);

        // One arrow-key listener serves both the combo box and the panel itself.
        KeyListener keyListener = new StudentPanelArrowKeyListener(this);
        students.addKeyListener(keyListener);
        this.addKeyListener(keyListener);
        setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    }

    /**
     * Initializes the cell editors.
     */
    private void initEditor() {
        // Builds the two editors that setTableColumnWidth assigns later: a numeric field for
        // columns 5 and 6 and a plain text field for the others. Both are static and bound to this
        // panel's table, so a later panel rebinds them to its own table.
        Font tiUni = new Font("TI Uni", Font.PLAIN, 12);
        JTextField numericField = new JTextField();
        // NumericField replaces the field's document, so typed input is filtered by that document.
        numericField.setDocument(new NumericField(3,2));
        numericField.setFont(tiUni);
        decimalCellEditor =
            new EditableCellEditor(numericField,
                                  this.getTable(),
                                  this.view,
                                  this.aam
                                  );
        JTextField textField = new JTextField();
        textField.setFont(tiUni);
        nameCellEditor =
            new EditableCellEditor(textField,
                                  this.getTable(),
                                  this.view,
                                  this.aam
                                  );

        JTextField studentIdField = new JTextField();
        studentIdField.setFont(tiUni);
    }

    /**
     * Gets the StudentPanel's table.
     */
    public ViewPortTable getTable() {
        return this.studentTable;
    }

    /**
     * This method will set the view port based upon the size of the view.
     */
    final void setViewPort() {
        //set scroller Value
        int valueUD = this.getViewPortTableScrollPane().scrollerUD.getValue();
        // Keeps the vertical scroll position across a size change. It saves scrollerUD's value,
        // sets the viewport row from the visible extent's pixel height, rebuilds the scroller and
        // restores the saved value. The cast requires the table's direct parent to be a JViewport.
        JViewport viewPort = (JViewport) this.studentTable.getParent();
        int height = (int) viewPort.getExtentSize().getHeight();
        this.studentTable.setViewPortRow(height);
        this.getViewPortTableScrollPane().setScroller();
        this.getViewPortTableScrollPane().scrollerUD.setValue(valueUD);
    }

    /**
     * Turns off the frame's cut and copy actions. valueChanged turns them back on only while a
     * table cell is being edited.
     */
    public void updateCutCopyActionStatus() {
        ((MainFrame) this.view).cutAction.setEnabled(false);
        ((MainFrame) this.view).copyAction.setEnabled(false);
    }

    /**
     * Rebuilds the static list with one getScored value per item model, in the order aam returns
     * them. The list is empty when aam is null.
     */
    public void setExcluded() {
        excluded = new ArrayList();
        if (this.aam != null) {
            for (Iterator itr = this.aam.getItemModels().iterator();
                 itr.hasNext();
                 ) {
                excluded.add(((ItemModel)itr.next()).getScored());
            }
        }
    }

    /**
     * Takes the item from the response itself so the item and the response shown always belong
     * together. A null response shows the placeholder.
     */
    private void setItemView(StudentItemResponseModel responseModel) {
        ItemModel itemModel = null;
        if (responseModel != null) {
            itemModel = responseModel.getItemModel();
        }
        StudentPanel.setItemView(itemModel, responseModel, this.itemView);
    }

    /**
     * Produces the pane's HTML. An outer table holds a left cell with the icon, question header,
     * item text, answers and correct response, and an optional right cell with the item image. A
     * null item gives italic placeholder text and empty answers.
     */
    public static void setItemView(ItemModel itemModel, StudentItemResponseModel responseModel, JEditorPane itemView) {
        String itemText = null;
        String answers = null;
        URL iconUrl = null;
        URL imageUrl = null;
        int imageWidth = 0;
        String questionNum = null;
        String studentId = null;
        String studentResponse = null;
        String correctResponse = null;
        if (itemModel != null) {
            // Item text and correct response are entity-encoded before insertion. Answers are
            // inserted as getAllAnswers returns them.
            itemText = Entities.simpleEncode(itemModel.getItemText());
            answers = itemModel.getAllAnswers();

            try {
                throw new Exception();
            } catch (Exception e) {
                // A non-null item image is registered with the imagepipe Handler. The returned URL
                // becomes the img source, and the image's pixel width becomes the width of the
                // right cell.
                Image image = itemModel.getImage();
                if (image != null) {
                    imageUrl = Handler.addImage(image);
                    imageWidth = image.getWidth(null);
                }
            }
            correctResponse = Entities.simpleEncode(itemModel.getCorrectResponse());
            questionNum = itemModel.getQuestionNum();

        } else {
            itemText = "<i>No Item Data Available.</i>";
            answers = "";
        }
        if (responseModel != null) {
            StudentResultsModel resultsModel = responseModel.getStudentResultsModel();
            // The icon, student id and response are filled only when the response has a maximum
            // score, and the item score is then read as well. Example: max 2, score 2 shows the
            // green check. Max 2, score 1 and not correct shows the red X. Max 0 shows the black
            // box whatever the score.
            if (responseModel.getMaximumItemScore() != null) {
                double maxScore = responseModel.getMaximumItemScore().doubleValue();
                double score = responseModel.getItemScore().doubleValue();

                // Because this method is static, the class is found once through classForName and
                // cached in studentPanelClass for every later icon lookup.
                if (maxScore <= 0.0) {
                    // The item has no points to score.
                    iconUrl =
                        (studentPanelClass == null ?
                         (studentPanelClass = classForName("com.ti.nav.aat.view.StudentPanel")) :
                          studentPanelClass)
                        .getResource("/images/classAnalysis/blackbox32.gif");
                } else {
                    if ((responseModel.isCorrect()) || (score >= maxScore)) {
                        iconUrl =
                            (studentPanelClass == null ?
                             (studentPanelClass = classForName("com.ti.nav.aat.view.StudentPanel")) :
                              studentPanelClass)
                            .getResource("/images/classAnalysis/greencheck32.gif");

                    } else {
                        iconUrl =
                            (studentPanelClass == null ?
                             (studentPanelClass = classForName("com.ti.nav.aat.view.StudentPanel")) :
                              studentPanelClass)
                            .getResource("/images/classAnalysis/redX32.gif");
                    }
                }
                studentId = resultsModel.getStudentId();
                studentResponse = responseModel.getStudentResponse();
            }
        }

        StringBuffer label = new StringBuffer();
        label.append("<html><body style=\"font-family:TI Uni\">");

        label.append("<table width=\"100%\"><tr><td valign=\"top\"><table><tr>");

        // The icon cell and the question header are left out for explanation items.
        if (iconUrl != null && itemModel.isExplanation() == false) {
              label.append("<td valign=\"top\"><img src=\"");
              label.append(iconUrl);
              label.append("\"></td>");
        }

          label.append("<td valign=\"top\">");
          if (questionNum != null && itemModel.isExplanation() == false) {
                label.append("<div style=\"font-weight:bold;font-family:TI Uni\">");
                label.append(questionNum);
                label.append(". ");

                // The student line appears only when studentId was set, which happens only when a
                // maximum score exists. A null response leaves the header as just the question
                // number.
                if (studentId != null) {
                    label.append(Entities.simpleEncode(studentId));
                    label.append(" answered: ");
                    if (studentResponse != null) {
                        label.append(preserveNewLine(Entities.simpleEncode(studentResponse)));
                    }
                }
                label.append("</div>");
            }
            label.append("<p style=\"font-family:TI Uni\">");
            label.append(preserveNewLine(itemText));
            label.append("</p>");
            label.append("<div style=\"margin-left:20px;margin-top:5px;font-family:TI Uni\">");
            label.append(preserveNewLine(answers));
            label.append("</div>");

            // The green correct-response line appears only when the encoded text is non-blank
            // after trimming.
            if (correctResponse != null && correctResponse.trim().length() > 0) {
                label.append("<div style=\"font-weight:bold;font-family:TI Uni;color:green\">Correct Response: ");
                label.append(preserveNewLine(correctResponse));
                label.append("</div>");
            }

            label.append("</td>");

        label.append("</tr></table></td>");
        // The image cell is added only for items that have an image, right-aligned at the image's
        // width.
        if (imageUrl != null) {
            label.append("<td align=\"right\" valign=\"top\" width=\"");
            label.append(imageWidth);
            label.append("\">");
            label.append("<img border=\"1\" src=\"");
            label.append(imageUrl);
            label.append("\">");
            label.append("</td>");
        }
        label.append("</tr></table></body></html>");

        // Moving the caret to 0 makes the pane show the top of the new text.
        itemView.setText(label.toString());
        itemView.setCaretPosition(0);
    }

    /**
     * The first pass turns each \n, \r, U+0085 and U+2028 into <br>, so a \r\n pair becomes two
     * <br> tags. The second pass turns U+2029 into <p>. Example: "a\nb" becomes "a<br>b". The
     * source must not be null because replaceAll is called on it.
     */
    private static String preserveNewLine(String source) {
        String returnString = source.replaceAll("\n|\r|\\u0085|\\u2028", "<br>");
        String target = returnString;
            target = returnString.replaceAll("\\u2029|\r\n", "<p>");
        return target;
    }

    /**
     * Dispatches on the action command set in initGUI: "StudentSelected", "Previous", "Next" or
     * "Exclude".
     */
    public void actionPerformed(ActionEvent e) {
        if ("StudentSelected".equals(e.getActionCommand())) {
            this.update();
        } else if ("Previous".equals(e.getActionCommand())) {
            // Ends any cell edit in the table before the student changes. A click on the first
            // student does nothing further.
            this.getTable().stopEditing();
            if (students.getSelectedIndex() > 0) {
                students.setSelectedIndex(students.getSelectedIndex() - 1);
                this.update();
            }
        } else if ("Next".equals(e.getActionCommand())) {
            this.getTable().stopEditing();
            // The upper bound for Next is the size of aam's student list, not the combo model's
            // size.
            if (students.getSelectedIndex() + 1 <
                this.aam.getStudentResultsModels().size()) {
                students.setSelectedIndex(students.getSelectedIndex() + 1);
                this.update();
            }
        } else if ("Exclude".equals(e.getActionCommand())) {
            // Exclude is enabled only while a StudentResultsModel is selected (see update), so the
            // cast and the call expect a selection. The check box state is stored on that student
            // as a Boolean.
            StudentResultsModel results =
                (StudentResultsModel) students.getSelectedItem();
            results.setExcluded(new Boolean(excludeStudent.isSelected()));
        }
    }

    /**
     * Takes Integer widths in column order. A non-zero width is applied as both width and
     * preferred width, and zero hides that column. Example: [80, 0, 120] sets column 0 to 80,
     * hides column 1 and sets column 2 to 120.
     */
    public void setTableColumnWidth(List list) {
        Iterator it = list.iterator();

        /* For the each column width assign to each column */
        int count = 0;
        int width = 0;
        while (it.hasNext()) {
            width = ((Integer) it.next()).intValue();
            if (width != 0) {
                this.getTable().getColumnModel()
                    .getColumn(count).setWidth(width);
                this.getTable().getColumnModel()
                    .getColumn(count).setPreferredWidth(width);
            } else {
                this.getTable().hideColumn(count);
            }
            count++;
        }
        /**
         * Set the cell editors.
         */
        ViewPortTable table = this.getTable();
        TableColumnModel colModel = table.getColumnModel();
        // Editors are assigned after the widths: columns 5 and 6 get the numeric editor, column 2
        // keeps its correct-response editor, and every other column gets the text editor. With
        // eight columns, 0, 1, 3, 4 and 7 use text.
        for (int i = 0; i < table.getColumnCount(); i++) {
            // column 2 is handled in initGUI
            if (i != 2 && i != 5 && i != 6) {
                colModel.getColumn(i).setCellEditor(nameCellEditor);
            }
            if (i == 5 || i == 6) {
                colModel.getColumn(i).setCellEditor(decimalCellEditor);
            }
        }
    }

    /**
     * Returns current widths as Integers in column order, matching the list shape
     * setTableColumnWidth accepts.
     */
    public List getColumnWidths() {
        List list = new ArrayList();
        for (int i = 0; i < this.getTable().getColumnCount(); i++) {
            list.add(new Integer(this.getTable()
                                 .getColumnModel()
                                 .getColumn(i)
                                 .getWidth()));
        }
        return list;
    }

    public ViewPortTableScrollPane getViewPortTableScrollPane() {
        return this.studentTableScrollPane;
    }

    public JSplitPane getSplitPane () {
        return this.splitPane;
    }

    /**
     * Gets the student pull-down list.
     */
    public JComboBox getStudents() {
        return students;
    }

    public void valueChanged(ListSelectionEvent e) {
        // Acts only on a single-row selection. The visible window runs from top (top margin plus
        // up) to just below bottom (top plus viewport rows). Example: margin 0, up 5, viewPortRow
        // 10 shows rows 5–14. Selecting row 4 scrolls up one step and row 15 scrolls down one.
        // Summary rows never scroll and show the placeholder.
        if (this.studentTable.getSelectedRows().length == 1) {
            int rowSelected = this.studentTable.getSelectedRow();
            StudentTableModel model = (StudentTableModel)
                this.studentTable.getModel();
            boolean isSummaryRow = model.isSummaryRow(rowSelected);
            int top = this.studentTable.getTopMargin() +
                this.studentTable.up;
            int bottom = this.studentTable.getTopMargin() +
                this.studentTable.up + this.studentTable.getViewPortRow();
            if (rowSelected < top && !isSummaryRow) {
                if (this.studentTable.getSelectedRowCount()==1) {
                    this.studentTableScrollPane.scrollUpValue(); // scrollUp one
                }
            }
            if (rowSelected >= bottom && !isSummaryRow) {
                this.studentTableScrollPane.scrollDownValue();
            }

            if (rowSelected >= 0 && !isSummaryRow) {
                this.setItemView(model.getResponseModel(rowSelected));
            } else {
                this.setItemView(null);
            }

            // Cut and copy are updated only while the panel is visible: enabled during a cell
            // edit, disabled otherwise.
            if (this.isVisible()) {
                if (this.studentTable.isEditing()) {
                    ((MainFrame) this.view).cutAction.setEnabled(true);
                    ((MainFrame) this.view).copyAction.setEnabled(true);
                } else {
                    ((MainFrame) this.view).cutAction.setEnabled(false);
                    ((MainFrame) this.view).copyAction.setEnabled(false);
                }
            }
        }
    }

    /**
     * This and the next two getters forward to the parent view.
     */
    public Container getNavAppContainer() {
        return this.view.getNavAppContainer();
    }
    public NavAppModel getNavAppModel() {
        return this.view.getNavAppModel();
    }
    public NavAppFrame getNavAppFrame() {
        return this.view.getNavAppFrame();
    }

    public void cleanUp() {
        // Cleans up only the correct-response cell editor.
        this.cellEditor.cleanUp();
    }

    /**
     * Loads the class with the given name.
     * @param className The Class Name used to search for the class.
     * @return The Class Object.
     */
    static Class classForName(String className) {
        try {
            // ClassNotFoundException is rethrown as an unchecked NoClassDefFoundError with the
            // same message, so the static icon lookup needs no throws clause.
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * <code>StudentPanel.PopupListener</code> handles
     * displaying the student table's popup menu.
     *
     */
    static class PopupListener extends MouseAdapter {

        /**
         * Panel whose MainFrame supplies the student view menu.
         */
        private final StudentPanel studentPanel;

        PopupListener(StudentPanel studentPanel) {
            super();
            this.studentPanel = studentPanel;
        }

        /**
         * Both press and release are checked because platforms differ in which of the two reports
         * isPopupTrigger.
         */
        public void mousePressed(MouseEvent e) {
            maybeShowPopup(e);
        }

        public void mouseReleased(MouseEvent e) {
            maybeShowPopup(e);
        }

        private void maybeShowPopup(MouseEvent e) {
            if (e.isPopupTrigger()) {
                NavMenu studentViewMenu = ((MainFrame) this.studentPanel.view)
                                                             .getStudentViewMenu();
                JPopupMenu popup = studentViewMenu.getPopupMenu();
                // The popup opens at the click point on the header. Its invoker is then set to the
                // menu, replacing the header that show recorded.
                popup.show(e.getComponent(), e.getX(), e.getY());
                popup.setInvoker(studentViewMenu);
            }
        }
    }

    /**
     * <code>StudentPanel.DefaultMouseWheelListener</code> scrolls the student
     * table when the mouse wheel is moved.
     *
     */
    class DefaultMouseWheelListener implements MouseWheelListener {
        /**
         * Moves one step per event whatever the rotation amount: negative rotation scrolls up, and
         * zero or positive scrolls down.
         */
        public void mouseWheelMoved(MouseWheelEvent e) {
            if (e.getWheelRotation() < 0) {
                studentTableScrollPane.scrollUpValue();
            } else {
                studentTableScrollPane.scrollDownValue();
            }
        }
    }
}
