package com.ti.eps.awt.imageEditor;

class ImageEditorClosure24 implements ImageEditorDocumentListener {
    private final ImageEditor.LaunchAction launchAction;

    ImageEditorClosure24(ImageEditor.LaunchAction launchAction){
      this.launchAction = launchAction;
   }
	
	public void documentChanged(ImageEditorDocumentChangeEvent e) {
        launchAction.setEnabled(((ImageEditorDocument)e.getSource()).getSourceImage() != null);
	}
}
