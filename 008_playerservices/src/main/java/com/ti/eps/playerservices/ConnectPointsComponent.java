/*
 * Writes a connect-the-points question either as a tagged byte stream or as an XML element tree.
 * Both forms read the first answer's points and paths and number the points from 1 in key-set
 * iteration order. Each point is placed through the image wrapper's transformPoint. Only for stack
 * type 0, each correct path and its generated paths are then listed as sequences of those numbers.
 * Points without an image set error code PS007 and throw AssessmentIncompleteException.
 */
package com.ti.eps.playerservices;

import com.ti.eps.content.dataModel.ComponentDataModel;
import com.ti.eps.content.dataModel.ConnectPointsAnswer;
import com.ti.xml.binder.marshal.XMLWriter;

import java.awt.Image;
import java.awt.Point;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

public class ConnectPointsComponent extends Component {
    byte QuestionTemplateID = 0xB;

    public ConnectPointsComponent() {
        super();
    }

    /**
     * Fills imageRefs, which convert2Z80format needs; imageLst stays null, so convert268Kformat
     * requires the Vector constructor.
     */
    public ConnectPointsComponent(
        ComponentDataModel compModel,
        Hashtable theImageRefs,
        LinkModules theLinkMOdule,
        ErrorInfoObj amError) {
        mComponent = compModel;
        mLink = theLinkMOdule;
        imageRefs = theImageRefs;
        errorInfo=amError;
    }
    
    /**
     * Fills imageLst for convert268Kformat; imageRefs stays null, so convert2Z80format requires
     * the Hashtable constructor.
     */
    public ConnectPointsComponent(
            ComponentDataModel compModel,
            Vector theImageRefs,
            LinkModules theLinkMOdule,
            ErrorInfoObj amError) {
            mComponent = compModel;
            mLink = theLinkMOdule;
            imageLst = theImageRefs;
            errorInfo=amError;
        }

