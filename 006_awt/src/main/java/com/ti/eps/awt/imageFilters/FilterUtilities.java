/*
 * Runs FilterOps on AWT images and packages each result in ImageData with its source and a point
 * transform. The array overloads begin with a null-op pass that only converts the input to a
 * BufferedImage. They then feed each filter's output into the next and compose the transforms,
 * stopping once a step yields no image.
 */
package com.ti.eps.awt.imageFilters;

import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.lang.reflect.Array;

public class FilterUtilities {

    private FilterUtilities(){
    }
    
    public static ImageData applyFilter(Image image, FilterOp imf){
        
        // This component serves only as the observer for size queries and the MediaTracker in the
        // other overloads.
        Component imOb = new Component(){
            // empty subclass to get Component to instantiate
        };
        return applyFilter (imOb, image, imf);
        
    }
    
    public static ImageData applyFilter(Image image, FilterOp[] filters){
    
        ImageData newImageData = applyFilter(image, (FilterOp)null);
        AffineTransform xformAll = newImageData.getTransform();
        
        for (int i=0; i < Array.getLength(filters) && newImageData.getDestinationImage() != null; ++i){
            newImageData = applyFilter(newImageData.getDestinationImage(), filters[i]);
            // preConcatenate applies the new step after the earlier ones: a crop translating by
            // (-10,-10) followed by a 0.5 scale sends (30,30) to (20,20) and then to (10,10).
            xformAll.preConcatenate(newImageData.getTransform());
        }
        newImageData.setTransform(xformAll);
        return newImageData;
    }
    
    public static ImageData applyFilter (Component jc, Image image, FilterOp op){
        try {
            return applyFilter(jc, image, op, false);
        }
        catch (Exception e){
            // Any exception from the direct attempt triggers a second pass that first redraws the
            // source into a fresh ARGB copy.
            return applyFilter(jc, image, op, true);
        }
    }
    
    public static ImageData applyFilter (Component jc, Image image, FilterOp[] filters){
        
        ImageData newImageData = applyFilter(jc, image, (FilterOp)null);
        AffineTransform xformAll = newImageData.getTransform();
        
        for (int i=0; i < Array.getLength(filters) && newImageData.getDestinationImage() != null; ++i){
            newImageData = applyFilter(jc, newImageData.getDestinationImage(), filters[i]);
            xformAll.preConcatenate(newImageData.getTransform());
        }
        newImageData.setTransform(xformAll);
        return newImageData;
    }
    
    public static ImageData applyFilter(Component jc, Image image, FilterOp[] filters, boolean createSrcImage){
        
        ImageData newImageData = applyFilter(jc, image, (FilterOp)null, createSrcImage);
        AffineTransform xformAll = newImageData.getTransform();
        
        for (int i=0; i < Array.getLength(filters) && newImageData.getDestinationImage() != null; ++i){
            // Later steps skip conversion because each result is already a BufferedImage.
            newImageData = applyFilter(jc, newImageData.getDestinationImage(), filters[i], false);
            xformAll.preConcatenate(newImageData.getTransform());
        }
        newImageData.setTransform(xformAll);
        return newImageData;
    }
    
    public static ImageData applyFilter (Component jc, Image image, FilterOp op, boolean createSrcImage){
        
        BufferedImage src = null;
        BufferedImage dst = null;
        
        if (createSrcImage || !(image instanceof BufferedImage)){
            src = new BufferedImage(image.getWidth(jc), 
                    image.getHeight(jc), BufferedImage.TYPE_INT_ARGB_PRE);
            Graphics2D g2 = src.createGraphics();
            g2.drawImage(image, 0, 0, null);
        }
        else{
            src = (BufferedImage)image;
        }
        if (op == null){
            // With no op, the converted image is returned as the destination with an identity
            // transform.
            return new ImageData(image, src, new AffineTransform());
        }
        AffineTransform xform;
        // Locking the op keeps filter and getPointTransform paired, since the resize and scale
        // filters store the transform they build during filter in a field.
        synchronized (op){
            dst = op.filter(src, null);
            xform = op.getPointTransform();
        }
        
        // Wait for the filtered image to be ready
        MediaTracker tracker = new MediaTracker(jc);
        tracker.addImage(dst, 1);
        try{
            tracker.waitForAll(10000);
        }
        catch (InterruptedException ie){
            ie.printStackTrace();
            // An interrupt gives an ImageData with neither destination nor transform.
            return new ImageData(image, null, null);
        }
        
        return new ImageData(image, dst, xform);
    }
             
}
