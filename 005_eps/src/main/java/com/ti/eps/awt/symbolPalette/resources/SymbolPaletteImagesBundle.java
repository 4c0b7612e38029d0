/*
 * A ResourceBundle that maps icon keys to image paths and turns each path into an ImageIcon the
 * first time it is looked up. After that, the cached icon is returned.
 */
package com.ti.eps.awt.symbolPalette.resources;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.swing.ImageIcon;

public class SymbolPaletteImagesBundle extends ResourceBundle {
	
	private static final String KEY_VALS = "SymbolPalette.frame.icon,images/PaletteIcon.png";
	
	static Map m_resources = new Hashtable();
	
	static{
		// Tokens are separated by whitespace, and each token is split at its comma into a key and
		// a path, for example "SymbolPalette.frame.icon" and "images/PaletteIcon.png".
		Enumeration tokenizer = new StringTokenizer(KEY_VALS);
		while(tokenizer.hasMoreElements()){
			String keyVal = (String)tokenizer.nextElement();
			String[] keyValArray = keyVal.split(",");
			m_resources.put(keyValArray[0],keyValArray[1]);
		}
	}
	
	public Enumeration getKeys(){
		// The cast holds because m_resources is always created as a Hashtable.
		return ((Hashtable)m_resources).keys();
	}
	
	protected Object handleGetObject(String key){
		Object value = m_resources.get(key);
		if(value instanceof String){
			// The path is resolved relative to this class's package. The ImageIcon replaces the
			// string, so later lookups return the same icon.
			m_resources.put(key,new ImageIcon(this.getClass().getResource((String)m_resources.get(key))));
		}
		Object result = m_resources.get(key);
		return result;
	}
}
