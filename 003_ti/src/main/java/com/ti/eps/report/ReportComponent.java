package com.ti.eps.report;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;

/**
 * Interface that makes a ReportComponent.  A ReportComponent must support
 * two required methods:
 * <ul>
 * <li>one method that calculates the text offsets for things like text</li>
 * <li>one for printing a the component at a specific page of an EPS report</li>
 * </ul>
 * 
 */
public interface ReportComponent {
    //--------------------------------------------------------------------
    // Methods
    //--------------------------------------------------------------------
    /**
     * Prints the report.
     */
    public void printReport(Graphics2D graphics, Object compOffset,
            int pageIndex);
    
    /**
     * Gets the index of the offset where the next page of this
     * component starts.  If this component takes up less space than 
     * printArea space then this method should return null.
     * @param pf PageFormat
     * @param aOffset Object
     * @param printArea Dimension
     * @return Object
     */
    public Object getNextPageOffset(PageFormat pf,
    Object aOffset, Dimension printArea);
    
}
