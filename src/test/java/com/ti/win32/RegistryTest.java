package com.ti.win32;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The registry through com.ti.win32.Registry and its native library (the jregistry stand-in). */
public class RegistryTest
{
    static final String HKCU = "HKEY_CURRENT_USER";
    static final String AAT = "Software\\Texas Instruments\\Class Analysis";
    final String oldFile = System.getProperty("jregistry.file");

    /** Points the registry stand-in at the file registry.reg in dir. @return the file it used before, or null */
    public static String useRegistryIn(Path dir)
    {
        // System.setProperty returns the previous value, or null if the property was not set.
        return System.setProperty("jregistry.file", dir.resolve("registry.reg").toString());
    }

    /** Points the registry stand-in back at the file it used before (its default one when null). */
    public static void restoreRegistry(String oldFile)
    {
        if (oldFile == null)
            System.clearProperty("jregistry.file");
        else
            System.setProperty("jregistry.file", oldFile);
    }

    @AfterEach
    void restore()
    {
        restoreRegistry(oldFile);
    }

    @Test
    void valuesAreWrittenIntoCreatedKeysAndKeptInTheFile(@TempDir Path dir) throws Exception
    {
        useRegistryIn(dir);
        Registry r = new Registry();
        // the seed holds the installer's values; names are case-insensitive
        assertEquals("com/ti/eps/playerservices/Z80analysis.xslt",
            r.ReadRegStringValue("HKEY_LOCAL_MACHINE", "SOFTWARE\\Texas Instruments\\Shared", "z80analysis"));

        // ReadRegStringValue throws for a value that is not there, while readRegStringValue
        // returns the given default.
        assertThrows(IllegalArgumentException.class, () -> r.ReadRegStringValue(HKCU, AAT, "SizeX"));
        assertEquals("990", r.readRegStringValue(HKCU, AAT, "SizeX", "990"));
        // Writing needs an existing key; 0 means success and -1 failure.
        assertEquals(-1, r.WriteRegStringValue(HKCU, AAT, "SizeX", "800"));   // no such key yet
        assertEquals(0, r.CreateRegKey(HKCU, AAT));
        assertEquals(0, r.WriteRegStringValue(HKCU, AAT, "SizeX", "800"));
        assertEquals("800", r.ReadRegStringValue(HKCU, AAT, "SizeX"));
        r.writeRegDWORDValue(HKCU, AAT, "MaxSize", 3000);
        // The default 200 is not used, because the value exists.
        assertEquals(3000, r.readRegDWORDValue(HKCU, AAT, "MaxSize", 200));

        // a later run reads the file
        Path copy = Files.copy(dir.resolve("registry.reg"), dir.resolve("copy.reg"));
        // The copy is read by a new Registry; @AfterEach puts the property back.
        System.setProperty("jregistry.file", copy.toString());
        assertEquals("800", new Registry().ReadRegStringValue(HKCU, AAT, "SizeX"));
    }
}
