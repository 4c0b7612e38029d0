package com.ti.eps.content.dataModel.qti;

/**
 * Exception during QTI parsing.
 * 
 */
public class QTIParsingException extends Exception {
    /**
     * Generic QTI parsing exception.
     */
    public QTIParsingException(){
        super("QTI Read Error: Unable to read QTI XML");
    }
    
    /**
     * Exception with a supplied message.
     * @param errMesg
     *            Description of the read error.
     */
    public QTIParsingException(String errMesg){
        // Both constructors share this prefix, so callers always see the same message form.
        super("QTI Read Error: " + errMesg);
    }
}
