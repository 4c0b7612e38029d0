package com.ti.nav.model;

/**
 * An application unit identified by its nav ID that hands out resources already localized for its
 * requested locale.
 */
public interface NavAppComponent
{
   /**
    * Get the ID for the application.
    * @return The ID.
    */
   public String getNavId();


   /**
    * Get the NavAppResources for the application.
    * This NavAppResources should be setup for the 
    * locale that was requested for the associated NavAppComponent.
    * @return The NavAppResources for the application.
    */
   public NavAppResources getNavAppResources();
}
