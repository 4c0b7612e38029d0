/*
 * Runs a dialog that collects the settings for fetching results from class devices: an assessment
 * (.edc) file or none, a device file name, a device directory, and three flags (delete results,
 * delete assessment, login required). The constructor builds three stacked panels once and binds
 * Alt+N and Alt+D to focus the two device combo boxes. Each show() calls init(), which either
 * shows the title of the assessment already open in the model and hides the chooser, or shows the
 * chooser pre-filled with the last transferred EDC. It then packs and centres the dialog. Browsing
 * for a file parses it and copies its flags onto the checkboxes, and selecting a combo entry
 * parses it again to set the title, the held assessment and a suggested device file name.
 * validateData rejects an empty file name or a bad directory, and callers read the choices through
 * the getters.
 */
package com.ti.nav.aat.view;

import com.ti.eps.content.dataModel.DataModelFactory;
import com.ti.eps.content.dataModel.DocumentDataModel;
import com.ti.eps.content.dataModel.EDCCompatabilityException;
import com.ti.eps.content.dataModel.qti.QTIParsingException;
import com.ti.eps.nav.archiveFile.ArchiveFileUtilities;
import com.ti.eps.nav.archiveFile.ArchiveInputStream;
import com.ti.eps.nav.fileChooser.NavFileChooser;
import com.ti.eps.playerservices.AppvarUtilities;
import com.ti.nav.aat.control.GetFromClassAction;
import com.ti.nav.aat.model.AssessmentAnalysisModel;
import com.ti.nav.aat.model.Preferences;
import com.ti.nav.control.NavAppAction;
import com.ti.nav.model.NavAppComponent;
import com.ti.nav.model.NavAppResources;
import com.ti.nav.util.EdcUtil;
import com.ti.nav.util.LaunchDefaultBrowser;
import com.ti.nav.view.LabelClickListener;
import com.ti.nav.view.NavAppView;
import com.ti.nav.view.NavButton;
import com.ti.nav.view.NavCheckBox;
import com.ti.nav.view.NavDialog;
import com.ti.nav.view.NavLabel;
import com.ti.nav.view.NavOptionPane;
import com.ti.nav.view.NavRadioButton;
import com.ti.nav.view.RightAlignedListCellRenderer;
import com.ti.nav.view.TIFileFilter;
import com.ti.util.LoggedRuntimeException;
import com.ti.util.Logger;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.Spring;
import javax.swing.SpringLayout;
import javax.swing.border.Border;

/**
 * Keeps every control in a field so the inner listeners and nested actions can read and update
 * them; the three Vectors are the live backing lists of the three combo boxes.
 */
public class GetFromClassDialog extends NavDialog {
    // AAT Actions
    private NavAppAction confirmAction =
        new NavDialog.ConfirmAction();

    private NavAppAction cancelAction =
        new NavDialog.CancelAction();

    /**
     * Built during field initialization, which runs after NavDialog's constructor; the action only
     * touches the dialog's combo box when fired, by which time initGUI has created it.
     */
    private NavAppAction chooseAssessmentAction = new ChooseAssessmentAction(this);

    // AAT Models
    private DocumentDataModel assessment;

    private File lastAssessment;

    // AAT GUI
    // CheckBoxes to display options
    private JCheckBox     deleteResultsCheckBox;

    private JCheckBox     deleteAssessmentCheckBox;

    private JCheckBox     loginCheckBox;

    /**
     * DefaultComboBoxModel uses this Vector directly rather than a copy, so addComboBoxElement
     * appends here and then refreshes the combo box to show the new entry.
     */
    private Vector assessmentFiles = new Vector();

    /**
     * Holds String names, including the suggested appvar names and the 'U'-prefixed names produced
     * by DeviceFileNameValidator.
     */
    private Vector deviceFileNames = new Vector();

    /**
     * Seeded with "main" before its combo box exists, so "main" is the first entry and the initial
     * selection.
     */
    private Vector deviceDirectories = new Vector();

    /**
     * Holds File objects, not Strings; both AssessmentFileListener and ChooseAssessmentAction cast
     * its selected item to File.
     */
    private JComboBox assessmentFile;

    /**
     * Editable, so typed text becomes the selected item as a String and triggers
     * DeviceFileNameValidator.
     */
    private JComboBox deviceFileName;

    /**
     * Editable; its selected item is the value checked in validateData and returned by
     * getDeviceDirectory.
     */
    private JComboBox deviceDirectory;

    /**
     * Shows the title of the assessment open in the model; init() makes it visible only in that
     * case.
     */
    JLabel titleField;

    private JLabel titleLabel;

    /**
     * Kept so init() can hide the whole chooser panel when an assessment is already open.
     */
    private JComponent chooserBox;
    
    private ButtonGroup assessmentButtonGroup;
    
    /**
     * Shares a ButtonGroup with noAssessmentRadio, so at most one is selected;
     * isNewAssessmentChosen requires this one.
     */
    private NavRadioButton chooseAssessmentRadio;
    
    private NavRadioButton noAssessmentRadio;
    
    /**
     * Shows the title of the file parsed by AssessmentFileListener; getTransferOptionsComponent
     * also sets its sizes, so it must exist before that method runs.
     */
    NavLabel assessmentTitle;

