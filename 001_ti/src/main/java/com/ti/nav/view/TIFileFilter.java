/*
 * Accepts or rejects files for a file chooser or a directory listing by their name extension.
 * Callers register extensions with addFileType, usually taking one of the string constants
 * declared here, and may set a description. accept then passes every directory and any file whose
 * extension, as computed by getExtension, matches a registered type ignoring case. Because the
 * class extends the Swing FileFilter and also implements java.io.FileFilter, the one accept method
 * serves both a JFileChooser and File.listFiles. With no types added, only directories pass.
 */
package com.ti.nav.view;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.filechooser.FileFilter;

/**
 * Create a filter for TI file extensions that can be used by JFileChooser.
 * Using a string constant file types, add as many file type filters as you like,
 * then set it in the JFileChooser.
 */
public class TIFileFilter extends FileFilter implements java.io.FileFilter {

    /**
     * Text a file chooser shows for this filter; it is null until setDescription is called.
     */
    private String description;

    /**
     * Accepts directories and files whose extension is one of the
     * added file types.
     */
    public boolean accept(File f) {
        // Directories always pass so a chooser can still navigate into them, whatever types are
        // registered.
        if (f.isDirectory()) {
            return true;
        }

        // This is null for names with no usable dot, such as "README", ".profile" or "notes.", and
        // those files fall through to false.
        String extension = getExtension(f);

        boolean accept = false;

        if (extension != null) {
            Iterator iter = fileTypes.iterator();
            while (iter.hasNext()) {
                String type = (String) iter.next();
                // Registered types are compared ignoring case, so "8XP" added here still matches
                // the lowercased extension "8xp"; the loop does not stop at the first match, which
                // changes only the work done, not the result.
                if (extension.equalsIgnoreCase(type)) {
                    accept = true;
                }
            }
        }

        return accept;
    }

    /**
     * Accessor for description.
     */
    public String getDescription() {
        return description;
    }

    /**
     * Mutator for description.
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Add a file type to the list.
     */
    public void addFileType(String fileType) {
        // Duplicates are kept in the list; they do not change what accept returns.
        fileTypes.add(fileType);
    }

    /**
     * Get the extension of a file.
     */
    public static String getExtension(File f) {
        String ext = null;
        String s = f.getName();
        // The last dot decides, so "data.tar.gz" gives "gz", not "tar.gz".
        int i = s.lastIndexOf('.');

        // i > 0 rejects a leading dot and i < length - 1 rejects a trailing one; for "prog.8XP" i
        // is 4 and the length is 8, so 4 < 7 holds and the result is "8xp".
        if (i > 0 && i < s.length() - 1) {
            ext = s.substring(i + 1).toLowerCase();
        }
        return ext;
    }

    /**
     * Holds the registered extensions as strings in the order added; it is package-visible and, in
     * this class, filled only through addFileType.
     */
    List fileTypes = new ArrayList();

    /**
     * Extension strings meant for addFileType; each is lowercase with no leading dot, the same
     * form that getExtension returns.
     */
    public static final String EDC = "edc";
    public static final String TIP = "tip";
    public static final String USF = "usf";
    public static final String AAT = "caf";
    public static final String CBL = "cbl";

    //tii (TI-Interactive)
    public static final String TI_INTERACTIVE = "tii";

    public static final String TIMESPAN = "tsd";

    //AppVar
    public static final String TI83P_APPVAR = "8xv";
    public static final String TI89_APPVAR = "89y";
    public static final String TI92P_APPVAR = "9xy";
    public static final String TIV200_APPVAR = "v2y";

    //Number
    public static final String TI83P_NUMBER = "8xn";
    public static final String TI89_NUMBER = "89n";
    public static final String TI92P_NUMBER = "9xn";
    public static final String TIV200_NUMBER = "v2n";

    //Complex
    public static final String TI83P_COMPLEX = "8xc";

    //List
    public static final String TI83P_LIST = "8xl";
    public static final String TI89_LIST = "89l";
    public static final String TI92P_LIST = "9xl";
    public static final String TIV200_LIST = "v2l";

    //Matrix
    public static final String TI83P_MATRIX = "8xm";
    public static final String TI89_MATRIX = "89m";
    public static final String TI92P_MATRIX = "9xm";
    public static final String TIV200_MATRIX = "v2m";

    //Graph Database
    public static final String TI83P_GRAPHDB = "8xd";
    public static final String TI89_GRAPHDB = "89d";
    public static final String TI92P_GRAPHDB = "9xd";
    public static final String TIV200_GRAPHDB = "v2d";

