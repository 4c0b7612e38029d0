/*
 * A plain text document that accepts only inserts made entirely of digits. It can optionally cap
 * the total length, and a limit of 0 means no cap.
 */
package com.ti.eps.awt.text;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class NumericDocument extends PlainDocument{
	private int m_limit = 0;

	public NumericDocument(int limit)
	{
		m_limit = limit;
	}
	
	public NumericDocument(){

	}

	public void insertString
		(int offset, String  str, AttributeSet attr) 
		throws BadLocationException 
	{
		// Null or blank inserts are ignored silently, without a beep.
		if( str == null || str.trim().length() == 0) return;

		if(isAllDigits(str))
		{
			if(m_limit == 0)
				super.insertString(offset, str, attr);
			// For example, with a limit of 3 and a length of 2, inserting "45" gives 4, which is
			// more than 3, so the insert is dropped without a beep.
			if(m_limit != 0)
				if(getLength() + str.length() <= m_limit)
					super.insertString(offset, str, attr);
		}else{
			Toolkit.getDefaultToolkit().beep();
		}
	}

	private static boolean isAllDigits(String str)
	{
		// Character.isDigit also accepts non-ASCII Unicode digits.
		for(int i = 0; i < str.length(); i++)
			if(!Character.isDigit(str.charAt(i)))
				return false;
		return true;
	}

}
