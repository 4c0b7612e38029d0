/*
 * Exposes one shared settings object for the TI92Plus calculator.
 */
package com.ti.eps.device.TI92Plus;

import com.ti.eps.device.DeviceSettings;

/**
 * The TI92Plus calculator (definitions "TI92Plus.*" of DeviceFactory).
 */
public class TI92PlusDevice extends DeviceSettings
{
    /**
     * Created eagerly at class load, so device definitions must already be read before first use.
     */
    private static final TI92PlusDevice SHARED_INSTANCE = new TI92PlusDevice();

    private TI92PlusDevice() { super("TI92Plus"); }

    public static DeviceSettings getSharedInstance() { return SHARED_INSTANCE; }
}
