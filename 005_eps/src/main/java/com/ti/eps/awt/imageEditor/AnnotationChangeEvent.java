package com.ti.eps.awt.imageEditor;

import java.beans.PropertyChangeEvent;

/**
 * A change of a property (the label) of an AnnotationView.
 */
class AnnotationChangeEvent extends PropertyChangeEvent {
    AnnotationChangeEvent(Object source, String propertyName, Object oldValue, Object newValue) {
        super(source, propertyName, oldValue, newValue);
    }
}