    /**
     * Created lazily on the first browse and kept afterwards; ChooseAssessmentAction also checks
     * it to ignore a second browse while it is on screen.
     */
    private NavFileChooser chooser;

    /**
     * @param owner the frame owning this dialog
     * @param view the application view
     */
    public GetFromClassDialog(Frame owner, NavAppView view) {
        super(owner, NAV_ID, view, true);
        // Components are built once per dialog instance here; show() only refreshes their content
        // and visibility.
        initGUI();
    }

    /**
     * initGUI() builds up all of the existing components of the dialog
     */
    private void initGUI() {
        JComponent contentPane = (JComponent) getContentPane();
        BorderLayout layout = new BorderLayout();
        contentPane.setLayout(layout);
        contentPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

        // Lay out all components
        chooserBox = getAssessmentChooserComponent();
        // The chooser panel must be built before getTransferOptionsComponent runs, because that
        // method sets sizes on assessmentTitle, which the chooser panel creates; swapping the two
        // calls would leave assessmentTitle null.
        contentPane.add(chooserBox,BorderLayout.NORTH);
        contentPane.add(getTransferOptionsComponent(),BorderLayout.CENTER);
        // getActionButtonComponent registers the confirm button as the root pane's default button.
        contentPane.add(getActionButtonComponent(),BorderLayout.SOUTH);
        this.setResizable(true);

        // Active whenever focus is anywhere inside the content pane; the bound action only moves
        // focus to the device file name combo box.
        contentPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(
                KeyStroke.getKeyStroke(KeyEvent.VK_N,
                        InputEvent.ALT_MASK), "SelectFileName");
        SelectDeviceFileNameAction selectFileNameAction =
            new SelectDeviceFileNameAction(this, "SelectFileName", getNavAppView(), this);
        contentPane.getActionMap().put("SelectFileName", selectFileNameAction);

        // Alt+D works the same way for the device directory combo box.
        contentPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(
             KeyStroke.getKeyStroke(KeyEvent.VK_D,
                     InputEvent.ALT_MASK), "SelectDirectoryName");
        SelectDeviceDirectoryNameAction selectDirectoryAction =
            new SelectDeviceDirectoryNameAction(this, "SelectDirectoryName", getNavAppView(), this);
        contentPane.getActionMap().put("SelectDirectoryName", selectDirectoryAction);

        this.addComponentListener(new GetFromClassDialogSizeListener(this));
    }

    /**
     * Parses the given EDC and copies its first child's delete-answer, delete-assignment and login
     * flags onto the three checkboxes; a null file changes nothing, and any parsing failure
     * propagates so ChooseAssessmentAction can show an error and discard the file.
     */
    public void populateDataFromEdc(File sFile) throws Exception {
        DocumentDataModel documentDataModel = null;
        if (sFile !=  null) {
            new Preferences();
            AssessmentAnalysisModel model = (AssessmentAnalysisModel) getNavAppModel();
            try {
                documentDataModel = getDocumentDataModel(sFile.getAbsolutePath());
            } catch (Exception e) {
                throw e;
            }

            if (documentDataModel != null) {
                // Only child 0 is consulted; each if/else sets its box to exactly the flag, so a
                // false flag clears a box that was checked before.
                if (documentDataModel.getChild(0).getDeleteAnswerFile() == true) {
                    setDeleteResultsEnabled(true);
                }
                else {
                    setDeleteResultsEnabled(false);
                }
                if (documentDataModel.getChild(0).getDeleteAssignmentFile() == true) {
                    setDeleteAssessmentEnabled(true);
                }
                else {
                    setDeleteAssessmentEnabled(false);
                }
                if (documentDataModel.getChild(0).getRequiredDeviceLogin() == true) {
                    setLoginRequired(true);
                }
                else {
                    setLoginRequired(false);
                }
            }
        }
    }

    /**
     * Reads through an ArchiveInputStream when the path lies inside an archive file, otherwise
     * through a plain FileInputStream. The three declared checked exceptions pass through
     * unchanged, and any other exception becomes a bare QTIParsingException, so callers only ever
     * see those three types.
     */
    private DocumentDataModel getDocumentDataModel(String path) throws IOException, QTIParsingException , EDCCompatabilityException {
        DocumentDataModel documentDataModel = null;
        try {
            InputStream in = null;
            File assessmentFile = new File(path);

            if (ArchiveFileUtilities.isPartOfArchiveFile(new File(path)) == true) {
                in = new ArchiveInputStream(new File(path));
            }
            else {
                in= new FileInputStream(path);
            }
            documentDataModel = DataModelFactory.unmarshallDocumentData(in);
            // Records only the base name of the file, not its full path, on the parsed model.
            documentDataModel.setFileName(assessmentFile.getName());
            in.close();
            return documentDataModel;
        }
        catch (EDCCompatabilityException e) {
            throw e;
        } catch (QTIParsingException e) {
            throw e;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new QTIParsingException();
        }
    }

    /**
     * Action to select the current device file name.
     */
    private static class SelectDeviceFileNameAction extends NavAppAction {
        /**
         * The class is static, so it holds the dialog explicitly; the same dialog is also passed
         * as the parent component.
         */
        private final GetFromClassDialog dialog;
        public SelectDeviceFileNameAction(GetFromClassDialog dialog, String navId,
                NavAppView view, NavAppComponent parentComponent) {
            super(navId, view, parentComponent);
            this.dialog = dialog;
        }

