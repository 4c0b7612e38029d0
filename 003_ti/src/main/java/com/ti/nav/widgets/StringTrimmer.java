/*
 * Shortens strings to at most a given number of characters by inserting "...". Variants keep the
 * start, the end, both ends, or the last element of a file path, and others keep a leading number
 * and space as in a numbered menu entry. Each trim method returns the string unchanged when it
 * already fits and returns just "..." when the budget is three or less. makeHtmlString separately
 * turns multi-line text into one HTML string whose lines are joined by line breaks.
 */
package com.ti.nav.widgets;

import java.util.StringTokenizer;

public class StringTrimmer {
    private StringTrimmer() { }

    /**
     * Runs test, which prints trimFileMenuNameRight results for a sample menu entry at size 24.
     */
    public static void main(String[] argv) {
        test();
    }

    private static void test() {
        String s1 = "01234567890123456789\\file.txt\\";
        int trimSize = 24;

        for (int i = 0; i < 10; i++ ) {
            s1 = "12. C:/A/B/C";
            for (int j=0; j < i; j++) {
                s1 += "" + (j%10);
            }
            s1 += "\\filezssssssssssss.txt";
            s1 = "4 C:\\DIRDIR/FOLDERFOLDER/dir/FOLDERFOLDER/file.txt";

            String t1 = trimFileMenuNameRight(s1, trimSize);
            System.out.println("trimSize="+trimSize+", t1="+t1+", t1.length()="+t1.length()+", s1="+s1+", s1.length()="+s1.length());
        }
    }

    public static String makeHtmlString(String text) {
        if (text == null || text.trim().length() == 0) {
            return null;
        }

        // Consecutive line breaks produce no empty tokens, so "a\n\nb" becomes
        // "<html>a<br>b</html>".
        StringTokenizer tok = new StringTokenizer(text, "\n\r\f");
        StringBuffer buf = new StringBuffer("<html>");
        String br = "<br>";
        boolean isFirstLine = true;
        while (tok.hasMoreTokens()) {
            if (!isFirstLine) {
                buf.append(br);
            }
            buf.append(tok.nextToken());
            isFirstLine = false;
        }
        buf.append("</html>");
        text = buf.toString();

        return text;
    }

    public static String trimFileNameLeft(String string, int trimSize) {
        int stringLen = string.length();

        if (stringLen <= trimSize) {
            return string;
        }

        String dots = "...";
        int dotsLen = dots.length();

        if (trimSize <= dotsLen) {
            return dots;
        }

        // Searching from the second-to-last character ignores a trailing separator. Whichever
        // comes later, a backslash or a slash, is used.
        int lastSep1 = string.lastIndexOf('\\', stringLen-2);
        int lastSep2 = string.lastIndexOf('/', stringLen-2);
        int lastSep = (lastSep1 > lastSep2)? lastSep1: lastSep2;

        // For example, "C:\dir\sub\file.txt" is 19 characters with its last separator at 10. With
        // size 16 it becomes "C:\d" + "..." + "\file.txt". When the tail does not fit, the last
        // size-3 characters follow the dots.
        if (lastSep > 0 && (stringLen - lastSep + dotsLen) < trimSize) {
            return string.substring(0, trimSize - (stringLen - lastSep + dotsLen)) + dots + string.substring(lastSep);
        } else {
            return dots + string.substring(stringLen-trimSize+dotsLen);
        }
    }

    public static String trimFileNameRight(String string, int trimSize) {
        int stringLen = string.length();

        if (stringLen <= trimSize) {
            return string;
        }

        String dots = "...";
        int dotsLen = dots.length();

        if (trimSize <= dotsLen) {
            return dots;
        }

        int lastSep1 = string.lastIndexOf('\\', stringLen-2);
        int lastSep2 = string.lastIndexOf('/', stringLen-2);
        int lastSep = (lastSep1 > lastSep2)? lastSep1: lastSep2;

        // The same path with size 10 gives "file.tx...", the name alone and cut. With size 12 the
        // name "file.txt" fits, so it is returned without dots and without the directory.
        if (lastSep > 0) {
            if ((stringLen - lastSep + dotsLen) < trimSize) {
                return string.substring(0, trimSize - (stringLen - lastSep + dotsLen)) + dots + string.substring(lastSep);
            } else if (stringLen <= ((lastSep + 1) + (trimSize - dotsLen))) {
                return string.substring(lastSep+1);
            } else {
                return string.substring(lastSep+1, (lastSep + 1) + (trimSize - dotsLen)) + dots;
            }
        } else {
            return string.substring(0, trimSize - dotsLen) + dots;
        }
    }

    public static String trimFileMenuNameLeft(String string, int trimSize) {
        int stringLen = string.length();
        int space;

        if (stringLen <= trimSize) {
            return string;
        }

        // The part up to and including the first space is kept, and the rest is trimmed to the
        // budget that remains. A space at index 0, or no space at all, trims the whole string.
        space = string.indexOf(' ');
        if (space > 0) {
            String numString = string.substring(0, space + 1);
            String fileString = string.substring(space + 1);
            String trimString = trimFileNameLeft(fileString, trimSize - space - 1);

            string = numString + trimString;
        } else {
            string = trimFileNameLeft(string, trimSize);
        }

        return string;
    }

    public static String trimFileMenuNameRight(String string, int trimSize) {
        int stringLen = string.length();
        int space;

        if (stringLen <= trimSize) {
            return string;
        }

        space = string.indexOf(' ');
        if (space > 0) {
            String numString = string.substring(0, space + 1);
            String fileString = string.substring(space + 1);
            String trimString = trimFileNameRight(fileString, trimSize - space - 1);

            string = numString + trimString;
        } else {
            string = trimFileNameRight(string, trimSize);
        }

        return string;    }

    public static String trimLeft(String string, int trimSize) {
        int stringLen = string.length();

        if (stringLen <= trimSize) {
            return string;
        }

        String dots = "...";
        int dotsLen = dots.length();

        if (trimSize <= dotsLen) {
            return dots;
        }

        return dots + string.substring(stringLen - trimSize + dotsLen);
    }

    public static String trimRight(String string, int trimSize) {
        int stringLen = string.length();

        if (stringLen <= trimSize) {
            return string;
        }

        String dots = "...";
        int dotsLen = dots.length();

        if (trimSize <= dotsLen) {
            return dots;
        }

        return string.substring(0, trimSize - dotsLen) + dots;
    }

    public static String trimMiddle(String string, int trimSize) {
        int stringLen = string.length();

        if (stringLen <= trimSize) {
            return string;
        }

        String dots = "...";
        int dotsLen = dots.length();

        if (trimSize <= dotsLen) {
            return dots;
        }

        // The odd leftover character goes to the right side: size 10 keeps 3 characters, then
        // "...", then 4.
        int leftLen = (trimSize - dotsLen)/2;
        int rightLen = trimSize - dotsLen - leftLen;

        return string.substring(0, leftLen) + dots + string.substring(stringLen - rightLen);
    }
}
