/*
 * Converts a card's data model to and from a QTI section. updateDataModel reads the section's
 * identity, title, first metadata block and presentation material into the inherited setters.
 * updateQTIModel writes those values back as a metadata block of labelled fields, plus a
 * presentation material whose image and text flows are ordered by the image position. Image
 * details travel as SVG wrapped in a CDATA marker: addImageInfo writes the SVG through SVGWriter,
 * and getImageInfo strips the wrapper and DOCTYPE before handing the SVG to SVGReader. getImage
 * and getText each walk the same flow, material and content nesting that the add methods build.
 */
package com.ti.eps.content.dataModel.qti;

import com.ti.datamodel.asi.v1.IFactory;
import com.ti.datamodel.asi.v1.IFlowMaterial;
import com.ti.datamodel.asi.v1.IMaterial;
import com.ti.datamodel.asi.v1.IMaterialImage;
import com.ti.datamodel.asi.v1.IMaterialText;
import com.ti.datamodel.asi.v1.IPresentationMaterial;
import com.ti.datamodel.asi.v1.IQtiMetaData;
import com.ti.datamodel.asi.v1.IQtiMetaDataField;
import com.ti.datamodel.asi.v1.ISection;
import com.ti.datamodel.asi.v1.adapter.ims_qti_asi_v1p2.Factory;
import com.ti.eps.content.dataModel.adapters.CardDataModelAdapter;
import com.ti.eps.content.dataModel.utilities.SVGParsingException;
import com.ti.eps.content.dataModel.utilities.SVGReader;
import com.ti.eps.content.dataModel.utilities.SVGWriter;
import com.ti.xml.binder.bind.LocalValidationException;

