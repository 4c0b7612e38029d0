package com.ti.eps.playerservices;

import com.ti.eps.awt.imageFilters.FilterUtilities;
import com.ti.eps.awt.imageIO.ImageReaderWriter;
import com.ti.eps.content.dataModel.CardDataModel;
import com.ti.eps.content.dataModel.ComponentDataModel;
import com.ti.eps.content.dataModel.DataModel;
import com.ti.eps.content.dataModel.DataModelFactory;
import com.ti.eps.content.dataModel.DocumentDataModel;
import com.ti.eps.content.dataModel.EDCCompatabilityException;
import com.ti.eps.content.dataModel.ImageLabel;
import com.ti.eps.content.dataModel.StackDataModel;
import com.ti.eps.content.dataModel.qti.QTIParsingException;
import com.ti.eps.device.DeviceSettings;
import com.ti.eps.device.TI89.TI89Device;
import com.ti.eps.device.TI92Plus.TI92PlusDevice;
import com.ti.eps.device.Voyage200.Voyage200Device;
import com.ti.xml.binder.marshal.XMLWriter;

import java.awt.Image;
import java.awt.Point;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

class S68KAppvarFile {  

    /**
     * Title cut to at most seven characters, written as the F header leaf.
     */
    String mStackFileName;
    String  mGUID = "";
    String  mStackVersion;
    int mRevision = 0;
    /**
     * Written as the root's P attribute; nothing here changes it.
     */
    int mStackAppvarVersion = 1;
    String  mTitle;
    String  mAuthor;
    String  mDate;
    String  mCopyright;
    int mTotalComponents;
    /**
     * 1 makes the root Y attribute "X" and any other value makes it "S"; the value is also handed
     * to each component before it converts.
     */
    int mStackType = 0;
    boolean mStackEcho = false;
    int mAutoDelete = 0;
    RuntimeParamObj runTime = null;
    ErrorInfoObj errorInfo = null;

    /**
     * Distinct ImageWrapperObject instances in first-use order. An image's index here is the U
     * value that X elements refer to, and also its position in the image data appended after the
     * XML. It is cleared at the start of each FillStackData, so indices restart at 0.
     */
    Vector imageList;
    /**
     * Final payload: XML bytes, one zero byte, then the image data.
     */
    byte[] mStackDataArray;
    XMLWriter w;
    LinkModules mLink;
    StackDataModel mstack;
    DocumentDataModel mDocument;


    public S68KAppvarFile(LinkModules link) {
        mLink = link;
        imageList = new Vector();
        runTime = new RuntimeParamObj();
        errorInfo = new ErrorInfoObj();
    }

    /**
     * Variable name, possibly prefixed with the runtime device folder and a backslash.
     */
    String mAppvarName;
    public static final Logger mLogger = Logger.getLogger("Player Services");


