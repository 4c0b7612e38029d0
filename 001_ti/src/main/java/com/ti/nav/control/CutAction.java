package com.ti.nav.control;

import javax.swing.text.DefaultEditorKit;

/**
 * Cuts the selection of the focused text component to the
 * clipboard.
 */
public class CutAction extends DefaultEditorKit.CutAction {

    public CutAction() {
        putValue(NAME, "Cut");
    }
}
