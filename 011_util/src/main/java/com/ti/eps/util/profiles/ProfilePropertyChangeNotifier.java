package com.ti.eps.util.profiles;

/**
 * SystemProfileManager calls updateProfileProperty on every other manager before it calls
 * fireProfilePropertyChangeEvent on any of them.
 */
public interface ProfilePropertyChangeNotifier {
  public void addProfileChangeListener(ProfileChangeListener listener);
  public void removeProfileChangeListener(ProfileChangeListener listener);
  // notifies the change listeners of a property change
  public void fireProfilePropertyChangeEvent(ProfileChangeEvent event);
  // applies a property change to this profile manager
  public void updateProfileProperty(ProfileChangeEvent event);
}
