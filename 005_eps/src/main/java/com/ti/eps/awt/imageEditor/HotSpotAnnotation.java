package com.ti.eps.awt.imageEditor;

import java.awt.Point;

/**
 * Model an annotation hotspot; the annotation has a label and a target point.
 */
public class HotSpotAnnotation {
    String m_label;
    
    Point m_targetPoint;

    /**
     * The label starts as null, so a new hotspot shows no label. The target point may be null.
     */
    public HotSpotAnnotation(Point targetPoint) {
        this.m_targetPoint = null;
        this.m_label = null;
        setTargetPoint(targetPoint);
    }

    public String getLabel() {
        return this.m_label;
    }

    /**
     * Returns null if no target point has been set.
     * @return the target point
     */
    public Point getTargetPoint() {
        return this.m_targetPoint;
    }

    /**
     * Both null and the empty string count as not showing a label.
     */
    public boolean isShowingLabel() {
        return this.m_label != null && this.m_label.length() > 0;
    }

    public void setLabel(String label) {
        this.m_label = label;
    }

    public void setTargetPoint(Point targetPoint) {
        this.m_targetPoint = targetPoint;
    }
}