import java.awt.Component;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class QTICardDataModel extends CardDataModelAdapter
{

	/**
	 * Creates a clone of the QTICardDataModel
	 */
	public Object clone() throws CloneNotSupportedException
	{
		// The class declares no fields of its own, so the superclass copy is returned as is.
		QTICardDataModel copy = (QTICardDataModel) super.clone();

		return copy;
	}

	/**
	 * updates the Data Model
	 * @param s the ISection to obtain values out of.
	 */
	void updateDataModel(ISection s) throws QTIParsingException
	{
		// A null section is reported as a parsing error instead of failing later on a null
		// dereference.
		if (s == null)
			throw new QTIParsingException("Internal Error - updateDataModel(ISection null)");
		
		// get GUID from ISection
		this.setGUID(s.getIdentity());

		// get title for card
		this.setTitle(s.getTitle());
		// The title is marked user-specified whatever the section holds, even a null title.
		this.setTitleUserSpecified(true);

		//
		//  get the meta data from the section
		//  put the data into the fields
		//
		List qtiMetaDatas = s.getQtiMetaData();
		IQtiMetaData qtiMetaData = null;
		if (qtiMetaDatas != null && qtiMetaDatas.size() > 0)
		{
			qtiMetaData = (IQtiMetaData) qtiMetaDatas.get(0);
			List metaDataFields = qtiMetaData.getMetaDataFields();
			Iterator itr = metaDataFields.iterator();
			IQtiMetaDataField qtiMetaDataField = null;
			// Labels outside the known set are skipped. Any exception in the loop, such as a field
			// with a null label failing at equals, is rethrown as QTIParsingException carrying
			// only the message.
			try
			{
				while (itr.hasNext())
				{
					qtiMetaDataField = (IQtiMetaDataField) itr.next();
					String qtiMetaDataLabel = qtiMetaDataField.getLabel();
					
					if (qtiMetaDataLabel.equals("author"))
					{
						this.setAuthor(qtiMetaDataField.getEntry());
					}
					else if (qtiMetaDataLabel.equals("copyrightOwner"))
					{
						this.setCopyrightOwner(qtiMetaDataField.getEntry());
					}
					else if (qtiMetaDataLabel.equals("copyrightYear"))
					{
						this.setCopyrightYear(qtiMetaDataField.getEntry());
					}
					else if (qtiMetaDataLabel.equals("curriculumObjective"))
					{
						this.setCurriculumObj(qtiMetaDataField.getEntry());
					}
					else if (qtiMetaDataLabel.equals("date"))
					{
						this.setDate(qtiMetaDataField.getEntry());
					}
					else if (qtiMetaDataLabel.equals("gradeLevel"))
					{
						this.setGradeLevel(qtiMetaDataField.getEntry());
					}
					else if (qtiMetaDataLabel.equals("learningTool"))
					{
						this.setLearningTool(qtiMetaDataField.getEntry());
					}
					else if (qtiMetaDataLabel.equals("note"))
					{
						this.setNote(qtiMetaDataField.getEntry());
					}
					else if (qtiMetaDataLabel.equals("rubric"))
					{
						this.setRubric(qtiMetaDataField.getEntry());
					}
					else if (qtiMetaDataLabel.equals("source"))
					{
						this.setSource(qtiMetaDataField.getEntry());
					}
					else if (qtiMetaDataLabel.equals("topic"))
					{
						this.setTopic(qtiMetaDataField.getEntry());
					}
					else if (qtiMetaDataLabel.equals("version"))
					{
						this.setVersion(qtiMetaDataField.getEntry());
					}
					else if (qtiMetaDataLabel.equals("complete"))
					{
						// Boolean.valueOf gives true only for "true" in any letter case; any other
						// entry, null included, gives false.
						this.setComplete(Boolean.valueOf(qtiMetaDataField.getEntry()));
					}
				}
			}
			catch (Exception e)
			{
				throw new QTIParsingException("Internal Error - " + e.getMessage());
			}
		}

		//
		//  if file, get reference
		//  if text, get text
		//
		IPresentationMaterial presMat = s.getPresentationMaterial();
		// Without presentation material, the image file, image position and text keep their
		// previous values.
		if (presMat != null)
		{
			this.getImage(s.getPresentationMaterial());
			this.getText(s.getPresentationMaterial());
		}

	}

	/**
	 * Null or empty entries are skipped, so only fields with values are written. The "complete"
	 * field is always written because Boolean.toString never returns an empty string.
	 */
	protected void addMetaDataField(String fieldLabel, String fieldEntry, List metaDataFields)
	{
		if (fieldEntry == null || fieldEntry.equals(""))
			return;

		IFactory aFactory = new Factory();
		IQtiMetaDataField metaDataField = aFactory.createQtiMetaDataField();
		metaDataField.setLabel(fieldLabel);
		metaDataField.setEntry(fieldEntry);
		metaDataFields.add(metaDataField);
	}

	/**
	 * updates the QTI section with the values of this data model
	 * @param section the ISection to fill in.
	 */
	void updateQTIModel(ISection section)
	{
		//
		//  set the guid and title within the section
		//
		if (section != null)
		{
			// A null section is skipped silently; nothing is written and nothing is thrown.
			section.setIdentity(getGUID());
			section.setTitle(getTitle());

			IFactory aFactory = new Factory();

			//
			//  Create Section Meta Data and add to section
			//
			IQtiMetaData qtiMetadata = aFactory.createQtiMetaData();
			List metaDataFields = qtiMetadata.getMetaDataFields();

			addMetaDataField("author", getAuthor(), metaDataFields);
			addMetaDataField("copyrightOwner", getCopyrightOwner(), metaDataFields);
			addMetaDataField("copyrightYear", getCopyrightYear(), metaDataFields);
			addMetaDataField("curriculumObjective", getCurriculumObj(), metaDataFields);
			addMetaDataField("date", getDate(), metaDataFields);
			addMetaDataField("gradeLevel", getGradeLevel(), metaDataFields);
			addMetaDataField("learningTool", getLearningTool(), metaDataFields);
			addMetaDataField("note", getNote(), metaDataFields);
			addMetaDataField("rubric", getRubric(), metaDataFields);
			addMetaDataField("source", getSource(), metaDataFields);
			addMetaDataField("topic", getTopic(), metaDataFields);
			addMetaDataField("version", getVersion(), metaDataFields);
			// Written as "true" or "false", which updateDataModel reads back through
			// Boolean.valueOf.
			addMetaDataField("complete", Boolean.toString(getComplete()), metaDataFields);

			// The block is appended to the section's metadata list, while updateDataModel reads
			// only the first block of that list.
			section.getQtiMetaData().add(qtiMetadata);

			//
			//  Create presentationMaterial and add to section.
			//
			if ((getImageFile() != null && !getImageFile().equals(""))
				|| (getText() != null && !getText().equals("")))
			{
				// A presentation material is created only when there is an image file or text;
				// otherwise the section gets no content entry.
				IPresentationMaterial presentationMaterial = aFactory.createPresentationMaterial();

				// image position 1: image above the text
				if (getImagePosition() == 1)
				{
					// Position 1 puts the image flow first and any other value puts the text
					// first. This matches getImage, which reports 0 when text precedes the image.
					addImageToPresentation(presentationMaterial);
					addTextToPresentation(presentationMaterial);
				}
				else
				{
					addTextToPresentation(presentationMaterial);
					addImageToPresentation(presentationMaterial);
				}

				section.getContent().add(presentationMaterial);
			}
			try
			{
				// A validation failure is only printed; the filled-in section is kept and no
				// exception reaches the caller.
				section.validateThis();
			}
			catch (LocalValidationException lve)
			{
				lve.printStackTrace();
			}
		}
	}

	/**
	 * Builds one flow material holding one material with a single text entry; empty or null text
	 * adds nothing.
	 */
	protected void addTextToPresentation(IPresentationMaterial presentationMaterial)
	{
		String text = getText();
		if (text == null || text.equals(""))
			return;

		IFactory aFactory = new Factory();

		IFlowMaterial flowMaterial = aFactory.createFlowMaterial();

		IMaterial material = aFactory.createMaterial();

		IMaterialText mattext = aFactory.createMaterialText();
		mattext.setTextData(text);

		List materialContent = material.getMaterials();
		materialContent.add(mattext);

		flowMaterial.getMaterialsFlow().add(material);
		presentationMaterial.getFlowMaterial().add(flowMaterial);
	}
	/**
	 * Mirrors addTextToPresentation with an image entry. The entry gets its SVG image data from
	 * addImageInfo and its URI from the image file; a missing file adds nothing.
	 */
	protected void addImageToPresentation(IPresentationMaterial presentationMaterial)
	{
		if (getImageFile() == null || getImageFile().equals(""))
			return;

		IFactory aFactory = new Factory();

		IFlowMaterial flowMaterial = aFactory.createFlowMaterial();

		IMaterial material = aFactory.createMaterial();

		IMaterialImage matimage = aFactory.createMaterialImage();
		addImageInfo(matimage);
		matimage.setUri(getImageFile());

		List materialContent = material.getMaterials();
		materialContent.add(matimage);

		flowMaterial.getMaterialsFlow().add(material);
		presentationMaterial.getFlowMaterial().add(flowMaterial);
	}

	protected void addImageInfo(IMaterialImage matimage)
	{
		Vector imageLabels = getImageLabels();
		// A throwaway anonymous Component is passed as the observer argument to the size queries.
		Component tmpComponent = new Component(){};
		int width = getImage().getWidth(tmpComponent);
		int height = getImage().getHeight(tmpComponent);
		int filter = getImageFilter();
		String outputSVG = SVGWriter.createSVG(
			imageLabels,
			getImageFile(), 
			width, 
			height, 
			filter);
		// Wraps the SVG in exactly the prefix and suffix that getImageInfo checks for. For
		// example, "<svg/>" becomes "<![CDATA[<svg/>]]>".
		outputSVG = new StringBuffer().append("<![CDATA[").append(outputSVG).append("]]>").toString();
		matimage.setImageData(outputSVG);
	}

	/**
	 * Reads the first image of the presentation material and sets the
	 * image file, the image information and the image position
	 * (0 when text comes before the image, 1 otherwise).
	 *
	 * @param presentation the presentation material to read
	 * @throws QTIParsingException if the image information cannot be read
	 *
	 * @see IFlowMaterial
	 */
	protected void getImage(IPresentationMaterial presentation) throws QTIParsingException
	{
		List presContents = presentation.getFlowMaterial();
		Iterator itr = presContents.iterator();

		// If no image is found, the image file becomes "" and the position stays 1.
		String resultUri = "";
		int imagePosition = 1;
		boolean foundMatText = false;
		boolean foundMatImage = false;
		// All three loops test foundMatImage, so the walk stops at the first image across all
		// flows and materials.
		while (itr.hasNext() && !foundMatImage)
		{
			Object o = itr.next();
			if (o instanceof IFlowMaterial)
			{
				IFlowMaterial flowMat = (IFlowMaterial) o;
				List flowMatContents = flowMat.getMaterialsFlow();
				Iterator flowMatItr = flowMatContents.iterator();
				while (flowMatItr.hasNext() && !foundMatImage)
				{
					o = flowMatItr.next();
					if (o instanceof IMaterial)
					{
						IMaterial material = (IMaterial) o;
						List materialContents = material.getMaterials();
						Iterator materialItr = materialContents.iterator();
						while (materialItr.hasNext() && !foundMatImage)
						{
							o = materialItr.next();
							if (o instanceof IMaterialText)
								foundMatText = true;
							else if (o instanceof IMaterialImage)
							{
								// Position 0 only when a text entry was met earlier in the walk,
								// even in an earlier flow. A text flow followed by an image flow
								// gives 0, and an image alone gives 1.
								if (foundMatText)
									imagePosition = 0;
								foundMatImage = true;
								resultUri = ((IMaterialImage) o).getUri();
								// If getImageInfo throws, the exception propagates before the
								// position and file are set.
								getImageInfo((IMaterialImage) o);
							}
						}

					}
				}
			}
		}
		setImagePosition(imagePosition);
		setImageFile(resultUri);
	}

	protected void getImageInfo(IMaterialImage matimage) throws QTIParsingException
	{
		// Null image data returns early, leaving the labels and filter untouched. Data without the
		// CDATA prefix and suffix is ignored the same way.
		String completeString = matimage.getImageData();
		String extractedSVG = null;

		if (completeString == null)
			return;

		// extract the SVG data from the CDATA section
		if (completeString.startsWith("<![CDATA[") && completeString.endsWith("]]>"))
		{
			// 9 and 3 are the lengths of "<![CDATA[" and "]]>". For "<![CDATA[<svg/>]]>" (length
			// 18), substring(9, 15) gives "<svg/>".
			extractedSVG = completeString.substring(9, completeString.length() - 3);
			StringBuffer extractedSVGStrBuff = new StringBuffer(extractedSVG);

			int doctypeStart = extractedSVGStrBuff.indexOf("<!DOCTYPE");
			// With no DOCTYPE, doctypeStart is -1, which StringBuffer.indexOf treats as a search
			// from 0. The guard below then skips the delete because doctypeStart is negative.
			int doctypeEnd = extractedSVGStrBuff.indexOf(">", doctypeStart);

			if (doctypeStart >= 0 && doctypeEnd >= 0)
				extractedSVGStrBuff.delete(doctypeStart, doctypeEnd + 1);

			try
			{
				// SVGReader receives the current image labels and returns the filter value, which
				// is stored through setImageFilter.
				int m_ti_filter = SVGReader.getSVGInfo(extractedSVGStrBuff.toString(), getImageLabels());
				setImageFilter(m_ti_filter);
			}
			catch (SVGParsingException sve)
			{
				// The SVG parser's own message is dropped in favour of a fixed one.
				throw new QTIParsingException("Unable to read image information.  SVG Parsing Problem");
			}

		}
	}

	/**
	 * Joins every text entry across all flows and materials, in order and with no separator. For
	 * example, "Hello " and "world" give "Hello world"; with no text entries the text becomes "".
	 */
	protected void getText(IPresentationMaterial presentation)
	{
		List presContents = presentation.getFlowMaterial();
		Iterator itr = presContents.iterator();

		String resultText = "";
		while (itr.hasNext())
		{
			Object o = itr.next();
			if (o instanceof IFlowMaterial)
			{
				IFlowMaterial flowMat = (IFlowMaterial) o;
				List flowMatContents = flowMat.getMaterialsFlow();
				Iterator flowMatItr = flowMatContents.iterator();
				while (flowMatItr.hasNext())
				{
					o = flowMatItr.next();
					if (o instanceof IMaterial)
					{
						IMaterial material = (IMaterial) o;
						List materialContents = material.getMaterials();
						Iterator materialItr = materialContents.iterator();
						while (materialItr.hasNext())
						{
							o = materialItr.next();
							if (o instanceof IMaterialText)
							{
								resultText = resultText.concat(((IMaterialText) o).getTextData());
							}
						}

					}
				}
			}
		}
		setText(resultText);
	}
}
