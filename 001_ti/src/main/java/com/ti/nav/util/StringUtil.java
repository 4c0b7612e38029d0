package com.ti.nav.util;

public class StringUtil {
	/**
	 * Cuts s into chunks of len characters and adds "<br>" after any chunk with no blank or
	 * newline. For example, "abcdefgh" with len 3 gives "abc<br>def<br>gh". Null input, or input
	 * no longer than len, comes back unchanged.
	 */
	public static String insertBreaks(String s, int len) {
		if (s != null && s.length() > len) {
			StringBuffer buf = new StringBuffer();
			int length = s.length();
			String temp = null;
			int index = 0;
			
			// rip the string up to the length of len
			// and if it can't break the string on a blank or 
			// carriage return, then add a <br> for the html to break
			while (length > len) {
				temp = s.substring(index, index + len);
				length -= len;
				index += len;
				buf.append(temp);
				if (temp.indexOf(" ") < 0 && temp.indexOf("\n") < 0) 
					buf.append("<br>");
			}
			
			// grab the remainder of the string
			buf.append(s.substring(index, s.length()));
			
			// return the new broken up string
			return buf.toString();
		}
		else {
			return s;
		}
	}
}
