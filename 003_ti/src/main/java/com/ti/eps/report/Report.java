package com.ti.eps.report;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.image.ImageObserver;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.net.URL;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JPanel;

/**
 * Generates a print page that contains a header and footer along with
 * multiple components.
 * <p>
 * The Report has a head and a foot and any number of components
 * (through {@link #addReportComponent(ReportComponent) addReportComponent}
 * call) added to it.  The Report automatically adds headers, footers and 
 * page numbers to the pages.  The components only need to supply a 
 * <code>ReportComponent.printReport()</code> method.  The Report 
 * repaginates the whole list of components as new components are added.
 * </p><p>
 * As components are added to the Report, the Report
 * will automatically repaginate items as needed and paginate components
 * across page boundries. The {@link #getNumberOfPages() getNumberOfPages}
 * method returns the number of pages that are needed to lay out all of
 * the components added to the Report.  After 
 * {@link #addReportComponent(ReportComponent) addReportComponent} and
 * before the next call to {@link #getNumberOfPages() getNumberOfPages},
 * the number of pages is marked as unknown (or zero), and therefore a
 * call to {@link #getNumberOfPages() getNumberOfPages} will cause
 * repagination.  
 * </p><p>Repagination should <b>not</b> occurr while printing.</p>
 * 
 */
public class Report extends JPanel implements Pageable {
    //--------------------------------------------------------------------
    // Constants
    //--------------------------------------------------------------------
    private static final Logger LOGGER =
            Logger.getLogger((Report.reportClass == null ? (Report.reportClass = classForName("com.ti.eps.report.Report")) : Report.reportClass).getName());
    /* Class constants */
    private static final URL logoImageURL = (Report.reportClass == null ? (Report.reportClass = classForName("com.ti.eps.report.Report")) : Report.reportClass).getResource("/images/common/navLogo.png");
    /**
     * Toolkit.createImage returns at once without loading the pixels; printFirstHeader waits for
     * the load before it reads the logo's size.
     */
    private static final Image logoImage = Toolkit.getDefaultToolkit()
            .createImage(logoImageURL);
    /** listeners */
    List listeners = new ArrayList();
    /** Report header height in points for first page */
    public static final int FIRST_HEADER_HEIGHT = 60;
    /** Report header height in points for normal pages */
    public static final int HEADER_HEIGHT = 30;
    /** Report footer height in points */
    public static final int FOOTER_HEIGHT  = 36;
    /** TI Uni 10 point font standard */
    private static final Font TIUni10 = new Font("TI Uni", Font.PLAIN, 10);
    /** TI Uni 12 point font standard */
    private static final Font TIUni12 = new Font("TI Uni", Font.PLAIN, 12);
    
    //--------------------------------------------------------------------
    // Member Variables
    //--------------------------------------------------------------------
    /** resouce bundle used for localization (names of components etc.) */
    private ResourceBundle resourceBundle;
    /** page format (size + margins) used for repagination */
    private PageFormat pageFormat;
    /** page format previous used to render page */
    private PageFormat lastPageFormat;
    /** list of components to print */
    private List components = new ArrayList();
    /** list to keep track of what components are on what page */
    private List pageComponentIndex = new ArrayList();
    /** list to keep track of which items are printed on what page and
     * the offsets of each component */
    private List componentOffsets = new ArrayList();
    /** boolean indicating whether to include item data */
    private boolean itemDataIncluded;
    /** map of attributes used to display header info */
    private Map attributes;
    /** cancel reporting. */
    private static boolean cancelReport = false;
    /** number of pages;  0 if unknown */
    private int numPages = 0;
    /**
     * Must keep no initializer. Static fields initialize in text order, so LOGGER and logoImageURL
     * above have already stored the class here. An explicit "= null" would run after them and
     * clear it again.
     */
    static Class reportClass; /* Class */
    
