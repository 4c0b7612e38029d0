package com.ti.eps.content.dataModel.adapters;

import com.ti.eps.awt.imageIO.ImageReaderWriter;
import com.ti.eps.content.dataModel.CardDataModel;
import com.ti.eps.content.dataModel.ComponentDataModel;
import com.ti.eps.content.dataModel.DataModel;
import com.ti.eps.content.dataModel.StackDataModel;

import java.awt.Image;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Iterator;
import java.util.Vector;

/**
 * <p>This class implements a class that provides the necessary data
 * to create a <i>Card</i> object.</p>
 *
 * <p>A <i>Card</i> object represents one card in a stack.</p>
 *
 */

public class CardDataModelAdapter extends DataModelAdapter implements CardDataModel {

    /**
     * <p>This variable stores any text that the user typed in the Card.</p>
     *
     */

    private String m_text = "";

    /**
     * <p>This variable stores the file name of any image that the user defined
     * for the <i>Card</i>.</p>
     *
     */

    private String m_imageFile = "";

    /**
     * <p>This variable stores the position of the user defined image on the
     * <i>Card</i>.</p>
     *
     */

    private int    m_imagePosition = 0;

    /**
     * <p>This variable stores the type of image filter that needs to be applied.</p>
     *
     */

    private int m_imageFilter = 0;

    /**
     * <p>This variable stores the GUID of the card.</p>
     */

    private String m_GUID = "";

    /**
     * <p>This variable stores the child objects that make up the
     * <i>Card</i> object.</p>
     *
     */

    private Vector m_children = new Vector();

    /**
     * <p>This variable stores the parent of the <i>Card</i> object.</p>
     *
     */

    private StackDataModel m_parent = null;

    /**
     * <p>This variable stores the author name of the <i>Card</i> object.</p>
     *
     */

    private String m_author = "";

    /**
     * <p>This variable stores the notes of the <i>Card</i> object.</p>
     *
     */

    private String m_note = "";

    /**
     * <p>This variable stores the date associated with the <i>Card</i> object.</p>
     *
     */

    private String m_date = "";

    /**
     * <p>This variable stores the version level associated with the <i>Card</i> object.</p>
     *
     */

    private String m_version = "";

    /**
     * <p>This variable stores the topic to which the <i>Card</i> object is associated.</p>
     *
     */

    private String m_topic = "";

    /**
     * <p>This variable stores the rubric to which the <i>Card</i> object as associated.</p>
     *
     */

    private String m_rubric = "";

    /**
     * <p>This variable stores the source to which the <i>Card</i> object is associated.</p>
     *
     */

    private String m_source = "";

    /**
     * <p>This variable stores the copyrightOwner to which the <i>Card</i> object is associated.</p>
     *
     */

    private String m_copyrightOwner = "";

    /**
     * <p>This variable stores the copyrightYear to which the <i>Card</i> object is associated.</p>
     *
     */

    private String m_copyrightYear = "";

    /**
     * <p>This variable stores the gradeLevel to which the <i>Card</i> object is associated.</p>
     *
     */

    private String m_gradeLevel = "";

        /**
     * <p>This variable stores the curriculumObj to which the <i>Card</i> object is associated.</p>
     *
     */

    private String m_curriculumObj = "";

    /**
     * Stores the learning tool associated with the Card object. Like the other metadata strings,
     * it starts empty rather than null and is serialized with the card.
     */
    private String m_learningTool = "";

    /**
     * <p>This variable stores the completion status to which the <i>Card</i> object is associated.</p>
     *
     */

    private boolean m_complete = false;

    /**
     * <p>This variable is used to contain the transient (un-saved) loaded or created image.</p>
     *
     */

    private transient Image m_image = null;

    /**
     * <p>This variable stores the image labels of the <i>Card</i>.</p>
     *
     */

    private Vector m_imageLabels = new Vector();

    /**
     * Package-private flag telling whether the title was set by the user. It is not transient, so
     * it is saved with the card, and clone() copies it as is.
     */
    boolean m_titleUserSpecified = false;

    /**
     * <p>Creates a clone of this <code>CardDataModel</code> object.  The list of
     * children is copied; the children themselves are shared.</p>
     *
     * @return a copy of this <code>CardDataModel</code> object.
     *
     * @throws CloneNotSupportedException if cloning this <code>CardDataModel</code> object fails.
     *
     */

