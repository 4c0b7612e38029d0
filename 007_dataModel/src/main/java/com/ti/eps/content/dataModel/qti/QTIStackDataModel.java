/*
 * Converts a stack of cards and components to and from a QTI document. Marshalling walks the cards
 * and each card's components, assigns GUIDs where they are missing or where regeneration is asked
 * for, and has each object copy its fields into a new assessment, section or item. It then
 * validates the tree and writes it as XML to the stream. Unmarshalling reads the first assessment
 * and rebuilds a QTIStackDataModel with one QTICardDataModel per section and one component per
 * item. Stack fields travel as labelled metadata entries written by updateQTIModel and read back
 * by updateDataModel, so the label strings in the two methods must match.
 */
package com.ti.eps.content.dataModel.qti;

import com.ti.datamodel.asi.v1.IAssessment;
import com.ti.datamodel.asi.v1.IFactory;
import com.ti.datamodel.asi.v1.IItem;
import com.ti.datamodel.asi.v1.IQtiMetaData;
import com.ti.datamodel.asi.v1.IQtiMetaDataField;
import com.ti.datamodel.asi.v1.IQuesTestInterop;
import com.ti.datamodel.asi.v1.ISection;
import com.ti.datamodel.asi.v1.adapter.ims_qti_asi_v1p2.Factory;
import com.ti.datamodel.asi.v1.adapter.ims_qti_asi_v1p2.QuesTestInterop;
import com.ti.eps.content.dataModel.CardDataModel;
import com.ti.eps.content.dataModel.ComponentDataModel;
import com.ti.eps.content.dataModel.DataModelFactory;
import com.ti.eps.content.dataModel.StackDataModel;
import com.ti.eps.content.dataModel.adapters.StackDataModelAdapter;
import com.ti.eps.content.dataModel.utilities.GUIDGenerator;
import com.ti.eps.content.dataModel.utilities.SpecialXMLWriter;
import com.ti.xml.binder.bind.LocalValidationException;
import com.ti.xml.binder.bind.MarshallableRootElement;
import com.ti.xml.binder.bind.StructureValidationException;
import com.ti.xml.binder.bind.UnmarshalException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Subclass of StackDataModelAdapter to add qti specific function.
 */
public class QTIStackDataModel extends StackDataModelAdapter {
	
  /**
   * This is the main method used to marshall QTI 
   * stain assignment data into the OutputStream
   */	
	public void marshall(OutputStream out, boolean generateGUIDs) {
		
		// Every child of this stack is cast to QTICardDataModel inside marshalOut, so the stack
		// must hold only QTI cards or a ClassCastException is thrown partway through.
		Iterator stackChildIt = this.getChildIterator();
		marshalOut(stackChildIt, out, generateGUIDs);
	}
  
  /**
   * This is the main method used to marshall QTI 
   * stain assignment data into the OutputStream
   */ 
  public void marshall(ArrayList list, OutputStream out, boolean generateGUIDs) {
    // The kind of list is decided by its first element alone. An empty list, or one whose first
    // element is neither a card nor a component, writes nothing to the stream, not even an empty
    // assessment.
    if (list.size() > 0) {
          Object object = list.get(0);
          if (object instanceof CardDataModel) {
              marshalOut(list.iterator(), out, generateGUIDs);
          }
          else if (object instanceof ComponentDataModel) {
          	// Loose components are wrapped in a new card marked complete, so they come out as a
          	// single section. That card is never added to this stack, and its GUID is filled in
          	// later by marshalOut because it starts blank.
          	CardDataModel parentSection = new QTICardDataModel();
            parentSection.setComplete(true);
            // Regeneration happens here because the three-argument marshalOut only fills GUIDs
            // that are null or blank. Every element is cast to QTIComponentDataModel, so a list
            // that mixes types fails with ClassCastException.
            if (generateGUIDs) {
              this.setGUID(GUIDGenerator.generateGUID(this));
              Iterator compIt = list.iterator();
              while (compIt.hasNext()) {
                QTIComponentDataModel comp = (QTIComponentDataModel)compIt.next();
                comp.setGUID(GUIDGenerator.generateGUID(comp));
              }
            }
          	ArrayList cardList = new ArrayList(1);
          	cardList.add(parentSection);
          	marshalOut(cardList.iterator(), list.iterator(), out);
          }
    }
  }
  
