/*
 * Starts a message server on a loopback port in a daemon thread and connects a test program,
 * "AAT", to it. It then launches SocketBridge as a separate JVM pointed at that port. Requests go
 * out as text messages whose title is "device,port,link,command" and whose text holds the
 * arguments. Each reply comes back through the program's queue and is compared with the expected
 * path and return code. A Quit request must end the process with exit code 0. The second test
 * checks that Initialize returns quickly when nothing listens on the configured port.
 */
package com.ti.eps.playerservices;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

import XYMessenger.XYMessengerServer;
import XYMessenger.XYMessenger_2;

/**
 * S1: the Player Services service SocketBridge, started as its own program, answers a TI-Navigator
 * program's requests that reach it through the message server (the stand-in XYMessengerServer).
 */
class SocketBridgeTest
{
    /** A TI-Navigator program on the message server: what reaches it, as "from title text" lines. */
    static class Program extends XYMessenger_2
    {
        /**
         * A blocking queue lets next() wait, with a timeout, for a message that arrives on
         * whatever thread the messenger calls its handlers on.
         */
        final BlockingQueue<String> received = new LinkedBlockingQueue<String>();

        /**
         * Each text message is recorded as "from title text" using the default charset. It is then
         * removed from the messenger by the index of its id.
         */
        public void TextMsgHandler(int msgId, int senderMsgId, byte[] from, byte[] title, byte[] text, int appSpecific)
        {
            received.add(new String(from) + " " + new String(title) + " " + new String(text));
            RemoveMsg(GetMsgIndex(msgId));
        }

        public void LoginMsgHandler(int msgId, byte[] user, byte[] password)
        {
            received.add("LOGIN " + new String(user));
        }

        String next() throws InterruptedException
        {
            // Returns null after 20 seconds, so a missing reply fails the next assertion instead
            // of hanging the test.
            return received.poll(20, TimeUnit.SECONDS);
        }
    }

    @Test
    @Timeout(60)
    void serviceConvertsAnswerFilesRepliesWithErrorCodesAndQuits(@TempDir File dir) throws Exception
    {
        // Port 0 picks a free port, and binding to loopback keeps the server local. Closing the
        // socket at the end of the try ends serve().
        try (ServerSocket socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress()))
        {
            Thread server = new Thread(() -> {
                try {
                    // Any exception, including the one thrown when the socket closes, ends the
                    // thread quietly, and as a daemon it never keeps the JVM alive.
                    new XYMessengerServer(System.out).serve(socket);
                } catch (Exception closed) {
                }
            });
            server.setDaemon(true);
            server.start();
            Program aat = new Program();
            assertTrue(aat.ConnectDirect("AAT", "", "", 0, socket.getLocalPort(), 1000, 0));
            Process service = startService(socket.getLocalPort());
            try
            {
                // The service logs in as "server", and that name is then used to address the
                // requests.
                assertEquals("LOGIN server", aat.next());
                File answers = new File(dir, "ann.8xv");
                Files.copy(getClass().getResourceAsStream("ann.8xv"), answers.toPath());
                // The text gives the answer file and the output folder, with a trailing separator.
                aat.SendTextMsg("server".getBytes(), "TI-83P,COM1,USB,usefiletoXML".getBytes(),
                    (answers + "," + dir + File.separator).getBytes(), 0);
                String usf = new File(dir, "ann.usf").getPath();
                String reply = aat.next();
                // The reply ends with the written .usf path and return code 0.
                assertTrue(reply.startsWith("server Reply ") && reply.endsWith("," + usf + ",0"), reply);
                assertTrue(new File(usf).length() > 0);

                // the same answers, sent from a TI-84 Plus
                aat.SendTextMsg("server".getBytes(), "TI-84P,COM1,USB,usefiletoXML".getBytes(),
                    (answers + "," + dir + File.separator).getBytes(), 0);
                reply = aat.next();
                assertTrue(reply.endsWith("," + usf + ",0"), reply);

                // an answer file of a calculator that Player Services does not know
                aat.SendTextMsg("server".getBytes(), "TI-99,COM1,USB,usefiletoXML".getBytes(), "answers.usf,out".getBytes(), 0);
                // For an unknown device the reply echoes the output argument and carries the
                // device-type error code.
                assertEquals("server Reply ,out," + ReturnCodes.TI_DATA_DEVICETYPE_INVALID, aat.next());

                aat.SendTextMsg("server".getBytes(), "TI-83P,COM1,USB,Quit".getBytes(), new byte[0], 0);
                // Quit must end the process within 30 seconds.
                assertTrue(service.waitFor(30, TimeUnit.SECONDS));
                assertEquals(0, service.exitValue());
            }
            finally
            {
                // Kills the process if a failure came before Quit took effect; it does nothing
                // harmful if the process has already exited.
                service.destroyForcibly();
            }
        }
    }

    @Test
    void toolStartsWithoutAMessageServer() throws Exception
    {
        int port;
        // The port is closed again before use, so nothing listens on it.
        try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress()))
        {
            port = free.getLocalPort();
        }
        System.setProperty("xymessenger.port", Integer.toString(port));
        try
        {
            // Fails if Initialize has not returned within 3 seconds while it cannot connect.
            assertTimeoutPreemptively(Duration.ofSeconds(3), () -> new SocketBridge().Initialize());
        }
        finally
        {
            // Cleared so the property does not leak into other tests in this JVM.
            System.clearProperty("xymessenger.port");
        }
    }

    static Process startService(int port) throws Exception
    {
        // The classpath comes from where three classes were loaded. A LinkedHashSet keeps that
        // order and drops a location shared by more than one class.
        Set<String> cp = new LinkedHashSet<String>();
        for (Class<?> c : new Class<?>[] {SocketBridge.class, XYMessenger_2.class, LinkModules.class})
            cp.add(Paths.get(c.getProtectionDomain().getCodeSource().getLocation().toURI()).toString());
        // Uses the current JVM's java binary and passes the port, the native library path and the
        // registry file on as system properties.
        return new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
            "-Dxymessenger.port=" + port, "-Djava.library.path=" + System.getProperty("java.library.path"),
            "-Djregistry.file=" + System.getProperty("jregistry.file"), "-cp", String.join(File.pathSeparator, cp), SocketBridge.class.getName()).inheritIO().start();
    }
}
