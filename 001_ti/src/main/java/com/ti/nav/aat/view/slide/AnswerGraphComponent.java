/*
 * Draws a horizontal bar chart of how many students chose each answer label. For short-answer and
 * open-response items without the graph flag, it draws a bulleted text list of the labels with
 * their counts instead. Both setData and setBounds rebuild the layout in setupGraphMetrics, which
 * derives every size from the current width and caches one HTML view per label in dataViews; the
 * paint methods only read those cached views and metrics. Bars appear in the sort order of the
 * data map's keys.
 */
package com.ti.nav.aat.view.slide;

import com.ti.nav.aat.model.AnswerGraphLabel;
import com.ti.nav.aat.model.ItemModel;
import com.ti.util.Logger;
import com.ti.xml.Entities;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Paint;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.SortedMap;

import javax.swing.JPanel;
import javax.swing.plaf.basic.BasicHTML;
import javax.swing.text.View;

public class AnswerGraphComponent extends JPanel {
	public AnswerGraphComponent() {
		setBackground(Color.BLACK);
		setFont(new Font("TI Uni", Font.PLAIN, 24));
		setFocusable(true);
	}
	
	public AnswerGraphComponent(SortedMap data, boolean includeGraph, ItemModel itemModel, boolean isCorrectShown) {
		this();
		this.includeGraph = includeGraph;
		itemNum = itemModel.getQuestionNum();
		this.isShortAnswer = itemModel.isShortAnswer();
		this.itemModel = itemModel;
		this.isCorrectShown = isCorrectShown;
		setData(data);
	}
	
	/**
	 * The map must take AnswerGraphLabel keys to Integer counts; totals are recounted before the
	 * layout so the header and the bars agree with the new data.
	 */
	public void setData(SortedMap data) {
		this.data = data;
		setupNumberOfStudents();
		setupGraphMetrics();
		repaint();
	}

	protected void paintComponent(Graphics g) {
		// This reads as (!short && !ERF) || includeGraph, so the graph flag forces bars even for
		// short-answer or open-response items.
		if(!isShortAnswer && !itemModel.isOpenResponseERF() || includeGraph) {
			paintComponent1(g);
		} else {
			paintComponent2(g);
		}
	}
	
	protected void paintComponent2(Graphics g) {
		LOG.debug("** Repainting Graph Component text only");

		super.paintComponent(g);
		Graphics2D g2d = (Graphics2D)g;
		
		if (this.data != null) {
			Rectangle bounds;
			// Text-only mode has no bars, so rows start at half the top margin, the height where
			// graph mode draws its axis line.
			int barY = this.firstBarY /2;
						
			Collection values = this.data.keySet();
			Iterator it = values.iterator();

			while(it.hasNext()) {
				AnswerGraphLabel label = (AnswerGraphLabel)it.next();
				javax.swing.text.View view = (javax.swing.text.View)dataViews.get(label);
				int viewHeight = (int)view.getPreferredSpan(View.Y_AXIS);
				bounds = new Rectangle(barX, barY, maxBarWidth - 5, viewHeight);
				view.paint(g, bounds);
				barY += viewHeight + (int)(fontSize / 2);
			}
			g2d.drawString(itemNum + ")", 10, 40);
		}
		requestFocus();
	}	
	
	private void showHeader(Graphics g) {
		g.setFont(new Font("TI Uni", Font.PLAIN, 24));
		g.setColor(Color.GREEN);
		// Red marks the case where no student answered correctly; any positive count stays green.
		if (this.noOfCorrectStudents == 0) {
			g.setColor(Color.RED);
		}
		Graphics2D g2d = (Graphics2D)g;
		g2d.drawString(this.noOfCorrectStudents + " out of " + this.noOfTotalStudents + " answered correctly", this.barX, 35);
	}
	
