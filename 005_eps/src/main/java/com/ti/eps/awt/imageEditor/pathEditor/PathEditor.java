package com.ti.eps.awt.imageEditor.pathEditor;

import com.ti.eps.awt.imageEditor.ImageEditorDocumentChangeEvent;
import com.ti.eps.awt.imageEditor.ImageEditorDocumentListener;
import com.ti.eps.awt.imageEditor.Path;
import com.ti.eps.awt.imageEditor.resources.ResourceManager;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.EventListenerList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;

/**
 * Column 0 holds the path name and column 1 holds the generate-alternatives flag. Document events
 * update the table, and table edits and selections are reported as PathInfoEvents.
 */
public class PathEditor extends JPanel implements ImageEditorDocumentListener {
    
    static final int MAX_ROWS = 3;
    static final int MIN_ROWS = 2;

    /**
     * This is the key for every entry in m_listenerList. Adding, removing and firing must all
     * resolve it the same way, or listeners are never matched.
     */
    static Class pathInfoListenerClass;
    
    protected transient EventListenerList m_listenerList = new EventListenerList();
    
    /** 
     * The <code>JTable</code> used to show the paths list.
     */
    JTable m_table;
    
    /**
     * Used to add a new path.
     */
    JButton m_pickButton;
    
    /**
     * Used to remove a path.
     */
    JButton m_removeButton;
    
    public PathEditor() {
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        
        PathModel pathModel = new PathModel(this);
        m_table = new JTable(pathModel) {
        
            // keep the visible height between MIN_ROWS and MAX_ROWS rows
            
            public Dimension getPreferredScrollableViewportSize() {
                // Example: with a row height of 16 and a margin of 1, the height is kept between
                // 34 and 51 pixels.
                Dimension d = new Dimension(getPreferredSize());
                if (d.getHeight() < MIN_ROWS*(getRowHeight()+getRowMargin())) {
                    d.height = MIN_ROWS*(getRowHeight()+getRowMargin());
                } else if (d.getHeight() > MAX_ROWS*(getRowHeight()+getRowMargin())) {
                    d.height = MAX_ROWS*(getRowHeight()+getRowMargin());
                }
                return d;
            }
        };
        
        // Only one row is ever selected, so getSelectedRow names the whole selection.
        m_table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        add(new JScrollPane(m_table));
        add(createPathButtons());
        
        // add a ListSelectionListener to listen for selections of rows/pathInfos
        getSelectionModel().addListSelectionListener(new TableSelectionListener());
        pathModel.addTableModelListener(new PathModelListener());
        // Must follow createPathButtons, because it enables or disables m_removeButton.
        refreshActionState();
    }

    /**
     * Add a new PathInfo in the editor at a particular index.
     * Firing a PATH_ADDED event has to be done manually.
     * @param pathInfo the path info to add in the editor
     * @param index the index at which the  new path will be inserted.
     */
    public void addPath(PathInfo pathInfo, int index) {
        PathModel model = (PathModel)m_table.getModel();
        // insertRow reports an INSERT, so no PATH_MODIFIED is fired. The selection set next fires
        // PATH_SELECTED for the new row.
        model.insertRow(index, pathInfo.getPathData());
        m_table.getSelectionModel().setSelectionInterval(index, index);
        refreshActionState();
    }
    
    /**
     * Add a new PathInfo in the editor at the end of the list.
     * @param pathInfo the path info to add in the editor
     */
    public void addPath(PathInfo pathInfo) {
        PathModel model = (PathModel)m_table.getModel();
        int selIndex = model.getRowCount();
        addPath(pathInfo, selIndex);
    }
    
    /**
     * Add a PathInfoListener to listen to PathInfo changes.
     */
    public void addPathInfoListener(PathInfoListener listener) {
        m_listenerList.add(pathInfoListenerClass == null ?
            (pathInfoListenerClass = classForName("com.ti.eps.awt.imageEditor.pathEditor.PathInfoListener")) : 
            pathInfoListenerClass,
            listener);
    }
    
    /**
     * Add a new PathInfo in the editor at the position following the current selected pathInfo index.
     */
    public void addSelectedPath(PathInfo pathInfo) {
        // With no selection getSelectedRow is -1, so the path goes in at row 0.
        addPath(pathInfo, getSelectedRow()+1);
    }

