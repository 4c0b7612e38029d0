/*
 * Runs the tool inside the example TI-Navigator shell, where each analysis is a tab on a
 * JDesktopPane. The test writes two .caf files and an empty text file, opens a blank analysis as
 * the shell does, and waits until the shell accepts socket connections on its port. It then runs
 * the blank tab's Open action on all three files. The text file brings up an "Invalid File Type"
 * dialog, and each analysis gets its own tab. Closing the blank tab removes only that tab and
 * leaves the shell window alive. Swing state is read only through invokeAndWait, and the test
 * thread sleeps between polls.
 */
package com.ti.nav.aat;

import static com.ti.nav.aat.model.AnalysisFilesTest.caf;
import static com.ti.nav.aat.model.SlideShowTest.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ti.nav.aat.model.AssessmentAnalysisModel;
import com.ti.nav.aat.model.StudentResultsModel;
import com.ti.nav.aat.view.MainFrame;
import com.ti.nav.sdk.view.LaunchFileInNewTab;
import com.ti.nav.sdk.view.NavAppJInternalFrame;
import com.ti.win32.RegistryTest;

import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Iterator;
import java.util.Locale;

import javax.swing.JDesktopPane;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/**
 * The tool as tabs of the example TI-Navigator shell (Xvfb): Open of several files and Exit in embedded mode.
 * A file that is no analysis is only reported, not sent to the shell.
 */
class NavigatorShellExampleTest {

    /**
     * A new directory for each test holds the registry store, the .caf files and notes.txt.
     */
    @TempDir
    File dir;

    /** Title and students of each tab, once every tab has its students. */
    static String tabs(JDesktopPane desktop, int count) throws Exception {
        // A one-element array lets the lambda run on the event thread hand its text back to the
        // polling thread.
        String[] shown = {""};
        // Empty means not ready yet: too few or too many frames, or a tab whose students are still
        // loading.
        while (shown[0].isEmpty()) {
            Thread.sleep(100);
            SwingUtilities.invokeAndWait(() -> {
                JInternalFrame[] frames = desktop.getAllFrames();
                StringBuilder b = new StringBuilder();
                // Frames are walked from the last index to the first, which lists the tabs in the
                // order the assertions expect, the first file first.
                for (int i = frames.length - 1; i >= 0; i--) {
                    NavAppJInternalFrame tab = (NavAppJInternalFrame) frames[i];
                    AssessmentAnalysisModel aam = (AssessmentAnalysisModel) ((MainFrame) tab.getNavApp()).getNavAppModel();
                    // Returning here leaves shown empty, so the outer loop sleeps and looks again.
                    if (aam.getStudentResultsModels().isEmpty())
                        return;
                    b.append(tab.getTitle()).append(':');
                    for (Iterator it = aam.getStudentResultsModels().iterator(); it.hasNext();)
                        b.append(' ').append(((StudentResultsModel) it.next()).getStudentId());
                    b.append("; ");
                }
                // Only the exact number of tabs counts as done, so a tab still closing or opening
                // is waited out.
                shown[0] = frames.length == count ? b.toString() : "";
            });
        }
        return shown[0];
    }

    @Test
    @Timeout(60)
    void filesOpenedAtOnceGetATabEachAndExitClosesOnlyItsTab() throws Exception {
        RegistryTest.useRegistryIn(dir.toPath());
        // A port given from outside is kept; otherwise a free port is taken from a socket bound to
        // port 0 and released before the shell binds it.
        if (System.getProperty("com.ti.nav.shell.port") == null)
            try (ServerSocket free = new ServerSocket(0)) {
                System.setProperty("com.ti.nav.shell.port", String.valueOf(free.getLocalPort()));
            }
        File first = caf(dir, "first.caf", "ann", "ben");
        File second = caf(dir, "second.caf", "cy");
        File notes = new File(dir, "notes.txt");
        // An empty file with a non-analysis extension, which should trigger the invalid-type
        // message.
        notes.createNewFile();

        // The locale is fixed so that the dialog title and tab titles are the English texts the
        // assertions compare.
        Locale.setDefault(Locale.US);
        NavigatorShellExample shell = onEdt(() -> {
            NavigatorShellExample s = new NavigatorShellExample();
            s.openFile(".caf");   // a new analysis, as the shell opens the tool
            return s;
        });
        JDesktopPane desktop = (JDesktopPane) shell.getContentPane();
        try {
            for (int tries = 0; ; tries++) {   // the shell listens once its thread runs
                try (Socket probe = new Socket("localhost", LaunchFileInNewTab.PORT)) {
                    break;
                } catch (IOException notYet) {
                    // After 50 failed tries, about five seconds, the connection error is rethrown
                    // and fails the test.
                    if (tries == 50)
                        throw notYet;
                    Thread.sleep(100);
                }
            }
            // Right after start-up the only frame on the desktop is the blank analysis opened
            // above.
            MainFrame empty = onEdt(() -> (MainFrame) ((NavAppJInternalFrame) desktop.getAllFrames()[0]).getNavApp());
            // what File > Open does with the files chosen in embedded mode
            SwingUtilities.invokeLater(() -> empty.getOpenAction().action(new File[] {first, second, notes}));

            // The search is for a visible JDialog owned by the shell window; the loop polls until
            // one appears.
            JDialog[] shown = {null};
            while (shown[0] == null) {
                Thread.sleep(100);
                SwingUtilities.invokeAndWait(() -> {
                    for (Window w : Window.getWindows())
                        if (w.isShowing() && w instanceof JDialog && w.getOwner() == shell)
                            shown[0] = (JDialog) w;
                });
            }
            // Only notes.txt is reported; the two .caf files still open as tabs.
            assertEquals("Invalid File Type", shown[0].getTitle());
            SwingUtilities.invokeAndWait(shown[0]::dispose);
            assertEquals("first.caf - Class Analysis: ann ben; second.caf - Class Analysis: cy; ", tabs(desktop, 2));

            SwingUtilities.invokeAndWait(empty::close);   // File > Exit once the user agreed to close
            // Closing the blank tab removed first.caf's tab rather than the second one.
            assertEquals("second.caf - Class Analysis: cy; ", tabs(desktop, 1));
            // Exiting in embedded mode leaves the shell window open.
            assertEquals(true, shell.isDisplayable());
        } finally {
            // Disposing the shell on the event thread closes its window even when an assertion
            // fails.
            SwingUtilities.invokeAndWait(shell::dispose);
        }
    }
}
