/*
 * An AWT Component that only holds the document passed to its constructor.
 */
package com.ti.eps.awt.imageEditor;

import java.awt.Component;

class ImageSizeObserver extends Component {
	private final ImageEditorDocument document;

	ImageSizeObserver(ImageEditorDocument document) {
		this.document = document;
	}
}
