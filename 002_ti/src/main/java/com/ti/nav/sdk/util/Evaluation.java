package com.ti.nav.sdk.util;

import com.ti.util.CharBuffer;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Common utilities for evaluating answers.
 */
public class Evaluation
{
/**
 * Alternate answer separator.
 */
  public static final char ALT_SEPARATOR = 0x2afd;

/**
 * And separator.
 */
  public static final char AND_SEPARATOR = ',';

/**
* Tolerance indicator, i.e. something like 3 +/- 1
*/
  public static final char TOLERANCE_SEPARATOR = 177;

/**
* Range separator, i.e. something like 2,3
*/
  public static final char RANGE_SEPARATOR = ',';

/**
* Inclusive range mark, i.e. [1,2] should match 1.
*/
  public static final char INCLUSIVE_RANGE_BEGIN = '[';

/**
* Exclusive range mark, i.e. (1,2] should not match 1, but will match 2
*/
  public static final char EXCLUSIVE_RANGE_BEGIN = '(';

/**
* end inclusive range mark, i.e. [1,2] should match 2.
*/
  public static final char INCLUSIVE_RANGE_END = ']';

/**
* end exclusive range mark, i.e. [1,2) should match 1 but will not match 2
*/
  public static final char EXCLUSIVE_RANGE_END = ')';

/**
 * Exact answer marker.
 */
  public static final char EXACT_MARKER = 0x2261;

/**
* Patterns used for parsing a range and a double value
*/
  private static Pattern rangePattern;
  private static Pattern numericValuePattern;

/**
* DecimalFormat used for formatting double values
*/
  private static final DecimalFormat doubleFormat =
      new DecimalFormat("#0.#");

// Initialize the pattern and format
  static
  {
    String sep = getUnicodeString(RANGE_SEPARATOR);
    String incBegin = getUnicodeString(INCLUSIVE_RANGE_BEGIN);
    String excBegin = getUnicodeString(EXCLUSIVE_RANGE_BEGIN);
    String incEnd = getUnicodeString(INCLUSIVE_RANGE_END);
    String excEnd = getUnicodeString(EXCLUSIVE_RANGE_END);

    String numericValuePatternString =
        "[+-]?"
      + "(?:(?:\\d+.?\\d*)|(?:\\d*.?\\d+))"
      + "(?:[eE][+-]?\\d+)?";

    numericValuePattern =
        Pattern.compile("^" + numericValuePatternString + "$");
    
    // Group 1 is the opening bracket, 2 and 3 the bounds, 4 the closing bracket, e.g. " [1,2) "
    // gives '[', "1", "2", ')'. Surrounding whitespace is allowed; whitespace inside is not.
    String rangePatternString =
        "^\\s*([" + incBegin + excBegin + "])"
      + "(" + numericValuePatternString + ")"
      + sep
      + "(" + numericValuePatternString + ")"
      + "([" + incEnd + excEnd + "])\\s*$";

    rangePattern = Pattern.compile(rangePatternString);

    // With no minimum and an unbounded maximum of fraction digits, trailing zeros are dropped and
    // no exponent is used: 3.0 gives "3", 2.50 gives "2.5", 1e20 gives "100000000000000000000".
    doubleFormat.setMinimumFractionDigits(0);
    doubleFormat.setMaximumFractionDigits(Integer.MAX_VALUE);
  }

  /**
  * This method takes a char argument and returns a unicode string.
  * Format of unicode string is \\uXXXX where X is a hex value.
  */
  private static String getUnicodeString(char c)
  {
    CharBuffer buff = new CharBuffer(6);
    buff.append("\\u");
    buff.append(Integer.toHexString(c));

    while (buff.length() < 6)
    {
      buff.insert(2, '0');
    }

    return buff.toString();
  }

/**
 * Parse the string and determine if it is a number, and if so, parse it.
 * @param str String to parse
 * @return Value of the string
 */
  public static double parseDouble(String str)
  {
    // Null or empty input always ends in NumberFormatException.
    if (str != null && str.length() > 0)
    {
      // Special dash and exponent characters are turned into ASCII first, so a U+2212 minus parses
      // like '-'.
      str = replaceNumericSpecials(str);
      Matcher m = numericValuePattern.matcher(str);

      if (m.matches())
      {
        return Double.parseDouble(str);
      }
    }
    throw new NumberFormatException("String '" + str
                                     + "' cannot be converted to a"
                                     + " numeric value");
  }

