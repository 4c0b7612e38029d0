/*
 * Keeps a most-recent-first history of up to four device folder paths in the current user's
 * registry, stored under the RunTimeParams key as values RecentDeviceFolder1 to
 * RecentDeviceFolder4. The static block creates the key when the class loads, reads gather the
 * non-empty slots in order, and adds rewrite the slots with the new path first.
 */
package com.ti.nav.uiUtil;

import com.ti.win32.Registry;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Preferences {
	
	private static final Registry registry	= new Registry() ;
	
	public static final String USER_MAINKEY		= "HKEY_CURRENT_USER" ;
	public static final String SUBKEY			= "Software\\Texas Instruments\\RunTimeParams" ;
	
	public static final String recentDeviceFoldersKey = "RecentDeviceFolder" ;
	public static final int HISTORY_SIZE = 4 ;
	
	// --- Create RunTimeParams registry key
	static {
		try {
			registry.CreateRegKey(USER_MAINKEY, SUBKEY) ;			
		} catch(Throwable t) {
			System.out.println("Problem Creating RunTimeParams Reg Key: " +
				t.toString()) ;
		}
	}

	
	public Preferences() {}
	
	
	public List getRecentDeviceFolders() {
		List list = new ArrayList() ;
		for(int i = 1; i <= HISTORY_SIZE; i++) {
			String strValue = registry.readRegStringValue(USER_MAINKEY, 
				SUBKEY, (recentDeviceFoldersKey + i), "") ;
			// Empty slots are skipped, so the list can hold fewer than HISTORY_SIZE entries.
			if("".equals(strValue) == false)
				list.add(strValue) ;
		}
		return list ;
	}
	
	synchronized public void addRecentDeviceFolder(String absDeviceFolderPath) {
		
		if((absDeviceFolderPath == null) || (absDeviceFolderPath.trim().length() == 0))
			return ;
		
		List recentDeviceFolders = getRecentDeviceFolders() ;
		recentDeviceFolders.add(0, absDeviceFolderPath) ;
		
		Iterator iter = recentDeviceFolders.iterator() ;
		int i = 1 ;	
		// i moves only on writes, and later copies of the new path are skipped; stored [A,B,C,D]
		// plus C gives [C,A,B,C,D], written as C,A,B,D.
		while((iter.hasNext() == true) && (i <= HISTORY_SIZE)) {
			String strValue = (String)iter.next() ;
			if((i == 1) || (absDeviceFolderPath.equals(strValue) == false)) {
				registry.WriteRegStringValue(USER_MAINKEY, SUBKEY, 
					(recentDeviceFoldersKey+i), strValue) ;	
				i++ ;
			}
		}
	}
	
}
