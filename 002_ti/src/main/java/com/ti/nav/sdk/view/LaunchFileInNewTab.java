package com.ti.nav.sdk.view;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.Socket;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Asks the TI-Navigator shell that the tool runs in (embedded mode) to open
 * a file in a new tab. The shell takes the names of the files to open, one
 * a line, on a local socket (com.ti.nav.util.OpenFileListener); the name of
 * a file that does not exist yet, such as "NewAnalysis2.caf", opens a new
 * document of that type.
 */
public class LaunchFileInNewTab {

    /** The local port the shell listens on */
    public static final int PORT = Integer.getInteger("com.ti.nav.shell.port", 5441).intValue();

    private static final Logger LOG = Logger.getLogger(LaunchFileInNewTab.class.getName());

    private LaunchFileInNewTab() {
    }

    /**
     * Hands a file to the shell.
     * @param path the path of the file to open
     * @return whether the shell took it
     */
    public static boolean launch(String path) {
        try (Socket socket = new Socket(InetAddress.getByName("localhost"), PORT);
             PrintWriter out = new PrintWriter(socket.getOutputStream())) {
            out.println(path);
            return !out.checkError();
        } catch (IOException e) {
            LOG.log(Level.WARNING, "The TI-Navigator shell did not take " + path, e);
            return false;
        }
    }
}
