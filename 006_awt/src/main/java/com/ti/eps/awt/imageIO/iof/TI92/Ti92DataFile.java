package com.ti.eps.awt.imageIO.iof.TI92;

import com.ti.eps.awt.imageIO.iof.share.IOUtil;
import com.ti.eps.awt.imageIO.iof.share.TIGenericDevice.CalcDatum;
import com.ti.eps.awt.imageIO.iof.share.TIGenericDevice.TiGLAbstractDataFile;
import com.ti.eps.awt.imageIO.iof.share.UnsupportedTypeException;
import com.ti.eps.awt.imageIO.iof.util.Checksum16BitOutputStream;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DateFormat;
import java.util.Arrays;
import java.util.Calendar;

/**
 * A TI-92 graphlink file is capable of storing more than one data object.
 * Therefore, Ti92DataFile may have more than one entry in it's data list.
 */
public class Ti92DataFile extends TiGLAbstractDataFile {


	/**
	 * Loaded from the 8-byte folder field up to its first zero byte, and null when that field
	 * starts with zero. store writes "main" in its place when null.
	 */
	protected String folderName;


	// number of bytes in the memory (folder) name field.
	private static final int FOLDER_NAME_LEN = 8;

	// number of bytes in the file comments field
	private static final int FILE_COMMENT_LEN = 40;

	// minimum legit file size
	private static final int FILE_MIN_SIZE = 72;


	// number of bytes in an object's name field.
	private static final int OBJECT_NAME_LEN = 8;

	// number of bytes to skip when jumping to the beginning of the actual data in a file entry
	// Number of bytes from start of data entry (beginning of length if data block) until
	// the data's length field
	private static final int BEGINNING_OF_DATA_SKIP = 4;

	// number of bytes at the end of the data block used for checksum
	private static final int DATA_BLOCK_CHECKSUM_LENGTH = 2;

	// offset into file of the word that tells the end of the file.
	private static final int OFFSET_TO_END_OF_FILE_SIZE = 4;

	// number of bytes used to verify one of the expected values (0xA55A)
	private static final int EXPECTED_VALUE_VERIFICATION_SIZE = 2;

	// size of the file's header, folder name, comment and entry count
	private static final int FILE_DESCRIPTION_SIZE =
		Ti92DataTypes.HEADER.length +
		FOLDER_NAME_LEN + FILE_COMMENT_LEN + 2;

	// size of each entry's file header
	private static final int ENTRY_HEADER_SIZE =
		BEGINNING_OF_DATA_SKIP + OBJECT_NAME_LEN + 4;


	/**
	 * Construct a bare Ti92DataFile.
	 */
	public Ti92DataFile() {
	}

	/**
	 * Construct a Ti92Datafile from File data.
	 */
	public Ti92DataFile(File file)
		throws IllegalArgumentException, IOException
	{
		load(file);
	}

	/**
	 * Construct a Ti92DataFile from InputStream data.
	 * @throws IOException if unable to load data
	 */
	public Ti92DataFile(InputStream in)
		throws IOException
	{
		load(in);
	}

	/**
	 * Construct a Ti92Datafile from InputStream data.
	 *
	 * @param headerOnly If true, the header information for each data object
	 *     is loaded into memory, but no data from the actual data objects.
	 *     This is so that the raw data may be streamed in from the InputStream
	 *     one by one (rather than all at once). The process is:
	 *         Load in a Ti92DataFile with headerOnly = true.
	 *         Load in the first data object through the InputStream
	 *         The next data object is ready to be streamed from the
	 *         InputStream.
	 * @throws IOException if unable to load data
	 */
	public Ti92DataFile(InputStream in, boolean headerOnly)
		throws IOException
	{
		load(in, headerOnly);
	}

