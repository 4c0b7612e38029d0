/*
 * Undoable change of a Path's genAlts flag. The name and the old flag are taken from the given
 * Path at construction. Undo and redo look the path up again by that name before calling
 * doUpdatePathAlts.
 */
package com.ti.eps.awt.imageEditor;

import javax.swing.undo.AbstractUndoableEdit;

class UpdatePathAltsEdit extends AbstractUndoableEdit {
	private final ImageEditorDocument document;

	private final Path p;

	private final boolean genAlts;

	String m_pathName;

	boolean m_oldGenAlts;

	boolean m_newGenAlts;

	UpdatePathAltsEdit(ImageEditorDocument document,
			Path path, boolean genAlts) {
		this.document = document;
		p = path;
		this.genAlts = genAlts;
		m_pathName = new String(p.getName());
		m_oldGenAlts = p.isGenAlts();
		m_newGenAlts = this.genAlts;
	}

	@Override
	public void redo() {
		super.redo();
		document.m_isDoingUndoRedo = true;
		// Looking up by name at replay time acts on whichever Path then holds that name, not
		// necessarily the object passed in.
		document.doUpdatePathAlts(document.getPath(m_pathName),
				m_newGenAlts);
		document.m_isDoingUndoRedo = false;
	}

	@Override
	public void undo() {
		super.undo();
		document.m_isDoingUndoRedo = true;
		document.doUpdatePathAlts(document.getPath(m_pathName),
				m_oldGenAlts);
		document.m_isDoingUndoRedo = false;
	}
}