        public void actionPerformed(ActionEvent e) {
            // Fired by Alt+N; it moves keyboard focus and changes no value.
            dialog.deviceFileName.grabFocus();
        }
    }
    /**
     * Action to select the current device file directory.
     */
    private static class SelectDeviceDirectoryNameAction extends NavAppAction {
        private final GetFromClassDialog dialog;
        public SelectDeviceDirectoryNameAction(GetFromClassDialog dialog, String navId,
                NavAppView view, NavAppComponent parentComponent) {
            super(navId, view, parentComponent);
            this.dialog = dialog;
        }

        public void actionPerformed(ActionEvent e) {
            // Fired by Alt+D; it moves keyboard focus and changes no value.
            dialog.deviceDirectory.grabFocus();
        }
    }

    /**
     * Constructs and returns a new chooser component with a combobox,
     * some buttons and other goodies inside.
     *
     * @return a <code>JComponent</code> to choose additional files
     */
    public JComponent getAssessmentChooserComponent() {
        // Builds a GridBag panel with four rows: choose radio and label; file combo and browse
        // button; title label and bold title; no-assessment radio and label. One
        // GridBagConstraints is reused, and each changed field is reset after its add. This works
        // because setConstraints stores a copy of the constraints at each call.
        NavAppResources r = getNavAppResources();
        String chooseAssessmentTitle = r.getString(
                "ChooseAssessmentBox.title",
                "ChooseAssessmentTitle");

        JPanel panel = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints cons = new GridBagConstraints();
        // Defaults for every cell: left-aligned, not stretched, one cell in size, placed after the
        // previous cell.
        cons.anchor=GridBagConstraints.LINE_START;
        cons.fill = GridBagConstraints.NONE;
        cons.gridx = GridBagConstraints.RELATIVE; cons.gridy = GridBagConstraints.RELATIVE;
        cons.gridwidth = 1; cons.gridheight = 1;
        cons.weightx = 0.0; cons.weighty = 0.0;
        panel.setLayout(gridbag);
        Border titledBorder =
            BorderFactory.createTitledBorder(chooseAssessmentTitle);
        Border emptyBorder =
            BorderFactory.createEmptyBorder(5,5,5,5);
        assessmentButtonGroup = new ButtonGroup();

        // The titled border is outside and the 5-pixel empty border inside, padding the content
        // away from the title line.
        panel.setBorder(BorderFactory.createCompoundBorder(
            titledBorder,emptyBorder));

        // Add the chooseAssessmentRadio
        chooseAssessmentRadio = new NavRadioButton("ChooseAssessment", this);
        gridbag.setConstraints(chooseAssessmentRadio,cons);
        panel.add(chooseAssessmentRadio);
        // Both radios join this group, so selecting one deselects the other.
        assessmentButtonGroup.add(chooseAssessmentRadio);

        // add choose assessment label
        NavLabel chooseAssessmentLabel = new NavLabel("ChooseAssessmentLabel", this);
        chooseAssessmentLabel.setLabelFor(chooseAssessmentRadio);
        chooseAssessmentLabel.addMouseListener(new LabelClickListener());
        // REMAINDER ends the row after this label; gridwidth is reset to 1 so the next cell starts
        // a new row normally.
        cons.gridwidth = GridBagConstraints.REMAINDER;
        gridbag.setConstraints(chooseAssessmentLabel,cons);
        panel.add(chooseAssessmentLabel);
        cons.gridwidth=1;

        // Add a non-editable combo box
        assessmentFile = new JComboBox(assessmentFiles);
        // Not editable, so entries come only from the browse button or from init's last
        // transferred file.
        assessmentFile.setEditable(false);
        assessmentFile.setPreferredSize(new Dimension(300, 25));
        assessmentFile.setMaximumSize(new Dimension(10000, 25));
        assessmentFile.setMinimumSize(new Dimension(40, 25));
        // The listener does not check the state change, so it runs on both the deselect and select
        // events of a change, each time reading the current selection.
        assessmentFile.addItemListener(
                new AssessmentFileListener());
        assessmentFile.setRenderer(new RightAlignedListCellRenderer());
        // gridx 1 lines the combo box up under the label column; it spans two cells with
        // horizontal fill and weight 1.0, so it takes up any extra width.
        cons.gridx = 1;
        cons.weightx = 1.0; cons.fill = GridBagConstraints.HORIZONTAL;
        cons.gridwidth=2;
        gridbag.setConstraints(assessmentFile, cons);
        panel.add(assessmentFile);
        cons.gridwidth=1;
        cons.fill = GridBagConstraints.NONE;
        cons.weightx = 0.0;
        cons.gridx = GridBagConstraints.RELATIVE;
        // The 24x24 browse button ends the second row with REMAINDER.
        NavButton button = new NavButton(chooseAssessmentAction);
        button.setPreferredSize(new Dimension(24,24));
        cons.gridwidth=GridBagConstraints.REMAINDER;
        gridbag.setConstraints(button, cons);
        panel.add(button);

        cons.gridwidth=1;
        // This local label is separate from the titleLabel field, which
        // getTransferOptionsComponent assigns.
        NavLabel titleLabel = new NavLabel("AssessmentTitleLabel", this);
        cons.gridx = 1;
        // The insets are saved and restored so that only this label gets the 5-pixel right gap.
        Insets oldInsets = cons.insets;
        cons.insets = new Insets(0,0,0,5);
        gridbag.setConstraints(titleLabel, cons);

        panel.add(titleLabel);
        cons.insets = oldInsets;
        cons.gridx = GridBagConstraints.RELATIVE;

        assessmentTitle = new NavLabel("AssessmentTitle", this);
        //		Set the font to be bold
        assessmentTitle.setFont(assessmentTitle.getFont().deriveFont(Font.BOLD));
        cons.gridwidth=GridBagConstraints.REMAINDER;
        gridbag.setConstraints(assessmentTitle, cons);
        panel.add(assessmentTitle);
        cons.gridwidth=1;

        // Add the no assessment radio button
        noAssessmentRadio = new NavRadioButton("NoAssessment", this);
        // The previous row ended with REMAINDER and gridx is RELATIVE again, so this radio starts
        // a new row at the left.
        gridbag.setConstraints(noAssessmentRadio,cons);
        panel.add(noAssessmentRadio);
        assessmentButtonGroup.add(noAssessmentRadio);

        // add no assessment label
        NavLabel noAssessmentLabel = new NavLabel("NoAssessmentLabel", this);
        noAssessmentLabel.setLabelFor(noAssessmentRadio);
        noAssessmentLabel.addMouseListener(new LabelClickListener());
        cons.gridwidth = GridBagConstraints.REMAINDER;
        gridbag.setConstraints(noAssessmentLabel,cons);
        panel.add(noAssessmentLabel);
        cons.gridwidth=1;

        return panel;
    }