  /**
   * Builds the whole QTI tree in memory before anything is written. At each level a GUID is
   * regenerated when generateGUIDs is true, and otherwise only when it is null or whitespace. For
   * example, with generateGUIDs false a card with GUID " " gets a new one, while a card with "abc"
   * keeps it.
   */
  private void marshalOut(Iterator stackChildIt, OutputStream out, boolean generateGUIDs) {
  	
    
    Factory factory = new Factory();
    IQuesTestInterop qti = factory.createQuesTestInterop();
    IAssessment assessment = factory.createAssessment();
    String existingGUID = this.getGUID();
    String newGUID;
    
    // Generate a GUID for the new or copied item - if needed
    if(generateGUIDs || (existingGUID == null)||(existingGUID.trim().length()==0)){
      newGUID = GUIDGenerator.generateGUID(this);
      this.setGUID(newGUID);
    }
    
    // This must follow the GUID step because updateQTIModel copies getGUID() into the assessment
    // identity; reversing the order would write a stale or null identity.
    updateQTIModel(assessment);
    qti.getContent().add(assessment);
    List assessmentContents = assessment.getContent();
    QTICardDataModel cardData = null;
    QTIComponentDataModel componentData = null;
    
    
    while (stackChildIt.hasNext()) {
      ISection section = factory.createSection();
      cardData = (QTICardDataModel)stackChildIt.next();
      existingGUID = cardData.getGUID();
      
      // Generate a GUID for the new or copied item - if needed
      if(generateGUIDs || (existingGUID == null)||(existingGUID.trim().length()==0)){
        newGUID = GUIDGenerator.generateGUID(cardData);
        cardData.setGUID(newGUID);
      }
      
      // The card writes its own fields into the section only after its GUID is settled, matching
      // the order used for the assessment.
      cardData.updateQTIModel(section);
      assessmentContents.add(section);
      List sectionContents = section.getContent();
      
      Iterator cardChildIt = cardData.getChildIterator();
      while (cardChildIt.hasNext()) {
        IItem item = factory.createItem();
        componentData = (QTIComponentDataModel)cardChildIt.next();
        existingGUID = componentData.getGUID();
        
        // Generate a GUID for the new or copied item - if needed
        if(generateGUIDs || (existingGUID == null)||(existingGUID.trim().length()==0)){
          newGUID = GUIDGenerator.generateGUID(componentData);
          componentData.setGUID(newGUID);
        }
        
        componentData.updateQTIModel(item);
        sectionContents.add(item);
      }
    }
    
    try {
    	// The full tree's string form is printed to standard output before validation, whether or
    	// not validation passes.
    	System.out.println(qti.toString());
    	try {
				MarshallableRootElement mQti = (MarshallableRootElement)qti;
				// If structure validation fails, the exception is printed and nothing is written
				// to out. The method still returns normally, so the caller receives no exception.
				mQti.validate();
				SpecialXMLWriter xmlWriter = new SpecialXMLWriter(out);
    		mQti.marshal(xmlWriter, true);
    		// The stream is flushed but not closed; it stays owned by the caller.
    		xmlWriter.flush();
    	} catch (StructureValidationException lve){
    			lve.printStackTrace();
    	}
      
    } catch (IOException e) {
      // An IOException from writing is printed, not rethrown, so out may hold partial XML.
      e.printStackTrace();
    } 
    
  }
  
