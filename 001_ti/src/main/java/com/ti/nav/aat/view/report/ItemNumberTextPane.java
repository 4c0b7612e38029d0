package com.ti.nav.aat.view.report;

import com.ti.eps.report.ReportComponent;
import com.ti.eps.report.ReportTextPane;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.print.PageFormat;
import java.util.logging.Level;

import javax.swing.plaf.basic.BasicTextUI;
import javax.swing.text.View;

/**
 * An ReportTextPanes that outputs the item number.
 *  
 */
public class ItemNumberTextPane extends ReportTextPane implements ReportComponent{

	private ItemDataTextPane itemPane;
	private boolean itemDataIncluded;
	private String stackCopyTemplate;
	private String cardCopyTemplate;
	private String compCopyTemplate;
	private int minSize;
	Object offSet;
	boolean nextComponentFits=true;
	
	/**
	 * Constructor
	 * @param itemNumber String
	 * @param itemData boolean value to indicate if item data included
	 * @param pane ItemDataTextPane
	 */

	public ItemNumberTextPane(String itemNumber, boolean itemData,ItemDataTextPane pane) {

		setContentType("text/html");

		boolean foundSome = false;
		itemDataIncluded=itemData;
		itemPane=pane;
		minSize=66;
		
		if (itemNumber != null)
			foundSome = true;

		StringBuffer text = new StringBuffer();
		text.append("<html><body style=\"font-family:TI Uni;font-size:8pt\">");
		text.append(itemNumber);
		text.append("<div>&nbsp;</div></body></html>");
		
		setText(foundSome ? text.toString() : "<div>&nbsp;</div>");
	}

	/**
	 * Draw this item number pane. Draw as much as possible
	 * and adjust the clip bounds for the remaining drawing space (if any).
	 */
	public void printReport(Graphics2D graphics, Object offset,
	            int pageIndex) {
		
		int offsetY=  (offset != null ? ((Integer)offset).intValue() : 0);
		Rectangle clip = graphics.getClipBounds();
		Dimension size = getSize();

		if (offset == null && size.height + minSize> clip.height){
			if(LOGGER.isLoggable(Level.FINE)) {
                LOGGER.fine("Component won't fit height="
                        + size.height
                        + " clip.height=" + clip.height);
            }
		}else{
			graphics.translate(0, -offsetY);
			print(graphics);
			graphics.translate(0, Math.min(clip.height,getHeight())+offsetY);
		}
		int remainingHeight=Math.max(clip.height-getHeight(), 0);
		if(LOGGER.isLoggable(Level.FINE)) {
            LOGGER.fine("remainingHeight=" + remainingHeight);
        }
		graphics.setClip(0, 0, clip.width, remainingHeight);
	}
	
	
	/**
	 *  Return an Integer offset if the whole component plus the minimum
	 *  following space will not fit in the remaining space on the page.
	 *  Else return null (which should be interpreted as the reset offset).
	 */
	public Object getNextPageOffset(PageFormat pageFormat, Object offset,
											Dimension printArea) {
		int offsetY = (offset != null ? ((Integer)offset).intValue() : 0);
		BasicTextUI textUI = (BasicTextUI)getUI();
		javax.swing.text.View rootView = textUI.getRootView(this);
		rootView.setSize(printArea.width, Integer.MAX_VALUE);
		int prefHeight = (int)rootView.getPreferredSpan(View.Y_AXIS) - offsetY;
		this.setSize(printArea.width, prefHeight);
		
		if (itemDataIncluded){
			minSize=itemPane.getPreferedHeight(pageFormat,offset,printArea);
		}
		
		if (offset == null  && printArea.height < prefHeight+ minSize) {
				return new Integer(0);
		} else if (offset != null  && printArea.height < prefHeight+ minSize){ 
				int nextOffset = offsetY+printArea.height;
				printArea.height=0;
				return new Integer(nextOffset);
		} else {
			if(LOGGER.isLoggable(Level.FINE)) {
	            LOGGER.fine(this.getClass().getName()
	                + " :Component will entirely fit"
	                + " offset=" + offset
	                + " prefHeight=" + prefHeight
	                + " printArea.height=" + printArea.height);
	        }
			printArea.height -= prefHeight;
			return null;
		}
	}		
}
