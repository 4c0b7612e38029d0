package com.ti.eps.playerservices;

import com.ti.eps.content.dataModel.ComponentDataModel;
import com.ti.eps.content.dataModel.ImageLabel;
import com.ti.eps.content.dataModel.OrderAnswer;
import com.ti.xml.binder.marshal.XMLWriter;

import java.awt.Image;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

/*
 * component specific class derived from Component class.
 * contains implementation of functions which are specific to ordering component.
 */
public class OrderingComponent extends Component{

	/**
	 * Returned unchanged for every ordering component.
	 */
	byte QuestionTemplateID = 13; //Questiontemplate ID for ordering component.

	public OrderingComponent(){
	}
	/*
	 * Z80 specific constructor. 
	 */  
	public OrderingComponent(ComponentDataModel ComponentDataModel,Hashtable imgRefMap,LinkModules linkmodule,ErrorInfoObj errorInfo) {
		mComponent = ComponentDataModel;
		mLink = linkmodule;
		imageRefs = imgRefMap;
		this.errorInfo = errorInfo;
	}

	/*
	 * 68K specific constructor 
	 */
	public OrderingComponent(ComponentDataModel ComponentDataModel,Vector imgLst, LinkModules linkmodule,ErrorInfoObj errorInfo) {
		mComponent = ComponentDataModel;
		mLink = linkmodule;
		imageLst = imgLst;
		this.errorInfo = errorInfo;
	}

	/*
	 * Result: Ordering component converted to Z80 specific byte format.  
	 */
	void convert2Z80format(ByteArrayOutputStreamEx baStream) throws IOException, AssessmentIncompleteException {
		mLogger.entering(this.getClass().getName(),"convert2Z80format");
		Vector orderLst = mComponent.getAnswers();

		baStream.write(25);	//number of choices field.
		baStream.write(orderLst.size());

		//write Question string to the stream
		String strQuestion = mComponent.getQuestionText();
		if(strQuestion != "")
		baStream.convertandWriteStr(14,strQuestion,2);

		//write image if one is present
		Image qImage = mComponent.getImage();
		if(qImage != null){
		baStream.write(15);
		// The key is the stream position of the two placeholder bytes. For example, 10 bytes
		// before gives key 10 and placeholder bytes 10 and 11.
		Integer imgRefIndex = new Integer(baStream.size());	//store the offset of image position in the stream.
		baStream.write(0);	//set the offset value as 0 temporarily.
		baStream.write(0);

		ImageWrapperObject imgWObj = new ImageWrapperObject(qImage, mComponent.getImageFilter());
		Vector imgLabels = mComponent.getQuestionImageLabels();
		if(imgLabels.size()>0)
			imgWObj.setImageData(mLink.getmdeviceName());
		//write image labels
		for(int i=0;i<imgLabels.size();i++){
			// An empty label text becomes one space, so each label record has at least one text
			// byte.
			String LabelText = " ";
			ImageLabel imgLabel = (ImageLabel)imgLabels.elementAt(i);
			java.awt.Point imgLabelPoint = imgWObj.transformPoint(imgLabel.getCoordinate());
			baStream.write(32);
			// One byte per coordinate. The cast keeps the low 8 bits, so 300 becomes 44.
			baStream.write((byte)imgLabelPoint.getX());
			baStream.write((byte)imgLabelPoint.getY());
			if(!"".equals(imgLabel.getText()))
			LabelText = imgLabel.getText();

			// The platform default charset is used here, unlike the question and item texts.
			baStream.write(LabelText.getBytes());	//label text

		}
		baStream.write(33);
		//maintain an image reference list
		imageRefs.put(imgRefIndex,imgWObj);
		}

		int orderCount =orderLst.size();
		Vector orderVec = new Vector();

		for(int k=0; k<orderCount;k++){
			// Item numbers are 1-based, in answers-list order.
			Byte orderchoiceno = new Byte((byte) (k+1));
			OrderAnswer orderObj = (OrderAnswer)orderLst.elementAt(k);
			//now write the choicetext & rank to the stream
			baStream.write(24);
			baStream.write(orderchoiceno.byteValue()); //choice no field.
			if (!"".equals(orderObj.getText()))
				baStream.convertandWriteStr(14, orderObj.getText(),2);
			else {
				errorInfo.seterrorNumber("PS009");
				throw new AssessmentIncompleteException("Choice Text not available");
			}
			// orderVec is sized to the item count, so setElementAt accepts ranks 1..orderCount
			// only. Any other rank throws ArrayIndexOutOfBoundsException.
			orderVec.setSize(orderCount);
			// Slot rank-1 holds the item number. For example, item 1 with rank 2 and item 2 with
			// rank 1 give [2, 1]: item 2 comes first. A duplicate rank overwrites a slot and
			// leaves another null, and the null fails at byteValue below.
			orderVec.setElementAt(orderchoiceno,orderObj.getRank()-1);
		}
		// The correct order is written only for stack type 0 and at least one item, and it always
		// has orderCount entries.
		if((mStacktype==0) && (orderCount>0)){
			//then write the correct ans list to the stream.
			baStream.write(26);
			baStream.write(orderCount);
			for(int ai=0; ai<orderCount;ai++ ){
				Byte corrAns = (Byte)orderVec.elementAt(ai);
				baStream.write(corrAns.byteValue());
			}
		}
		mLogger.exiting(this.getClass().getName(),"convert2Z80format");

	}

