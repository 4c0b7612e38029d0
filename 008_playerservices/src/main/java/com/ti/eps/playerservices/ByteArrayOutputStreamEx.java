/*
 * In-memory buffer that writes tagged records: a tag byte, a one- or two-byte length, then the
 * string or bytes. Text can first pass through the LinkModules conversion for the current device
 * when a link was given to the constructor.
 */
package com.ti.eps.playerservices;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.logging.Logger;

public class ByteArrayOutputStreamEx extends ByteArrayOutputStream {
    LinkModules mLink = null;
    public static final Logger mLogger = Logger.getLogger("Player Services");

    public ByteArrayOutputStreamEx() {
    }

    public ByteArrayOutputStreamEx(LinkModules mLink)
    {
        this.mLink = mLink;
    }
    /**
     * LenByte 1 stores only the low eight bits of the length; any other value writes two bytes,
     * low first, so a length of 300 (0x012C) becomes 0x2C then 0x01. The length is the string's
     * char count. An IOException is printed, leaving what was already written in place.
     */
    protected void WriteStr(int TAGID, String SrcStr, int LenByte) {
        try {
            write(TAGID);

            int Len = SrcStr.length();

            if (LenByte == 1) {
                write(Len); //Write one byte string length
                write(SrcStr.getBytes("TI-RAW"));
            } else {
                //Writing 2 bytes
                write(Len & 0xFF);
                write((Len >>> 8) & 0xFF);
                write(SrcStr.getBytes("TI-RAW"));
            }
        } catch (IOException e) {
            System.out.println(e.getMessage());
        }
    }

    /**
     * Same layout as WriteStr, with the array length as the length.
     */
    protected void WriteBytes(int TAGID, byte[] SrcBytes, int LenByte) {
        try {
            write(TAGID);

            int Len = SrcBytes.length;

            if (LenByte == 1) {
                write(Len); //Write one byte string length
                write(SrcBytes);
            } else {
                //Writing 2 bytes
                write(Len & 0xFF);
                write((Len >>> 8) & 0xFF);
                write(SrcBytes);
            }
        } catch (IOException e) {
            System.out.println(e.getMessage());
        }
    }

    /**
     * Tabs become two spaces; with no link, or a nonzero conversion result, the unconverted text
     * is written instead.
     */
    protected void convertandWriteStr(int TAGID, String SrcText, int LenByte)
    throws UnsupportedEncodingException
    {
        String strOrg = SrcText.replaceAll("\t", "  ");
        String strConv = strOrg;
        if (mLink != null) {
           if (mLink.convertText("TIUni", strOrg, mLink.getmdeviceName()) == 0)
           {
        	   byte[] convData = mLink.getConvertedData();
        	   strConv = new String(convData, "TI-RAW");
           }
        }
        WriteStr(TAGID, strConv, LenByte);
    }
    
    /**
     * Unlike convertandWriteStr, returns an empty string when there is no link or conversion
     * fails.
     */
    protected String convertStrtodeviceChars(String from, String SrcText)
    	throws UnsupportedEncodingException
    {
        String strConv = "";
        String strOrg = SrcText.replaceAll("\t", "  ");
        if (mLink != null) {
            if (mLink.convertText(from, strOrg, mLink.getmdeviceName()) == 0)
            {
         	   byte[] convData = mLink.getConvertedData();
         	   strConv = new String(convData, "TI-RAW");
            }
         }
        return	strConv;
    }
    	
    	

    /**
     * toByteArray hands back a copy, so later writes do not change the returned array.
     */
    protected byte[] getData() {
        return toByteArray();
    } //Access buffer values as a byte array
}
