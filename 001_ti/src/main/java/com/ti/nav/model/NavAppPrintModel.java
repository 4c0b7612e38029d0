package com.ti.nav.model;

import java.awt.print.PageFormat;
import java.awt.print.PrinterJob;

/**
 * Shared printing state: the PrinterJob to print with and a settable PageFormat used for print
 * jobs.
 */
public interface NavAppPrintModel
{
   /**
    * Get the PrinterJob to be used for Printing.
    * @return The PrinterJob to be used for Printing.
    */
   public PrinterJob getPrinterJob();


   /**
    * Set the Page Setup.
    * @param pf The PageFormat used for printing jobs.
    */
   public void setPageFormat(PageFormat pf);


   /**
    * Get the Page Setup.
    * @return The PageFormat used for printing jobs.
    */
   public PageFormat getPageFormat();
}
