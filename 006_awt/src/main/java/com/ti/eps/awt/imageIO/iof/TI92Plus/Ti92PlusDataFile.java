/*
 * Reads and writes TI-92 Plus link files whose entries are pictures. Loading checks the signature,
 * reads the folder name, comment and entry table into TI92PlusDatum objects in the inherited data
 * list, then fills each datum with its picture dimensions and bitmap. Storing rebuilds the same
 * layout from that list, computing each entry's offset and following each entry's data with a
 * 16-bit checksum. Every load clears the shared folder name, comment and data list first, so the
 * object holds only the last file read.
 */
package com.ti.eps.awt.imageIO.iof.TI92Plus;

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

public class Ti92PlusDataFile extends TiGLAbstractDataFile
{
    /**
     * Null when the stored folder field starts with a zero byte; store then writes "main" in its
     * place.
     */
    protected String folderName;

    private static final int FOLDER_NAME_LEN = 8;
    private static final int FILE_COMMENT_LEN = 40;
    private static final int FILE_MIN_SIZE = 72;
    private static final int OBJECT_NAME_LEN = 8;
    private static final int BEGINNING_OF_DATA_SKIP = 4;
    private static final int DATA_BLOCK_CHECKSUM_LENGTH = 2;
    private static final int OFFSET_TO_END_OF_FILE_SIZE = 4;
    private static final int EXPECTED_VALUE_VERIFICATION_SIZE = 2;
    /**
     * Fixed file description before the entry table: 10-byte signature, 8-byte folder, 40-byte
     * comment and 2-byte entry count, 60 bytes in all.
     */
    private static final int FILE_DESCRIPTION_SIZE = Ti92PlusDataTypes.HEADER.length + FOLDER_NAME_LEN + FILE_COMMENT_LEN + 2;
    /**
     * Each entry table record is a 4-byte offset, an 8-byte name, then type, flags, version and a
     * reserved byte, 16 bytes in all.
     */
    private static final int ENTRY_HEADER_SIZE = 4 + OBJECT_NAME_LEN + 4;

    public Ti92PlusDataFile()
    {
        super();
    }
    public Ti92PlusDataFile(File file) throws IllegalArgumentException, IOException
    {
        super();
        load(file);
    }


    public Ti92PlusDataFile(InputStream in) throws IOException
    {
        load(in);
    }
    public Ti92PlusDataFile(InputStream in, boolean headerOnly) throws IOException
    {
        load(in, headerOnly);
    }

    /**
     * Returns the entry count from the stream load.
     */
    public int load(File file) throws IOException
    {
        if (!file.exists())
        {
            throw new FileNotFoundException(file.toString());
        }
        int size = (int)file.length();
        // Files shorter than the minimum are rejected with IllegalArgumentException before any
        // stream is opened.
        if (size < FILE_MIN_SIZE)
        {
            throw new IllegalArgumentException(file + " size, " +
                    size + ", to small to be TI-92Plus file (minimun " +
                    FILE_MIN_SIZE + ")");
        }
        BufferedInputStream in = new BufferedInputStream(new FileInputStream(file));
        // The finally block closes the file stream even when parsing throws.
        try {
            return load(in);
        } finally {
            in.close();
        }
    }

    public int load(InputStream in) throws IllegalArgumentException, IOException
    {
        boolean headerOnly = false;
        return load(in, headerOnly);
    }

