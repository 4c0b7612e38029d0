/*
 * Undoable removal of a named path: the Path object is looked up at construction, redo removes it
 * by its name, and undo adds the same object back.
 */
package com.ti.eps.awt.imageEditor;

import javax.swing.undo.AbstractUndoableEdit;

class RemovePathEdit extends AbstractUndoableEdit {
	private final ImageEditorDocument document;

	private final String pathName;

	Path m_removedPath;

	RemovePathEdit(ImageEditorDocument document,
			String pathName) {
		this.document = document;
		this.pathName = pathName;
		m_removedPath = this.document.getPath(this.pathName);
	}

	@Override
	public void redo() {
		super.redo();
		document.m_isDoingUndoRedo = true;
		// Uses the captured path's own name rather than the constructor argument.
		document.doRemovePath(m_removedPath.getName());
		document.m_isDoingUndoRedo = false;
	}

	@Override
	public void undo() {
		super.undo();
		try {
			document.m_isDoingUndoRedo = true;
			document.doAddPath(m_removedPath);
			document.m_isDoingUndoRedo = false;
		} catch (Exception exception) {
			// empty catch block

		}
	}
}
