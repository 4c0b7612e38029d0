/*
 * Exercises one DefaultProfileManager made by createInstance over a temporary directory, with its
 * profiles in a "profiles" subdirectory. It covers selecting, saving, copying and deleting
 * profiles, listener notification, a profile file that cannot be written, and a second manager
 * seeing a property change. The four tests share the static manager and its files, so most of them
 * first select the profile they rely on.
 */
package com.ti.eps.util.profiles;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** User profiles of the one DefaultProfileManager, kept in user.properties files under a profile root. */
class DefaultProfileManagerTest
{
    @TempDir
    static Path dir;
    static DefaultProfileManager pm;
    static String profiles;

    @BeforeAll
    static void create() throws Exception
    {
        profiles = Files.createDirectory(dir.resolve("profiles")).toString();
        // The profile root must already exist, so it is created first; the cast gives the test the
        // methods of the concrete class.
        pm = (DefaultProfileManager)DefaultProfileManager.createInstance(dir.toString(), profiles);
    }

    @Test
    void aCreatedProfileKeepsItsChangedPropertyWhenSelectedAgain()
    {
        List<String> names = new ArrayList<>();
        ProfileChangeListener listener = new ProfileChangeListener()
        {
            // Records each profile name announced, so the order of selections can be checked
            // afterwards.
            public void profileNameChange(ProfileChangeEvent e) { names.add(e.getProfileName()); }
            public void propertyChange(ProfileChangeEvent e) { }
        };
        pm.addProfileChangeListener(listener);
        assertEquals("guest", pm.getProfileName());
        assertTrue(pm.saveProfileAs("ann"));
        pm.selectProfile("ann");
        pm.setProperty(UserProperty.AuthorName, "Ann Lee");
        pm.selectProfile("guest");
        // Selecting guest loads guest's own properties, so the author name set on ann is not
        // carried over.
        assertNull(pm.getProperty(UserProperty.AuthorName));
        pm.selectProfile("ann");
        assertEquals("Ann Lee", pm.getProperty(UserProperty.AuthorName));
        // Three entries for three selectProfile calls: saveProfileAs("ann") announces no name
        // change.
        assertEquals(List.of("ann", "guest", "ann"), names);
        assertTrue(pm.getAllProfileNames().containsAll(List.of("ann", "guest")));
        pm.removeProfileChangeListener(listener);
    }

    @Test
    void copiesOnlyToNewNamesAndFallsBackToGuestForAMissingProfile()
    {
        pm.selectProfile("guest");
        pm.setProperty(UserProperty.Scoring, "points");
        pm.saveProfile();
        assertTrue(pm.copyProfile("guest", "bob"));
        // Copying onto a name that already exists is refused, so the first copy is not
        // overwritten.
        assertFalse(pm.copyProfile("guest", "bob"));
        assertEquals("points", pm.getTmpProperty("bob", UserProperty.Scoring));
        // A name containing a path separator is not accepted as a profile name.
        assertFalse(pm.saveAltProfileAs("bad/name"));

        pm.deleteProfile("bob");
        assertFalse(new File(profiles, "bob").exists());
        // Selecting a profile that no longer exists falls back to guest instead of leaving the
        // manager on a missing profile.
        pm.selectProfile("bob");
        assertEquals("guest", pm.getProfileName());
        assertEquals("points", pm.getProperty(UserProperty.Scoring));
        pm.selectProfile("guest");                      // saves the current profile first
        assertEquals("points", pm.getProperty(UserProperty.Scoring));
    }

    @Test
    void aProfileThatCannotBeWrittenIsNotReportedSaved()
    {
        assertTrue(pm.saveProfileAs("carl"));
        File props = new File(pm.getProfilePath("carl"));
        // A directory in place of user.properties makes the next write fail, and saveProfileAs
        // then reports false.
        assertTrue(props.delete() && props.mkdir());   // user.properties can no longer be written
        assertFalse(pm.saveProfileAs("carl"));
    }

    @Test
    void otherManagersLearnAPropertyChangeThroughTheSystemProfileManager()
    {
        // a second manager of the same profiles (the constructor is protected: subclasses make more)
        DefaultProfileManager other = new DefaultProfileManager(dir.toString(), profiles) { };
        // Both managers must be on the same profile for the change to apply to what the other one
        // reads.
        pm.selectProfile("guest");
        other.selectProfile("guest");
        pm.setProperty(UserProperty.ShowHint, true);
        assertTrue(other.getBooleanProperty(UserProperty.ShowHint, false));
    }
}
