/*
 * Shows progress while a batch of usefiles is added. The caller first calls setUsefileList, then
 * reports each item with setCurrentItem and setItemSuccess or setItemFail, possibly from a worker
 * thread. Each result advances the progress bar and runs UpdateProgressWorker on the event
 * dispatch thread, waiting for it to finish. The worker refreshes the list and enables Close once
 * every item is counted. It closes the dialog by itself only if nothing failed, and the wait
 * cursor stays up until every item is done.
 */
package com.ti.nav.aat.view;

import com.ti.nav.model.NavAppResources;
import com.ti.nav.view.NavAppView;
import com.ti.nav.view.NavDialog;
import com.ti.nav.view.NavOptionPane;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.AbstractListModel;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

/**
 * A dialog that displays the progress of setting up a list of usefiles.
 * The dialog provides visual feedback on the success or failure of
 * each item. If there are no failures and all is good, the dialog closes
 * itself, otherwise it will remain until the user closes it.
 */
public class AddUsefileStatusDialog extends NavDialog implements ActionListener {

	private static final int WIDTH = 350;
	private static final int HEIGHT = 250;

	private static final String ACTION_CLOSE = "CLOSE";

	private static final String NAV_ID = "AddUsefileStatus";

	/**
	 * Set by guidMismatch() and checked in dispose, so the mismatch message appears after the
	 * dialog closes, either through Close or on its own.
	 */
	private boolean guidMismatch = false;
		
	private StatusListModel listModel = new StatusListModel(this);
	private JList listPane = new JList(listModel);
	
	/**
	 * Null until setUsefileList runs. The list model reads it for its size and text, so the list
	 * can't be painted before then.
	 */
	private Object[] listData;
	private JScrollPane scrollPane = new JScrollPane();
	private Box contentPane = new Box(BoxLayout.Y_AXIS);
	private Border fullBorder = BorderFactory.createEmptyBorder(10, 10, 10, 10);
	private JProgressBar progressBar = new JProgressBar();
	private JButton closeButton = new JButton();
	
	/**
	 * Runs parallel to listData by index: 0 is pending, 1 is success and -1 is failure. statusMsg
	 * holds the text shown next to each file.
	 */
	private int[] status;
	private String[] statusMsg;
	
	/**
	 * A single Runnable is reused for every update, since it reads all its state from the dialog.
	 */
	private Runnable updateProgressWorker = new UpdateProgressWorker();
	
	public AddUsefileStatusDialog(NavAppView view) {
		// non-modal
		super(view.getNavAppFrame().getFrame(), NAV_ID, view, false);
		initGUI();
	}
	
	/**
	 * This must come before any item call. With an empty array, the maximum and value are both 0,
	 * so the first update enables Close, finds every item good, and disposes the dialog at once.
	 */
	public void setUsefileList(Object[] listData) {
		this.listData = listData;
		status = new int[listData.length];
		statusMsg = new String[listData.length];
		progressBar.setMaximum(listData.length);
		progressBar.setValue(0);
		updateProgress();
	}
	
	public void setCurrentItem(int index) {
		listPane.setSelectedIndex(index);
		repaint();
	}
	
	/**
	 * Every call adds one to the progress bar, so reporting the same index twice counts twice
	 * toward the maximum.
	 */
	public void setItemSuccess(int index, String msg) {
		status[index] = 1;
		statusMsg[index] = msg;		
		incrementProgress();
	}
	
	public boolean isItemSuccess(int index) {
		return status[index] == 1;
	}
	
	public void setItemFail(int index, String msg) {
		status[index] = -1;
		statusMsg[index] = msg;
		incrementProgress();
	}
	
	public boolean isItemFail(int index) {
		return status[index] == -1;
	}

	public String getStatusMsg(int index) {
		return statusMsg[index];
	}
	
	public void guidMismatch() {
		guidMismatch = true;
	}
	
	/**
	 * True if every item was successful, no failures
	 * @return
	 */
	private boolean isAllGood() {
		boolean allGood = true;
		for (int i = 0; i < status.length; i++) {
			// For example, {1, -1, 1} gives false. An empty array gives true.
			allGood &= status[i] == 1;
		}
		return allGood;
	}

