package com.ti.nav.aat.view;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Listens for left and right arrow key press events to navigate to the
 * previous or next student in the StudentResultsModel list.
 */
class StudentPanelArrowKeyListener extends KeyAdapter
{
    private final StudentPanel studentPanel;
    
    
    StudentPanelArrowKeyListener(StudentPanel studentPanel)
    {
        this.studentPanel = studentPanel;
    }



    /**
     * Standard key press event specialized for arrow keys toggling the selected student.
     */
    public void keyPressed(KeyEvent e)
    {
		// The upper bound is the size of the student results model list, so each index of students
		// is taken to match an entry of that list. update() then refreshes the panel.
		int key = e.getKeyCode();
        
		// Select the previous student unless the first one is already selected
		if( key == KeyEvent.VK_LEFT && studentPanel.students.getSelectedIndex() > 0 ){
            studentPanel.students.setSelectedIndex(studentPanel.students.getSelectedIndex() - 1);
            studentPanel.update();
		}

		// Select the next student unless the last one is already selected
        if( key == KeyEvent.VK_RIGHT && studentPanel.students.getSelectedIndex() + 1 < studentPanel.aam.getStudentResultsModels().size() ){
            studentPanel.students.setSelectedIndex(studentPanel.students.getSelectedIndex() + 1);
            studentPanel.update();
		}
                
    }
	
}
