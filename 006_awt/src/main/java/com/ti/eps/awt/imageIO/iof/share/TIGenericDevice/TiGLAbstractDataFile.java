package com.ti.eps.awt.imageIO.iof.share.TIGenericDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>An abstract superclass of the TiGLDataFile interface that implements some of the
 * more standard features of datafile objects.
 */
public abstract class TiGLAbstractDataFile implements TiGLDataFile {
    /**
     * Returns the comment in the dataFile.
     */
    public String getComment() {
        return comment;
    }

    /**
     * Sets the comment in the dataFile.
     * @param comment Comment for this dataFile object
     */
    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * Adds a datum to the dataFile.
     * @param datum of type CalcDatum
     * @throws IllegalArgumentException thrown if the calc type of the datum
     * is not supported by this class instance.
     */
    public void add(CalcDatum datum) {
        // The subclass decides which calc types are accepted. A null datum fails here with
        // NullPointerException.
        if(!supportedCalcType(datum.getCalcType()))
            throw new IllegalArgumentException();
        data.add(datum);
    }

    /**
     * Returns the CalcDatum entry at index.
     * @param index of CalcDatum to get.
     * @return CalcDatum object located at index
     */
    public CalcDatum get(int index) {
        // The cast is needed because the list is raw. An index outside 0 to size()-1 throws
        // IndexOutOfBoundsException.
        return (CalcDatum)data.get(index);
    }

    /**
     * Clears the contents of this dataFile.
     */
    public void clear() {
        comment = null;
        data.clear();
    }

    /**
     * Returns the number of datum entries in this dataFile.
     */
    public int size() {
        return data.size();
    }

    /**
     * Tests for equality.
     *
     * @param o Object to test
     * @return true if equal, false otherwise
     */
    public boolean equals(Object o) {
        if(this == o)
            return true;

        if(!(o instanceof TiGLAbstractDataFile))
            return false;

        TiGLAbstractDataFile df = (TiGLAbstractDataFile)o;
        if(getCalcType() != df.getCalcType())
            return false;

        // Ordered, element-by-element comparison using CalcDatum.equals. The comment is not
        // compared.
        return data.equals(df.data);
    }

    /**
     * Returns a hash code consistent with equals.
     *
     * @return the hash code of this data file
     */
    public int hashCode() {
        // Built from the same parts as equals: the calc type and the datum list.
        return 31 * getCalcType() + data.hashCode();
    }

    /**
     * Subclasses decide which calc types of CalcDatum data may be added.
     * @param calcType associated with CalcDatum data
     * @return true if data is supported by this dataFile object.
     */
    protected abstract boolean supportedCalcType(int calcType);

	/**
	 * add() is the checked way in. Subclasses that write to this protected list directly skip
	 * supportedCalcType.
	 */
	protected List data = new ArrayList(4);
    protected String comment;
}
