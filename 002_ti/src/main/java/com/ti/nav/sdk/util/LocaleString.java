/*
 * Stores one string per Locale in a raw HashMap. The overloads without a Locale use
 * Locale.getDefault() at the time of each call, so changing the default locale changes which entry
 * they read or write.
 */
package com.ti.nav.sdk.util;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class LocaleString
{
  private HashMap map;

  public LocaleString()
  {
    map = new HashMap();
  }

  public LocaleString(String string)
  {
    map = new HashMap();
    map.put(Locale.getDefault(), string);
  }

  public LocaleString(Locale locale, String string)
  {
    map = new HashMap();
    map.put(locale, string);
  }

  public String getString()
  {
    // Returns null when no string is stored under the current default locale; other locales are
    // never used as a fallback.
    return (String)map.get(Locale.getDefault());
  }

  public String getString(Locale locale)
  {
    return (String)map.get(locale);
  }

  public void addString(String string)
  {
    map.put(Locale.getDefault(), string);
  }

  public void addString(Locale locale, String string)
  {
    map.put(locale, string);
  }

  /**
   * Returns the live map, so changes made through it show up in this object.
   */
  public Map getAllStrings()
  {
    return map;
  }

  public String toString()
  {
    return (String)map.get(Locale.getDefault());
  }

  public String toString(Locale locale)
  {
    return (String)map.get(locale);
  }
}
