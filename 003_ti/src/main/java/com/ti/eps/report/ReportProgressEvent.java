package com.ti.eps.report;

/**
 * Generates the Report's progress information events, such as number of pages
 * rendered, etc.
 *
 */
public class ReportProgressEvent {
    //-----------------------------------------------------------------------
    // Constants
    //-----------------------------------------------------------------------
    public static final int START = -1;
    /**
     * Report sends PHASE events with progress START (-1) when repagination begins and END (-2)
     * when it ends.
     */
    public static final int END = -2;
    /**
     * PAGE_NUM events carry the number of pages laid out so far, starting at 1.
     */
    public static final int PAGE_NUM = -3;
    public static final int PHASE = -4;
    
    
    //-----------------------------------------------------------------------
    // MEMBER VARIABLES
    //-----------------------------------------------------------------------
    private int progress = -1;
    /**
     * Both defaults are overwritten by the only constructor.
     */
    private int type = PHASE;
    
    //-----------------------------------------------------------------------
    // CONSTRUCTOR DEFINITIONS
    //-----------------------------------------------------------------------
    /**
     * Full constructor.
     * @param type int
     * @param progress int
     */
    public ReportProgressEvent(int type, int progress) {
        this.type = type;
        this.progress = progress;
    }
    
    //-----------------------------------------------------------------------
    // METHOD DEFINITIONS
    //-----------------------------------------------------------------------
    /**
     * Method getProgress.
     * @return int
     */
    public int getProgress() {
        return progress;
    }
    
    /**
     * Method getType.
     * @return int
     */
    public int getType() {
        return type;
    }
    
    /**
     * Method setProgress.
     * @param progress int
     */
    public void setProgress(int progress) {
        this.progress = progress;
    }
    
    /**
     * Method setType.
     * @param type int
     */
    public void setType(int type) {
        this.type = type;
    }
    
}
