package com.ti.eps.content.dataModel.adapters;

import com.ti.eps.content.dataModel.CardDataModel;
import com.ti.eps.content.dataModel.ComponentDataModel;
import com.ti.eps.content.dataModel.DataModel;
import com.ti.eps.content.dataModel.DocumentDataModel;
import com.ti.eps.content.dataModel.StackDataModel;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

/** keep track of a stack's parent, its children and its properties */
public class StackDataModelAdapter extends DataModelAdapter implements StackDataModel {
    
    private Vector           m_children=new Vector();                      /* stack data model's children */
    private DocumentDataModel m_parent=null;                                       /* the stack's parent */
    private String m_version="";                                                   /* version  */
    private String m_date="";                                                      /* date */
    /**
     * m_autoDelete and m_type are stored exactly as given, with no range check.
     */
    private int m_autoDelete=0;                                                   /* auto delete setting */
    private boolean m_echoState=false;                                               /* echo state */
    private String m_author="";                                                    /* stack's author */
    private String m_note="";                                                      /* note */
    private int m_type=0;                                                         /* type index */
    private String m_copyrightOwner="";                                            /* copyright owner */
    private String m_copyrightYear="";                                             /* copyright year */    
    private String m_appVarName="";                                                /* AppVar name */
    private String m_GUID="";                                                      /* GUID */
    /**
     * Stays 0 until setRevision is called; nothing else here changes it.
     */
    private int m_revision;                                                    /* revision number */

    private String m_topic="";                                                     /* topic */
    private String m_rubric="";                                                    /* rubric */
    private String m_source="";                                                    /* source of the stack */
    private String m_abstract="";                                                  /* abstract */
    private String m_audience="";                                                  /* audience */
    private int m_teachingTime=0;                                                  /* teaching time */
    private String m_learningTool="";                                              /* learning tool */
    private String m_course="";                                                    /* course */
    private String m_prerequisites="";                                             /* prerequisites */
    private String m_gradeLevel="";                                                /* grade level */
    private String m_curriculumObj="";                                             /* curriculum objective */
    boolean m_titleUserSpecified=false;                                            /* is title user specified? */

    
    /* device configuration */
    private String m_deviceFolder="";                                             /* device folder name */
    /**
     * Unset device settings default to 0 and false, and the setters store any value unchecked.
     */
    private int m_memoryLocation;                                                   /* device memory location */
    private boolean m_requiredDeviceLogin;                                               /* require a device login? */
    private boolean m_deleteAnswerFile;                                                 /* delete the answer file? */
    private boolean m_deleteAssignmentFile;                                             /* delete the assignment file? */            

    public Object clone() throws CloneNotSupportedException {
        StackDataModelAdapter copy=(StackDataModelAdapter)super.clone();
        // The card list is duplicated, so adding or removing cards on the copy leaves this stack's
        // list alone. The cards themselves are shared by both lists, and no other field is copied
        // here.
        copy.m_children=(Vector)m_children.clone();
        return copy;
    }
    
    /** marshalling is not supported by this adapter */
    public void marshall(OutputStream out,boolean updateGUIDs) {
        throw new UnsupportedOperationException("Method marshall() not yet implemented.");
    }
    
    /** marshalling with asset names is not supported by this adapter */
    public void marshall(ArrayList assetNames,OutputStream out,boolean updateGUIDs) {
        throw new UnsupportedOperationException("Method marshall() not yet implemented.");
    }
    
    public void setDataModelParent(DataModel parent) {
        // Casts to DocumentDataModel, so any other parent type throws ClassCastException. Null
        // passes the cast and clears the parent.
        setParent((DocumentDataModel)parent);
    }
    
    public DataModel getDataModelParent() {
        return getParent();
    }
    
    /** get the index of a card within the stack. Returns -1 if child is not a child of this stack. */
    public int getIndexOfChild(DataModel dm) {
        return m_children.indexOf(dm);
    }
    
    /** get the number of children attached to this stack, should be the number of cards */
    public int getChildCount() {
        return m_children.size();
    }
    
    /** get the indexth card */
    public CardDataModel getChild(int index) {
        // Entries arrive only through addChild, which takes CardDataModel, so the cast holds. An
        // index outside 0..getChildCount()-1 throws ArrayIndexOutOfBoundsException.
        return (CardDataModel)m_children.get(index) ;
    }
    
    /** return an iterator to all of the cards in the stack */
    public Iterator getChildIterator() {
        return m_children.iterator();
    }
    
    /** set the parent document */
    public void setParent(DocumentDataModel parent) {
        // Only records the reference; it does not add this stack to the document's child list.
        // DocumentDataModelAdapter.addChild calls this after adding, so both sides agree when that
        // path is used.
        m_parent=parent;
    }
    
    /** get the parent document */
    public DocumentDataModel getParent() {
        return m_parent;
    }
    
    /** adds a card to the stack */
    public void addChild(CardDataModel child) {
        if(m_children==null) m_children=new Vector();
        // Also points the card back at this stack. Duplicates are kept, so a card added twice is
        // counted twice by getChildCount and getTotalNumberItems.
        m_children.add(child);
        child.setParent(this);
    }
    
    /** removes a card from the stack */
    public void removeChild(CardDataModel child) {
        if(m_children!=null) {
            // Removes only the first occurrence and leaves the card's parent reference, set by
            // addChild, in place.
            m_children.remove(child);
        }
    }
    
    /** removes all the cards from the stack */
    public void removeAllChildren() {
        if(m_children!=null) {
            // Empties the list without touching any card's parent reference.
            m_children.removeAllElements();
        }
    }
    
