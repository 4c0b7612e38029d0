package com.ti.nav.aat.view.slide;

import com.ti.nav.aat.model.ItemModel;
import com.ti.util.Logger;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;

import javax.swing.JComponent;

public class ItemImageComponent 
	extends JComponent
{
	public ItemImageComponent(ItemModel itemModel) {
		this.itemModel = itemModel;
		setBackground(Color.BLACK);
		setOpaque(true);
	}
	
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		double scale;
		Graphics2D g2D = (Graphics2D)g;
		Rectangle bounds = new Rectangle(0, 0, getWidth(), getHeight());
		// The image is fetched from the model on first paint and cached. While the model returns
		// null, it is asked again on each paint.
		if (this.image == null) {
			this.image = this.itemModel.getImage();
			if (this.image != null) {
				this.imgWidth = this.image.getWidth(this);
				this.imgHeight = this.image.getHeight(this);
			}
		}

		if (this.image != null) {
			double translateX;
			double translateY;
			scale = 1.0;
			// Calculate the ratio of the panel's width to the image width, a number > 1 means the panel is larger
			scale = (bounds.width * 0.9) / this.imgWidth;
			// Now find the min ratio of that and the panel's height
			scale = Math.min(scale, (bounds.height * 0.9) / this.imgHeight);
			// Figure out how much leftover space there will be for X and Y
			translateX = (bounds.width - (this.imgWidth * scale)) / 2.0;
			translateY = (bounds.height - (this.imgHeight * scale)) / 2.0;
			this.transform.setTransform(scale, 0f, 0f, scale, translateX, translateY);
			if (LOG.isDebugEnabled()) {
				LOG.debug("Drawing Image");
				LOG.debug("scale = " + scale);
				LOG.debug("translateX = " + translateX);
				LOG.debug("translateY = " + translateY);
				LOG.debug("Bounds = " + bounds.toString());
				LOG.debug("Transform = " + this.transform.toString());
			}
		}
		// The background is filled before the image is drawn on top.
		if(isOpaque()) {
			g2D.setColor(getBackground());
			g2D.fillRect(bounds.x, bounds.y, bounds.width, bounds.height);
		}
		if (this.image != null) {
			g2D.drawImage(this.image , this.transform, this);
		}

	}
	
	private ItemModel itemModel;
	private Image image;
	private AffineTransform transform = new AffineTransform();
	private int imgHeight;
	private int imgWidth;
	private static final Logger LOG = Logger.getInstance(ItemImageComponent.class);
	
}
