package com.ti.nav.aat.control;

import com.ti.nav.aat.model.AssessmentAnalysisModel;
import com.ti.nav.view.NavAppView;

import java.awt.event.ActionEvent;
import java.awt.print.PageFormat;
import java.awt.print.PrinterJob;

public class PageSetupAction extends AssessmentAnalysisAction implements Runnable {

    /**
     * The ActionId for this class.
     */
    public static final String ACTIONID = "PageSetup";

    /**
     * The constructor requires that we hold onto our view and model.
     */
    public PageSetupAction(NavAppView view, AssessmentAnalysisModel model) {
        super(ACTIONID, view, model);
    }

    /**
     * Note that although this call is made on the event thread, we do not do
     * lengthy work on the event thread (excepting only the setting up the
     * other thread).
     */
    public void action(ActionEvent event) {
        // A new thread is started per request, so the page dialog blocks that thread rather than
        // the event thread.
        Thread t = new Thread(this, "PageSetup");
        t.start();
    }

    public void run() {
        PrinterJob job = model.getPrinterJob();
        PageFormat format = model.getPageFormat();
        // PrinterJob.pageDialog returns the original format when cancelled, so a cancel stores the
        // unchanged format.
        format = job.pageDialog(format);
        model.setPageFormat(format);
    }
}
