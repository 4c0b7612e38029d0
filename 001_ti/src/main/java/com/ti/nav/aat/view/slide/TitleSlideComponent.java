/*
 * Paints a title slide: a vertical gradient background, a logo centred in the upper two-thirds, an
 * HTML title block below it and a progress bar along the bottom. The panel uses no layout manager,
 * so doLayout places the title and progress bar from the current size each time it runs. setTitle,
 * setProgressRange and setProgressValue may be called from any thread; each applies its change
 * directly on the Swing event thread or queues it there with invokeLater. The progress bar hides
 * once its value reaches the maximum and shows again when a new range is set. Both logo icons are
 * loaded once per class from classpath images.
 */
package com.ti.nav.aat.view.slide;

import com.ti.util.Logger;
import com.ti.xml.Entities;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

/**
 * The title slide panel: a gradient background with the logo, an HTML title
 * block and a progress bar.
 */
public class TitleSlideComponent extends JPanel {

	/** Small size logo icon object */
	private static ImageIcon LOGO_ICON_SMALL = null;

	/** Large size logo icon object */
	private static ImageIcon LOGO_ICON_LARGE = null;

	/** Standard no-arg constructor */
	public TitleSlideComponent() {
		super();
		this.setBackground(Color.WHITE);
		this.setLayout(null);
		// Instance field initialisers run before this constructor body, so progressBar and
		// titleLabel already exist here even though they are declared further down.
		this.add(progressBar);

        progressBar.setFont(new Font("TI Uni", Font.PLAIN, 32));
        progressBar.setStringPainted(true);
        progressBar.setMinimum(0);
        progressBar.setMaximum(100);
        // Starts the bar at half of the default 0..100 range until setProgressRange and
        // setProgressValue replace it.
        progressBar.setValue(50);
        progressBar.setFocusable(false);

        titleLabel.setOpaque(false);
        titleLabel.setEditable(false);
        titleLabel.setFocusable(false);
        this.add(titleLabel);
        // Asks the enclosing layout for as much room as it will give, so the slide fills its
        // container.
        setPreferredSize(new Dimension(Integer.MAX_VALUE,Integer.MAX_VALUE));
    }

    public void setTitle(String title) {
        // A null title is ignored and the previous text stays.
        if (title != null) {
            StringBuffer buff = new StringBuffer(title.length() + 10);
            buff.append("<html><body style=\"color: white; font-family:TI Uni;font-size: 36pt\"><center>");
            // The title goes through Entities.simpleEncode before it is placed inside the markup.
            buff.append( Entities.simpleEncode(title) );
            buff.append("</center></body></html>");
            final String htmlTitle = buff.toString();
            if (SwingUtilities.isEventDispatchThread()) {
                titleLabel.setText(htmlTitle);
            } else {
                SwingUtilities.invokeLater( new Runnable() {
                    public void run() {
                        titleLabel.setText(htmlTitle);
                    }
                });
            }
        }
    }
    
    /**
     * Showing the bar again here undoes the hiding done by setProgressValue once a previous run
     * reached its maximum.
     */
    public void setProgressRange(final int max) {
        if (SwingUtilities.isEventDispatchThread()) {
            progressBar.setMaximum(max);
            progressBar.setVisible(true);
        } else {
            SwingUtilities.invokeLater( new Runnable() {
                public void run() {
                    progressBar.setMaximum(max);
                    progressBar.setVisible(true);
                }
            });
        }
    }
    
    public void setProgressValue(final int value) {
        if (SwingUtilities.isEventDispatchThread()) {
            progressBar.setValue(value);
            // Hides the bar once loading is complete: with a maximum of 100, a value of 100 or
            // more hides it.
            if (progressBar.getMaximum() <= value) {
                progressBar.setVisible(false);
            }
        } else {
            SwingUtilities.invokeLater( new Runnable() {
                public void run() {
                    progressBar.setValue(value);
                    if (progressBar.getMaximum() <= value) {
                        progressBar.setVisible(false);
                    }
                }
            });
        }
    }

