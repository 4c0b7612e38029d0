package com.ti.nav.view;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.Timer;

/**
 * A splash screen
 * 
 */
public class SplashScreen extends JDialog implements ActionListener {

    /**
     * Compared by reference, so only this constant leaves the progress string unchanged, not an
     * equal string passed in.
     */
    private static final String NO_STRING = "noString";

    // array of values and times; these are used by printTimes()
    private int[] values = new int[100];
    /**
     * Up to 100 progress calls are recorded. Later calls keep overwriting the last slot.
     */
    private long[] times = new long[100];
    private int ind;

    private JProgressBar progressBar = new JProgressBar();

    private long timeShownAt; // time at which show() was called
    private int minVisibleTime; // minimum time to show splash screen, in ms

    private javax.swing.Timer disposeTimer;

    /**
     * Creates a SplashScreen using the specified Icon, the minimum visible time will default to 1 sec
     * 
     * @param image image to be used
     */
    public SplashScreen(Icon image) {
        this(image, 1000);
    }

    /**
     * Creates a SplashScreen using the specified Icon, the minimum visible time
     * 
     * @param image image to load
     * @param minVisibleTime min visible time in milliseconds
     */
    public SplashScreen(Icon image, int minVisibleTime) {
        this.minVisibleTime = minVisibleTime;
        setUndecorated(true);
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

        JLabel imageLabel = new JLabel(image);
        imageLabel.setBorder(BorderFactory.createLineBorder(Color.black, 1));
        progressBar.setBorderPainted(true); // borderPainted is false by default
        progressBar.setBorder(BorderFactory.createLineBorder(Color.black, 1));
        progressBar.setStringPainted(true);
        // Indeterminate until the first progress value arrives.
        progressBar.setIndeterminate(true);
        progressBar.setMaximum(100);

        getContentPane().add(imageLabel, BorderLayout.CENTER);
        getContentPane().add(progressBar, BorderLayout.SOUTH);

        pack();
        Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
        // Centered on the screen after pack, once the size is known.
        setLocation((dim.width - getWidth()) / 2, (dim.height - getHeight()) / 2);
    }

    /**
     * Set the load progress
     * 
     * @param percent progress percent to display (0-100)
     */
    public void setProgressBarValue(int percent) {
        setProgressBarValue(percent, NO_STRING);
    }

    /**
     * Set the load progress
     * 
     * @param percent progress percent to display (0-100)
     * @param description text to display as description
     */
    public void setProgressBarValue(int percent, String description) {

        values[ind] = percent;
        times[ind] = System.currentTimeMillis();

        if (ind + 1 < values.length) ++ind;

        progressBar.setIndeterminate(false);
        progressBar.setValue(percent);
        if (description != NO_STRING) progressBar.setString(description);
        // Every update shows the dialog, so the first update also starts the visible-time clock.
        show();
    }

    /**
     * Set the minimum visible time for this splash screen.
     */
    public void setMinVisibleTime(int ms) {
        minVisibleTime = ms;
    }

    /**
     * Returns the minimum visible time (in ms) of this splash screen.
     */
    public int getMinVisibleTime() {
        return minVisibleTime;
    }

    /**
     * Overriden to make sure we remember the time we were shown at.
     */
    @Override
    public void show() {
        // Only a show while hidden records the time, so repeated shows do not extend the minimum
        // display time.
        if (!isVisible()) timeShownAt = System.currentTimeMillis();
        super.show();
    }

    /**
     * Overriden to schedule the dispose.
     */
    @Override
    public void dispose() {
        // Closing is rerouted so that callers closing early still get the minimum visible time.
        delayedDispose();
    }

    /**
     * Either dispose ourself or stay visible until the minimum visible time has passed.
     */
    public void actionPerformed(ActionEvent ae) {
        // Have we been visible long enough?
        int msUp = (int) (minVisibleTime - (System.currentTimeMillis() - timeShownAt));
        // If so, stop timer, set timer to null and dispose self, otherwise reshow
        if (msUp <= 0) {
            disposeTimer.stop();
            disposeTimer = null;
            super.dispose();
        } else {
            // Re-showing keeps the dialog up while the remaining time runs out.
            super.show();
        }
    }

    /**
     * Dispose the dialog after the minimum visible time.
     */
    public void delayedDispose() {
        // How long have we been visible?
        int msUp = (int) (minVisibleTime - (System.currentTimeMillis() - timeShownAt));
        // If haven't been visible long enough set a timer 
        if (msUp > 0 && disposeTimer == null) {
            // Example: with minVisibleTime 1000, shown at 0 and disposed at 300, the ticks at 500
            // and 1000 give 500 and 0 ms left, so it closes at 1000.
            disposeTimer = new javax.swing.Timer(500, this);
            disposeTimer.start();
        } else {
            // Also reached when a timer is already pending, which closes the dialog at once.
            super.dispose();
        }
    }

    /**
     * A utility method to check the values and times recorded
     */
    public void printTimes() {
        long t0 = times[0];
        // Needs at least one recorded progress call, since with ind 0 this index is -1.
        long tN = times[ind - 1];
        long tN_t0 = tN - t0;
        for (int i = 0; i < ind; ++i) {
            long ti = times[i] - t0;
            // Example: times 0, 200 and 1000 ms after the first print 0, 20 and 100 percent.
            int perc = (int) Math.round(100.0 * ti / tN_t0);
            System.out.println("i=" + i + "\t, value_used=" + values[i] + "\t, actual_percent=" + perc);
        }
    }
}
