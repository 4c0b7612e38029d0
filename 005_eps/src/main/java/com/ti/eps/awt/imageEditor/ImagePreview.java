/*
 * Swing component that draws a scaled-down copy of an image centred within itself. The preferred
 * size sets the bounds for the thumbnail, and setImage drops any thumbnail already built.
 * paintComponent then rebuilds it lazily through a BoundedSizeFilter before drawing.
 */
package com.ti.eps.awt.imageEditor;

import com.ti.eps.awt.imageFilters.BoundedSizeFilter;
import com.ti.eps.awt.imageFilters.FilterUtilities;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JComponent;

/**
 * Shows a thumbnail of an image, scaled down to fit within the preferred size.
 */

public class ImagePreview extends JComponent {

	static final int DEFAULT_PREVIEW_WIDTH = 200;

	static final int DEFAULT_PREVIEW_HEIGHT = 200;

	Image m_image = null;

	ImageIcon m_thumbnail = null;

	protected int m_previewWidth = 0;

	protected int m_previewHeight = 0;

	protected int m_maxWidth = 0;

	protected int m_maxHeight = 0;

	public ImagePreview(Image i, int width, int height) {
		super();
		setPreferredSize(new Dimension(width, height));
		setImage(i);
	}

	public ImagePreview(int width, int height) {
		super();
		setPreferredSize(new Dimension(width, height));
	}

	public ImagePreview() {
		super();
		setPreferredSize(new Dimension(DEFAULT_PREVIEW_WIDTH,
				DEFAULT_PREVIEW_HEIGHT));
	}

	/**
	 * Builds the thumbnail from the current image.
	 */
	public void loadImage() {
		if (m_image == null)
			return;

		// Example: a 200 by 200 preferred size gives bounds of 190 by 190.
		BoundedSizeFilter f = new BoundedSizeFilter(m_maxWidth, m_maxHeight);
		m_thumbnail = new ImageIcon(FilterUtilities.applyFilter(this, m_image, f).getDestinationImage());

	}

	@Override
	public void paintComponent(Graphics g) {
		// A null image leaves m_thumbnail null after this call, so nothing is drawn.
		if (m_thumbnail == null)
			loadImage();

		if (m_thumbnail != null) {
			int x = getWidth() / 2 - m_thumbnail.getIconWidth() / 2;
			int y = getHeight() / 2 - m_thumbnail.getIconHeight() / 2;

			if (y < 0)
				y = 0;

			// Example: a width of 200 and a 190-wide icon give x = 100 - 95 = 5; a 150-wide
			// component gives -20, which is raised to 5. Only y may reach 0.
			if (x < 5)
				x = 5;

			m_thumbnail.paintIcon(this, g, x, y);
		}
	}

	public void setImage(Image i) {
		// Compares by reference, so setting the same image object keeps the cached thumbnail.
		if (i != m_image) {
			m_image = i;
			m_thumbnail = null;
		}
	}

	@Override
	public void setPreferredSize(Dimension d) {
		// An existing thumbnail is not cleared here, so new bounds apply only once the thumbnail
		// is rebuilt.
		super.setPreferredSize(d);
		m_previewWidth = d.width;
		m_previewHeight = d.height;
		// the thumbnail is kept 10 pixels smaller than the component
		m_maxWidth = d.width - 10;
		m_maxHeight = d.height - 10;

	}

	public void setPreferredSize(int width, int height) {
		setPreferredSize(new Dimension(width, height));
	}

}
