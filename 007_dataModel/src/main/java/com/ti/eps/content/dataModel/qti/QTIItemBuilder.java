/*
 * Converts a ComponentDataModel question (text, optional image, answer choices, feedback, hint and
 * descriptive fields) into a QTI item tree through the IFactory adapter. buildItem is the entry
 * point; it calls the Build and add helpers, each of which returns or fills a fresh subtree.
 * Presentation and response processing are linked by shared identifiers: addAnswersToPresentation
 * assigns each answer its ID and the response identity "1", and BuildCorrectCondition later reads
 * both. For that reason the presentation must be built before the response processing. Feedback
 * identities "Correct" and "Incorrect" are the targets of the display-feedback links in the
 * response conditions.
 */
package com.ti.eps.content.dataModel.qti;

import com.ti.datamodel.asi.v1.IConditionVariable;
import com.ti.datamodel.asi.v1.IDeclareVariable;
import com.ti.datamodel.asi.v1.IDisplayFeedback;
import com.ti.datamodel.asi.v1.IFactory;
import com.ti.datamodel.asi.v1.IItem;
import com.ti.datamodel.asi.v1.IItemControl;
import com.ti.datamodel.asi.v1.IItemFeedback;
import com.ti.datamodel.asi.v1.IItemMetaData;
import com.ti.datamodel.asi.v1.IMaterial;
import com.ti.datamodel.asi.v1.IMaterialImage;
import com.ti.datamodel.asi.v1.IMaterialText;
import com.ti.datamodel.asi.v1.IOutcomes;
import com.ti.datamodel.asi.v1.IPresentation;
import com.ti.datamodel.asi.v1.IQtiMetaData;
import com.ti.datamodel.asi.v1.IQtiMetaDataField;
import com.ti.datamodel.asi.v1.IRenderChoice;
import com.ti.datamodel.asi.v1.IResponseCondition;
import com.ti.datamodel.asi.v1.IResponseLabel;
import com.ti.datamodel.asi.v1.IResponseLid;
import com.ti.datamodel.asi.v1.IResponseProcessing;
import com.ti.datamodel.asi.v1.ISetVariable;
import com.ti.datamodel.asi.v1.IVariableEqualTo;
import com.ti.datamodel.asi.v1.adapter.ims_qti_asi_v1p2.Factory;
import com.ti.eps.content.dataModel.Answer;
import com.ti.eps.content.dataModel.ChoiceAnswer;
import com.ti.eps.content.dataModel.ComponentDataModel;
import com.ti.eps.content.dataModel.utilities.SVGWriter;

