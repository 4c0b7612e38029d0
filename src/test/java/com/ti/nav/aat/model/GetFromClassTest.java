/*
 * Drives the Get From Class and Help menu actions of a running main window against a class of
 * calculators laid out as folders under the temporary directory. startTheTool points the registry
 * and the jtransfer.class property at that folder, seeds the collect and history folders, and
 * loads the quiz on the event thread. closeTheTool disposes every window and undoes both settings.
 * Tests place answer files with calculator, find the menu item with menuItem and press Collect in
 * the dialog located by find. They then poll the model or a log file, because the work finishes
 * after the click returns.
 */
package com.ti.nav.aat.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ti.nav.aat.view.AddUsefileStatusDialog;
import com.ti.nav.aat.view.GetFromClassDialog;
import com.ti.nav.aat.view.MainFrame;
import com.ti.nav.sdk.view.NavAppJFrame;
import com.ti.win32.Registry;
import com.ti.win32.RegistryTest;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/**
 * A16 Get From Class and A17 Help, from the menus of the tool (Xvfb). The class's calculators are folders
 * (the stand-in transfer library jtransfer reads them) holding answer AppVars that Player Services turns
 * into students; the browser is the stand-in program the registry seed names.
 */
@Timeout(60)
class GetFromClassTest {

    /**
     * Hive name passed to every Registry call below.
     */
    private static final String HKCU = "HKEY_CURRENT_USER";

    @TempDir
    File dir;

    /**
     * Root folder of the class; each subfolder is named by a device id and holds that calculator's
     * files.
     */
    private File calculators;
    /**
     * Registry setting returned by useRegistryIn, handed back to restoreRegistry after each test.
     */
    private String registry;
    private MainFrame view;

    @BeforeEach
    void startTheTool() throws Exception {
        registry = RegistryTest.useRegistryIn(dir.toPath());
        calculators = new File(dir, "class");
        calculators.mkdir();
        // Read by the transfer library to find the class's calculators; cleared again in
        // closeTheTool.
        System.setProperty("jtransfer.class", calculators.getPath());
        Registry r = new Registry();   // collect and send history folders of this test
        // Each key is created before its value is written.
        r.CreateRegKey(HKCU, Preferences.DCT_SUBKEY);
        r.WriteRegStringValue(HKCU, Preferences.DCT_SUBKEY, "GetFilesDirectory", new File(dir, "collect").getPath());
        r.CreateRegKey(HKCU, "Software\\Texas Instruments\\TI Navigator\\CP");
        r.WriteRegStringValue(HKCU, "Software\\Texas Instruments\\TI Navigator\\CP", "HistoryDirectory", dir.getPath());

        Locale.setDefault(Locale.US);
        NavAppJFrame frame = new NavAppJFrame();
        SwingUtilities.invokeAndWait(() -> {
            view = new MainFrame(frame);
            // The quiz is set in the same event-thread task that builds the window, so the model
            // has its document before any test clicks a menu.
            model().setDocumentDataModel(AnswerAppVarTest.quiz());
        });
    }

