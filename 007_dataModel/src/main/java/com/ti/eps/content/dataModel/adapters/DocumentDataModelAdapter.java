/*
 * Keeps a document's ordered list of stacks, its file and tool metadata, and a registry of image
 * resources. The registry is two inverse maps that give each image a generated "imageN.png" name.
 * addResource reuses an image already in the registry when one has the same width, height and
 * CRC32 over its JPEG encoding, and registers the image only if none matches. Marshall progress
 * listeners are told of progress through fireMarshallProgressEvent. The curriculum, GUID, author
 * and similar metadata accessors, and both marshall methods, throw UnsupportedOperationException.
 */
package com.ti.eps.content.dataModel.adapters;

import com.ti.eps.awt.imageIO.ImageReaderWriter;
import com.ti.eps.content.dataModel.DataModel;
import com.ti.eps.content.dataModel.DocumentDataModel;
import com.ti.eps.content.dataModel.MarshallProgressEvent;
import com.ti.eps.content.dataModel.MarshallProgressListener;
import com.ti.eps.content.dataModel.StackDataModel;

import java.awt.Component;
import java.awt.Image;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import java.util.zip.CRC32;
import java.util.zip.CheckedOutputStream;
import java.util.zip.Checksum;

public class DocumentDataModelAdapter extends DataModelAdapter implements DocumentDataModel {
    /**
     * clone gives the copy its own ArrayList holding the same listeners, so adding or removing
     * listeners on one document does not change the other.
     */
    protected transient List m_marshallStatusListeners=new ArrayList();                                /* Objects to be notified of changes in progress*/
    /**
     * Shared by every instance and overwritten by each setToolversion call. The constructor calls
     * setToolversion(""), so creating any document resets it to "".
     */
    public static String s_toolversion="";                                         /* most recent tool version specified */
    
    
    /**
     * clone copies this Vector shallowly, so the copy and the original hold the same stack objects
     * in separate lists.
     */
    private Vector           m_children=new Vector();                      /* doc data model's direct children */
    
    private String m_toolname="";                                                  /* tool name */
    private String m_toolversion="";                                               /* version of the tool */
    private String m_fileName="";                                                  /* Name of the file associated with the data */
    private long m_fileSize;                                                    /* Size of the file associated with the data */
    private Date m_fileCreationDate;                                             /* Creation date of the file */
    private Date m_fileModifiedDate;                                            /* Date the file was modified */
    /**
     * Starts at 1 until setTitlingScheme changes it; no range is checked.
     */
    private int m_titlingScheme=1;                                                /* titling scheme */
    
    
    /**
     * addResource writes this map and m_filenameToResourceMap together and removeAllResources
     * clears both, so each stays the inverse of the other. Lookups use the Image's equals and
     * hashCode.
     */
    protected transient HashMap m_resourceToFilenameMap=null;                    /* hash map key=resource, val=String name */
    protected transient HashMap m_filenameToResourceMap=null;                    /* hash map key=String name, val=resource */
    /**
     * Only ever grows. removeAllResources does not reset it, so names carry on from the last
     * number used.
     */
    protected int m_addCount=0;                                                    /* counter used to build new image file names */
    boolean m_titleUserSpecified=false;                                            /* is title user specified? */
    
    public Object clone() throws CloneNotSupportedException {
        // super.clone copies fields shallowly; the collections are copied next so that changes to
        // the copy's lists and maps do not reach the original.
        DocumentDataModelAdapter copy=(DocumentDataModelAdapter)super.clone();
        copy.m_children=(Vector)m_children.clone();
        if(m_resourceToFilenameMap!=null) copy.m_resourceToFilenameMap=(HashMap)m_resourceToFilenameMap.clone();
        if(m_filenameToResourceMap!=null) copy.m_filenameToResourceMap=(HashMap)m_filenameToResourceMap.clone();
        if(m_marshallStatusListeners!=null) copy.m_marshallStatusListeners=new ArrayList(m_marshallStatusListeners);
        return copy;
    }
    
    /** Creates new DocumentDataModelAdapter */
    public DocumentDataModelAdapter() {
        
        // The field initializers leave these maps null, so the resource methods depend on this
        // constructor having run.
        m_resourceToFilenameMap=new HashMap();
        m_filenameToResourceMap=new HashMap();
        
        
        
        // Sets both the instance version and the shared static version to "".
        setToolversion("");
    }
    
