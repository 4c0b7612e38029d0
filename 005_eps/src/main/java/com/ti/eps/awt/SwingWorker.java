package com.ti.eps.awt;

import javax.swing.SwingUtilities;

/**
 * Runs construct() on a new thread, then finished() on the event-dispatching
 * thread. Subclasses read the value construct() returned with getValue().
 */
public abstract class SwingWorker
{
    private Object value;
    private final Thread thread;

    public SwingWorker()
    {
        final Runnable doFinished = new Runnable() {
            public void run() { finished(); }
        };
        thread = new Thread(new Runnable() {
            public void run()
            {
                setValue(construct());
                SwingUtilities.invokeLater(doFinished);
            }
        });
    }

    /** Computes the value; runs on the worker thread. */
    public abstract Object construct();

    /** Runs on the event-dispatching thread after construct has returned. */
    public void finished()
    {
    }

    /** The value construct() returned (null before it has). */
    protected synchronized Object getValue()
    {
        return value;
    }

    private synchronized void setValue(Object x)
    {
        value = x;
    }

    public void start()
    {
        thread.start();
    }
}
