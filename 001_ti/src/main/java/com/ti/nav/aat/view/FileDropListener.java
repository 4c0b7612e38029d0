package com.ti.nav.aat.view;

import com.ti.nav.aat.control.OpenAction;
import com.ti.nav.aat.control.SetAssessmentAction;
import com.ti.nav.aat.control.UsefileUtil;
import com.ti.nav.aat.model.AssessmentAnalysisModel;
import com.ti.nav.model.NavAppResources;
import com.ti.nav.util.FileSelection;
import com.ti.nav.view.NavAppView;
import com.ti.nav.view.NavOptionPane;
import com.ti.util.Logger;

import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetContext;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JTable;

/**
* Listener class that is attached to the Main Frame to accept files 
* dragged onto the frame.
*
**/
public class FileDropListener implements DropTargetListener {

   private NavAppView           view; //owner (the main Frame)
   private AssessmentAnalysisModel model; //model (underlying data for the frame,
                   //resource bundle for displaying warnings)

   private static final Logger LOG = Logger.getInstance(FileDropListener.class);
   protected static final String NAV_ID = "FileDropListener.AATFileDrop";

   public FileDropListener(NavAppView view,
                           AssessmentAnalysisModel model) {
      this.view = view;
      this.model = model;

   }

   //Note, that it is impossible to determine on dragEnter whether
   //or not the drop is a "file" as opposed to a local transfer.
   //Therefore in order to determine if we should enable or disable the drag,
   //we look for a valid flavor and if we find one enable the drag, in
   //drop we only check for valid flavors.
   public void dragEnter(DropTargetDragEvent dtde) {

     DropTargetContext context = dtde.getDropTargetContext();
     DataFlavor[] flavors = dtde.getCurrentDataFlavors(); //supported flavors
     FileSelection fs = new FileSelection(); //object to retrieve FF flavors
     DataFlavor selectedFlavor = null;

     //check for the first flavor that is supported;
     for (int i = 0; i < flavors.length; i++) {
       if (fs.isDataFlavorSupported(flavors[i])) {
         selectedFlavor = flavors[i];
         break;
       }
     }

     // Only a flavor that FileSelection supports enables the drag, and then only as a copy.
     if (selectedFlavor == null) {
       dtde.rejectDrag();
     } else {
       dtde.acceptDrag(DnDConstants.ACTION_COPY);
     }

   }

   public void dragOver(DropTargetDragEvent dtde) {
   }

   public void dropActionChanged(DropTargetDragEvent dtde) {
   }

   //overall wrapper for drop event, abandon drop if a throwable occurs
   public void drop(DropTargetDropEvent e) {
     try {
       dropHandler(e);
     } catch (Throwable t) {
       // Any Throwable, errors included, ends up in a dialog here instead of propagating out of
       // the drag-and-drop callback.
       NavOptionPane.showExceptionDialog("DropListener",
                                          view.getNavAppContainer(),
                                          model.getNavAppResources(),
                                          LOG,
                                          t);
     }
   }