    /**
     * Lays out a SpringLayout panel: a title row, a device file name row, a directory row with a
     * note label, then three stacked checkboxes. yOffset builds up row heights plus 5-pixel gaps,
     * colGuide is the right edge of the widest label, and the value column starts 5 pixels past
     * it. maxX tracks the rightmost edge so the panel's own size covers every row.
     */
    private JComponent getTransferOptionsComponent() {
        SpringLayout layout = new SpringLayout();
        JPanel optsPanel = new JPanel(layout);

        titleLabel = new NavLabel("CurrentAssessmentTitleLabel", this);
        optsPanel.add(titleLabel );

        titleField = new NavLabel("CurrentAssessmentTitle", this);
        //		Make the title field a little bigger to allow for longer titles
        titleField.setPreferredSize(new Dimension(300, 25));
        titleField.setMaximumSize(new Dimension(10000, 25));
        titleField.setMinimumSize(new Dimension(40, 25));
        //		Set the font to be bold
        titleField.setFont(titleField.getFont().deriveFont(Font.BOLD));

        optsPanel.add(titleField);

        // Sizes the chooser panel's title label to match titleField.
        assessmentTitle.setPreferredSize(new Dimension(300, 25));
        assessmentTitle.setMaximumSize(new Dimension(10000, 25));
        assessmentTitle.setMinimumSize(new Dimension(40, 25));

        NavLabel dfnLabel = new NavLabel("DeviceFileName", this);
        optsPanel.add(dfnLabel);

        deviceFileName = new JComboBox(deviceFileNames);
        // Editable so users can type any name; DeviceFileNameValidator rewrites what they enter.
        deviceFileName.setEditable(true);
        //		Create a little bigger combo box to allow for longer file names
        deviceFileName.setPreferredSize(new Dimension(100, 25));
        deviceFileName.setMaximumSize(new Dimension(30000, 25));
        deviceFileName.setMinimumSize(new Dimension(40, 25));
        deviceFileName.addItemListener(
                new DeviceFileNameValidator());
        optsPanel.add(deviceFileName);

        NavLabel dirLabel = new NavLabel("DeviceDirectory", this);
        optsPanel.add(dirLabel);
        // The combo box does not exist yet, so addComboBoxElement only appends to the Vector; the
        // combo created next selects this first entry by default.
        addDeviceDirectoryToList("main");


        deviceDirectory = new JComboBox(deviceDirectories);
        deviceDirectory.setEditable(true);
        //	  Create a little bigger combo box to allow for longer directory names
        deviceDirectory.setPreferredSize(new Dimension(100, 25));
        deviceDirectory.setMaximumSize(new Dimension(100, 25));
        deviceDirectory.setMinimumSize(new Dimension(40, 25));

        optsPanel.add(deviceDirectory);

        NavLabel dirNoteLabel = new NavLabel("DeviceDirectoryNote", this);
        optsPanel.add(dirNoteLabel);

        deleteResultsCheckBox =
            new NavCheckBox("DeleteResultsFromDevice", this, true);
        optsPanel.add(deleteResultsCheckBox);

        deleteAssessmentCheckBox =
            new NavCheckBox("DeleteAssessmentFromDevice",	this, true);
        optsPanel.add(deleteAssessmentCheckBox);

        loginCheckBox = new NavCheckBox("LoginRequired", this, false);
        optsPanel.add(loginCheckBox);

        // One 5-pixel constant serves as the horizontal gap, the vertical gap and the top margin,
        // so the first row sits at y=5.
        Spring xPad = Spring.constant(5);
        Spring yPad = xPad;
        Spring yOffset = yPad;

        Spring maxX = Spring.constant(0);

        SpringLayout.Constraints titleLabelCons = null,
                titleCons = null;

        //Add the Title components
        titleLabelCons = layout.getConstraints(titleLabel);
        titleCons = layout.getConstraints(titleField);
        titleLabelCons.setY(yOffset);
        titleCons.setY(yOffset);

        // The row height is the taller of the label and the title.
        Spring titleRowHeight = Spring.max(titleLabelCons.getHeight(),
                titleCons.getHeight());

        maxX = Spring.max(maxX,titleCons.getConstraint(SpringLayout.EAST));

        // Example: with a 25-pixel row, the next row starts at 25 + 5 + 5 = 35.
        yOffset = Spring.sum(Spring.sum(titleRowHeight,yOffset),yPad);


        SpringLayout.Constraints dfnLabelCons = layout.getConstraints(dfnLabel),
                dfnCons = layout.getConstraints(deviceFileName);
        dfnLabelCons.setY(yOffset);
        dfnCons.setY(yOffset);

        Spring dfnRowHeight = Spring.max(dfnLabelCons.getHeight(),
                dfnCons.getHeight());

        maxX = Spring.max(maxX,dfnCons.getConstraint(SpringLayout.EAST));

        // Both cells are stretched to the row height so the label and combo box share top and
        // bottom edges.
        dfnLabelCons.setHeight(dfnRowHeight);
        dfnCons.setHeight(dfnRowHeight);

        yOffset = Spring.sum(Spring.sum(dfnRowHeight, yOffset), yPad);

        SpringLayout.Constraints dirLabelCons = layout.getConstraints(dirLabel),
                dirCons = layout.getConstraints(deviceDirectory);
        dirCons.setY(yOffset);
        dirLabelCons.setY(yOffset);

        SpringLayout.Constraints dirNoteCons =
            layout.getConstraints(dirNoteLabel);
        dirNoteCons.setY(yOffset);

        Spring dirRowHeight = Spring.max(dirLabelCons.getHeight(),
                dirCons.getHeight());
        // The note label is included in the height, so all three directory-row cells match the
        // tallest.
        dirRowHeight = Spring.max(dirRowHeight, dirNoteCons.getHeight());
        dirLabelCons.setHeight(dirRowHeight);
        dirCons.setHeight(dirRowHeight);
        dirNoteCons.setHeight(dirRowHeight);

        // Continuing the example with two 25-pixel rows, the checkbox section starts at 35 + 25 +
        // 5 = 65.
        yOffset = Spring.sum(Spring.sum(yPad,dirRowHeight), yOffset);

        // colGuide is the right edge of the widest of the three labels, so all value cells share
        // one left edge.
        Spring colGuide = Spring.max(dfnLabelCons.getConstraint(SpringLayout.EAST),
                                     dirLabelCons.getConstraint(SpringLayout.EAST));

        // Adjust for titleLabel to be the longest label
        colGuide = Spring.max(colGuide, titleLabelCons.getConstraint(SpringLayout.EAST));

        titleCons.setX(Spring.sum(colGuide,xPad));
        dfnCons.setX(Spring.sum(colGuide,xPad));
        dirCons.setX(Spring.sum(colGuide,xPad));
        // The note is placed 5 pixels to the right of the directory combo box on the same row.
        dirNoteCons.setX(Spring.sum(dirCons.getConstraint(SpringLayout.EAST),xPad));

        maxX = Spring.max(maxX,dirNoteCons.getConstraint(SpringLayout.EAST));

        SpringLayout.Constraints deleteResultsCons =
            layout.getConstraints(deleteResultsCheckBox);
        deleteResultsCons.setY(yOffset);

        maxX = Spring.max(maxX,deleteResultsCons.getConstraint(SpringLayout.EAST));

        // From here yOffset follows each checkbox's bottom edge plus 5 pixels instead of summing
        // heights.
        yOffset = Spring.sum(yPad, deleteResultsCons.getConstraint(SpringLayout.SOUTH));

        SpringLayout.Constraints deleteAssessmentCons =
            layout.getConstraints(deleteAssessmentCheckBox);
        deleteAssessmentCons.setY(yOffset);

        maxX = Spring.max(maxX,deleteAssessmentCons.getConstraint(SpringLayout.EAST));

        yOffset = Spring.sum(yPad, deleteAssessmentCons.getConstraint(SpringLayout.SOUTH));

        SpringLayout.Constraints loginCons = layout.getConstraints(loginCheckBox);
        loginCons.setY(yOffset);

        maxX = Spring.max(maxX,loginCons.getConstraint(SpringLayout.EAST));

        SpringLayout.Constraints optsCons = layout.getConstraints(optsPanel);
        // Binding the panel's own EAST and SOUTH to maxX and the login checkbox's bottom gives the
        // panel a preferred size, so pack() fits every row.
        optsCons.setConstraint(SpringLayout.EAST, maxX);
        optsCons.setConstraint(SpringLayout.SOUTH, loginCons.getConstraint(SpringLayout.SOUTH));

        return optsPanel;
    }

