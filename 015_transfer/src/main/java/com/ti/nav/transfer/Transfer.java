/*
 * Binds Java to a native transfer library and keeps a status XML string that callers set and read.
 * A static initializer loads the native code once, when the class is first initialized. If the
 * class itself was loaded from a .dll file, that file is loaded by path; otherwise the library is
 * loaded as "jtransfer". Load failures are only logged, so later native calls would then throw
 * UnsatisfiedLinkError. main shows the call order: init, then startTransaction.
 */
package com.ti.nav.transfer;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;
import java.security.CodeSource;
import java.security.ProtectionDomain;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Transfer
{
	private static final Logger LOG =
		Logger.getLogger(Transfer.class.getName());
	private String statusXML=null;
	static  {
		try {
			ProtectionDomain pDomain =
				Transfer.class.getProtectionDomain();
			CodeSource codeSource = pDomain.getCodeSource();
			URL libURL = codeSource.getLocation();
			String libPath = libURL.getPath();
			String libProt = libURL.getProtocol();
			LOG.fine("Transfer.class was loaded from " + 
					libURL.toString());
			// strip the leading slash before a drive letter, e.g. "/C:/..."
			if (libPath.startsWith("/") &&
					libPath.length() >= 3 &&
					libPath.charAt(2) == ':')
				libPath = libPath.substring(1);
			// Decodes percent-escapes such as %20, so the path names a real file for System.load.
			libPath = URLDecoder.decode(libPath, "US-ASCII");
			LOG.fine("libPath = " + libPath);
			LOG.fine("libProt = " + libProt);
			// A jar or non-file location falls back to finding jtransfer on the library path.
			if ("file".equals(libProt) &&
					libPath.endsWith(".dll"))
				System.load(libPath);
			else
				System.loadLibrary("jtransfer");
		} catch (UnsatisfiedLinkError ule) {
			ule.printStackTrace();
			LOG.log(Level.SEVERE, "In Transfer LoadLibrary", ule);
		} catch (SecurityException se) {
			se.printStackTrace();
			LOG.log(Level.SEVERE, "In Transfer LoadLibrary", se);
		} catch (UnsupportedEncodingException uee) {
			uee.printStackTrace();
			LOG.log(Level.SEVERE, "In Transfer LoadLibrary", uee);
		}
	}
	public String getStatusXML()
	{
		return statusXML;
	}
	public void setStatusXML(String sXML)
	{
		// A null argument is replaced by a fixed message, so after any call to this setter the
		// getter returns non-null.
		if (sXML != null)
			statusXML = new String(sXML);
		else
			statusXML = new String("No status info was received!");
	}
	public native void init();
	public native long startTransaction(String request);
	public static void main(String []args)
	{
		Transfer t = new Transfer();
		String txXml = "";
		t.setStatusXML("Some status this is!");
		System.out.println(t.getStatusXML());
		t.init();
		long res = t.startTransaction(txXml);
		// A nonzero result is treated as failure, and the status text is printed for detail.
		if (res != 0)
		{
			System.out.println("Error in startTransaction call\n" + t.getStatusXML());
		}
	}
}
