/*
 * Shows a modal error dialog with a throwable's message (or its toString when the message is null)
 * followed by its stack frames.
 */
package com.ti.eps.awt;

import java.awt.Frame;

import javax.swing.JOptionPane;

public class ErrorUtilities
{
    final static int MAX_STACK_DISPLAY = 25;

    public static void showStackTraceDialog(Frame frame, String title,
                                            Throwable t)
    {
        StackTraceElement[] st = t.getStackTrace();
        StringBuffer sb = new StringBuffer();

        if (t.getMessage() == null)
        {
            sb.append(t);
        }
        else
        {
            sb.append(t.getMessage());
        }

        sb.append("\n\nStack Trace:\n");

        for (int i = 0; i < st.length; i++)
        {
            sb.append("  " + st[i] + "\n");

            // The check runs after appending, so frames 0 to 25 are shown, 26 at most, and "..."
            // is added once frame 25 is reached.
            if (i == MAX_STACK_DISPLAY)
            {
                sb.append("  ...\n");

                break;
            }
        }

        sb.append("\n");
        JOptionPane.showMessageDialog(frame, sb.toString(), title,
                                      JOptionPane.ERROR_MESSAGE);
    }
}
