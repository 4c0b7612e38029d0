package com.ti.eps.awt.imageFilters;

import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;

/**
 * PowerScaleFilter
 * 
 * Filter used to scale images in power of two's. Useful when scaling down a lot
 * and one wishes to keep gradients and averaged colors correct.
 */
public class PowerScaleFilter extends ResizeFilter{
    
    double m_scaleFactorX = 0;
    double m_scaleFactorY = 0;
    int m_maxWidth;
    int m_maxHeight;

    /**
     * Create an instance of a PowerScaleFilter.  This filter will create a BufferedImageOp
     * that reduces the input image by one power of two until the resultant image is small 
     * enough to have width and height within the specified maximum width and height. The 
     * final image will maintain the aspect ratio of the input image.
     * @param maxWidth
     * @param maxHeight
     */
    public PowerScaleFilter(int maxWidth, int maxHeight) {
        super(maxWidth, maxHeight);

        // The limits are doubled, and the loop below stops once both sides are under them.
        // Example: max 100 and width 800 halve to 400, 200, then 100.
        m_maxWidth = 2*maxWidth;
        m_maxHeight = 2*maxHeight;
    }

    /*
     * Perform scaling as close to the source dimensions as possible (meaning scale 
     * down by powers of two).
     */
    protected BufferedImageOp setup(BufferedImage src){
        
        double scale = 1;
        double srcWidthD = (double)src.getWidth();
        double srcHeightD = (double)src.getHeight();
        double destWidthD = srcWidthD;
        double destHeightD = srcHeightD;
        
        // A limit of zero or less means that side is unbounded. Both sides are halved together, so
        // the aspect ratio is kept.
        while((destWidthD >= m_maxWidth && m_maxWidth > 0) || 
                (destHeightD >= m_maxHeight && m_maxHeight > 0)){
            scale *= 0.5;
            scale *= 0.5;
            destWidthD *= 0.5;
            destHeightD *= 0.5;
        }

        int destWidth = (int)destWidthD;
        int destHeight = (int)destHeightD;
        // Always a power of two (1, 0.5, 0.25, ...), taken from the untruncated sizes.
        m_scaleFactorX = destWidthD/srcWidthD;
        m_scaleFactorY = destHeightD/srcHeightD;
        m_transform = AffineTransform.getScaleInstance(m_scaleFactorX, m_scaleFactorY);
        AffineTransformOp at = new AffineTransformOp(m_transform, null);
        
        return at;
    }
}
