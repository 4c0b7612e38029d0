/*
 * A Voyage 200 datum, built with null as the fourth constructor argument.
 */
package com.ti.eps.awt.imageIO.iof.TIVoyage200;

import com.ti.eps.awt.imageIO.iof.share.TIGenericDevice.CalcDatum;

public class TIVoyage200Datum extends CalcDatum {

	public TIVoyage200Datum(int calcType, byte[] name, int type, int version, int flags) {
		super(calcType, name, type, null, version, flags);
	}

}
