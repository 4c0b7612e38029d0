package com.ti.eps.content.dataModel;

import java.util.EventObject;

/**
 * Carries marshalling progress to MarshallProgressListener instances.
 */
public class MarshallProgressEvent extends EventObject {
  float m_status;

  /**
   * Constructor
   *
   * @param source Object the source of this event.
   */
  public MarshallProgressEvent(Object source) {
    super(source);
    // -1 marks that no status has been set yet.
    m_status = -1F;
  }

  /**
   * setStatus
   *
   * @param status float The marshalling progress.
   */
  public void setStatus(float status) {
    m_status = status;
  }

  /**
   * getStatus
   * @return float The marshalling progress, -1 if not set.
   */
  public float getStatus() {
    return m_status;
  }


}
