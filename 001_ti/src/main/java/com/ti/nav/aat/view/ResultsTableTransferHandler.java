/*
 * Connects Swing drag, drop and clipboard transfer to the assessment results tables. Exporting
 * turns the selected table rows into a ResultsCollection, plus tab-separated text and an HTML
 * table, wrapped in the inner StudentsTransferable. Importing accepts that collection, either as a
 * local object reference or as a serialized object, or a list of dropped files. Dropped files are
 * sorted by extension to usefile loading, assessment setting, file opening or message dialogs. The
 * two static flavors are built once in the static initializer and are shared by the import path
 * and the transferable, and a move export removes the moved students from the source model.
 */
package com.ti.nav.aat.view;

import com.ti.nav.aat.control.OpenAction;
import com.ti.nav.aat.control.SetAssessmentAction;
import com.ti.nav.aat.control.UsefileUtil;
import com.ti.nav.aat.model.AssessmentAnalysisModel;
import com.ti.nav.aat.model.ResponseColumnDataTableModel;
import com.ti.nav.aat.model.ResultsCollection;
import com.ti.nav.aat.model.ResultsColumnDataTableModel;
import com.ti.nav.aat.model.StudentResultsModel;
import com.ti.nav.model.NavAppResources;
import com.ti.nav.view.NavAppView;
import com.ti.nav.view.NavOptionPane;
import com.ti.util.Logger;

import java.awt.Frame;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Serializable;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;
import javax.swing.table.TableModel;

/**
 * This is a transfer handler for the Dragging and Dropping capability on the NavAppTable in the Main Frame of the 
 * Assessment Analysis Tool.
 * 
 */
public class ResultsTableTransferHandler extends TransferHandler {
    /**
     * JVM-local reference flavor whose representation class is ResultsCollection; if loading that
     * class fails, the error is logged and this stays null.
     */
    private static DataFlavor localStudentsFlavor;
    
    /**
     * Built from Serializable itself, so its MIME type is application/x-java-serialized-object
     * with class java.io.Serializable.
     */
    private static DataFlavor serializedStudentsFlavor;
  
    /**
     * Created on the first getInstance call and returned unchanged after that.
     */
    private static ResultsTableTransferHandler instance;

    private static final Logger LOG = Logger.getInstance(ResultsTableTransferHandler.class);

    /**
     * Prefix that scopes the resource lookup for the dialogs that doPaste shows.
     */
    protected static final String NAV_ID = "FileDropListener.AATFileDrop";

    static {
        // Naming the class in the MIME type makes the flavor resolve ResultsCollection through
        // that class's own class loader.
        String localMimeType = "application/x-java-jvm-local-objectref;class="
                + ResultsCollection.class.getName();
        String serializedMimeType = "application/x-java-serialized-object;class="
                + ResultsCollection.class.getName();
        try {
            localStudentsFlavor = new DataFlavor(localMimeType, "ResultsCollection", ResultsCollection.class
                    .getClassLoader());
        } catch (ClassNotFoundException e) {
            LOG.error("", e);
        }
        try {
            serializedStudentsFlavor = new DataFlavor(Serializable.class, "Serializable Object");
        } catch (Exception e) {
            LOG.error("", e);
        }
    }

    /**
     * Returns the shared handler, creating it on the first call.
     */
    public static ResultsTableTransferHandler getInstance() {
        if (instance == null) {
            instance = new ResultsTableTransferHandler();
        }
        return instance;
    }

    private ResultsTableTransferHandler() {
    }

