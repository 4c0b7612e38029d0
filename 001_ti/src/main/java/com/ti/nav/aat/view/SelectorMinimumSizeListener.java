/*
 * Keeps a selector from shrinking below its minSize: after each resize, it raises only the
 * dimensions that fall short.
 */
package com.ti.nav.aat.view;

import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class SelectorMinimumSizeListener extends ComponentAdapter {
  private final ReportOptionsDialog dialog;
  private final ReportOptionsDialog.Selector selector;
  
  SelectorMinimumSizeListener(ReportOptionsDialog.Selector selector,
			ReportOptionsDialog reportoptionsdialog) {
    this.selector = selector;
    dialog = reportoptionsdialog;
  }
  
  public void componentResized(ComponentEvent componentevent) {
    // keep the selector from shrinking below its minimum size
    if (this.selector.getSize().getHeight() < this.selector.minSize.getHeight()
	|| (this.selector.getSize().getWidth()
	    < this.selector.minSize.getWidth())) {
      // If both dimensions are short, the selector jumps to minSize. If only one is short, the
      // other is kept: 300x80 with a minSize of 200x120 becomes 300x120.
      if ((this.selector.getSize().getHeight()
	   < this.selector.minSize.getHeight())
	  && (this.selector.getSize().getWidth()
	      < this.selector.minSize.getWidth())) {
	this.selector.setSize(this.selector.minSize);
      } else if (this.selector.getSize().getHeight() >= (this.selector.minSize
							.getHeight())) {
	// Here only the width is short, so the width takes minSize's width and the height stays as it
	// is.
	Dimension dimension = this.selector.getSize();
	dimension.setSize(this.selector.minSize.getWidth(),
			  dimension.getHeight());
	this.selector.setSize(dimension);
      } else {
	Dimension dimension = this.selector.getSize();
	dimension.setSize(dimension.getWidth(),
			  this.selector.minSize.getHeight());
	this.selector.setSize(dimension);
      }
    }
  }
}
