/*
 * Binds displayfeedback with no child slots; linkrefid and feedbacktype are set as attributes,
 * null removing either one.
 */
package com.ti.datamodel.asi.v1.adapter.ims_qti_asi_v1p2;

import com.ti.datamodel.asi.v1.IDisplayFeedback;

public class DisplayFeedback extends AsiObject implements IDisplayFeedback
{
    public DisplayFeedback()
    {
        super("displayfeedback");
    }

    public void setLinkRefId(String linkRefId) { attr("linkrefid", linkRefId); }

    public void setFeedbackType(String feedbackType) { attr("feedbacktype", feedbackType); }
}