    /**
     * Tries the flavors in a fixed order: local reference, serialized object, then file list. The
     * first import that does not throw decides the result; an exception is logged and the next
     * flavor is tried. If the component is not a table, or every flavor fails, the call falls
     * through to the default TransferHandler behaviour.
     */
    public boolean importData(JComponent comp, Transferable t) {
        LOG.warning("Inside import Data ,do you support Serialized Dataflavour "
                + t.isDataFlavorSupported(serializedStudentsFlavor));
        if (comp instanceof JTable) {

            JTable table = (JTable)comp;
            // These casts are outside any try, so a table that is not a NavAppView inside a
            // MainFrame throws here before any flavor is checked.
            NavAppView view = (NavAppView)table;
            MainFrame mainFrame = (MainFrame)view.getNavAppContainer();
            // The drop target's selection is kept only while tab index 1 of the main frame is
            // selected.
            if (mainFrame.getTabbedPane().getSelectedIndex() != 1)
                table.clearSelection();
            TableModel tm = table.getModel();

            // aam stays null for any other table model. Calls on it then throw inside the
            // per-flavor try blocks, and those exceptions are logged.
            ResultsColumnDataTableModel resultsTableModel = null;
            AssessmentAnalysisModel aam = null;

            if (tm instanceof ResultsColumnDataTableModel)
            {
                resultsTableModel = (ResultsColumnDataTableModel)tm;
                aam = resultsTableModel.getAssessmentAnalysisModel();
            }
            else if (tm instanceof ResponseColumnDataTableModel) {
                aam = ((ResponseColumnDataTableModel)tm).getAam();
            }

            // The local reference is checked first, so a drag within the same JVM gets the
            // collection object directly; importResultsCollection clones each student anyway.
            if (t.isDataFlavorSupported(localStudentsFlavor)) {
                try {
                    return importResultsCollection(aam, (ResultsCollection)t.getTransferData(localStudentsFlavor),
                            comp);
                } catch (Exception e) {
                    LOG.warning("Problem using localStudentsFlavor", e);
                }
            } else {
                LOG.debug("localStudentFlavor not supported");
            }

            if (t.isDataFlavorSupported(serializedStudentsFlavor)) {
                try {
                    return importResultsCollection(aam, (ResultsCollection)t
                            .getTransferData(serializedStudentsFlavor), comp);
                } catch (Exception e) {
                    LOG.warning("Problem using serializedStudentsFlavor", e);
                }
            } else {
                LOG.debug("serializedStudentsFlavor not supported");
            }

            // Operating system file drops arrive here; true is returned once doPaste finishes
            // without throwing.
            if (t.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
                try {
                    List fileList = (List)t.getTransferData(DataFlavor.javaFileListFlavor);
                    doPaste(fileList, view, aam);
                    return true;
                } catch (Exception e) {
                    LOG.warning("Problem using javaFileListFlavor", e);
                }
            } else {
                LOG.debug("javaFileListFlavor not supported");
            }
        }

        return super.importData(comp, t);
    }

    /**
     * Calls the appropriate action whether it be open, add usefiles etc.
     * @param files the list of files being passed by the drop action
     */

    private void doPaste(List files, NavAppView view, AssessmentAnalysisModel aam) {
        int i;
        // Dialog texts for the LNS and InvalidFileTypes keys are looked up through these
        // NAV_ID-scoped resources.
        NavAppResources r = new NavAppResources(aam.getNavAppResources(), NAV_ID);
        List fileNames = new ArrayList();
        String path = "";
        File file = null;
        Iterator it = files.iterator();
        List edcs = new ArrayList();
        List cafs = new ArrayList();
        List links = new ArrayList();
        List others = new ArrayList();
        MainFrame mainFrame = (MainFrame)view.getNavAppContainer();
        Frame frame = mainFrame.getNavAppFrame().getFrame();

        // Sorts each file by the end of its lower-cased absolute path, and the first matching test
        // wins. For example, Quiz.EDC becomes quiz.edc and goes to edcs. The suffixes are matched
        // without a dot, so any name ending in those letters counts. Usefile names and link or
        // unknown files are kept as path strings, while edc and caf files are kept as File
        // objects.
        while (it.hasNext()) {
            file = (File)it.next();
            path = file.getAbsolutePath();
            String lowerCasePath = path.toLowerCase();
            if (lowerCasePath.endsWith("usf") || lowerCasePath.endsWith("8xv")
                    || lowerCasePath.endsWith("9xy") || lowerCasePath.endsWith("v2y") || lowerCasePath.endsWith("89y")) {
                fileNames.add(path);
            } else if (lowerCasePath.endsWith("edc")) {
            	edcs.add(file);
            } else if (lowerCasePath.endsWith("caf")) {
                cafs.add(file);
            } else if (lowerCasePath.endsWith("lnk")) {
                links.add(path);
            } else {
                others.add(path);
            }
        }

        // The groups are handled in a fixed order: usefiles, then edc files, caf files, links and
        // unknown types.
        if (fileNames.size() > 0) {
            UsefileUtil.addUsefiles(view, aam, fileNames);
        }
        
        // Each edc file goes separately to the frame's SetAssessmentAction, in drop order.
        if (edcs.size() > 0) {
    		Iterator itEDC = edcs.iterator();
    		SetAssessmentAction setAssessmentAction = mainFrame.getSetAssessmentAction();
    		while (itEDC.hasNext()) {
                file = (File)itEDC.next();
    			setAssessmentAction.action(file);
    		}
    	}
        
        if (cafs.size() > 0) {
            OpenAction openAction = mainFrame.getOpenAction();
            File[] caffiles = new File[cafs.size()];
            for (int i2 = 0; i2 < cafs.size(); i2++) {
                caffiles[i2] = (File)cafs.get(i2);
            }
            // A standalone frame opens only the first caf file; otherwise all of them are passed
            // to the open action in one call. For example, dropping a.caf and b.caf in standalone
            // mode opens only a.caf.
            if (mainFrame.getNavAppFrame().isStandAlone()) {
                openAction.action(caffiles[0]);
            } else {
                openAction.action(caffiles);
            }
        }

        if (links.size() > 0) {
            Iterator itLINK = links.iterator();
            // The link paths, in drop order, become the arguments of the LNS message.
            Object[] objAry = new Object[links.size()];
            i = 0;
            while (itLINK.hasNext()) {
                String pathL = (String)itLINK.next();
                objAry[i] = pathL;
                i++;
            }
            NavOptionPane.showMessageDialog("LNS", frame, r, objAry);
        }
        if (others.size() > 0) {
            Iterator itOthers = others.iterator();
            // Fills four message arguments: a verb at index 0, an article at index 1, a plural
            // suffix at index 2 and the newline-separated path list at index 3. Two unknown files
            // give "are", "" and "s"; one gives "is", "a" and "".
            Object[] objAry = new Object[4];
            StringBuffer pathL = new StringBuffer("\n");
            while (itOthers.hasNext()) {
                pathL.append(((String)itOthers.next()) + "\n");
            }
            if (others.size() > 1) {
                objAry[0] = "are";
                objAry[2] = "s";
                objAry[1] = "";
            } else {
                objAry[0] = "is";
                objAry[2] = "";
                objAry[1] = "a";
            }
            objAry[3] = pathL.toString();
            NavOptionPane.showMessageDialog("InvalidFileTypes", frame, r, objAry);

        }
    }

