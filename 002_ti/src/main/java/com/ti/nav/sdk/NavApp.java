/*
 * Declares the calls an app receives: adding elements, selection, pre-close and close.
 */
package com.ti.nav.sdk;

import java.util.List;

public interface NavApp
{
	public void addElements(List elements, String orgElementId);
	public void close();
	public boolean preClose();
	public void select(boolean bool);
}