   public void dropHandler(DropTargetDropEvent e) {
     LOG.debug("Drop Event");
     // These resources, scoped by NAV_ID, are used only for the InvalidFileTypes message; the LNS
     // dialog uses the unscoped ones.
     NavAppResources r = new NavAppResources(model.getNavAppResources(), NAV_ID);

     // Assumes the owner view is a MainFrame. Any other view throws ClassCastException, which
     // drop() turns into the exception dialog.
     MainFrame mainFrame = (MainFrame) view;
     JTable table = mainFrame.getSelectedTable();
     Frame frame = mainFrame.getNavAppFrame().getFrame();

     // Generate a list of all the data formats that we can convert
     // to.
     DataFlavor[] flavors = FileSelection.flavors;

     DataFlavor   selectedFlavor = null;
     // Local transfers are never accepted: selectedFlavor stays null for them, so the drop is
     // rejected below.
     if (e.isLocalTransfer() == false) {

       /* We are looping through the data formats in order of preference */
       for (int i = 0; i < flavors.length; i++) {
         if (e.isDataFlavorSupported(flavors[i])) {
           selectedFlavor = flavors[i];
           break;
         }
       }
     }
     if (selectedFlavor == null) {

       /* User tried to drop something that we can't handle. REJECT */
       Transferable trans = e.getTransferable();
       StringBuffer msg = new StringBuffer();
       msg.append("Drop rejected, tried to "
                  + "drop a target with flavors:");
       DataFlavor[] supportedFlavors = trans.getTransferDataFlavors();
       for (int i = 0; i < supportedFlavors.length; i++) {
         DataFlavor flavor = supportedFlavors[i];
         msg.append(" ").append(flavor.getHumanPresentableName());
       }
       LOG.warning(msg.toString());
       Toolkit.getDefaultToolkit().beep();
       e.rejectDrop();
       return;
     }
     List files = null;

     try {
       //get the transfer object, accept drop, and get select flavor from
       //the current set of flavors chosed by user
       //wrap retrieving file list in try/catch incase something goes wrong...
       Transferable transerable = e.getTransferable();
       // The drop has to be accepted before getTransferData is called, otherwise the data cannot
       // be read.
       e.acceptDrop(DnDConstants.ACTION_COPY_OR_MOVE);
       files = (List) transerable.getTransferData(selectedFlavor);

       // A null list counts as a failed transfer, so the catch below ends the drop with
       // dropComplete(false).
       if (files == null) {
         throw new NullPointerException();
       }
       //if there is a problem wit the drop manage error complete and abandon drop
     } catch (Throwable t) {
       LOG.error("Problem completing drop", t);
       e.dropComplete(false);
       return;
     }

     //Prepare for the creation of a sequential list of TI files
     //that can be passed to UsefileUtil
     List           fileNames = new ArrayList();
     String         path = "";
     File           file = null;
     Iterator       it = files.iterator();
     List edcs = new ArrayList();
     List cafs = new ArrayList();
     List links = new ArrayList();
     List others = new ArrayList();

     //Sort the dropped files by type, collect file types not recognized
     while (it.hasNext()) {
       file = (File) it.next();
       path = file.getAbsolutePath();

       String lowerCasePath = path.toLowerCase();
       // Suffixes are matched on the lower-cased path in this order, and the first match decides
       // the list. "A.USF" counts as a usefile.
       if (lowerCasePath.endsWith("usf") || lowerCasePath.endsWith("8xv") ||
           lowerCasePath.endsWith("9xy") || lowerCasePath.endsWith("v2y") ||
           lowerCasePath.endsWith("89y")) {
         fileNames.add(path);
       } else if (lowerCasePath.endsWith("edc")) {
         edcs.add(file);
       } else if (lowerCasePath.endsWith("caf")) {
         cafs.add(file);
       } else if (lowerCasePath.endsWith("lnk")) {
          links.add(path);
       } else {
         System.out.println("Adding to others " + path);
         others.add(path);
       }
     }

     //If batcher has one or more file to open, call "UsefileUtil" utility method
     if (fileNames.size() > 0) {

       // The table selection is kept only when tab index 1 is showing.
       if (mainFrame.getTabbedPane().getSelectedIndex() != 1) {
         table.clearSelection();
       }
       UsefileUtil.addUsefiles(view, model, fileNames);
     }

     if (edcs.size() > 0) {
       Iterator itEDC = edcs.iterator();
       SetAssessmentAction setAssessmentAction = mainFrame.getSetAssessmentAction();
       while (itEDC.hasNext()) {
         file = (File) itEDC.next();
         setAssessmentAction.action(file);
       }
     }

     if (cafs.size() > 0) {
       OpenAction openAction = mainFrame.getOpenAction();
       File[] caffiles = new File[cafs.size()];
       for (int i = 0; i < cafs.size(); i++) {
         caffiles[i] = (File) cafs.get(i);
       }
       if (mainFrame.getNavAppFrame().isStandAlone() == true) {
         // In stand-alone mode only the first dropped caf file is opened and the rest are ignored.
         openAction.action(caffiles[0]);
       } else {
         openAction.action(caffiles);
       }
     }

     if (links.size() > 0) {
       Iterator itLINK = links.iterator();
       Object[] objAry = new Object[links.size()];
       String     pathL ;
       int i = 0;
       while (itLINK.hasNext()) {
         pathL = (String) itLINK.next();
         objAry[i++] = pathL;
       }
       NavOptionPane.showMessageDialog("LNS", frame,
          this.model.getNavAppResources(), objAry);

     }

     if (others.size() > 0) {
       Iterator itOthers = others.iterator();
       Object[] objAry = new Object[4];
       StringBuffer pathL = new StringBuffer("\n");
       while (itOthers.hasNext()) {
         pathL.append((String)itOthers.next() + "\n");
       }
       // The four arguments fill the message's grammar: one file gives "is", "a", ""; two or more
       // give "are", "", "s". Index 3 holds the paths, one per line.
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

     // Reached even when some files were unrecognized or shown as links; the drop still counts as
     // successful.
     e.dropComplete(true);
   }

   public void dragExit(DropTargetEvent dte) {
   }
}