    public Object clone() throws CloneNotSupportedException
    {
        // super.clone() gives a field-by-field copy, with a new client data map and title from
        // DataModelAdapter. Everything not replaced below is shared with this card, including the
        // image labels Vector, the parent and the transient image.
        CardDataModelAdapter o = (CardDataModelAdapter)super.clone();
        // Copying the list lets the clone add or remove children without changing this card. The
        // children themselves are not cloned, and their parent still points to this card, since no
        // setParent call is made on them.
        o.m_children = (Vector)m_children.clone();
        return o;
    }

    /**
     * <p>This method is used for serialization -- it serializes
     * the transient <code>Image</code> data.</p>
     *
     * @param out the <code>ObjectOutputStream</code> to write this
     * object to.
     *
     * @throws IOException if an I/O exception occurs while attempting
     * to write this object to <code>out</code>.
     *
     */

    private void writeObject(ObjectOutputStream out) throws IOException
    {
       // Default fields are written first and the image after them. readObject reads in the same
       // order, so the two must change together.
       out.defaultWriteObject();

       // The image goes out as PNG data only when one is set. Otherwise nothing follows the
       // default fields, and readObject copes by ignoring the failed read.
       if (getImage() != null)
         ImageReaderWriter.write(getImage(), "image/png", out);
    }

    /**
     * <p>This method is used for serialization -- it reads in
     * the transient <code>Image</code> data.</p>
     *
     * @param in the <code>ObjectInputStream</code> to read this
     * object from.
     *
     * @throws IOException if an I/O exception occurs while attempting
     * to read this object from <code>in</code>.
     *
     * @throws ClassNotFoundException if the class of a serialized object
     * cannot be found.
     *
     */

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
    {
        // Unlike in ComponentDataModelAdapter, m_parent is not transient here, so the parent stack
        // is restored along with the other fields before the image is read.
        in.defaultReadObject();

        try
        {
            // Any exception from the read or from setImage is swallowed, leaving m_image null and
            // m_imageFile as deserialized. A successful read goes through setImage, which
            // registers the image with the document and replaces m_imageFile with the name the
            // document reports.
            setImage(ImageReaderWriter.read(in));
        }
        catch (Exception e) {}
    }

    /**
     * A card only accepts a StackDataModel as parent. Any other DataModel type throws
     * ClassCastException, while null passes and clears the parent.
     */
    public void  setDataModelParent(DataModel parent)
    {
        setParent((StackDataModel)parent);
    }

    /**
     * Returning the stack lets DataModelAdapter delegate the titling scheme to it.
     */
    public DataModel getDataModelParent()
    {
        return getParent();
    }

    /**
     * Uses equals() and returns the first match, or -1 when dm is not a child of this card.
     */
    public int  getIndexOfChild(DataModel dm)
    {
        return m_children.indexOf(dm);
    }

    /**
     * <p>This method is used to get the number of children the
     * <i>Card</i> object has.</p>
     *
     * @return the number of children the <i>Card</i> object has.
     *
     */

    public int getChildCount()
    {
        return m_children.size();
    }

    /**
     * <p>This method is used to get the child of the <i>Card</i> object
     * at a specified index.</p>
     *
     * @param index the index of the child to get.
     *
     * @return the child of the <i>Card</i> object at <code>index</code>.
     *
     */

    public ComponentDataModel getChild(int index)
    {
        // Throws ArrayIndexOutOfBoundsException when index is outside 0 to getChildCount() - 1.
        return (ComponentDataModel)m_children.get(index);
    }

    /**
     * <p>This method is used to get an <code>Iterator</code> for the
     * children of the <i>Card</i> object.</p>
     *
     * This iterator can be used to traverse the children of this <i>Card</i> object.
     *
     * @return an <code>Iterator</code> that traverses the children of the
     * <i>Card</i> object.
     *
     */

    public Iterator getChildIterator()
    {
        // The iterator runs over the live list. Adding or removing children while iterating makes
        // the next call to next() throw ConcurrentModificationException.
        return m_children.iterator();
    }

    /**
     * <p>This method is used to set the parent of this <i>Card</i> object.</p>
     *
     * @param parent the new parent of this <i>Card</i> object.
     *
     */

    public void setParent(StackDataModel parent)
    {
        // Only this reference changes; the stack's own list of cards is not updated here.
        m_parent = parent;
    }

