package com.ti.eps.awt.sheet;

import com.ti.eps.awt.windowSnapper.SnapPosition;
import com.ti.eps.awt.windowSnapper.WindowSnapper;
import com.ti.eps.util.platformUtilities.PlatformUtilities;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Point;
import java.awt.image.BufferedImage;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;

/**
 * Sheets appear to "pop out" from the parent window's title bar.
 * All Sheets are non-modal (the user may continue to use the main window)
 * and attached to a single frame.
 * A sheet's menubar is mapped to a tool bar at the top of the sheet:
 * each action in the menubar becomes a tool bar button.
 *
 */
public class Sheet extends JDialog {
    /**
     * Finishes hiding the sheet in the Swing event thread.
     */
    protected class FinishHideThread extends Thread {
        /**
         * Executed in the Swing event thread.
         * This method is responsible for finishing the destruction of
         * the Sheet.
         *
         */
        public void run () {
            // Remove our window
            m_window.dispose();
            // Set only once the mock window is gone, so hide() and dispose() keep treating the
            // sheet as visible for the whole closing slide.
            m_hidden = true;
            
            // If this hide was a dispose as well
            if (m_doDispose) {
                // Calls JDialog.dispose directly; calling this class's dispose would send it back
                // through hide. The flag is cleared so a later hide does not dispose again.
                Sheet.super.dispose();
                m_doDispose = false;
            } // end if
        } // end run
    } // end FinishHideThread

    /**
    * The actual finishing of the opening of the sheet needs to be done in the
    * Swing Event Thread.  So inside the Thread that is controlling the
    * opening (and the animation along with it), we create this Thread (which
    * is in turn started with an invokeLater()) to do the rest of the work.
    *
    */
    protected class FinishShowThread extends Thread {
    /**
     * Executed in the Swing event thread.
     * This method is responsible for finish the actual creation of
     * the Sheet.
     *
     */
    public void run () {
        // Correct our size
        setSize(finalSize);
        // Place ourselves in the right location
        setLocation();
        
        // Really show the dialog
        
        Sheet.super.show();
        // Go into the swing thread and remove the mock window.
        SwingUtilities.invokeLater(new Runnable () {
            // Queued behind the real show, so the mock window is removed only after the dialog has
            // been shown.
            public void run() {
                m_window.dispose();
            }
        });
    } // end run
    } // end FinishThread
    /**
     * Thread object to update the mock window's size
     * in the Swing thread.
     *
     */
    protected class UpdateSizeThread extends Thread {
        /**
         * New size of the mock window
         */
        Dimension m_newSize;

        /**
         * Creates a new UpdateSize object
         */
        public UpdateSizeThread(Dimension newSize) {
            m_newSize = new Dimension();
            m_newSize.setSize(newSize);
        }
        
        /**
         * Resizes the mock window
         */
        public void run() {
            m_window.setSize(currentSize);
        } // end run
    }; // end UpdateSizeThread

    /**
     * The parent frame to this sheet.
     */
    protected JFrame m_sheetParent = null;
    
    /*
     * Snaps this sheet to its parent.
     */
   protected WindowSnapper m_snapper;
   
    // these are usually dealing with the size of the dialog
    Dimension finalSize = new Dimension(-1,-1);
    /**
     * Shared between the animation thread and the event thread. A height of 0 means fully closed.
     * finalSize holds -1,-1 until open or close first measures the sheet.
     */
    Dimension currentSize = new Dimension(0,0);
    
    /**
     * This member is responsible for shouldDispose the sheet on the next hide.
     */
    protected boolean m_doDispose = false;

   /**
    * Flag to tell whether the window is hidden
    */
    protected boolean m_hidden = true;
    
    /**
    * Sheet's menubar
    */
    protected JMenuBar m_menuBar;
    
    /**
    * The parent frame's menubar
    */
    protected JMenuBar m_parentMenubar = null;
    
    /**
    * We actually do our work in this mock window
    */
    JDialog m_window;

    /**
    * List of JButtons which mirror the sheet's menu
    */
    protected JToolBar m_toolbar;

    /**
    * Thread running the most recent opening slide
    */
    protected Thread m_openThread = null;
                                                            
    /**
     * Creates a new sheet attached to the given parent.
     *
     */
    public Sheet ( JFrame parent, boolean modal  ) {
        // Uses an empty title. Whatever modal is, the superclass is always built non-modal.
        this( parent, "", modal );
    } // end constructor