	protected void paintComponent1(Graphics g) {
		super.paintComponent(g);
		Graphics2D g2d = (Graphics2D)g;
		
		if (this.data != null) {
			int barY = this.firstBarY;
			Rectangle bounds;
			int index = 0;
			int barWidth;
			double barWidthFloat; 
			int numStudents = this.data.size();
			
			Collection values = data.keySet();
			Iterator it = values.iterator();
			while(it.hasNext()) {
				AnswerGraphLabel label = (AnswerGraphLabel)it.next();
				boolean isCorrect = label.isCorrect();
				String labelText = label.toString();
				Integer value = (Integer)data.get(label);
				if (value == null) {
					continue;
				}
				// Based on the number of student, the length of the bar will change.
				barWidthFloat = ((double)value.intValue()) / ((double)highestValue);
				LOG.debug("barWidthFloat = " + barWidthFloat);
				barWidthFloat = barWidthFloat * (double)maxBarWidth;
				LOG.debug("barWidthFloat = " + barWidthFloat);
				barWidth = Math.max((int)barWidthFloat, 10);
				LOG.debug("barWidth = " + barWidth);
				//FILL THE BARS
				Point2D left,right;
				left = new Point2D.Float(barX, barY + barHeight / 2);
				right = new Point2D.Float(barX + barWidth, barY + barHeight / 2);
				Color leftfill = isCorrect ? LIGHT_GREEN : LIGHT_BLUE;
				Color rightfill = isCorrect ? DARK_GREEN : DARK_BLUE;
				Paint paint = new GradientPaint(left, leftfill, right, rightfill); 
				g2d.setPaint(paint);
				g2d.fill(new Rectangle(barX, barY, barWidth, barHeight));

				g.setColor(Color.BLACK);
				g.setFont(font);
				FontMetrics fm = g.getFontMetrics();
				String number = value.toString();
				Rectangle2D numberBounds = fm.getStringBounds(number, g);
				// The count is right-aligned 5 px inside the bar's end; if the text is wider than
				// the bar it would start left of barX, so it moves 5 px past the bar instead.
				int numberX = barX + barWidth - (int)numberBounds.getWidth() - 5;
				if (numberX < barX) {
					numberX = barX + barWidth + 5;
				}
				int fontY = barY + fontOffsetY;
				g.setColor(Color.BLACK);
				// A black copy offset by 2 px forms a drop shadow under the white number.
				g.drawString(number, numberX+2, fontY+2);
				g.setColor(Color.WHITE);
				g.drawString(number, numberX, fontY);		

				View view = (javax.swing.text.View)dataViews.get(label);
				int viewHeight = (int)view.getPreferredSpan(View.Y_AXIS);
				bounds = new Rectangle(barX + 5, barY + barHeight, maxBarWidth - 5, viewHeight);
				view.paint(g, bounds);
				
				// This row step must match the sum built in setBounds, or the preferred height
				// would clip the last rows.
				barY += barHeight + viewHeight + (int)(fontSize / 2);

				index += 1;
			}
			
			g2d.drawString(itemNum + ")", 10, 40);
			
			//display the header on the graph when isCorrectShown = true
			if (this.isCorrectShown && this.itemModel.getCorrectResponse() != null && this.itemModel.getCorrectResponse().trim().length() > 0) {
				showHeader(g);
			}
			//axis
			g.setColor(Color.WHITE);
			g2d.setStroke(new BasicStroke(4f));
			// The axis is a line across the top at half the top margin and a left line running
			// down to where the last row ended.
			Point ul = new Point(barX, this.firstBarY /2);
			Point ur = new Point(barX + this.maxBarWidth, ul.y);
			Point ll = new Point(ul.x, barY);
			g2d.draw(new Line2D.Float(ul, ur));
			g2d.draw(new Line2D.Float(ul, ll));
			if (this.highestValue > 0) {
				// Integer division can fall short of the axis end, so the last tick is pinned
				// there: maxBarWidth 640 with highest 3 gives barUnit 213 and ticks at 213, 426
				// and 640 rather than 639.
				int barUnit = this.maxBarWidth / this.highestValue;
				for (int number = 1; number <= this.highestValue; number++) {
					if (number == this.highestValue) {
						ul.x = barX + maxBarWidth;
					} else {
						ul.x = barX + barUnit * number;
					}
					ll.x = ul.x;
					ll.y = ul.y + 15;
					g2d.draw(new Line2D.Float(ul, ll));
				}
			}
		}
		
		requestFocus();
	}


	/**
	 * This returns 0 for an empty map, and every value must be a non-null Integer.
	 */
	private int getHighestDataValue() {
		Collection values = this.data.values();
		Iterator it = values.iterator();
		int highestValue = 0;
		while (it.hasNext()) {
			highestValue = Math.max(highestValue, ((Integer)it.next()).intValue());
		}
		return highestValue;
	}

