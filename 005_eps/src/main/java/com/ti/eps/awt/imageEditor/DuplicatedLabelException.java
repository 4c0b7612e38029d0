package com.ti.eps.awt.imageEditor;

/**
 * Thrown when a hot spot is given a label that another hot spot already shows.
 */
public class DuplicatedLabelException extends Exception {
    public DuplicatedLabelException(String label) {
        super(label);
    }
}
