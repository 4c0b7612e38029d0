package com.ti.eps.awt.imageIO.iof.share.TIGenericDevice;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Locale;

/**
 * <p> CalcDatum holds a datum block read from a calc data file.
 */
public class CalcDatum implements Serializable, Cloneable {
    /*
    ** CalcDatum Fields:
    ** data - the bytes of the CalcDatum payload
    ** name - the name of the datum as a byte array
    ** type - the type of datum
    ** calcType - the calculator type
    ** version - the version of the datum header.  not always obtained
    ** flags - the flags of the datum header.  not always obtained
    */
    /* the bytes of the datum */
    private byte data[];
    /* the name of the datum */
    private byte name[];
    /* the type of the datum */
    private int type;
    /* calculator type */
    private int calcType;
    /* the version and flags entries accompany data, they are only valid if
    hasVersion or hasFlags is set */
    private int version;
    /**
     * The version and flags values mean something only while hasVersion or hasFlags is true. Until
     * then, the getters throw.
     */
    private int flags;
    private boolean hasVersion, hasFlags;
    private Locale locale;

    /**
     * The no-arg constructor.
     */
    public CalcDatum() {
    }

    /**
     * Constructor for a CalcDatum item with a name, type and data for a given
     * calcType.
     *
     * @param calcType    type of calc that this datum represents
     * @param name        the name of the datum
     * @param type        the type of datum
     * @param d           the bytes of the datum
     */
    public CalcDatum(int calcType, byte name[], int type, byte d[]) {
        setCalcType(calcType);
        setName(name);
        setData(type, d);
    }

    /**
     * Constructor for a CalcDatum item with a name, type and version for a
     * given calcType.
     * 
     * @param calcType   type of calc the the datum represents
     * @param name       the name of the datum
     * @param type       the type of the datum
     * @param version    the version of the datum
     */
    public CalcDatum(int calcType, byte name[], int type, int version) {
        setCalcType(calcType);
        setName(name);
        // This datum has no payload: data is null, so size() returns 0.
        setData(type, null);
        setVersion(version);
    }

    /**
     * Constructor for a CalcDatum item with a name, type, data and version for
     * a given calcType.
     * 
     * @param calcType    type of calc that this datum represents
     * @param name        the name of the datum
     * @param type        the type of the datum
     * @param d           the bytes of the datum
     * @param version     the version of the datum
     * @param flags       the flags of the datum
     */
    public CalcDatum(int calcType, byte name[], int type, byte d[], int version, int flags) {
        setCalcType(calcType);
        setName(name);
        setData(type, d);
        setVersion(version);
        setFlags(flags);
    }

    /**
     * Get the data of this CalcDatum
     * 
     * @return Data for this CalcDatum is return in a byte array
     */
    public byte[] getData() {
        // Returns the stored array itself, not a copy, so changes to it change this datum.
        return data;
    }

    /**
     * Get the data of this CalcDatum start at start index and of length length.
     * 
     * @param start - start index value
     * @param len - length of extracted byte array
     * @return Data for this CalcDatum is return in a byte array
     */
    public byte[] getData(int start, int len) {
        // A len of 0 returns an empty array without reading data. A negative len throws
        // NegativeArraySizeException. With 10 bytes, getData(8, 2) works but getData(8, 3) throws
        // ArrayIndexOutOfBoundsException. Null data throws NullPointerException once len > 0.
        byte[] ret = new byte[len];
        for (int i=0; i<len; i++) {
            ret[i] = data[start + i];
        }
        return ret;
    }

    /**
     * Get the CalcDatum name.
     */
    public byte[] getName() {
        return name;
    }

    /**
     * Get the type of the CalcDatum.
     */
    public int getType() {
        return type;
    }

    /**
     * Get the calcType of the CalcDatum.
     */
    public int getCalcType() {
        return calcType;
    }

    /**
     * Get the CalcDatum Version.
     *
     * @exception IllegalStateException if has no version stored in it
     */
    public int getVersion() {
        if(!hasVersion)
            throw new IllegalStateException("Version has not been set");
        return version;
    }

    /**
     * Re-turns true if this CalcDatum contains a version.
     */
    public boolean hasVersion() {
        return hasVersion;
    }

    /**
     * Get the CalcDatum Flags
     *
     * @exception IllegalStateException if has no flags stored in it
     */
    public int getFlags(){
        if(!hasFlags) throw new IllegalStateException("Data flags" + " has not been set");
        return flags;
    }

