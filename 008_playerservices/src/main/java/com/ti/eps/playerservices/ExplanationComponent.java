/*
 * Writes an explanation item, which has no choices, as a tagged byte stream or as an XML E
 * element. Both forms emit the optional image with its labels, placed through transformPoint, and
 * the question text. setImageData runs only when there are labels, before they are transformed.
 * The Hashtable constructor serves the byte form and the Vector constructor the XML form.
 */
package com.ti.eps.playerservices;

import com.ti.eps.content.dataModel.ComponentDataModel;
import com.ti.eps.content.dataModel.ImageLabel;
import com.ti.xml.binder.marshal.XMLWriter;

import java.awt.Image;
import java.awt.Point;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

public class ExplanationComponent extends Component {
    byte QuestionTemplateID = 0xC;

    public ExplanationComponent() {
        super();
    }

    /**
     * Fills imageRefs only, so convert268Kformat, which uses imageLst, needs the Vector
     * constructor. No ErrorInfoObj is taken, as neither conversion throws
     * AssessmentIncompleteException.
     */
    public ExplanationComponent(
        ComponentDataModel compModel,
        Hashtable theImageRefs,
        LinkModules theLinkModule) {
        mComponent = compModel;
        mLink = theLinkModule;
        imageRefs = theImageRefs;
    }
    
    public ExplanationComponent(
            ComponentDataModel compModel,
            Vector theImageRefs,
            LinkModules theLinkModule) {
            mComponent = compModel;
            mLink = theLinkModule;
            imageLst = theImageRefs;
        }

    /**
     * Here the image record always comes before the question text.
     */
    void convert2Z80format(ByteArrayOutputStreamEx byStream)
        throws java.io.IOException {
           mLogger.entering(this.getClass().getName(), "convert2Z80format");
        
        int EndTag;

        int ImgRef;
        String QuestionText = mComponent.getQuestionText();
        Image im = mComponent.getImage();

        EndTag = TAG_Mat_Image_End;
        if (im != null) {
            ImgRef = 0;
            byStream.write(TAG_Mat_Image_Ref);
            //Adding a place holder or offset //need to set after image
            ImgRef = byStream.size();

            byStream.write(ImageOffsetPlaceHolder); //MBZ
            // to overwrite after image is written
            byStream.write(ImageOffsetPlaceHolder); //MBZ
            ImageWrapperObject imWrapper =
                new ImageWrapperObject(im, mComponent.getImageFilter());
            
			Vector questionImageLabels = mComponent.getQuestionImageLabels();
            if (questionImageLabels.size() > 0) 
            {
            	imWrapper.setImageData(mLink.getmdeviceName());
            }

            // Each label is TAG_Image_LBL, x and y cut to a byte each, then its text with no
            // length prefix; an empty label becomes a single space. getBytes() uses the platform
            // default charset, not the TI-RAW conversion applied to the question text.
            for (int i = 0; i < questionImageLabels.size(); i++) {
                String ImLbl = " "; 
                ImageLabel image_label = (ImageLabel) questionImageLabels.elementAt(i);
                Point pt2D = imWrapper.transformPoint(image_label.getCoordinate());
                byStream.write(TAG_Image_LBL);
                byStream.write((byte) pt2D.getX());
                byStream.write((byte) pt2D.getY());

                if (!"".equals(image_label.getText())) 
                {
                    ImLbl = image_label.getText();

                }
                byStream.write(ImLbl.getBytes());
            }
            // Closes the image record after all labels.
            byStream.write(EndTag);
            imageRefs.put(new Integer(ImgRef), imWrapper);
        }

        if (QuestionText != "") {
            byStream.convertandWriteStr(TAG_Mat_Text, QuestionText, 2);
        }
        
        mLogger.exiting(this.getClass().getName(), "convert2Z80format");
    }
    
    /**
     * Builds E holding T and X, with label elements B nested inside X.
     */
    void convert268Kformat(XMLWriter byStream) throws IOException {
        mLogger.entering(this.getClass().getName(), "convert268Kformat");

 		ByteArrayOutputStreamEx byStreamEx = new ByteArrayOutputStreamEx(mLink);
        
        boolean rTagwritten = false;
        String QuestionText = mComponent.getQuestionText();
        int imagePos = mComponent.getImagePosition();
        Image im = mComponent.getImage();

        byStream.start("E");
        
        if (im != null) 
        {
            // With the image below, the text leaf goes before X, and rTagwritten keeps it from
            // repeating after.
            if ((imagePos == ImageBelow) && (QuestionText != ""))
            {
                byStream.leaf("T", byStreamEx.convertStrtodeviceChars("TIUni", QuestionText));
                rTagwritten = true;
            }
            ImageWrapperObject imWrapper =
                new ImageWrapperObject(im,mComponent.getImageFilter());

			Vector questionImageLabels = mComponent.getQuestionImageLabels();
            if (questionImageLabels.size() > 0)
            {
				imWrapper.setImageData(mLink.getmdeviceName());
            }
			//in-memory image list
            int index = 0;

            // Reuses the index of a wrapper already in the shared list, otherwise appends it and
            // takes the last index.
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
            
            for (int i = 0; i < questionImageLabels.size(); i++)
            {
                ImageLabel image_label = (ImageLabel) questionImageLabels.elementAt(i);

				Point pt2D = imWrapper.transformPoint(image_label.getCoordinate());
                byStream.start("B");
                // V takes the label text as is, even when empty, unlike the byte form's single
                // space; coordinates are full integers.
                byStream.attribute("V", image_label.getText());
                byStream.attribute("X", Integer.toString((int) pt2D.getX()));
                byStream.attribute("Y", Integer.toString((int) pt2D.getY()));
                byStream.end("B");
            }
            byStream.end("X");
        }

        // Text not yet written, because there is no image or it is not below, goes after any X.
        if (QuestionText != "") 
        {
            if (rTagwritten == false)
            {
            	byStream.leaf("T", byStreamEx.convertStrtodeviceChars("TIUni", QuestionText));
            }
        } 	        	

       byStream.end("E");        
       mLogger.exiting(this.getClass().getName(), "convert268Kformat");
    }


    byte getQuestionTemplateID() {
        return QuestionTemplateID;
    }

    void setStackType(int StackType) {
        mStacktype = StackType;
    }
}