    /**
     * Forgets every image and name, but later names still continue from m_addCount.
     */
    public void removeAllResources() {
        m_resourceToFilenameMap.clear();
        m_filenameToResourceMap.clear();
    }
    
    public String getToolname() {
        return m_toolname;
    }
    
    public void setToolname(String toolname) {
        m_toolname=toolname;
    }
    
    public String getToolversion() {
        return m_toolversion;
    }
    
    public void setToolversion(String toolversion) {
        // keep only the part before the first interior space
        toolversion=toolversion.trim();
        // The string is trimmed first, so a non-empty string cannot have a space at index 0. For
        // example, "  2.1 beta " trims to "2.1 beta", the space is at 3 and the result is "2.1". A
        // null argument throws NullPointerException at trim.
        int interiorSpaceIndex=toolversion.indexOf(" ");
        if(interiorSpaceIndex>0) toolversion=toolversion.substring(0, interiorSpaceIndex);
        m_toolversion=toolversion;
        // Also records the value in the shared static field, so it reflects the last document
        // configured.
        s_toolversion=toolversion;
    }
    
    public String getFileName() {
        return m_fileName;
    }
    
    public void setFileName(String fileName) {
        this.m_fileName=fileName;
    }
    
    public long getFileSize() {
        return m_fileSize;
    }
    
    /** set the file size of the associated file */
    public void setFileSize(long fileSize) {
        this.m_fileSize=fileSize;
    }
    
    public Date getFileCreationDate() {
        return m_fileCreationDate;
    }
    
    public void setFileCreationDate(Date fileDate) {
        this.m_fileCreationDate=fileDate;
    }
    
    public Date getFileModifiedDate() {
        return m_fileModifiedDate;
    }
    
    public void setFileModifiedDate(Date fileDate) {
        this.m_fileModifiedDate=fileDate;
    }
    
    /**
     * Gets a checksum of an image without keeping the encoded bytes. The image is written with
     * MIME type "image/jpeg" through a CheckedOutputStream, which updates the CRC32 on every byte
     * before passing it to a sink that discards it. A false result from the writer becomes an
     * IOException.
     */
    protected long getImageCRCValue(Image image) throws IOException {
        
        Checksum checksum = new CRC32();
        OutputStream out = new OutputStream() {
            public void write(int b) {
            }
        };
        CheckedOutputStream output = new CheckedOutputStream(out, checksum);
        if(!ImageReaderWriter.write(image, "image/jpeg", output)) throw new IOException("Bad image data");
        return checksum.getValue();
        
    }
    
    protected boolean imagesSameSize(Image image1, Image image2) {
        // If either image is null the result is false, so null never matches in findEquivImage.
        if(image1==null) return false;
        if(image2==null) return false;
        // getWidth and getHeight need an ImageObserver, and an empty anonymous Component serves as
        // one. An image whose size is not yet known reports -1, so two such images compare as the
        // same size.
        Component imageObserver=new Component() {};
        int image1Width=image1.getWidth(imageObserver);
        int image1Height=image1.getHeight(imageObserver);
        
        int image2Width=image2.getWidth(imageObserver);
        int image2Height=image2.getHeight(imageObserver);
        if(image1Width==image2Width&&image1Height==image2Height) return true;
        return false;
    }
    
    
    
    
    /** find a seemingly equivalent image inside the image resources, may return null if actually none, equivalency based on height, width and checksum values of jpeg representation*/
    protected Image findEquivImage(Image origImage) {
        // Any exception, including a failed JPEG encoding, gives null, and addResource then
        // registers the image under a new name.
        try {
            if(origImage==null) return null;
            if(m_resourceToFilenameMap==null) return null;
            // An empty registry returns at once and skips encoding the original image.
            if(m_resourceToFilenameMap.size()<=0) return null;
            Iterator keyIt=m_resourceToFilenameMap.keySet().iterator();
            boolean foundMatch=false;
            Image curImage=null;
            // The original's checksum is computed once. A candidate is encoded only after it
            // matches in size, which avoids most encodings.
            long origImageCRCValue=getImageCRCValue(origImage);
            long curImageCRCValue;
            // Stops at the first match. HashMap order is unspecified, so if several registered
            // images match, which one is returned is not fixed.
            while(keyIt.hasNext()&&!foundMatch) {
                Object key=keyIt.next();
                if(key instanceof Image) {
                    curImage=(Image)key;
                    if(imagesSameSize(origImage, curImage)) {
                        curImageCRCValue=getImageCRCValue(curImage);
                        if(curImageCRCValue==origImageCRCValue) {
                            foundMatch=true;
                        }
                    }
                }
            }
            // curImage still holds the last image examined when nothing matched, so this check
            // keeps a non-matching image from being returned.
            if(!foundMatch) return null;
            return curImage;
        }catch(Exception e) {
            return null;
        }
    }
    
