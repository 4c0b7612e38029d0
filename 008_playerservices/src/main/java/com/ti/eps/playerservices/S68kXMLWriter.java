/*
 * Extends the XML marshaller's writer with its own escaping. The three constructors pass straight
 * to the base writer, and encode replaces only four markup characters with numeric references,
 * leaving every other character as it is.
 */
package com.ti.eps.playerservices;

import com.ti.util.CharBuffer;
import com.ti.xml.binder.marshal.XMLWriter;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

public class S68kXMLWriter extends XMLWriter {

	public S68kXMLWriter(OutputStream os) throws IOException {
		super(os);
	}

	public S68kXMLWriter(OutputStream os, String enc)
			throws IOException, UnsupportedEncodingException {
		super(os, enc);
	}

	public S68kXMLWriter(OutputStream out, String enc,
			boolean should_invalid_char_abort) throws IOException,
			UnsupportedEncodingException {
		super(out, enc, should_invalid_char_abort);
	}

	/**
	 * Only the characters ", <, > and & are escaped, as numeric character
	 * references such as "&#60;"; everything else is written unchanged.
	 */
	protected String encode(String s, boolean encode_ctrl_chars,
			boolean encode_non7bits, boolean encode_high_byte) {
		// A null input stays null and an empty string is returned as given, so no buffer is built
		// for either.
		if (s == null)
			return null;
		int len = s.length();
		if (len == 0)
			return s;

		// The starting capacity allows a quarter more than the input, since each escaped character
		// grows from one char to five; an 8-char string starts with room for 10.
		CharBuffer sb = new CharBuffer((int) (len * 1.25f));
		char c;

		for (int i = 0; i < len; i++) {
			c = s.charAt(i);

			switch (c) {
			case '"':
			case '<':
			case '>':
			case '&':
			    sb.append("&#");
			    sb.append((int)c);
			    sb.append(';');
				break;			
			default:
				sb.append(c);
			}
		}
		return sb.toString();
	}
}