    /**
     * Parses the file strictly in order and returns the number of entries. With headerOnly set it
     * stops after the entry table, leaving each datum without picture data.
     */
    public int load(InputStream in, boolean headerOnly) throws IllegalArgumentException, IOException
    {
        this.clear();
        int ch;
        // verify file header
        byte[] blockHeader = new byte[Ti92PlusDataTypes.HEADER.length];
        // The first bytes must match the signature exactly, or the stream is rejected as not a
        // TI-92 Plus file.
        blockHeader = IOUtil.fill(in, blockHeader, 0, blockHeader.length);
        if (!Arrays.equals(Ti92PlusDataTypes.HEADER, blockHeader))
        {
            throw new IllegalArgumentException("Not a TI-92Plus graph link file");
        }
        // read folderName
        byte[] folderName = new byte[FOLDER_NAME_LEN];
        folderName = IOUtil.fill(in, folderName, 0, folderName.length);
        // read to first null
        for (ch = 0; ch < folderName.length && folderName[ch] != 0; ch++);
        if (ch > 0)
        {
            this.setFolderName(new String(folderName, 0, ch));
        }
        else
        {
            this.setFolderName(null);
        }
        // read comment
        byte[] fileComment = new byte[FILE_COMMENT_LEN];
        fileComment = IOUtil.fill(in, fileComment, 0, fileComment.length);
        // read to first null
        for (ch = 0; ch < fileComment.length && fileComment[ch] != 0; ch++);
        if (ch > 0)
        {
            this.comment = new String(fileComment, 0, ch);
        }
        else
        {
            this.comment = null;
        }
        // read number of entries
        int numEntries = 0;
        // The entry count is two bytes, low byte first: bytes 0x02 0x00 give 2 entries.
        ch = in.read();
        numEntries |= ((int)ch & 0xff);
        ch = in.read();
        numEntries |= ((int)ch & 0xff) << 8;
        // read entries
        long[] offsetList = new long[numEntries];
        for (int entNum = 0; entNum < numEntries; entNum++)
        {
            long dataOffset = 0;
            ch = in.read();
            dataOffset |= ((long)ch & 0xff);
            ch = in.read();
            dataOffset |= ((long)ch & 0xff) << 8;
            ch = in.read();
            dataOffset |= ((long)ch & 0xff) << 16;
            ch = in.read();
            dataOffset |= (long)((ch & 0xff) << 24);
            offsetList[entNum] = dataOffset;
            // read name
            byte[] dataName = new byte[OBJECT_NAME_LEN];
            dataName = IOUtil.fill(in, dataName, 0, dataName.length);
            // read type
            int dataType = in.read();
            // Any entry type other than PICTURE ends the load with UnsupportedTypeException, so
            // the remaining entries are never read.
            if (dataType != Ti92PlusDataTypes.PICTURE)
            {
                throw new UnsupportedTypeException("Only PICTURES are supported for this device");
            }
            // read flags
            int flagByte = in.read();
            // read version
            int versionNumber = 0;
            // Only one version byte is kept; the next byte read is the reserved byte that store
            // writes as zero.
            ch = in.read();
            versionNumber |= ((int)ch & 0xff);
            ch = in.read();
            CalcDatum
                datum = new TI92PlusDatum(Ti92PlusDataTypes.CALC_ID, dataName, dataType, versionNumber, flagByte);
            this.data.add(datum);
        }
        if (headerOnly)
        {
            return numEntries;
        }
        // skip offset to end of file
        in.read();
        in.read();
        in.read();
        in.read();
        // skip verification bytes
        in.read();
        in.read();
        // read entries
        for (int entNum = 0; entNum < numEntries; entNum++)
        {
            // skip beginning of data
            in.read();
            in.read();
            in.read();
            in.read();
            TI92PlusDatum
                    datum = (TI92PlusDatum)this.data.get(entNum);
            // data length (in bytes)
            long dataLengthOfObj = 0;
            ch = in.read();
            dataLengthOfObj |= ((long)ch & 0xff) << 8;
            ch = in.read();
            dataLengthOfObj |= ((long)ch & 0xff);
            // rows
            int numRows = 0;
            ch = in.read();
            numRows |= ((int)ch & 0xff) << 8;
            ch = in.read();
            numRows |= (int)ch & 0xff;
            // columns
            int numCols = 0;
            ch = in.read();
            numCols |= ((int)ch & 0xff) << 8;
            ch = in.read();
            numCols |= (int)ch & 0xff;
            //Determine the length of the data block.
            long bitmapLength = (long)((numCols + 7)/8) * numRows;
            if (bitmapLength > dataLengthOfObj)
            {
                throw new IllegalArgumentException("Picture size " + numRows + "x" + numCols +
                        " exceeds object data length " + dataLengthOfObj);
            }
            // The block holds the six length, row and column bytes re-encoded big-endian, then the
            // bitmap, then one further byte taken from the stream.
            byte[] dataBlock = new byte[6 + (int)bitmapLength + 1];
            dataBlock[0] = (byte)((dataLengthOfObj >> 8) & 0xff);
            dataBlock[1] = (byte)(dataLengthOfObj & 0xff);
            dataBlock[2] = (byte)((numRows >> 8) & 0xff);
            dataBlock[3] = (byte)(numRows & 0xff);
            dataBlock[4] = (byte)((numCols >> 8) & 0xff);
            dataBlock[5] = (byte)(numCols & 0xff);

            // Fills the block from position 6 onward, so the six header bytes already set are
            // kept.
            dataBlock = IOUtil.fill(in, dataBlock, 6, dataBlock.length);
            datum.setData(datum.getType(), dataBlock);
            // skip remaining object bytes
            for (long k = dataBlock.length - 2; k < dataLengthOfObj; k++)
            {
                in.read();
            }
            // skip data block checksum
            in.read();
            in.read();
        }
        return numEntries;
    }

