package com.ti.eps.awt.imageEditor;

import java.awt.Point;

/**
 * A hot spot marking a plain point, used in paths.
 */
public class PointHotSpotAnnotation extends HotSpotAnnotation {
    public PointHotSpotAnnotation(Point targetPoint) {
        super(targetPoint);
    }
}
