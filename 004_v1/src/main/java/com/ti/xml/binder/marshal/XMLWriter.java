package com.ti.xml.binder.marshal;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;

/**
 * Writes XML to a stream: elements, attributes, text and CDATA sections.
 * Every attribute value and text chunk passes through {@link #encode}, which
 * subclasses override to write characters differently. Nothing is indented.
 * The stream is flushed by {@link #flush()} and never closed.
 */
public class XMLWriter
{
    private final Writer out;
    /** true while a start tag is open and may still receive attributes */
    private boolean inStartTag;

    /** A UTF-8 writer that begins with the XML declaration. */
    public XMLWriter(OutputStream out) throws IOException
    {
        this(out, "UTF-8");
    }

    /** A writer in the given encoding that begins with the XML declaration. */
    public XMLWriter(OutputStream out, String enc)
        throws IOException, UnsupportedEncodingException
    {
        this(out, enc, true);
    }

    /**
     * @param declare whether to begin with the XML declaration
     */
    public XMLWriter(OutputStream out, String enc, boolean declare)
        throws IOException, UnsupportedEncodingException
    {
        this.out = new BufferedWriter(new OutputStreamWriter(out, enc));
        if (declare) {
            this.out.write("<?xml version=\"1.0\" encoding=\"" + enc + "\"?>");
        }
    }

    public void start(String tag) throws IOException
    {
        start(null, tag);
    }

    /**
     * @param style layout hint of the element's content; this writer never
     *        indents, so it changes nothing
     */
    public void start(String tag, int style) throws IOException
    {
        start(null, tag);
    }

    public void start(String prefix, String tag, int style) throws IOException
    {
        start(prefix, tag);
    }

    /** Opens an element, named prefix:tag unless the prefix is null or empty. */
    public void start(String prefix, String tag) throws IOException
    {
        closeStartTag();
        out.write('<');
        out.write(qname(prefix, tag));
        inStartTag = true;
    }

    public void attribute(String name, String value) throws IOException
    {
        attribute(null, name, value);
    }

    public void attribute(String prefix, String name, String value) throws IOException
    {
        if (!inStartTag) {
            throw new IOException("Attribute " + name + " written outside a start tag");
        }
        out.write(' ');
        out.write(qname(prefix, name));
        out.write("=\"");
        out.write(encode(value, true, false, false));
        out.write('"');
    }

    public void chars(String chars) throws IOException
    {
        closeStartTag();
        if (chars != null) {
            out.write(encode(chars, true, false, false));
        }
    }

    /** Writes the text as CDATA section(s); a "]]>" inside it splits the section. */
    public void cdata(String chars) throws IOException
    {
        closeStartTag();
        out.write("<![CDATA[");
        out.write(chars.replace("]]>", "]]]]><![CDATA[>"));
        out.write("]]>");
    }

    /** Writes an element holding only the given text. */
    public void leaf(String tag, String chars) throws IOException
    {
        start(tag);
        chars(chars);
        end(tag);
    }

    public void end(String tag) throws IOException
    {
        end(null, tag);
    }

    /** Closes the element; one without content is written as an empty-element tag. */
    public void end(String prefix, String tag) throws IOException
    {
        if (inStartTag) {
            out.write("/>");
            inStartTag = false;
        } else {
            out.write("</");
            out.write(qname(prefix, tag));
            out.write('>');
        }
    }

    public void flush() throws IOException
    {
        out.flush();
    }

    /**
     * Escapes a text chunk or attribute value: the markup characters & < > "
     * become entity references; control characters (other than tab, newline and
     * carriage return), characters above 0x7F and characters above 0xFF become
     * numeric character references when the matching flag is set.
     */
    protected String encode(String s, boolean encodeCtrlChars, boolean encodeNon7Bits,
                            boolean encodeHighByte)
    {
        StringBuffer b = new StringBuffer(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
            case '&': b.append("&amp;"); break;
            case '<': b.append("&lt;"); break;
            case '>': b.append("&gt;"); break;
            case '"': b.append("&quot;"); break;
            default:
                if ((encodeCtrlChars && c < 0x20 && c != '\t' && c != '\n' && c != '\r')
                    || (encodeNon7Bits && c > 0x7F) || (encodeHighByte && c > 0xFF)) {
                    b.append("&#").append((int) c).append(';');
                } else {
                    b.append(c);
                }
            }
        }
        return b.toString();
    }

    private void closeStartTag() throws IOException
    {
        if (inStartTag) {
            out.write('>');
            inStartTag = false;
        }
    }

    private static String qname(String prefix, String name)
    {
        return (prefix == null || prefix.length() == 0) ? name : prefix + ":" + name;
    }
}
