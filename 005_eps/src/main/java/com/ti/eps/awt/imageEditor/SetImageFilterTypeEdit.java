/*
 * Undoable change of the image filter type: the current type is read from the document at
 * construction, and undo and redo apply the old or new value through doSetImageFilterType.
 */
package com.ti.eps.awt.imageEditor;

import javax.swing.undo.AbstractUndoableEdit;

class SetImageFilterTypeEdit extends AbstractUndoableEdit {
	private final ImageEditorDocument document;

	private final int filterType;

	int m_oldImageFilter;

	int m_newImageFilter;

	SetImageFilterTypeEdit(ImageEditorDocument document,
			int filterType) {
		this.document = document;
		this.filterType = filterType;
		// Example: changing from 1 to 2, undo applies 1 and redo applies 2.
		m_oldImageFilter = this.document.getImageFilterType();
		m_newImageFilter = this.filterType;
	}

	@Override
	public void redo() {
		super.redo();
		document.m_isDoingUndoRedo = true;
		document.doSetImageFilterType(m_newImageFilter);
		document.m_isDoingUndoRedo = false;
	}

	@Override
	public void undo() {
		super.undo();
		document.m_isDoingUndoRedo = true;
		document.doSetImageFilterType(m_oldImageFilter);
		document.m_isDoingUndoRedo = false;
	}
}