    /** add the image resource. Return the equivalent image, either this one or a seemingly equivalent image which already exists inside the document.*/
    public Image addResource(Image resource) {
        if(resource==null) return null;
        // An image that is already registered (by equals) is returned as it is, with no new name.
        Object hashObj=m_resourceToFilenameMap.get(resource);
        if(hashObj!=null) {
            if(hashObj instanceof String) return resource;
        }
        Image dupImage=findEquivImage(resource);
        // The caller gets the existing equivalent image. The argument itself is not registered.
        if(dupImage!=null) return dupImage;
        // The count is raised before use, so the first name is "image1.png". If "image2.png" is
        // already taken when the count goes to 2, the loop moves on to "image3.png" and leaves
        // m_addCount at 3.
        m_addCount++;
        String filename="image"+m_addCount+".png";
        while(m_filenameToResourceMap.get(filename)!=null) {
            m_addCount++;
            filename="image"+m_addCount+".png";
        }
        // Both maps are updated together to keep them inverse.
        m_resourceToFilenameMap.put(resource,filename);
        m_filenameToResourceMap.put(filename, resource);
        return resource;
    }
    
    /** find the filename of the resource. Empty string if not found or invalid. */
    public String resourceFilename(Image resource) {
        // Null and unregistered images both give "", so callers cannot tell them apart.
        if(resource==null) return "";
        Object hashObj=m_resourceToFilenameMap.get(resource);
        if(hashObj!=null) {
            if(hashObj instanceof String) return (String)hashObj;
        }
        return "";
    }
    
    public Image getImageByName(String filename) {
        // An unknown name, or null, gives null.
        Object hashObj=m_filenameToResourceMap.get(filename);
        if(hashObj!=null) {
            if(hashObj instanceof Image) return (Image)hashObj;
        }
        return null;
    }
    
    public Object [] getAllImages() {
        // Returns a snapshot of the registered images in hash order; the array is not tied to the
        // registry.
        return m_resourceToFilenameMap.keySet().toArray();
    }
    
    /** get the index of a stack within this document. Returns -1 if child is not a child of this document. */
    public int getIndexOfChild(DataModel dm) {
        // Matching uses equals, and the first occurrence wins.
        return m_children.indexOf(dm);
    }
    
    /** get the number of children attached to this document, should be the number of stacks */
    public int getChildCount() {
        return m_children.size();
    }
    
    /** get the indexth stack */
    public StackDataModel getChild(int index) {
        // Vector.get throws ArrayIndexOutOfBoundsException for an index outside 0 to
        // getChildCount()-1.
        return (StackDataModel)m_children.get(index) ;
    }
    
    /** return an iterator to all of the stacks in the document */
    public Iterator getChildIterator() {
        return m_children.iterator();
    }
    
    /** adds a stack to the document */
    public void addChild(StackDataModel child) {
        if(m_children==null) m_children=new Vector();
        // Vector does not check for duplicates, so the same stack added twice appears twice. The
        // stack's parent link is then set to this document.
        m_children.add(child);
        child.setParent(this);
    }
    
    /** removes a stack from the document */
    public void removeChild(StackDataModel child) {
        if(m_children!=null) {
            // Removes only the first occurrence. The stack's own parent reference is left as it
            // was.
            m_children.remove(child);
        }
    }
    
    /** removes all the stacks from the document */
    public void removeAllChildren() {
        if(m_children!=null) {
            m_children.removeAllElements();
        }
    }
    
    /** marshalling is not supported by this adapter */
    public void marshall(OutputStream out,boolean updateGUIDs) throws IOException{
        throw new UnsupportedOperationException("Method marshall() not implemented.");
    }
    
    /** marshalling with asset names is not supported by this adapter */
    public void marshall(ArrayList assetNames,OutputStream out,boolean updateGUIDs) throws IOException {
        throw new UnsupportedOperationException("Method marshall() not implemented.");
    }
    
    /** add a listener to model process, sub-model reading and writing can emit a progress event */
    public void addMarshallProgressListener(MarshallProgressListener mpl) {
        // Nothing checks for duplicates, so a listener added twice is notified twice until it is
        // removed twice.
        m_marshallStatusListeners.add(mpl);
    }
    
