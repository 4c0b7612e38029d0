/*
 * Exposes one shared settings object for the Voyage200 calculator.
 */
package com.ti.eps.device.Voyage200;

import com.ti.eps.device.DeviceSettings;

/**
 * The Voyage200 calculator (definitions "Voyage200.*" of DeviceFactory).
 */
public class Voyage200Device extends DeviceSettings
{
    /**
     * Created eagerly at class load; if no definitions were read yet, DeviceFactory loads its
     * built-in ones.
     */
    private static final Voyage200Device SHARED_INSTANCE = new Voyage200Device();

    private Voyage200Device() { super("Voyage200"); }

    public static DeviceSettings getSharedInstance() { return SHARED_INSTANCE; }
}
