package com.ti.eps.nav.archiveFile;

import java.io.File;

/**
 * This ArchiveFile class exists to facilitate seemless use of archive files
 * within the file system. This deals with the problem that the archive files appear as
 * files in the standard file system. This class creates virtual directories that are
 * comprised of files that live within the actual archive file.
 */
public class ArchiveFile extends File implements VirtualFile {
    /**
     * Values returned by getType(); isDirectory() switches on them.
     */
    protected static final int TYPE_ARCHIVE = 11;

    protected static final int TYPE_DIRECTORY_IN_ARCHIVE = 12;

    protected static final int TYPE_FILE_IN_ARCHIVE = 13;

    protected static final int TYPE_NON_EXISTS = 0;

    protected static final int TYPE_NORMAL = 10;

    /**
     * Stays -1 unless a constructor that takes size and time sets it. length() and lastModified()
     * return these values directly instead of asking the file system.
     */
    private long m_fileSize;

    /**
     * null means not yet known; isArchiveDirectory() resolves the value on first use and caches
     * it.
     */
    private Boolean m_isArchiveDirectory = null;

    private long m_modTime;

    /**
     * Createst a new ArchiveFile instance that represents a file that lives within an
     * archive file.<br>
     * 
     * @param pathname
     *            Path name of the file to be created
     * @param isDirectory
     *            true if the file represents a directory
     * @param size
     *            The size of the virtual file in bytes
     * @param time
     *            The time in milliseconds since the epoch
     */
    protected ArchiveFile(String pathname, boolean isDirectory, long size, long time) {
        this(pathname);
        // Setting the directory flag here means isArchiveDirectory() never has to look the entry
        // up.
        m_isArchiveDirectory = new Boolean(isDirectory);
        m_fileSize = size;
        m_modTime = time;
    }

    /**
     * Createst a new ArchiveFile instance that represents a file that lives within an
     * archive file. This ctor follows the java.io.File standard with which newcomers
     * should be familiar.<br>
     * 
     * @param parent
     *            parent path name for the file to be created
     * @param child
     *            file name within parent
     * @param isDirectory
     *            true if the file represents a directory
     * @param size
     *            The size of the virtual file in bytes
     * @param time
     *            The time in milliseconds since the epoch
     */
    protected ArchiveFile(String parent, String child, boolean isDirectory, long size,
            long time) {
        // Joins with the platform separator: parent "a" and child "b" give "a/b" on Unix and "a\b"
        // on Windows.
        this(parent + File.separatorChar + child, isDirectory, size, time);
    }

    /**
     * Createst a new ArchiveFile instance that represents a file that lives within an
     * archive file. This ctor follows the java.io.File standard with which newcomers
     * should be familiar.<br>
     * 
     * @param f
     *            file to be wrapped
     * @param isDirectory
     *            true if the file represents a directory
     * @param size
     *            The size of the virtual file in bytes
     * @param time
     *            The time in milliseconds since the epoch
     */
    protected ArchiveFile(File f, boolean isDirectory, long size, long time) {
        // Keeps a relative path relative rather than resolving it against the working directory.
        this(f.isAbsolute() ? f.getAbsolutePath() : f.getPath(), isDirectory, size, time);

    }

    /**
     * Createst a new ArchiveFile instance that represents a file that lives within an
     * archive file. This ctor follows the java.io.File standard with which newcomers
     * should be familiar.<br>
     * 
     * @param parent
     *            parent pathn ame for the file to be created
     * @param child
     *            file name within parent
     */
    protected ArchiveFile(String parent, String child) {
        this(parent + File.separatorChar + child);
    }

    /**
     * Createst a new ArchiveFile instance that represents a file that lives within an
     * archive file. This ctor follows the java.io.File standard with which newcomers
     * should be familiar.<br>
     * 
     * @param f
     *            file to be wrapped
     */
    protected ArchiveFile(File f) {
        this(f.isAbsolute() ? f.getAbsolutePath() : f.getPath());
    }

