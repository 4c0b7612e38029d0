package com.ti.eps.playerservices;

import com.ti.eps.content.dataModel.Answer;
import com.ti.eps.content.dataModel.ChoiceAnswer;
import com.ti.eps.content.dataModel.ComponentDataModel;
import com.ti.eps.content.dataModel.FIBAnswer;
import com.ti.eps.content.dataModel.FIBDropDownAnswer;
import com.ti.eps.content.dataModel.FIBNumberAnswer;
import com.ti.eps.content.dataModel.FIBTextAnswer;
import com.ti.eps.content.dataModel.ImageLabel;
import com.ti.xml.binder.marshal.XMLWriter;

import java.awt.Image;
import java.awt.Point;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

/** In overall terms, a FIB question looks like: 
 * FIBquestionbyte, total number of fields, 
 * null terminated question text, 
 * FIB fields = (FIField byte, location of field (8 bits), field type, maxLength, correctAnswerindex, correctAnswerindex
 * ...) 
 * question end byte) 
 * optional image objects 
 * note, the image objects need to be sent to the device before the
 * appvar, since they are modified and sent by the system software when the appvar is sent.
 * 
 */
public class FIBComponent extends Component {

	/** field specification for a TI device question byte* */
	private static int FIBText = 0x00;

	/** field specification for a TI device question byte* */
	private static int FIBNumeric = 0x01;

	/** numericRange type can be caclulated from absolute or range numerics** */
	private static int FIBNumeric_Range = 0x02;

	/** field specification for a TI device question byte* */
	private static int FIBDropDown = 0x03;

	/** field specification for a TI device question byte* */
	private static int FIBCaseText = 0x04;

	/**
	 * Returned by getQuestionTemplateID as the question type for every FIB component.
	 */
	byte QuestionTemplateID = 0x05;

	/**
	 * stream used to store the response data of the question - this additional logic is
	 * kept seperate to keep the logic for the player clean.
	 */
	ByteArrayOutputStreamEx responseBytes;

	/** Constructor for a component * */
	public FIBComponent() {
	}

