/*
 * Holds one string of content and nothing else beyond the binding contracts.
 */
package com.ti.datamodel.foundation.v1;

public interface IKeys extends IMarshallableObject {
    String getContent();
    void setContent(String target);
}
