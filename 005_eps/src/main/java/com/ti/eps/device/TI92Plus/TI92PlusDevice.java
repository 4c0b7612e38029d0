package com.ti.eps.device.TI92Plus;

import com.ti.eps.device.DeviceSettings;

/**
 * The TI92Plus calculator (definitions "TI92Plus.*" of DeviceFactory).
 */
public class TI92PlusDevice extends DeviceSettings
{
    private static TI92PlusDevice sharedInstance;

    private TI92PlusDevice()
    {
        super("TI92Plus");
    }

    public static synchronized DeviceSettings getSharedInstance()
    {
        if (sharedInstance == null)
            sharedInstance = new TI92PlusDevice();
        return sharedInstance;
    }
}
