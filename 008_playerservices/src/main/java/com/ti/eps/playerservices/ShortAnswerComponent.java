/*
 * Serializes one short-answer question into two device formats. convert2Z80format writes a tagged
 * byte stream of the question text and an optional labelled image, and registers the image in
 * imageRefs under the stream offset of its two placeholder coordinate bytes. convert268Kformat
 * instead emits a W element that holds the text, an X image element pointing into the shared
 * imageLst by index, and one numbered N element per answer. Each output path fills a different
 * image collection, so it needs the constructor that supplies that collection.
 */
package com.ti.eps.playerservices;

import com.ti.eps.content.dataModel.Answer;
import com.ti.eps.content.dataModel.ComponentDataModel;
import com.ti.eps.content.dataModel.ImageLabel;
import com.ti.xml.binder.marshal.XMLWriter;

import java.awt.Image;
import java.awt.Point;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

public class ShortAnswerComponent extends Component {

	byte QuestionTemplateID = 7;

	public ShortAnswerComponent(ComponentDataModel mCompoenent, Hashtable imageRefs, LinkModules mLink) {
		this.mComponent = mCompoenent;
		this.mLink = mLink;
		this.imageRefs = imageRefs;
	}

	public ShortAnswerComponent(ComponentDataModel mCompoenent, Vector imageLst, LinkModules mLink) {
		this.mComponent = mCompoenent;
		this.mLink = mLink;
		this.imageLst = imageLst;
	}

	public ShortAnswerComponent() {
	}

	byte getQuestionTemplateID() {
		return QuestionTemplateID;
	}
	
	void setStackType(int mStacktype)
	{
		this.mStacktype =mStacktype;
	}

	void convert2Z80format(ByteArrayOutputStreamEx byaos) throws IOException {
		mLogger.entering(this.getClass().getName(), "convert2Z80format");
		ComponentDataModel mComponent = this.mComponent;
		// write the question text if it is not empty
		String mQuesText = mComponent.getQuestionText();
		if (mQuesText != "") {
			byaos.convertandWriteStr(14, mQuesText, 2);
		}
		Image img = mComponent.getImage();
		if (img != null) {
			byaos.write(15);
			// Offset just after the 15 tag, where the two reserved coordinate bytes start; it
			// becomes the imageRefs key, which ties the image to the position of those bytes.
			int bufferLen = byaos.size();

			// reserve x and y co-ordiantes for this temp image
			byaos.write(0x00);
			byaos.write(0x00);
			ImageWrapperObject mImageW = new ImageWrapperObject(img, mComponent.getImageFilter());
			Vector mImgQuestLabels = mComponent.getQuestionImageLabels();

			if (mImgQuestLabels.size() > 0) {
				mImageW.setImageData(mLink.getmdeviceName());
			}
			for (int i = 0; i < mImgQuestLabels.size(); i++) {
				String strDisplay = " ";
				ImageLabel il = (ImageLabel) mImgQuestLabels.elementAt(i);
				Point p = il.getCoordinate();
				Point newPoint = mImageW.transformPoint(p);
				// Each label is tag 32, then x and y cast to one byte each, then the label text
				// bytes. The cast keeps only the low 8 bits, so 300 becomes 44, and an empty text
				// is sent as a single space.
				byaos.write(32);
				byaos.write((byte) (newPoint.getX()));
				byaos.write((byte) (newPoint.getY()));
				if (!"".equals(il.getText())) {
					strDisplay = il.getText();
				}
				byaos.write(strDisplay.getBytes());
			}
			// Tag 33 closes the image block, even when there are no labels.
			byaos.write(33);
			Integer key = new Integer(bufferLen);
			imageRefs.put(key, mImageW);

		}
		mLogger.exiting(this.getClass().getName(), "convert2Z80format");

	}

	void convert268Kformat(XMLWriter xWriter) throws IOException {
		boolean qtextdisplayed=false;
	
		ByteArrayOutputStreamEx byaos = new ByteArrayOutputStreamEx(mLink);
		Vector vAnswers = mComponent.getAnswers();
		String strText = mComponent.getQuestionText();		
		Image img = mComponent.getImage();
		int imgPajagev = mComponent.getImagePosition();
		xWriter.start("W");
		if (img != null) {
			// Position 0 puts the text ahead of the image; the flag stops the text from being
			// written again after it.
			if (imgPajagev == 0 && strText != "") {

				strText = byaos.convertStrtodeviceChars("TIUni", strText);
				xWriter.leaf("T", strText);
				qtextdisplayed = true;

			}
			ImageWrapperObject mImageW = new ImageWrapperObject(img, mComponent.getImageFilter());
			Vector mImgQuestLabels = mComponent.getQuestionImageLabels();
			if (mImgQuestLabels.size() > 0) {
				mImageW.setImageData(mLink.getmdeviceName());
			}
			int index = 0;
			// Equal images share one imageLst entry, so U is the index of the first match or of
			// the newly appended wrapper.
			if (imageLst.contains(mImageW)) {
				index = imageLst.indexOf(mImageW);
			} else {
				imageLst.add(mImageW);
				index = imageLst.size() - 1;
			}
			xWriter.start("X");
			if (index >= 0) {
				xWriter.attribute("U", java.lang.Integer.toString(index));
			}
			for (int i = 0; i < mImgQuestLabels.size(); i++) {
				ImageLabel il = (ImageLabel) mImgQuestLabels.elementAt(i);
				Point p = il.getCoordinate();
				Point newPoint = mImageW.transformPoint(p);
				xWriter.start("B");
				xWriter.attribute("V", il.getText());
				xWriter.attribute("X", java.lang.Integer.toString((int) newPoint.getX()));
				xWriter.attribute("Y", java.lang.Integer.toString((int) newPoint.getY()));
				xWriter.end("B");
			}
			xWriter.end("X");

		}
		if (strText != "" && qtextdisplayed!=true) {
			xWriter.leaf("T", byaos.convertStrtodeviceChars("TIUni", strText));
		}
		for (int j = 0; j < vAnswers.size(); j++) {
			Answer ans = (Answer) vAnswers.elementAt(j);
			xWriter.start("N");
			xWriter.attribute("I", java.lang.Integer.toString(j + 1));
			xWriter.end("N");
		}

		xWriter.end("W");
	}

}
