package com.ti.eps.playerservices;

/**
 * A null field means "not set". Wrapper types keep that distinct from 0 or false.
 */
public class RuntimeParamObj
{
/**
 * Memory type constants
 */
    public static final int MEMORY_TYPE_ARCHIVE = 0x80;
    public static final int MEMORY_TYPE_RAM = 0x0;
/**
 * Assessement Type
 */
    public static final int STACKTYPE_SELFASSES = 0;
    public static final int STACKTYPE_EXAM = 1;
/**
 * Echo
 */
    public static final boolean ECHO_ON = true;
    public static final boolean ECHO_OFF = false;
/**
 * Delete option
 */
    public static final int NO_DELETE = 0;
    public static final int DELETE_WITH_NOTICE = 1;
    public static final int DELETE_WITHOUT_NOTICE = 2;

    public RuntimeParamObj()
    {
        mStackType = null;
        mStackEcho = null;
        mAutoDelete = null;
        mdevicefolder = null;
        mInternalName = null;
        mFileName = null;
        memType = null;
    }
    Integer mStackType = null;
    Boolean mStackEcho = null;
    Integer mAutoDelete = null;
    // Folder on the device
    String mdevicefolder = null;
    String mInternalName = null;
    String mFileName = null;
    Byte memType = null;
    /**
     *
     * @return
     *      Returns the Memory Type. This is null if the memory type not set.
     */
    public Byte getMemoryType()
    {
        return memType;
    }
    /**
     * Sets the memory type in the RuntimeParamObj. This can be used while
     * using the IPlay interface. The following are valid values.
     * <br>RuntimeParamObj.MEMORY_TYPE_ARCHIVE
     * <br>RuntimeParamObj.MEMORY_TYPE_RAM
     */
    public void setMemoryType( byte memtype )
    {
        // MEMORY_TYPE_ARCHIVE is passed as (byte)0x80, so getMemoryType returns -128, not 128.
        // Compare against (byte)MEMORY_TYPE_ARCHIVE.
        memType = new Byte( memtype );
    }
    /**
     *
     * returns the device folder of present in the device
     */
    public String getDeviceFolder()
    {
        return mdevicefolder;
    }

    /**
     * sets the folder in which the item would be stored in the calculator.
     * Names longer than 8 characters are truncated.
     */
    public void setDeviceFolder( String iDeviceFolder )
    {
       // A null name throws NullPointerException. Names over 8 characters are cut, e.g.
       // "ABCDEFGHIJ" becomes "ABCDEFGH".
       if( iDeviceFolder.length()>8)
            iDeviceFolder = iDeviceFolder.substring(0,8);
       mdevicefolder = new String( iDeviceFolder );
    }
    /**
     * Get the stack type.
     */
    public Integer getStackType()
    {
        return mStackType;
    }

    /**
     * Sets the assessment stack type.
     */
    public void setStackType( int iStackType )
    {
        mStackType = new Integer( iStackType );
    }
    /**
     * Gets the state of echo.
     */
    public Boolean getStackEcho()
    {
        return mStackEcho;
    }
    /**
     * Sets the echo option for the calculator.
     * <br> setStackEcho( RuntimeParamObj.ECHO_ON );
     * <br> setStackEcho( RuntimeParamObj.ECHO_OFF );
     */
    public void setStackEcho( boolean iStackEcho )
    {
        mStackEcho = new Boolean( iStackEcho );
    }

    /**
     * Gets the delete option
     */
    public Integer getDeleteOption()
    {
        return mAutoDelete;
    }
    /**
     * Sets the delete option for the IPlay interface.Valid values are
     * RuntimeParamObj.NO_DELETE
     * RuntimeParamObj.DELETE_WITH_NOTICE
     * RuntimeParamObj.DELETE_WITHOUT_NOTICE
     */
    public void setDeleteOption( int iDeleteOption)
    {
        mAutoDelete = new Integer( iDeleteOption );
    }
    /**
     * Sets the internal name of the qti to be reported for the qti2appvar.
     */
    public void setInternalName( String iInternalName )
    {
        // A null argument throws NullPointerException; pass a string or leave it unset.
        mInternalName = new String( iInternalName );
    }

    /**Gets the internal name if _null_ then not set.*/
    public String getInternalName()
    {
        return mInternalName;
    }

    /**
     * Sets the filename of the outputted XML in IPlay interface.
     */
    public void setFileName( String iFileName)
    {
        // Same as above: null throws rather than clearing the file name.
        mFileName = new String( iFileName );
    }

    public String getFileName()
    {
        return mFileName;
    }

}
