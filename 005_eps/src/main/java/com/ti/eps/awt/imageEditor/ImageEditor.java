/*
 * Builds a picture-editing panel around one ImageEditorDocument and keeps the document, its views
 * and its controls in step. The constructor makes the document, then the actions, then the
 * widgets, because the action constructors listen to the document and the tool bar looks actions
 * up by name. A tool bar click goes through ToolListener to useTool, which either changes a
 * document setting or tells the ImageEditorChangeListeners of a new tool or zoom. Document changes
 * come back through EditorDocumentListener to refresh the name, thumbnail and buttons. Path editor
 * edits reach the document through PathEditorListener, and a picture launched in a desktop editor
 * is read back when the panel regains focus.
 */
package com.ti.eps.awt.imageEditor;

import com.ti.eps.awt.imageEditor.pathEditor.PathEditor;
import com.ti.eps.awt.imageEditor.pathEditor.PathInfo;
import com.ti.eps.awt.imageEditor.pathEditor.PathInfoEvent;
import com.ti.eps.awt.imageEditor.pathEditor.PathInfoListener;
import com.ti.eps.awt.imageEditor.resources.ResourceManager;
import com.ti.eps.awt.imageIO.ImageReaderWriter;
import com.ti.eps.awt.transferable.ImageTransferable;
import com.ti.eps.awt.userFeedback.ErrorInformation;
import com.ti.eps.awt.userFeedback.UserInformationDisplayInterface;
import com.ti.eps.device.DeviceSettings;
import com.ti.eps.util.actions.ApplicationAbstractAction;
import com.ti.eps.util.clipboard.ClipboardEvent;
import com.ti.eps.util.clipboard.ClipboardListener;
import com.ti.eps.util.platformUtilities.PlatformUtilities;
import com.ti.eps.util.profiles.ProfileManagerInterface;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.datatransfer.FlavorEvent;
import java.awt.datatransfer.FlavorListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.Scrollable;
import javax.swing.SwingUtilities;
import javax.swing.event.EventListenerList;

/**
 * The image editor: lets an author mark the picture of an item with correct, incorrect and
 * point hot spots, one-letter labels and ordered paths, previewed on the screen of each
 * device. It owns an ImageEditorDocument; its tools (a bit set of ImageEditorTools) are
 * chosen when it is made, and its picture actions (ImageEditorActions) are offered to the
 * host's menus through getAction. The host listens to the document for undoable edits.
 *
 * A disabled editor is not interactive: it refuses clicks and keys with a beep and reports
 * no errors.
 */
public class ImageEditor extends JPanel implements ImageEditorTools, ImageEditorActions {

    /**
     * Names of the two cards of m_body: the full editor with its device previews, and the
     * thumbnail shown while collapsed.
     */
    static final String EXPANDED = "expanded";
    static final String COLLAPSED = "collapsed";
    /**
     * Pixels added to the width and to the height of each preview's preferred viewport before the
     * largest is taken; a 320x240 screen, for example, asks for 360x280.
     */
    static final int VIEW_MARGIN = 40;

    protected ImageEditorDocument m_document;
    ProfileManagerInterface m_pmgr;
    UserInformationDisplayInterface m_uidisplay;
    /**
     * Kept apart from m_actions because addNotify, removeNotify and copyImage must reach its
     * clipboard listening and its enabled state directly.
     */
    Action m_pasteAction;
    /**
     * Action name to Action, holding every action whatever tools are offered.
     */
    protected Map m_actions = new HashMap();
    protected EventListenerList m_listenerList = new EventListenerList();

    /**
     * Bit set of the offered tools, tested with hasTool.
     */
    protected int m_tools;
    /**
     * The mouse tool the views use: 0 until the first mouse tool button is added, and kept while
     * the editor is disabled so that enabling it brings the tool back.
     */
    protected int m_selectedTool = 0;
    /**
     * Number of beginWait calls not yet matched by endWait.
     */
    protected int m_waitCount = 0;
    /**
     * Name of the picture now in the document; null when there is none or when it was set without
     * going through setImage, such as by paste.
     */
    protected String m_imageName = null;
    /**
     * Name handed to setImage, held until the document reports the image change and then cleared.
     */
    protected String m_nextImageName = null;
    /**
     * The temporary file LaunchAction last opened and its modification time at launch; on focus
     * gain a different time tells that the file was saved.
     */
    protected File m_launchedFile = null;
    protected long m_launchedTime = 0;

