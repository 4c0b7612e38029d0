/*
 * Drives File > Print on an analysis of the two-item quiz answered by ann, ben and cy. Reports are
 * built through PrintAction.createReport from a ReportOptionsDialog, using a NavAppView made from
 * dynamic proxies that answer only the model, the frame and the resources. Each page is then drawn
 * on a white image to count ink, or the first table's rendered cells are read. Tests that use the
 * GUI open windows on the event thread, and the test thread polls until they show before clicking.
 * The printing tests need a default print service and look for new PDF files in ~/PDF.
 */
package com.ti.nav.aat.control;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ti.eps.report.Report;
import com.ti.eps.report.ReportBatch;
import com.ti.nav.aat.model.AnalysisFilesTest;
import com.ti.nav.aat.model.AssessmentAnalysisModel;
import com.ti.nav.aat.view.PrintPreviewDialog;
import com.ti.nav.aat.view.ReportOptionsDialog;
import com.ti.nav.aat.view.report.ItemNumberTextPane;
import com.ti.nav.model.NavAppResources;
import com.ti.nav.sdk.view.NavAppFrame;
import com.ti.nav.view.NavAppView;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.List;

import javax.print.PrintServiceLookup;
import javax.swing.AbstractButton;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.text.Document;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * File > Print as the tool runs it, on an analysis of the quiz by ann, ben and cy: the report options,
 * the six reports built from them and their pages, Print Preview, Page Setup and the printout on the
 * machine's printer (the CUPS PDF printer where there is no other, see README).
 */
class PrintActionTest {

    /**
     * The class name of the JDK's print and page dialog; it is not public API, so windows are
     * matched by this name.
     */
    static final String PRINT_DIALOG = "sun.print.ServiceDialog";

    /**
     * JUnit creates a new instance for each test, so every test starts from a fresh model and
     * view.
     */
    final AssessmentAnalysisModel aam = new AssessmentAnalysisModel();
    final NavAppView view = view(aam);

    /**
     * The three answer files are added in this order, and the printed tables list ann, ben and cy
     * in the same order.
     */
    PrintActionTest() throws Exception {
        aam.setDocumentDataModel(AnalysisFilesTest.quiz());
        for (String name : new String[] {"ann", "ben", "cy"})
            aam.addUsefile(AnalysisFilesTest.usf(name));
    }

    /** The main frame as reports and actions use it: the model, its resources under "Panel.Main", a window. */
    static NavAppView view(AssessmentAnalysisModel aam) {
        JFrame window = new JFrame();
        // Every frame method other than getFrame returns null or a primitive zero through answer.
        NavAppFrame frame = (NavAppFrame) Proxy.newProxyInstance(PrintActionTest.class.getClassLoader(),
                new Class[] {NavAppFrame.class}, (p, m, a) -> answer(m, m.getName().equals("getFrame") ? window : null));
        // Resources are scoped to "Panel.Main", so reports look up their texts as the main panel
        // does.
        NavAppResources main = new NavAppResources(aam.getNavAppResources(), "Panel.Main");
        return (NavAppView) Proxy.newProxyInstance(PrintActionTest.class.getClassLoader(), new Class[] {NavAppView.class},
                (p, m, a) -> answer(m, m.getName().equals("getNavAppModel") ? aam : m.getName().equals("getNavAppFrame")
                        ? frame : m.getName().equals("getNavAppResources") ? main : null));
    }

    /**
     * A proxy may not return null from a method with a primitive result, so such methods get false
     * for boolean and Integer zero for other types; void and object results pass through
     * unchanged.
     */
    static Object answer(Method m, Object value) {
        Class type = m.getReturnType();
        return value != null || !type.isPrimitive() || type == void.class ? value : type == boolean.class ? Boolean.FALSE : 0;
    }

    ReportBatch report(ReportOptionsDialog dialog, int report) {
        dialog.setSelectedReport(report);
        return PrintAction.createReport(view, aam, dialog);
    }

