package com.ti.nav.view;

import com.ti.nav.model.NavAppResources;
import com.ti.nav.util.ToolTipUtil;
import com.ti.util.ExceptionDetail;
import com.ti.util.LoggedRuntimeException;
import com.ti.util.Logger;

import java.awt.Component;
import java.net.URL;
import java.text.MessageFormat;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

/**
 * A <code>NavOptionPane</code> offers static helpers that show
 * JOptionPane dialogs configured from NavAppResources.
 */
public class NavOptionPane 
{
    /**
     * Wrap width used when the length resource is absent. It applies only when parameters are
     * passed, because wrapping happens only in that branch.
     */
    private static int MAX_LINE_LENGTH = 150;
    
    /**
     * Displays a confirmation dialog, using the question message type
     * unless the resources name another one.
     * <p>
     * The resource key name for the message
     * will be <i>ConfirmDialog.navId.message</i>.
     * <p>
     * The following resources are looked up in:
     * <ul>
     *    <li><i>ConfirmDialog.navId.title</i></li>
     *    <li><i>ConfirmDialog.navId.optionType</i></li>
     *    <li><i>ConfirmDialog.navId.messageType</i></li>
     *    <li><i>ConfirmDialog.navId.icon</i></li>
     * </ul>
     *
     * <br><em>The message is shown as it is, without formatting.</em>
     *
     * @param parentComponent The parentComponent for the popup dialog.
     * @param globalResources The NavAppResources to get the message for the navId from
     * @param navId The navId to retrieve the message for.
     * @return value chosen using the JOptionPane.showConfirmDialog method.
     * @see javax.swing.JOptionPane
     */
    public static int showConfirmDialog(String navId, 
                                        Component parentComponent, 
                                        NavAppResources globalResources)
    {
        // Passing null parameters skips MessageFormat and wrapping, so the message text is shown
        // exactly as stored.
        return showConfirmDialog(navId, parentComponent, globalResources, null);
    }
    
    /**
     * Displays a confirmation dialog, using the question message type
     * unless the resources name another one.
     * <p>
     * The resource key name for the message
     * will be <i>ConfirmDialog.navId.message</i>.
     * <p>
     * The following resources are looked up in:
     * <ul>
     *    <li><i>ConfirmDialog.navId.title</i></li>
     *    <li><i>ConfirmDialog.navId.optionType</i></li>
     *    <li><i>ConfirmDialog.navId.messageType</i></li>
     *    <li><i>ConfirmDialog.navId.icon</i></li>
     * </ul>
     *
     * <br><em>When parameters are given, the message is formatted with them
     *         using MessageFormat and word-wrapped to the length resource.</em>
     *
     * @param parentComponent The parentComponent for the popup dialog.
     * @param globalResources The NavAppResources to get the message for the navId from
     * @param navId The navId to retrieve the message for.
     * @param options Optional parameters to format into the message
     * @return value chosen using the JOptionPane.showConfirmDialog method.
     * @see javax.swing.JOptionPane
     */    
    public static int showConfirmDialog(String navId, 
                                        Component parentComponent, 
                                        NavAppResources globalResources, 
                                        Object[] options)
    {        
        // From here on every lookup is relative to ConfirmDialog.navId. For example, "title" reads
        // ConfirmDialog.navId.title.
        globalResources = new NavAppResources(globalResources, "ConfirmDialog." + navId);

        // A missing message resource falls back to the navId itself, so the dialog still shows
        // something identifying.
        String message = globalResources.getString("message", navId);
        int length = globalResources.getInt("length", MAX_LINE_LENGTH);

        // Without parameters the message never goes through MessageFormat. Braces and single
        // quotes in it then stay literal, while formatted messages must escape them.
        if (options != null)
        {
            message = MessageFormat.format(message, options);
            // Wrapping runs after formatting, so substituted values count toward the line length.
            message = ToolTipUtil.getWordWrapped(message, length, "\n");
        }

        String title = globalResources.getString("title", "Select an Option");
        String strOptionType = globalResources.getString("optionType", null);
        // A missing or unrecognised optionType gives -1, which is JOptionPane.DEFAULT_OPTION.
        int optionType = parseOptionType(strOptionType);
        String strMessageType = globalResources.getString("messageType", null);
        int messageType = parseMessageType(strMessageType, JOptionPane.QUESTION_MESSAGE);

        String iconPath = globalResources.getString("icon", null);
        Icon icon = null;
        if (iconPath != null)
        {
            // The Class object is loaded once and cached in navOptionPaneClass. getResource
            // resolves a relative path against this class's package and a path starting with "/"
            // from the classpath root.
            URL iconUrl = (navOptionPaneClass != null ? navOptionPaneClass : (navOptionPaneClass = classForName("com.ti.nav.view.NavOptionPane"))).getResource(iconPath);
            icon = new ImageIcon(iconUrl);
        }

        // Returns the chosen option, or JOptionPane.CLOSED_OPTION (-1) when the dialog is closed
        // without a choice.
        return JOptionPane.showConfirmDialog(parentComponent, message, title, optionType, messageType, icon);
    }

