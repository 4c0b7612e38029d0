/*
 * Exposes one shared settings object for the TI83Plus calculator.
 */
package com.ti.eps.device.TI83Plus;

import com.ti.eps.device.DeviceSettings;

/**
 * The TI83Plus calculator (definitions "TI83Plus.*" of DeviceFactory).
 */
public class TI83PlusDevice extends DeviceSettings
{
    /**
     * Built when the class loads, so any custom definitions must be read before then.
     */
    private static final TI83PlusDevice SHARED_INSTANCE = new TI83PlusDevice();

    private TI83PlusDevice() { super("TI83Plus"); }

    public static DeviceSettings getSharedInstance() { return SHARED_INSTANCE; }
}
