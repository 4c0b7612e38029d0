package XYMessenger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the client library of the TI-Navigator message server (a wrapper of a Windows messaging
 * control). It talks a line protocol over TCP, one message a line, fields split by tabs (tab, newline,
 * carriage return and backslash escaped with a backslash; message bytes carried as ISO-8859-1):
 * <pre>
 * client to server:  LOGIN user password secure(0|1) | SEND to title text appSpecific | REMOVE msgId
 * server to client:  TEXT msgId senderMsgId from title text appSpecific | BROADCAST (same fields)
 *                    | LOGIN msgId user password | ERROR code text
 * </pre>
 * Text messages stay in the client's message list until removed. The system property
 * {@code xymessenger.port} overrides the port that {@link #ConnectDirect} is given.
 */
public class XYMessenger_2 {

	private final List<Integer> messages = new ArrayList<Integer>();
	private boolean secure;
	private Socket socket;
	private Writer out;

	public void SetSecurityMode(boolean secure) {
		this.secure = secure;
	}

	/** Connects and logs in; false at once when no server answers. A host "" is this machine. */
	public boolean ConnectDirect(String user, String password, String host, int address, int port, int timeout,
			int flags) {
		try {
			Socket s = new Socket();
			s.connect(new InetSocketAddress(host.length() == 0 ? InetAddress.getLoopbackAddress()
					: InetAddress.getByName(host), Integer.getInteger("xymessenger.port", port)), timeout);
			socket = s;
			out = new OutputStreamWriter(s.getOutputStream(), StandardCharsets.ISO_8859_1);
			send("LOGIN", user, password, secure ? "1" : "0");
		} catch (IOException e) {
			return false;
		}
		Thread reader = new Thread(this::read, "XYMessenger reader");
		reader.setDaemon(true);
		reader.start();
		return true;
	}

	public synchronized void SendTextMsg(byte[] to, byte[] title, byte[] text, int appSpecific) {
		send("SEND", latin(to), latin(title), latin(text), Integer.toString(appSpecific));
	}

	/** Removes the message at this index of the message list, here and on the server. */
	public synchronized void RemoveMsg(int index) {
		if (index >= 0 && index < messages.size()) {
			send("REMOVE", messages.remove(index).toString());
		}
	}

	/** The index of a message in the message list, -1 if it is not there. */
	public synchronized int GetMsgIndex(int msgId) {
		return messages.indexOf(msgId);
	}

	public void ErrorHandler(int errorCode, String error) {
	}

	public void LoginMsgHandler(int msgId, byte[] userName, byte[] password) {
	}

	public void TextMsgHandler(int msgId, int senderMsgId, byte[] from, byte[] title, byte[] text, int appSpecific) {
	}

	public void TextMsgBroadcastHandler(int msgId, int senderMsgId, byte[] from, byte[] title, byte[] text,
			int appSpecific) {
	}

	private void read() {
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(),
					StandardCharsets.ISO_8859_1));
			for (String line; (line = in.readLine()) != null;) {
				String[] f = fields(line);
				if (f[0].equals("TEXT") || f[0].equals("BROADCAST")) {
					int id = Integer.parseInt(f[1]);
					synchronized (this) {
						messages.add(id);
					}
					if (f[0].equals("TEXT")) {
						TextMsgHandler(id, Integer.parseInt(f[2]), bytes(f[3]), bytes(f[4]), bytes(f[5]),
								Integer.parseInt(f[6]));
					} else {
						TextMsgBroadcastHandler(id, Integer.parseInt(f[2]), bytes(f[3]), bytes(f[4]), bytes(f[5]),
								Integer.parseInt(f[6]));
					}
				} else if (f[0].equals("LOGIN")) {
					LoginMsgHandler(Integer.parseInt(f[1]), bytes(f[2]), bytes(f[3]));
				} else if (f[0].equals("ERROR")) {
					ErrorHandler(Integer.parseInt(f[1]), f[2]);
				}
			}
			ErrorHandler(-1, "The message server closed the connection");
		} catch (IOException | RuntimeException e) {
			ErrorHandler(-1, "Connection to the message server failed: " + e);
		}
	}

	private synchronized void send(String... fields) {
		if (out == null) {
			ErrorHandler(-1, "Not connected to the message server");
			return;
		}
		try {
			out.write(line(fields));
			out.flush();
		} catch (IOException e) {
			ErrorHandler(-1, "Sending to the message server failed: " + e);
		}
	}

	/** A message line of these fields, escaped, with its newline (the server stand-in writes them too). */
	static String line(String... fields) {
		StringBuilder line = new StringBuilder();
		for (String f : fields) {
			if (line.length() > 0) {
				line.append('\t');
			}
			line.append(f.replace("\\", "\\\\").replace("\t", "\\t").replace("\n", "\\n").replace("\r", "\\r"));
		}
		return line.append('\n').toString();
	}

	/** The unescaped fields of a message line. */
	static String[] fields(String line) {
		String[] f = line.split("\t", -1);
		for (int i = 0; i < f.length; i++) {
			f[i] = unescape(f[i]);
		}
		return f;
	}

	private static String unescape(String s) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '\\' && i + 1 < s.length()) {
				c = s.charAt(++i);
				c = c == 't' ? '\t' : c == 'n' ? '\n' : c == 'r' ? '\r' : c;
			}
			b.append(c);
		}
		return b.toString();
	}

	private static String latin(byte[] b) {
		return new String(b, StandardCharsets.ISO_8859_1);
	}

	private static byte[] bytes(String s) {
		return s.getBytes(StandardCharsets.ISO_8859_1);
	}
}