    /**
     * Creates a new sheet attached to the given parent.  Note that there can
     * only be a one to one relationship between the sheet and its parent.
     *
     */
    public Sheet ( JFrame parent, String title, boolean modal  ) {
        // Create the parent
        super( parent, title, false );
        
        // Create a new snapper on our parent
        m_snapper = new WindowSnapper( parent );
        
        // Make us snap to the top
        m_snapper.add( this, SnapPosition.NORTH_INSIDE );
        
        // Note our parent
        m_sheetParent = parent;
        
        // Set up the sheet
        initSheet();
    } // end constructor

    /**
     * Creates a JButton to represent the menu item.
     * Assumes that the action has a small icon attached to it.
     *
     */
    protected JButton addAction (Action action) {
        // Menu items without an action add no button and return null.
        if ( action == null) { return null; }
        
        // Get the various pieces of information from the action
        // to construct the menu
        String text = ( String )action.getValue( Action.NAME );
        // Each value is cast to the type its Action key is meant to hold; a missing key yields
        // null.
        Icon icon = ( Icon )action.getValue( Action.SMALL_ICON );
        String longDesc = (String) action.getValue( Action.LONG_DESCRIPTION );
        KeyStroke acceleratorKey = (KeyStroke)action.getValue(Action.ACCELERATOR_KEY);
        
        //Create our button
        JButton b = PlatformUtilities.createToolbarButton( text, icon );
        // setAction ties the button's enabled state and click handling to the action from here on.
        b.setEnabled( action.isEnabled() );
        b.setAction(action);
        b.getAccessibleContext().setAccessibleDescription( longDesc );
        
        // Add it to the toolbar
        m_toolbar.add( b );
        
        // Add the accelerator if it is there
        InputMap inputMap = getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        ActionMap actionMap = getRootPane().getActionMap();
        
        // Bound in the root pane with WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, so the key works
        // whenever focus is anywhere in the sheet. The action name links the two maps, so two
        // actions with the same name overwrite each other.
        inputMap.put(acceleratorKey, text);
        actionMap.put(text, action);

        // Return the new button
        return b;
    } // end addAction

    /**
    * Scans through a menubar getting at actions and assigns them to the
    * enclosing dialog
    */
    protected void addActions ( MenuElement parent ) {
        MenuElement[] mea = parent.getSubElements();
        for ( int i = 0; i < mea.length; ++i ) {
            // A JMenu is both an AbstractButton and a MenuElement, so its own action is added and
            // then its children are scanned.
            if ( mea[ i ] instanceof AbstractButton ) {
                AbstractButton ab = ( AbstractButton )mea[ i ];
                addAction( ab.getAction() );
            }
            // Every sub-element is a MenuElement, so this test always passes. Recursion stops at
            // elements that have no sub-elements.
            if ( mea[ i ] instanceof MenuElement ) {
               MenuElement me = ( MenuElement )mea[ i ];
               addActions( me );                 
            }
        } // For each subelement
    } // end addActions

    /**
    * Causes the sheet tp close
    */
    protected void closeSheet () {
        // The real dialog is hidden and a snapshot of it in the mock window slides shut instead.
        Thread t;

        // Prepare the mock window
        m_window.getContentPane().removeAll();
        // The snapshot is taken before the real dialog is hidden, while it still has its laid-out
        // size.
        m_window.getContentPane().add( new JLabel( new ImageIcon( getSheetImage() ) ) );
        m_window.pack();
        m_window.setLocation( getOpenLocation() );
        m_window.setVisible( true );
        
        // Remember the full size of the sheet
        finalSize = getSize();

        // Setup the thread to do the actual animation
        t = new Thread() {
            public void run() {
                // Let any opening slide finish first
                if ( m_openThread != null ) {
                    try {
                        // Waits for any opening slide, so the two animations never change
                        // currentSize at the same time.
                        m_openThread.join();
                    }
                    catch ( InterruptedException ie ) {}
                }

                // Resize the mock window to full size
                currentSize.setSize( finalSize );
                // Swing calls are queued onto the event thread.
                SwingUtilities.invokeLater( new Runnable () {
                    public void run() {
                        m_window.setSize( finalSize );

                        // Really hide the dialog
                        Sheet.super.hide();

                        // Make sure the mock window is at the front
                        m_window.toFront();
                    }
                });

                // Continually slide the window
                while ( closingSheet() ) {
                    // Slide the window
                    slideSheet( -5 );

                    // Sleep a fraction of a second
                    try {
                        // Shrinks 5 pixels every 10 ms. A 300-pixel sheet takes about 60 steps,
                        // roughly 0.6 s plus scheduling delay.
                        Thread.currentThread().sleep( 10 );
                    }
                    catch ( InterruptedException ie ) {}
                } // end while

                // Start the thread to finish the close
                SwingUtilities.invokeLater( new FinishHideThread() );
            } // end call
        }; // end t
        
        // Start up the thread
        t.start();
    } // end closeSheet

