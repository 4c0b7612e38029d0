/*
 * A response_str element; its tag is all it adds to AsiResponse.
 */
package com.ti.datamodel.asi.v1.adapter.ims_qti_asi_v1p2;

import com.ti.datamodel.asi.v1.IResponseString;

public class ResponseString extends AsiResponse implements IResponseString
{
    public ResponseString()
    {
        super("response_str");
    }
}
