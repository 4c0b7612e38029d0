/*
 * Transferable that carries an AnnotationView's model in two flavors, a JVM-local object reference
 * and a serialized-object flavor, and both return the same model instance. The static
 * getAnnotationViewModelType tries each flavor in array order and returns the first non-null
 * model. The static isDataFlavorSupported accepts an array containing either flavor, and the
 * instance version delegates to it.
 */
package com.ti.eps.awt.imageEditor;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

/**
 *  Cut and paste support for AnnotationViews.
 * 
 */
public class AnnotationViewTransferable implements Transferable {
	public static final DataFlavor[] FLAVORS = new DataFlavor[2];

	public static DataFlavor LOCAL_ANNOTATION_VIEW_FLAVOR;

	public static DataFlavor SERIAL_ANNOTATION_VIEW_FLAVOR;

	static Class annotationViewClass;

	static {

		// The MIME-type constructor throws ClassNotFoundException when the named class cannot be
		// loaded through the given loader; the local flavor is then null.
		try {
			LOCAL_ANNOTATION_VIEW_FLAVOR = new DataFlavor(
					"application/x-java-jvm-local-objectref; class="
							+ ((annotationViewClass == null ? (annotationViewClass = classForName("com.ti.eps.awt.imageEditor.AnnotationView")) : annotationViewClass).getName()),
					"AnnotationView",
					(annotationViewClass == null ? (annotationViewClass = classForName("com.ti.eps.awt.imageEditor.AnnotationView")) : annotationViewClass).getClassLoader());
		} catch (ClassNotFoundException cnfe) {
			LOCAL_ANNOTATION_VIEW_FLAVOR = null;
		}
		// A DataFlavor built from a Class uses the serialized-object MIME type.
		SERIAL_ANNOTATION_VIEW_FLAVOR = new DataFlavor((annotationViewClass == null ? (annotationViewClass = classForName("com.ti.eps.awt.imageEditor.AnnotationView")) : annotationViewClass), "AnnotationView");
		// The local flavor comes first, so getAnnotationViewModelType tries it first.
		FLAVORS[0] = LOCAL_ANNOTATION_VIEW_FLAVOR;
		FLAVORS[1] = SERIAL_ANNOTATION_VIEW_FLAVOR;
	}

	/**
	 * The AnnotationViewModel being transferred
	 */
	protected AnnotationViewModel m_model;

	/**
	 * Creates a Transferable that knows how to transfer the given AnnotationView
	 */
	public AnnotationViewTransferable(AnnotationView av) {
		// Keeps the model, not the view; receivers get this same model object back.
		m_model = av.getModel();
	}

	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	/**
	 * Any exception, including an unsupported flavor, is swallowed and the next flavor is tried;
	 * returns null when none yields a model.
	 */
	public static AnnotationViewModel getAnnotationViewModelType(
			Transferable t) {
		for (int i = 0; i < FLAVORS.length; i++) {
			AnnotationViewModel avm = (AnnotationViewModel) null;
			try {
				avm = (AnnotationViewModel) t.getTransferData(FLAVORS[i]);
			} catch (Exception ex) {
			}
			if (avm != null) {
				return avm;
			}
		}

		return (AnnotationViewModel) null;
	}

	public Object getTransferData(DataFlavor df)
			throws UnsupportedFlavorException, IOException {
		// Both flavors return the same reference; any other flavor raises
		// UnsupportedFlavorException.
		if (df.equals(LOCAL_ANNOTATION_VIEW_FLAVOR)) {
			return m_model;
		}
		if (df.equals(SERIAL_ANNOTATION_VIEW_FLAVOR)) {
			return m_model;
		} else {
			throw new UnsupportedFlavorException(df);
		}
	}

	/** Returns an array of DataFlavor objects indicating the flavors the data can be provided in * */
	public DataFlavor[] getTransferDataFlavors() {
		return FLAVORS;
	}

	private static boolean hasLOCAL_ANNOTATION_VIEW_FLAVOR(DataFlavor[] flavors) {
		// The local flavor is null when its class could not be loaded at initialization.
		if (LOCAL_ANNOTATION_VIEW_FLAVOR == null) {
			return false;
		}
		for (int i = 0; i < flavors.length; i++) {
			if (flavors[i].equals(LOCAL_ANNOTATION_VIEW_FLAVOR)) {
				return true;
			}
		}
		return false;
	}

	private static boolean hasSERIAL_ANNOTATION_VIEW_FLAVOR(DataFlavor[] flavors) {
		if (SERIAL_ANNOTATION_VIEW_FLAVOR == null) {
			return false;
		}
		for (int i = 0; i < flavors.length; i++) {
			if (flavors[i].equals(SERIAL_ANNOTATION_VIEW_FLAVOR)) {
				return true;
			}
		}
		return false;
	}

	public static boolean isDataFlavorSupported(DataFlavor[] flavors) {
		if (hasLOCAL_ANNOTATION_VIEW_FLAVOR(flavors)) {
			return true;
		}
		if (hasSERIAL_ANNOTATION_VIEW_FLAVOR(flavors)) {
			return true;
		}
		return false;
	}

	/** Returns whether or not the specified data flavor is supported for this object. */
	public boolean isDataFlavorSupported(DataFlavor df) {
		// Wraps the single flavor in an array to reuse the static check.
		return isDataFlavorSupported(new DataFlavor[] { df });
	}
}
