/*
 * Shows a DeviceImageView, built from the editor, document and device settings, inside a scroll
 * pane. The image view sits alone in a GridBagLayout panel so it stays centered when smaller than
 * the viewport, and both scrollbars are always shown. Mouse listeners are attached to and removed
 * from every layer at once, so clicks anywhere in the view reach the same listener.
 */
package com.ti.eps.awt.imageEditor;

import com.ti.eps.util.platformUtilities.PlatformUtilities;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.MouseListener;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * This class displays a DeviceImageView centered inside a scroll pane.
 */
public class DeviceView extends JPanel {
	protected JPanel m_centerPanel;
	protected DeviceImageView m_deviceImageView;
	protected DeviceViewSettings m_deviceViewSettings;
    protected ImageEditor m_imageEditorComponent;
	protected ImageEditorDocument m_previewDocument;
	protected JScrollPane m_scrollPane;

	/**
	 * The fields are assigned before initUI because initUI passes them to the DeviceImageView
	 * constructor.
	 */
	public DeviceView(ImageEditor imageEditor, ImageEditorDocument document, DeviceViewSettings settings) {
		m_imageEditorComponent = null;
		m_previewDocument = null;
		m_deviceViewSettings = null;
		m_deviceImageView = null;
		m_centerPanel = null;
		m_scrollPane = null;

		this.m_imageEditorComponent = imageEditor;
		this.m_previewDocument = document;
		this.m_deviceViewSettings = settings;

		initUI();
	}

	/**
	 * Registers the listener on the image view, the centering panel, the scroll pane and this
	 * panel, so a click on any of them is reported. It relies on initUI having created those
	 * components.
	 */
	public void addMouseListener(MouseListener listener) {
		m_deviceImageView.addMouseListener(listener);
		m_centerPanel.addMouseListener(listener);
		m_scrollPane.addMouseListener(listener);

		// Also listen to this panel itself
		super.addMouseListener(listener);
	}

	public JComponent getDeviceImageView() {
		return m_deviceImageView;
	}

	protected void initUI() {
		setLayout(new BorderLayout());

		m_deviceImageView = new DeviceImageView(this.m_imageEditorComponent,
												this.m_previewDocument,
												this.m_deviceViewSettings);
		m_centerPanel = new JPanel();
		m_centerPanel.setLayout(new GridBagLayout());
		// A single component with default constraints is centered in the panel rather than
		// stretched.
		m_centerPanel.add(m_deviceImageView, new GridBagConstraints());

		m_scrollPane = new JScrollPane(m_centerPanel);
		add(m_scrollPane, BorderLayout.CENTER);

		// always show both scrollbars
		PlatformUtilities.showVerticalScrollbar(m_scrollPane);
		PlatformUtilities.showHorizontalScrollbar(m_scrollPane);
	}

	/**
	 * Mirrors addMouseListener so the listener is removed from the same four components.
	 */
	public void removeMouseListener(MouseListener listener) {
		m_deviceImageView.removeMouseListener(listener);
		m_centerPanel.removeMouseListener(listener);
		m_scrollPane.removeMouseListener(listener);
		super.removeMouseListener(listener);
	}

	/**
	 * Scroll pane subclass that only records the DeviceView it was created for and adds no
	 * behavior of its own.
	 */
	static class DeviceImageScrollPane extends JScrollPane
	{
		/** The deviceView this scrollPane belongs to */
		private final DeviceView deviceView;

		/**
		 * Constructs a new <code>DeviceImageScrollPane</code>.
		 *
		 * @param deviceView	specifies the deviceView associated with this scrollPane
		 */
		DeviceImageScrollPane(DeviceView deviceView)
		{
			this.deviceView = deviceView;
		}
	}

}
