package com.ti.eps.content.dataModel.adapters;

import com.ti.eps.awt.imageIO.ImageReaderWriter;
import com.ti.eps.content.dataModel.Answer;
import com.ti.eps.content.dataModel.CardDataModel;
import com.ti.eps.content.dataModel.ChoiceAnswer;
import com.ti.eps.content.dataModel.ComponentDataModel;
import com.ti.eps.content.dataModel.ConnectPointsAnswer;
import com.ti.eps.content.dataModel.DataModel;
import com.ti.eps.content.dataModel.DocumentDataModel;
import com.ti.eps.content.dataModel.FIBAnswer;
import com.ti.eps.content.dataModel.FIBDropDownAnswer;
import com.ti.eps.content.dataModel.FIBTextAnswer;
import com.ti.eps.content.dataModel.ImageLabel;
import com.ti.eps.content.dataModel.OrderAnswer;
import com.ti.eps.content.dataModel.XYAnswer;

import java.awt.Image;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;

/**
 * <p>This class implements a class that provides the necessary data
 * to create a <i>Component</i> object.</p>
 *
 * <p>A <i>Component</i> object represents a question on a card.</p>
 *
 */

public class ComponentDataModelAdapter extends DataModelAdapter implements ComponentDataModel {

    /**
     * <p>This variable is used to store the item type of this <i>Component</i> object.</p>
     *
     */

    private String m_itemType = "";

    /**
     * <p>This variable stores the author of the <i>Question</i>.</p>
     *
     */

    private String m_author = "";

    /**
     * <p>This variable stores the notes for the <i>Question</i>.</p>
     *
     */

    private String m_note = "";

    /**
     * <p>This variable stores the correct feedback that the user can define
     * for the selected question type.</p>
     *
     */

    private String m_correctFeedback = "";

    /**
     * <p>This variable stores the incorrect feedback that the user can define
     * for the selected question type.</p>
     *
     */

    private String m_incorrectFeedback = "";

    /**
     * <p>This variable stores the text of the <i>Question</i>.</p>
     */

    private String m_questionText = "";

    /**
     * <p>This variable stores the filename of the image for this <i>Component</i></p>
     * <p>This variable can be empty if the user did not select an image.</p>
     *
     */

    private String m_questionImageFile = "";

    /**
     * <p>This variable is used to contain the labels added to the <i>Question</i>.</p>
     *
     */

    private Vector m_questionImageLabels = new Vector();

    /**
     * <p>This variable is used to contain the position of the <i>Question</i> image.</p>
     *
     */

    private int m_questionImagePosition = 0;

    /**
     * <p>This variable is used to contain the value of the image filter.</p>
     *
     */

    private int m_imageFilter = 0;

    /**
     * <p>This variable stores the GUID of the component.</p>
     */

    private String m_GUID = "";

    /**
     * <p>This variable stores the response type of this <i>Component</i> object.</p>
     *
     */

    private int m_responseType = 0;

    /**
     * <p>This variable stores the <code>Vector</code> answers of
     * the <i>Question</i> object.</p>
     *
     * <p>The elements are <code>Answer</code>, <code>FIBAnswer</code> or
     * <code>ConnectPointsAnswer</code> objects.</p>
     *
     * @see Answer
     * @see FIBAnswer
     * @see ConnectPointsAnswer
     *
     */

    private Vector m_answers = new Vector();

    /**
     * Stores its date.
     *
     */

    private String m_date = "";

    /**
     * Stores its version.
     *
     */

    private String m_version = "";

    /**
     * Stores its topic.
     *
     */

    private String m_topic = "";

    /**
     * Stores its rubric.
     *
     */

    private String m_rubric = "";

    /**
     * Stores its source.
     *
     */

    private String m_source = "";

    /**
     * Stores its keywords.
     *
     */

    private Vector m_keywords = new Vector();

    /**
     * Stores its copyright owner.
     *
     */

    private String m_copyrightOwner = "";

