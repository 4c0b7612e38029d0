/*
 * Shows a message in a modal dialog with a single OK button, centered on the screen. The
 * constructor builds, sizes and shows the dialog, so it blocks until OK disposes it.
 */
package com.ti.nav.uiUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class SimpleMessageDialog extends JDialog implements ActionListener
{
	JButton m_btnOK = new JButton("OK");

	public SimpleMessageDialog(JDialog parent, String title, String message)
	{
		super(parent, title, true);
		JPanel panel = new JPanel(new BorderLayout());
		panel.add(new JLabel(message), BorderLayout.CENTER);
		m_btnOK.addActionListener(this);
		JPanel subPanel = new JPanel();
		subPanel.add(m_btnOK);
		panel.add(subPanel, BorderLayout.SOUTH);
		getContentPane().add(panel);
        // Center on the screen
        Rectangle screenRect = 
            this.getGraphicsConfiguration().getBounds();

        Dimension size = this.getPreferredSize();
        this.setSize(size);

        int xCoord =
         screenRect.x + screenRect.width / 2 - size.width / 2;
        int yCoord =
         screenRect.y + screenRect.height / 2 - size.height / 2;
        this.setLocation(xCoord,yCoord);
		pack();
		// Shown last, after layout and pack, because for a modal dialog this call does not return
		// until the dialog closes.
		this.setVisible(true);
		
	}

	public void actionPerformed(ActionEvent evt)
	{
		if (evt.getSource() == m_btnOK)
		{
			System.out.println("OK clicked");
			this.dispose();
		}
	}
	
    /**
     * Displays a sample message with no owner dialog.
     */
    public static void main(String[] args) {
        new SimpleMessageDialog((JDialog)null, "Test", "Hello world, a really long string");
    }
	
}
