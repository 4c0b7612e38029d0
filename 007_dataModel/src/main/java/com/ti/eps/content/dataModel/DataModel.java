/*
 * Base contract for every node in the content tree. It provides a parent link, child index lookup,
 * cloning, a title and ID with a titling scheme, a GUID, descriptive metadata strings, and an open
 * key-value store for client data. It extends Serializable and Cloneable, so nodes can be
 * serialized and copied through this interface alone.
 */
package com.ti.eps.content.dataModel;

import java.io.Serializable;

public interface DataModel extends Serializable, Cloneable
{
    public static final int MAX_NAME_TITLE_LEN = 20;

    /**
     * Two image-position codes, 0 and 1, used as int values rather than an enum, so any int is
     * accepted by the setters that take positions.
     */
    public static final int ImageBelow = 0;
    public static final int ImageAbove = 1;

    public static final int SCALE_TO_FIT = 0;
    public static final int SCALE_AND_CROP = 1;

    /**
     * The titling scheme codes, 0 and 1, are the values meant for getTitlingScheme and
     * setTitlingScheme.
     */
    public static final int TITLING_SCHEME_NORMAL = 0;
    public static final int TITLING_SCHEME_AUTONUMBER = 1;

    public static final String NUMBERING_ID = "NUMBERING_ID";

    /**
     * Object.clone is protected, so redeclaring it public lets code that holds only a DataModel
     * reference, such as CompoundTransferable, copy a node.
     */
    public Object clone() throws CloneNotSupportedException;

    public void setDataModelParent( DataModel dataModel );
    public DataModel getDataModelParent( );

    /**
     * CompoundTransferable calls this on a parent to order copied children. The result is the
     * child's position in that parent.
     */
    public int getIndexOfChild( DataModel child );

    public String getTitle();
    public void setTitle( String title );

    public String getID();
    public void setID( String id );

    public boolean getTitleUserSpecified();
    public void setTitleUserSpecified( boolean userSpecified );

    public int getTitlingScheme();
    public void setTitlingScheme( int scheme );

    public String getGUID();
    public void setGUID( String guid );

    public String getAuthor();
    public void setAuthor( String author );

    public String getNote();
    public void setNote( String note );

    public String getDate();
    public void setDate(String date);

    public String getVersion();
    public void setVersion(String version);

    public String getTopic();
    public void setTopic(String topic);

    public String getRubric();
    public void setRubric(String rubric);

    public String getSource();
    public void setSource(String source);

    public String getCopyrightOwner();
    public void setCopyrightOwner(String copyrightOwner);

    public String getCopyrightYear();
    public void setCopyrightYear(String copyrightYear);

    public String getGradeLevel();
    public void setGradeLevel(String gradeLevel);

    public String getCurriculumObj();
    public void setCurriculumObj(String curriculumObj);

    /**
     * Keys and values are arbitrary Objects, so callers can attach their own data to a node
     * without changing the interface.
     */
    public void putClientData( Object key, Object value );
    public Object getClientData( Object key );

}
