package com.ti.eps.device.Voyage200;

import com.ti.eps.device.DeviceSettings;

/**
 * The Voyage200 calculator (definitions "Voyage200.*" of DeviceFactory).
 */
public class Voyage200Device extends DeviceSettings
{
    private static Voyage200Device sharedInstance;

    private Voyage200Device()
    {
        super("Voyage200");
    }

    public static synchronized DeviceSettings getSharedInstance()
    {
        if (sharedInstance == null)
            sharedInstance = new Voyage200Device();
        return sharedInstance;
    }
}
