/*
 * Checked exception carrying a message, thrown when required content is missing.
 */
package com.ti.eps.playerservices;

public class AssessmentIncompleteException extends java.lang.Exception {
    public AssessmentIncompleteException(String message) {
        super(message);
    }
}
