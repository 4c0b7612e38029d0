/*
 * Swing component that shows a hot-spot annotation's target icon, optionally beside a
 * one-character label that the user can edit in place. The constructor builds the child components
 * and then applies font, resources, label and type from the AnnotationViewModel. The type comes
 * from the annotation's subclass and the multi-response flag, and it selects the icon, which is
 * scaled by the zoom factor. Editing swaps the JLabel for an AnnotationViewPointEditor at the same
 * child index. Enter or loss of focus commits the text and fires a vetoable "Label" change; a veto
 * restores the old label and reopens the editor. A container listener copies this view's mouse
 * listeners onto descendants as they are added.
 */
package com.ti.eps.awt.imageEditor;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeSupport;
import java.util.Map;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;

/**
 * AnnotationViews visually represent HotSpot annotations.  They show the target bitmap, and the
 * associated label (single character) that are displayed in the ImageView over the object.
 * 
 */
class AnnotationView extends JComponent {
	/**
	 * Type keys passed to DeviceViewSettings.getIcon to pick the target icon; setMultiResponse
	 * chooses among them.
	 */
	public static final String CORRECT_TYPE = "Correct";
	public static final String HOT_SPOT_TYPE = "HotSpot";
	public static final String MULTI_RESPONSE_CORRECT_TYPE = "MultiRespCorrect";
	public static final String MULTI_RESPONSE_NOT_CORRECT_TYPE = "MultiRespNotCorrect";
	public static final String NOT_CORRECT_TYPE = "NotCorrect";

	/**
	 * Lazily filled through classForName on first use; the logger initializer reads and fills it.
	 */
	static Class annotationViewClass;
	
	private static final String GENERIC_LABEL = "*"; //$NON-NLS-1$

    /**
     * Document whose total length may not exceed maxCharacters, which is one unless the
     * two-argument constructor is used.
     */
    static class OneCharacterDocument extends DefaultStyledDocument {

        private final AnnotationView annotationView;

        int maxCharacters;

        OneCharacterDocument(AnnotationView annotationView, int maxChars) {
            this.annotationView = annotationView;
            maxCharacters = maxChars;
        }

        public OneCharacterDocument(AnnotationView annotationView) {
            this(annotationView, 1);
        }