    /**
     * <p>This method returns the parent of this <i>Card</i> object.</p>
     *
     * @return the parent of this <i>Card</i> object.
     *
     */

    public StackDataModel getParent()
    {
        return m_parent;
    }

    /**
     * <p>This method is used to add a child to the <i>Card</i> object.</p>
     *
     * @param child the <code>ComponentDataModel</code> to be added
     * to the <i>Card</i> object.
     *
     */

    public void addChild(ComponentDataModel child)
    {
        // Recreates the list if it was ever set to null, so the add below cannot fail.
        if (m_children == null)
            m_children = new Vector();

        // Duplicates are not checked, so adding the same child twice lists it twice. The child
        // must not be null, because setParent is called on it.
        m_children.add(child);
        child.setParent(this);
    }

    /**
     * <p>This method is used to replace one <i>Card</i> object's child,
     * <code>oldChild</code>, with another: <code>newChild</code>.</p>
     *
     * @param oldChild the <code>ComponentDataModel</code> to be replaced.
     *
     * @param newChild the new <code>ComponentDataModel</code> that will replace
     * <code>oldChild</code>.
     *
     * @return <code>true</code> if <code>oldChild</code> was successfully replaced
     * with <code>newChild</code>, otherwise <code>false</code>.
     *
     */

    public boolean replaceChild(ComponentDataModel oldChild, ComponentDataModel newChild)
    {
        if (  oldChild != null
           && newChild != null
           && m_children != null
           && m_children.contains(oldChild)
           )
        {
            // The index is taken before removal so newChild goes into the slot oldChild held.
            // removeChild drops the first equal element, which is the one at this index. Example:
            // with children A, B, C, replacing B with D gives A, D, C.
            int childIndex = m_children.indexOf(oldChild);

            removeChild(oldChild);

            // The old child's back reference is cleared so it no longer points at this card.
            // newChild is not removed from any card it may already belong to.
            oldChild.setParent(null);

            m_children.add(childIndex, newChild);

            newChild.setParent(this);

            return true;
        }
        else
            return false;
    }

    /**
     * <p>This method is used to remove a child from the <i>Card</i> object.</p>
     *
     * @param child the child to be removed.
     *
     */

    public void removeChild(ComponentDataModel child)
    {
        // Removes only the first equal occurrence and leaves the child's parent reference
        // unchanged; replaceChild clears that reference itself.
        if (m_children != null)
            m_children.remove(child);
    }

    /**
     * <p>This method is used to remove all the children from the <i>Card</i> object.</p>
     *
     */

    public void removeAllChildren()
    {
        // The removed children keep their parent references.
        if (m_children != null)
            m_children.removeAllElements();
    }

    /**
     * <p>This method is used to get the text of this <i>Card</i> object.</p>
     *
     * @return the text of the <i>Card</i> object.
     *
     * @see #setText
     *
     */

    public String getText()
    {
        return m_text;
    }

    /**
     * <p>This method is used to set the text of this <i>Card</i> object.</p>
     *
     * @param text the new text of the <i>Card</i> object.
     *
     * @see #getText
     *
     */

    public void setText(String text)
    {
        m_text = text;
    }

    /**
     * <p>This method is used to get the transient image associated
     * with this <i>Card</i> object.</p>.
     *
     * @return the image of the <i>Card</i> object.
     *
     * @see #setImage
     *
     */

    public Image getImage()
    {
        return m_image;
    }

    /**
     * <p>This method is used to set the transient image of this <i>Card</i> object.</p>.
     *
     * @param image the new image of the <i>Card</i> object.
     *
     * @see #getImage
     *
     */

    public void setImage(Image image)
    {
        // Setting null clears the file name as well, so the card keeps no image either in memory
        // or by name.
        if (image == null)
        {
            setImageFile("");
            m_image = null;
        }
        else
        {
            // Needs both a parent stack and a parent for that stack; without them this throws
            // NullPointerException. The card keeps whatever addResource returns rather than the
            // image passed in.
            m_image = getParent().getParent().addResource(image);
            setImageFile(getParent().getParent().resourceFilename(image));
        }
    }

    /**
     * <p>This method is used to get the image file for this <i>Card</i> object.</p>
     *
     * @return the image file of the <i>Card</i> object.
     *
     * @see #setImageFile
     *
     */

    public String getImageFile()
    {
        return m_imageFile;
    }

