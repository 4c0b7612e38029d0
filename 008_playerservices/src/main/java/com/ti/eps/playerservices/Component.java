package com.ti.eps.playerservices;

import com.ti.eps.content.dataModel.ComponentDataModel;
import com.ti.xml.binder.marshal.XMLWriter;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;
import java.util.logging.Logger;

/**
 * Base for question components written either to the tagged byte stream or to XML. The byte format
 * records image placeholders in imageRefs; the XML format indexes images in imageLst.
 */
public abstract class Component {
    //ANSWER Element tags
    public static final int TAG_Mat_Text = 0xE; //Question Text

    //TEMPLATE Element tags
    public static final int TAG_Choice = 0x18; //Choice value
    public static final int TAG_IHS_Choice = 0x2D; //Image Hotspot choice
    public static final int TAG_IHS_Choice_Lbl = 0x1E; //Labeled Image Hotspot choice
    public static final int TAG_Num_Choices = 0x19; //Number of choices
    public static final int TAG_Correct_Response = 0x1A; //Correct response list
    public static final int TAG_End_Correct_Response = 0x1C; //End of correct response
    public static final int FIBChar = 0xE0; // SPACE identifiers for along with No.of BLANKS
    public static final int ImageBelow = 0; //Vertical component Location type
    public static final int ImageAbove = 1; //Vertical component Location type
    public static final int TAG_Mat_Image_Ref = 0xF; //Image reference
    public static final int TAG_Image_LBL = 0x20; //Label Identifier
    public static final int TAG_Mat_Image_End = 0x21; //End of the image description
    /**
     * Written twice after TAG_Mat_Image_Ref. The position of the first byte is the imageRefs key,
     * so the bytes can be overwritten later.
     */
    public static final int ImageOffsetPlaceHolder = 0x00; //Image offset placeholder
    public static final Logger mLogger = Logger.getLogger("Player Services");
    /**
     * Subclasses write correct responses only when this is 0.
     */
    int mStacktype;
    Hashtable imageRefs;
    LinkModules mLink = null;
	Vector imageLst;
	ComponentDataModel mComponent = null;
	ErrorInfoObj errorInfo;

    abstract void convert2Z80format(ByteArrayOutputStreamEx byStream)
    throws IOException, AssessmentIncompleteException;
    
    abstract void convert268Kformat(XMLWriter byStream)
    throws IOException, AssessmentIncompleteException;

    abstract byte getQuestionTemplateID();

    abstract void setStackType(int mstacktype);
}