    /**
     * Displays a message dialog, using the information message type
     * unless the resources name another one.
     * <p>
     * The resource key name for the message
     * will be <i>MessageDialog.navId.message</i>.
     * <p>
     * The following resources are looked up in:
     * <ul>
     *    <li><i>MessageDialog.navId.title</i></li>
     *    <li><i>MessageDialog.navId.messageType</i></li>
     *    <li><i>MessageDialog.navId.icon</i></li>
     * </ul>
     *
     * <br><em>The message is shown as it is, without formatting.</em>
     *
     * @param navId The navId to retrieve the message for.
     * @param parentComponent The parentComponent for the popup dialog.
     * @param globalResources The NavAppResources to get the message for the navId from 
     * @see javax.swing.JOptionPane
     */
    public static void showMessageDialog(String navId, 
                                         Component parentComponent, 
                                         NavAppResources globalResources)    
    {
        // Null parameters: the message is shown unformatted and unwrapped.
        showMessageDialog(navId, parentComponent, globalResources, null);        
    } 
    
    /**
     * Displays a message dialog, using the information message type
     * unless the resources name another one.
     * <p>
     * The resource key name for 
     * the message will be <i>MessageDialog.navId.message</i>.
     * <p>
     * The following resources are looked up in:
     * <ul>
     *    <li><i>MessageDialog.navId.title</i></li>
     *    <li><i>MessageDialog.navId.messageType</i></li>
     *    <li><i>MessageDialog.navId.icon</i></li>
     * </ul>
     *
     * <br><em>When parameters are given, the message is formatted with them
     *         using MessageFormat and word-wrapped to the length resource.</em>
     *
     * @param navId The navId to retrieve the message for.
     * @param parentComponent The parentComponent for the popup dialog.
     * @param globalResources The NavAppResources to get the message for the navId from
     * @param options Optional parameters to format into the message
     * @see javax.swing.JOptionPane
     */
    public static void showMessageDialog(String navId, 
                                         Component parentComponent, 
                                         NavAppResources globalResources, 
                                         Object[] options)    
    {
        globalResources = new NavAppResources(globalResources, "MessageDialog." + navId);

        String message = globalResources.getString("message", navId);
        int length = globalResources.getInt("length", MAX_LINE_LENGTH);

        if (options != null)
        {
            message = MessageFormat.format(message, options);
            message = ToolTipUtil.getWordWrapped(message, length, "\n");
        }

        String title = globalResources.getString("title", "Message");
        String strMessageType = globalResources.getString("messageType", null);
        int messageType = parseMessageType(strMessageType, JOptionPane.INFORMATION_MESSAGE);

        String iconPath = globalResources.getString("icon", null);
        Icon icon = null;
        if (iconPath != null)
        {
            URL iconUrl = (navOptionPaneClass != null ? navOptionPaneClass : (navOptionPaneClass = classForName("com.ti.nav.view.NavOptionPane"))).getResource(iconPath);
            icon = new ImageIcon(iconUrl);
        }

        JOptionPane.showMessageDialog(parentComponent, message, title, messageType, icon);
    }
    