	private void setupGraphMetrics() {
		Insets insets = this.getInsets();
		int left = insets.left;
		int top = insets.top;
		int right = insets.right;
		// Every metric derives from this inner width, so the method must rerun after each resize;
		// before layout the width is 0 and so are the derived sizes.
		int width = getWidth() - insets.left - insets.right;
		/*the barX is where the bars start on the graph: 10% of the width or 100,
		whichever is smaller, past the left inset*/
		this.barX = Math.min((int)(width * .10) + left, 100 + left);
		this.firstBarY = (this.barX - left) + top;
		this.barHeight = width / 20;
		LOG.debug("barHeight:" + barHeight);
		this.maxBarWidth = width - barX - ((this.barX - left) + right);
		this.highestValue = this.data == null ? 0 : getHighestDataValue();
		// width/30 is integer division before the float store, so 800 gives 26.0; fontOffsetY then
		// becomes (20 + 13.0) * 0.85, truncated to 28, which places the count text near the bar's
		// vertical middle.
		this.fontSize = width/30;
		LOG.debug("Setting font size to " + (int)fontSize);
		this.font = new Font("TI Uni", Font.PLAIN, (int)fontSize);
		this.fontX = left + 2;
		this.fontOffsetY = (int)(((barHeight / 2) + (fontSize / 2)) * 0.85);
		// The cache is cleared before the null check so views from earlier data never survive a
		// reset.
		dataViews.clear();
		if (this.data == null) {
			return;
		}
		Collection values = this.data.keySet();
		Iterator it = values.iterator();
		while (it.hasNext()) {
			AnswerGraphLabel label = (AnswerGraphLabel)it.next();
			Integer value = (Integer)data.get(label);
			String s = Entities.simpleEncode(label.toString());
			labelFontSize = (int)(fontSize * 0.80);
			String htmlLabel = null;
			// This uses the same mode test as paintComponent, so each cached view has the shape
			// that its painter expects.
			if(!isShortAnswer && !itemModel.isOpenResponseERF() || includeGraph) {
				htmlLabel = "<body style=\"color: white; font-family:TI Uni;font-size: " + labelFontSize + "pt\">" + s + "</body>";
			} else {
				StringBuffer buf = new StringBuffer();
				buf.append("<body style=\"color: white; font-family:TI Uni;font-size: " + labelFontSize + "pt\">");
				buf.append("<table>");
				buf.append("<tr><td valign=\"top\">\u2022</td><td>");
				buf.append(Entities.simpleEncode(s));
				// Text mode has no bar to show the count, so it is appended to the label.
				if (value != null) {
					buf.append("(" + value + ")");
				}
				buf.append("</td></tr>");
				buf.append("</table>");
				buf.append("</body>");
				htmlLabel = buf.toString();
			}
			// lay the label out at the bar width to find its height
			javax.swing.text.View view = BasicHTML.createHTMLView(this, htmlLabel);
			// Laying out at the bar width with unbounded height lets the HTML wrap. The Y span
			// read next is therefore the wrapped height, which is then fixed as the view size.
			view.setSize(maxBarWidth, Float.MAX_VALUE);
			int viewHeight = (int)view.getPreferredSpan(View.Y_AXIS);
			view.setSize(maxBarWidth, viewHeight);
			dataViews.put(label, view);
		}
	}
	
	@Override
	public void setBounds(int x, int y, int width, int height) {
		super.setBounds(x, y, width, height);
		setupGraphMetrics();
		int numBars = this.data == null ? 0: data.size();
		int top = this.firstBarY;
		int prefHeight = top + (this.barHeight * numBars);
		Iterator it = dataViews.values().iterator();
		while (it.hasNext()) {
			javax.swing.text.View view = (javax.swing.text.View)it.next();
			prefHeight += view.getPreferredSpan(View.Y_AXIS);
			prefHeight += (int)(fontSize / 2);
		}
		this.prefHeight = prefHeight;
		this.prefWidth = width;
	}
	
	@Override
	public Dimension getPreferredSize() {
		return(new Dimension(this.prefWidth, this.prefHeight));
	}
	
	private void setupNumberOfStudents() {
		// The total counts every answer, while the correct count takes only labels flagged
		// correct; both feed the header line. Values are unboxed, so each must be non-null.
		noOfCorrectStudents = 0;
		this.noOfTotalStudents = 0;
		Collection values = this.data.keySet();
		Iterator it = values.iterator();
		while (it.hasNext()) {
			AnswerGraphLabel label = (AnswerGraphLabel)it.next();
			Integer value = (Integer)data.get(label);
			if (label.isCorrect()) {
				noOfCorrectStudents += value.intValue();
			}
			this.noOfTotalStudents += value.intValue();
		}
	}
	
	/**
	 * Holds one HTML View per label; setupGraphMetrics rebuilds it and both paint methods read
	 * from it.
	 */
	private Map dataViews = new HashMap();
	private int barX;
	private int firstBarY;
	private int barHeight;
	private int maxBarWidth;
	private int fontOffsetY;
	private int fontX;
	private int highestValue;
	private String itemNum; //question number
    private Color[] colors = {
    		Color.GREEN, Color.BLUE, Color.CYAN, Color.MAGENTA,Color.GRAY,
    		Color.PINK, Color.DARK_GRAY, Color.ORANGE, Color.YELLOW,Color.RED };
	/**
	 * Maps each AnswerGraphLabel to its Integer student count; its key order sets the row order.
	 */
	private Map data;
	
	private boolean includeGraph;
	private float fontSize;
	private Font font;

	private boolean isCorrectShown;
	private boolean isShortAnswer;
	private ItemModel itemModel;
	private static final Logger LOG = Logger.getInstance(AnswerGraphComponent.class);
	int labelFontSize;
	
	//BAR GRADIENT COLORS
	private static Color LIGHT_BLUE = new Color(90, 90, 255);
	private static Color LIGHT_GREEN = new Color(90, 255, 90);
	private static Color DARK_BLUE = new Color(30, 30, 180);
	private static Color DARK_GREEN = new Color(30, 180, 30);

	private int prefWidth;
	private int prefHeight;
	
	
	private Rectangle textBounds = new Rectangle(0, 0, 0, 0);
	private Insets insets = null;
	private int noOfCorrectStudents;
	private int noOfTotalStudents;
}
