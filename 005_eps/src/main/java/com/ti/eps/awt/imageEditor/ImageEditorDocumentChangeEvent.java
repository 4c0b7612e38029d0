/*
 * Event carrying one kind of change to the image editor document, plus the object affected. Each
 * CHANGED_ constant is a distinct single bit. Every has query compares the whole change type with
 * ==, so a query is true only when the event's type is exactly that one constant.
 */
package com.ti.eps.awt.imageEditor;

import java.util.EventObject;

public class ImageEditorDocumentChangeEvent extends EventObject {

    /**
     * Bits 0 to 11 go in order; CHANGED_IMAGE_FILTER_TYPE takes bit 13 (8192) and
     * CHANGED_CORRECT_RESPONSE_CARDINALITY takes bit 12 (4096). Example: CHANGED_ACTIVE_PATH is 1
     * << 9 = 512.
     */
    public static final int CHANGED_IMAGE =  1 << 0;
    public static final int CHANGED_HOT_SPOT_ADD =  1 << 1;
    public static final int CHANGED_HOT_SPOT_POSITION =  1 << 2;
    public static final int CHANGED_HOT_SPOT_REMOVE =  1 << 3;
    public static final int CHANGED_HOT_SPOT_LABEL =  1 << 4;
    public static final int CHANGED_PATH_ADD_TO_ACTIVE =  1 << 5;
    public static final int CHANGED_PATH_REMOVE_FROM_ACTIVE =  1 << 6;
    public static final int CHANGED_PATH_ADD =  1 << 7;
    public static final int CHANGED_PATH_REMOVE =  1 << 8;
    public static final int CHANGED_ACTIVE_PATH =  1 << 9;
    public static final int CHANGED_PATH_ALTS_UPDATE = 1 << 10;
    public static final int CHANGED_IMAGE_POS = 1 << 11;
    public static final int CHANGED_IMAGE_FILTER_TYPE = 1 << 13;
    public static final int CHANGED_CORRECT_RESPONSE_CARDINALITY = 1 << 12;

    /**
     * Same values as the filter constants in ImageEditorTools: 1 for scale, 2 for scale and crop.
     */
    public static final int IMAGE_FILTER_SCALE = 1;
    public static final int IMAGE_FILTER_SCALE_CROP = 2;
    
    int m_changeType = 0;
    Object m_changedObject = null;
    /**
     * Starts at -1, which matches neither filter constant.
     */
    int m_filterType = -1;

    /**
     * EventObject rejects a null source with IllegalArgumentException; changedObject may be null
     * and is returned as given.
     */
    public ImageEditorDocumentChangeEvent(Object source, int changeType, Object changedObject) {
        super(source);
        m_changeType = changeType;
        m_changedObject = changedObject;
    }

    public int getChangeType() { return m_changeType; }
    public Object getChangedObject() { return m_changedObject; }

    /**
     * Example: an event built with CHANGED_ACTIVE_PATH | CHANGED_PATH_ADD (640) makes this and
     * hasPathBeenAdded both false, since neither constant equals 640.
     */
    public boolean hasActivePathChanged() {
        return (getChangeType()==ImageEditorDocumentChangeEvent.CHANGED_ACTIVE_PATH);
    }

    public boolean hasCorrectResponseCardinalityChanged() {
        return (getChangeType()==ImageEditorDocumentChangeEvent.CHANGED_CORRECT_RESPONSE_CARDINALITY);
    }

    public boolean hasImageChanged() {
        return (getChangeType()==ImageEditorDocumentChangeEvent.CHANGED_IMAGE);
    }

    public boolean hasImageFilterTypeChanged() {
        return (getChangeType()==ImageEditorDocumentChangeEvent.CHANGED_IMAGE_FILTER_TYPE);
    }
    
    public boolean hasImagePositionChanged() {
        return (getChangeType()==ImageEditorDocumentChangeEvent.CHANGED_IMAGE_POS);
    }

    public boolean hasLabelBeenChanged() {
        return (getChangeType()==ImageEditorDocumentChangeEvent.CHANGED_HOT_SPOT_LABEL);
    }

    public boolean hasPathBeenAdded() {
        return (getChangeType()==ImageEditorDocumentChangeEvent.CHANGED_PATH_ADD);
    }

    public boolean hasPathBeenRemoved() {
        return (getChangeType()==ImageEditorDocumentChangeEvent.CHANGED_PATH_REMOVE);
    }

    public boolean hasPathGenAltsBeenUpdated() {
        return (getChangeType()==ImageEditorDocumentChangeEvent.CHANGED_PATH_ALTS_UPDATE);
    }

    public boolean hasPointBeenAdded() {
        return (getChangeType()==ImageEditorDocumentChangeEvent.CHANGED_HOT_SPOT_ADD);
    }

    public boolean hasPointBeenRemoved() {
        return (getChangeType()==ImageEditorDocumentChangeEvent.CHANGED_HOT_SPOT_REMOVE);
    }

    public boolean hasPositionBeenChanged() {
        return (getChangeType()==ImageEditorDocumentChangeEvent.CHANGED_HOT_SPOT_POSITION);
    }
}
