/*
 * Reads and writes the URI of an image and the image data held inline.
 */
package com.ti.datamodel.asi.v1;

/** QTI ASI 1.2 element &lt;matimage&gt;. */
public interface IMaterialImage extends IMarshallableObject {
    String getUri();
    void setUri(String uri);
    String getImageData();
    void setImageData(String imageData);
}
