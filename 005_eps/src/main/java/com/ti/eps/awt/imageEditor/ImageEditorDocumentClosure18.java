package com.ti.eps.awt.imageEditor;

import java.awt.Component;

class ImageEditorDocumentClosure18 extends Component {
	private final ImageEditorDocument document;

	ImageEditorDocumentClosure18(ImageEditorDocument document) {
		this.document = document;
	}
}
