package com.ti.nav.filemanager;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;

import org.junit.jupiter.api.Test;

/** Size and type of a calculator file (a TI-83 Plus list L1 = {1,2,3}) through FileManager and jfilemanager. */
class FileManagerTest
{
    @Test
    void sizeAndTypeComeFromTheFilesHeaderForItsOwnDevicesOnly() throws Exception
    {
        String list = new File(getClass().getResource("L1.8xl").toURI()).getPath();
        FileManager fm = new FileManager();
        fm.init();
        // 2 + 3 * 9 = 29 bytes: 2 for the count and 9 for each of the three reals.
        assertEquals(2 + 3 * 9, fm.getSize(FileManager.TIDEVICETYPE_TI83P, list));   // count and three reals
        assertEquals(list, fm.getConvertedPathFilename());
        assertEquals("List", fm.getFileDataType(list));

        // -1 for a device type other than the file's; this instance is also used without init().
        assertEquals(-1, new FileManager().getSize(FileManager.TIDEVICETYPE_TI89, list));
    }
}
