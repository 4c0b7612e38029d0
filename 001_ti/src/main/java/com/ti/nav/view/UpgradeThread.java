package com.ti.nav.view;

import com.ti.nav.dct.model.CPPreferences;
import com.ti.nav.upgrade.Upgrade;

import java.awt.Window;

import javax.swing.SwingUtilities;

/**
 * Checks for upgrades in the background while the UpgradeStatusDialogUtil
 * is shown, then re-enables the dialog's frame.
 *
 */
 class UpgradeThread implements Runnable {

    private UpgradeStatusDialogUtil usdu;

    public UpgradeThread(UpgradeStatusDialogUtil usdu) {
    	this.usdu = usdu;
    }

    public void run() {
        try {
        	// The check runs off the event thread, so the dialog stays responsive.
        	CPPreferences cpprefs = CPPreferences.getInstance();
        	Upgrade u = new Upgrade();
        	u.init();
        	u.checkUpgrade(cpprefs.getUpdatesDirectory());

            // make sure the owner window gets put in front.

            Window navWin = usdu.getOwner();

            if (navWin != null)
            {
                // The owner is raised only when the check finishes without an exception.
                navWin.toFront();
            }
        } catch (IllegalStateException ise) {
        	// do nothing
        } catch (Exception e) {
        	// do nothing
        }

        // Re-enabling runs on the event thread even after a failure, so the frame does not stay
        // disabled.
        SwingUtilities.invokeLater(new Runnable() {
        	public void run() {
        		usdu.getFrame().setEnabled(true);
            }
        });

    }
}//end UpgradeThread