	/**
 	 * Get all the data from the calculator image.
	 *
	 * @param file is the file to load.
	 * @return the number of entries in the file.
	 * @throws IOException On I/O errors or if 'file does not exist.
	 * @throws IllegalArgumentException if not a TI-92 file or 'file is
	 *     too small.
	 */
	public int load(File file)
		throws IOException
	{
		// Checked first because File.length() is 0 for a missing file, which would otherwise be
		// reported as too small.
		if (!file.exists()) {
			throw new FileNotFoundException(file.toString());
		}

		int size = (int)file.length();
		if (size < FILE_MIN_SIZE) {
			throw new IllegalArgumentException(file +
				" size, " + size + ", to small to be TI-92 file " +
				"(minimun " + FILE_MIN_SIZE + ")");
		}

		BufferedInputStream in = new BufferedInputStream(
			new FileInputStream(file));

		// This overload opens the stream, so it closes it even when load throws. The stream
		// overloads leave closing to the caller.
		try {
			return load(in);
		} finally {
			in.close();
		}
	}

	/**
	 * @throws IOException On file errors.
	 * @return the number of entries in the file.
     * @throws IllegalArgumentException if not a TI-92 file.
	 */
	public int load(InputStream in)
		throws IllegalArgumentException, IOException
	{
	    return load(in, false);
	}

