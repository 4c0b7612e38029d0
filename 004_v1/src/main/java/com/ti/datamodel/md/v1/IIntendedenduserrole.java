package com.ti.datamodel.md.v1;

/** IMS MD 1.2 element &lt;intendedenduserrole&gt;. */
public interface IIntendedenduserrole extends IMarshallableObject {
}
