/*
 * A TI-92 Plus datum, built with null as the fourth constructor argument.
 */
package com.ti.eps.awt.imageIO.iof.TI92Plus;

import com.ti.eps.awt.imageIO.iof.share.TIGenericDevice.CalcDatum;

public class TI92PlusDatum extends CalcDatum {

	public TI92PlusDatum(int calcType, byte[] name, int type, int version, int flags) {
		super(calcType, name, type, null, version, flags);
	}

}
