/*
 * Serves one socket connection on its own thread, reading text lines and handing each one as a
 * file name to the main frame's openFile on the Swing event thread. Some lines act as switches
 * instead of names: "-a" makes every later name be sent with an "-a " prefix, while "-lcc", "-pe"
 * and "-ca" each store a file extension and send nothing at that point.
 */
package com.ti.nav.util;

import com.ti.nav.dct.view.MainFrame;
import com.ti.util.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;

import javax.swing.SwingUtilities;

/**
 * Reads data from client attached to port.
 * 
 */
class ClientThread extends Thread {
	private Socket socket = null;

	private MainFrame mainFrame = null;

	private static final Logger LOG = Logger.getInstance(ClientThread.class);

	public ClientThread(Socket socket, MainFrame mf) {
		super("ClientThread");
		this.socket = socket;
		mainFrame = mf;

	}

	public void run() {
		try {
			PrintWriter out = new PrintWriter(socket.getOutputStream(), true);
			BufferedReader in = new BufferedReader(new InputStreamReader(socket
					.getInputStream()));

			String inputLine;
			String filename = "";
			boolean addToTransferList = false;
			// Each line is trimmed and compared ignoring case. The loop ends when the client
			// closes its side of the stream.
			while ((inputLine = in.readLine()) != null) {
				filename = inputLine.trim();
				LOG.debug("Rx:" + filename);
				if (filename.equalsIgnoreCase("-a")) {
					addToTransferList = true;
					continue;
				}

				if (filename.equalsIgnoreCase("-lcc")) {
					filename = ".edc";
					continue;
				}

				if (filename.equalsIgnoreCase("-pe")) {
					filename = ".tip";
					continue;
				}

				if (filename.equalsIgnoreCase("-ca")) {
					filename = ".caf";
					continue;
				}

				final String temp = addToTransferList ? "-a " + filename
						: filename;

				final String param = temp;
				try {
					// invokeAndWait blocks this thread until openFile returns, so names are opened
					// in the order they arrive.
					SwingUtilities.invokeAndWait(new Runnable() {
						public void run() {
							LOG.debug("Calling openFile():" + param);
							mainFrame.openFile(param);
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Runs when the final line, or the extension stored by a final switch, starts with a
			// dot. For example, a last line of "-pe" sends ".tip" here without the "-a " prefix
			// and without waiting.
			if (filename.startsWith(".")) {
				final String param = filename;
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						LOG.debug("Calling openFile():" + param);
						mainFrame.openFile(param);
					}
				});
			}
			out.close();
			in.close();
			socket.close();

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
