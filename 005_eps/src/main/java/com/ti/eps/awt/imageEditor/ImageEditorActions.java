package com.ti.eps.awt.imageEditor;

/**  
* Definition of different action types available in image editors.
*
*/
public interface ImageEditorActions{

      /** Returns an Action for the cut operation. */
   public static final String CUT_ACTION = "CUT";
   
      /** Returns an Action for the copy operation. */
   public static final String COPY_ACTION = "COPY";

      /** Returns an Action for the paste operation. */
   public static final String PASTE_ACTION = "PASTE";
   
      /** Returns an Action for the delete operation. */
   public static final String DELETE_ACTION = "DELETE";
   
      /** Returns an Action for the launch operation. */
   public static final String LAUNCH_ACTION = "LAUNCH";

}
