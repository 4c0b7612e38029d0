package com.ti.eps.awt.imageFilters;

import java.awt.geom.AffineTransform;

/**
 * Translates colors from one color space or color index to another
 */
public abstract class ColorFilter implements FilterOp{

    public ColorFilter() {
    }

    /**
     * Color filters do not move pixels, so points map through an identity transform.
     */
    public AffineTransform getPointTransform() {
        AffineTransform transform = new AffineTransform();
        return transform;
    }
    
}
