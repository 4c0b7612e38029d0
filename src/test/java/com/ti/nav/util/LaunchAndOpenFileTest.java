/*
 * Covers three kinds of exchange with other programs. Launchers read a program's location from
 * registry values and start it; the programs started record their command lines in ti-programs.log
 * in TMPDIR, or /tmp when that is unset. UpgradeStatusDialogUtil disables its frame and enables it
 * again once the upgrade check ends. OpenFileListener accepts lines on a TCP port and passes the
 * resulting file spec to MainFrame.openFile.
 */
package com.ti.nav.util;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ti.nav.dct.view.MainFrame;
import com.ti.nav.view.UpgradeStatusDialogUtil;
import com.ti.win32.Registry;
import com.ti.win32.RegistryTest;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Other TI programs: a launcher starts the program its registry value names (the seed names the stand-in
 * programs in stubs/programs, which record their start), the upgrade check behind its status dialog, and
 * file names that another program sends to the TI-Navigator shell's OpenFileListener.
 */
class LaunchAndOpenFileTest
{
    @Test
    void aLauncherStartsTheProgramItsRegistryValueNames(@TempDir Path dir) throws Exception
    {
        // Registry access goes to a file in the test's temporary folder until finally restores the
        // previous setting.
        String oldFile = RegistryTest.useRegistryIn(dir);
        String lesson = dir.resolve("lesson.tsp").toString();
        LaunchTimeSpanCreator launcher = new LaunchTimeSpanCreator(new String[] { lesson });
        String help;
        try {
            assertTrue(launcher.isInstalled());   // found by the upgrade library
            // launch returns a Process; waitFor is true only if the process ends within 10 s.
            assertTrue(launcher.launch().waitFor(10, SECONDS));
            assertTrue(LaunchConnectHelp.isHelpInstalled());   // help.htm in the folder of the Help value
            assertTrue(LaunchConnectHelp.launch().waitFor(10, SECONDS));
            assertTrue(LaunchInternetExplorer.lookupRegistryAndLaunch(LaunchConnectHelp.REGISTRY_MAIN_KEY,
                LaunchConnectHelp.REGISTRY_SUB_KEY, LaunchConnectHelp.REGISTRY_KEY, "help.htm").waitFor(10, SECONDS));
            // The Help folder is read while the temporary registry is still in use, so the log
            // line below can be built from it.
            help = new Registry().ReadRegStringValue(LaunchConnectHelp.REGISTRY_MAIN_KEY,
                LaunchConnectHelp.REGISTRY_SUB_KEY, LaunchConnectHelp.REGISTRY_KEY);
        } finally {
            RegistryTest.restoreRegistry(oldFile);
        }
        // Must match the folder the started programs write their log to.
        String tmp = System.getenv("TMPDIR") == null ? "/tmp" : System.getenv("TMPDIR");
        List<String> started = Files.readAllLines(Paths.get(tmp, "ti-programs.log"));
        assertTrue(started.contains("TImeSpan.exe " + lesson));
        // The expected line is the Help folder from the registry joined with help.htm, after the
        // -new option.
        assertTrue(started.contains("iexplore.exe -new " + Paths.get(help, "help.htm")));
    }

    @Test
    void theUpgradeCheckRunsWhileTheFrameIsDisabled() throws Exception
    {
        JFrame frame = new JFrame();
        try {
            // The constructor runs on the event thread; when it returns the frame has to be
            // disabled already.
            SwingUtilities.invokeAndWait(() -> new UpgradeStatusDialogUtil(frame));
            assertTrue(!frame.isEnabled());
            // Waits up to 100 × 100 ms = 10 s for the check to finish and re-enable the frame.
            for (int i = 0; i < 100 && !frame.isEnabled(); i++)
                Thread.sleep(100);
            assertTrue(frame.isEnabled());
        } finally {
            frame.dispose();
        }
    }

    @Test
    void fileNamesSentToTheListenersPortReachOpenFile() throws Exception
    {
        BlockingQueue<String> opened = new LinkedBlockingQueue<String>();
        // Overrides openFile so that the file specs the listener delivers land in a queue.
        MainFrame dct = new MainFrame() {
            public void openFile(String fileSpec) {
                opened.add(fileSpec);
            }
        };
        int port;
        // Port 0 gives a free port, which is closed again so that the listener can bind it.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        OpenFileListener listener = new OpenFileListener(port, dct);
        listener.start();
        try {
            // The option and the path arrive on two lines and reach openFile joined by a space.
            send(port, "-a\n/home/t/quiz.edc\n");
            assertEquals("-a /home/t/quiz.edc", opened.poll(10, SECONDS));
            // "-ca" on its own reaches openFile as ".caf".
            send(port, "-ca\n");   // a new analysis
            assertEquals(".caf", opened.poll(10, SECONDS));
        } finally {
            // Clears the listening flag, then waits up to 10 s for the thread to end.
            listener.setKeepListening(false);
            listener.join(10000);
        }
    }

    /**
     * Retries because the listener thread may not accept connections yet: up to 51 attempts, 100
     * ms apart, before the last IOException is rethrown. Closing the PrintWriter at the end of the
     * try flushes the text.
     */
    private static void send(int port, String lines) throws Exception
    {
        for (int tries = 0; ; tries++) {
            try (Socket s = new Socket("localhost", port); PrintWriter out = new PrintWriter(s.getOutputStream())) {
                out.print(lines);
                return;
            } catch (IOException notYetListening) {
                if (tries == 50)
                    throw notYetListening;
                Thread.sleep(100);
            }
        }
    }
}