    /**
     * <p>This method is used to set the image file of this <i>Card</i> object.</p>
     *
     * @param imageFile the new image file of the <i>Card</i> object.
     *
     * @see #getImageFile
     *
     */

    public void setImageFile(String imageFile)
    {
        m_imageFile = imageFile;
    }

    /**
     * <p>This method is used to get the image position of this <i>Card</i> object.</p>
     *
     * @return the image position of the <i>Card</i> object.
     *
     * @see #setImagePosition
     *
     */

    public int getImagePosition()
    {
        return m_imagePosition;
    }

    /**
     * <p>This method is used to set the image position of this <i>Card</i> object.</p>
     *
     * @param imagePosition the new image position of the <i>Card</i> object.
     *
     * @see #getImagePosition
     *
     */

    public void setImagePosition(int imagePosition)
    {
        m_imagePosition = imagePosition;
    }

    /**
     * <p>This method is used to set the value of the image filter
     * to be applied to the image in <i>Card</i> object.</p>
     *
     * @param imageFilter the new image filter of the <i>Card</i> object.
     *
     * @see #getImageFilter
     *
     */

    public void setImageFilter(int imageFilter)
    {
        m_imageFilter = imageFilter;
    }

    /**
     * <p>This method is used to get the image filter which is to be applied to the image in the <i>Card</i> object.</p>
     *
     * @return the image filter of the <i>Card</i> object.
     *
     * @see #setImageFilter
     *
     */

    public int getImageFilter()
    {
        return m_imageFilter;
    }

    /**
     * <p>This method is used to get the image labels of this <i>Card</i> object.</p>
     *
     * @return the image labels of the <i>Card</i> object.
     *
     * @see #setImageLabels
     *
     */

    public Vector getImageLabels()
    {
        return m_imageLabels;
    }

    /**
     * <p>This method is used to set the image labels of this <i>Card</i> object.</p>
     *
     * @param labels the new image labels of the <i>Card</i> object.
     *
     * @see #getImageLabels
     *
     */

    public void setImageLabels(Vector labels)
    {
        // Stores the caller's Vector itself, so later changes to it show up in the card. Null is
        // accepted.
        m_imageLabels = labels;
    }

    /**
     * <p>This method is used to get the user specified title flag
     * of the <i>Card</i> object.</p>
     *
     * @return the user specified title flag of the <i>Card</i> object.
     *
     * @see #setTitleUserSpecified
     *
     */

    public boolean getTitleUserSpecified()
    {
        return m_titleUserSpecified;
    }

    /**
     * <p>This method is used to set the user specified title flag
     * of the <i>Card</i> object.</p>
     *
     * @param titleUserSpecified the new user specified title flag of the <i>Card</i> object.
     *
     * @see #getTitleUserSpecified
     *
     */

    public void setTitleUserSpecified(boolean titleUserSpecified)
    {
        m_titleUserSpecified = titleUserSpecified;
    }

    public String getGUID()
    {
        return m_GUID;
    }

    public void setGUID(String GUID)
    {
        m_GUID = GUID;
    }

    public boolean getComplete()
    {
        return m_complete;
    }

    public void setComplete(boolean complete)
    {
        m_complete = complete;
    }

    /**
     * Gets the author name associated with the <i>Card</i> object.
     *
     * @return the name of the author for the <i>Card</i> object.
     *
     * @see #setAuthor
     *
     */

    public String getAuthor()
    {
        return m_author;
    }

    public void setAuthor(String author)
    {
        m_author = author;
    }

    public String getLearningTool()
    {
        return m_learningTool;
    }

    public void setLearningTool(String learningTool)
    {
        m_learningTool = learningTool;
    }

    public String getNote()
    {
        return m_note;
    }

    public void setNote(String note)
    {
        m_note = note;
    }

    public String getDate()
    {
        return m_date;
    }

    public void setDate(String date)
    {
        m_date = date;
    }

    /**
     * <p>This method is used to get the version level of the <i>Card</i> object.</p>
     *
     * @return the version level of the <i>Card</i> object.
     *
     * @see #setVersion
     *
     */

    public String getVersion()
    {
        return m_version;
    }

    /**
     * <p>This method is used to set the version level of the <i>Card</i> object.</p>
     *
     * @param version the new version level of the <i>Card</i> object.
     *
     * @see #getVersion
     *
     */

    public void setVersion(String version)
    {
        m_version = version;
    }