    void convert2Z80format(ByteArrayOutputStreamEx byStream)
    throws java.io.IOException, AssessmentIncompleteException {
        mLogger.entering(this.getClass().getName(), "convert2Z80format");

        String QuestionText = "";
        ConnectPointsAnswer compAnswer =
            (ConnectPointsAnswer) mComponent.getAnswers().elementAt(0);
        Map allPoints = compAnswer.getAllPointsInOrder();
        Vector paths = compAnswer.getPaths();
        Set achoices = allPoints.keySet();

        Iterator iChoices;
        String aChoice;

        byStream.write(TAG_Num_Choices); //Number of Choices

        // Written as a single byte, so only the low eight bits of the count are kept.
        byStream.write(achoices.size());
        

        QuestionText = mComponent.getQuestionText();

        if (QuestionText != "") {
            // Uses a two-byte length, so text over 255 characters fits.
            byStream.convertandWriteStr(TAG_Mat_Text, QuestionText, 2);
        }

        Image im = mComponent.getImage();
        ImageWrapperObject imWrapper = null;

        // The wrapper stays null without an image, which passes only when the map is empty, so the
        // point loop below never dereferences it.
        if (im == null) 
        {
        	if (allPoints.size() > 0)
        	{
        		errorInfo.seterrorNumber("PS007");
   				throw new AssessmentIncompleteException("Image not available to place hotspot");
        	}
        } else 
        {
            imWrapper = new ImageWrapperObject(im, mComponent.getImageFilter());
            imWrapper.setImageData(mLink.getmdeviceName());
            byStream.write(TAG_Mat_Image_Ref);
            //Adding a place holder for offset //need to set after image
            int imRef = byStream.size();

            byStream.write(ImageOffsetPlaceHolder); //MBZ
            byStream.write(ImageOffsetPlaceHolder); //MBZ
            byStream.write(TAG_Mat_Image_End); //End tag of the image
            imageRefs.put(new Integer(imRef), imWrapper);
        }

        iChoices = achoices.iterator();

        Hashtable pointNums = new Hashtable();
        int count = 0;

        // Each point is a one-byte tag, its number, then x and y cut to a byte each; a labelled
        // point uses TAG_IHS_Choice_Lbl and its converted label bytes follow with no length
        // prefix.
        while (iChoices.hasNext()) {
            Byte bPtNum = new Byte((byte) ++count);
            aChoice = (String) iChoices.next();

            ConnectPointsAnswer.TargetPoint pt = (ConnectPointsAnswer.TargetPoint) allPoints.get(aChoice);
            int EndTag = TAG_IHS_Choice;
            String Label = "";

            if (!"".equals(pt.getText())) {
            	EndTag = TAG_IHS_Choice_Lbl;
                Label = byStream.convertStrtodeviceChars("TIUni", pt.getText());
             }
           	byStream.write(EndTag);
          	byStream.write(bPtNum.byteValue());

            Point pt2D =
                imWrapper.transformPoint(new Point(pt.getX(), pt.getY()));
            byStream.write((byte) pt2D.getX());
            byStream.write((byte) pt2D.getY());
            if (EndTag ==  TAG_IHS_Choice_Lbl)
            {
            	byStream.write(Label.getBytes("TI-RAW"));
            }
            
            // Lets path entries, looked up by the same key objects, be written as point numbers.
            pointNums.put(aChoice, bPtNum);
        }

		//if paths has valid number of strings, then it is correct response
        //for Exercise, paths will be empty

        int numPaths = paths.size();
        // With any other stack type, or no paths, no correct-response record is written.
        if (mStacktype == 0) {
            if (numPaths > 0)  //is correct path
            {
            	// Paths go to a separate buffer because numPaths, written before them, grows by
            	// each path's generated paths and is final only after the loop. Example: two user
            	// paths, the first with three generated paths, give numPaths 5.
            	ByteArrayOutputStream correctPaths = new ByteArrayOutputStreamEx();
            	for (int i = 0; i < paths.size(); i++) {
                    ConnectPointsAnswer.Path path =
                        (ConnectPointsAnswer.Path) paths.elementAt(i);

                    Vector curPath = path.getUserPath();
                    Iterator points = curPath.iterator();
                    // Each path is a length byte, then one point number per entry; an entry that
                    // is not a key of allPoints looks up null and byteValue throws.
                    correctPaths.write(curPath.size());
                    while (points.hasNext()) {
                        Object point = points.next();
                        Byte pointNum = (Byte) pointNums.get(point);
                        correctPaths.write(pointNum.byteValue());
                    }
                    if (path.hasGenPaths()) {
                        Vector genPaths = path.getGenPaths();
                        numPaths += genPaths.size();
                        for (Iterator j = genPaths.iterator();
                            j.hasNext();
                            ) {
                            Vector genPath = (Vector) j.next();
                            points = genPath.iterator();
                            correctPaths.write(genPath.size());
                            while (points.hasNext()) {
                                Object point = points.next();
                                Byte pointNum = (Byte) pointNums.get(point);
                                correctPaths.write(pointNum.byteValue());
                            }
                        }
                    }
                }
                byStream.write(TAG_Correct_Response);
                byStream.write(numPaths);
                byStream.write(correctPaths.toByteArray());
            } //no Paths, all are incorrect Paths - user generated
        }
        mLogger.exiting(this.getClass().getName(), "convert2Z80format");
    }

