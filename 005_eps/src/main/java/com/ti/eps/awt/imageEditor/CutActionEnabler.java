package com.ti.eps.awt.imageEditor;

/* 
 * Listener to the images being modified, so that the cut action can keep up-to-date.
 */class CutActionEnabler implements ImageEditorDocumentListener {
    private final ImageEditor.CutAction cutAction;

    CutActionEnabler(ImageEditor.CutAction cutAction){
      this.cutAction = cutAction;
   }
	
	public void documentChanged(ImageEditorDocumentChangeEvent e) {
	    // Cut is enabled only while there is a source image to copy and then remove.
	    cutAction.setEnabled(((ImageEditorDocument)e.getSource()).getSourceImage() != null);
	}
}
