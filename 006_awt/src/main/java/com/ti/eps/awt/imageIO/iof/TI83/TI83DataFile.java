/*
 * Reads and writes TI-83 link files: a fixed header, a 42-byte zero-padded comment, a
 * little-endian total length, then one block per object with a 2-byte header length, a header
 * holding data length, type, 8-byte name and optional version and flag bytes, a 2-byte data length
 * and the data. load parses the blocks into TI83Datum objects appended to the inherited data list
 * and sets the inherited comment. store walks that list to rebuild the same layout and ends with
 * two checksum bytes. getDataType and getFilenameExtension classify the content by its object
 * count and type.
 */
package com.ti.eps.awt.imageIO.iof.TI83;

import com.ti.eps.awt.imageIO.iof.share.IOUtil;
import com.ti.eps.awt.imageIO.iof.share.TIGenericDevice.CalcDatum;
import com.ti.eps.awt.imageIO.iof.share.TIGenericDevice.TiGLAbstractDataFile;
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

public class TI83DataFile extends TiGLAbstractDataFile {

	private static final int FILE_MIN_SIZE = 72;

	private static final int FILE_COMMENT_LEN = 42;

	private static final int OBJECT_NAME_LEN = 8;

	/**
	 * Return an empty TI-83 data file.
	 */
	public TI83DataFile() {
	}

	/**
	 * Load a TI-83 data file from a file.
	 * 
	 * @pre <I>file != null && file exists</I>
	 */
	public TI83DataFile(File file) throws IllegalArgumentException, IOException {
		load(file);
	}

	/**
	 * Load a TI-83 data file from a stream.
	 * 
	 * @pre <I>in != null</I>
	 */
	public TI83DataFile(InputStream in) throws IOException {
		load(in);
	}

	/**
	 * Load a TI-83 data file from a file.
	 * 
	 * @return Actual bytes read.
	 * @throws IllegalArgumentException
	 *             If this file is not a TI-83 data file.
	 * @pre <I> file != null && file exists(); </I>
	 */
	public int load(File file) throws IOException {
		if (!file.exists()) {
			throw new FileNotFoundException(file.toString());
		}

		// A file shorter than FILE_MIN_SIZE is rejected before it is opened.
		int size = (int) file.length();
		if (size < FILE_MIN_SIZE) {
			throw new IllegalArgumentException(file + " size, " + size
					+ ", to small to be TI-83 file (minimun " + FILE_MIN_SIZE
					+ ")");
		}

		BufferedInputStream in = new BufferedInputStream(new FileInputStream(
				file));
		// The stream is closed in finally, whether parsing returns or throws.
		try {
			return load(in);
		} finally {
			in.close();
		}
	}

