/*
 * Reduces an image to two colours by error-diffusion dithering. filter() routes the source's
 * producer through a fresh DitherFilter and waits for the toolkit to build the result. It then
 * copies that result into a new premultiplied ARGB image. DitherFilter buffers every incoming
 * pixel as default-RGB ints. Only when imageComplete arrives does it threshold each pixel, spread
 * the error to pixels not yet visited and send the output downstream row by row.
 */
package com.ti.eps.awt.imageFilters;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageFilter;

import javax.swing.JComponent;

/**
 *  ColorDitherFilter
 *
 *  Applies a dither process to an image
 */

public class ColorDitherFilter extends ColorFilter {

    /**
     * Diffusion kernel selectors; DitherFilter treats any value other than 1 or 2 as
     * Floyd–Steinberg.
     */
    public static final int FLOYD_STEINBERG_DIFFUSION = 0;
    public static final int JARVIS_JUDICE_NINKE_DIFFUSION = 1;
    public static final int STUCKI_DIFFUSION = 2;
    
    /**
     * setPixels compares incoming models to this instance by reference for its fast copy, and this
     * instance is declared downstream as the output model.
     */
    private static ColorModel m_colorModel = ColorModel.getRGBdefault();

    /**
     * Index 0 is painted where a pixel's channel average is 127 or less and index 1 where it is
     * above, so the array needs at least two entries.
     */
    protected Color[] m_levelColors;
    int m_numGreyLevels;
    int m_diffusionType;
    
    public ColorDitherFilter(int numGreyLevels, Color[] colors){
        this(numGreyLevels, colors, FLOYD_STEINBERG_DIFFUSION);
    }
    
    public ColorDitherFilter(int numGreyLevels, Color[] colors, int diffusionType){
        // Only two levels are accepted because the threshold in DitherFilter.filter yields exactly
        // two colour indices.
        if (numGreyLevels != 2){
            throw new IllegalArgumentException("Currently, only 2 grey levels are supported");
        }
        m_numGreyLevels = numGreyLevels;
        m_levelColors = colors;
        m_diffusionType = diffusionType;
    }
    
    public BufferedImage filter(BufferedImage src, BufferedImage dest){
        
        JComponent jc = new JComponent(){
            // empty subclass to get JComponent to instantiate
        };
        Image dstImage = null;
        ImageFilter imf = new DitherFilter(this, m_numGreyLevels, m_diffusionType);
        if (imf != null){
            FilteredImageSource fis = new FilteredImageSource(
                    src.getSource(), imf);
            dstImage = Toolkit.getDefaultToolkit().createImage(fis);
        }
        
        // Wait for the filtered image to be produced
        MediaTracker tracker = new MediaTracker(jc);
        tracker.addImage(dstImage, 1);
        try{
            // Waits up to ten seconds for the asynchronous producer; the width and height read
            // below come from the produced image.
            tracker.waitForAll(10000);
        }
        catch (InterruptedException ie){
            // An interrupted wait yields null rather than a partial image.
            return null;
        }
        
        // We now have a dest image. We need to fill dest from it. It doesn't
        // seem we can simply assign or just pass it as another reference to dest
        BufferedImage dst = new BufferedImage(dstImage.getWidth(jc), 
                dstImage.getHeight(jc), BufferedImage.TYPE_INT_ARGB_PRE);
        Graphics2D g2 = dst.createGraphics();
        g2.drawImage(dstImage, 0, 0, null);
        
        return dst;
    }

    /**
     * setDimensions must arrive before any setPixels, because it allocates the raster those calls
     * fill.
     */
    static class DitherFilter extends ImageFilter{
        
        private int[] raster;
        private int xoffset;
        private int yoffset;
        private int srcW;
        private int srcH;
        private int dstW;
        private int dstH;
        protected int m_filterType;
        protected int m_diffusionDenom;
        private final ColorDitherFilter owner;
        public DitherFilter(ColorDitherFilter owner, int numGreyLevels){
            this(owner, numGreyLevels, FLOYD_STEINBERG_DIFFUSION);
        }
        
