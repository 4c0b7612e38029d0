package com.ti.eps.nav.archiveFile;

/**
 * This interface is a marker to identify the virtual file objects which are not in a
 * file system but are inside an archive file.
 */

public interface VirtualFile {
}
