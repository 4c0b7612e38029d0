package com.ti.nav.view.plaf;

import com.sun.java.swing.plaf.windows.WindowsFileChooserUI;
import com.ti.nav.NavConstants;
import com.ti.util.Logger;
import com.ti.win32.Registry;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.net.URL;
import java.util.Arrays;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.filechooser.FileSystemView;
import javax.swing.plaf.ComponentUI;

import sun.awt.shell.ShellFolder;

/**
 * The extension of the WindowsFileChooserUI that supports the "file chooser shortcuts"
 * aka the 'favorites' bar on the left of the Open/Save dialogs.
 */
public class NavWindowsFileChooserUI
    extends WindowsFileChooserUI
{
    /**
    * This is the default path used when the Send History directory can't be resolved
    */
   private final static String DEFAULT_HISTORY_DIR = "My Documents";

   /**
    * The registry root key that is read first
    */
   public static final String MAINKEY = "HKEY_CURRENT_USER";

   /**
    * The registry root key that is read when the current user key has no value
    */
   public static final String DEFAULT_MAINKEY = "HKEY_LOCAL_MACHINE";

   /**
    * The icon used as the tile for the 'Send History' directory
    */
   private static Icon HISTORY_ICON = null;

   /**
    * If the image resource is missing, HISTORY_ICON stays null and the history shortcut keeps the
    * system icon.
    */
   static
   {
      URL histIconURL =
         NavWindowsFileChooserUI.class.getResource("/images/common/sentHistory32.gif");
      if (histIconURL != null)
      {
         HISTORY_ICON = new ImageIcon(histIconURL);
      }
   }

   /**
    * Each instance of this class has a NavShortcutBar instance that supports the 
    * 'favorites' aka 'shortccuts' bar
    */
   private NavShortcutBar navShortcutBar;

   /**
    * Constructs and instance of the UI for the given FileChooser
    * @param fileChooser the file chooser who's UI this is
    */
   public NavWindowsFileChooserUI(JFileChooser fileChooser)
   {
      // The bar is created after super returns. installComponents is reached through installUI,
      // not the constructor, so the bar exists by the time it is added.
      super(fileChooser);

      // create the navigation widget (excplicitly, non-reflectively!)
      navShortcutBar = new NavShortcutBar(this, fileChooser);
   }

   /**
    * Factory method used by the UIManager to create the UI
    * @param c the JComponent (a JFileChooser) that this UI component is 
    * the view for
    * @return the component UI
    */
   public static ComponentUI createUI(JComponent c)
   {
      return new NavWindowsFileChooserUI((JFileChooser) c);
   }

   /**
    * Takes the NavShortcutBar and installs it into the file chooser.  Makes sure
    * there is only one instance in the desired place
    * 
    * @param fileChooser the file chooser that this UI is representing
    */
   public void installComponents(JFileChooser fileChooser)
   {
      super.installComponents(fileChooser);
      // "Before" is the BorderLayout line-start position. Each install adds this one bar instance,
      // and uninstallComponents removes it first.
      fileChooser.add(navShortcutBar, "Before");
   }

   /**
    * Removes all of the UI components, leaving the JFileChooser empty.
    * @param fileChooser the file chooser that this UI is representing
    */
   public void uninstallComponents(JFileChooser fileChooser)
   {
      // Removed before the superclass clears the chooser, so a reinstall does not add the bar
      // twice.
      fileChooser.remove(navShortcutBar);
      super.uninstallComponents(fileChooser);
   }

   /**
    * Shows or hides the 'TI Send History' shortcut.
    * @param fileChooser the file chooser that this UI is representing
    * @param show whether the shortcut is shown
    */
   public void showHistoryButton(JFileChooser fileChooser, boolean show)
   {
      // historyButton is always set by the NavShortcutBar constructor, because it guarantees a
      // "Recent" entry. The fileChooser argument is not used.
      navShortcutBar.historyButton.setVisible(show);
   }

   /**
    * @return the absolute path to the history directory, such as 
    * 'C:\\Documents and Settings\\user\\History'.
    */
   public static String getSendHistoryPath()
   {
      // Order: the current-user value first. If that read throws IllegalArgumentException, the
      // machine value is used under user.home. Any other failure is logged and leaves path null,
      // which falls to user.home plus "My Documents", for example C:\Users\a\My Documents.
      String path = null;

      try
      {
         Registry r = new Registry();
         // try the current user key first
         // we need to create the registry if we can, otherwise it may be read only 
         // and that's bad
         try
         {
            // Any failure while creating the keys is ignored, and the read below is still
            // attempted.
            r.CreateRegKey(MAINKEY, NavConstants.DCT_SUBKEY);
            r.CreateRegKey(MAINKEY, "Software\\Texas Instruments\\TI Navigator\\CP");      
         }
         catch (Throwable t) {}
         try
         {
            path =
               r.ReadRegStringValue(
                  MAINKEY,
                  "Software\\Texas Instruments\\TI Navigator\\CP",
                  "HistoryDirectory");
         }
         catch (IllegalArgumentException iae)
         {
            // no go?  try the main machine key
            //
            // NOTE: this assumes that the history folder lies
            // directly under the user.home directory
            //
            
            path = 
               System.getProperty("user.home")
                  + "\\"
                  + r.readRegStringValue(
                     DEFAULT_MAINKEY,
                     "Software\\Texas Instruments\\TI Navigator\\CP",
                     "HistoryDirectory",
                     NavWindowsFileChooserUI.DEFAULT_HISTORY_DIR);

         }
      }
      catch (Throwable t)
      {
         // This also catches failures in the machine-key fallback. path may still be null here,
         // and the check below handles that.
         NavWindowsFileChooserUI.LOG.warning(
            "An error occured while getting the "
               + "Send History Cache path from the registry",
            t);
      }

      // make sure the path isn't empty and create it if necessary
      if (path == null || "".equals(path))
         path = System.getProperty("user.home")
            + File.separator
            + NavWindowsFileChooserUI.DEFAULT_HISTORY_DIR;
      File historyDir = new File(path);
      // The mkdirs result is ignored, so the path is returned even if the directory could not be
      // created.
      historyDir.mkdirs();

      return path;
   }

   /**
    * The toolbar that we use to replace the Windows "Shortcuts" panel
    */
   static class NavShortcutBar extends JToolBar
   {
      /**
       * The preferred size of the control buttons, quasi-icon-based
       */
      private final Dimension BTN_SIZE = new Dimension(110, 70);

      private final NavWindowsFileChooserUI chooserUI;

      /**
       * The 'TI Send History' shortcut
       */
      JButton historyButton;

      /**
       * The constructor gets the file chooser whose shortcuts bar we are replacing.
       * It uses this to query for icon and/or name info
       * @param chooserUI the UI that is being used to install the shortcuts bar
       * @param fileChooser the file chooser that is represented by this UI
       */
      NavShortcutBar(NavWindowsFileChooserUI chooserUI, JFileChooser fileChooser)
      {
         super(SwingConstants.VERTICAL);
         this.chooserUI = chooserUI;

         // background color for the shortcuts panel
         Color bgColor = new Color(UIManager.getColor("ToolBar.shadow").getRGB());
         // foreground color for the shortcut names
         Color fgColor = new Color(UIManager.getColor("List.selectionForeground").getRGB());

         FileSystemView fsv = FileSystemView.getFileSystemView();

         setFloatable(false);
         setRollover(true);
         setBackground(bgColor);
         setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));

         // get the set of shortcut paths to use
         File[] files = (File[]) ShellFolder.get("fileChooserShortcutPanelFolders");
         // off Windows no 'Recent' folder stands for the Send History: add one
         int recent = 0;
         // After this loop, recent == files.length means no "Recent" entry was found. Four folders
         // without one become five, with File("Recent") at index 4.
         while (recent < files.length && !"Recent".equalsIgnoreCase(files[recent].getName()))
            recent++;
         if (recent == files.length)
         {
            files = Arrays.copyOf(files, recent + 1);
            files[recent] = new File("Recent");
         }
         for (int i = 0; i < files.length; i++)
         {
            // get default icons and text
            Icon icon;
            // The large shell icon is preferred. Plain files, and shell folders without one, get
            // the system icon.
            if (files[i] instanceof ShellFolder && ((ShellFolder) files[i]).getIcon(true) != null)
            {
               ShellFolder shellFolder = (ShellFolder) files[i];
               icon = new ImageIcon(shellFolder.getIcon(true));
            }
            else
            {
               icon = fsv.getSystemIcon(files[i]);
            }
            // The display name is read before a "Recent" entry is swapped for the history
            // directory, then overwritten for that entry.
            String text = fsv.getSystemDisplayName(files[i]);
            // handle the TI Send History path
            String name = files[i].getName();
            final JButton btn = new JButton();
            if ("Recent".equalsIgnoreCase(name))
            {
               // for UI presentation, change the title to 'TI Send History'
               text = "TI Send History";
               // for the path itself, get info from the registry
               files[i] = fsv.createFileObject(NavWindowsFileChooserUI.getSendHistoryPath());
               // get the TI 'Send History' icon
               if (HISTORY_ICON != null)
                  icon = HISTORY_ICON;
               // If more than one "Recent" entry exists, the last one becomes historyButton.
               historyButton = btn;
            }
            // Taken after the swap, so the listener changes to the history directory rather than
            // "Recent".
            final File file = files[i];
            // put whatever info we have together in a generic button
            btn.setPreferredSize(BTN_SIZE);
            // Without a maximum size, the vertical toolbar's box layout would stretch the buttons
            // to its width.
            btn.setMaximumSize(BTN_SIZE);
            btn.setIcon(icon);
            btn.setText(text);
            btn.setForeground(fgColor);
            btn.setBackground(bgColor);
            btn.setHorizontalTextPosition(SwingConstants.CENTER);
            btn.setVerticalTextPosition(SwingConstants.BOTTOM);
            btn.setAlignmentX(Component.CENTER_ALIGNMENT);

            // add an action listener to change directory when the user
            // clicks this 'shortcut'
            btn.addActionListener(new ActionListener()
            {
               public void actionPerformed(ActionEvent evt)
               {
                  fileChooser.setCurrentDirectory(file);
               }
            });

            // add the button to the panel
            add(btn);
         }
      }
   }

   // logger
   private static final Logger LOG = Logger.getInstance(NavWindowsFileChooserUI.class);
}
