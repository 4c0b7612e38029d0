package com.ti.eps.report;

import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * This class wraps a set of report objects and presents them as if
 * it were a single report.
 */
public class ReportBatch implements Pageable {
    //------------------------------------------------------------------------
    //MEMBER VARIABLES
    //------------------------------------------------------------------------
    /** list of reports */
    private List reports = new ArrayList();
    /** current index into list of reports while printing pages */
    private int curIndex;
    /** current page index into current Report */
    private int curPageIndex;
    
    //------------------------------------------------------------------------
    //CONSTRUCTOR DEFINITIONS
    //------------------------------------------------------------------------
    /**
     * Default constructor.
     */
    public ReportBatch() {
    }
    
    //------------------------------------------------------------------------
    //METHOD DEFINITIONS
    //------------------------------------------------------------------------
    /**
     * Method append
     * @param report Report
     */
    public void append(Report report) {
        synchronized(reports) {
            reports.add(report);
        }
    }
    
    /**
     * Method append
     * @param index int
     * @param report Report
     */
    public void append(int index, Report report) {
        synchronized(reports) {
            reports.add(index, report);
        }
    }
    
    /**
     * Method print
     * @param graphics Graphics
     * @param pageFormat PageFormat
     * @param pageIndex int
     * @throws PrinterException
     */
    public int print(Graphics graphics, PageFormat pageFormat,
            int pageIndex) throws PrinterException {
        /* Loop over all reports */
        int numReports = reports.size();
        // Pages must be requested in order starting at 0. curIndex and curPageIndex choose the
        // page printed, and pageIndex only rewinds them when it is 0.
        int status = Printable.NO_SUCH_PAGE;
        
        /* If pageIndex is zero then reset indexes */
        if (pageIndex == 0) {
            curIndex = 0;
            curPageIndex = 0;
        }
        while (numReports > curIndex) {
            Printable printable = (Printable)reports.get(curIndex);
            
            /* Print the next page of the current report */
            status = printable.print(
                    graphics, pageFormat, curPageIndex);
            curPageIndex++;
            if (status != Printable.NO_SUCH_PAGE) break;
            
            /* Current report has no more pages, so move on to the
             * first page of the next report
             */
            curIndex++;
            // A report that returns NO_SUCH_PAGE hands over to the next report's first page within
            // the same call.
            curPageIndex = 0;
        }
        // Returns NO_SUCH_PAGE once all reports are used up, and at once for an empty batch.
        return status;
    }
    
    /**
     * Method getNumberOfPages
     * @return int
     */
    public int getNumberOfPages() {
        /* LOOP over all reports */
        int numPages = 0;
        for (int i=0; i<reports.size(); i++) {
            Pageable report = (Pageable)reports.get(i);
            // Each Report may repaginate while it is counted. Reports of 3 and 2 pages give 5.
            numPages += report.getNumberOfPages();
        }
        return numPages;
    }
    
    /**
     * Method getPageTitle
     * @param pageIndex int
     * @return String
     */
    public String getPageTitle(int pageIndex) {
        /* LOOP over all reports until you find the one with
         * the correct page
         */
        int pageOffset = 0;
        for (Iterator it = reports.iterator(); it.hasNext(); ) {
            // append accepts only Report objects, so this cast holds.
            Report report = (Report)it.next();
            int numPages = report.getNumberOfPages();
            // Maps the batch index to a report-local one. With reports of 3 and 2 pages, index 4
            // selects the second report, local page 1. An index at or past the total throws
            // IndexOutOfBoundsException.
            if (pageOffset+numPages > pageIndex) {
                return report.getPageTitle(pageIndex-pageOffset);
            }
            pageOffset += numPages;
        }
        throw new IndexOutOfBoundsException();
    }
    
    /**
     * Method getPageFormat
     * @param pageIndex int
     * @return PageFormat
     * @throws IndexOutOfBoundsException
     */
    public PageFormat getPageFormat(int pageIndex)
    throws IndexOutOfBoundsException {
        /* LOOP over all reports until you find the one with
         * the correct page
         */
        int pageOffset = 0;
        for (Iterator it = reports.iterator(); it.hasNext(); ) {
            Pageable report = (Pageable)it.next();
            int numPages = report.getNumberOfPages();
            if (pageOffset+numPages > pageIndex) {
                // Same index mapping as getPageTitle.
                return report.getPageFormat(pageIndex-pageOffset);
            }
            pageOffset += numPages;
        }
        throw new IndexOutOfBoundsException();
    }
    
    /**
     * Method getPrintable.
     * @param pageIndex int
     * @return Printable
     * @throws IndexOutOfBoundsException
     * @see java.awt.print.Pageable#getPrintable(int)
     */
    public Printable getPrintable(
            int pageIndex) throws IndexOutOfBoundsException {
        /* LOOP over all reports until you find the one with
         * the correct page
         */
        int pageOffset = 0;
        for (Iterator it = reports.iterator(); it.hasNext(); ) {
            Pageable report = (Pageable)it.next();
            int numPages = report.getNumberOfPages();
            if (pageOffset+numPages > pageIndex) {
                // Same index mapping as getPageTitle; the returned Printable prints that local
                // page whatever index the printer passes.
                return report.getPrintable(pageIndex-pageOffset);
            }
            pageOffset += numPages;
        }
        throw new IndexOutOfBoundsException();
    }

}
