/*
 * Models a matimage element: the uri is an attribute and the image data is the element's text,
 * kept in the text field inherited from AsiText.
 */
package com.ti.datamodel.asi.v1.adapter.ims_qti_asi_v1p2;

import com.ti.datamodel.asi.v1.IMaterialImage;

public class MaterialImage extends AsiText implements IMaterialImage
{
    public MaterialImage()
    {
        super("matimage", true);
    }

    public String getUri() { return attr("uri"); }

    public void setUri(String uri) { attr("uri", uri); }

    public String getImageData() { return text; }

    public void setImageData(String imageData) { text = imageData; }
}
