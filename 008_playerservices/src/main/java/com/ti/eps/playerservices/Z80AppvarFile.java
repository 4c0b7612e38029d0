/*
 * Turns an assessment document file into the bytes of a calculator AppVar for the Z80 content
 * player. FillStackData first calls ReadfromXDM, which unmarshalls the file and copies the stack's
 * metadata into fields, applying command-line runtime overrides, and can then let a dialog
 * override the type, echo and delete options. It then writes a tagged stream into mstackData: a
 * header, one section per card with its presentation and items, then a reference-data block
 * holding image data once per distinct wrapper. Image references are written as two-byte
 * placeholders recorded in imageRefs and patched in mstackDataArray once the data offsets are
 * known. errorInfo follows the current section and item and gets an error code before a
 * missing-data exception.
 */
package com.ti.eps.playerservices;

import com.ti.eps.awt.imageFilters.FilterUtilities;
import com.ti.eps.awt.imageIO.ImageReaderWriter;
import com.ti.eps.content.dataModel.CardDataModel;
import com.ti.eps.content.dataModel.ComponentDataModel;
import com.ti.eps.content.dataModel.DataModelFactory;
import com.ti.eps.content.dataModel.DocumentDataModel;
import com.ti.eps.content.dataModel.EDCCompatabilityException;
import com.ti.eps.content.dataModel.ImageLabel;
import com.ti.eps.content.dataModel.StackDataModel;
import com.ti.eps.content.dataModel.qti.QTIParsingException;
import com.ti.eps.device.DeviceSettings;
import com.ti.eps.device.TI83Plus.TI83PlusDevice;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;

/**
 * Builds the Z80 appvar byte data for an assessment stack.
 *
 */
public class Z80AppvarFile {
    /**
     * Written first, low byte first, so the stream begins with the bytes 0x03, 0x76, 0x61, 0x6E.
     */
    public static final int APPVARID_Z80CONTENTPLAYER = 0x6E617603;
    
    /**
     * Tag bytes of the stream; each marks the field that follows it, and the End tags close the
     * header, presentations, items and sections.
     */
    public static int TAG_Assessment_Appvar_Version = 0x1b;
    public static int TAG_Assessment_GUID           = 0x01;
    public static int TAG_Revision                  = 0x2e;
    public static int TAG_Assessment_FileName       = 0x1f;

    public static int TAG_Version = 0x02;
    public static int TAG_Title = 0x03;
    public static int TAG_Author = 0x04;
    public static int TAG_Date = 0x05;
    public static int TAG_Copyright = 0x06;    
    public static int TAG_Total_Num_Items = 0x07;
    
    public static int TAG_Assessment_Type        = 0x08;
    public static int TAG_Assessment_Echo        = 0x09;
    public static int TAG_Assessment_Auto_Delete = 0x0a;

    public static int TAG_End_Header    = 0x0b;
    
    public static int TAG_Section               = 0x0c;
    public static int TAG_Section_Presentation  = 0x0d;
    public static int TAG_End_Section_Presentation  = 0x10;
    
    public static int TAG_End_Section    = 0x15;

    public static int TAG_Item           = 0x11;
    public static int TAG_Question_Template_ID            = 0x12;
    public static int TAG_Item_Title     = 0x13;
    public static int TAG_End_Item       = 0x14;
    
    public static int TAG_Mat_Text       = 0x0e;
    public static int TAG_Mat_Image_Ref  = 0x0f;
    public static int TAG_Reference_Data = 0x16;
    public static int TAG_Image_Data     = 0x17;

    /**
     * Upper bounds on the width and height of pixel data copied into the AppVar; larger pictures
     * are clipped to them.
     */
    public static int Image_Width = 96;
    public static int Image_Height = 63;
    
    public static int Image_Bytes_Start83P = 72;
    /**
     * Written twice as a two-byte image offset until the patch pass replaces it.
     */
    public static final int ImageOffsetPlaceHolder = 0;
    public static final int TAG_Image_LBL = 32;
    public static final int TAG_Mat_Image_End = 33;
    /**
     * Longest title, version, author or date kept; stack fields are cut after conversion to device
     * characters, section and item titles before it.
     */
    public final static int MAX_CHARS = 64;
    public final static Logger mLogger = Logger.getLogger("Player Services");
    String mAppvarName;
    