    /** Prints a page of the batch on a white sheet; returns the inked pixels between header and footer. */
    static int inkInBody(ReportBatch batch, int page) throws Exception {
        PageFormat format = batch.getPageFormat(page);
        // The image is the full sheet, so page coordinates fall straight on pixels, one point
        // each.
        BufferedImage sheet = new BufferedImage((int) format.getWidth(), (int) format.getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = sheet.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, sheet.getWidth(), sheet.getHeight());
        g.setColor(Color.BLACK);
        // print must report PAGE_EXISTS for a page inside the batch; otherwise nothing was drawn.
        assertEquals(Printable.PAGE_EXISTS, batch.getPrintable(page).print(g, format, page));
        // The first page's header is FIRST_HEADER_HEIGHT tall and later pages use HEADER_HEIGHT.
        // For example, with a 72-point top margin the body starts at 72 plus that height.
        int top = (int) format.getImageableY() + (page == 0 ? Report.FIRST_HEADER_HEIGHT : Report.HEADER_HEIGHT);
        // With imageable Y 72 and height 648, the body ends at 720 minus FOOTER_HEIGHT.
        int bottom = (int) (format.getImageableY() + format.getImageableHeight()) - Report.FOOTER_HEIGHT;
        int ink = 0;
        for (int y = top; y < bottom; y++)
            for (int x = 0; x < sheet.getWidth(); x++)
                if ((sheet.getRGB(x, y) & 0xff) < 128) ink++;
        return ink;
    }

    /** The rows of the first report's table, each cell as its renderer puts it on paper. */
    static String printedRows(ReportBatch batch) throws Exception {
        // The report list and component list are private, so reflection reads them to reach the
        // printed table.
        Field reports = ReportBatch.class.getDeclaredField("reports"), components = Report.class.getDeclaredField("components");
        reports.setAccessible(true);
        components.setAccessible(true);
        // The first component of the first report is taken to be its JTable.
        JTable table = (JTable) ((List) components.get(((List) reports.get(batch)).get(0))).get(0);
        StringBuilder rows = new StringBuilder();
        for (int row = 0; row < table.getRowCount(); row++)
            for (int col = 0; col < table.getColumnCount(); col++) {
                // prepareRenderer sets the cell up as it is drawn, including masking and number
                // format; the text comes from the JEditorPane's document.
                Document cell = ((JEditorPane) table.prepareRenderer(table.getCellRenderer(row, col), row, col)).getDocument();
                // Cells are separated by a space and each row ends with "; ", matching the
                // expected strings.
                rows.append(cell.getText(0, cell.getLength()).trim()).append(col + 1 < table.getColumnCount() ? " " : "; ");
            }
        return rows.toString();
    }

    /** Waits for a window of the named class to show. */
    static Window showing(String className) throws InterruptedException {
        // Polls without limit; the test's @Timeout stops it if the window never appears.
        while (true) {
            for (Window w : Window.getWindows())
                if (w.isShowing() && w.getClass().getName().equals(className)) return w;
            Thread.sleep(50);
        }
    }

    /** Waits for a showing component of the type (a button of the text, if one is given) in the window. */
    static <T extends Component> T find(Container window, Class<T> type, String text) throws InterruptedException {
        for (T found; ; Thread.sleep(50))
            if ((found = search(window, type, text)) != null) return found;
    }

    static <T extends Component> T search(Container c, Class<T> type, String text) {
        for (Component child : c.getComponents()) {
            // The text test casts to AbstractButton, so a text is only given when searching for
            // buttons.
            if (type.isInstance(child) && child.isShowing() && (text == null || text.equals(((AbstractButton) child).getText())))
                return type.cast(child);
            // The search is depth-first: the first matching descendant in component order wins.
            T found = child instanceof Container ? search((Container) child, type, text) : null;
            if (found != null) return found;
        }
        return null;
    }

    /** Presses a button of the window, as the user does. */
    static void press(Container window, String text) throws InterruptedException {
        // The search runs on the test thread, and the click is queued on the event thread so a
        // modal dialog it opens does not block the test.
        SwingUtilities.invokeLater(find(window, AbstractButton.class, text)::doClick);
    }

