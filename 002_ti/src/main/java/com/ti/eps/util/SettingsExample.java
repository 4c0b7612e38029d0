package com.ti.eps.util;

/**
 * Example program for the settings of an application: writes a setting of the user through
 * SettingsFactory and the provider it finds, then reads it back.
 * Usage: SettingsExample appId path key [value]
 */
public class SettingsExample
{
	public static void main ( String[] args ) throws Exception
	{
		Settings settings = SettingsFactory.getUserSettings ( args[0] );

		if ( args.length > 3 ) settings.writeString ( args[1], args[2], args[3] );

		System.out.println ( args[1] + "/" + args[2] + " = " + settings.readString ( args[1], args[2], "(not set)" ) );
	}
}
