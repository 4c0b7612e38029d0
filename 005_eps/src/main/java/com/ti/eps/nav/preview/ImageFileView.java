package com.ti.eps.nav.preview;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.swing.filechooser.FileView;

/**
 * File view that names the type of the image files the chooser's image
 * filters offer; other files keep the look and feel's description.
 */
public class ImageFileView extends FileView {

    private static final Map TYPES = new HashMap();

    static {
        String[][] types = {
            {"gif", "GIF Image"}, {"png", "PNG Image"}, {"bmp", "Windows Bitmap Image"},
            {"jpg", "JPEG Image"}, {"jpeg", "JPEG Image"},
            {"83i", "TI-83 Plus Image"}, {"8xi", "TI-83 Plus Image"}, {"89i", "TI-89 Image"},
            {"92i", "TI-92 Image"}, {"9xi", "TI-92 Plus Image"}, {"v2i", "Voyage 200 Image"}};
        for (int i = 0; i < types.length; i++) {
            TYPES.put(types[i][0], types[i][1]);
        }
    }

    public String getTypeDescription(File f) {
        String name = f.getName().toLowerCase();
        return (String) TYPES.get(name.substring(name.lastIndexOf('.') + 1));
    }
}