    /**
     * AppVar ID written as the first four bytes.
     */
    int mTag = APPVARID_Z80CONTENTPLAYER;
    String mStackFileName;
    String mGUID = "";
    String mStackVersion;
    int mRevision = 0;
    /**
     * Value written right after TAG_Assessment_Appvar_Version.
     */
    int mStackAppvarVersion = 1;
    String mTitle = "No Title";
    String mAuthor;
    String mDate;
    String mCopyright;
    int mTotalComponents;
    int mStackType = 0;
    boolean mStackEcho = false;
    int mAutoDelete = 0;
    /**
     * Command-line settings; a non-null internal name, stack type, echo or delete option replaces
     * the value read from the stack.
     */
    com.ti.eps.playerservices.RuntimeParamObj runTime = null;
    /**
     * Receives the assessment, section and item numbers as the build moves on, and an error code
     * just before an AssessmentIncompleteException is thrown.
     */
    com.ti.eps.playerservices.ErrorInfoObj errorInfo = null;
    LinkModules mLink;

    StackDataModel mstack;
    DocumentDataModel mDocument;

    /**
     * Output buffer; every offset recorded while writing is a position in it, counting the four ID
     * bytes.
     */
    ByteArrayOutputStreamEx mstackData = null;
    /**
     * Final bytes, copied from mstackData after all data is written and then patched in place.
     */
    byte[] mstackDataArray;

    /**
     * Maps the Integer position of each two-byte image placeholder to the ImageWrapperObject its
     * data must come from; item components are handed the same table.
     */
    Hashtable imageRefs;
    Hashtable imageOffsets;    

    /**
     * Only the main buffer is tied to the link; the scratch buffer used later for 8XI images is
     * built without it.
     */
    public Z80AppvarFile(LinkModules link1)
    {
        mstackData = new ByteArrayOutputStreamEx(link1);
        mLink = link1;
        imageRefs = new Hashtable();
        imageOffsets = new Hashtable();
        runTime = new RuntimeParamObj();
        errorInfo = new ErrorInfoObj();
    }

    /**
     * Unmarshalls the document and loads the fields from its stack children; with more than one
     * child each overwrites the fields, so the last stack's values stand.
     */
    private void ReadfromXDM(String filePath)
    throws IOException, QTIParsingException, EDCCompatabilityException
	{
	    mLogger.entering(this.getClass().getName(), "ReadfromXDM");
        Iterator it = null;
	    FileInputStream fisXDM = null;
	    String tempString = "";

	    fisXDM = new FileInputStream(filePath);
	    mLogger.log(Level.FINEST, "Before Unmarshall");
	    new DataModelFactory();
	    mDocument = DataModelFactory.unmarshallDocumentData(fisXDM);
	    mLogger.log(Level.FINEST, "After Unmarshall");
	    it = mDocument.getChildIterator();
	    
	    while(it.hasNext())
	    {
	        mstack = (StackDataModel) it.next();
	        mTitle = mstack.getTitle();
            
            //Retrieve internal file name from command line
            mAppvarName = runTime.getInternalName ();
        
            //if not included in command line, fall back to the stack's appvar name or title
            if (mAppvarName == null)
            {
              // Precedence for the internal name: runtime name, then the stack's appvar name, then
              // the title, then the file name.
              mAppvarName = mstack.getAppVarName();
              
              if (mAppvarName.length()<=0)
              {
                if (!"".equals(mTitle))
                {
                    mAppvarName = mTitle;
                }
                else
                {
                    //if no value for AppvarName/Title present, use file name (without extension) as the internal name
                    tempString = filePath.substring (filePath.lastIndexOf("\\")+1,filePath.length());
                    // For a path like C:\work\quiz1.xml the previous line leaves quiz1.xml and
                    // this keeps quiz1; only backslashes count as separators.
                    tempString = tempString.substring (0,tempString.lastIndexOf("."));
                    mAppvarName = tempString;
                }
              }
            }   
            
            StringBuffer tempStr = new StringBuffer("");
            // validateName writes the accepted form of the name into tempStr, which replaces the
            // raw name, so every source above passes the same check.
            AppvarUtilities.validateName (mAppvarName, tempStr);
            mAppvarName = tempStr.toString ();
	        
            mStackFileName = mTitle;
	        
	        mGUID = mstack.getGUID();
	        mStackVersion = mstack.getVersion();
	        mRevision = mstack.getRevision();
	        mAuthor = mstack.getAuthor();
	        mDate = mstack.getDate();
	        
            // Owner and year are joined with no separator.
            mCopyright = mstack.getCopyrightOwner() +
                     mstack.getCopyrightYear();
            
	        mTotalComponents=0;
	        mStackType = mstack.getType();
	        mStackEcho = mstack.getEchoState();
	        mAutoDelete = mstack.getAutoDelete();
	        
	        // Runtime options are applied after the stack values so they win; the dialog in
	        // FillStackData can still replace them.
	        if (runTime.getStackType()!=null)
	        {
	            mStackType = runTime.getStackType();	            
	        }
	        if (runTime.getStackEcho()!=null)
	        {
	            mStackEcho = runTime.getStackEcho();	            
	        }
	        if (runTime.getDeleteOption()!=null)
	        {
	            mAutoDelete = runTime.getDeleteOption();	            
	        }
	    }
	    fisXDM.close();    
	    mLogger.exiting(this.getClass().getName(), "ReadfromXDM");	    
	}
    