    /**
     * Stores its copyright year.
     *
     */

    private String m_copyrightYear = "";

    /**
     * Stores its hint.
     *
     */

    private String m_hint = "";

    /**
     * Stores its score setting.
     *
     */

    private boolean m_score = false;

    /**
     * Stores its showHint setting.
     *
     */

    private boolean m_showHint = false;

    /**
     * Stores its showFeedback setting.
     *
     */

    private boolean m_showFeedback = false;

    /**
     * Stores its grade level.
     *
     */

    private String m_gradeLevel = "";

    /**
     * <p>This variable is used to contain the parent of this <i>Component</i> object.
     * It is not serialized.</p>
     *
     * @see CardDataModel
     *
     */

    private transient CardDataModel m_parent = null;

    /**
     * <p>This variable is used to contain the transient (un-saved) loaded or created image.</p>
     *
     */

    private transient Image m_image = null;

    /**
     * Stores its curriculum obj.
     *
     */

    private String m_curriculumObj = "";

    /**
     * Stores its learning tool.
     *
     */

    private String m_learningTool = "";

    /**
     * Stores its completion flag.
     *
     */

    private boolean m_complete = false;

    /**
     * Package-private flag telling whether the title was set by the user. It is saved with the
     * component and copied by super.clone().
     */
    boolean m_titleUserSpecified = false;

    /**
     * <p>Creates a clone of this <code>ComponentDataModelAdapter</code> object.  The image
     * labels and answers are cloned one by one; the keyword list is copied.</p>
     *
     * @return a copy of this <code>ComponentDataModelAdapter</code> object.
     *
     * @throws CloneNotSupportedException if an answer of an unsupported type is found.
     *
     */

    public Object clone() throws CloneNotSupportedException
    {
        ComponentDataModelAdapter o;
        // DataModelAdapter.clone() gives a field-by-field copy with its own client data map and
        // title. The transient parent and image are shared with this component, so the clone
        // starts out pointing at the same card.
        o =  (ComponentDataModelAdapter)super.clone();
      
        if(m_questionImageLabels != null)
        {
          // Labels are cloned one by one, so editing a label in the clone leaves this component's
          // labels unchanged. Every element must be an ImageLabel, or the cast throws
          // ClassCastException.
          o.m_questionImageLabels = new Vector(m_questionImageLabels.size());
          
          for (int i = 0; i < m_questionImageLabels.size(); i++)
          o.m_questionImageLabels.add(((ImageLabel)m_questionImageLabels.get(i)).clone());
        }
      
        if( m_answers != null )
        {
          o.m_answers = new Vector(m_answers.size());
          
          for (int i = 0; i < m_answers.size(); i++)
          {
            // The type checks run in this order, and the first that matches picks which clone() is
            // called. An element of any other type aborts the whole clone with
            // CloneNotSupportedException.
            if( m_answers.get(i) instanceof Answer )
              o.m_answers.add(((Answer)m_answers.get(i)).clone());
            else if( m_answers.get(i) instanceof FIBAnswer )
              o.m_answers.add(((FIBAnswer)m_answers.get(i)).clone());
            else
            if( m_answers.get(i) instanceof ConnectPointsAnswer )
              o.m_answers.add(((ConnectPointsAnswer)m_answers.get(i)).clone());
            else
              throw new CloneNotSupportedException("Answer object of type "
              + m_answers.get(i).getClass().getName());
          }
        }
      
        // Keywords get a new list, but the elements themselves are shared.
        o.m_keywords = (Vector)m_keywords.clone();
        o.m_itemType = m_itemType;
        o.m_title = m_title;
      
        o.m_questionText = m_questionText;
        o.m_questionImageFile = m_questionImageFile;
        o.m_questionImagePosition = m_questionImagePosition;
      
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
       // Default fields are written first and the PNG image after them; readObject depends on this
       // order.
       out.defaultWriteObject();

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
        // m_parent is transient, so after this call the component has no card.
        in.defaultReadObject();

        // setImage below always overwrites the file name, and with no parent it sets it to "".
        // Saving the deserialized name here and restoring it afterwards keeps the name that was
        // stored.
        String imageFile = m_questionImageFile;

        try
        {
            // With no parent, setImage keeps the image locally and does not register it with a
            // document. Any exception, including the one when no image data follows, is swallowed
            // and leaves m_image null.
            setImage(ImageReaderWriter.read(in));
        }
        catch (Exception e) {}

        setQuestionImageFile(imageFile);
    }

