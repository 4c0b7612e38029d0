/*
 * FileSystemView that forwards to the platform default view but treats archive files and their
 * entries as browsable folders. Paths are tested with ArchiveFileUtilities; archive paths become
 * ArchiveFile or, when m_extractInline is off, NonExtractingArchiveFile, and listing, parent
 * lookup and traversal take archive-aware routes. Icons and type descriptions go into static maps
 * shared by all instances. These are keyed by lower-case extension, or by file name for exe, bat,
 * lnk and extensionless files, and are filled by getSettings. NavFileChooser keeps m_extractInline
 * in step through setExtractInline.
 */
package com.ti.eps.nav.fileChooser;

import com.ti.eps.nav.archiveFile.ArchiveFile;
import com.ti.eps.nav.archiveFile.ArchiveFileUtilities;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.UIManager;
import javax.swing.filechooser.FileSystemView;
import javax.swing.plaf.metal.MetalIconFactory;

import sun.awt.shell.ShellFolder;

public class NavFileSystemView extends FileSystemView {
    
    private boolean m_extractInline = false;
    private String m_tempDirName;
    /**
     * Shared by every instance and kept for the life of the class; a key once stored is never
     * refreshed.
     */
    private static final HashMap extensionIconCache, extensionTypeCache, fileIconCache, fileTypeCache, specialIconCache;
    private static final FileSystemView VIEW;

    static {
        VIEW = FileSystemView.getFileSystemView();
        specialIconCache = new HashMap();
        fileIconCache = new HashMap();
        extensionIconCache = new HashMap();
        fileTypeCache = new HashMap();
        extensionTypeCache = new HashMap();
        // Pre-caches icons for the shortcut panel folders. getSystemIcon treats any file in this
        // map as special even when it is an ordinary directory.
        File[] specials = (File[])ShellFolder.get("fileChooserShortcutPanelFolders");
        for(int i = 0; i < specials.length; i++)
            specialIconCache.put(specials[i], VIEW.getSystemIcon(specials[i]));
    }
    
    public NavFileSystemView() {
        super();
        // Each instance makes its own temporary directory, where getSettings writes empty files
        // named after archive entries.
        m_tempDirName = ArchiveFileUtilities.createTempDir("TINavTemp");
    }
    
    public File createFileObject(String path) {
        File f = null;
        if (ArchiveFileUtilities.isArchiveFile(path) || ArchiveFileUtilities.isArchiveChild(path)) {
            f = ArchiveFile.createFile(path);
            if (!m_extractInline) f = NonExtractingArchiveFile.createFile(f);
        } else {
            // Non-archive paths go straight to the platform view with no wrapping.
            f = VIEW.createFileObject(path);
        }
        return f;
    }
    
    /**
     * Unlike the one-argument form, this goes straight to the platform view. getChild therefore
     * builds a path string and uses the one-argument form so archive children get wrapped.
     */
    public File createFileObject(File dir, String filename) {
        return VIEW.createFileObject(dir, filename);
    }

    public File createNewFolder(File containingDir) throws IOException {
        return VIEW.createNewFolder(containingDir);
    }

    public File getChild(File parent, String fileName) {
        return createFileObject(parent.getAbsolutePath() + File.separator + fileName);
    }

    public File getDefaultDirectory() {
        return VIEW.getDefaultDirectory();
    }

    /**
     * "Photo.JPG" gives "jpg"; ".bashrc" and "a." give "", which callers treat as no extension.
     */
    private static String getExtension(String file)
    {
        String ext = "";
        int dotPos = file.lastIndexOf('.');
        if(dotPos > 0 && dotPos < file.length() - 1)
            ext = file.toLowerCase().substring(dotPos + 1);
        return ext;
    }
    
    public boolean getExtractInline() {
        return m_extractInline;
    }

