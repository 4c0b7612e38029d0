package com.ti.nav.aat.model;

import com.ti.datamodel.aa.v1.IStudent;
import com.ti.datamodel.aa.v1.IStudentItem;
import com.ti.datamodel.aa.v1.adapter.tieps_aa_v1.Factory;
import com.ti.datamodel.usefile.v1.IHeader;
import com.ti.datamodel.usefile.v1.IUsefile;
import com.ti.datamodel.usefile.v1.IUsefileSection;
import com.ti.datamodel.usefile.v1.IUsefileSectionItem;
import com.ti.datamodel.usefile.v1.IUsefileSectionItemStudentResponse;
import com.ti.eps.content.dataModel.DocumentDataModel;
import com.ti.eps.nav.archiveFile.ArchiveFileUtilities;
import com.ti.eps.nav.archiveFile.ArchiveInputStream;
import com.ti.util.Logger;
import com.ti.util.Percentage;
import com.ti.xml.binder.bind.UnmarshalException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Container class for an individual student's assessment results. This model
 * contains item response information for all the test items associated with
 * an assessment. 
 */
public class StudentResultsModel 
    implements ContextProperties, Cloneable, Comparable, Serializable
{
    private static final Logger LOG = Logger.getInstance(
        StudentResultsModel.class);
    
    /**
     * Weak, so this model never keeps its analysis model alive. getAssessmentAnalysisModel returns
     * null once the model is collected, and this field itself is null after deserialization.
     */
    private transient Reference assessmentAnalysisModel;
    /**
     * Set by the setters and cleared by getAaStudent; not serialized.
     */
    private transient boolean isDirty = false;

    private Map studentItemResponses;
    private IUsefile usefile;
    private ResultsId resultsId;
    private String usefilePath;
    private IStudent aaStudent;
    private String studentId;
    private Boolean excluded;

    protected StudentResultsModel()
    {
    }

    /**
     * Construct a new StudentResultsModel from the specified Usefile. 
     * 
     * @param assessmentAnalysisModel the assessment analysis model that this
     * model is within.
     * @param usefilePath path name to the student's usefile.
     */
    public StudentResultsModel(AssessmentAnalysisModel assessmentAnalysisModel,
                               String usefilePath)
    {
        IUsefile usefile = createUsefile(usefilePath);
        init(assessmentAnalysisModel, usefile, usefilePath, null);
    }

    /**
     * Construct a new StudentResultsModel from usefile data read from the
     * specified input stream.
     * 
     * @param assessmentAnalysisModel the assessment analysis model that this
     * model is within.
     * @param usefileIn the stream from which the usefile data will be read.
     * @param resultsId the existing resultsId associated with the usefile
     */
    public StudentResultsModel(AssessmentAnalysisModel assessmentAnalysisModel,
                               InputStream usefileIn, 
                               ResultsId resultsId)
    {
        IUsefile usefile = createUsefile(usefileIn);
        init(assessmentAnalysisModel, usefile, null, resultsId);
    }

    /**
     * Construct a new StudentResultsModel from an existing usefile.
     * @param assessmentAnalysisModel the associated AssessmentAnalysisModel
     * @param usefile an IUsefile 
     * @param usefilePath path name to the student's usefile. used to save paths.
     * @param resultsId the existing resultsId associated with this model
     */
    public StudentResultsModel(AssessmentAnalysisModel assessmentAnalysisModel,
                               IUsefile usefile,
                               String usefilePath,
                               ResultsId resultsId)
    {
        init(assessmentAnalysisModel, usefile, usefilePath, resultsId);
    }

    
    /**
     * Construct StudentResultsModel with just the student id. This is used
     * to create StudentResultsModel objects without having an associated
     * usefile. 
     */
    public StudentResultsModel(String studentId, 
                               AssessmentAnalysisModel assessmentAnalysisModel)
    {
        this.assessmentAnalysisModel = new WeakReference(assessmentAnalysisModel);
        this.studentId = studentId;
        setResultsId(null);
        // excluded starts null, so this always counts as a change. It marks the model dirty and
        // fires a data-changed event, which needs a non-null analysis model.
        setExcluded(Boolean.FALSE);
        this.studentItemResponses = new HashMap();
    }

    /**
     * Returns a clone of this StudentResultsModel. A clone of a StudentResultsModel
     * has identical data as the original with the following exceptions:
     * 
     * the AAM reference is null
     * a new resultsId is generated
     */
    public Object clone()
    {
        // The clone is created through the no-arg constructor and initialized directly
        StudentResultsModel srm = new StudentResultsModel();
        // The clone gets no analysis model and a freshly generated resultsId. Its usefile field
        // refers to the same IUsefile object as the original's.
        srm.init(null, usefile, usefilePath, null);
        IStudent iStudent = aaStudent; 
        if (iStudent == null) 
        {
            // With no cached AA data, build it from current state; this also clears this model's
            // dirty flag.
            Factory factory = new Factory();
            iStudent = getAaStudent(factory);            
        }
        
        // Copy AA1.0 data into clone
        srm.initAaStudent(iStudent);
        return srm;
    }

    
    /**
     *  Serializes the contents of this StudentResultsModel to the ObjectOutputStream.
     *    The usefile and the AA 1.0 IStudent representation of this StudentResultsModel
     *    are each written as length-prefixed XML.
     */
    private void writeObject(java.io.ObjectOutputStream out)
        throws java.io.IOException
    {
        
        // Write out Usefile w/ length prefix
        ByteArrayOutputStream usefileOut = new ByteArrayOutputStream();
        try
        {
            // A validation failure is only printed; whatever bytes were marshalled are still
            // written with their length.
            usefile.validateAndMarshal(usefileOut);
        }
        catch(com.ti.xml.binder.bind.StructureValidationException e)
        {
            e.printStackTrace();
        }
        usefileOut.flush();
        byte[] usefileBytes = usefileOut.toByteArray();
        // The length prefix lets readObject read exactly this block before the AA block that
        // follows.
        out.writeInt(usefileBytes.length);
        System.out.println("Usefile length: " + usefileBytes.length);
        String foo = new String(usefileBytes, "UTF-8");
        out.write(usefileBytes, 0, usefileBytes.length);
        
         
        // Get the Factory for the AA1.0 object-model
        com.ti.datamodel.aa.v1.adapter.tieps_aa_v1.Factory f = new Factory();
        
        // Get the IStudent object from this model
        com.ti.datamodel.aa.v1.IStudent iStudent = getAaStudent(f);
        
        // Write the iStudent into the output stream
        ByteArrayOutputStream aaOut = new ByteArrayOutputStream();
        String namespace = "http://education.ti.com/namespaces/2002/aa"; 
        com.ti.xml.binder.marshal.XMLWriter xmlWriter = new com.ti.xml.binder.marshal.XMLWriter(aaOut);
        com.ti.xml.binder.bind.Marshaller xmlMarshaller = 
            new com.ti.xml.binder.bind.Marshaller(xmlWriter, namespace);
        iStudent.marshal(xmlMarshaller);
        // Flush so all XML buffered in the writer reaches aaOut before its bytes are taken.
        xmlWriter.flush();
        byte[] bytes = aaOut.toByteArray();
        out.writeInt(bytes.length);
        out.write(bytes, 0, bytes.length);
        
        out.flush();
    }

    /**
     *  Deserializes the contents from the ObjectInputStream into this StudentResultsModel.
     *      See comment in writeObject(ObjectOutputStream)
     */
    private void readObject(java.io.ObjectInputStream in)
        throws java.io.IOException
    {
        
        // The stream holds two blocks in this order: an int length and the usefile XML, then an
        // int length and the AA student XML, as writeObject writes them. Only usefile and
        // aaStudent are restored; every other field stays at its default until
        // setAssessmentAnalysisModel rebuilds the model.
        int usefileLen = in.readInt();
        System.out.println("Usefile length: " + usefileLen);
        byte[] usefileBytes = new byte[usefileLen];
        int bytesRead = 0;
        // read may return fewer bytes than asked for, so loop until the block is full. At end of
        // stream the loop stops early and the unread tail stays zero, and those bytes still reach
        // the unmarshaller.
        while(bytesRead < usefileLen)
        {
            int numRead = in.read(usefileBytes, bytesRead, usefileLen - bytesRead);
            if(numRead < 0)
            {
                break;
            }
            bytesRead += numRead;
        }
        String foo = new String(usefileBytes, "UTF-8");
        InputStream in2 = new ByteArrayInputStream(usefileBytes);
        try
        {
            this.usefile = com.ti.datamodel.usefile.v1.adapter.tieps_usefile_v1.Usefile.unmarshal(in2);
        }
        catch(com.ti.xml.binder.bind.UnmarshalException ue)
        {
            ue.printStackTrace();
            // Rethrow as IOException so deserialization fails instead of leaving a model without a
            // usefile.
            throw new IOException(ue.getMessage());
        }
        
        
        int aaLen = in.readInt();
        byte[] aaBytes = new byte[aaLen];
        bytesRead = 0;  
        while(bytesRead < aaLen)
        {
            int numRead = in.read(aaBytes, bytesRead, aaLen - bytesRead);
            if(numRead < 0)
            {
                break;
            }
            bytesRead += numRead;
        }
        in2 = new ByteArrayInputStream(aaBytes);
        
        

        try
        {
            this.aaStudent = com.ti.datamodel.aa.v1.adapter.tieps_aa_v1.Student.unmarshal(in2);
        }
        catch(com.ti.xml.binder.bind.UnmarshalException ue)
        {
            ue.printStackTrace();
            throw new IOException(ue.getMessage());
        }
        
        
        
    }
    
    

    
    /**
     * Common initialization code 
     */ 
    private void init(AssessmentAnalysisModel assessmentAnalysisModel,
                      IUsefile usefile, 
                      String usefilePath, 
                      ResultsId resultsId)
    {
        setResultsId(resultsId);
        this.studentItemResponses = new HashMap();
        this.excluded = Boolean.FALSE;
        this.assessmentAnalysisModel = new WeakReference(assessmentAnalysisModel);
        this.usefile = usefile;
        this.usefilePath = usefilePath;
        // The reference and usefile must be assigned before this call, because building the
        // responses reads both.
        initStudentItemResponses();
    }
    
    /**
     * Sets the AssessmentAnalysisModel for this StudentResultsModel
     * @param aam 
     */    
    void setAssessmentAnalysisModel(AssessmentAnalysisModel aam)
    {
        AssessmentAnalysisModel oldAAM = getAssessmentAnalysisModel();
        if(oldAAM != aam)
        {
            // Cache the AA1.0 data before init
            if(this.assessmentAnalysisModel != null)
            {            
                com.ti.datamodel.aa.v1.adapter.tieps_aa_v1.Factory f = new Factory();
                this.aaStudent = getAaStudent(f);
            }

            // Copy usefile/etc into the student.
            init(aam, usefile, usefilePath, resultsId);
            
            // Copy AA1.0 data into student
            if(aaStudent != null)
            {                
                initAaStudent(aaStudent);
                
                // Drop the cache so later calls such as clone build the AA form from current state
                // instead of this snapshot.
                this.aaStudent = null;
            }
            
            
        }
    }
    
    /**
     * StudentResultsModels and StudentItemResponseModels maintain isDirty flags for persistence
     * purposes.   This method will return true if either the StudentResults is Dirty, or one of its 
     * StudentItemResponseModel children is also dirty.
     */
    public boolean isDirty()
    {
        boolean isDirty = this.isDirty;
        
        if(!isDirty)
        {
            // Stops at the first dirty response.
            for(Iterator it = studentItemResponses.values().iterator();
                it.hasNext() && !isDirty;)
            {
                StudentItemResponseModel resp = (StudentItemResponseModel)it.next();
                isDirty = resp.isDirty();
            }
        }
        
        return isDirty;
    }
    
    /**
     * Initializes this model's item responses, student id, usefile path and
     * excluded flag from the specified AA 1.0 IStudent.
     * 
     * @param aaStudent the AA 1.0 student data to copy into this model.
     */    
    
    public void initAaStudent(com.ti.datamodel.aa.v1.IStudent aaStudent)
    {
        ItemId itemId = null;
        List studentItems = aaStudent.getStudentItem();
        for(Iterator i = studentItems.iterator(); i.hasNext();)
        {            
            StudentItemResponseModel studentResponse = null;;
            IStudentItem studentItem = (IStudentItem)i.next();
            String itemIdStr = studentItem.getId();
            if(itemIdStr != null && itemIdStr.length() > 0)
            {   
                try
                {
                    itemId = ItemId.parseItemId(
                                  getAssessmentAnalysisModel(),
                                  itemIdStr);
                }
                catch(Exception ex)                
                {
                    LOG.debug("Error parsing itemId attribute", ex);
                    // A bad id stops the whole loop, so later items are skipped. The id, usefile
                    // path and excluded values below are still applied.
                    break;
                }
                
                // getStudentItemResponse creates and stores a new response for an id not yet in
                // the map, so every parsed item ends up in it.
                studentResponse = getStudentItemResponse(itemId);
                if(studentResponse != null)
                {
                    studentResponse.initAaStudentItem(studentItem);
                }
                else
                {
                    LOG.debug("Item: " + itemId + " was not found in model");
                }
                
            }
        }
        
        String studentId = aaStudent.getId();
        // Null or empty values leave the current id, path and excluded flag unchanged.
        if(studentId != null && !"".equals(studentId))
        {
            this.studentId = studentId;
        }
        String usefilePath = aaStudent.getUseFile();
        if(usefilePath != null && !"".equals(usefilePath))
        {
            this.usefilePath = usefilePath;            
        }
        String excluded = aaStudent.getExcluded();
        if(excluded != null && !"".equals(excluded))
        {
            // Boolean.valueOf gives true only for "true" in any case; any other text sets false.
            this.excluded = Boolean.valueOf(excluded);
        }
        
    }

    private static IUsefile createUsefile(String usefilePath)
    {
        IUsefile usefile = null;
        try
        {
            InputStream in = null;

            // The usefile may be inside an archive file.
            if(ArchiveFileUtilities.isPartOfArchiveFile(new File(usefilePath)))
            {
                in = new ArchiveInputStream(new File(usefilePath));
            }
            else
            {
                in = new FileInputStream(usefilePath);
            }
            usefile = createUsefile(in);
            in.close();            
        }
        catch(IOException ioe)
        {
            LOG.error("Error reading usefile", ioe);
            // Read and parse failures both surface as an unchecked IllegalStateException, so the
            // constructors declare no checked exception.
            throw new IllegalStateException("Error reading Usefile");
        }
        return usefile;        
    }

    private static IUsefile createUsefile(InputStream usefileIn)
    {
        IUsefile usefile = null;
        
        try
        {
            LOG.debug("Attempting to unmarshal usefile");
            com.ti.datamodel.usefile.v1.adapter.tieps_usefile_v1.Factory 
                factory = new com.ti.datamodel.usefile.v1.adapter.tieps_usefile_v1.Factory();
            usefile = factory.createUsefile(usefileIn);
        }
        catch(UnmarshalException ume)
        {
            LOG.error("Error binding usefile", ume);
            throw new IllegalStateException("Invalid Usefile XML");
        }
        return usefile;        
    }

    /**
     * Initializes the item models for this student's item responses. This method
     * may be called to create the initial item models from the usefile.
     */
    public void initItemModels()
    {
        AssessmentAnalysisModel aam = getAssessmentAnalysisModel();
        DocumentDataModel ddm = aam.getDocumentDataModel();
        // Item models are created from the responses only when there is no DocumentDataModel,
        // matching addUsefileSectionItem.
        if(ddm == null)
        {
            synchronized (studentItemResponses)
            {                
                for(Iterator i = studentItemResponses.keySet().iterator();
                    i.hasNext();)
                {
                    ItemId itemId = (ItemId)i.next();                    
                    ItemModel itemModel = aam.getItemModel(itemId);
                    
                    if(itemModel == null)
                    {
                        aam.addItemModel(itemId);
                    }
                }                
            }
        }
    }

    /**
     * update the StudentResponseModel map with new usefile.
     */
    private void initStudentItemResponses()
    {
        studentItemResponses.clear();
        if(usefile == null)
        {
            return;
        }
        List sections = usefile.getUsefileSection();
        for(Iterator is = sections.iterator(); is.hasNext();)
        {
            IUsefileSection section = (IUsefileSection) is.next();
            // Narrowing to byte wraps identifiers above 127; for example, 200 becomes -56.
            byte sectionNum = (byte)section.getIdentifier().intValue();
            
            List items = section.getUsefileSectionItem();                
            for(Iterator i = items.iterator(); i.hasNext();)
            {
                IUsefileSectionItem item = (IUsefileSectionItem) i.next();
                // Only items marked "False", in any case, are skipped; a null visited value counts
                // as visited.
                if (!"False".equalsIgnoreCase(item.getVisited()))
                {
                    byte itemNum = (byte) item.getIdentifier().intValue();
                    addUsefileSectionItem(item, sectionNum, itemNum);
                }
            }
        }
    }
    
    /**
     * Replaces any response already stored under an equal ItemId.
     */
    public void addStudentItemResponses(byte sectionNum, byte itemNum, byte ansNum, String responseId)
    {
        ItemId itemId = new ItemId(getAssessmentAnalysisModel(), sectionNum, itemNum, ansNum);        
        StudentItemResponseModel responseModel = new StudentItemResponseModel(this, itemId);
        responseModel.setStudentResponse(responseId);
        studentItemResponses.put(itemId, responseModel);
    }

    
    public void setStudentItemResponses(byte sectionNum, byte itemNum, byte ansNum, String responseId)
    {
        ItemId itemId = new ItemId(getAssessmentAnalysisModel(), sectionNum, itemNum, ansNum);        
        StudentItemResponseModel responseModel = getStudentItemResponse(itemId);
        // getStudentItemResponse creates a missing entry, so this never sees null.
        responseModel.setStudentResponse(responseId);
    }
    
    
    protected void addUsefileSectionItem(IUsefileSectionItem item, byte sectionNum, byte itemNum)
    {
        AssessmentAnalysisModel aam = getAssessmentAnalysisModel();
        List responses = item.getUsefileSectionItemStudentResponse();
        for(int i = 0; i < responses.size(); i++)
        {
            IUsefileSectionItemStudentResponse response = 
                (IUsefileSectionItemStudentResponse)responses.get(i);
            
            Integer responseId = response.getResponseId();
            // A missing response id counts as response 1. byteValue keeps only the low 8 bits, so
            // 300 becomes 44.
            byte responseNum = (responseId != null? responseId.byteValue() : 1);
            
            ItemId itemId = new ItemId(aam, sectionNum, itemNum, responseNum);
                
            StudentItemResponseModel responseModel = 
                new StudentItemResponseModel(this, item, itemId);
            
            // Without an analysis model, as for a clone, no item models are created but the
            // response is still recorded.
            if(aam != null)
            {
                ItemModel itemModel = aam.getItemModel(itemId);
                DocumentDataModel ddm = aam.getDocumentDataModel();
                
                // ERF ItemModels are not created when a DocumentDataModel is present.
                if(itemModel == null && ddm == null)
                {
                    boolean openRes = false;
                    
                    if(item.getTemplateId().equals("Text_Response"))
                    {
                        openRes = true;
                    }                    
                    aam.addItemModel(itemId, openRes);
                    
                    if (LOG.isDebugEnabled())
                    {
                        LOG.debug (
                            "Adding ERF ItemModel for item number: " + 
                                itemNum);
                    }
                }
            }
            
            // A later response with an equal ItemId replaces the earlier one.
            studentItemResponses.put(itemId, responseModel);
        }
    }


    /**
     * Returns the List containing the student item responses.
     * @return the List of StudentItemResponseModels.
     */
    public List getStudentItemResponses()
    {
        // The result follows the order of the analysis model's item models. Items with no response
        // get a new empty response added to the map, so the list size always equals the item model
        // count.
        List items = getAssessmentAnalysisModel().getItemModels();

        List responses = new ArrayList(items.size());

        for(Iterator i = items.iterator(); i.hasNext();)
        {
            ItemModel itemModel = (ItemModel)i.next();
            ItemId itemId = itemModel.getItemId();
            responses.add(getStudentItemResponse(itemId));
        }

        return responses;
    }


    /**
     * Returns the StudentItemResponseModels associated with the specified ItemModel.
     * @param itemModel the ItemModel to check for.
     * @return the StudentItemResponseModel.
     */
    public StudentItemResponseModel getStudentItemResponse(ItemModel itemModel)
    {
        return getStudentItemResponse(itemModel.getItemId());
    }

    /**
     * Returns the StudentItemResponseModel associated with the specified ItemModel
     * @param itemId the ItemId to check for.
     * @return the StudentItemResponseModel
     */
    public StudentItemResponseModel getStudentItemResponse(ItemId itemId)
    {
        StudentItemResponseModel resp = null;
        resp = (StudentItemResponseModel)studentItemResponses.get(itemId);
        // Creates and stores a response on first lookup, so this never returns null.
        if(resp == null)
        {
            resp = new StudentItemResponseModel(this, itemId);
            studentItemResponses.put(itemId, resp);
        }
        return resp;
    }


    /**
     * Returns the usefile.
     * @return the Usefile or null if Template data is not backed by a real usefile.
     */
    public IUsefile getUsefile()
    {
        return usefile;
    }


    /**
     * Returns the usefile GUID.
     * @return the GUID or null if the usefile has no header.
     */
    public String getGUID()
    {
        String guid = null;
        IHeader header = (usefile == null) ? null : usefile.getHeader();
        if(header != null)
        {
            guid = header.getGuid();
        }

        return guid;
    }

    /**
     * Returns the resultsId.
     */
    public ResultsId getResultsId()
    {
        return resultsId;
    }


    /**
     * Return the file name for this StudentResults. This name does not include
     * path information.
     * @return the name of this StudentResults within the analysis zip file.
     */
    public String getUsefileName()
    {
        // For example, a results id "abc" gives "abc.usf".
        return resultsId.getId() + "." + "usf";
    }


    /**
     * Returns the value of the StudentId for this object. This method returns
     * the studentId assigned by setStudentId. If that method has not been called
     * this method returns the value from the assessment results file, if any.
     * @return the value of the studentId as a String.
     */
    public String getStudentId()
    {
        String studentId = this.studentId;
        if(studentId == null)
        {
            // With no id set, this reads the usefile header, so a model with neither an id nor a
            // usefile cannot answer.
            studentId = usefile.getHeader().getStudentId();
        }
        return studentId;
    }
    
    public String getDeviceId()
    {
        String deviceId = null;
        if(isFromUseFile())
        {
            deviceId = usefile.getHeader().getSerialNumber();
        }
        return deviceId;
    }
        
    public String getAssignmentType()
    {
        String assignmentType = null;
        if(isFromUseFile())
        {
            assignmentType = usefile.getType();
        }
        // Two raw usefile types are mapped to display labels. Any other value, or null when there
        // is no usefile, passes through unchanged.
        if("eXamination".equals(assignmentType))
        {
            assignmentType = "Examination";
        }
        else if("SelfAssess".equals(assignmentType))
        {
            assignmentType = "Self Assess";
        }
        
        return assignmentType;
    }

    
    public String getDeviceFileName()
    {
        String deviceFileName = null;
        if(isFromUseFile())
        {
            deviceFileName = usefile.getHeader().getFilename();
        }
        return deviceFileName;
    }
        
    /**
     * Sets the student id for this StudentResults. The new student id will
     * overide any value read from the assessment results file. The studentId
     * cannot be set to null.
     * @param studentId the new studentId.
     */
    public void setStudentId(String studentId)
    {
        String oldStudentId = getStudentId();
        // The comparison uses getStudentId, so setting the value already read from the usefile
        // header neither stores it nor marks the model dirty. A null argument is ignored.
        if(studentId != null && !studentId.equals(oldStudentId))
        {
            this.studentId = studentId;
            isDirty = true;
            AnalysisModelEvent amEvent2 = new AnalysisModelEvent(
                getAssessmentAnalysisModel());
            getAssessmentAnalysisModel().fireAnalysisDataChanged(amEvent2);
        }
    }
    

    /**
     * Returns the Boolean value indicating if the student assessment should
     * be excluded from any analysis.
     * @return the true if assessment should be excluded
     */
    public Boolean getExcluded()
    {
        return excluded;
    }


    /**
     * Sets the excluded indicator for this student assessment.
     *
     * @param excluded the indicator for the student assessment.
     */
    public void setExcluded(Boolean excluded)
    {
        Boolean oldExcluded = getExcluded();

        // A null argument or an unchanged value fires no event and leaves the dirty flag alone.
        if(excluded != null && !excluded.equals(oldExcluded))
        {
            this.excluded = excluded;
            isDirty = true;
            getAssessmentAnalysisModel().fireAnalysisDataChanged();
        }
    }

     
    // Returns this student as an AA 1.0 object-model IStudent object,
    // or null if it has neither a student id nor any item data.
    IStudent getAaStudent(com.ti.datamodel.aa.v1.adapter.tieps_aa_v1.Factory f)
    {
        // Creates and returns the IStudent object representation for this student model.
        // To do this, we need to get all the IStudentItems from the StudentItemResponseModels.
        
        IStudent aaStudent = f.createStudent();
         List studentItems = aaStudent.getStudentItem();
        for(Iterator i = studentItemResponses.values().iterator(); i.hasNext();)
        {
            StudentItemResponseModel itemResponse = (StudentItemResponseModel)i.next();
            com.ti.datamodel.aa.v1.IStudentItem studentItem = itemResponse.getAaStudentItem(f);
            if(studentItem != null)
            {
                studentItems.add(studentItem);
            }
        }
        
         
        // A student with neither an id nor any item data yields null instead of an empty IStudent.
        if(getStudentId() != null || studentItems.size() > 0)
        {
            if(getStudentId() != null)
            {
                aaStudent.setId(studentId);            
            }
            // excluded and resultsId must both be set by this point.
            aaStudent.setExcluded(excluded.toString());
            aaStudent.setUseFile(usefilePath);
            aaStudent.setResultsId(resultsId.getId());
        }
        else
        {
            aaStudent = null;
        }
        // Producing the AA form counts as persisting, so the model's own dirty flag is cleared
        // here. clone, writeObject and setAssessmentAnalysisModel all reach this.
        isDirty = false;
        return aaStudent;
    }

    /**
     * Returns the AssessmentAnalysisModel associated with this StudentResultsModel.
     * @return the AssessmentAnalysisModel for this StudentResultsModel
     */
    public AssessmentAnalysisModel getAssessmentAnalysisModel()
    {
        AssessmentAnalysisModel aam = null;

        if(assessmentAnalysisModel != null)
        {
            aam = (AssessmentAnalysisModel)assessmentAnalysisModel.get();
        }

        return aam;
    }
    

    /*
     * Returns the total of all assessment item scores.
     *
     * @return the total score as a Double.
     */
    public Double getStudentAssessmentScore()
    {
        double score = 0;
        for(Iterator i = getAssessmentAnalysisModel().getItemModels().iterator();
            i.hasNext();)
        {
            ItemModel item = (ItemModel)i.next();
            // Only items whose scored flag is TRUE count; a null flag counts as unscored.
            if(Boolean.TRUE.equals(item.getScored()))
            {
                Double itemScore = new Double(0);
                StudentItemResponseModel resp = getStudentItemResponse(item.getItemId());
                if(resp != null)
                {
                    itemScore = resp.getItemScore();
                }
                score += itemScore.doubleValue();
            }
        }
        return new Double(score);
    }

    /*
     *  Returns a percentage score for this result. The method calculates this
     *  value by dividing the sum of the student's item scores by the maximum
     *  assessment score.
     * 
     *  @return the student's assessment scored as a Percentage.
     */
    public Percentage getStudentAssessmentPercentageScore()
    {
        Double maxScore = 
            getAssessmentAnalysisModel().getMaximumAssessmentScore();
        Double score = getStudentAssessmentScore();

        double avg = 0;
        // A zero or negative maximum gives 0 instead of dividing by it. For example, a score of 7
        // with a maximum of 10 gives 0.7.
        if(maxScore.doubleValue() > 0)
        {
            avg = score.doubleValue() / maxScore.doubleValue();
        }
        return new Percentage(avg);
    }

    /**
     * Constructs a human-readable string representation of this 
     * <code>StudentResultsModel</code>.
     * @return the value of the StudentResultsModel as a String.
     */
    public String toString()
    {
        return getStudentId();
    }

    /**
     * Tests if the specified object is this <code>StudentResultsModel</code>.
     * @param obj the object to test.
     * @return true if the specified StudentResultsModel is equal to this 
     * StudentResultsModel.
     */
    public boolean equals(Object obj)
    {
        // Equality is by resultsId only; an argument of another type throws ClassCastException.
        return equals((StudentResultsModel)obj);
    }

    /**
     * Tests if the specified StudentResultsModel is the same as this 
     * <code>StudentResultsModel</code>.
     * @return true if the specified StudentResultModel is equal to this
     * StudentResultsModel.
     */
    public boolean equals(StudentResultsModel anotherModel)
    {
        boolean equal;
        if(anotherModel == null)
        {
            equal = false;
        }
        else 
        {
            equal = resultsId.equals(anotherModel.getResultsId());
        }
        return equal;
    }

    /**
     * Compares this <code>StudentResultsModel</code> to another same type.
     * @param o the object to compare.
     * @return a negative integer, zero, or a positive integer as the specified 
     * model is greater than, equal to, or less than this StudentResultsModel.
     */
    public int compareTo(Object o)
    {
        return compareTo((StudentResultsModel) o);
    }
    
    /**
     * Compares this <code>StudentResultsModel</code> to another same type.
     * @param anotherModel a reference to another StudentResultsModel.
     * @return a negative integer, zero, or a positive integer as the specified 
     * model is greater than, equal to, or less than this StudentResultsModel.
     */
    public int compareTo(StudentResultsModel anotherModel)
    {
        int cmp;
      
        if(anotherModel == null)
        {
            cmp = -1;    // null is smaller than any object
        }
        else if(equals(anotherModel))
        {
            cmp = 0;
        }
        else
        {
            // Equal resultsIds compare as 0. Otherwise the order is by student id with null ids
            // first, and ties are broken by resultsId.
            String myStudentId = getStudentId();
            String otherStudentId = anotherModel.getStudentId();

            if(myStudentId == null)
            {
                cmp = -1;   // null students ids always come first
            }
            else if(otherStudentId == null)
            {
                cmp = 1;    // null students ids always come first
            }
            else
            {
                cmp = myStudentId.compareTo(otherStudentId);
                if(cmp == 0)
                {
                    cmp = resultsId.compareTo(anotherModel.getResultsId());
                }
            }
        }
        return cmp;
    }

    /**
     * Sets the resultsId; a null value generates a new one from the current
     * time and this object's hash code.
     */
    void setResultsId(ResultsId resultsId)
    {
        if(resultsId == null)
        {
            long time = System.currentTimeMillis();
            int hash = hashCode();
            // Time and hash are joined without a separator; for example, time 1000 and hash 42
            // give "100042", and a negative hash such as -42 gives "1000-42". hashCode is not
            // overridden in this class, so this is the identity hash.
            resultsId = new ResultsId(this, Long.toString(time) + Integer.toString(hash));
        }
        this.resultsId = resultsId;
    }

    //**************************************************************************
    // Methods Supporting ContextProperties
    //**************************************************************************


    /* 
     * Gets the supported property names for the StudentResultsModel when it is 
     * active.
     * @return an array of enum property names.
     */
    public Object[] getAnalysisContextPropertyNames()
    {
        Object[] properties = new Object[0];
        return properties;
    }

    /* 
     * Get the value of the specified property.
     * @param name the enum name of the property to return.
     * @return the value of the property or null if the property is not supported.
     */
    public Object getAnalysisContextProperty(Object name)
    {
        return null;
    }


    /**
     * Returns if this StudentResultsModel is based on a usefile.
     * @return true if this model is based on a usefile
     */
    public boolean isFromUseFile()
    {
        return usefile != null;
    }
}