  /**
   * Unlike the other marshalOut, this one only fills GUIDs that are null or blank and never forces
   * new ones; the caller regenerates them beforehand when asked.
   */
  private void marshalOut(Iterator stackChildIt, Iterator cardChildIt, OutputStream out) {
    
    Factory factory = new Factory();
    IQuesTestInterop qti = factory.createQuesTestInterop();
    IAssessment assessment = factory.createAssessment();
    
    // Generate a GUID for the new or copied item - if needed
    String existingGUID = this.getGUID();
    String newGUID;
    if((existingGUID == null)||(existingGUID.trim().length()==0)){
      newGUID = GUIDGenerator.generateGUID(this);
      this.setGUID(newGUID);
    }
    
    updateQTIModel(assessment);
    qti.getContent().add(assessment);
    List assessmentContents = assessment.getContent();
    QTICardDataModel cardData = null;
    QTIComponentDataModel componentData = null;
    while (stackChildIt.hasNext()) {
      ISection section = factory.createSection();
      cardData = (QTICardDataModel)stackChildIt.next();
      
      // Generate a GUID for the new or copied item - if needed
      existingGUID = cardData.getGUID();
      if((existingGUID == null)||(existingGUID.trim().length()==0)){
        newGUID = GUIDGenerator.generateGUID(cardData);
        cardData.setGUID(newGUID);
      }
      cardData.updateQTIModel(section);
      assessmentContents.add(section);
      List sectionContents = section.getContent();
      // cardChildIt is shared across the outer loop and is exhausted by the first card. Every
      // component therefore lands in the first section, and any later card gets an empty section.
      while (cardChildIt.hasNext()) {
          IItem item = factory.createItem();
          componentData = (QTIComponentDataModel)cardChildIt.next();
          // Generate a GUID for the new or copied item - if needed
          existingGUID = componentData.getGUID();
          if((existingGUID == null)||(existingGUID.trim().length()==0)){
            newGUID = GUIDGenerator.generateGUID(componentData);
            componentData.setGUID(newGUID);
          }
          componentData.updateQTIModel(item);
        sectionContents.add(item);
      }
    }
    
      try {
      	System.out.println(qti.toString());
      	try {
		      	MarshallableRootElement mQti = (MarshallableRootElement)qti;
				mQti.validate();
				SpecialXMLWriter xmlWriter = new SpecialXMLWriter(out);
      		mQti.marshal(xmlWriter, true);
      		xmlWriter.flush();
      	} catch (StructureValidationException lve){
      			lve.printStackTrace();
      	}
      } catch (IOException e) {
        e.printStackTrace();
      } 
      
    }

  /**
	* This is the main method used to unmarshall QTI 
	* into stain assignment data model classes.
	*/
	public static StackDataModel unmarshall(InputStream in) throws QTIParsingException {
		
		new Factory();
		IQuesTestInterop qti = null;
		try {
			// An UnmarshalException is converted to a QTIParsingException that keeps only its
			// message.
			qti = QuesTestInterop.unmarshal(in);
		} catch (UnmarshalException e) {
			throw new QTIParsingException(e.getMessage());
		}
		
		// Only the first content element is read and cast to IAssessment. Further assessments are
		// ignored, and empty content throws IndexOutOfBoundsException.
		IAssessment assessment = (IAssessment)qti.getContent().get(0);
		QTIStackDataModel stackData = new QTIStackDataModel();
            // Sets title, GUID and metadata-derived fields before any children are added.
            stackData.updateDataModel(assessment);
            List assessmentContent = assessment.getContent();
            Iterator assessmentContIterator = assessmentContent.iterator();
            while (assessmentContIterator.hasNext())
            {
                // Every assessment child is assumed to be a section, and every section child an
                // item; anything else throws ClassCastException.
                ISection section = (ISection)assessmentContIterator.next();
                QTICardDataModel cardData = new QTICardDataModel();
                cardData.updateDataModel(section);
                stackData.addChild(cardData);
                List sectionContent = section.getContent();
                Iterator sectionContIterator = sectionContent.iterator();
                while (sectionContIterator.hasNext())
                {            
                    IItem item = (IItem)sectionContIterator.next();
                    // The type string read from the item picks the component class through
                    // DataModelFactory. A class that is not a QTIComponentDataModel aborts the
                    // whole parse, so no partial stack is returned.
                    String itemTypeString = QTIComponentDataModel.getTypeFromQTI(item);
                    ComponentDataModel compData = DataModelFactory.createComponentData(itemTypeString);
                    if (compData instanceof QTIComponentDataModel){
                    	((QTIComponentDataModel)compData).updateDataModel(item);
                    	cardData.addChild(compData);
                    }else{
                    	throw new QTIParsingException("Internal Error - item's data model not derived from QTIComponentDataModel");
                    }
                }
            }
            return stackData;
        }
        
        /**
				* Calls super's clone method.
				*/
				public Object clone() throws CloneNotSupportedException {
				
					// No fields are copied here beyond what the superclass clone produces.
					QTIStackDataModel copy = (QTIStackDataModel)super.clone();
					return copy;
					}
					
