package com.ti.nav.view;

import com.ti.nav.model.NavAppComponent;
import com.ti.nav.model.NavAppModel;
import com.ti.nav.sdk.view.NavAppFrame;

import java.awt.Container;

/**
 *  This interface represents the concept of an application view.
 *
 *  <p>Most Navigator Components
 *  have a reference to a corresponding application view.
 *
 */
public interface NavAppView extends NavAppComponent {


   /**
    *  Returns a view-specific container into which additional GUI components
    *  may be added.
    *
    *  @return Container into which additional GUI components may be added.
    */
   public Container getNavAppContainer();

   /**
    *  Returns the corresponding application model.
    *
    *  @return Corresponding <code>NavAppModel</code>
    */
   public NavAppModel getNavAppModel();

   /**
    *  Returns the associated <code>NavAppFrame</code>, if one exists.
    *  <p><i>This method is provided to facilitate communication between GUI elements.
    *  Sometimes GUI context is important. </i>
    *  @return Corresponding <code>NavAppFrame</code>, if one exists.
    */
   public NavAppFrame getNavAppFrame();
}
