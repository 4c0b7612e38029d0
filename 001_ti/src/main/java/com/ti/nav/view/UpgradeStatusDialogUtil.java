/*
 * Builds a modal dialog showing a status message over a parent frame, starts an UpgradeThread that
 * performs the upgrade check, and disables the frame; that thread re-enables it when done. The
 * constructor does not show the dialog, so the caller must.
 */
package com.ti.nav.view;

import java.awt.Frame;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * This utility class allows you to display a modal dialog box while
 * The Upgrade class is doing its check.
 *
 *
 */

public class UpgradeStatusDialogUtil extends JDialog {

	private Frame frame = null;

    public UpgradeStatusDialogUtil(Frame parentFrame) {


    	super(parentFrame, "TI Updates...", true);
    	frame = parentFrame;

    	JPanel statusPanel = new JPanel();
    	statusPanel.add(statusLabel);
    	this.getContentPane().add(statusPanel);

        setSize(200,100);
        setLocation(parentFrame.getX()+150, parentFrame.getY()+120);
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

        setStatusText("Checking for Updates...");

        UpgradeThread tt = new UpgradeThread(this);
        new Thread(tt).start();

        frame.setEnabled(false);
   }

	public Frame getFrame() {
		return frame;
	}

	public void setStatusText(String txt) {
		// The text is inserted into HTML unescaped, so any markup in it is rendered.
		String tmp = new String("<html><h3><b><font color=blue>" + txt + "</font></b></h3></html>");

		statusLabel.setText(tmp);
	}

	private JLabel statusLabel = new JLabel();


}//end UpgradeStatusDialogUtil
