package com.ti.nav.aat.view;

import com.ti.nav.model.NavAppResources;
import com.ti.nav.util.BuildInfoFromJar;
import com.ti.nav.view.NavAppView;
import com.ti.nav.view.NavButton;
import com.ti.nav.view.NavDialog;
import com.ti.nav.view.NavLabel;
import com.ti.util.Logger;
import com.ti.win32.Registry;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.border.Border;

/**
 * Presents application information - including the copyright notice.
 * This dialog uses the Win32 interface to gain Application version info
 * from the registry.
 */
public class AboutDialog extends NavDialog {

  private static final Logger LOG = Logger.getInstance(AboutDialog.class);

   
  private static final String DEFAULT_COPYRIGHT = "Copyright Info Goes Here";

  private static final String NAV_ID = "About";

  public AboutDialog(Frame owner, NavAppView view) {
    super(owner, NAV_ID, view, true);

    initGUI();
    // pack runs after initGUI because it sizes the dialog from the preferred size that initGUI
    // sets on the layered pane.
    pack();
  }

  private void initGUI() {
  	MainFrame mainFrame = (MainFrame) getNavAppView();
  	NavAppResources r = getNavAppResources();

  	Border etched = BorderFactory.createEtchedBorder();

		// Background
		JLayeredPane layeredPane = new JLayeredPane();
		layeredPane.setBorder(etched);
		Insets insets = layeredPane.getInsets();
  	String imageResource = r.getString("BackgroundImageResource", null);
  	// The 400 by 400 canvas is used when no image resource is configured or the image fails to
  	// load.
  	int imageHeight = 400;
  	int imageWidth = 400;
  	if (imageResource != null) {
  		try {
	  		ImageIcon image = new ImageIcon(getClass().getResource(imageResource));
	  		imageHeight = image.getIconHeight();
	  		imageWidth = image.getIconWidth();
	  		JLabel imageLabel = new JLabel(image);
	  		imageLabel.setBounds(new Rectangle(insets.top, insets.left, imageWidth, imageHeight));
		    // Layer 1 is the lowest layer used here, so every other piece paints over the image.
		    layeredPane.add(imageLabel, new Integer(1));
  		} catch (Exception e) {
  			// A load failure is only logged, and the dialog is still built without the picture.
  			LOG.warning("Problem loading AboutDialog image", e);
  		}
  	}
  	
  	// Close button
		int buttonLayerLevel = 2;
		NavButton closeButton = new NavButton(new ConfirmAction());
		int buttonWidth = r.getInt("CloseButton.width", closeButton.getPreferredSize().width);
		int buttonHeight = r.getInt("CloseButton.height", closeButton.getPreferredSize().height);
		// The default centres the button and puts it 5 px above the bottom. For a 400 px image and
		// an 80 by 24 button, left is 160 and top is 371.
		int buttonLeft = r.getInt("CloseButton.left", (imageWidth / 2 - buttonWidth / 2));
		int buttonTop = r.getInt("CloseButton.top", (imageHeight - buttonHeight - 5));
		closeButton.setBounds(insets.left + buttonLeft, insets.top + buttonTop, buttonWidth, buttonHeight);
  	layeredPane.add(closeButton, new Integer(buttonLayerLevel));
  	
  	// App name
		int appNameLayerLevel = 3;
  	NavLabel appName = new NavLabel("AppName", this);
  	appName.setFont(new Font("SansSerif", Font.BOLD, 28));
  	// The preferred size is read after the 28 pt bold font is set, so the width matches the text
  	// as drawn.
  	int appNameWidth = appName.getPreferredSize().width;
  	int appNameHeight = appName.getPreferredSize().height;
		int appNameLeft = r.getInt("AppName.left", (imageWidth / 2 - appNameWidth / 2));
		int appNameTop = r.getInt("AppName.top", 0);
  	appName.setBounds(insets.left + appNameLeft, insets.top + appNameTop, appNameWidth, appNameHeight);
  	layeredPane.add(appName, new Integer(appNameLayerLevel));

  	// Version
  	String versionPrefix = r.getString("Version.prefix", "Ver: "); 
  	JLabel version = new JLabel(versionPrefix + getVersion());
		version.setFont(new Font("SansSerif", Font.BOLD, 18));
  	int versionWidth = version.getPreferredSize().width;
  	int versionHeight = version.getPreferredSize().height;
		int versionLeft = r.getInt("Version.left", (imageWidth / 2 - versionWidth / 2));
		// The version sits 2 px below the app name by default. If the name is 34 px tall at top 0,
		// the version goes at 36.
		int versionTop = r.getInt("Version.top", appNameTop + appNameHeight + 2);
  	version.setBounds(insets.left + versionLeft, insets.top + versionTop, versionWidth, versionHeight);
		// The version shares layer 3 with the app name and build info, since none of them overlap.
		layeredPane.add(version, new Integer(appNameLayerLevel));

  	// Build info
  	JLabel buildInfo = new JLabel(BuildInfoFromJar.getBuildInfoString(AboutDialog.class));
  	buildInfo.setFont(new Font("SansSerif", Font.PLAIN, 12));
  	int buildInfoWidth = buildInfo.getPreferredSize().width;
  	int buildInfoHeight = buildInfo.getPreferredSize().height;
		int buildInfoLeft = r.getInt("BuildInfo.left", (imageWidth / 2 - buildInfoWidth / 2));
		// With a 34 px name and a 22 px version line, the build info defaults to top 58.
		int buildInfoTop = r.getInt("BuildInfo.top", appNameTop + appNameHeight + versionHeight + 2);
  	buildInfo.setBounds(insets.left + buildInfoLeft, insets.top + buildInfoTop, buildInfoWidth, buildInfoHeight);
		layeredPane.add(buildInfo, new Integer(appNameLayerLevel));

  	// Copyright
		int copyrightLayerLevel = 4;
  	JTextPane copyright = new JTextPane();
  	String copyrightText = r.getString("Copyright.text", DEFAULT_COPYRIGHT); 
  	copyright.setText(copyrightText);
  	copyright.setPreferredSize(new Dimension(300, 90));
  	copyright.setEditable(false);
  	// The pane can't be edited or focused, and select(0, 0) leaves no selection, with the caret at
  	// the start.
  	copyright.setEnabled(false);
  	copyright.select(0, 0);
		JScrollPane copyrightScroll = new JScrollPane(copyright);
		// For a 400 by 400 image the defaults give a 320 by 160 pane at left 40 and top 120,
		// centred on the image.
		int copyrightWidth = r.getInt("Copyright.width", (int) (imageWidth * .8));
		int copyrightHeight = r.getInt("Copyright.height", (int) (imageHeight * .4));
		int copyrightLeft = r.getInt("Copyright.left", (imageWidth / 2 - copyrightWidth / 2));
		int copyrightTop = r.getInt("Copyright.top", (imageHeight / 2 - copyrightHeight / 2)) ;
		copyrightScroll.setBounds(insets.left + copyrightLeft, insets.top + copyrightTop, copyrightWidth, copyrightHeight);
		layeredPane.add(copyrightScroll, new Integer(copyrightLayerLevel));

		// Without this preferred size, pack would have nothing to size the dialog from, since the
		// pane positions its children absolutely.
		layeredPane.setPreferredSize(new Dimension(insets.left + insets.right + imageWidth, insets.left + insets.right + imageHeight));
		getContentPane().add(layeredPane);
  }
  
  /**
   * Reads the Application version number from the Win32 registry,
   * stored there during installation.
   * @return String Revision number
   */
  private String getVersion() {
    Registry r = new Registry();
    String version = r.readRegStringValue("HKEY_LOCAL_MACHINE",
		                                  "Software\\Texas Instruments\\Class Analysis", "CurrentVersion", "<i>DEVELOPMENT</i>");
		return version;
  }

}
