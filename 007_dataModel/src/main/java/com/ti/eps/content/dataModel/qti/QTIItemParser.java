package com.ti.eps.content.dataModel.qti;

import com.ti.datamodel.asi.v1.IItem;
import com.ti.datamodel.asi.v1.IItemControl;
import com.ti.datamodel.asi.v1.IItemFeedback;
import com.ti.datamodel.asi.v1.IItemMetaData;
import com.ti.datamodel.asi.v1.IMarshallableObject;
import com.ti.datamodel.asi.v1.IMaterial;
import com.ti.datamodel.asi.v1.IMaterialImage;
import com.ti.datamodel.asi.v1.IMaterialText;
import com.ti.datamodel.asi.v1.IPresentation;
import com.ti.datamodel.asi.v1.IQtiMetaData;
import com.ti.datamodel.asi.v1.IQtiMetaDataField;
import com.ti.datamodel.asi.v1.IRenderChoice;
import com.ti.datamodel.asi.v1.IResponseCondition;
import com.ti.datamodel.asi.v1.IResponseLabel;
import com.ti.datamodel.asi.v1.IResponseLid;
import com.ti.datamodel.asi.v1.IResponseNumber;
import com.ti.datamodel.asi.v1.IResponseProcessing;
import com.ti.datamodel.asi.v1.IResponseString;
import com.ti.datamodel.asi.v1.IResponseXy;
import com.ti.datamodel.asi.v1.ISetVariable;
import com.ti.datamodel.asi.v1.IVariableEqualTo;
import com.ti.eps.content.dataModel.Answer;
import com.ti.eps.content.dataModel.ChoiceAnswer;
import com.ti.eps.content.dataModel.ComponentDataModel;
import com.ti.eps.content.dataModel.adapters.DocumentDataModelAdapter;
import com.ti.eps.content.dataModel.utilities.SVGParsingException;
import com.ti.eps.content.dataModel.utilities.SVGReader;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * The QTIItemParser will parse an IItem object into
 * a ComponentDataModel object.
 * 
 * 
 */

public class QTIItemParser implements IQTIItemParser {

  /**
   * Takes an exsisting IItem object and extracts all the data it contains and
   * sets it in the specified ComponentDataModel object
   * 
   * @param qtiItem
   *          IItem object representing the QTI file
   * @param componentData
   *          ComponentDataModel object to put the IItem object's data into
   */
  public void parseItem(IItem qtiItem, ComponentDataModel componentData) throws QTIParsingException {
    componentData.setTitle(qtiItem.getTitle());
    componentData.setTitleUserSpecified(true);
    componentData.setGUID(qtiItem.getIdentity());

    getMetaData(qtiItem.getItemMetaData(), componentData);
    getImage(qtiItem.getPresentation(), componentData);
    getText(qtiItem.getPresentation(), componentData);
    IResponseProcessing respProcessing = null;
    try {
      // Any failure here (no list, an empty list, or a first entry of another type) leaves
      // respProcessing null. No answer is then marked correct, and the score flag is left as it
      // was.
      respProcessing = (IResponseProcessing) qtiItem.getResprocessing().get(0);
    }
    catch (Exception e) {
      // no Response Processing - not scored
    }

    // This must run after respProcessing is resolved, because correct flags are set on the answers
    // built here by matching their IDs.
    getAnswers(qtiItem.getPresentation(), respProcessing, componentData);
    getHintsAndFeedback(qtiItem.getItemFeedback(), componentData);
    determineShowHintFeedback(qtiItem, componentData);
    determineIfScored(respProcessing, componentData);
  }

