/*
 * Turns a document's stack name or title into a short uppercase name, and checks folder names
 * through LinkModules. validateName runs applyNamingRules, which keeps only ASCII letters and
 * digits with a leading letter and stops at MAX_NAMELENGTH characters. It then falls back to a
 * fixed default and uppercases the result into the caller's buffer. getValidName picks which stack
 * to name, and isvalidFolderName maps the link layer's name check onto a few result codes.
 */
package com.ti.eps.playerservices;

import com.ti.eps.content.dataModel.DocumentDataModel;
import com.ti.eps.content.dataModel.StackDataModel;

import java.util.Iterator;

public class AppvarUtilities {
    /**
     * Cap on the characters applyNamingRules keeps; longer names are cut, not rejected.
     */
    public static final int MAX_NAMELENGTH = 7;

    public AppvarUtilities() {
    }

    /**
     * Appends rather than replaces, so sAptName should start empty. Example: "3d Graph!" loses the
     * leading digit, the space and the '!' and gives "DGRAPH".
     */
    public static void validateName(String sName, StringBuffer sAptName) {
        StringBuffer validateFileName = new StringBuffer("");
        applyNamingRules(sName, validateFileName);

        if (validateFileName.length() <= 0) {
            validateFileName.append("UNTITLE");
        }

        sAptName.append(validateFileName.toString().toUpperCase());
    }

    /**
     * The title is filtered only when sAppVarName yields nothing, so the two never mix; both empty
     * or null give the default.
     */
    public static void validateName(String sAppVarName, String sTitle,
        StringBuffer sAptName) {
        StringBuffer validateFileName = new StringBuffer("");
        applyNamingRules(sAppVarName, validateFileName);

        if (validateFileName.length() <= 0) {
            applyNamingRules(sTitle, validateFileName);
        }

        if (validateFileName.length() <= 0) {
            validateFileName.append("UNTITLE");
        }

        sAptName.append(validateFileName.toString().toUpperCase());
    }

    /**
     * Only the last child from the iterator is kept, each cast to StackDataModel. Returns 0 after
     * appending the validated name, or the error code when there is no child or both app var name
     * and title are empty.
     */
    public static long getValidName(DocumentDataModel amDoc, StringBuffer sValidName) {
        System.out.println("Entering getValidName");

        //Get the appvar name pointed in stack
        Iterator mstackit;
        StackDataModel mstack = null;
        String sAppVarName = "";

        System.out.println("Before getChildIterator");

        for (mstackit = (amDoc.getChildIterator()); mstackit.hasNext();) {
            mstack = (StackDataModel) mstackit.next();
        }

        System.out.println("After it.next");

        if (mstack != null) {
            System.out.println("mstack != null");
            sAppVarName = mstack.getAppVarName();
        }

        if (sAppVarName.length() <= 0 && mstack != null) {
            System.out.println("get title as appvarname");
            sAppVarName = mstack.getTitle();
        }

        if (sAppVarName.length() > 0) {
            System.out.println("Before calling validateName");
            validateName(sAppVarName, sValidName);
            System.out.println("Exiting getValidName");

            return 0;
        } else {
            return 0x8C060007L;
        }
    }

    /**
     * The switch keys on the output length, so the first kept character must be a letter and later
     * ones may be digits; rejected characters are skipped. Both Java's letter test and the ASCII
     * range test must pass, so accented letters are dropped. Example: "Algebra1Quiz" stops at
     * "Algebra". A null name appends nothing.
     */
    private static void applyNamingRules(String sName, StringBuffer sFileName) {
        char cChar;

        if (sName != null) {
            int nameLength = 0;

            do {
                if (!(nameLength < sName.length())) {
                    break;
                }

                cChar = sName.charAt(nameLength);

                switch (sFileName.length()) {
                    case 0:
                        if (Character.isLetter(cChar)) {
                            if (isAlpha(cChar)) {
                                sFileName.append(cChar);
                            }
                        }

                        break;

                    default:
                        if (Character.isLetterOrDigit(cChar)) {
                            if (isalphaOrNumeric(cChar)) {
                                sFileName.append(cChar);
                            }
                        } //ignore letter is not Alpha Numeric

                        break;
                }

                if (sFileName.length() >= MAX_NAMELENGTH) {
                    return;
                }

                nameLength++;
            } while (true);
        }
    }

    /**
     * ASCII A-Z or a-z only.
     */
    public static boolean isAlpha(char cChar) {
        long chValue = (long) cChar;

        return ((chValue >= 0x41L) && (chValue <= 0x5aL)) ||
        ((chValue >= 0x61L) && (chValue <= 0x7aL));

    }

    /**
     * ASCII A-Z, a-z or 0-9 only.
     */
    public static boolean isalphaOrNumeric(char cChar) {
        long chValue = (long) cChar;

        return ((chValue >= 0x41L) && (chValue <= 0x5aL)) ||
        ((chValue >= 0x61L) && (chValue <= 0x7aL)) ||
        ((chValue >= 0x30L) && (chValue <= 0x39L));
    }

    /**
     * sFolder must not be null, as length() is called on it. Names over eight characters get the
     * same code as the three invalid-name results below without asking the link layer; other
     * nonzero results pass through and 0 means valid.
     */
    public static long isvalidFolderName(String sFolder) {
        LinkModules mLink = new LinkModules("TI-92P", "", "");
        mLink.CoInitialize();

        long iFolder;
        long iErrorCode;

        if (sFolder.length() > 8) {
            return -1946025974L;
        }

        iFolder = mLink.isValidName(sFolder, true);
        System.out.println(iFolder);

        //These results are all reported as the same error code
        if (iFolder == 0x8C020009L ||
                iFolder == -1946025974L ||
                iFolder == 0x8C020047L) {
            return -1946025974L;
        } else if (iFolder != 0) {
            //Different  Error
            iErrorCode = iFolder;

            return iErrorCode;
        } else
         {
            return 0;
        }
    }
}
