/*
 * Holds, in package-visible fields, the annotation, device view settings and multi-response flag
 * that an AnnotationView reads and that transfers carry.
 */
package com.ti.eps.awt.imageEditor;

/**
 * AnnotationViewModel stores the data used by an AnnotationView.
 * 
 */
class AnnotationViewModel {
    HotSpotAnnotation m_hotSpotAnnotation = null;

    DeviceViewSettings m_deviceViewSettings = null;

    boolean m_multiResponse = false;

    public AnnotationViewModel(HotSpotAnnotation hsa, DeviceViewSettings deviceView, boolean multiResponse) {
        m_hotSpotAnnotation = hsa;
        m_deviceViewSettings = deviceView;
        m_multiResponse = multiResponse;
    }

}
