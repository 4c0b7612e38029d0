/*
 * Exposes one shared settings object for the TI89 calculator.
 */
package com.ti.eps.device.TI89;

import com.ti.eps.device.DeviceSettings;

/**
 * The TI89 calculator (definitions "TI89.*" of DeviceFactory).
 */
public class TI89Device extends DeviceSettings
{
    /**
     * Built at class load; DeviceFactory falls back to its built-in definitions if none were read.
     */
    private static final TI89Device SHARED_INSTANCE = new TI89Device();

    private TI89Device() { super("TI89"); }

    public static DeviceSettings getSharedInstance() { return SHARED_INSTANCE; }
}