        public DitherFilter(ColorDitherFilter owner, int numGreyLevels, int diffusionType){
            this.owner = owner;
            m_filterType = FLOYD_STEINBERG_DIFFUSION;
            m_diffusionDenom = 0;
            // Initialize whatever on it
            m_filterType = diffusionType;
            // Each denominator is the sum of its kernel's weights (7+3+5+1 = 16 for
            // Floyd–Steinberg, 48 and 42 for the other two), so the whole error is spread.
            if (m_filterType == JARVIS_JUDICE_NINKE_DIFFUSION){
                m_diffusionDenom = 48;
            }
            else if (m_filterType == STUCKI_DIFFUSION){
                m_diffusionDenom = 42;
            }
            else {
                m_diffusionDenom = 16;
            }
        }
        
        public void setDimensions(int width, int height){
            srcW = width;
            srcH = height;
            dstW = width;
            dstH = height;
            raster = new int[srcW * srcH];
            consumer.setDimensions(dstW, dstH);
        }
        
        /**
         * The incoming model is ignored because every pixel is converted to default RGB before
         * dithering.
         */
        public void setColorModel(ColorModel model){
                consumer.setColorModel(m_colorModel);
        }
        
        /**
         * Top-down, whole-row, single-pass delivery holds because rows are sent only after the
         * full image is dithered; of the incoming hints only the SINGLEFRAME bit is kept.
         */
        public void setHints(int hintflags){
            consumer.setHints((TOPDOWNLEFTRIGHT | COMPLETESCANLINES | 
                    SINGLEPASS | (hintflags & SINGLEFRAME)));
        }
        
        public void setPixels(int x, int y, int w, int h, ColorModel model, 
                byte pixels[], int off, int scansize){
            
            int srcoff = off;
            int dstoff = y * srcW + x;
            for (int yc = 0; yc < h; yc++){
                for (int xc = 0; xc < w; xc++){
                    // Masking makes the byte an unsigned colour-map index from 0 to 255 before the
                    // model turns it into ARGB.
                    raster[dstoff++] = model.getRGB(pixels[srcoff++] & 0xff);
                }
                srcoff += (scansize - w);
                // Moves to column x of the next row; for srcW 10, x 2 and w 3 the offset advances
                // 7 after the three pixels just written.
                dstoff += (srcW - w);
            }
        }
        
        public void setPixels(int x, int y, int w, int h, ColorModel model, 
                int pixels[], int off, int scansize){
            
            int srcoff = off;
            int dstoff = y * srcW + x;
            // Only pixels already in this exact default model instance are copied row by row
            // without conversion.
            if (model == m_colorModel){
                for (int yc = 0; yc < h; yc++){
                    System.arraycopy(pixels, srcoff, raster, dstoff, w);
                    srcoff += scansize;
                    dstoff += srcW;
                }
            }
            else{
                for (int yc = 0; yc < h; yc++){
                    for (int xc = 0; xc < w; xc++){
                        raster[dstoff++] = model.getRGB((int)pixels[srcoff++]);
                    }
                    srcoff += (scansize - w);
                    dstoff += (srcW - w);
                }
            }
        }
        
        public void imageComplete(int status){
            // On error or abort the status is forwarded without emitting any pixels.
            if (status == IMAGEERROR || status == IMAGEABORTED){
                consumer.imageComplete(status);
                return;
            }
            
            // Dithering runs here because error diffusion needs every pixel buffered first.
            setPixels(dstW, dstH, m_colorModel, raster);
            consumer.imageComplete(status);

        }
        
        protected void setPixels(int w, int h, ColorModel model, int pixels[]){
            
            // Error diffusion spreads to neighbouring pixels, so the
            // whole image must be received before filtering.
            int[] errors = new int[w*h];
            int[] filteredpixels = new int[w];
            
            // Reset the error diffusion array
            for (int cy = 0; cy < h; cy++){
                for (int cx = 0; cx < w; cx++){
                    errors[cx + cy*w] = 0;
                }
            }
            
            // Now, let's filter the sucker
            for (int cy = 0; cy < h; cy++){
                for (int cx = 0; cx < w; cx++){
                    // The visiting order, left to right and top to bottom, matters because errors
                    // go only to pixels later in this order.
                    filteredpixels[cx] = filter(cx, cy, w, h, model, pixels, errors);
                }
                consumer.setPixels(0, cy, w, 1, m_colorModel, filteredpixels, 0, w);
            }
        }
        
