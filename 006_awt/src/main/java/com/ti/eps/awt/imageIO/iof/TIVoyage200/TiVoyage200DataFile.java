/*
 * Reads and writes the TI-Voyage200 file layout: a 60-byte description (signature, folder name,
 * comment, entry count), a 16-byte directory entry per object, a file size and the 0xA5 0x5A
 * marker, then a data block per object followed by two checksum bytes. load parses the directory
 * into TIVoyage200Datum objects appended to the inherited data list and then, unless only the
 * header is wanted, fills each datum with its block in the same order. store walks that list
 * twice: once for directory entries with computed offsets, once for the blocks, which go through a
 * checksumming stream.
 */
package com.ti.eps.awt.imageIO.iof.TIVoyage200;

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
 * Only PICTURE entries are accepted on load; store writes whatever types the data list holds.
 */
public class TiVoyage200DataFile extends TiGLAbstractDataFile {

  /**
   * Folder name (8 bytes)
   */
  protected String folderName;

  /**
   * Fixed-width text fields are zero-terminated on load and zero-padded on store.
   */
  private final static int FOLDER_NAME_LEN = 8;
  private final static int FILE_COMMENT_LEN = 40;
  private final static int FILE_MIN_SIZE = 72;
  private final static int OBJECT_NAME_LEN = 8;
  private final static int BEGINNING_OF_DATA_SKIP = 4;
  private final static int DATA_BLOCK_CHECKSUM_LENGTH = 2;
  private final static int OFFSET_TO_END_OF_FILE_SIZE = 4;
  private final static int EXPECTED_VALUE_VERIFICATION_SIZE = 2;
  /**
   * 10 signature bytes + 8 + 40 + 2 = 60, the offset of the first directory entry.
   */
  private final static int FILE_DESCRIPTION_SIZE =
      TiVoyage200DataTypes.HEADER.length + FOLDER_NAME_LEN +
      FILE_COMMENT_LEN + 2; // 2 for number of entries in the file
  /**
   * Per-entry directory size: 4 offset + 8 name + 1 type + 1 flags + 2 version = 16 bytes.
   */
  private final static int ENTRY_HEADER_SIZE =
      4 + OBJECT_NAME_LEN + 1 + 1 + 2;

  public TiVoyage200DataFile()
  {
  }

  public TiVoyage200DataFile(File file) throws IllegalArgumentException, IOException
  {
    load(file);
  }

  public TiVoyage200DataFile(InputStream in) throws IOException
  {
    load(in);
  }

  public TiVoyage200DataFile(InputStream in, boolean headerOnly) throws IOException
  {
    load(in,headerOnly);
  }

  /**
   * Loads the given file after checking that it exists and is
   * large enough to be a TI-Voyage200 file.
   */
  public int load(File file) throws IOException
  {
    if( !file.exists() ) {
      throw new FileNotFoundException(file.toString());
    }

    // The length is cast to int before the minimum-size check, so a file smaller than 72 bytes is
    // rejected with IllegalArgumentException before any stream is opened.
    int size = (int)file.length();
    if( size < FILE_MIN_SIZE ) {
      throw new IllegalArgumentException(
          new StringBuffer().append(file).append(" size, ").append(size).
          append(", to small to be TI-Voyage200 file (minimun ").append(FILE_MIN_SIZE).
          append(")").toString());
    }

    BufferedInputStream in = new BufferedInputStream( new FileInputStream(file) );
    try {
      return load(in);
    } finally {
      // The stream is closed in finally so it is released even when parsing throws.
      in.close();
    }
  }

  public int load(InputStream in) throws IllegalArgumentException, IOException
  {
    return load(in, false);
  }

