package com.ti.nav.control;

import javax.swing.AbstractAction;

/**
 * Class encapsulating the actions that get applied to elements when they are
 * sent to or collected from the class.
 */

public abstract class AddElementsAction extends AbstractAction {

    // Public Constants
    public static final String SEND = "Send to Class";

    public static final String GET = "Collect from Class";

    /**
     * Constants only; this abstract class adds nothing else to AbstractAction.
     */
    public static final String GET_DELETE = "Collect and Delete from Class";

}
