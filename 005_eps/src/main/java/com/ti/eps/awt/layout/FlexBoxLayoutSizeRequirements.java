/*
 * Carries one child's size range along one axis, with that child's FlexBoxLayoutConstraint for the
 * tiling steps.
 */
package com.ti.eps.awt.layout;

import javax.swing.SizeRequirements;

class FlexBoxLayoutSizeRequirements extends SizeRequirements
{
    FlexBoxLayoutConstraint m_constraints = null;
    
    private FlexBoxLayoutSizeRequirements()
    {
    }
    
    public FlexBoxLayoutSizeRequirements(int min, int typical, int max, float a, FlexBoxLayoutConstraint constraints)
    {
        super(min, typical, max, a);
        // Raises preferred to minimum so that the play used in shrinking (preferred minus minimum)
        // is never negative.
        if(preferred < minimum) {
            preferred = minimum;
        }
        m_constraints = constraints;
    }    
}
