package com.ti.eps.playerservices;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import XYMessenger.XYMessenger_2;

/**
 * S1: the Player Services service SocketBridge, started as its own program against a message server
 * that the test plays on a loopback port (the XYMessenger stand-in's line protocol).
 */
class SocketBridgeTest
{
    @Test
    @Timeout(60)
    void serviceRepliesWithTheErrorCodeAndQuits() throws Exception
    {
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress()))
        {
            server.setSoTimeout(30000);
            Process service = startService(server.getLocalPort());
            try (Socket s = server.accept())
            {
                s.setSoTimeout(20000);
                BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.ISO_8859_1));
                Writer out = new OutputStreamWriter(s.getOutputStream(), StandardCharsets.ISO_8859_1);
                assertEquals("LOGIN\tserver\tserver\t0", in.readLine());

                // an answer file of a calculator that Player Services does not know
                out.write("TEXT\t7\t3\tAAT\tTI-99,COM1,USB,usefiletoXML\tanswers.usf,out\t0\n");
                out.flush();
                assertEquals("REMOVE\t7", in.readLine());
                assertEquals("SEND\tAAT\tReply\t,out," + ReturnCodes.TI_DATA_DEVICETYPE_INVALID + "\t0", in.readLine());

                out.write("TEXT\t8\t4\tAAT\tTI-99,COM1,USB,Quit\t\t0\n");
                out.flush();
                assertEquals("REMOVE\t8", in.readLine());
                assertTrue(service.waitFor(30, TimeUnit.SECONDS));
                assertEquals(0, service.exitValue());
            }
            finally
            {
                service.destroyForcibly();
            }
        }
    }

    @Test
    void toolStartsWithoutAMessageServer() throws Exception
    {
        int port;
        try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress()))
        {
            port = free.getLocalPort();
        }
        System.setProperty("xymessenger.port", Integer.toString(port));
        try
        {
            assertTimeoutPreemptively(Duration.ofSeconds(3), () -> new SocketBridge().Initialize());
        }
        finally
        {
            System.clearProperty("xymessenger.port");
        }
    }

    static Process startService(int port) throws Exception
    {
        Set<String> cp = new LinkedHashSet<String>();
        for (Class<?> c : new Class<?>[] {SocketBridge.class, XYMessenger_2.class, LinkModules.class})
            cp.add(Paths.get(c.getProtectionDomain().getCodeSource().getLocation().toURI()).toString());
        return new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
            "-Dxymessenger.port=" + port, "-Djava.library.path=" + System.getProperty("java.library.path"),
            "-cp", String.join(java.io.File.pathSeparator, cp), SocketBridge.class.getName()).inheritIO().start();
    }
}
