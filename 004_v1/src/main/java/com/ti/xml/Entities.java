package com.ti.xml;

/**
 * XML/HTML character entities.
 */
public class Entities
{
    /**
     * Escapes &amp; &lt; &gt; and &quot; so that the text can be placed in
     * XML or HTML; everything else (newlines too) is kept. null gives "".
     */
    public static String simpleEncode(String text)
    {
        if (text == null)
            return "";
        StringBuffer buf = new StringBuffer(text.length());
        for (int i = 0; i < text.length(); i++)
        {
            char c = text.charAt(i);
            switch (c)
            {
                case '&': buf.append("&amp;"); break;
                case '<': buf.append("&lt;"); break;
                case '>': buf.append("&gt;"); break;
                case '"': buf.append("&quot;"); break;
                default: buf.append(c);
            }
        }
        return buf.toString();
    }
}
