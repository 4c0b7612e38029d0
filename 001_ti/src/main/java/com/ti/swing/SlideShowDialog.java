/*
 * A full-screen, undecorated, non-modal dialog that shows a series of Swing components one at a
 * time as slides. Slides are added through addSlide, which moves the work onto the event dispatch
 * thread, and are stacked in a card panel whose layout stretches every card to fill the panel.
 * Toolbar buttons, popup menu items and registered key strokes go through actionPerformed, while
 * the combo box and slide mouse listeners call displaySlide directly. displaySlide keeps
 * curSlideNum, the "Slide n of m" label, the chooser selection and the button states in step.
 * Showing the dialog switches its graphics device to full-screen mode, and closing it restores the
 * normal mode and disposes the dialog.
 */
package com.ti.swing;

import com.ti.util.Logger;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;

import javax.swing.ButtonModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.MouseInputAdapter;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * Serves as the shared ActionListener for buttons, menu items and key strokes, and dispatches on
 * the action command string rather than on the event source.
 */
public class SlideShowDialog extends JDialog implements ActionListener
{

    /**
     * Toolbar icons, loaded from the 24-sized image resources in initGUI.
     */
    private ImageIcon lastIcon;
    private ImageIcon nextIcon;
    private ImageIcon prevIcon;
    private ImageIcon firstIcon;
    private ImageIcon closeIcon;

    /**
     * Popup menu icons, loaded from the 16-sized image resources.
     */
    private ImageIcon lastSmallIcon;
    private ImageIcon nextSmallIcon;
    private ImageIcon prevSmallIcon;
    private ImageIcon firstSmallIcon;
    private ImageIcon closeSmallIcon;
    
    private Frame frame;
    /**
     * These menu items are shared by every popup built by createPopupMenu, and their enabled state
     * is reset just before a popup is shown.
     */
    private JMenuItem nextMenuItem;
    private JMenuItem previousMenuItem;
    private JMenuItem lastMenuItem;
    private JMenuItem firstMenuItem;
    private JMenuItem endShowMenuItem;
    
