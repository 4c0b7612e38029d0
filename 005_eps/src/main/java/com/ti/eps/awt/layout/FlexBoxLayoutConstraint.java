/*
 * Holds how one child of a FlexBoxLayout reacts to spare or missing space. Spare space is split
 * evenly among PRIORITY_EXPAND_HIGH children, and PRIORITY_EXPAND_LOW children stay at their
 * preferred size. When space is short, PRIORITY_COLLAPSE_HIGH children shrink first, and
 * PRIORITY_COLLAPSE_LOW children shrink only if that is not enough.
 */
package com.ti.eps.awt.layout;

public class FlexBoxLayoutConstraint
{
// ////////////////////////////////////////////////////////////
// Members
// ////////////////////////////////////////////////////////////

    public static final int PRIORITY_EXPAND_LOW = 100;
    /**
     * The four values differ, so an expand priority cannot be mistaken for a collapse priority in
     * the equality checks done by the layout.
     */
    public static final int PRIORITY_EXPAND_HIGH = 150;
    public static final int PRIORITY_COLLAPSE_LOW = 200;
    public static final int PRIORITY_COLLAPSE_HIGH = 250;
    
    int m_expandType    = PRIORITY_COLLAPSE_LOW;
    int m_collapseType  = PRIORITY_EXPAND_LOW;

// ////////////////////////////////////////////////////////////
// Construction
// ////////////////////////////////////////////////////////////
    public FlexBoxLayoutConstraint(int expandPriorityType, 
                                   int collapsePriorityType)
    {
        // Each argument must be one of its two matching constants; anything else throws
        // IllegalArgumentException, so a constructed constraint always holds valid priorities.
        if(expandPriorityType == PRIORITY_EXPAND_LOW) 
        {
            m_expandType = PRIORITY_EXPAND_LOW;
        } 
        else if(expandPriorityType == PRIORITY_EXPAND_HIGH) 
        {
            m_expandType = PRIORITY_EXPAND_HIGH;
        }
        else
        {
            throw new IllegalArgumentException("expandType must be " +
                "PRIORITY_EXPAND_LOW or PRIORITY_EXPAND_HIGH");
        }        
        
        if(collapsePriorityType == PRIORITY_COLLAPSE_LOW) 
        {
            m_collapseType = PRIORITY_COLLAPSE_LOW;
        } 
        else if(collapsePriorityType == PRIORITY_COLLAPSE_HIGH) 
        {
            m_collapseType = PRIORITY_COLLAPSE_HIGH;
        }
        else
        {
            throw new IllegalArgumentException("collapseType must be " +
                    "PRIORITY_COLLAPSE_LOW or PRIORITY_COLLAPSE_HIGH");
        }
    }
}
