package com.ti.eps.awt.imageEditor;

import java.awt.Point;

/**
 * A hot spot marking a correct response.
 */
public class CorrectHotSpotAnnotation extends HotSpotAnnotation {
    public CorrectHotSpotAnnotation(Point targetPoint) {
        super(targetPoint);
    }
}
