package com.ti.eps.device;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ti.eps.awt.imageFilters.ImageData;
import com.ti.eps.playerservices.ImageWrapperObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/** Images filtered for a calculator screen the way Player Services filters them. */
class DeviceSettingsTest
{
    // Player Services' device names and the screens they stand for
    private static final String[] DEVICES = { "TI-83+", "TI-89", "TI-92P", "V200" };
    /**
     * Rows line up with DEVICES by index; TI-92P and V200 share the 240x128 screen.
     */
    private static final int[][] SCREENS = { { 96, 64 }, { 160, 100 }, { 240, 128 }, { 240, 128 } };

    @Test
    @Timeout(30)
    void imagesComeOutAtEachScreenSizeInItsTwoColours()
    {
        // wider than every screen, with a grey ramp to reduce to two colours
        BufferedImage photo = new BufferedImage(480, 160, BufferedImage.TYPE_INT_RGB);
        Graphics2D g2 = photo.createGraphics();
        for (int x = 0; x < 480; x++)
        {
            // x*255/479 gives 0 at x=0 and 255 at x=479, so the ramp runs from black to white.
            g2.setColor(new Color(x * 255 / 479, x * 255 / 479, x * 255 / 479));
            g2.drawLine(x, 0, x, 159);
        }
        for (int d = 0; d < DEVICES.length; d++)
        {
            int w = SCREENS[d][0], h = SCREENS[d][1];

            // filter type 1: scale and crop to the whole screen
            ImageData cropped = filter(photo, 1, DEVICES[d]);
            assertEquals(w, cropped.getDestinationImage().getWidth(), DEVICES[d]);
            assertEquals(h, cropped.getDestinationImage().getHeight(), DEVICES[d]);
            assertOnlyColours(cropped.getDestinationImage(), Color.BLACK, Color.WHITE);
            // a hot spot in the middle of the picture stays in the middle of the screen
            Point2D middle = cropped.getTransform().transform(new Point2D.Double(240, 80), null);
            assertEquals(w / 2.0, middle.getX(), 0.5, DEVICES[d]);
            assertEquals(h / 2.0, middle.getY(), 0.5, DEVICES[d]);

            // other filter types: scale down to fit, keeping the aspect ratio
            BufferedImage fitted = filter(photo, 0, DEVICES[d]).getDestinationImage();
            assertEquals(w, fitted.getWidth(), DEVICES[d]);
            // Fitting keeps the 3:1 ratio with integer division, e.g. 96 wide gives 32 high and
            // 240 wide gives 80.
            assertEquals(w * 160 / 480, fitted.getHeight(), DEVICES[d]);
        }
    }

    private static ImageData filter(BufferedImage image, int filterType, String device)
    {
        ImageWrapperObject wrapper = new ImageWrapperObject(image, filterType);
        wrapper.setImageData(device);
        return wrapper.getImageData();
    }

    private static void assertOnlyColours(BufferedImage image, Color dark, Color light)
    {
        boolean sawDark = false, sawLight = false;
        for (int y = 0; y < image.getHeight(); y++)
            for (int x = 0; x < image.getWidth(); x++)
            {
                // Forcing alpha to 255 makes the comparison with Color.getRGB, which is always
                // opaque here, depend only on RGB.
                int rgb = image.getRGB(x, y) | 0xFF000000;
                sawDark |= rgb == dark.getRGB();
                sawLight |= rgb == light.getRGB();
                assertTrue(rgb == dark.getRGB() || rgb == light.getRGB(), "pixel " + x + "," + y);
            }
        // Both colours must appear, so an all-black or all-white result also fails.
        assertTrue(sawDark && sawLight);
    }
}