    private JComponent getActionButtonComponent() {
        JPanel panel = new JPanel();

        NavButton btnStartTransfer = new NavButton(confirmAction);
        // Enter in the dialog triggers the confirm action.
        getRootPane().setDefaultButton(btnStartTransfer);
        panel.add(btnStartTransfer);

        panel.add(new NavButton(cancelAction));
        return panel;
    }

    /**
     * Switches between two modes based on the model. With an open assessment, the chooser is
     * hidden, the title is shown and the device name defaults to that assessment's appvar name.
     * Without one, the chooser is shown and pre-filled. Runs on every show(), so the mode follows
     * the model at that moment.
     */
    public void init() {
        AssessmentAnalysisModel aam =
            (AssessmentAnalysisModel) getNavAppModel();
        DocumentDataModel ddm = aam.getDocumentDataModel();

        if (ddm != null) {
            // An assessment is open
            // We need to enable the assessment title ourselves
            chooserBox.setVisible(false);
            titleField.setVisible(true);
            titleLabel.setVisible(true);
            titleField.setText(ddm.getChild(0).getTitle());

            // Lastly we update the default selected device file name
            String usefileName = EdcUtil.getUsefileAppVarName(ddm);
            // A duplicate name is not added twice but is still selected.
            addComboBoxElement(
                    usefileName,
                    deviceFileName, deviceFileNames);
            // Clearing this means a file chosen in an earlier showing is not reported while an
            // assessment is open.
            assessment = null;
        }
        else {
            // No assessment is open
            // We dont need to enable the assessment title ourselves
            chooserBox.setVisible(true);
            titleField.setVisible(false);
            titleLabel.setVisible(false);

            // And we must pre-populate the combo box with the last
            // transferred file if present
            File edcFile =
                GetFromClassAction.getLastEdcTransferred();
            // Adding the file also selects it; when that changes the selection,
            // AssessmentFileListener parses it and fills in the title and device name.
            if(edcFile != null) {
                addAssessmentFileToList(edcFile);
            }
            // Each showing without an open assessment starts with the choose radio selected.
            chooseAssessmentRadio.setSelected(true);
        }
    }

