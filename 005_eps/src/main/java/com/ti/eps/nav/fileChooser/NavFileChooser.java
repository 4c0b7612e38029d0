/*
 * JFileChooser that browses through a NavFileSystemView, so archive files can be opened like
 * folders, and that has three switches: a send-history button, an image preview pane and inline
 * extraction of archives. Each constructor hands a new view to the superclass, keeps a typed
 * reference to it in m_nfsv, then applies the switches through updateSettings, which passes
 * extract-inline down to the view so both hold the same value. Directory changes are wrapped as
 * ArchiveFile or NonExtractingArchiveFile according to that switch. Files read back while the
 * dialog is hidden are passed through ShortcutParser.
 */
package com.ti.eps.nav.fileChooser;

import com.ti.eps.nav.archiveFile.ArchiveFile;
import com.ti.nav.view.plaf.NavWindowsFileChooserUI;
import com.ti.eps.nav.preview.FilePreview;
import com.ti.eps.nav.preview.ImageFileView;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.KeyStroke;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.filechooser.FileSystemView;
import javax.swing.plaf.basic.BasicFileChooserUI;

public class NavFileChooser extends JFileChooser {
    
    public static final String FILE_83_TEXT = "8xv";
    public static final String FILE_89_TEXT = "89y";
    public static final String FILE_92_TEXT = "9xy";
    public static final String FILE_V200_TEXT = "v2y";

    /**
     * The only filter type addChoosableFileFilter(int) acts on; any other value makes that method
     * do nothing.
     */
    public static final int SUPPORTED_IMAGES_FILTER = 0;
    
    public JDialog m_dialog;
    public boolean m_showSendHistory = false;
    public boolean m_showPreview = false;
    public boolean m_extractInline = false;
    public NavFileSystemView m_nfsv;
    
    /**
     * Key under which getUIClassID registers the UI delegate class in the UIManager defaults.
     */
    private static final String uiClassID = "NavFileChooserUI";
    
    /**
     * Creates a FileChooser pointing to the user's home directory
     */
    public NavFileChooser() {
        this(false, false, false);
    }
    
    /**
     * Creates a FileChooser pointing to the user's home directory
     * @param hist Display send history
     * @param prev Display a preview pane
     * @param extract Extract archive files
     */
    public NavFileChooser(boolean hist, boolean prev, boolean extract) {
        super(new NavFileSystemView());
        // Casting back to NavFileSystemView works because the view was just passed to super;
        // setExtractInline needs this typed reference.
        m_nfsv = (NavFileSystemView)super.getFileSystemView();
        // setShowPreview always switches the chooser to FILES_ONLY, so every instance starts in
        // that selection mode whatever the flags are.
        updateSettings(hist, prev, extract);
    }
    
    /**
     * Creates a FileChooser pointing to a file or directory
     * @param dir The directory to point the file chooser at
     */
    public NavFileChooser(File dir) {
        super(dir, new NavFileSystemView());
        m_nfsv = (NavFileSystemView)super.getFileSystemView();
        // Instance field initializers have already run by this point, so all three flags are false
        // and this constructor turns every switch off.
        updateSettings(m_showSendHistory, m_showPreview, m_extractInline);
    }
    
    /**
     * Creates a file chooser pointing to a file or directory
     * @param dir The directory to point the file chooser at
     * @param hist Display send history
     * @param prev Display a preview pane
     * @param extract Extract archive files
     */
    public NavFileChooser(File dir, boolean hist, boolean prev, boolean extract) {
        super(dir, new NavFileSystemView());
        m_nfsv = (NavFileSystemView)super.getFileSystemView();
        updateSettings(hist, prev, extract);
    }
    
    public NavFileChooser(String dir) {
        super(dir, new NavFileSystemView());
        m_nfsv = (NavFileSystemView)super.getFileSystemView();
        updateSettings(m_showSendHistory, m_showPreview, m_extractInline);
    }