	/**
	 * @param in the stream to read the file from
	 * @param headerOnly if true, only the entry headers are read
	 * @throws IOException On file errors.
	 * @return the number of entries in the file.
     * @throws IllegalArgumentException if not a TI-92 file.
	 */
	public int load(InputStream in, boolean headerOnly)
		throws IllegalArgumentException, IOException
	{
		// Drops entries from any earlier load. If a later step throws, the entries read so far
		// stay in the list.
		clear();

		///////////////////////////////////////////////////////////////////////
		// verify header (bytes 0-9)
		byte[] blockHeader = new byte[Ti92DataTypes.HEADER.length];
		blockHeader = IOUtil.fill(in, blockHeader, 0, blockHeader.length);
		if (!Arrays.equals(Ti92DataTypes.HEADER, blockHeader)) {
			throw new IllegalArgumentException("Not a TI-92 graph link file");
		}

		///////////////////////////////////////////////////////////////////////
		// get the folder (memory) name (bytes 10-17)
		byte[] folderName = new byte[FOLDER_NAME_LEN];
		folderName = IOUtil.fill(in, folderName, 0, folderName.length);

		// Find out how long the string is by finding first 0 character.
		int value;
		// If all 8 bytes are nonzero, the name fills the whole field with no terminator.
		for (value = 0; value < folderName.length && folderName[value]!= 0; value++)
			;
		if (value > 0) {
		    setFolderName(new String(folderName, 0, value));
		} else {
		    setFolderName(null);
		}

		///////////////////////////////////////////////////////////////////////
		// get the comments (bytes 18-57)
		byte[] fileComment = new byte[FILE_COMMENT_LEN];
		fileComment = IOUtil.fill(in, fileComment, 0, fileComment.length);

		// set comment
		for (value = 0; value < fileComment.length && fileComment[value] != 0; value++)
			;
		if (value > 0) {
		    comment = new String(fileComment, 0, value);
		} else {
		    comment = null;
		}

		///////////////////////////////////////////////////////////////////////
		// get the number of objects contained (bytes 58-59) 16 bit number, little endian
		int numEntries = 0;
		// The header count and the entry offsets are little-endian, unlike the big-endian fields
		// inside each data block.
		value = in.read();
		numEntries |= (value & 0xff);
		value = in.read();
		numEntries |= ((value & 0xff) << 8);

		///////////////////////////////////////////////////////////////////////
		// read the entry header data (16 bytes for each)
		// Load offsets into file
		long[] offsetList = new long[numEntries];

		// Each entry header is 16 bytes: a 4-byte offset, an 8-byte name, type, flags and two
		// version bytes. The data below is read in sequence, assuming the entries follow in header
		// order.
		for (int entNum = 0; entNum < numEntries; entNum++) {
			long dataOffset = 0;
			value = in.read();
			dataOffset |= (value & 0xff);
			value = in.read();
			dataOffset |= ((value & 0xff) << 8);
			value = in.read();
			dataOffset |= ((value & 0xff) << 16);
			value = in.read();
			dataOffset |= ((value & 0xff) << 24);
			offsetList[entNum] = dataOffset;

			// Read name of entry
			byte[] dataName = new byte[OBJECT_NAME_LEN];
			dataName = IOUtil.fill(in, dataName, 0, dataName.length);

			// Read type of entry
			int dataType = in.read();
			// Only supporting pictures for TI-92
			if (dataType != Ti92DataTypes.PICTURE) {
				// Thrown before this entry is added, so the entries already added stay in data.
				throw new UnsupportedTypeException("Only PICTURES are supported for this device");
			}

			// Read flag_idlist byte and 2 version bytes
			int flagByte = in.read();
			int versionNumber = 0;

			// Only the first version byte is kept; the second is read just to stay aligned. store
			// writes that second byte back as zero.
			value = in.read();
			versionNumber |= (value & 0xff);
			value = in.read();

			// Create entry and add to list
			CalcDatum datum  = new TI92Datum(Ti92DataTypes.CALC_ID, dataName, dataType, versionNumber, flagByte);
			data.add(datum);
		}

		// Returns with the stream positioned at the 4-byte file length, which precedes the 0xA55A
		// marker and the entries.
		if (headerOnly) {
		    return numEntries;
	    }


		//////////////////////////////////////////////////////////////////////////
		// Read the data from the file.
		// Skip the file length and the 0xA55A value that precede the entries.
		in.read();
		// These six bytes are the file length and the 0xA55A marker; neither is checked.
		in.read();
		in.read();
		in.read();
		in.read();
		in.read();

		// Read the entries
		for (int entNum = 0; entNum < numEntries; entNum++) {
			// read bytes to skip
			in.read();
			in.read();
			in.read();
			in.read();

			// read length of data object
			CalcDatum datum  = (TI92Datum)data.get(entNum);
			// Big-endian. This length is only copied back into the block; the block size comes
			// from the rows and columns.
			long dataLengthOfObj = 0;
			value = in.read();
			dataLengthOfObj |= ((value & 0xff) << 8);
			value = in.read();
			dataLengthOfObj |= (value & 0xff);

			// read rows of data
			int numRows = 0;
			value = in.read();
			numRows |= ((value & 0xff) << 8);
			value = in.read();
			numRows |= (value & 0xff);

			// read number of columns of data
			int numCols = 0;
			value = in.read();
			numCols |= ((value & 0xff) << 8);
			value = in.read();
			numCols |= (value & 0xff);

			// read data block into memory
			byte[] dataBlock = new byte[6 + (numCols + 7) / 8 * numRows + 1];
			// The block holds the 6 header bytes, then each row padded to whole bytes, then one
			// trailing byte. For example, 240 columns by 128 rows gives 6 + 30*128 + 1 = 3847
			// bytes. The three fields are stored back big-endian, as read.
			dataBlock[0] = (byte)((dataLengthOfObj >> 8) & 0xff);
			dataBlock[1] = (byte)(dataLengthOfObj & 0xff);
			dataBlock[2] = (byte)((numRows >> 8) & 0xff);
			dataBlock[3] = (byte)(numRows & 0xff);
			dataBlock[4] = (byte)((numCols >> 8) & 0xff);
			dataBlock[5] = (byte)(numCols & 0xff);

			dataBlock = IOUtil.fill(in, dataBlock, 6, dataBlock.length);
			datum.setData(datum.getType(), dataBlock);

			// skip the checksum that follows the entry
			in.read();
			// The checksum after each entry is skipped, not verified.
			in.read();
		}

		return numEntries;
	}

	/**
	 * @return the calc type.
	 */
	public int getCalcType() {
		return Ti92DataTypes.CALC_ID;
	}

