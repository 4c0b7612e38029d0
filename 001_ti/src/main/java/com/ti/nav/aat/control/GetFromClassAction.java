/*
 * Asks the user what to collect from class devices and builds a transaction XML that receives the
 * results file into a new timestamped folder under the collection directory, optionally adding a
 * delete of the assessment file. action() drives the whole flow: it prepares the reused dialog,
 * calls getTransactionXml, hands the XML to a status dialog, then turns the returned status XML
 * into a list of successfully received local file names through unmarshalStatus and processStatus.
 * getTransactionXml sets the getDirectory field, and unmarshalStatus later writes its debug copies
 * into that same folder, so it must run first.
 */
package com.ti.nav.aat.control;

import com.ti.datamodel.foundation.v1.IConnection;
import com.ti.datamodel.foundation.v1.IConnectionPoint;
import com.ti.datamodel.foundation.v1.IDelete;
import com.ti.datamodel.foundation.v1.IDeleteFile;
import com.ti.datamodel.foundation.v1.IFactory;
import com.ti.datamodel.foundation.v1.ILocalFileSpec;
import com.ti.datamodel.foundation.v1.IReceive;
import com.ti.datamodel.foundation.v1.IReceiveFile;
import com.ti.datamodel.foundation.v1.IReceiveStatus;
import com.ti.datamodel.foundation.v1.IReceiveStatusFile;
import com.ti.datamodel.foundation.v1.ITransaction;
import com.ti.datamodel.foundation.v1.ITransactionStatus;
import com.ti.nav.aat.model.AssessmentAnalysisModel;
import com.ti.nav.aat.model.Preferences;
import com.ti.nav.aat.view.GetFromClassDialog;
import com.ti.nav.aat.view.MainFrame;
import com.ti.nav.model.NavAppResources;
import com.ti.nav.transfer.Transfer;
import com.ti.nav.util.FileUtil;
import com.ti.nav.view.NavAppView;
import com.ti.nav.view.NavOptionPane;
import com.ti.nav.view.TIFileFilter;
import com.ti.nav.view.TransferStatusModalDialog;
import com.ti.nav.view.plaf.NavWindowsFileChooserUI;
import com.ti.util.LoggedRuntimeException;
import com.ti.util.Logger;
import com.ti.xml.binder.bind.MarshallableObject;
import com.ti.xml.binder.bind.StructureValidationException;
import com.ti.xml.binder.bind.UnmarshalException;
import com.ti.xml.binder.bind.Unmarshaller;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.FieldPosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * The action responsible for handling a request for 
 * getting data from the class devices.
 */
public class GetFromClassAction extends AssessmentAnalysisAction {
    /**
     * Carries the directory that failed the access check, so action() can show its absolute path
     * to the user instead of only logging the failure.
     */
    private static class BadCollectDirectoryException extends RuntimeException {
        private File collectDir;
        public BadCollectDirectoryException(String message, File collectDir) {
            super(message);
            this.collectDir = collectDir;
        }
        public File getCollectDirectory() {
            return collectDir;
        }
    }

    /**
     * Shared by all methods to create the transaction, receive, delete and local file spec
     * objects.
     */
    private static final IFactory FOUNDATION_FACTORY = 
        new com.ti.datamodel.foundation.v1.adapter.tieps_foundation_v1.Factory();

    /** The Logger instance for this class. */
    public static final Logger LOG = Logger.getInstance(GetFromClassAction.class);

    /** Format used to create unigue directory names. */
    private static final SimpleDateFormat DATE_FORMAT =
        new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

    /** The ID of this action. */
    protected static final String ACTIONID = "GetFromClass";

    /** Directory the received files are collected in. */
    private String getDirectory;

    /** The dialog box to get data from user. */
    private GetFromClassDialog dialog;

    /** The main view. */
    private MainFrame mainFrame;

    /** 
     * Constructor.
     * @param view The main application view.
     * @param model The data model.
     */
    public GetFromClassAction(NavAppView view, AssessmentAnalysisModel model) {
        super(ACTIONID, view, model);
    }

    /**
     * The method called when an event occurs.
     * @param e The event thats occurred.
     */
    public void action(ActionEvent e) {
        // The event is ignored; both entry points run the same flow.
        action();
    }