    static int pdfs(File dir) {
        // list returns null when the directory does not exist, for example before the PDF
        // printer's first output, and that counts as zero files.
        String[] names = dir.list((d, name) -> name.endsWith(".pdf"));
        return names == null ? 0 : names.length;
    }

    @Test
    @Timeout(120)
    void everyReportPaginatesAndPrintsItsFirstPage() throws Exception {
        ReportOptionsDialog dialog = new ReportOptionsDialog(null, view);
        // The page counts must be the same with and without item data, so the same expected string
        // is checked on both passes.
        for (boolean itemData : new boolean[] {false, true}) {
            dialog.setItemDataIncluded(itemData);
            StringBuilder pages = new StringBuilder();
            // The report constants from CLASS_SUMMARY to ITEM_ANALYSIS_BY_RESPONSE form a
            // contiguous range covering the six reports.
            for (int report = ReportOptionsDialog.CLASS_SUMMARY; report <= ReportOptionsDialog.ITEM_ANALYSIS_BY_RESPONSE; report++) {
                ReportBatch batch = report(dialog, report);
                pages.append(dialog.getReportId()).append(' ').append(batch.getNumberOfPages()).append("; ");
                // More than 100 dark pixels in the body shows the first page drew content, not
                // just a header and footer.
                assertTrue(inkInBody(batch, 0) > 100, dialog.getReportId() + " prints its body");
            }
            // a Student Performance for each student, an Item Analysis by Student for each item
            assertEquals("ClassSummary 1; AnswerKey 1; AssessmentDetail 1; StudentPerformance 3; "
                    + "ItemAnalysisByStudent 2; ItemAnalysisByResponse 1; ", pages.toString());
        }
    }

    @Test
    @Timeout(60)
    void classSummaryPrintsNamesAndScores() throws Exception {
        ReportOptionsDialog dialog = new ReportOptionsDialog(null, view);
        dialog.setItemDataIncluded(true);
        ReportBatch batch = report(dialog, ReportOptionsDialog.CLASS_SUMMARY);
        // The page count is requested before the table is read; its value is not checked here.
        batch.getNumberOfPages();
        // The scores follow the keys B and A: ann has both right, 2.00 of 2 or 100%. The class row
        // averages the three students, 4 / 3 = 1.33 and 67%.
        assertEquals("ann 1.00 1.00 2.00 100%; ben 0.00 1.00 1.00 50%; cy 1.00 0.00 1.00 50%; 3 Students 0.67 0.67 1.33 67%; ",
                printedRows(batch));

        dialog.setItemDataIncluded(false);
        dialog.setMaskStudentName(true);
        batch = report(dialog, ReportOptionsDialog.CLASS_SUMMARY);
        batch.getNumberOfPages();
        // Without item data only the total and percentage columns remain, and masking prints
        // "Student" for every name.
        assertEquals("Student 2.00 100%; Student 1.00 50%; Student 1.00 50%; 3 Students 1.33 67%; ", printedRows(batch));
    }

    @Test
    @Timeout(60)
    void tableLongerThanAPageGoesOnTheNextPage() throws Exception {
        ReportOptionsDialog dialog = new ReportOptionsDialog(null, view);
        // At the default page size the whole hard copy fits on one page; its ink is the total to
        // compare against later.
        ReportBatch onePage = report(dialog, ReportOptionsDialog.HARD_COPY);
        assertEquals(1, onePage.getNumberOfPages());
        int ink = inkInBody(onePage, 0);

        Paper paper = new Paper();
        paper.setSize(612, 300); // as wide as before, room for one item row
        // The sheet is 612 points wide: 72 + 468 leaves a 72-point right margin. The body area
        // runs from 36 to 264, which leaves 36 points at the bottom.
        paper.setImageableArea(72, 36, 468, 228);
        PageFormat small = new PageFormat();
        small.setPaper(paper);
        aam.setPageFormat(small);
        ReportBatch twoPages = report(dialog, ReportOptionsDialog.HARD_COPY);
        assertEquals(2, twoPages.getNumberOfPages());
        // The sum matching the one-page total shows no item was lost or drawn twice across the
        // page break.
        assertEquals(ink, inkInBody(twoPages, 0) + inkInBody(twoPages, 1), "each item is printed on one of the pages");
    }