					/**
					 * Reads title and identity, then only the first metadata block, matching each
					 * field by exact, case-sensitive label. Unknown labels are ignored, and a
					 * repeated label overwrites the earlier value.
					 */
					void updateDataModel(IAssessment assessment) throws QTIParsingException {
					
						if(assessment == null) throw new QTIParsingException("Internal Error - updateDataModel(IAssessment null)");
						setTitle(assessment.getTitle());
						setGUID(assessment.getIdentity());
						if(assessment.getQtiMetaData() != null && assessment.getQtiMetaData().size() != 0){
							IQtiMetaData qtiMetadata = (IQtiMetaData)assessment.getQtiMetaData().get(0);
        Iterator metaDataFieldIt = qtiMetadata.getMetaDataFields().iterator();
        String fieldLabel;
        String entryValue="";
        while (metaDataFieldIt.hasNext()){
          IQtiMetaDataField metaDataField = (IQtiMetaDataField)metaDataFieldIt.next();
          fieldLabel = metaDataField.getLabel();
          // A field whose label is null throws NullPointerException here.
          if ( fieldLabel.equals("abstract") ) {
            setAbstract(metaDataField.getEntry());
          }
          else if (fieldLabel.equals("appVarName")) {
            setAppVarName(metaDataField.getEntry());
          }
          else if (fieldLabel.equals("deviceFolder")) {
            setDeviceFolder(metaDataField.getEntry());
          }
          else if (fieldLabel.equals("memoryLocation")) {
            // The numeric labels (memoryLocation, revision, teachingTime, titlingScheme) use
            // Integer.parseInt. A non-numeric entry throws NumberFormatException, which is not a
            // QTIParsingException and escapes unmarshall unchecked.
            int intEntry = Integer.parseInt(metaDataField.getEntry());
            setMemoryLocation(intEntry);
          }
          else if (fieldLabel.equals("requiredDeviceLogin")) {
            // Boolean.valueOf gives true only for "true" in any letter case; any other entry,
            // including "yes", gives false.
            setRequiredDeviceLogin(Boolean.valueOf(metaDataField.getEntry()));
          }
          else if (fieldLabel.equals("deleteAnswerFile")) {
            setDeleteAnswerFile(Boolean.valueOf(metaDataField.getEntry()));
          }
          else if (fieldLabel.equals("deleteAssignmentFile")) {
            setDeleteAssignmentFile(Boolean.valueOf(metaDataField.getEntry()));
          }
          else if (fieldLabel.equals("audience")) {
            setAudience(metaDataField.getEntry());
          }
          else if (fieldLabel.equals("author")) {
            setAuthor(metaDataField.getEntry());
          }
          else if (fieldLabel.equals("copyrightOwner")) {
            setCopyrightOwner(metaDataField.getEntry());
          }
          else if (fieldLabel.equals("copyrightYear")) {
            setCopyrightYear(metaDataField.getEntry());
          }
          else if (fieldLabel.equals("course")) {
            setCourse(metaDataField.getEntry());
          }
          else if (fieldLabel.equals("curriculumObjective")) {
            setCurriculumObj(metaDataField.getEntry());
          }
          else if (fieldLabel.equals("date")) {
            setDate(metaDataField.getEntry());
          }
          else if (fieldLabel.equals("echoState")) {
            setEchoState(Boolean.valueOf(metaDataField.getEntry()));
          }
          else if (fieldLabel.equals("gradeLevel")) {
            setGradeLevel(metaDataField.getEntry());
          }
          else if (fieldLabel.equals("learningTool")) {
            setLearningTool(metaDataField.getEntry());
          }
          else if (fieldLabel.equals("note")) {
            setNote(metaDataField.getEntry());
          }
          else if (fieldLabel.equals("prerequisites")) {
            setPrerequisites(metaDataField.getEntry());
          }
          else if (fieldLabel.equals("revision")) {
            setRevision(Integer.parseInt(metaDataField.getEntry()));
          }
          else if (fieldLabel.equals("rubric")) {
            setRubric(metaDataField.getEntry());
          }
          else if (fieldLabel.equals("source")) {
            setSource(metaDataField.getEntry());
          }
          else if (fieldLabel.equals("teachingTime")) {
            setTeachingTime(Integer.parseInt(metaDataField.getEntry()));
          }
          else if (fieldLabel.equals("titlingScheme")) {
            setTitlingScheme(Integer.parseInt(metaDataField.getEntry()));
          }
          else if (fieldLabel.equals("topic")) {
            setTopic(metaDataField.getEntry());
          }
          else if (fieldLabel.equals("version")) {
            setVersion(metaDataField.getEntry());
          }
          else if (fieldLabel.equals("qmd_assessmenttype")) {
          
            // Only the exact entry "Examination" gives type 1; "Self-assessment" or any other text
            // gives 0.
            entryValue = metaDataField.getEntry();
            if (entryValue.equals("Examination")) 
              setType(1);
            else
              setType(0);            
          }
          else if (fieldLabel.equals("autoDelete")) {
          
            // Only "DontDelete" gives 0; "Delete" or any other entry gives 1, mirroring the
            // encoding in updateQTIModel.
            entryValue = metaDataField.getEntry();
            if (entryValue.equals("DontDelete")) 
              setAutoDelete(0);
            else
              setAutoDelete(1);            
          }
        }
      }
    }
    