    // Fetches the data from XDM to the corresponding internal datastructures
    private void ReadfromXDM(String source) throws IOException, QTIParsingException, EDCCompatabilityException {

        mLogger.entering(this.getClass().getName(), "ReadfromXDM");

        // Closed only after every stack in the document has been read.
        FileInputStream sourcefile = new FileInputStream(source);

        // Read from the source file to populate the stack object
        mLogger.log(Level.FINEST, "Before Unmarshall");
        mDocument = DataModelFactory.unmarshallDocumentData(sourcefile);
        mLogger.log(Level.FINEST, "After Unmarshall");

        // Each child is read as a stack and the fields are overwritten per iteration, so with
        // several stacks the last one's values remain.
        Iterator document = mDocument.getChildIterator();
        while (document.hasNext()) {

            mstack = (StackDataModel) document.next();

            mTitle = mstack.getTitle();


            // Name precedence: runtime internal name, then the stack's variable name, then the
            // title, then the source file name without directory and extension.
            mAppvarName = runTime.getInternalName();
            if (mAppvarName == null) {
                mAppvarName = mstack.getAppVarName();
                if (mAppvarName.length() <= 0) {
                    String titlefromRaw = "";
                    if (mTitle != "") {
                        titlefromRaw = mTitle;
                    } else {
                        // Keeps the text after the last backslash, then cuts at the last dot. For
                        // example, "C:\\dir\\quiz.edc" with an empty title and name yields "quiz".
                        // A file name without a dot makes substring(0, -1) throw
                        // StringIndexOutOfBoundsException.
                        titlefromRaw = source.substring(source.lastIndexOf("\\") + 1, source.length());
                        titlefromRaw = titlefromRaw.substring(0, titlefromRaw.lastIndexOf("."));
                    }
                    mAppvarName = titlefromRaw;
                }
            }
            StringBuffer sbuffAppvarName = new StringBuffer("");
            // validateName writes the adjusted name into the buffer, which then replaces the raw
            // name.
            AppvarUtilities.validateName(mAppvarName, sbuffAppvarName);
            mAppvarName = sbuffAppvarName.toString();

            // The folder is prepended after validation, so only the bare name goes through
            // validateName.
            if (runTime.getDeviceFolder() != null) {
                mAppvarName = runTime.getDeviceFolder().concat("\\").concat(mAppvarName);
            }

            mStackFileName = mTitle;
            // For example, "Algebra Review" becomes "Algebra".
            if (mTitle.length() > 7) {
                mStackFileName = mTitle.substring(0, 7);
            }
            mGUID = mstack.getGUID();
            mStackVersion = mstack.getVersion();
            mRevision = mstack.getRevision();
            mAuthor = mstack.getAuthor();
            mDate = mstack.getDate();
            // Owner and year are joined with no separator.
            mCopyright = mstack.getCopyrightOwner() + mstack.getCopyrightYear();
            mTotalComponents = 0;
         
            mStackType = mstack.getType();
            mStackEcho = mstack.getEchoState();
            mAutoDelete = mstack.getAutoDelete();

            // Each runtime override applies only when its value is not null; otherwise the stack's
            // own setting stays.
            if (runTime.getStackType() != null) {
                mStackType = runTime.getStackType().intValue();
            }

            if (runTime.getStackEcho() != null) {
                mStackEcho = runTime.getStackEcho().booleanValue();
            }

            if (runTime.getDeleteOption() != null) {
                mAutoDelete = runTime.getDeleteOption().intValue();
            }

        }
        sourcefile.close();

        mLogger.exiting(this.getClass().getName(), "ReadfromXDM");
    }


