package com.ti.nav.aat.view;

import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.SwingUtilities;

//Support class for listening for GetFromClassDialog size changes
class GetFromClassDialogSizeListener
    extends ComponentAdapter {
  final GetFromClassDialog dialog;

  GetFromClassDialogSizeListener(GetFromClassDialog dialog) {
    this.dialog = dialog;
  }

  public void componentShown(ComponentEvent e) {
    //fix assessment title and title field width.
    int width = Math.min(dialog.getSize().width - 120, 300);
    dialog.assessmentTitle.setMaximumSize(new Dimension(width, 20));
    dialog.assessmentTitle.setSize(new Dimension(width, 20));
    dialog.titleField.setMaximumSize(new Dimension(width, 20));
    dialog.titleField.setSize(new Dimension(width, 20));
    // The size when first shown becomes the minimum that componentResized enforces.
    dialog.minSize = dialog.getSize();
  }

  public void componentResized(ComponentEvent e) {
    Dimension newSize = dialog.getSize();
    Dimension minSize = dialog.minSize;

    // No resizing smaller than minimum size.
    if ( (newSize.height < minSize.height) || (newSize.width < minSize.width)) {
      newSize.height = Math.max(newSize.height, minSize.height);
      newSize.width = Math.max(newSize.width, minSize.width);
      dialog.setSize(newSize);
    }
    // Unlike componentShown, this width is not capped at 300.
    int width = dialog.getSize().width - 120;

    // All GUI setting should be done from the EventDispatchThread
    SwingUtilities.invokeLater(new TitleWidthUpdater(this, width));
  }
}