    /**
     * Null or empty values add no entry, so unset string fields leave no metadata. Numeric and
     * boolean fields are converted to strings first, so they are always written; a memoryLocation
     * of 0 becomes the entry "0".
     */
    protected void addMetaDataField(String fieldName, String fieldValue, List mdFields){
      if (fieldValue == null || fieldValue.equals("")){
        return;
      }
      IFactory aFactory = new Factory();
      IQtiMetaDataField metaDataField = aFactory.createQtiMetaDataField();
      metaDataField.setLabel(fieldName);
      metaDataField.setEntry(fieldValue);
      mdFields.add(metaDataField);
    }
    
    /**
     * A null assessment is ignored. Each call appends a new metadata block, so calling it twice on
     * one assessment yields two blocks, and updateDataModel would read only the first.
     */
    void updateQTIModel(IAssessment assessment){
      if(assessment != null) {
        assessment.setIdentity(this.getGUID());
        assessment.setTitle(this.getTitle());
        IFactory aFactory = new Factory();
        IQtiMetaData qtiMetadata = aFactory.createQtiMetaData();
        List metaDataFields = qtiMetadata.getMetaDataFields();
        IQtiMetaDataField metaDataField = null;
        String entryValue="";

	        addMetaDataField("abstract", getAbstract(), metaDataFields);
        addMetaDataField("appVarName", getAppVarName(), metaDataFields);
        addMetaDataField("deviceFolder", getDeviceFolder(), metaDataFields);
        addMetaDataField("memoryLocation", Integer.toString(getMemoryLocation()), metaDataFields);
        addMetaDataField("requiredDeviceLogin", Boolean.toString(getRequiredDeviceLogin()), metaDataFields);
        addMetaDataField("deleteAnswerFile", Boolean.toString(getDeleteAnswerFile()), metaDataFields);
        addMetaDataField("deleteAssignmentFile", Boolean.toString(getDeleteAssignmentFile()), metaDataFields);
        addMetaDataField("audience", getAudience(), metaDataFields);
        addMetaDataField("author", getAuthor(), metaDataFields);
        addMetaDataField("copyrightOwner", getCopyrightOwner(), metaDataFields);
        addMetaDataField("copyrightYear", getCopyrightYear(), metaDataFields);
        addMetaDataField("course", getCourse(), metaDataFields);
        addMetaDataField("curriculumObjective", getCurriculumObj(), metaDataFields);
        addMetaDataField("date", getDate(), metaDataFields);
        addMetaDataField("echoState", Boolean.toString(getEchoState()), metaDataFields);
        addMetaDataField("gradeLevel", getGradeLevel(), metaDataFields);
        addMetaDataField("learningTool", getLearningTool(), metaDataFields);
        addMetaDataField("note", getNote(), metaDataFields);
        addMetaDataField("prerequisites", getPrerequisites(), metaDataFields);
        addMetaDataField("revision", Integer.toString(getRevision()), metaDataFields);
        addMetaDataField("rubric", getRubric(), metaDataFields);
        addMetaDataField("source", getSource(), metaDataFields);
        addMetaDataField("teachingTime", Integer.toString(getTeachingTime()), metaDataFields);
        addMetaDataField("titlingScheme", Integer.toString(getTitlingScheme()), metaDataFields);
        addMetaDataField("topic", getTopic(), metaDataFields);
        addMetaDataField("version", getVersion(), metaDataFields);
        // Any type other than 1 is written as "Self-assessment" and reads back as 0. For example,
        // type 2 round-trips to 0.
        if ( getType() == 1) {
            entryValue = "Examination";
        } else {
            entryValue = "Self-assessment";
        }
        addMetaDataField("qmd_assessmenttype", entryValue, metaDataFields);
        // Any autoDelete other than 0 is written as "Delete" and reads back as 1.
        if ( getAutoDelete() == 0) {
            entryValue = "DontDelete";
        } else {
            entryValue = "Delete";
        }
        addMetaDataField("autoDelete", entryValue, metaDataFields);
        assessment.getQtiMetaData().add(qtiMetadata);
    	try {
    		// A local validation failure is only printed; the assessment is still added to the
    		// tree by the caller.
    		assessment.validateThis();
    	} catch (LocalValidationException lve){
    		lve.printStackTrace();
    	}
      }
      
    }
    
}
