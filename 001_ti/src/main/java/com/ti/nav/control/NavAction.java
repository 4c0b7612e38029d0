package com.ti.nav.control;

import com.ti.util.Logger;

import java.net.URL;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Class encapsulating the actions that get passed to GUI elements and invoked in response to 
 * events. In Addition to implementing the standard Action methods it also provides the ability
 * for the implementing class to return its action id.
 */
 
public abstract class NavAction extends AbstractAction {

  /**
	* The resources as loaded from the bundle
	*/
	protected ResourceBundle resources;

  /**
	* The name of the resource bundle.
	*/
	protected String appName;

  /**
	* The action id for this class implementation.
	*/
	protected String actionId;

  /**
	* The only constructor for this class. It requires that all values passed in 
	* are non-null and contain no spaces or an IllegalArgumentException is thrown.
	* In addition it configures the current action from the developed resources.
	* @param actionId the action id
	* @param appName the name of the resource bundle
	*/
	public NavAction(String actionId,String appName) {
		if(actionId == null){
			throw new IllegalArgumentException("actionId cannot be null");
		}

		// The id becomes part of every property key, as in Action.<actionId>.Name.
		if(actionId.indexOf(" ") >= 0){
			throw new IllegalArgumentException("actionId '" + actionId + "' cannot contain spaces");
		}

		this.actionId = actionId;

		if(appName == null){
			throw new IllegalArgumentException("appName cannot be null");
		}

		if(appName.indexOf(" ") >= 0){
			throw new IllegalArgumentException("appName '" + appName + "' cannot contain spaces");
		}

		this.appName = appName;

		// The bundle is always read for Locale.US, whatever the default locale is. A missing
		// bundle makes the constructor throw MissingResourceException.
		this.resources = ResourceBundle.getBundle(this.appName,Locale.US);
		putValue(Action.ACTION_COMMAND_KEY, this.actionId);
		// Called from the constructor, so a subclass override runs before the subclass's own
		// fields are initialised.
		configureFromResources();
	}

	public String getActionId() {

		return actionId;

   }

	protected void configureFromResources() {
		// Get Name.
		String value = getActionResourceString(Action.NAME, actionId);
		putValue(Action.NAME, value);
	  // Get ShortDescription.
	  value = getActionResourceString(Action.SHORT_DESCRIPTION, null);
	  putValue(Action.SHORT_DESCRIPTION, value);
	  // Get MnemonicKey.
	  value = getActionResourceString(Action.MNEMONIC_KEY, null);
	  if (value != null && value.length() > 0) {
		  // Only the first character's code is stored, so "Save" gives 'S' = 83.
		  Integer mnemonicInt = new Integer(value.charAt(0));

		  putValue(Action.MNEMONIC_KEY, mnemonicInt);
	  }
	  Icon icon = getResourceIcon(Action.SMALL_ICON);
	  if (icon != null)
		putValue(Action.SMALL_ICON, icon);
	  icon = getResourceIcon(MEDIUM_ICON);
	  if (icon != null)
		putValue(MEDIUM_ICON, icon);
	  icon = getResourceIcon(LARGE_ICON);
	  if (icon != null)
		putValue(LARGE_ICON, icon);
	}

	private Icon getResourceIcon(String key) {
		Icon icon = null;
		URL url = null;
		// An absolute URL under <key>URL, such as Action.<id>.SmallIconURL, wins. A <key>Resource
		// path is tried only when no URL was given or it failed to parse.
		String url_string =  getActionResourceString((new StringBuilder()).append(key).append("URL").toString(), null);
		if (url_string != null && !"".equals(url_string)){
	    	try {
				url = new URL(url_string);
	    	}catch(Exception exception) {
				LOG.warning((new StringBuilder()).append("Error converting '")
				.append(url_string).append("' to a URL object in resource '").append(key).append("URL'").toString());
	    	}
		}
		if (url == null) {
	    		String res = getActionResourceString((new StringBuilder()).append(key).append("Resource").toString(), null);
	    		if (res != null && !"".equals(res)){
				try {
		    			// The system class loader takes paths without a leading slash and returns
		    			// null when nothing is found. In that case no icon is set.
		    			url = ClassLoader.getSystemResource(res);
				}catch (Exception exception)
				{
						LOG.warning((new StringBuilder()).append("Resource not found '").append(res)
											  .append("' while initializing '").append(actionId).append("'").toString(), exception);
				}
	    		}
		}
		if (url != null)
			try {
	    		icon = new ImageIcon(url);
			}catch (Exception exception)
			{
				LOG.warning((new StringBuilder()).append("Could not find or load Icon resource at '")
							              .append(url).append("'").toString(), exception);
			}
		return icon;
   }

   /**
    * A missing key is logged at debug level only, and defaultValue is returned instead.
    */
   protected String getActionResourceString(String key, String defaultValue) {
		String value = null;
		String propParts[] = {"Action.", actionId, "."};
		String propName = (new StringBuilder()).append(propParts[0]).append(propParts[1]).append(propParts[2]).append(key).toString();
		try {
	   	 	value = resources.getString((new StringBuilder()).append("Action.").append(actionId)
								 .append(".").append(key).toString());
		}catch (MissingResourceException missingResourceException)
		{
	    	 LOG.debug((new StringBuilder()).append("Couldn't find property '").append(propName).append("'").toString(), missingResourceException);
		}
		if (value == null) {
	    		value = defaultValue;
		}
		return value;
	}

    private static final Logger LOG = Logger.getInstance(NavAction.class);

    static public final String MEDIUM_ICON = "MediumIcon";
    static public final String LARGE_ICON = "LargeIcon";

}
