package com.ti.eps.device.TI89;

import com.ti.eps.device.DeviceSettings;

/**
 * The TI89 calculator (definitions "TI89.*" of DeviceFactory).
 */
public class TI89Device extends DeviceSettings
{
    private static TI89Device sharedInstance;

    private TI89Device()
    {
        super("TI89");
    }

    public static synchronized DeviceSettings getSharedInstance()
    {
        if (sharedInstance == null)
            sharedInstance = new TI89Device();
        return sharedInstance;
    }
}