    //------------------------------------------------------------------------
    // Constructors
    //------------------------------------------------------------------------
    /**
     * Constructor.
     *
     */
    public Report(PageFormat pageFormat, ResourceBundle resources) {
        /* Save attributes */
        this.pageFormat = pageFormat;
        lastPageFormat = pageFormat;
        resourceBundle = resources;
        
        /* Create map on attributes */
        Map attr = new HashMap();
        // resources must not be null, because only MissingResourceException is caught in the
        // lookup. A missing "title" leaves an empty report title, which the first-page header then
        // skips.
        attr.put("ReportTitle", getResourceString("title", ""));
        attributes = attr;
        
        /* Make sure we don't cancel report */
        cancelReport = false;
    }
    
    //------------------------------------------------------------------------
    // Methods
    //------------------------------------------------------------------------
    /**
     * Method getResources.
     *
     * @return ResourceBundle
     */
    protected ResourceBundle getResources() {
        return resourceBundle;
    }
    
    /**
     * Method getResourceString.
     * @param key String
     * @param defaultValue String
     * @return String
     */
    private String getResourceString(String key,
    String defaultValue) {
        // Falls back to defaultValue when the key is absent; the miss is logged only at FINE.
        String value = defaultValue;
        try {
            value = resourceBundle.getString(key);
        }
        catch (MissingResourceException mre) {
            /* Can't find resource */
            LOGGER.log(Level.FINE, "Couldn't find resource '" +
                    key + "'", mre);
        }
        return value;
    }
    
    /**
     * Method getPageTitle.
     * @param pageIndex int
     * @return String
     */
    public String getPageTitle(int pageIndex) {
        /* Build title string */
        StringBuffer title = new StringBuffer();
        
        /* Use Detail name if set otherwise use assessment title */
        String detailName = (String)attributes.get("DetailName");
        // A non-empty detail name takes priority. The assessment title is used only without it,
        // and then with no page count.
        if (detailName != null && detailName.length() > 0) {
            // May repaginate, so the count reflects the current component list; this local shadows
            // the numPages field.
            int numPages = getNumberOfPages();
            title.append(detailName);
            title.append(" (Page ");
            // Pages are shown from 1: pageIndex 0 gives "Page 1 of n".
            title.append(pageIndex+1);
            title.append(" of ");
            title.append(numPages);
            title.append(")");
        }
        else {
            String assessmentTitle = (String)attributes.get("AssessmentTitle");
            if (assessmentTitle != null && assessmentTitle.length() > 0) {
                title.append(assessmentTitle);
            }
        }
        
        return title.toString();
    }
    
    /**
     * Call to automatically set the assessment title in the header.
     * @param assessmentTitle String
     */
    public void setAssessmentTitle(String assessmentTitle) {
        attributes.put("AssessmentTitle", assessmentTitle);
    }
    
    /**
     * Call to automatically set the report title in the header.
     * @param assessmentTitle String
     */
    public void setReportTitle(String assessmentTitle) {
        // Stored under the ReportTitle key, which only the first-page header draws, whatever the
        // parameter is called.
        attributes.put("ReportTitle", assessmentTitle);
    }
    
    /**
     * Call to automatically set the class name in the header.
     * @param className String
     */
    public void setClassName(String className) {
        attributes.put("ClassName", className);
    }
    
    /**
     * Call to automatically set the teacher name in the header.
     * @param teacherName String
     */
    public void setTeacherName(String teacherName) {
        attributes.put("TeacherName", teacherName);
    }
    
    /**
     * Call to automatically set the detail name in the header.
     * @param detailName String
     */
    public void setDetailName(String detailName) {
        attributes.put("DetailName", detailName);
    }
    
    /**
     * Call this method to set whether to include item data or not.
     * @param itemDataIncluded boolean
     */
    public void setItemDataIncluded(boolean itemDataIncluded) {
        this.itemDataIncluded = itemDataIncluded;
    }
    
