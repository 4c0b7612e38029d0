package com.ti.eps.awt.userFeedback;

import javax.swing.Action;

/**
 * Interface for severitied user feedback.
 * <P>
 */
public interface UserInformationDisplayInterface
{

/**************************************************************************************
 * Add an action to be perfomed when an alert message is desired.
 * <p>
 *
 * @param  a  the action to be performed
 *************************************************************************************/
public void addAlertAction(Action a);

/**************************************************************************************
 * Add an action to be perfomed when a notification is desired.
 * <p>
 *
 * @param  a  the action to be performed
 *************************************************************************************/
public void addNotificationAction(Action a);

/**************************************************************************************
 * Add an action to be perfomed when a status message is desired.
 * <p>
 *
 * @param  a  the action to be performed
 *************************************************************************************/
public void addStatusAction(Action a);

/**************************************************************************************
 * Displays the specified information at the appropriate level for a severe error.
 * <p>
 *
 * @param errorInfo  the error information to be displayed
 *************************************************************************************/
public void displaySevere(ErrorInformation errorInfo);

/**************************************************************************************
 * Displays the specified information at the appropriate level for a severe error.
 * <p>
 *
 * @param   message  the message to be displayed
 * @param   title    the title of the message
 *************************************************************************************/
public void displaySevere(String message, String title);

/**************************************************************************************
 * Displays the specified information at the appropriate level for a severe error.
 * <p>
 *
 * @param   message  the message to be displayed
 *************************************************************************************/
public void displaySevere(String message);

/**************************************************************************************
 * Display the specified information to the user in a minimally intrusive manner.
 * <P>
 *
 * @param   message  the message to be displayed 
 *************************************************************************************/
public void displayStatus(String message);

/**************************************************************************************
 * Displays the specified information at the appropriate level for a warning.
 * <P>
 *
 * @param   message  the message to be displayed 
 * @param   title    the title of the message
 *************************************************************************************/
public void displayWarning(String message, String title);

/**************************************************************************************
 * Displays the specified information at the appropriate level for a warning.
 * <P>
 *
 * @param   message  the message 
 *************************************************************************************/
public void displayWarning(String message);

/**************************************************************************************
 * Gets the default windows title for messages.
 * <P>
 *
 * @return  the current default title
 *************************************************************************************/
public String getDefaultTitle();

/**************************************************************************************
 * Sets the default windows title for messages.
 * <P>
 *
 * @param  title  the new title instance to be used
 *************************************************************************************/
public void setDefaultTitle(String title);

}
