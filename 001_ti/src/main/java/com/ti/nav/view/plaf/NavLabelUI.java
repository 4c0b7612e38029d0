package com.ti.nav.view.plaf;

import com.sun.java.swing.plaf.windows.WindowsLabelUI;

import java.awt.FontMetrics;
import java.awt.Rectangle;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.plaf.ComponentUI;

/**
 * A custom UI for labels
 * The only change from Sun's version is that the tool tip text is set to the 
 * label's original text, when the layout function truncates the label
 * ???Is this really correct?  Just because the layout functions truncated the label
 * does not mean the user should all of a sudden see a tool tip of the original
 */
public class NavLabelUI
    extends WindowsLabelUI
{
    /**
     * Factory method used by the UIManager to create the UI
     */
    public static ComponentUI createUI(JComponent c)
    {
        // Each label gets its own UI instance.
        return new NavLabelUI();
    }

    /* (non-Javadoc)
     * @see javax.swing.plaf.basic.BasicLabelUI#layoutCL(javax.swing.JLabel, java.awt.FontMetrics, java.lang.String, javax.swing.Icon, java.awt.Rectangle, java.awt.Rectangle, java.awt.Rectangle)
     */
    protected String layoutCL(
        JLabel label,
        FontMetrics fontMetrics,
        String text,
        Icon icon,
        Rectangle viewR,
        Rectangle iconR,
        Rectangle textR)
    {
        String origText = text;
        // The superclass returns the text as it will be drawn. When it is clipped to fit the label
        // it comes back shorter.
        String newText = super.layoutCL(label, fontMetrics, text, icon, viewR, iconR, textR);
        // A null text, as on an icon-only label, is skipped. Only a result shorter than the
        // original counts as truncation.
        if (origText != null && newText != null && origText.length() > newText.length()) {
            String toolTip = label.getToolTipText();
            // An existing tooltip is kept. Once the full text is set here, it stays even after the
            // label widens or its text changes, because nothing here clears it.
            if (toolTip == null || "".equals(toolTip))
                label.setToolTipText(origText);
        }
        return newText;
    }

}