    /**
     * Createst a new ArchiveFile instance that represents a file that lives within an
     * archive file.<br>
     * 
     * @param pathname
     *            Path name of the file to be created
     */
    protected ArchiveFile(String pathname) {
        super(pathname);
        m_fileSize = -1;
        m_modTime = -1;
    }

    /**
     * @see java.io.File#canRead()
     */
    public boolean canRead() {
        // Paths outside any archive keep plain java.io.File behaviour. An archive and its entries
        // count as readable whenever they exist.
        if (!ArchiveFileUtilities.isArchiveFileOrChild(getAbsolutePath())) {
            return super.canRead();
        }

        return exists();
    }

    /**
     * @see java.io.File#canWrite()
     */
    public boolean canWrite() {
        if (!ArchiveFileUtilities.isArchiveFileOrChild(getAbsolutePath())) {
            return super.canWrite();
        }

        // No ArchiveFile within an archive is writable.
        return false;
    }

    /**
     * Createst a new ArchiveFile instance that represents a file that lives within an
     * archive file.<br>
     * 
     * @param pathname
     *            Path name of the file to be created
     * @param isDirectory
     *            true if the file represents a directory
     * @param size
     *            The size of the virtual file in bytes
     * @param time
     *            The time in milliseconds since the epoch
     */
    public static File createFile(String pathname, boolean isDirectory, long size,
            long time) {
        // Returns an ArchiveFile only for an archive path or a path inside one, otherwise a plain
        // File, so archive-aware behaviour applies only where it is needed.
        if (ArchiveFileUtilities.isArchiveFileOrChild(pathname)) {
            return new ArchiveFile(pathname, isDirectory, size, time);
        }
        return new File(pathname);
    }

    /**
     * Createst a new ArchiveFile instance that represents a file that lives within an
     * archive file.<br>
     * 
     * @param parent
     *            parent path name for the file to be created
     * @param child
     *            file name within parent
     * @param isDirectory
     *            true if the file represents a directory
     * @param size
     *            The size of the virtual file in bytes
     * @param time
     *            The time in milliseconds since the epoch
     */
    public static File createFile(String parent, String child, boolean isDirectory,
            long size, long time) {
        // The test uses the absolute form of parent plus child, while the ArchiveFile keeps the
        // joined path as given.
        if (ArchiveFileUtilities.isArchiveFileOrChild(new File(parent, child)
                .getAbsolutePath())) {
            return new ArchiveFile(parent, child, isDirectory, size, time);
        }
        return new File(parent, child);
    }

    /**
     * Createst a new ArchiveFile instance that represents a file that lives within an
     * archive file.<br>
     * 
     * @param file
     *            descriptor for the file to be created
     * @param isDirectory
     *            true if the file represents a directory
     * @param size
     *            The size of the virtual file in bytes
     * @param time
     *            The time in milliseconds since the epoch
     */
    public static File createFile(File file, boolean isDirectory, long size, long time) {
        // A null file yields null rather than an exception.
        if (file == null) {
            return null;
        }
        if (ArchiveFileUtilities.isArchiveFileOrChild(file.getAbsolutePath())) {
            return new ArchiveFile(file, isDirectory, size, time);
        }
        // A file outside any archive is returned as the same instance.
        return file;
    }

    /**
     * Createst a new ArchiveFile instance that represents a file that lives within an
     * archive file.<br>
     * This is added for the convenience of framework developers.
     * 
     * @param parent
     *            parent path name for the file to be created
     * @param child
     *            file name within parent
     */
    public static File createFile(String parent, String child) {
        if (ArchiveFileUtilities.isArchiveFileOrChild(new File(parent, child)
                .getAbsolutePath())) {
            return new ArchiveFile(parent, child);
        }
        return new File(parent, child);
    }

    /**
     * Createst a new ArchiveFile instance that represents a file that lives within an
     * archive file.<br>
     * This is added for the convenience of framework developers.
     * 
     * @param file
     *            descriptor for the file to be created
     */
    public static File createFile(File file) {
        if (file == null) {
            return null;
        }
        if (ArchiveFileUtilities.isArchiveFileOrChild(file.getAbsolutePath())) {
            return new ArchiveFile(file);
        }
        return file;
    }

