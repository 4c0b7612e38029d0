/*
 * Previews a report batch page by page in a modal dialog before printing. The constructor builds
 * the buttons and page area, then showPage(0) sets the shared page index, the button states, the
 * label and the title. Previous and Next only move that index through showPage, and the inner page
 * view repaints whatever page it holds. Print closes the dialog as confirmed through the inherited
 * confirm action and Cancel closes it as not confirmed; callers read the outcome with isConfirmed.
 */
package com.ti.nav.aat.view;

import com.ti.eps.report.ReportBatch;
import com.ti.nav.control.NavAppAction;
import com.ti.nav.view.NavAppView;
import com.ti.nav.view.NavButton;
import com.ti.nav.view.NavDialog;
import com.ti.util.Logger;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.PrinterException;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Shows the pages of a report batch one by one, as they will be printed.
 * The user leaves it either with Print (the dialog is then confirmed) or
 * with Cancel.
 */
public class PrintPreviewDialog extends NavDialog {

    /** Progress shown while the reports are built, up to 95 */
    public static int progress = 0;

    /**
     * The dialog's texts come from the model's resources under the Dialog.PrintPreview prefix.
     */
    private static final String NAV_ID = "PrintPreview";
    private static final Logger LOG = Logger.getInstance(PrintPreviewDialog.class);

    private final ReportBatch batch;
    /**
     * Zero-based index of the shown page, kept within 0..count-1 by showPage, and 0 when the batch
     * has no pages.
     */
    private int page;
    private final JLabel pageLabel = new JLabel("", JLabel.CENTER);
    private final JComponent pageView = new PageView();
    private NavAppAction previousAction;
    private NavAppAction nextAction;

    public PrintPreviewDialog(Frame owner, NavAppView view, ReportBatch batch) {
        super(owner, NAV_ID, view, true);
        this.batch = batch;
        // initGUI must run first because showPage enables the page actions it creates.
        initGUI();
        showPage(0);
    }

    private void initGUI() {
        previousAction = new PageAction("PreviousPage", -1);
        nextAction = new PageAction("NextPage", 1);
        JPanel buttons = new JPanel();
        buttons.add(new NavButton(previousAction));
        buttons.add(pageLabel);
        buttons.add(new NavButton(nextAction));
        NavButton printButton = new NavButton(new ConfirmAction("Print"));
        buttons.add(printButton);
        buttons.add(new NavButton(new CancelAction()));
        getRootPane().setDefaultButton(printButton);

        JComponent contentPane = (JComponent) getContentPane();
        contentPane.setLayout(new BorderLayout());
        contentPane.add(pageView, BorderLayout.CENTER);
        contentPane.add(buttons, BorderLayout.SOUTH);

        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        // On a 1080-pixel-high screen, height is 864, so the page area asks for 648 by 804 pixels.
        int height = screen.height * 4 / 5;
        pageView.setPreferredSize(new Dimension(height * 3 / 4, height - 60));
        pack();
        centerDialog();
    }

    public boolean isConfirmed() {
        return confirmed;
    }

    private void showPage(int newPage) {
        int count = batch.getNumberOfPages();
        // With 5 pages, a request for 5 gives 4 and a request for -1 gives 0; with no pages, min
        // gives -1 and max lifts it to 0.
        page = Math.max(0, Math.min(newPage, count - 1));
        previousAction.setEnabled(page > 0);
        nextAction.setEnabled(page < count - 1);
        // The label is one-based, so index 2 of 5 shows as 3 / 5.
        pageLabel.setText(count == 0 ? "" : (page + 1) + " / " + count);
        setTitle(count == 0 ? getNavAppResources().getString("title", getNavId()) : batch.getPageTitle(page));
        pageView.repaint();
    }

    /** Goes a number of pages forward or back */
    private class PageAction extends NavAppAction {
        /**
         * -1 for Previous and 1 for Next; showPage clamps the sum, so stepping past either end
         * stays put.
         */
        private final int step;

        PageAction(String navId, int step) {
            super(navId, PrintPreviewDialog.this.getNavAppView(), PrintPreviewDialog.this);
            this.step = step;
        }

        public void actionPerformed(ActionEvent e) {
            showPage(page + step);
        }
    }

    /** Draws the current page as a sheet of paper scaled to fit */
    private class PageView extends JComponent {
        protected void paintComponent(Graphics g) {
            g.setColor(Color.gray);
            g.fillRect(0, 0, getWidth(), getHeight());
            // Needed because page stays 0 on an empty batch, where there is no page to draw.
            if (page >= batch.getNumberOfPages()) {
                return;
            }
            PageFormat format = batch.getPageFormat(page);
            // A 10-pixel margin on each side, with the tighter ratio chosen: a 612 by 792 page in
            // a 400 by 500 area gives min(380/612, 480/792), about 0.606.
            double scale = Math.min((getWidth() - 20) / format.getWidth(),
                                    (getHeight() - 20) / format.getHeight());
            int w = (int) (format.getWidth() * scale);
            int h = (int) (format.getHeight() * scale);
            // A component 20 pixels or smaller, or a tiny scale, gives a size of zero or less,
            // which BufferedImage rejects.
            if (w <= 0 || h <= 0) {
                return;
            }
            // the report sets its own clips, so it draws on an image of the sheet
            BufferedImage sheet = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
            Graphics2D g2 = sheet.createGraphics();
            g2.setColor(Color.white);
            g2.fillRect(0, 0, w, h);
            // The printable draws in page units and the scale maps them onto the smaller sheet.
            g2.scale(scale, scale);
            g2.setColor(Color.black);
            try {
                batch.getPrintable(page).print(g2, format, page);
            } catch (PrinterException e) {
                // The sheet drawn so far is still shown.
                LOG.error("Could not draw page " + page, e);
            }
            g2.dispose();
            // Centres the sheet in the component, over the gray background.
            g.drawImage(sheet, (getWidth() - w) / 2, (getHeight() - h) / 2, null);
        }
    }
}