    /** 
     * The method called when an event occurs.
     */
    public void action() {
      // This cast sits outside the try block, so a view that is not a MainFrame throws to the
      // caller instead of being logged.
      mainFrame = (MainFrame)view;
      try {
        // Initialize the dialog
        // If wizard was just run, get data from last edc file sent.
        if (dialog == null)
              dialog = new GetFromClassDialog(view.getNavAppFrame().getFrame(), view);
        dialog.init();
        dialog.setLastAssessment(getLastEdcTransferred());
        // After the wizard the fields come from the newest sent EDC file and the flag is cleared,
        // so later calls fall back to the stored preferences instead.
        if (mainFrame.isNewAssessment) {
              dialog.populateDataFromEdc(getLastEdcTransferred());
              mainFrame.isNewAssessment = false;
        } else {
              populateDataFromRegisters();
        }

        // Display the dialog
        dialog.show();
        if (dialog.isConfirmed()) {
            // Set some parameters and build a Transaction XML
            if (model.getDocumentDataModel() == null && 
               (dialog.isNewAssessmentChosen())) {
                model.setDocumentDataModel(dialog.getAssessment());
            }

            // Set the preference registers.
            Preferences preferences = new Preferences();
            preferences.setDeleteAnswerFile(dialog.isDeleteResultsEnabled());
            preferences.setDeleteAssignmentFile(dialog.isDeleteAssessmentEnabled());
            preferences.setDeviceLoginRequired(dialog.isLoginRequired());

            String transXml = null;
            // A bad collection directory shows a message and returns before the transfer-pending
            // flag is touched, so no transfer starts.
            try {
                transXml = getTransactionXml();
            } catch (BadCollectDirectoryException bcde) {
                String collectDir = bcde.getCollectDirectory().getAbsolutePath();
                NavOptionPane.showMessageDialog("BadCollectDirectory", mainFrame, getNavAppResources(), new Object[] {collectDir});
                return;
            }

            // Flag the transfer as pending.
            model.setTransferPending(true);

            // Display a modal dialog showing the transfer status.
            Frame parentFrame = view.getNavAppFrame().getFrame();
            TransferStatusModalDialog transDialog = 
                new TransferStatusModalDialog(parentFrame, transXml);

            model.setTransferPending(false);

            // Unmarshal the status data returned from the transfer.
            String transStatusXml = transDialog.getStatus();
            ITransactionStatus transStatus = unmarshalStatus(transStatusXml);

            // Process the status data and build a list of usable files.
            List usefiles = processStatus(transStatus);

            // Add the usable files.
            UsefileUtil.addUsefiles(view, model, usefiles);
        }
      } catch (Exception ex) {
         // Every failure in the flow ends here, including each LoggedRuntimeException thrown by
         // the helper methods, so the user sees no error dialog for them.
         LOG.error ("An exception occurred while performing GetFromClass", ex);
      }
    }