    /**
     * Builds mStackDataArray from the source file. ShowDialog lets the user replace the stack
     * type, echo and delete options before anything is written. A missing GUID or title throws
     * AssessmentIncompleteException after setting an error number in errorInfo.
     */
    protected void FillStackData(String source, boolean ShowDialog) throws IOException, QTIParsingException, AssessmentIncompleteException, EDCCompatabilityException{
        // errorInfo records where conversion is: the section and item IDs are updated as they are
        // processed, so a failure can be located.
        errorInfo.setassessmentID(1);
        imageList.clear();
        
        mLogger.entering(this.getClass().getName(), "FillStackData");
        ReadfromXDM(source);

        RuntimeDialog dialog = null;
        
        if (ShowDialog) {
            dialog = new RuntimeDialog(mStackType, mStackEcho, mAutoDelete);
            dialog.show();
            mStackType = dialog.getChosenStackType();
            mStackEcho = dialog.getEchoState();
            mAutoDelete = dialog.getDeleteOption();
        }

        //Convert boolean and integer types to strings for use in xml.
        String stackTypeStr;
        String stackEchoStr;
        String stackDelStr;
        // Example: type 1, echo true, delete 2 give Y="X", E="T", D="2".
        stackTypeStr = "S";
        if (mStackType == 1) {
            stackTypeStr = "X";
        }
        stackEchoStr = "F";
        if (mStackEcho){
            stackEchoStr = "T";
        }
        stackDelStr = Integer.toString(mAutoDelete);

        // The stream is tied to the link, which does the device character conversion used for text
        // leaves.
        ByteArrayOutputStreamEx outStream = new ByteArrayOutputStreamEx(mLink);   

        //Writing the root element and its attributes
        
        w = new S68kXMLWriter(outStream, "TI-RAW", false);
        w.start("A" , 2);
        w.attribute("P" , Integer.toString(mStackAppvarVersion));
        w.attribute("Y" ,  stackTypeStr);
        w.attribute("E" ,  stackEchoStr);
        w.attribute("D" ,  stackDelStr);

        //Writing StackHeaderElements
        w.start("H");
        
        // These checks run after H has been opened, so a failure abandons a partly written buffer.
        if(mGUID == "") {
            errorInfo.seterrorNumber("PS001");
            throw new AssessmentIncompleteException("Assessment GUID not present");
        }
        w.leaf("G", mGUID);
        if(mTitle == "") {
            errorInfo.seterrorNumber("PS003");
            throw new AssessmentIncompleteException("Assessment Title not present.");
        }
        
        // F uses the truncated title and T the full title.
        w.leaf("F", outStream.convertStrtodeviceChars("TIUni", mStackFileName));
        w.leaf("T", outStream.convertStrtodeviceChars("TIUni", mTitle));

        w.leaf("V", Integer.toString(mRevision));
        if (mStackVersion != "") {
            w.leaf("R", mStackVersion);
        }        

        if (mAuthor != "") {           
            w.leaf("A", outStream.convertStrtodeviceChars("TIUni", mAuthor));
        }

        if (mDate != "") {
            w.leaf("D", mDate);
        }
        w.end("H");
                
        int sectID = 0;
        int sectID_ZeroBase = 0;
        Iterator section = mstack.getChildIterator();

        while(section.hasNext()) {
            sectID++;
            sectID_ZeroBase++;
            errorInfo.setsectionID(sectID);
            CardDataModel mcard = (CardDataModel) section.next();

            w.start("S");
            w.attribute("I", Integer.toString(sectID_ZeroBase));

            String text = mcard.getText();
            Image image = mcard.getImage();

            int imagePos;
            imagePos = mcard.getImagePosition();

            boolean textDone = false;

            // A P element is written only when the card has text or an image.
            if (text != "" || image != null) {
                w.start("P");

                String slideTitle = ((DataModel)mcard).getTitle();
                if (slideTitle != ""){
                    w.attribute("T", outStream.convertStrtodeviceChars("TIUni", slideTitle));
                }
                if (image != null) {
                    // With image position 0, the text leaf goes before X and textDone stops it
                    // from being written again after X. Any other position writes the text after
                    // X.
                    if (imagePos == 0) // image before text
                    {
                        if (text != "") {
                            w.leaf("T", outStream.convertStrtodeviceChars("TIUni", text));
                            textDone = true;
                        }
                    }
                   
                    ImageWrapperObject imgwrapper = new ImageWrapperObject(image, mcard.getImageFilter());                    
                    
                    int imageIdx;
                    Vector labels = mcard.getImageLabels();                  
                    if (labels.size() > 0 ) {
                        // Only labelled images get device-specific data set before the lookup
                        // below.
                        imgwrapper.setImageData(mLink.getmdeviceName());                        
                    }
                    
                    // contains and indexOf use ImageWrapperObject equality, so equal wrappers
                    // share one index and their data is appended once. For example, a second card
                    // reusing the first image gets U="0".
                    if (imageList.contains(imgwrapper)) {
                        imageIdx = imageList.indexOf(imgwrapper);
                    } else {
                        imageList.add(imgwrapper);
                        imageIdx = imageList.size()-1;
                    }

                    w.start("X");
                    if (imageIdx >= 0) {
                        w.attribute("U", Integer.toString(imageIdx));
                    }


                    int labelIdx = 0;
                    for (labelIdx = 0; labelIdx < labels.size(); labelIdx++) {
                        ImageLabel label = (ImageLabel)(labels.elementAt(labelIdx));
                        // Each label point is mapped through the wrapper into image coordinates
                        // and written as a B element with V, X and Y truncated to int.
                        Point pt = label.getCoordinate(); // need to convert this to the device coordinates - on the srcimage itself.
                        pt = imgwrapper.transformPoint(pt);
                        w.start("B");
                        w.attribute("V", label.getText());
                        w.attribute("X", Integer.toString((int)pt.getX()));
                        w.attribute("Y", Integer.toString((int)pt.getY()));
                        w.end("B");                        
                    }
                    w.end("X");
                }
                if (text != "" && textDone == false) {
                    w.leaf("T", outStream.convertStrtodeviceChars("TIUni", text));
                }
                w.end("P");
            }

            
            if (sectID <= 0){
                errorInfo.seterrorNumber("PS004");
                throw new AssessmentIncompleteException("An Assessment must have at least one section.");
            }
           
            
            Iterator component = mcard.getChildIterator();
            int itemID = 0;
            Component componentPtr = null;
            while(component.hasNext()) {
                ComponentDataModel mcomponent = (ComponentDataModel) component.next();
                itemID++;
                errorInfo.setitemID(itemID);

                //Call templates based on type
                String mcType = mcomponent.getItemType();

                // The type match ignores case. StandardResponseQuestion reuses the multiple-choice
                // converter.
                if(mcType.compareToIgnoreCase("Explanation") == 0) {
                    componentPtr = new ExplanationComponent(mcomponent, imageList, mLink);
                } else if (mcType.compareToIgnoreCase("MultipleChoiceQuestion") == 0) {
                    componentPtr = new MultipleChoiceComponent(mcomponent, imageList, mLink, errorInfo);
                } else if (mcType.compareToIgnoreCase("OrderingQuestion") == 0) {
                    componentPtr = new OrderingComponent(mcomponent, imageList, mLink, errorInfo);
                }else if (mcType.compareToIgnoreCase("ShortAnswerQuestion") == 0) {
                    componentPtr = new ShortAnswerComponent(mcomponent, imageList, mLink);
                } else if (mcType.compareToIgnoreCase("FillInBlankQuestion") == 0) {
                    componentPtr = new FIBComponent(mcomponent, imageList, mLink, errorInfo);
                }else if (mcType.compareToIgnoreCase("StandardResponseQuestion") == 0) {
                    componentPtr = new MultipleChoiceComponent(mcomponent, imageList, mLink, errorInfo);
                } 
                else if (mcType.compareToIgnoreCase("MCOnImageQuestion") == 0) {
                    componentPtr = new ImageHotspotComponent(mcomponent, imageList, mLink, errorInfo);
                } else if (mcType.compareToIgnoreCase("ConnectPointsQuestion") == 0) {
                    componentPtr = new ConnectPointsComponent(mcomponent, imageList, mLink, errorInfo); 
                }
                else
                {
                    continue;
                }
                
                
                w.start("I");

                String itemName = ((DataModel)mcomponent).getTitle();
                if (itemName != ""){
                    w.attribute("T", outStream.convertStrtodeviceChars("TIUni", itemName));
                }

                w.attribute("E", Integer.toString(componentPtr.getQuestionTemplateID()));
                w.attribute("I", Integer.toString(itemID));
                
                // The stack type must be set before convert268Kformat writes the item body into
                // the same writer.
                componentPtr.setStackType(mStackType);
                componentPtr.convert268Kformat(w);
                w.end("I");
            }         
            w.end("S");
        }        
    
        w.end("A");
        w.flush();

        // A zero byte ends the XML text before the image data.
        outStream.write(0x00);

        //Now in a secondary step we need to extract all the images and write them out here
        // Each image is written starting at an even offset.
        ByteArrayOutputStreamEx outStreamImages = new ByteArrayOutputStreamEx();
        // Default settings and encoding type, replaced for two device-name cases below.
        DeviceSettings devSetings = Voyage200Device.getSharedInstance();
        String deviceImageType = "image/V2I";
        if(mLink.getmdeviceName().compareTo("TI-92P") == 0){
            devSetings = TI92PlusDevice.getSharedInstance();
            deviceImageType = "image/9XI";
        } else if (mLink.getmdeviceName().startsWith("TI-89")) {
            devSetings = TI89Device.getSharedInstance();
            deviceImageType = "image/89I";
        }
        Enumeration imagesToConvert = imageList.elements();
        while (imagesToConvert.hasMoreElements()) {
            ImageWrapperObject imgObj = (ImageWrapperObject) imagesToConvert.nextElement();
            // filtertype 1 selects device filter 2; every other value selects filter 1.
            int filter = 1;
            if(imgObj.filtertype == 1){ 
                filter = 2;
            }
            // Each image is encoded into a scratch stream, which is reset after its bytes are
            // copied.
            ImageReaderWriter.write(FilterUtilities.applyFilter(imgObj.srcImage, devSetings.getImageFilters(filter)).getDestinationImage(),  deviceImageType, outStreamImages);

            if (outStreamImages.size()< 86) {
                System.out.println( outStreamImages.size());
            }
            // Pads to an even offset. For example, at size 1235 one zero byte is added and the
            // image starts at 1236.
            if (outStream.size() % 2 != 0) {
                outStream.write(0x00);
            }
            // Skip the 86-byte file header and the trailing 2 bytes
            byte[] imgData = outStreamImages.getData();
            // For example, a 500-byte encoding copies bytes 86 to 497, which is 412 bytes.
            outStream.write(imgData, 86, imgData.length - 86 -2);
            outStreamImages.reset();

        }
        // Now write it out to a byte array for transferring into the devcie
        mStackDataArray = outStream.toByteArray();
        mLogger.exiting(this.getClass().getName(), "FillStackData");
    }            
}
