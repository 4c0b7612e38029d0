package com.ti.nav.view;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;

/**
 * This class will allow you to specify the number of digits which can
 * appear before the decimal point and the number of digits
 * which can appear after the decimal point.  At most one dot character
 * (.) is allowed.  A postive value is always assumed so no
 * negative sign (-) is allowed.
 *
 * Any other character is ignored.
 *
 */
public class NumericField extends NavTextField {

    /**
     * Maximum number of digits allowed after the dot.
     */
    private int decimal;
    /**
     * Maximum number of digits allowed before the dot.
     */
    private int nonDecimal;



	/**
 	 * Only one parameter is specified, so only two digits after the decimal point
 	 * are allowed.
 	 *
 	 * @param maxLength
 	 */
	public NumericField(int maxLength) {

		// Example: maxLength 5 gives a 6 character limit, with 4 digits before the dot and 2
		// after.
		super(maxLength + 1); // +1 for dot
		this.nonDecimal = maxLength - 1; // leave room for the dot
		this.decimal = 2;
	}

	/**
	 * Constructor
	 * 
	 * @param maxDigitsBeforeDecimalPoint
	 * @param maxDigitsAfterDecimalPoint
	 */
	public NumericField(int maxDigitsBeforeDecimalPoint, int maxDigitsAfterDecimalPoint) {

		// Example: 3 and 2 give a 6 character limit, enough for "123.45".
		super(maxDigitsBeforeDecimalPoint + maxDigitsAfterDecimalPoint + 1); // +1 for dot
		this.nonDecimal = maxDigitsBeforeDecimalPoint;
		this.decimal = maxDigitsAfterDecimalPoint;
	}


	/**
	 * Insert the specified character.
	 *
	 */
	public void insertString(int offset, String str, AttributeSet attr)
		                                             throws BadLocationException {
			// Null insertions are ignored.
			if(str == null) {
				return;
			}

			boolean correct = true;
			String curValue = getText(0, getLength());
			int location;

			// Allow one and only a dot character.
			if("".equals(curValue)) {
				// With an empty field, the dot position is taken from the inserted text instead.
				location = str.indexOf(".");
			} else {
				// Make sure that current text has the dot right
				location = (getText(0, getLength())).indexOf(".");
			}


			// A dot fits only if the text after the insertion point fits the decimal count. For
			// example, with decimal 2, a dot at offset 1 of "123" leaves "23" after it and is
			// accepted.
			if(".".equals(str)) {
				// Make sure the new dot character does not make the size
				// bigger than maximum size allowed.
				correct = ((getLength() + str.length()) <= limit)
				          && ((getLength() - offset) <= decimal);

			} else if(location >= 0){
				// Make sure that characters before and after the dot is
				// not greater than the allowed size.  location holds
				// the location of the dot character.
				correct = (offset <= location && !"".equals(curValue))
				          ? ((location + str.length()) <= nonDecimal)
				          : ((location <= nonDecimal)
				             && ((getLength() - location) <= decimal));

			} else {
				// No dot yet, so only the digits before the dot are
				// limited.
				correct = (getLength() + str.length()) <= nonDecimal;

			}

			if(correct) {
				// Dot is special case since we need to check if a dot
				// character has already been inserted.
				if(".".equals(str)) {
					String test = getText(0, getLength());
					if(test.indexOf(".") >= 0) {
						return;
					} else {
						super.insertString(offset, str, attr);
					}

				} else{
					// Float parsing accepts a leading sign, so signs are rejected by the check
					// below.
					try {
						// Check to see if this character is a number, if not
						// it should throw a NumberFormatException.
						new Float(str);

					} catch(NumberFormatException ne) {
						return;
					}
					if(str.indexOf("-") >= 0 || str.indexOf("+") >= 0
					   || (curValue.indexOf(".") >= 0 && str.indexOf(".") >= 0)) {
						return;
					}
					super.insertString(offset, str, attr);
				}

			}

		}
}