  public int load(InputStream in, boolean headerOnly) throws IllegalArgumentException, IOException
  {
    clear();
    int b;

    byte[] blockHeader = new byte[TiVoyage200DataTypes.HEADER.length];
    blockHeader = IOUtil.fill(in, blockHeader, 0, blockHeader.length);

    // A signature mismatch stops parsing with IllegalArgumentException before the folder name is
    // read.
    if( !Arrays.equals(TiVoyage200DataTypes.HEADER,blockHeader) ) {
      throw new IllegalArgumentException("Not a TI-Voyage200 graph link file");
    }

    /** read folder name which is 8 bytes */
    byte[] folderName = new byte[FOLDER_NAME_LEN];
    folderName = IOUtil.fill(in, folderName, 0, folderName.length);
    int len;
    // The name ends at the first zero byte, so eight non-zero bytes give an 8-character name and a
    // leading zero gives a null folder name.
    for(len=0;len<folderName.length;len++) {
      if( folderName[len] == 0 ) break;
    }
    if( len > 0 ) {
      setFolderName(new String(folderName, 0, len));
    } else {
      setFolderName(null);
    }

    /** read file comment which is 40 bytes */
    byte[] fileComment = new byte[FILE_COMMENT_LEN];
    fileComment = IOUtil.fill(in, fileComment, 0, fileComment.length);
    for(len=0;len<fileComment.length;len++) {
      if( fileComment[len] == 0 ) break;
    }
    if( len > 0 ) {
      comment = new String(fileComment, 0, len);
    } else {
      comment = null;
    }

    /** total picture objects */
    int numEntries = 0;
    b = in.read();
    // Entry count is little-endian: bytes 0x02 0x00 give 2, so at most 65535 entries.
    numEntries |= (b & 0xff);
    b = in.read();
    numEntries |= (b & 0xff) << 8;

    long dataOffset;
    long[] offsetList = new long[numEntries];
    for(int entNum=0;entNum<numEntries;entNum++) {
      dataOffset = 0;
      b = in.read();
      // Offsets are four little-endian bytes, assembled low byte first.
      dataOffset |= b & 0xff;
      b = in.read();
      dataOffset |= (b & 0xff) << 8;
      b = in.read();
      dataOffset |= (b & 0xff) << 16;
      b = in.read();
      dataOffset |= (b & 0xff) << 24;
      offsetList[entNum] = dataOffset;
      byte[] dataName = new byte[OBJECT_NAME_LEN];
      dataName = IOUtil.fill(in, dataName, 0, dataName.length);
      /** check data type */
      int dataType = in.read();
      // Any non-PICTURE entry aborts the whole load, even when earlier entries were pictures.
      if( dataType != TiVoyage200DataTypes.PICTURE ) {
	throw new UnsupportedTypeException("Only PICTURES are supported for this device");
      }
      /** read flag byte */
      int flagByte = in.read();
      /** read version number which is 2 bytes */
      int versionNumber = 0;
      b = in.read();
      // Only the first version byte is combined into versionNumber; the second read advances the
      // stream past the two-byte field.
      versionNumber |= (b & 0xff);
      b = in.read();

      // create new Datum
      CalcDatum datum = new TIVoyage200Datum(TiVoyage200DataTypes.CALC_ID, dataName, dataType, versionNumber, flagByte);
      data.add(datum);
    }

    // With headerOnly the datums carry name, type, flags and version but no data block, and the
    // stream is left just after the directory.
    if( headerOnly ) return numEntries;
    
    // These six bytes correspond to the file size and identifier that store writes after the
    // directory.
    in.read(); // skip file size - 4 bytes
    in.read();
    in.read();
    in.read();
    in.read(); // identifier 0xA55A - 2 bytes
    in.read();

    /** read data stream */
    for(int entNum=0;entNum<numEntries;entNum++) {
      in.read(); // skip data offset - 4 bytes
      in.read();
      in.read();
      in.read();
      // Blocks are matched to datums by position, relying on the blocks following the same order
      // as the directory entries.
      CalcDatum datum = (TIVoyage200Datum)data.get(entNum);

      /** read data length of object which is 2 bytes in MSB first format */
      long dataLengthOfObj = 0;
      // Unlike the directory fields, the three block size fields are big-endian, high byte first.
      b = in.read();
      dataLengthOfObj |= (b & 0xff) << 8;
      b = in.read();
      dataLengthOfObj |= (b & 0xff);

      /** read height which is 2 bytes in MSB first format */
      int numRows = 0;
      b = in.read();
      numRows |= (b & 0xff) << 8;
      b = in.read();
      numRows |= (b & 0xff);

      /** read stride which is 2 bytes in MSB first format */
      int numCols = 0;
      b = in.read();
      numCols |= (b & 0xff) << 8;
      b = in.read();
      numCols |= (b & 0xff);

      // Bytes per row are the column count rounded up to whole bytes: 240 columns and 128 rows
      // give (247/8)*128 + 1 = 3841 bytes.
      int dataBlockLen = ((numCols + 7)/8)*numRows + 1;

      // create the data block: 6 bytes for length of object, rows and columns
      byte[] dataBlock = new byte[ 6 + dataBlockLen];

      // The three size fields are put back at the front of the block so getData returns the block
      // as it appeared in the stream, which store then writes out unchanged.
      dataBlock[0] = (byte)((dataLengthOfObj >> 8) & 0xff);
      dataBlock[1] = (byte)(dataLengthOfObj & 0xff);

      dataBlock[2] = (byte)((numRows >> 8) & 0xff);
      dataBlock[3] = (byte)(numRows & 0xff);

      dataBlock[4] = (byte)((numCols >> 8) & 0xff);
      dataBlock[5] = (byte)(numCols & 0xff);

      // Filling starts at index 6 so the rebuilt size fields are kept.
      dataBlock = IOUtil.fill(in,dataBlock,6,dataBlock.length);
      in.read(); // skip data block checksum - 2 bytes
      in.read();

      datum.setData( datum.getType(), dataBlock );
    }

    return numEntries;
  }


