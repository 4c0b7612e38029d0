package com.ti.eps.awt.imageFilters;

import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;

/**
 * ScaleFilter
 * 
 * A class for scaling images
 */
public class ScaleFilter implements FilterOp{
    
    double m_sw;
    double m_sh;
    
    /** transform that resizes the canvas */
    AffineTransform m_transform = null;

    public ScaleFilter(double sw, double sh){
        m_sw = sw;
        m_sh = sh;
    }
    
    /*
     * Filter the image using the affine transform op built by setup
     */
    public BufferedImage filter(BufferedImage src, BufferedImage dest){
            
        // Rebuilt on every call from the fixed factors, so the result does not depend on the
        // source size.
        BufferedImageOp op = setup(src);
        return op.filter(src, dest);
    }
    
    /*
     * A transform that will resize the image
     */
    public AffineTransform getPointTransform(){
        // Null until filter has run at least once.
        return m_transform;
    }
    
    /*
     * Prepare for filtering. Create an AffineTransformOp
     */
    protected BufferedImageOp setup(BufferedImage src){
        
        m_transform = AffineTransform.getScaleInstance(m_sw, m_sh);
        // With null hints, AffineTransformOp uses nearest-neighbour interpolation.
        AffineTransformOp at = new AffineTransformOp(m_transform, null);
        
        return at;
    }
}