  private static String replaceNumericSpecials(String str)
  {
    if (str != null && str.length() > 0)
    {
      StringBuffer buf = new StringBuffer(str);
      // Each special maps to the replacement at the same index, so both arrays must keep the same
      // length and order. Each special is one char, matching the pos..pos+1 replace.
      String[] specials = { "\u00AD", "\u00AF",
                            "\u2212", "\uF000" };
      String[] replacements = { "-", "-", "-", "E" };

      for (int i = 0; i < specials.length; ++i)
      {
        int pos = -1;
        // Searches again from the start after each swap; this ends because every replacement is
        // ASCII and never a special itself.
        while ((pos = buf.indexOf(specials[i])) >= 0)
        {
          buf.replace(pos, pos+1, replacements[i]);
        }
      }

      str = buf.toString();
    }

    return str;
  }

/**
 * Format the given number.
 * @param dbl Double value to format
 * @return Formatted double value
 */
  public static String formatDouble(double dbl)
  {
    return doubleFormat.format(dbl);
  }

/**
 * Reformat the given number, removing unnecessary characters and exponents.
 * Throws NumberFormatException if the string is not a number.
 * @param str String to reformat
 * @return Reformatted value
 */
  public static String reformatDouble(String str)
  {
    return formatDouble(parseDouble(str));
  }

/**
 * Determines if given response matches correct response.
 *
 * @param sResp Student response (as entered)
 * @param cRespAlternative Correct response alternative
 * @return true if given student response matches given correct response alternative (number)
 */
  public static boolean isNumericAnswerMatch(String sResp, String cRespAlternative)
  {
    boolean isCorrect = false;

    try
    {
      // Any unparseable response is reported as a non-match here; this overload never throws
      // NumberFormatException.
      double sRespDbl = parseDouble(sResp);

      isCorrect = isNumericAnswerMatch(sRespDbl, sResp, cRespAlternative);
    }
    catch (NumberFormatException nfe)
    {
      // Not an exception -- mark as incorrect
    }

    return isCorrect;
  }

/**
 * Determines if given response matches correct response.
 *
 * @param sRespDbl Student response value as a double
 * @param sResp Student response (as entered)
 * @param cRespAlternative Correct response alternative
 * @return true if given student response matches given correct response alternative (number)
 */
  public static boolean isNumericAnswerMatch(double sRespDbl, String sResp, String cRespAlternative)
  {
    boolean isCorrect = false;

    // replace all of the "special" numeric characters (e.g. minus signs and the like) with boring ascii equivalents.
    // this needs to be done on both the student response and all the possible alternatives.

    sResp = replaceNumericSpecials(sResp);

    try
    {
      int pos;

      // A tolerance answer such as "3±1" accepts 2 through 4, both ends included. BigDecimal keeps
      // decimal text exact, so "0.1±0.05" accepts 0.15.
      if ((pos = cRespAlternative.indexOf(TOLERANCE_SEPARATOR)) > -1)
      {
        // A separator with nothing after it, like "3±", matches nothing.
        if ( cRespAlternative.length() > pos + 1)
        {

          String cNumStr = replaceNumericSpecials(cRespAlternative.substring(0, pos));
          BigDecimal cNum = new BigDecimal(cNumStr);

          String toleranceStr = replaceNumericSpecials(cRespAlternative.substring(pos+1));
          BigDecimal tolerance = new BigDecimal(toleranceStr);

          // A negative tolerance counts as positive, so "3±-1" behaves like "3±1".
          tolerance = tolerance.abs();

          BigDecimal lowValue = cNum.subtract(tolerance);
          BigDecimal highValue = cNum.add(tolerance);

          BigDecimal sRespBD = new BigDecimal(sResp);

          if ( sRespBD.compareTo(lowValue)>=0)
          {
            if ( sRespBD.compareTo(highValue)<=0)
            {
              isCorrect = true;
            }
          }
        }
      }

      else
      {
        // check for a range
        Matcher m = rangePattern.matcher(cRespAlternative);

        if (m.matches())
        {
          boolean minInc = (m.group(1).charAt(0) == INCLUSIVE_RANGE_BEGIN);
          double min = parseDouble(m.group(2));
          double max = parseDouble(m.group(3));
          boolean maxInc = (m.group(4).charAt(0) == INCLUSIVE_RANGE_END);

          // "(1,2]" accepts 2 but not 1. A range whose min exceeds its max accepts nothing.
          if ((sRespDbl > min || (minInc && sRespDbl == min))
              && (sRespDbl < max || (maxInc && sRespDbl == max)))
          {
            isCorrect = true;
          }
        }

        else
        {
          // Plain alternatives compare parsed values, so "2.50" matches "2.5".
          double cRespDbl = parseDouble(cRespAlternative);

          if ( cRespDbl == sRespDbl )
          {
             isCorrect = true;
          }
        }
      }
    }
    catch (NumberFormatException nfe)
    {
      // Not an exception -- mark as incorrect
    }

    return isCorrect;
  }

/**
 * Determines if given student response matches given CORRECT response.
 * We get the student response as the first parameter and the correct response as the second.
 * @param sResp Student response (as entered)
 * @param cRespAlternative Correct response alternative
 * @return true if given student response matches given correct response alternative (string)
 */
  public static boolean isStringAnswerMatch(String sResp, String cRespAlternative)
  {
    // standardize problem smart characters
    cRespAlternative = dumbChars(cRespAlternative);

    /* The student's response will match this answer only if the student's answer is exactly the string that follows this marker, even if a comma is in the text.
    */

    if (cRespAlternative.startsWith("" + EXACT_MARKER)
        && cRespAlternative.length() > 1)
    {
      // After the exact marker, the response must equal the rest character for character:
      // case-sensitive, with commas taken as plain text. A lone marker falls through to the
      // ordinary checks.
      return (cRespAlternative.substring(1)).equals(sResp);
    }
    else if (cRespAlternative.equalsIgnoreCase(sResp))
    {
      return true;
    }
    else
    {
      // Comma lists match in any order: "a,b" matches "b,a". Each token is compared
      // case-sensitively without trimming, and only containment is checked, so "a,a" also matches
      // "a,b".
      StringTokenizer cRespOptions =
        new StringTokenizer(cRespAlternative, "" + AND_SEPARATOR);

      //  these are comma separated.  If they differ in length then they do not match
      int cRespCount = cRespOptions.countTokens();

      if (cRespCount > 1)
      {
        while (cRespOptions.hasMoreElements())
        {
          String cRespOption = cRespOptions.nextToken();

          // The response is tokenized again for every correct token because a StringTokenizer
          // cannot be rewound.
          StringTokenizer sRespOptions =
            new StringTokenizer(sResp, ""+AND_SEPARATOR);

          int sRespCount = sRespOptions.countTokens();

          if (sRespCount != cRespCount)
          {
            return false;
          }

          boolean foundOption = false;

          while (sRespOptions.hasMoreElements())
          {
            if (cRespOption.equals(sRespOptions.nextToken()))
            {
              foundOption = true;
              break;
            }
          }

          if (!foundOption)
          {
            return false;
          }
        }

        return true;
      }
      // A single-token alternative that failed the case-insensitive test cannot match.
      return false;
    }
  }