    /** remove a listener to model processing */
    public void removeMarshallProgressListener(MarshallProgressListener mpl) {
        m_marshallStatusListeners.remove(mpl);
    }
    
    /** fire off notification of an event */
    protected void fireMarshallProgressEvent(Object source,float status) {
        // Notification works on an array snapshot, so a listener can add or remove listeners
        // during statusChanged without disturbing the loop. Listeners are called from the last
        // added to the first.
        Object [] listeners=m_marshallStatusListeners.toArray();
        MarshallProgressEvent e=null;
        for(int i=listeners.length-1; i>=0; i--) {
            // One event is built lazily and shared by every listener, so nothing is allocated when
            // there are no listeners.
            if(e==null) {
                e=new MarshallProgressEvent(source);
                e.setStatus(status);
            }
            ((MarshallProgressListener)listeners[i]).statusChanged(e);
        }
    }

    public boolean getTitleUserSpecified(){
        return m_titleUserSpecified;
    }
    
    public void setTitleUserSpecified(boolean titleUserSpecified){
        m_titleUserSpecified=titleUserSpecified;
    }

    /**
     * From here through setGradeLevel, every document-level metadata getter and setter throws
     * UnsupportedOperationException.
     */
    public String getCurriculumObj() {
        throw new UnsupportedOperationException("Method getCurriculumObj() not implemented.");    
    }

    public void setCurriculumObj(String curriculumObj) {
        throw new UnsupportedOperationException("Method setCurriculumObj() not implemented.");    
    }

    public String getGUID() {
        throw new UnsupportedOperationException("Method getGUID() not implemented.");    
    }

    public void setGUID(String GUID){
        throw new UnsupportedOperationException("Method setGUID() not implemented.");    
    }

    public String getAuthor() {
        throw new UnsupportedOperationException("Method getAuthor() not implemented.");    
    }

    public void setAuthor(String author){
        throw new UnsupportedOperationException("Method setAuthor() not implemented.");    
    }

    public String getNote() {
        throw new UnsupportedOperationException("Method getNote() not implemented.");    
    }

    public void setNote(String note){
        throw new UnsupportedOperationException("Method setNote() not implemented.");    
    }

    public String getDate() {
        throw new UnsupportedOperationException("Method getDate() not implemented.");    
    }

    public void setDate(String date){
        throw new UnsupportedOperationException("Method setDate() not implemented.");    
    }

    public String getVersion() {
        throw new UnsupportedOperationException("Method getVersion() not implemented.");    
    }

    public void setVersion(String version){
        throw new UnsupportedOperationException("Method setVersion() not implemented.");    
    }

    public String getTopic() {
        throw new UnsupportedOperationException("Method getTopic() not implemented.");    
    }

    public void setTopic(String topic){
        throw new UnsupportedOperationException("Method setTopic() not implemented.");    
    }

    public String getRubric() {
        throw new UnsupportedOperationException("Method getRubric() not implemented.");    
    }

    public void setRubric(String rubric){
        throw new UnsupportedOperationException("Method setRubric() not implemented.");    
    }

    public String getSource() {
        throw new UnsupportedOperationException("Method getSource() not implemented.");    
    }

    public void setSource(String source){
        throw new UnsupportedOperationException("Method setSource() not implemented.");    
    }

    public String getCopyrightOwner() {
        throw new UnsupportedOperationException("Method getCopyrightOwmer() not implemented.");    
    }
    
    public void setCopyrightOwner(String copyright) {
        throw new UnsupportedOperationException("Method setCopyrightOwner() not implemented.");    
    }

    public String getCopyrightYear() {
        throw new UnsupportedOperationException("Method getCopyrightYear() not implemented.");    
    }
    
    public void setCopyrightYear(String copyright) {
        throw new UnsupportedOperationException("Method setCopyrightYear() not implemented.");    
    }

    public String getGradeLevel() {
        throw new UnsupportedOperationException("Method getGradeLevel() not implemented.");    
    }
    
    public void setGradeLevel(String gradeLevel) {
        throw new UnsupportedOperationException("Method setGradeLevel() not implemented.");    
    }

    public int getTitlingScheme(){
        return m_titlingScheme;
    }
    
    public void setTitlingScheme(int titlingScheme){
        m_titlingScheme=titlingScheme;
    }

}
