package com.ti.eps.awt.imageEditor;

/**
 * Thrown when more correct hot spots are asked for than the document allows
 * (one, unless multiple correct responses are allowed).
 */
public class MaxCorrectHotSpotsExceededException extends MaxHotSpotsExceededException {
    public MaxCorrectHotSpotsExceededException(String message, int maxNumHotSpots) {
        super(message, maxNumHotSpots);
    }
}