    /**
     * Of all the constructors, only this one binds F5 to a refresh.
     */
    public NavFileChooser(String dir, boolean hist, boolean prev, boolean extract) {
        super(dir, new NavFileSystemView());
        m_nfsv = (NavFileSystemView)super.getFileSystemView();
        updateSettings(hist, prev, extract);
        
        // F5 rescans the current directory
        Action refreshAction = new AbstractAction("Refresh") {
            public void actionPerformed(ActionEvent e) {
                rescanCurrentDirectory();
            }
        };
        getActionMap().put("Refresh", refreshAction);   
        // Using the WHEN_ANCESTOR_OF_FOCUSED_COMPONENT map lets F5 fire while focus is on any
        // component inside the chooser, such as its file list.
        InputMap im = getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        im.put(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0),
            "Refresh");
    }
    
    /**
     * Removes the accept-all filter, then adds one filter per image format and finally a combined
     * "All Images" filter. Each call builds new filter objects, so calling it twice adds every
     * filter a second time.
     */
    public void addChoosableFileFilter(int filterType) {
        if (filterType == SUPPORTED_IMAGES_FILTER) {
            setAcceptAllFileFilterUsed(false);
            
            String[] extsGIF = {"gif"};
            addChoosableFileFilter(new BaseFileFilter(extsGIF, "GIF Images"));
            
            String[] extsPNG = {"png"};
            addChoosableFileFilter(new BaseFileFilter(extsPNG, "PNG Images"));
            
            String[] extsBMP = {"bmp"};
            addChoosableFileFilter(new BaseFileFilter(extsBMP, "Windows Bitmap Images"));

            String[] extsJPG = {"jpg", "jpeg"};
            addChoosableFileFilter(new BaseFileFilter(extsJPG, "JPEG Images"));

            String[] exts83I = {"83i", "8xi"};
            addChoosableFileFilter(new BaseFileFilter(exts83I, "TI-83 Plus Images"));
            
            String[] exts89I = {"89i"};
            addChoosableFileFilter(new BaseFileFilter(exts89I, "TI-89 Images"));
            
            String[] exts92I = {"92i"};
            addChoosableFileFilter(new BaseFileFilter(exts92I, "TI-92 Images"));

            // Case in these lists does not matter, because BaseFileFilter compares with
            // equalsIgnoreCase; "9Xi" also matches "game.9xi".
            String[] exts92PlusI = {"9Xi"};
            addChoosableFileFilter(new BaseFileFilter(exts92PlusI, "TI-92 Plus"));
            
            String[] extsV200I = {"V2i"};
            addChoosableFileFilter(new BaseFileFilter(extsV200I, "Voyage 200 Images"));
        
            String[] extsAllImages = {"gif", "png", "bmp", "jpg", "jpeg", "83i", "8xi", "89i", "92i", "9xi", "V2i"};
            addChoosableFileFilter(new BaseFileFilter(extsAllImages, "All Images"));
        }       
    }
    
    public boolean getExtractInline() {
        return m_extractInline;
    }
    
    public FileSystemView getFileSystemView() {
        return super.getFileSystemView();
    }

    /**
     * While the dialog is showing, the raw selection is returned so the UI sees the real entry.
     * Once it is hidden, a chosen shortcut comes back as whatever convertLnkFile maps it to.
     */
    public File getSelectedFile() {
        if (this.isShowing()) {
            return super.getSelectedFile();
        } else {
            return ShortcutParser.convertLnkFile(super.getSelectedFile());
        }
    }

    public File[] getSelectedFiles() {
        if (this.isShowing()) {
            return super.getSelectedFiles();
        } else {
            File[] files = super.getSelectedFiles();
            // Each entry of the array from the superclass is replaced in place by its converted
            // file.
            for (int i=0; i<files.length; i++) files[i] = ShortcutParser.convertLnkFile(files[i]);
            return files;
        }
    }

    public boolean getShowPreview() {
        return m_showPreview;
    }

    public boolean getShowSendHistory() {
        return m_showSendHistory;
    }
    
    /**
     * Registers the delegate class name only when no entry exists yet, then returns the key. Swing
     * looks up the delegate by this key when it installs the UI, so the entry has to exist before
     * that lookup.
     */
    public String getUIClassID() {
        UIDefaults uiDef = UIManager.getDefaults(); 
        if (uiDef.get(uiClassID) == null) {
            if (System.getProperty("mrj.version") == null) {    // not on a Mac
                uiDef.put(uiClassID, "com.ti.nav.view.plaf.NavWindowsFileChooserUI");
            } else {  // on a Mac
                uiDef.put(uiClassID, "com.ti.nav.view.plaf.NavWindowsFileChooserUI");
            }
        }
        return uiClassID;
    }

    public void setCurrentDirectory(File dir) {
        File f = dir;
        // Wraps dir as an ArchiveFile and, when inline extraction is off, wraps it again as a
        // NonExtractingArchiveFile.
        f = ArchiveFile.createFile(dir);
        if (!m_extractInline) {
            f = NonExtractingArchiveFile.createFile(f);
        }
        
        try {
            super.setCurrentDirectory(f);
        } catch (Exception e) {
            // If the superclass throws any exception for the wrapped file, the unwrapped dir is
            // used instead.
            super.setCurrentDirectory(dir);
        }
    }
    
    public void setExtractInline(boolean b) {
        m_extractInline = b;
        m_nfsv.setExtractInline(b);
    }
    
    /**
     * Ignores a file that does not fit the selection mode: a directory in FILES_ONLY or a
     * non-directory in DIRECTORIES_ONLY. Null clears the selection in every mode except
     * FILES_ONLY, where it is ignored.
     */
    public void setSelectedFile(File file) {
        if (file != null) {
            switch(getFileSelectionMode()) {
            case JFileChooser.FILES_ONLY:
                if (file.isDirectory()) {
                    return;
                }
                break;
            case JFileChooser.DIRECTORIES_ONLY:
                if (!file.isDirectory()) {
                    return;
                }
                break;
            default:
                break;
            }
        }
        
        if (file == null && getFileSelectionMode() == JFileChooser.FILES_ONLY)
            return;
        
        super.setSelectedFile(file);
    }

    /**
     * Turning the preview on installs ImageFileView and a FilePreview accessory; turning it off
     * only removes the accessory and leaves the file view in place.
     */
    public void setShowPreview(boolean b) {
        m_showPreview = b;
        if (b) {
            setFileView(new ImageFileView());
            setAccessory(new FilePreview(this));
        } else {
            setAccessory(null);
        }

        setFileSelectionMode(JFileChooser.FILES_ONLY);      
    }

    /**
     * Requires the installed UI delegate to be a NavWindowsFileChooserUI; any other delegate makes
     * the cast throw ClassCastException.
     */
    public void setShowSendHistory(boolean b) {
        m_showSendHistory = b;
        
        BasicFileChooserUI ui;
        ui = (BasicFileChooserUI)getUI();
        ((NavWindowsFileChooserUI)ui).showHistoryButton(this, b);
    }

    /**
     * History is set first, and its UI must already be installed. Extract-inline comes last, so
     * the view's flag is set once the other two switches are applied.
     */
    private void updateSettings(boolean showHist, boolean showPrev, boolean extractInline) {
        setShowSendHistory(showHist);
        setShowPreview(showPrev);
        setExtractInline(extractInline);
    }

}
