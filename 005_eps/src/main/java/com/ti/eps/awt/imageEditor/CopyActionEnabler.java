/*
 * Enables the copy action whenever the document reporting a change holds a source image, and
 * disables it when that image is null.
 */
package com.ti.eps.awt.imageEditor;

class CopyActionEnabler implements ImageEditorDocumentListener {
    private final ImageEditor.CopyAction copyAction;

    CopyActionEnabler(ImageEditor.CopyAction copyAction){
      this.copyAction = copyAction;
   }
	
	public void documentChanged(ImageEditorDocumentChangeEvent e) {
	    copyAction.setEnabled(((ImageEditorDocument)e.getSource()).getSourceImage() != null);
	}
}