    /**
     * Only a CardDataModel is accepted as parent; other types throw ClassCastException.
     */
    public void  setDataModelParent(DataModel parent)
    {
        setParent((CardDataModel)parent);
    }

    public DataModel getDataModelParent()
    {
        return getParent();
    }

    /**
     * Components have no children, so every lookup returns -1.
     */
    public int  getIndexOfChild(DataModel dm)
    {
        return -1;
    }

    /**
     * <p>This method is used to set the parent of this <i>Component</i> object.</p>
     *
     * @param parent the new parent of this <i>Component</i> object.
     *
     */

    public void setParent(CardDataModel parent)
    {
        m_parent = parent;
    }

    /**
     * <p>This method returns the parent of this <i>Component</i> object.</p>
     *
     * @return the parent of this <i>Component</i> object.
     *
     */

    public CardDataModel getParent()
    {
        return m_parent;
    }

    public int getResponseType()
    {
        return m_responseType;
    }

    public void setResponseType(int responseType)
    {
        m_responseType = responseType;
    }

    public String getItemType()
    {
        return m_itemType;
    }

    public void setItemType(String itemType)
    {
        m_itemType = itemType;
    }

    /**
     * Gets the completed status associated with the <i>Component</i> object.
     *
     * @return the completed status of the <i>Component</i> object.
     *
     * @see #setComplete
     *
     */

    public boolean getComplete()
    {
        return m_complete;
    }

    /**
     * Sets the complete status for the <i>Component</i> object.
     *
     * @param complete set the complete status of the <i>Component</i> object.
     *
     * @see #getComplete
     *
     */

    public void setComplete(boolean complete)
    {
        m_complete = complete;
    }

    /**
     * Gets the author name associated with the <i>Component</i> object.
     *
     * @return the name of the author for the <i>Component</i> object.
     *
     * @see #setAuthor
     *
     */

    public String getAuthor()
    {
        return m_author;
    }

    /**
     * Sets the author name for the <i>Component</i> object.
     *
     * @param author set the name of the author for the <i>Component</i> object.
     *
     * @see #getAuthor
     *
     */

    public void setAuthor(String author)
    {
        m_author = author;
    }

    /**
     * Gets the notes associated with the <i>Component</i> object.
     *
     * @return the notes of the <i>Component</i> object.
     *
     * @see #setNote
     *
     */

    public String getNote()
    {
        return m_note;
    }

    /**
     * Sets the notes for the <i>Component</i> object.
     *
     * @param note the new notes of the <i>Component</i> object.
     *
     * @see #getNote
     *
     */

    public void setNote(String note)
    {
        m_note = note;
    }

    /**
     * Gets the date associated with the <i>Component</i> object.
     *
     * @return the date of the <i>Component</i> object.
     *
     * @see #setDate
     *
     */

    public String getDate()
    {
        return m_date;
    }

    public String getLearningTool()
    {
        return m_learningTool;
    }

    public void setLearningTool(String learningTool)
    {
        m_learningTool = learningTool;
    }

    /**
     * Sets the date for the <i>Component</i> object.
     *
     * @param date the new date of the <i>Component</i> object.
     *
     * @see #getDate
     *
     */

    public void setDate(String date)
    {
        m_date = date;
    }

    /**
     * <p>This method is used to get the version level of the <i>Component</i> object.</p>
     *
     * @return the version level of the <i>Component</i> object.
     *
     * @see #setVersion
     *
     */

    public String getVersion()
    {
        return m_version;
    }

