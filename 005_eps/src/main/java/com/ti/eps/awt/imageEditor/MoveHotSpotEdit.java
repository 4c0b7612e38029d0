/*
 * Undoable move of one hot spot. The target point before the move and the new position are copied
 * at construction. Undo and redo call doMoveHotSpot on the same hot-spot object with the old or
 * the new point.
 */
package com.ti.eps.awt.imageEditor;

import java.awt.Point;

import javax.swing.undo.AbstractUndoableEdit;

class MoveHotSpotEdit extends AbstractUndoableEdit {
	private final ImageEditorDocument document;

	private final HotSpotAnnotation hsa;

	private final Point newPosition;

	HotSpotAnnotation m_newHotSpot;

	Point m_newPosition;

	Point m_oldPosition;

	MoveHotSpotEdit(ImageEditorDocument document,
			HotSpotAnnotation hotSpot, Point newPosition) {
		this.document = document;
		hsa = hotSpot;
		this.newPosition = newPosition;
		m_newHotSpot = hsa;
		// Both points are fresh copies, so later changes to the caller's Point or to the hot
		// spot's target point do not alter what undo and redo apply.
		m_newPosition = new Point(this.newPosition.x, this.newPosition.y);
		m_oldPosition = new Point(hsa.getTargetPoint().x,
				hsa.getTargetPoint().y);
	}

	@Override
	public void redo() {
		super.redo();
		document.m_isDoingUndoRedo = true;
		document.doMoveHotSpot(m_newHotSpot, m_newPosition);
		document.m_isDoingUndoRedo = false;
	}

	@Override
	public void undo() {
		super.undo();
		document.m_isDoingUndoRedo = true;
		document.doMoveHotSpot(m_newHotSpot, m_oldPosition);
		document.m_isDoingUndoRedo = false;
	}
}