    protected void paintComponent(Graphics graphics) {
        LOG.debug("** Repainting Graph Component");
        Graphics2D graphics2D = (Graphics2D) graphics;
        Insets insets = getInsets();
        int left = insets.left;
        int top = insets.top;
        int right = insets.right;
        int width = getWidth() - insets.left - insets.right;
        int height = getHeight() - insets.top - insets.bottom;
        if (LOG.isDebugEnabled()) {
            LOG.debug(new StringBuffer().append("TitleSlideComponent width:").append(width).append(" height:").append(height).toString());
        }
        // Both points share x = width/2, so the gradient runs only top to bottom, from light blue
        // to dark blue across the content height.
        Point2D gradientBegin = new Point2D.Float(width/2, 0.0F);
        Point2D gradientEnd = new Point2D.Float(width/2, height);
        Paint gradient = new GradientPaint(gradientBegin, new Color(196, 196, 255), gradientEnd, new Color(64, 64, 120));
        graphics2D.setPaint(gradient);
        // Fills only the current clip, so a partial repaint redraws just the damaged area.
        graphics2D.fill(graphics2D.getClip());
        // A logo may take at most 80% of the content width; for example, a width of 1000 allows
        // 800 pixels.
        int maxImageWidth = (int) (width*0.8);
        Image logoImage = null;
        double imgScale = 1.0;
        double imgWidth = 0;
        if (LOGO_ICON_LARGE != null) {
            logoImage = LOGO_ICON_LARGE.getImage();
            imgWidth = (double) (logoImage.getWidth(this));
            // The large logo is only used unscaled; if it is too wide, it is dropped and the small
            // one is tried.
            if (imgWidth > maxImageWidth) {
                LOG.debug("Large image is too wide");
                logoImage = null;
            }
        }
        if ((logoImage == null) && (LOGO_ICON_SMALL != null)) {
            logoImage = LOGO_ICON_SMALL.getImage();
            imgWidth = (double) (logoImage.getWidth(this));
            if (imgWidth > maxImageWidth) {
                LOG.debug("Small image is too wide, scaling image");
                // The small logo is scaled to fit instead of dropped; with maxImageWidth 800 and
                // an image 1000 wide, imgScale is 0.8.
                imgScale = maxImageWidth / imgWidth;
            }
        }
        if (logoImage != null) {
            double imgHeight = (double) (logoImage.getHeight(this));
            double xShift = (width - (imgWidth * imgScale))/2;
            // Centres the logo vertically in the top two-thirds; with height 900, image height 300
            // and scale 1, yShift = (900 - 300 - 300) / 2 = 150.
            double yShift = (height - (height/3) - (imgHeight*imgScale))/2;
            if (LOG.isDebugEnabled()) {
                LOG.debug(new StringBuffer().append("component width: ").append(width).toString());
                LOG.debug(new StringBuffer().append("maxImageWidth = ").append(maxImageWidth).toString());
                LOG.debug(new StringBuffer().append("imgWidth = ").append(imgWidth).toString());
                LOG.debug(new StringBuffer().append("imgScale = ").append(imgScale).toString());
                LOG.debug(new StringBuffer().append("xShift = ").append(xShift).toString());
                LOG.debug(new StringBuffer().append("yShift = ").append(yShift).toString());
            }
            // Maps image pixel (x, y) to (imgScale*x + xShift, imgScale*y + yShift), scaling and
            // positioning in one step.
            AffineTransform xform =
                    new AffineTransform(imgScale, 0, 0,
                                        imgScale, xShift, yShift);
            graphics2D.drawImage(logoImage, xform, this);
        } else {
            LOG.warning("Could not find a suitable logo image for slide show!");
        }
        paintChildren(graphics);
    }

    public void doLayout() {
        Insets insets = getInsets();
        int left = insets.left;
        int top = insets.top;
        int right = insets.right;
        int width = getWidth() - insets.left - insets.right;
        int height = getHeight() - insets.top - insets.bottom;
        // The title spans from two-thirds of the height down to 85 pixels above the bottom, with
        // 40-pixel side margins; with height 600, it starts at y = 400 and is 115 tall.
        titleLabel.setBounds(new Rectangle(40, height/3*2, width-80, height- height/3*2 - 85));
        // The bar is 50 pixels tall and starts 80 above the bottom; with height 600, it covers y =
        // 520 to 570, below the title block.
        progressBar.setBounds(new Rectangle(40, height-80, width - 80, 50));
   }

    /**
     * The progress bar showing the percentage of data loaded.
     */
    private JProgressBar progressBar = new JProgressBar();

    /**
     * The HTML text block containing the title.
     */
    private JEditorPane titleLabel = new JEditorPane("text/html", "<html><body><p>&nbsp;</p></body></html>");

    /**
     * Initialize the LOGO_ICON resources.
     */
    static {
		  // Either missing image leaves its icon null; paintComponent then falls back to the other
		  // icon or logs a warning and draws no logo.
		  URL logoIconSmallURL = TitleSlideComponent.class.getResource("/images/common/navLogo640.png");
		  if (logoIconSmallURL != null) {
				LOGO_ICON_SMALL = new ImageIcon(logoIconSmallURL);
		  }
		  URL logoIconLargeURL = TitleSlideComponent.class.getResource("/images/common/navLogo800.png");
		  if (logoIconLargeURL != null) {
				LOGO_ICON_LARGE = new ImageIcon(logoIconLargeURL);
		  }
	 }


	 /**
     * The logger for this class.
     */
    static final private Logger LOG = Logger.getInstance( TitleSlideComponent.class );
}
