/*
 * Undoable record of clearing all annotations: redo clears the document again, and undo restores
 * the hot spots and then the paths captured when the edit was created.
 */
package com.ti.eps.awt.imageEditor;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.undo.AbstractUndoableEdit;

class ClearAnnotationsEdit extends AbstractUndoableEdit {
	private final ImageEditorDocument document;

	Set m_oldHotSpots;

	List m_oldPaths;

	ClearAnnotationsEdit(ImageEditorDocument document) {
		this.document = document;
		// Copies into new containers at construction, so the edit must be built before the clear
		// runs; the HashSet keeps one entry per equal hot spot.
		m_oldPaths = new ArrayList(this.document.m_annotations.getPaths());
		m_oldHotSpots = new HashSet(this.document.m_annotations.getHotSpots());
	}

	@Override
	public void redo() {
		super.redo();
		document.m_isDoingUndoRedo = true;
		document.doClearAnnotations();
		document.m_isDoingUndoRedo = false;
	}

	@Override
	public void undo() {
		super.undo();
		try {
			document.m_isDoingUndoRedo = true;
			document.doAddHotSpots(m_oldHotSpots);
			document.doAddPaths(m_oldPaths);
			document.m_isDoingUndoRedo = false;
		} catch (Exception exception) {
			// empty catch block

		}
	}
}