    protected JToolBar m_toolBar = new JToolBar();
    protected ButtonGroup m_mouseTools = new ButtonGroup();
    protected List m_toolButtons = new ArrayList();
    /**
     * Null when their tool is not offered; select skips null buttons.
     */
    protected AbstractButton m_topButton, m_bottomButton, m_scaleButton, m_cropButton;
    protected JButton m_browseButton;
    protected JLabel m_imageNameLabel = new JLabel();
    protected ImagePreview m_preview = new ImagePreview();
    protected CardPane m_devicePane;
    /**
     * One DeviceView per device, in the order of the devices array.
     */
    protected List m_deviceViews = new ArrayList();
    protected PathEditor m_pathEditor;
    protected JCheckBox m_multiCorrectBox;
    protected CardLayout m_bodyLayout = new CardLayout();
    protected JPanel m_body = new JPanel(m_bodyLayout);

    /**
     * Added to every device view, and the key listener to the editor, while the editor is
     * disabled; both are removed again on enabling.
     */
    protected MouseListener m_beepOnClick = new BeepOnClickListener(this);
    protected KeyListener m_beepOnKey = new BeepOnKeyListener(this);

    /**
     * Makes an editor with a preview for each device.
     *
     * @param devices the devices to preview the picture on (at least one)
     * @param tools the tools offered, a sum of ImageEditorTools bits (e.g. DEFAULT_TOOLS)
     * @param pmgr the user profile keeping the folder pictures are picked from (can be null)
     * @param uidisplay where errors are reported (can be null)
     */
    public ImageEditor(DeviceSettings[] devices, int tools, ProfileManagerInterface pmgr,
                       UserInformationDisplayInterface uidisplay) {
        super(new BorderLayout());
        m_tools = tools;
        m_pmgr = pmgr;
        m_uidisplay = uidisplay;
        // The document must exist before initActions, since the action constructors register
        // listeners on it.
        m_document = new ImageEditorDocument(this);
        m_document.addImageEditorDocumentListener(new EditorDocumentListener());
        // Focusable so that the WHEN_FOCUSED key bindings made in initActions apply; a focus gain
        // is also when a picture edited outside is checked for a save.
        setFocusable(true);
        addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent e) {
                reloadLaunchedImage();
            }
        });
        // Runs before initUI because addActionButton fetches each action by name through
        // getAction.
        initActions();
        initUI(devices);
        // Runs after initUI, as the browse button exists only from there.
        refreshPickState();
    }

    public ImageEditorDocument getDocument() {
        return m_document;
    }

    /**
     * @param name one of the ImageEditorActions names
     * @return the action of that name
     */
    public Action getAction(String name) {
        // Returns null for an unknown name; an action is present even when its tool is not
        // offered, only its key binding and button are left out.
        return (Action) m_actions.get(name);
    }

    public void addImageEditorChangeListener(ImageEditorChangeListener l) {
        m_listenerList.add(ImageEditorChangeListener.class, l);
    }

    protected boolean hasTool(int tool) {
        // For example, tools holding only the cut and copy bits make hasTool false for the paste
        // bit.
        return (m_tools & tool) != 0;
    }

    protected void initActions() {
        m_pasteAction = new PasteAction(this);
        // Groups of four: action name, action, key stroke (null for none) and the tool bit that
        // must be offered for the key to be bound.
        Object[] actions = {CUT_ACTION, new CutAction(this), "control X", new Integer(IMAGE_CUT_TOOL),
                            COPY_ACTION, new CopyAction(this), "control C", new Integer(IMAGE_COPY_TOOL),
                            PASTE_ACTION, m_pasteAction, "control V", new Integer(IMAGE_PASTE_TOOL),
                            DELETE_ACTION, new DeleteAction(this), "DELETE", new Integer(IMAGE_DELETE_TOOL),
                            LAUNCH_ACTION, new LaunchAction(this), null, new Integer(IMAGE_LAUNCH_EDIT_TOOL)};
        for (int i = 0; i < actions.length; i += 4) {
            m_actions.put(actions[i], actions[i + 1]);
            // Launch has no key stroke, so it is reached only through its button or getAction.
            if (actions[i + 2] != null && hasTool(((Integer) actions[i + 3]).intValue())) {
                // The input map entry and the action map entry share the action name, which links
                // the key stroke to the action.
                getInputMap(WHEN_FOCUSED).put(KeyStroke.getKeyStroke((String) actions[i + 2]), actions[i]);
                getActionMap().put(actions[i], (Action) actions[i + 1]);
            }
        }
    }

    protected void initUI(DeviceSettings[] devices) {
        // the device previews, sharing the document
        m_devicePane = new CardPane(ResourceManager.getString("ImageEditor.devicePane.label"));
        Dimension viewSize = new Dimension();
        for (int i = 0; i < devices.length; i++) {
            DeviceViewSettings settings = new DeviceViewSettings(devices[i]);
            DeviceView view = new DeviceView(this, m_document, settings);
            view.getDeviceImageView().addFocusListener(new RefocusEditorListener(this));
            m_devicePane.addCard(settings.getName(), view);
            m_deviceViews.add(view);
            // The device image view must implement Scrollable or this cast fails. The size is a
            // running maximum: views of 320x240 and 480x272 give 520x312 for every preview.
            Dimension d = ((Scrollable) view.getDeviceImageView()).getPreferredScrollableViewportSize();
            viewSize.setSize(Math.max(viewSize.width, d.width + VIEW_MARGIN), Math.max(viewSize.height, d.height + VIEW_MARGIN));
        }
        // every preview is sized to show the largest screen whole
        for (int i = 0; i < m_deviceViews.size(); i++) {
            ((Component) m_deviceViews.get(i)).setPreferredSize(viewSize);
        }
        JPanel expanded = new JPanel(new BorderLayout());
        expanded.add(m_devicePane, BorderLayout.CENTER);
        JPanel south = new JPanel(new BorderLayout());
        // Without this tool m_multiCorrectBox stays null, which select tolerates.
        if (hasTool(CORRECT_RESPONSE_TYPE_TOOL)) {
            m_multiCorrectBox = ResourceManager.createCheckBox("ImageEditor.multipleCorrectResponses");
            m_multiCorrectBox.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    try {
                        m_document.setMultiCorrectResponse(m_multiCorrectBox.isSelected());
                    }
                    catch (MaxCorrectHotSpotsExceededException mchse) {
                        // The document refused the change, so the box is ticked again to match it,
                        // and the error gives the limit carried by the exception.
                        m_multiCorrectBox.setSelected(true);
                        displayError("ImageEditor.errors.tooManyCorrectPointsError",
                                     new Object[] {new Integer(mchse.getMaxNumHotSpots())});
                    }
                }
            });
            south.add(m_multiCorrectBox, BorderLayout.NORTH);
        }
        if (hasTool(PATH_EDITOR_TOOL)) {
            m_pathEditor = new PathEditor();
            // The path editor hears document changes this way, while its own edits reach the
            // document through PathEditorListener.
            m_document.addImageEditorDocumentListener(m_pathEditor);
            m_pathEditor.addPathInfoListener(new PathEditorListener());
            south.add(m_pathEditor, BorderLayout.CENTER);
        }
        expanded.add(south, BorderLayout.SOUTH);
        // CardLayout shows the first card added, so the editor starts expanded.
        m_body.add(expanded, EXPANDED);
        m_body.add(m_preview, COLLAPSED);
        m_preview.addFocusListener(new RefocusEditorListener(this));

        // the tool bar
        m_toolBar.setFloatable(false);
        // An action button is added only for an offered tool; the order of these calls is the tool
        // bar order.
        addActionButton(IMAGE_CUT_TOOL, CUT_ACTION);
        addActionButton(IMAGE_COPY_TOOL, COPY_ACTION);
        addActionButton(IMAGE_PASTE_TOOL, PASTE_ACTION);
        addActionButton(IMAGE_DELETE_TOOL, DELETE_ACTION);
        addActionButton(IMAGE_LAUNCH_EDIT_TOOL, LAUNCH_ACTION);
        m_toolBar.addSeparator();
        // The first offered tool of this group starts selected and becomes m_selectedTool.
        addToolButton(CORRECT_HOT_SPOT_TOOL, 0, "CorrectPointsTool", m_mouseTools);
        addToolButton(INCORRECT_HOT_SPOT_TOOL, 0, "IncorrectPointsTool", m_mouseTools);
        addToolButton(POINT_TOOL, 0, "PointTool", m_mouseTools);
        addToolButton(PATH_TOOL, 0, "PathTool", m_mouseTools);
        addToolButton(LABEL_TOOL, 0, "LabelTool", m_mouseTools);
        addToolButton(ERASER_TOOL, 0, "EraserTool", m_mouseTools);
        m_toolBar.addSeparator();
        // With no group, magnify, trash and expand/collapse each act on their own.
        addToolButton(MAGNIFY_TOOL, 0, "MagnifyTool", null);
        ButtonGroup position = new ButtonGroup();
        // Top/bottom position and scale/crop filter are each a radio pair; the value given is what
        // useTool writes to the document.
        m_topButton = addToolButton(IMAGE_POSITION_TOOL, IMAGE_POS_N, "ImageTopPositionTool", position);
        m_bottomButton = addToolButton(IMAGE_POSITION_TOOL, IMAGE_POS_S, "ImageBottomPositionTool", position);
        ButtonGroup filter = new ButtonGroup();
        m_scaleButton = addToolButton(IMAGE_FILTER_TYPE_TOOL, IMAGE_FILTER_SCALE, "ImageScaleTool", filter);
        m_cropButton = addToolButton(IMAGE_FILTER_TYPE_TOOL, IMAGE_FILTER_SCALE_CROP, "ImageScaleCropTool", filter);
        addToolButton(TRASH_TOOL, 0, "ClearAnnotationsTool", null);
        addToolButton(IMAGE_EXPAND_COLLAPSE_TOOL, 0, "CollapseIcon", null);
        // Called once the buttons exist, so the radio pairs and the checkbox show the document's
        // current settings.
        syncDocumentButtons();

        // the picture's name and the button to pick another
        JPanel bottom = new JPanel(new FlowLayout(FlowLayout.LEFT));
        if (hasTool(IMAGE_BROWSE_TOOL)) {
            m_browseButton = ResourceManager.createButton("ImageEditor.browseButton");
            m_browseButton.addActionListener(new PickActionListener(this));
            bottom.add(m_browseButton);
        }
        bottom.add(m_imageNameLabel);

        add(m_toolBar, BorderLayout.NORTH);
        add(m_body, BorderLayout.CENTER);
        add(bottom, BorderLayout.SOUTH);
        // Announces the starting mouse tool, 0 when none is offered, without a zoom change.
        fireChange(m_selectedTool, -1);
    }

    protected void addActionButton(int tool, String name) {
        if (hasTool(tool)) {
            JButton b = PlatformUtilities.createToolbarButton(getAction(name));
            // Only the icon shows in the tool bar.
            b.setHideActionText(true);
            m_toolBar.add(b);
        }
    }

    /**
     * Adds the button of a tool; tools in the mouse tool group are toggles selecting the tool that
     * clicks on the device views use, the first of them selected.
     */
    protected AbstractButton addToolButton(int tool, int value, String key, ButtonGroup group) {
        if (!hasTool(tool)) {
            return null;
        }
        String tip = ResourceManager.getString("ImageEditor.tools." + key);
        // Trash acts once per click, so it is a plain button; every other tool is a toggle.
        AbstractButton b = (tool == TRASH_TOOL) ? new JButton() : new JToggleButton();
        // The path tool is labelled with its tooltip text; the others show an icon.
        if (tool == PATH_TOOL) {
            b.setText(tip);
        }
        else {
            b.setIcon(ResourceManager.getImageIcon(key));
        }
        b.setToolTipText(tip);
        // Buttons never take focus, so focus stays on the editor, where its key bindings live.
        b.setFocusable(false);
        b.addActionListener(new ToolListener(tool, value));
        if (group != null) {
            group.add(b);
        }
        // Only the first button added to m_mouseTools finds m_selectedTool still 0.
        if (group == m_mouseTools && m_selectedTool == 0) {
            b.setSelected(true);
            m_selectedTool = tool;
        }
        m_toolBar.add(b);
        // Every button, grouped or not, is listed so that setEnabled can switch them all.
        m_toolButtons.add(b);
        return b;
    }

    /**
     * Applies a tool chosen on the tool bar.
     */
    protected void useTool(int tool, int value, AbstractButton b) {
        switch (tool) {
            case MAGNIFY_TOOL:
                // Sends a zoom change only, with tool -1: a selected magnify button gives
                // ZOOM_SETTING_1, otherwise ZOOM_SETTING_0.
                fireChange(-1, b.isSelected() ? ZOOM_SETTING_1 : ZOOM_SETTING_0);
                break;
            case IMAGE_POSITION_TOOL:
                // Clicking the already chosen radio button makes no call on the document.
                if (m_document.getImagePosition() != value) {
                    m_document.setImagePosition(value);
                }
                break;
            case IMAGE_FILTER_TYPE_TOOL:
                if (m_document.getImageFilterType() != value) {
                    m_document.setImageFilterType(value);
                }
                break;
            case TRASH_TOOL:
                m_document.clearAnnotations();
                break;
            case IMAGE_EXPAND_COLLAPSE_TOOL:
                // Selected means collapsed; the icon and tooltip then offer expanding, and the
                // other way round.
                String key = b.isSelected() ? "ExpandIcon" : "CollapseIcon";
                m_bodyLayout.show(m_body, b.isSelected() ? COLLAPSED : EXPANDED);
                b.setIcon(ResourceManager.getImageIcon(key));
                b.setToolTipText(ResourceManager.getString("ImageEditor.tools." + key));
                break;
            default:
                // Any other tool is a mouse tool for the views, remembered here so that
                // re-enabling can restore it.
                m_selectedTool = tool;
                fireChange(tool, -1);
        }
    }

    /**
     * Tells the ImageEditorChangeListeners of a new tool (unless tool is -1) or a new zoom factor
     * (unless zoom is -1).
     */
    protected void fireChange(int tool, float zoom) {
        ImageEditorChangeEvent e = new ImageEditorChangeEvent(this);
        e.setTool(tool);
        e.setZoomFactor(zoom);
        // EventListenerList stores class and listener pairs; walking from the end notifies the
        // last-added listener first.
        Object[] listeners = m_listenerList.getListenerList();
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == ImageEditorChangeListener.class) {
                // A single event can give one listener both a toolChanged and a zoomChanged call.
                if (e.hasToolChanged()) {
                    ((ImageEditorChangeListener) listeners[i + 1]).toolChanged(e);
                }
                if (e.hasZoomFactorChanged()) {
                    ((ImageEditorChangeListener) listeners[i + 1]).zoomChanged(e);
                }
            }
        }
    }

    protected void syncDocumentButtons() {
        // setSelected fires no ActionEvent, so mirroring the document here does not call useTool
        // back.
        select(m_topButton, m_document.getImagePosition() == IMAGE_POS_N);
        select(m_bottomButton, m_document.getImagePosition() == IMAGE_POS_S);
        select(m_scaleButton, m_document.getImageFilterType() == IMAGE_FILTER_SCALE);
        select(m_cropButton, m_document.getImageFilterType() == IMAGE_FILTER_SCALE_CROP);
        select(m_multiCorrectBox, m_document.isMultiCorrectResponse());
    }

    private static void select(AbstractButton b, boolean selected) {
        if (b != null && selected != b.isSelected()) {
            b.setSelected(selected);
        }
    }

    /**
     * Enables or disables the editor. A disabled editor beeps on clicks and keys, uses no tool and
     * reports no errors.
     */
    public void setEnabled(boolean enabled) {
        // The early return keeps the beep listeners from being added twice or removed when absent.
        if (enabled == isEnabled()) {
            return;
        }
        super.setEnabled(enabled);
        for (int i = 0; i < m_deviceViews.size(); i++) {
            DeviceView view = (DeviceView) m_deviceViews.get(i);
            if (enabled) {
                view.removeMouseListener(m_beepOnClick);
            }
            else {
                view.addMouseListener(m_beepOnClick);
            }
        }
        if (enabled) {
            removeKeyListener(m_beepOnKey);
        }
        else {
            addKeyListener(m_beepOnKey);
        }
        for (int i = 0; i < m_toolButtons.size(); i++) {
            ((Component) m_toolButtons.get(i)).setEnabled(enabled);
        }
        // A disabled editor announces tool 0 so that the views use none; enabling announces the
        // kept m_selectedTool again.
        fireChange(enabled ? m_selectedTool : 0, -1);
        refreshPickState();
    }

    public boolean getInteractiveMode() {
        return isEnabled();
    }

    /**
     * Updates the picking of a picture: possible when the editor is enabled and no pick is going on.
     */
    public void refreshPickState() {
        // Null when the browse tool is not offered.
        if (m_browseButton != null) {
            m_browseButton.setEnabled(isEnabled());
        }
    }

    public void beginWait() {
        // The cursor changes only on the outermost call: begin, begin, end keeps the wait cursor,
        // and the second end restores it.
        if (m_waitCount++ == 0) {
            setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        }
    }

    public void endWait() {
        // An endWait with no beginWait outstanding is ignored, so the count never drops below 0.
        if (m_waitCount > 0 && --m_waitCount == 0) {
            setCursor(null);
        }
    }

    public UserInformationDisplayInterface getUserInformationDisplayInterface() {
        return m_uidisplay;
    }

    /** @return the window the editor is in (null when it is in none), owner of the dialogs it opens */
    public Component getWindow() {
        return SwingUtilities.getWindowAncestor(this);
    }

    public Frame getFrame() {
        return JOptionPane.getFrameForComponent(this);
    }

    void displayError(String key, Object[] arguments) {
        // Errors are dropped when there is no display or when the editor is disabled.
        if (m_uidisplay != null && isEnabled()) {
            // Null arguments take the plain string; otherwise the string is formatted with them.
            String message = (arguments == null) ? ResourceManager.getString(key) : ResourceManager.getString(key, arguments);
            m_uidisplay.displaySevere(new ErrorInformation(getFrame(), 1, message, null));
        }
    }

    /**
     * Makes the picture the document's source image (which clears the annotations); may be called
     * from any thread.
     *
     * @param name the name shown for the picture
     * @param image the picture
     */
    public void setImage(final String name, final Image image) {
        // From another thread the call is rerun on the event-dispatching thread and blocks until
        // it is done; any failure there, interruption included, becomes an IllegalStateException.
        if (!SwingUtilities.isEventDispatchThread()) {
            try {
                SwingUtilities.invokeAndWait(new Runnable() {
                    public void run() {
                        setImage(name, image);
                    }
                });
            }
            catch (Exception e) {
                throw new IllegalStateException(e);
            }
            return;
        }
        // The name is set before the image so that EditorDocumentListener can take it up when the
        // image change is reported.
        m_nextImageName = name;
        m_document.setSourceImage(image);
    }

    /**
     * Takes back the picture launched in the desktop's editor once that has saved it.
     */
    protected void reloadLaunchedImage() {
        // The time is updated before reading, so a file that cannot be read is reported once per
        // save and not on every focus gain.
        if (m_launchedFile != null && m_launchedFile.lastModified() != m_launchedTime) {
            m_launchedTime = m_launchedFile.lastModified();
            try {
                Image i = ImageReaderWriter.read(m_launchedFile);
                if (i != null) {
                    // The picture keeps its current name.
                    setImage(m_imageName, i);
                }
            }
            catch (IOException e) {
                displayError("ImageEditor.errors.imageLoadError", new Object[] {m_launchedFile.getPath()});
            }
        }
    }

    public void addNotify() {
        super.addNotify();
        // Paste follows the system clipboard only while the editor is displayable; its state is
        // refreshed here because the clipboard may have changed while nothing was listening.
        Toolkit.getDefaultToolkit().getSystemClipboard().addFlavorListener((FlavorListener) m_pasteAction);
        m_pasteAction.setEnabled(ImageTransferable.isImageOnClipboard());
    }

    public void removeNotify() {
        // Stops the clipboard from calling the paste action once the editor leaves the display.
        Toolkit.getDefaultToolkit().getSystemClipboard().removeFlavorListener((FlavorListener) m_pasteAction);
        super.removeNotify();
    }

    /** Keeps the picture's name, thumbnail and the buttons showing document settings up to date. */
    class EditorDocumentListener implements ImageEditorDocumentListener {
        public void documentChanged(ImageEditorDocumentChangeEvent e) {
            if (e.hasImageChanged()) {
                // The pending name is used once: a cleared image gets no name, and an image not
                // set through setImage gets null, since nothing was pending.
                m_imageName = (e.getChangedObject() == null) ? null : m_nextImageName;
                m_nextImageName = null;
                m_imageNameLabel.setText(m_imageName == null ? "" : m_imageName);
                m_preview.setImage((Image) e.getChangedObject());
                m_preview.repaint();
            }
            else if (e.hasImagePositionChanged() || e.hasImageFilterTypeChanged()
                     || e.hasCorrectResponseCardinalityChanged()) {
                // Only setting changes resync the buttons; an image change does not.
                syncDocumentButtons();
            }
        }
    }

    /** Applies the paths added, removed, selected or modified in the path editor to the document. */
    class PathEditorListener implements PathInfoListener {
        public void pathInfoChanged(PathInfoEvent e) {
            PathInfo pi = (PathInfo) e.getChangedObject();
            // Read before any change, so that a selection can be compared with it.
            Path active = m_document.getActivePath();
            try {
                switch (e.getChangeType()) {
                    case PathInfoEvent.PATH_ADDED:
                        m_document.addPath(pi.getName());
                        break;
                    case PathInfoEvent.PATH_REMOVED:
                        m_document.removePath(pi.getName());
                        break;
                    case PathInfoEvent.PATH_SELECTED:
                        // A null path info means nothing is selected in the path editor.
                        if (pi == null) {
                            m_document.setActivePath(null);
                        }
                        else if (active == null || !active.getName().equals(pi.getName())) {
                            m_document.selectPath(pi.getName());
                        }
                        break;
                    case PathInfoEvent.PATH_MODIFIED:
                        // Only a change of the alternate-paths flag is passed to the document.
                        if (m_document.getPath(pi.getName()).isGenAlts() != pi.isGenAltPaths()) {
                            m_document.updatePathAlts(pi.getName(), pi.isGenAltPaths());
                        }
                        break;
                }
            }
            catch (MaxPathsExceededException mpe) {
                // Any of these document calls throwing MaxPathsExceededException is reported with
                // the limit it carries.
                displayError("ImageEditor.errors.tooManyPathsError", new Object[] {new Integer(mpe.getMaxNumPaths())});
            }
        }
    }

    class ToolListener implements ActionListener {
        final int m_tool;
        /**
         * The value the tool sets, such as IMAGE_POS_N for the top position button, and 0 for
         * tools without one.
         */
        final int m_value;

        ToolListener(int tool, int value) {
            m_tool = tool;
            m_value = value;
        }

        public void actionPerformed(ActionEvent e) {
            useTool(m_tool, m_value, (AbstractButton) e.getSource());
        }
    }

    /** Opens the file chooser (PickImageWorker) to pick the picture. */
    static class PickActionListener implements ActionListener {
        final ImageEditor imageEditor;

        PickActionListener(ImageEditor imageEditor) {
            this.imageEditor = imageEditor;
        }

        public void actionPerformed(ActionEvent e) {
            // The button is disabled and the wait cursor shown before the worker starts, so the
            // button cannot start a second pick meanwhile.
            imageEditor.m_browseButton.setEnabled(false);
            imageEditor.beginWait();
            new PickImageWorker(this).start();
        }
    }

    /** An action on the picture, named and pictured from the resources. */
    abstract static class PictureAction extends ApplicationAbstractAction {
        final ImageEditor imageEditor;

        PictureAction(ImageEditor imageEditor, String name, String iconKey) {
            // Text, description and mnemonic come from the ImageEditor.actions keys of the
            // action's name; the same icon fills both icon arguments.
            super(ResourceManager.getString("ImageEditor.actions." + name + ".text"),
                  ResourceManager.getImageIcon(iconKey), ResourceManager.getImageIcon(iconKey),
                  ResourceManager.getString("ImageEditor.actions." + name + ".description"),
                  ResourceManager.getString("ImageEditor.actions." + name + ".mnemonic"));
            this.imageEditor = imageEditor;
            // Every picture action starts disabled until something enables it: paste through the
            // clipboard, the others through the enabler each registers on the document.
            setEnabled(false);
        }

        Image getImage() {
            return imageEditor.m_document.getSourceImage();
        }

        void copyImage() {
            new ImageTransferable().copyToClipboard(getImage());
            // Paste becomes available at once after a copy.
            imageEditor.m_pasteAction.setEnabled(ImageTransferable.isImageOnClipboard());
        }
    }

    static class CutAction extends PictureAction {
        CutAction(ImageEditor imageEditor) {
            super(imageEditor, CUT_ACTION, "CutTool");
            imageEditor.m_document.addImageEditorDocumentListener(new CutActionEnabler(this));
        }

        public void actionPerformed(ActionEvent e) {
            // The copy must come first: clearing first would copy no picture.
            copyImage();
            imageEditor.m_document.setSourceImage(null);
        }
    }

    static class CopyAction extends PictureAction {
        CopyAction(ImageEditor imageEditor) {
            super(imageEditor, COPY_ACTION, "CopyTool");
            imageEditor.m_document.addImageEditorDocumentListener(new CopyActionEnabler(this));
        }

        public void actionPerformed(ActionEvent e) {
            copyImage();
        }
    }

    /** Pastes the picture on the clipboard; enabled while there is one (PasteClipboardListener). */
    static class PasteAction extends PictureAction implements FlavorListener {
        final ClipboardListener m_clipboardListener = new PasteClipboardListener(this);

        PasteAction(ImageEditor imageEditor) {
            super(imageEditor, PASTE_ACTION, "PasteTool");
        }

        public void actionPerformed(ActionEvent e) {
            Image i = new ImageTransferable().copyFromClipboard();
            // With no picture on the clipboard, paste does nothing.
            if (i != null) {
                imageEditor.m_document.setSourceImage(i);
            }
        }

        public void flavorsChanged(FlavorEvent e) {
            // Each clipboard flavor change is passed to PasteClipboardListener as a
            // ClipboardEvent.
            m_clipboardListener.clipboardModified(new ClipboardEvent(e.getSource()));
        }
    }

    static class DeleteAction extends PictureAction {
        DeleteAction(ImageEditor imageEditor) {
            super(imageEditor, DELETE_ACTION, "DeleteTool");
            imageEditor.m_document.addImageEditorDocumentListener(new DeleteActionEnabler(this));
        }

        public void actionPerformed(ActionEvent e) {
            // Unlike cut, delete clears the picture without touching the clipboard.
            imageEditor.m_document.setSourceImage(null);
        }
    }

    /** Opens the picture in the desktop's picture editor; the editor takes it back once saved. */
    static class LaunchAction extends PictureAction {
        LaunchAction(ImageEditor imageEditor) {
            super(imageEditor, LAUNCH_ACTION, "LaunchTool");
            imageEditor.m_document.addImageEditorDocumentListener(new LaunchActionEnabler(this));
        }

        public void actionPerformed(ActionEvent e) {
            try {
                File f = File.createTempFile("picture", ".png");
                // The temporary file is deleted when the JVM exits.
                f.deleteOnExit();
                // A false result is turned into an IOException so that it is reported like every
                // other launch failure below.
                if (!ImageReaderWriter.write(getImage(), "png", f)) {
                    throw new IOException(f.getPath());
                }
                Desktop d = Desktop.getDesktop();
                // The desktop's edit action is preferred; open is the fallback.
                if (d.isSupported(Desktop.Action.EDIT)) {
                    d.edit(f);
                }
                else {
                    d.open(f);
                }
                // Recorded only after a successful launch, and each launch replaces the previous
                // file, so only the latest one is watched.
                imageEditor.m_launchedFile = f;
                imageEditor.m_launchedTime = f.lastModified();
            }
            catch (Exception ex) {
                // Any failure, including a platform without Desktop support, gives the same launch
                // error with no argument.
                imageEditor.displayError("ImageEditor.errors.launchError", null);
            }
        }
    }
}