    /**
     * Call this method to find out if item data was included.
     * @return boolean
     */
    public boolean isItemDataIncluded() {
        return itemDataIncluded;
    }
    
    /**
     * Method getComponentIndex.
     * @param pageIndex int
     * @return int
     */
    private int getComponentIndex(int pageIndex) {
        // Integer.MAX_VALUE marks a page past the last one laid out. print turns it into
        // NO_SUCH_PAGE, and printBody caps it at the last component.
        int compIndex = Integer.MAX_VALUE;
        if (pageIndex < pageComponentIndex.size()) {
            Object compIndexObj = pageComponentIndex.get(pageIndex);
            if (!(compIndexObj instanceof Integer)) {
                throw new IllegalStateException("Invalid component index");
            }
            compIndex = ((Integer)compIndexObj).intValue();
        }
        return compIndex;
    }
    
    /**
     * Method getComponentOffset.
     * @param pageIndex int
     * @return Object
     */
    private Object getComponentOffset(int pageIndex) {
        Object compOffset = null;
        // Yields null for page 0 and for pages beyond the list, meaning the component starts from
        // its beginning.
        if (pageIndex < componentOffsets.size()) compOffset =
                componentOffsets.get(pageIndex);
        return compOffset;
    }
    
    /**
     * Method print.
     * @param graphics Graphics
     * @param format PageFormat
     * @param pageIndex int
     * @return int
     */
    private int print(Graphics graphics, PageFormat format, int pageIndex) {
        if (LOGGER.isLoggable(Level.FINE)) {
            LOGGER.fine("Printing page " + pageIndex);
        }
        // Uses the last pagination and never repaginates, so a component added since then is not
        // printed until getNumberOfPages or getPrintable runs again.
        int compIndex = getComponentIndex(pageIndex);
        // Pages beyond numPages land here, including the Integer.MAX_VALUE returned by
        // getComponentIndex.
        if (compIndex < 0 || compIndex >= components.size()) {
            /* Component index is out of range */
            return Printable.NO_SUCH_PAGE;
        }
        
        /* Setup the default graphics */
        Graphics2D graphics2D = (Graphics2D)graphics;
        // Set before the header runs, so getFontMetrics restores TI Uni 12 rather than the
        // printer's default font.
        graphics2D.setFont(TIUni12);
        
        // Set the quality parameters
        graphics2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
        graphics2D.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
        graphics2D.setRenderingHint(RenderingHints.KEY_ALPHA_INTERPOLATION, RenderingHints.VALUE_ALPHA_INTERPOLATION_QUALITY);
        graphics2D.setRenderingHint(RenderingHints.KEY_DITHERING, RenderingHints.VALUE_DITHER_ENABLE);

        /* translate origin */
        graphics.translate((int)format.getImageableX(),
                           (int)format.getImageableY());
        // Casting truncates the imageable size. For US Letter with one-inch margins this gives 468
        // by 648 points.
        int width = (int)format.getImageableWidth();
        int height = (int)format.getImageableHeight();
        
        /* Setup main graphics */
        if (LOGGER.isLoggable(Level.FINE)) {
            LOGGER.fine("page width:" + width + " height:" + height);
        }
        graphics.setClip(0, 0, width, height);
        
        /* Draw bounding border around page */
        if (LOGGER.isLoggable(Level.FINEST)) {
            // Debug only: when FINEST logging is on, red lines mark the top and bottom edges of
            // the imageable area.
            graphics.setColor(Color.RED);
            graphics.drawLine(0,0, width-1, 0);
            graphics.drawLine(0,height-1, width-1, height-1);
            graphics.setColor(Color.BLACK);
        }
        
        /* For page 0 the header is different */
        int headerHeight;
        if (pageIndex == 0) {
            headerHeight = FIRST_HEADER_HEIGHT;
        }
        else {
            headerHeight = HEADER_HEIGHT;
        }
        
        /* Clip off header area */
        graphics.setClip(0,0,width, headerHeight);
        
        /* Print header info */
        printHeader(graphics2D, pageIndex);
        
        /* Clip off footer area */
        graphics.setClip(0, height-FOOTER_HEIGHT, width, FOOTER_HEIGHT);
        
        /* Print footer info */
        printFooter(graphics2D, pageIndex);

        /* Clip to the body area between header and footer */
        graphics.translate(0, headerHeight);
        // Must match the printArea computed in repaginate. After the translate the body is height
        // minus header minus footer, e.g. 648 - 60 - 36 = 552 points on page 0 and 648 - 30 - 36 =
        // 582 afterwards. The header and footer steps above each set their own clip first, because
        // printHeader, printDetailName and printFooter place text from the current clip bounds.
        graphics.setClip(0, 0, width, height - headerHeight - FOOTER_HEIGHT);
        
        /* Draw box around area for items */
        if (LOGGER.isLoggable(Level.FINEST)) {
            Rectangle clip = graphics.getClipBounds();
            graphics2D.setColor(Color.LIGHT_GRAY);
            graphics2D.drawRoundRect(clip.x, clip.y, clip.width, clip.height, 16, 16);
            graphics2D.setColor(Color.BLACK);
        }
        
        /* Draw items in column if any */
        printBody(graphics2D, pageIndex);
        
        return Printable.PAGE_EXISTS;
    }
    