    /**
     * <p>This method is used to get the topic level of the <i>Card</i> object.</p>
     *
     * @return the topic level of the <i>Card</i> object.
     *
     * @see #setTopic
     *
     */

    public String getTopic()
    {
        return m_topic;
    }

    /**
     * <p>This method is used to set the topic level of the <i>Card</i> object.</p>
     *
     * @param topic the new topic level of the <i>Card</i> object.
     *
     * @see #getTopic
     *
     */

    public void setTopic(String topic)
    {
        m_topic = topic;
    }

    /**
     * Gets the rubric associated with the <i>Card</i> object.
     *
     * @return the rubric of the <i>Card</i> object.
     *
     * @see #setRubric
     *
     */

    public String getRubric()
    {
        return m_rubric;
    }

    public void setRubric(String rubric)
    {
        m_rubric = rubric;
    }

    /**
     * <p>This method is used to get the source level of the <i>Card</i> object.</p>
     *
     * @return the source level of the <i>Card</i> object.
     *
     * @see #setSource
     *
     */

    public String getSource()
    {
        return m_source;
    }

    /**
     * Sets the source for the <i>Card</i> object.
     *
     * @param source set the source of the <i>Card</i> object.
     *
     * @see #getSource
     *
     */

    public void setSource(String source)
    {
        m_source = source;
    }

    /**
     * Gets the copyrightOwner associated with the <i>Card</i> object.
     *
     * @return the copyrightOwner of the <i>Card</i> object.
     *
     * @see #setCopyrightOwner
     *
     */

    public String getCopyrightOwner()
    {
        return m_copyrightOwner;
    }

    /**
    * Sets the copyrightOwner for the <i>Card</i> object.
     *
     * @param copyrightOwner set the copyrightOwner of the <i>Card</i> object.
     *
     * @see #getCopyrightOwner
     *
     */

    public void setCopyrightOwner(String copyrightOwner)
    {
        m_copyrightOwner = copyrightOwner;
    }

    /**
     * Gets the copyrightYear associated with the <i>Card</i> object.
     *
     * @return the copyrightYear of the <i>Card</i> object.
     *
     * @see #setCopyrightYear
     *
     */

    public String getCopyrightYear()
    {
        return m_copyrightYear;
    }

    /**
     * Sets the copyrightYear for the <i>Card</i> object.
     *
     * @param copyrightYear set the copyrightYear of the <i>Card</i> object.
     *
     * @see #getCopyrightYear
     *
     */

    public void setCopyrightYear(String copyrightYear)
    {
        m_copyrightYear = copyrightYear;
    }

    /**
     * Gets the gradeLevel associated with the <i>Card</i> object.
     *
     * @return the gradeLevel of the <i>Card</i> object.
     *
     * @see #setGradeLevel
     *
     */

    public String getGradeLevel()
    {
        return m_gradeLevel;
    }

    /**
     * Sets the gradeLevel for the <i>Card</i> object.
     *
     * @param gradeLevel set the gradeLevel of the <i>Card</i> object.
     *
     * @see #getGradeLevel
     *
     */

    public void setGradeLevel(String gradeLevel)
    {
        m_gradeLevel = gradeLevel;
    }

    /**
     * Gets the curriculumObj associated with the <i>Card</i> object.
     *
     * @return the curriculumObj of the <i>Card</i> object.
     *
     * @see #setCurriculumObj
     *
     */

    public String getCurriculumObj()
    {
        return m_curriculumObj;
    }

    /**
     * Sets the curriculumObj for the <i>Card</i> object.
     *
     * @param curriculumObj set the curriculumObj of the <i>Card</i> object.
     *
     * @see #getCurriculumObj
     *
     */

    public void setCurriculumObj(String curriculumObj)
    {
        m_curriculumObj = curriculumObj;
    }

    /**
     * Get the total number of question items contained in the card
     *
     * @return int number of questions on card
     */
     
    public int getTotalNumberItems() {
        // Every child counts as one item whatever its type, so the result equals getChildCount().
        // A card holding three components returns 3, and an empty card returns 0.
        Iterator        childIt = getChildIterator();
        ComponentDataModel compData;
        int             totalItems = 0;
    
        while (childIt.hasNext()) {
            compData = (ComponentDataModel)(childIt.next());
    
            totalItems += 1;
        }
        return totalItems;
    }


}
