package com.ti.eps.report;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.print.PageFormat;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JEditorPane;
import javax.swing.plaf.basic.BasicTextUI;
import javax.swing.text.View;

/** Text pane that can be printed as a {@link ReportComponent},
 *  split across pages by vertical pixel offsets.
 */
public class ReportTextPane extends JEditorPane implements ReportComponent {
    static Class reportTextPaneClass;
    /**
     * The logger is set up the same way as ReportTable's, resolving and caching the class by name.
     */
    protected static final Logger LOGGER = Logger.getLogger(reportTextPaneClass == null ? (reportTextPaneClass = loadClass("com.ti.eps.report.ReportTextPane")).getName() : reportTextPaneClass.getName());

    /** Constructs default <code>ReportTextPane</code> instance */
    public ReportTextPane() {
        super();
    }

    /** Constructs default <code>ReportTextPane</code> instance
     *  using the content type and text specified  
     * @see JEditorPane#JEditorPane(String, String) */
    public ReportTextPane(String type, String text) {
        super(type, text);
    }

    /**
     * The offset is a vertical pixel position within the content. Null means the top.
     */
    public Object getNextPageOffset(PageFormat pageFormat, Object offset, Dimension printAreaLeft) {
        // The offset is the vertical pixel position to continue printing from.
        int offsetY = (offset != null) ? ((Integer) offset).intValue() : 0;
        BasicTextUI textUI = (BasicTextUI) getUI();
        View rootView = textUI.getRootView(this);
        // Set display width to be width of the print area
        rootView.setSize(printAreaLeft.width, Integer.MAX_VALUE);

        // Compute the span along the y axis remaining after the offset.
        int prefHeight = (int) rootView.getPreferredSpan(View.Y_AXIS) - offsetY;

        // printReport relies on this size, so this method must run first for the same offset.
        setSize(printAreaLeft.width, prefHeight);

        if (offset == null) {
            if (prefHeight > printAreaLeft.height) {
                if (LOGGER.isLoggable(Level.FINE)) {
                    LOGGER.fine("Component won't fit on the first page "
                        + "prefHeight=" + prefHeight + " printArea.height=" +
                        printAreaLeft.height);
                }
                // Start printing on the next page.
                return new Integer(0);
            }
        } else {
            if (prefHeight > printAreaLeft.height) {
                LOGGER.fine("Component won't entirely fit on second page");
                // We need a new offset
                return new Integer(offsetY + printAreaLeft.height);
            }
        }
        if (LOGGER.isLoggable(Level.FINE)) {
            LOGGER.fine(
                "Component will entirely fit offset= " + offset +
                " prefHeight = " + prefHeight + " printArea.height = " +
                printAreaLeft.height);
        }
        // Only decrement printArea by the part that we will
        // actually print. 
        printAreaLeft.height -= prefHeight;

        return null;
    }

    public void printReport(Graphics2D g2, Object offset, int pageIndex) {
        int offsetY = (offset != null) ? ((Integer) offset).intValue() : 0;
        // Graphics context has been translated for top left printable corner
        // of this page.
        Rectangle clip = g2.getClipBounds();
        Dimension size = getSize();
        // This matches getNextPageOffset returning 0: the pane prints nothing here and starts on
        // the next page.
        if ((offset == null) && (size.height > clip.height)) {
            if (LOGGER.isLoggable(Level.FINE)) {
                LOGGER.fine("Component won't fit height=" + size.height +
                    " clip.height=" + clip.height);
            }
        } else {
            // Content above the offset is shifted out of view.
            g2.translate(0, -offsetY);
            print(g2);
            // This moves the origin below the printed part for the next component.
            g2.translate(0, Math.min(clip.height, getHeight()) + offsetY);
        }

        // This is clamped at zero when the content fills or exceeds the clip.
        int remainingHeight = Math.max(clip.height - getHeight(), 0);
        if (LOGGER.isLoggable(Level.FINE)) {
            LOGGER.fine("remainingHeight=" + remainingHeight);
        }

        // Limit the clip to the area left for the following components.
        g2.setClip(0, 0, clip.width, remainingHeight);
    }

    /** Get preferred height of the content
     * from the passed offset position for the width of the print area.
     * @see #getNextPageOffset */
    public int getPreferedHeight(PageFormat pageFormat, Object offset, Dimension printAreaLeft) {
        int offsetY = (offset != null) ? ((Integer) offset).intValue() : 0;
        BasicTextUI textUI = (BasicTextUI) getUI();
        View rootView = textUI.getRootView(this);
        rootView.setSize(printAreaLeft.width, Integer.MAX_VALUE);
        int prefHeight = (int) rootView.getPreferredSpan(View.Y_AXIS) - offsetY;
        return prefHeight;
    }

    static Class loadClass(String s) {
        try {
            return Class.forName(s);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