    public void setLastAssessment(File lastAssessment) {
        this.lastAssessment = lastAssessment;
    }

    private void addDeviceFileToList(String devFileName) {
        addComboBoxElement(
                devFileName, deviceFileName, deviceFileNames);
    }

    private void addDeviceDirectoryToList(String devDir) {
        addComboBoxElement(
                devDir, deviceDirectory, deviceDirectories);
    }

    private void addAssessmentFileToList(File file) {
        addComboBoxElement(file, assessmentFile, assessmentFiles);
    }

    /**
     * Appends value to the backing list unless an equal entry is already there or value is null,
     * then selects value either way. updateUI is needed because writing to the Vector directly
     * bypasses the model's change events. Example: adding "UDOCUMEN" twice leaves one entry,
     * selected. Passing null adds nothing and clears the selection.
     */
    private void addComboBoxElement(Object value, JComboBox comboBox, List model) {
        boolean alreadyExists = false;
        for(int i=0;i<model.size();i++) {
            if(model.get(i).equals(value)) {
                alreadyExists = true;
                break;
            }
        }
        if(!alreadyExists && value != null) {
            model.add(value);
        }
        // The combo box is null when called before it is created, as with "main" in
        // getTransferOptionsComponent.
        if(comboBox != null) {
            comboBox.updateUI();
            // added so that values will be displayed
            comboBox.setSelectedItem(value);
        }
    }

    public boolean isConfirmed() {
        // confirmed is inherited from NavDialog.
        return confirmed;
    }

    public DocumentDataModel getAssessment() {
        return assessment;
    }

    public boolean isNewAssessmentChosen() {
        // True only when the choose radio is selected and AssessmentFileListener has parsed a file
        // successfully since the last init() that cleared assessment.
        return (chooseAssessmentRadio.isSelected() && (assessment != null));
    }

    public boolean isLoginRequired() {
        return loginCheckBox.isSelected();
    }

    public void setLoginRequired(boolean flag) {
        loginCheckBox.setSelected(flag);
    }

    public boolean isDeleteResultsEnabled() {
        return deleteResultsCheckBox.isSelected();
    }

    public void setDeleteResultsEnabled(boolean flag) {
        deleteResultsCheckBox.setSelected(flag);
    }

    public boolean isDeleteAssessmentEnabled() {
        return deleteAssessmentCheckBox.isSelected();
    }

    public void setDeleteAssessmentEnabled(boolean flag) {
        deleteAssessmentCheckBox.setSelected(flag);
    }

    public String getDeviceResultsFileName() {
        // With an editable combo box, typed text comes back as a String, so the cast holds for
        // both typed and listed entries.
        return (String) deviceFileName.getSelectedItem();
    }

    public String getDeviceDirectory() {
        return (String) deviceDirectory.getSelectedItem();
    }

