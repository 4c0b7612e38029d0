/*
 * Relays property changes among all registered profile managers so their values stay in step. One
 * shared instance is registered with each manager through addProfileManager, which holds the
 * manager weakly and subscribes itself as that manager's listener. When a manager reports a
 * change, propertyChange copies the event with itself as the source. It then has every other live
 * manager apply the change, then has those managers fire it to their own listeners, dropping
 * collected managers along the way.
 */
package com.ti.eps.util.profiles;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SystemProfileManager
    implements ProfileChangeListener {

  protected static SystemProfileManager m_instance = null;

  protected List m_profileManagers = new ArrayList();

  private SystemProfileManager() {
  }

  /**
   * Created on the first call; later calls return the same object.
   */
  public static SystemProfileManager getInstance() {
    if (m_instance == null) {
      m_instance = new SystemProfileManager();
    }
    return m_instance;
  }

  public void addProfileManager(ProfilePropertyChangeNotifier pm) {
    // The weak reference lets a manager be garbage collected without unregistering; its slot is
    // removed the next time a change is relayed.
    WeakReference sr = new WeakReference(pm);
    m_profileManagers.add(sr);
    // Add the systemProfile manager as a change listener
    pm.addProfileChangeListener(this);
  }

  // ProfileChangeListener implementation

  public void profileNameChange(ProfileChangeEvent event) {
  }

  public void propertyChange(ProfileChangeEvent event) {
    // Relayed events carry this manager as source and come back here when managers fire them, so
    // skipping them stops the change from looping.
    if (event.getSource() != this) {
      ProfileChangeEvent newEvent = new ProfileChangeEvent(this,
          event.getProfileName(),
          event.getPropertyName(),
          event.getProperty(),
          event.getPropertyValue(),
          event.getType());

      // first pass, let every other profile manager apply the change,
      //             dropping managers that have been garbage collected
      for (int i = m_profileManagers.size() - 1; i >= 0; i--) {
        // The loop counts down from the end, so remove(i) shifts only entries that have already
        // been visited.
        WeakReference sr = (WeakReference) m_profileManagers.get(i);
        if (sr.get() == null) {
          m_profileManagers.remove(i);
        }
        else {
          ProfilePropertyChangeNotifier ppcn =
              (ProfilePropertyChangeNotifier) sr.get();
          // The manager that reported the change is skipped in both passes.
          if (event.getSource() != ppcn) {
            ppcn.updateProfileProperty(newEvent);
          }
        }
      } // End for

      // second pass, fire property change events
      for (int i = m_profileManagers.size() - 1; i >= 0; i--) {
        // This second pass runs only after the first has finished, so every manager holds the new
        // value before any listener hears of it.
        WeakReference sr = (WeakReference) m_profileManagers.get(i);
        if (sr.get() == null) {
          m_profileManagers.remove(i);
        }
        else {
          ProfilePropertyChangeNotifier ppcn =
              (ProfilePropertyChangeNotifier) sr.get();
          if (event.getSource() != ppcn) {
            ppcn.fireProfilePropertyChangeEvent(newEvent);
          }
        }
      } // End for

    } // End if
  }
}