	/**
	 * True if every item was successful or failed
	 * @return
	 */
	private boolean isAllDone() {
		boolean allDone = true;
		for (int i = 0; i < status.length; i++) {
			// For example, {1, 0, -1} gives false, because one item is still pending.
			allDone &= status[i] != 0;
		}
		return allDone;
	}

	/**
	 * Advances the progress bar by one finished item.
	 */
	private void incrementProgress() {	
		// The bar starts indeterminate in initGUI, and the first result switches it to a counted
		// bar.
		if (progressBar.isIndeterminate()) {
			progressBar.setIndeterminate(false);			
		}
		progressBar.setValue(progressBar.getValue() + 1);
		updateProgress();
	}
	
	/**
	 * Updates the JList and Progress Bar on the event dispatch thread,
	 * waiting for it when called from another thread.
	 */
	private void updateProgress() {
	
		// invokeAndWait can't be called from the event dispatch thread, so the update runs inline
		// there. Any other thread blocks until the update finishes, and a failure is only printed.
		if (SwingUtilities.isEventDispatchThread()) {
			updateProgressWorker.run();
		} else {
			try {
				SwingUtilities.invokeAndWait(updateProgressWorker);
			} catch (Exception e) {
				e.printStackTrace();
			}			
		}

	}
	
	public void show() {
		// The dialog is centred before each show.
		centerDialog();
		super.show();
	}
	
	private void initGUI() {
		setResizable(true);
		setSize(new Dimension(WIDTH, HEIGHT));
		
		contentPane.setBorder(fullBorder);

		listPane.setCellRenderer(new CellRenderer(this, this));
		listPane.setLayoutOrientation(JList.VERTICAL);
		// A width of -1 lets the JList size cells from the renderer, not from a fixed value.
		listPane.setFixedCellWidth(-1);
		scrollPane.getViewport().add(listPane);
		scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		scrollPane.setBackground(listPane.getBackground());
		// Adds a small space between the viewport border and the JList
		scrollPane.setViewportBorder(BorderFactory.createCompoundBorder(
			scrollPane.getViewportBorder(), 
			BorderFactory.createEmptyBorder(2, 2, 2, 2)));
		progressBar.setIndeterminate(true);
		progressBar.setStringPainted(true);		
		closeButton.setText("Close");
		// Close stays disabled until the progress bar reaches its maximum.
		closeButton.setEnabled(false);
		closeButton.setAlignmentX(0.5f);
		closeButton.setActionCommand(ACTION_CLOSE);
		closeButton.addActionListener(this);
		contentPane.add(scrollPane);
		contentPane.add(getVertFiller(5));
		contentPane.add(progressBar);
		contentPane.add(getVertFiller(5));
		contentPane.add(closeButton);
		getContentPane().add(contentPane);		
	}

	/**
	 * The filler keeps a fixed height while stretching to any width in the vertical box.
	 */
	private Box.Filler getVertFiller(int height) {
		Dimension min = new Dimension(0, height);
		Dimension pref = min;
		Dimension max = new Dimension(Integer.MAX_VALUE, height);
		Box.Filler filler = new Box.Filler(min, pref, max);
		return filler;
	}
		
	public void actionPerformed(ActionEvent event) {
		if (event.getActionCommand().equals(ACTION_CLOSE)) {
			dispose();
		} 
	}

	public void dispose() {
		// The superclass dispose runs first, and then the mismatch message uses the application
		// frame as owner, since this dialog is already gone.
		super.dispose();
		if (guidMismatch) {
			Frame frame = getNavAppView().getNavAppFrame().getFrame();
			showMisMatchDialog(frame, getNavAppModel().getNavAppResources());
		}			
	}
	
	public static void showMisMatchDialog (Frame frame, NavAppResources r) {

		NavOptionPane.showMessageDialog("GuidMismatch", frame, r);
	}
		
	private static class StatusListModel extends AbstractListModel {
		
		private final AddUsefileStatusDialog outer;
		