    /**
     * Returns a Transaction.xml document to be sent to the device.
     * @return a Transaction.xml document to be sent to the device.
     */
    public String getTransactionXml() throws BadCollectDirectoryException {
        NavAppResources r = getNavAppResources();

        // Get some values from the user.
        String convert = r.getString("Convert", "No");
        String deviceFileName = dialog.getDeviceResultsFileName();
        String deviceDirectory = dialog.getDeviceDirectory();
        // Device paths always use a backslash whatever the host system is. With device directory
        // "D" and file name "Rtest", the results path is "D\Rtest" and the assessment path is
        // "D\test".
        String deviceFilePath = deviceDirectory + "\\" + deviceFileName;
        // The assessment name is the results name minus its first character; an empty results name
        // makes substring(1) throw, which action() logs.
        String assessmentFilePath = deviceDirectory + "\\" + deviceFileName.substring(1);
        // Transaction fields take the strings "Yes" and "No" rather than booleans.
        String deleteOnSuccess = dialog.isDeleteResultsEnabled() ? "Yes" : "No";
        String signInRequired = dialog.isLoginRequired() ? "Yes" : "No";

        ILocalFileSpec fileSpec = FOUNDATION_FACTORY.createLocalFileSpec();

        try {
            String collectDir = System.getProperty("java.io.tmpdir");
            String fileSep = "/";

            // Pick a uniqe directory name.
            Date date = new Date();

            // Set the fileSpec.
            File dctCollectDir = Preferences.getCollectDir();
            // The folder must exist and be both readable and writable, since received files are
            // written there and later used as usefiles.
            if (!dctCollectDir.exists() ||
                !dctCollectDir.canWrite() ||
                !dctCollectDir.canRead()) {
                 throw new BadCollectDirectoryException("Bad Directory", dctCollectDir);
            }
 
            collectDir = dctCollectDir.getAbsolutePath();
            fileSep = System.getProperty("file.separator");
            // Adds a trailing separator so the folder name is appended inside the directory and
            // not glued onto its last name.
            if (!collectDir.endsWith(fileSep)) {
                collectDir = collectDir + fileSep;
            }
            StringBuffer buf = new StringBuffer();
            buf.append(collectDir).append("ClassAnalysis-");
            // Appends the timestamp to the buffer, giving a name such as
            // ClassAnalysis-yyyy-MM-dd-HH-mm-ss; the FieldPosition is needed by the API but its
            // result is not used. Runs within the same second produce the same name.
            DATE_FORMAT.format(date, buf, new FieldPosition(0));
            buf.append(fileSep);
            getDirectory = buf.toString();
            // mkdir creates only the last level, which works because the parent directory was
            // checked to exist above.
            new File(getDirectory).mkdir();
            
            // Build a LocalFileSpec to identify where files should be sent.
            buf = new StringBuffer();
            // The spec is built as XML text and parsed into the fileSpec object. The path is
            // inserted unescaped, so markup characters in it would make the parse fail with an
            // UnmarshalException.
            buf.append("<LocalFileSpec xml:space=\"preserve\">");
            buf.append(getDirectory);
            buf.append("<AutoNum/></LocalFileSpec>");
            String fileSpecStr = buf.toString();

            if (LOG.isDebugEnabled()) {
                LOG.debug("fileSpecBuffer = " + fileSpecStr);
            }

            // Process the LocalFileSpec.
            byte[] fileSpecBytes = fileSpecStr.getBytes();
            InputStream fileSpecIn = new ByteArrayInputStream(fileSpecBytes);
            fileSpec.unmarshal(new Unmarshaller(fileSpecIn));

            // Debug output
            if (LOG.isDebugEnabled()) {
                List fsContent = fileSpec.getContent();
                Iterator it = fsContent.iterator();
                LOG.debug("fileSpec contains " + fsContent.size() + " objects");
                // The counter is incremented inside the body so logged object numbers start at 1.
                for (int i = 0; it.hasNext(); ) {
                    i++;
                    MarshallableObject fsObj = (MarshallableObject) it.next();
                    LOG.debug("object " + i + " is a " + fsObj.getClass().getName());
                }
            }
        } catch (UnmarshalException ume) {
            // Parse failures are rethrown unchecked and end in action()'s catch-all.
            throw new LoggedRuntimeException(LOG, "Problem generating LocalFileSpec", ume);
        }

        // Create a Transaction with receiveFile and deleteFile actions.
        IReceiveFile recvFile = FOUNDATION_FACTORY.createReceiveFile();
        recvFile.setLocalFileSpec(fileSpec);
        recvFile.setConvert(convert);
        recvFile.setDeleteOnSuccess(deleteOnSuccess);
        recvFile.setDeviceFileName(deviceFilePath);
        recvFile.setDeviceFileType("AppVariable");

        // Create a Receive action
        IReceive recv = FOUNDATION_FACTORY.createReceive();
        // The receive action always comes first in the action list, so processStatus takes index 0
        // of each connection's action statuses as the receive status.
        recv.getReceiveFile().add(recvFile);

        ITransaction trans = FOUNDATION_FACTORY.createTransaction();
        trans.setSignInRequired(signInRequired);
        trans.getActions().add(recv);

        // Create a deleteFile action if user chose to delete the assessment.
        if (dialog.isDeleteAssessmentEnabled()) {
            IDeleteFile delFile = FOUNDATION_FACTORY.createDeleteFile();
            delFile.setDeviceFileName(assessmentFilePath);
            delFile.setDeviceFileType("AppVariable");

            IDelete del = FOUNDATION_FACTORY.createDelete();
            del.getDeleteFile().add(delFile);

            trans.getActions().add(del);
        }

        // Turn the Transaction into XML data.
        OutputStream xmlOut = new ByteArrayOutputStream();
        try {
            // Structure validation runs before output, so a transaction with invalid structure
            // never reaches the transfer.
            trans.validateAndMarshal(xmlOut);
        } catch (IOException ioe) {
            throw new LoggedRuntimeException(LOG, "Problem creating Transaction XML in memory", ioe);
        } catch (StructureValidationException sve) {
            throw new LoggedRuntimeException(LOG, "Transaction XML was invalid", sve);
        }

        // Both the bytes and this conversion use the platform default character set.
        String transXml = xmlOut.toString();
        if (LOG.isDebugEnabled()) {
            LOG.debug("Sending: " + transXml);
            // The folder normally exists already; mkdir simply returns false if it does.
            new File(getDirectory).mkdir();
            try {
                java.io.Writer writer = new java.io.FileWriter(getDirectory + "Transaction.xml");
                writer.write(transXml);
                writer.close();
            } catch (Exception ex) {
                LOG.warning("Couldn't save status xml", ex);
            }
        }
        return transXml;
    }

