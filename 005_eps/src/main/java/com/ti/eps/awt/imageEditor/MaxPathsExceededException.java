package com.ti.eps.awt.imageEditor;

/**
 * Thrown when a path is created in a document that already holds the maximum number of them.
 */
public class MaxPathsExceededException extends Exception {
    private final int m_maxNumPaths;

    public MaxPathsExceededException(String message, int maxNumPaths) {
        super(message);
        m_maxNumPaths = maxNumPaths;
    }

    public int getMaxNumPaths() {
        return m_maxNumPaths;
    }
}