    @Test
    @Timeout(60)
    void onlyTheChosenStudentsAreReported() throws Exception {
        ReportOptionsDialog dialog = new ReportOptionsDialog(null, view);
        // setVisible on the dialog blocks until it closes, so it is called later on the event
        // thread and the test thread stays free to click.
        SwingUtilities.invokeLater(() -> {
            dialog.setSelectedReport(ReportOptionsDialog.STUDENT_PERFORMANCE);
            dialog.setVisible(true);
        });
        press(showing(ReportOptionsDialog.class.getName()), "Students...");
        Window selector = showing(ReportOptionsDialog.class.getName() + "$Selector");
        press(selector, "Clear All");
        JList list = find(selector, JList.class, null);
        SwingUtilities.invokeLater(() -> {
            list.setSelectedIndex(1); // ben, then space ticks him
            list.dispatchEvent(new KeyEvent(list, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, ' '));
        });
        press(selector, "OK");
        while (dialog.getStudents().length != 1) Thread.sleep(50);
        press(dialog, "Cancel");
        while (dialog.isShowing()) Thread.sleep(50);

        // The report is built from the dialog's state after Cancel, which still holds the one
        // chosen student.
        ReportBatch batch = PrintAction.createReport(view, aam, dialog);
        assertEquals(1, batch.getNumberOfPages());
        // A single Student Performance page whose title starts with ben shows ann and cy were left
        // out.
        assertTrue(batch.getPageTitle(0).startsWith("ben "), batch.getPageTitle(0));
    }

    @Test
    @Timeout(120)
    void previewedReportIsPrintedOnThePrinter() throws Exception {
        assertNotNull(PrintServiceLookup.lookupDefaultPrintService(), "a printer: CUPS with its PDF printer, see README");
        File printed = new File(System.getProperty("user.home"), "PDF"); // where the CUPS PDF printer puts its output
        // Output is detected by the count of PDF files growing, so the count before printing is
        // kept.
        int before = pdfs(printed);
        PrintAction print = new PrintAction(view, aam);
        // action opens the modal options dialog, so it runs later on the event thread.
        SwingUtilities.invokeLater(() -> print.action(null));
        press(showing(ReportOptionsDialog.class.getName()), "Print Preview...");
        PrintPreviewDialog preview = (PrintPreviewDialog) showing(PrintPreviewDialog.class.getName());
        assertEquals("Quiz", preview.getTitle());
        press(preview, "Print...");
        press(showing(PRINT_DIALOG), "Print");
        while (pdfs(printed) == before) Thread.sleep(100);
    }

    @Test
    @Timeout(60)
    void pageSetupTurnsTheReportPages() throws Exception {
        assertNotNull(PrintServiceLookup.lookupDefaultPrintService(), "a printer: CUPS with its PDF printer, see README");
        new PageSetupAction(view, aam).action(null);
        Window setup = showing(PRINT_DIALOG);
        press(setup, "Landscape");
        press(setup, "OK");
        while (aam.getPageFormat().getOrientation() != PageFormat.LANDSCAPE) Thread.sleep(50);
        ReportBatch batch = report(new ReportOptionsDialog(null, view), ReportOptionsDialog.CLASS_SUMMARY);
        // A report built afterwards takes its page format from the model, so its pages are
        // landscape too.
        assertEquals(PageFormat.LANDSCAPE, batch.getPageFormat(0).getOrientation());
    }

    /** An item number that does not fit the rest of a page moves pagination on, so the report ends. */
    @Test
    void anItemNumberThatDoesNotFitMovesOnToTheNextPart() {
        // An item-number pane for item "1", queried as if pagination had reached offset 0 with
        // only 10 points of height.
        ItemNumberTextPane pane = new ItemNumberTextPane("1", false, null);
        // continued on a page with less room than the number plus the 66 points kept after it
        assertEquals(10, pane.getNextPageOffset(new PageFormat(), Integer.valueOf(0), new Dimension(400, 10)));
    }
}
