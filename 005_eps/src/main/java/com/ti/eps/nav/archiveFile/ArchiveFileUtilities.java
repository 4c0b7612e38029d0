package com.ti.eps.nav.archiveFile;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * This class provides general services for interacting with virtual files.
 * It allows identification of archive files and children of archive files,
 * and retrieval of their contents.
 */

public class ArchiveFileUtilities {

protected static final String[] VALID_EXTENSIONS = 
	{ ".tip", ".tig", ".zip" };

public static final String TEMP_ROOT_DIR = "TINavTemp";
public static final String TIP_FILE_EXTENSION = ".tip";
public static final String TIG_FILE_EXTENSION = ".tig";
public static final String ZIP_FILE_EXTENSION = ".zip";

public static final Logger m_logger = Logger.getLogger(ArchiveFileUtilities.class.getName());

/**
 * Adds a trailing slash to a string if it is not already there.
 */
protected static String addEndingSeparator(String name) {
	String newName = name.replace(File.separatorChar, '/');
	// An empty name stays empty, so the archive root matches as the "" prefix.
	if (!newName.equals("") && !newName.endsWith("/"))
		newName += "/";
	return newName;
}

/**
 * Returns the lower-cased extension of a file including the dot,
 * or an empty string if the name has no extension, starts with
 * the only dot, or ends with a dot.
 */
private static String getExtension(String file) {
	String ext = "";
	int dotPos = file.lastIndexOf('.');
	if (dotPos > 0 && dotPos < file.length() - 1) {
		ext = file.toLowerCase().substring(dotPos);
	}
	return ext;
}

/**
 * Returns the entryname of the file.
 * Example: if the argument name is "abc/def/ghi.uio", 
 * "ghi.uio" is returned.
 */
public static String getEntryName(String name) {
	return new File(name).getName();
}

/**
 * Removes a trailing slash from a String if present.
 */
protected static String removeEndingSeparator(String name) {
	String newName = name.replace(File.separatorChar, '/');
	// Only one trailing '/' is removed.
	if (newName.endsWith("/"))
		newName = newName.substring(0, newName.lastIndexOf("/"));
	return newName;
}

/**
 * Returns the archive part of a file name.
 * Example: if the argument name is "/abc/def/ghi.tip/uio/tpb", 
 * "/abc/def/ghi.tip" is returned.
 * Returns null if the file path does not identify an archive file.
 */
public static String getArchivePart(String path) {
	// Climbs one parent per call until it reaches a path that isArchiveFile accepts. Any exception
	// on the way yields null, which callers take as "not inside an archive".
	try {
		if (ArchiveFileUtilities.isArchiveFile(path)) {
			return path;
		} else {
			return ArchiveFileUtilities.getArchivePart(ArchiveFile.createFile(path).getParent());
		}
	} catch (Exception e) {
		return null;
	}
}

/**
 * Returns the entry part of a file.
 * Example: if the argument name is "/abc/def/xyz.tip/uio/tpb", 
 * the method returns "uio/tpb" (with the platform separator
 * unless fixSeparators is set).
 */
public static String getEntryPart(String path, boolean fixSeparators) {
	String entryPart;
	String arcPart = getArchivePart(path);
	if (arcPart == null)
		entryPart = path;
	else {
		// The +1 skips the separator after the archive part. For "/abc/def/xyz.tip/uio/tpb" the
		// archive part has 16 characters, so substring(17) is "uio/tpb". When the path is the
		// archive itself, len exceeds the length and the result is "".
		int len = arcPart.length()+1;
		if (len <= path.length())
			entryPart = path.substring(len);
		else
			entryPart = "";
	}
	if (fixSeparators)
		entryPart = entryPart.replace(File.separatorChar, '/');
	return entryPart;
}

public static String getEntryPart(String path, String file, boolean fixSeparators) {
	String s = getEntryPart(path);
	// No separator is added for an empty entry part, so top-level entries get no leading '/'.
	if (!s.equals("")) {
		s += File.separator;
	}
	s +=  file;
	if (fixSeparators)
		s = s.replace(File.separatorChar, '/');
	return s;
}

/**
 * Returns the entry part of a file.
 * Example: if the argument name is "/abc/def/xyz.tip/uio/tpb", 
 * the method returns "uio/tpb".
 * This method always converts file separators into the '/' character.
 */
public static String getEntryPart(String path) {
	return getEntryPart(path, true);
}

/**
 * Returns a file handle which either is the argument file, if
 * the file path is in the file system, or returns
 * a VirtualFile object, if the file path is in an archive file.
 */
public static File getFile(File file) throws FileNotFoundException {
	String arcPart = getArchivePart(file.getAbsolutePath());
	String entryPart = getEntryPart(file.getAbsolutePath());
	// An empty entry part means the path is itself an archive. It is looked up again as an entry
	// of its parent, so "/a/x.zip/y.tip" becomes entry "y.tip" of "/a/x.zip". For a top-level
	// archive the parent is in no archive, so entryPart ends up as the full path, and the
	// existence check below uses it.
	if (entryPart.equals("")) {
		arcPart = getArchivePart(file.getParentFile().getAbsolutePath());
		entryPart = getEntryPart(file.getParentFile().getAbsolutePath()+File.separator) + file.getName();
		String temp = removeEndingSeparator(entryPart);
		entryPart = temp;
	}

	if (arcPart == null) {
		File f = new File(entryPart);
		if (f.exists()) {
			return file;
		} else {
			throw new FileNotFoundException(f.getAbsolutePath());
		}
	} else {
		ZipInputStream zis = new ZipInputStream(new ArchiveInputStream(arcPart));
		ZipEntry zipEntry = null;
		try {
			while ((zipEntry = zis.getNextEntry()) != null) {
				// Trailing slashes are removed from both sides, so a directory entry "dir/"
				// matches "dir". A read error ends the scan and falls through to
				// FileNotFoundException.
				if (removeEndingSeparator(zipEntry.getName()).equals(entryPart)) {
					return ArchiveFile.createFile(new File(arcPart, 
						removeEndingSeparator(zipEntry.getName())), 
						zipEntry.isDirectory(), zipEntry.getSize(), zipEntry.getTime());
				}
			}
		} catch (IOException ex) {
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	throw new FileNotFoundException(file.getAbsolutePath());
}

/**
 * This method returns the path itself or its first parent that is
 * an ordinary file system path, i.e. neither an archive file nor
 * inside one.
 */

public static String getFileSystemDirectory(String path) {
	File current = ArchiveFile.createFile(path);
	while (isArchiveFileOrChild(current))
		current = current.getParentFile();
	return current.getAbsolutePath();
}

/*
 * This method returns an array of the VirtualFile objects that are
 * direct children of the dir parameter inside an archive file.
 */
public static File[] getFiles(File dir) {
	String arcPart = getArchivePart(dir.getAbsolutePath());
	String entryPart = getEntryPart(dir.getAbsolutePath());
	ZipInputStream zis = new ZipInputStream(new ArchiveInputStream(arcPart));
	ZipEntry zipEntry = null;
	ArrayList list = new ArrayList();
	try {
		// On a read error, the entries collected so far are returned.
		while ((zipEntry = zis.getNextEntry()) != null) {
			if (isInDirectory(entryPart, zipEntry.getName())) {
				list.add(ArchiveFile.createFile(new File(dir, getEntryName(zipEntry.getName())),
					zipEntry.isDirectory(), zipEntry.getSize(), zipEntry.getTime()));
			}
		}
	} catch (IOException ex) {
	} catch (Exception ex) {
		ex.printStackTrace();
	}
	File[] files = (File[])list.toArray(new File[list.size()]);
	return files;
}

public static boolean isArchiveChild(String path) {
	int dot = -1;
	int i = 0;
	// The first extension in VALID_EXTENSIONS order that occurs decides, not the leftmost one in
	// the path. A real directory named like an archive does not count.
	for (i = 0; i < VALID_EXTENSIONS.length; ++i) {
		dot = path.toLowerCase().indexOf(
			new StringBuffer().append(VALID_EXTENSIONS[i]).append(File.separator).toString());
		if (dot != -1) {
			break;
		}
	}
	if (dot == -1) {
		return false;
	}
	File f = new File(path.substring(0,
		dot + VALID_EXTENSIONS[i].length()));
	if (f.isDirectory()) {
		return false;
	}
	return true;
}

public static boolean isArchiveFile(String fileName) {
	String s = removeEndingSeparator(fileName);
	boolean found = false;
	for (int i = 0; i < VALID_EXTENSIONS.length; ++i) {
		// Matching ignores case. A path that does not exist counts as an archive, since only an
		// existing directory is excluded.
		if (s.toLowerCase().endsWith(VALID_EXTENSIONS[i])) {
			if (!new File(s).isDirectory())
				found = true;
			break;
		}
	}
	return found;
}

public static boolean isArchiveFileOrChild(String path) {
	return !isNormalFile(path);
}

public static boolean isArchiveFileOrChild(File f) {
	return isArchiveFileOrChild(f.getAbsolutePath());
}

/**
 * Checks if a file is actually a directory embedded in an archive file.
 */
public static Boolean isDirInArchive(File f) {
	return Boolean.FALSE;
}

/**
 * Keeps only direct children. With dirName "uio" the prefix is "uio/" and its last '/' is at index
 * 3, so "uio/tpb" (last '/' at 3) is a child and "uio/a/b" (last '/' at 5) is not. An empty
 * dirName stays empty, so only entries with no '/' at all match.
 */
private static boolean isInDirectory(String dirName, String entryName) {
	String fixedDirName = ArchiveFileUtilities.addEndingSeparator(dirName);
	String fixedEntryName = ArchiveFileUtilities.removeEndingSeparator(entryName);
	if (!fixedEntryName.startsWith(fixedDirName))
		return false;
	if (fixedDirName.lastIndexOf("/") != fixedEntryName.lastIndexOf("/"))
		return false;
	return true;
}

public static boolean isNormalFile(String path) {
	return !isArchiveFile(path) && !isArchiveChild(path);
}

public static boolean isNormalFile(File f) {
	return isNormalFile(f.getAbsolutePath());
}

public static boolean isPartOfArchiveFile(String path, String separator) {
	if (path == null)
		return false;
	int dot = -1;
	for (int i = 0; i < VALID_EXTENSIONS.length; ++i) {
		// Unlike isArchiveChild, this never checks the disk. The separator parameter allows
		// testing '/'-style paths.
		dot = path.toLowerCase().indexOf(
			new StringBuffer().append(VALID_EXTENSIONS[i]).append(separator).toString());
		if (dot != -1) {
			break;
		}
	}
	if (dot == -1) {
		return false;
	}
	return true;
}

public static boolean isPartOfArchiveFile(File f, String separator) {
	if (f == null)
		return false;
	String s = f.getAbsolutePath();
	return isPartOfArchiveFile(s, separator);
}

public static boolean isPartOfArchiveFile(File f) {
	if (f == null)
		return false;
	else
		return isPartOfArchiveFile(f, File.separator);
}

/**
 * Creates a temporary directory by appending <i>dir</i> to the
 * system temporary directory path. Returns null if it cannot be created.
 */
public static String createTempDir(String dir) {
	StringBuffer sb  = new StringBuffer(new File(System.getProperty("java.io.tmpdir"), dir).getPath());
	File f = new File(sb.toString());
	if (!f.exists()) {
		System.out.println("Creating temp directory: " + sb);
		if (!f.mkdir()) {
			System.out.println("Error creating temporary root directory " + f.getPath());
			return null;
		}
	}
	// deleteOnExit only removes the directory if it is empty when the JVM exits. mkdir creates
	// only the last path component.
	f.deleteOnExit();
	return sb.toString();
}

/**
 * This method writes out a file from archive so that the file
 * is present in the file system, and returns the
 * file handle of the extracted file.
 * @param path the path of the file, possibly inside an archive.
 * @param dir the directory the file is written to.
 */
public static File extractFileFromArchive(String path, String dir) {
	ArchiveInputStream ais = new ArchiveInputStream(path);
	try {
		File f = new File(dir, new File(path).getName());
		// An existing file is deleted first. The output is named after the last component of path.
		// On an IOException null is returned.
		if (f.exists())
			f.delete();
		FileOutputStream fos = new FileOutputStream(f);
		byte[] bytes = new byte[1024];
		int read;
		while ((read = ais.read(bytes)) != -1) {
			fos.write(bytes, 0, read);
		}
		ais.close();
		fos.close();
		return f;
	} catch (IOException ex) {
	}
	return null;
}
}
