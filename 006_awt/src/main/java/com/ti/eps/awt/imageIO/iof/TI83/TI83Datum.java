package com.ti.eps.awt.imageIO.iof.TI83;

import com.ti.eps.awt.imageIO.iof.share.TIGenericDevice.CalcDatum;

/**
 * TI-83 datum; store and the extension lookup cast every stored datum to this type.
 */
public class TI83Datum extends CalcDatum {

	public TI83Datum(int calcType, byte[] name, int type, byte[] data) {
		super(calcType,name,type,data);
	}
	
}
