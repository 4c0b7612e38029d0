/*
 * Finds Settings objects through ServiceLoader. Each static lookup loads every registered
 * SettingsFactory subclass in turn and asks it for user or system settings. It returns the first
 * non-null result, or null when no provider answers or none is registered.
 */
package com.ti.eps.util;

import java.util.Iterator;

import java.util.ServiceLoader;

public abstract class SettingsFactory
{
	public static Settings getUserSettings ( String appId )
	{
		// Resolving the class by name sends any failure through classForName, which raises
		// NoClassDefFoundError.
		Class serviceClass = classForName ( "com.ti.eps.util.SettingsFactory" ); //$NON-NLS-1$

		Iterator it = ServiceLoader.load ( serviceClass ).iterator();

		while ( it.hasNext() )
		{
			SettingsFactory factory = (SettingsFactory)it.next();

			Settings  settings = factory.getUserSettingsImpl ( appId );

			// Provider order decides which implementation wins when more than one returns
			// settings.
			if ( settings != null ) return settings;
		}

		return null;
	}

	public static Settings getSystemSettings ( String appId )
	{
		Class serviceClass = classForName ( "com.ti.eps.util.SettingsFactory" ); //$NON-NLS-1$

		Iterator it = ServiceLoader.load ( serviceClass ).iterator();

		while ( it.hasNext() )
		{
			SettingsFactory factory = (SettingsFactory)it.next();

			Settings  settings = factory.getSystemSettingsImpl ( appId );

			if ( settings != null ) return settings;
		}

		return null;
	}

	protected abstract Settings getUserSettingsImpl ( String appId );

	protected abstract Settings getSystemSettingsImpl ( String appId );

	static Class classForName ( String className )
	{
		try
		{
			return Class.forName ( className );
		}
		catch ( ClassNotFoundException e )
		{
			// Rethrowing as an Error spares callers from handling the checked
			// ClassNotFoundException.
			throw new NoClassDefFoundError ( e.getMessage() );
		}
	}

}
