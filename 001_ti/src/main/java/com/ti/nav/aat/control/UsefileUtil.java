package com.ti.nav.aat.control;

import com.ti.nav.aat.model.AssessmentAnalysisModel;
import com.ti.nav.aat.model.StudentResultsModel;
import com.ti.nav.aat.view.AddUsefileStatusDialog;
import com.ti.nav.view.NavAppView;
import com.ti.util.ExceptionDetail;
import com.ti.util.LoggedRuntimeException;
import com.ti.util.Logger;

import java.util.List;

import javax.swing.SwingUtilities;

/**
 * This class contains a utility method to add usefiles given the NavAppView, AssessmentAnalysisModel,
 * and a list of usefiles to add.  The result is an AddUsefileStatusDialog, which shows the status
 * of the adding of usefiles.
 */
public class UsefileUtil {

   /**
    * addUsefiles
    */
   public static void addUsefiles(NavAppView view, AssessmentAnalysisModel model, List usefiles){
      //only do stuff if the list has > 0 elements
      if ( usefiles.size() > 0 ){
         // Every element must be a String, or toArray fails. An empty list returns without showing
         // a dialog.
         String url[] = (String[])usefiles.toArray( new String[usefiles.size()] );
         //
         //setup and show the AddUsefileStatusDialog
         AddUsefileStatusDialog usfDialog = new AddUsefileStatusDialog(view);
         // The dialog gets the whole list up front. Each row index matches the index later passed
         // to setItemSuccess or setItemFail.
         usfDialog.setUsefileList(url);
         usfDialog.show();
         //
         //create a thread to add the usefiles
         Runnable usfThread = new AddUsefilesThread( usfDialog, model, url );
         //
         //start the thread
         new Thread(usfThread,"AddUsefiles").start();
      }
   }

   /**
    * Adds the files one at a time in list order on its own thread. A failure on one file is
    * reported and the rest still run.
    */
   private static class AddUsefilesThread implements Runnable{
      
      private AddUsefileStatusDialog usfDialog;
      private AssessmentAnalysisModel model;
      private String usefiles[];
      private String msg;
      
      public AddUsefilesThread( AddUsefileStatusDialog usfDialog,
                                AssessmentAnalysisModel model,
                                String[] usefiles                ){
         this.usfDialog = usfDialog;
         this.model = model;
         this.usefiles = usefiles;
      }
      
      public void run(){
         for ( int i = 0; i < usefiles.length; i++ ){
            this.addUsefile(i);
         }
      }
      
      private void addUsefile(final int index){
   
         // msg is an instance field shared by every file, so it must be cleared before each one.
         msg = null;
         try{
            StudentResultsModel srm = model.addUsefile(usefiles[index]);
            String ddmGUID = model.getGUID();
            // A model with no GUID accepts any file. On a mismatch the file is still added, but
            // its results are marked excluded.
            String srmGUID = srm.getGUID();
            // Compare GUIDS
            if(ddmGUID != null && !ddmGUID.equals(srmGUID)){
               // GUID mismatch
               usfDialog.guidMismatch();                              
               // Exclude this results model to signal the mismatch (it also shows up in red)               
                                  
               srm.setExcluded(Boolean.TRUE);                     
            }
   
         }catch(Throwable t){
            LoggedRuntimeException lre = null;
            if ( t instanceof LoggedRuntimeException ){
               lre = (LoggedRuntimeException)t;
            }else{
               // Any other failure is wrapped, so the code, location and a resource message can be
               // drawn from one place.
               lre = new LoggedRuntimeException(LOG, "Error while adding usefile", t);
            }
            msg = lre.getMessage();
            ExceptionDetail exd = lre.getExceptionDetail();
            if ( exd != null ){
               msg = exd.getMessage(usfDialog.getNavAppResources(),msg);
               String errorDetail =
                  msg + " - Code:" + exd.getCode() + " Location:"  + exd.getLocation();
               LOG.error( errorDetail );
            }
            if ( msg == null ){
               msg = "Unknown error";
            }
         }
         if(msg == null){
            // Dialog rows are updated only on the event thread.
            SwingUtilities.invokeLater(
               new Runnable(){
                  public void run() {
                     usfDialog.setItemSuccess(index, "OK");
                  }
               }
            );
         }else{
            SwingUtilities.invokeLater(
               new Runnable(){
                  // The message is copied now, because the next file clears and rewrites the field
                  // before this Runnable may run.
                  String msg = AddUsefilesThread.this.msg;
                  public void run() {
                     usfDialog.setItemFail(index, msg);
                  }
               }
            );
         }
      }
      /**
       * Created per instance and used when failures are wrapped and logged.
       */
      private final Logger LOG = Logger.getInstance(this);
   }
}
