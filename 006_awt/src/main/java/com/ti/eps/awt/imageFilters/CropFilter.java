/*
 * Cuts a rectangle out of an image by drawing the source shifted by (-minX, -minY) into a new
 * premultiplied ARGB image, and reports the matching translation for mapping points.
 */
package com.ti.eps.awt.imageFilters;

import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;

/**
 * Crops the input image to a specified bounding box
 */
public class CropFilter implements FilterOp{
    
    int m_minX;
    int m_minY;
    int m_maxX;
    int m_maxY;
    public CropFilter(int minX, int minY, int maxX, int maxY){
        m_minX = minX;
        m_minY = minY;
        m_maxX = maxX;
        m_maxY = maxY;
    }
    
    public BufferedImage filter(BufferedImage src, BufferedImage dest){
        
        // Each side is the smaller of the source size and the box size; a 100×80 source cropped to
        // (10,10)-(60,200) gives 50×80.
        int width = src.getWidth() < m_maxX - m_minX ? src.getWidth() : 
            m_maxX - m_minX;
        int height = src.getHeight() < m_maxY - m_minY ? src.getHeight() : 
            m_maxY - m_minY;
        
        BufferedImage dst = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB_PRE);
        Graphics2D g2 = dst.createGraphics();
        g2.drawImage(src, -m_minX, -m_minY, null);
        return dst;
    }

    public AffineTransform getPointTransform() {
        return AffineTransform.getTranslateInstance(-m_minX, -m_minY);
    }

}
