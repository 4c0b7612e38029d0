package com.ti.eps.util.jar;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;

/**
 * Class loader over the classes and serialized beans of one jar file (the
 * beans a ComponentInfo instantiates).
 */
public class JarClassLoader extends URLClassLoader
{
    public JarClassLoader(File jarFile) throws MalformedURLException
    {
        super(new URL[] { jarFile.toURI().toURL() });
    }
}
