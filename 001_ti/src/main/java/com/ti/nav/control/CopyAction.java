package com.ti.nav.control;

import javax.swing.text.DefaultEditorKit;

/**
 * Copies the selection of the focused text component to the
 * clipboard.
 */
public class CopyAction extends DefaultEditorKit.CopyAction {

    public CopyAction() {
        putValue(NAME, "Copy");
    }
}
