package com.ti.eps.playerservices;

import com.ti.eps.content.dataModel.Answer;
import com.ti.eps.content.dataModel.ChoiceAnswer;
import com.ti.eps.content.dataModel.ComponentDataModel;
import com.ti.eps.content.dataModel.XYAnswer;
import com.ti.xml.binder.marshal.XMLWriter;

import java.awt.Image;
import java.awt.Point;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

/** An image hotspot question: question text, an image and the hotspot
 * locations on that image, with the correct hotspots as the answer key.
 */
public class ImageHotspotComponent extends Component  {
	
	/** field specification for a TI device question byte* */
	private static byte QuestionTemplateID_SingleResponse = 0x08;
	
	/** field specification for a TI device question byte* */
	private static byte QuestionTemplateID_MultipleResponse = 0x09;
	
	/** Constructor for a component * */
	public ImageHotspotComponent() {		
	}
	
	/**
	 * Constructor for a component
	 * 
	 * @param _mComponent
	 *            - Component definition by user
	 * @param imageRefs
	 *            - array of all images and position within z80 file (for 268K package)
	 * @param _mLink
	 *            - LinkModules object
	 * @param _errorInfo
	 *            - constainer for error logging
	 * 
	 */
	public ImageHotspotComponent(ComponentDataModel _mComponent,
			Hashtable imageRefs, LinkModules _mLink, ErrorInfoObj _errorInfo) {
		// This constructor leaves imageLst unset, so it serves convert2Z80format.
		// convert268Kformat needs the Vector constructor.
		mComponent = _mComponent;
		mLink = _mLink;

		this.imageRefs = imageRefs;
		errorInfo = _errorInfo;
	}
	
	/**
	 * Constructor for a component
	 * 
	 * @param _mComponent
	 *            - Component definition by user
	 * @param imageLst
	 *            - list of all images used (for 268K package)
	 * @param _mLink
	 *            - LinkModules object
	 * @param _errorInfo
	 *            - constainer for error logging
	 * 
	 */
	public ImageHotspotComponent(ComponentDataModel _mComponent,
			Vector imageLst, LinkModules _mLink, ErrorInfoObj _errorInfo) {
		// This constructor leaves imageRefs unset, so it serves convert268Kformat.
		mComponent = _mComponent;
		mLink = _mLink;
		this.imageLst = imageLst;
		errorInfo = _errorInfo;
	}
	

	/**
	 * Prepares device data for the image hotspot component and stores it in the 
	 * passed byte array stream.  The device data includes the image data, question text,
	 * and correct answers
	 * 
	 * @param baos - byte output stream to add the created data
	 * @throws IOException
	 * @throws AssessmentIncompleteException
	 */
	void convert2Z80format(ByteArrayOutputStreamEx baos) throws IOException, AssessmentIncompleteException {
		mLogger.entering(this.getClass().getName(), "convert2Z80format");

		// IDENTIFY this is an image hotspot component
		// done by having the purpose at the begining of the string = 0x19
		Vector answers = mComponent.getAnswers();
		// Output order: 0x19, the hotspot count, the question text, the image block, the hotspots,
		// then an answer key.
		baos.write(0x19);

		// write number of fields
		baos.write(answers.size());

		String question = mComponent.getQuestionText();
		// write the questions text
		if ( question != "" ) {
			baos.convertandWriteStr(0x0E, question, 2);
		}
		
		// get the image and image labels should the flag be set
        ImageWrapperObject imageObject = null;
        Image componentImage = mComponent.getImage();
		
		// Hotspots cannot be placed without an image. An image with no hotspots is allowed, and so
		// is no image and no hotspots.
		if ( componentImage == null ) {
			if ( answers.size() > 0 ) {
				// there needs to be an image set or available when trying to place a hotspot	
				errorInfo.seterrorNumber("PS006");
				throw new AssessmentIncompleteException("Image not available to place hotspot");	
			}
		} else {
	        // create an image wrapping object (which includes the Picture Object )
	        imageObject = new ImageWrapperObject(componentImage, mComponent.getImageFilter() ); 
	        // Image data is always set here because hotspot coordinates must go through the device
	        // filter transform.
	        imageObject.setImageData(mLink.getmdeviceName()); 
			
			// image text marker
			baos.write(15);

			// save position
			int imagePos = baos.size();
			// save bytes for pointer (do not know relative location yet)
			baos.write(0);
			// Two pointer placeholders, closed with 33 right away because the hotspots follow as
			// separate records.
			baos.write(0);
			// end of image text marker
		    baos.write(33);
		    
		    // add the image reference data and position offset to the image file
			imageRefs.put( new Integer(imagePos), imageObject );
		}
		
		Byte bAnswer;	// small answer pointer object
		int correctCount = 0; 
		Vector correctNumbers = new Vector();
		for (int i = 0; i < answers.size(); i++) {
			// provide answer location as a byte type
			bAnswer = new Byte((byte) (i+1));
			
			// Retrieve the the first choice
			XYAnswer hsAnswer = (XYAnswer) answers.elementAt(i);
			
			// location points are determined uniquely according to the type of image selected by the user!
			String text = "";
			// 0x1E marks a hotspot with a text label and 0x2D one without.
			int ansType = 0x2D;
			if ( !"".equals(((Answer) hsAnswer).getText()) ) {
				ansType = 0x1E;
				text = baos.convertStrtodeviceChars("TIUni", ((Answer) hsAnswer)
						.getText());
			}
			baos.write(ansType);
			baos.write(bAnswer.byteValue());
			
			// translate the point based on the image
			Point location = imageObject.transformPoint( hsAnswer
					.getCoordinate() );
			
			// write keeps the low 8 bits, so coordinates above 255 wrap.
			baos.write( (byte) location.getX() );
			baos.write( (byte) location.getY() );
			if ( ansType == 0x1E )
					    	
			    baos.write(text.getBytes("TI-RAW"));
			
			// store up correct answers
			if ( ((ChoiceAnswer) hsAnswer).getCorrect() ) {
				correctCount++;
				correctNumbers.add(bAnswer);
			}
		}

		// if this is the correct answer add the answer to the byte array, but ONLY when END_AUTHOR is used
		if ( correctCount > 0 && mStacktype == 0 ) {
			// Written only when at least one hotspot is correct and the stack type is 0. Each
			// correct hotspot adds its 1-based index.
			baos.write(0x1A);		// specifies the answer key 
			baos.write(correctCount);
			// add each one of the correct numbers to the byte array 
			for (int i=0; i < correctCount; i++) {
				baos.write( ((Byte) correctNumbers.elementAt(i) ).byteValue() );
			}
		}

		mLogger.exiting(this.getClass().getName(), "convert2Z80format");
	}

