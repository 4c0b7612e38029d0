/*
 * A response_xy element, otherwise entirely inherited from AsiResponse.
 */
package com.ti.datamodel.asi.v1.adapter.ims_qti_asi_v1p2;

import com.ti.datamodel.asi.v1.IResponseXy;

public class ResponseXy extends AsiResponse implements IResponseXy
{
    public ResponseXy()
    {
        super("response_xy");
    }
}
