package com.ti.nav.view;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.filechooser.FileSystemView;

/**
 *
  ****************************************************
  * Usage Examples:
  ****************************************************
  *
  *   private static String PATH = "/tmp";
  *   NavFileChooser fc  = new NavFileChooser(PATH);
  *   int returnValue    = fc.showOpenDialog(this);
  *
  *   Let user specify a directory
  *      int returnVal = fc.showOpenDialog(this);
  *      int returnVal = fc.showSaveDialog(this);
  *      File hmdDir   = fc.getCurrentDirectory();
  *     
  *  Configure the fileChooser to only show files with
  *  a certain extension.
  *   NavFileChooser fc = new NavFileChooser(PATH);
  *   
  *   // if you want to include all files as an option.
  *   fc.setAcceptAllFileFilterUsed(true);
  *   
  *   ExampleFileFilter filter = new ExampleFileFilter();
  *	  filter.addExtension("ext1");
  *	  filter.addExtension("ext2");
  *	  filter.setDescription("_My Description");
  *	  fc.setFileFilter(filter);
  *         
  *        
  *                 ...
  *   if ( null != directoryName )
  *      fc.setSelectedFile( new File(directoryName));
  *   
  *   fc.setMultiSelectionEnabled(false);
  *   int returnVal = fc.showOpenDialog(this);
  *   if( returnVal == NavFileChooser.APPROVE_OPTION) {
  *      File selectedFile = fc.getSelectedFile();
  *      directoryName     = selectedFile.getPath();
  *   }
  * 
  *         
  *
 */
public class NavFileChooser extends JFileChooser {

    /**
       Unique UI class ID for this fileChooser.
    **/
    private static final String uiClassID = "NavFileChooserUI";

    /**
     * Every constructor without a FileSystemView gets a new NavFileSystemView.
     */
    public NavFileChooser( ) {
	super(new NavFileSystemView());
    }

    public NavFileChooser(File currentDirectory)
    {
	super(currentDirectory, new NavFileSystemView());
    }

    public NavFileChooser(File currentDirectory, FileSystemView fsv)
    {
	super(currentDirectory,fsv);
    }

    public NavFileChooser(FileSystemView fsv)
    {
	super(fsv);
    }

    public NavFileChooser(String currentDirectoryPath)
    {
	super(currentDirectoryPath, new NavFileSystemView());
    }

    public NavFileChooser(String currentDirectoryPath, FileSystemView fsv)
    {
	super(currentDirectoryPath,fsv);
    }

    /**
     * JFileChooser calls this while building its UI, so the delegate is registered during
     * construction with no separate setup. An existing entry is kept, which lets a look and feel
     * or caller supply another class.
     */
    public String getUIClassID()
    {
        UIDefaults uiDef = UIManager.getDefaults();
	// Register the Windows-style UI delegate if none is set yet
	if ( uiDef.get(uiClassID) == null )
	    uiDef.put( uiClassID , "com.ti.nav.view.plaf.NavWindowsFileChooserUI");

	     return uiClassID;
    }

    /**
      * Sets the selected file. <code>JFileChooser</code>
      * completely disregards the type of file specified. This method
      * adds support for JFileChooser.DIRECTORIES_ONLY and JFileChooser.FILES_ONLY types.
      * If the file selected isn't valid based on the <code>fileSelectionMode</code>,
      * the selected file isn't changed and the method returns without error.
      * It's therefore possible that the return value of getSelectedFile may not match
      * what was specified in a call to setSelectedFile.
    */
    public void setSelectedFile(File file) {
      // Nothing changes on a rejected file and no error is raised. DIRECTORIES_ONLY rejects
      // anything that isn't an existing directory, so a path that does not exist yet is refused.
      // FILES_ONLY rejects directories but accepts a path that does not exist yet.
      boolean set = true;
      if (file != null) {
         switch (getFileSelectionMode()) {
            case JFileChooser.DIRECTORIES_ONLY:
               if (!file.isDirectory()) {
                  set = false;
               }
               break;

            case JFileChooser.FILES_ONLY:
               if (file.isDirectory()) {
                  set = false;
               }
               break;
         }
      }
      // null clears the selection except under FILES_ONLY, where the previous selection stays.
      if (file == null && getFileSelectionMode() == JFileChooser.FILES_ONLY) {
         set = false;
      }
      if (set) {
       super.setSelectedFile(file);
      }

   }

}