    /**
     * Performs the transfer of the given XML object.
     * @param transXml The Transaction.xml to be sent.
     * @return The Transfer Status XML data.
     */
    public String doTransfer(String transXml) {
        String transStatusXml = null;

        Transfer transfer = new Transfer();
        // A negative result means the transfer service could not start; the status XML is only
        // read when the result is zero or positive.
        long hResult = transfer.startTransaction(transXml);

        // Detect some basic problems with Transfer()
        if (hResult < 0) {
            throw new LoggedRuntimeException(LOG, "NavTransfer is unavailable");
        }

        transStatusXml = transfer.getStatusXML();
        if (transStatusXml == null) {
            // A null status is treated as an error rather than being returned, so callers never
            // receive null from this method.
            throw new LoggedRuntimeException(LOG, "TransactionStatusXML was empty");
        }

        if (LOG.isDebugEnabled()) {
            LOG.debug("Received: " + transStatusXml);
        }
        return transStatusXml;
    }

    /**
     * Unmarshal the transfer status data.
     * @return The parsed transaction status.
     */
    public ITransactionStatus unmarshalStatus(String transStatusXml) {
        // A null status string throws a NullPointerException here, before parsing.
        InputStream xmlIn = new ByteArrayInputStream(transStatusXml.getBytes());


        try {
            if (LOG.isDebugEnabled()) {
                try {
                    // Uses the folder chosen in getTransactionXml; if that method has not run,
                    // getDirectory is null and the file becomes "nullTransactionStatus.xml"
                    // relative to the working directory.
                    java.io.Writer writer = new java.io.FileWriter(getDirectory + "TransactionStatus.xml");
                    writer.write(transStatusXml);
                    writer.close();
                } catch (Exception ex) {
                    LOG.warning("Couldn't save status xml", ex);
                }
            }
            ITransactionStatus transStatus = FOUNDATION_FACTORY.createTransactionStatus(xmlIn);
            // At trace level the parsed status is marshalled again, so the saved output can be
            // compared with the raw input.
            if (LOG.isTraceEnabled()) {
                LOG.trace("Attempting to marshal transaction status");
                try {
                    java.io.OutputStream statusXmlOut = 
                    new java.io.FileOutputStream(getDirectory + 
                                                 "TransactionStatus-out.xml");
                    transStatus.validateAndMarshal(statusXmlOut);
                    statusXmlOut.close();
                } catch (Exception ex) {
                    LOG.warning("Couldn't save status output xml",ex);
                }
            }
            return transStatus;
        } catch (UnmarshalException ume) {
            throw new LoggedRuntimeException(LOG, "Problem parsing TransactionStatus XML", ume);
        }
    }

