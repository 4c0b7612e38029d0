package com.ti.eps.awt.userFeedback;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.Action;

/**
 * Default implementation of a severitied user feedback class.
 * <P>
 */
public class DefaultUserInformationDisplay implements UserInformationDisplayInterface
{

/**
 * Three action lists, one per level of intrusiveness. Status actions run for every display call,
 * notification actions for warnings and severe errors, and alert actions only for severe errors.
 * Each list holds javax.swing.Action objects and runs them in the order they were added; an action
 * added twice runs twice.
 */
protected List    m_alertActions;
private   String   m_defaultTitle;
protected List    m_notificationActions;
protected List    m_statusActions;
/**
 * Shared instance returned by getUserInformationDisplay(); it is created on first request.
 */
private static UserInformationDisplayInterface m_statUserInfoDisplay = null;

/**************************************************************************************
 * Constructs a default user feedback.
 * <p>
 *************************************************************************************/
protected DefaultUserInformationDisplay()
{
    m_statusActions       = new ArrayList();
    m_notificationActions = new ArrayList();
    m_alertActions        = new ArrayList();

    // Empty rather than null, so fireActions replaces a missing title with "" unless
    // setDefaultTitle has been given null.
    m_defaultTitle        = "";
}

/**************************************************************************************
 * Add an action to be perfomed when an alert message is desired.
 * <p>
 *
 * @param  a  the action to be performed
 *************************************************************************************/
public void addAlertAction(Action a)
{
    m_alertActions.add(a);
}

/**************************************************************************************
 * Add an action to be perfomed when a notification is desired.
 * <p>
 *
 * @param  a  the action to be performed
 *************************************************************************************/
public void addNotificationAction(Action a)
{
    m_notificationActions.add(a);
}

/**************************************************************************************
 * Add an action to be perfomed when a status is desired.
 * <p>
 *
 * @param  a  the action to be performed
 *************************************************************************************/
public void addStatusAction(Action a)
{
    m_statusActions.add(a);
}
/**************************************************************************************
 * Displays the specified information at the appropriate level for a severe error.
 * <p>
 *
 * @param errorInfo  the error information to be displayed
 *************************************************************************************/
public void displaySevere(ErrorInformation errorInfo)
{
    // Levels fire from least to most intrusive. All three receive the same ErrorInformation, so
    // the default title filled in during fireStatus is already set when the notification and alert
    // actions run.
    fireStatus       (errorInfo);
    fireNotification (errorInfo);
    fireAlert        (errorInfo);
}

/**************************************************************************************
 * Displays the specified information at the appropriate level for a severe error.
 * <p>
 *
 * @param   message  the message to be displayed
 * @param   title    the title of the message
 *************************************************************************************/
public void displaySevere(String message, String title)
{
    // The convenience overloads pass no window and LEVEL_DEFAULT, which ErrorInformation turns
    // into LEVEL_HIGH. The level therefore does not tell status, warning and severe calls apart;
    // only the set of lists fired does.
    displaySevere(new ErrorInformation(null, ErrorInformation.LEVEL_DEFAULT, message, title));
}

/**************************************************************************************
 * Displays the specified information at the appropriate level for a severe error.
 * <p>
 *
 * @param   message  the message to be displayed
 *************************************************************************************/
public void displaySevere(String message)
{
    displaySevere(new ErrorInformation(null, ErrorInformation.LEVEL_DEFAULT, message, null));
}

/**************************************************************************************
 * Display the specified information to the user in a minimally intrusive manner.
 * <P>
 *
 * @param  errorInfo  the error information to be displayed
 *************************************************************************************/
private void displayStatus(ErrorInformation errorInfo)
{
    // Status is the lowest level: only status actions run.
    fireStatus(errorInfo);
}

/**************************************************************************************
 * Display the specified information to the user in a minimally intrusive manner.
 * <P>
 *
 * @param  message     the message to be displayed
 *************************************************************************************/
public void displayStatus(String message)
{
    displayStatus(new ErrorInformation(null, ErrorInformation.LEVEL_DEFAULT, message, null));
}

/**************************************************************************************
 * Displays the specified information at the appropriate level for a warning.
 * <P>
 *
 * @param   errorInfo  the error information to be displayed
 *************************************************************************************/
private void displayWarning(ErrorInformation errorInfo)
{
    // A warning stops short of the alert actions.
    fireStatus       (errorInfo);
    fireNotification (errorInfo);
}

/**************************************************************************************
 * Displays the specified information at the appropriate level for a warning.
 * <P>
 *
 * @param  message   the message to be displayed 
 * @param  title     the title of the message
 *************************************************************************************/
public void displayWarning(String message, String title)
{
    displayWarning(new ErrorInformation(null, ErrorInformation.LEVEL_DEFAULT, message, title));
}

/**************************************************************************************
 * Displays the specified information at the appropriate level for a warning.
 * <P>
 *
 * @param  message  the message 
 *************************************************************************************/
public void displayWarning(String message)
{
    displayWarning(new ErrorInformation(null, ErrorInformation.LEVEL_DEFAULT, message, null));
}

/***************************************************************************************
 * Performs a set of actions by calling actionPerformed() on each.
 * <P>
 *
 * @param  actions        the actions to be performed
 * @param  errorInfo      the error information
 **************************************************************************************/
private void fireActions(List actions, ErrorInformation errorInfo)
{
    // Changes the caller's ErrorInformation: a null title is replaced with the current default
    // title before any action runs. Actions never see a null title unless the default itself is
    // null.
    if(errorInfo.getTitle() == null)
        errorInfo.setTitle(getDefaultTitle());

    // Actions run synchronously on the calling thread. An exception thrown by one action
    // propagates out and skips the remaining actions and any later levels.
    for(Iterator i = actions.iterator(); i.hasNext(); )
    {
        Action a = (Action)i.next();
        // A new event for each action, with the ErrorInformation as its source; actions retrieve
        // it through getSource(). The id 1 and the command string are the same for every event.
        ActionEvent ae = new ActionEvent(errorInfo, 1, "UserInformationDisplay");

        a.actionPerformed(ae);
    }
}

/***************************************************************************************
 * Perform a set of set of actions.  The actions are set with addAlertAction().
 * <P>
 *
 * @param  errorInfo  the error information to be displayed
 *************************************************************************************/
private void fireAlert(ErrorInformation errorInfo)
{
    fireActions(m_alertActions, errorInfo);
}

/***************************************************************************************
 * Perform a set of set of actions.  The actions are set with
 * addNotificationAction().
 * <P>
 *
 * @param  errorInfo  the error information to be displayed
 **************************************************************************************/
private void fireNotification(ErrorInformation errorInfo)
{
    fireActions(m_notificationActions, errorInfo);
}

/***************************************************************************************
 * Perform a set of set of actions.  The actions are set with addStatusAction().
 * <P>
 *
 * @param  errorInfo  the error information to be displayed
 **************************************************************************************/
private void fireStatus(ErrorInformation errorInfo)
{
    fireActions(m_statusActions, errorInfo);
}


/**************************************************************************************
 * Gets the default windows title for messages.
 * <P>
 *
 * @return   the current default title
 *************************************************************************************/
public String getDefaultTitle()
{
    return m_defaultTitle;
}

/**************************************************************************************
 * Gets the interface for displaying to the user.
 * <P>
 *
 * @return       the singleton implementation of UserInformationDisplayInterface
 *************************************************************************************/
public static UserInformationDisplayInterface getUserInformationDisplay()
{
    // Lazy creation. The constructor is protected, so code outside the package and subclasses
    // obtains an instance this way.
    if (m_statUserInfoDisplay == null)
        m_statUserInfoDisplay = new DefaultUserInformationDisplay();

    return m_statUserInfoDisplay;
}

/**************************************************************************************
 * Sets the default windows title for messages.
 * <P>
 *
 * @param  title  the new default title
 *************************************************************************************/
public void setDefaultTitle(String title)
{
    // Affects only later calls, and only messages whose title is still null when they are fired.
    m_defaultTitle = title;
}

}
