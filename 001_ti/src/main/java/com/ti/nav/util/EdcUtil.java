package com.ti.nav.util;

import com.ti.eps.content.dataModel.DataModelFactory;
import com.ti.eps.content.dataModel.DocumentDataModel;
import com.ti.eps.content.dataModel.EDCCompatabilityException;
import com.ti.eps.content.dataModel.qti.QTIParsingException;
import com.ti.eps.playerservices.AppvarUtilities;
import com.ti.util.LoggedRuntimeException;

import foxtrot.Task;
import foxtrot.Worker;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Holds common utilities used throughout the DCT.
 * I.e. anything that may be needed by more than one Navigator Application.  If
 * needed by one and ONLY one, it will be utilitised in that application until
 * proven or know that two will need it.
 * This class is essentially a convienceness to help modularize things that
 * conceptually have NOTHING to do with UI, but may be embeded in a UI because
 * it is expedient to do so.
 */
public class EdcUtil
{
   // Assignment Types
   public static final String ASSINGMENT_TYPE_SELF_CHECK = "Self Check";
   /**
    * These two strings are the only values getAssignmentType returns.
    */
   public static final String ASSIGNMENT_TYPE_EXAMINATION = "Examination";


   /**
    * Strips / Hacks out characters that antiquated,
    * inflexible device considers to be goofy.
    * @param unmangledAppVarName name of App Var to be mangled
    * @return Mangled then emitted appvar name.
    */
   public static String mangleAppVarName(String unmangledAppVarName)
   {
      StringBuffer mangledAppVarName = new StringBuffer();
      // validateName writes the result into the buffer; only what it appends is returned.
      AppvarUtilities.validateName(unmangledAppVarName, mangledAppVarName);

      return mangledAppVarName.toString();
   }


   /**
    * @param ddm document data model based from parsed EDC file
    * @return the App Var file name for the USEFILE.
    */
   public static String getUsefileAppVarName(
      DocumentDataModel ddm)
   {
      String deviceFileName = null;
      if(ddm != null)
      {
         // The usefile name is the document's app var name with "U" in front; a null model gives
         // null.
         deviceFileName = "U" + getAppVarName(ddm);
      }
      return deviceFileName;
   }


   /**
    * @param ddm document data model based from parsed EDC file
    * @return The name of the App Var generated for the passed EDC object.
    */
   public static String getAppVarName(DocumentDataModel ddm)
   {
      StringBuffer mangledAppVarName = new StringBuffer();
      AppvarUtilities.getValidName(ddm, mangledAppVarName);

      return mangledAppVarName.toString();
   }


   /**
    * Parse the Edc file and return the document.
    * @param edcFileName The path of the EDC file.
    * @return The document.
    */
   public static DocumentDataModel getDocumentDataModel(String edcFileName)
   {
      String edcFile = edcFileName;
      DocumentDataModel ddm = null;

      try
      {
         // The file is opened on the calling thread, so a missing file is caught below and null is
         // returned.
         final InputStream in = new FileInputStream(edcFile);
         // foxtrot's Worker.post runs the parse on a worker thread and blocks the caller until it
         // ends, keeping Swing events flowing when called from the event thread.
         ddm = ((DocumentDataModel) Worker.post(new Task()
         {
            public Object run() throws Exception
            {
               DocumentDataModel ddm1 = null;
               try
               {
                  ddm1 =
                     DataModelFactory.unmarshallDocumentData(in);
                  in.close();
               }
               catch (IOException ioe)
               {
                  // These runtime exceptions leave through Worker.post and end in the catch below,
                  // so callers see only a null model.
                  throw new LoggedRuntimeException(
                     EdcUtil.class,
                     "IOException",
                     ioe);
               }
               catch (QTIParsingException qtie)
               {
                  throw new LoggedRuntimeException(
                     EdcUtil.class,
                     "QTIParsingException",
                     qtie);
               }
               catch (EDCCompatabilityException edce)
               {
                  throw new LoggedRuntimeException(
                     EdcUtil.class,
                     "EDCCompatabilityException",
                     edce);
               }
               return ddm1;
            }
         }));

      }
      catch (Exception e)
      {
         e.printStackTrace();
      }

      return ddm;
   }
   
   
   /**
    * Return the Document's Assignment Type.
    * @param ddm The DocumentDataModel for the EDC.
    * @return The assignment type.
    */
   public static String getAssignmentType(DocumentDataModel ddm)
   {
      String assignmentType = null;
      if(ddm == null)
      {
         assignmentType = ASSIGNMENT_TYPE_EXAMINATION;
      }
      else
      {
         // Only the first child is checked, and it must exist. Type 1 means examination and any
         // other value self check; a null model counts as examination.
         int type = ddm.getChild(0).getType();
         if(type == 1)
         {
            assignmentType = ASSIGNMENT_TYPE_EXAMINATION;
         }
         else
         {
            assignmentType = ASSINGMENT_TYPE_SELF_CHECK;
         }
      }
      return assignmentType;
   }
   
   /**
    * Return the Document's Delete Option.
    * @param ddm The DocumentDataModel for the EDC.
    * @return True if delete is chosen.
    */
   public static boolean getDeleteOption(DocumentDataModel ddm)
   {
      if(ddm == null)
      {
         return false;
      }
      // Only the value 1 enables auto delete; a null model never does.
      return(ddm.getChild(0).getAutoDelete() == 1);
   }
}
