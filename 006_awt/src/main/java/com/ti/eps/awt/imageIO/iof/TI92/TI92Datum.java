/*
 * A TI-92 datum, built with null as the fourth constructor argument.
 */
package com.ti.eps.awt.imageIO.iof.TI92;

import com.ti.eps.awt.imageIO.iof.share.TIGenericDevice.CalcDatum;

public class TI92Datum extends CalcDatum {

	public TI92Datum(int calcType, byte[] name, int type, int version, int flags) {
		super(calcType, name, type, null, version, flags);
	}

}
