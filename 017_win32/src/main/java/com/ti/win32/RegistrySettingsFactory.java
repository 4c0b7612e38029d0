/*
 * Supplies Settings objects backed by the Windows Registry, with user settings under
 * HKEY_CURRENT_USER and system settings under HKEY_LOCAL_MACHINE. Each inner RegistrySettings maps
 * a slash-separated path to a subkey below a fixed Software prefix plus the application id. It
 * then calls the native read, write and create methods on its own Registry instance.
 */
package com.ti.win32;

import com.ti.eps.util.SettingNotFoundException;
import com.ti.eps.util.Settings;
import com.ti.eps.util.SettingsFactory;

import java.io.IOException;

public class RegistrySettingsFactory extends SettingsFactory{

	public Settings getUserSettingsImpl(String appId) {
		return new RegistrySettings("HKEY_CURRENT_USER",appId);
	}

	public Settings getSystemSettingsImpl(String appId) {
		return new RegistrySettings("HKEY_LOCAL_MACHINE",appId);
	}

	private class RegistrySettings implements Settings{
		public RegistrySettings(String mainKey,String appId){
			this.mainKey = mainKey;
			this.appId = appId;
		}

		public String readString(String path,String key) throws SettingNotFoundException,IOException{
			String value=null;
			try{
				// A native IllegalArgumentException is turned into SettingNotFoundException.
				value = registry.ReadRegStringValue(mainKey,getSubKey(path),key);
			}
			catch(IllegalArgumentException ex){
			   throw new SettingNotFoundException("Possible cause:The key/subkey was not found in the registry");
			}
			return value;
		}
		
		public String readString(String path,String key,String defaultValue){
			String value=null;
			try{
				value =  registry.ReadRegStringValue(mainKey,getSubKey(path),key);
			}
			catch(IllegalArgumentException ex){
				return defaultValue;
			}
			return value;
		}
		
		public void writeString(String path,String key,String value) throws IOException{
			// A result of -1 is taken as failure. The subkey is then created and the write is
			// retried once, and a -1 from either step throws IOException.
			if(registry.WriteRegStringValue(mainKey,getSubKey(path),key,value)==-1){
				if(registry.CreateRegKey(mainKey,getSubKey(path))==-1){
					throw new IOException("Could not create the subkey:" + path + " while trying to write the value:"+value);
				}
				if(registry.WriteRegStringValue(mainKey,getSubKey(path),key,value)==-1){
					throw new IOException("Could not write the subkey value" + path + "\\" + key);
				}

			}
		}
		
		private String getSubKey(String path){
			// With appId "X", path "a/b" becomes the prefix plus "X\a\b".
			path = checkPath(path);
			// an empty path addresses the application key itself
			if (path == null) return "Software\\Texas Instruments\\"+appId;
			String subKey = "Software\\Texas Instruments\\"+appId+"\\"+path;
			return subKey;
		}
		
		
	    private String checkPath(String path){
			String correctPath = null;
	   		// A null or blank path gives null, which getSubKey maps to the application key itself.
	   		if ((path != null) && !path.trim().equals(""))correctPath = path.replace('/','\\');
  		    	return correctPath;
  		}
		
		private String mainKey;
		private String appId;
		private Registry registry = new Registry();
	}


}