    public int getCalcType()
    {
        return Ti92PlusDataTypes.CALC_ID;
    }



    /**
     * Writes the description, the entry table, the end offset and verification bytes, then each
     * entry's data with its checksum.
     */
    public void store(OutputStream out) throws IOException
    {
        final int dataListLen = this.data.size();
        // An empty data list is refused with IllegalStateException before anything is written.
        if (dataListLen <= 0)
        {
            throw new IllegalStateException("No calculator data objects");
        }
        out.write(Ti92PlusDataTypes.HEADER);
        byte[] buf;
        int i;
        if (this.getFolderName() != null)
        {
            buf = this.folderName.getBytes("ISO-8859-1");
        }
        else
        {
            buf = "main".getBytes();
        }
        if (buf == null)
        {
            for (int j = 0; j < FOLDER_NAME_LEN; j++)
            {
                out.write(0);
            }
        }
        else if (buf.length >= FOLDER_NAME_LEN - 1)
        {
            out.write(buf, 0, FOLDER_NAME_LEN - 1);
            out.write(0);
        }
        else
        {
            out.write(buf);
            int pad = FOLDER_NAME_LEN - buf.length;
            for (i = 0; i < pad; i++)
            {
                out.write(0);
            }
        }
        if (this.comment != null)
        {
            buf = this.comment.getBytes("ISO-8859-1");
        }
        else
        {
            // With no comment set, a default one is built from the current date in the default
            // locale's format.
            buf = ("Picture File " +
                    DateFormat.getDateInstance().format(Calendar.getInstance().getTime())).getBytes();
        }
        if (buf == null)
        {
            for (i = 0; i < FILE_COMMENT_LEN; i++)
            {
                out.write(0);
            }
        }
        else if (buf.length >= FILE_COMMENT_LEN - 1)
        {
            out.write(buf, 0, FILE_COMMENT_LEN - 1);
            out.write(0);
        }
        else
        {
            out.write(buf);
            int pad = FILE_COMMENT_LEN - buf.length;
            for (i = 0; i < pad; i++)
            {
                out.write(0);
            }
        }
        // number of entries
        out.write(dataListLen & 0xff);
        out.write((dataListLen >> 8) & 0xff);
        // compute where entry data will start
        int offset = FILE_DESCRIPTION_SIZE + ENTRY_HEADER_SIZE *
                dataListLen + BEGINNING_OF_DATA_SKIP + DATA_BLOCK_CHECKSUM_LENGTH;
        // write entry headers
        for (i = 0; i < dataListLen; i++)
        {
            CalcDatum
                datum = (CalcDatum)this.data.get(i);
            // offset to data entry
            out.write(offset & 0xff);
            out.write((offset >> 8) & 0xff);
            out.write((offset >> 16) & 0xff);
            out.write((offset >> 24) & 0xff);
            // name of entry
            if (datum.getName() != null)
            {
                buf = datum.getName();
            }
            else
            {
                // Entries without a name are written as "pict1".
                buf = "pict1".getBytes();
            }
            if (buf == null)
            {
                for (int j = 0; j < OBJECT_NAME_LEN; j++)
                {
                    out.write(0);
                }
            }
            else if (buf.length >= OBJECT_NAME_LEN - 1)
            {
                out.write(buf, 0, OBJECT_NAME_LEN - 1);
                out.write(0);
            }
            else
            {
                out.write(buf);
                int pad = OBJECT_NAME_LEN - buf.length;
                for (int j = 0; j < pad; j++)
                {
                    out.write(0);
                }
            }
            // entry type
            out.write(datum.getType());
            // flag byte
            if (datum.hasFlags())
            {
                out.write(datum.getFlags());
            }
            else
            {
                out.write(0);
            }
            // version number
            if (datum.hasVersion())
            {
                // The version is written as one byte, matching the single byte load keeps.
                out.write(datum.getVersion());
            }
            else
            {
                out.write(0);
            }
            // reserved
            out.write(0);
            // Moves past this entry's four zero bytes, its data and its 2-byte checksum, so after
            // the loop the offset equals the total file length.
            offset += BEGINNING_OF_DATA_SKIP + datum.size() + DATA_BLOCK_CHECKSUM_LENGTH;
        }
        // The final offset written here is the end-of-file position that load skips.
        out.write(offset & 0xff);
        out.write((offset >> 8) & 0xff);
        out.write((offset >> 16) & 0xff);
        out.write((offset >> 24) & 0xff);
        // verification bytes
        out.write(0xa5);
        out.write(0x5a);

        // The zero bytes and data pass through the checksum stream, but each checksum is written
        // straight to out, low byte first, so it is not part of the sum.
        Checksum16BitOutputStream
                cout = new Checksum16BitOutputStream(out);
        int headerLen = 0;
        int blockLen = 0;
        for (i = 0; i < dataListLen; i++)
        {
            CalcDatum
                datum = (CalcDatum)this.data.get(i);
            datum.size();
            cout.write(0);
            cout.write(0);
            cout.write(0);
            cout.write(0);
            cout.write(datum.getData());
            int checksum = cout.getChecksum();
            out.write(checksum & 0xff);
            out.write((checksum >> 8) & 0xff);
        } // for
        out.flush();
    }