    /**
     * <p>This method is used to set the version level of the <i>Component</i> object.</p>
     *
     * @param version the new version level of the <i>Component</i> object.
     *
     * @see #getVersion
     *
     */

    public void setVersion(String version)
    {
        m_version = version;
    }

    /**
     * <p>This method is used to get the topic level of the <i>Component</i> object.</p>
     *
     * @return the topic level of the <i>Component</i> object.
     *
     * @see #setTopic
     *
     */

    public String getTopic()
    {
        return m_topic;
    }

    /**
     * <p>This method is used to set the topic level of the <i>Component</i> object.</p>
     *
     * @param topic the new topic level of the <i>Component</i> object.
     *
     * @see #getTopic
     *
     */

    public void setTopic(String topic)
    {
        m_topic = topic;
    }

    /**
     * Gets the rubric associated with the <i>Component</i> object.
     *
     * @return the rubric of the <i>Component</i> object.
     *
     * @see #setRubric
     *
     */

    public String getRubric()
    {
        return m_rubric;
    }

    /**
     * Sets the rubric for the <i>Component</i> object.
     *
     * @param rubric the new rubric of the <i>Component</i> object.
     *
     * @see #getRubric
     *
     */

    public void setRubric(String rubric)
    {
        m_rubric = rubric;
    }

    /**
     * Gets the source associated with the <i>Component</i> object.
     *
     * @return the source of the <i>Component</i> object.
     *
     * @see #setSource
     *
     */

    public String getSource()
    {
        return m_source;
    }

    /**
     * Sets the source for the <i>Component</i> object.
     *
     * @param source set the source of the <i>Component</i> object.
     *
     * @see #getSource
     *
     */

    public void setSource(String source)
    {
        m_source = source;
    }

    /**
     * Gets the keywords associated with the <i>Component</i> object.
     *
     * @return the keywords of the <i>Component</i> object.
     *
     * @see #setKeywords
     *
     */

    public Vector getKeywords()
    {
        return m_keywords;
    }

    /**
     * Sets the keywords for the <i>Component</i> object.
     *
     * @param keywords set the keywords of the <i>Component</i> object.
     *
     * @see #getKeywords
     *
     */

    public void setKeywords(Vector keywords)
    {
        m_keywords = keywords;
    }

    /**
     * Gets the copyrightOwner associated with the <i>Component</i> object.
     *
     * @return the copyrightOwner of the <i>Component</i> object.
     *
     * @see #setCopyrightOwner
     *
     */

    public String getCopyrightOwner()
    {
        return m_copyrightOwner;
    }

    /**
     * Sets the copyrightOwner for the <i>Component</i> object.
     *
     * @param copyrightOwner set the copyrightOwner of the <i>Component</i> object.
     *
     * @see #getCopyrightOwner
     *
     */

    public void setCopyrightOwner(String copyrightOwner)
    {
        m_copyrightOwner = copyrightOwner;
    }

    /**
     * Gets the copyrightYear associated with the <i>Component</i> object.
     *
     * @return the copyrightYear of the <i>Component</i> object.
     *
     * @see #setCopyrightYear
     *
     */

    public String getCopyrightYear()
    {
        return m_copyrightYear;
    }

    /**
     * Sets the copyrightYear for the <i>Component</i> object.
     *
     * @param copyrightYear set the copyrightYear of the <i>Component</i> object.
     *
     * @see #getCopyrightYear
     *
     */

    public void setCopyrightYear(String copyrightYear)
    {
        m_copyrightYear = copyrightYear;
    }

    /**
     * Tells whether the question has enough answer data to be scored,
     * depending on its item type.
     *
     * @return <code>true</code> if the question can be scored.
     *
     */

