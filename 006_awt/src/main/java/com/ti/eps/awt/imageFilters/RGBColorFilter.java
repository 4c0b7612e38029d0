/*
 * Converts a BufferedImage to the sRGB colour space with a ColorConvertOp built afresh on each
 * call; pixels keep their positions, so the identity point transform from ColorFilter applies.
 */
package com.ti.eps.awt.imageFilters;

import java.awt.color.ColorSpace;
import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;
import java.awt.image.ColorConvertOp;
import java.awt.image.ColorModel;

/**
 * Expands a color mapped image to a full RGB Image
 */
public class RGBColorFilter extends ColorFilter{
    
    private static ColorModel defaultRGB = ColorModel.getRGBdefault();
    
    private int[] raster;
    private int xoffset;
    private int yoffset;
    private int srcW;
    private int srcH;
    private int dstW;
    private int dstH;
    
    public BufferedImage filter(BufferedImage src, BufferedImage dest){
        BufferedImageOp op = setup(src);
        return op.filter(src, dest);
    }
    
    protected BufferedImageOp setup(BufferedImage src){
        // When dest is null, the op creates the destination image for the result.
        ColorConvertOp xformOp = new ColorConvertOp(ColorSpace.getInstance(ColorSpace.CS_sRGB), null);
        return xformOp;
    }
}
