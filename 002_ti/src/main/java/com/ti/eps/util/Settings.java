/*
 * Declares string settings stored by section and key: a read that throws when the setting is
 * absent, a read with a fallback default, and a write.
 */
package com.ti.eps.util;

import java.io.IOException;

public interface Settings
{
	public String readString ( String section, String key ) throws SettingNotFoundException, IOException;

	public String readString ( String section, String key, String defaultValue );

	public void writeString ( String section, String key, String value ) throws IOException;
}
