package com.ti.nav.model;

import java.util.Locale;

/**
 * A component that also reports the Locale used to build its resources.
 */
public interface NavAppModel extends NavAppComponent
{

   /**
    * Get the Locale for the model.
    * @return The Locale for the model.
    */
   public Locale getLocale();
}