    /**
     * exe, bat and lnk files are keyed by name, since each may carry its own icon. Other
     * extensions share one entry per extension, and extensionless files are keyed by name. On a
     * cache miss getSettings fills the entry; if it failed, the map has nothing for the key and
     * null is returned.
     */
    private Icon getFileIcon(File file)
    {
        Icon icon = null;
        String fileName = file.getName();
        String extension = getExtension(file.getName());
        if(fileName != null)
        {
            if(!extension.equals(""))
            {
                if(extension.equals("exe") || extension.equals("bat") || extension.equals("lnk"))
                {
                    if(fileIconCache.containsKey(fileName))
                        icon = (Icon)fileIconCache.get(fileName);
                    else
                    {
                        getSettings(file, fileName, fileIconCache, fileTypeCache);
                        icon = (Icon)fileIconCache.get(fileName);
                    }
                } else
                if(extensionIconCache.containsKey(extension))
                    icon = (Icon)extensionIconCache.get(extension);
                else
                {
                    getSettings(file, extension, extensionIconCache, extensionTypeCache);
                    icon = (Icon)extensionIconCache.get(extension);
                }
            } else
            if(fileIconCache.containsKey(fileName))
                icon = (Icon)fileIconCache.get(fileName);
            else
            {
                getSettings(file, fileName, fileIconCache, fileTypeCache);
                icon = (Icon)fileIconCache.get(fileName);
            }
        } else
        {
            icon = MetalIconFactory.getTreeLeafIcon();
        }
        return icon;
    }

    /**
     * Outside archives, the platform listing is re-wrapped entry by entry according to
     * m_extractInline, so archive files in a folder come back browsable. Inside an archive, the
     * listing comes from ArchiveFileUtilities.getFiles.
     */
    public File[] getFiles(File dir, boolean useFileHiding) {
        File[] files = null;
        
        if (!isInArchiveFile(dir)) {
            files = VIEW.getFiles(dir, useFileHiding);
            
            for (int i=0; i<files.length; i++) {
                files[i] = m_extractInline ?
                    ArchiveFile.createFile(files[i]) : 
                    NonExtractingArchiveFile.createFile(files[i]);
            }
        } else {
            files = ArchiveFileUtilities.getFiles(dir);
        }
        int cnt = files.length;
        return files;
    }

    public File getHomeDirectory() {
        return VIEW.getHomeDirectory();
    }
    
    /**
     * The parent of an archive entry is re-wrapped the same way as in createFileObject, so moving
     * up inside an archive keeps the archive-aware type.
     */
    public File getParentDirectory(File dir) {
        if (isInArchiveFile(dir)) {
            File f = dir.getParentFile();
            f = ArchiveFile.createFile(f);
            if (!m_extractInline) f = NonExtractingArchiveFile.createFile(f);
            return f;
        } else {
            return VIEW.getParentDirectory(dir);
        }
    }
    
    public File[] getRoots() {
        return VIEW.getRoots();
    }
    
    /**
     * Stores the system icon and type description for key in the given maps. Any exception is
     * swallowed, leaving the key absent, and callers then read null from the map.
     */
    void getSettings(File file, String key, Map iconCache, Map typeCache)
    {
        try
        {
            File tfile = file;
            // entries inside an archive get an empty temp stand-in so the system can supply icon and type
            if(isInArchiveFile(file)) {
                // Only the name matters here. The file is written with zero bytes and removed when
                // the JVM exits; a second entry with the same name reuses the path, and
                // FileOutputStream truncates it.
                tfile = new File(m_tempDirName, new File(file.getAbsolutePath()).getName());
                FileOutputStream fos = new FileOutputStream(tfile);
                fos.flush();
                fos.close();
                tfile.deleteOnExit();
            }
            iconCache.put(key, VIEW.getSystemIcon(tfile));
            typeCache.put(key, VIEW.getSystemTypeDescription(tfile));
        }
        catch(Exception ex) { }
    }
    
    /**
     * A null icon is stored too, but since get then returns null again, it is looked up again on
     * each call.
     */
    private static Icon getSpecialIcon(File file)
    {
        Icon icon = (Icon)specialIconCache.get(file);
        if(icon == null)
        {
            icon = VIEW.getSystemIcon(file);
            specialIconCache.put(file, icon);
        }
        return icon;
    }
    
    public String getSystemDisplayName(File f) {
        // Archives and their entries show their bare file name instead of the platform's display
        // name.
        if (ArchiveFileUtilities.isArchiveFileOrChild(f.getAbsolutePath())) 
            return f.getName();
        else {
            return VIEW.getSystemDisplayName(f);                
        }
    }
    