	void convert268Kformat(XMLWriter writer) throws IOException, AssessmentIncompleteException {
		// IDENTIFY this is an image hotspot component
		Vector answers = mComponent.getAnswers();
		String question = mComponent.getQuestionText();
        Image componentImage = mComponent.getImage();       
        boolean didPrintQ = false;
        int imagePosition = mComponent.getImagePosition();
        ImageWrapperObject imageObject = null;  
		ByteArrayOutputStreamEx baos = new ByteArrayOutputStreamEx( (LinkModules)mLink);


		writer.start("G");
		
		if ( componentImage == null ) {
			if ( answers.size() > 0 ) {
				// there needs to be an image set or available when trying to place a hotspot	
				errorInfo.seterrorNumber("PS006");
				throw new AssessmentIncompleteException("Image not available to place hotspot");	
			}
		} else {			
			// IF the image is after the question, provide question now
			if ( imagePosition == 0 && question != "" ) {
				writer.leaf("T", baos.convertStrtodeviceChars("TIUni", question) );
				didPrintQ = true;
			}					
			
	        // create an image wrapping object (which includes the Picture Object )
	        imageObject = new ImageWrapperObject(componentImage, mComponent.getImageFilter() ); 
	        imageObject.setImageData(mLink.getmdeviceName()); 
			
			// only add the image object if it is not already added to the array
			Vector  aVector = imageLst;
			int objId = 0;
			// Same dedupe as in FIB: equal wrappers share one imageLst index, which goes in U.
			if (aVector.contains(imageObject) ) {
					objId = aVector.indexOf(imageObject);
			} else {
					aVector.addElement(imageObject);
					objId = aVector.size()-1;
			}
			
			writer.start("X");
			if ( objId >= 0 ) {
				writer.attribute("U", Integer.toString( objId ));
			}
			writer.end("X");
		}
		
		// now add question text if needed
		if ( question != "" && didPrintQ == false ) {
			writer.leaf("T", baos.convertStrtodeviceChars("TIUni", question) );
		}

		int correctCount = 0,i; 
		Vector correctNumbers = new Vector();
		
		// IF there are answers, write the list of questions
		if ( answers.size() > 0 ) {
			
			writer.start("C");
			// All hotspots form a single choice group numbered 1, and the answer sheet refers back
			// to it.
			writer.attribute("I", "1");			
			for ( i = 0; i < answers.size(); i++) {				// Retrieve the the first choice
				XYAnswer hsAnswer = (XYAnswer) answers.elementAt(i);
				Integer iAnswer = new Integer( i+1 );

				// translate the point based on the image
				Point location = imageObject.transformPoint( hsAnswer
						.getCoordinate() );
				
				writer.start("R");
				writer.attribute("I",  iAnswer.toString() );
				writer.attribute("X",  Integer.toString( (int) location.getX() ) );
				writer.attribute("Y",  Integer.toString( (int) location.getY() ) );

				if ( !"".equals(((Answer) hsAnswer).getText()) ) {
					writer.leaf("T", baos.convertStrtodeviceChars("TIUni", ((Answer) hsAnswer).getText()));			
				}
				writer.end("R");
				
				// store up correct answers
				if ( ((ChoiceAnswer) hsAnswer).getCorrect() ) {
					correctCount++;
					correctNumbers.add(iAnswer);
				}
			}
			
			writer.end("C");
		}

		// only write the response data if an END_AUTHOR is requested, to force the user to write program
		if (mStacktype == 0 && correctCount > 0 ) {
			// write answer sheet
			writer.start("O");
			writer.attribute("I", "1");
			
			// add each one of the correct numbers to the answer sheet
			for (i=0; i < correctCount; i++) {
				writer.start("L");
				writer.attribute("I", correctNumbers.elementAt(i).toString() );
				writer.end("L");
			}

			writer.end("O");
		}	
		
		writer.end("G");	
	}

	/**
	 * returns the global Questiontype binary value for ImageHotSpot questions. Single response has a different value than multiple response.
	 * 
	 * @return the global
	 */
	byte getQuestionTemplateID() {
		// Response type 0 gives the single-response ID 0x08. Every other value gives 0x09.
		if ( mComponent.getResponseType() == 0 ) return QuestionTemplateID_SingleResponse;
		return QuestionTemplateID_MultipleResponse;
	}
	
	/**
	 * Set the stack type variable
	 * @param stackType type of stack
	 */
	void setStackType ( int stackType ) {
		mStacktype = stackType;
	}
}
