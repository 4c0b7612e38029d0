package com.ti.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Thread that drains an output stream of a started process (so that the
 * process does not block on a full pipe), echoing each line with its type.
 */
public class StreamGobbler extends Thread
{
    private final InputStream in;
    private final String type;

    public StreamGobbler(InputStream in, String type)
    {
        this.in = in;
        this.type = type;
        setDaemon(true);
    }

    public void run()
    {
        try
        {
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            for (String line; (line = reader.readLine()) != null; )
                System.out.println(type + ">" + line);
        }
        catch (IOException ioe)
        {
            ioe.printStackTrace();
        }
    }
}
