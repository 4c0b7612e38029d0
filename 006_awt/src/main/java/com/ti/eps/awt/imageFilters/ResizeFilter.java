package com.ti.eps.awt.imageFilters;

import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;

/**
 * An abstract resizing filter. Subclasses specify the methods of size calculation.
 */
public abstract class ResizeFilter implements FilterOp{

    int m_destWidth;
    int m_destHeight;
    
    /** transform that resizes the canvas */
    AffineTransform m_transform = null;
    
    /**
     * Constructor
     */
    public ResizeFilter(int width, int height) {
        m_destWidth = width;
        m_destHeight = height;
    }
    
    /*
     * Point transform is a transform to get point measurements after the image is resized
     */
    public AffineTransform getPointTransform(){
        // Null until filter has run. After that it holds the scale for the most recent source, so
        // it changes on every call.
        return m_transform;
    }

    public int getWidth() {
        return m_destWidth;
    }

    public void setWidth(int width) {
        m_destWidth = width;
    }

    public int getHeight() {
        return m_destHeight;
    }

    public void setHeight(int height) {
        m_destHeight = height;
    }

    public BufferedImage filter(BufferedImage src, BufferedImage dest){
            
        // setup runs on every call because the scale depends on the source size.
        BufferedImageOp op = setup(src);
        return op.filter(src, dest);
    }
    
    /*
     * Preprocessing of source to get the dest dimensions
     */
    protected BufferedImageOp setup(BufferedImage src){
        
        // The cast to double comes before the division to avoid integer division. Example: a
        // 200-pixel width into 100 gives 0.5. Each side is scaled on its own, so the aspect ratio
        // can change.
        double sw = (double) m_destWidth/src.getWidth();
        double sh = (double) m_destHeight/src.getHeight();
        m_transform = AffineTransform.getScaleInstance(sw, sh);
        // With null hints, AffineTransformOp uses nearest-neighbour interpolation.
        AffineTransformOp at = new AffineTransformOp(m_transform, null);
        
        return at;
    }
}