    /**
     * Prints the body of the reports.
     * @param graphics Graphics2D
     * @param pageIndex int
     */
    protected void printBody(Graphics2D graphics, int pageIndex) {
        /* Get index of component and component offset of first component
         * on this page
         */
        int compIndex = getComponentIndex(pageIndex);
        // The end is inclusive because every later page starts partway into a component, so that
        // component's first part prints on this page. On the last page the next index is
        // Integer.MAX_VALUE, and min caps it at the final component.
        int endCompIndex = Math.min(components.size()-1, getComponentIndex(pageIndex+1));
        Object compOffset = getComponentOffset(pageIndex);
        
        if (LOGGER.isLoggable(Level.FINE)) {
            LOGGER.fine("Printing body, pageIndex=" + pageIndex +
                    " compIndex=" + compIndex + " endCompIndex=" + endCompIndex);
        }
        
        /* Loop over components starting at compItem */
        for (int i=compIndex; i<=endCompIndex; i++) {
            ReportComponent curComponent = (ReportComponent)components.get(i);
            if (LOGGER.isLoggable(Level.FINE)) {
                LOGGER.fine("Printing comp " + curComponent.getClass().getName()
                        + " with " + graphics.getClipBounds());
            }
            curComponent.printReport(graphics, compOffset, pageIndex);

            /* If compOffset is not null then we should
             * start at the beginning of the next item
             */
            compOffset = null;
        }
    }
    
    /**
     * Method printHeader.
     * @param graphics Graphics2D
     */
    protected void printHeader(Graphics2D graphics, int pageIndex) {
        // Page 0 gets the 60-point header with logo; later pages use the 30-point one-line header.
        if (pageIndex == 0) {
            printFirstHeader(graphics);
            return;
        }
        String assessmentTitle = (String)attributes.get("AssessmentTitle");
        String className = (String)attributes.get("ClassName");
        
        /* Get fonts */
        Font fontNormal = TIUni10;
        FontMetrics fmNormal = getFontMetrics(fontNormal, graphics);
        graphics.setFont(fontNormal);
        
        /* Draw assessment title */
        graphics.setPaint(Color.BLACK);
        int classNameLen = 0;
        
        // The right edge comes from the header clip set by print, so this must run with that clip
        // in place.
        int maxX = (int)graphics.getClip().getBounds().getMaxX();
        if (className != null && className.length() > 0) {
            classNameLen = fmNormal.stringWidth(className);
            int fontX = maxX - classNameLen;
            // Baseline at the ascent puts the top of the text on the top edge of the header.
            graphics.drawString(className, fontX, fmNormal.getAscent());
        }
        if (assessmentTitle != null && assessmentTitle.length() > 0) {
            int assessmentTitleLen = fmNormal.stringWidth(assessmentTitle);
            // Keeps 20 points between the title and the class name.
            int availableX = maxX - classNameLen - 20;
            // Drops two characters per pass until the title fits or is two characters or shorter;
            // what remains is drawn either way.
            while (assessmentTitleLen > availableX && assessmentTitle.length() > 2) {
                assessmentTitle = assessmentTitle.substring(0, assessmentTitle.length() - 2);
                assessmentTitleLen = fmNormal.stringWidth(assessmentTitle);
            }
            graphics.drawString(assessmentTitle, 0, fmNormal.getAscent());
        }
        // The detail name gets "(Continued...)" here because pageIndex is greater than 0.
        printDetailName(graphics, pageIndex);
    }
    
