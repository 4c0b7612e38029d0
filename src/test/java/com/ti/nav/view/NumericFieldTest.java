package com.ti.nav.view;

import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.swing.text.BadLocationException;

import org.junit.jupiter.api.Test;

/** The score cell editors' document: at most three digits before the dot and two after it. */
class NumericFieldTest {

    /**
     * Inserts straight into the document; a refused insert leaves the text as it was.
     */
    private static String type(NumericField f, int offset, String s) throws BadLocationException {
        f.insertString(offset, s, null);
        return f.getText(0, f.getLength());
    }

    @Test
    void aScoreKeepsThreeDigitsBeforeAndTwoAfterTheDot() throws Exception {
        NumericField f = new NumericField(3, 2);          // as the score cell editors build it
        type(f, 0, "123.4");                              // the editor's setText of the cell value
        assertEquals("123.4", type(f, 0, "9"));           // Home, 9: no fourth digit before the dot
        NumericField g = new NumericField(3, 2);
        type(g, 0, "123");
        assertEquals("123", type(g, 0, "."));             // ".123" would have three decimals
        // A minus sign is refused, and the digit with it.
        assertEquals("", type(new NumericField(3, 2), 0, "-5"));
        NumericField h = new NumericField(3, 2);
        type(h, 0, "2.");
        // The whole insert "1.5" is refused, not just its dot; the "1" is not kept either.
        assertEquals("2.", type(h, 2, "1.5"));            // no second dot
        NumericField k = new NumericField(3, 2);
        type(k, 0, "12.34");
        // "12.34" has two digits before the dot, so a third still fits.
        assertEquals("912.34", type(k, 0, "9"));          // still room before the dot
    }
}