	/**
	 * If the return value is equal to the actual file length, then the file
	 * has been processed without error.
	 */
	public int load(InputStream in) throws IllegalArgumentException, IOException {
		int n;

		clear();

		// Header of file
		byte[] blockHeader = new byte[TI83DataTypes.HEADER.length];
		blockHeader = IOUtil.fill(in, blockHeader, 0, blockHeader.length);
		if (!Arrays.equals(TI83DataTypes.HEADER, blockHeader)) {
			throw new IllegalArgumentException("Not a TI-83 graph link file");
		}

		// File comment
		byte[] fileComment = new byte[FILE_COMMENT_LEN];
		fileComment = IOUtil.fill(in, fileComment, 0, fileComment.length);

		// Find the null
		for (n = 0; n < fileComment.length && fileComment[n] != 0; n++) {
		}
		// n stops at the first zero byte or at 42; a field that starts with zero leaves comment
		// null rather than empty.
		if (n > 0) {
			comment = new String(fileComment, 0, n);
		} else {
			comment = null;
		}

		int totalDataCount = 0;

		// Total data length, little-endian
		n = in.read();
		totalDataCount |= (n & 0xFF);
		n = in.read();
		totalDataCount |= ((n & 0xFF) << 8);

		// Read message blocks
		int dataVersion = 0;
		int dataFlag = 0;
		int dataCount = 0;
		// Each pass reads one object; the loop ends when the byte after a 2-byte length field is
		// end of stream, which happens once the two trailing checksum bytes have been read as that
		// length, so the returned count includes them.
		while (true) {
			int count = 0;

			n = in.read();
			count |= (n & 0xFF);
			n = in.read();
			count |= ((n & 0xFF) << 8);

			dataCount += 2;

			n = in.read();
			if (n < 0) {
				break;
			}

			// A header shorter than 3 bytes could not hold the type byte read at index 2.
			if (count < 3) {
				throw new IllegalArgumentException("Invalid TI-83 block length: "
						+ count);
			}

			// The byte already read to test for end of stream becomes msgBlock1[0]; the rest of
			// the header fills indexes 1 to count-1.
			byte[] msgBlock1 = new byte[count];
			msgBlock1[0] = (byte) (n & 0xFF);
			msgBlock1 = IOUtil.fill(in, msgBlock1, 1, count - 1);
			dataCount += count;

			boolean hasDataFlag = false;
			boolean hasDataVersion = false;
			int dataType = msgBlock1[2] & 0xFF;
			byte[] dataName;

			// The name runs from index 3 to the first zero, 8 bytes or the header end, whichever
			// comes first; a name byte of zero at index 3 gives null.
			for (n = 3; n < 3 + OBJECT_NAME_LEN && n < count
					&& msgBlock1[n] != 0; n++) {
			}
			if (n == 3) {
				dataName = null;
			} else {
				dataName = new byte[n - 3];
				System.arraycopy(msgBlock1, 3, dataName, 0, dataName.length);
			}

			// Bytes after the name are optional: count 12 adds a version at index 11, count 13
			// also a flag byte at index 12, and count 11 has neither.
			if (count > (3 + OBJECT_NAME_LEN)) {
				hasDataVersion = true;
				dataVersion = msgBlock1[3 + OBJECT_NAME_LEN] & 0xFF;
				if (count > (3 + OBJECT_NAME_LEN + 1)) {
					hasDataFlag = true;
					dataFlag = msgBlock1[3 + OBJECT_NAME_LEN + 1] & 0xFF;
				}
			}

			count = 0;
			n = in.read();
			count |= (n & 0xFF);
			n = in.read();
			count |= ((n & 0xFF) << 8);

			dataCount += count + 2;

			byte[] dataBlock = new byte[count];
			dataBlock = IOUtil.fill(in, dataBlock, 0, dataBlock.length);

			CalcDatum datum = new TI83Datum(getCalcType(), dataName, dataType,
					dataBlock);
			if (hasDataVersion) {
				datum.setVersion(dataVersion);
			}
			if (hasDataFlag) {
				datum.setFlags(dataFlag);
			}

			data.add(datum);
		}

		// The total covers each block's length fields, header and data plus the two trailing
		// bytes, but not the file header, comment or total-length field.
		return dataCount;
	}

	public int getCalcType() {
		return TI83DataTypes.CALC_ID;
	}

	public void store(OutputStream out) throws IOException {
		int n;

		int dataListLen = data.size();
		// An empty data list throws before anything is written.
		if (dataListLen <= 0) {
			throw new IllegalStateException("No calculator data objects");
		}

		out.write(TI83DataTypes.HEADER);

		// Save comment
		byte[] buf;
		// A stored comment is encoded as ISO-8859-1; without one, a "Picture File" text with
		// today's date in the default locale format is encoded with the platform default charset.
		if (comment != null) {
			buf = comment.getBytes("ISO-8859-1");
		} else {
			buf = new StringBuffer().append("Picture File ").append(
					DateFormat.getDateInstance().format(
							Calendar.getInstance().getTime())).toString()
					.getBytes();
		}

		if (buf == null) {
			for (int i = 0; i < FILE_COMMENT_LEN; i++) {
				out.write(0);
			}
		} else if (buf.length >= (FILE_COMMENT_LEN - 1)) {
			// A comment of 41 bytes or more is cut to 41 and followed by one zero, keeping the
			// field at 42 bytes.
			out.write(buf, 0, FILE_COMMENT_LEN - 1);
			out.write(0);
		} else {
			out.write(buf);

			// Shorter comments are zero-padded to 42 bytes; a 25-byte comment gets 17 zeros.
			int i = FILE_COMMENT_LEN - buf.length;
			for (int k = 0; k < i; k++) {
				out.write(0);
			}
		}

		// Save data
		int dataByteSize = 0;
		for (int i = 0; i < dataListLen; i++) {
			TI83Datum datum = (TI83Datum) data.get(i);

			// Each block costs 15 fixed bytes, two 2-byte length fields plus the 11-byte base
			// header, then its data and one byte each for version and flags; a 758-byte object
			// with a version adds 774.
			dataByteSize += 15;
			dataByteSize += datum.size();
			if (datum.hasVersion()) {
				dataByteSize++;
			}
			if (datum.hasFlags()) {
				dataByteSize++;
			}

			// Summing stops once the 16-bit field would overflow, and such a total is written as
			// two zero bytes.
			if (dataByteSize > 0xFFFF) {
				break;
			}
		}
		if (dataByteSize > 0xFFFF) {
			out.write(0);
			out.write(0);
		} else {
			out.write(dataByteSize & 0xFF);
			out.write((dataByteSize >> 8) & 0xFF);
		}

		// Blocks are written through cout, while everything before them went straight to out, so
		// the checksum written at the end is cout's value for the block bytes only.
		Checksum16BitOutputStream cout = new Checksum16BitOutputStream(out);

		int len1 = 0;
		int len2 = 0;

		for (int i = 0; i < dataListLen; i++) {
			TI83Datum datum = (TI83Datum) data.get(i);

			int datumSize = datum.size();

			// len1 is the header length: 11 base bytes plus one each for version and flags; len2,
			// the data length, is written inside the header and again before the data.
			len1 = 11;
			len2 = 0;
			if (datum.hasVersion()) {
				len1++;
			}
			if (datum.hasFlags()) {
				len1++;
			}
			len2 += datumSize;

			cout.write(len1 & 0xFF);
			cout.write((len1 >> 8) & 0xFF);
			cout.write(len2 & 0xFF);
			cout.write((len2 >> 8) & 0xFF);

			cout.write(datum.getType());

			byte[] byteData = datum.getName();
			if (byteData != null) {
				// Names under 8 bytes are zero-padded and longer ones cut to 8, so the name field
				// is always 8 bytes.
				if (byteData.length < OBJECT_NAME_LEN) {
					cout.write(byteData);
					n = byteData.length;
					for (int k = n; k < OBJECT_NAME_LEN; k++) {
						cout.write(0);
					}
				} else {
					cout.write(byteData, 0, OBJECT_NAME_LEN);
				}
			} else {
				// An object with no name gets a fixed two-byte name padded with zeros to 8 bytes.
				cout.write(0x60);
				cout.write(1);
				for (n = 0; n < OBJECT_NAME_LEN - 2; n++) {
					cout.write(0);
				}
			}

			if (datum.hasVersion()) {
				cout.write(datum.getVersion());
			}
			if (datum.hasFlags()) {
				cout.write(datum.getFlags());
			}

			cout.write(len2 & 0xFF);
			cout.write((len2 >> 8) & 0xFF);

			if ((byteData = datum.getData()) != null) {
				cout.write(byteData);
			}
		}

		n = cout.getChecksum();
		out.write(n & 0xFF);
		out.write((n >> 8) & 0xFF);

		out.flush();
	}

