package com.ti.eps.report;

/**
 * Listener interface for listening to the progress of a report.
 *
 */
public interface ReportProgressListener {
    //----------------------------------------------------------------------
    // Method definition
    //----------------------------------------------------------------------
    public void updateStatus(ReportProgressEvent evt);
}
