package com.ti.nav.util;

import com.ti.nav.dct.view.MainFrame;
import com.ti.util.Logger;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.SocketTimeoutException;

/**
 * OpenFileListener is a local server listener thread to see if
 * other TIDCT application is trying to communicate to obtain a 
 * file specification that this one needs to load.  TImeSpan is an
 * example of such client application.
 * 
 *
 */
public class OpenFileListener extends Thread {
    private boolean listening = true;
    private ServerSocket serverSocket = null;
    private int port = -1;
    private int timeout = 3000; // in milleseconds
    private MainFrame mainFrame = null;
    private static final Logger LOG = Logger.getInstance(OpenFileListener.class);

    public OpenFileListener(int portNumber, MainFrame mf) {
        port = portNumber;
        mainFrame = mf;
    }

    public void run() {
        try {
        	// Bound to localhost, so only processes on this machine can connect; a backlog of 0
        	// means the platform default queue length.
        	serverSocket = new ServerSocket(port, 0, InetAddress.getByName("localhost"));
        	// The accept timeout lets the loop recheck the listening flag every 3 seconds, so
        	// setKeepListening(false) stops the loop within about that time.
        	serverSocket.setSoTimeout(timeout);
            while (listening) {
            	try {
            		// Each connection gets its own thread so the loop returns to accept at once.
            		ClientThread ct = new ClientThread(serverSocket.accept(), mainFrame);
            		ct.start();
            	}
            	catch(SocketTimeoutException ste) {
            		// do nothing
            	}
            }
            serverSocket.close();
        } catch (IOException e) {
            LOG.error("Could not listen on port:" + port);
        }
    }

    public void setKeepListening(boolean flag) {
        listening = flag;
    }
}