    public boolean isScoreable()
    {
        Vector answers = getAnswers();
        String questionType = getItemType();

        // No answers means nothing can be scored, whatever the item type. getItemType() must not
        // be null, or the equals calls below throw NullPointerException. An empty or unknown type
        // falls to the final branch and returns false.
        if ((answers == null) || answers.isEmpty())
            return false;

        // Short answer and explanation items are never scored.
        if (questionType.equals("ShortAnswerQuestion"))
        {
            return false;
        }
        else if (questionType.equals("Explanation"))
        {
            return false;
        }
        else if (questionType.equals("ConnectPointsQuestion"))
        {
            // Only the first answer is looked at. It must be a ConnectPointsAnswer holding at
            // least one path.
            ConnectPointsAnswer cpa = (ConnectPointsAnswer)answers.get(0);

            Vector paths = cpa.getPaths();

            if ((paths != null) && !paths.isEmpty())
                return true;
            else
                return false;
        }
        else if (questionType.equals("FillInBlankQuestion"))
        {
            // One scoreable blank is enough. A drop-down with a correct choice, a text blank with
            // at least one accepted text, or a blank of any other FIBAnswer type returns true at
            // once. The result is false only when no blank qualifies.
            for (int i = 0; i < answers.size(); i++)
            {
                FIBAnswer fib = (FIBAnswer)answers.get(i);

                if (fib instanceof FIBDropDownAnswer)
                {
                    Vector choices = ((FIBDropDownAnswer)fib).getChoices();

                    if (choices != null)
                    {
                        for (int j = 0; j < choices.size(); j++)
                        {
                            if (((ChoiceAnswer)choices.get(j)).getCorrect()) return true;
                        }
                    }
                } else if (fib instanceof FIBTextAnswer)
                {
                    Vector textAnswers = ((FIBTextAnswer)fib).getTextAnswers();

                    if ((textAnswers != null) && (textAnswers.size() != 0))
                        return true;
                }
                else
                    return true;
            }
            return false;
        }
        else if (questionType.equals("MCOnImageQuestion"))
        {
            // True as soon as one XYAnswer is marked correct. Every element must be an XYAnswer,
            // or the cast throws ClassCastException.
            for (int i = 0; i < answers.size(); i++)
            {
                XYAnswer xya = (XYAnswer)answers.get(i);
                if (xya.getCorrect())
                    return true;
            }

            return false;
        }
        else if (  questionType.equals("MultipleChoiceQuestion")
                || questionType.equals("StandardResponseQuestion")
                )
        {
            // Both types need at least one ChoiceAnswer marked correct.
            for (int i = 0; i < answers.size(); i++)
            {
                ChoiceAnswer ca = (ChoiceAnswer)answers.get(i);

                if (ca.getCorrect())
                    return true;
            }
            return false;
        }
        else if (questionType.equals("OrderingQuestion"))
        {
            // Every answer must have a rank, and a single rank of 0 makes the item not scoreable.
            // Ranks 2, 1, 3 give true; ranks 1, 2, 0 give false.
            for (int i = 0; i < answers.size(); i++)
            {
                OrderAnswer xya = (OrderAnswer)answers.get(i);
                if (xya.getRank() == 0)  // not ranked
                    return false;
            }
            return true;
        }
        else
            return false;
    }

    public boolean getScore()
    {
        return m_score;
    }

    /**
     * Sets the score setting for the <i>Component</i> object.
     *
     * @param score the new score setting of the <i>Component</i> object.
     *
     * @see #getScore
     *
     */

    public void setScore(boolean score)
    {
        m_score = score;
    }

    public boolean getShowFeedback()
    {
        return m_showFeedback;
    }

    /**
     * Sets whether feedback is shown for the <i>Component</i> object.
     *
     * @param showFeedback the new show feedback setting of the <i>Component</i> object.
     *
     * @see #getShowFeedback
     *
     */

    public void setShowFeedback(boolean showFeedback)
    {
        m_showFeedback = showFeedback;
    }

    public boolean getShowHint()
    {
        return m_showHint;
    }

    /**
     * Sets whether the hint is shown for the <i>Component</i> object.
     *
     * @param showHint the new show hint setting of the <i>Component</i> object.
     *
     * @see #getShowHint
     *
     */

