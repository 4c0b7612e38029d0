package com.ti.eps.content.dataModel;

import java.io.Serializable;

/**
 * Base class for ComponentDataModel answer lists.
 */

public class Answer implements Serializable, Cloneable
{
    private String m_text;
    private String m_id;

    public Answer() {
        this("");
    }

    /**
     * The copy shares both String fields with the original; Strings are immutable, so a later
     * setText or setID on either one does not change the other.
     */
    public Object clone() throws CloneNotSupportedException {
        Answer copy = (Answer)super.clone();
        return(copy);
    }

    public Answer(String text) {
        m_text = text;
        // The ID starts empty and only setID changes it.
        m_id = "";
    }

    /**
     * Get the text string.
     *
     * @return String this answer text.
     */
    public String getText(){
        return m_text;
    }

    /**
     * Set the text string.
     *
     * @param text to be associated with this answer.
     */
    public void setText( String text ) {
        m_text = text;
    }

    /**
     * Get the ID string.
     *
     * @return String this answer Id.
     */
    public String getID(){
        return m_id;
    }

    /**
     * Set the ID string.
     *
     * @param id to be associated with this answer.
     */
    public void setID( String id ) {
        // Stored upper-cased, so a lower-case "b" becomes "B". A null id throws
        // NullPointerException here.
        m_id = id.toUpperCase();
    }
}
