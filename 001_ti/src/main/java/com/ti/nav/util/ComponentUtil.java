package com.ti.nav.util;

import java.awt.Component;
import java.awt.Container;

public class ComponentUtil
{
   /**
    * Use the the benefits of inheritance to your advantage!
    * Invoke this method to test whether a child Components's parent hierarchy
    * is a particular Component topology.  Much cleaner than doing a getParent()
    * instanceof after getParent() (after testing null, etc. of course).
    * @param container The Class the of the container of the Component.
    * Note: Try to use a base type that isn't a result of
    * implementation factoring if you think another test level of some one
    * up the pike who implements with the same base type, but different containment.
    * @param descendent The child Component.
    * @return Whether the supposed child is a descendent of the 'parent'.
    */
   public static boolean isClassParentContainer(Class container, Component descendent)
   {

      // The walk starts at the parent, so descendent itself never matches. isInstance also accepts
      // subclasses of container. Reaching the top without a match returns false.
      Container parent = descendent.getParent();

      while(parent != null)
      {
         if (container.isInstance(parent))
         {
            return true;
         }
         parent = parent.getParent();
      }

      return false;
   }
}