	/**
	 * Store data into file
	 *
	 */
	public void store(OutputStream out)
		throws IOException
	{
		int dataListLen = data.size();
		// Checked before anything is written, so an empty list leaves out untouched.
		if (dataListLen <= 0) {
			throw new IllegalStateException("No calculator data objects");
		}

		byte[] bytes;
		int i;

		// Store header (bytes 0-9)
		out.write(Ti92DataTypes.HEADER);

		// Store folder name (bytes 10-17)
		if (getFolderName() != null) {
			// ISO-8859-1 gives one byte per character, so the byte count equals the name length.
			bytes = folderName.getBytes("ISO-8859-1");
		} else {
			bytes = "main".getBytes();
		}

		if (bytes == null) {
			for (int j=0; j<FOLDER_NAME_LEN; j++) {
				out.write(0);
			}

		} else if (bytes.length >= FOLDER_NAME_LEN - 1) {
			// Names of 7 bytes or more are cut to 7 and followed by a zero, so the field always
			// ends in a terminator. For example, "mainfolder" is written as "mainfol" plus 0.
			// Shorter names are padded with zeros up to 8 bytes.
			out.write(bytes, 0, FOLDER_NAME_LEN - 1);
			out.write((int) 0);
		} else {
			out.write(bytes);
			int padding = FOLDER_NAME_LEN - bytes.length;
			for (i=0; i<padding; i++) {
				out.write(0);
			}
		}

		// Set a default comment if there is none
		if (comment != null) {
			bytes = comment.getBytes("ISO-8859-1");
		} else {
	    	// The default text depends on the locale's date format. Like any comment, it is cut to
	    	// 39 bytes plus a zero when longer.
	    	bytes = ("Picture File "
	    		+ DateFormat.getDateInstance().format(
	    			Calendar.getInstance().getTime())).getBytes();
	    }

		if (bytes == null) {
			for (i=0; i<FILE_COMMENT_LEN; i++) {
				out.write(0);
			}
		} else if (bytes.length >= FILE_COMMENT_LEN - 1) {
			out.write(bytes, 0, FILE_COMMENT_LEN - 1);
			out.write((int) 0);
		} else {
			out.write(bytes);
			int padding = FILE_COMMENT_LEN - bytes.length;
			for (i=0; i<padding; i++) {
				out.write(0);
			}
		}

		// Write number of entries
		out.write(dataListLen & 0xff);
		// Only the low 16 bits of the count are written, so more than 65535 entries would wrap.
		out.write((dataListLen>>8) & 0xff);

		// Write each entry's information (bytes 00-0F)
		int offset = FILE_DESCRIPTION_SIZE +
			dataListLen * ENTRY_HEADER_SIZE +
			BEGINNING_OF_DATA_SKIP +
			DATA_BLOCK_CHECKSUM_LENGTH;
		// offset starts at 10+8+40+2 = 60 description bytes, plus 16 per entry header, plus the
		// 4-byte file length and the 2-byte marker. With one entry that is 82. Each entry's offset
		// points at its 4 leading zero bytes.
		for (i=0; i<dataListLen; i++) {
			CalcDatum datum = (CalcDatum)data.get(i);

			// Write offset to current entry
			out.write(offset & 0xff);
			out.write((offset>>8) & 0xff);
			out.write((offset>>16) & 0xff);
			out.write((offset>>24) & 0xff);

			// Write name of picture if we have one, use the default otherwise
			if (datum.getName() != null) {
				// The name bytes get the same rule as the folder: at most 7 bytes plus a zero.
				bytes = datum.getName();
			} else {
				bytes = "pict1".getBytes();
			}

			if (bytes == null) {
				for (int j=0; j<OBJECT_NAME_LEN; j++) {
					out.write(0);
				}
			} else if (bytes.length >= OBJECT_NAME_LEN - 1) {
				out.write(bytes, 0, OBJECT_NAME_LEN - 1);
				out.write((int) 0);
			} else {
				out.write(bytes);
				int padding = OBJECT_NAME_LEN - bytes.length;
				for (int j=0; j<padding; j++) {
					out.write(0);
				}
			}

			// Write type of picture
			out.write(datum.getType());

			// Write flags
			if (datum.hasFlags()) {
			    out.write(datum.getFlags());
			} else {
                out.write(0);
            }

            // Write version number
            if (datum.hasVersion()) {
    		    // write(int) keeps only the low 8 bits. The zero written after it is the second
    		    // version byte.
    		    out.write(datum.getVersion());
			} else {
			    out.write(0);
			}
            out.write((int) 0);

			// increment offset for next entry
			offset += BEGINNING_OF_DATA_SKIP + datum.size() + DATA_BLOCK_CHECKSUM_LENGTH;
		}

		///////////////////////////////////////////////////////////////////////
		// Write file length
		out.write(offset & 0xff);
		out.write((offset>>8) & 0xff);
		out.write((offset>>16) & 0xff);
		out.write((offset>>24) & 0xff);

		///////////////////////////////////////////////////////////////////////
		// Write 16 bit value 0xa55a.
		out.write(0xa5);
		out.write(0x5a);

		///////////////////////////////////////////////////////////////////////
		// For each entry, write bytes to skip, then the entry, then the checksum

		// get checksum on the rest of the stuff
		Checksum16BitOutputStream cout =
			new Checksum16BitOutputStream(out);

		int len1=0;
		int len2;
		// Only bytes sent through cout count toward the checksum: the 4 zero bytes and the data.
		// The checksum itself goes straight to out, low byte first, so it is not summed.
		for (i=0; i<dataListLen; i++) {
			CalcDatum datum = (CalcDatum)data.get(i);

			len2 = 0;

			len1 = datum.size();

			// write bytes to skip to data calculator can parse
			cout.write(0);
			cout.write(0);
			cout.write(0);
			cout.write(0);

			// write entry data
			cout.write(datum.getData());

			int checksum = cout.getChecksum();

			out.write(checksum & 0xff);
			out.write((checksum>>8) & 0xff);
		}

		// Flushed, not closed, because the caller owns out.
		out.flush();
	}