  /**
   * Gets meta data about the item Throws exception if data does not exist
   * 
   * @param itemMetaData
   *          IMetaData object which contains meta data about the item
   */
  protected void getMetaData(IItemMetaData itemMetaData,
      ComponentDataModel componentData) throws QTIParsingException {
    // Only the first qtimetadata block is read. A missing or empty list stops the whole parse.
    List qtiMetaDatas = (List) itemMetaData.getQtiMetaData();

    if (qtiMetaDatas == null || qtiMetaDatas.size() == 0) {
      throw new QTIParsingException("No metadata present");
    }

    IQtiMetaData qtiMetaData = (IQtiMetaData) qtiMetaDatas.get(0);

    List metaDataFields = qtiMetaData.getMetaDataFields();
    Iterator it = metaDataFields.iterator();

    IQtiMetaDataField field = null;

    // Any runtime failure inside the loop is rethrown as a QTIParsingException prefixed "Internal
    // Error - ". That includes a null label or a CSV error from getCSVFields. Unknown labels are
    // ignored, and a repeated label overwrites the earlier value.
    try {
      while (it.hasNext()) { // for each of the elements go get the data
        field = (IQtiMetaDataField) it.next();

        String fieldLabel = (String) field.getLabel();

        // Get the Item Type
        if (fieldLabel.equals("qmd_questiontype")) {
          componentData.setItemType(field.getEntry());
        }

        // Get the Author
        else if (fieldLabel.equals("author")) {
          componentData.setAuthor( field.getEntry() );
        }

        // Get copyright owner
        else if (fieldLabel.equals("copyrightOwner")) {
          componentData.setCopyrightOwner(field.getEntry());
        }

        // Get copyright year
        else if (fieldLabel.equals("copyrightYear")) {
          componentData.setCopyrightYear(field.getEntry());
        }

        // Get the date
        else if (fieldLabel.equals("date")) {
          componentData.setDate(field.getEntry());
        }

        // Get the gradelevel
        else if (fieldLabel.equals("gradeLevel")) {
          componentData.setGradeLevel(field.getEntry());
        }

        // Get the note
        else if (fieldLabel.equals("note")) {
          componentData.setNote(field.getEntry());
        }

        // Get the rubric
        else if (fieldLabel.equals("rubric")) {
          componentData.setRubric(field.getEntry());
        }

        // Get the source
        else if (fieldLabel.equals("source")) {
          componentData.setSource(field.getEntry());
        }

        // Get the topic
        else if (fieldLabel.equals("topic")) {
          componentData.setTopic(field.getEntry());
        }

        // Get the version
        else if (fieldLabel.equals("version")) {
          componentData.setVersion(field.getEntry());
        }

        // Get the complete
        else if (fieldLabel.equals("complete")) {
          componentData.setComplete(Boolean.valueOf(field.getEntry()));
        }

        // Get curriculum objectives
        else if (fieldLabel.equals("curriculumObjectives")) {
          componentData.setCurriculumObj(field.getEntry());
        }

        // Get keywords
        else if (fieldLabel.equals("keywords")) {
        	
		        Vector keywordVec = null;
		        String verString = DocumentDataModelAdapter.s_toolversion;
		        
		        // With an empty tool version the entry is split on every comma, with quotes and
		        // spaces kept. String.split also drops trailing empty fields, so a,b, gives [a,
		        // b].
		        if ( verString.equals ( "" ) ) {
		        	String[] array = field.getEntry().split ( "," );
		        	
		        	keywordVec = new Vector ( array.length );
		        	
		        	for ( int i = 0; i < array.length; i++ ) {
		        		keywordVec.add(array[i]);
		        	}
		        }else{
		        	// Otherwise the entry is read as quoted CSV.
		        	keywordVec = getCSVFields ( field.getEntry() );
		        }
          componentData.setKeywords(keywordVec); 
        }
      }
    }
    catch (Exception e) {
    	throw new QTIParsingException ( "Internal Error - " + e.getMessage() );
    }
  }
  
  /**
   * Parses quoted CSV. Only characters inside double quotes are kept, so spaces between fields and
   * any unquoted text are dropped. A comma outside quotes ends a field, even an empty one. A
   * backslash inside quotes takes the next character literally. Example: the input "a,b", "c\"d"
   * yields the two fields a,b and c"d.
   */
  protected Vector getCSVFields ( String CSVData ) throws QTIParsingException {

  	char[] charArray = CSVData.toCharArray();
  	Vector fields = new Vector();
  	StringBuffer currentField = new StringBuffer();
  	boolean inQuote = false;
  	
  	for ( int index = 0; index < charArray.length; index++ ){
  		switch(charArray[index]) {
  			case '"':
  				inQuote = !inQuote;
  				break;
  			case ',':
  				if ( inQuote ) {
  					currentField.append(charArray[index]);
  				} else {
  					fields.add(currentField.toString());
  					currentField.setLength(0);
  				}
  				break;
  			case '\\':
  				// in quote, so must be escaping as field is never added outwith quote
  				if ( inQuote ) {
  					if ( ++index < charArray.length ) {
  						currentField.append(charArray[index]);
  					} else {
  						throw new QTIParsingException ( "CSV Parsing problem - backslash at end" );
  					}
  				} else {
  					throw new QTIParsingException ( "CSV Parsing problem - backslash outside of field." );
  				}
  				break;
			default:
				if ( inQuote ) {
					currentField.append(charArray[index]);
				}
				break;
  		}
  	}
  	
  	// Finally, add last field if not empty
  	if ( currentField.length() > 0 ) {
  		fields.add ( currentField.toString() );
  	}
  	
  	return fields;
  } 

