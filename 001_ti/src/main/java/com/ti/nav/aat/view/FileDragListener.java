package com.ti.nav.aat.view;

import com.ti.datamodel.usefile.v1.IUsefile;
import com.ti.nav.aat.model.AssessmentAnalysisModel;
import com.ti.nav.aat.model.ResultsCollection;
import com.ti.nav.aat.model.ResultsColumnDataTableModel;
import com.ti.nav.aat.model.StudentResultsModel;
import com.ti.nav.util.FileSelection;
import com.ti.util.Logger;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceContext;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Iterator;

import javax.swing.JTable;

/**
 * Drag and Drop. Allows the user to drag either a student result row
 * or an item result row out of the application as temporary files
 */
public class FileDragListener implements DragSourceListener, DragGestureListener {

	private static final Logger LOG = Logger.getInstance(FileDragListener.class);
	/**
	 * Files written for the current drag; dragDropEnd deletes them.
	 */
	private FileSelection tempFiles;
	private MainFrame view;
	private AssessmentAnalysisModel model;

	public FileDragListener(final MainFrame view, final AssessmentAnalysisModel model) {
		super();
		this.view = view;
		this.model = model;
	}

	/**
	 * @return Returns the model.
	 */
	protected AssessmentAnalysisModel getModel() {
		return model;
	}

	/*
	 * @see java.awt.dnd.DragSourceListener#dragEnter(java.awt.dnd.DragSourceDragEvent)
	 */
	public void dragEnter(final DragSourceDragEvent sourceDragEvent) {
		// The no-drop cursor is shown while the pointer is over the component where the drag
		// started.
		DragSourceContext context = sourceDragEvent.getDragSourceContext();
		if( 
			context.getTrigger().getSourceAsDragGestureRecognizer().getComponent() == 
				context.getComponent()){
			sourceDragEvent.getDragSourceContext().setCursor(DragSource.DefaultCopyNoDrop);
		}
	}

	/*
	 * @see java.awt.dnd.DragSourceListener#dragOver(java.awt.dnd.DragSourceDragEvent)
	 */
	public void dragOver(final DragSourceDragEvent sourceDragEvent) {
		DragSourceContext context = sourceDragEvent.getDragSourceContext();
		// r is the source's grandparent bounds placed at the source's screen location; r2 is the
		// frame in screen coordinates.
		Rectangle r = context.getComponent().getParent().getParent().getBounds();
		Rectangle r2 = view.getBounds();
		r2.setLocation(view.getLocationOnScreen());
		r.setLocation(context.getComponent().getLocationOnScreen());
		Point p = sourceDragEvent.getLocation();
		// Drop is offered only outside r, and then only if the pointer is at or below r's top,
		// left of r, or at or above the frame's top.
		if(!r.contains(p) && ((p.y >= r.y) || (p.x < r.x) || (p.y <= r2.y))) {
			sourceDragEvent.getDragSourceContext().setCursor(DragSource.DefaultCopyDrop);
		} else {
			// Here is where we know that we're inside the table
			sourceDragEvent.getDragSourceContext().setCursor(
				DragSource.DefaultCopyNoDrop);
		}

	}

	/*
	 * @see java.awt.dnd.DragSourceListener#dropActionChanged(java.awt.dnd.DragSourceDragEvent)
	 */
	public void dropActionChanged(final DragSourceDragEvent sourceDragEvent) {
	}

	/*
	 * @see java.awt.dnd.DragSourceListener#dragExit(java.awt.dnd.DragSourceEvent)
	 */
	public void dragExit(final DragSourceEvent sourceEvent) {
		sourceEvent.getDragSourceContext().setCursor(DragSource.DefaultCopyDrop);
	}

	/*
	 * @see java.awt.dnd.DragSourceListener#dragDropEnd(java.awt.dnd.DragSourceDropEvent)
	 */
	public void dragDropEnd(final DragSourceDropEvent sourceDropEvent) {
		// Runs whether or not the drop succeeded, so the receiver must have read the files by now.
		File file = null;
		Iterator it = tempFiles.iterator();
		while(it.hasNext()) {
			file = (File) it.next();
			file.delete();
		}
	}

	/*
	* @see java.awt.dnd.DragGestureListener#dragGestureRecognized(java.awt.dnd.DragGestureEvent)
	*/
	public void dragGestureRecognized(final DragGestureEvent dragGestureEvent) {
		// Drags start only from tab 0 (class summary table) or tab 2 (item table).
		int selected = view.getTabbedPane().getSelectedIndex();

		JTable table = null;
		if (selected == 0) {
			table = view.getClassSummaryPanel().getTable();
		} else if (selected == 2) {
			table = view.getItemPanel().getTable();
		}
		if (table != null) {
			int[] rows = table.getSelectedRows();
			if (rows == null || rows.length == 0) {
				return;
			}
			ResultsColumnDataTableModel resultsTableModel =
				(ResultsColumnDataTableModel) table.getModel();
			/*
			* Get a results collection so that only the Students can be
			* processed! Not a summary row
			*/
			int row;
			// Summary rows are skipped; if only summary rows were selected, no drag starts.
			ResultsCollection list = new ResultsCollection(rows.length);
			for (int index = 0; index < rows.length; index++) {
				row = rows[index];
				if (!resultsTableModel.isSummaryRow(row)) {
					list.add(resultsTableModel.getResultsModel(row));
				}
			}
			if (list.size() == 0) {
				return;
			}
			tempFiles = getTempFileSelection(list);
			// Passing this registers the listener, so dragDropEnd later deletes the files.
			dragGestureEvent.startDrag(DragSource.DefaultCopyDrop, tempFiles, this);
		}
	}

	/**
	 * Create and return a FileSelection obj containing a temporary file for each of the student results in list
	 * @param list
	 * @return FileSelection object containing a temporary file for each of the student results in list
	 */
	public static FileSelection getTempFileSelection(final ResultsCollection list) {
		// A failure for one student is logged and that student is left out; the rest are still
		// returned, so the selection may be empty.
		FileSelection fileSelection = new FileSelection();
		for (int index = 0; index < list.size(); index++) {
			try {
				StudentResultsModel srm = list.getStudentResultsModel(index);
				String id = srm.getStudentId();
				if (id == null || id.length() == 0) {
					id = srm.getResultsId().getId();
				}
				// createTempFile needs a prefix of at least 3 chars: a 1-char id gives "x-" and
				// throws, which is caught and logged.
				File file = File.createTempFile(id + "-", ".usf");
				IUsefile usefile = srm.getUsefile();
				FileOutputStream fos = new FileOutputStream(file);
				usefile.validateAndMarshal(fos);
				fileSelection.add(file);
				fos.close();
				// Reached only after a successful write, as a fallback if dragDropEnd never runs.
				file.deleteOnExit();
			} catch (Exception e) {
				LOG.error(
					"Error while creating temp file selection",
					e);
			}
		}
		return fileSelection;
	}

}
