/*
 * Exercises the File, Edit and View menu actions of the main window end to end. Each test starts a
 * window, clicks a menu item found by its Action, and answers the chooser or option dialog it
 * opens by finding it among the showing windows. One registry folder serves the whole class: it is
 * set in useOwnRegistry and restored after all tests, and every window is disposed after each
 * test. Swing access goes through onEdt. waitFor and showing poll the event thread, because clicks
 * are queued with invokeLater so a blocking dialog cannot stall the test thread. The exit test
 * runs last since it saves column and recent-file settings that the next start reads.
 */
package com.ti.nav.aat.model;

import static com.ti.nav.aat.model.AnalysisFilesTest.caf;
import static com.ti.nav.aat.model.SlideShowTest.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ti.eps.content.dataModel.DocumentDataModel;
import com.ti.nav.aat.view.MainFrame;
import com.ti.nav.aat.view.ViewPortTable;
import com.ti.nav.sdk.view.NavAppJFrame;
import com.ti.win32.RegistryTest;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.function.Predicate;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/** The File, Edit and View menu jobs of the tool's main window (Xvfb), its choosers and dialogs answered as a user would. */
@Timeout(90)
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class MenuJobsTest {

    @TempDir
    static File registryDir; // one registry for the class: the tool's Preferences keep the Registry of their first use
    /**
     * Prior registry setting, restored once all tests have run.
     */
    static String oldRegistry;
    @TempDir
    File dir;
    /**
     * Set on the event thread by start and replaced at each call; the exit test starts twice.
     */
    NavAppJFrame frame;
    MainFrame view;
    AssessmentAnalysisModel model;

    @BeforeAll
    static void useOwnRegistry() {
        oldRegistry = RegistryTest.useRegistryIn(registryDir.toPath());
        // Set once for all tests, so scores and percents format as the expected strings are
        // written.
        Locale.setDefault(Locale.US);
    }

    @AfterAll
    static void restoreRegistry() {
        RegistryTest.restoreRegistry(oldRegistry);
    }

    @AfterEach
    void closeWindows() throws Exception {
        // onEdt runs a value-returning task on the event thread, so void work ends with return
        // null.
        onEdt(() -> {
            for (Window w : Window.getWindows())
                w.dispose();
            return null;
        });
    }

    /** The main window as the program starts it, on the file when it is not null; waits until it shows its students. */
    void start(File file, int students) throws Exception {
        onEdt(() -> {
            frame = new NavAppJFrame();
            // A null file opens an empty window; otherwise the path opens as the program opens it
            // at start.
            view = file == null ? new MainFrame(frame) : new MainFrame(frame, file.getPath());
            model = (AssessmentAnalysisModel) view.getNavAppModel();
            return null;
        });
        // Waits until the given number of students has loaded and the tabs show; with 0 this
        // matches an empty window.
        waitFor(() -> model.getStudentResultsModels().size() == students && view.getTabbedPane().isVisible());
    }

    static void waitFor(Callable<Boolean> condition) throws Exception {
        // Checks on the event thread every 50 ms with no limit of its own; the class timeout of 90
        // seconds ends a test that never gets there.
        while (!onEdt(condition))
            Thread.sleep(50);
    }

    /** Clicks the menu item of the action, later on the EDT, as the user does (its dialogs may then block the EDT). */
    void click(Action action) throws Exception {
        // Searches getMenuComponents of each top menu, so the instanceof test skips separators;
        // returns null when no item carries the action.
        JMenuItem item = onEdt(() -> {
            JMenuBar bar = frame.getJMenuBar();
            for (int m = 0; m < bar.getMenuCount(); m++)
                for (Component c : bar.getMenu(m).getMenuComponents())
                    if (c instanceof JMenuItem && ((JMenuItem) c).getAction() == action)
                        return (JMenuItem) c;
            return null;
        });
        // Queued rather than awaited, so a dialog the click opens can block the event thread while
        // the test thread answers it; a null item throws here.
        SwingUtilities.invokeLater(item::doClick);
    }

    static <T extends Component> T find(Container in, Class<T> type, Predicate<T> test) {
        // Only the children are tested, never the container itself; the first match in depth-first
        // order wins.
        for (Component c : in.getComponents()) {
            if (type.isInstance(c) && test.test(type.cast(c)))
                return type.cast(c);
            T found = c instanceof Container ? find((Container) c, type, test) : null;
            if (found != null)
                return found;
        }
        return null;
    }

    /** Waits for a showing dialog holding a component of the type. */
    static <T extends Component> T showing(Class<T> type) throws Exception {
        // Polls every 50 ms until some showing window holds a component of the type, then returns
        // the first one found.
        while (true) {
            T found = onEdt(() -> {
                for (Window w : Window.getWindows())
                    if (w.isShowing() && find(w, type, c -> true) != null)
                        return find(w, type, c -> true);
                return null;
            });
            if (found != null)
                return found;
            Thread.sleep(50);
        }
    }

    /** Chooses the file in the file chooser that shows. */
    static void choose(File file) throws Exception {
        JFileChooser chooser = showing(JFileChooser.class);
        onEdt(() -> {
            // Setting and approving the selection closes the chooser as a user's choice does, and
            // the action goes on with that file.
            chooser.setSelectedFile(file);
            chooser.approveSelection();
            return null;
        });
    }

    /** Presses the button of the message or confirm dialog that shows; returns its message. */
    static String answer(String button) throws Exception {
        JOptionPane pane = showing(JOptionPane.class);
        return onEdt(() -> {
            // The button is matched by its text, e.g. "Yes"; the message is read before the click
            // closes the dialog.
            AbstractButton b = find(pane, AbstractButton.class, c -> button.equals(c.getText()));
            String message = String.valueOf(pane.getMessage());
            b.doClick();
            return message;
        });
    }

    @Test
    void newEmptiesTheWindow() throws Exception {
        start(caf(dir, "class.caf", "ann", "ben"), 2);
        click(view.newAction);
        // New keeps the tabs visible but clears the students and the document, so the Student
        // tab's chooser ends empty.
        waitFor(() -> model.isEmpty() && model.getDocumentDataModel() == null && view.getTabbedPane().isVisible());
        assertEquals(0, (int) onEdt(() -> view.getStudentPanel().getStudents().getItemCount()));
    }

    @Test
    void openCafInsideZipThenFromRecentFiles() throws Exception {
        File zip = new File(dir, "a lesson with a long name.zip"); // the File menu shortens paths over 50 characters
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("class.caf"));
            // The zip holds a three-student class file written to dir by the helper.
            out.write(Files.readAllBytes(caf(dir, "class.caf", "ann", "ben", "cy").toPath()));
        }
        start(null, 0);
        click(view.openAction);
        // A path inside the zip is chosen as if the zip were a folder.
        choose(new File(zip, "class.caf"));
        waitFor(() -> model.getStudentResultsModels().size() == 3 && view.getTabbedPane().isVisible());

        click(view.newAction);
        waitFor(() -> model.isEmpty());
        JMenuItem recent = onEdt(() -> {
            JMenu file = frame.getJMenuBar().getMenu(0);
            // Selecting and then deselecting the menu lets it build its recent-file items without
            // leaving the popup open.
            file.setSelected(true); // the File menu lists the recent files when it opens
            file.setSelected(false);
            return find(file.getPopupMenu(), JMenuItem.class, i -> i.getText().startsWith("1. "));
        });
        // The action keeps the full path, while the item's text numbers it "1. " and cuts the
        // middle of the path to "...".
        assertEquals(new File(zip, "class.caf").getPath(), recent.getAction().getValue("text"));
        assertTrue(recent.getText().startsWith("1. " + File.separator)
            && recent.getText().endsWith("..." + File.separator + "class.caf"), recent.getText());
        SwingUtilities.invokeLater(recent::doClick);
        waitFor(() -> model.getStudentResultsModels().size() == 3 && view.getTabbedPane().isVisible());
    }

    @Test
    void exportWritesTheClassScoresAsCsv() throws Exception {
        start(caf(dir, "class.caf", "ann", "ben"), 2);
        click(view.exportAction);
        File csv = new File(dir, "scores.csv");
        choose(csv);
        waitFor(() -> csv.length() > 0);
        String text = new String(Files.readAllBytes(csv.toPath()), "UTF-8");
        assertTrue(text.contains("ann") && text.contains("ben"), text);
    }

    @Test
    void setAssessmentOfAnotherGuidThenRemoveIt() throws Exception {
        start(caf(dir, "class.caf", "ann", "ben"), 2);
        DocumentDataModel other = AnalysisFilesTest.quiz();
        // A different GUID on the first child makes this assessment differ from the one the
        // students answered.
        other.getChild(0).setGUID("OTHER-GUID");
        File edc = new File(dir, "other.edc");
        try (OutputStream out = new FileOutputStream(edc)) {
            other.marshall(out, false);
        }
        click(view.setAssessmentAction);
        answer("Yes"); // replace the assessment set?
        choose(edc);
        answer("Yes"); // the answers are of another assessment: exclude them?
        // Waits for the new document's GUID; each student must then be excluded, as answered.
        waitFor(() -> "OTHER-GUID".equals(model.getDocumentDataModel().getChild(0).getGUID()) && view.getTabbedPane().isVisible());
        for (Object s : model.getStudentResultsModels())
            assertTrue(((StudentResultsModel) s).getExcluded().booleanValue());

        click(view.removeAssessmentAction);
        answer("Yes");
        // Removing the assessment leaves no document but keeps both students.
        waitFor(() -> model.getDocumentDataModel() == null && view.getTabbedPane().isVisible());
        assertEquals(2, model.getStudentResultsModels().size());
    }

    /** The edits as the cell editors of the Student and Class Summary tabs commit them. */
    @Test
    void editKeyMaxScoreItemScoreAndStudentId() throws Exception {
        start(caf(dir, "class.caf", "ann", "ben"), 2);
        onEdt(() -> {
            ViewPortTable student = view.getStudentPanel().getTable(); // ann's answers, a row an item
            student.setValueAt("A", 0, 2);      // Correct Response of item 1
            student.setValueAt("2", 0, 6);      // its Max Score
            student.setValueAt("0.5", 1, 5);    // ann's Score of item 2
            view.getClassSummaryPanel().getTable().setValueAt("Ann B.", 1, 1);
            return null;
        });
        onEdt(() -> null); // the table commits each edit later on the EDT
        // With key A, ann's item 1 answer B scores 0 and her item 2 is set to 0.5, so she totals
        // 0.5. ben scores 0 and 1, totalling 1.0. With item 1's maximum of 2 the possible total is
        // 3, so 0.5 is 16.67%, 1.0 is 33.33% and their average 0.75 is 25%.
        assertEquals("1.1.1 key A max 2.0; 1.2.1 key A max 1.0; Ann B. 0.5 16.67%; ben 1.0 33.33%; class 0.75 25%",
                AnalysisFilesTest.snapshot(model));
    }

    @Test
    void studentAndItemTabsStepAndViewMenusHideColumns() throws Exception {
        start(caf(dir, "class.caf", "ann", "ben", "cy"), 3);
        onEdt(() -> {
            // Each panel's Next steps its chooser one place, from ann to ben on the Student tab
            // and from item 1 to item 2 on the Item tab.
            view.getTabbedPane().setSelectedIndex(1);
            find(view.getStudentPanel(), AbstractButton.class, b -> "Next".equals(b.getActionCommand())).doClick();
            view.getTabbedPane().setSelectedIndex(2);
            find(view.getItemPanel(), AbstractButton.class, b -> "Next".equals(b.getActionCommand())).doClick();
            return null;
        });
        assertEquals("ben", ((StudentResultsModel) view.getStudentPanel().getStudents().getSelectedItem()).getStudentId());
        assertEquals("A", view.getStudentPanel().getTable().getValueAt(1, 2)); // item 2's key beside ben's answers
        assertEquals(1, (int) onEdt(() -> find(view.getItemPanel(), javax.swing.JComboBox.class, c -> true).getSelectedIndex())); // item 2

        ViewPortTable student = view.getStudentPanel().getTable();
        // Hiding the column through the View menu sets its width to 0 rather than removing it, so
        // index 3 stays valid.
        assertTrue(student.getColumnModel().getColumn(3).getWidth() > 0);
        onEdt(() -> {
            find(view.getStudentViewMenu().getPopupMenu(), JMenuItem.class, i -> "Student Answer".equals(i.getActionCommand())).doClick();
            return null;
        });
        assertEquals(0, student.getColumnModel().getColumn(3).getWidth());
    }

    @Test
    @Order(Integer.MAX_VALUE) // the other tests start on the default columns
    void exitKeepsWindowColumnsAndRecentFilesForTheNextStart() throws Exception {
        start(caf(dir, "class.caf", "ann", "ben"), 2);
        onEdt(() -> {
            find(view.getStudentViewMenu().getPopupMenu(), JMenuItem.class, i -> "Student Answer".equals(i.getActionCommand())).doClick();
            frame.setStandAlone(false); // standalone Exit ends the JVM after the same saving (and keeps the window's bounds)
            return null;
        });
        click(view.exitAction);
        // The frame stops being displayable once Exit has disposed it.
        waitFor(() -> !frame.isDisplayable());

        // A second window, started with no file, must read what Exit saved: Student Answer
        // unchecked, its column at zero width and class.caf as the first recent file.
        start(null, 0);
        onEdt(() -> {
            assertEquals(false, find(view.getStudentViewMenu().getPopupMenu(), JMenuItem.class,
                    i -> "Student Answer".equals(i.getActionCommand())).isSelected());
            assertEquals(0, view.getStudentPanel().getTable().getColumnModel().getColumn(3).getWidth());
            JMenuItem recent = find(frame.getJMenuBar().getMenu(0).getPopupMenu(), JMenuItem.class, i -> i.getText().startsWith("1. "));
            assertEquals(new File(dir, "class.caf").getPath(), recent.getAction().getValue("text"));
            return null;
        });
    }
}
