package com.ti.nav.aat.view.report;

import com.ti.eps.content.dataModel.CardDataModel;
import com.ti.eps.content.dataModel.ComponentDataModel;
import com.ti.eps.content.dataModel.DocumentDataModel;
import com.ti.eps.content.dataModel.StackDataModel;
import com.ti.eps.report.ReportComponent;
import com.ti.eps.report.ReportTextPane;
import com.ti.nav.aat.model.AssessmentAnalysisModel;
import com.ti.nav.aat.model.ItemModel;
import com.ti.nav.model.NavAppResources;
import com.ti.xml.Entities;

import java.text.MessageFormat;

/**
 * This class automatically creates HTML copyright information for the 
 * assessment described by the DocumentDataModel object. An object of this 
 * type can be added directly to a report using the 
 * <code>addReportComponent</code> method.
 */
public class CopyrightInfo extends ReportTextPane implements ReportComponent
{
   // Templates for creating HTML copyright blocks
   private String stackCopyTemplate;
   private String cardCopyTemplate;
   private String compCopyTemplate;
   
   /**
    * Parameterized constructor.
    * 
    * @param aam the data model to use.
    */
   public CopyrightInfo(AssessmentAnalysisModel aam)
   {
      // ddm must not be null; getChild(0) is called on it without a check.
      DocumentDataModel ddm = aam.getDocumentDataModel();
      NavAppResources resources = aam.getNavAppResources();
      String copyrightHeader = resources.getString("Copyright.Header");
      String copyrightFooter = resources.getString("Copyright.Footer");
      // Each template is a MessageFormat pattern given the title or question number, the encoded
      // year and the encoded owner, in that order; a blank year or owner is passed as null.
      stackCopyTemplate = resources.getString("Copyright.Assessment.Template");
      cardCopyTemplate = resources.getString("Copyright.Section.Template");
      compCopyTemplate = resources.getString("Copyright.Item.Template");

      // Set the content type
      setContentType("text/html");

      // Build the copyright information
      boolean foundSome = false;
      // Header and footer are always appended but are discarded when no entry is found.
      StringBuffer text = new StringBuffer();
      text.append(copyrightHeader);
      // Only the first stack is read.
      StackDataModel stack = ddm.getChild(0);  // assume 1 stack
            
      //add stack copyright
      foundSome |= addStackCopyright(stack,text);

      //search through cards in document
      for (int cardNum=0;cardNum<stack.getChildCount();cardNum++)
      {
         CardDataModel card = stack.getChild(cardNum);
         
         //add card copyright
         foundSome |= addCardCopyright(card,text);
         
         //loop through components in card
         for (int compNum=0;compNum<card.getChildCount();compNum++)
         {
            ComponentDataModel comp = card.getChild(compNum);
            ItemModel itemModel = aam.getItemModel(comp);

            //add component copyright
            foundSome |= addComponentCopyright(itemModel,text);
         }
      }
      text.append(copyrightFooter);
      // With no year or owner anywhere, a blank div is shown instead of a header and footer with
      // nothing between them.
      setText(foundSome ? text.toString() : "<div>&nbsp;</div>");
   }
   
  
   /**
    * Add copyright information for the specified stack to the specified
    * string buffer.  Return true if any information was added, false if 
    * not.
    *
    * @param stack the object to extract copyright information from.
    * @param buff the buffer to write copyright information to.
    *
    * @return true if any copyright information was written, false if not.
    */
   private boolean addStackCopyright(StackDataModel stack, StringBuffer buff)
   {
      String copyYear = stack.getCopyrightYear();
      // Empty strings become null so the check below can detect an entry with nothing to show;
      // non-empty values are entity-encoded before being placed in HTML. The getters must not
      // return null, because length() is called on the result.
      copyYear = copyYear.length()>0 ? Entities.simpleEncode(copyYear) : null;
      String copyOwner = stack.getCopyrightOwner();
      copyOwner = copyOwner.length()>0 ? Entities.simpleEncode(copyOwner)
         : null;
      
      if (copyOwner==null && copyYear==null)
      {
         return false;
      }
      // A missing title is formatted as an empty string.
      String name = stack.getTitle();
      if (name == null)
      {
         name = "";
      }
      buff.append(MessageFormat.format(stackCopyTemplate,name,copyYear,
         copyOwner));
      return true;
   }
   
   
   /**
    * Add copyright information for the specified card to the specified
    * string buffer.  Return true if any information was added, false if 
    * not.
    *
    * @param card the object to extract copyright information from.
    * @param buff the buffer to write copyright information to.
    *
    * @return true if any copyright information was written, false if not.
    */
   private boolean addCardCopyright(CardDataModel card, StringBuffer buff)
   {
      String copyYear = card.getCopyrightYear();
      copyYear = copyYear.length()>0 ? Entities.simpleEncode(copyYear):null;
      String copyOwner = card.getCopyrightOwner();
      copyOwner = copyOwner.length()>0 ? Entities.simpleEncode(copyOwner) :null;
      if (copyOwner==null && copyYear==null)
      {
         return false;
      }
      String name = card.getTitle();
      if (name == null)
      {
         name = "";
      }
      buff.append(MessageFormat.format(cardCopyTemplate,name,copyYear,
         copyOwner));
      return true;
   }
   
   
   /**
    * Add copyright information for the specified item to the specified
    * string buffer.  Return true if any information was added, false if 
    * not.
    *
    * @param itemModel the object to extract copyright information from.
    * @param buff the buffer to write copyright information to.
    *
    * @return true if any copyright information was written, false if not.
    */
   private boolean addComponentCopyright(ItemModel itemModel, StringBuffer buff)
   {
      ComponentDataModel comp = itemModel.getComponentDataModel();
      String copyYear = comp.getCopyrightYear();
      copyYear = copyYear.length()>0 ? Entities.simpleEncode(copyYear):null;
      String copyOwner = comp.getCopyrightOwner();
      copyOwner = copyOwner.length()>0 ? Entities.simpleEncode(copyOwner) : null;
      if (copyOwner==null && copyYear==null)
      {
         return false;
      }

      // Items are named by question number rather than by title.
      String name = itemModel.getQuestionNum();
      buff.append(MessageFormat.format(compCopyTemplate,name,copyYear,
         copyOwner));
      return true;
   }
}
