/*
 * Runs one transfer transaction off the event thread while the modal TransferStatusModalDialog
 * that started it blocks input. It disables the owner frame, hands the XML to a new Transfer, and
 * stores the resulting status XML on the dialog.
 */
package com.ti.nav.view;

import com.ti.nav.transfer.Transfer;
import com.ti.util.Logger;

import javax.swing.SwingUtilities;

/**
 * Runs a transfer transaction in the background while the modal
 * TransferStatusModalDialog blocks user input, then closes the dialog.
 */
class TransferModalThread implements Runnable {

    private TransferStatusModalDialog tsdu;

    private String txXML;

    public TransferModalThread(TransferStatusModalDialog tsdu, String txXML) {
        this.tsdu = tsdu;
        this.txXML = txXML;
    }

    public void run() {
        try {
            tsdu.getFrame().setEnabled(false);
            Transfer t = new Transfer();
            t.init();
            t.startTransaction(txXML);


        	tsdu.setStatus(t.getStatusXML());

        } catch (IllegalStateException ise) {

            LOG.error("Failed in NavTransfer...", ise);
        } catch (Exception e) {

            LOG.error("Failed in NavTransfer...", e);
        }

        // Runs on the event thread whether or not the transaction threw, re-enabling the frame and
        // closing the modal dialog so its constructor returns.
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                tsdu.getFrame().setEnabled(true);
                tsdu.dispose();
            }
        });

    }

    private static final Logger LOG = Logger.getInstance(TransferModalThread.class);
}
