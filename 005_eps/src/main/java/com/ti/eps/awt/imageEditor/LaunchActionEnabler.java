/*
 * Ties the launch action's enabled state to the changed document: enabled with a source image,
 * disabled when getSourceImage returns null.
 */
package com.ti.eps.awt.imageEditor;

class LaunchActionEnabler implements ImageEditorDocumentListener {
    private final ImageEditor.LaunchAction launchAction;

    LaunchActionEnabler(ImageEditor.LaunchAction launchAction){
      this.launchAction = launchAction;
   }
	
	public void documentChanged(ImageEditorDocumentChangeEvent e) {
        launchAction.setEnabled(((ImageEditorDocument)e.getSource()).getSourceImage() != null);
	}
}
