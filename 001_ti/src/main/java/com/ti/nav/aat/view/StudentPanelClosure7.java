package com.ti.nav.aat.view;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Resets the viewport of the student panel when the watched component moves.
 */
class StudentPanelClosure7 extends ComponentAdapter
{
	private final StudentPanel studentPanel;
	
	
	StudentPanelClosure7(StudentPanel studentPanel)
	{
		this.studentPanel = studentPanel;
	}



    public void componentMoved(ComponentEvent e)
    {
 		studentPanel.setViewPort();
    }

}
