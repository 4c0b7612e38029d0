/*
 * Limits a Swing text document to text that can still become a decimal number, with an optional
 * exponent, and colours the attached component by whether the text parses as a double. Each insert
 * or removal is checked against one compiled pattern before it reaches PlainDocument, so a
 * rejected edit leaves the content as it was. A document listener recolours the component after
 * each accepted change. The component passed in must be the one showing this document, because
 * inserts read its text and the listener sets its foreground.
 */
package com.ti.eps.awt;

import com.ti.eps.awt.screenUtilities.ScreenUtilities;

import java.awt.Color;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;
import javax.swing.text.PlainDocument;

public class DoubleNumberValidator extends PlainDocument
{
    /**
     * Used only as the mantissa in front of an exponent; it needs at least one digit, so "1.5e" is
     * allowed but "1.e5" is refused.
     */
    private static final String COMPLETE_NBR_REGEXP =
        "^[+-]?[\\d]*[.]?[\\d]+";
    private Color m_invalidTextColor;
    private static final String PARTIAL_EXP_REGEXP = "[Ee][+-]?[\\d]*";
    /**
     * Accepts prefixes of a plain decimal such as "-", "3." or ".25", so a number can be typed one
     * character at a time.
     */
    private static final String PARTIAL_NBR_REGEXP =
        "^[+-]?[\\d]*[.]?[\\d]*";
    /**
     * Maximum document length; zero or less means no limit.
     */
    private int m_limit;
    private Color m_normalTextColor;
    private Pattern m_pattern;
    private JTextComponent m_text;

    public DoubleNumberValidator(final JTextComponent t, int limit)
    {
        super();

        m_invalidTextColor = Color.RED;

        m_limit = limit;
        m_text = t;
        // Captured once here and restored before each recolouring.
        m_normalTextColor = t.getForeground();

        // Compile the standard regexp expression
        m_pattern = Pattern.compile(PARTIAL_NBR_REGEXP + "|" +
                                    COMPLETE_NBR_REGEXP + PARTIAL_EXP_REGEXP);

        // Recolor the text whenever this document changes
        addDocumentListener(
            new DocumentListener()
            {
                public void changedUpdate(DocumentEvent e)
                {
                    updateTextColorString(m_text.getText());
                }

                public void insertUpdate(DocumentEvent e)
                {
                    updateTextColorString(m_text.getText());
                }

                public void removeUpdate(DocumentEvent e)
                {
                    updateTextColorString(m_text.getText());
                }
            });
    }

    public DoubleNumberValidator(final JTextComponent t)
    {
        this(t, 0);
    }

    public void insertString(int offset, String str, AttributeSet attr)
        throws BadLocationException
    {
        if (str == null)
        {
            return;
        }

        // With a limit of 5 and four characters present, inserting "12" gives 6 > 5, so the whole
        // string is dropped rather than cut to fit.
        if (m_limit > 0 &&
            ((getLength() + str.length()) > m_limit))
        {
            return;
        }

        // Builds the text as it would look after the insert (offset 1 into "15" with "." gives
        // "1.5"), so the pattern checks the result and not just the new characters.
        String left = m_text.getText().substring(0, offset);
        String right = m_text.getText().substring(offset,
                                                  m_text.getText().length());

        String allText = left + str + right;

        // matches() must cover the whole text, which passes if it fits either alternative: a
        // partial plain number, or a complete mantissa followed by a partial exponent such as
        // "2E-".
        Matcher m = m_pattern.matcher(allText);

        if (!m.matches())
        {
            return;
        }

        super.insertString(offset, str, attr);
    }

    public void insertUpdate(AbstractDocument.DefaultDocumentEvent chng,
                             AttributeSet attr)
    {
        super.insertUpdate(chng, attr);
    }

    public static void main(String[] args)
    {
        JFrame f = new JFrame("Test");
        JTextField tf = new JTextField();
        tf.setDocument(new DoubleNumberValidator(tf));
        f.getContentPane().add("North", tf);
        f.pack();
        f.addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent evt)
            {
                System.exit(0);
            }
        });
        ScreenUtilities.centerWindow(f);
        f.setVisible(true);
    }

    /**
     * Removal goes ahead only if what remains still matches; deleting the "5" from "1.5e3" leaves
     * "1.e3", which neither alternative accepts, so nothing is removed.
     */
    public void remove(int offs, int len)
        throws BadLocationException
    {
        String text = "";

        try
        {
            text = getText(0, getLength());
            int endIdx = offs + len;

            text = text.substring(0, offs) + text.substring(endIdx,
                                                            text.length());
        }
        catch (BadLocationException e)
        {
        }

        Matcher m = m_pattern.matcher(text);

        if (!m.matches())
        {
            return;
        }

        super.remove(offs, len);
    }

    /**
     * Called by the base class during a removal; repeats the same check with the event's offset
     * and length and passes the event to PlainDocument only when the result still matches.
     */
    public void removeUpdate(AbstractDocument.DefaultDocumentEvent chng)
    {
        String text = "";

        try
        {
            text = getText(0, getLength());
            int endIdx = chng.getOffset() + chng.getLength();
            text = text.substring(0, chng.getOffset()) +
                   text.substring(endIdx, text.length());
        }
        catch (BadLocationException e)
        {
        }

        Matcher m = m_pattern.matcher(text);

        if (!m.matches())
        {
            return;
        }

        super.removeUpdate(chng);
    }

    public void setInvalidTextColor(Color c)
    {
        m_invalidTextColor = c;
    }

    /**
     * Resets to the normal colour first so a field turns back once it parses; text that is allowed
     * while typing but is not yet a number, such as "-" or "2e", shows in the invalid colour.
     */
    private void updateTextColorString(String str)
    {
        m_text.setForeground(m_normalTextColor);

        try
        {
            Double.parseDouble(str);
        }
        catch (NumberFormatException nfe)
        {
            m_text.setForeground(m_invalidTextColor);
        }
    }
}
