/*
 * Holds an input image, the filtered result and the transform that takes input coordinates to
 * result coordinates; the setter is package-private, so only package code such as the chaining in
 * FilterUtilities replaces the transform.
 */
package com.ti.eps.awt.imageFilters;

import java.awt.Image;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;

public class ImageData {
    Image m_src;
    BufferedImage m_dst;
    AffineTransform m_xform;
    
    public ImageData(Image src, BufferedImage dst, AffineTransform xform){
        m_src = src;
        m_dst = dst;
        m_xform = xform;
    }
    public Image getSourceImage() {
        return m_src;
    }

    public BufferedImage getDestinationImage() {
        return m_dst;
    }

    public AffineTransform getTransform() {
        return m_xform;
    }
    void setTransform(AffineTransform xform){
        m_xform = xform;
    }
}
