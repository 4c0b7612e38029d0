/*
 * Reads and writes profile values keyed by UserProperty, with a getter that takes a fallback and
 * boolean session properties.
 */
package com.ti.eps.util.profiles;

public interface ProfileManagerInterface {
  String getProperty(UserProperty property);
  String getProperty(UserProperty property, String defualtValue);
  void setProperty(UserProperty property, String value);
  void setSessionProperty(UserProperty property, boolean value);
}