  /**
   * Extracts the image path from the presentaion Throws exception if unable to
   * parse the SVG content of the image
   * 
   * @param presentation
   *          IPresentation object which contains information about the question
   */
  protected void getImage(IPresentation presentation, ComponentDataModel componentData) throws QTIParsingException {
    // Only the first image found across the presentation's materials is used. Its position is 1
    // unless question text or a response element came before it, in which case it is 0. With no
    // image the path is "" and the position stays 1.
    List presContents = presentation.getContent();
    Iterator it = presContents.iterator();
    String imagePath = "";
    int imageAboveBelow = 1;
    boolean textEncountered = false;
    boolean done = false;

    while (it.hasNext() && !done) {
      Object element = (Object) it.next();

      if (element instanceof IMaterial) {
        IMaterial material = (IMaterial) element;

        List materialContents = material.getMaterials();
        Iterator materialIt = materialContents.iterator();

        while (materialIt.hasNext() && !done) {
          Object textOrImage = (Object) materialIt.next();

          if (textOrImage instanceof IMaterialText) {
            textEncountered = true;
          }

          else if (textOrImage instanceof IMaterialImage) {
            if (textEncountered) {
              imageAboveBelow = 0;
            }

            imagePath = ((IMaterialImage) textOrImage).getUri();
            getImageInfo((IMaterialImage) textOrImage, componentData);
            done = true;
          }
        }
      }
      else if ( element instanceof IResponseLid ||
                element instanceof IResponseXy ||
                element instanceof IResponseString ||
                element instanceof IResponseNumber ) {
        
        textEncountered = true ;
      }
    }

    componentData.setImagePosition(imageAboveBelow);
    componentData.setQuestionImageFile(imagePath);
  }

  /**
   * Gets the image information out of the IMaterialImage object contained in
   * its image data
   * 
   * @param matimage
   *          IMaterialImage object to extract data from
   */
  protected void getImageInfo(IMaterialImage matimage, ComponentDataModel componentData) throws QTIParsingException {
    String completeString = matimage.getImageData();
    int imageFilter = 0; // default is no filter

    if (completeString == null) {
      componentData.setImageFilter(imageFilter);
      return;
    }

    // Only CDATA-wrapped data is parsed, after cutting off the 9-character "<![CDATA[" and
    // 3-character "]]>" markers. Any other non-null data leaves the filter at 0 and the labels
    // untouched.
    if (completeString.startsWith("<![CDATA[")
        && completeString.endsWith("]]>")) {
      StringBuffer svgBuffer = new StringBuffer(completeString.substring(9,
          completeString.length() - 3));
      int startDoctype = svgBuffer.indexOf("<!DOCTYPE");
      int endDoctype = svgBuffer.indexOf(">", startDoctype);

      // Removes only the first DOCTYPE, up to its first ">". The start check is needed because
      // indexOf from -1 searches from 0 and could find an unrelated ">".
      if (startDoctype >= 0 && endDoctype >= 0) {
        svgBuffer.delete(startDoctype, endDoctype + 1);
      }

      try {
        // The labels vector is replaced before reading, so SVGReader fills a fresh list rather
        // than adding to earlier labels.
        componentData.setQuestionImageLabels(new Vector());
        imageFilter = SVGReader.getSVGInfo(svgBuffer.toString(), componentData.getQuestionImageLabels());
      }
      catch (SVGParsingException svge) {
        throw new QTIParsingException("Unable to read image information.  SVG Parsing Problem");
      }
    }

    componentData.setImageFilter(imageFilter);
  }

