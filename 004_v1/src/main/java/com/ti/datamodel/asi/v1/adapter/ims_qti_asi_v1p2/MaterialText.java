/*
 * Models a mattext element; its text lives in the inherited text field, read and replaced
 * directly.
 */
package com.ti.datamodel.asi.v1.adapter.ims_qti_asi_v1p2;

import com.ti.datamodel.asi.v1.IMaterialText;

public class MaterialText extends AsiText implements IMaterialText
{
    public MaterialText()
    {
        super("mattext", false);
    }

    public String getTextData() { return text; }

    public void setTextData(String textData) { text = textData; }
}
