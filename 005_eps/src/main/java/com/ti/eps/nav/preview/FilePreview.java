package com.ti.eps.nav.preview;

import com.ti.eps.awt.imageEditor.ImagePreview;
import com.ti.eps.awt.imageIO.ImageReaderWriter;
import com.ti.eps.nav.archiveFile.ArchiveInputStream;

import java.awt.Image;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.InputStream;

import javax.swing.JFileChooser;

/**
 * File chooser accessory that shows a thumbnail of the selected image
 * file, also of an image inside an archive.
 */
public class FilePreview extends ImagePreview implements PropertyChangeListener {

    private static final int SIZE = 150;

    public FilePreview(JFileChooser chooser) {
        super(SIZE, SIZE);
        chooser.addPropertyChangeListener(JFileChooser.SELECTED_FILE_CHANGED_PROPERTY, this);
    }

    public void propertyChange(PropertyChangeEvent e) {
        File file = (File) e.getNewValue();
        Image image = null;
        if (file != null && !file.isDirectory()) {
            try (InputStream in = new ArchiveInputStream(file)) {
                image = ImageReaderWriter.read(in);
            } catch (Exception ex) {
                // not an image: nothing to show
            }
        }
        setImage(image);
        repaint();
    }
}
