package com.ti.nav.view;

import com.ti.nav.model.NavAppResources;
import com.ti.nav.util.BuildInfo;
import com.ti.nav.util.LaunchDefaultBrowser;
import com.ti.util.Logger;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.border.Border;

public class NavAboutDialog extends NavDialog implements ActionListener {

    /**
     *  static variable used by logger to identify the log file source.
     */
    private static final Logger LOG = Logger.getInstance(NavAboutDialog.class);

    /**
     *  Navigator component ID to bind GUI elements to resource tokens.
     */
    private static final String NAV_ID = "NavAbout";

    /**
     *  Instantiate components
     */
    private JButton okButton;

    /**
     *  Default Strings
     */
    private String appName = "APP_NAME";
    /**
     * Texts shown for the version and build label; the five-argument constructor replaces them,
     * and the other constructor keeps these defaults.
     */
    private String version = "APP_VERSION";
    private String build = "BUILD_INFO";

    private String DEFAULT_EDUCATION_LINK = "DEFAULT_EDUCATION_LINK";
    private String DEFAULT_EDUCATION_TEXT = "DEFAULT_EDUCATION_TEXT";
    private String DEFAULT_COPYRIGHT = "DEFAULT_COPYRIGHT";

    public NavAboutDialog(Frame owner, NavAppView view) {
	super(owner, NAV_ID, view, true);
	initGUI();
	// pack must follow initGUI because it sizes the dialog from the layered pane's preferred size,
	// and setUndecorated inside initGUI is only allowed while the dialog is not yet displayable,
	// which pack makes it.
	pack();
    }

    public NavAboutDialog(Frame owner, NavAppView view, String appName,
	    String version, String build) {
	super(owner, NAV_ID, view, true);

	this.appName = appName;
	this.version = version;
	this.build = build;
	initGUI();
	pack();
    }

