package com.ti.eps.device;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Properties;

/**
 * Reads the definitions of the calculators that the DeviceSettings of each
 * device are made from: display name, screen size, screen colours and label
 * font, as properties "&lt;device&gt;.&lt;key&gt;" (a key without a device prefix is
 * the value for all devices). The built-in definitions are devices.properties
 * beside this class. Definitions must be read before a device is first used;
 * a device read before any call uses the built-in ones.
 */
public class DeviceFactory
{
    private static Properties definitions;

    /**
     * Reads the device definitions from the given URL, or the built-in
     * definitions for null.
     */
    public static synchronized void readDeviceDefinitions(URL url)
    {
        if (url == null)
            url = DeviceFactory.class.getResource("devices.properties");
        Properties read = new Properties();
        try (InputStream in = url.openStream())
        {
            read.load(in);
        }
        catch (IOException e)
        {
            throw new IllegalArgumentException("Cannot read the device definitions " + url, e);
        }
        definitions = read;
    }

    static synchronized String getDefinition(String device, String key)
    {
        if (definitions == null)
            readDeviceDefinitions(null);
        String value = definitions.getProperty(device + "." + key, definitions.getProperty(key));
        if (value == null)
            throw new IllegalArgumentException("No definition of " + key + " for " + device);
        return value;
    }
}