    /**
     * A simple method to encapsulate try/catch block for loading PathInfoListener.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e) {
            // Turns the checked exception into an Error, so the listener methods need no throws
            // clause.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    
    protected JComponent createPathButtons() {
        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        m_pickButton = ResourceManager.createButton("ImageEditor.pathEditor.newPathButton");
        m_pickButton.addActionListener(new NewPathActionListener());
        m_removeButton = ResourceManager.createButton("ImageEditor.pathEditor.removePathButton");
        m_removeButton.addActionListener(new RemovePathActionListener());
        
        buttonPanel.add(m_pickButton);
        buttonPanel.add(m_removeButton);
        return buttonPanel;
    }
    
    public void documentChanged(ImageEditorDocumentChangeEvent e) {
        PathModel model = (PathModel)m_table.getModel();
        if (e.hasImageChanged()) {
            Image i = (Image)e.getChangedObject();
            // A new path can only be picked while an image is loaded.
            m_pickButton.setEnabled(i != null);
        }
        else if (e.hasPathBeenAdded()) {
            Path p = (Path)e.getChangedObject();
            String pathName = p.getName();
            // make sure we don't add the same one twice
            if (model.getRowForPath(pathName) == -1) {
                addSelectedPath(new PathInfo(pathName, false, null));
            }
            
            makeSelectedVisible();
        }
        else if (e.hasPathBeenRemoved()) {
            Path p = (Path)e.getChangedObject();
            removePath(p.getName());
            makeSelectedVisible();
        }
        else if (e.hasActivePathChanged()) {
            Path p = (Path)e.getChangedObject();
            if (p != null) {
                setActivePath(p.getName());
                makeSelectedVisible();
            }
            else {
                setActivePath(null);
            }
        }
        else if (e.hasPathGenAltsBeenUpdated()) {
            Path p = (Path)e.getChangedObject();
            if (p != null) {
                String pathName = p.getName();
                Boolean oldGenAlts = (Boolean)model.getValueAt(model.getRowForPath(pathName), 1);
                // setValueAt reports an UPDATE, which fires PATH_MODIFIED. It is skipped when the
                // flag already matches, to avoid a redundant notification.
                if (oldGenAlts.booleanValue() != p.isGenAlts()) {
                	model.setValueAt(new Boolean(p.isGenAlts()), model.getRowForPath(pathName), 1);
                }
            }
        }
    }
    
    /**
     * Notifies all listeners that have registered interest for
     * notification on this event type.  The event instance
     * is lazily created using the parameters passed into
     * the fire method.
     * @param source The event source.
     * @param type The event type.
     * @see EventListenerList
     */
    protected void firePathInfoChanged(Object source, int type, Object changedObject) {
        // Guaranteed to return a non-null array
        Object[] listeners = m_listenerList.getListenerList();
        // Process the listeners last to first, notifying
        // those that are interested in this event
        PathInfoEvent e = null;
        // The listener list holds (class, listener) pairs, so i steps by 2 through the class
        // entries. All interested listeners share one event.
        for (int i = listeners.length-2; i>=0; i-=2) {
            if (listeners[i]==
                (pathInfoListenerClass == null ?
                 (pathInfoListenerClass = classForName("com.ti.eps.awt.imageEditor.pathEditor.PathInfoListener")) : 
                 pathInfoListenerClass)) {
                if (e == null) {
                    e = new PathInfoEvent(source, type, changedObject);
                }
                ((PathInfoListener)listeners[i+1]).pathInfoChanged(e);
            }
        }
    }
    
    /**
     * Return the PathInfo object at row 'index'. If index is not valid, exception can occurs.
     */
    public PathInfo getPathInfo(int index) {
        PathModel pm = (PathModel)m_table.getModel();
        // Builds a new PathInfo from the row. Its path value is always an empty array.
        return new PathInfo((String)pm.getValueAt(index, 0), ((Boolean)pm.getValueAt(index, 1)).booleanValue(), null);
    }
    
    /**
     * Return the selected row, limited to the last row of the table.
     */
    public int getSelectedRow() {
        int selIndex = m_table.getSelectedRow();
        // Clamps the table's answer to the last row; -1 still means no selection.
        if (selIndex >= m_table.getRowCount()) {
            selIndex = m_table.getRowCount() - 1;
        }
        return selIndex;
    }
    
    /**
     * Return the selection model of the table
     */
    public ListSelectionModel getSelectionModel() {
        return m_table.getSelectionModel();
    }
    
    protected void makeSelectedVisible() {
        Rectangle r = m_table.getCellRect(getSelectedRow(), 0, true);
        m_table.scrollRectToVisible(r);
    }
    
    /**
     * Update the state of the Remove button
     */
    protected void refreshActionState()
    {
        if (getSelectedRow() >= 0) {
            m_removeButton.setEnabled(true);
        }
        else {
            m_removeButton.setEnabled(false);
        }
    }
    
    public void removeAllPaths() {
    	PathModel model = (PathModel) m_table.getModel();
    	// Removing from the end keeps the remaining row indices valid.
    	for (int i=model.getRowCount()-1; i>=0; i--) {
    		removePath(i);
    	}
    }
    
    public void removePath(String pathName) {
        PathModel model = (PathModel)m_table.getModel();
        removePath(model.getRowForPath(pathName));
    }

    /**
     * Remove a path from the editor.
     */
    public void removePath(int index) {
        // sanity check
        if (index < 0) {
            // -1 comes from an unknown name or an empty selection; nothing is removed.
            return;
        }
        
        PathModel model = (PathModel)m_table.getModel();
        model.removeRow(index);
        if (m_table.getRowCount() > 0) {
            // The selection stays on the same index, or moves to the new last row when the last
            // row was removed.
            index = index > m_table.getRowCount() - 1 ? m_table.getRowCount() - 1 : index;
            m_table.getSelectionModel().setSelectionInterval(index, index);
        }
        refreshActionState();
    }

