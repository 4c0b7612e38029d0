/*
 * Changes an outcome variable by an action, with the operand as text content.
 */
package com.ti.datamodel.asi.v1;

/** QTI ASI 1.2 element &lt;setvar&gt;. */
public interface ISetVariable extends IMarshallableObject {
    void setAction(String action);
    String getContent();
    void setContent(String content);
}