    /**
     * Generic options dialog.
     * <p>
     * The resource key name for 
     * the message will be <i>MessageDialog.navId.message</i>.
     * <p>
     * The following resources are looked up in:
     * <ul>
     *    <li><i>MessageDialog.navId.title</i></li>
     *    <li><i>MessageDialog.navId.icon</i></li>
     * </ul>
     *
     * <br><em>When parameters are given, the message is formatted with them
     *         using MessageFormat and word-wrapped to the length resource.</em>
     *
     * @param navId The navId to retrieve the message for.
     * @param parentComponent The parentComponent for the popup dialog.
     * @param globalResources The NavAppResources to get the message for the navId from
     * @param options Optional parameters to format into the message
     * @param buttonArray Button objects; the first one is the initial selection.
     * @param OptionType of dialog to display.
     * @param MessageType of dialog to display.  
     * @return value chosen using the JOptionPane.showOptionDialog method.
     * @see javax.swing.JOptionPane
     */
    public static int showOptionsDialog(String navId, 
                                        Component parentComponent, 
                                        NavAppResources globalResources, 
                                        Object[] options,
                                        Object[] buttonArray,
                                        int OptionType,
                                        int MessageType)    
    {
        // This reuses the MessageDialog.navId key space, so it reads the same message, title and
        // icon as showMessageDialog for the same navId.
        globalResources = new NavAppResources(globalResources, "MessageDialog." + navId);

        String message = globalResources.getString("message", navId);
        int length = globalResources.getInt("length", MAX_LINE_LENGTH);

        if (options != null)
        {
            message = MessageFormat.format(message, options);
            message = ToolTipUtil.getWordWrapped(message, length, "\n");
        }

        String title = globalResources.getString("title", "Message");

        String iconPath = globalResources.getString("icon", null);
        Icon icon = null;
        if (iconPath != null)
        {
            URL iconUrl = (navOptionPaneClass != null ? navOptionPaneClass : (navOptionPaneClass = classForName("com.ti.nav.view.NavOptionPane"))).getResource(iconPath);
            icon = new ImageIcon(iconUrl);
        }

        // Option and message types come from the arguments, not the resources. buttonArray must
        // hold at least one element, because its first element is the initial selection. The
        // return value is an index into buttonArray, or CLOSED_OPTION.
        return JOptionPane.showOptionDialog(parentComponent, 
                                    message, 
                                    title, 
                                    OptionType, 
                                    MessageType,
                                    icon, 
                                    buttonArray, 
                                    buttonArray[0]);
    }
    
    /**
     * Displays an exception dialog, using the error message type
     * unless the resources name another one.
     * <p>
     * The resource key name for the message
     * will be <i>ExceptionDialog.navId.message</i>.
     * <p>
     * The following resources are looked up in:
     * <ul>
     *    <li><i>ExceptionDialog.navId.title</i></li>
     *    <li><i>ExceptionDialog.navId.messageType</i></li>
     *    <li><i>ExceptionDialog.navId.icon</i></li>
     * </ul>
     *
     * <br><em>The message is shown as it is, without formatting.</em>
     *
     * @param navId The navId to retrieve the message for.
     * @param parentComponent The parentComponent for the popup dialog.
     * @param globalResources The NavAppResources to get the message for the navId from
     * @param log The logger to be used to log the exception, used to check if in debug mode.
     * @param exception The exception that was caught and is now being reported to the user.
     * @see javax.swing.JOptionPane
     */
    public static void showExceptionDialog(String navId, Component parentComponent, 
                                           NavAppResources globalResources, 
                                           Logger log, 
                                           Throwable exception)
    {
        // Null parameters: the message is shown unformatted and unwrapped.
        showExceptionDialog(navId, parentComponent, globalResources, log, exception, null);
    }
    