    /////////////////////////////////////////////////////////////////////////////
    ///             This Function fills the Stack object
    /////////////////////////////////////////////////////////////////////////////
    protected void FillStackData(String filePath, boolean displayArg) throws IOException, QTIParsingException, AssessmentIncompleteException, EDCCompatabilityException
    {
        mLogger.log(Level.FINE, "Entering FillStackData");
	    String tempString = "";
	    ReadfromXDM (filePath);       
	    mLogger.log(Level.FINE, "ReadfromXDM succeeded");
	    errorInfo.setassessmentID(1);

	    if (displayArg)
	    {
            // With displayArg set, a dialog seeded with the current values can replace type, echo
            // and delete, overriding even the runtime options.
            RuntimeDialog rtDialog = new RuntimeDialog (mStackType, mStackEcho, mAutoDelete);
    
            rtDialog.show();
            mStackType = rtDialog.getChosenStackType ();
            mStackEcho = rtDialog.getEchoState ();
            mAutoDelete = rtDialog.getDeleteOption();
	    }	
	    	        
	    int sectionCounter = 0;
	    Iterator it = null;
        // Clearing the buffer and both tables lets the method run again on the same object without
        // mixing in earlier bytes or placeholder positions.
        mstackData.reset();
        imageRefs.clear();
        imageOffsets.clear();
	    
        // ID goes out low byte first: 0x6E617603 gives 0x03, 0x76, 0x61, 0x6E.
        mstackData.write(mTag & 0x00FF);
        mstackData.write((mTag >>> 8) & 0x00FF);
        mstackData.write((mTag >>> 16) & 0x00FF);
        mstackData.write((mTag >>> 24) & 0x00FF);
	    
        mstackData.write(TAG_Assessment_Appvar_Version);
        mstackData.write(mStackAppvarVersion);
             
        //GUID
        if ("".equals(mGUID))
        {
          // A GUID and a title are required; each missing one stops the build with its own error
          // code.
          errorInfo.seterrorNumber ("PS001");
          throw new AssessmentIncompleteException("Assessment GUID not present");
        }
        mstackData.WriteStr(TAG_Assessment_GUID, mGUID, 2);  
	    
        //title
        if ("".equals(mTitle))
        {
          errorInfo.seterrorNumber ("PS003");
          throw new AssessmentIncompleteException("Assessment Title not present.");
        }
        // The title is converted, cut to 64 characters, and the cut form stays in mTitle for the
        // file-name field below.
        mTitle = mstackData.convertStrtodeviceChars ("TIUni", mTitle);
        if (mTitle.length() > MAX_CHARS)
            mTitle = mTitle.substring(0,MAX_CHARS);
        mstackData.WriteStr(TAG_Title, mTitle, 1);

        //Revision
        mstackData.write(TAG_Revision);
        // Two bytes, low byte first; a revision of 258 gives 0x02, 0x01.
        mstackData.write(mRevision & 0x00FF);
        mstackData.write((mRevision >>> 8) & 0x00FF);
        
        mStackFileName = mTitle;
        // The file-name field keeps at most the first seven characters of the converted title, so
        // "Algebra Quiz" gives "Algebra".
        if (mTitle.length() > 7)
        {
            mStackFileName = mTitle.substring (0,7);
        }        
        //BackUp File Title
        mstackData.WriteStr (TAG_Assessment_FileName, mStackFileName, 1);
        
        //version
        if (!"".equals(mStackVersion))
        {
            // Version, author and date are optional: each is written only when not empty, after
            // the same conversion and 64-character cut as the title.
            mStackVersion = mstackData.convertStrtodeviceChars ("TIUni", mStackVersion);
            if (mStackVersion.length() > MAX_CHARS)
                mStackVersion = mStackVersion.substring(0,MAX_CHARS);
            mstackData.WriteStr (TAG_Version, mStackVersion, 1);        
        }
        
        //author tags 
        if (!"".equals(mAuthor))
        {
            mAuthor = mstackData.convertStrtodeviceChars ("TIUni", mAuthor);
            if (mAuthor.length() > MAX_CHARS)
                mAuthor = mAuthor.substring(0,MAX_CHARS);
            mstackData.WriteStr(TAG_Author, mAuthor, 1);        
        }
        
        //date
        if (!"".equals(mDate))
        {
            mDate = mstackData.convertStrtodeviceChars ("TIUni", mDate);
            if (mDate.length() > MAX_CHARS)
                mDate = mDate.substring(0,MAX_CHARS);
            mstackData.WriteStr(TAG_Date, mDate, 1);        
        }
        
	    mstackData.write(TAG_Assessment_Type);	    
        mstackData.write(mStackType);	    	    	    
        // Echo is a flag: its tag appears with no value byte when on and is left out when off,
        // while type and delete each carry a byte.
        if (mStackEcho) mstackData.write(TAG_Assessment_Echo);        
        mstackData.write(TAG_Assessment_Auto_Delete);
        mstackData.write(mAutoDelete);
        mstackData.write(TAG_End_Header);	    
		
	    it = mstack.getChildIterator();
	    
	    while(it.hasNext())
	    {
	        // Sections are numbered from 1 in document order; errorInfo gets the number so a
	        // failure can be located.
	        sectionCounter++;
            errorInfo.setsectionID (sectionCounter);
            CardDataModel cardModel = (com.ti.eps.content.dataModel.CardDataModel) it.next();
            
            mstackData.write(TAG_Section);
            // Two-byte section number, low byte first.
            mstackData.write(sectionCounter & 0x00FF);
            mstackData.write(sectionCounter >>> (int)8 & 0x00FF);
            
            String sectText = cardModel.getText();
            Image sectImg = cardModel.getImage();  
            
            // A presentation block is written only when the card has text or an image; a card with
            // neither goes straight to its items.
            if (!"".equals(sectText) || sectImg!=null)
            {
                mstackData.write(TAG_Section_Presentation);
    
                tempString = cardModel.getTitle();
    
                // Cut to 64 characters before device conversion, unlike the stack title.
                if (tempString.length() > MAX_CHARS)
                    tempString = tempString.substring(0,MAX_CHARS);
                if (!"".equals(tempString))
                  mstackData.convertandWriteStr(TAG_Item_Title, tempString, 1);

                if (sectImg!=null)
                {
                    mstackData.write(TAG_Mat_Image_Ref);
                    
                    // two placeholder bytes, patched with the image data offset later
                    int offset = mstackData.size();
                    mstackData.write(ImageOffsetPlaceHolder);
                    mstackData.write(ImageOffsetPlaceHolder);
          
                    ImageWrapperObject img = new ImageWrapperObject (sectImg, cardModel.getImageFilter());
                
                    //labels need the image data to transform their coordinates
                    Vector imgLabels = cardModel.getImageLabels ();
                    // transformPoint relies on the image data, so it is loaded for the linked
                    // device only when there are labels to place.
                    if (imgLabels.size()>0)
                    {
                        img.setImageData(mLink.getmdeviceName());
                    }
                    
                    //write labels
                    for (int labelCounter=0; labelCounter<imgLabels.size(); labelCounter++)
                    {
                        ImageLabel tempLabel = (ImageLabel)imgLabels.elementAt(labelCounter);
                        Point coord = tempLabel.getCoordinate ();
                        
                        Point transCoord = img.transformPoint(coord);
                        // Each label is tag, x byte, y byte, then the text in the platform's
                        // default charset with no length or terminator written here; the cast
                        // keeps the low eight bits, so 300 becomes 44.
                        mstackData.write(TAG_Image_LBL);
                        // write x and y coordinates
              
                        mstackData.write((byte)(transCoord.getX()));
                        mstackData.write((byte)(transCoord.getY()));
              
                        // write label text
                        mstackData.write(tempLabel.getText().getBytes());
                    }
                    
                    
                    mstackData.write(TAG_Mat_Image_End);                
                    // Registering the wrapper under its placeholder position makes the
                    // reference-data pass write its pixels and patch this slot.
                    imageRefs.put(new Integer (offset),img);
                }
                if (!"".equals(sectText))
                {
                    mstackData.convertandWriteStr(TAG_Mat_Text, sectText, 2);
                }
    
                mstackData.write(TAG_End_Section_Presentation);
            }
            
            if (sectionCounter > 0)
            {
                //process items
                
                Iterator compIterator = cardModel.getChildIterator();
                
                // Item numbers restart at 1 in each section and count every child, skipped types
                // too, so an unknown second child makes the third item number 3.
                long itemCounter=0;
                Component cardComponent = null;

                while(compIterator.hasNext())
                { 
                    itemCounter++;
                    errorInfo.setitemID (((Long)(new Long(itemCounter))).intValue());
                    
                    ComponentDataModel componentModel = (com.ti.eps.content.dataModel.ComponentDataModel) compIterator.next();
                    String itemType = componentModel.getItemType();
                    // The type name picks the converter, ignoring case; StandardResponseQuestion
                    // shares the multiple-choice converter, and any other type writes nothing.
                    if (itemType.compareToIgnoreCase ("Explanation")==0)
                    {
                        cardComponent = new ExplanationComponent (componentModel, imageRefs, mLink);
                    }
                    else if (itemType.compareToIgnoreCase ("MultipleChoiceQuestion")==0)
                    {
                        cardComponent = new MultipleChoiceComponent(componentModel, imageRefs, mLink, errorInfo);
                    }
                    else if (itemType.compareToIgnoreCase ("ShortAnswerQuestion")==0)
                    {
                        cardComponent = new ShortAnswerComponent (componentModel, imageRefs, mLink);
                    }
                    else if (itemType.compareToIgnoreCase ("FillInBlankQuestion")==0)
                    {
                        cardComponent = new FIBComponent (componentModel, imageRefs, mLink, errorInfo);
                    }
                    else if (itemType.compareToIgnoreCase ("OrderingQuestion")==0)
                    {
                        cardComponent = new OrderingComponent (componentModel, imageRefs, mLink, errorInfo);
                    }
                    else if (itemType.compareToIgnoreCase ("StandardResponseQuestion")==0)
                    {
                        cardComponent = new MultipleChoiceComponent(componentModel, imageRefs, mLink, errorInfo);
                    }
                    else if (itemType.compareToIgnoreCase ("MCOnImageQuestion")==0)
                    {
                        cardComponent = new ImageHotspotComponent (componentModel, imageRefs, mLink, errorInfo);
                    }
                    else if (itemType.compareToIgnoreCase ("ConnectPointsQuestion")==0)
                    {
                        cardComponent = new ConnectPointsComponent (componentModel, imageRefs, mLink, errorInfo);
                    }
                    else 
                        continue;
                    
                    // Item layout: tag, two-byte item number low byte first, template ID byte,
                    // optional title, then the component's bytes and the end tag.
                    mstackData.write(TAG_Item);
                    mstackData.write((int)(itemCounter & 0x00FF));
                    mstackData.write((int)(itemCounter >>> 8 & 0x00FF));

                    mstackData.write(TAG_Question_Template_ID);
                    mstackData.write(cardComponent.getQuestionTemplateID());
                    
                    tempString = componentModel.getTitle();
                    if (tempString.length() > MAX_CHARS)
                        tempString = tempString.substring(0,MAX_CHARS);
                    if (!"".equals(tempString))                        
                        mstackData.convertandWriteStr(TAG_Item_Title, tempString, 1);
              
                    // Set before convert2Z80format so the component has the final stack type,
                    // including any dialog choice, when it writes its bytes.
                    cardComponent.setStackType(mStackType);
                    cardComponent.convert2Z80format(mstackData);
                    mstackData.write(TAG_End_Item);                
                }

    		    mstackData.write(TAG_End_Section);
            }
			else
			{
                errorInfo.seterrorNumber ("PS004");
                throw new AssessmentIncompleteException("An Assessment must have at least one section.");				
			}    	    
	    } //end section loop
        // Written even when no image was referenced, in which case it is the last byte of the
        // stream.
        mstackData.write(TAG_Reference_Data);

        if (!imageRefs.isEmpty())
        {
            ByteArrayOutputStreamEx image83Data = new ByteArrayOutputStreamEx ();
            
            Enumeration imageEnum = imageRefs.keys();
            
            // Maps each wrapper already written to its recorded offset, so a wrapper found under
            // several placeholders gets one copy of its data; matching follows
            // ImageWrapperObject's equals and hashCode.
            Hashtable trackDups = new Hashtable();
            
            // Images are filtered with the TI-83 Plus device's filters whatever device the link
            // names.
            DeviceSettings mdevice= TI83PlusDevice.getSharedInstance (); 
            
            while (imageEnum.hasMoreElements())
            {                
                ImageWrapperObject currImage = (ImageWrapperObject)imageRefs.get(imageEnum.nextElement());

                if (!trackDups.containsKey(currImage))
                {
                  // Size plus 2 points at the width byte, since tag, height and width follow: at
                  // size 500 the tag lands at 500, height at 501, width at 502, and 502 is stored.
                  trackDups.put (currImage, new Integer(mstackData.size()+2));

          //filter type 1 uses the second set of device image filters
          int imgFilterCount =1;
          if (currImage.filtertype==1)
            imgFilterCount =2;
                  
          Image img8XI =  FilterUtilities.applyFilter(currImage.srcImage, mdevice.getImageFilters(imgFilterCount)).getDestinationImage();
                  
                  // The filtered picture is encoded as 8XI into the scratch buffer, from which
                  // only pixel rows are copied.
                  ImageReaderWriter.write (img8XI, "image/8XI", image83Data);

                  //write sizes
                  mstackData.write(TAG_Image_Data);
                  mstackData.write (img8XI.getHeight(null));
                  mstackData.write (img8XI.getWidth(null));

                  if (image83Data.size()<73)
                  {
                      System.out.println (image83Data.size());
                  }

                  byte [] dBuffer = image83Data.getData();
                  // the 8XI picture holds 63 rows of 12 bytes; the AppVar keeps the image's own rows and bytes
                  int rowBytes = (Math.min(img8XI.getWidth(null), Image_Width) + 7) / 8;
                  int rows = Math.min(img8XI.getHeight(null), Image_Height);
                  for (int r = 0; r < rows; r++)
                      mstackData.write(dBuffer, 74 + r * 12, rowBytes);

                              
                  // Resetting makes the next image's 8XI data start at position 0, which the fixed
                  // start at 74 assumes.
                  image83Data.reset();
                }
            }
            
    
            // The array is taken only after all image data is written, since the offsets patched
            // into it are known only then.
            mstackDataArray = mstackData.toByteArray();
            
            //populate the offset references
    		imageEnum = imageRefs.keys();
            
            while (imageEnum.hasMoreElements())
            {
                Integer dataOffset =  (Integer) imageEnum.nextElement();
                ImageWrapperObject currImage = (ImageWrapperObject)imageRefs.get(dataOffset);

                if (trackDups.containsKey(currImage))
                {
                    Integer imgOffset = (Integer) trackDups.get(currImage);
                    // Stored low byte first into the two placeholder bytes; 502 (0x01F6) gives
                    // 0xF6 then 0x01.
                    mstackDataArray [dataOffset.intValue()] = (byte) (imgOffset.intValue() & 0x00FF);
                    mstackDataArray [dataOffset.intValue()+1] = (byte) (imgOffset.intValue()>>>8 & 0x00FF);
                }
            }
        }
        else
            mstackDataArray = mstackData.toByteArray();

	    mLogger.exiting(this.getClass().getName(), "FillStackData");
	        
    } //end fill stack data
    
    /**
     * convert an Image to a BufferedImage with a white background.
     * @param image the source image
     * @return the converted indexed-color image
     */
	public BufferedImage toBufferedImage(Image image) {
    	  // ImageIcon waits for the image to load, so getWidth and getHeight return real sizes
    	  // rather than -1.
    	  ImageIcon ii = new ImageIcon(image);
          image = ii.getImage();
          
      	  BufferedImage bimage = new BufferedImage(image.getWidth(null), image
  				.getHeight(null), BufferedImage.TYPE_BYTE_INDEXED);

          Graphics g = bimage.createGraphics();
          // Filling with white first makes transparent source pixels come out white in the indexed
          // result.
          g.setColor(Color.white);
          g.fillRect(0,0, image.getWidth(null),image.getHeight(null));
          g.drawImage(image, 0, 0, null);
          g.dispose();
          
          return bimage;
      }  
} //end Z80AppvarFile
