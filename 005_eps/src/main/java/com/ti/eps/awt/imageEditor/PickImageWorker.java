/*
 * Lets the user pick an image file, loads it into the editor and remembers its folder for the next
 * pick. construct opens a file chooser, reads the approved file through an ArchiveInputStream and
 * passes the image and file name to the editor's setImage. A missing file and any other failure
 * are reported as two different severe errors through the editor's UI display, if one is set.
 * finished then refreshes the pick state and ends the editor's wait state.
 */
package com.ti.eps.awt.imageEditor;

import com.ti.eps.awt.SwingWorker;
import com.ti.eps.awt.imageEditor.resources.ResourceManager;
import com.ti.eps.awt.imageIO.ImageReaderWriter;
import com.ti.eps.awt.userFeedback.ErrorInformation;
import com.ti.eps.nav.archiveFile.ArchiveInputStream;
import com.ti.eps.nav.fileChooser.NavFileChooser;
import com.ti.eps.util.profiles.UserProperty;

import java.awt.Image;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/*
 * Thread that presents the file chooser
 */
class PickImageWorker extends SwingWorker {
    private final ImageEditor.PickActionListener pickActionListener;

    PickImageWorker(ImageEditor.PickActionListener pickActionListener){
        this.pickActionListener = pickActionListener;
    }

    public Object construct() {
        // Starts as an empty-path File so the error handlers can still call getAbsolutePath if the
        // failure comes before any file is chosen.
        File imgFile = new File("");

        try {
            String dir = "";
            // With no property manager the chooser opens at an empty path; otherwise it uses the
            // session resource directory, falling back to the resource directory when that is
            // unset.
            if (pickActionListener.imageEditor.m_pmgr == null)
                dir = "";
            else
                dir = pickActionListener.imageEditor.m_pmgr.getProperty(UserProperty.SessionResourceDir,
                        pickActionListener.imageEditor.m_pmgr.getProperty(UserProperty.ResourceDir));

            NavFileChooser fc = new NavFileChooser(dir, false, true, true);
            fc.addChoosableFileFilter(0);
            int returnVal = fc.showOpenDialog(pickActionListener.imageEditor.getWindow());
            // 0: the user approved a selection
            if (returnVal == 0) {
                imgFile = fc.getSelectedFile();
                // A chosen file that does not exist goes to the not-found handler, which shows its
                // absolute path.
                if (!imgFile.exists())
                    throw new FileNotFoundException(imgFile.getAbsolutePath());
                else {
                    InputStream in = new ArchiveInputStream(imgFile);
                    Image bi = ImageReaderWriter.read(in);
                    // A null image from the reader is treated as unreadable and lands in the
                    // general handler with the load-error message.
                    if (bi == null)
                        throw new IOException("Could not read the file");
                    pickActionListener.imageEditor.setImage(imgFile.getName(), bi);
                    // Storing the parent folder as a session property makes the next pick start in
                    // the same directory.
                    if (pickActionListener.imageEditor.m_pmgr != null) {
                        pickActionListener.imageEditor.m_pmgr.setProperty(UserProperty.SessionResourceDir, imgFile.getParent());
                        pickActionListener.imageEditor.m_pmgr.setSessionProperty(UserProperty.SessionResourceDir, true);
                    }
                }
            }
        }
        catch (FileNotFoundException e) {
            // Without a UI display the error is dropped silently.
            if (pickActionListener.imageEditor.m_uidisplay != null) {
                Object[] arguments = new Object[1];
                arguments[0] = imgFile.getAbsolutePath();
                pickActionListener.imageEditor.m_uidisplay.displaySevere(new ErrorInformation(pickActionListener.imageEditor.getFrame(), 0,
                        ResourceManager.getString("ImageEditor.errors.imageFileNotFoundError", arguments), null));
            }
        }
        catch (Exception e) {
            if (pickActionListener.imageEditor.m_uidisplay != null) {
                Object[] arguments = new Object[1];
                arguments[0] = imgFile.getAbsolutePath();
                pickActionListener.imageEditor.m_uidisplay.displaySevere(new ErrorInformation(pickActionListener.imageEditor.getFrame(), 0,
                        ResourceManager.getString("ImageEditor.errors.imageLoadError", arguments), null));
            }
        }
        // The result is unused; the loaded image has already been set directly on the editor.
        return null;
    }

    // Runs on the event-dispatching thread.
    public void finished() {
        // Runs after construct whether loading succeeded, failed or was cancelled, so the wait
        // state always ends.
        pickActionListener.imageEditor.refreshPickState();
        pickActionListener.imageEditor.endWait();
    }
}
