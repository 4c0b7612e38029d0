/*
 * Supplies one InputStream over bytes in a plain file or inside an archive, including archives
 * nested in archives. The constructor opens ordinary paths directly and sends archive paths
 * through the recursive getInputStream pair, which opens each enclosing level and scans ZIP
 * entries to the wanted one. Open failures are kept and rethrown through in() by reads, available,
 * reset and skip.
 */
package com.ti.eps.nav.archiveFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ArchiveInputStream extends InputStream {
private InputStream m_is;
/** why the stream could not be opened; every read throws it */
private IOException m_error;

public ArchiveInputStream(String path) {
	this(new File(path));
}

/**
 * Never throws; an open failure leaves m_is null and is reported at first use instead.
 */
public ArchiveInputStream(File f) {
	try {
		if (ArchiveFileUtilities.isArchiveFileOrChild(f.getAbsolutePath())) {
			m_is = getInputStream(f);
		} else {
			m_is = new FileInputStream(f);
		}
	} catch (IOException ex) {
		m_error = ex;
	}
}

private InputStream in() throws IOException {
	if (m_is == null)
		throw m_error;
	return m_is;
}

public int available() throws IOException {
	return in().available();
}

public void close() throws IOException {
	if (m_is != null)
		m_is.close();
}

private InputStream getInputStream(String archive, String entry) throws FileNotFoundException, IOException {
	InputStream is = null;
	if (archive == null) {
		is = new FileInputStream(entry);
	} else {
		// Opens the archive itself as an entry of its parent: for "/x/outer.zip/inner.tip", pEntry
		// is "inner.tip" inside "/x/outer.zip"; when pArchive is null, pEntry comes out as the
		// archive's full path, which the null branch opens as a plain file.
		File parentFile = new File(archive);
		parentFile = parentFile.getParentFile();
		String pArchive = ArchiveFileUtilities.getArchivePart(parentFile.getAbsolutePath());
		String pEntry = ArchiveFileUtilities.getEntryPart(parentFile.getAbsolutePath(), new File(archive).getName(), true);
		is = getInputStream(pArchive, pEntry);
		// An empty entry asks for the archive's raw bytes; otherwise the returned ZipInputStream
		// is positioned at the matching entry, so reads end where that entry ends.
		if (entry != null && !entry.equals("")) {
			ZipInputStream zis = new ZipInputStream(is);
			while (true) {
				ZipEntry zipEntry = zis.getNextEntry();
				try {
					// running past the last entry (null) ends up here as not found
					if (ArchiveFileUtilities.removeEndingSeparator(zipEntry.getName()).equals(entry)) {
						return zis;
					}
				} catch (Exception ex) {
					throw new FileNotFoundException(archive + entry);
				}
			}
		}
	}
	return is;
}

private InputStream getInputStream(File file) throws FileNotFoundException, IOException {
	String archive = ArchiveFileUtilities.getArchivePart(file.getAbsolutePath());
	String entry = ArchiveFileUtilities.getEntryPart(file.getAbsolutePath());
	return getInputStream(archive, entry);
}

public void mark(int readlimit) {
	if (m_is != null)
		m_is.mark(readlimit);
}

public boolean markSupported() {
	return m_is != null && m_is.markSupported();
}

public int read(byte[] b, int off, int len) throws IOException {
	return in().read(b, off, len);
}

public int read(byte[] b) throws IOException {
	return in().read(b);
}

public int read() throws IOException {
	return in().read();
}

public void reset() throws IOException {
	in().reset();
}

public long skip(long n) throws IOException {
	return in().skip(n);
}

}