    /**
     * Builds an outer C holding the question text T, the image X, a nested C of point elements R
     * and, for stack type 0, an O of paths J made of L point references.
     */
    void convert268Kformat(XMLWriter byStream) throws IOException, AssessmentIncompleteException {
        ImageHotspotComponent imComp = new ImageHotspotComponent();
        ByteArrayOutputStreamEx byStreamaEx = new ByteArrayOutputStreamEx(mLink);
        ConnectPointsAnswer compAnswer =
            (ConnectPointsAnswer) mComponent.getAnswers().elementAt(0);
        Map allPoints = compAnswer.getAllPointsInOrder();
        Vector paths = compAnswer.getPaths();
        Set achoices = allPoints.keySet();

        Iterator iChoices;
        String aChoice;
        boolean rTagwritten = false;
        int imagePos = mComponent.getImagePosition();

        String QuestionText, Label;
        QuestionText = "";
        Label = "";
        ImageWrapperObject imWrapper = null;

        Image im = mComponent.getImage();
		
        QuestionText = mComponent.getQuestionText();
        byStream.start("C");
                
        // Same missing-image rule as the byte form; imWrapper is null here only when there are no
        // points, so the point loop never runs.
        if (im == null) 
        {
        	if (allPoints.size() > 0)
        	{
        		errorInfo.seterrorNumber("PS007");
   				throw new AssessmentIncompleteException("Image not available to place hotspot");
        	}
        } else
        { 
            // With the image below, the text leaf goes before X, and rTagwritten stops it being
            // written again after.
            if ((imagePos == ImageBelow) && (QuestionText != ""))
            {
                byStream.leaf("T",
                		byStreamaEx.convertStrtodeviceChars("TIUni", QuestionText));
                rTagwritten = true;
            }
            
            imWrapper =
                new ImageWrapperObject(im, mComponent.getImageFilter());
            imWrapper.setImageData(mLink.getmdeviceName());
            int index = 0;

            // The image list is shared across components: a wrapper already present (by equals)
            // reuses its index, otherwise it is appended and takes the last index. U carries that
            // index.
            if ( imageLst.contains(imWrapper) ) {
                index = imageLst.indexOf(imWrapper);
                
            } else  {
                imageLst.add(imWrapper);
                index = imageLst.size() - 1;
                
            }
            byStream.start("X");
           	if (index >= 0) {
               	byStream.attribute("U", Integer.toString(index));
            }
			byStream.end("X");	
        }
        if ((QuestionText != "") && !rTagwritten)
        {
            byStream.leaf("T", byStreamaEx.convertStrtodeviceChars("TIUni", QuestionText));  	        	
        }
        
        iChoices = achoices.iterator();

        Hashtable pointNums = new Hashtable();
        int count = 0;
        boolean bTagStarted = false;
        
        // The inner C opens only when there is at least one point, and bTagStarted closes it only
        // then.
        if (iChoices.hasNext())
        {
        	byStream.start("C");
        	bTagStarted = true;
        	byStream.attribute("I", "1");
        }
	
        while (iChoices.hasNext()) {
            Integer numID = new Integer(++count);
            aChoice = (String) iChoices.next();

            ConnectPointsAnswer.TargetPoint pt = (ConnectPointsAnswer.TargetPoint) allPoints.get(aChoice);
            // Coordinates are written as full integers here, not cut to a byte as in the byte
            // form.
            Point pt2D = imWrapper.transformPoint(new Point(pt.getX(), pt.getY()));
            byStream.start("R");
            byStream.attribute("I", numID.toString());
            byStream.attribute("X", Integer.toString((int) pt2D.getX()));
            byStream.attribute("Y", Integer.toString((int) pt2D.getY()));
                      
            if (!"".equals(pt.getText())) {
            	Label = byStreamaEx.convertStrtodeviceChars("TIUni", pt.getText());
            	byStream.leaf("T", Label);
            }
            byStream.end("R");

            pointNums.put(aChoice, numID);
        }
        if (bTagStarted)
        {
        	byStream.end("C");
        }
        // Each user path and each generated path becomes its own J; no count is written, as the J
        // elements carry it.
        if (mStacktype == 0) {
            if (paths.size() > 0) 
            {
                byStream.start("O");
                byStream.attribute("I", "1");
                for (int i = 0; i < paths.size(); i++) {
            		byStream.start("J");

                    ConnectPointsAnswer.Path path =
                        (ConnectPointsAnswer.Path) paths.elementAt(i);

                    Vector curPath = path.getUserPath();
                    Iterator points = curPath.iterator();
                    while (points.hasNext()) {
                        Object point = points.next();
                        // A path point missing from allPoints looks up null and toString throws.
                        Integer pointNum = (Integer) pointNums.get(point);

                        byStream.start("L");
                        byStream.attribute("I", pointNum.toString());
						byStream.end("L");                        

                    } //End of inner while
                    byStream.end("J");

                    if (path.hasGenPaths()) {
                        for (Iterator j = path.getGenPaths().iterator();
                            j.hasNext();
                            ) {
                            byStream.start("J");
                            points = ((Vector) j.next()).iterator();
                            while (points.hasNext()) {
                                Object point = points.next();
                                Integer pointNum = (Integer) pointNums.get(point);

                                byStream.start("L");
                                byStream.attribute("I", pointNum.toString());
                                byStream.end("L");
                            }
                            byStream.end("J");
                        }
                    }
                }
                byStream.end("O");
            } //no Paths, all are incorrect Paths - user generated
        }
 	    // Closes the outer C opened at the start of the method.
 	    byStream.end("C");
    }

    byte getQuestionTemplateID() {
        return QuestionTemplateID;
    }

    /**
     * Read by both conversions; 0 is the only value that writes correct paths.
     */
    void setStackType(int StackType) {
        mStacktype = StackType;
    }
}
