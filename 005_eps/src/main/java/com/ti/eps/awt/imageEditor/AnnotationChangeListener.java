package com.ti.eps.awt.imageEditor;

import java.beans.VetoableChangeListener;

/**
 * Listener of changes to an AnnotationView (its label); it can veto a change.
 */
interface AnnotationChangeListener extends VetoableChangeListener {
}
