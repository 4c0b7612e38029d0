/*
 * Builds a Swing action whose name, description, mnemonic, accelerator and icons come from a
 * resource set scoped to "Action." plus its id, with the parent component's resources as fallback.
 * The constructor checks the id, builds that resource set, sets the action command and then reads
 * every property through configureFromResources. Because it is also a NavAppComponent, other
 * components can use its resources as their own fallback. The model is reached through the view
 * rather than stored.
 */
package com.ti.nav.control;

import com.ti.nav.model.NavAppComponent;
import com.ti.nav.model.NavAppModel;
import com.ti.nav.model.NavAppResources;
import com.ti.nav.view.NavAppView;
import com.ti.util.Logger;

import java.net.URL;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.KeyStroke;

/**
 * Action that takes its resources from a hierarchical resource component,
 * falling back to the resources of its parent component.
 */
public abstract class NavAppAction extends AbstractAction implements NavAppComponent {

	private NavAppResources resources;
	private String navId;
    private NavAppView view;

	/**
	 * The parent component must be non-null, since its resources are read here; an id that is null
	 * or contains a space throws IllegalArgumentException.
	 */
	public NavAppAction(String navId, NavAppView view, NavAppComponent parentComponent) {
        this.view = view;

		if(navId == null){
			throw new IllegalArgumentException("navId cannot be null");
		}

		if(navId.indexOf(" ") >= 0){
			throw new IllegalArgumentException("navId '" + navId + "' cannot contain spaces");
		}

		this.navId = navId;

        // Create the resources with the parent component's resources as the
        // fallback.
        NavAppResources parentResources = parentComponent.getNavAppResources();
        // For navId "open", the resource set is built with the name "Action.open".
        resources = new NavAppResources(parentResources, "Action." + navId);

		putValue(Action.ACTION_COMMAND_KEY, this.navId);

		// This runs from the constructor, so a subclass override executes before that subclass's
		// own fields are initialised.
		configureFromResources();
    }

	public String getNavId() {
        return navId;
    }

    public NavAppModel getNavAppModel() {
        // Requires a view, since the model is only reachable through it.
        return view.getNavAppModel();
    }

	public NavAppView getNavAppView() {
        return view;
    }

    protected void configureFromResources() {
        NavAppResources resources = getNavAppResources();
		// Get Name.
		String value = resources.getString(Action.NAME, navId);
		// Falls back to the id itself when no name is configured.
		putValue(Action.NAME, value);

		// Get ShortDescription.
        value = resources.getString(Action.SHORT_DESCRIPTION, null);
        putValue(Action.SHORT_DESCRIPTION, value);

		// Get MnemonicKey.
        value = resources.getString(Action.MNEMONIC_KEY, null);
        if (value != null && value.length() > 0) {
            // Uses the character code of the first character; "F" gives 70.
            Integer mnemonicInt = new Integer(value.charAt(0));
            putValue(Action.MNEMONIC_KEY, mnemonicInt);
        }

		// Get AcceleratorKey.
        value = resources.getString(Action.ACCELERATOR_KEY, null);
        if (value != null && value.length() > 0) {
            // Parses strings such as "control S"; a string it cannot parse yields null, which is
            // stored as the accelerator.
            KeyStroke keyStroke = KeyStroke.getKeyStroke(value);
            putValue(Action.ACCELERATOR_KEY, keyStroke);
        }

		Icon icon = getResourceIcon(Action.SMALL_ICON);
		if(icon != null){
			putValue(Action.SMALL_ICON, icon);
		}
		icon = getResourceIcon(MEDIUM_ICON);
		if(icon != null){
			putValue(MEDIUM_ICON, icon);
		}
		icon = getResourceIcon(LARGE_ICON);
		if(icon != null){
			putValue(LARGE_ICON, icon);
		}
	}

	/**
	 * Looks up key + "URL" as an absolute URL first, then key + "Resource" as a classpath path;
	 * for the small icon, these are "SmallIconURL" and "SmallIconResource". Returns null when
	 * neither gives a URL.
	 */
	private Icon getResourceIcon(String key) {
        NavAppResources resources = getNavAppResources();
		Icon icon = null;
		URL url = null;
		String url_string =  resources.getString(key + "URL", null);
		if (url_string != null && !"".equals(url_string)){
			try {
				url = new URL(url_string);
			}
			catch(Exception exception) {
				// A malformed URL is only logged, so the lookup falls through to the classpath
				// resource.
				LOG.warning("Error converting '"
							+ url_string + "' to a URL object in resource '" + key + "URL'");
			}
		}
		if (url == null) {
			String res = resources.getString(key + "Resource", null);
			if (res != null && !"".equals(res)){
				try {
					// Resolved against the runtime subclass, so a path without a leading "/" is
					// relative to that subclass's package.
					url = getClass().getResource(res);
				}
				catch (Exception exception)
				{
					LOG.warning("Resource not found '" + res
								+ "' while initializing 'Action." + navId + "'", exception);
				}
			}
		}
		if (url != null) {
			try {
				icon = new ImageIcon(url);
			} catch (Exception exception) {
				LOG.warning("Could not find or load Icon resource at '"
								  + url + "'", exception);
			}
		}
		return icon;
    }

	public NavAppResources getNavAppResources() {
        return resources;
    }

   
    private static final Logger LOG = Logger.getInstance(NavAppAction.class);

    static public final String MEDIUM_ICON = "MediumIcon";
    static public final String LARGE_ICON = "LargeIcon";

}
