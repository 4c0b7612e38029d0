package com.ti.nav.uiUtil;

import com.ti.eps.awt.symbolPalette.SymbolPalette;
import com.ti.eps.awt.symbolPalette.characterSets.AllDeviceCharacterSet;
import com.ti.eps.awt.symbolPalette.characterSets.CommonDeviceCharacterSet;
import com.ti.eps.awt.symbolPalette.characterSets.GreekCharacterSet;
import com.ti.eps.awt.symbolPalette.characterSets.TI83PlusCharacterSet;
import com.ti.eps.awt.symbolPalette.characterSets.TI89CharacterSet;
import com.ti.eps.awt.symbolPalette.characterSets.TI92PlusCharacterSet;
import com.ti.eps.awt.symbolPalette.characterSets.Voyage200CharacterSet;

import java.awt.Point;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;

/**
 * Provides a mechanism to show the existing Character Map Dialog in this
 * Navigator.
 * It creates CharacterSet objects that are based on existing CharacterSet
 * classes in the Symbol Palette.
 */

public class CharacterMap {
	/**
	 * Last palette built here; it stays null until a show method runs, and centerDialog needs it
	 * to be set.
	 */
	public static SymbolPalette palette = null;

	/**
	 * Only static members, so no instances are made.
	 */
	private CharacterMap() {
	}

	/**
	 * Shows the Character Map dialog.  If a Character Map dialog already exists,
	 * just bring it to front.  Else, go through the procedure of setting it up
	 * and finally show the palette.
	 */
	public static void showCharacterMap(JFrame parent) {
		// Locking on the frame stops two calls with the same frame from both seeing no palette and
		// building two; calls with different frames do not lock each other out.
		synchronized(parent) {
			if (SymbolPalette.isShowing()) {
				SymbolPalette.bringToFront();
			} else {
				// Character set selection
				List deviceChars = new ArrayList();
				// Sequence for device chars
				deviceChars.add(new TI83PlusCharacterSet());
				deviceChars.add(new TI89CharacterSet());
				deviceChars.add(new TI92PlusCharacterSet());
				deviceChars.add(new Voyage200CharacterSet());
				// The combined sets are built from the device sets, then placed first
				AllDeviceCharacterSet allSet     = new AllDeviceCharacterSet(deviceChars);
				CommonDeviceCharacterSet commSet = new CommonDeviceCharacterSet(deviceChars);
				// Both combined sets are built before they are inserted, so they come from the
				// four device sets only; the final order is all, common, then the devices.
				deviceChars.add(0, allSet);
				deviceChars.add(1, commSet);

				// Symbol Font set
				List charSetChars = new ArrayList();
				charSetChars.add(new GreekCharacterSet());

				palette = new SymbolPalette(null, deviceChars, charSetChars, null);
				palette.show();
			}
		}
	}

	/**
	 * This shows the default Character Map dialog.
	 */
	public static void showDefaultCharacterMap(JFrame parent) {
		synchronized(parent) {
			// If it already exists, just set itself up
			if (SymbolPalette.isShowing()) {
				// The showing palette may not have been built by this class; then palette is null
				// and it is only brought to front.
				if (palette != null) {
					palette.setup(null, null, null, null);
					centerDialog(parent);
				}
				SymbolPalette.bringToFront();
			} else {
				// palette must be assigned before centerDialog, which uses it.
				palette = new SymbolPalette(null, null, null, null);
				centerDialog(parent);
				palette.show();
			}
		}
	}

	/**
	 * Places the Character Map dialog 100 pixels right of and below the
	 * top-left corner of its parent JFrame.
	 */
	public static void centerDialog(JFrame parent) {
		parent.getBounds();
		// The parent must be showing on screen, or AWT throws here.
		Point parentLoc = parent.getLocationOnScreen();
		// don't let the position go below zero on either axis
		int xLoc = (int)(parentLoc.getX() + 100);
		int yLoc = (int)(parentLoc.getY() + 100);
		// A parent at (-250, 40) puts the dialog at (0, 140).
		palette.setLocation(new Point(Math.max(0, xLoc), Math.max(0, yLoc)));
	}
}
