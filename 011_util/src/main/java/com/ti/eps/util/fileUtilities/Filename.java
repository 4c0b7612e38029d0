/*
 * Validates, cleans and shortens file and path names. Validity is a whole-string match against a
 * character-class expression, and fixing deletes each character matched by a second expression.
 * truncate cuts a name to a length. truncatePathname keeps as many leading directories as fit,
 * followed by an ellipsis element and the last element.
 */
package com.ti.eps.util.fileUtilities;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Filename {

    // Default length used when truncating file names
    public static final int MAX_FILE_NAME_LENGTH = 100;

    // note spaces are allowed
      
    private static final String VALID_REGEXP_STR = "[0-9a-zA-Z _.]*";                         
    private static final String VALID_REGEXP_STR_DIR = "[0-9a-zA-Z _]*"; // excludes the period
    /**
     * Matches each character outside the allowed set, periods included, so fixName(String) strips
     * dots while getValidName keeps them.
     */
    private static final String FIXER_REGEXP_STR = "[^0-9a-zA-Z _]";
    
    public static void main(String[] args) {
        new Filename();
        // This string fails isValid because of '/' and '&'; fixName turns it into "hellometom 33".
        String orig = "hello/me.tom &33";
        
        System.out.println("'" + orig + "' is " + (isValid(orig) ? "valid" : "invalid"));
        System.out.println("orig = '" + orig + "', converted = '" + fixName(orig) + "'");
        
        String regexp = "[^0-9/&.]";
        System.out.println("using custom regular expression = " + regexp);
        // The custom expression deletes everything except digits, '/', '&' and '.', giving
        // "/.&33".
        System.out.println("orig = '" + orig + "', converted = '" + fixName(orig, regexp) + "'");
        
        
        
    }
    // -------------------
    // filename convenience methods
    // -------------------
    public static String getValidName(String filename) {
        return getValidName(filename, VALID_REGEXP_STR, "[^0-9a-zA-Z _.]");
    }
    public static String getValidName(String filename, String validRegexp, String fixRegexp) {
        String ret = null;
        
        // A valid name is only truncated; an invalid one is stripped first, so "a&b.txt" becomes
        // "ab.txt".
        if (isValid(filename, validRegexp)) {
            ret = truncate(filename);
        }
        else {
            ret = truncate(fixName(filename, fixRegexp));
        }                        
        return ret;
    }
    public static String getValidName(File filename) {
        return getValidName(filename.getName());
    }    
    // -------------------
    // name validation and fixing
    // -------------------
    public static boolean isValidDirectoryName(String s) {
        return isValid(s, VALID_REGEXP_STR_DIR);
    }
    public static boolean isValid(String s) {
        return isValid(s, VALID_REGEXP_STR);
    }
    public static boolean isValid(String s, String regexp) {
        // String.matches needs the whole string to match; an empty string passes because the
        // expressions end in *.
        if (!s.matches(regexp)) {
            return false;
        }
        return true;
    }    
    public static String fixName(String s) {
        return fixName(s, FIXER_REGEXP_STR);
    }
    public static String fixName(String s, String regexp) {

        // Removes every part of the name that matches the given expression
        Pattern p = Pattern.compile(regexp);
        Matcher m = p.matcher(s);
        String ret = m.replaceAll("");
        return ret;
    }
    // -------------------
    // name truncation
    // -------------------
    public static String truncate(String name) {
        return truncate(name, MAX_FILE_NAME_LENGTH);
    }            
    public static String truncate(String name, int len) {
        if (name.length() > len) {
            return name.substring(0, len);
        }
        return name;
    }
    public static String truncatePathname(String s, int maxsize) {        
        if (s.length() <= maxsize) {
            return s;
        }
                            // use tokenizer to walk path - split on
                            // file separators
        ArrayList list = new ArrayList();
        StringTokenizer st = new StringTokenizer(s, File.separator);
        while (st.hasMoreTokens()) {
            list.add(st.nextToken());
        }
        // Tokenizing drops the leading separator and yields no empty elements, so the separator is
        // put back on the first element.
        if (s.startsWith(File.separator)) list.set(0, File.separator + list.get(0));
        return getLongestName(list, 1, maxsize);
    }    
    private static String getLongestName(List list, int level, int maxsize) {
        String ret = "";
        

        
        String s = getPath(list, level);
        // Each level keeps one more leading element, and the first level that reaches maxsize
        // returns the level before it. With '/' as separator, "/a/bb/cc/file.txt" and maxsize 20
        // try "/a/.../file.txt" (15), "/a/bb/.../file.txt" (18) and "/a/bb/cc/.../file.txt" (21),
        // so the 18-character form is returned.
        if (s.length() >= maxsize) {
            if (level == 1) {
                // If even the first and last elements are too long, the text is cut to maxsize-3
                // characters plus "...", exactly maxsize long.
                return s.substring(0, maxsize - 3) + "...";
            }
            else {
                return getPath(list, level - 1);
            }
        }
        else {
            level++;
            return getLongestName(list, level, maxsize);
        }
    }
    private static String getPath(List list, int index) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < index; i++) {
            sb.append(list.get(i));
            sb.append(File.separator);
        }
        sb.append("..." + File.separator);
        sb.append(list.get(list.size() - 1));
        return sb.toString();                                
    }
}
