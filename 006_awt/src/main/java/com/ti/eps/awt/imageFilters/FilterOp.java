package com.ti.eps.awt.imageFilters;

import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;

/**
 * Interface used for BufferedImageOps that are munged by FilterUtilities
 */
public interface FilterOp{
    public BufferedImage filter(BufferedImage src, BufferedImage dest);
    /**
     * Maps a point in the source image to the filtered image's coordinates.
     */
    public AffineTransform getPointTransform();
}