    /**
     * Returns whether the sheet is done closing
     *
     */
    protected boolean closingSheet () {
        // slideSheet clamps the height at 0, so the closing loop always ends.
        return currentSize.height > 0;
    } // end closingSheet
    
    /**
     * Frees up the native/peer resources and deletes the sheet.
     * This function may cause the sheet to slide closed before
     * disposing of it.
     *
     */
    public void dispose () {
        // If we're already hidden...
        if ( m_hidden ) {
            // Already hidden, so there is no animation and the dialog is freed at once.
            super.dispose();
            return;
        } // end if already hidden
        
        // Otherwise, we have some fancy dancing to do
        m_doDispose = true;
        // hide returns while the slide is still running. FinishHideThread sees m_doDispose and
        // frees the dialog once the slide ends.
        hide();
    } // end dispose

    /**
    * Returns the location that the sheet should eventually end up at
    */
    protected Point getOpenLocation () {
        JFrame parent = getSheetParent();

        // Centred across the parent. Example: parent at x=100, 800 wide, sheet 400 wide gives x =
        // 100 + 200 = 300.
        int x = parent.getLocation().x + 
                ( parent.getSize().width - getSize().width ) / 2;
        // The top sits just below the parent's top inset, which is its title bar.
        int y = parent.getLocation().y + 
                parent.getInsets().top;
    
        return new Point( x, y );
    } // end getOpenLocation

    /**
    * Returns an image of the sheet's contents.
    */
    protected Image getSheetImage () {
        // Create a screen buffer of the right size
        BufferedImage bi = new BufferedImage( getWidth(), getHeight(), 
                                              BufferedImage.TYPE_4BYTE_ABGR_PRE);
        
        // Fill the buffer with the contents of this sheet
        paint(bi.getGraphics());

        // The image has the dialog's current size, so the dialog must be packed before this is
        // called.
        return bi;
    } // end getSheetImage
    
    /**
     * Returns the frame to which this sheet is attached.
     */
     protected JFrame getSheetParent () {
         return m_sheetParent;
    } // end getSheetParent
    
    /**
     * Causes this sheet to slide from the top edge of the parent window.
     * Note that this call does not immediately set the sheet to invisible,
     * instead, the call sets up a thread which controls the animation of
     * the sliding window.  For details on accessing the sheet's menus and
     * menu items, see the class summary.
     *
     */
    public void hide () {
        // Nothing if we're already hidden
        if ( m_hidden ) return;
        
        // Returns at once; m_hidden stays false until FinishHideThread runs.
        closeSheet();

        // Restore the menubar
        if ( m_parentMenubar != null ) {
            // Puts back the parent menubar that show saved.
            m_sheetParent.setJMenuBar( m_parentMenubar );
        } // end if
    } // end hide

    /**
    * Initializes the sheet
    */
    protected void initSheet () {
        // Create the window thingy
        m_window = new JDialog( getSheetParent() );
        // Make the mock window look and feel like are window
        m_window.setUndecorated( true );
        // Both windows are made undecorated here, in the constructor, before either is shown.
        // Swing refuses this change once a window is displayable.
        setUndecorated( true );

        // Place us at our location
        setLocation();
    } // end
    