    public void setShowHint(boolean showHint)
    {
        m_showHint = showHint;
    }

    public String getHint()
    {
        return m_hint;
    }

    /**
     * Sets the hint for the <i>Component</i> object.
     *
     * @param hint the new hint of the <i>Component</i> object.
     *
     * @see #getHint
     *
     */

    public void setHint(String hint)
    {
        m_hint = hint;
    }

    public String getGradeLevel()
    {
        return m_gradeLevel;
    }

    /**
     * Sets the grade level for the <i>Component</i> object.
     *
     * @param gradeLevel sets the grade level for the <i>Component</i> object.
     *
     * @see #getGradeLevel
     *
     */

    public void setGradeLevel(String gradeLevel)
    {
        m_gradeLevel = gradeLevel;
    }

    /**
     * This method gets the <i>Component</i> correctFeedback.
     *
     * @return the <i>Component</i> correctFeedback.
     *
     * @see #setCorrectFeedback
     *
     */

    public String getCorrectFeedback()
    {
        return m_correctFeedback;
    }

    /**
     * This method sets the <i>Component</i> correctFeedback.
     *
     * @param feedback the new <i>Component</i> correctFeedback.
     *
     * @see #getCorrectFeedback
     *
     */

    public void setCorrectFeedback(String feedback)
    {
        m_correctFeedback = feedback;
    }

    /**
     * This method gets the <i>Component</i> incorrectFeedback.
     *
     * @return the <i>Component</i> incorrectFeedback.
     *
     * @see #setIncorrectFeedback
     *
     */

    public String getIncorrectFeedback()
    {
        return m_incorrectFeedback;
    }

    /**
     * This method sets the <i>Component</i> incorrectFeedback.
     *
     * @param feedback the new <i>Component</i> incorrectFeedback.
     *
     * @see #getIncorrectFeedback
     *
     */

    public void setIncorrectFeedback(String feedback)
    {
        m_incorrectFeedback = feedback;
    }

    /**
     * <p>This method is used to get the title user specified flag
     * of the <i>Component</i> object.</p>
     *
     * @return the title user specified flag of the <i>Component</i> object.
     *
     * @see #setTitleUserSpecified
     *
     */

    public boolean getTitleUserSpecified()
    {
        return m_titleUserSpecified;
    }

    /**
     * <p>This method is used to set the title user specified flag
     * of the <i>Component</i> object.</p>
     *
     * @param titleUserSpecified the new title user specified flag of the <i>Component</i> object.
     *
     * @see #getTitleUserSpecified
     *
     */

    public void setTitleUserSpecified(boolean titleUserSpecified)
    {
        m_titleUserSpecified = titleUserSpecified;
    }

    /**
     * May return null when the question text is null or blank, since trimName does.
     */
    public String getDefaultTitle()
    {
        String questionText = getQuestionText();
        return trimName(questionText);
    }

    /**
     * Trims, keeps at most the first 20 characters, and trims again to drop a space left at the
     * cut. Example: "  What is the capital of France?" becomes "What is the capital " after the
     * cut and "What is the capital" after the second trim. Null or blank input gives null.
     */
    public String trimName(String name)
    {
        String text = (name != null) ? name.trim() : null;

        if ((text != null) && (text.length() > 0))
        {
            int maxLen = ((text.length() < 20) ? text.length() : 20);

            return text.substring(0, maxLen).trim();
        } else
            return null;
    }

    public String getQuestionText()
    {
        return m_questionText;
    }

    public void setQuestionText(String text)
    {
        m_questionText = text;
    }

    public String getQuestionImageFile()
    {
        return m_questionImageFile;
    }

    public void setQuestionImageFile(String imageFile)
    {
        m_questionImageFile = imageFile;
    }

    public Image getImage()
    {
        return m_image;
    }