    protected void printFirstHeader(Graphics2D graphics) {
        /* Preset variables */
        int fontX = 0;
        int fontY = 0;

        String reportTitle = (String)attributes.get("ReportTitle");
        String assessmentTitle = (String)attributes.get("AssessmentTitle");
        String className = (String)attributes.get("ClassName");
        String teacherName = (String)attributes.get("TeacherName");
        
        /* Get fonts */
        Font fontNormal = TIUni10;
        FontMetrics fmNormal = getFontMetrics(fontNormal, graphics);
        Font fontLarge = TIUni12;
        FontMetrics fmLarge = getFontMetrics(fontLarge, graphics);
        
        /* Draw logo */
        Toolkit tk = Toolkit.getDefaultToolkit();
        // Blocks the printing thread, polling every 50 ms until the logo is ready or its load
        // reports ERROR or ABORT. Interrupts are swallowed and the wait goes on.
        for(; !tk.prepareImage(logoImage, -1, -1, this);) {
            if ((tk.checkImage(logoImage, -1, -1, this)
                    & (ImageObserver.ERROR | ImageObserver.ABORT)) != 0) {
                LOGGER.fine("Logo could not be loaded");
                break;
            }
            LOGGER.fine("Waiting for logo to load");

            /* Not loaded yet */
            try {
                Thread.sleep(50);
            }
            catch (InterruptedException ie) {
            }
        }
        LOGGER.fine("past loading image");
        
        int imageHeight = logoImage.getHeight(this);
        int imageWidth = logoImage.getWidth(this);
        // Scales the logo to 36 points high and keeps its proportions. For example, a 200 x 72
        // image gives scale 0.5 and is drawn 100 x 36.
        double scale = 36.0/imageHeight;
        if (LOGGER.isLoggable(Level.FINE)) {
            LOGGER.fine("Image width:" + imageWidth + " height:" +
                imageHeight + " scale:" + scale);
        }
        // The compound assignment narrows the double product back to int, dropping fractions.
        imageWidth *= scale;
        imageHeight *= scale;
        int imageX = 0;
        // Places the logo's bottom at one normal line height plus the large ascent. The clamp
        // below keeps a taller logo inside the header.
        int imageY = fmNormal.getHeight()+fmLarge.getAscent() - imageHeight;
        /* If image y is less than 0, set it to zero */
        imageY = Math.max(imageY, 0);
        if (LOGGER.isLoggable(Level.FINE)) {
            LOGGER.fine("Drawing Image x:" + imageX + " y:" + imageY +
            " width:" + imageWidth + " height:" + imageHeight);
        }
        // The white background fills any transparent pixels of the logo.
        graphics.drawImage(logoImage, imageX, imageY, imageWidth, imageHeight, Color.WHITE, this);
        
        /* Draw Report title */
        graphics.setPaint(Color.BLACK);
        graphics.setFont(fontNormal);
        // Titles start 18 points right of the scaled logo, e.g. x = 118 for a 100-point-wide logo.
        fontX = imageWidth+18;
        fontY = fmNormal.getAscent()+5;
        if (reportTitle != null && reportTitle.length() > 0) {
            graphics.drawString(reportTitle, fontX, fontY);
        }
        
        /* measure the widths of class and teacher name */
        int classNameLen = 0;
        if (className != null && className.length() > 0) {
            classNameLen = fmNormal.stringWidth(className);
        }
        int teacherNameLen = 0;
        if (teacherName != null && teacherName.length() > 0) {
            teacherNameLen = fmNormal.stringWidth(teacherName);
        }
        
        int maxX = (int)graphics.getClip().getBounds().getMaxX();

        /* Draw assessment title */
        fontY += fmLarge.getAscent()+5;
        graphics.setFont(fontLarge);
        if (assessmentTitle != null && assessmentTitle.length() > 0) {
            int assessmentTitleLen = fmLarge.stringWidth(assessmentTitle);
            // Reserves room for the wider of class and teacher name plus 20 points. Unlike later
            // pages, the width test also counts the start position fontX.
            int availableX = maxX - Math.max(classNameLen, teacherNameLen) - 20;
            while (assessmentTitleLen+fontX > availableX && assessmentTitle.length() > 2) {
                assessmentTitle = assessmentTitle.substring(0, assessmentTitle.length() - 2);
                assessmentTitleLen = fmLarge.stringWidth(assessmentTitle);
            }
            graphics.drawString(assessmentTitle, fontX, fontY);
        }
        
        /* right justify class and teacher name */
        fontX = maxX - Math.max(classNameLen, teacherNameLen);
        // Both names share one left edge, so the wider one ends at the right margin. The class
        // name shares the report title's baseline, and the teacher name sits one normal line
        // lower.
        fontY = fmNormal.getAscent()+5;
        graphics.setFont(fontNormal);
        if (className != null && className.length() > 0) {
            graphics.drawString(className, fontX, fontY);
        }
        fontY += fmNormal.getAscent()+5;
        if (teacherName != null && teacherName.length() > 0) {
            graphics.drawString(teacherName, fontX, fontY);
        }
        printDetailName(graphics, 0);
        LOGGER.fine("done rendering header");
    }
    