    /**
     * Displays an exception dialog, using the error message type
     * unless the resources name another one. In debug mode the error code,
     * location and stack trace are appended.
     * <p>
     * The resource key name for the message
     * will be <i>ExceptionDialog.navId.message</i>.
     * <p>
     * The following resources are looked up in:
     * <ul>
     *    <li><i>ExceptionDialog.navId.title</i></li>
     *    <li><i>ExceptionDialog.navId.messageType</i></li>
     *    <li><i>ExceptionDialog.navId.icon</i></li>
     * </ul>
     *
     * <br><em>When parameters are given, the message is formatted with them
     *         using MessageFormat and word-wrapped to the length resource.</em>
     *
     * @param navId The navId to retrieve the message for.
     * @param parentComponent The parentComponent for the popup dialog.
     * @param globalResources The NavAppResources to get the message for the navId from
     * @param log The logger to be used to log the exception, used to check if in debug mode.
     * @param exception The exception that was caught and is now being reported to the user.
     * @param options Optional parameters to format into the message
     * @see javax.swing.JOptionPane
     */
    public static void showExceptionDialog(String navId,
                                           Component parentComponent,
                                           NavAppResources globalResources,
                                           Logger log,
                                           Throwable exception,
                                           Object[] options)
    {
        globalResources = new NavAppResources(globalResources, "ExceptionDialog." + navId);

        String message = globalResources.getString("message", navId);
        int length = globalResources.getInt("length", MAX_LINE_LENGTH);

        if (options != null)
        {
            message = MessageFormat.format(message, options);
            message = ToolTipUtil.getWordWrapped(message, length, "\n");
        }
        
        // Any other throwable, including null, is wrapped so that an ExceptionDetail is always
        // available below. log must be non-null; it is used here and again for the debug check.
        if (!(exception instanceof LoggedRuntimeException))
        {
            exception = new LoggedRuntimeException(log, "Unknown Error", exception);
        }
        ExceptionDetail exd = ((LoggedRuntimeException)exception).getExceptionDetail();

        StringBuffer msg = new StringBuffer();
        msg.append(exd.getMessage(globalResources, message));
        
        // Error code, location and stack trace are added only when the logger reports debug mode;
        // otherwise the user sees just the message.
        if (log.isDebugEnabled())
        {
            msg.append("\n");
            
            // The labels are resources under ExceptionDialog.navId, so each dialog can word them
            // differently.
            String errorCodeLabel = globalResources.getString("ErrorCodeLabel", "Error Code:");
            msg.append(errorCodeLabel).append(" ").append(exd.getCode()).append("\n");
        
            String errorLocationLabel = globalResources.getString("ErrorLocationLabel", "Error Location:");
            msg.append(errorLocationLabel).append(" ").append(exd.getLocation());
            
            msg.append("\n\nStack Trace (running in debug mode):\n");
            msg.append(exd.getStackTrace());
        }

        String title = globalResources.getString("title", "Message");
        String strMessageType = globalResources.getString("messageType", null);
        int messageType = parseMessageType(strMessageType, JOptionPane.ERROR_MESSAGE);

        String iconPath = globalResources.getString("icon", null);
        Icon icon = null;
        if (iconPath != null)
        {
            URL iconUrl = (navOptionPaneClass != null ? navOptionPaneClass : (navOptionPaneClass = classForName("com.ti.nav.view.NavOptionPane"))).getResource(iconPath);
            icon = new ImageIcon(iconUrl);
        }

        // The StringBuffer is passed as is; JOptionPane shows non-component message objects
        // through toString.
        JOptionPane.showMessageDialog(parentComponent, msg, title, messageType, icon);
    }
    
    /**
     * Exact, case-sensitive match against YES_NO, YES_NO_CANCEL and OK_CANCEL. Null or any other
     * text returns -1 (DEFAULT_OPTION).
     */
    private static int parseOptionType(String stringValue)
    {
        int value = -1;
        
        if ("YES_NO".equals(stringValue))
        {
            value = JOptionPane.YES_NO_OPTION;
        }
        else if ("YES_NO_CANCEL".equals(stringValue))
        {
            value = JOptionPane.YES_NO_CANCEL_OPTION;
        }
        else if ("OK_CANCEL".equals(stringValue))
        {
            value = JOptionPane.OK_CANCEL_OPTION;
        }
        
        return value;
    }
    
    /**
     * Exact, case-sensitive match. Null or unrecognised text keeps the caller's default, so each
     * dialog keeps its own natural type.
     */
    private static int parseMessageType(String stringValue, int defaultValue)
    {
        int value = defaultValue;
        
        if ("ERROR".equals(stringValue))
        {
            value = JOptionPane.ERROR_MESSAGE;
        }
        else if ("INFORMATION".equals(stringValue))
        {
            value = JOptionPane.INFORMATION_MESSAGE;
        }
        else if ("WARNING".equals(stringValue))
        {
            value = JOptionPane.WARNING_MESSAGE;
        }
        else if ("QUESTION".equals(stringValue))
        {
            value = JOptionPane.QUESTION_MESSAGE;
        }
        else if ("PLAIN".equals(stringValue))
        {
            value = JOptionPane.PLAIN_MESSAGE;
        }
        
        return value;
    }
    
    /**
     * Loads a class by name, turning a ClassNotFoundException into a
     * NoClassDefFoundError.
     * @param className the fully qualified class name.
     * @return the loaded class.
     * @throws NoClassDefFoundError if the class cannot be found.
     */
    static Class classForName(String className)
    {
      try
      {
        return Class.forName(className);
      }
      catch (ClassNotFoundException e)
      {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }
    
    /**
     * Filled on first icon lookup and reused by every later one.
     */
    private static Class navOptionPaneClass;
}
