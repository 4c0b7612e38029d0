package com.ti.eps.content.dataModel;

/**
 * This class is used when there is a problem converting DataManager/EDC xml content.
 */

public class EDCCompatabilityException extends Exception {

    /**
     * Uses an empty message rather than null.
     */
    public EDCCompatabilityException() {
        super("");
    }

    public EDCCompatabilityException(String m) {
        super(m);
    }

}