    // Normalizes the device file name to a valid name starting with 'U'
    private class DeviceFileNameValidator
    	implements ItemListener {

        public DeviceFileNameValidator() {
        }

        /**
         * Acts only on SELECTED events with non-empty text. It strips one leading 'U' or 'u', lets
         * AppvarUtilities.validateName write the result into buff, then puts 'U' in front. If
         * validateName keeps the rest unchanged, a lowercase prefix still differs: "ures" becomes
         * "Ures", so the correction message shows both forms.
         */
        public void itemStateChanged(ItemEvent e) {
            NavAppResources r = getNavAppResources();
            if (e.getStateChange() == ItemEvent.SELECTED) {
                deviceFileName.getSelectedIndex();
                StringBuffer buff = new StringBuffer(8);
                final String dfn = (String) deviceFileName.getSelectedItem();
                String dfnNew = null;
                if (dfn != null && dfn.length() > 0) {
                    if (dfn.startsWith("U") || dfn.startsWith("u")) {
                        dfnNew = dfn.substring(1);
                    }
                    else {
                        dfnNew = new String(dfn);
                    }
                    AppvarUtilities.validateName(dfnNew,buff);
                    buff.insert(0,'U');
                    dfnNew = buff.toString();
                    if ( !dfn.equals(dfnNew)) {
                        final Object[] args = new Object[] {dfn,dfnNew};
                        NavOptionPane.showMessageDialog(
                        		"DeviceFileNameCorrected",
                                GetFromClassDialog.this, r, args);
                    }
                    // Selecting the corrected name fires a nested SELECTED event; on that pass the
                    // name already starts with 'U', and the add is skipped as a duplicate when
                    // validation leaves it unchanged.
                    addComboBoxElement(dfnNew, deviceFileName, deviceFileNames);
                    deviceFileName.repaint();
                    deviceFileName.grabFocus();
                }
            }
        }
    }

    private class AssessmentFileListener
        implements ItemListener {

        public AssessmentFileListener() {
        }

        /**
         * Parses the selected file and, on success, stores it as assessment and shows its title.
         * Any failure is logged and swallowed, which leaves the previous assessment and title in
         * place. The device name then falls back to "UDOCUMEN". The name is added and the choose
         * radio selected whether or not parsing worked.
         */
        public void itemStateChanged(ItemEvent event) {
            File edcFile = (File) assessmentFile.getModel().getSelectedItem();
            String deviceFileName = "UDOCUMEN";
            try {
                DocumentDataModel ddm = createDocumentDataModel(edcFile);
                if (ddm != null) {
                    deviceFileName =
                        EdcUtil.getUsefileAppVarName(ddm);
                    assessment = ddm;
                    String title = ddm.getChild(0).getTitle();
                    assessmentTitle.setText(title);
                }
            } catch(Exception e) {
                e.printStackTrace();
                LOG.warning("Document " + edcFile + " caused an error during parsing",e);
            }
            addDeviceFileToList(deviceFileName);
            // Picking any file, even one that fails to parse, switches the choice back to choosing
            // an assessment.
            chooseAssessmentRadio.setSelected(true);
        }

        /**
         * Reads like getDocumentDataModel, but wraps each failure, checked or runtime, in a
         * LoggedRuntimeException with a message. This way itemStateChanged's catch only ever
         * receives runtime exceptions.
         */
        public DocumentDataModel createDocumentDataModel(File path) {
            DocumentDataModel documentDataModel = null;
            InputStream in = null;
            try {
                if(ArchiveFileUtilities.isPartOfArchiveFile(path)) {
                    in = new ArchiveInputStream(path);
                }
                else {
                    in = new FileInputStream(path);
                }
                documentDataModel = DataModelFactory.unmarshallDocumentData(in);
                documentDataModel.setFileName(path.getName());
                in.close();
                return documentDataModel;
            } catch (IOException ioe) {
                throw new LoggedRuntimeException(
                    getClass(),"Error while reading EDC",ioe);
            } catch (QTIParsingException qtie) {
                throw new LoggedRuntimeException(
                        getClass(),"Error while parsing QTI",qtie);
            } catch (EDCCompatabilityException edce) {
                throw new LoggedRuntimeException(
                        getClass(),"Unsupperted EDC Version", edce);
            } catch (RuntimeException re) {
                throw new LoggedRuntimeException(
                        getClass(),"Error while reading EDC", re);
            }
        }
    }
    /**
     * Action behind the browse button: it opens the EDC chooser and adds an accepted, parsable
     * file to the assessment combo box.
     */
    private static class ChooseAssessmentAction extends NavAppAction {
        private final static String NAV_ID = "ChooseAssessment";

        private final GetFromClassDialog dialog;

        public ChooseAssessmentAction(GetFromClassDialog dialog) {
            // The dialog doubles as the action's parent component.
            super(NAV_ID, dialog.getNavAppView(), dialog);
            this.dialog = dialog; 
        }

        public void actionPerformed(ActionEvent event) {
            // isDisplayable stays true while the chooser's window exists, so a second click during
            // browsing does nothing.
            if(dialog.chooser!=null && dialog.chooser.isDisplayable()) {
                //If chooser is already open, we want to ignore the action.
                return;
            }
            // The current selection, which may be null, is only used as the chooser's start file
            // when the chooser is first created.
            File curFile = (File) dialog.assessmentFile.getModel().getSelectedItem();

            File edcFile = getAssessmentFile(curFile);

            if(edcFile != null) {
                // Adding selects the file, which triggers AssessmentFileListener to parse it a
                // second time for its title and device name.
                dialog.addAssessmentFileToList(edcFile);
            }
        }

