package com.ti.eps.awt.imageEditor;

class ImageEditorClosure23 implements ImageEditorDocumentListener {
    private final ImageEditor.DeleteAction deleteAction;

    ImageEditorClosure23(ImageEditor.DeleteAction deleteAction){
      this.deleteAction = deleteAction;
   }
	
	public void documentChanged(ImageEditorDocumentChangeEvent e) {
	    deleteAction.setEnabled(((ImageEditorDocument)e.getSource()).getSourceImage() != null);
	}
}
