/*
 * Wraps a DeviceSettings object and passes on its colors, font, screen size, filters and resources
 * to the device view. Fonts and icons at a zoom factor other than 1 are derived on first request
 * and cached per zoom level, while zoom factor 1 always goes straight to the underlying settings.
 * Cached entries are kept for the life of this object.
 */
package com.ti.eps.awt.imageEditor;

import com.ti.eps.awt.imageFilters.ColorFilter;
import com.ti.eps.awt.imageFilters.FilterOp;
import com.ti.eps.awt.imageFilters.ResizeFilter;
import com.ti.eps.device.DeviceSettings;

import java.awt.Color;
import java.awt.Font;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ImageIcon;

/**
 * DeviceViewSettings controls the device simulation
 */
public class DeviceViewSettings {
    /** The underlying DeviceSettings object */
    protected DeviceSettings m_deviceSettings = null;

    protected boolean m_shrinkToFit = false;
    protected int m_shrunkX = -1;
    protected int m_shrunkY = -1;

    /** Caches of fonts and icons per zoom level */
    protected Map m_zoomedFonts= new HashMap();
    protected Map m_zoomedIcons= new HashMap();

	public DeviceViewSettings(DeviceSettings ds) {
		super();
		this.m_deviceSettings = ds;
	}

	public Color getBackgroundColor() {
		return m_deviceSettings.getScreenSettings().getBackgroundColor();
	}
	public ColorFilter getColorFilter() {
		return m_deviceSettings.getColorFilter();
	}
	/**
	 * Scales the base font size by the zoom factor, e.g. a 12-point font at zoom 1.5 becomes 18
	 * points, and stores it under that factor so later calls reuse the same Font.
	 */
	public Font getFont(float zoomFactor) {
		if (zoomFactor == 1) {
			return getFont();
		}
		final Float FLOAT_ZOOM_FACTOR = new Float(zoomFactor);
		if (m_zoomedFonts.get(FLOAT_ZOOM_FACTOR) == null) {
			float size = zoomFactor * getFont().getSize2D();
			Font zoomedFont = getFont().deriveFont(size);
			m_zoomedFonts.put(FLOAT_ZOOM_FACTOR, zoomedFont);
		}

		return (Font)m_zoomedFonts.get(FLOAT_ZOOM_FACTOR);
	}
	public Font getFont() {
		return m_deviceSettings.getFont();
	}
	public Color getForegroundColor() {
		return m_deviceSettings.getScreenSettings().getForegroundColor();
	}
	/**
	 * The cache key is the name with the factor appended, e.g. "icon" at 2.0 gives "icon2.0". A
	 * missing icon returns null and is not cached, so the lookup repeats on each call.
	 */
	public ImageIcon getIcon(String iconName, float zoomFactor) {
		if (zoomFactor == 1) {
			return getIcon(iconName);
		}
		String key = new String(iconName + zoomFactor);
		if (m_zoomedIcons.get(key) == null) {
			ImageIcon srcIcon = getIcon(iconName);
			if (srcIcon == null) {
				return null;
			}
			ImageIcon zoomedIcon = zoomIcon(srcIcon, zoomFactor);
			m_zoomedIcons.put(key, zoomedIcon);
		}

		return (ImageIcon)m_zoomedIcons.get(key);
	}
	/**
	 * Returns null when there are no resources, or when the entry is absent or is not an
	 * ImageIcon.
	 */
	public ImageIcon getIcon(String key) {
		if (getResources() == null) {
			return null;
		}
		Object resource = getResources().get(key);
		if ((resource != null) && (resource instanceof ImageIcon)) {
			return (ImageIcon) resource;
		} else {
			return null;
		}
	}
	/**
	 * Maps a filter type of 1 to 1 and every other value to 2 before asking the device settings.
	 */
	public FilterOp[] getImageFilters(int filterType) {
		int deviceFilterType = (filterType == 1) ? 1 : 2;
		return m_deviceSettings.getImageFilters(deviceFilterType);
	}
	public FilterOp[] getImageFilters() {
		return m_deviceSettings.getImageFilters();
	}
	public int getMaxImageHeight() {
		return m_deviceSettings.getScreenSettings().getScreenHeight();
	}
	public int getMaxImageWidth() {
		return m_deviceSettings.getScreenSettings().getScreenWidth();
	}
	public String getName() {
		return m_deviceSettings.getDisplayName();
	}
	public ResizeFilter getResizeFilter() {
		return m_deviceSettings.getResizeFilter();
	}
	public Map getResources() {
		return m_deviceSettings.getResources();
	}
	/**
	 * Zoom the src icon using area-averaging scaling.
	 * @param src the icon to scale
	 * @param zoomFactor the scale factor
	 * @return new zoomed ImageIcon
	 */
	protected ImageIcon zoomIcon(ImageIcon src, float zoomFactor) {
		// Target size is the source size times the zoom factor, truncated to int, e.g. a 20 by 10
		// icon at 1.5 becomes 30 by 15; area-averaging scaling produces the returned image.
		Image inImage = src.getImage();
		int dstWidth = (int)(src.getIconWidth() * zoomFactor);
		int dstHeight = (int)(src.getIconHeight() * zoomFactor);
		BufferedImage outImageB = new BufferedImage(dstWidth, dstHeight, BufferedImage.TYPE_INT_RGB);
		Image dst = inImage.getScaledInstance(dstWidth, dstHeight, Image.SCALE_AREA_AVERAGING);

		return new ImageIcon(dst);
	}

}
