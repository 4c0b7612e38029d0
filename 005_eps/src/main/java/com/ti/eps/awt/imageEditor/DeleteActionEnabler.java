/*
 * Enables the delete action when the changed document has a source image and disables it
 * otherwise; the event source must be an ImageEditorDocument.
 */
package com.ti.eps.awt.imageEditor;

class DeleteActionEnabler implements ImageEditorDocumentListener {
    private final ImageEditor.DeleteAction deleteAction;

    DeleteActionEnabler(ImageEditor.DeleteAction deleteAction){
      this.deleteAction = deleteAction;
   }
	
	public void documentChanged(ImageEditorDocumentChangeEvent e) {
	    deleteAction.setEnabled(((ImageEditorDocument)e.getSource()).getSourceImage() != null);
	}
}