    /**
     * Process the status & builds a list of files to be usefiles.
     * @param transStatus the transaction status from the Transfer.
     * @return usefiles a list of usable files.
     */
    public List processStatus(ITransactionStatus transStatus) {
        List usefiles = new ArrayList();

        // Walks each connection point, then each device connection in it, then each file status of
        // that connection's receive status.
        List connectionPoints = transStatus.getConnectionPoint();
        if (LOG.isDebugEnabled()) {
           LOG.debug("Recevied '" + connectionPoints.size() + "' Connection Points");
        }

        // For each ConnectionPoint check for a successful ReceiveFile.
        for (Iterator cpIt = connectionPoints.iterator(); cpIt.hasNext();) {
            IConnectionPoint cp = (IConnectionPoint)cpIt.next();

            for (Iterator conIt = (cp.getConnection().iterator()); conIt.hasNext();) {
                IConnection con = (IConnection)conIt.next();
                String deviceId = con.getDeviceID();
                if (LOG.isDebugEnabled()) {
                    LOG.debug("Checking Connection Point Status for DeviceID: " + deviceId);
                }

                IReceiveStatus recvStat = null;
                try {
                    // Only the first action status of each connection is read. A wrong type or an
                    // empty list aborts the whole method, so no partial list is returned.
                    recvStat = (IReceiveStatus)con.getActionStatus().get(0);
                } catch (ClassCastException cce) {
                    throw new LoggedRuntimeException(LOG, "Unexpected actionStatus encountered", cce);
                } catch (IndexOutOfBoundsException iobe) {
                    throw new LoggedRuntimeException(LOG, "Received an actionStatus List with no statuses", iobe);
                }

                // Process each fileStatus item.
                for (Iterator filesIt = recvStat.getReceiveStatusFile().iterator(); filesIt.hasNext();) {
                    IReceiveStatusFile fileStat = (IReceiveStatusFile) filesIt.next();
                    String localFileName = fileStat.getLocalFileName();
                    String fileStatSeverity = fileStat.getStatusSeverity();

                    // Comparing from the constant side keeps a null severity from throwing; such a
                    // file is skipped like any other status that is not SUCCESS.
                    if ("SUCCESS".equals(fileStatSeverity)) {
                        if (LOG.isDebugEnabled()) {
                            LOG.debug("Adding usefile:" + localFileName + " for DeviceID:" + deviceId);
                        }
                        // Names are added per device and per file with no removal of duplicates.
                        usefiles.add(localFileName);
                    } else {
                        if (LOG.isDebugEnabled()) {
                            LOG.debug("Could not add usefile '" + localFileName + "' status was '" + fileStatSeverity + "'");
                        }
                    }
                }
            }
        }
        return usefiles;
    }

    /**
     * Determine the last EDC file that was successfully transferred.
     * @return the last file successfully sent to a device.
     */
    public static File getLastEdcTransferred() {
        // Looks for the newest subfolder of the send history folder and returns the newest .edc
        // file inside it, or null when there is none.
        File historyDir = new File(NavWindowsFileChooserUI.getSendHistoryPath());
        LOG.debug("historyDir = " + historyDir);
        File lastDir = null;
        File[] files = historyDir.listFiles(
            new FileFilter() {
              public boolean accept(File pathname) {
                  return pathname.isDirectory();
              }
            });
        // listFiles returns null when the history path is not a readable directory, and that case
        // yields null as well.
        if (files != null && files.length > 0) {
            for (int i=0; i<files.length; i++) {
                // Using >= means that among folders with equal times, the one later in the listing
                // order wins.
                if (lastDir == null || files[i].lastModified() >= lastDir.lastModified()) {
                    lastDir = files[i];
                }
            }
        }
        TIFileFilter filter = new TIFileFilter();
        filter.addFileType("edc");
        return (lastDir != null) ? FileUtil.findLastModifiedFile(lastDir, filter) : null;
    }

    /**
     * Fills the dialog's three checkboxes from the stored preferences, the same three values that
     * action() writes after confirmation.
     */
    private void populateDataFromRegisters() {
        Preferences preferences = new Preferences();
        
        dialog.setDeleteResultsEnabled(preferences.getDeleteAnswerFile());
        dialog.setDeleteAssessmentEnabled(preferences.getDeleteAssignmentFile());
        dialog.setLoginRequired(preferences.getDeviceLoginRequired());
    }
}
