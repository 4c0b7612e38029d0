package com.ti.eps.playerservices;

import com.ti.eps.content.dataModel.ChoiceAnswer;
import com.ti.eps.content.dataModel.ComponentDataModel;
import com.ti.eps.content.dataModel.ImageLabel;
import com.ti.xml.binder.marshal.XMLWriter;

import java.awt.Image;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

/*
 * component specific class derived from Component class.
 * contains implementation of functions which are specific to multiple choice component.
 */

public class MultipleChoiceComponent extends Component {

	/**
	 * Template IDs returned by getQuestionTemplateID: 1 when the response type is 0, 2 for any
	 * other response type.
	 */
	private static byte QuestionTemplateID_SingleResponse =1;	//Questiontemplate ID for multiple choice component.
	private static byte QuestionTemplateID_MultipleResponse =2;

	public MultipleChoiceComponent(){
	}
	/*
	 * Z80 specific constructor. 
	 */  
	public MultipleChoiceComponent(ComponentDataModel ComponentDataModel,Hashtable imgRefMap,LinkModules linkmodule,ErrorInfoObj errorInfo) {
		mComponent = ComponentDataModel;
		mLink = linkmodule;
		imageRefs = imgRefMap;
		this.errorInfo = errorInfo;
	}

	/*
	 * 68K specific constructor 
	 */
	public MultipleChoiceComponent(ComponentDataModel ComponentDataModel,Vector imgLst, LinkModules linkmodule,ErrorInfoObj errorInfo) {
		// This constructor does not set imageRefs. convert268Kformat appends images to imageLst
		// instead.
		mComponent = ComponentDataModel;
		mLink = linkmodule;
		imageLst = imgLst;
		this.errorInfo = errorInfo;

	}
	/*
	 * Result: Multiplechoice component converted to Z80 specific byte format.  
	 */

