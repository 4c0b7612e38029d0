package com.ti.nav.view;

import java.awt.Frame;

import javax.swing.JDialog;

/**
 * This is a transfer status dialog class. It opens a dummy JDialog to block out user inputs and an instance
 * of TransferModalThread that will create a Transfer object and hand it an XML string containing info for the
 * transfer.
 */
public class TransferStatusModalDialog extends JDialog {

	private Frame frame = null;
    private String status = "";

    public TransferStatusModalDialog(Frame parentFrame, String transactionXML) {
        super(parentFrame, true);

        frame = parentFrame;

        // Zero size, no decorations and no close action make this an invisible input blocker that
        // only the worker closes.
        setSize(0,0);
        setLocation(0,0);
        setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        setUndecorated(true);

        TransferModalThread tt = new TransferModalThread(this, transactionXML);
        // The worker starts first because the modal setVisible call blocks the constructor until
        // the dialog is disposed.
        new Thread(tt).start();

        // Returns only after the worker disposes the dialog, so getStatus is read after
        // construction.
        setVisible(true);
   }

	public String getStatus() {
		return status;
	}
	public void setStatus(String value) {
		status = value;
	}

	public Frame getFrame() {
		return frame;
	}

}//end TransferStatusModalDialog
