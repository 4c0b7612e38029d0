/*
 * Serves images as a ResourceBundle: a static table maps keys to image paths parsed from a token
 * string, and each lookup swaps a path for a cached ImageIcon on first request.
 */
package com.ti.eps.tilogger.resources;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.swing.ImageIcon;

public class ImagesBundle extends ResourceBundle {
	
	private static final String KEY_VALS = "";

	static Map<Object, Object> m_resources = new Hashtable<Object, Object>();

	static {
		// Fill up the resource table with "key,path" pairs
		Enumeration<?> st = new StringTokenizer(KEY_VALS);
		while (st.hasMoreElements()) {
			
			String keyVal = ((String)st.nextElement());
			// Each whitespace-separated token must hold a comma, or index 1 throws during class
			// initialization; "a,b.png" maps "a" to "b.png".
			String [] keyValArray = keyVal.split(",");
			m_resources.put(keyValArray[0], keyValArray[1]);
		}
	}

	public Enumeration getKeys() {
		// The cast works only while m_resources stays a Hashtable.
		return ((Hashtable) m_resources).keys();
	}

	protected Object handleGetObject(String key) {
		// Image paths are loaded lazily and replaced by their icons
		Object p = m_resources.get(key);
		// Only the first lookup loads the icon relative to this class; later calls return the
		// stored icon, and unknown keys yield null.
		if (p instanceof String) {
			m_resources.put(key, new ImageIcon(getClass().getResource((String)m_resources.get(key))));
		}
		p = m_resources.get(key);
		return p;
	}
	

}
