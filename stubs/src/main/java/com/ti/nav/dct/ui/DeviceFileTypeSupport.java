package com.ti.nav.dct.ui;

import com.ti.nav.dct.model.DeviceFileType;
import com.ti.util.DeviceFiles;

import java.util.Arrays;

/**
 * Stand-in for the device file type support of the TI-Navigator Device
 * Content Tool (com.ti.nav.dct), a program that is not here. It tells a
 * calculator file's type and family by its extension, from the extension
 * lists of com.ti.util.DeviceFiles.
 */
public class DeviceFileTypeSupport {

    private DeviceFileTypeSupport() {
    }

    /**
     * @return APPS, EQUATION or GROUP, or null for any other file
     */
    public static DeviceFileType getType(String fileName) {
        if (getDeviceType(fileName) < 0) {
            return null;
        }
        switch (Character.toLowerCase(fileName.charAt(fileName.length() - 1))) {
            case 'k': return DeviceFileType.APPS;
            case 'y': return DeviceFileType.EQUATION;
            case 'g': return DeviceFileType.GROUP;
            default: return null;
        }
    }

    /**
     * @return 0 for a TI-83 Plus file, 1 for a TI-89, TI-92 Plus or
     *         Voyage 200 file, -1 for any other file
     */
    public static int getDeviceType(String fileName) {
        String ext = fileName == null ? "" : fileName.toLowerCase();
        ext = ext.substring(Math.max(0, ext.lastIndexOf('.')));
        if (Arrays.asList(DeviceFiles.TI_83PLUS_TYPES).contains(ext)) {
            return 0;
        }
        if (Arrays.asList(DeviceFiles.TI_89_TYPES).contains(ext)
            || Arrays.asList(DeviceFiles.TI_92PLUS_TYPES).contains(ext)
            || Arrays.asList(DeviceFiles.TI_V200_TYPES).contains(ext)) {
            return 1;
        }
        return -1;
    }
}