    @AfterEach
    void closeTheTool() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            // Disposing every window, not only the main frame, also closes any dialog a failed
            // test left open.
            for (Window w : Window.getWindows())
                w.dispose();
        });
        System.clearProperty("jtransfer.class");
        RegistryTest.restoreRegistry(registry);
    }

    @Test
    void getFromClassAddsTheAnswerFileOfEachCalculatorAsAStudent() throws Exception {
        // The device id names the folder; the path is where the calculator holds the file.
        calculator("0A1B", "UQUIZ.8xv", "ann.8xv");         // TI-83 Plus: no folders
        calculator("0C2D", "MAIN/UQUIZ.89y", "bea.89y");    // TI-89: in the folder main

        getFromClass();

        List students = model().getStudentResultsModels();
        // Up to 100 polls of 100 ms, about ten seconds, for both students; the list is fetched
        // again each time.
        for (int i = 0; i < 100 && students.size() < 2; i++) {
            Thread.sleep(100);
            students = model().getStudentResultsModels();
        }
        assertEquals("ann bea", ((StudentResultsModel) students.get(0)).getStudentId() + " "
                + ((StudentResultsModel) students.get(1)).getStudentId());
        // the answer files were deleted from the calculators (the dialog's default)
        assertFalse(new File(calculators, "0A1B/UQUIZ.8xv").exists());
    }

    @Test
    void aTransferNoCalculatorAnsweredAddsNoStudent() throws Exception {
        getFromClass();

        assertTrue(model().getStudentResultsModels().isEmpty());
        // With no answers, the transfer must end with nothing pending, the main frame enabled
        // again and no status dialog of added students showing.
        assertFalse(model().isTransferPending());
        assertTrue(view.getNavAppFrame().getFrame().isEnabled());
        for (Window w : Window.getWindows())
            assertFalse(w.isShowing() && w instanceof AddUsefileStatusDialog, "status of added students shown");
    }

    @Test
    void helpOpensTheHelpPageInTheBrowser() throws Exception {
        // Programs the tool starts are logged to ti-programs.log in TMPDIR or /tmp. The size
        // before the click lets the check read only what is appended afterwards.
        String tmp = System.getenv("TMPDIR") == null ? "/tmp" : System.getenv("TMPDIR");
        Path log = Paths.get(tmp, "ti-programs.log");
        long before = Files.exists(log) ? Files.size(log) : 0;
        // The page is resolved from the working directory, so the test must run from the folder
        // holding the 001_ti module.
        File help = new File(System.getProperty("user.dir"), "001_ti/src/main/resources/help/help.htm");
        assertTrue(help.isFile());

        SwingUtilities.invokeAndWait(() -> menuItem(view.helpAction).doClick());

        // The expected entry ends in a newline, so a longer path that merely starts with the
        // page's path does not match.
        String browser = "iexplore.exe -new " + help.getPath() + "\n", started = "";
        for (int i = 0; i < 100 && !started.contains(browser); i++) {
            Thread.sleep(100);
            // substring((int) before) drops what the log held before the click; a missing log
            // counts as empty.
            started = Files.exists(log) ? new String(Files.readAllBytes(log)).substring((int) before) : "";
        }
        assertTrue(started.contains(browser), started);
    }

    private AssessmentAnalysisModel model() {
        // The window's model is cast to the analysis model the tests set up.
        return (AssessmentAnalysisModel) view.getNavAppModel();
    }

    /** Puts a test answer AppVar on a calculator of the class under the given device path. */
    private void calculator(String deviceId, String path, String appVar) throws Exception {
        // For example, class/0C2D/MAIN/UQUIZ.89y; mkdirs creates the device folder and any folder
        // inside the path.
        File f = new File(calculators, deviceId + "/" + path);
        f.getParentFile().mkdirs();
        // Files.copy fails if the target exists, so each device path takes one file per test.
        Files.copy(Paths.get(getClass().getResource("/com/ti/eps/playerservices/" + appVar).toURI()), f.toPath());
    }

    /** Actions > Get From Class, then Collect in its dialog; returns when the action has ended. */
    private void getFromClass() throws Exception {
        JMenuItem item = menuItem(view.getFromClassAction);
        assertTrue(item.isEnabled(), "Get From Class enabled: the registry names the TI-Navigator folder");
        CountDownLatch done = new CountDownLatch(1);
        // The click is queued rather than awaited, because doClick may not return while the dialog
        // is open; the latch marks when it does return.
        SwingUtilities.invokeLater(() -> {
            item.doClick();
            done.countDown();
        });
        Component collect = null;
        // Polls up to 100 times at 100 ms for a showing GetFromClassDialog and its Collect button,
        // matched by its text.
        for (int i = 0; i < 100 && collect == null; i++) {
            Thread.sleep(100);
            for (Window w : Window.getWindows())
                if (w instanceof GetFromClassDialog && w.isShowing())
                    collect = find(w, c -> c instanceof AbstractButton && "Collect".equals(((AbstractButton) c).getText()));
        }
        // If no dialog showed, collect is still null and button::doClick below throws
        // NullPointerException at once.
        AbstractButton button = (AbstractButton) collect;
        SwingUtilities.invokeLater(button::doClick);
        // Waits up to 30 seconds for the queued menu click to return; the class timeout of 60
        // seconds bounds the whole test.
        assertTrue(done.await(30, TimeUnit.SECONDS), "Get From Class ended");
    }

    private JMenuItem menuItem(Action action) {
        JFrame frame = (JFrame) view.getNavAppFrame().getFrame();
        // Matches by Action identity across every top menu; getItem returns null for separators,
        // hence the null check.
        for (int m = 0; m < frame.getJMenuBar().getMenuCount(); m++) {
            JMenu menu = frame.getJMenuBar().getMenu(m);
            for (int i = 0; i < menu.getItemCount(); i++)
                if (menu.getItem(i) != null && menu.getItem(i).getAction() == action)
                    return menu.getItem(i);
        }
        throw new AssertionError("no menu item for " + action);
    }

    /**
     * Depth-first search, testing the component itself and then each child in order; returns the
     * first match or null.
     */
    private static Component find(Component c, Predicate<Component> p) {
        if (p.test(c))
            return c;
        if (c instanceof Container)
            for (Component child : ((Container) c).getComponents()) {
                Component found = find(child, p);
                if (found != null)
                    return found;
            }
        return null;
    }
}
