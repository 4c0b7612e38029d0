/*
 * Sets the variable type and default value of an outcome variable declared for scoring.
 */
package com.ti.datamodel.asi.v1;

/** QTI ASI 1.2 element &lt;decvar&gt;. */
public interface IDeclareVariable extends IMarshallableObject {
    void setVariableType(String variableType);
    void setDefaultValue(String defaultValue);
}
