/*
 * Models a resprocessing element: slot 0 holds the outcomes, set through setOutcomes, and slot 1
 * the response conditions returned by getContent.
 */
package com.ti.datamodel.asi.v1.adapter.ims_qti_asi_v1p2;

import com.ti.datamodel.asi.v1.IOutcomes;
import com.ti.datamodel.asi.v1.IResponseCondition;
import com.ti.datamodel.asi.v1.IResponseProcessing;

import java.util.List;

public class ResponseProcessing extends AsiObject implements IResponseProcessing
{
    public ResponseProcessing()
    {
        super("resprocessing", IOutcomes.class, IResponseCondition.class);
    }

    public List getContent() { return list(1); }

    public void setOutcomes(IOutcomes outcomes) { set(0, outcomes); }
}
