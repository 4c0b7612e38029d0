package com.ti.nav.util;

import java.io.IOException;

/**
 * This class enables the TI Connect Navigator to open
 * a URL through explorer.exe
 */
public class LaunchDefaultBrowser extends AbstractAppLaunch {

	private String[] cmdArgs=null;

	/**
	 * Creates a new instance of LaunchDefaultBrowser
	 * @param url String the URL to open
	 */
	public LaunchDefaultBrowser(String url) {
		// No registry data is used; launch below is overridden to run cmdArgs directly.
		super(null, null, null, null, null);

		cmdArgs = new String[2];
		cmdArgs[0] = new String("explorer.exe");
		// new String throws NullPointerException if url is null, so construction fails on a
		// missing URL.
		cmdArgs[1] = new String(url);
	}

	/**
	 * Launch this application
	 */
	public Process launch() {

		Runtime runtime = Runtime.getRuntime();
		Process p = null;
		try {
			// Each array element is one argument, so the URL reaches explorer.exe whole.
			p = runtime.exec(cmdArgs);
		} catch(IOException ioe) { ioe.printStackTrace(); }

		// Null when exec failed; the stack trace has already been printed.
		return p;
	}

	/**
	 * Determines if the app is installed
	 * @return always true
	 **/
	public boolean isInstalled() {
		return true;
	}

	public static void main(String args[]) {
		LaunchDefaultBrowser nsl=new LaunchDefaultBrowser("http://help.example");
		Process p = nsl.launch();
		if(p != null) {
	   	 	System.out.println("launch successful");
	   	 } else {
	   	 	System.out.println("launch failed");
	   	 }
	}

}
