/*
 * Models an itemcontrol element with no child slots; its two switches are attributes, set from
 * Boolean values and read back through yesNo.
 */
package com.ti.datamodel.asi.v1.adapter.ims_qti_asi_v1p2;

import com.ti.datamodel.asi.v1.IItemControl;

public class ItemControl extends AsiObject implements IItemControl
{
    public ItemControl()
    {
        super("itemcontrol");
    }

    public Boolean getHintSwitch() { return yesNo("hintswitch"); }

    public void setHintSwitch(Boolean hintSwitch) { attr("hintswitch", hintSwitch); }

    public Boolean getFeedbackSwitch() { return yesNo("feedbackswitch"); }

    public void setFeedbackSwitch(Boolean feedbackSwitch) { attr("feedbackswitch", feedbackSwitch); }
}
