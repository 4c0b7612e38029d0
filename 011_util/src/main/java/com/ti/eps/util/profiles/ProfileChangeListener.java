/*
 * Callbacks a listener receives when a profile is renamed or one of its properties changes.
 */
package com.ti.eps.util.profiles;

import java.util.EventListener;

public interface ProfileChangeListener extends EventListener {
  void profileNameChange(ProfileChangeEvent event);
  void propertyChange(ProfileChangeEvent event);
}