  /**
  * Converts non-Latin chars to dumb chars.
  * Scope is only to convert "smart" quote and dash chars into Latin chars.
  */
  public static String dumbChars(String cResp)
  {
    // non-Latin (Unicode) chars can cause problems in determining "matches."

    // standardize problem smart characters

    if (cResp == null)
    {
      return null;
    }

    // The buffer is created only at the first replaced character, and the unchanged prefix is
    // copied in. If nothing is replaced, the argument itself is returned.
    StringBuffer buff = null;

    for (int i = 0; i < cResp.length(); i++)
    {
      char c = cResp.charAt(i);

      if (c == 0x201C || c == 0x201D || c == 0x201E)
      {
        if (buff == null)
        {
          buff = new StringBuffer(cResp.length());

          if (i > 0)
          {
            buff.append(cResp.substring(0, i));
          }
        }

        buff.append('\"');
      }
      else if (c == 0x2018 || c == 0x2019 || c == 0x201A)
      {
        if (buff == null)
        {
          buff = new StringBuffer(cResp.length());

          if (i > 0)
          {
            buff.append(cResp.substring(0, i));
          }
        }

        buff.append('\'');
      }
      else if (c == 0x2013 || c == 0x2014 || c == 0x2212 || c == 0x00AD)
      {
        // 0x00AD is "soft hyphen" -- treated as "minus"
        if (buff == null)
        {
          buff = new StringBuffer(cResp.length());

          if (i > 0)
          {
            buff.append(cResp.substring(0, i));
          }
        }

        buff.append('-');
      }
      else if (buff != null)
      {
        buff.append(c);
      }
    }

    if (buff != null)
    {
      cResp = buff.toString();
    }

    return cResp;
  }