    /**
     * Removes a PathInfoListener. See {@link #addPathInfoListener}.
     */
    public void removePathInfoListener(PathInfoListener listener) {
        m_listenerList.remove(pathInfoListenerClass == null ?
                (pathInfoListenerClass = classForName("com.ti.eps.awt.imageEditor.pathEditor.PathInfoListener")) : 
                pathInfoListenerClass,
                listener);
    }
    
    /**
     * Remove the current selected path from the editor.
     */
    public void removeSelectedPath() {
        removePath(getSelectedRow());
    }

    /**
     * Set the path with the 'pathName' name the active path in the path editor.
     */
    public void setActivePath(String pathName) {
        if (pathName != null) {
            PathModel model = (PathModel)m_table.getModel();
            setActivePath(model.getRowForPath(pathName));
        }
        else {
            setActivePath(-1);
        }
    }

    public void setActivePath(int index) {
        PathModel model = (PathModel)m_table.getModel();
        getSelectionModel().setSelectionInterval(index, index);
    }
    
    protected class PathModelListener implements TableModelListener {
    
        /**
         * This fine grain notification tells listeners the exact range
         * of cells, rows, or columns that changed.
         */
        public void tableChanged(TableModelEvent e) 
        {
            grabFocus();
            
            // only modifications of existing rows are reported
            if (e.getType() == TableModelEvent.UPDATE) {
                // Edits come only from the single editable flag cell, so the first row is the
                // edited one.
                int row = e.getFirstRow();              // Rows should be contiguous in a list model
                PathInfo pi = getPathInfo(row);
                firePathInfoChanged(this, PathInfoEvent.PATH_MODIFIED, pi);
            }
            
        }
    }   
    
    /**
     * This listener handles table selections and notifies the
     * PathInfoListeners of the selected path.
     *
     * @see ListSelectionListener
     */
    protected class TableSelectionListener implements ListSelectionListener {
    
        public void valueChanged(ListSelectionEvent e) 
        { 
            grabFocus();
            
            // ignore intermediate selection events
            if (e.getValueIsAdjusting()) {
                return;
            }
            ListSelectionModel lsm = (ListSelectionModel)e.getSource();
            // An empty selection is reported as PATH_SELECTED with a null PathInfo.
            if (lsm.isSelectionEmpty()) {
                // no rows are selected
                firePathInfoChanged(this, PathInfoEvent.PATH_SELECTED, null);
            } 
            else {
                try {
                    PathInfo pi = getPathInfo(getSelectedRow());
                    firePathInfoChanged(this, PathInfoEvent.PATH_SELECTED, pi);
                }
                catch (Exception ex) {
                    
                }
            }
        }
    }
    
    protected static class PathModel extends DefaultTableModel {
        
        final String[] columnNames;
        private final PathEditor editor;
        
        public PathModel(PathEditor editor) {
            this.editor = editor;
            columnNames = new String[] {ResourceManager.getString("ImageEditor.pathEditor.correctPaths.title"),
                                        ResourceManager.getString("ImageEditor.pathEditor.allPossiblePaths.title")};
            setColumnIdentifiers(columnNames);
        }
	
        public Class getColumnClass(int c) {
            // The class comes from row 0's value, so the Boolean column is shown as a check box.
            Object o = getValueAt(0, c);
            return o.getClass();
        }

        /**
         * Returns the first row whose name equals pathName, or -1.
         */
        protected int getRowForPath(String pathName) {
            Vector v = getDataVector();
            for (int i = 0; i < v.size(); i++) {
                Vector row = (Vector)v.get(i);
                String rowPathName = (String)row.get(0);
                if (rowPathName.equals(pathName)) {
                    return i;
                }
            }
            
            return -1;
        }
        
        public boolean isCellEditable(int row, int col) {
            // Only the flag is editable. Editing it fires PATH_MODIFIED through PathModelListener.
            if (col == 1) {
                return true ;
            }
            else {
                return false;
            }
        }
    }
    
    protected class RemovePathActionListener implements ActionListener {
    
        public void actionPerformed(ActionEvent e) {
            grabFocus();
            
            // The PathInfo is read before the row is removed, because the row is gone afterwards.
            // The Remove button is enabled only while a row is selected.
            PathInfo pi = getPathInfo(getSelectedRow());
            removeSelectedPath();
            firePathInfoChanged(this, PathInfoEvent.PATH_REMOVED, pi);
        }
    }   
   
    protected class NewPathActionListener implements ActionListener {

        public void actionPerformed(ActionEvent e) {
            grabFocus();
            
            // This only notifies listeners. A row is added through documentChanged once the
            // document reports the new path.
            PathInfo pi = new PathInfo(null, false, null);
            firePathInfoChanged(this, PathInfoEvent.PATH_ADDED, pi);
        }
    }
}
