/*
 * Bridges socket messages to player services through the XYMessenger_2 base class. It connects
 * directly to a server in one of two ways. The first is main, which then idles in a one-second
 * sleep loop until m_quitSelf is set and then exits the process. The second is Initialize, which
 * skips the connection on Windows 95. Incoming text messages go to a new ProcessMsgRunnable
 * thread, and the synchronized wrappers serialize the send, remove and index lookups made from
 * those threads. Broadcasts are only logged and removed.
 */
package com.ti.eps.playerservices;

import XYMessenger.XYMessenger_2;

import java.util.logging.Level;
import java.util.logging.Logger;

public class SocketBridge extends XYMessenger_2 {

	/**
	 * Static so that main's loop can see a quit request; once it is true the loop ends and
	 * System.exit(0) is called.
	 */
	static boolean m_quitSelf = false;
	Thread t1;
	public static final Logger mLogger = Logger.getLogger("Player Services");
	public static final String OSNAME_95 = "WINDOWS 95";

	public static void main(String[] s) {
		mLogger.log(Level.FINE, "In main - Before creating new SocketBridge");
		XYMessenger_2 sb = new SocketBridge();
		sb.SetSecurityMode(false);
		if (!sb.ConnectDirect("server", "server", "", 0, 5440, 1000, 0x10)) {
			mLogger.log(Level.INFO, "Failed to connect");
			return;
		}
		while (m_quitSelf == false) {
			mLogger.log(Level.FINE, "Connected");
			try {
				Thread.currentThread();
				Thread.sleep(1000);
			} catch (Exception ex) {
			}
		}
		System.exit(0);
	}

	public void Initialize() {
		
		mLogger.log(Level.FINE, "In Initialize");
		
		boolean os95;
		String osName;

		os95 = false;
		osName = System.getProperty("os.name");
		// Case-insensitive match on the JVM's os.name, so a missing property is treated as not
		// Windows 95.
		if ((osName != null) && (osName.compareToIgnoreCase(OSNAME_95) == 0)) {
			os95 = true;
		}

		// on Windows 95 no direct connection is made here
		if (os95 == false) {
			this.SetSecurityMode(false);
			if (!this.ConnectDirect("server", "server", "", 0, 5440, 1000, 0x10)) {
				mLogger.log(Level.FINE, "Failed to connect to socket Server");
				return;
			}
		}
	}

	public void ErrorHandler(int nErrorCode, String strError) {
		System.out.println("Error " + nErrorCode + ", " + strError);
	}

	public void LoginMsgHandler(int nMsgID, byte UserName[], byte Password[]) {
		// Only the user name is printed; the password is masked with a fixed four-star string.
		System.out.println("User login: " + new String(UserName) + "/" + "****");
	}

	public void TextMsgHandler(int nMsgID, int nSenderMsgID, byte strFrom[], byte strTitle[], byte strText[],
			int nAppSpecific) {
		mLogger.log(Level.FINE, "In TextMSgHandler");
		ProcessMsgRunnable pMsgRun = new ProcessMsgRunnable();
		mLogger.log(Level.FINE, Integer.toString(nMsgID));
		// The message data is handed to a new thread for processing; replies go
		// through the synchronized wrappers below
		pMsgRun.nMsgID = nMsgID;
		pMsgRun.nSenderMsgID = nSenderMsgID;
		pMsgRun.strFrom = strFrom;
		pMsgRun.strTitle = strTitle;
		pMsgRun.strText = strText;
		pMsgRun.nAppSpecific = nAppSpecific;
		pMsgRun.sb = this;
		// t1 is overwritten for each message, so it refers only to the most recent processing
		// thread.
		t1 = new Thread(pMsgRun);
		t1.start();

	}

	// Wrapper functions
	// All these wrappper methords should be synchronized as to allow only 1
	// thread at a time to make the calls
	synchronized void SendMessage(byte strTo[], byte strTitle[], byte strText[], int nAppSpecific) {
		this.SendTextMsg(strTo, strTitle, strText, nAppSpecific);
	}

	synchronized void RemoveMessage(int nMsgID) {
		mLogger.log(Level.FINE, "In RemoveMessage");
		
		RemoveMsg(nMsgID);
		
		mLogger.log(Level.FINE, "Out of RemoveMessage");	
	}

	synchronized int GetMessageIndex(int nMsgID) {
		int x = GetMsgIndex(nMsgID);
		return x;
	}

	// Logs the sender of a broadcast message and removes the message
	public void TextMsgBroadcastHandler(int nMsgID, int nSenderMsgID, byte strFrom[], byte strTitle[], byte strText[],
			int nAppSpecific) {
		String strMsg = "Broadcast from " + new String(strFrom) + "";
		mLogger.log(Level.FINE, strMsg);
		RemoveMsg(GetMsgIndex(nMsgID));

	}

}
