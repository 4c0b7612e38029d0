/*
 * Tests the Class Analysis window. One test opens MainFrame on a .caf with three students, polls
 * until the Class Summary table renders them and compares the rendered text of each row. Another
 * test grows a ViewPortTable's model and checks that its scroll pane's vertical scroller covers
 * the new row count. A third dispatches a window state change to a NavAppJFrame and checks that
 * its frame listener hears it.
 */
package com.ti.nav.aat.model;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ti.nav.aat.view.MainFrame;
import com.ti.nav.aat.view.ViewPortTable;
import com.ti.nav.aat.view.ViewPortTableScrollPane;
import com.ti.nav.sdk.view.NavAppFrameAdapter;
import com.ti.nav.sdk.view.NavAppFrameEvent;
import com.ti.nav.sdk.view.NavAppJFrame;
import com.ti.nav.view.NavAppView;
import com.ti.win32.RegistryTest;

import java.awt.Frame;
import java.awt.event.WindowEvent;
import java.io.File;
import java.lang.reflect.Proxy;
import java.util.Locale;

import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/** The tool's main window (Xvfb) started, as the program starts it, on a .caf the tool saved. */
class AnalysisWindowTest {

    @TempDir
    File dir;

    /** Student, item scores, score and percent of each row of the Class Summary tab, as its cells show them. */
    static String rows(ViewPortTable table) {
        // Builds the text from what each cell's renderer shows, not from the model. Each value is
        // trimmed and followed by a space, and each row ends with "; ".
        StringBuilder b = new StringBuilder();
        for (int row = 0; row < table.getRowCount() - 1; row++) { // not the Exclude Item check boxes
            for (int col : new int[] {1, 6, 7, 9, 10})
                b.append(((JLabel) table.prepareRenderer(table.getCellRenderer(row, col), row, col)).getText().trim()).append(' ');
            b.append("; ");
        }
        return b.toString();
    }

    @Test
    @Timeout(60)
    void classSummaryShowsTheStudentsOfTheOpenedFile() throws Exception {
        // Points the registry at the temporary folder, and the finally block restores it.
        String registry = RegistryTest.useRegistryIn(dir.toPath());
        File caf = AnalysisFilesTest.caf(dir, "class.caf", "ann", "ben", "cy");

        // The US locale fixes number formatting as "1.00" and "67%" for the expected text.
        Locale.setDefault(Locale.US);
        NavAppJFrame frame = new NavAppJFrame();
        MainFrame[] view = new MainFrame[1];
        // The frame is built on the event thread, and the one-element array carries it out of the
        // lambda.
        SwingUtilities.invokeAndWait(() -> view[0] = new MainFrame(frame, caf.getPath()));
        try {
            ViewPortTable table = view[0].getClassSummaryPanel().getTable();
            String[] shown = {""};
            // The table fills in later. It is read on the event thread every 100 ms and treated as
            // empty until it has at least 12 columns; the test timeout stops the loop if "cy"
            // never appears.
            while (!shown[0].contains("cy")) {
                Thread.sleep(100);
                SwingUtilities.invokeAndWait(() -> shown[0] = table.getColumnCount() < 12 ? "" : rows(table));
            }
            // The averages work out as follows: item 1 is (1+0+1)/3 = 0.67, item 2 is (1+1+0)/3 =
            // 0.67, and the score is 4/3 = 1.33 of a maximum of 2, which gives 67%.
            assertEquals("Maximum Score 1.00 1.00 2.00 100% ; ann 1.00 1.00 2.00 100% ; ben 0.00 1.00 1.00 50% ;"
                    + " cy 1.00 0.00 1.00 50% ; 3 Students - Average 0.67 0.67 1.33 67% ; ", shown[0]);
            assertEquals("class.caf - Class Analysis", frame.getTitle());
            JTabbedPane tabs = view[0].getTabbedPane();
            assertEquals("Class Summary Student Item", tabs.getTitleAt(0) + " " + tabs.getTitleAt(1) + " " + tabs.getTitleAt(2));
        } finally {
            SwingUtilities.invokeAndWait(frame::dispose);
            RegistryTest.restoreRegistry(registry);
        }
    }

    /** The Class Summary's scroll bar, when more students come than the old scroll range: its thumb spans the rows shown. */
    @Test
    void scrollBarSpansTheRowsShownAfterMoreStudentsCome() throws Exception {
        AssessmentAnalysisModel aam = new AssessmentAnalysisModel();
        // The proxy answers getNavAppModel and getNavAppResources from aam and returns null for
        // every other method.
        NavAppView view = (NavAppView) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {NavAppView.class},
                (p, m, a) -> m.getName().equals("getNavAppModel") ? aam
                        : m.getName().equals("getNavAppResources") ? aam.getNavAppResources() : null);
        DefaultTableModel students = new DefaultTableModel(5, 3);
        SwingUtilities.invokeAndWait(() -> {
            ViewPortTable table = new ViewPortTable("ClassSummaryTable", view, students, 0, 3, 0, 0, 0, 0);
            ViewPortTableScrollPane pane = new ViewPortTableScrollPane(table);
            table.setRowHeight(16);
            // With rows 16 pixels high, a 32-pixel viewport shows 2 rows.
            table.setViewPortRow(16 * 2); // 2 of 5 rows shown
            pane.setScroller();
            students.setRowCount(40);
            // 480 pixels is 30 rows of 16, so the scroller must reach 40 with a thumb 30 rows
            // long.
            table.setViewPortRow(16 * 30); // 30 of 40
            pane.setScroller();
            assertEquals(40, pane.scrollerUD.getMaximum());
            assertEquals(30, pane.scrollerUD.getVisibleAmount());
        });
    }

    /** A listener of the tool's frame hears its state changes, not only the window events. */
    @Test
    void frameListenerHearsStateChanges() throws Exception {
        StringBuilder heard = new StringBuilder();
        SwingUtilities.invokeAndWait(() -> {
            NavAppJFrame frame = new NavAppJFrame();
            frame.addNavAppFrameListener(new NavAppFrameAdapter() {
                public void frameStateChanged(NavAppFrameEvent e) {
                    heard.append("state ");
                }
            });
            // The event reports a change from NORMAL to ICONIFIED. Expecting a single "state "
            // shows that the listener is called exactly once.
            frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_STATE_CHANGED, Frame.NORMAL, Frame.ICONIFIED));
            frame.dispose();
        });
        // Read after invokeAndWait returns, so the listener's append has already happened.
        assertEquals("state ", heard.toString());
    }
}
