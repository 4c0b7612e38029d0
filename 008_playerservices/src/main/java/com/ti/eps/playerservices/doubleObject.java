/*
 * Formats a double with Double.toString, then swaps its exponent letter and minus signs for single
 * bytes decoded through the TI-RAW charset.
 */
package com.ti.eps.playerservices;

import java.io.UnsupportedEncodingException;

class doubleObject {

    public static final int neg68K = 0xAD;
    public static final int exp68K = 0x95;

    public static String to68KString(double val) {
        String ret = Double.toString(val);
        try {
            byte[] valB = {(byte) exp68K};
            ret = ret.replaceAll("E", new String(valB,"TI-RAW"));
            valB[0] = (byte) neg68K;
            // This runs after the exponent swap, so an exponent's own sign, as in 1.0E-5, is
            // replaced too.
            ret = ret.replaceAll("-", new String(valB,"TI-RAW"));
        } catch (UnsupportedEncodingException e) {
            e.getMessage();
        }
        return ret;
    }
}
