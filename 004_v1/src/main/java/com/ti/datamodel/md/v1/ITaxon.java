/*
 * Declares a taxon with an entry and a nested taxon, so taxons chain.
 */
package com.ti.datamodel.md.v1;

/** IMS MD 1.2 element &lt;taxon&gt;. */
public interface ITaxon extends IMarshallableObject {
    IEntry getEntry();
    void setEntry(IEntry entry);
    ITaxon getTaxon();
    void setTaxon(ITaxon taxon);
}
