/*
 * Image bundle that maps short keys to icon files stored beside this class. The first lookup of a
 * key swaps its stored path for a loaded ImageIcon, which is cached in place of the path.
 */
package com.ti.eps.awt.toolbarCustomizer.resources;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.swing.ImageIcon;

public class ToolbarCustomizerImagesBundle extends ResourceBundle {
  private final static String KEY_VALS = "Spacer16,icons/Spacer16.gif " + 
                                         "Spacer24,icons/Spacer24.gif";  
  
  /**
   * Static, so all instances share one cache.
   */
  static Map m_resources = new Hashtable();

  static {
    // Splits on whitespace, then each token on its comma: "Spacer16,icons/Spacer16.gif" gives key
    // Spacer16 and that relative path.
    StringTokenizer st = new StringTokenizer(KEY_VALS);
    while(st.hasMoreElements()) {
      String keyVal = (String)st.nextElement();
      String keyValArray[] = keyVal.split(",");
      m_resources.put(keyValArray[0],keyValArray[1]);
    }
  }

  public Enumeration getKeys() { 
    return ((Hashtable)m_resources).keys();
  }

  protected Object handleGetObject(String key) {
    Object value = m_resources.get(key);
    
    // Only a still-unloaded path is turned into an icon; an unknown key returns null, so
    // ResourceBundle goes on to its parent chain.
    if(value instanceof String) {
      m_resources.put(key,new ImageIcon(getClass().getResource((String)m_resources.get(key))));
    }
    
    Object o =  m_resources.get(key);
    return o;
  }
}