    /**
     * Overrides SwingComponent.isShowing to always return true.
     */
    public boolean isShowing () {
        // Reports showing even while the dialog is hidden or parked off-screen at -5000,-5000.
        return true;
    } // end isShowing

    
    /**
     * Actually opens up the sheet.
     *
     */
     protected void openSheet () {
         // The mock window shows a snapshot of the sheet and grows to full height; the real dialog
         // is shown only when the slide ends.
         Thread t;
         
         // The mock window reflects us visibly
         m_window.getContentPane().removeAll();
         m_window.getContentPane().add( new JLabel( new ImageIcon( getSheetImage() ) ) );
    
         // Position it in the right location
         m_window.pack();
         m_window.setLocation( getOpenLocation() );
    
        // Make the mock window visible
        m_window.setVisible( true );
        m_window.setSize( finalSize.width, 1 );

        // Find out how big this window will eventually be
        finalSize = getSize();
    
    
        // Setup the thread which actually moves the sheet
        // from out of view to in view
        t = new Thread() {
            public void run () {
                // Move the bottom of the window down a little
                currentSize.setSize( finalSize.width, 6 );
                m_window.setSize( currentSize );
                
                // Continually slide the window into place
                while ( openingSheet() ) {
                    // Slide the window
                    slideSheet( 5 );
            
                    // Sleep a fraction of a second
                    try {
                        Thread.currentThread().sleep( 10 );
                    }
                    catch ( InterruptedException ie ) {}
                } // end while
                
                // Start the thread to finish the open
                SwingUtilities.invokeLater( new FinishShowThread() );
            } // end run
         }; // end t
    
         // Start up the thread
         m_openThread = t;
         // Stored so closeSheet can wait for this slide to finish.
         t.start();
    } // end openSheet
     
    /**
     * Returns whether the sheet has finished opening
     *
     */
    protected boolean openingSheet () { 
        // slideSheet clamps the height to finalSize.height, so the two heights do become equal and
        // the loop ends.
        return currentSize.height != finalSize.height;
    } // end openingSheet
    
    /**
     * Dummy for SwingComponent.
     */
     public void setDefaultCloseOperation (int i) {
    } // end setDefaultCloseOperation

    /**
    * Sets the menubar for the window
    */
    public void setJMenuBar ( JMenuBar j ) {
        // The menubar is never installed as a menubar; its actions become toolbar buttons.
        m_menuBar = j;

        // Create the toolbar
        m_toolbar = new JToolBar();
        // Fixed in place, so the toolbar cannot be dragged out of the sheet.
        m_toolbar.setFloatable( false );

        // Add that toolbar to this window
        getContentPane().add( m_toolbar, BorderLayout.NORTH );
        
        // Scan through the items in the menubar, creating buttons
        addActions( j );
    } // end setMenuBar

    /**
     * Moves the window to its open location and brings it to the front.
     *
     */
    protected void setLocation () {
        Point p = getOpenLocation();

        setLocation( p );
        // Keeps the sheet above its parent.
        toFront();
    } // end setLocation

    /**
     * Dummy for SwingComponent.
     */
    public void setTitle( String s ) {
        // We don't have a title, so we can't set it
    } // end setTitle

    /**
     * Causes this sheet to slide down from the top edge of the parent window.
     * Note that this call does not immediately set the sheet to visible,
     * instead, the call sets up a thread which controls the animation of
     * the sliding window.  For details on accessing the sheet's menus and
     * menu items, see the class summary.
     *
     */
    public void show () {
        // Nothing if we're alreay visible
        if ( !m_hidden ) return;
        // Cleared at once, so a second show during the opening slide does nothing.
        m_hidden = false;

        // Hide us really fast
        setLocation( -5000, -5000 );

        // Set the main menu bar to be empty
        m_parentMenubar = m_sheetParent.getJMenuBar();
        // The parent shows an empty menubar while the sheet is open; hide restores the saved one.
        m_sheetParent.setJMenuBar( new JMenuBar() );
        
        // Prepare for the actual thread activity
        pack();
        // Packed first because the snapshot and finalSize both read the packed size.
        openSheet();
    }

    /**
     * Will slide the window by the given offset.  Offsets may be
     * negative, causing the window to slide upward (off the screen).
     *
     */
    protected synchronized void slideSheet ( int offset ) {

        // Create our adjustment
        if ( offset > 0 ) {
            // Growth stops at the full height. The method is synchronized on the sheet to
            // serialize changes to currentSize.
            currentSize.setSize( currentSize.width, Math.min( currentSize.height + offset, finalSize.height ) );
        }
        else {
            // Shrinking stops at 0, which is the condition that ends the closing loop.
            currentSize.setSize( currentSize.width, Math.max( currentSize.height + offset, 0 ) );
        }

        // Actually set the window's size in the Swing event thread
        SwingUtilities.invokeLater( new UpdateSizeThread( currentSize ) );
    } // end slideWindow

    
} // end Sheet