        /**
         * Refuses any insert that would push the length past the cap. With a cap of 1 and "A"
         * present, typing "B" gives 1 + 1 = 2 and is refused. Because startEditing selects all
         * text, typing replaces the selection: the removal runs before this insert, so 0 + 1 fits.
         */
        public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
            if (getLength() + str.length() <= maxCharacters) {
                super.insertString(offs, str, a);
            } else {
                // only print the bell for incorrect characters, not for a CR
                if (str.compareTo("\n") != 0) java.awt.Toolkit.getDefaultToolkit().beep();
            }
        }
    }

    /**
     * Inline editor that takes the label box's place while editing.
     */
    static class AnnotationViewPointEditor extends JTextPane {

        private final AnnotationView annotationView;

        public AnnotationViewPointEditor(AnnotationView annotationView) {
            super();
            this.annotationView = annotationView;

            setBorder(javax.swing.BorderFactory.createEmptyBorder());
            setDocument(new OneCharacterDocument(annotationView));
            // Binds Enter to an action key the pane does not define, so Enter inserts no line
            // break; the key listener below handles Enter on release.
            getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "none");
            addKeyListener(new KeyAdapter() {

                public void keyReleased(KeyEvent ke) {
                    // VK_ESCAPE equals the Escape character code, so comparing it with the key
                    // char detects Escape.
                    if (ke.getKeyChar() == '\n') {
                        acceptLabel();

                    } else if (ke.getKeyChar() == KeyEvent.VK_ESCAPE) {
                        rejectLabel();
                    }
                }
            });

            // Losing focus commits the text just as Enter does.
            addFocusListener(new FocusAdapter() {

                public void focusLost(FocusEvent fe) {
                    acceptLabel();
                }
            });
        }

        /**
         * The view's label is set before listeners are asked, so listeners see the view already
         * updated. On a veto the old label is restored, and stopEditing followed by startEditing
         * reopens the editor loaded with that old label.
         */
        void acceptLabel() {
            String oldLabel = annotationView.getLabel();
            annotationView.setLabel( getText() );
            String newLabel = annotationView.getLabel();
            try {
                annotationView.fireLabelChanged( this, oldLabel, newLabel );
            }
            catch ( PropertyVetoException pve ) {
                annotationView.setLabel( oldLabel );
                annotationView.stopEditing();
                annotationView.startEditing();
                return;
            }
            annotationView.stopEditing();
        }

        /**
         * Sized like the label box so swapping the two does not change the layout.
         */
        public Dimension getPreferredSize() {
            return annotationView.m_labelBox.getPreferredSize();
        }

        void rejectLabel() {
            annotationView.stopEditing();
        }
    }

    /**
     * Draws the annotation's target icon; it stays non-opaque so the parent's background shows
     * around it.
     */
    static class TargetLabel extends JComponent {

        private final AnnotationView annotationView;

        ImageIcon m_targetImage;

        public TargetLabel(AnnotationView annotationView) {
            super();
            this.annotationView = annotationView;
            m_targetImage = null;
            setOpaque(false);
        }

        public ImageIcon getIcon() {
            return m_targetImage;
        }

        /**
         * Height is the larger of the icon and label heights. For example, a 16-pixel icon with a
         * 20-pixel label gives 20. Requires an icon to be set.
         */
        public Dimension getPreferredSize() {
            int iconHeight = m_targetImage.getIconHeight();
            int labelHeight = (int)annotationView.m_labelBox.getPreferredSize().getHeight();

            int height =  ( iconHeight > labelHeight) ? iconHeight : labelHeight;
            return new Dimension(m_targetImage.getIconWidth(),height);
        }

        /**
         *  Paint the target bitmap, centered vertically.
         * 
         */
        public void paintComponent(Graphics g) {
            super.paintComponent(g);
            // For example, a height of 20 with a 16-pixel icon gives 10 - 8 = 2.
            int yOffset = getHeight()/2-m_targetImage.getIconHeight()/2;
            m_targetImage.paintIcon(this, g, 0, yOffset);
        }

        public void setIcon(ImageIcon i) {
            m_targetImage = i;
        }
    }

    /**
     * Keeps the mouse-listener copying in step as children are added to or removed from watched
     * containers.
     */
    protected class ContainerModificationListener implements ContainerListener {
        public void componentAdded(ContainerEvent e) {
            addListners(e.getChild());
        }

        public void componentRemoved(ContainerEvent e) {
            removeListners(e.getChild());
        }
    }

    /*
     *  Listeners notified of (and able to veto) annotation changes.
     */
    private VetoableChangeSupport m_listenerList;

    /**
     * The logger name is resolved through the cached Class object rather than a literal.
     */
    private Logger m_logger = Logger.getLogger((annotationViewClass == null ? (annotationViewClass = classForName("com.ti.eps.awt.imageEditor.AnnotationView")) : annotationViewClass).getName());

    //View components
         JLabel m_labelBox; // Used to display the label.
         
    /**
     * Present in the layout only while editing.
     */
    AnnotationViewPointEditor m_editBox;

    /**
     * Always the first child added, so the label sits before it at index 0 or after it at index 1.
     */
    TargetLabel m_targetLabel;

    //Models
    AnnotationViewModel m_model;

    /**
     * One of the type constants; it selects the icon.
     */
    String m_type;

    /**
     * True while the label box is meant to be shown in the layout.
     */
    boolean m_includeLabels;

    float m_zoomFactor;

    /**
     * Raw label, which may be null or empty, while the label box then shows a single space.
     */
    String m_label;

    boolean m_labelOnLeft;

    /**
     * Set to true only inside the deferred task that startEditing queues.
     */
    boolean m_isEditing;

    //Cached objects from model
    Map m_resources;

    //Listeners
    protected ContainerModificationListener m_containerModificationListener;

    /**
     * initUI must run before the setters, because they reach into the child components it creates.
     * setLabel can turn the label back off when the label is empty, and setZoomFactor(1) reloads
     * the font and icon at zoom 1.
     */
    public AnnotationView(AnnotationViewModel model) {
        m_listenerList = new VetoableChangeSupport(this);
        m_type = HOT_SPOT_TYPE;
        m_includeLabels = false;
        m_zoomFactor = 1;
        m_labelOnLeft = false;
        m_isEditing = false;
        m_resources = null;
        m_containerModificationListener = new ContainerModificationListener();

        //Store associated models
        m_model = model;

        //Set up UI components
        initUI();

        //Update State
        setFont(m_model.m_deviceViewSettings.getFont());
        setResources(m_model.m_deviceViewSettings.getResources());
        setIncludeLabel(m_model.m_hotSpotAnnotation.isShowingLabel());
        setLabel(m_model.m_hotSpotAnnotation.getLabel());
        setMultiResponse(m_model.m_multiResponse);
        setZoomFactor(1);
    }

    public AnnotationView(HotSpotAnnotation hsa, DeviceViewSettings deviceView, boolean multiResponse) {
        this(new AnnotationViewModel(hsa, deviceView, multiResponse));
    }

    /**
     * Removing first keeps the same listener from being registered twice for one property.
     */
    void addAnnotationChangeListener(String propName, AnnotationChangeListener l) {
        removeAnnotationChangeListener(propName, l);
        m_listenerList.addVetoableChangeListener(propName, l);
    }

    /**
     * Walks the subtree and attaches the container listener to every container, so later additions
     * are handled too. Each descendant container also receives copies of this view's mouse and
     * mouse-motion listeners. Components that are not containers are left alone.
     */
    void addListners(Component comp) {
        // first, handle the situation where the component is a container - add the listeners to the children
        if (comp instanceof Container) {
            Container c = (Container) comp;
            c.removeContainerListener(m_containerModificationListener);
            c.addContainerListener(m_containerModificationListener);
            // recursive processing
            for (int i = 0; i < c.getComponentCount(); i++) {
                addListners(c.getComponent(i));
            }
            // The view itself is the source of the listeners, so nothing is copied onto it.
            if (comp == this) return;
            // copy this view's mouse listeners to the child
            for (int j = 0; j < getMouseListeners().length; j++) {
                // Removing before adding keeps repeated calls from registering a listener twice.
                comp.removeMouseListener(getMouseListeners()[j]);
                comp.addMouseListener(getMouseListeners()[j]);
            }
            for (int j = 0; j < getMouseMotionListeners().length; j++) {
                comp.removeMouseMotionListener(getMouseMotionListeners()[j]);
                comp.addMouseMotionListener(getMouseMotionListeners()[j]);
            }
        }
    }

    /**
     * Turns the checked ClassNotFoundException into a NoClassDefFoundError so it can be used in
     * field initializers.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * A listener vetoes by throwing PropertyVetoException, which reaches the caller after
     * VetoableChangeSupport has re-notified the listeners with the reverted values. Equal non-null
     * old and new values fire nothing.
     */
    void fireLabelChanged(Object source, Object oldValue, Object newValue) throws PropertyVetoException {
        AnnotationChangeEvent ace = new AnnotationChangeEvent(source, "Label",
                                                                           oldValue, newValue);
        m_listenerList.fireVetoableChange(ace);
    }

    DeviceViewSettings getDeviceViewSettings() {
        return m_model.m_deviceViewSettings;
    }

    HotSpotAnnotation getHotSpotAnnotation() {
        return m_model.m_hotSpotAnnotation;
    }

    /**
     *  Extracts a icon from the hashtable based on its key
     */
    protected ImageIcon getIcon(String key) {
        // Returns null when there is no resource map, the key is missing, or the value is not an
        // ImageIcon.
        if (m_resources == null) {
            return null;
        }
        Object o = m_resources.get(key);
        return (o == null || !(o instanceof ImageIcon)) ? null : (ImageIcon) o;
    }

    //Accessors
    String getLabel() {
        return m_label;
    }

    JComponent getLabelComponent() {
        return m_labelBox;
    }

    protected int getLabelIndex() {
        // Index 0 places the label before the target in the left-aligned flow; 1 places it after.
        return m_labelOnLeft ? 0 : 1;
    }

    AnnotationViewModel getModel() {
        return m_model;
    }

    protected Map getResources() {
        return m_resources;
    }

    JComponent getTargetComponent() {
        return m_targetLabel;
    }

    // Get the offset of the target image center
    Point getTargetOffset() {
        // Horizontally, half of the icon width plus the left insets. For example, a 16-pixel icon
        // with zero insets gives 8, and a 10-pixel label on the left moves it to 18.
        Insets i = getInsets();
        Insets ti = m_targetLabel.getInsets();
        int targetOffsetX = m_targetLabel.getIcon().getIconWidth() + i.left + ti.left;
        int targetOffsetY = getPreferredSize().height + i.right + ti.right;
        Point targetOffset = new Point(targetOffsetX / 2, targetOffsetY / 2);
        if (isLabelIncluded() && getLabelIndex() == 0) {
            targetOffset.translate((int) m_labelBox.getPreferredSize().getWidth(), 0);
        }
        return targetOffset;
    }

    Point getTargetPoint() {
        return getHotSpotAnnotation().getTargetPoint();
    }

    protected String getType() {
        return m_type;
    }

    /**
     *  Setup the Components of the class
     */
    void initUI() {

        // Rebuilds the children from scratch; only the target is added here, and setIncludeLabel
        // adds the label box later.
        removeAll();

        m_targetLabel = new TargetLabel(this);
        m_labelBox = new JLabel(GENERIC_LABEL);
        m_labelBox.setBorder(BorderFactory.createEmptyBorder(1, 2, 1, 2));

        m_editBox = new AnnotationViewPointEditor(this);
        Border inner = BorderFactory.createEmptyBorder(0, 1, 0, 1);
        Border outer = BorderFactory.createLineBorder(Color.black, 1);
        m_editBox.setBorder(BorderFactory.createCompoundBorder(outer, inner));

        // Zero gaps make the children sit side by side, touching.
        setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
        setIcon(m_model.m_deviceViewSettings.getIcon(m_type));

        add(m_targetLabel);
    }

    boolean isEditing() {
        return m_isEditing;
    }

    boolean isLabelIncluded() {
        return m_includeLabels;
    }

    public boolean isMultiResponse() {
        return m_model.m_multiResponse;
    }

    /**
     *  Advances the label to the next character, wrapping 'Z' to 'A' and '9' to '1'.
     * 
     */
    void objectCreated() {
        // Needs a label of at least one character whenever labels are included. For example, 'A'
        // becomes 'B', 'Z' becomes 'A' and '9' becomes '1', skipping '0'; any other character is
        // incremented by its code, so 'z' becomes '{'.
        if (isLabelIncluded()) {
            char[] label = new char[1];
            label[0] = getLabel().charAt(0);
            if (label[0] == 'Z') {
                label[0] = 'A';
            } else if (label[0] == '9') {
                label[0] = '1';
            } else {
                label[0]++;
            }
            setLabel(new String(label));
        }
    }

    /**
     *  Fill the whole component with the background color.
     * 
     */
    public void paintComponent(Graphics g) {
        // Filling after super covers the full bounds with the background even though the component
        // is not opaque.
        super.paintComponent(g);
        g.setColor(getBackground());
        g.fillRect(0, 0, getWidth(), getHeight());
    }

    void removeAnnotationChangeListener(String propName, AnnotationChangeListener l) {
        m_listenerList.removeVetoableChangeListener(propName, l);
    }

    // Recursively remove the listeners
    public void removeListners(Component comp) {
        // Reverses addListners across the subtree, detaching the container listener and the copied
        // mouse and mouse-motion listeners.
        if (comp instanceof Container) {
            Container c = (Container) comp;
            c.removeContainerListener(m_containerModificationListener);
            for (int i = 0; i < c.getComponentCount(); i++) {
                removeListners(c.getComponent(i));
            }
            for (int j = 0; j < getMouseListeners().length; j++) {
                comp.removeMouseListener(getMouseListeners()[j]);
            }
            for (int j = 0; j < getMouseMotionListeners().length; j++) {
                comp.removeMouseMotionListener(getMouseMotionListeners()[j]);
            }
        }
    }

    //General property setter methods
    public void setBackground(Color color) {
        // Passes the color to the target and label box so the group looks uniform; the editor is
        // not included.
        super.setBackground(color);
        m_targetLabel.setBackground(color);
        m_labelBox.setBackground(color);
    }

    // set enabled for all the components in the group
    public void setEnabled(boolean e) {
        // Includes the editor, so it is disabled as well even while it is not shown.
        super.setEnabled(e);
        m_targetLabel.setEnabled(e);
        m_editBox.setEnabled(e);
        m_labelBox.setEnabled(e);

    }

    public void setFont(Font f) {
        super.setFont(f);
        // Null checks let this run before initUI has created the children.
        if (m_editBox != null) {
            m_editBox.setFont(f);
        }
        if (m_labelBox != null) {
            m_labelBox.setFont(f);
        }
    }

    public void setForeground(Color color) {
        super.setForeground(color);
        m_targetLabel.setForeground(color);
        m_labelBox.setForeground(color);
    }

    protected void setIcon(ImageIcon i) {
        m_targetLabel.setIcon(i);
        repaint();
    }

    void setIncludeLabel(boolean include) {
        m_includeLabels = include;
        // Adding a component already in this container moves it, so calling this again re-places
        // the label box at the current index.
        if (include) {
            add(m_labelBox, getLabelIndex());
        } else {
            remove(m_labelBox);
        }
        repaint();
    }

    void setLabel(String label) {
        m_label = label;
        // Null or empty shows a space and hides the label box, while m_label keeps the original
        // value.
        if (label == null || label.equals("")) {
            label = " "; //$NON-NLS-1$            
            
            setIncludeLabel(false);
        }
        m_labelBox.setText(label);
        repaint();
    }

    void setLabelOnLeft(boolean isOnLeft) {
        m_labelOnLeft = isOnLeft;
        // Re-applying the current state moves the label box to the new side.
        setIncludeLabel(isLabelIncluded());
    }

    /**
     *  The type of this annotation depends upon whether or not it is for a multi-response item
     *
     */
    public void setMultiResponse(boolean multiResponse) {
        m_model.m_multiResponse = multiResponse;
        // Point annotations always use the hot-spot type whatever the flag says. An annotation
        // matching none of the three classes keeps its current type.
        if (m_model.m_hotSpotAnnotation instanceof PointHotSpotAnnotation) {
            setType(HOT_SPOT_TYPE);
        } else if (m_model.m_hotSpotAnnotation instanceof IncorrectHotSpotAnnotation) {
            if (isMultiResponse()) {
                setType(MULTI_RESPONSE_NOT_CORRECT_TYPE);
            } else {
                setType(NOT_CORRECT_TYPE);
            }
        } else if (m_model.m_hotSpotAnnotation instanceof CorrectHotSpotAnnotation) {
            if (isMultiResponse()) {
                setType(MULTI_RESPONSE_CORRECT_TYPE);
            } else {
                setType(CORRECT_TYPE);
            }
        }
    }

    void setResources(Map resources) {
        m_resources = resources;

    }

    protected void setType(String type) {
        m_type = type;
        // Reloads the icon at the current zoom.
        setIcon(m_model.m_deviceViewSettings.getIcon(m_type, m_zoomFactor));
    }

    /**
     * Scales the font and icon together, so the label and target keep matching sizes.
     */
    void setZoomFactor(float z) {
        m_zoomFactor = z;
        setFont(m_model.m_deviceViewSettings.getFont(m_zoomFactor));
        setIcon(m_model.m_deviceViewSettings.getIcon(m_type, m_zoomFactor));
    }

    void startEditing() {
         // Does nothing while labels are hidden. The swap is queued with invokeLater to run on the
         // event thread. Selecting all the text lets the first keystroke replace the single
         // character.
         if (isLabelIncluded())
              SwingUtilities.invokeLater(new Runnable() {
                   public void run()
                   {
                m_isEditing = true;
                remove(m_labelBox);
                add(m_editBox, getLabelIndex());
                m_editBox.setText(getLabel());
                m_editBox.selectAll();
                m_editBox.grabFocus();
                m_editBox.revalidate();
                m_editBox.repaint();
                repaint();
                   }
              });
        }

    /**
     * revalidate is needed because the set of children changed; the label box goes back at the
     * current label index.
     */
    void stopEditing() {
        m_isEditing = false;
        remove(m_editBox);
        add(m_labelBox, getLabelIndex());
        revalidate();
        repaint();
    }
}
