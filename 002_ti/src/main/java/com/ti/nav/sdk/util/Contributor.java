/*
 * Holds a contributor's role as a short from 1 to 13 and a name stored as a minimal vCard text.
 * Role codes map to display strings through getRoleAsString and back through getRoleForString.
 * Both role-taking constructors validate through setRole and throw NotValidRoleException when it
 * refuses the value. setName wraps a plain name in vCard lines, while the string constructor can
 * instead store text that is already in vCard form unchanged.
 */
package com.ti.nav.sdk.util;

public class Contributor {

	public static short 	AUTHOR =1;
	public static short 	PUBLISHER_UNKNOWN =2;
	public static short 	INITIATOR =3;
	public static short 	TERMINATOR =4;
	public static short 	VALIDATOR =5;
	public static short 	EDITOR =6;
	public static short 	GRAPHICAL_DESIGNER =7;
	public static short 	TECHNICAL_IMPLEMENTER =8;
	public static short 	CONTENT_PROVIDER =9;
	public static short 	TECHNICAL_VALIDATOR =10;
	public static short 	EDUCATIONAL_VALIDATOR =11;
	public static short 	SCRIPT_WRITER =12;
	public static short 	INSTRUCTIONAL_DESIGNER =13;

    public static String	AUTHOR_STR ="Author";
	public static String	PUBLISHER_UNKNOWN_STR ="Publisher Unknown";
	public static String	INITIATOR_STR ="Initiator";
	public static String 	TERMINATOR_STR ="Terminator";
	public static String 	VALIDATOR_STR ="Validator";
	public static String 	EDITOR_STR ="Editor";
	public static String 	GRAPHICAL_DESIGNER_STR ="Graphical Designer";
	public static String	TECHNICAL_IMPLEMENTER_STR ="Technical Implementer";
	public static String	CONTENT_PROVIDER_STR ="Content Provider";
	public static String	TECHNICAL_VALIDATOR_STR ="Technical Validator";
	public static String	EDUCATIONAL_VALIDATOR_STR ="Educational Validator";
	public static String	SCRIPT_WRITER_STR ="Script Writer";
	public static String	INSTRUCTIONAL_DESIGNER_STR ="Instructional Designer";

	 private short m_role;
	 private String m_name;
	/**
	 * Leaves m_role at 0, which getRoleAsString maps to null, and leaves m_name null.
	 */
	public Contributor() {

	}
	public Contributor(short role, String name) throws NotValidRoleException {
		if (!this.setRole(role))
			throw new NotValidRoleException();
		this.setName(name);
	}
	public Contributor(String roleStr, String name, boolean isVcardFormat)
	 throws NotValidRoleException {
		// An unrecognised or null role string throws here, before setRole runs.
		short role = getRoleForString(roleStr);
		if (!this.setRole(role))
			throw new NotValidRoleException();
		// When isVcardFormat is true, the name is stored as given and skips the vCard wrapping.
		if (isVcardFormat)
		m_name = name;
		else
			this.setName(name);
	}
	public boolean setRole(short role) {
		// For example, 0 or 14 returns false and leaves m_role unchanged.
		if (role <AUTHOR || role > INSTRUCTIONAL_DESIGNER)
			return false;
		m_role = role;
		return true;
	}
	public short getRole() {
		return m_role;
	}

	public String getRoleAsString()
	{
		// The cases use literal numbers that match the role constants, so a constant changed alone
		// breaks the round trip with getRoleForString.
		switch (m_role)
		{
			case 1: return AUTHOR_STR;
			case 2: return PUBLISHER_UNKNOWN_STR;
			case 3: return INITIATOR_STR;
			case 4: return TERMINATOR_STR;
			case 5: return VALIDATOR_STR;
			case 6: return EDITOR_STR;
			case 7: return GRAPHICAL_DESIGNER_STR;
			case 8: return TECHNICAL_IMPLEMENTER_STR;
			case 9: return CONTENT_PROVIDER_STR;
			case 10: return TECHNICAL_VALIDATOR_STR;
			case 11: return EDUCATIONAL_VALIDATOR_STR;
			case 12: return SCRIPT_WRITER_STR;
			case 13: return INSTRUCTIONAL_DESIGNER_STR;
			default: return null;
		}

	}

	public short getRoleForString(String roleStr) throws NotValidRoleException {
		// Matching is exact and case-sensitive, so "author" fails, and null matches nothing and
		// throws.
		if (AUTHOR_STR.equals(roleStr)) return AUTHOR;
			else if (PUBLISHER_UNKNOWN_STR.equals(roleStr)) return PUBLISHER_UNKNOWN;
			else if (INITIATOR_STR.equals(roleStr)) return INITIATOR;
			else if (TERMINATOR_STR.equals(roleStr)) return TERMINATOR;
			else if (VALIDATOR_STR.equals(roleStr)) return VALIDATOR;
			else if (EDITOR_STR.equals(roleStr)) return EDITOR;
			else if (GRAPHICAL_DESIGNER_STR.equals(roleStr)) return GRAPHICAL_DESIGNER;
			else if (TECHNICAL_IMPLEMENTER_STR.equals(roleStr)) return TECHNICAL_IMPLEMENTER;
			else if (CONTENT_PROVIDER_STR.equals(roleStr)) return CONTENT_PROVIDER;
			else if (TECHNICAL_VALIDATOR_STR.equals(roleStr)) return TECHNICAL_VALIDATOR;
			else if (EDUCATIONAL_VALIDATOR_STR.equals(roleStr)) return EDUCATIONAL_VALIDATOR;
			else if (SCRIPT_WRITER_STR.equals(roleStr)) return SCRIPT_WRITER;
			else if (INSTRUCTIONAL_DESIGNER_STR.equals(roleStr)) return INSTRUCTIONAL_DESIGNER;
			throw new NotValidRoleException();
       }

	public void setName(String name) {
		// For example, the name Sam gives begin:vcard, a newline, fn: Sam, a newline, and
		// end:vcard; a null name is appended as the text null.
		StringBuffer temp = new StringBuffer();
		temp.append("begin:vcard\n");
		temp.append("fn: ");
		temp.append(name);
		temp.append("\nend:vcard");
		m_name = temp.toString();

	}
	/**
	 * Returns the stored text: either the vCard wrapping built by setName or the string passed
	 * with isVcardFormat true.
	 */
	public String getName() {
		return m_name;
	}
}
