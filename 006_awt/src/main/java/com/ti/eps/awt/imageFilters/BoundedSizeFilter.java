package com.ti.eps.awt.imageFilters;

import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;

/**
 * BoundedSizeFilter
 * 
 * A Resize filter that reduces the image size to fit the specified width/height.
 * The aspect ratio will be preserved in the resulting image.
 */
public class BoundedSizeFilter extends ResizeFilter {

    double m_scaleFactorX = 0;
    double m_scaleFactorY = 0;

    /**
     * @param maxWidth maximum width, a negative value means unbounded
     * @param maxHeight maximum height, a negative value means unbounded
     */
    public BoundedSizeFilter(int maxWidth, int maxHeight) {
        super(maxWidth, maxHeight);
    }

    /*
     * Scale from maxWidth/maxHeight
     */
    protected BufferedImageOp setup(BufferedImage src){
        
        // A bound exactly equal to the source size does not count as larger, so such an image is
        // left at its own size.
        double srcWidthD = (double)src.getWidth();
        double srcHeightD = (double)src.getHeight();
        
        double destWidthD = (double)m_destWidth;
        // A negative bound is replaced by 10000, so that side only limits images wider than 10000
        // pixels.
        if (destWidthD < 0){
            destWidthD = 10000;
        }
        double destHeightD = (double)m_destHeight;
        if (destHeightD < 0){
            destHeightD = 10000;
        }
        int destWidth = src.getWidth();
        int destHeight = src.getHeight();
        
        // The side with the larger source-to-bound ratio sets the scale. Example: 400x300 into
        // 200x200 gives ratios 2 and 1.5, so width wins and the result is 200x150.
        if (srcWidthD > destWidthD && srcHeightD > destHeightD){
            // Image is larger than the bounds in both dimensions
            // We must determine which dimension determines
            // the scale (in this case, the dimension with the
            // larger ratio between original and requested)
            if ((srcWidthD/destWidthD) > (srcHeightD/destHeightD)){
                // Image is larger in width
                m_scaleFactorX = destWidthD/(double)srcWidthD;
                // The other factor is recomputed from the truncated whole-pixel size. Example:
                // 300x199 into 100x100 gives a height of 66 and a Y factor of 66/199 = 0.3317
                // instead of 0.3333.
                destHeight = (int)(m_scaleFactorX*src.getHeight());
                m_scaleFactorY = destHeight/srcHeightD;
            }
            else{
                // Image is larger in height
                m_scaleFactorY = destHeightD/srcHeightD;
                destWidth = (int)(m_scaleFactorY*src.getWidth());
                m_scaleFactorX = destWidth/srcWidthD;
            }
        }
        else if (srcWidthD > destWidthD){
            // Image is larger in one dimension
            // Keep same relative dimensions
            m_scaleFactorX = destWidthD/(double)srcWidthD;
            destHeight = (int)(m_scaleFactorX*src.getHeight());
            m_scaleFactorY = destHeight/srcHeightD;
        }
        else if (srcHeightD > destHeightD){
            m_scaleFactorY = destHeightD/srcHeightD;
            destWidth = (int)(m_scaleFactorY*src.getWidth());
            m_scaleFactorX = destWidth/srcWidthD;
        }
        else{
            // Use same dimensions
            m_scaleFactorX = 1;
            m_scaleFactorY = 1;
            destHeight = src.getHeight();
            destWidth = src.getWidth();
        }

        // Stored so that getPointTransform reports the same scale that was applied to the image.
        m_transform = AffineTransform.getScaleInstance(m_scaleFactorX, m_scaleFactorY);
        AffineTransformOp at = new AffineTransformOp(m_transform, null);
        
        return at;
    }
}