  /**
   * Returns the calculator model constant
   * @return Returns the calculator model value
   */
  public int getCalcType() {
    return TiVoyage200DataTypes.CALC_ID;
  }

  public void store(OutputStream out) throws IOException
  {
    byte[] buf;
    /** total objects in this file */
    int dataListLen = data.size();

    // An empty list is refused with IllegalStateException before any byte is written.
    if( dataListLen <= 0 ) {
      throw new IllegalStateException("No calculator data objects");
    }

    out.write(TiVoyage200DataTypes.HEADER);

    /** write the folder name */
    if( getFolderName() != null ){
      // A set folder name is encoded as ISO-8859-1; the default "main" uses the platform encoding.
      buf = folderName.getBytes("ISO-8859-1");
    } else {
      buf = "main".getBytes();
    }
    if( buf == null ) {
      for(int j=0;j<FOLDER_NAME_LEN;j++) {
        out.write(0);
      }
    } else {
      // A name of 7 or more bytes is cut to 7 plus a zero terminator ("abcdefgh" becomes
      // "abcdefg\0"); shorter names are padded, "main" with four zeros.
      if( buf.length >= FOLDER_NAME_LEN-1 ) {
        out.write(buf,0,FOLDER_NAME_LEN-1);
        out.write(0);
      } else {
        out.write(buf);
        int padding = FOLDER_NAME_LEN-buf.length;
        for(int j=0;j<padding;j++) {
        out.write(0);
        }
      }
    }

    /** write the file comment */
    if( comment != null ){
      buf = comment.getBytes("ISO-8859-1");
    } else {
      // Without a comment, "Picture File " plus today's date in the default locale's format is
      // written, cut to 39 bytes like any other comment.
      buf = new StringBuffer().append("Picture File ").
            append(DateFormat.getDateInstance().format(Calendar.getInstance().getTime())).
            toString().getBytes();
    }

    if( buf == null ) {
      for(int i=0;i<FILE_COMMENT_LEN;i++) {
        out.write(0);
      }
    } else {
      if( buf.length >= FILE_COMMENT_LEN-1 ) {
        out.write(buf,0,FILE_COMMENT_LEN-1);
        out.write(0);
      } else {
        out.write(buf);
        int padding = FILE_COMMENT_LEN-buf.length;
        for(int i=0;i<padding;i++) {
        out.write(0);
        }
      }
    }

    /** write the number of entries */
    out.write(dataListLen & 0xff);
    out.write((dataListLen >> 8) & 0xff);

    // calculate data split block offset
    int offset = FILE_DESCRIPTION_SIZE + (dataListLen * ENTRY_HEADER_SIZE) +
					 BEGINNING_OF_DATA_SKIP +
					 DATA_BLOCK_CHECKSUM_LENGTH;

    /** write out starting data split block header */
    for(int i=0;i<dataListLen;i++) {
      CalcDatum datum = (CalcDatum)data.get(i);

      /** write out data offset */
      out.write(offset & 0xff);
      out.write((offset >> 8) & 0xff);
      out.write((offset >> 16) & 0xff);
      out.write((offset >> 24) & 0xff);

      /**
       * Following is the header
       *  1. name
       *  2. data type
       *  3. flags
       *  4. version (2 bytes)
       */
      if( datum.getName() != null ) {
	buf = datum.getName();
      } else {
	// Entries without a name are stored as "pict1".
	buf = "pict1".getBytes();
      }

      if( buf == null ) {
        for(int j=0;j<OBJECT_NAME_LEN;j++) {
        out.write(0);
        }
      } else {
        if( buf.length >= OBJECT_NAME_LEN-1 ) {
          out.write(buf,0,OBJECT_NAME_LEN-1);
          out.write(0);
        } else {
          out.write(buf);
          int padding = OBJECT_NAME_LEN-buf.length;
          for(int j=0;j<padding;j++) {
          out.write(0);
          }
        }
      }
      out.write( datum.getType() ); // data type
      if( datum.hasFlags() ) {
        out.write( datum.getFlags() ); // flags
      } else {
        out.write(0);
      }
      if( datum.hasVersion() ) {
        // OutputStream.write keeps only the low 8 bits, so the version fills the first byte and
        // the second is always zero.
        out.write( datum.getVersion() ); // version
      } else {
        out.write(0);
      }
      out.write( 0 ); // second version byte

      // Each block adds its 4 leading zero bytes, datum.size() and the 2 checksum bytes, so after
      // the loop offset is the total file size: 82 + 4 + 3847 + 2 = 3935 for one 3847-byte
      // picture.
      offset += BEGINNING_OF_DATA_SKIP + datum.size() + DATA_BLOCK_CHECKSUM_LENGTH;
    }

    // store out file size in object size field
    out.write( offset & 0xff );
    out.write( (offset >> 8) & 0xff );
    out.write( (offset >> 16) & 0xff );
    out.write( (offset >> 24) & 0xff );

    // store out identifier value
    out.write( 0xA5 );
    out.write( 0x5A );

    // setup checksum out stream
    Checksum16BitOutputStream cout = new Checksum16BitOutputStream(out);

    /** write the data block */
    int len1 = 0, len2 = 0;
    int checksum;
    for(int i=0;i<dataListLen;i++) {
      CalcDatum datum = (CalcDatum)data.get(i);

      datum.size();
      // store the BEGINNING_OF_DATA_SKIP
      cout.write(0);
      // These four zero bytes fill the space load skips as the data offset, and they pass through
      // the checksumming stream.
      cout.write(0);
      cout.write(0);
      cout.write(0);
      cout.write(datum.getData());

      /** write checksum */
      checksum = cout.getChecksum();
      // The checksum goes straight to out, not cout, so its own bytes are not summed; it is
      // written low byte first.
      out.write(checksum & 0xff); // write checksum
      out.write((checksum >> 8) & 0xff);
    }

    out.flush();
  }

