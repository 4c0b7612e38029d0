/*
 * Callback through which listeners receive the dialog's close event.
 */
package com.ti.nav.uiUtil;

import java.util.EventListener;

public interface RTParamsDialogListener extends EventListener {
	public void onDialogClose(RTParamsDialogEvent evt);
}
