package com.ti.eps.device.TI83Plus;

import com.ti.eps.device.DeviceSettings;

/**
 * The TI83Plus calculator (definitions "TI83Plus.*" of DeviceFactory).
 */
public class TI83PlusDevice extends DeviceSettings
{
    private static TI83PlusDevice sharedInstance;

    private TI83PlusDevice()
    {
        super("TI83Plus");
    }

    public static synchronized DeviceSettings getSharedInstance()
    {
        if (sharedInstance == null)
            sharedInstance = new TI83PlusDevice();
        return sharedInstance;
    }
}