    /** get the version of the stack */
    public String getVersion() {
        return m_version;
    }
    
    /** set the version number of the stack */
    public void setVersion(String version) {
        m_version=version;
    }
    
    /** get the date on this stack */
    public String getDate() {
        return m_date;
    }
    
    /** set the date on the stack */
    public void setDate(String date) {
        m_date=date;
    }
    
    /** get the stacks topic */
    public String getTopic() {
        return m_topic;
    }
    
    /** set the stack's topic */
    public void setTopic(String topic) {
        m_topic=topic;
    }
    
    public int getAutoDelete() {
        return m_autoDelete;
    }
    
    public void setAutoDelete(int autoDelete) {
        m_autoDelete=autoDelete;
    }
    
    public boolean getEchoState() {
        return m_echoState;
    }
    
    public void setEchoState(boolean echoState) {
        m_echoState=echoState;
    }
    
    public String getAuthor() {
        return m_author;
    }
    
    public void setAuthor(String author) {
        m_author=author;
    }
    
    public String getNote() {
        return m_note;
    }
    
    public void setNote(String note) {
        m_note=note;
    }
    
    public String getRubric() {
        return m_rubric;
    }
    
    public void setRubric(String rubric) {
        m_rubric=rubric;
    }
    
    public String getSource() {
        return m_source;
    }
    
    public void setSource(String source) {
        m_source=source;
    }
    
    public int getType() {
        return m_type;
    }
    
    public void setType(int type) {
        m_type=type;
    }
    
    public String getCopyrightOwner() {
        return m_copyrightOwner;
    }
    
    public void setCopyrightOwner(String copyrightOwner) {
        m_copyrightOwner=copyrightOwner;
    }
    
    public String getCopyrightYear() {
        return m_copyrightYear;
    }
    
    public void setCopyrightYear(String copyrightYear) {
        m_copyrightYear=copyrightYear;
    }
    
    public String getAbstract() {
        return m_abstract;
    }
    
    public void setAbstract(String abstractText) {
        m_abstract=abstractText;
    }
    
    public String getAudience() {
        return m_audience;
    }
    
    public void setAudience(String audience) {
        m_audience=audience;
    }
    
    public int getTeachingTime() {
        return m_teachingTime;
    }
    
    public void setTeachingTime(int teachingTime) {
        m_teachingTime=teachingTime;
    }
    
    public String getLearningTool() {
        return m_learningTool;
    }
    
    public void setLearningTool(String learningTool) {
        m_learningTool=learningTool;
    }
    
    public String getCourse() {
        return m_course;
    }
    
    public void setCourse(String course) {
        m_course=course;
    }
    
    public String getAppVarName() {
        return m_appVarName;
    }
    
    public void setAppVarName(String appVarName) {
        m_appVarName=appVarName;
    }
    
    public String getDeviceFolder(){
        return m_deviceFolder;
    }
    
    public void setDeviceFolder(String deviceFolder){
        m_deviceFolder=deviceFolder;
    }

    public int getMemoryLocation(){
        return m_memoryLocation;
    }
    
    public void setMemoryLocation(int memoryLocation){
        m_memoryLocation=memoryLocation;
    }

    public boolean getRequiredDeviceLogin(){
        return m_requiredDeviceLogin;
    }
    
    public void setRequiredDeviceLogin(boolean requiredDeviceLogin){
        m_requiredDeviceLogin=requiredDeviceLogin;
    }

    public boolean getDeleteAnswerFile(){
        return m_deleteAnswerFile;
    }
    
    public void setDeleteAnswerFile(boolean deleteAnswerFile){
        m_deleteAnswerFile=deleteAnswerFile;
    }

    public boolean getDeleteAssignmentFile(){
        return m_deleteAssignmentFile;
    }
    
    public void setDeleteAssignmentFile(boolean deleteAssignmentFile){
        m_deleteAssignmentFile=deleteAssignmentFile;
    }

    public String getPrerequisites(){
        return m_prerequisites;
    }
    
    public void setPrerequisites(String prerequisites){
        m_prerequisites=prerequisites;
    }

    public String getGradeLevel(){
        return m_gradeLevel;
    }
    
    public void setGradeLevel(String gradeLevel){
        m_gradeLevel=gradeLevel;
    }


    public String getCurriculumObj(){
        return m_curriculumObj;
    }
    
    public void setCurriculumObj(String curriculumObj){
        m_curriculumObj=curriculumObj;
    }
    
    public boolean getTitleUserSpecified(){
        return m_titleUserSpecified;
    }
    
    public void setTitleUserSpecified(boolean titleUserSpecified){
        m_titleUserSpecified=titleUserSpecified;
    }

    public String getGUID() {
        return m_GUID;
    }
    
    public void setGUID(String GUID) {
        m_GUID=GUID;
    }
    
    public int getRevision() {
        return m_revision;
    }
    
    public void setRevision(int revision) {
        m_revision=revision;
    }
    
    /** get the total number of components over all cards of the stack */
    public int getTotalNumberItems(){
        // Counts every child of every card and casts each one to ComponentDataModel, so a child of
        // any other type throws ClassCastException. For example, cards holding 2, 0 and 5
        // components give 7, and a stack with no cards gives 0.
        Iterator childIt=getChildIterator();
        int totalItems=0;
        CardDataModel cardData;
        Iterator compIt;
        ComponentDataModel compData;
        while(childIt.hasNext()){
            cardData=(CardDataModel)childIt.next();
            compIt=cardData.getChildIterator();
            while(compIt.hasNext()){
                compData=(ComponentDataModel)compIt.next();
                totalItems++;
            }
        }
        return totalItems;
    }
}
