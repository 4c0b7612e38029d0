package com.ti.eps.awt.imageEditor;

/**
 * Thrown when a hot spot is added to a document that already holds the maximum number of them.
 */
public class MaxHotSpotsExceededException extends Exception {
    private final int m_maxNumHotSpots;

    public MaxHotSpotsExceededException(String message, int maxNumHotSpots) {
        super(message);
        m_maxNumHotSpots = maxNumHotSpots;
    }

    public int getMaxNumHotSpots() {
        return m_maxNumHotSpots;
    }
}