    public void setImage(Image image)
    {
        if (image == null)
        {
            // Clearing the image also clears the file name.
            m_image = null;
            setQuestionImageFile("");
        }
        else
        {
            DocumentDataModel docData = null;

            // Walks from component to card, stack and document. A null link at any level throws,
            // which is caught and leaves docData null.
            try { docData = getParent().getParent().getParent(); }
            catch (Exception e) {}

            if (docData != null)
            {
                // The image is registered with the document, and the component keeps what
                // addResource returns. Its file name is looked up from that returned image.
                m_image = docData.addResource(image);
                setQuestionImageFile(docData.resourceFilename(m_image));
            }
            else
            {
                // Without a document the image is kept only in memory, with an empty file name.
                m_image = image;
                setQuestionImageFile("");
            }
        }
    }

    public int getImagePosition()
    {
        return m_questionImagePosition;
    }

    public void setImagePosition(int imagePosition)
    {
        m_questionImagePosition = imagePosition;
    }

    /**
     * <p>This method is used to set the value of the image filter
     * to be applied to the image in <i>Component</i> object.</p>
     *
     * @param imageFilter the new image filter of the <i>Component</i> object.
     *
     * @see #getImageFilter
     *
     */

    public void setImageFilter(int imageFilter)
    {
        m_imageFilter = imageFilter;
    }

    /**
     * <p>This method is used to get the image filter which is to be applied to the image in the <i>Component</i> object.</p>
     *
     * @return the image filter of the <i>Component</i> object.
     *
     * @see #setImageFilter
     *
     */

    public int getImageFilter()
    {
        return m_imageFilter;
    }

    /**
     * Returns the live Vector, so changes made by the caller affect this component.
     */
    public Vector getQuestionImageLabels()
    {
        return m_questionImageLabels;
    }

    /**
     * Stores the caller's Vector itself. Null is accepted, and clone() then leaves the copy's
     * labels null too.
     */
    public void setQuestionImageLabels(Vector labels)
    {
        m_questionImageLabels = labels;
    }

    /**
     * Returns the live list that isScoreable and clone read, so changes show up there directly.
     */
    public Vector getAnswers()
    {
        return m_answers;
    }


    /**
     * Stores the caller's Vector. Its elements must match the item type, since isScoreable casts
     * them according to it.
     */
    public void setAnswers(Vector answers)
    {
        m_answers = answers;
    }

    public String getGUID()
    {
        return m_GUID;
    }

    public void setGUID(String GUID)
    {
        m_GUID = GUID;
    }

    public String getCurriculumObj()
    {
        return m_curriculumObj;
    }

    public void setCurriculumObj(String curriculumObj)
    {
        m_curriculumObj = curriculumObj;
    }

    public String toString()
    {
        StringBuffer sb = new StringBuffer();

        sb.append("ComponentDataModel Contents:\n");
        sb.append("itemType=[");sb.append(m_itemType);
        sb.append("] title=[");sb.append(m_title);
        sb.append("] author=[");sb.append(m_author);
        sb.append("] correctFeedback=[");sb.append(m_correctFeedback);
        sb.append("] incorrectFeedback=[");sb.append(m_incorrectFeedback);
        sb.append("] questionText=[");sb.append(m_questionText);
        sb.append("] questionImageFile=[");sb.append(m_questionImageFile);
        sb.append("] questionImageLabels=[");
        // Labels are not listed in the output.
        sb.append("NOT CURRENTLY SUPPORTED");
        sb.append("] questionImagePosition=[");sb.append(m_questionImagePosition);
        sb.append("] GUID=[");sb.append(m_GUID);
        sb.append("] responseType=[");sb.append(m_responseType);
        sb.append("] Answer Vector=[");

        // Each answer appears as elemN=[...] with no separator, so two answers give
        // "elem0=[a]elem1=[b]". m_answers must not be null here.
        for (int i = 0; i < m_answers.size(); i++)
        {
            sb.append("elem" + i + "=[" + m_answers.get(i).toString() + "]");
        }

        sb.append("]");

        return sb.toString();
    }

}
