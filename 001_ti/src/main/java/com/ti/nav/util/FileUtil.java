package com.ti.nav.util;

import java.io.File;
import java.io.FileFilter;

/**
 * File helpers.
 */
public class FileUtil {

    private FileUtil() {
    }

    /**
     * Finds the most recently modified file of a directory that the
     * filter accepts. Sub-directories are skipped, even when the filter
     * accepts them.
     *
     * @param dir the directory to look in
     * @param filter the files to consider
     * @return the newest such file, or null if there is none
     */
    public static File findLastModifiedFile(File dir, FileFilter filter) {
        File last = null;
        File[] files = dir.listFiles(filter);
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                if (!files[i].isDirectory()
                    && (last == null || files[i].lastModified() > last.lastModified())) {
                    last = files[i];
                }
            }
        }
        return last;
    }
}