    /**
     * Import the data specified by the local transferable flavor into the
     * component
     */
    public boolean importResultsCollection(AssessmentAnalysisModel aam, ResultsCollection resultsCollection,
            JComponent comp) {

        // Each student is cloned before it is added, so the target model does not hold the same
        // objects as the dragged collection. When the target model has a GUID and a student's GUID
        // differs from it, including a null student GUID, that student is still added but marked
        // excluded. A null target GUID skips this check.
        boolean allGood = true;
        boolean guidMismatch = false;

        for (int i = 0; i < resultsCollection.size(); i++) {
            try {
                StudentResultsModel srm = resultsCollection.getStudentResultsModel(i);
                srm = (StudentResultsModel)srm.clone();

                aam.addStudentResultsModel(srm);
                String ddmGUID = aam.getGUID();
                String srmGUID = srm.getGUID();
                if ((ddmGUID != null) && (!ddmGUID.equals(srmGUID))) {
                    srm.setExcluded(Boolean.TRUE);
                    guidMismatch = true;
                }
            } catch (Exception e) {
                LOG.error("Problem importing results collection", e);
                allGood = false;
            }
        }
        // The mismatch dialog is shown only when at least one GUID differed and the component's
        // root is a Frame.
        if ((SwingUtilities.getRoot(comp) instanceof Frame) && guidMismatch) {
            Frame frame = (Frame)SwingUtilities.getRoot(comp);
            AddUsefileStatusDialog.showMisMatchDialog(frame, aam.getNavAppResources());
        }
        return allGood;
    }

    /**
     * A class used so that we can use the clipboard
     */
    protected class StudentsTransferable implements Transferable {
        private DataFlavor localStringFlavor;

        private DataFlavor[] dataFlavors;

        private ResultsCollection results;

        private String plainData;

        private String htmlData;

        /**
         * Private, so only the enclosing handler's createTransferable builds it. The flavor array
         * also carries the two shared static flavors.
         */
        private StudentsTransferable(ResultsCollection results, String plainData, String htmlData) {
            super();
            this.results = results;
            this.plainData = plainData;
            this.htmlData = htmlData;
            try {
                localStringFlavor = new DataFlavor(
                        "application/x-java-jvm-local-objectref;class=java.lang.String");
                dataFlavors = new DataFlavor[] { DataFlavor.javaFileListFlavor,
                    new DataFlavor("text/html;class=java.lang.String"),
                    new DataFlavor("text/html;class=java.io.Reader"),
                    new DataFlavor("text/plain;class=java.lang.String"),
                    new DataFlavor("text/plain;class=java.io.Reader"), localStringFlavor,
                    localStudentsFlavor, serializedStudentsFlavor };
            } catch (ClassNotFoundException e) {
                LOG.error("", e);
            }
        }

