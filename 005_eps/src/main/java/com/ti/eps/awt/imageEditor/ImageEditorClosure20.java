package com.ti.eps.awt.imageEditor;

class ImageEditorClosure20 implements ImageEditorDocumentListener {
    private final ImageEditor.CopyAction copyAction;

    ImageEditorClosure20(ImageEditor.CopyAction copyAction){
      this.copyAction = copyAction;
   }
	
	public void documentChanged(ImageEditorDocumentChangeEvent e) {
	    copyAction.setEnabled(((ImageEditorDocument)e.getSource()).getSourceImage() != null);
	}
}
