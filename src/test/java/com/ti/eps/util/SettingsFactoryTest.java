/*
 * Checks SettingsFactory with the registry store moved into a temporary directory by
 * RegistryTest.useRegistryIn. A user setting written under a slash-separated key is read back by a
 * slash path and by a backslash path. The system settings of the same application do not see it:
 * readString with a default returns that default, and without one it throws
 * SettingNotFoundException.
 */
package com.ti.eps.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.ti.win32.RegistryTest;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Settings found through SettingsFactory's service provider (the registry one, on the registry stand-in). */
class SettingsFactoryTest
{
    @Test
    void aWrittenSettingIsReadBackAndAMissingOneIsReported(@TempDir Path dir) throws Exception
    {
        // The returned value is what restoreRegistry needs to put the earlier registry location
        // back in the finally block.
        String oldFile = RegistryTest.useRegistryIn(dir);
        try {
            Settings user = SettingsFactory.getUserSettings("Demo App");
            user.writeString("Window/Main", "width", "640");   // makes the key on the way
            assertEquals("640", user.readString("Window/Main", "width"));
            // A second Settings object from the factory reads the same value, and a backslash path
            // reaches the same key as "Window/Main".
            assertEquals("640", SettingsFactory.getUserSettings("Demo App").readString("Window\\Main", "width", "0"));

            Settings system = SettingsFactory.getSystemSettings("Demo App");
            assertEquals("0", system.readString("Window/Main", "width", "0"));
            assertThrows(SettingNotFoundException.class, () -> system.readString("Window/Main", "width"));
        } finally {
            RegistryTest.restoreRegistry(oldFile);
        }
    }
}
