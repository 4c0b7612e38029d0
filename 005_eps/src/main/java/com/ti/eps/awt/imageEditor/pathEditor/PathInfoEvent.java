package com.ti.eps.awt.imageEditor.pathEditor;

import java.util.EventObject;

/**
 * The changed object is a PathInfo, or null for PATH_SELECTED when the selection is empty.
 */
public class PathInfoEvent extends EventObject {
    
    /**
     * Identifies a new path in the path editor..
     */
    public static final int PATH_ADDED = 0;
    
    /**
     * Identifies a removed path.
     */
    public static final int PATH_REMOVED = 1;
    
    /**
     * Identifies a selected path.
     */
    public static final int PATH_SELECTED = 2;
    
    /**
     * Identifies a modified path.
     */
    public static final int PATH_MODIFIED = 3;
    
    /** The type of this PathInfoEvent */
    protected int m_type;
    
    /** the object which has been modified by this event. **/
    protected Object m_changedObject = null;
    
    /**
     * Construct a new <code>PathInfoEvent</code> with selected changed object. 
     * The type parameter defines what modification has be produced on the path editor.
     */
    public PathInfoEvent(Object source, int type, Object changedObject) {
        // PathEditor passes its inner listener objects as the source, not the editor. EventObject
        // rejects a null source.
        super(source);
        m_type = type;
        m_changedObject = changedObject;
    }
    
    /**
     * Gets the type of the PathInfo changed event.
     */
    public int getChangeType() {
        return m_type;
    }
    
    /**
     * Gets the PathInfo modified by this PathInfoEvent.
     */
    public Object getChangedObject() {
    	return m_changedObject;
    }
}
