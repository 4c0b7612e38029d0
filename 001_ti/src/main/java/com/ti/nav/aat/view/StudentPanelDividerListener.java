package com.ti.nav.aat.view;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Resets the viewport of the student panel when the watched component moves.
 */
class StudentPanelDividerListener extends ComponentAdapter
{
	private final StudentPanel studentPanel;
	
	
	StudentPanelDividerListener(StudentPanel studentPanel)
	{
		this.studentPanel = studentPanel;
	}



    /**
     * Fires on moves only; resizing the watched component does not refit the viewport here.
     */
    public void componentMoved(ComponentEvent e)
    {
 		studentPanel.setViewPort();
    }

}
