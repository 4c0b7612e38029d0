package com.ti.eps.awt.imageEditor;

import java.util.EventObject;

/**
* Change event for any image editing tool.
* Such a tool can be a standalone image editor in which it is itself owning the
* document or it can be a companion tool, in which, the document can be owned by third parties.
*/
public class ImageEditorChangeEvent extends EventObject {
    int m_newTool;
    float m_zoomSetting;
    public static final int ZOOM_IN = 1;
    public static final int ZOOM_OUT = 2;
    
    /**
     * Both fields start at -1, the "no change" marker, so a new event reports no change until a
     * setter runs.
     */
    public ImageEditorChangeEvent(Object source){
        super(source);
        m_zoomSetting = -1;
        m_newTool = -1;
    }
    
    /**
    * @return : the new active tool
    */
    public int getNewTool(){
        return m_newTool;
    }
    
    /**
    * @return : the new zoom factor. -1 is interpreted to be no change
    */
    public float getZoomFactor(){
        return m_zoomSetting;
    }
    
    /**
    * @return : true : if the active tool has changed
    */
    public boolean hasToolChanged(){
        return m_newTool != -1;
    }
    
    /**
    * @return : true : if the zoom factor has changed
    */
    public boolean hasZoomFactorChanged(){
        return m_zoomSetting != -1;
    }
    
    /**
    * Set the new active tool
    * @args : the new active tool
    */
    public void setTool(int newTool){
        // Likewise, -1 here reads as no tool change.
        this.m_newTool = newTool;
    }
    
    /**
    * Set the new zoom factor
    * @args : the new zoom factor
    */
    public void setZoomFactor(float zoomSetting){
        // Passing -1 makes hasZoomFactorChanged() false again; any other value, including 0,
        // counts as a change.
        this.m_zoomSetting = zoomSetting;
    }
}
