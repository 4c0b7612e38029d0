package com.ti.nav.view;

import com.ti.nav.control.NavAppAction;
import com.ti.nav.model.NavAppComponent;
import com.ti.nav.model.NavAppModel;
import com.ti.nav.model.NavAppResources;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;

/** NavDialog (JDialog)
 *
 * Derived from JDialog, and nav resource-aware: the dialog twin of
 * NavFrame. Its resources are those of the model under the
 * <i>Dialog.navId</i> prefix.
 */
public abstract
class NavDialog extends JDialog
    implements NavAppComponent
{
////////////////////////////////////////////////////////////////
//
// ATTRIBUTES
//
    private String navId;
    private NavAppView view;
    private NavAppResources resources;

    /** Set by the ConfirmAction, cleared by the CancelAction */
    protected boolean confirmed;

////////////////////////////////////////////////////////////////
//
// PUBLIC INTERFACE
//

    /**
     * Constructs an initially invisible dialog owned by a frame, whose
     * title comes from the resources.
     */
    public
    NavDialog(Frame owner, String navId, NavAppView view, boolean modal)
    {
        super(owner, modal);
        init(navId, view);
    }

    /**
     * Constructs an initially invisible dialog owned by another dialog,
     * whose title comes from the resources.
     */
    public
    NavDialog(Dialog owner, String navId, NavAppView view, boolean modal)
    {
        super(owner, modal);
        init(navId, view);
    }

    private void
    init(String navId, NavAppView view)
    {
        this.navId = navId;
        this.view = view;
        this.resources = new NavAppResources(
            view.getNavAppModel().getNavAppResources(),
            "Dialog."+navId);

        setTitle(getNavAppResources().getString("title", this.navId));
        setResizable(getNavAppResources().getBoolean("isResizable", isResizable()));

        // closing the window is the same as cancelling
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                confirmed = false;
            }
        });
    }

    /**
     * Centers the dialog over its owner, or on the screen when the
     * owner is not showing.
     */
    public void
    centerDialog()
    {
        setLocationRelativeTo(getOwner());
    }

    /**
     * Checks the data entered before the dialog is confirmed.
     * @return true to let the dialog close as confirmed
     */
    protected boolean
    validateData()
    {
        return true;
    }

////////////////////////////////////////////////////////////////
//
// IMPLEMENTATION OF INTERFACE NavAppComponent
//

    public NavAppView
    getNavAppView()
    {
        return this.view;
    }

    public NavAppModel
    getNavAppModel()
    {
        return this.view.getNavAppModel();
    }

    public NavAppResources
    getNavAppResources()
    {
        return this.resources;
    }

    public String
    getNavId()
    {
        return this.navId;
    }

////////////////////////////////////////////////////////////////
//
// ACTIONS
//

    /** Closes the dialog as confirmed once its data is valid. */
    public class ConfirmAction extends NavAppAction
    {
        public ConfirmAction()
        {
            this("Confirm");
        }

        public ConfirmAction(String navId)
        {
            super(navId, view, NavDialog.this);
        }

        public void actionPerformed(ActionEvent e)
        {
            if (validateData())
            {
                confirmed = true;
                setVisible(false);
            }
        }
    }

    /** Closes the dialog as not confirmed. */
    public class CancelAction extends NavAppAction
    {
        public CancelAction()
        {
            super("Cancel", view, NavDialog.this);
        }

        public void actionPerformed(ActionEvent e)
        {
            confirmed = false;
            setVisible(false);
        }
    }
}