import java.awt.Component;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class QTIItemBuilder implements IQTIItemBuilder {

    public QTIItemBuilder() {
        super();
    }

    /**
     * Order matters: BuildQTIPresentation runs before BuildQTIResponseProcessing because it writes
     * the answer IDs that the correct condition compares against. Feedback entries are appended in
     * the order Correct, Incorrect, Hint, each only when its text is non-empty. The item control
     * is always added.
     */
    public void buildItem(ComponentDataModel componentData, IItem qtiItem) {
        
        // set item title
        qtiItem.setTitle(componentData.getTitle());
        
        // set GUID
        qtiItem.setIdentity(componentData.getGUID());
        
        // create meta data
        IItemMetaData qtiMetaData = BuildQTIMetaData(componentData);
        qtiItem.setItemMetaData(qtiMetaData);
        
        // create presentation
        IPresentation qtiPresentation = BuildQTIPresentation(componentData);
        qtiItem.setPresentation(qtiPresentation);
        
        // create response processing
        if (componentData.getAnswers() != null && componentData.getAnswers().size() != 0 ) {
            IResponseProcessing qtiRespProcessing = BuildQTIResponseProcessing(componentData);
            qtiItem.getResprocessing().add(qtiRespProcessing);
        }
        
        // create correct feedback
        if (componentData.getCorrectFeedback() != null && !componentData.getCorrectFeedback().equals("")) {
            qtiItem.getItemFeedback().add(
                    BuildCorrectFeedback(componentData));
        }
        
        // create incorrect feedback
        if (componentData.getIncorrectFeedback() != null && !componentData.getIncorrectFeedback().equals(""))  {
            qtiItem.getItemFeedback().add(
                    BuildIncorrectFeedback(componentData));
        }
        
        // create hint
        if (componentData.getHint() != null && !componentData.getHint().equals("")) {
            qtiItem.getItemFeedback().add(
                    BuildHint(componentData));
        }
        
        // create item control
        qtiItem.getItemControl().add(
                BuildItemControl(componentData));

    }

    /**
     * Appends a label/entry pair directly to the caller's list, which is the live list from
     * IQtiMetaData.getMetaDataFields; a null or empty value adds nothing, so absent fields simply
     * do not appear.
     */
    protected void addMetaDataField(String fieldName, String fieldValue, List metaDataFields) {
        
        if (fieldValue == null || fieldValue.equals("")) {
            return;
        }
        
        IFactory aFactory = new Factory();
        IQtiMetaDataField metaDataField = aFactory.createQtiMetaDataField();
        metaDataField.setLabel(fieldName);
        metaDataField.setEntry(fieldValue);
        metaDataFields.add(metaDataField);
    }
        
    protected IItemMetaData BuildQTIMetaData(ComponentDataModel componentData) {

        IFactory aFactory = new Factory();
        
        IItemMetaData metaData = aFactory.createItemMetaData();
         
        // add meta data field for each element; empty values are skipped
        IQtiMetaData qtiMetadata = aFactory.createQtiMetaData();
        // Fields are added to this list in place; the filled container is attached to the item
        // metadata only at the end of the method.
        List metaDataFields = qtiMetadata.getMetaDataFields();


        addMetaDataField( "qmd_questiontype", componentData.getItemType(), metaDataFields);
        
        addMetaDataField( "author", componentData.getAuthor(), metaDataFields);
        
        addMetaDataField( "copyrightOwner", componentData.getCopyrightOwner(), metaDataFields);
        
        addMetaDataField( "copyrightYear", componentData.getCopyrightYear(), metaDataFields);
        
        addMetaDataField( "date", componentData.getDate(), metaDataFields);
        
        addMetaDataField( "gradeLevel", componentData.getGradeLevel(), metaDataFields);
        
        addMetaDataField( "note", componentData.getNote(), metaDataFields);        

        addMetaDataField( "rubric", componentData.getRubric(), metaDataFields);
        
        addMetaDataField( "source", componentData.getSource(), metaDataFields);

        addMetaDataField( "topic", componentData.getTopic(), metaDataFields);

        addMetaDataField( "version", componentData.getVersion(), metaDataFields);

        // Boolean.toString always yields "true" or "false", so unlike the other fields this entry
        // is never skipped.
        addMetaDataField( "complete", Boolean.toString(componentData.getComplete()), metaDataFields);
 
        addMetaDataField( "curriculumObjectives", componentData.getCurriculumObj(), metaDataFields);
        
        // Keywords are escaped, wrapped in double quotes and joined with ", "; for example the
        // keywords a and say "hi" become "a", "say \"hi\"". With no keywords the buffer stays
        // empty and addMetaDataField drops the field. getKeywords must not return null, or
        // iterator() throws NullPointerException.
        StringBuffer keywordStringBuf = new StringBuffer();
        Iterator keyIt = componentData.getKeywords().iterator();
        while(keyIt.hasNext()) {
            String keyword = (String)keyIt.next();
            keyword = makeLiterals(keyword);
            keywordStringBuf.append("\"" + keyword + "\"");
            if(keyIt.hasNext()) keywordStringBuf.append(", ");
        }
        addMetaDataField( "keywords", keywordStringBuf.toString(), metaDataFields);


        metaData.getQtiMetaData().add(qtiMetadata);
        
        return metaData;        
                
    }

    /**
     * Escapes each backslash and double quote by prefixing a backslash and copies every other
     * character unchanged, so a\b"c becomes a\\b\"c. Backslashes are doubled as well so that an
     * existing backslash cannot be read as the start of an escape once the value sits inside
     * quotes.
     */
    String makeLiterals(String inString) {

        char chars[] = inString.toCharArray();
        StringBuffer outString = new StringBuffer();
        
        for (int index = 0; index < chars.length; index++)
        {
            switch (chars[index])
            {
                case '\\':
                    outString.append("\\\\");
                    break;
                case '\"':
                    outString.append("\\\"");
                    break;
                default:
                    outString.append(chars[index]);
            }
        }
        
        return outString.toString();
    }

    protected IPresentation BuildQTIPresentation(ComponentDataModel componentData) {
        
        IFactory aFactory = new Factory();
        IPresentation presentation = aFactory.createPresentation();

        // An image position of 1 puts the image material first; any other value puts the text
        // first. Each add helper returns early when its content is missing, so the presentation
        // can hold zero, one or two material blocks ahead of the answers.
        if( componentData.getImagePosition() == 1 )
        {
            // if the image is before the text in the item
            addImageToPresentation(presentation, componentData);
            addTextToPresentation(presentation, componentData);
        }
        else
        {
            // if the image is after the text in the item
            addTextToPresentation(presentation, componentData);
            addImageToPresentation(presentation, componentData);
        }
         
        if (componentData.getAnswers() != null && componentData.getAnswers().size() != 0 ) {
            // add the answers to the presentation only if there are answers
            addAnswersToPresentation(presentation, componentData);
        }
        
        return presentation;
    }
    
    /**
     * Declares an Integer outcome variable defaulting to 0, then appends two conditions in order:
     * "Correct", whose test comes from BuildCorrectCondition, and "Incorrect", whose test is a QTI
     * other element that acts as the fallback. Display-feedback links are added only when the
     * matching feedback text is non-empty and showFeedback is true, and their link IDs match the
     * identities set in BuildCorrectFeedback and BuildIncorrectFeedback.
     */
    protected IResponseProcessing BuildQTIResponseProcessing(ComponentDataModel componentData) {

        IFactory aFactory = new Factory();
        IResponseProcessing respProcessing = aFactory.createResponseProcessing();
     
        IOutcomes outcomes = aFactory.createOutcomes();
        List variables = outcomes.getVariables();
        IDeclareVariable declareVariable = aFactory.createDeclareVariable();
        declareVariable.setVariableType("Integer");
        declareVariable.setDefaultValue("0");
        variables.add(declareVariable);
        respProcessing.setOutcomes(outcomes);
        List respProcessingContent = respProcessing.getContent();

        IResponseCondition respCondition = aFactory.createResponseCondition();
        respCondition.setTitle("Correct");
        IConditionVariable conditionVar = BuildCorrectCondition(componentData);
        respCondition.setConditionVariable(conditionVar);
        List setVarList = respCondition.getVariableAssignments();
        ISetVariable setVar = aFactory.createSetVariable();
        setVar.setAction("Set");
        // A matching correct response sets the outcome to 1 only when the item is scored;
        // otherwise it sets 0, the same as the default.
        if (componentData.getScore()) setVar.setContent("1");
        else setVar.setContent("0");
        setVarList.add(setVar);
        if( componentData.getCorrectFeedback() != null
        		&& !componentData.getCorrectFeedback().equals("")
        		&& componentData.getShowFeedback() )
        {
        	IDisplayFeedback feedback = aFactory.createDisplayFeedback();
        	feedback.setLinkRefId("Correct");
        	feedback.setFeedbackType("Response");
        	respCondition.getDisplayFeedback().add(feedback);
        }
        respProcessingContent.add(respCondition);
        
        IResponseCondition wrongRespCondition = aFactory.createResponseCondition();
        wrongRespCondition.setTitle("Incorrect");
        IConditionVariable wrongConditionVar = aFactory.createConditionVariable();
        // No answer test is attached here, so the other element is the only condition in this
        // branch.
        wrongConditionVar.getContent().add(aFactory.createOther());
        wrongRespCondition.setConditionVariable(wrongConditionVar);
        if( componentData.getIncorrectFeedback() != null
        		&& !componentData.getIncorrectFeedback().equals("")
        		&& componentData.getShowFeedback() )
        {
        	IDisplayFeedback wrongFeedback = aFactory.createDisplayFeedback();
        	wrongFeedback.setLinkRefId("Incorrect");
        	wrongFeedback.setFeedbackType("Response");
        	wrongRespCondition.getDisplayFeedback().add(wrongFeedback);
        }
        respProcessingContent.add(wrongRespCondition);
        
        return respProcessing;
    }

    /**
     * Adds one equal-to test per answer marked correct, each comparing response "1" (the response
     * identity set in addAnswersToPresentation) with that answer's ID. Those IDs come from
     * addAnswersToPresentation, so it must already have run. With no correct answers the condition
     * has no tests. Each answer is cast to ChoiceAnswer, so every element of the answers vector
     * must be one, or a ClassCastException is thrown.
     */
    protected IConditionVariable BuildCorrectCondition(ComponentDataModel componentData) {

        IFactory aFactory = new Factory();

        IConditionVariable conditionVar = aFactory.createConditionVariable();
        List conditionVarContents = conditionVar.getContent();

        Vector answers = componentData.getAnswers();
        for (int answerIndex = 0; answerIndex < answers.size(); answerIndex++) {
            ChoiceAnswer choiceAns = (ChoiceAnswer)answers.get(answerIndex);
            if( choiceAns.getCorrect()){
                IVariableEqualTo varEqualTo = aFactory.createVariableEqualTo();
                varEqualTo.setResponseIdentity("1");
                varEqualTo.setContent(choiceAns.getID());
                conditionVarContents.add(varEqualTo);
            }
        }
        
        return conditionVar;
    }
        
    /**
     * Copies the hint and feedback display flags into the item control; buildItem always adds this
     * block, even when there is no hint or feedback text.
     */
    protected IItemControl BuildItemControl(ComponentDataModel componentData) {

        IFactory aFactory = new Factory();
        IItemControl itemControl = aFactory.createItemControl();
        itemControl.setHintSwitch(new Boolean(componentData.getShowHint()));
        itemControl.setFeedbackSwitch(new Boolean(componentData.getShowFeedback()));
        
        return itemControl;
    }
    
    /**
     * Builds a candidate-view feedback with identity "Hint" holding the hint as one text material;
     * buildItem calls it only when the hint is non-empty.
     */
    protected IItemFeedback BuildHint(ComponentDataModel componentData) {
        
        IFactory aFactory = new Factory();
        
        IItemFeedback feedback = aFactory.createItemFeedback();
        feedback.setIdentity("Hint");
        feedback.setView("Candidate");
        IMaterial material = aFactory.createMaterial();
        IMaterialText mattext = aFactory.createMaterialText();
        mattext.setTextData(componentData.getHint());
        material.getMaterials().add(mattext);
        feedback.getContent().add(material);
   
        return feedback;

    }

    /**
     * Identity "Correct" is the target of the display-feedback link added to the Correct response
     * condition.
     */
    protected IItemFeedback BuildCorrectFeedback(ComponentDataModel componentData) {
        
        IFactory aFactory = new Factory();
        
        IItemFeedback feedback = aFactory.createItemFeedback();
        feedback.setIdentity("Correct");
        feedback.setView("Candidate");
        IMaterial material = aFactory.createMaterial();
        IMaterialText mattext = aFactory.createMaterialText();
        mattext.setTextData(componentData.getCorrectFeedback());
        material.getMaterials().add(mattext);
        feedback.getContent().add(material);

        return feedback;

    }
    
    /**
     * Identity "Incorrect" is the target of the display-feedback link added to the Incorrect
     * response condition.
     */
    protected IItemFeedback BuildIncorrectFeedback(ComponentDataModel componentData) {
        
        IFactory aFactory = new Factory();

        IItemFeedback feedback = aFactory.createItemFeedback();
        feedback.setIdentity("Incorrect");
        feedback.setView("Candidate");
        IMaterial material = aFactory.createMaterial();
        IMaterialText mattext = aFactory.createMaterialText();
        mattext.setTextData(componentData.getIncorrectFeedback());
        material.getMaterials().add(mattext);
        feedback.getContent().add(material);

        return feedback;

    }
    
    /**
     * Wraps the question text in one material block appended to the presentation; null or empty
     * text adds nothing.
     */
    protected void addTextToPresentation(IPresentation presentation, ComponentDataModel componentData) {
        
        String questionText = componentData.getQuestionText();
        if (questionText == null || questionText.equals(""))
        {
            // if there is no question then we cannot add text to the
            // presentation
            return;
        }
        
        IFactory aFactory = new Factory();
        IMaterial material = aFactory.createMaterial();
        IMaterialText mattext = aFactory.createMaterialText();
        mattext.setTextData(componentData.getQuestionText());
        List materialContent = material.getMaterials();
        materialContent.add(mattext);
        presentation.getContent().add(material);
    }
    
    /**
     * Fills the image material with an SVG built from the question image labels, image file, pixel
     * size and image filter. It writes nothing when no loaded image is available, while the caller
     * still sets the URI.
     */
    protected void addImageInfo( IMaterialImage matimage, ComponentDataModel componentData) {
        if( matimage == null 
                || componentData.getImage() == null  )
        {
            // if there is no image then we cannot add image info to the
            // presentation
            return;
        }

        // get image width and height
        Vector imageLabels = componentData.getQuestionImageLabels();
        // Component is abstract, so an empty anonymous subclass is created to serve as the
        // ImageObserver that Image.getWidth and getHeight require. These calls return -1 if the
        // size is not yet known.
        Component component = new Component(){};
        int imageWidth = componentData.getImage().getWidth(component);
        int imageHeight = componentData.getImage().getHeight(component);
        int imageFilter = componentData.getImageFilter();
        String svgString = SVGWriter.createSVG(imageLabels, componentData.getQuestionImageFile(), imageWidth, imageHeight, imageFilter);
        // The SVG text is stored between CDATA markers as the image data.
        matimage.setImageData("<![CDATA[" + svgString + "]]>" );
        
    }
    
    /**
     * Skipped when there is no image file path. Otherwise a material holding the image is
     * appended, and its URI is set to the file path even if addImageInfo wrote no SVG data.
     */
    protected void addImageToPresentation(IPresentation presentation, ComponentDataModel componentData) {
        
        if( componentData.getQuestionImageFile() == null
                || componentData.getQuestionImageFile().equals("") )
        {
            // if there is no image then we cannot add image info to the
            // presentation
            return;
        }
        
        IFactory aFactory = new Factory();
        IMaterial material = aFactory.createMaterial();
        IMaterialImage matimage = aFactory.createMaterialImage();
        addImageInfo( matimage, componentData);  
        matimage.setUri(componentData.getQuestionImageFile());
        List materialContent = material.getMaterials();
        materialContent.add(matimage);
        presentation.getContent().add(material);
        
    }
    
    /**
     * Appends a single response block with identity "1", the value BuildCorrectCondition tests
     * against, rendered as an unshuffled choice list so options keep the order of the answers
     * vector.
     */
    protected void addAnswersToPresentation(IPresentation presentation, ComponentDataModel componentData) {
        
        IFactory aFactory = new Factory();

        List presentationContent = presentation.getContent();
        IResponseLid responseLid = aFactory.createResponseLid();
        responseLid.setIdentity("1");
        // Cardinality is Single when the response type is 0 or the item type is
        // StandardResponseQuestion, Multiple when the type is 1, and Ordered for any other value;
        // for example type 2 on any other item type gives Ordered.
        if ( componentData.getResponseType() != 0 && !componentData.getItemType().equals("StandardResponseQuestion") ) {
            if (componentData.getResponseType() == 1)
                responseLid.setResponseCardinality("Multiple");
            else
                responseLid.setResponseCardinality("Ordered");
        }
        else
        {
            responseLid.setResponseCardinality("Single");
        }
        responseLid.setResponseTiming(new Boolean(false));
        presentationContent.add(responseLid);
        IRenderChoice renderChoice = aFactory.createRenderChoice();
        renderChoice.setShuffle(new Boolean(false));
        responseLid.setQuestionRenderer(renderChoice);
        List renderChoiceContent = renderChoice.getContent();

        Vector answers = componentData.getAnswers();
        if (answers != null) {
            Iterator iterator = answers.iterator();
            int idNum = 0;
            while (iterator.hasNext()) {
                Answer answer = (Answer) iterator.next();
                IResponseLabel responseLabel = aFactory.createResponseLabel();
                // Answer n is given the ID s_idList[n], replacing any earlier ID, so IDs depend
                // only on position. There must be no more answers than entries in s_idList, or an
                // ArrayIndexOutOfBoundsException is thrown.
                answer.setID(ComponentDataModel.s_idList[idNum]);
                responseLabel.setIdentity(answer.getID());
                IMaterial material = aFactory.createMaterial();
                responseLabel.getContent().add(material);
                IMaterialText mattext = aFactory.createMaterialText();
                // Each choice label holds one material with the answer text; the answer's
                // correctness is not written here but only into the response processing.
                mattext.setTextData(answer.getText());
                material.getMaterials().add(mattext);
                renderChoiceContent.add(responseLabel);
                idNum++;
            }
        }
    }

}
