package com.ti.datamodel.md.v1;

/** IMS MD 1.2 element &lt;centity&gt;. */
public interface ICentity extends IMarshallableObject {
    IVcard getVirtualBusinessCard();
    void setVirtualBusinessCard(IVcard vcard);
}
