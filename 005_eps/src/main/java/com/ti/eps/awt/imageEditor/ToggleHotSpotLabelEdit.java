/*
 * Undoable toggle of a hot spot's label with no stored state. Undo and redo make the same
 * doToggleHotSpotLabel call, so each relies on a second toggle returning the label to its prior
 * state.
 */
package com.ti.eps.awt.imageEditor;

import javax.swing.undo.AbstractUndoableEdit;

class ToggleHotSpotLabelEdit extends AbstractUndoableEdit {
	private final ImageEditorDocument document;

	private final HotSpotAnnotation hsa;

	ToggleHotSpotLabelEdit(ImageEditorDocument document,
			HotSpotAnnotation hotSpot) {
		this.document = document;
		hsa = hotSpot;
	}

	@Override
	public void redo() {
		super.redo();
		document.m_isDoingUndoRedo = true;
		document.doToggleHotSpotLabel(hsa);
		document.m_isDoingUndoRedo = false;
	}

	@Override
	public void undo() {
		super.undo();
		document.m_isDoingUndoRedo = true;
		document.doToggleHotSpotLabel(hsa);
		document.m_isDoingUndoRedo = false;
	}
}
