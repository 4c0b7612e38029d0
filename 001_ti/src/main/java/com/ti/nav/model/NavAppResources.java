package com.ti.nav.model;

import com.ti.util.Logger;

import java.awt.Color;
import java.awt.Font;
import java.util.Enumeration;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * An extension of a ResourceBundle to support localization of
 * aspects that extend beyond the the string and visual elements
 * of a UI.  Things like colors and fonts.
 * This is an ease of use mechanism and functionality can still be
 * accessed as much as required by using the parent getObject method
 * in the handleGetObject method from a sub-class.
 */
public class NavAppResources extends ResourceBundle
{

   /**
    * Standard Constructor that will load the design-time convience bundle.
    * @param appId The Application ID being localized.  This will correspond
    *              to bundle full file name, ex. warehouse_us.
    * @param locale The locale specific bundle.
    */
   public NavAppResources(String appId, Locale locale)
   {
      // After construction lookups go to the localized bundle, then the design bundle, then the
      // dev bundle. An empty prefix leaves keys unchanged.
      super();
      prefix = "";
      ResourceBundle devResources = null;

      // On Windows XP this is locale dev_WIN_XP, so getBundle can pick a platform-specific file
      // such as appId_dev_WIN_XP. A missing OS name gives plain dev.
      Locale devLocale = getOSLocale("dev");
      if (LOG.isDebugEnabled()) LOG.debug("devLocale:" + devLocale.toString());
      try
      {
         devResources = ResourceBundle.getBundle(appId, devLocale);
      }
      catch (Exception e)
      {
         LOG.warning("Problem loading Dev ResourceBundle", e);
      }

      // If the design bundle fails to load, the dev bundle (possibly null) stands in for it.
      ResourceBundle designResources = devResources;
      Locale designLocale = getOSLocale("design");
      if (LOG.isDebugEnabled()) LOG.debug("designLocale:" + designLocale.toString());
      try
      {
         // Wrapping makes the dev bundle the parent, so design values win and dev values fill the
         // gaps.
         designResources = new NavAppResources(ResourceBundle.getBundle(appId, designLocale), devResources);
      }
      catch (Exception e)
      {
         LOG.warning("Problem loading Design ResourceBundle", e);
      }


      try
      {
         ResourceBundle locResources = ResourceBundle.getBundle(appId, locale);
         resources = locResources;
         // Keys missing from the localized bundle fall through to the design chain via
         // ResourceBundle's parent lookup.
         setParent(designResources);
      }
      catch (Exception e)
      {
         LOG.debug("Problem loading Localization ResourceBundle", e);
         // Without a localized bundle the design chain is used directly. It already reaches the
         // dev bundle, so no parent is set.
         resources = designResources;
         setParent(null);
      }
   }


   public NavAppResources(NavAppModel appModel)
   {
      this(appModel.getNavId(), appModel.getLocale());
   }


   /**
    * String prefixed constructor, used by extending classes internally.
    */
   public NavAppResources(NavAppResources resources, String prefix)
   {
      // No parent is set here; every lookup goes through the wrapped instance with this prefix
      // added.
      this.resources = resources;
      this.prefix = prefix;
      // A null prefix is normalised to "" so handleGetObject and getKeyPrefix can treat "" as no
      // prefix.
      if(this.prefix == null)
      {
         this.prefix = "";
      }
   }


   /**
    * Special Ctor used by the convience bundle loader.
    */
   private NavAppResources(ResourceBundle resources, ResourceBundle parent)
   {
      // Used only for the design bundle, whose parent is the dev bundle or null.
      this.resources = resources;
      setParent(parent);
      prefix = "";
   }


   /**
    * lang becomes the locale language ("dev" or "design"). Country and variant identify the
    * platform, such as MAC with X for names ending in " X". Other systems get empty country and
    * variant.
    */
   private Locale getOSLocale(String lang)
   {
      String country = "";
      String variant = "";

      String os = null;
      try
      {
         os = System.getProperty("os.name");
      }
      catch (Exception e)
      {
         LOG.warning("Error getting os.name property", e);
      }
      if (os != null)
      {
         if(os.startsWith("Windows"))
         {
            country = "WIN";
            if (os.endsWith(" XP"))
            {
               variant = "XP";
            }
            else if (os.endsWith(" 95"))
            {
               variant = "95";
            }
            else if (os.endsWith(" 98"))
            {
               variant = "98";
            }
            else if (os.endsWith(" NT"))
            {
               variant = "NT";
            }
         }
         else if(os.startsWith("Mac OS"))
         {
            country = "MAC";
            if (os.endsWith(" X"))
            {
               variant = "X";
            }
         }
      }


      return new Locale(lang, country, variant);
   }


   /* (non-Javadoc)
    * @see java.util.ResourceBundle#getKeys()
    */
   public Enumeration getKeys()
   {
      // Keys come only from the wrapped bundle; the dev and design parents set with setParent are
      // not enumerated.
      return resources.getKeys();
   }