  /**
   * Extracts the question text from the presentation
   * 
   * @param presentation
   *          IPresentation object which contains information about the question
   */
  protected void getText(IPresentation presentation, ComponentDataModel componentData) {
    // Joins the text of every mattext in top-level materials, in document order with no separator.
    // Text inside response labels is not included.
    List presContents = presentation.getContent();
    Iterator it = presContents.iterator();
    String text = "";

    while (it.hasNext()) {
      Object element = (Object) it.next();

      if (element instanceof IMaterial) {
        IMaterial material = (IMaterial) element;

        List materialContents = material.getMaterials();
        Iterator materialIt = materialContents.iterator();

        while (materialIt.hasNext()) {
          Object textOrImage = (Object) materialIt.next();

          if (textOrImage instanceof IMaterialText) {
            text = text.concat(((IMaterialText) textOrImage).getTextData());
          }

        }
      }
    } // end while

    componentData.setQuestionText(text);
  }

  /**
   * Extracts all the query choices associated with the question.
   * 
   * @param presentation
   *          IPresentaion object which contains information about the question
   */
  protected void getAnswers(IPresentation presentation, IResponseProcessing responseProcessing, ComponentDataModel componentData) {
    Vector answers = new Vector();
    List presContents = presentation.getContent();
    Iterator it = presContents.iterator();

    while (it.hasNext()) {
      Object element = (Object) it.next();

      // The last response_lid decides the response type: Single is 0, Multiple is 1, anything else
      // is 2.
      if (element instanceof IResponseLid) {
        IResponseLid responseLid = (IResponseLid) element;

        if (((String) responseLid.getResponseCardinality()).equals("Single")) {
          componentData.setResponseType(0);
        }

        else if (((String) responseLid.getResponseCardinality()).equals("Multiple")) {
          componentData.setResponseType(1);
        }

        else {
          componentData.setResponseType(2);
        }

        IMarshallableObject renderer = responseLid.getQuestionRenderer();

        if (renderer instanceof IRenderChoice) {
          IRenderChoice renderchoice = (IRenderChoice) renderer;
          Iterator renderIterator = renderchoice.getContent().iterator();

          while (renderIterator.hasNext()) {
            Object child = (Object) renderIterator.next();

            if (child instanceof IResponseLabel) {
              IResponseLabel respLabel = (IResponseLabel) child;
              Iterator respLabelChildren = respLabel.getContent().iterator();

              while (respLabelChildren.hasNext()) {
                Object respLabelChild = (Object) respLabelChildren.next();

                // Each material in a response label becomes one answer with the label's identity,
                // so a label with two materials gives two answers sharing an ID. Null text parts
                // are skipped, and every answer starts out incorrect.
                if (respLabelChild instanceof IMaterial) {
                  IMaterial material = (IMaterial) respLabelChild;

                  Iterator materialIt = material.getMaterials().iterator();
                  String text = "";

                  while (materialIt.hasNext()) {
                    Object textOrImage = (Object) materialIt.next();

                    if (textOrImage instanceof IMaterialText) {
                      String mattextContents = 
                          ((IMaterialText) textOrImage).getTextData();
                      
                      if (mattextContents != null) {
                        text = text.concat(mattextContents);
                      }
                    }
                  }

                  Answer answer = makeAnswerObject(text);
                  answer.setID(respLabel.getIdentity());
                  answers.add(answer);
                }
              }

            }
          }
        }
      }
    } // end while
    
    // get information from response processing
    if ( responseProcessing != null ) {
    	parseResponseProcessing ( responseProcessing, answers );
    }

    componentData.setAnswers(answers);
  }

  /**
   * parseResponseProcessing casts every answer to ChoiceAnswer, so an override must return one
   * whenever response processing is present.
   */
  protected Answer makeAnswerObject(String text) {
    return new ChoiceAnswer ( text, false );
  }

