/*
 * Opens the send-to-device parameters dialog through RuntimeParam.showRTPropertiesDlg and drives
 * its fields and buttons on the event thread. It then checks the listener events and the
 * RunTimeParamsObject that result. Registry reads and writes go to a file in a class-wide
 * temporary folder, so the folder chosen in one dialog is among the recent folders of the next.
 * Invalid folder names raise a message dialog, which the tests find by its title and close.
 */
package com.ti.nav.uiUtil;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ti.eps.util.RuntimeparamWrapper.RuntimeParam;
import com.ti.eps.util.RuntimeparamWrapper.RuntimeparamEvent;
import com.ti.win32.RegistryTest;

import java.awt.Window;
import java.nio.file.Path;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/** The send-to-device parameters dialog as RuntimeParam shows it (recent folders on the registry stand-in). */
@Timeout(60)
class RunTimeParamsDialogTest
{
    @TempDir
    static Path dir;
    static String oldFile;
    /**
     * Receives every RuntimeparamEvent of the params shown in a test; JUnit's default lifecycle
     * gives each test method its own queue.
     */
    final BlockingQueue<RuntimeparamEvent> events = new LinkedBlockingQueue<>();

    @BeforeAll
    static void registry()
    {
        // Keeps the previous jregistry.file value for @AfterAll to put back.
        oldFile = RegistryTest.useRegistryIn(dir);
    }

    @AfterAll
    static void restore()
    {
        RegistryTest.restoreRegistry(oldFile);
    }

    /**
     * The window search right after invokeAndWait relies on showRTPropertiesDlg returning while
     * the dialog stays showing; otherwise no dialog is found and AssertionError is thrown.
     */
    RunTimeParamsDialog show(RuntimeParam param, String folder) throws Exception
    {
        param.addRuntimeparamListener(events::add);
        SwingUtilities.invokeAndWait(() -> param.showRTPropertiesDlg("QUIZ", folder, 0, 0));
        for (Window w : Window.getWindows())
            if (w instanceof RunTimeParamsDialog && w.isShowing())
                return (RunTimeParamsDialog)w;
        throw new AssertionError("no dialog");
    }

    @Test
    void okReportsTheTypedValuesAndCancelNone() throws Exception
    {
        JFrame frame = new JFrame();
        RuntimeParam param = new RuntimeParam(frame, "Send to Device");
        RunTimeParamsDialog dlg = show(param, "main");
        SwingUtilities.invokeAndWait(() -> {
            // All edits and the OK click run in one event-thread task, in the order a user would
            // make them.
            dlg.m_tfAppVarName.setText("QUIZ2");
            dlg.m_cbDeviceDir.setSelectedItem("ALGEBRA");
            dlg.m_rbArchive.doClick();
            dlg.m_rbExamination.doClick();
            dlg.m_bOK.doClick();
        });
        // Waits up to 10 s for the event before reading the result object.
        assertNotNull(events.poll(10, TimeUnit.SECONDS));
        RunTimeParamsObject rtp = param.getRTPObject();
        // The typed name, the chosen folder and the two radio-button clicks come back as QUIZ2,
        // ALGEBRA, 128 and 1; device login stays false.
        assertEquals("QUIZ2 ALGEBRA 128 1 false", rtp.getDeviceFileName() + " " + rtp.getDeviceFolder() + " "
            + rtp.getMemoryLocation() + " " + rtp.getAssessmentType() + " " + rtp.getRequireDeviceLogin());

        // the folder is offered again next time, first among the recent ones; Cancel reports no values
        RuntimeParam again = new RuntimeParam(frame, "Send to Device");
        // An empty folder is passed, yet ALGEBRA comes first because the recent folders are read
        // from the registry file the first dialog wrote.
        RunTimeParamsDialog dlg2 = show(again, "");
        assertEquals("ALGEBRA", dlg2.m_cbDeviceDir.getItemAt(0));
        SwingUtilities.invokeAndWait(() -> dlg2.m_bCancel.doClick());
        assertNotNull(events.poll(10, TimeUnit.SECONDS));
        // Cancel still fires an event but leaves no result object.
        assertNull(again.getRTPObject());
        frame.dispose();
    }

    @Test
    void refusesAFolderNameTheDeviceCannotHold() throws Exception
    {
        JFrame frame = new JFrame();
        RuntimeParam param = new RuntimeParam(frame, "Send to Device");
        RunTimeParamsDialog dlg = show(param, "main");
        // the name is checked when it is chosen and again on Continue; each time a message says why
        SwingUtilities.invokeLater(() -> dlg.m_cbDeviceDir.setSelectedItem("1ABC"));
        closeInvalidFolderMessage();
        SwingUtilities.invokeLater(() -> dlg.m_bOK.doClick());
        closeInvalidFolderMessage();
        // An empty task run with invokeAndWait flushes the events queued before it, so the checks
        // below see the state after OK was handled.
        SwingUtilities.invokeAndWait(() -> { });
        // The refused name sends no event, keeps the dialog open and produces no result object.
        assertTrue(events.isEmpty());
        assertTrue(dlg.isShowing());
        assertNull(param.getRTPObject());
        frame.dispose();
    }

    static void closeInvalidFolderMessage() throws Exception
    {
        // Polls every 50 ms for at most 10 s; the sleep is the loop's update step.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(50))
            for (Window w : Window.getWindows())
                if (w instanceof JDialog && w.isShowing() && "Invalid Folder Name".equals(((JDialog)w).getTitle())) {
                    SwingUtilities.invokeAndWait(w::dispose);
                    return;
                }
        throw new AssertionError("no message about the folder name");
    }
}