	/**
	 * @return the calculator type of the contents of this or -1 if there is
	 *  no data or ambiguious data.
	 */
	public int getDataType() {
		int size = data.size();
		if (size == 0) {
			return -1;
		}
		// Any list with more than one entry returns -1, even when all entries share a type.
		if (size > 1) {
			return -1;			// There is more than one type of data.
		}

		return ((CalcDatum)data.get(0)).getType();
	}

	/**
	 * @return This data file's native extension.
	 */
	public String getFilenameExtension() {
		int size = data.size();
		if (size == 0) {
			return null;
		}
		// More than one entry is reported as a group file whatever the types are. Since load
		// accepts only pictures, a loaded single-entry file gives "92I".
		if (size > 1) {
			return "92G";		// Group file
		}

		// Get the data type.
		switch(((CalcDatum)data.get(0)).getType()) {
			case Ti92DataTypes.APPVAR:			return "92Y";
			case Ti92DataTypes.BASE_OS_CODE:	return "92U";
			case Ti92DataTypes.CERTIFICATE:		return "92Q";
			case Ti92DataTypes.EXPRESSION:		return "92N";
			case Ti92DataTypes.FLASH_APP:		return "92K";
			case Ti92DataTypes.GRAPH_DATABASE:	return "92D";
			case Ti92DataTypes.LIST:			return "92L";
			case Ti92DataTypes.MATRIX:			return "92M";
			case Ti92DataTypes.PICTURE:			return "92I";
			case Ti92DataTypes.STRING:			return "92S";
		}
		return "92?";
	}

	/**
	 * @return true if the given calcType is supported by this type
	 * of data file.
	 */
	protected boolean supportedCalcType(int calcType) {
	    return calcType == Ti92DataTypes.CALC_ID;
	}

	/**
	 * Set the name of the internal
	 * memory folder that this file will go to when it is
	 * loaded into the calculator.
	 */
	public void setFolderName(String folderName) {
	    this.folderName = folderName;
	}

	/**
	 * @return the name of the internal
	 *  memory folder that this file will
	 *  go into when it is loaded into the calculator
	 *  or null if none set.
	 */
	public String getFolderName() {
	    return folderName;
	}

	/**
	 * Reads a file from standard input and writes it to standard output through store, so the
	 * output shows what a load and store round trip changes.
	 */
	public static void main(String[] args) throws Exception {
		Ti92DataFile dataFile = new Ti92DataFile(System.in, false);
		dataFile.store(System.out);
	}

}