    /**
     * The checks run in this order: drives, roots and computer nodes get special icons, then
     * regular files and archive files get file icons, then cached special folders, and anything
     * else gets the look-and-feel's directory icon. The archive test lets an archive that does not
     * report isFile still get its file icon.
     */
    public Icon getSystemIcon(File f) {
        Icon icon = null;
        if(VIEW.isComputerNode(f) || VIEW.isDrive(f) || VIEW.isRoot(f) || VIEW.isFileSystemRoot(f) || VIEW.isFloppyDrive(f))
            icon = getSpecialIcon(f);
        else
        if(f.isFile())
            icon = getFileIcon(f);
        else if (ArchiveFileUtilities.isArchiveFile(f.getAbsolutePath()))
            icon = getFileIcon(f);
        else
        if(specialIconCache.containsKey(f))
            icon = getSpecialIcon(f);
        else
            icon = UIManager.getIcon("FileView.directoryIcon");
        return icon;
    }
    
    public String getSystemTypeDescription(File f) {
        String s;
        // Archive paths use the shared caches; every other path asks the platform view on each
        // call.
        if (ArchiveFileUtilities.isArchiveFileOrChild(f.getAbsolutePath())) {
            s = getTypeDescription(f);
        } else {
            s = VIEW.getSystemTypeDescription(f);
        } 
        return s;
    }
    
    /**
     * Uses the same keys as getFileIcon: name for exe, bat, lnk and extensionless files, otherwise
     * the lower-case extension. Returns null when getSettings could not fill the entry.
     */
    private String getTypeDescription(File file)
    {
        String fileName = file.getName();
        String extension = "";
        String type = null;
        if(fileName != null)
        {
            int dotPos = fileName.lastIndexOf('.');
            if(dotPos > 0 && dotPos < fileName.length() - 1)
            {
                extension = fileName.toLowerCase().substring(dotPos + 1);
                if(extension.equals("exe") || extension.equals("bat") || extension.equals("lnk"))
                {
                    if(fileTypeCache.containsKey(fileName))
                        type = (String)fileTypeCache.get(fileName);
                    else
                    {
                        getSettings(file, fileName, fileTypeCache, fileTypeCache);
                        type = (String)fileTypeCache.get(fileName);
                    }
                } else
                if(extensionTypeCache.containsKey(extension))
                    type = (String)extensionTypeCache.get(extension);
                else
                {
                    getSettings(file, extension, extensionTypeCache, extensionTypeCache);
                    type = (String)extensionTypeCache.get(extension);
                }
                return type;
            }
            if(fileTypeCache.containsKey(fileName))
                return (String)fileTypeCache.get(fileName);
            else
            {
                getSettings(file, fileName, fileIconCache, fileTypeCache);
                return (String)fileTypeCache.get(fileName);
            }
        } else
        {
            return null;
        }
    }
    
    private boolean isArchiveFile(File f) {
        return ArchiveFileUtilities.isArchiveFile(f.getName());
    }

    public boolean isComputerNode(File dir) {
        return VIEW.isComputerNode(dir);
    }
    
    public boolean isDrive(File dir) {
        return VIEW.isDrive(dir);
    }
    
    public boolean isFileSystem(File f) {
        return VIEW.isFileSystem(f);
    }
    
    public boolean isFileSystemRoot(File dir) {
        return VIEW.isFileSystemRoot(dir);
    }
    
    public boolean isFloppyDrive(File dir) {
        return VIEW.isFloppyDrive(dir);
    }
    
    public boolean isHiddenFile(File f) {
        return VIEW.isHiddenFile(f);
    } 
    
    private boolean isInArchiveFile(File f) {
        return ArchiveFileUtilities.isArchiveFileOrChild(f.getAbsolutePath());
    }

    public boolean isParent(File folder, File file) {
        return VIEW.isParent(folder, file);
    }

    public boolean isRoot(File f) {
        return VIEW.isRoot(f);
    }

    public Boolean isTraversable(File f) {
        File f1 = f;
        // Wrapped before the platform view is asked, so the answer comes from the archive-aware
        // wrapper rather than a plain File.
        f1 = ArchiveFile.createFile(f);
        if (!m_extractInline) f1 = NonExtractingArchiveFile.createFile(f1);
        return VIEW.isTraversable(f1);
    }

    public void setExtractInline(boolean b) {
        m_extractInline = b;
    }

}
