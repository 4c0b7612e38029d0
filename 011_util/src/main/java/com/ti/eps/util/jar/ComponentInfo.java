package com.ti.eps.util.jar;

import java.beans.BeanInfo;
import java.beans.Beans;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.jar.Attributes;
import java.util.jar.Manifest;

/**
 * Indexes the per-entry sections of a JAR manifest by bean name and instantiates beans through the
 * given class loader.
 */
public class ComponentInfo {

  private JarClassLoader classLoader;
  private Manifest manifest;
  // Map of HashMaps.  First map is key by bean name, second map holds attributes of a bean
  private Map beanManifestEntries;
  private BeanInfo [] beanInfos;
  /**
   * Starts empty so that getCount() is 0 when the manifest is null.
   */
  private String [] beanNames = new String[0];

  public ComponentInfo(JarClassLoader cl, Manifest m) {
      classLoader = cl;
      manifest = m;
      initComponentInfo(m);
  }

  /**
  * Initializes information about this Component Information
  * from the entries of the Manifest.
  */
  private void initComponentInfo(Manifest mf) {
      //  Used to hold objects put in the manifest.mf
      beanManifestEntries = new Hashtable();

      if (mf != null) {
        Map entries = mf.getEntries();
        Iterator i = entries.keySet().iterator();
        while (i.hasNext()) {
          Object o = i.next();    // entry name
          Attributes a = (Attributes) entries.get(o);
          String componentName = o.toString();
          boolean isFromPrototype = true;
          String beanName;
          // ".class" is 6 characters long, so "com/x/Foo.class" becomes "com/x/Foo".
          if (componentName.endsWith(".class")) {
            isFromPrototype = false;
            beanName = componentName.substring(0, componentName.length() - 6);
          }
          else if (componentName.endsWith(".ser")) {
            // ".ser" is 4 characters long, so "com/x/Foo.ser" becomes "com/x/Foo".
            beanName = componentName.substring(0, componentName.length() - 4);
          }
          else {
            beanName = componentName;
          }
          // The path becomes a dotted name, "com/x/Foo" to "com.x.Foo", and that is the key for
          // later lookups.
          beanName = beanName.replace('/', '.');

          Map m = new HashMap();
          // Set before the attributes are copied, so an attribute called Name would replace this
          // value.
          m.put("Name", beanName);
          // loop through atributes and add information

          for (Iterator ia =  a.keySet().iterator(); ia.hasNext(); ) {
            Attributes.Name name = (Attributes.Name)ia.next();
            String value = (String)a.get(name);
            m.put(name.toString(), value);
          }
          // add bean information
          beanManifestEntries.put(beanName, m);
        }
        // This counts distinct bean names, not manifest entries. When Foo.class and Foo.ser both
        // appear, the one iterated last replaces the other.
        int numBeans = beanManifestEntries.size();
        beanNames = new String[numBeans];
        boolean [] proto = new boolean[numBeans];
        int k = 0;
        Iterator keys = beanManifestEntries.keySet().iterator();
        while (keys.hasNext()) {
          String key = (String)keys.next();
          beanNames[k] = key;
          proto[k] = false;
          k++;
        }

     }
  }

  public int getCount() {
     return beanNames.length;
  }

  // returns the name of the beans from index positon i
  public String getName(int i) {
     // The index must be 0 to getCount()-1, and the order follows the Hashtable's iteration order,
     // not the manifest's.
     return beanNames[i];
  }

  // Returns a description of the specified bean, backed by the manifest data of this jar
  public BeanDescription getBeanDescription(String name) {
    return new BeanDescription(name, this);
  }

  // Retrieves meta-data from the manifest file in regards to a specified bean
  //    If no information is present, null is returned
  Map getManifestData(String name) {
     return (Map)beanManifestEntries.get(name);
  }

  // Used to instantiate a new instance of a bean
  //     If the bean cannot be instantiated, a null is returned
  Object getInstance(String name) {
    try {
      // Beans.instantiate tries a serialized name.ser first, then loads the class. Any Throwable,
      // Errors included, yields null.
      return Beans.instantiate(classLoader, name);
    }
    catch (Throwable th) {
      return null;
    }
  }

}
