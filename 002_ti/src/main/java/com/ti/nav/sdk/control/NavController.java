/*
 * Declares a single lookup that returns a List for an element id string.
 */
package com.ti.nav.sdk.control;

import java.util.List;

public interface NavController {
	public List getNavApps(String elementId);
}