    /**
     * Createst a new ArchiveFile instance that represents a file that lives within an
     * archive file.<br>
     * This is added for the convenience of framework developers.
     * 
     * @param pathname
     *            name of the file to be created
     */
    public static File createFile(String pathname) {
        if (pathname == null) {
            return null;
        }
        if (ArchiveFileUtilities.isArchiveFileOrChild(pathname)) {
            return new ArchiveFile(pathname);
        }
        return new File(pathname);
    }

    /**
     * @see java.io.File#deleteOnExit()
     */
    public void deleteOnExit() {
        super.deleteOnExit();
    }

    /**
     * @see java.io.File#exists()
     */
    public boolean exists() {
        // A real file on disk counts first. Otherwise the entry exists if
        // ArchiveFileUtilities.getFile resolves it, and any exception from that lookup means it
        // does not exist.
        if (super.exists()) {
            return true;
        }

        try {
            ArchiveFileUtilities.getFile(this);
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Gets a constant that identifies the type of file that this instance represents.<br>
     * 
     * @return One of the TYPE_* constants.
     */
    protected int getType() {
        // Order matters: a normal file wins over the archive tests, and an archive file is
        // recognised before it could be taken for an entry. Anything that exists but is neither
        // normal, an archive, nor a directory entry counts as a file in an archive.
        if (!exists())
            return TYPE_NON_EXISTS;

        if (ArchiveFileUtilities.isNormalFile(getAbsolutePath())) {
            return TYPE_NORMAL;
        } else if (ArchiveFileUtilities.isArchiveFile(getAbsolutePath())) {
            return TYPE_ARCHIVE;
        } else if (isArchiveDirectory()) {
            return TYPE_DIRECTORY_IN_ARCHIVE;
        } else {
            return TYPE_FILE_IN_ARCHIVE;
        }
    }

    /**
     * Determines whether this ArchiveFile represents an archive file entry that
     * represents a directory.<br>
     * 
     * @return true if this ArcheiveFile represents a direcctory within an archive file.
     */
    protected boolean isArchiveDirectory() {
        if (m_isArchiveDirectory == null) {
            File f = null;
            try {
                // A failed lookup is cached as false, so a later successful lookup does not change
                // the answer.
                f = ArchiveFileUtilities.getFile(this);
                m_isArchiveDirectory = new Boolean(f.isDirectory());
            } catch (Exception ex) {
                m_isArchiveDirectory = new Boolean(false);
            }
        }
        return m_isArchiveDirectory.booleanValue();
    }

    /**
     * @see java.io.File#isDirectory()
     */
    public boolean isDirectory() {
        switch (getType()) {
        case TYPE_NORMAL:
            return super.isDirectory();
        case TYPE_ARCHIVE:
            // An archive file reports itself as a directory so its entries can be browsed.
            return true;
        case TYPE_DIRECTORY_IN_ARCHIVE:
            return true;
        case TYPE_FILE_IN_ARCHIVE:
            return false;
        case TYPE_NON_EXISTS:
            return false;
        }

        // Unknown type: treat as not a directory.
        return false;
    }

    /**
     * @see java.io.File#isFile()
     */
    public boolean isFile() {
        // An archive file is a directory here, so isFile() is false for it.
        return exists() && !isDirectory();
    }

    /**
     * Obtain the time when this VirtualFile was last modified.
     * 
     * @return File last modified time in milliseconds since the epoch.
     */
    public long lastModified() {
        // Not read from the file system: this is -1 unless a constructor with a time argument was
        // used, even for normal files.
        return m_modTime;
    }

    /**
     * Get the length of this VirtualFile.
     * 
     * @return the size in bytes of this virtual file.
     */
    public long length() {
        // Not read from the file system: this is -1 unless a constructor with a size argument was
        // used.
        return m_fileSize;
    }

    /**
     * Returns the plain java.io.File answer to isDirectory().
     */
    public boolean superIsDirectory() {
        // Bypasses the archive typing; for example, it is false for an archive file that
        // isDirectory() reports as a directory.
        return super.isDirectory();
    }

}
