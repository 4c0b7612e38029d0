package com.ti.eps.device;

import com.ti.eps.awt.imageFilters.BoundedSizeFilter;
import com.ti.eps.awt.imageFilters.ColorDitherFilter;
import com.ti.eps.awt.imageFilters.ColorFilter;
import com.ti.eps.awt.imageFilters.FilterOp;
import com.ti.eps.awt.imageFilters.ResizeFilter;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ImageIcon;

/**
 * What the software knows of a calculator: its name, its screen, the font of
 * labels on it, and how an image is filtered to show on it (scaled to the
 * screen, then reduced to the screen's two colours). Made from the device's
 * definitions read by DeviceFactory.
 */
public abstract class DeviceSettings
{
    /** Filter set 1: scale the image down to fit the screen. */
    private static final int SCALE_FILTERS = 1;
    /** Filter set 2: scale the image to cover the screen and crop it to the screen. */
    private static final int SCALE_AND_CROP_FILTERS = 2;

    /** Keys of the annotation icons in the resources. */
    private static final String[] ICONS =
        { "Correct", "HotSpot", "MultiRespCorrect", "MultiRespNotCorrect", "NotCorrect" };

    private final String displayName;
    private final ScreenSettings screen;
    private final Font font;
    private final ResizeFilter resizeFilter;
    private final ColorFilter colorFilter;
    private final FilterOp[] scaleFilters;
    private final FilterOp[] scaleAndCropFilters;
    private final Map resources = new HashMap();

    protected DeviceSettings(String device)
    {
        displayName = DeviceFactory.getDefinition(device, "name");
        String[] size = DeviceFactory.getDefinition(device, "screen").split("x");
        screen = new ScreenSettings(Integer.parseInt(size[0].trim()), Integer.parseInt(size[1].trim()),
            Color.decode(DeviceFactory.getDefinition(device, "background")),
            Color.decode(DeviceFactory.getDefinition(device, "foreground")));
        font = Font.decode(DeviceFactory.getDefinition(device, "font"));

        resizeFilter = new BoundedSizeFilter(screen.getScreenWidth(), screen.getScreenHeight());
        colorFilter = new ColorDitherFilter(2,
            new Color[] { screen.getForegroundColor(), screen.getBackgroundColor() });
        scaleFilters = new FilterOp[] { resizeFilter, colorFilter };
        scaleAndCropFilters = new FilterOp[] {
            new ScaleAndCropFilter(screen.getScreenWidth(), screen.getScreenHeight()), colorFilter };

        for (int i = 0; i < ICONS.length; i++)
            resources.put(ICONS[i], new ImageIcon(DeviceSettings.class.getResource("images/" + ICONS[i] + ".gif")));
    }

    public String getDisplayName()
    {
        return displayName;
    }

    public ScreenSettings getScreenSettings()
    {
        return screen;
    }

    public Font getFont()
    {
        return font;
    }

    public ResizeFilter getResizeFilter()
    {
        return resizeFilter;
    }

    public ColorFilter getColorFilter()
    {
        return colorFilter;
    }

    /** The filters of the given set (SCALE_FILTERS or SCALE_AND_CROP_FILTERS). */
    public FilterOp[] getImageFilters(int filterSet)
    {
        return filterSet == SCALE_AND_CROP_FILTERS ? scaleAndCropFilters : scaleFilters;
    }

    /** The default filters: SCALE_FILTERS. */
    public FilterOp[] getImageFilters()
    {
        return getImageFilters(SCALE_FILTERS);
    }

    /** The annotation icons (ImageIcons) by annotation type. */
    public Map getResources()
    {
        return resources;
    }

    /** Size and colours of a calculator screen. */
    public static class ScreenSettings
    {
        private final int width;
        private final int height;
        private final Color background;
        private final Color foreground;

        public ScreenSettings(int width, int height, Color background, Color foreground)
        {
            this.width = width;
            this.height = height;
            this.background = background;
            this.foreground = foreground;
        }

        public int getScreenWidth() { return width; }
        public int getScreenHeight() { return height; }
        public Color getBackgroundColor() { return background; }
        public Color getForegroundColor() { return foreground; }
    }

    /**
     * Scales an image, keeping its aspect ratio, until it covers the screen,
     * and keeps the middle of it at the screen's size.
     */
    static class ScaleAndCropFilter implements FilterOp
    {
        private final int width;
        private final int height;
        private AffineTransform transform;

        ScaleAndCropFilter(int width, int height)
        {
            this.width = width;
            this.height = height;
        }

        public BufferedImage filter(BufferedImage src, BufferedImage dest)
        {
            double scale = Math.max((double) width / src.getWidth(), (double) height / src.getHeight());
            transform = new AffineTransform(scale, 0, 0, scale,
                (width - scale * src.getWidth()) / 2, (height - scale * src.getHeight()) / 2);
            BufferedImage dst = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB_PRE);
            Graphics2D g2 = dst.createGraphics();
            g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
            g2.drawImage(src, transform, null);
            g2.dispose();
            return dst;
        }

        public AffineTransform getPointTransform()
        {
            return transform;
        }
    }
}
