/*
 * Undoable switch between single and multiple correct responses. The old setting is read at
 * construction, and undo and redo reapply the old or new value. Any exception from
 * doSetMultiCorrectReponse is swallowed.
 */
package com.ti.eps.awt.imageEditor;

import javax.swing.undo.AbstractUndoableEdit;

class SetMultiCorrectResponseEdit extends AbstractUndoableEdit {
	private final ImageEditorDocument document;

	private final boolean isMulti;

	boolean m_oldIsMulti;

	boolean m_newIsMulti;

	SetMultiCorrectResponseEdit(ImageEditorDocument document,
			boolean isMulti) {
		this.document = document;
		this.isMulti = isMulti;
		m_oldIsMulti = this.document.isMultiCorrectResponse();
		m_newIsMulti = this.isMulti;
	}

	@Override
	public void redo() {
		super.redo();
		document.m_isDoingUndoRedo = true;
		try {
			document.doSetMultiCorrectReponse(m_newIsMulti);
		} catch (Exception exception) {
			// empty catch block

		}
		// After the catch, so the flag is lowered even when the call throws.
		document.m_isDoingUndoRedo = false;
	}

	@Override
	public void undo() {
		super.undo();
		document.m_isDoingUndoRedo = true;
		try {
			document.doSetMultiCorrectReponse(m_oldIsMulti);
		} catch (Exception exception) {
			// empty catch block

		}
		document.m_isDoingUndoRedo = false;
	}
}
