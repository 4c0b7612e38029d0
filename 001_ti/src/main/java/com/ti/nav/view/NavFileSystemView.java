package com.ti.nav.view;

import com.ti.eps.playerservices.AppvarUtilities;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import javax.swing.Icon;
import javax.swing.UIManager;
import javax.swing.filechooser.FileSystemView;
import javax.swing.plaf.metal.MetalIconFactory;

import sun.awt.shell.ShellFolder;

/**
 * <p>Title: NavFileSystemView.java</p>
 * 
 * <p>Description: class to override javax.swing.filechooser.FileSystemView
 * to present a custom file view in the file chooser dialog.</p>
 */
public class NavFileSystemView
    extends FileSystemView
{

    /** try to get host's file system view */
    private static final FileSystemView VIEW  = FileSystemView.getFileSystemView();

    /**
     * Fallback icons: files with no usable extension or an unregistered one get DEFAULT_FILE_ICON,
     * and ordinary folders outside the shortcut set get DEFAULT_DIRECTORY_ICON.
     */
    private static final Icon DEFAULT_FILE_ICON      = MetalIconFactory.getTreeLeafIcon();
    private static final Icon DEFAULT_DIRECTORY_ICON = UIManager.getIcon("Tree.closedIcon");

    /**
     * specialIconCache is keyed by File. fileIconCache is keyed by lower-case extension, and a key
     * mapped to null means the extension is registered but its system icon has not been fetched
     * yet.
     */
    private static final HashMap specialIconCache = new HashMap(16);
    private static final HashMap fileIconCache    = new HashMap(128);
    /**
     * getFileIcon compares against this by reference to detect that the host gave back its generic
     * file icon.
     */
    private static final Icon DEFAULT_SYSTEM_FILE_ICON = UIManager.getIcon("FileView.fileIcon");

    /** register the extensions whose system icons are looked up and cached */
    static {
    	    // Only extensions present as keys ever get a system icon. Putting an existing key
    	    // again just leaves it null, so repeats and order in this list have no effect.
    	    fileIconCache.put("edc", null);
        fileIconCache.put("tip", null);
    		fileIconCache.put("usf", null);
    		fileIconCache.put("caf", null);
    		fileIconCache.put("cbl", null);
    		fileIconCache.put("tii", null);
    		fileIconCache.put("tsd", null);
        fileIconCache.put("8xv", null);
			fileIconCache.put("89y", null);
			fileIconCache.put("9xy", null);
			fileIconCache.put("v2y", null);
			fileIconCache.put("8xn", null);
			fileIconCache.put("89n", null);
			fileIconCache.put("9xn", null);
			fileIconCache.put("v2n", null);
			fileIconCache.put("8xc", null);
			fileIconCache.put("8xl", null);
			fileIconCache.put("89l", null);
			fileIconCache.put("9xl", null);
			fileIconCache.put("v2l", null);
			fileIconCache.put("8xm", null);
			fileIconCache.put("89m", null);
			fileIconCache.put("9xm", null);
			fileIconCache.put("v2m", null);
			fileIconCache.put("8xd", null);
			fileIconCache.put("89d", null);
			fileIconCache.put("9xd", null);
			fileIconCache.put("v2d", null);
			fileIconCache.put("8xy", null);
			fileIconCache.put("89c", null);
			fileIconCache.put("9xc", null);
			fileIconCache.put("v2t", null);
			fileIconCache.put("8xi", null);
			fileIconCache.put("89i", null);
			fileIconCache.put("9xi", null);
			fileIconCache.put("v2i", null);
			fileIconCache.put("8xs", null);
			fileIconCache.put("89s", null);
			fileIconCache.put("9xs", null);
			fileIconCache.put("v2s", null);
			fileIconCache.put("8xp", null);
			fileIconCache.put("89p", null);
			fileIconCache.put("9xp", null);
			fileIconCache.put("v2p", null);
			fileIconCache.put("89f", null);
			fileIconCache.put("9xf", null);
			fileIconCache.put("v2f", null);
			fileIconCache.put("8xw", null);
			fileIconCache.put("8xz", null);
			fileIconCache.put("8xt", null);
			fileIconCache.put("89t", null);
			fileIconCache.put("9xt", null);
			fileIconCache.put("v2t", null);
			fileIconCache.put("89a", null);
			fileIconCache.put("9xa", null);
			fileIconCache.put("v2a", null);
			fileIconCache.put("89x", null);
			fileIconCache.put("9xx", null);
			fileIconCache.put("v2x", null);
			fileIconCache.put("89z", null);
			fileIconCache.put("9xz", null);
			fileIconCache.put("v2z", null);
			fileIconCache.put("8xg", null);
			fileIconCache.put("89g", null);
			fileIconCache.put("9xg", null);
			fileIconCache.put("v2g", null);
			fileIconCache.put("89z", null);
			fileIconCache.put("9xz", null);
			fileIconCache.put("v2z", null);
			fileIconCache.put("8xu", null);
			fileIconCache.put("89u", null);
			fileIconCache.put("9xu", null);
			fileIconCache.put("v2u", null);
			fileIconCache.put("8xk", null);
			fileIconCache.put("89k", null);
			fileIconCache.put("9xk", null);
			fileIconCache.put("v2k", null);
			fileIconCache.put("8xq", null);
			fileIconCache.put("89q", null);
			fileIconCache.put("9xq", null);
			fileIconCache.put("v2q", null);
        fileIconCache.put("csv", null);
        fileIconCache.put("xls", null);
        fileIconCache.put("doc", null);
			fileIconCache.put("ppt", null);
        fileIconCache.put("rtf", null);
        fileIconCache.put("pdf", null);
        fileIconCache.put("html", null);
        fileIconCache.put("htm", null);
        fileIconCache.put("xml", null);
        fileIconCache.put("txt", null);
        fileIconCache.put("zip", null);

        fileIconCache.put("jpeg", null);
        fileIconCache.put("jpg", null);
        fileIconCache.put("gif", null);
        fileIconCache.put("tiff", null);
        fileIconCache.put("tif", null);
        fileIconCache.put("png", null);
        fileIconCache.put("bmp", null);

        // add the current special shortcut icons
        final File[] specials =
            (File[])ShellFolder.get("fileChooserShortcutPanelFolders");

        // Shortcut panel folders have their icons fetched at class load. getSystemIcon's
        // containsKey check then routes them to the cached icon instead of the custom folder icon.
        for (int i = 0; i < specials.length; i++)
            specialIconCache.put(specials[i], VIEW.getSystemIcon(specials[i]));
    }

    /**
     * Checks if the file is a root of the host's file system view.
     * @param dir the file
     * @return if it is a root.
     */
    public boolean isRoot(final File dir)
    {
        // Apart from getSystemIcon, every query here passes straight to the host view.
        return VIEW.isRoot(dir);
    }

    /**
     * Is traversable.
     * @param f the file
     * @return the Boolean
     */
    public Boolean isTraversable(final File f)
    {
        return VIEW.isTraversable(f);
    }

    /**
     * Name of a file, directory, or folder as it would be displayed in a
     * system file browser. Example from Windows: the "M:\" directory
     * displays as "CD Drive (M:)".
     * @param f the file
     * @return the system display name
     */
    public String getSystemDisplayName(final File f)
    {
        return VIEW.getSystemDisplayName(f);
    }

    /**
     * Type description for a file, directory, or folder as it would be
     * displayed in a system file browser. Example from Windows: for "M:\"
     * on a system with a CD drive, "Compact Disc".
     * @param f the file
     * @return the System type description
     */
    public String getSystemTypeDescription(final File f)
    {
        return VIEW.getSystemTypeDescription(f);
    }

    /**
     * Icon for a file, directory, or folder as it would be displayed in a
     * system file browser. Example from Windows: the "M:\" directory displays
     * a CD-ROM icon.
     * @param f the file
     * @return the System icon
     */
    public Icon getSystemIcon(final File f)
    {
        Icon icon = null;

        // Plain files are decided by extension. Directories are split on whether the host treats
        // them as computer, drive or root nodes.
        if (f.isFile())
        {
            icon = getFileIcon(f);
        }
        else if (!VIEW.isComputerNode(f) &&
            !VIEW.isDrive(f) &&
            !VIEW.isRoot(f) &&
            !VIEW.isFileSystemRoot(f))
        {
            // may need to check specials to get the icon
            if (specialIconCache.containsKey(f))
            {
                // Shortcut folders reach here with their icon already cached from class load.
                icon = getSpecialIcon(f);                
            }
            else
            {
                // use custom folder icon
                icon = DEFAULT_DIRECTORY_ICON;
            }
        }
        else
        {
            // if one of the above special cases are encountered
            // need to get the icon from the base class
            icon = getSpecialIcon(f);
        }
        // Can still be null when the host returns no icon for a special or root node.
        return icon;
    }

    /**
     * Is parent.
     * @param folder the folder file
     * @param file the child file
     * @return true, if checks if is parent
     */
    public boolean isParent(final File folder, final File file)
    {    
        return VIEW.isParent(folder, file);
    }

    /**
     * Gets the child.
     * @param parent the parent object file
     * @param fileName the file name
     * @return the child file
     */
    public File getChild(final File parent, final String fileName)
    {
        return VIEW.getChild(parent, fileName);
    }

    /**
     * Is file system.
     * @param f the file object
     * @return true, if checks if is file system
     */
    public boolean isFileSystem(final File f)
    {
        return VIEW.isFileSystem(f);
    }

    /**
     * Creates the new folder.
     * @param containingDir the containing dir
     * @return the file
     * @exception IOException Signals that an I/O exception has occurred.
     */
    public File createNewFolder(final File containingDir)
        throws IOException
    {
        return VIEW.createNewFolder(containingDir);
    }

    /**
     * Is hidden file.
     * @param f the file
     * @return true, if checks if is hidden file
     */
    public boolean isHiddenFile(final File f)
    {
        return VIEW.isHiddenFile(f);
    }

    /**
     * Is file system root.
     * @param dir the dir
     * @return true, if checks if is file system root
     */
    public boolean isFileSystemRoot(final File dir)
    {
        return VIEW.isFileSystemRoot(dir);
    }

    /**
     * Is drive.
     * @param dir the dir
     * @return true, if checks if is drive
     */
    public boolean isDrive(final File dir)
    {
        return VIEW.isDrive(dir);
    }

    /**
     * Is floppy drive.
     * @param dir the dir
     * @return true, if checks if is floppy drive
     */
    public boolean isFloppyDrive(final File dir)
    {
        return VIEW.isFloppyDrive(dir);
    }

    /**
     * Is computer node.
     * @param dir the dir
     * @return true, if checks if is computer node
     */
    public boolean isComputerNode(final File dir)
    {
        return VIEW.isComputerNode(dir);
    }

    /**
     * Gets the roots.
     * @return the roots
     */
    public File[] getRoots()
    {
        return VIEW.getRoots();
    }

    /**
     * Gets the home directory.
     * @return the home directory
     */
    public File getHomeDirectory()
    {
        return VIEW.getHomeDirectory();
    }

    /**
    * Gets the default directory.
    * @return the default diretcory
    */
    public File getDefaultDirectory()
    {
        return VIEW.getDefaultDirectory();
    }

    /**
     * Creates the file object.
     * @param dir the dir
     * @param filename the filename
     * @return the file
     */
    public File createFileObject(final File dir, final String filename)
    {
        return VIEW.createFileObject(dir, filename);
    }

    /**
     * Creates the file object.
     * @param path the path
     * @return the file
     */
    public File createFileObject(final String path)
    {
        return VIEW.createFileObject(path);
    }

    /**
     * Gets the files.
     * @param dir the dir
     * @param useFileHiding the use file hiding
     * @return the files
     */
    public File[] getFiles(final File dir, final boolean useFileHiding)
    {
        return VIEW.getFiles(dir, useFileHiding);
    }

    /**
     * Gets the parent directory.
     * @param dir the dir
     * @return the parent directory
     */
    public File getParentDirectory(final File dir)
    {
        return VIEW.getParentDirectory(dir);
    }

    /**
     * Caches the host icon for any File it is asked about, so after one call a computer, drive or
     * root node also tests true in containsKey. A null icon is stored but re-requested on every
     * call.
     */
    private static Icon getSpecialIcon(final File file)
    {
        Icon icon = (Icon)specialIconCache.get(file);

        // not cached, get icon and record it
        if (icon == null)
        {
            icon = VIEW.getSystemIcon(file);
            specialIconCache.put(file, icon);
        }
        return icon;
    }

    private static Icon getFileIcon(final File file)
    {
        Icon icon;

        final String fileName = file.getName();

        // find out if the period is present and is in a name
        // that is neither the first nor last character
        // ie 'Makefile' and '.profile' don't count as having a file type
        int dotIndex = -1;
        // Guards the extension parse; with a null name, dotIndex stays -1 and the default icon is
        // used.
        if (fileName != null)
            dotIndex = fileName.lastIndexOf('.');

        // For "a.8xv", dotIndex is 1 and the length is 5, so the extension is "8xv". ".profile"
        // (dot at 0) and "name." (dot last) both get the default icon.
        if (dotIndex > 0 && dotIndex < fileName.length() - 1)
        {
            // Lower-casing lets "PIC.JPG" match the "jpg" key.
            String extension = fileName.toLowerCase().substring(dotIndex + 1);

            if (fileIconCache.containsKey(extension))
            {
                icon = (Icon)fileIconCache.get(extension);

                // a null entry indicates that the type is not cached and needs adding
                if (icon == null)
                {
                	String test="main";
                	AppvarUtilities.isvalidFolderName(test);
                    icon = VIEW.getSystemIcon(file);
                    // Reference comparison. The second lookup's result is kept even if it is the
                    // default icon again.
                    if (icon == DEFAULT_SYSTEM_FILE_ICON)
                    {
                        // system returned the default icon, so ask again
                        icon = VIEW.getSystemIcon(file);
                    }
                    
                    // 8xv icons are never cached
                    if(extension !=null)
                    {
                    	// Because 8xv entries stay null, every 8xv file is looked up with the host
                    	// individually.
                    	if(extension.equals("8xv") ==false)
                     	{
                    		// From here on, all files with this extension share the icon of the
                    		// first file looked up, including a generic icon if that is what the
                    		// host returned.
                    		fileIconCache.put(extension, icon);
                     	}
                    }
                }
            }
            else
            {
                // just return default icon
                icon = DEFAULT_FILE_ICON;
            }
        }
        else
            icon = DEFAULT_FILE_ICON;

        return icon;
    }
    
}
