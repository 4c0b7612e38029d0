package com.ti.eps.awt.imageEditor;

import java.awt.Point;

/**
 * A hot spot marking an incorrect response.
 */
public class IncorrectHotSpotAnnotation extends HotSpotAnnotation {
    public IncorrectHotSpotAnnotation(Point targetPoint) {
        super(targetPoint);
    }
}
