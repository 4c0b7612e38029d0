/*
 * Builds and runs the report options dialog. The user picks one of six report types with radio
 * buttons, can narrow the students and items through two checklist sub-dialogs, enters class and
 * teacher names, and sets the item-data and name-masking flags. A shared radio listener recomputes
 * which buttons, selectors and check boxes are enabled on each pick, using the report picked,
 * whether the model has a document data model and its number of students. Print preview is handed
 * to a control-layer action, and when that action reports confirmation the dialog records it and
 * closes. cancel() saves the names and flags in static fields so that the next dialog starts with
 * them.
 */
package com.ti.nav.aat.view;

import com.ti.eps.report.Report;
import com.ti.nav.aat.model.AssessmentAnalysisModel;
import com.ti.nav.aat.model.ItemId;
import com.ti.nav.aat.model.ItemIdComboBoxModel;
import com.ti.nav.aat.model.ItemModel;
import com.ti.nav.aat.model.ResultsIdComboBoxModel;
import com.ti.nav.aat.model.StudentResultsModel;
import com.ti.nav.control.NavAppAction;
import com.ti.nav.model.NavAppComponent;
import com.ti.nav.view.NavAppView;
import com.ti.nav.view.NavButton;
import com.ti.nav.view.NavCheckBox;
import com.ti.nav.view.NavDialog;
import com.ti.nav.view.NavLabel;
import com.ti.nav.view.NavRadioButton;
import com.ti.nav.view.NavTextField;
import com.ti.util.Logger;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListCellRenderer;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;

public class ReportOptionsDialog extends NavDialog {
    private JPanel centerPanel;
    /**
     * Report numbers 0 to 5 equal each radio button's position in reportCheckGroup: class summary,
     * answer key, assessment detail, student performance, item analysis by student, then item
     * analysis by response. setSelectedReport relies on this order.
     */
    public static final int CLASS_SUMMARY = 0;
	public static final int ANSWER_KEY = 1;
	public static final int HARD_COPY = 2;
	public static final int STUDENT_PERFORMANCE = 3;
	public static final int ITEM_ANALYSIS_BY_STUDENT = 4;
	public static final int ITEM_ANALYSIS_BY_RESPONSE = 5;
	NavAppView view;
	JButton cancelButton;
    /**
     * Transparent pane laid over the dialog by disableActions and removed by enableActions.
     */
    JPanel glassPane;

    public ReportOptionsDialog(Frame owner, NavAppView view) {
        super(owner, NAV_ID, view, true);
        // The model must be set before the actions and selectors are built, because
        // PrintPreviewAction and initSelectors both use it. The field initializers for the student
        // and item sets have already run at this point, so initSelectors can fill those sets.
        aam = (AssessmentAnalysisModel) view.getNavAppModel();
        printPreviewAction = new PrintPreviewAction(this, view, aam);
        this.view = view;
		printAction = new ReportPrintAction(this);
        cancelAction = new ReportCancelAction(this);

        // The selector actions must exist before initGUI, because initGUI wraps them in buttons.
        initSelectors(view, aam);

        // layout the dialog
        initGUI();
    }

    /**
     * Builds the default student and item choices and the two Selector dialogs that edit them.
     * Example: given three results models whose excluded flags are FALSE, TRUE and null, only the
     * first is preselected, because Boolean.FALSE.equals rejects both TRUE and null.
     */
    private void initSelectors(NavAppView view, AssessmentAnalysisModel aam) {
        // create students selector
        ResultsIdComboBoxModel studentListModel = new ResultsIdComboBoxModel(aam);
        StudentResultsModel srm;
        studentSelectorAction = new StudentSelectorAction(this, view, aam);
        for (int i = 0; i < studentListModel.getSize(); i++) {
            srm = studentListModel.getResultsModel(i);
            if (srm != null && Boolean.FALSE.equals(srm.getExcluded())) {
                students.add(studentListModel.getElementAt(i));
            }
        }
        // The Selector copies this set into its own, so edits made in the selector leave students
        // unchanged until a confirmed selection is copied back.
        studentSelector = new Selector(this, "StudentSelector", studentListModel, students);

        // create items selector
        ItemIdComboBoxModel itemListModel = new ItemIdComboBoxModel(aam);
        ItemModel itemModel;
        itemSelectorAction = new ItemSelectorAction(this, view, aam);
        for (int i = 0; i < itemListModel.getSize(); i++) {
            itemModel = itemListModel.getItemModel(i);
            // A null scored flag counts the same as FALSE, so that item is not preselected.
            if (itemModel != null && Boolean.TRUE.equals(itemModel.getScored())) { // only for scored items
                items.add(itemListModel.getElementAt(i));
            }
        }
        // Each Selector also stores its scroll pane in scroller, so after this line that field
        // holds the item selector's pane.
        itemSelector = new Selector(this, "ItemSelector", itemListModel, items);
    }

