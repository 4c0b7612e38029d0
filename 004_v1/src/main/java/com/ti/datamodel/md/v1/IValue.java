/*
 * Declares a value element wrapping one langstring, with getter and setter.
 */
package com.ti.datamodel.md.v1;

/** IMS MD 1.2 element &lt;value&gt;. */
public interface IValue extends IMarshallableObject {
    ILangstring getLanguageString();
    void setLanguageString(ILangstring languageString);
}
