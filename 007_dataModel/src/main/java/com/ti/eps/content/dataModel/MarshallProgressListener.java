/*
 * Receives MarshallProgressEvent updates from document models it is registered with.
 */
package com.ti.eps.content.dataModel;

import java.util.EventListener;

public interface MarshallProgressListener extends EventListener {
  void statusChanged(MarshallProgressEvent mpe);
}