    /**
     * Re-turns true if this CalcDatum contains flags.
     */
    public boolean hasFlags(){
		return hasFlags;
    }

    /**
     * Re-turns the locale of this CalcDatum.
     *
     * @return locale
     */
    public Locale getLocale(){
        return locale;
    }

    /**
     * Set the CalcDatum data.
     * @param type - Type of data that is set in the data field.
     * @param d - Complete dataFile data field.
     * @return this CalcDatum
     */
    public CalcDatum setData(int type, byte[] d) {
        this.type = type;
        // The array is kept as given, not copied. The type is set even when d is null.
        data = d;
        return this;
    }

    /**
     * Set the CalcDatum name.
     * @param name - name of this CalcDatum
     * @return this CalcDatum
     */
    public CalcDatum setName(byte[] name) {
        this.name = name;
        return this;
    }

    /**
     * Set the version used by the CalcDatum.
     * @param version used by this CalcDatum
     * @return this CalcDatum
     */
    public CalcDatum setVersion(int version) {
        // Once set, the version stays marked as present until clear() is called.
        hasVersion = true;
        this.version = version;
        return this;
    }

    /**
     * Set the flags used by the CalcDatum.
     * @param flags used by this CalcDatum.
     * @return this CalcDatum
     */
    public CalcDatum setFlags(int flags) {
        hasFlags = true;
        this.flags = flags;
        return this;
    }

    /**
     * Set the calc Type used by the CalcDatum.
     * @param calcType used by this CalcDatum.
     * @return this CalcDatum
     */
    public CalcDatum setCalcType(int calcType) {
        this.calcType = calcType;
        return this;
    }

    /**
     * Set the locale used by the CalcDatum.
     * @param locale used by this CalcDatum.
     * @return this CalcDatum
     */
    public CalcDatum setLocale(Locale locale) {
    	this.locale = locale;
		return this;
	}

    /**
     * Return the size of the datum.  This is the CalcDatum data size,
     * NOT the file length of this data item.
     */
    public int size() {
        // Null data and an empty array both give 0 here, but equals still tells them apart.
        return data == null ? 0 : data.length;
    }

    /**
     * Tests two Objects for CalcDatum equality.
     *
     * @param o the object to test for equality
     * @return true if o is equal to this, false otherwise
     */
    public boolean equals(Object o) {
        if(this == o)
            return true;

        if(!(o instanceof CalcDatum))
            return false;

        CalcDatum cd = (CalcDatum)o;
        // Compares the version and flags values but not hasVersion, hasFlags or locale. So a datum
        // whose version was set to 0 equals one with no version set.
        return calcType == cd.calcType &&
               type == cd.type &&
               version == cd.version &&
               flags == cd.flags &&
               (name == null ? cd.name == null : Arrays.equals(name, cd.name)) &&
               (data == null ? cd.data == null : Arrays.equals(data, cd.data));
    }

    /**
     * Returns a hash code consistent with equals.
     *
     * @return the hash code of this CalcDatum
     */
    public int hashCode() {
        // Uses the same fields as equals. Arrays.hashCode of a null array is 0, which matches
        // equals treating two nulls as equal.
        int h = calcType;
        h = 31 * h + type;
        h = 31 * h + version;
        h = 31 * h + flags;
        h = 31 * h + Arrays.hashCode(name);
        h = 31 * h + Arrays.hashCode(data);
        return h;
    }

    /**
     * Creates a copy of this object.
     *
     * @return a clone of this object
     */
    public Object clone() {
        try {
            // super.clone copies fields shallowly. The byte arrays are then replaced with fresh
            // copies so edits to the clone's bytes do not reach this datum. The locale reference
            // stays shared.
            CalcDatum copy = (CalcDatum)super.clone();

            if(name != null) {
                copy.name = new byte[name.length];
                System.arraycopy(name, 0, copy.name, 0, name.length);
            }

            if(data != null) {
                copy.data = new byte[data.length];
                System.arraycopy(data, 0, copy.data, 0, data.length);
            }

            return copy;
        } catch(CloneNotSupportedException cnse) {
            // Not reached in practice, because this class implements Cloneable.
            throw new InternalError();
        }        
    }

	/**
	 * Clear the contents of this CalcDatum.  The CalcDatum can then be reused.
	 */
	public void clear() {
		// Returns every field to the no-arg state, so getVersion and getFlags throw again.
		data = null;
		name = null;
		type = 0;
		calcType = 0;
		version = 0;
		flags = 0;
		locale = null;
		hasVersion = hasFlags = false;
	}
}