        /**
         * Shows a wait cursor while the chooser is prepared, restricts it to .edc files with no
         * accept-all filter, and shows it modally over the main frame. On Open,
         * populateDataFromEdc parses the file. A parse failure shows an InvalidEdc error naming
         * the file and returns null, so bad files never reach the combo box; Cancel also returns
         * null.
         */
        public File getAssessmentFile(File file) {
            Object[] arguments = new Object[1];
            NavAppResources r = getNavAppResources();

            dialog.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

            TIFileFilter filter= new TIFileFilter();
            filter.addFileType("edc");
            filter.setDescription("Education Document Content Files (*.edc)");
            if(dialog.chooser == null) {
                dialog.chooser = new NavFileChooser(file, true, false, true);

            }
            // Filters are reset each time because the chooser is reused, so the .edc filter is not
            // stacked once per browse.
            dialog.chooser.resetChoosableFileFilters();
            dialog.chooser.setAcceptAllFileFilterUsed(false);

            dialog.chooser.setFileFilter(filter);
            int returnVal =
            	dialog.chooser.showOpenDialog(
                        getNavAppView().getNavAppFrame().getFrame());

            // showOpenDialog blocks until the chooser closes, so the default cursor comes back
            // only after the user is done.
            dialog.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

            // if Open ---------------------------------------------
            if(returnVal == JFileChooser.APPROVE_OPTION) {

                File sfile =  dialog.chooser.getSelectedFile();
                LOG.debug("Selected File : " + sfile.getAbsolutePath());
                try {
                    dialog.populateDataFromEdc(sfile);
                    return sfile;
                } catch(Exception e) {
                	// The absolute file is passed as the message argument of the error dialog.
                	arguments[0] = sfile.getAbsoluteFile();
                	NavOptionPane.showExceptionDialog("InvalidEdc", 
							dialog, r, LOG, e, arguments);
                    return null;
                }
            }
            //else CANCEL  ---------------------------------------------

            return null;
        }
    }
     /**
      * Returns false after telling the user when the device file name is empty or null. Otherwise
      * it asks AppvarUtilities.isvalidFolderName about the directory, where 0 means valid. One
      * specific non-zero code selects the InvalidDeviceFolderName message and any other non-zero
      * code selects CanNotValidateFolderName. Both offer OK and Help, and the method returns
      * false.
      */
     protected boolean validateData() {
    	 NavAppResources r = getNavAppResources();
    	 String dfn = (String) deviceFileName.getSelectedItem();
    	 if ((dfn == null) || (dfn.length() == 0)) {
    		  NavOptionPane.showMessageDialog(
    				"DeviceFileNameRequired", this, r);
    	    return false;
    	 }
    	 
    	 String dfd = (String) deviceDirectory.getSelectedItem();
    	 long  Valid = AppvarUtilities.isvalidFolderName(dfd);
    	 Object[] options = {"OK", "Help"};
    	 System.out.println("Valid : "+Valid);
    	 // Any non-zero result blocks the dialog, whichever message is shown.
    	 if (Valid != 0){
    		 int retVal=9990;
    		 if (Valid == -1946025974){
    		  retVal = NavOptionPane.showOptionsDialog(
					"InvalidDeviceFolderName", this, r, null,
					options, 0,
					1);
    		 }else{
    			retVal = NavOptionPane.showOptionsDialog(
						"CanNotValidateFolderName", this, r, null,
						options, 0,
						1);    			 
    		 }			
			// the second option is "Help"
			if (retVal == 1) {
				getNavAppView().getNavAppFrame().setStatusBarText("Please wait...");
				setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				// The help address is looked up under "help.url", with HELP_URL passed as the
				// second argument.
				String helpURL = r.getString("help.url",HELP_URL);
				LaunchDefaultBrowser ldb = new LaunchDefaultBrowser(helpURL);
				ldb.launch();
				setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				getNavAppView().getNavAppFrame().setStatusBarText("");
			}
			// Focus goes to the directory so the user can correct it; the result is still false
			// after Help.
			deviceDirectory.grabFocus();
			return false;
     } else
    	 return true;
     }
     /**
      * Package-visible; while it is non-null, getMinimumSize returns it, so the dialog reports a
      * 0x0 minimum; show() resets it to ZERO_DIM on each showing.
      */
     Dimension minSize = ZERO_DIM;
     private final static Dimension ZERO_DIM = new Dimension(0,0);

    /**
     * Falls back to the inherited minimum only when minSize has been set to null.
     */
    public Dimension getMinimumSize(){
        if (minSize != null){
            return minSize;
        }
        return super.getMinimumSize();
    }

    /**
     * AWT routes setVisible(true) through show(), so this runs either way. The order matters:
     * init() changes which panels are visible, so doLayout and pack must come after it to size the
     * dialog. Centring comes before the dialog appears.
     */
    public void show(){
        minSize = ZERO_DIM;
        init();
        doLayout();
        pack();
        centerDialog();
        super.show();
    }
    
    /**
     * Passed to NavDialog's constructor and used as the dialog's identifier.
     */
    public final static String NAV_ID = "GetFromClass";
    private final static Logger LOG =
        Logger.getInstance(GetFromClassDialog.class);
    /**
     * Used for the Help option in validateData.
     */
    public final static String HELP_URL = "http://help.example";
    
}
