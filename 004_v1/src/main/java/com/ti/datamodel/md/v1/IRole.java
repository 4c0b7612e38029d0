package com.ti.datamodel.md.v1;

/** IMS MD 1.2 element &lt;role&gt;. */
public interface IRole extends IMarshallableObject {
    void setSource(ISource source);
    IValue getValue();
    void setValue(IValue value);
}