    //Equation
    public static final String TI83P_EQUATION = "8xy";

    //Data Collection
    public static final String TI89_DATA = "89c";
    public static final String TI92P_DATA = "9xc";
    public static final String TIV200_DATA = "v2t";

    //Picture
    public static final String TI83P_PICTURE = "8xi";
    public static final String TI89_PICTURE = "89i";
    public static final String TI92P_PICTURE = "9xi";
    public static final String TIV200_PICTURE = "v2i";

    //String
    public static final String TI83P_STRING = "8xs";
    public static final String TI89_STRING = "89s";
    public static final String TI92P_STRING = "9xs";
    public static final String TIV200_STRING = "v2s";

    // Program
    public static final String TI83P_PROGRAM = "8xp";
    public static final String TI89_PROGRAM = "89p";
    public static final String TI92P_PROGRAM = "9xp";
    public static final String TIV200_PROGRAM = "v2p";

    //Function
    public static final String TI89_FUNCTION = "89f";
    public static final String TI92P_FUNCTION = "9xf";
    public static final String TIV200_FUNCTION = "v2f";

    //Window Range
    public static final String TI83P_WINDOWRANGE = "8xw";

    //Recall Window
    public static final String TI83P_RECALLWINDOW = "8xz";

    //Table Range
    public static final String TI83P_TABLERANGE = "8xt";

    //Text
    public static final String TI89_TEXT = "89t";
    public static final String TI92P_TEXT = "9xt";
    /**
     * Same string as TIV200_DATA, so registering either one accepts the same files.
     */
    public static final String TIV200_TEXT = "v2t";

    //Figure
    public static final String TI89_FIGURE = "89a";
    public static final String TI92P_FIGURE = "9xa";
    public static final String TIV200_FIGURE = "v2a";

    //Macro
    public static final String TI89_MACRO = "89x";
    public static final String TI92P_MACRO = "9xx";
    public static final String TIV200_MACRO = "v2x";

    //Assembly File
    public static final String TI89_ASSEMBLY = "89z";
    public static final String TI92P_ASSEMBLY = "9xz";
    public static final String TIV200_ASSEMBLY = "v2z";

    //Group
    public static final String TI83P_GROUP = "8xg";
    public static final String TI89_GROUP = "89g";
    public static final String TI92P_GROUP = "9xg";
    public static final String TIV200_GROUP = "v2g";

    //Lab Report
    public static final String TI89_LABREPORT = "89z";
    /**
     * These lab report strings equal the assembly file strings above ("89z", "9xz", "v2z"), so a
     * filter built from one group also accepts files of the other.
     */
    public static final String TI92P_LABREPORT = "9xz";
    public static final String TIV200_LABREPORT = "v2z";

    //OS (Operating System)
    public static final String TI83P_OS = "8xu";
    public static final String TI89_OS = "89u";
    public static final String TI92P_OS = "9xu";
    public static final String TIV200_OS = "v2u";

    //FlashApp
    public static final String TI83P_FLASHAPP = "8xk";
    public static final String TI89_FLASHAPP = "89k";
    public static final String TI92P_FLASHAPP = "9xk";
    public static final String TIV200_FLASHAPP = "v2k";

    //FlashCert
    public static final String TI83P_FLASHCERT = "8xq";
    public static final String TI89_FLASHCERT = "89q";
    public static final String TI92P_FLASHCERT = "9xq";
    public static final String TIV200_FLASHCERT = "v2q";

    /**
     * JPEG and JPG, TIFF and TIF, and HTML and HTM below are separate strings, so both of a pair
     * must be added to accept either spelling.
     */
    public static final String CSV = "csv";
    public static final String LINK = "lnk";
    
    public static final String MSEXCEL = "xls";
    public static final String MSWORD = "doc";
    public static final String MSPPT = "ppt";
    public static final String RTF = "rtf";
    public static final String ACROBAT = "pdf";
    public static final String HTML = "html";
    public static final String HTM = "htm";
    public static final String XML = "xml";
    public static final String TEXT = "txt";
    public static final String ZIP = "zip";
    public static final String JPEG = "jpeg";
    public static final String JPG = "jpg";
    public static final String GIF = "gif";
    public static final String TIFF = "tiff";
    public static final String TIF = "tif";
    public static final String PNG = "png";
    public static final String BMP = "bmp";


}
