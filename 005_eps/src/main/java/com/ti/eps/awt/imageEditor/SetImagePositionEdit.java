/*
 * Undoable change of the image position: the current position is read at construction, and undo or
 * redo applies the old or new value through doSetImagePosition.
 */
package com.ti.eps.awt.imageEditor;

import javax.swing.undo.AbstractUndoableEdit;

class SetImagePositionEdit extends AbstractUndoableEdit {
	private final ImageEditorDocument document;

	private final int pos;

	int m_oldImagePos;

	int m_newImagePos;

	SetImagePositionEdit(ImageEditorDocument document,
			int pos) {
		this.document = document;
		this.pos = pos;
		// Example: moving from IMAGE_POS_CENTER (5) to IMAGE_POS_NE (1), undo reapplies 5.
		m_oldImagePos = this.document.getImagePosition();
		m_newImagePos = this.pos;
	}

	@Override
	public void redo() {
		super.redo();
		document.m_isDoingUndoRedo = true;
		document.doSetImagePosition(m_newImagePos);
		document.m_isDoingUndoRedo = false;
	}

	@Override
	public void undo() {
		super.undo();
		document.m_isDoingUndoRedo = true;
		document.doSetImagePosition(m_oldImagePos);
		document.m_isDoingUndoRedo = false;
	}
}