    private void printDetailName(Graphics2D graphics, int pageIndex) {
        /* Draw detail name at very bottom of header */
        String detailName = (String)attributes.get("DetailName");
        if (detailName != null && detailName.length() > 0) {
            if ( pageIndex > 0) {
                // Later pages mark the detail name as continued; getPageTitle shows a page count
                // instead.
                detailName += " (Continued...)";
            }
            /* Draw Detailname name */
            Font fontLarge = TIUni12;
            FontMetrics fmLarge = getFontMetrics(fontLarge, graphics);
            graphics.setPaint(Color.BLACK);
            graphics.setFont(fontLarge);
            Rectangle clipBounds = graphics.getClipBounds();
            // Baseline at the clip bottom minus the descent keeps descenders inside the header
            // clip.
            int fontY = clipBounds.y + clipBounds.height - fmLarge.getDescent();
            graphics.drawString(detailName, clipBounds.x, fontY);
        }
    }
    
    /**
     * Method printFooter.
     * @param graphics Graphics2D
     */
    protected void printFooter(Graphics2D graphics, int pageIndex) {
        /* Preset variables needed */
        int fontX = 0;
        int fontY = 0;
        int maxX, maxY;
        int pageLen;
        
        /* Get date */
        maxY = (int)graphics.getClip().getBounds().getMaxY();
        // Medium date and short time in the default locale, taken when each page is drawn, so
        // pages of one job can show different times.
        DateFormat dFmt =
                DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT);
        
        /* Setup format */
        String date = dFmt.format(new Date());
        // Numbered within this Report only; in a ReportBatch each Report restarts at Page 1.
        String page = "Page " + (pageIndex+1);
        