    /**
     * Lays out the prompt, the six report radio buttons, the two selector buttons, the name fields
     * and check boxes, and the preview, print and cancel buttons, then wires the hotkeys and the
     * glass pane. The initial enabled states set here mirror what the radio listener computes, so
     * the dialog is consistent before any click.
     */
    private void initGUI() {
        final JComponent contentPane = (JComponent) getContentPane();
        contentPane.setLayout(new BorderLayout());
        contentPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

        // prompt message
        NavLabel label = new NavLabel("SelectReport", this);
        label.setAlignmentX(Component.LEFT_ALIGNMENT);
        getContentPane().add(label, BorderLayout.NORTH);

        // listener to enable or disable certain actions
        final ActionListener radioActionListener = new ActionListener() {

            public void actionPerformed(ActionEvent event) {
            	
            	// Any report choice makes print and preview available.
            	printAction.setEnabled(true);
            	printPreviewAction.setEnabled(true);
            			
                String cmd = event.getActionCommand();
                
                // Assessment detail never offers the item data option. Every other report offers
                // it only when a document data model exists.
                if("AssessmentDetail".equals(cmd)) {
                	itemDataCheck.setEnabled(false);
                	selectedIndex = HARD_COPY; // the assessment detail is the hard copy report
                }
                else {
                // include item data needs a document data model
                	if(aam.getDocumentDataModel() == null){
                		itemDataCheck.setEnabled(false);
                    }else{
                    	itemDataCheck.setEnabled(true);
                    }
                }
                
                // assessment detail needs a document data model
                if(aam.getDocumentDataModel() == null){
                	adButton.setEnabled(false);
                }else{
                	adButton.setEnabled(true);
                }
                
                // With no students, the class summary, student performance and both item analysis
                // reports are disabled, while answer key and assessment detail stay available.
                if(aam.getActualNumberOfStudents()==0){
                	csButton.setEnabled(false);
                	spButton.setEnabled(false);
                	iasButton.setEnabled(false);
                	iarButton.setEnabled(false);
                }else{
                	csButton.setEnabled(true);
                	spButton.setEnabled(true);
                	iasButton.setEnabled(true);
                	iarButton.setEnabled(true);
                }
                // for student performance option
                if ("StudentPerformance".equals(cmd)) {
                    itemSelectorButton.setEnabled(false);
                    studentSelectorButton.setEnabled(true);
                     selectedIndex = STUDENT_PERFORMANCE;
                }
                // for item analysis by student option
                else if ("ItemAnalysisByStudent".equals(cmd)) {
                    itemSelectorButton.setEnabled(true);
                    studentSelectorButton.setEnabled(false);
                     selectedIndex = ITEM_ANALYSIS_BY_STUDENT;
                }
                // for item analysis by response option
                else if ("ItemAnalysisByResponse".equals(cmd)) {
                    itemSelectorButton.setEnabled(true);
                    studentSelectorButton.setEnabled(false);
                    selectedIndex = ITEM_ANALYSIS_BY_RESPONSE;
                }
                // for other options
                else {
                    // Class summary, answer key and assessment detail use neither selector.
                    itemSelectorButton.setEnabled(false);
                    studentSelectorButton.setEnabled(false);
                }

                // enable mask student name check box only for class summary
                if ("ClassSummary".equals(cmd)) {
                    maskNamesCheck.setEnabled(true);
                    selectedIndex = CLASS_SUMMARY;
                } else {
                    maskNamesCheck.setEnabled(false);
                }
                // The answer key only sets the report number here; its other states come from the
                // branches above.
                if ("AnswerKey".equals(cmd)) {
                    selectedIndex = ANSWER_KEY;
                }
            }
        };

        // layout center panel
        centerPanel = new JPanel();
        centerPanel.setLayout(new BorderLayout());
        
        JPanel tmpPanel = new JPanel();
        // Six rows, one per report radio button.
        tmpPanel.setLayout(new GridLayout(6,1));

        // group for report type radio buttons
        reportCheckGroup = new ButtonGroup();
        
        // report option listing
        csButton = new NavRadioButton("ClassSummary", this);
        // Class summary starts selected, matching the default selectedIndex of CLASS_SUMMARY.
        csButton.setSelected(true);
        csButton.addActionListener(radioActionListener);
        // Buttons join the group in report-number order; this order must stay in step with the
        // constants.
        reportCheckGroup.add(csButton);
        tmpPanel.add(csButton);
        akButton = new NavRadioButton("AnswerKey", this);
        akButton.addActionListener(radioActionListener);
        reportCheckGroup.add(akButton);
        tmpPanel.add(akButton);
        
        
        adButton = new NavRadioButton("AssessmentDetail", this);
        adButton.addActionListener(radioActionListener);
        reportCheckGroup.add(adButton);
        // Same rule as the listener: without a document data model there is no assessment detail.
        if(aam.getDocumentDataModel() == null){
        	adButton.setEnabled(false);
        }
        tmpPanel.add(adButton);
        spButton = new NavRadioButton("StudentPerformance", this);
        spButton.addActionListener(radioActionListener);
        reportCheckGroup.add(spButton);
        tmpPanel.add(spButton);
        iasButton = new NavRadioButton("ItemAnalysisByStudent", this);
        iasButton.addActionListener(radioActionListener);
        reportCheckGroup.add(iasButton);
        tmpPanel.add(iasButton);
        
        iarButton = new NavRadioButton("ItemAnalysisByResponse", this);
        iarButton.addActionListener(radioActionListener);
        reportCheckGroup.add(iarButton);
        tmpPanel.add(iarButton);
        centerPanel.add(tmpPanel, BorderLayout.NORTH);
        
        // Same student check as the listener, applied before any click.
        if(aam.getActualNumberOfStudents()==0){
        	csButton.setEnabled(false);
        	spButton.setEnabled(false);
        	iasButton.setEnabled(false);
        	iarButton.setEnabled(false);
        }else{
        	csButton.setEnabled(true);
        	spButton.setEnabled(true);
        	iasButton.setEnabled(true);
        	iarButton.setEnabled(true);
        }

        // panel for student and item selector buttons
        tmpPanel = new JPanel();
        studentSelectorButton = new NavButton(studentSelectorAction);
        // Both selector buttons start disabled because class summary, the initial report, uses
        // neither.
        studentSelectorButton.setEnabled(false);
        tmpPanel.add(studentSelectorButton);
        itemSelectorButton = new NavButton(itemSelectorAction);
        itemSelectorButton.setEnabled(false);
        tmpPanel.add(itemSelectorButton);
        centerPanel.add(tmpPanel, BorderLayout.CENTER);

        // panel for options
        JPanel optionsPanel = new JPanel(new BorderLayout());
        optionsPanel.setBorder(BorderFactory.createEmptyBorder(10, 0, 10, 0));
        classNameField = new JTextField(20);
        
        // Each field's default document is replaced with a NavTextField, which then holds the
        // field's text.
        classNameField.setDocument(new NavTextField(20));
        teacherNameField = new JTextField(20);
        teacherNameField.setDocument(new NavTextField(20));
		// set the font for text fields
		Font tiUni = new Font("TI Uni", Font.PLAIN, 11);
		teacherNameField.setFont(tiUni);
		classNameField.setFont(tiUni);
		// Restore the names saved in the static fields by the last cancel(); these are empty until
		// cancel() has run.
		classNameField.setText(className);
		teacherNameField.setText(teacherName);
        
                
        itemDataCheck = new NavCheckBox("IncludeItemData", this);
    	maskNamesCheck = new NavCheckBox("MaskStudentNames", this);
    	// 'include item data' is unchecked by default
    	itemDataCheck.setSelected(false);
        // Item data needs a document data model, as in the listener.
        if(aam.getDocumentDataModel() == null){
        	itemDataCheck.setEnabled(false);
        }

        NavLabel classNameLabel = new NavLabel("ClassName", this);
        NavLabel teacherNameLabel = new NavLabel("TeacherName", this);
        NavLabel incItemDataLabel = new NavLabel("IncludeItemData", this);
        
        JButton inclB = new JButton("Include Item Data");
        inclB.setBorder(null);
        inclB.setForeground(Color.BLACK);
        
        NavLabel maskNamesLabel = new NavLabel("MaskStudentNames", this);
        // Swing uses this label-to-field link for accessibility and to pass a label's mnemonic on
        // to the field.
        classNameLabel.setLabelFor(classNameField);
        teacherNameLabel.setLabelFor(teacherNameField);
        incItemDataLabel.setLabelFor(itemDataCheck);

        // Labels and controls sit in two one-column grids, so each row of labels lines up with the
        // same row of controls. Both lists must be added in the same order.
        tmpPanel = new JPanel();
        tmpPanel.setLayout(new GridLayout(0, 1));
        tmpPanel.add(classNameLabel);
        tmpPanel.add(teacherNameLabel);
        tmpPanel.add(incItemDataLabel);
        tmpPanel.add(maskNamesLabel);
        optionsPanel.add(tmpPanel, BorderLayout.CENTER);

        // the class name and teacher name fields & check boxes
        tmpPanel = new JPanel();
        tmpPanel.setLayout(new GridLayout(0, 1));
        tmpPanel.add(classNameField);
        tmpPanel.add(teacherNameField);
        tmpPanel.add(itemDataCheck);
        tmpPanel.add(maskNamesCheck);
        optionsPanel.add(tmpPanel, BorderLayout.EAST);
        centerPanel.add(optionsPanel, BorderLayout.SOUTH);

        // add the center panel to dialog
        getContentPane().add(centerPanel, BorderLayout.CENTER);
        
        this.addWindowListener(new ReportOptionsCloseListener(this));

        // panel for buttons
        tmpPanel = new JPanel();
		// print preview button
        NavButton pvButton = new NavButton(printPreviewAction);
        tmpPanel.add(pvButton);
        
        // print button is the default button
        NavButton btnPrint = new NavButton(printAction);
        // As the root pane's default button, Print is activated by pressing Enter in the dialog.
        getRootPane().setDefaultButton(btnPrint);
        tmpPanel.add(btnPrint);
        
        // cancelButton
        cancelButton = new NavButton(cancelAction);
        tmpPanel.add(cancelButton);
		
        getContentPane().add(tmpPanel, BorderLayout.SOUTH);

        // register hotkey actions from the top level pane
        final InputMap topInputMap = contentPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        topInputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_T, ActionEvent.ALT_MASK), "SelectTeacherName");
        final NavAppAction selectTeacherNameAction = new SelectTeacherNameAction(this, "SelectTeacherName", view, this);
        contentPane.getActionMap().put("SelectTeacherName", selectTeacherNameAction);
        topInputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_N, ActionEvent.ALT_MASK), "SelectClassName");
        final NavAppAction selectClassNameAction = new SelectClassNameAction(this, "SelectClassName", view, this);
        contentPane.getActionMap().put("SelectClassName", selectClassNameAction);

        
        // Packing before centring gives centerDialog the final size.
        setResizable(false);
        pack();
        centerDialog();

        // The glass pane is non-opaque and non-focusable. When shown, it covers the content
        // without hiding it or taking keyboard focus, and its mouse motion listener receives the
        // pointer moves over the dialog.
        glassPane = new JPanel();
        glassPane.setOpaque(false);
        glassPane.setEnabled(false);
        glassPane.setFocusable(false);
        setGlassPane(glassPane);
        glassPane.addMouseMotionListener(new CancelButtonHoverListener(this));
        cancelButton.addMouseListener(new CancelButtonExitListener(this));
    }

    /**
     * Stops a report in progress. It resets the preview progress counter and saves the names and
     * check-box states into the static fields for the next dialog. It then cancels the preview
     * action, raises the Report cancel flag, uncovers the dialog and clears ongoing.
     */
    public void cancel() {
        view.getNavAppFrame().setStatusBarText("Cancelling...");
        // The progress counter is a static field on PrintPreviewDialog, so it is reset on the
        // class rather than on an instance.
        PrintPreviewDialog.progress = 0;

		className = classNameField.getText();
		teacherName = teacherNameField.getText();
		includeItem = itemDataCheck.isSelected();
		maskStdentsName = maskNamesCheck.isSelected();

		printPreviewAction.cancel();
        // setCancelReport is static, so the flag is set on Report as a whole, not on this dialog
        // alone.
        Report.setCancelReport(true);
        enableActions();
        ongoing = false;
    }

    /**
     * Called when a report run ends; it only clears ongoing and leaves the glass pane as it is.
     */
    public void finished() {
        ongoing = false;        
    }

    public void disableActions() {
        if (!glassPane.isVisible()) {
            glassPane.setVisible(true);
        }
    }

    public void enableActions() {
        if (glassPane.isVisible()) {
            glassPane.setVisible(false);
        }
    }

    /**
     * Returns the selected button's action command, or null when the group has no selection.
     */
    public String getReportId() {
        String reportId = null;
        ButtonModel btnModel = reportCheckGroup.getSelection();
        if (btnModel != null) {
            reportId = btnModel.getActionCommand();
        }
        return reportId;
    }

    public ButtonModel getReportSelection() {
        return reportCheckGroup.getSelection();
    }

    /**
     * Selecting through the group deselects the other buttons but fires no action event, so the
     * radio listener does not recompute enabled states. setSelectedReport does that through
     * doClick.
     */
    public void setReportSelection(ButtonModel model) {
        reportCheckGroup.setSelected(model, true);
    }

    public boolean isItemDataIncluded() {
        return itemDataCheck.isSelected();
    }

    public void setItemDataIncluded(boolean include) {
        itemDataCheck.setSelected(include);
    }

    public boolean doMaskStudentName() {
        return maskNamesCheck.isSelected();
    }

    public void setMaskStudentName(boolean mask) {
        maskNamesCheck.setSelected(mask);
    }

    public String getClassName() {
        return classNameField.getText();
    }

    public void setClassName(String className) {
        classNameField.setText(className);
    }
    public String getTeacherName() {
        return teacherNameField.getText();
    }

    public void setTeacherName(String teacherName) {
        teacherNameField.setText(teacherName);
    }

    public boolean isConfirmed() {
        return confirmed;
    }

    /**
     * Returns the current student choices in the set's TreeSet order, whether they come from
     * initSelectors or from a confirmed selector.
     */
    public StudentResultsModel[] getStudents() {
        return (StudentResultsModel[]) students.toArray(new StudentResultsModel[0]);
    }

    public ItemId[] getItems() {
        return (ItemId[]) items.toArray(new ItemId[0]);
    }

    /**
     * Returns the first enabled button in group order, or null when every button is disabled.
     */
    private Object getFirstEnabled(Enumeration enumeration) {
      AbstractButton b = null;
      while( enumeration.hasMoreElements() ) {
         b = (AbstractButton) enumeration.nextElement();
         if( b.isEnabled() )
            return b;
      }
      return null;
    }

    /**
     * Selects a report by its position in the group, and uses the first enabled button if that one
     * is disabled. Example: with no students and no document data model, asking for 0 finds class
     * summary disabled and falls back to answer key. The chosen button is clicked so the listener
     * updates enabled states, and then reportNum is stored.
     */
    public void setSelectedReport(int reportNum) {
    	
    	int localReptNum = reportNum;
		Enumeration elements = reportCheckGroup.getElements();
		int i = 0;
		AbstractButton b = null;
		while (elements.hasMoreElements()) {
			b = (AbstractButton) elements.nextElement();
			// Walk until the counter reaches the requested position; the counter only advances
			// past skipped buttons.
			if (localReptNum != i) {
				i++;
				continue;
			}else if (localReptNum == i) {
				if (!b.isEnabled()) {
					b = (AbstractButton) getFirstEnabled(reportCheckGroup
							.getElements());
				}
				break;
			}
		} 
		// b is null when the fallback found no enabled button, and then no button is selected or
		// clicked.
		if(b!=null){
		b.setSelected(true);
		b.requestFocus();    	
		//make calls like when button is clicked
    	b.doClick();
		}
		
    	// Stored after the click, so this value is the one getSelectedReport returns.
    	selectedIndex = reportNum;
    }


    public int getSelectedReport() {
    	return selectedIndex;
    }
    
	/**
	 * Empty because the dialog's buttons act through their own actions and the radio listener.
	 */
	public void actionPerformed(ActionEvent e) {
	}

	boolean enabled = false;
    /**
     * Set true when a print preview starts and cleared by cancel() or finished().
     */
    boolean ongoing = false;
    /**
     * Report number last chosen; it starts at CLASS_SUMMARY to match the preselected button.
     */
    private int selectedIndex = 0;
    private String reportId;
    private AssessmentAnalysisModel aam;
    private ButtonGroup reportCheckGroup;
    JTextField classNameField;
    JTextField teacherNameField;
    private NavButton studentSelectorButton;
    private NavButton itemSelectorButton;
    JCheckBox itemDataCheck;
    NavCheckBox maskNamesCheck;
    private PrintPreviewAction printPreviewAction;
    private NavAppAction printAction;
    private NavAppAction cancelAction;
    private NavAppAction studentSelectorAction;
    private NavAppAction itemSelectorAction;
    /**
     * The radio buttons for the various reports.
     */
	private NavRadioButton adButton;
	private NavRadioButton csButton;
	private NavRadioButton akButton;
	private NavRadioButton spButton;
	private NavRadioButton iasButton;
	private NavRadioButton iarButton;
    
    private Selector studentSelector;
    private Selector itemSelector;
    /**
     * Current student and item choices; each is replaced with a fresh TreeSet whenever its
     * selector is confirmed.
     */
    private Set students = new TreeSet();
    private Set items = new TreeSet();
    
    private static final String NAV_ID = "ReportOptions";
    private static final Logger LOG = Logger.getInstance(ReportOptionsDialog.class);
    /**
     * Static so that the names and check-box states saved by cancel() outlive this dialog and seed
     * the next one.
     */
    static String className = "";
	static String teacherName = "";
	static boolean includeItem = false;
	static boolean maskStdentsName = false;
	/**
	 * Set by each Selector's initGUI, so it holds the scroll pane of the last selector built.
	 */
	private JScrollPane scroller;

    /**
     * Checklist sub-dialog that edits a set of chosen values drawn from a list model. The toggle
     * key and mouse listeners are given this selector, and Select All and Clear All change the
     * whole set. The owner copies the set back only after a confirmed session.
     */
    static class Selector extends NavDialog {
        /**
         * Minimum size for the list and its scroll pane.
         */
        Dimension minSize = new Dimension(180, 270);
        JComponent comp;
        ListModel listModel;
        /**
         * Working HashSet of checked values. The cell renderer shares it by reference, so it must
         * be changed in place rather than replaced.
         */
        Set selectorSet;
        JList optList;
        
        protected static class SelectAllAction extends NavAppAction {
            private final Selector selector;

            public SelectAllAction(final Selector selector, String navId, NavAppView view, NavAppComponent parentComponent) {
                super(navId, view, parentComponent);
                this.selector = selector;
            }

            /**
             * Adds every list value to the set and repaints, because the check marks are drawn by
             * the renderer from set membership.
             */
            public void actionPerformed(ActionEvent e) {
                Object value;
                int size = selector.listModel.getSize();
                for (int i = 0; i < size; i++) {
                    value = selector.listModel.getElementAt(i);
                    if (!selector.selectorSet.contains(value)) {
                        selector.selectorSet.add(value);
                    }
                }
                selector.optList.repaint();
            }
        }
        protected static class ClearAllAction extends NavAppAction {
            private final Selector selector;

            public ClearAllAction(final Selector selector, String navId, NavAppView view, NavAppComponent parentComponent) {
                super(navId, view, parentComponent);
                this.selector = selector;
            }

            public void actionPerformed(ActionEvent e) {
                selector.selectorSet.clear();
                selector.optList.repaint();
            }
        }
        private final ReportOptionsDialog dialog;

        /**
         * The caller's set is copied into a new HashSet, so the owning dialog's set is not changed
         * until it copies back a confirmed result. setSelectorSet runs before initGUI, while
         * optList is still null.
         */
        public Selector(final ReportOptionsDialog dialog, String navId, ListModel listModel, Set selectorSet) {
            super(dialog, navId, dialog.getNavAppView(), true);
            this.dialog = dialog;
            this.selectorSet = new HashSet();
            this.listModel = listModel;
            setSelectorSet(selectorSet);
            initGUI();
            pack();
            centerDialog();
            addComponentListener(new SelectorMinimumSizeListener(this, dialog));
        }

        private void initGUI() {
            JComponent contentPane = (JComponent) getContentPane();
            contentPane.setLayout(new BorderLayout());
            contentPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
            
            // creating the top panel buttons
            JPanel northPanel = new JPanel();
            JButton selectAllBtn = new NavButton(new SelectAllAction(this, "SelectAll", dialog.getNavAppView(), dialog));
            northPanel.add(selectAllBtn);
            JButton clearAllBtn = new NavButton(new ClearAllAction(this, "ClearAll", dialog.getNavAppView(), dialog));
            northPanel.add(clearAllBtn);
            contentPane.add(northPanel, BorderLayout.NORTH);
            // listing items
            optList = new JList(listModel);
            // Single selection only moves the highlighted row; which values are chosen is kept in
            // selectorSet and shown as check boxes.
            optList.setSelectedIndex(0);
            optList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION); // only one selection at a time
            optList.addKeyListener(new SelectorToggleKeyListener(this));
            optList.addMouseListener(new SelectorToggleMouseListener(this));
            // The renderer gets the working set field, the same object that Select All, Clear All
            // and setSelectorSet change.
            ListCellRenderer rend = new SelectorListCellRenderer(dialog, selectorSet);
            optList.setCellRenderer(rend);
            optList.setMinimumSize(minSize);
            dialog.scroller = new JScrollPane(optList);
            dialog.scroller.setMinimumSize(minSize);
            contentPane.add(dialog.scroller, BorderLayout.CENTER);

            JPanel buttonPanel = new JPanel();
            JButton confirmBtn = new NavButton(new ConfirmAction());
            buttonPanel.add(confirmBtn);
            NavButton cancelBtn = new NavButton(new CancelAction());
            buttonPanel.add(cancelBtn);
            contentPane.add(buttonPanel, BorderLayout.SOUTH);
        }
        public boolean isConfirmed() {
            return confirmed;
        }

        /**
         * Returns a sorted copy, so later edits in this selector cannot change the owner's set.
         */
        public Set getSelectorSet() {
            return new TreeSet(selectorSet);
        }

        /**
         * Clears and refills the set in place so the renderer's reference stays valid, then moves
         * the highlight back to the first row once the list exists.
         */
        public void setSelectorSet(Set selectorSet) {
            this.selectorSet.clear();
            this.selectorSet.addAll(selectorSet);
            if (optList != null) {
                optList.setSelectedIndex(0);
                optList.ensureIndexIsVisible(0);
            }
        }
	}

    /**
     * Wraps the control-layer print preview action: it marks the dialog as busy, runs the preview
     * and closes the dialog when the preview reports confirmation.
     */
    private static class PrintPreviewAction extends NavAppAction {

        private com.ti.nav.aat.control.PrintPreviewAction realAction;
        private static final String NAV_ID = "PrintPreview";
        private final ReportOptionsDialog dialog;

        public PrintPreviewAction(final ReportOptionsDialog dialog, NavAppView view, AssessmentAnalysisModel aam) {
            super(NAV_ID, view, dialog);
            this.dialog = dialog;
            realAction = new com.ti.nav.aat.control.PrintPreviewAction(view, aam, dialog);
        }

        public void actionPerformed(ActionEvent e) {
            dialog.ongoing = true;
            realAction.actionPerformed(e);
            // Only a confirmed preview is copied into the dialog; an unconfirmed one leaves the
            // dialog open and its confirmed flag unchanged.
            boolean confirmed = realAction.isConfirmed();
            if (confirmed) {
                dialog.confirmed = confirmed;
                dialog.hide();
            }
        }

        public void cancel() {
            realAction.cancelReport();
        }
    }

    /**
     * Draws each list value as a check box whose check state is its membership in the working set.
     */
    private static class SelectorListCellRenderer extends JCheckBox implements ListCellRenderer {

        private Set selectorSet;
        private final ReportOptionsDialog dialog;

        public SelectorListCellRenderer(final ReportOptionsDialog dialog, Set selectorSet) {
            this.dialog = dialog;
            this.selectorSet = selectorSet;
			setFont(new Font("TI Uni", Font.PLAIN, 11));
        }
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
            String s = null;
            // Item ids show their question number and results models their student id. Other
            // values, or a null from either getter, fall back to toString, and a null value leaves
            // the text null.
            if (value instanceof ItemId) {
                s = ((ItemId) value).getQuestionNum();
            } else if (value instanceof StudentResultsModel) {
                s = ((StudentResultsModel) value).getStudentId();
            }
            if (s == null && value != null) {
                s = value.toString();
            }
            setText(s);
            setSelected(selectorSet.contains(value));
            // The colours follow the list's row highlight, which is separate from the check state.
            if (isSelected) {
                setBackground(list.getSelectionBackground());
                setForeground(list.getSelectionForeground());
            } else {
                setBackground(list.getBackground());
                setForeground(list.getForeground());
            }
			setEnabled(list.isEnabled());
            setOpaque(true);
            return this;
        }
    }

	private static class StudentSelectorAction extends NavAppAction {

        private static final String NAV_ID = "StudentSelector";
        private final ReportOptionsDialog dialog;

        public StudentSelectorAction(final ReportOptionsDialog dialog, NavAppView view, AssessmentAnalysisModel aam) {
            super(NAV_ID, view, dialog);
            this.dialog = dialog;
        }

        /**
         * Reloads the selector from the current students before showing it, so edits from an
         * earlier cancelled session are dropped. Only a confirmed session replaces students, and
         * it does so with a sorted copy.
         */
        public void actionPerformed(ActionEvent event) {
            Selector studentSelector = dialog.studentSelector;
            studentSelector.setSelectorSet(dialog.students);
            studentSelector.show();
            if (studentSelector.isConfirmed()) {
                    dialog.students = studentSelector.getSelectorSet();
            }
        }
	}

	private static class ItemSelectorAction extends NavAppAction {

		private static final String NAV_ID = "ItemSelector";
        private final ReportOptionsDialog dialog;

		public ItemSelectorAction(final ReportOptionsDialog dialog, NavAppView view,
			AssessmentAnalysisModel aam) {
            super(NAV_ID, view, dialog);
            this.dialog = dialog;
        }

        /**
         * Same flow as the student selector, applied to the items set.
         */
        public void actionPerformed(ActionEvent event) {
            Selector itemSelector = dialog.itemSelector;
            itemSelector.setSelectorSet(dialog.items);
            itemSelector.show();
            if (itemSelector.isConfirmed()) {
                    dialog.items = itemSelector.getSelectorSet();
            }
        }
	}

    private static class SelectTeacherNameAction extends NavAppAction {
        private final ReportOptionsDialog dialog;

        public SelectTeacherNameAction(final ReportOptionsDialog dialog, String navId, NavAppView view, NavAppComponent parentComponent) {
            super(navId, view, parentComponent);
            this.dialog = dialog;
        }

        /**
         * Target of the Alt+T hotkey.
         */
        public void actionPerformed(ActionEvent e) {
            dialog.teacherNameField.grabFocus();
        }
    }

    private static class SelectClassNameAction extends NavAppAction {
        private final ReportOptionsDialog dialog;

        public SelectClassNameAction(final ReportOptionsDialog dialog, String navId, NavAppView view, NavAppComponent parentComponent) {
            super(navId, view, parentComponent);
            this.dialog = dialog;
        }

        /**
         * Target of the Alt+N hotkey.
         */
        public void actionPerformed(ActionEvent e) {
            dialog.classNameField.grabFocus();
        }
    }
}
