package XYMessenger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintStream;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the TI-Navigator message server, a host program that is not here. It serves the line
 * protocol of the client stand-in {@link XYMessenger_2} on this machine's loopback port 5440 (the system
 * property {@code xymessenger.port} overrides it). A client logs in under a user name, and the other users
 * are told of it (LOGIN). Each SEND goes to the logged-in user it names as a TEXT with a new message id,
 * or comes back to its sender as an ERROR when that user is not logged in. The server keeps a message until
 * its user REMOVEs it, and hands the kept ones again when that user logs in anew.
 * <p>
 * Its console is the user "console": a line "user title text" typed there (the title without spaces) goes
 * to that user as a text message, and what is sent to "console" is printed as "from title text".
 */
public class XYMessengerServer {

	public static final String CONSOLE = "console";

	private final Map<String, Writer> users = new HashMap<String, Writer>();
	private final Map<String, Map<Integer, String>> kept = new HashMap<String, Map<Integer, String>>();
	private final PrintStream console;
	private int lastId;

	public XYMessengerServer(PrintStream console) {
		this.console = console;
	}

	public static void main(String[] args) throws IOException {
		ServerSocket socket = new ServerSocket(Integer.getInteger("xymessenger.port", 5440), 50,
				InetAddress.getLoopbackAddress());
		XYMessengerServer server = new XYMessengerServer(System.out);
		System.out.println("Message server on port " + socket.getLocalPort() + "; type a message as: user title text");
		Thread typed = new Thread(() -> server.readConsole(new BufferedReader(new InputStreamReader(System.in))));
		typed.setDaemon(true);
		typed.start();
		server.serve(socket);
	}

	/** Accepts clients until the socket is closed. */
	public void serve(ServerSocket socket) throws IOException {
		while (true) {
			Socket client = socket.accept();
			new Thread(() -> talk(client), "XYMessenger client").start();
		}
	}

	/** Sends each line "user title text" to its user as the console. */
	private void readConsole(BufferedReader in) {
		try {
			for (String line; (line = in.readLine()) != null;) {
				String[] f = line.trim().split(" +", 3);
				if (f.length == 3) {
					send(CONSOLE, f[0], f[1], f[2], "0");
				} else if (line.trim().length() > 0) {
					console.println("Type a message as: user title text");
				}
			}
		} catch (IOException e) {
			console.println("The console can't be read: " + e);
		}
	}

	private void talk(Socket client) {
		String user = null;
		Writer out = null;
		try (Socket s = client) {
			BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(),
					StandardCharsets.ISO_8859_1));
			out = new OutputStreamWriter(s.getOutputStream(), StandardCharsets.ISO_8859_1);
			for (String line; (line = in.readLine()) != null;) {
				String[] f = XYMessenger_2.fields(line);
				if (f[0].equals("LOGIN") && f.length > 1) {
					user = f[1];
					login(user, out);
				} else if (user == null) {
					write(out, XYMessenger_2.line("ERROR", "1", "Not logged in"));
				} else if (f[0].equals("SEND") && f.length > 4) {
					send(user, f[1], f[2], f[3], f[4]);
				} else if (f[0].equals("REMOVE") && f.length > 1) {
					remove(user, Integer.parseInt(f[1]));
				}
			}
		} catch (IOException | RuntimeException e) {
			console.println("Connection of " + user + " failed: " + e);
		}
		if (user != null) {
			logout(user, out);
		}
	}

	private synchronized void login(String user, Writer out) {
		for (Writer other : users.values()) {
			write(other, XYMessenger_2.line("LOGIN", Integer.toString(++lastId), user, ""));
		}
		users.put(user, out);
		console.println(user + " logged in");
		for (String message : kept.getOrDefault(user, new HashMap<Integer, String>()).values()) {
			write(out, message);
		}
	}

	private synchronized void logout(String user, Writer out) {
		if (users.remove(user, out)) {
			console.println(user + " logged out");
		}
	}

	private synchronized void send(String from, String to, String title, String text, String appSpecific) {
		int id = ++lastId;
		Writer out = users.get(to);
		if (to.equals(CONSOLE)) {
			console.println(from + " " + title + " " + text);
		} else if (out == null && from.equals(CONSOLE)) {
			console.println("Error: " + to + " is not logged in");
		} else if (out == null) {
			write(users.get(from), XYMessenger_2.line("ERROR", "2", to + " is not logged in"));
		} else {
			String message = XYMessenger_2.line("TEXT", Integer.toString(id), Integer.toString(id), from, title,
					text, appSpecific);
			kept.computeIfAbsent(to, k -> new LinkedHashMap<Integer, String>()).put(id, message);
			write(out, message);
		}
	}

	private synchronized void remove(String user, int id) {
		if (kept.containsKey(user)) {
			kept.get(user).remove(id);
		}
	}

	private static void write(Writer out, String line) {
		try {
			out.write(line);
			out.flush();
		} catch (IOException e) {
			// the connection's own reader sees it closed and logs the user out
		}
	}
}
