/*
 * Undoable change of the active path, stored as the old and new path names. The old name is null
 * when there is no active path or it has no name.
 */
package com.ti.eps.awt.imageEditor;

import javax.swing.undo.AbstractUndoableEdit;

class SelectPathEdit extends AbstractUndoableEdit {
	private final ImageEditorDocument document;

	private final String pathName;

	String m_oldSelectedPathName;

	String m_newSelectedPathName;

	SelectPathEdit(ImageEditorDocument document,
			String pathName) {
		this.document = document;
		this.pathName = pathName;
		m_oldSelectedPathName = (this.document.getActivePath() != null)
				&& (this.document.getActivePath().getName() != null) ? new String(
				this.document.getActivePath().getName()) : null;
		m_newSelectedPathName = this.pathName != null ? new String(this.pathName)
				: null;
	}

	@Override
	public boolean isSignificant() {
		return false;
	}

	@Override
	public void redo() {
		super.redo();
		document.m_isDoingUndoRedo = true;
		document.doSelectPath(m_newSelectedPathName);
		document.m_isDoingUndoRedo = false;
	}

	@Override
	public void undo() {
		super.undo();
		document.m_isDoingUndoRedo = true;
		// Example: with path A active and B selected, undo selects A again and redo selects B.
		document.doSelectPath(m_oldSelectedPathName);
		document.m_isDoingUndoRedo = false;
	}
}