        protected int filter(int x, int y, int w, int h, ColorModel model, int[] pixels, int[] errors){
            int pixValue = model.getRGB(getValue(x, y, w, h, pixels));
            // errors holds weighted sums pushed from earlier pixels, and dividing by the
            // denominator gives the correction added equally to each channel. Example: a grey of
            // 100 maps to 0 with error 100, its right neighbour receives 700 under
            // Floyd–Steinberg, and 700/16 gives that neighbour a correction of 43.
            int errorDiffusion = getValue(x, y, w, h, errors)/m_diffusionDenom;
            int alpha = ((pixValue & 0xFF000000) >> 24) + errorDiffusion;
            int r = ((pixValue & 0x00FF0000) >> 16) + errorDiffusion;
            int g = ((pixValue & 0x0000FF00) >> 8) + errorDiffusion;
            int b = ((pixValue & 0x000000FF)) + errorDiffusion;

            // The channel average uses integer division and is compared against the midpoint 127.
            int avValue = (Math.round((r+g+b)/3)) ;
            int colorIndex = (avValue > 127) ? 1 : 0;
            int newValue = (avValue > 127) ? 255 : 0;
            
            // The error is signed and turns negative when a light pixel is pushed to 255; an
            // average of 200 gives -55.
            int error = avValue - newValue;

            // error diffusion
            if (m_filterType == JARVIS_JUDICE_NINKE_DIFFUSION){
                addValue(x + 1, y    , w, h, errors, error*7);
                addValue(x + 2, y    , w, h, errors, error*5);
                addValue(x - 2, y + 1, w, h, errors, error*3);
                addValue(x - 1, y + 1, w, h, errors, error*5);
                addValue(x    , y + 1, w, h, errors, error*7);
                addValue(x + 1, y + 1, w, h, errors, error*5);
                addValue(x + 2, y + 1, w, h, errors, error*3);
                addValue(x - 2, y + 2, w, h, errors, error*1);
                addValue(x - 1, y + 2, w, h, errors, error*3);
                addValue(x    , y + 2, w, h, errors, error*5);
                addValue(x + 1, y + 2, w, h, errors, error*3);
                addValue(x + 2, y + 2, w, h, errors, error*1);
            }
            else if (m_filterType == STUCKI_DIFFUSION){
                addValue(x + 1, y    , w, h, errors, error*7);
                addValue(x + 2, y    , w, h, errors, error*5);
                addValue(x - 2, y + 1, w, h, errors, error*2);
                addValue(x - 1, y + 1, w, h, errors, error*4);
                addValue(x    , y + 1, w, h, errors, error*8);
                addValue(x + 1, y + 1, w, h, errors, error*4);
                addValue(x + 2, y + 1, w, h, errors, error*2);
                addValue(x - 2, y + 2, w, h, errors, error*1);
                addValue(x - 1, y + 2, w, h, errors, error*2);
                addValue(x    , y + 2, w, h, errors, error*4);
                addValue(x + 1, y + 2, w, h, errors, error*2);
                addValue(x + 2, y + 2, w, h, errors, error*1);
            }
            else {
                addValue(x + 1, y    , w, h, errors, error*7);
                addValue(x - 1, y + 1, w, h, errors, error*3);
                addValue(x    , y + 1, w, h, errors, error*5);
                addValue(x + 1, y + 1, w, h, errors, error*1);
            }
            return owner.m_levelColors[colorIndex].getRGB();
        }
        
        /**
         * There is no bounds check here; callers pass only coordinates inside the image.
         */
        protected int getValue(int x, int y, int w, int h, int[] elements){
            return elements[x + y*w];
        }
        
        protected void addValue(int x, int y, int w, int h, int[] elements, int addValue){
            // Contributions falling outside the image are dropped, so border pixels lose that
            // share of their error.
            if (x >= 0 && x < w && y >= 0 && y < h){
                elements[x + y*w] += addValue;
            }
        }
    }
}