  /**
   * Extracts data from the response processing and sets the correct Answer
   * objects' boolean correct flag to true
   * 
   * @param responseProcessing
   *          IResponseProcessing object to extract the correct answers from
   * @param answers
   *          List of answer objects to set the correct flag to true on
   */
  protected void parseResponseProcessing(
    IResponseProcessing responseProcessing,
    Vector answers) 
  {
    
  	if ( responseProcessing == null ){
  		return;
  	}
  	
    // Every content entry must be a response condition and every condition variable entry a
    // varequal; anything else throws ClassCastException. Only conditions titled "Correct" mark
    // answers, and a varequal matching no answer ID is ignored.
    Iterator respProcessingContIt = responseProcessing.getContent().iterator();

    while (respProcessingContIt.hasNext()) {
      IResponseCondition respCondition = (IResponseCondition) respProcessingContIt.next();

      if (respCondition.getTitle().equals("Correct")) {
        List conditionVarContents = respCondition.getConditionVariable().getContent();
        Iterator condVarContIt = conditionVarContents.iterator();

        while (condVarContIt.hasNext()) {
          IVariableEqualTo varEqualTo = (IVariableEqualTo) condVarContIt.next();
          String variableID = (String) varEqualTo.getContent();

          for (int i = 0; i < answers.size(); i++) {
            ChoiceAnswer choice = (ChoiceAnswer) answers.get(i);
            
            if (choice.getID().equals(variableID)) {
              choice.setCorrect( true );
            }
          }
        }
      }
    }
  }

  /**
   * Uses the feedback set to extract hints and feedback supplied in the file.
   * 
   * @param feedbackSet
   *          List of IItemFeedback objects to extract hint/feedback data from
   */
  protected void getHintsAndFeedback(List feedbackSet, ComponentDataModel componentData) {
    Iterator it = feedbackSet.iterator();

    while (it.hasNext()) {
      IItemFeedback feedback = (IItemFeedback) it.next();

      // Only the first entry of each material is read, and it must be a mattext. Identities are
      // compared case-sensitively and other identities are ignored. A repeated identity overwrites
      // the earlier text.
      Iterator childIt = feedback.getContent().iterator();

      while (childIt.hasNext()) {
        IMaterial material = (IMaterial) childIt.next();
        IMaterialText mattext = 
          (IMaterialText) material.getMaterials().get(0);

        if (feedback.getIdentity().equals("Correct")) {
          componentData.setCorrectFeedback(mattext.getTextData());
        }

        // Get the incorrect feedback
        else if (feedback.getIdentity().equals("Incorrect")) {
          componentData.setIncorrectFeedback(mattext.getTextData());
        }

        // Get the hint
        else if (feedback.getIdentity().equals("Hint")) {
          componentData.setHint(mattext.getTextData());
        }
      }
    }
  }

  /**
   * Parses the item controls and extracts whether or not the hint and feedback
   * should be shown
   * 
   * @param item
   *          IItem object to extract the feedback flags from
   */
  protected void determineShowHintFeedback(IItem item, ComponentDataModel componentData) {
    boolean showHint = false;
    boolean showFeedback = false;

    // Each flag is turned on if any item control sets it. With no controls both stay false.
    List itemControls = item.getItemControl();

    if (itemControls != null) {
      Iterator itContIt = itemControls.iterator();

      while (itContIt.hasNext()) {
        IItemControl itemControl = (IItemControl) itContIt.next();

        if (itemControl.getHintSwitch() == Boolean.TRUE) {
          showHint = true;
        }

        if (itemControl.getFeedbackSwitch() == Boolean.TRUE) {
          showFeedback = true;
        }
      }
    }

    componentData.setShowHint(showHint);
    componentData.setShowFeedback(showFeedback);
  }

  /**
   * Extracts whether a component is scored
   * 
   * @param responseProcessing
   *          IResponseProcessing object to extract the scored flag from.
   */
  protected void determineIfScored(IResponseProcessing responseProcessing, ComponentDataModel componentData) {
  	
  	if ( responseProcessing == null ){
  		return;
  	}
  	
    Iterator respProcessingContIt = responseProcessing.getContent().iterator();

    while (respProcessingContIt.hasNext()) {
      IResponseCondition respCondition = (IResponseCondition) respProcessingContIt.next();

      // Within "Correct" conditions the last setvar wins: content "0" marks the item unscored, and
      // any other value marks it scored. With no such setvar the score flag is not changed.
      if (respCondition.getTitle().equals("Correct")) {
        Iterator varAssignIt = respCondition.getVariableAssignments().iterator();

        while (varAssignIt.hasNext()) {
          ISetVariable setVar = (ISetVariable) varAssignIt.next();

          if (setVar.getContent().equals("0")) {
            componentData.setScore(false);
          }

          else {
            componentData.setScore(true);
          }
        }
      }
    }
  }
}
