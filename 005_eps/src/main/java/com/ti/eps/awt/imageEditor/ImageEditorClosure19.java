package com.ti.eps.awt.imageEditor;

/* 
 * Listener to the images being modified, so that the cut action can keep up-to-date.
 */class ImageEditorClosure19 implements ImageEditorDocumentListener {
    private final ImageEditor.CutAction cutAction;

    ImageEditorClosure19(ImageEditor.CutAction cutAction){
      this.cutAction = cutAction;
   }
	
	public void documentChanged(ImageEditorDocumentChangeEvent e) {
	    cutAction.setEnabled(((ImageEditorDocument)e.getSource()).getSourceImage() != null);
	}
}