  public int getDataType()
  {
    int size = data.size();
    // -1 means no single type: the list is empty or holds several objects.
    if( size == 0 ) return -1;
    if( size > 1 ) return -1;
    return ((CalcDatum)data.get(0)).getType();
  }

  public String getFilenameExtension()
  {
    int size = data.size();
    if( size == 0 ) return null;
    // A file with several objects gets the group extension whatever the types.
    if( size > 1 ) return "Voyage200G";
    switch( ((CalcDatum)data.get(0)).getType() ) {
	case TiVoyage200DataTypes.GRAPH_DATABASE:
	  return "Voyage200D";
	case TiVoyage200DataTypes.MATRIX:
	  return "Voyage200M";
	case TiVoyage200DataTypes.LIST:
	  return "Voyage200L";
	case TiVoyage200DataTypes.PICTURE:
	  return "Voyage200I"; // Image
	case TiVoyage200DataTypes.APPVAR:
	  return "Voyage200Y"; // Y var
	case TiVoyage200DataTypes.EXPRESSION:
	  return "Voyage200N"; // Full number value
	case TiVoyage200DataTypes.STRING:
	  return "Voyage200S"; // String
	case TiVoyage200DataTypes.FLASH_APP:
	  return "Voyage200K"; // Application
	case TiVoyage200DataTypes.CERTIFICATE:
	  return "Voyage200Q"; // Certificate
	case TiVoyage200DataTypes.BASE_OS_CODE:
	  return "Voyage200U"; // OS
        default:
	  // Types not listed, including END_PICTURE_TAG, fall back to the "?" extension.
	  return "Voyage200?"; // Any other type is unknown
    }
  }

  protected boolean supportedCalcType(int calcType)
  {
    return calcType == TiVoyage200DataTypes.CALC_ID;
  }

  public void setFolderName(String folderName)
  {
    this.folderName = folderName;
  }

  public String getFolderName() {
    return folderName;
  }

  public static void main(String[] args) throws Exception
  {
    // Reads a file from standard input in full and writes it back to standard output, a round trip
    // through load and store.
    TiVoyage200DataFile dataFile = new TiVoyage200DataFile(System.in, false);
    dataFile.store(System.out);
  }

}
