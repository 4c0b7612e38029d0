/*
 * Records the addition of one hot spot for undo and redo. Undo removes that same hot-spot object
 * from the document and redo adds it back. Each call runs with the document's m_isDoingUndoRedo
 * flag raised.
 */
package com.ti.eps.awt.imageEditor;

import javax.swing.undo.AbstractUndoableEdit;

class AddHotSpotEdit extends AbstractUndoableEdit {
	private final ImageEditorDocument document;

	private final HotSpotAnnotation hsa;

	HotSpotAnnotation m_newHotSpot;

	AddHotSpotEdit(ImageEditorDocument document,
			HotSpotAnnotation hotSpot) {
		this.document = document;
		hsa = hotSpot;
		m_newHotSpot = hsa;
	}

	@Override
	public void redo() {
		super.redo();
		document.m_isDoingUndoRedo = true;
		try {
			document.doAddHotSpot(m_newHotSpot);
		} catch (Exception exception) {
			// empty catch block

		}
		// Runs after the catch, so the flag is lowered even when doAddHotSpot throws.
		document.m_isDoingUndoRedo = false;
	}

	@Override
	public void undo() {
		super.undo();
		document.m_isDoingUndoRedo = true;
		document.doRemoveHotSpot(m_newHotSpot);
		document.m_isDoingUndoRedo = false;
	}
}
