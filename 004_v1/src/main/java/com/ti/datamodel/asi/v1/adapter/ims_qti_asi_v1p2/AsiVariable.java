package com.ti.datamodel.asi.v1.adapter.ims_qti_asi_v1p2;

/**
 * A condition on a response (varequal, vargt, vargte, varlt, varlte): the
 * response named by respident compared with the text.
 */
abstract class AsiVariable extends AsiText
{
    AsiVariable(String tag)
    {
        super(tag, false);
    }

    public String getResponseIdentity() { return attr("respident"); }

    public void setResponseIdentity(String responseIdentity) { attr("respident", responseIdentity); }

    public String getContent() { return text; }

    public void setContent(String content) { text = content; }
}
