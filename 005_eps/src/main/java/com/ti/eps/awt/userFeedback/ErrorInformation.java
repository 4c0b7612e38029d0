package com.ti.eps.awt.userFeedback;

import java.awt.Window;

/**
 * This holds information related to an interface for displaying severity lead user feedback.
 * <P>
 */
public class ErrorInformation {

/**
 * Severity numbers run downward: 0 is the most severe and 2 the least. LEVEL_DEFAULT is never
 * stored, because the constructor maps it to LEVEL_HIGH.
 */
public final static int    LEVEL_DEFAULT  = -1;
public final static int    LEVEL_HIGH     =  0;
public final static int    LEVEL_LOW      =  2;
public final static int    LEVEL_MODERATE =  1;
/**
 * Typed as Object, so callers cast it to Window as the constructor Javadoc shows. Its value is
 * null, meaning no owner window.
 */
public final static Object WINDOW_DEFAULT = null;

/**
 * Package-private, so classes in this package can read and write these fields directly without
 * going through setTitle.
 */
int m_level;
String m_message;
String m_title;
Window m_window;

/**************************************************************************************
 * Constructs an ErrorInformation instance.
 *
 * @param window The main window for the application in order to attach a modal
 *               dialog.  Use (Window)ErrorInformation.WINDOW_DEFAULT for the default.
 * @param level The level of severity.  Use -1 for the default.
 * @param message The message for the user.
 * @param title The title of the error information.  Use null for the default.
 *
 *************************************************************************************/
public ErrorInformation(Window  window, int level, String  message, String  title) {
    m_window  = window;
    // Only -1 is remapped; any other int, including values outside 0..2, is stored unchanged.
    m_level   = level == LEVEL_DEFAULT ? ErrorInformation.LEVEL_HIGH : level;
    m_message = message;
    // A null title is later replaced with the display's default title when the information is
    // fired.
    m_title   = title;
}

/**************************************************************************************
 * Constructs an ErrorInformation instance with the default window and the default
 * level.
 * <P>
 *
 * @param message The message for the user.
 * @param title The title of the error information.  Use null for the default.
 *
 *************************************************************************************/
public ErrorInformation(String  message, String  title) { this((Window) WINDOW_DEFAULT, LEVEL_DEFAULT, message, title); }

/**************************************************************************************
 * Gets the level of severity of the ErrorInformation.
 * <P>.
 *
 * @return       the level such as ErrorInformation.LEVEL_LOW
 *************************************************************************************/
public int getLevel() { return m_level; }

/**************************************************************************************
 * Gets the message to be displayed to the user.
 * <p>
 *
 * @return      the message
 *
 *************************************************************************************/
public String getMessage() { return m_message; }

/**************************************************************************************
 * Gets the title of the error information to be displayed to the user.
 * <p>
 *
 * @return      the title
 *
 *************************************************************************************/
public String getTitle() { return m_title; }

/**************************************************************************************
 * Gets the window to base any message on.
 * <p>
 *
 * @return      the window instance
 *
 *************************************************************************************/
public Window getWindow() { return m_window; }

/**************************************************************************************
 * Sets the title of the error information to be displayed to the user.
 * <p>
 *
 * @param title  the new message title
 *************************************************************************************/
public void setTitle(String  title) { m_title = title; }

}
