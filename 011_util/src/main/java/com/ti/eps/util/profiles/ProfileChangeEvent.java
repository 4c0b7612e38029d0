/*
 * Carries one profile change from a source to listeners: the profile name, the property key and
 * its name, the new value, a system or user type, and an error flag. Every field has a setter, and
 * the source can also be replaced after construction.
 */
package com.ti.eps.util.profiles;

import java.util.EventObject;

public class ProfileChangeEvent extends EventObject {
  /**
   * These are the values the type field is meant to hold, but setType does not check its argument.
   */
  public final static int SYSTEM_PROPERTY = 1;
  public final static int USER_PROPERTY = 2;

  private String  m_profileName = "";
  private UserProperty m_property = null;
  private String  m_propertyName = "";
  /**
   * With only the one-argument constructor, the event reports a user property with empty names and
   * a null key and value.
   */
  private int     m_type = USER_PROPERTY;
  private boolean m_error = false;
  private Object  m_propertyValue = null;

  public ProfileChangeEvent(Object source) {
    super(source);
  }

  public ProfileChangeEvent(Object source, String profileName,
                            String property, UserProperty up,
                            Object value,
                            int type) {
    // The setters run after super(source) and none of them checks for null, so null arguments
    // replace the empty-string defaults.
    this(source);
    setProfileName(profileName);
    setPropertyName(property);
    setProperty(up);
    setPropertyValue(value);
    setType(type);
  }

  public void setSource(Object source) {
    // source is the protected field inherited from EventObject, which offers no setter of its own.
    this.source = source;
  }

  public String getProfileName() {
    return m_profileName;
  }

  public void setProfileName(String name) {
    m_profileName = name;
  }

  public UserProperty getProperty() {
    return m_property;
  }

  public void setProperty(UserProperty p) {
    m_property = p;
  }

  public String getPropertyName() {
    return m_propertyName;
  }

  public void setPropertyName(String name) {
    m_propertyName = name;
  }

  public Object getPropertyValue() {
    return m_propertyValue;
  }

  public void setPropertyValue(Object value) {
    m_propertyValue = value;
  }

  public boolean getError() {
    return m_error;
  }

  public void setError(boolean e) {
    m_error = e;
  }

  public int getType() {
    return m_type;
  }

  public void setType(int t) {
    m_type = t;
  }
}