	/**
	 * Only a file holding exactly one object reports its type; empty and multi-object files give
	 * -1.
	 */
	public int getDataType() {
		int size = data.size();
		if (size == 0) {
			return -1;
		} else if (size > 1) {
			return -1;
		} else {
			return ((TI83Datum) data.get(0)).getType();
		}
	}

	public String getFilenameExtension() {
		// An empty file has no extension, several objects map to 8XG like a group, and a single
		// object maps by type, with 8X? for unlisted types.
		int size = data.size();
		if (size == 0) {
			return null;
		} else if (size > 1) {
			return "8XG";
		} else {
			switch (((TI83Datum) data.get(0)).getType()) {

			case TI83DataTypes.REAL:
				return "8XN";

			case TI83DataTypes.LIST:
			case TI83DataTypes.COMPLEX_LIST:
				return "8XL";

			case TI83DataTypes.MATRIX:
				return "8XM";

			case TI83DataTypes.EQUATION:
			case TI83DataTypes.EQUATION_SG:
				return "8XE";

			case TI83DataTypes.STRING:
				return "8XS";

			case TI83DataTypes.PROGRAM:
			case TI83DataTypes.PROTECTED_PROGRAM:
				return "8XP";

			case TI83DataTypes.PICTURE:
				return "8XI";

			case TI83DataTypes.GRAPH_DATABASE:
				return "8XD";

			case TI83DataTypes.COMPLEX:
				return "8XC";

			case TI83DataTypes.WINDOW_RANGE:
				return "8XW";

			case TI83DataTypes.USER_ZOOM_RANGE:
				return "8XZ";

			case TI83DataTypes.TABLE_SETUP:
				return "8XT";

			case TI83DataTypes.APPVAR:
				return "8XV";

			case TI83DataTypes.GROUP:
				return "8XG";

			case TI83DataTypes.BASE_OS_CODE:
				return "8XU";

			case TI83DataTypes.FLASH_APP:
				return "8XK";

			case TI83DataTypes.CERTIFICATE:
				return "8XQ";

			default:
				return "8X?";
			}
		}
	}

	protected boolean supportedCalcType(int calcType) {
		return calcType == TI83DataTypes.CALC_ID;
	}

	/**
	 * Convert stdin file to stdout file.
	 */
	public static void main(String[] args) throws Exception {
		// Parses stdin and writes it back to stdout, so the totals and checksum are computed
		// afresh.
		TI83DataFile dataFile = new TI83DataFile(System.in);
		dataFile.store(System.out);
	}

}