        /*
         * Finds if a specified data flavor is in the supported flavor list
         * @return true if contained in the list else false
         */
        public boolean isDataFlavorSupported(DataFlavor flavor) {
            // Linear search using DataFlavor.equals, which compares the MIME type and the
            // representation class.
            for (int i = 0; i < dataFlavors.length; i++) {
                if (dataFlavors[i].equals(flavor)) {
                    return true;
                }
            }
            return false;
        }

        /*
         * Returns an array of all the supported flavors
         * @return the supported flavor array
         */
        public DataFlavor[] getTransferDataFlavors() {
            // Returns the field itself, in the order it was built, with file list first.
            return dataFlavors;
        }

        /*
         * Returns the data for the given flavor, or null if no representation matches
         */
        public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException {
            // The specific flavors are tested before the generic text branch, so the local String
            // flavor yields the plain text. Both student flavors return the same collection
            // object. Text flavors are chosen by subtype and representation class; for example,
            // text/html with Reader gives a new StringReader over htmlData. Any unmatched flavor
            // returns null instead of throwing UnsupportedFlavorException.
            if (flavor.equals(DataFlavor.javaFileListFlavor)) {
                return FileDragListener.getTempFileSelection(results);
            } else if (flavor.equals(localStringFlavor)) {
                return plainData;
            } else if (flavor.equals(localStudentsFlavor)) {
                return results;
            } else if (flavor.equals(serializedStudentsFlavor)) {
                return results;
            } else if ("text".equals(flavor.getPrimaryType())) {
                if ("html".equals(flavor.getSubType())) {
                    if (String.class.equals(flavor.getRepresentationClass())) {
                        return htmlData;
                    } else if (Reader.class.equals(flavor.getRepresentationClass())) {
                        return new StringReader(htmlData);
                    }
                } else if ("plain".equals(flavor.getSubType())) {
                    if (String.class.equals(flavor.getRepresentationClass())) {
                        return plainData;
                    } else if (Reader.class.equals(flavor.getRepresentationClass())) {
                        return new StringReader(plainData);
                    }
                }
            }
            return null;
        }
    }

    /**
     * Acts only on a MOVE from a table whose transferable offers the local student flavor. Each
     * exported student is removed by results id and a row is then reselected; every other case
     * goes to the default behaviour.
     */
    protected void exportDone(JComponent source, Transferable data, int action) {
        String actionName = ((action == MOVE) ? "MOVE" : "COPY");

        if (LOG.isDebugEnabled()) {
            LOG.debug("Export Done: " + actionName);
        }
        if ((action == MOVE) && (source instanceof JTable)
                && data.isDataFlavorSupported(localStudentsFlavor)) {
            JTable table = (JTable)source;
            TableModel tm = table.getModel();
            // Tables with other models get no handling in the MOVE branch, not even the default
            // call.
            if (tm instanceof ResultsColumnDataTableModel)
            {
                ResultsColumnDataTableModel resultsTableModel = (ResultsColumnDataTableModel)tm;
                AssessmentAnalysisModel aam = resultsTableModel.getAssessmentAnalysisModel();
                try {
                    ResultsCollection results = (ResultsCollection)data
                            .getTransferData(localStudentsFlavor);
                    // Trace: rows 3, 4 and 5 of 10 are selected and 3 students are removed, so
                    // newSlectedRow is 2 and 7 rows remain. Since 5 is less than 7, row 3 is
                    // selected, which is the row now below the removed block. If the last selected
                    // row had been 9, row 6, the new last row, would be selected.
                    int count = table.getSelectedRows().length;
                    int lastSelectedRow = table.getSelectedRows()[count - 1];
                    // The offset uses the collection size, which excludes summary rows that were
                    // selected but not exported.
                    int totalDeleting = results.size();
                    int newSlectedRow = lastSelectedRow - totalDeleting;
                    for (int i = 0; i < results.size(); i++) {
                        StudentResultsModel srm = results.getStudentResultsModel(i);
                        aam.removeStudentResultsModel(srm.getResultsId());
                    }
                    if (lastSelectedRow < table.getRowCount()) {
                        table.setRowSelectionInterval(newSlectedRow + 1, newSlectedRow + 1);
                    } else {
                        table.setRowSelectionInterval(table.getRowCount() - 1, table.getRowCount() - 1);
                    }

                } catch (UnsupportedFlavorException e) {
                    LOG.warning("Attempted to export an unsupported transfer flavor", e);
                } catch (IOException e) {
                    LOG.error("Input/Output exception occuring while exporting clipboard data", e);
                }
            }
        } else {
            super.exportDone(source, data, action);
        }
    }

