package com.ti.nav.control;

import javax.swing.text.DefaultEditorKit;

/**
 * Pastes the clipboard contents into the focused text component.
 */
public class PasteAction extends DefaultEditorKit.PasteAction {

    public PasteAction() {
        putValue(NAME, "Paste");
    }
}
