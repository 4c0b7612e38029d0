/*
 * Paints a panel with a vertical gradient from LIGHT at the top to DARK at the bottom, then draws
 * a logo centered on it. The static initializer loads two logo icons from the classpath once,
 * leaving either null if its resource is missing. paintComponent uses the large icon when it is no
 * wider than 80% of the inner width. Otherwise it falls back to the small icon, scaling it down
 * uniformly when it is too wide. The null layout means any child components must be positioned by
 * hand.
 */
package com.ti.nav.view;

import com.ti.util.Logger;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Paint;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

/** NavLogoComponent (JPanel)
 */
public
class NavLogoComponent extends JPanel
{

    /** Create a NavLogoComponent. */
    public 
    NavLogoComponent()
    {
        super();

        setBackground(Color.WHITE);

        // Use manual (null) layout.
        setLayout(null);
    }

    protected void 
    paintComponent(Graphics graphics)
    {
        LOG.debug("** Repainting Graph Component");

        // Upcast the Graphics object to the more capable 2D version.
        Graphics2D graphics2D = (Graphics2D) graphics;

        // Just get the "fillable area" (in Java).
        Insets insets = getInsets();
        // Width and height subtract both insets, so the logo is centered within the bordered area
        // rather than the full component.
        int x1 = insets.left;
        int y1 = insets.top;
        int x2 = insets.right;
        int width = getWidth() - insets.left - insets.right;
        int height = getHeight() - insets.top - insets.bottom;

        // debug
        if (LOG.isDebugEnabled())
            LOG.debug("width:" + width + " height:" + height);

        // Make an upper-to-lower background gradient.
        // This is going to be painted first.

        Point2D gradientBegin = new Point2D.Float(width / 2, 0);
        // Both gradient points share the same x, so the colour changes only with y.
        Point2D gradientEnd = new Point2D.Float(width / 2, height);

        Paint gradient =
            new GradientPaint(gradientBegin, LIGHT, gradientEnd, DARK);

        graphics2D.setPaint(gradient);
        // Filling the clip covers the whole repaint region, including the insets, before the logo
        // is drawn over it.
        graphics2D.fill(graphics2D.getClip());

        Image img = null;
        double imgScale = 1;
        double imgWidth = 0;
        double imgHeight;

        // For example, an inner width of 700 gives a limit of 560 pixels.
        int maxImageWidth = (int) (width * .80);

        if (LOGO_ICON_LARGE != null)
        {
            img = LOGO_ICON_LARGE.getImage();
            imgWidth = img.getWidth(this);
            if (imgWidth > maxImageWidth)
            {
                LOG.debug("Large image is too wide");
                img = null;
            }
        }

        if (img == null && LOGO_ICON_SMALL != null)
        {
            img = LOGO_ICON_SMALL.getImage();
            imgWidth = img.getWidth(this);
            if (imgWidth > maxImageWidth)
            {
                LOG.debug("Small image is too wide, scaling image");
                // With the 560 limit and a 640-wide small image, the scale is 560 / 640 = 0.875,
                // so the image is drawn 560 wide.
                imgScale = maxImageWidth / imgWidth;
            }
        }

        if (img != null)
        {
            imgHeight = img.getHeight(this);

            // Continuing the example, (700 - 640 * 0.875) / 2 gives an xShift of 70, which centers
            // the scaled image.
            double xShift = (width - (imgWidth * imgScale)) / 2;
            double yShift = (height - (imgHeight * imgScale)) / 2;

            if (LOG.isDebugEnabled())
            {
                LOG.debug("component width: " + width);
                LOG.debug("maxImageWidth = " + maxImageWidth);
                LOG.debug("imgWidth = " + imgWidth);
                LOG.debug("imgScale = " + imgScale);
                LOG.debug("xShift = " + xShift);
                LOG.debug("yShift = " + yShift);
            }

            // The matrix scales both axes by the same factor and then translates by the shifts, so
            // the aspect ratio is kept.
            AffineTransform transform =
                new AffineTransform(
                    imgScale,
                    0,
                    0,
                    imgScale,
                    xShift,
                    yShift);

            graphics2D.drawImage(img, transform, this);
        }
        else
        {
            LOG.warning("Could not find a suitable logo image!");
        }
    }

////////////////////////////////////////////////////////////////
//
// CONSTANTS
//

    /** The color at the top of the background gradient. */
    public static Color LIGHT = new Color(196, 196, 255);

    /** The color at the bottom of the background gradient. */
    public static Color DARK = new Color(64, 64, 120);

    public static ImageIcon LOGO_ICON_SMALL = null;
    public static ImageIcon LOGO_ICON_LARGE = null;

    private static final Logger LOG = Logger.getInstance(NavLogoComponent.class);


    /**
     * The paths are resolved against the classpath root because of the leading slash.
     */
    static 
    {
        URL logoIconSmallURL = 
        NavLogoComponent.class.getResource("/images/common/navLogo640.png");
        
        if (logoIconSmallURL != null)
            LOGO_ICON_SMALL = new ImageIcon(logoIconSmallURL);

        URL logoIconLargeURL =
        NavLogoComponent.class.getResource("/images/common/navLogo800.png");

        if (logoIconLargeURL != null)
            LOGO_ICON_LARGE = new ImageIcon(logoIconLargeURL);
    }
    
}