    /**
     * Returns -1 when there are no entries or several, since no single type applies.
     */
    public int getDataType()
    {
        int size = this.data.size();
        if (size == 0)
        {
            return -1;
        }
        else if (size > 1)
        {
            return -1;
        }
        else
        {
            return ((CalcDatum)this.data.get(0)).getType();
        }
    }

    /**
     * Picks the extension from the single entry's type; several entries give the group extension
     * and an empty list gives null.
     */
    public String getFilenameExtension()
    {
        int size = this.data.size();
        if (size == 0)
        {
            return null;
        }
        else if (size > 1)
        {
            return "92PlusG";
        }
        else
        {
            switch(((CalcDatum)this.data.get(0)).getType())
            {
                case Ti92PlusDataTypes.EXPRESSION:
                    return "92PlusN";
                case Ti92PlusDataTypes.LIST:
                    return "92PlusL";
                case Ti92PlusDataTypes.MATRIX:
                    return "92PlusM";
                case Ti92PlusDataTypes.STRING:
                    return "92PlusS";
                case Ti92PlusDataTypes.PICTURE:
                    return "92PlusI";
                case Ti92PlusDataTypes.GRAPH_DATABASE:
                    return "92PlusD";
                case Ti92PlusDataTypes.APPVAR:
                    return "92PlusY";
                case Ti92PlusDataTypes.CERTIFICATE:
                    return "92PlusQ";
                case Ti92PlusDataTypes.FLASH_APP:
                    return "92PlusK";
                case Ti92PlusDataTypes.BASE_OS_CODE:
                    return "92PlusU";
                default:
                    return "92Plus?";
            }
        }
    }

    protected boolean supportedCalcType(int calcType)
    {
        return (calcType == Ti92PlusDataTypes.CALC_ID);
    }

    public void setFolderName(String folderName)
    {
        this.folderName = folderName;
    }

    public String getFolderName()
    {
        return this.folderName;
    }

/**
 * Reads a whole file from standard input and writes it back to standard output, rebuilding it
 * through load and store.
 */
public static void main(String[] args) throws Exception
{
    Ti92PlusDataFile kxf = new Ti92PlusDataFile(System.in, false);
    kxf.store(System.out);
}
}
