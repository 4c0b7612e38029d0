package com.ti.eps.awt.imageIO.iof.share.TIGenericDevice;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * <p>Defines an interface through which all supported data files can be viewed
 * in a generic and uniform fashion. The TiGLDataFile interface is implemented
 * by classes that represent specific types of data files. Any TiGLDataFile can
 * load from a compatible stream, store to a compatible stream and hold the
 * contents of a named data object.
 */
public interface TiGLDataFile {
	/**
	 * Loads from an InputStream. The stream should contain data compatible with
	 * this TiGLDataFile. The implementation specifies how the stream data is
	 * interpreted.
	 *
	 * @param in the stream containing data to be loaded by the TiGLDataFile
	 * @throws IOException if stream inaccessible or unavailable
	 */
	int load(InputStream in) throws IOException;

	/**
	 * Returns the calc type of this TiGLDataFile.
	 *
	 * @return integer-encoded calc type
	 */
	int getCalcType();

	/**
	 * Returns the data type of this TiGLDataFile.
	 *
	 * @return integer-encoded data type
	 */
	int getDataType();

	/**
	 * Returns the comment held by this TiGLDataFile.
	 *
	 * @return String containing the comment
	 */
	String getComment();

	/**
	 * Sets the comment held by this TiGLDataFile.
	 *
	 * @param comment String simple setting comment
	 */
	void setComment(String comment);

	/**
	 * Adds a datum to the TiGLDataFile.
	 *
	 * @param datum to be added
	 */
	void add(CalcDatum datum);

	/**
	 * Returns the datum entry at index.
	 *
	 * @param index of datum to get
	 * @return datum at index
	 */
	CalcDatum get(int index);

	/**
	 * Clears the contents of this TiGLDataFile.
	 */
	void clear();

	/**
	 * Returns the number of datum entries in this TiGLDataFile.
	 *
	 * @return the number of TiGLDataFile entries
	 */
	int size();

	/**
	 * Writes the contents of this TiGLDataFile to an OutputSteam. The
	 * implementation specifies the format in which to write.
	 *
	 * @param out OutputStream to save to
	 * @throws IOException if the stream unavailable or inaccessible
	 */
	void store(OutputStream out) throws IOException;

	/**
	 * Gets a default filename extension for a specific data file type.
	 * Example: normal text files .txt
	 *
	 * @return String representing default file extension.
	 */
	String getFilenameExtension();

	/**
	 * Tests for equality.
	 *
	 * @param o Object to test
	 * @return true if equal, false otherwise
	 */
	boolean equals(Object o);
}
