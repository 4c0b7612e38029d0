package com.ti.nav.aat.view.slide;

import com.ti.nav.aat.model.ItemModel;
import com.ti.nav.aat.model.StudentItemResponseModel;
import com.ti.util.Logger;
import com.ti.xml.Entities;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.util.Iterator;

import javax.swing.JComponent;
import javax.swing.JViewport;
import javax.swing.Scrollable;
import javax.swing.plaf.basic.BasicHTML;
import javax.swing.text.View;

/**
 * This component fits within a JScrollPane view port.  It is resized to fit the container and then
 * it provides vertical scrolling for overflowing text using the Scrollable interface. That is the answer choices 
 * typically overflow.
 *
 */
public class ItemDataComponent 
    extends JComponent
    implements ComponentListener, Scrollable
{
	public ItemDataComponent() {
		addComponentListener(this);
		setFocusable(true);
	}
	
	public ItemDataComponent(ItemModel itemModel) {
		this();
		setItemModel(itemModel);
	}
	
	public ItemDataComponent(StudentItemResponseModel responseModel) {
		this();
		setResponseModel(responseModel);
	}
    
	
	public void setItemModel(ItemModel itemModel) {
		this.itemModel = itemModel;
		initGUI();
	}
	
	public void setResponseModel(StudentItemResponseModel responseModel) {
		setItemModel(responseModel.getItemModel());
	}
	
	/**
	 * The font size is shrunk until the HTML's minimum width fits. Inside a JViewport, the
	 * viewport extent is used because this component's own size is the scrolled size.
	 */
	private void initGUI() {
		String itemId = (this.itemModel == null) ? "?" : this.itemModel.getItemId().toString();

		Container parent = getParent();
		Dimension extent = getSize();
        float width, height;
        if (parent instanceof JViewport) {
            LOG.debug(itemId + " Using viewport extent");
            JViewport viewport = (JViewport)parent;
            // Use the viewport dimensions (which mirror the scroll pane dimensions)
            extent = viewport.getExtentSize();
        }
        if (LOG.isDebugEnabled()) {
        	LOG.debug(itemId + " My parent is a " + parent);
        	LOG.debug(itemId + " extent = " + extent);
        }
        width  = extent.width;
        height = extent.height;
        // Starting at Integer.MAX_VALUE forces the loop body to run at least once.
        float minWidth = Integer.MAX_VALUE;                     // initially set to large number to force loop to run at least once
        // The size is measured before it is decremented. For example, at extent height 480 the
        // sizes tried are 30, 25 and 20, stopping once the size is no longer above 24. At height
        // 0, a single attempt is made at size 0.
        int initialFontSize = extent.height / 16;
        int fontSize = initialFontSize;
        
		// Gradually reduce the font size until the text view's minimum span fits the containing
		// component.
        while (minWidth >= width) {
        	if (LOG.isDebugEnabled()) LOG.debug(itemId + " Trying font size: " + fontSize);
        	int divSpacing = fontSize / 2;
        	String label = getItemHtml(this.itemModel, fontSize, divSpacing);
        	view = BasicHTML.createHTMLView(this, label);
        	// Get the minimum size and try again if it's too big
        	minWidth = view.getMinimumSpan(View.X_AXIS);
        	if (LOG.isDebugEnabled()) {
        		LOG.debug(itemId + " width = " + width);
        		LOG.debug(itemId + " minWidth = " + minWidth);
        	}
			// Make sure we don't go to the point where the font is so small as to be
			// pointless.  Stop once the font size reaches a twentieth of the extent height.
        	if (fontSize > extent.height / 20) {
    			fontSize -= 5;
        	} else {
        		// From here on, itemId holds this text, so the later debug lines carry it instead
        		// of the id.
        		itemId =" font is too small";
        		LOG.debug(" font is too small");
        		break;
        	}
        }

		// Use at least the view's minimum width.
        width = Math.max(width, minWidth);

        // Try the initial size before adjusting the height
        if (LOG.isDebugEnabled()) {
        	LOG.debug(itemId + " Setting initial size to width:" + width + " height:" + height);
        }
        // The view is set to the extent first so the text wraps at that width before its preferred
        // height is read.
        this.view.setSize(width, height);

        // Adjust the height down to the preferred span
        height = this.view.getPreferredSpan(View.Y_AXIS);
        if (LOG.isDebugEnabled()) {
        	LOG.debug(itemId + " Adjusting size to width:" + width + " height:" + height);
        }
		this.view.setSize(width, height);
		
        // Now set the size of the component to the view size calculated above.
		Dimension prefSize = this.getPreferredSize();
		prefSize.width = (int)width;
		prefSize.height = (int)height;
        if (LOG.isDebugEnabled()) {
        	LOG.debug(itemId + " Setting preferred size to width:" + width + " height:" + height);
        }
        this.setPreferredSize(prefSize);

	}
	
	public String getItemHtml(ItemModel itemModel, int fontSize, int divSpacing) {
		
		// A null model yields a placeholder page instead of an exception.
		if (itemModel == null) return("<html><body>NO DATA</body></html>");

		// The text is escaped before newline conversion so the inserted br and p tags stay markup.
		String itemText = Entities.simpleEncode(itemModel.getItemText());
		StringBuffer buf = new StringBuffer();
		buf.append( "<html><head><style type=\"text/css\">");
		buf.append(	"BODY {color:white;font-family:TI Uni; font-size: "); buf.append(fontSize); buf.append("pt}"); 
		buf.append( "DIV {margin-bottom: "); buf.append(divSpacing); buf.append("px;}");
		buf.append( ".responses {color:white;font-weight:bold;margin:50px;}"); 
		buf.append( ".xcorrect {color:#88FF88;}.text {color:white;}"); 
		buf.append( "</style></head>");
		buf.append( "<body>");
		buf.append( "<p class=\"text\">");
		buf.append( itemModel.getQuestionNum());
		buf.append( ") ");
		buf.append( preserveNewLine(itemText));
		buf.append( "</p>");
		buf.append( "<div class=\"responses\">");
		buf.append( "<table>");
		for (Iterator ansOptsIt = itemModel.getAnswerOptionsMap().values().iterator(); ansOptsIt.hasNext(); ) {
			buf.append(	"<tr><td valign=\"top\">\u2022</td><td style=\"margin-bottom: "); buf.append(divSpacing); buf.append("px\">");
			buf.append(Entities.simpleEncode((String)ansOptsIt.next()));
			buf.append(	"</td></tr>");
		}
		buf.append(	"</table>");
		buf.append(	"</div></font></body></html>");
		
		return buf.toString();
	}
	private String preserveNewLine(String source) {
		source = source.replaceAll("\n|\r|\\u0085|\\u2028", "<br>");
		String target = source.replaceAll("\\u2029|\r\n", "<p>");
		return(target);
	}
	/**
	 * The layout is rebuilt only when the width changes by more than 20 px; height changes alone
	 * are ignored. lastBounds starts at zero, so the first real resize triggers a rebuild.
	 */
	public void componentResized(ComponentEvent e) {
		if (LOG.isDebugEnabled()) {
			LOG.debug("Component "+this+" resized to " + getBounds());
		}
		this.newBounds = this.getBounds(this.newBounds);
		// Try to detect a substantial change
		if (newBounds.width > this.lastBounds.width + 20 ||
			newBounds.width < this.lastBounds.width - 20) {
			this.lastBounds.setBounds(newBounds);
			initGUI();
		}
	}
	public void componentMoved(ComponentEvent e) {}
	public void componentShown(ComponentEvent e) {}
	public void componentHidden(ComponentEvent e) {}
	
	protected void paintComponent(Graphics g) {
		LOG.trace("IN paintComponent()");
		super.paintComponent(g);
		if (this.view != null) {
			// The Insets object is created once and then refilled on each paint.
			if (this.insets == null) {
				this.insets = this.getInsets();
			} else {
				this.insets = this.getInsets(this.insets);
			}
			// Set the bounds to paint the view in.
			this.textBounds.x = this.insets.left;
			this.textBounds.y = this.insets.top;
			this.textBounds.width = this.getWidth() - (this.insets.left + this.insets.right);
			this.textBounds.height = this.getHeight() - (this.insets.top + this.insets.bottom);
			this.view.paint(g, this.textBounds);
		}
		requestFocus();
	}
	
	public Dimension getPreferredScrollableViewportSize() {
		return this.getPreferredSize();
	}
	
	public String toString() {
		return (this.itemModel != null) ? this.itemModel.getQuestionNum() : "?" ; 
	}
/**
 * Specified by: getScrollableUnitIncrement in interface Scrollable
 * @param visibleRect - the visible area of the panel; one unit is a fifteenth of its height
 */
	  public int getScrollableUnitIncrement(Rectangle visibleRect,
		                                      int orientation,
		                                      int direction) {
		// One unit is a fifteenth of the visible height. For example, 450 px scrolls 30 px per
		// step.
		int unit = visibleRect.height/15;
		
		return(unit);
	}
 

	public int getScrollableBlockIncrement(Rectangle visibleRect, int orientation, int direction) {
		// A block scroll moves one full visible height.
		int block = visibleRect.height;
		
		return block;
	}



	/**
	 * Return true if a viewport should always force the width of this
	 * Scrollable to match the width of the viewport.  For example a
	 * normal text view that supported line wrapping would return true
	 * here, since it would be undesirable for wrapped lines to disappear
	 * beyond the right edge of the viewport.  Note that returning true
	 * for a Scrollable whose ancestor is a JScrollPane effectively
	 * disables horizontal scrolling.
	 * <p>
	 * Scrolling containers, like JViewport, will use this method each
	 * time they are validated.
	 *
	 * @return True if a viewport should force the Scrollables width to
	 * match its own.
	 */
	public boolean getScrollableTracksViewportWidth() {
		// Returning false lets the width chosen in initGUI exceed the viewport.
		return(false);
	}
	
	/**
	 * Return true if a viewport should always force the height of this Scrollable
	 * to match the height of the viewport.  For example a columnar text
	 * view that flowed text in left to right columns could effectively
	 * disable vertical scrolling by returning true here.
	 * <p>
	 * Scrolling containers, like JViewport, will use this method each
	 * time they are validated.
	 *
	 * @return True if a viewport should force the Scrollables
	 * height to match its own.
	 */
	public boolean getScrollableTracksViewportHeight() {
		// Returning false keeps vertical scrolling for overflowing answer choices.
		return(false);
	}
	
	public void setSize(Dimension d) {
		super.setSize(d);
	}
	
	private View view;
	private Insets insets = null;
	private Rectangle textBounds = new Rectangle(0, 0, 0, 0);
	private Rectangle newBounds = new Rectangle(0, 0, 0, 0);
	private Rectangle lastBounds = new Rectangle(0, 0, 0, 0);
	private ItemModel itemModel;
	private static final Logger LOG = Logger.getInstance(ItemDataComponent.class);
}
