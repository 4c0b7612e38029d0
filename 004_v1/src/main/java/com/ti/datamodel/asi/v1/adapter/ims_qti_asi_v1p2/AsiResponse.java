/*
 * Common base of the response adapters. Identity, cardinality and timing are stored as the QTI
 * attributes ident, rcardinality and rtiming, and the element keeps two slots, material first and
 * renderer second, in the order they are written.
 */
package com.ti.datamodel.asi.v1.adapter.ims_qti_asi_v1p2;

import com.ti.datamodel.asi.v1.IMarshallableObject;
import com.ti.datamodel.asi.v1.IMaterial;

/**
 * A response (response_lid, response_str, response_num, response_xy): its
 * material, then the one render_* element that shows it.
 */
abstract class AsiResponse extends AsiObject
{
    AsiResponse(String tag)
    {
        super(tag, IMaterial.class, IMarshallableObject.class);
    }

    public String getIdentity() { return attr("ident"); }

    public void setIdentity(String identity) { attr("ident", identity); }

    public String getResponseCardinality() { return attr("rcardinality"); }

    public void setResponseCardinality(String cardinality) { attr("rcardinality", cardinality); }

    /**
     * A Boolean is stored as Yes or No; null removes rtiming.
     */
    public void setResponseTiming(Boolean timing) { attr("rtiming", timing); }

    public IMarshallableObject getQuestionRenderer() { return (IMarshallableObject) one(1); }

    /**
     * Replaces whatever renderer slot 1 held before.
     */
    public void setQuestionRenderer(IMarshallableObject renderer) { set(1, renderer); }
}
