package com.ti.xml.binder;

import com.ti.xml.binder.bind.MarshallableObject;
import com.ti.xml.binder.bind.UnmarshalException;

import java.util.HashMap;
import java.util.Map;

/**
 * Knows the data model class of each registered element, by namespace URI and
 * local name, so that content of any namespace can be unmarshalled.
 */
public final class BinderFactory
{
    private static final Map CLASSES = new HashMap();

    private BinderFactory()
    {
    }

    public static synchronized void register(String namespace, String tag, Class c)
    {
        CLASSES.put(key(namespace, tag), c);
    }

    /** @return the class registered for the element, or null */
    public static synchronized Class lookup(String namespace, String tag)
    {
        return (Class) CLASSES.get(key(namespace, tag));
    }

    /** @return a new instance of the class registered for the element, or null if none is */
    public static MarshallableObject newInstance(String namespace, String tag)
        throws UnmarshalException
    {
        Class c = lookup(namespace, tag);
        if (c == null) {
            return null;
        }
        try {
            return (MarshallableObject) c.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            throw new UnmarshalException("Cannot create " + c.getName() + " for " + tag + ": " + e);
        }
    }

    private static String key(String namespace, String tag)
    {
        return (namespace == null ? "" : namespace) + "}" + tag;
    }
}
