/*
 * A taxonpath: a settable source and the first taxon of a chain.
 */
package com.ti.datamodel.md.v1;

/** IMS MD 1.2 element &lt;taxonpath&gt;. */
public interface ITaxonpath extends IMarshallableObject {
    void setSource(ISource source);
    ITaxon getTaxon();
    void setTaxon(ITaxon taxon);
}