	/*
	 * Result: Ordering component converted to 68K specific XML format.
	 * convert2Z80format and convert268Kformat should be kept in sync with each other. 
	 */
	void convert268Kformat(XMLWriter writer) throws IOException, AssessmentIncompleteException{

		Vector orderLst = mComponent.getAnswers();
		String strQuestion = mComponent.getQuestionText();
		Image qImage = mComponent.getImage(); 
		int imgPos = mComponent.getImagePosition();

		boolean strqtitlewritten = false;
		ByteArrayOutputStreamEx bas = new ByteArrayOutputStreamEx(mLink);

		// Both the outer element and the correct-order list are named O. Only nesting tells them
		// apart.
		writer.start("O");
		//write question to the stream.		
		if(qImage != null){
			if (imgPos == 0 && strQuestion != ""){	//write question field first and then image
				writer.leaf("T",bas.convertStrtodeviceChars("TIUni",strQuestion));
				strqtitlewritten = true;
			}
			ImageWrapperObject imgWObj = new ImageWrapperObject(qImage, mComponent.getImageFilter());
			Vector imgLabels = mComponent.getQuestionImageLabels();
			if(imgLabels.size()>0)
				imgWObj.setImageData(mLink.getmdeviceName());
			int indexImgWObj =0;
			if(imageLst.contains(imgWObj)){
				indexImgWObj = imageLst.indexOf(imgWObj);
			}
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
				writer.attribute("V",imgLabel.getText());
				writer.attribute("X",Integer.toString((int)imgLabelPoint.getX()));
				writer.attribute("Y",Integer.toString((int)imgLabelPoint.getY()));
				writer.end("B");
			}
			writer.end("X");
		}
		if(strQuestion != "" && strqtitlewritten==false)
			writer.leaf("T",bas.convertStrtodeviceChars("TIUni",strQuestion));

		Vector orderVec = new Vector();
		int ordercount=orderLst.size();
		if(ordercount >0 ){
			writer.start("C");
			writer.attribute("I","1");	//first answer would be 1.
			//now write the answer field.
			for(int index=0; index<ordercount;index++){
				OrderAnswer morderAns = (OrderAnswer)orderLst.elementAt(index);
				Integer intorderansindext = new Integer(index+1);
				if (!"".equals(morderAns.getText())) {
				writer.start("R");
				writer.attribute("I",Integer.toString(index+1));
				writer.leaf("T",bas.convertStrtodeviceChars("TIUni",morderAns.getText()));
				writer.end("R");
				}
				else {
					errorInfo.seterrorNumber("PS009");
					throw new AssessmentIncompleteException("Choice Text not available");
				}
				orderVec.setSize(ordercount);
				// Same rank mapping as the Z80 format. Here the slots hold Integer values.
				orderVec.setElementAt(intorderansindext,morderAns.getRank()-1);
			}
			writer.end("C");
		}

		if((mStacktype==0) && (ordercount >0)){
			//write the list of correct
			writer.start("O");
			writer.attribute("I","1");	//first list would be 1.
			for(int corans=0; corans<ordercount;corans++){
				writer.start("L");
				// A slot left null by a duplicate rank throws NullPointerException on toString.
				writer.attribute("I",orderVec.elementAt(corans).toString());
				writer.end("L");
			}
			writer.end("O");
		}

		writer.end("O");
	}

	/*
	 * Result: returns QuestionTemplateID for ordering component
	 */
	byte getQuestionTemplateID() {
		return QuestionTemplateID;
	}

	void setStackType(int stacktype){
		this.mStacktype = stacktype;
	}
}