    /**
     * Stays null until the first popup trigger on a slide; the dialog's maybeShowPopup replaces it
     * with a fresh menu on each trigger.
     */
    private JPopupMenu popup = null;
    
    
    /**
     * The dialog is created on the given GraphicsConfiguration, so initGUI sizes it to that
     * screen's bounds and the full-screen switch uses that device.
     */
    public SlideShowDialog(Frame frame, GraphicsConfiguration gc)
    {
        super(frame, "SlideShow", false,gc);
        this.frame=frame;
        initGUI();
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);

    }

    /**
     * Shows slide num only if it lies in 0..count-1; otherwise it beeps, logs and leaves
     * curSlideNum unchanged. With no slides lastSlide is -1, so every num is rejected.
     */
    public void displaySlide(int num){
	   								   System.out.println("Display Slide Called with arguement "+num);
       int lastSlide = slidePanel.getComponentCount() - 1;

       if ((num >= 0) && (num <= lastSlide)){
           curSlideNum = num;
           String slideTitle = (String) slideChooser.getItemAt(num);
           // The card name is the numbered title, which matches the chooser item at the same index
           // because addSlideImpl adds both with the same string in the same order.
           cardLayout.show(slidePanel, slideTitle);
           // Selecting the chooser index here can fire the chooser's listener, which calls
           // displaySlide again with the same index.
           updateSlideLabel();
           repaint();
           	System.out.println("Current Component Name"+ getCurrentSlideComponent().getName());
	  		System.out.println("Current Component  Class"+ getCurrentSlideComponent().getClass().getName());
           
       }else{
           Toolkit.getDefaultToolkit().beep();
           LOG.warning("Attempted to display a slide which doesn't exist (num: " + num + ")");
       }
       // Button states come from the requested num, not curSlideNum. With 3 slides, Prev at slide
       // 0 asks for -1, which is rejected, and then disables First and Prev while Next and Last
       // stay enabled.
       firstButton.setEnabled(num > 0);
       prevButton.setEnabled(num > 0);
       nextButton.setEnabled(num < lastSlide);
       lastButton.setEnabled(num < lastSlide);      
    }
    
   /*Small dialog showing a notice message
     */

    static class messageDialog extends JDialog{
    	private final SlideShowDialog owner;

        public messageDialog(SlideShowDialog owner){
            this.owner = owner;
            JPanel waitPanel = new JPanel();
            JLabel label;
            this.setSize(300,50);
            waitPanel.setBackground(Color.BLUE);
			label = new JLabel("Your Analysis Window will be Iconified");
			label.setBackground(Color.BLUE);
			label.setForeground(Color.WHITE);
			waitPanel.add(label);
			this.getContentPane().setLayout(new BorderLayout());
			this.getContentPane().add(waitPanel,"Center");
			
			//Position the message dialog at a third of the screen size
			Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
			// Places the top-left corner at one third of the screen size; on a 1920 by 1080 screen
			// that is (640, 360).
			this.setLocation(new Point(screen.width/3,screen.height/3));
        }
    }

    /**
     * Returns the card at curSlideNum by position; with no slides added, getComponent throws
     * because index 0 does not exist.
     */
    public JComponent getCurrentSlideComponent(){
        return (JComponent) slidePanel.getComponent(curSlideNum);
    }

    /**
     * True when a later slide exists; with 3 slides, cur 1 gives true and cur 2 gives false.
     */
    public boolean isNextSlide(){
        boolean isNextSlide = false;
        if (curSlideNum >= 0 && curSlideNum < slidePanel.getComponentCount() - 1){
            isNextSlide = true;
        }
        return isNextSlide;
    }

    public boolean isPrevSlide(){
        boolean isPrevSlide = false;
        if (curSlideNum > 0){
            isPrevSlide = true;
        }
        return isPrevSlide;
    }

    /**
     * Can be called from any thread. Off the event dispatch thread the add is queued with
     * invokeLater, so the slide appears later, in call order.
     */
    public void addSlide(final String title, final JComponent slide){
        if (SwingUtilities.isEventDispatchThread()){
            addSlideImpl(title, slide);
        }else{
            Runnable runner = new Runnable(){
                public void run(){
                    addSlideImpl(title, slide);
                }
            };
            SwingUtilities.invokeLater(runner);
        }
    }
    /**
     * A null slide is ignored. The title gets a 1-based position prefix, so a third slide "Intro"
     * becomes "3. Intro", and the same string serves as card name and chooser item. The slide
     * listener is attached so clicks on the slide advance the show.
     */
    private synchronized void addSlideImpl(String title, JComponent slide){
        if (slide != null){
            slide.addMouseListener(slideListener);
            int numSlides = slidePanel.getComponentCount();
            title = (numSlides + 1) + ". " + title;
            slidePanel.add(title, slide);
            // Adding the first item to an empty chooser can select it and fire the chooser
            // listener, which displays slide 0.
            slideChooser.addItem(title);
            updateSlideLabel();
            doLayout();
            repaint();
        }
    }

    public void updateSlideLabel(){
        // Shows curSlideNum as 1-based, so slide index 2 of 5 reads "Slide 3 of 5".
        slideLabel.setText("Slide " + (curSlideNum + 1) + " of " + slidePanel.getComponentCount());
        slideLabel.repaint();
        // Skips the selection when curSlideNum is not yet a valid chooser index, for example
        // before any slide is added.
        if (curSlideNum < slidePanel.getComponentCount()){
            slideChooser.setSelectedIndex(curSlideNum);
            slideChooser.repaint();
        }
    }
    //    initialize gui for the the slideshow dialog
    final private void initGUI(){
    	// Covers the whole screen of this dialog's graphics configuration even before full-screen
    	// mode takes effect.
    	this.setBounds(this.getGraphicsConfiguration().getBounds());
    	Dimension sepDim = new Dimension(8, 27);
    	JPanel spacer = new JPanel();
    	spacer.setSize(new Dimension(32,27));
    	spacer.setMaximumSize(new Dimension(32,27));
    	spacer.setMinimumSize(new Dimension(32,27));
        addWindowListener(new SlideShowWindowListener(this));
        addComponentListener(new SlideShowComponentListener(this));
        // Undecorated can only be set while the dialog is not yet displayable, which is why it
        // happens here during construction.
        setUndecorated(true);
		setBackground(new Color(0,0,0));
        setResizable(false);
     
     	//Initialize Icon and Menu Items , Close Button
     	//Close button	
        closeButton.setActionCommand("Close");
        closeIcon = new ImageIcon(this.getClass().getResource("/images/classAnalysis/slideshowStop24.gif"));
		closeSmallIcon = new ImageIcon(this.getClass().getResource("/images/classAnalysis/slideshowStop16.gif"));
		endShowMenuItem = new JMenuItem("End Show",closeSmallIcon);
		endShowMenuItem.setActionCommand("Close");
		endShowMenuItem.addActionListener(this);
		// The accelerator only labels the menu item with the key; the key itself works through the
		// bindings registered on slidePanel at the end of initGUI.
		endShowMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE,0));
        closeButton.setIcon(closeIcon);
        closeButton.setMaximumSize(new Dimension(50, 27));
        closeButton.setPreferredSize(new Dimension(50, 27));
        closeButton.setActionCommand("Close");
        closeButton.addActionListener(this);
        closeButton.setFocusable(false);
     	//First button
        firstButton.setActionCommand("First");
        firstIcon = new ImageIcon(this.getClass().getResource("/images/classAnalysis/slideshowStart24.gif"));
		firstSmallIcon = new ImageIcon(this.getClass().getResource("/images/classAnalysis/slideshowStart16.gif"));
		firstButton.setIcon(firstIcon);
		firstButton.setMaximumSize(new Dimension(50, 27));
		firstButton.setPreferredSize(new Dimension(50, 27));
		firstButton.addActionListener(this);
		firstButton.setActionCommand("First");
		firstButton.setFocusable(false);  
		firstMenuItem = new JMenuItem("First slide",firstSmallIcon);
		firstMenuItem.setActionCommand("First");
		firstMenuItem.addActionListener(this);
		firstMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_HOME,0));
		//Previous button
        prevIcon = new ImageIcon(this.getClass().getResource("/images/classAnalysis/slideshowBackward24.gif"));
		prevSmallIcon = new ImageIcon(this.getClass().getResource("/images/classAnalysis/slideshowBackward16.gif"));
		prevButton.setIcon(prevIcon);
		prevButton.setMaximumSize(new Dimension(50, 27));
		prevButton.setPreferredSize(new Dimension(50, 27));
		prevButton.setActionCommand("Prev");
		prevButton.addActionListener(this);
		prevButton.setFocusable(false);
		previousMenuItem = new JMenuItem("Previous slide",prevSmallIcon);
		previousMenuItem.setActionCommand("Prev");
		previousMenuItem.addActionListener(this);
		previousMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_BACK_SPACE,0));
		//Next button
        nextIcon = new ImageIcon(this.getClass().getResource("/images/classAnalysis/slideshowForward24.gif"));
		nextSmallIcon = new ImageIcon(this.getClass().getResource("/images/classAnalysis/slideshowForward16.gif"));
		nextButton.setIcon(nextIcon);
		nextButton.setMaximumSize(new Dimension(50, 27));
		nextButton.setPreferredSize(new Dimension(50, 27));
		nextButton.setActionCommand("Next");
		nextButton.addActionListener(this);
		nextButton.setFocusable(false);
		nextMenuItem = new JMenuItem("Next slide",nextSmallIcon);
		nextMenuItem.setActionCommand("Next");
		nextMenuItem.addActionListener(this);
		nextMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER,0));
		//Last button
		lastIcon = new ImageIcon(this.getClass().getResource("/images/classAnalysis/slideshowEnd24.gif"));
		lastSmallIcon = new ImageIcon(this.getClass().getResource("/images/classAnalysis/slideshowEnd16.gif"));
		lastButton.setIcon(lastIcon);
		lastButton.setMaximumSize(new Dimension(50, 27));
		lastButton.setPreferredSize(new Dimension(50, 27));
		lastButton.setActionCommand("Last");
		lastButton.addActionListener(this);
		lastButton.setFocusable(false);
		lastMenuItem = new JMenuItem("Last slide",lastSmallIcon);
		lastMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_END,0));
		lastMenuItem.setActionCommand("Last");
		lastMenuItem.addActionListener(this);
		// Jumps to the picked chooser index; if nothing is selected the index is -1, which
		// displaySlide rejects with a beep.
		slideChooser.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				LOG.warning("DEBGU : ActionPerformed of SlideChooser");
				System.out.println("DEBGU : ActionPerformed of SlideChooser");
								
				JComboBox cb = (JComboBox)e.getSource();
				int index = (int)cb.getSelectedIndex();
				System.out.println("Index is :"+ index);
				displaySlide(index);
			}
    	});	
		slideChooser.setMinimumSize(new Dimension(100, 27));
		// Controls are not focusable, so Space and Enter are not consumed by a focused button or
		// combo box and reach the slide panel's window-wide key bindings.
		slideChooser.setFocusable(false);
		slideLabel.setText("Slide 0 of 0");
		slideLabel.setPreferredSize(new Dimension(150, 27));
		toolbar.setFloatable(false);
		toolbar.add(closeButton);
		toolbar.addSeparator(sepDim);
		toolbar.add(firstButton);
		toolbar.add(prevButton);
		toolbar.add(nextButton);
		toolbar.add(lastButton);
		toolbar.addSeparator(sepDim);
		toolbar.add(slideLabel);
		toolbar.add(slideChooser);
		// The spacer is pinned at 32 by 27 at the end of the toolbar.
		toolbar.add(spacer);
		
		
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(toolbar, BorderLayout.NORTH);
		getContentPane().add(slidePanel, BorderLayout.CENTER);
		
		//To get Keyboard Events
		slidePanel.setFocusable(true);
		
        // WHEN_IN_FOCUSED_WINDOW makes these keys work whichever component in the dialog has
        // focus. Backspace, Left and keypad Left all map to Prev, and Right, keypad Right, Enter
        // and Space map to Next.
        slidePanel.registerKeyboardAction(this,"Close",KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
        slidePanel.registerKeyboardAction(this,"First",KeyStroke.getKeyStroke(KeyEvent.VK_HOME, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
        slidePanel.registerKeyboardAction(this,"Prev",KeyStroke.getKeyStroke(KeyEvent.VK_BACK_SPACE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
		slidePanel.registerKeyboardAction(this,"Prev",KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
		slidePanel.registerKeyboardAction(this,"Prev",KeyStroke.getKeyStroke(KeyEvent.VK_KP_LEFT, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
		slidePanel.registerKeyboardAction(this,"Next",KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
		slidePanel.registerKeyboardAction(this,"Next",KeyStroke.getKeyStroke(KeyEvent.VK_KP_RIGHT, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
		slidePanel.registerKeyboardAction(this,"Next",KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
		// Uses a typed-character key stroke for Space instead of a key code.
		slidePanel.registerKeyboardAction(this,"Next",KeyStroke.getKeyStroke(' '), JComponent.WHEN_IN_FOCUSED_WINDOW);
        slidePanel.registerKeyboardAction(this,"Last",KeyStroke.getKeyStroke(KeyEvent.VK_END, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
		
    }    

    // Slide chooser font
    public void setSlideChooserFont( Font font ) {
       slideChooser.setFont( font );
    }
    
    /**
     * Closes the dialog
     */
    final void closeDialog(WindowEvent evt){
		closeDialog();
    }
    /**
     * Leaves full-screen mode before disposing so the device returns to its normal mode. After
     * this, slidePanel is null, so navigation or addSlide must not be called on a closed dialog.
     */
    private void closeDialog(){
          //  Restores default screen mode.
        GraphicsConfiguration gc = getGraphicsConfiguration();
        GraphicsDevice gd = gc.getDevice();
        gd.setFullScreenWindow(null);
        slidePanel = null;
        dispose();
        System.gc();
    }
    /**
	 * Action Listener
	 */
    public void actionPerformed( ActionEvent event ){
        String command = event.getActionCommand();

        if ("First".equals(command)){
            // we want to jump to the first slide
            displaySlide(0);
        }else if ("Prev".equals(command)){
            int prevSlideNum = curSlideNum - 1;
            if (LOG.isDebugEnabled()){
                LOG.debug("Displaying prev slide (num: " + prevSlideNum + ")");
            }
            displaySlide(prevSlideNum);
        }else if ("Next".equals(command)){
            int nextSlideNum = curSlideNum + 1;
            if (LOG.isDebugEnabled()){
                LOG.debug("Displaying next slide (num: " + nextSlideNum + ")");
            }
            displaySlide(nextSlideNum);
        }else if ("Last".equals(command)){
            int lastSlideNum = slidePanel.getComponentCount() - 1;
            if (LOG.isDebugEnabled()){
                LOG.debug("Displaying last slide (num: " + lastSlideNum + ")");
            }
            displaySlide(lastSlideNum);
        }else if("Close".equals(command)){
            closeDialog();
        }
    }

    /**
     * Reuses the dialog's own menu item instances. A component has only one parent, so adding them
     * to a new popup takes them out of any earlier one.
     */
    private JPopupMenu createPopupMenu(){
    	JPopupMenu popup = new JPopupMenu();
    	popup.add(nextMenuItem);
		popup.add(previousMenuItem); 
		popup.add(firstMenuItem);
		popup.add(lastMenuItem);
		popup.addSeparator();
		popup.add(endShowMenuItem);
		popup.addPopupMenuListener(new PopupMenuListener(){
			public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
			}
			public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
			}
			public void popupMenuCanceled(PopupMenuEvent e) {
			}

		});
		return popup;
    }

     /*Shows the slide show popup menu on a popup trigger
     */
    static class PopupListener extends MouseAdapter {
        JPopupMenu popup;
    	private final SlideShowDialog owner;

        PopupListener(SlideShowDialog owner) {
            this.owner = owner;
        }
        public void mousePressed(MouseEvent e) {
            maybeShowPopup(e);
        }

        public void mouseReleased(MouseEvent e) {
            maybeShowPopup(e);
        }

        private void maybeShowPopup(MouseEvent e) {
		    // Both press and release are checked because platforms differ in which of the two
		    // counts as the popup trigger.
		    if (e.isPopupTrigger()) {
		        if (popup == null) {
		        	popup = owner.createPopupMenu();
		        }
		        System.out.println("SlideShowDialog.this.curSlideNum "+owner.curSlideNum);
		        
				System.out.println("SlideShowDialog.this.slidePanel.getComponentCount() - 1 "+(owner.slidePanel.getComponentCount() - 1));
		        // At the last slide Next and Last are disabled, and at slide 0 Previous and First
		        // are disabled; with one slide all four are disabled.
		        if(owner.curSlideNum == owner.slidePanel.getComponentCount() - 1){
		        	owner.nextMenuItem.setEnabled(false);
		    		owner.lastMenuItem.setEnabled(false);
				}else{
					owner.nextMenuItem.setEnabled(true);
		    		owner.lastMenuItem.setEnabled(true);
				}
				if(owner.curSlideNum == 0){
		        	owner.previousMenuItem.setEnabled(false);
		    		owner.firstMenuItem.setEnabled(false);
				}else{
					owner.previousMenuItem.setEnabled(true);
		    		owner.firstMenuItem.setEnabled(true);
				}
				
				
		        popup.show(e.getComponent(), e.getX(), e.getY());
		        owner.repaint();
		    }
        }
    }
/**
 * Builds a new popup on every trigger and sets the same enabled rules as PopupListener before
 * showing it at the click point. Called from the slide mouse listener.
 */
private void maybeShowPopup(MouseEvent e) {
	    if (e.isPopupTrigger()) {
	        popup = createPopupMenu();
	        System.out.println("SlideShowDialog.this.curSlideNum "+curSlideNum);
	        
			System.out.println("SlideShowDialog.this.slidePanel.getComponentCount() - 1 "+(slidePanel.getComponentCount() - 1));
	        if(curSlideNum == slidePanel.getComponentCount() - 1){
	        	nextMenuItem.setEnabled(false);
	    		lastMenuItem.setEnabled(false);
			}else{
				nextMenuItem.setEnabled(true);
	    		lastMenuItem.setEnabled(true);
			}
			if(curSlideNum == 0){
	        	previousMenuItem.setEnabled(false);
	    		firstMenuItem.setEnabled(false);
			}else{
				previousMenuItem.setEnabled(true);
	    		firstMenuItem.setEnabled(true);
			}
			
	        popup.show(e.getComponent(), e.getX(), e.getY());
	        this.repaint();
	    }
    }
    /**
     * Tied to the dialog in initGUI so that showing it makes the window full screen on its own
     * device.
     */
    private class SlideShowComponentListener implements ComponentListener{
        private Window window;

        public SlideShowComponentListener(Window window)
        {
            this.window = window;
        }

        public void componentHidden(ComponentEvent e)
        {
        }

        public void componentMoved(ComponentEvent e)
        {
        }

        public void componentResized(ComponentEvent e)
        {
        }

        public void componentShown(ComponentEvent e)
        {
            GraphicsConfiguration gc = window.getGraphicsConfiguration();
            GraphicsDevice gd = gc.getDevice();
            
            try{
                // If the device refuses full-screen mode, the window falls back to normal windowed
                // display.
                gd.setFullScreenWindow(window);
            }catch(Exception exception){
                gd.setFullScreenWindow(null);
            }
        }
    }
    /**
     * Replaces CardLayout's placement so every card, shown or hidden, gets the container's full
     * inner area and the layout's gaps are ignored. In a 1024 by 768 panel with zero insets, each
     * card is set to (0, 0, 1024, 768). Which card is visible is still chosen by CardLayout.show.
     */
    private static class SlideCardLayout extends CardLayout{
    	private final SlideShowDialog owner;

        private SlideCardLayout(SlideShowDialog owner){
                this.owner = owner;
        }

        public void layoutContainer(Container parent){
            Insets insets = parent.getInsets();
            int left = insets.left;
            int top = insets.top;
            int width = parent.getWidth()  - insets.right - insets.left;
            int height = parent.getHeight() - insets.top - insets.bottom;

            Component[] comps = parent.getComponents();
            for (int i = 0; i < comps.length; i++)
            {
                comps[i].setBounds(left, top, width, height);
            }
        }
    }

    /**
     * Forwards mouse events to the deepest content-pane component under the pointer. A left click
     * inside the current slide advances the show instead.
     */
    private static class GlassPaneMouseListener extends MouseInputAdapter
    {
        private int count;
        boolean pressed;
        JButton currentButton;
    	private final SlideShowDialog owner;

        private GlassPaneMouseListener(SlideShowDialog owner){
                this.owner = owner;
                this.pressed=false;
        }

        public void mouseClicked(MouseEvent event){
            Component source = (Component)event.getSource();
            Point point = event.getPoint();
            Component curSlide = owner.getCurrentSlideComponent();
            if (curSlide instanceof JScrollPane){
                // For a scroll pane, the viewport is tested instead, so clicks on its scroll bars
                // are forwarded rather than advancing.
                curSlide = ((JScrollPane) curSlide).getViewport();
            }
            Point slidePoint = SwingUtilities.convertPoint(source, point, curSlide);

            if (event.getButton() == MouseEvent.BUTTON1 && curSlide.contains(slidePoint)){
                int nextSlideNum = owner.curSlideNum + 1;
                if (LOG.isDebugEnabled()){
                    LOG.debug("Displaying next slide (num: " + nextSlideNum + ")");
                }
                owner.displaySlide(nextSlideNum);
            }else{
                redispatchEvent(event);
            }
        }

        public void mousePressed(MouseEvent e){
            pressed=true;
            redispatchEvent(e);
        }

        /**
         * After forwarding the release, the button captured on the last press is disarmed if its
         * model still reports pressed.
         */
        public void mouseReleased(MouseEvent e){
        	LOG.warning("Mouse is released "+(count++));
            redispatchEvent(e);
            if(currentButton!=null){
               ButtonModel model = currentButton.getModel();
               if(model.isPressed()){
                  LOG.trace("Disarming the button "+currentButton.getActionCommand()+" "+(count++));
                  model.setArmed(false);
               }
            }           
        }

        public void mouseEntered(MouseEvent e){
            redispatchEvent(e);
        }
        
        public void mouseExited(MouseEvent e){
            redispatchEvent(e);
        }
        
        public void mouseDragged(MouseEvent e){
            redispatchEvent(e);
        }
        
        public void mouseMoved(MouseEvent e){
            redispatchEvent(e);
        }

        /**
         * Converts the event point into content-pane coordinates, finds the deepest component
         * there, and sends it a copy of the event with the point made relative to that component.
         */
        public void redispatchEvent(MouseEvent event){            
            Component evtSource = (Component)event.getSource();
            LOG.trace("Event Source "+evtSource+"-----"+(count++));
            Point evtPoint = event.getPoint();
            Container container = owner.getContentPane();
            Point containerPoint = SwingUtilities.convertPoint(evtSource, evtPoint, container);
            
            Component component = SwingUtilities.getDeepestComponentAt(container,containerPoint.x, containerPoint.y);

            // When nothing lies under the point, no event is forwarded. The first JButton hit
            // after a press is remembered for disarming on release.
            if (component != null){
                if(component instanceof JButton && pressed){
                   currentButton = (JButton)component;
                   pressed=false;
                }
                Point componentPoint = SwingUtilities.convertPoint(evtSource, evtPoint, component);
                component.dispatchEvent(new MouseEvent(component, event.getID(), event.getWhen(), event.getModifiers(), componentPoint.x, componentPoint.y, event.getClickCount(), event.isPopupTrigger()));
            }
            // A button that is itself the event source is disarmed after forwarding.
            if(evtSource instanceof JButton){
                LOG.trace("Event Source is JButton ***");
                JButton button = (JButton)evtSource;
                ButtonModel model = button.getModel();
                model.setArmed(false);
            }
            
        }
    }

    /**
     * Attached to every slide by addSlideImpl. Releasing the left button asks for the next slide,
     * so on the last slide it only beeps, and every release is then checked for a popup trigger.
     */
    private static class SlidePanelMouseListener extends MouseAdapter
    {
        int count;
    	private final SlideShowDialog owner;

        private SlidePanelMouseListener(SlideShowDialog owner)
        {
            this.owner = owner;
            this.count = 0;
        }        

        public void mouseReleased(MouseEvent e){
            if (e.getButton() == MouseEvent.BUTTON1){
                int nextSlideNum = owner.curSlideNum + 1;
                owner.displaySlide(nextSlideNum);
            }
            owner.maybeShowPopup(e);
        }
    }

    //    Attributes
    private JToolBar toolbar = new JToolBar();
    private JButton closeButton = new JButton();
    private JButton firstButton = new JButton();
    private JButton prevButton = new JButton();
    private JButton nextButton = new JButton();
    private JButton lastButton = new JButton();
    private JLabel slideLabel = new JLabel();
    private SlideCardLayout cardLayout = new SlideCardLayout(this);
    private JPanel slidePanel = new JPanel(cardLayout);
    /**
     * Index of the shown card. It stays within 0..count-1 once slides exist, because displaySlide
     * only updates it for valid numbers.
     */
    private int curSlideNum = 0;
    private SlidePanelMouseListener slideListener = new SlidePanelMouseListener(this);
    private JComboBox slideChooser = new JComboBox();

    /**
     * Wraps ClassNotFoundException in NoClassDefFoundError so it can be used in a static
     * initializer.
     */
    static Class loadClass(String className)  {
        try {
            return Class.forName(className) ;
        } catch (java.lang.ClassNotFoundException e) {
            throw new java.lang.NoClassDefFoundError(e.getMessage()) ;
        }
    }
    /**
     * On the first load slideShowDialogClass is null, so loadClass runs once and stores the Class
     * in that static field, which then gives the logger its category.
     */
    private static final Logger LOG = Logger.getInstance(SlideShowDialog.slideShowDialogClass == null ? (SlideShowDialog.slideShowDialogClass = loadClass("com.ti.swing.SlideShowDialog")) : SlideShowDialog.slideShowDialogClass) ;
    private boolean mouseDragged=false;
	/** Class instance variable for class com.ti.swing.SlideShowDialog */
	static Class slideShowDialogClass;

}
