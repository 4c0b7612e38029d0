package com.ti.eps.util.actions;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
* This is the abstract base class for application actions.  It
* provides a MEDIUM_ICON constant that can be used to retrieve an Icon of medium size.
*/
public abstract class ApplicationAbstractAction extends AbstractAction {

	public static final String MEDIUM_ICON = "MediumIcon";
	
	/**
	 *  Call the superclass constructor and then add stuff as needed
	 *  
	 * @param label  For use as name and short description
	 * @param smallIcon  Small icon for menus and buttons
	 * @param mediumIcon  Icon for use in toolbars
	 * @param longDescription String for use as long description
	 * @param mnemonic String whose first character is used as mnemonic
	 */
	public ApplicationAbstractAction(String label, Icon smallIcon, Icon mediumIcon,
										String longDescription, String mnemonic) {
		super(label, smallIcon);
		putValue(MEDIUM_ICON, mediumIcon);
		// The label also serves as the tooltip text.
		putValue(SHORT_DESCRIPTION, label);
		putValue(LONG_DESCRIPTION, longDescription);
		// mnemonic must not be null. An empty string sets no mnemonic; otherwise the first
		// character's code is the key, e.g. "File" gives 70 ('F').
		if(mnemonic.length() > 0)
			putValue(MNEMONIC_KEY, new Integer(mnemonic.charAt(0)));
    }

}