	/**
	 * Constructor for a component
	 * 
	 * @param _mComponent
	 *            - Component definition by user
	 * @param imageRefs
	 *            - reference hashtable of all images and position within z80 file (for 268K package)
	 * @param _mLink
	 *            - LinkModules object
	 * @param _errorInfo
	 *            - constainer for error logging
	 * 
	 */
	public FIBComponent(ComponentDataModel _mComponent, Hashtable imageRefs,
			LinkModules _mLink, ErrorInfoObj _errorInfo) {
		mComponent = _mComponent;
		mLink = _mLink;

		// Only this constructor creates responseBytes and sets imageRefs, and convert2Z80format
		// uses both. Response bytes accumulate in this field across calls, and nothing here clears
		// them.
		responseBytes = new ByteArrayOutputStreamEx();
		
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
	public FIBComponent(ComponentDataModel _mComponent, Vector imageLst,
			LinkModules _mLink, ErrorInfoObj _errorInfo) {
		// responseBytes and imageRefs stay unset here, so an instance built this way can only run
		// convert268Kformat.
		mComponent = _mComponent;
		mLink = _mLink;
		this.imageLst = imageLst;
		errorInfo = _errorInfo;
	}
	
	
	/**
	 * Prepares device data for the FIB component and stores it in the passed byte array
	 * stream.
	 * 
	 * @param baos - byte stream to add data (z80)
	 * @throws AssessmentIncompleteException should the question answers be incomplete
	 * @throws IOException
	 */
	void convert2Z80format(ByteArrayOutputStreamEx baos) throws IOException,
			AssessmentIncompleteException {
		// Output order: 0x19, the field count, an optional image block, the 0x0E question block,
		// then the response data and 0x1C only when the stack type is 0.
		mLogger.entering(this.getClass().getName(), "convert2Z80format");

		// IDENTIFY this is an FIB question
		// done by having the purpose at the begining of the string = 0x19
		Vector answers = mComponent.getAnswers();
		baos.write(0x19);

		// write number of fields
		baos.write(answers.size());

		// write question text
		String question = mComponent.getQuestionText();
		int startCharPosition = 0, strLength = 0, charPosition = 0;
		FIBAnswer mFIBAnswer;
		// Question text and field descriptors are buffered here so that the image block can be
		// written to baos before them.
		ByteArrayOutputStreamEx questionBytes = new ByteArrayOutputStreamEx();

		// Fields are spliced into the text in list order, so answers are expected in ascending
		// character position. For "Area is  units" with one field at position 8, the output is
		// "Area is ", then 224 and 1, then the field bytes; " units" is added after the loop.
		for (int i = 0; i < answers.size(); i++) {
			mFIBAnswer = (FIBAnswer) answers.elementAt(i);
			charPosition = mFIBAnswer.getCharPosition();

			// IF the prior question is different, then deal with that

			String questionAdd = new String();
			if (startCharPosition < charPosition) {
				// convert the text for that portion of the question
				questionAdd = baos.convertStrtodeviceChars("TIUni", question
						.substring(startCharPosition, charPosition));
			}

			startCharPosition = charPosition;
			// Empty when a field sits at the same position as the previous one or at position 0,
			// so no text bytes are written.
			questionBytes.write(questionAdd.getBytes("TI-RAW"));

			// provide position for FIB
			questionBytes.write(224);
			// provide which field the question maps to
			questionBytes.write(i + 1);

			// Record the starting bytes for the question answer, and write that
			// it is an
			// FIB question.
			responseBytes.write(0x1A);
			// Each field's response starts with 0x1A and the same 1-based field number that
			// follows the 224 marker in the question.
			responseBytes.write(i + 1);

			// IF TEXT
			if (mFIBAnswer instanceof FIBTextAnswer) {
				FIBTextAnswer mAnswer2 = (FIBTextAnswer) mFIBAnswer;
				// check case first of the question
				int questionFieldType = FIBText;
				
				// Case sensitivity changes the type from 0x00 to 0x04 in both the question and the
				// response bytes.
				if ( mAnswer2.getCaseSensitive() ) {
					questionFieldType = FIBCaseText;
				}

				// write only the underline and number of text characters
				// allowed
				// to the question
				questionBytes.write(questionFieldType);
				questionBytes.write(((FIBAnswer) mAnswer2).getFieldLength());
				// Only text fields carry a max-character byte. Numeric and drop-down descriptors
				// end after the field length.
				questionBytes.write(((FIBAnswer) mAnswer2).getMaxChars());

				// 3 bytes are per response
				// field type
				// case
				// number of answer choices
				// text string length floored (Bytes)
				// text string length ceiling (Bytes)
				// tokenized text string
				responseBytes.write(questionFieldType);
				Vector aVector = mAnswer2.getTextAnswers();
				
				// write the number of possible answers to the answer string
				responseBytes.write(aVector.size());

				// now write the answers
				for (int j = 0; j < aVector.size(); j++) {
					// get string answer
					String answer = (String) aVector.elementAt(j);

					// tokenize the answer
					String answer_Tokenized = "  ";
					// On a nonzero return the two-space placeholder is tokenized in place of the
					// answer.
					long returnedVal = mLink.convertText("TIUni", answer,
							"ASCII");

					// check if an error occurred during conversion, if none,
					// proceed
					if (returnedVal == 0) {
						// if no error occurred, then an array of bytes should
						// have
						// been added
						// note, this is a byte array in RAW format
						byte[] byteArray = mLink.getConvertedData();

						// change it to a string that can be tokenized - this
						// should
						// not break anything
						answer_Tokenized = new String(byteArray, "TI-RAW");
					}

					// tokenize the string
					mLink.ReTokenizeText(answer_Tokenized);
					byte[] tokenAnswer = mLink.getTokenData();

					// get the answer text length
					int TokenLength = tokenAnswer.length;

					// write the length, then the data
					// length is 16 bits, LSBF
					responseBytes.write(TokenLength & 0xFF);
					// The token length is 16 bits, least significant byte first. For example, 300
					// is written as 0x2C then 0x01.
					responseBytes.write((TokenLength >>> 8) & 0xFF);
					responseBytes.write(mLink.getTokenData());
				}
				
			} else if (mFIBAnswer instanceof FIBNumberAnswer) {
				// IF NUMBER (RANGE)
				FIBNumberAnswer mFIBNumberAnswer = (FIBNumberAnswer) mFIBAnswer;

				// default field type
				int questionFieldType = FIBNumeric_Range;

				// default characteristics that are used for generating special
				// type
				// of answer response string
				double number = mFIBNumberAnswer.getNumber();
				double tolerance = mFIBNumberAnswer.getTolerance();
				double lowLimit = 0;
				double highLimit = 0;
				// This one 9-byte buffer is reused, and each value is written immediately after it
				// is converted.
				byte[] byteData = new byte[9];

				// If the NumberAnswer provides a selected tolerance range
				if (mFIBNumberAnswer.getIsRange()) {
					// With an explicit range the tolerance is ignored, and min and max are used as
					// given.
					lowLimit = mFIBNumberAnswer.getRangeMin();
					highLimit = mFIBNumberAnswer.getRangeMax();

				} else {
					// IF an absolute value, and tolerance is not zero, create a
					// range
					if (tolerance != 0) {
						// Number 5 with tolerance 0.5 gives the range 4.5 to 5.5.
						lowLimit = mFIBNumberAnswer.getNumber() - tolerance;
						highLimit = mFIBNumberAnswer.getNumber() + tolerance;
					} else {
						// An exact answer gets type 0x01, and only the answer's 9 BCD bytes
						// follow. A range response is 28 bytes, against 10 here.
						questionFieldType = FIBNumeric;
					}
				}

				// 1 byte for field type
				// 9 bytes for the BCD for lower limit
				// 9 bytes for the BCD for upper limit
				// 9 bytes for the BCD for the answer
				responseBytes.write(questionFieldType);

				// write bytes depending on whether or not it is an absolute
				// number
				// (single) or a range
				if (questionFieldType == FIBNumeric_Range) {
					// first write the lower limit
					mLink.FloatToBCD(lowLimit, byteData);
					// Range layout is the type, then low, high and answer, each as 9 BCD bytes.
					responseBytes.write(byteData);

					// now for the upper limit
					mLink.FloatToBCD(highLimit, byteData);
					responseBytes.write(byteData);

				}

				// now for the answer
				mLink.FloatToBCD(number, byteData);
				responseBytes.write(byteData);

				// for question byte string, put in the type (range or absolute)
				// and length
				questionBytes.write(questionFieldType);
				questionBytes.write(((FIBAnswer) mFIBNumberAnswer)
						.getFieldLength());

			} else if (mFIBAnswer instanceof FIBDropDownAnswer) {

				// DROP DOWN
				FIBDropDownAnswer mFIBDropDownAnswer = (FIBDropDownAnswer) mFIBAnswer;

				// 3 bytes are per response
				// type (FIBDropDownAnswer)
				// correct answer bareness
				// field length
				responseBytes.write(FIBDropDown);
				// The drop-down descriptor is the type, the field length and the choice count,
				// then for each choice its 1-based index, a 16-bit LSB-first length and the text.
				questionBytes.write(FIBDropDown);
				questionBytes.write(((FIBAnswer) mFIBDropDownAnswer)
						.getFieldLength());

				Vector choices = mFIBDropDownAnswer.getChoices();
				if (choices.size() > 0) {
					questionBytes.write(choices.size());

					for (int j = 0; j < choices.size(); j++) {
						// Retrieve the the first choice
						ChoiceAnswer mfChoiceAnswer = (ChoiceAnswer) choices
								.elementAt(j);
						questionBytes.write(j + 1);
						String text = baos.convertStrtodeviceChars("TIUni",
								((Answer) mfChoiceAnswer).getText());

						int strlength = text.length();
						questionBytes.write(strlength & 0xFF);
						questionBytes.write((strlength >>> 8) & 0xFF);
						questionBytes.write(text.getBytes("TI-RAW"));

						// if this is the correct answer add the answer to the
						// byte array
						if (mfChoiceAnswer.getCorrect()) {
							// The index of each correct choice is appended. Several correct
							// choices give several bytes, and none leaves only the type byte.
							responseBytes.write(j + 1);
						}
					}
				} else {
					// The FIB dropdown must have at least 1 choice
					errorInfo.seterrorNumber("PS005");
					// The error number is set before the throw so the caller can read it from
					// errorInfo.
					throw new AssessmentIncompleteException(
							"FIB dropdown has no choices listed.");
				}
			}

		}

		// IF the final portion of the question needs to be included
		if (startCharPosition < question.length()) {
			// Text after the last field. It is skipped when the last field sits at the end of the
			// question.
			questionBytes.write(baos.convertStrtodeviceChars("TIUni", question
					.substring(startCharPosition, question.length()))
					.getBytes("TI-RAW"));
		}

		ImageWrapperObject aImageObject;
		Image componentImage = mComponent.getImage();
		// IF the component has an image in it
		if (componentImage != null) {
			// image text marker
			baos.write(15);

			// save position
			int imagePos = baos.size();
			// save bytes for pointer (do not know relative location yet)
			baos.write(0);
			// Two placeholder bytes for the image pointer. imageRefs is keyed by their offset in
			// baos.
			baos.write(0);

			// create an image wrapping object (which includes the Picture
			// Object )
			aImageObject = new ImageWrapperObject(componentImage,
					mComponent.getImageFilter());
			Vector labels = mComponent.getQuestionImageLabels();
			
			// IF there is image label data, create picture object and store it within object model
			if ( labels.size() > 0 ) {
			    // Without labels iData stays null, and transformPoint then returns label
			    // coordinates unchanged.
			    aImageObject.setImageData(mLink.getmdeviceName());
			}
			
			for (int i = 0; i < labels.size(); i++) {
				String text = " ";
				ImageLabel aImageLabel = (ImageLabel) labels.elementAt(i);

				Point imageLoc = aImageObject.transformPoint(aImageLabel.getCoordinate());
				
				// image label marker
				baos.write(32);
				// write keeps only the low 8 bits, so coordinates above 255 wrap. For example, 300
				// becomes 44.
				baos.write((byte) imageLoc.getX());
				baos.write((byte) imageLoc.getY());
				if (!"".equals(aImageLabel.getText())) {
					text = aImageLabel.getText();
				}
				// Label text uses the platform default charset, not TI-RAW. An empty label is sent
				// as a single space, so each label carries at least one byte.
				baos.write(text.getBytes());
			}
			
			// end of image text marker
			baos.write(33);
			
			// add the position offset of this image (relative to the appvar)
			// this is written in the ImageText object is Assessment.CreateAppData
			imageRefs.put(new Integer(imagePos), aImageObject);
		}

		// this is only written if it is not a purpose between questions
		if (questionBytes.size() > 0) {
			// When the question is empty and there are no fields, no 0x0E block is written.
			baos.WriteBytes(0x0E, questionBytes.toByteArray(), 2);
		}
		
		// only write the response data if an END_AUTHOR is requested
		if (mStacktype == 0) {
			// append the response data now
			baos.write(responseBytes.toByteArray());

			// tag answer data for TI with the softcode
			baos.write(0x1C);
		}

		mLogger.exiting(this.getClass().getName(), "convert2Z80format");
	}

	/**
	 * Prepares device data for the FIB component and writes it to the passed XML writer.
	 * 
	 * @param baos - XML writer to add data (68K)
	 * @throws AssessmentIncompleteException should the question answers be incomplete
	 * @throws IOException
	 */
	void convert268Kformat(XMLWriter baos) throws IOException,
			AssessmentIncompleteException {
		
		// IDENTIFY this is an FIB question
		ByteArrayOutputStreamEx myByteArray = new ByteArrayOutputStreamEx( (LinkModules)mLink);
		Vector answers = mComponent.getAnswers();
		String question = mComponent.getQuestionText();
		Image componentImage = mComponent.getImage();
		int imagePosition = mComponent.getImagePosition();
		
		// need to get char position to split the question
		int startCharPosition = 0, strLength = 0, charPosition = 0;
		baos.start("F");
		
		// IF the image is before the question, provide image info at this time
		if ( componentImage != null &&  imagePosition ==  1 ) {
			// imagePosition 1 puts the image before the text and 0 puts it after. Any other value
			// writes no image.
			writeImageData(baos);
		}

		// parse and write the questions and the answers
		for (int i = 0; i < answers.size(); i++) {
			FIBAnswer mFIBAnswer = (FIBAnswer) answers.elementAt(i);
			
			charPosition = mFIBAnswer.getCharPosition();
			String questionAdd = new String();
			if (startCharPosition < charPosition) {
				// convert the text for that portion of the question
				questionAdd = myByteArray.convertStrtodeviceChars("TIUni", question
								.substring(startCharPosition, charPosition));
			}
			startCharPosition = charPosition;
			
			// write the text for the question first
			baos.leaf("T", questionAdd);
			
			// IF TEXT
			if (mFIBAnswer instanceof FIBTextAnswer) {
				FIBTextAnswer mAnswer2 = (FIBTextAnswer) mFIBAnswer;
				// check case first of the question
				String caseQ = "T";
				// The C attribute of each answer is "T" for case-sensitive text and "F" otherwise.
				if ( mAnswer2.getCaseSensitive() == false ) {
					caseQ = "F";
				}

				// write only the underline and number of text characters to the questions
				baos.start("N");
				baos.attribute("I", Integer.toString( i + 1 ) );
				// F is "S" for text fields, and "R" or "N" for numeric ones.
				baos.attribute("F", "S");
				baos.attribute("C", Integer.toString( ((FIBAnswer) mAnswer2).getFieldLength() ) );
				baos.attribute("M", Integer.toString( ((FIBAnswer) mAnswer2).getMaxChars() ) );
				baos.end("N");
				
				// IF an END_AUTHOR tag is not requested, write the reponse data
				if (mStacktype == 0) {
					baos.start("O");
					baos.attribute("I", Integer.toString( i + 1 ) );
					baos.attribute("F", "S");
					
					Vector aVector = mAnswer2.getTextAnswers();
					for (int j = 0; j < aVector.size(); j++) {
						// get string answer
						String answer = (String) aVector.elementAt(j);
						
						// convert the answer to device characters
						String answer_Tokenized = myByteArray.convertStrtodeviceChars("TIUni", answer);
						
						baos.start("T");
						baos.attribute("C", caseQ );
						baos.chars(answer_Tokenized);
						baos.end("T");
					}
					baos.end("O");					
				}

			} else if (mFIBAnswer instanceof FIBNumberAnswer) {
				// IF NUMBER (RANGE)
				FIBNumberAnswer mFIBNumberAnswer = (FIBNumberAnswer) mFIBAnswer;

				// default characteristics that are used for generating special type of answer response string
				double number;
				double tolerance = mFIBNumberAnswer.getTolerance();
				double lowLimit = 0;
				double highLimit = 0;

				// default field type R (for range)
				String questionFieldType = "R";
				number = mFIBNumberAnswer.getNumber();
				// The answer string is computed before the range check because both the N and R
				// forms write it.
				String nString = doubleObject.to68KString(number);
				
				// If the NumberAnswer provides a selected tolerance range
				if (mFIBNumberAnswer.getIsRange()) {
					lowLimit = mFIBNumberAnswer.getRangeMin();
					highLimit = mFIBNumberAnswer.getRangeMax();
				} else {
					// IF an absolute value, and tolerance is not zero, create a range
					if ( tolerance != 0 ) {
						// Number 5 with tolerance 0.5 gives L 4.5 and U 5.5.
						lowLimit = mFIBNumberAnswer.getNumber() - tolerance;
						highLimit = mFIBNumberAnswer.getNumber() + tolerance;
					} else { questionFieldType = "N"; }
				}

				baos.start("N");
				baos.attribute("I", Integer.toString( i + 1 ) );
				baos.attribute("F",  questionFieldType);
				baos.attribute("C", Integer.toString( ((FIBAnswer) mFIBNumberAnswer).getFieldLength() ) );
				baos.attribute("M", Integer.toString( ((FIBAnswer) mFIBNumberAnswer).getMaxChars() ) );
				baos.end("N");

				if (mStacktype == 0) {	
					baos.start("O");
					baos.attribute("I", Integer.toString( i + 1 ) );
					baos.attribute("F",  questionFieldType);
					
					// write bytes depending on whether or not it is an absolute number
					if ( questionFieldType.compareTo("N") == 0) {
						// The N form writes the answer alone. The R form puts the limits in the L
						// and U attributes and the answer as the text.
						baos.leaf("T", nString);
					} else {
						baos.start("T");
						// first write the lower limit
						baos.attribute("L", doubleObject.to68KString( lowLimit ));
						baos.attribute("U", doubleObject.to68KString( highLimit ));
						baos.chars(nString );
						baos.end("T");
					}
					
					baos.end("O");					
				}
			} else if (mFIBAnswer instanceof FIBDropDownAnswer) {
				// Stays 0 when no choice is marked correct. When several are marked, the last one
				// wins.
				int correctAnswerIndex = 0;

				// DROP DOWN
				FIBDropDownAnswer mFIBDropDownAnswer = (FIBDropDownAnswer) mFIBAnswer;

				// write the question
				baos.start("C");
				baos.attribute("I", Integer.toString( i + 1 ));
				
				Vector choices = mFIBDropDownAnswer.getChoices();
				if ( choices.size() > 0 ) {
					
					// add all the choices possible into the file to read while the choice is read.
					for (int j = 0; j < choices.size(); j++) {
						// Retrieve the the first choice
						ChoiceAnswer mfChoiceAnswer = (ChoiceAnswer) choices.elementAt(j);
						baos.start("R");
						baos.attribute("I", Integer.toString( j + 1 ));
						String text = myByteArray.convertStrtodeviceChars("TIUni", ((Answer) mfChoiceAnswer).getText() );
						baos.leaf("T", text );
						baos.end("R");

						// if this is the correct answer remember its index
						if (mfChoiceAnswer.getCorrect()) {
							correctAnswerIndex = j + 1;
						}
					}
				} else {
					// The FIB dropdown must have at least 1 choice
					errorInfo.seterrorNumber("PS005");
					throw new AssessmentIncompleteException("FIB dropdown has no choices listed.");
				}
				
				baos.end("C");
	
				// IF an END_AUTHOR tag is not requested, write the reponse data
				if (mStacktype == 0) {
					baos.start("O");
					baos.attribute("I", Integer.toString( i + 1 ));

					baos.start("L");
					baos.attribute("I", Integer.toString( correctAnswerIndex ) );
					baos.end("L");
					
					baos.end("O");
				}
			}

		}

		// IF the final portion of the question needs to be included
		if (startCharPosition < question.length()) {			
			String questionRemaining = myByteArray.convertStrtodeviceChars("TIUni",
					question.substring(startCharPosition, question.length()));
			baos.leaf("T", questionRemaining);
		}
		
		// IF the image is after the question, write it now
		if ( componentImage != null && imagePosition == 0 ) writeImageData(baos);	
		
		baos.end("F");
	}

	/**
	 * Needs imageLst, which only the Vector constructor sets. Equal wrappers, meaning the same
	 * Image and filter, share one list entry, and U holds that entry's index, which is never
	 * negative.
	 */
	void writeImageData( XMLWriter baos ) throws IOException {
		
		// calculate the image's position in the image storage list
		Image componentImage = mComponent.getImage();
		ImageWrapperObject aImageObject = new ImageWrapperObject(componentImage, mComponent.getImageFilter() );
		Vector labels = mComponent.getQuestionImageLabels();
		
		// IF there is image label data, create picture object and store it within object model
		if ( labels.size() > 0 ) {
		    aImageObject.setImageData(mLink.getmdeviceName());
		}
		
		// make a reference to the object in the image data structure
		int objId = 0;
		// The lookup uses ImageWrapperObject.equals, which ignores iData, so a wrapper made
		// earlier matches the one just made.
		if (imageLst.contains(aImageObject) ) {
				objId = imageLst.indexOf(aImageObject);
		} else {
				imageLst.addElement(aImageObject);
				objId = imageLst.size()-1;
		}
				
		baos.start("X");
		
		if ( objId >= 0 ) {
			baos.attribute("U",  Integer.toString( objId ));
		}
		
		// for each image label, add its location to the image
		for (int i = 0; i < labels.size(); i++) {
			ImageLabel aImageLabel = (ImageLabel) labels.elementAt(i);

			// prepare the values for text output
			Point imageLoc = aImageObject.transformPoint( aImageLabel.getCoordinate() );
			baos.start("B");
			baos.attribute("V", aImageLabel.getText() );
			baos.attribute("X", Integer.toString( (int) imageLoc.getX() ) );
			baos.attribute("Y", Integer.toString( (int) imageLoc.getY() ) );
			baos.end("B");
		}
		
		baos.end("X"); 	
	}
	

	/**
	 * returns the global Questiontype binary value for FIB questions.
	 * 
	 * @return the global
	 */
	byte getQuestionTemplateID() {
		return QuestionTemplateID;
	}

	/**
	 * Set the stack type variable
	 * @param stackType type of stack
	 */
	void setStackType ( int stackType ) {
		mStacktype = stackType;
	}
	
}