		public StatusListModel(AddUsefileStatusDialog outer) {
			this.outer = outer;
		}
		
		public int getSize() {
			return outer.listData.length;
		}
		/**
		 * The text is the file name after the last separator, then " - ", then the message. For
		 * "dir" + separator + "a.use" with "Added", it gives "a.use - Added". A path with no
		 * separator is kept whole.
		 */
		public Object getElementAt(int index) {
			StringBuffer buff = new StringBuffer();
			Object pathObj = outer.listData[index];
			String path = pathObj.toString();
			int sepPos = path.lastIndexOf(File.separator);
			buff.append(path.substring(sepPos + 1));
			buff.append(" - ");
			buff.append(outer.getStatusMsg(index));
			return buff.toString();
		}
		
		public void statusUpdated() {
			// Marks every row changed, because any item's status may differ. An empty list gives
			// the range 0 to -1.
			fireContentsChanged(this, 0, getSize() -1);
		}
		
	}
	
	private static class CellRenderer extends JLabel implements ListCellRenderer {
		private AddUsefileStatusDialog usfDialog; 
		
		private Color RED;
		private Color GREEN;
		private Color LIGHT_RED;
		private Color LIGHT_GREEN;
		private Color DARK_BLUE;
		
		private final AddUsefileStatusDialog outer;
		
		public CellRenderer(AddUsefileStatusDialog outer, AddUsefileStatusDialog dlg) {
			this.outer = outer;
			RED = new Color(255, 0, 0);
			GREEN = new Color(0, 128, 0);
			LIGHT_RED = new Color(255, 128, 128);
			LIGHT_GREEN = new Color(128, 255, 128);
			DARK_BLUE = new Color(0, 0, 190);
			this.usfDialog = dlg;
		}
	    
	    public Component getListCellRendererComponent(
            JList list,
            Object value,
            int index,
            boolean isSelected,
            boolean cellHasFocus)
	    {
	    	// Failed items are red, successful ones green and pending ones light gray. On the dark
	    	// blue selection, the lighter variants keep the text readable.
	    	setText(value.toString());
	    	setBackground(isSelected ? DARK_BLUE : Color.WHITE);
	    	if (usfDialog.isItemFail(index)) {
	    		setForeground(isSelected ? LIGHT_RED : RED);
	    	} else if (usfDialog.isItemSuccess(index)) {
	    		setForeground(isSelected ? LIGHT_GREEN : GREEN);	    		
	    	} else {
	    		setForeground(Color.LIGHT_GRAY);
	    	}
	        setToolTipText(getText());
	        setEnabled(list.isEnabled());
	        setFont(list.getFont());
	        // A JLabel is not opaque by default, so without this the background colours would not
	        // paint.
	        setOpaque(true);
	        return this;
	    }
	    
	}
	
	private class UpdateProgressWorker implements Runnable {

		public void run() {
			AddUsefileStatusDialog dialog = AddUsefileStatusDialog.this;			
			JList listPane = AddUsefileStatusDialog.this.listPane;
			StatusListModel listModel = AddUsefileStatusDialog.this.listModel;
			JProgressBar progressBar = AddUsefileStatusDialog.this.progressBar;
			JButton closeButton = AddUsefileStatusDialog.this.closeButton;
			
			// the list model expects the items were set up in advance
			// with a fixed item count
			listModel.statusUpdated();  
			// paintImmediately draws the list now instead of waiting for a queued repaint, so each
			// result shows while the batch runs.
			listPane.paintImmediately(listPane.getBounds());
			
			// once every item is accounted for, allow closing and
			// close automatically when nothing failed
			if (progressBar.getValue() >= progressBar.getMaximum()) {
				closeButton.setEnabled(true);
				if (isAllGood()) {
					// If any item failed, the dialog stays open so the user can read the messages.
					dispose();
				}

			}			
			// clear the selection highlight once all items are done
			if (isAllDone()) {
				dialog.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				listPane.setSelectedIndices(new int[0]);
			} else {
				dialog.setCursor(new Cursor(Cursor.WAIT_CURSOR));
			}			
			
		}
	}
}
