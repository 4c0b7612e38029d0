/*
 * A response_lid element, with all behaviour inherited from AsiResponse.
 */
package com.ti.datamodel.asi.v1.adapter.ims_qti_asi_v1p2;

import com.ti.datamodel.asi.v1.IResponseLid;

public class ResponseLid extends AsiResponse implements IResponseLid
{
    public ResponseLid()
    {
        super("response_lid");
    }
}
