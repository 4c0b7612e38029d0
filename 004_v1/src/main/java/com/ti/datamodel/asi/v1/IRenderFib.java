/*
 * Renders a fill-in-the-blank response: its type and prompt, and the columns and maximum
 * characters of its input box.
 */
package com.ti.datamodel.asi.v1;

/** QTI ASI 1.2 element &lt;render_fib&gt;. */
public interface IRenderFib extends IMarshallableObject {
    void setFibType(String fibType);
    void setPrompt(String prompt);
    Integer getColumns();
    void setColumns(Integer columns);
    Integer getMaxchars();
    void setMaxchars(Integer maxchars);
}