        /* Get font */
        Font fontNormal = TIUni10;
        FontMetrics fmNormal = getFontMetrics(fontNormal, graphics);
        graphics.setFont(fontNormal);
        
        /* Print date and time in left side of footer */
        fontX = 0;
        // Baseline at the clip bottom minus the descent keeps the text inside the footer clip.
        fontY = maxY - fmNormal.getDescent();
        graphics.drawString(date, fontX, fontY);
        
        /* Print page number at right side of footer */
        maxX = (int)graphics.getClip().getBounds().getMaxX();
        pageLen = fmNormal.stringWidth(page);
        fontX = maxX - pageLen;
        graphics.drawString(page, fontX, fontY);
    }
    
    /**
     * Method getFontMetrics
     */
    private FontMetrics getFontMetrics(Font font, Graphics graphics) {
        // Restores the previous font, so measuring never changes what the caller draws with.
        Font oldFont = graphics.getFont();
        graphics.setFont(font);
        FontMetrics fm = graphics.getFontMetrics();
        graphics.setFont(oldFont);
        return fm;
    }
    
    /**
     * Add an item to the report list of items.
     * Each item is responsible for the layout and printing of the item.
     * When paginating the item, the item can indicate whether it
     * paginated across pages or not and around the location around
     * which to print
     * @param component ReportComponent
     */
    public void addReportComponent(ReportComponent component) {
        // Zero marks the page count unknown and forces repagination on the next getNumberOfPages
        // or getPrintable.
        numPages = 0;
        components.add(component);
    }
    
    /**
     * Sets the map of attributes used to display header info.
     * @param attributes Map
     */
    public void setAttributes(Map attributes) {
        // Replaces the whole map, including the ReportTitle the constructor stored. The map must
        // not be null and its values must be Strings, because the header code casts them.
        this.attributes = attributes;
    }
    
    /**
     * Gets the number of pages. May cause repagination.
     * @see java.awt.print.Pageable#getNumberOfPages()
     */
    public int getNumberOfPages() {
        /* Lock on page format */
        synchronized(pageFormat) {
            /* Check and see if page format changed since last
             * printing operation
             */
            if (!pageFormat.equals(lastPageFormat) || numPages == 0) {
                // pageFormat is private and set only in the constructor, so lastPageFormat always
                // equals it and numPages == 0 is what triggers this. With no components, numPages
                // stays 0 and every call repaginates again.
                lastPageFormat = pageFormat;
                repaginate();
            }
        }
        
        /* Return last calculated number of pages */
        return numPages;
    }
    
    /**
     * Repaginate the item list.  This can be a somewhat expensive
     * operation depending on the number of components.
     */
    private void repaginate() {
        LOGGER.fine("------Repaginate()");
        // Progress -1 equals ReportProgressEvent.START.
        if (!isCancelReport()) fireUpdateStatus(ReportProgressEvent.PHASE,
                -1);
        /* Get PageFormat and Component list into temp vars */
        PageFormat pf = this.pageFormat;
        int numComps = components.size();
        
        /* Clear component index list */
        pageComponentIndex.clear();
        // Both lists are rebuilt from page 0, so a cancelled run keeps only the pages laid out
        // before the cancel.
        componentOffsets.clear();
        
        int pageIndex=0;
        int compIndex=0;
        Object offset=null;
        ReportComponent report = null;
        while (compIndex < numComps && !isCancelReport()) {
            /* Store component in component list map */
            pageComponentIndex.add(pageIndex, new Integer(compIndex));
            // The offset where this page resumes its first component; it is null only on page 0.
            componentOffsets.add(pageIndex, offset);
            
            /* Compute drawing area for the page */
            Dimension printArea = new Dimension(
                (int)pf.getImageableWidth(),
                (int)pf.getImageableHeight());
            // Same arithmetic as the body clip in print, e.g. 648 - 60 - 36 = 552 points on page
            // 0. The two must agree, or components paginate for one height and print into another.
            printArea.height -= pageIndex==0 ? Report.FIRST_HEADER_HEIGHT :
                                               Report.HEADER_HEIGHT;
            printArea.height -= Report.FOOTER_HEIGHT;
            
            for (;!isCancelReport();) {
                /* Load component */
                report = (ReportComponent)components.get(compIndex);
                
                /* Get offset that needs to be passed to next page */
                offset = report.getNextPageOffset(pf, offset, printArea);
                
                /* If component is not done being paginated then
                 * don't go to next page
                 */
                if (offset != null) {
                    // Non-null means the component continues on a new page from this offset. A
                    // component must eventually return null, or pages keep being added.
                    LOGGER.fine("Component didn't entirely fit");
                    break;
                }

                /* Move to next component */
                if (++compIndex >= numComps) {
                    LOGGER.fine("Component fit and there ARE NO more components to add to the page");
                    break;
                }
                else {
                    LOGGER.fine("Component fit and there ARE more components to add to the page");
                }
            }
            
            /* Increment page index */
            ++pageIndex;
            // Progress is the number of pages laid out so far.
            if (!isCancelReport()) fireUpdateStatus(ReportProgressEvent.PAGE_NUM, pageIndex);
        }
        
        /* Set number of pages */
        numPages = pageIndex;
        // -2 equals ReportProgressEvent.END. Events are skipped once cancelled, so listeners get
        // no END after a cancel.
        if (!isCancelReport()) fireUpdateStatus(ReportProgressEvent.PHASE, -2);
    }
    
    /**
     * Method getPageFormat.
     * @param pageIndex int
     * @return PageFormat
     * @throws IndexOutOfBoundsException
     * @see java.awt.print.Pageable#getPageFormat(int)
     */
    public PageFormat getPageFormat(int pageIndex)
        throws IndexOutOfBoundsException {
        // Every page uses the same format; the index is neither checked nor used.
        return pageFormat;
    }
    
    /**
     * Method getPrintable.
     * @param pageIndex int
     * @return Printable
     * @throws IndexOutOfBoundsException
     * @see java.awt.print.Pageable#getPrintable(int)
     */
    public Printable getPrintable(int pageIndex)
        throws IndexOutOfBoundsException {
        // Repaginates only when the count is unknown. An out-of-range index is not rejected here;
        // print returns NO_SUCH_PAGE for it.
        if (numPages == 0) {
            repaginate();
        }
        /* The returned printable always prints the page requested here,
         * ignoring the page index passed to it by the printer
         */
        int adjustedPageIndex = pageIndex;
        //return report page printable
        return new Printable() {
            public int print(Graphics graphics, PageFormat pageFormat, int pageIndex)
                    throws PrinterException {
                return Report.this.print(graphics, pageFormat, adjustedPageIndex);
            }
        };
                
    }

    public void addReportProgressListener(ReportProgressListener l) {
        listeners.add(l);
    }
    
    public void removeReportProgressListener(ReportProgressListener l) {
        listeners.remove(l);
    }
    
    public void fireUpdateStatus(int type, int progress) {
        // Builds a new event for each listener, so one listener changing its event does not affect
        // the others.
        for(Iterator it = listeners.iterator(); it.hasNext(); ) {
            ((ReportProgressListener)it.next()).
                    updateStatus(new ReportProgressEvent(type, progress));
        }
    }
    
    /**
     * Method isCancelReport.
     * @return boolean
     */
    public static boolean isCancelReport() {
        return cancelReport;
    }

    /**
     * Method setCancelReport.
     * @param b boolean
     */
    public static void setCancelReport(boolean b) {
        // Static, so the flag is shared by every Report, and each Report constructor clears it.
        cancelReport = b;
    }

    static Class classForName(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e) {
            // Turns the checked exception into an Error, so the static field initializers can call
            // this.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