   /* (non-Javadoc)
    * @see java.util.ResourceBundle#getLocale()
    */
   public Locale getLocale()
   {
      // Reports the wrapped bundle's locale, which for the main constructor is the one getBundle
      // resolved, not necessarily the one requested.
      return resources.getLocale();
   }

   /**
    * Convience method to get String object or return a default.
    * Uses the handleGetObject version so catches Missing Resource Exceptions and
    * substitutes the defaultValue.
    * @param key The key of the resource.
    * @param defaultValue Returned value in case key is not found.
    * @return The value of the key.
    */
   public String getString(String key, String defaultValue)
   {

      String value = null;
      try
      {
         // ResourceBundle.getString tries handleGetObject, then each parent, and throws only when
         // none has the key.
         value = getString(key);
      }
      catch (MissingResourceException mre)
      {
         if (LOG.isDebugEnabled())
         {
            LOG.debug(
               "Resource '"
                  + getKeyPrefix()
                  + "."
                  + key
                  + "' not found, using default value of '"
                  + defaultValue
                  + "'");
         }
      }

      // Also reached after the catch above, which leaves value null.
      if(value == null)
      {
         value = defaultValue;
      }

      return value;
   }

   /**
    * Convience method to get boolean value a default.
    * Checks for " true " or " false " on the getString version.
    * @param key The key of the resource.
    * @param defaultValue Returned value in case key is not found.
    * @return The value of the key.
    */
   public boolean getBoolean(String key, boolean defaultValue)
   {
      boolean value;
      String propValue = getString(key, "");
      // Matching is exact and case-sensitive with no trimming, so "True" or " true" give the
      // default.
      if ("true".equals(propValue))
      {
         value = true;
      }
      else if ("false".equals(propValue))
      {
         value = false;
      }
      else
      {
         value = defaultValue;
      }

      return value;
   }

   /**
    * Convience method to get int value a default.
    * Converts the value returned from the getString version.
    * @param key The key of the resource.
    * @param defaultValue Returned value in case key is not found.
    * @return The value of the key.
    */
   public int getInt(String key, int defaultValue)
   {
      int value = 0;
      String sValue = getString(key, "");
      try
      {
         // Decimal only: "12" gives 12, while "", "0x10" or out-of-range values give the default.
         value = Integer.parseInt(sValue);
      }
      catch(Exception e)
      {
         value = defaultValue;
      }

      return value;
   }

   /**
    * Convience method to get Color value a default.
    * Parses RGB values from the getString version.
    * @param key The key of the resource.
    * @param defaultColor Returned value in case key is not found.
    * @return The Color of the key.
    */
   public Color getColor(String key, Color defaultColor)
   {
      Color color = null;
      String sColor = getString(key, null);
      try
      {
         // Accepts forms like "#FF0000", "0xFF0000" or "16711680". A missing key passes null,
         // which fails to decode and yields the default.
         color = Color.decode(sColor);
      }
      catch(Exception e)
      {
         color = defaultColor;
      }

      return color;
   }

   /**
    * Convience method to get Font value a default.
    * Decodes the font from the getString version.
    * @param key The key of the resource.
    * @param defaultFont Returned value in case key is not found.
    * @return The Font of the key.
    */
   public Font getFont(String key, Font defaultFont)
   {
      Font font = null;
      String sFont = getString(key, null);
      if(sFont != null)
      {
         // A present but malformed value is still turned into some font by Font.decode rather than
         // replaced with the default; "Arial-BOLD-12" is a typical value.
         font = Font.decode(sFont);
      }
      else
      {
         font = defaultFont;
      }

      return font;
   }

   /* (non-Javadoc)
    * @see java.util.ResourceBundle#handleGetObject(java.lang.String)
    */
   protected Object handleGetObject(String str)
   {
      Object value = null;

      String prefix = this.prefix;
      // Prefix "a" turns key "k" into "a.k"; an empty prefix adds no dot.
      if (!"".equals(prefix))
      {
         prefix += ".";
      }

      String key = prefix+str;
      try
      {
         // Returning null on a miss, instead of throwing, lets ResourceBundle.getObject go on to
         // the parent bundles.
         value = resources.getObject(key);
      }
      catch (MissingResourceException mre)
      {
      }

      return(value);
   }


   public String getKeyPrefix()
   {
      String keyPrefix = null;
      // Builds the dotted path through nested wrappers. Prefix "b" wrapping prefix "a" gives
      // "a.b", the same path handleGetObject applies, so key "k" is looked up as "a.b.k".
      if (resources instanceof NavAppResources)
      {
         NavAppResources parentRes = (NavAppResources) resources;
         keyPrefix = parentRes.getKeyPrefix();
      }

      if (keyPrefix == null || "".equals(keyPrefix))
      {
         keyPrefix = prefix;
      }
      else
      {
         keyPrefix += "." + prefix;
      }
      return keyPrefix;
   }

   /**
    * The bundle every lookup delegates to; for prefixed instances it is another NavAppResources.
    */
   private ResourceBundle resources;
   private String prefix;
   private static final Logger LOG = Logger.getInstance(NavAppResources.class);
}
