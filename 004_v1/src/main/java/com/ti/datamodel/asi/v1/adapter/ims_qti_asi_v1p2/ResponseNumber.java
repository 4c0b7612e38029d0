/*
 * A response_num element; everything apart from its tag comes from AsiResponse.
 */
package com.ti.datamodel.asi.v1.adapter.ims_qti_asi_v1p2;

import com.ti.datamodel.asi.v1.IResponseNumber;

public class ResponseNumber extends AsiResponse implements IResponseNumber
{
    public ResponseNumber()
    {
        super("response_num");
    }
}
