package com.ti.nav.util;

import com.ti.util.Logger;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

/**
 * FileSelection - File Transfer via Drag and Drop.
 * <br>On win98 machines the dragged files are copied to a temp folder, and
 * getTransferData returns a new vector of these copies instead of the originals.
 */

public class FileSelection extends Vector
	implements Transferable, ClipboardOwner {
	/**
	 * Indices into flavors; they must match the order of that array.
	 */
	static final int FILE = 0;
	static final int STRING = 1;

	/**
	 * Native Flavors Supported
	 */
	public static DataFlavor flavors[] =
		{DataFlavor.javaFileListFlavor, DataFlavor.stringFlavor,
		};

	private static final Logger LOG = Logger.getInstance(FileSelection.class); 
	
	/**
	 * Returns an array of DataFlavor objects indicating the flavors the data
	 * can be provided in.  The array should be ordered according to preference for
	 * providing the data (from most richly descriptive to least descriptive).
	 *
	 * @return an array of data flavors in which this data can be transferred
	 */
	public synchronized DataFlavor[] getTransferDataFlavors() {
		// The shared static array is handed out as is; the file list comes first because it is the
		// richer flavor.
		return flavors;
	}

	/**
	 * Returns whether the specified data flavor is supported for
	 * this object.
	 * @param flavor the requested flavor for the data
	 * @return boolean indicating whether or not the data flavor is supported
	 */
	public boolean isDataFlavorSupported(DataFlavor flavor) {
		// Both checks run; a flavor equal to either supported one makes the result true.
		boolean b = false;
		b |= flavor.equals(flavors[FILE]);
		b |= flavor.equals(flavors[STRING]);
		return b;
	}

	/**
	 * Returns an object which represents the data to be transferred.  The class
	 * of the object returned is defined by the representation class of the flavor.
	 *
	 * @param flavor the requested flavor for the data
	 * @see DataFlavor#getRepresentationClass
	 * @exception UnsupportedFlavorException if the requested data flavor is
	 *			  not supported.
	 * @exception IOException if the data is no longer available
	 *			  in the requested flavor.
	 */
	public synchronized Object getTransferData(DataFlavor flavor)
		throws UnsupportedFlavorException, IOException {

		if (flavor.equals(flavors[FILE])) {
	 		// Upper-casing makes the match case-insensitive, so "Windows 98" is found as "WINDOWS
	 		// 98".
	 		String os = System.getProperty("os.name").toUpperCase();
			if(os.indexOf("WINDOWS 98") != -1) {
				// On win98 the drop target gets copies of the original files
				Vector copy = new Vector();
				for(int i=0; i<size(); i++) {
					File file = (File)elementAt(i);
					// An IOException from one copy aborts the whole transfer; copies made so far
					// stay in the temp folder until exit.
					File copyFile = clone(file);
					if(LOG.isDebugEnabled()) {
					LOG.debug(
						"make a copy for win98: i=" + i + ", file=" + file.getAbsolutePath() +
						", copyFile=" + copyFile.getAbsolutePath());
					}
					copy.add(copyFile);
				}
				return copy;
			} 
			// The selection itself is the java.util.List that javaFileListFlavor requires.
			return this;
			
		} else if (flavor.equals(flavors[STRING])) {
			// Only the first file is offered as text; elementAt throws if the selection is empty.
			return ((File)elementAt(0)).getAbsolutePath();
		}
		throw new UnsupportedFlavorException(flavor);
	}

	/**
	 * Clone a file to a temp directory
	 * @param file - source file that needs to be copied (or cloned) to a temp location
	 * @return - new/copy of the file in this temp location 
	 */
	private File clone(File file) throws IOException {
		File cloneFile = getTempFile(file);
		InputStream in = null;
		OutputStream out = null;
		try {
		   byte[] buf = new byte[4096];
		   in = new FileInputStream(file);
		   out = new FileOutputStream(cloneFile);
			// Starts at 1 so the loop runs at least once; read returns -1 at end of stream, which
			// ends it.
			int len = 1;
			while(len >= 0) {
			   len = in.read(buf);
			   if (len > 0) out.write (buf, 0, len);
			}
		} catch(IOException ioex) {
			// Rethrown so the caller sees the failure once finally has closed both streams.
			throw ioex;
		} finally	{
			if (in != null) try {in.close();} catch(Exception ignore) {}
			if (out != null) try {out.close();}	catch(Exception ignore) {}
		}
		return cloneFile;
	}

	/*
	 * Create the cloned (copy of original) file in a temp folder under java.io.tmpdir.
	 * The folder gets a unique name, and both folder and file are marked
	 * for "delete on exit" to clean up after the program is terminated.
	 */
	private File getTempFile(File file) {

		String javaTmpDir = System.getProperty("java.io.tmpdir");
		File pmTmpDir = new File(javaTmpDir, "PM");
		
		// The hash of a fresh object gives a varying folder name such as copy_12345678.
		String tempDirStr = "copy_" + new Object().hashCode();
		File currentTmpDir = new File(pmTmpDir, tempDirStr);

		int i=0;
		// At most 10000 tries; after that the last candidate is used whether or not it exists.
		while(currentTmpDir.exists() && i < 10000) {
			currentTmpDir = new File("" + tempDirStr + (i)); 
			i++;
		}
		currentTmpDir.mkdirs();
		currentTmpDir.deleteOnExit();
		
		File tempFile = new File(currentTmpDir, file.getName());
		// Registered after its folder, and deleteOnExit runs in reverse order, so the file goes
		// before the now-empty folder.
		tempFile.deleteOnExit();
		return tempFile;

	}
	
	/**
	 * Nothing is held on the clipboard's behalf, so losing ownership needs no action.
	 */
	public void lostOwnership(Clipboard clipboard,
		Transferable transferable) {
			
	}
	
}