  /**
  * Determines if student response matches a multiple choice or fill-in variable.
  * In other words whether the student's response matches one of the standard answer alternatives.
  * Will try matching both numeric and string answer alternatives
  * @param sResp String this is the student response
  * @param cResp String this is the acceptable standard response
  * @return boolean true if student response matches one of the acceptable standard responses
  */
  public static boolean isCorrect(String sResp, String cResp)
  {
    // A null or empty response, or a null answer, is always incorrect.
    if (sResp == null || "".equals(sResp) || cResp == null)
    {
      return false;
    }

    else
    {
      boolean isCorrect = false;

      // Loop all the alternates until you get one that's good.

      StringTokenizer alternates = new StringTokenizer(cResp, ""+ALT_SEPARATOR);

      // Alternatives are tried in order, string match before numeric, stopping at the first
      // success. Adjacent separators yield no empty alternatives.
      while (alternates.hasMoreElements())
      {
        cResp = alternates.nextToken();

        if ((isCorrect = isStringAnswerMatch(sResp, cResp))
            || (isCorrect = isNumericAnswerMatch(sResp, cResp)))
        {
          break;
        }
      }
      return isCorrect;
    }
  }

  /**
  * Process a response to normalize it during upload.
  */
  public static String getNormalizedResponse(String sResp, String cResp)
  {
    if (sResp == null || "".equals(sResp) || cResp == null)
    {
      return sResp;
    }

    else
    {
      // try matching string first
      // For some alternatives, both string and numeric matching will succeed although one will be preferable.
      StringTokenizer alternates = new StringTokenizer(cResp, ""+ALT_SEPARATOR);

      while (alternates.hasMoreElements())
      {
        cResp = alternates.nextToken();

        if (isStringAnswerMatch(sResp, cResp))
        {
          // Returns the canonical form: exact-marker text without its marker, otherwise the
          // matching alternative upper-cased.
          return (cResp.startsWith("" + EXACT_MARKER) && cResp.length() > 1 ? cResp.substring(1) : cResp.toUpperCase());
        }
        else
        {
          try
          {
            double sRespDbl = parseDouble(sResp);

            if (isNumericAnswerMatch(sRespDbl, sResp, cResp))
            {
              // A numeric match returns the student's value reformatted, e.g. "2.50" becomes
              // "2.5". With no match the response comes back unchanged.
              return formatDouble(sRespDbl);
            }
          }
          catch (NumberFormatException nfe)
          {
            // not a number -- try the next alternative
          }
        }
      }

      return sResp;
    }
  }
}
