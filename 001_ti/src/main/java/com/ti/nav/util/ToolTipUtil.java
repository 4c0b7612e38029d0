package com.ti.nav.util;

/**
 * ToolTipUtil is a utility class to format tooltip string for wrapping text.
 * 
 *
 */
public class ToolTipUtil {
	
	public static final int MAX_LENGTH = 50;
	
    /**
     * This implementation of the method is according to the default line 
     * seperator of "<br>&nbsp;".
     * 
     * @param source original String without any new line formatting
     * @param maxLength maximum length of a wrapped text line
     * @return wrappedText new wrapped String
     */
	public static String getWordWrapped(String source, int maxLength) {
		int position = 0;
		StringBuffer sb = new StringBuffer(source);
		String lineBreak = "<br>&nbsp;";
		// The number of break attempts is the length divided by maxLength. For example, 120
		// characters at 50 gives 2 attempts. source must be non-null and maxLength non-zero.
		int numOfLines = source.length()/maxLength;
		
		for (int i=1; i<=numOfLines; i++) {
			// Later targets also step over the "<br>&nbsp;" text already inserted, which is 10
			// characters.
			if (i==1) position = position + maxLength;
			else position = position + maxLength + lineBreak.length();
			if (position < sb.length()) {
				position = insertWordWrap(sb, position, maxLength, lineBreak);
			}
		}
		
		// The leading "&nbsp;" matches the one each break adds, so every line starts with the same
		// single space.
		source = "<html>&nbsp;" + sb.toString() + "</html>";
		
		return source;
	}
	
    /**
     * Insert line breaks to a source of String object to wrap text. 
     * It should be thread safe since StringBuffer is synchronized.
     * 
     * @param source original String without any new line formatting
     * @param maxLength maximum length of a wrapped text line
     * @param lineBreak characters to indicate a new line (i.e. "\n\t" etc.)
     * @return wrappedText new wrapped String
     */
	public static String getWordWrapped(String source, int maxLength, String lineBreak) {
		// Line breaks already in the text are honoured: each one found within the next maxLength
		// characters moves position past it before a new break is inserted.
		StringBuffer sb = new StringBuffer(source);
		int numOfLines = source.length()/maxLength;
		String lookAhead = "";
		int index = 0;
		int position = 0;
		
		for (int i=1; i<=numOfLines; i++) {
			if (position < sb.length()) {
				if (position + maxLength < sb.length()) {
					lookAhead = sb.substring(position, position+maxLength);
					index = lookAhead.indexOf(lineBreak);
					while (index > 0) {
						index += lineBreak.length();
						position += index;
						if (position + maxLength < sb.length()) {
							lookAhead = sb.substring(position, position+maxLength);
						} else { break; }
						index = lookAhead.indexOf(lineBreak);
					}
					if (position + maxLength < sb.length()) {
						position = insertWordWrap(sb, position+maxLength, maxLength, lineBreak);
					}
				}
				else { break; }
			}
		}
		
		source = sb.toString();
		
		return source;
	}
	
    /**
     * Insert line breaks to a given StringBuffer for word wrapping. 
     * It should be thread safe since StringBuffer is synchronized.
     * 
     * @param source StringBuffer testing position.charAt(0)
     * @param position position of a StringBuffer being evaluated
     * @param maxLength maximum length of a wrapped text line
     * @param lineBreak characters to indicate a new line (i.e. "\n\t" etc.)
     * @return position new position index
     */
	private static int insertWordWrap(StringBuffer source, int position, int maxLength, String lineBreak) {
		// Looks back from position at most maxLength/2 characters for a separator and inserts the
		// break just after it. For example, with maxLength 50 it looks back up to 25 characters.
		// If none is found, the break goes at position itself and splits the word. position must
		// be below source.length().
		boolean success = false;
		int length = position;
		char c = source.charAt(position);
		if (seperatorFound(c)) success = true;
		while (!seperatorFound(c) && position > length - (maxLength/2)) {
			position--;
			c = source.charAt(position);
			if (seperatorFound(c)) success = true;
		}
		if (success) {
			source.insert(position+1, lineBreak);
			return position + lineBreak.length();
		}
		else {
			source.insert(length, lineBreak);
			return length + lineBreak.length();
		}
	}
	
    /**
     * Evaluate if a char is a seperator or wild card characters such as 'space',  
     * '/', '\\', ',', '.', ';', ':', '*', '-', '+', '_', '>', '?', or '\t'.
     * 
     * @param c char being evaluated
     * @return true if it's a seperator, false otherwise
     */
	private static boolean seperatorFound (char c) {
		// A break is placed after one of these characters, so they stay at the end of a line.
		if (' '==c || '/'==c || '\\'==c || ','==c || '.'==c || ';'==c || ':'==c || 
			'*'==c || '-'==c || '+'==c || '_'==c || '>'==c || '?'==c || '\t'==c) {
			return true;
		}
		else return false;
	}
}
