package com.ti.nav.view;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * The document of a text field whose text may not grow beyond a
 * maximum length; characters typed or pasted past it are dropped.
 */
public class NavTextField extends PlainDocument {

    /** The maximum number of characters */
    protected int limit;

    public NavTextField(int limit) {
        super();
        this.limit = limit;
    }

    public void insertString(int offset, String str, AttributeSet attr)
                                                 throws BadLocationException {
        if (str == null) {
            return;
        }
        int room = limit - getLength();
        if (room > 0) {
            super.insertString(offset, str.length() > room ? str.substring(0, room) : str, attr);
        }
    }
}
