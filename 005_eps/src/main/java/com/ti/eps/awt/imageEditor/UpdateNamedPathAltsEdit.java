/*
 * Undoable change of a path's genAlts flag, addressed by path name. The old flag is read from the
 * named path at construction. Undo or redo passes that name with the old or new flag to
 * doUpdatePathAlts.
 */
package com.ti.eps.awt.imageEditor;

import javax.swing.undo.AbstractUndoableEdit;

class UpdateNamedPathAltsEdit extends AbstractUndoableEdit {
	private final ImageEditorDocument document;

	private final String pathName;

	private final boolean genAlts;

	String m_pathName;

	boolean m_oldGenAlts;

	boolean m_newGenAlts;

	UpdateNamedPathAltsEdit(ImageEditorDocument document,
			String pathName, boolean genAlts) {
		this.document = document;
		this.pathName = pathName;
		this.genAlts = genAlts;
		m_pathName = new String(this.pathName);
		// Example: setting a path whose flag is false to true, undo passes false and redo passes
		// true.
		m_oldGenAlts = this.document.getPath(this.pathName).isGenAlts();
		m_newGenAlts = this.genAlts;
	}

	@Override
	public void redo() {
		super.redo();
		document.m_isDoingUndoRedo = true;
		document.doUpdatePathAlts(m_pathName, m_newGenAlts);
		document.m_isDoingUndoRedo = false;
	}

	@Override
	public void undo() {
		super.undo();
		document.m_isDoingUndoRedo = true;
		document.doUpdatePathAlts(m_pathName, m_oldGenAlts);
		document.m_isDoingUndoRedo = false;
	}
}