    /**
     * Builds a transferable from the component's own current selection and accepts the drop when
     * any offered flavor is in that transferable's list. With no selection, or a model other than
     * ResultsColumnDataTableModel, the default check decides.
     */
    public boolean canImport(JComponent comp, DataFlavor[] transferFlavors) {
        Transferable t = createTransferable(comp);
        if (t instanceof ResultsTableTransferHandler.StudentsTransferable) {
            DataFlavor[] supported = ((ResultsTableTransferHandler.StudentsTransferable)t)
                    .getTransferDataFlavors();
            List list = Arrays.asList(supported);
            for (int k = 0; k < transferFlavors.length; k++) {
                if (list.contains(transferFlavors[k])) {
                    return true;
                }
            }
        }
        return super.canImport(comp, transferFlavors);
    }

    /**
     * Turns the selected rows into the student collection, a tab-separated text block and an HTML
     * table, all in the same row order. A non-table component, or a table with another model, gets
     * the default transferable.
     */
    protected Transferable createTransferable(JComponent c) {
        LOG.debug("Creating students tranferable");
        if (c instanceof JTable) {
            JTable table = (JTable)c;
            TableModel tm = table.getModel();
            // The table must be a ViewPortTable, whose isHidden decides which columns are written
            // to the text forms.
            ViewPortTable vt = (ViewPortTable)table;
            if (tm instanceof ResultsColumnDataTableModel)
            {
                ResultsColumnDataTableModel resultsTableModel = (ResultsColumnDataTableModel)tm;
                int[] selRows = table.getSelectedRows();

                // Returning null when nothing is selected means no transfer is started.
                if (selRows.length == 0) {
                    return null;
                }

                ResultsCollection results = new ResultsCollection(selRows.length);
                StringBuffer plainData = new StringBuffer();
                StringBuffer htmlData = new StringBuffer();
                htmlData.append("<html><body><table>");
                int numCols = tm.getColumnCount();

                for (int i = 0; i < selRows.length; i++) {
                    int row = selRows[i];
    
                    // Summary rows are left out of the collection but are still written to the
                    // plain and HTML text below.
                    if (!resultsTableModel.isSummaryRow(row)) {
                        StudentResultsModel srm = resultsTableModel.getResultsModel(row);
                        results.add(srm);
                    }
    
                    // The header row is written once, just before the first selected row.
                    if (i == 0) {
                        htmlData.append("<tr>");
    
                        for (int col = 0; col < numCols; col++) {
                            if (!vt.isHidden(col)) {
                                String colHeader = tm.getColumnName(col);
                                plainData.append(colHeader);
    
                                // The tab test uses the model's last column, not the last visible
                                // one. For example, with columns A, B and C and C hidden, the
                                // header line is A tab B tab newline.
                                if (col < (numCols - 1)) {
                                    plainData.append("\t");
                                }
    
                                htmlData.append("<th>");
                                htmlData.append(colHeader);
                                htmlData.append("</th>");
                            }
                        }
    
                        plainData.append("\n");
                        htmlData.append("</tr>");
                    }
    
                    htmlData.append("<tr>");
    
                    // No "\t" is appended after the last column
                    for (int col = 0; col < numCols; col++) {
                        if (!vt.isHidden(col)) {
                            Object cellValue = tm.getValueAt(row, col);
    
                            // A null cell becomes an empty string, so a tab-separated line keeps
                            // its column count.
                            String cellValueStr = (cellValue != null) ? cellValue.toString() : "";
                            plainData.append(cellValueStr);
    
                            if (col < (numCols - 1)) {
                                plainData.append("\t");
                            }
    
                            htmlData.append("<td>");
                            htmlData.append(cellValueStr);
                            htmlData.append("</td>");
                        }
                    }
    
                    plainData.append("\n");
                    htmlData.append("</tr>");
                }
    
                htmlData.append("</table></body></html>");
                // The plain and HTML strings are fixed here, so later edits to the table do not
                // change what this transferable returns.
                return new StudentsTransferable(results, plainData.toString(), htmlData.toString());
            }
        }

        return super.createTransferable(c);
    }

    /**
     * Results tables allow both copy and move, and a completed move removes the exported students
     * in exportDone.
     */
    public int getSourceActions(JComponent c) {
        if (c instanceof JTable) {
            JTable table = (JTable)c;
            TableModel tm = table.getModel();
            if (tm instanceof ResultsColumnDataTableModel)
            {
                return COPY_OR_MOVE;
            }
        }
        return super.getSourceActions(c);
    }
    
}