	void convert2Z80format(ByteArrayOutputStreamEx baStream) throws IOException, AssessmentIncompleteException{

		mLogger.entering(this.getClass().getName(),"convert2Z80format");

		Vector choiceLst = mComponent.getAnswers();

		baStream.write(25);	//number of choices field.
		// The count comes from the whole answers list before any choice is checked, so it is
		// written even if a later choice fails with PS009.
		baStream.write(choiceLst.size());

		//write Question string to the stream
		String strQuestion = mComponent.getQuestionText();
		if(strQuestion != "")
		baStream.convertandWriteStr(14,strQuestion,2);

		//write image if one is present
		Image qImage = mComponent.getImage();
		
		if(qImage != null){
		baStream.write(15);
		// The key is the position of the two placeholder bytes, taken before they are written. For
		// example, with 10 bytes already in the stream the key is 10 and the placeholder fills
		// bytes 10 and 11. Keep the size() call before the two writes.
		Integer imgRefIndex = new Integer(baStream.size());	//store the offset of image position in the stream.
		baStream.write(0);	//set the offset value as 0 temporarily.
		baStream.write(0);

		ImageWrapperObject imgWObj = new ImageWrapperObject(qImage, mComponent.getImageFilter());
		Vector imgLabels = mComponent.getQuestionImageLabels();
		
		// Image data is set only when there are labels, before transformPoint maps any label
		// coordinate.
		if(imgLabels.size()>0)
			imgWObj.setImageData(mLink.getmdeviceName());
		//write image labels
		for(int i=0;i<imgLabels.size();i++){
			// An empty label text becomes a single space, so every label record carries at least
			// one text byte.
			String LabelText = " ";
			ImageLabel imgLabel = (ImageLabel)imgLabels.elementAt(i);
			java.awt.Point imgLabelPoint = imgWObj.transformPoint(imgLabel.getCoordinate());
			baStream.write(32);
			// Each coordinate takes one byte. The cast keeps only the low 8 bits, so 300 becomes
			// 44.
			baStream.write((byte)imgLabelPoint.getX());
			baStream.write((byte)imgLabelPoint.getY());
			if(!"".equals(imgLabel.getText()))
			LabelText = imgLabel.getText();

			// getBytes uses the platform default charset, not the device conversion used for the
			// question and choice texts.
			baStream.write(LabelText.getBytes());	//label text

		}
		// The label list end marker is written even when there are no labels.
		baStream.write(33);
		//maintain an image reference list
		imageRefs.put(imgRefIndex,imgWObj);
		}

		int correctanscount =0;
		Vector ansLst = new Vector();
		//write choice text to the stream
		for(int index=0; index<choiceLst.size();index++){
			// Choice numbers are 1-based. The same Byte goes into ansLst, so the answer key refers
			// to these numbers.
			Byte ansIndex = new Byte( (byte) (index+1));

			ChoiceAnswer choiceObj = (ChoiceAnswer) choiceLst.elementAt(index);
			//now write the choicetext to the stream
			baStream.write(24);
			baStream.write(ansIndex.byteValue()); //choice no field.
		
			// An empty choice aborts the whole conversion with PS009. Bytes already written stay
			// in baStream.
			if (!"".equals(choiceObj.getText()))
				baStream.convertandWriteStr(14, choiceObj.getText(),2);
			else {
				errorInfo.seterrorNumber("PS009");
				throw new AssessmentIncompleteException("Choice Text not available");
			}

			if(choiceObj.getCorrect()){	//if the answer choice is correct.
				correctanscount++;
				ansLst.add(ansIndex);
			}
		}
		// The answer key is written only when at least one choice is correct and the stack type is
		// 0.
		if((correctanscount >0) && (mStacktype==0)){
			//then write the correct ans list to the stream.
			baStream.write(26);
			baStream.write(correctanscount);
			for(int ai=0; ai<correctanscount;ai++ ){
				Byte corrAns = (Byte)ansLst.elementAt(ai);
				baStream.write(corrAns.byteValue());
			}
		}
		mLogger.exiting(this.getClass().getName(),"convert2Z80format");

	}
	/*
	 * Result:MultipleChoice component converted to 68K specific XML stream. 
	 * convert2Z80format and convert268Kformat should be kept in sync with each other.
	 */
	void convert268Kformat(XMLWriter writer) throws IOException, AssessmentIncompleteException{


		Vector choiceLst = mComponent.getAnswers();
		String strQuestion = mComponent.getQuestionText();
		Image qImage = mComponent.getImage();
		int imgPos = mComponent.getImagePosition();
		boolean strqtitlewritten = false;
		// bas is used only to convert strings to device characters. Nothing is written to it.
		ByteArrayOutputStreamEx bas = new ByteArrayOutputStreamEx(mLink);
		writer.start("M");
		//write question to the stream.		
		if(qImage != null){
			// With an image, position 0 puts the title before the X element. Otherwise the title
			// goes after it (see below).
			if (imgPos == 0 && strQuestion != ""){	//write question field first and then image
				writer.leaf("T",bas.convertStrtodeviceChars("TIUni",strQuestion));
				strqtitlewritten = true;
			}
			ImageWrapperObject imgWObj = new ImageWrapperObject(qImage, mComponent.getImageFilter());
			Vector imgLabels = mComponent.getQuestionImageLabels();
			if(imgLabels.size()>0)
				imgWObj.setImageData(mLink.getmdeviceName());
			int indexImgWObj = 0 ;
			// Equal image wrappers share one imageLst entry, so U is the 0-based index of the
			// first equal image.
			if(imageLst.contains(imgWObj))
				indexImgWObj = imageLst.indexOf(imgWObj);
			else{
				imageLst.add(imgWObj);
				indexImgWObj = imageLst.size()-1;
			}
			writer.start("X");
			if(indexImgWObj >= 0)
			writer.attribute("U",Integer.toString(indexImgWObj));

			//for the list of labels write their V, X and Y values in the stream
			for(int IndexLstItr=0;IndexLstItr<imgLabels.size();IndexLstItr++){
				ImageLabel imgLabel = (ImageLabel)imgLabels.elementAt(IndexLstItr);
				java.awt.Point imgLabelPoint = imgWObj.transformPoint(imgLabel.getCoordinate());
				writer.start("B");
				// Label text is written as is: no space substitution and no device character
				// conversion, unlike the Z80 format.
				writer.attribute("V",imgLabel.getText());
				writer.attribute("X",Integer.toString((int)imgLabelPoint.getX()));
				writer.attribute("Y",Integer.toString((int)imgLabelPoint.getY()));
				writer.end("B");
			}
			writer.end("X");
		}
		if(strQuestion != "" && strqtitlewritten==false)
			writer.leaf("T",bas.convertStrtodeviceChars("TIUni",strQuestion));
		
		int correctans = 0;
		Vector ansLst = new Vector();
		// With no choices, no C element is written, while the Z80 format still writes a count of
		// 0.
		if(choiceLst.size() > 0 ){
			writer.start("C");
			writer.attribute("I","1");	//first answer would be 1.
			for(int index=0; index<choiceLst.size();index++){
				ChoiceAnswer mCAnswer = (ChoiceAnswer)choiceLst.elementAt(index);
				Integer intansindext = new Integer(index+1);

				if (!"".equals(mCAnswer.getText())) {
				writer.start("R");
				writer.attribute("I",Integer.toString(index+1));
				writer.leaf("T",bas.convertStrtodeviceChars("TIUni",mCAnswer.getText()));
				writer.end("R");
				}		
				else {
					errorInfo.seterrorNumber("PS009");
					throw new AssessmentIncompleteException("Choice Text not available");
				}

				if(mCAnswer.getCorrect() == true){	//if the answer choice is correct.
					correctans++;
					ansLst.add(intansindext);
				}
			}
			writer.end("C");
		}

		// Each L holds the 1-based R index of a correct choice, in list order.
		if((correctans > 0)&&(mStacktype==0)){
			writer.start("O");
			writer.attribute("I","1");	//first list would be 1.
			for(int corans=0; corans<correctans;corans++){
				writer.start("L");
				writer.attribute("I",ansLst.elementAt(corans).toString());
				writer.end("L");
			}
			writer.end("O");
		}
		writer.end("M");

	}
	/*
	 * Result: returns QuestionTemplateID for multiple choice component
	 */
	byte getQuestionTemplateID() {
		//checks the response type of the Choice component. 0 stands for SingleResponse.
		// Non-zero values stands for multiple response.

		if(mComponent.getResponseType()== 0)
		return QuestionTemplateID_SingleResponse;
		else
			return QuestionTemplateID_MultipleResponse;
	
	}

	/**
	 * Set this before converting. 0 includes the answer key, and any other value omits it.
	 */
	void setStackType(int stacktype){
		this.mStacktype = stacktype;
	}

}