    /**
     * Initialize the GUI
     */
    private void initGUI() {
	NavAppResources r = getNavAppResources();

	Border etched = BorderFactory.createEtchedBorder();

	JLayeredPane layeredPane = new JLayeredPane(); // support overlays
	layeredPane.setBorder(etched);
	Insets insets = layeredPane.getInsets(); // account for the border
	// width

	/**
	 * Background Image, shown in a JLabel.
	 */
	int imageHeight = 400; // We will set these values based on the size of
	// the image specified in resources.
	int imageWidth = 400;

	// If anything here throws, the warning is logged, no background is added, and every later
	// position uses the 400 by 400 defaults.
	String imageResource = r.getString("BackgroundImageResource", null);
	try {
	    ImageIcon image = new ImageIcon(getClass()
		    .getResource(imageResource));

	    // The icon's own size drives every default position below and the final pane size.
	    imageHeight = image.getIconHeight();
	    imageWidth = image.getIconWidth();

	    JLabel imageLabel = new JLabel(image);
	    imageLabel.setBounds(new Rectangle(insets.top, insets.left,
		    imageWidth, imageHeight));

	    // Make a layer and lower it
	    layeredPane.add(imageLabel, new Integer(1));
	} catch (Exception e) {
	    LOG.warning("Problem loading AboutDialog image", e);
	}

	/**
	 * Product Name
	 */
	JLabel appName = new JLabel("<html><font size=8><b>" + this.appName
		+ "</b></font><sup><font size=5></font></sup></html>");
	int appNameWidth = appName.getPreferredSize().width;
	int appNameHeight = appName.getPreferredSize().height;
	// The default left centres the label on the image: a 400-wide image and a 200-wide label give
	// 100.
	int appNameLeft = r.getInt("AppName.left", ((imageWidth / 2)
		- (appNameWidth / 2)));
	int appNameTop = r.getInt("AppName.top", 75 + 15);
	appName.setBounds(insets.left + appNameLeft, insets.top + appNameTop,
		appNameWidth, appNameHeight);
	// Layer 3 puts the text labels above the image in layer 1 and the button in layer 2, since
	// JLayeredPane paints higher layers on top.
	layeredPane.add(appName, new Integer(3));

	/**
	 * Version
	 */
	JLabel version = new JLabel(this.version);
	version.setFont(new Font("Arial", Font.BOLD, 18));
	int versionWidth = version.getPreferredSize().width;
	int versionHeight = version.getPreferredSize().height;
	int versionLeft = r.getInt("Version.left", ((imageWidth / 2)
		- (versionWidth / 2)));
	// The version sits 2 pixels under the name, and this default uses appNameTop, so overriding
	// AppName.top moves it too.
	int versionTop = r.getInt("Version.top", appNameTop + appNameHeight
		+ 2);
	version.setBounds(insets.left + versionLeft, insets.top + versionTop,
		versionWidth, versionHeight);
	layeredPane.add(version, new Integer(3));

	/**
	 * Build Info
	 */
	StringBuffer sbBuildInfo = new StringBuffer(this.version);
	sbBuildInfo.append(" - ");
	sbBuildInfo.append(BuildInfo.getDateTime());

	JLabel buildInfo = new JLabel("<html><center><font size=4><b>"
		+ "Build:&nbsp;" + build + "</b></font></center></html>");
	// The tooltip reads the version text, a dash, then the date-time string from BuildInfo.
	buildInfo.setToolTipText(sbBuildInfo.toString());
	int buildInfoWidth = buildInfo.getPreferredSize().width;
	int buildInfoHeight = buildInfo.getPreferredSize().height;
	int buildInfoLeft = r.getInt("BuildInfo.left", ((imageWidth / 2)
		- (buildInfoWidth / 2)));
	// The default top stacks the build label below the name and version with a 40-pixel gap. It is
	// computed from appNameTop rather than versionTop, so a Version.top override does not shift
	// it.
	int buildInfoTop = r.getInt("BuildInfo.top", appNameTop
		+ appNameHeight + versionHeight + 40);
	buildInfo.setBounds(insets.left + buildInfoLeft, insets.top
		+ buildInfoTop, buildInfoWidth, buildInfoHeight);
	layeredPane.add(buildInfo, new Integer(3));

	/**
	 * Link to Instructor Education
	 */
	String link = r.getString("Education.link", DEFAULT_EDUCATION_LINK);
	final String educationText = r.getString("Education.text",
		DEFAULT_EDUCATION_TEXT);

	JLabel educationLink = new JLabel(link);
	// Clicking calls LaunchDefaultBrowser built from educationText, while the label itself
	// displays the Education.link string.
	educationLink.addMouseListener(new MouseAdapter() {
	    private LaunchDefaultBrowser ldb = new LaunchDefaultBrowser(
		    educationText);

	    public void mouseClicked(MouseEvent me) {
		ldb.launch();
	    }

	    public void mouseEntered(MouseEvent me) {
		// setCursor resolves to the dialog's own method because MouseAdapter has none, so the
		// whole dialog shows the hand cursor while the pointer is over the link.
		setCursor(new Cursor(Cursor.HAND_CURSOR));
	    }

	    public void mouseExited(MouseEvent me) {
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	    }
	});

	int educationLinkWidth = educationLink.getPreferredSize().width;
	int educationLinkHeight = educationLink.getPreferredSize().height;
	// Unlike the other items, the link has no resource overrides; it is centred and placed 10
	// pixels below the build label.
	int educationLinkLeft = (imageWidth / 2) - (educationLinkWidth / 2);
	int educationLinkTop = buildInfoTop + buildInfoHeight + 10;
	educationLink.setBounds(insets.left + educationLinkLeft, insets.top
		+ educationLinkTop, educationLinkWidth, educationLinkHeight);
	layeredPane.add(educationLink, new Integer(4));

	/**
	 * Copyright Info
	 */
	JLabel copyright = new JLabel();
	String copyrightText = r.getString("Copyright.text", DEFAULT_COPYRIGHT);
	copyright.setText(copyrightText);
	copyright.setPreferredSize(new Dimension(390, 90));
	copyright.setEnabled(false);

	int copyrightWidth = r.getInt("Copyright.width", (int) (imageWidth * .98));
	int copyrightHeight = r.getInt("Copyright.height", (int) (imageHeight * .20));
	// The default left is 1.5 times the unused width: a 400-wide image gives a width of 392 and a
	// left of 12.
	int copyrightLeft = r.getInt("Copyright.left", (int) ((imageWidth - copyrightWidth) * 1.5));
	// The default top is 60 pixels below the image's middle, which is 260 for a 400-high image;
	// the height defaults to a fifth of the image height.
	int copyrightTop = r.getInt("Copyright.top", (imageHeight / 2) + 60);

	copyright.setBounds(insets.left + copyrightLeft, insets.top + copyrightTop, copyrightWidth, copyrightHeight);
	layeredPane.add(copyright, new Integer(5));

	/**
	 * Ok Button
	 */
	okButton = new JButton(r.getString("CloseButton.text", "OK"));
	okButton.addActionListener(this);

	int buttonWidth = r.getInt("CloseButton.width", okButton.getPreferredSize().width);
	int buttonHeight = r.getInt("CloseButton.height", okButton.getPreferredSize().height);
	int buttonLeft = r.getInt("CloseButton.left",
		(imageWidth / 2) - (buttonWidth / 2));
	// The default top keeps the button 30 pixels above the bottom: a 400-high image and a 25-high
	// button give 345.
	int buttonTop = r.getInt("CloseButton.top", imageHeight - buttonHeight - 30);

	okButton.setBounds(insets.left + buttonLeft, insets.top + buttonTop,
		buttonWidth, buttonHeight);
	layeredPane.add(okButton, new Integer(2));

	/**
	 * Finish off the initializing of the GUI
	 */
	setResizable(false);
	layeredPane.setPreferredSize(new Dimension(insets.left + insets.right
		+ imageWidth, insets.left + insets.right + imageHeight));
	getContentPane().add(layeredPane);
	setUndecorated(true);
    }

    public void actionPerformed(ActionEvent event) {
	// The dialog is hidden rather than disposed, so the same instance can be shown again.
	setVisible(false);
    }
}
