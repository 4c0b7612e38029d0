/*
 * Undoable removal of one hot spot. Redo removes it again. Undo re-adds the same object and then
 * reattaches it to paths through the path info captured at construction.
 */
package com.ti.eps.awt.imageEditor;

import javax.swing.undo.AbstractUndoableEdit;

class RemoveHotSpotEdit extends AbstractUndoableEdit {
	private final ImageEditorDocument document;

	private final HotSpotAnnotation hsa;

	HotSpotAnnotation m_removedHotSpot;

	Annotations.HotSpotPathInfo m_hotSpotPathInfo[];

	RemoveHotSpotEdit(ImageEditorDocument document,
			HotSpotAnnotation hotSpot) {
		this.document = document;
		hsa = hotSpot;
		m_removedHotSpot = hsa;
		// Read at construction, so the edit must be created before the hot spot is removed for
		// this to describe its place in the paths.
		m_hotSpotPathInfo = this.document.m_annotations
				.getHotSpotPathInfo(hsa);
	}

	@Override
	public void redo() {
		super.redo();
		document.m_isDoingUndoRedo = true;
		document.doRemoveHotSpot(m_removedHotSpot);
		document.m_isDoingUndoRedo = false;
	}

	@Override
	public void undo() {
		super.undo();
		try {
			document.m_isDoingUndoRedo = true;
			document.doAddHotSpot(m_removedHotSpot);
			document.doAddToPathPathInfo(m_hotSpotPathInfo);
			document.m_isDoingUndoRedo = false;
		} catch (Exception exception) {
			// empty catch block

		}
	}
}
