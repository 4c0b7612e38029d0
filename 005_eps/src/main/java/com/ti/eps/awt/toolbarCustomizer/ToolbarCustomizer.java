/*
 * A Swing panel for choosing which toolbar items appear and in what order. It pairs a list of
 * available items with a list of selected items, both backed by DefaultListModels owned by a
 * ToolbarCustomizerModel. Add, Remove, up-arrow and down-arrow controls change those models, and a
 * shared selection listener calls updateBySelection to enable or disable the controls. Two combo
 * boxes choose text placement and icon size; the cell renderer reads them on every paint, so
 * changing either one re-sizes and repaints both lists. The nested action and renderer classes are
 * static and reach the panel's fields through an owner reference.
 */
package com.ti.eps.awt.toolbarCustomizer;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.ti.eps.awt.toolbarCustomizer.resources.ResourceManager;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.ListCellRenderer;
import javax.swing.ListModel;
import javax.swing.border.Border;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.plaf.basic.BasicArrowButton;

/**
 * The panel's fields are package-visible or protected so the static nested classes can reach the
 * lists, combo boxes and model through their owner reference.
 */
public class ToolbarCustomizer extends JPanel {
    /**
     * Has the same content as LIST_PROTOTYPE_VALUE but is a separate instance; ToolbarItemSettings
     * does not override equals, so the two compare unequal. updateCellSizes relies on this by
     * switching to this value and back, and the renderer also shows text for this value.
     */
    final ToolbarItemSettings BOGUS_LIST_PROTOTYPE_VALUE = new ToolbarItemSettings(
            "LIST_PROTOTYPE_VALUE", "12345678901234567890",
            "12345678901234567890", "12345678901234567890",
            ResourceManager.getImageIcon("Spacer16"),
            ResourceManager.getImageIcon("Spacer24"),
            ResourceManager.getImageIcon("Spacer24"));

    /**
     * Prototype for both lists: a 20-character name with spacer icons. The renderer always shows
     * text for this value, even under the no-text option, so the fixed cell size always leaves
     * room for a full name.
     */
    final ToolbarItemSettings LIST_PROTOTYPE_VALUE = new ToolbarItemSettings(
            "LIST_PROTOTYPE_VALUE", "12345678901234567890",
            "12345678901234567890", "12345678901234567890",
            ResourceManager.getImageIcon("Spacer16"),
            ResourceManager.getImageIcon("Spacer24"),
            ResourceManager.getImageIcon("Spacer24"));

    /**
     * Used as the prototype display value for both combo boxes, so their width comes from this
     * 20-character string and not from the lengths of the localized items.
     */
    static final String PROTOTYPE_VALUE = "12345678901234567890";
    Action m_addAction;

    JButton m_addButton;
    JList m_availButtons;
    Action m_downAction;
    JButton m_downButton;
    JComboBox m_iconOptions;

    // the model
    protected ToolbarCustomizerModel m_model;
    /**
     * Shared by both combo boxes; forces the lists and the panel to lay out again when an option
     * changes.
     */
    ActionListener m_optionsActionListener;
    /**
     * One instance listens to both lists; updateBySelection uses the event source to tell which
     * list changed.
     */
    ListSelectionListener m_optionsListener;
    Action m_removeAction;
    JButton m_removeButton;

    JList m_selectedButtons;
    JComboBox m_textOptions;
    Action m_upAction;
    JButton m_upButton;

    /**
     * The actions are built before initUI because getToolbarControl binds them to buttons and a
     * key. setModel must also run first, because getToolbarControl and the option panels read
     * m_model.
     */
    public ToolbarCustomizer(ToolbarCustomizerModel tcm) {
        m_optionsListener = new ListOptionsListener();
        m_optionsActionListener = new OptionsActionListener();
        m_addAction = new AddAction(this, ResourceManager
                .getString("ToolbarCustomizer.addButton.text"), ResourceManager
                .getString("ToolbarCustomizer.addButton.mnemonic"));
        m_removeAction = new RemoveAction(this, ResourceManager
                .getString("ToolbarCustomizer.removeButton.text"),
                ResourceManager.getString("ToolbarCustomizer.removeButton.mnemonic"));
        m_upAction = new UpAction(this, ResourceManager.getString("ToolbarCustomizer.upButton.text"),
                ResourceManager.getString("ToolbarCustomizer.upButton.mnemonic"));
        m_downAction = new DownAction(this, ResourceManager.getString("ToolbarCustomizer.downButton.text"),
                ResourceManager.getString("ToolbarCustomizer.downButton.mnemonic"));
        // All UI fields are still null here, so setModel only stores the model.
        setModel(tcm);
        initUI();
        // Sets the initial enabled states. With nothing selected in either list, Add, Remove, up
        // and down all start disabled.
        updateBySelection(m_availButtons);
        updateBySelection(m_selectedButtons);
        m_availButtons.repaint();
        m_selectedButtons.repaint();
    }

    public ToolbarCustomizer() {
        this(new ToolbarCustomizerModel());
    }

    /**
     * Returns the model's own list model, so changes the model makes to it appear directly in
     * m_availButtons.
     */
    protected DefaultListModel getAvailableModel() {
        return m_model.getAvailableModel();
    }

    /**
     * The combo items are ordered large, small, none, so this index equals ICON_OPTION_LARGE_ICON
     * (0), ICON_OPTION_SMALL_ICON (1) or ICON_OPTION_NO_ICON (2), and is passed straight to
     * ToolbarItemSettings.getIcon.
     */
    public int getIconOption() {
        return m_iconOptions.getSelectedIndex();
    }

    protected JComponent getIconOptions() {
        // The order of these items must match the ICON_OPTION constants, because the renderer uses
        // the selected index as the icon type.
        String[] items = {
                ResourceManager.getString("ToolbarCustomizer.iconOptions.largeIconsLabel.text"),
                ResourceManager.getString("ToolbarCustomizer.iconOptions.smallIconsLabel.text"),
                ResourceManager.getString("ToolbarCustomizer.iconOptions.noIconsLabel.text") };
        m_iconOptions = new JComboBox(items);
        // Both this listener and m_optionsActionListener run when the selection changes. The first
        // recomputes the fixed cell sizes; the second refreshes layout.
        m_iconOptions.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                updateCellSizes();
            }
        });
        m_iconOptions.addActionListener(m_optionsActionListener);
        m_iconOptions.setPrototypeDisplayValue(PROTOTYPE_VALUE);
        // initUI calls getToolbarControl before this method, so both lists already exist if the
        // listeners run here.
        m_iconOptions.setSelectedIndex(m_model.getIconOptions());
        
        JPanel jp = new JPanel();
        jp.setLayout(new FlowLayout(FlowLayout.LEFT));
        JLabel iconOptionsLabel = ResourceManager.createLabel("ToolbarCustomizer.textOptions.iconOptionsLabel");
        iconOptionsLabel.setLabelFor(m_iconOptions);
        jp.add(iconOptionsLabel);
        jp.add(m_iconOptions);

        return jp;
    }

    public ToolbarCustomizerModel getModel() {
        return m_model;
    }

    protected DefaultListModel getSelectedModel() {
        return m_model.getSelectedModel();
    }

    /**
     * Index order is none, right, left, top, bottom, which matches TEXT_OPTION_NO_TEXT (0) through
     * TEXT_OPTION_TEXT_ON_BOTTOM (4).
     */
    public int getTextOption() {
        return m_textOptions.getSelectedIndex();
    }

    protected JComponent getTextOptions() {
        // The order of these items must match the TEXT_OPTION constants, because the renderer
        // compares the selected index against them.
        String[] items = {
                ResourceManager.getString("ToolbarCustomizer.textOptions.noTextLabel.text"),
                ResourceManager.getString("ToolbarCustomizer.textOptions.textOnRightLabel.text"),
                ResourceManager.getString("ToolbarCustomizer.textOptions.textOnLeftLabel.text"),
                ResourceManager.getString("ToolbarCustomizer.textOptions.textOnTopLabel.text"),
                ResourceManager.getString("ToolbarCustomizer.textOptions.textOnBottomLabel.text") };
        m_textOptions = new JComboBox(items);
        m_textOptions.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                updateCellSizes();
            }
        });
        m_textOptions.addActionListener(m_optionsActionListener);
        m_textOptions.setPrototypeDisplayValue(PROTOTYPE_VALUE);
        m_textOptions.setSelectedIndex(m_model.getTextOptions());
        
        // add a label for the combobox
        JPanel jp = new JPanel();
        jp.setLayout(new FlowLayout(FlowLayout.LEFT));
        JLabel textOptionsLabel = ResourceManager.createLabel("ToolbarCustomizer.textOptions.textOptionsLabel");
        textOptionsLabel.setLabelFor(m_textOptions);
        jp.add(textOptionsLabel);
        jp.add(m_textOptions);

        return jp;
    }

    protected JComponent getToolbarControl() {
    	JPanel mainPanel = new JPanel();
    	CellConstraints cc = new CellConstraints();
    	// Columns 1 and 2 hold the available list, 4 holds the Add and Remove buttons between 3dlu
    	// gaps, and 6 and 7 hold the selected list. Rows 2 and 5 grow around rows 3 and 4, which
    	// keeps the buttons vertically centred.
    	FormLayout layout = new FormLayout(
                "left:pref, default:grow, 3dlu, default, 3dlu, left:pref, default:grow",
                "pref, pref:grow, pref, pref, pref:grow, pref");
    	// Rows 1 and 6 (labels and arrows) share a height, and so do rows 3 and 4 (Add and
    	// Remove). Columns 1, 2, 6 and 7 share a width, so both lists are always equally wide.
    	layout.setRowGroups(new int[][] {{1, 6}, {3,4}});
    	layout.setColumnGroups(new int[][] {{1, 2, 6, 7}, {3}});
    	mainPanel.setLayout(layout);

    	// the list of all available buttons
        JLabel availButtonsLabel = ResourceManager.createLabel("ToolbarCustomizer.availableButtonsLabel");
        // Each list spans rows 2 to 5, so it runs alongside both the Add and Remove rows.
        mainPanel.add(availButtonsLabel,cc.xywh(1, 1, 2, 1));
        m_availButtons = new ToolbarCustomizerList(this, getAvailableModel());
        availButtonsLabel.setLabelFor(m_availButtons);

        // handle listener events
        m_availButtons.addListSelectionListener(m_optionsListener);

        m_availButtons.setCellRenderer(new ToolbarItemSettingsRenderer(this));
        // With a prototype set, the list measures this one value with the renderer to get a fixed
        // cell size, instead of measuring every item.
        m_availButtons.setPrototypeCellValue(LIST_PROTOTYPE_VALUE);
        mainPanel.add(new JScrollPane(m_availButtons), cc.xywh(1, 2, 2, 4));

        // the list of currently selected buttons
        JLabel selButtonsLabel = ResourceManager.createLabel("ToolbarCustomizer.selectedButtonsLabel");
        mainPanel.add(selButtonsLabel,cc.xywh(6, 1, 2, 1));
        m_selectedButtons = new ToolbarCustomizerList(this, getSelectedModel());
        selButtonsLabel.setLabelFor(m_selectedButtons);

        // handle listener events
        m_selectedButtons.addListSelectionListener(m_optionsListener);

        m_selectedButtons.setCellRenderer(new ToolbarItemSettingsRenderer(this));
        m_selectedButtons.setPrototypeCellValue(LIST_PROTOTYPE_VALUE);
        mainPanel.add(new JScrollPane(m_selectedButtons), cc.xywh(6, 2, 2, 4));

        // the button for adding items to the selected buttons list
        m_addButton = ResourceManager.createButton("ToolbarCustomizer.addButton");
        // setAction takes the text, mnemonic and enabled state from m_addAction, replacing what
        // createButton set.
        m_addButton.setAction(m_addAction);
        mainPanel.add(m_addButton, cc.xywh(4, 3, 1, 1));

        // the button for removing items from the selected buttons list
        m_removeButton = ResourceManager.createButton("ToolbarCustomizer.removeButton");
        // Added only as a listener, so the button keeps its text from createButton. Its enabled
        // state comes only from updateBySelection.
        m_removeButton.addActionListener(m_removeAction);
        mainPanel.add(m_removeButton, cc.xywh(4, 4, 1, 1));

        // the buttons for changing the order of the selected buttons list
        JPanel butPanel = new JPanel();
        butPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        // The arrow buttons have no text; clicking one runs the up or down action.
        m_upButton = new BasicArrowButton(BasicArrowButton.NORTH);
        m_upButton.addActionListener(m_upAction);
        m_downButton = new BasicArrowButton(BasicArrowButton.SOUTH);
        m_downButton.addActionListener(m_downAction);
        butPanel.add(m_upButton);
        butPanel.add(m_downButton);
        mainPanel.add(butPanel, cc.xywh(6, 6, 1, 1));

        // add the keyboard binding for Remove Action
        KeyStroke ks = null;

        // Delete Key
        InputMap imap = m_selectedButtons.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
        ActionMap amap = m_selectedButtons.getActionMap();

        ks = KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0);
        // The binding is keyed by the action's NAME (its localized text); the action map below
        // must use the same key for the lookup to succeed.
        imap.put(ks, m_removeAction.getValue(Action.NAME));

        amap.put(m_removeAction.getValue(Action.NAME), m_removeAction);
        // end of Remove key binding
        
    	JPanel jp = new JPanel();
    	jp.setLayout(new BorderLayout());
    	jp.add(mainPanel,BorderLayout.CENTER);
    	jp.setBorder(BorderFactory.createEmptyBorder(2,2,2,2));
    	
        return jp;
    }

    protected void initUI() {
        // Layout: the two lists and their buttons in the centre, the text and icon options stacked
        // below.
        setLayout(new BorderLayout());
        add(getToolbarControl(), BorderLayout.CENTER);
        Box b = new Box(BoxLayout.Y_AXIS);
        b.add(getTextOptions());
        b.add(getIconOptions());
        add(b,BorderLayout.SOUTH);
    }

    /**
     * Restores a selection by object after a reorder. indexOf matches with equals, which is
     * identity for ToolbarItemSettings, so each object's new position is found.
     */
    protected void selectButtons(JList list, DefaultListModel model,
            Object[] buttons) {
        int[] indices = new int[buttons.length];

        for (int i = 0; i < buttons.length; i++) {
            indices[i] = model.indexOf(buttons[i]);
        }

        list.setSelectedIndices(indices);
    }

    /**
     * Setting the combo index fires its action listeners, which recompute cell sizes; the model is
     * then updated so it stores the same option.
     */
    public void setIconOption(int iconOption) {
        m_iconOptions.setSelectedIndex(iconOption);
        m_model.setIconOptions(iconOption);
    }

    /**
     * Safe to call before initUI, since the null checks skip components that do not exist yet.
     * Afterwards it swaps the list models and syncs the combo boxes to the new model's options.
     */
    public void setModel(ToolbarCustomizerModel tbcm) {
        m_model = tbcm;

        if (m_availButtons != null) {
            m_availButtons.setModel(m_model.getAvailableModel());
        }

        if (m_selectedButtons != null) {
            m_selectedButtons.setModel(m_model.getSelectedModel());
        }

        if (m_textOptions != null) {
            m_textOptions.setSelectedIndex(m_model.getTextOptions());
        }

        if (m_iconOptions != null) {
            m_iconOptions.setSelectedIndex(m_model.getIconOptions());
        }
    }

    /**
     * Unlike setIconOption, this method also calls updateCellSizes directly after updating the
     * model.
     */
    public void setTextOption(int textOption) {
        m_textOptions.setSelectedIndex(textOption);
        m_model.setTextOptions(textOption);
        updateCellSizes();
    }

    /**
     * Selected values come back in index order, so buttons[0] is the topmost and the last entry
     * the bottommost. Example: list A,B,C,D with B and D selected; B is at 1, so up is enabled; D
     * is at 3, which equals size-1, so down is disabled.
     */
    public void updateBySelection(Object source) {
        if (source == m_selectedButtons) {
            // refresh the up and down buttons so only active if we can move up
            // or down
            Object[] buttons = m_selectedButtons.getSelectedValues();
            DefaultListModel model = (DefaultListModel) m_selectedButtons
                    .getModel();

            // These checks are preconditions for UpAction and DownAction, which would otherwise
            // move an item to index -1 or past the end.
            if ((buttons.length == 0)
                    || (model.indexOf(buttons[0]) == 0)) {
                m_upButton.setEnabled(false);
            } else {
                m_upButton.setEnabled(true);
            }

            if ((buttons.length == 0)
                    || (model.indexOf(buttons[buttons.length - 1]) == (model
                            .getSize() - 1))) {
                m_downButton.setEnabled(false);
            } else {
                m_downButton.setEnabled(true);
            }
        }

        if (source == m_selectedButtons) {
            Object[] buttons = m_selectedButtons.getSelectedValues();
            // Remove needs at least one selected item; its position does not matter.
            m_removeButton.setEnabled(buttons.length > 0);
        }

        if (source == m_availButtons) {
            Object[] buttons = m_availButtons.getSelectedValues();
            m_addButton.setEnabled(buttons.length > 0);
        }
    }

    public void updateCellSizes() {
        // switching to a different prototype first forces the lists to
        // recompute their cell sizes
        m_availButtons.setPrototypeCellValue(BOGUS_LIST_PROTOTYPE_VALUE);
        m_availButtons.setPrototypeCellValue(LIST_PROTOTYPE_VALUE);
        // revalidate lets the enclosing scroll pane pick up the new cell sizes.
        m_availButtons.revalidate();
        m_availButtons.repaint();
        m_selectedButtons.setPrototypeCellValue(BOGUS_LIST_PROTOTYPE_VALUE);
        m_selectedButtons.setPrototypeCellValue(LIST_PROTOTYPE_VALUE);
        m_selectedButtons.revalidate();
        m_selectedButtons.repaint();
    }

    /**
     * Displays the ToolbarItemSettings object with the icon and text specified
     * in the options
     * 
     * @see JLabel
     * @see ListCellRenderer
     */
    protected static class ToolbarItemSettingsRenderer extends JLabel implements
	    ListCellRenderer {
    	/**
    	 * One empty border instance is reused for every cell this renderer paints.
    	 */
    	Border m_emptyBorder;
    	/**
    	 * Gives the renderer access to the panel's combo boxes and model, which decide what each
    	 * cell shows.
    	 */
    	private final ToolbarCustomizer owner;

	/**
	 * Creates a ToolbarItemSettingsRenderer.
	 */
	protected ToolbarItemSettingsRenderer(ToolbarCustomizer owner) {
		this.owner = owner;
		m_emptyBorder = BorderFactory.createEmptyBorder(4, 4, 4, 4);
	}

	/**
	 * @return this component associated with the given ToolbarItemSettings
	 *         object
	 * 
	 * @param list
	 *            The JList containing the value.
	 * @param value
	 *            Will be of type ToolbarItemSettings
	 * @param index
	 *            The index of the value.
	 * @param isSelected
	 *            True if the value is selected.
	 * @param cellHasFocus
	 *            True if the value has the focus.
	 */
	public Component getListCellRendererComponent(JList list, Object value,
		int index, boolean isSelected, boolean cellHasFocus) {
	    // Both lists hold only ToolbarItemSettings, so the cast holds; its name is used as the
	    // label text.
	    ToolbarItemSettings ts = (ToolbarItemSettings) value;
	    String s = ts.toString();

	    // Text is shown for the separator, for either prototype, when the text combo does not
	    // exist yet, or for any option other than no text. Only real items under the no-text
	    // option show an empty label.
	    if (value.toString().equals(owner.m_model.getSeparatorLabel())
		    || (value == owner.BOGUS_LIST_PROTOTYPE_VALUE)
		    || (value == owner.LIST_PROTOTYPE_VALUE) 
		    || (owner.m_textOptions == null)
		    || (owner.m_textOptions.getSelectedIndex() != ToolbarItemSettings.TEXT_OPTION_NO_TEXT)) {
		setText(s);

		// Before the combo exists, text defaults to the left of the icon.
		if ((owner.m_textOptions == null)
			|| (owner.m_textOptions.getSelectedIndex() == ToolbarItemSettings.TEXT_OPTION_TEXT_ON_LEFT)) {
		    setVerticalTextPosition(CENTER);
		    setHorizontalTextPosition(LEFT);
		} else if (owner.m_textOptions.getSelectedIndex() == ToolbarItemSettings.TEXT_OPTION_TEXT_ON_RIGHT) {
		    setVerticalTextPosition(CENTER);
		    setHorizontalTextPosition(RIGHT);
		} else if (owner.m_textOptions.getSelectedIndex() == ToolbarItemSettings.TEXT_OPTION_TEXT_ON_TOP) {
		    setVerticalTextPosition(TOP);
		    setHorizontalTextPosition(CENTER);
		} else if (owner.m_textOptions.getSelectedIndex() == ToolbarItemSettings.TEXT_OPTION_TEXT_ON_BOTTOM) {
		    setVerticalTextPosition(BOTTOM);
		    setHorizontalTextPosition(CENTER);
		}
	    } else {
		// The no-text case: the label shows only the icon.
		setText("");
	    }

	    setBorder(m_emptyBorder);

	    // The icon-size index maps directly onto ICON_OPTION values; the no-icon index 2 makes
	    // getIcon return null, so the cell shows text only.
	    int iconType = owner.m_iconOptions != null ? owner.m_iconOptions.getSelectedIndex()
		    : ToolbarItemSettings.ICON_OPTION_LARGE_ICON;

	    Icon i = ts.getIcon(iconType);
	    setIcon(i);

	    // The same label is reconfigured for every cell, so each property must be set on every
	    // call or it would carry over from the previous cell.
	    if (isSelected) {
		setBackground(list.getSelectionBackground());
		setForeground(list.getSelectionForeground());
	    } else {
		setBackground(list.getBackground());
		setForeground(list.getForeground());
	    }

	    setEnabled(list.isEnabled());
	    setFont(list.getFont());
	    // A JLabel is not opaque by default, so without this the selection background would not be
	    // painted.
	    setOpaque(true);

	    // Returns the single shared label; JList only uses it to paint one cell at a time.
	    return this;
	}
    }

    protected static class ToolbarCustomizerList extends JList {
    	/**
    	 * The owner field is set but not read in this class.
    	 */
    	private final ToolbarCustomizer owner;
    	
	/**
	 * Creates a ToolbarCustomizerList with the given list model.
	 * 
	 * @param lm
	 *            list model containing ToolbarItemSettings objects
	 */
	public ToolbarCustomizerList(ToolbarCustomizer owner, ListModel lm) {
		super(lm);
		this.owner = owner;
	}

	/**
	 * The tooltip text is the long description of the item under the mouse.
	 * 
	 * @see ToolbarItemSettings#getLongDescription
	 */
	public String getToolTipText(MouseEvent event) {
	    // locationToIndex returns the nearest cell, so a point below the last item still gets that
	    // item's tooltip; it returns -1 only when the list is empty.
	    int index = locationToIndex(event.getPoint());
	    if (index < 0) {
		return null;
	    }
	    ToolbarItemSettings ts = (ToolbarItemSettings) getModel()
		    .getElementAt(index);

	    return ts.getLongDescription();
	}
    }

    protected static class DownAction extends AbstractAction {
    	private final ToolbarCustomizer owner;

	/**
	 * The mnemonic is the code point of the first character of the localized string; an empty
	 * string leaves the action without a mnemonic.
	 */
	public DownAction(ToolbarCustomizer owner, String name, String mnemonic) {
	    super(name);
	    this.owner = owner;
	    if (mnemonic.length() > 0) {
	    	putValue(MNEMONIC_KEY, new Integer(mnemonic.charAt(0)));
	    }
	}

	public void actionPerformed(ActionEvent e) {
	    DefaultListModel model = owner.getSelectedModel();
	    Object[] buttons = owner.m_selectedButtons.getSelectedValues();

	    // move each selected button one position down, starting with the last
	    for (int i = buttons.length - 1; i >= 0; i--) {
		// Going from the last selected item to the first keeps a moved item from landing on a
		// selected item that has not been moved yet. Example: A,B,C,D with B and C selected gives
		// A,B,D,C, then A,D,B,C. This relies on the down button being disabled when the last
		// selected item is already at the bottom.
		int index = model.indexOf(buttons[i]);
		model.remove(index);
		model.insertElementAt(buttons[i], index + 1);
	    }

	    // Removing and re-inserting clears the list selection, so the moved objects are selected
	    // again at their new positions.
	    owner.selectButtons(owner.m_selectedButtons, model, buttons);
	    if (buttons.length > 0) {
		// Scrolls to the lowest moved item so it stays in view.
		owner.m_selectedButtons.ensureIndexIsVisible(model
			.indexOf(buttons[buttons.length - 1]));
	    }
	}
    }

    protected static class UpAction extends AbstractAction {
    	private final ToolbarCustomizer owner;

	public UpAction(ToolbarCustomizer owner, String name, String mnemonic) {
	    super(name);
	    this.owner = owner;
	    if (mnemonic.length() > 0) {
	    	putValue(MNEMONIC_KEY, new Integer(mnemonic.charAt(0)));
	    }
	}

	public void actionPerformed(ActionEvent e) {
	    DefaultListModel model = owner.getSelectedModel();
	    Object[] buttons = owner.m_selectedButtons.getSelectedValues();

	    // move each selected button one position up, starting with the first
	    for (int i = 0; i < buttons.length; i++) {
		// Going from the first selected item down the list keeps moves from colliding. Example:
		// A,B,C,D with B and C selected gives B,A,C,D, then B,C,A,D. This relies on the up button
		// being disabled when the first selected item is at index 0.
		int index = model.indexOf(buttons[i]);
		model.remove(index);
		model.insertElementAt(buttons[i], index - 1);
	    }

	    owner.selectButtons(owner.m_selectedButtons, model, buttons);
	    if (buttons.length > 0) {
		// Scrolls to the topmost moved item so it stays in view.
		owner.m_selectedButtons.ensureIndexIsVisible(model
			.indexOf(buttons[0]));
	    }
	}
    }

    /**
     * Default action for removing a toolbar selection(s)
     */
    protected static class RemoveAction extends AbstractAction {
    	private final ToolbarCustomizer owner;

	/**
	 * Creates a RemoveAction
	 * 
	 * @param name
	 *            of the action
	 */
	public RemoveAction(ToolbarCustomizer owner, String name, String mnemonic) {
	    super(name);
	    this.owner = owner;
	    if (mnemonic.length() > 0) {
	    	putValue(MNEMONIC_KEY, new Integer(mnemonic.charAt(0)));
	    }
	}

	public void actionPerformed(ActionEvent e) {
	    // Reached from the button and from the Delete key binding; with an empty selection the
	    // loop does nothing.
	    Object[] buttons = owner.m_selectedButtons.getSelectedValues();

	    for (int i = 0; i < buttons.length; i++) {
		ToolbarItemSettings srcButton = (ToolbarItemSettings) buttons[i];

		// Each item is passed to the model's removeSelected, and the list shows whatever the model
		// does to its list models.
		owner.m_model.removeSelected(srcButton);
	    }
	}
    }

    protected static class AddAction extends AbstractAction {
    	private final ToolbarCustomizer owner;

	public AddAction(ToolbarCustomizer owner, String name, String mnemonic) {
	    super(name);
	    this.owner = owner;
	    if (mnemonic.length() > 0) {
	    	putValue(MNEMONIC_KEY, new Integer(mnemonic.charAt(0)));
	    }
	}

	public void actionPerformed(ActionEvent e) {
	    Object[] buttons = owner.m_availButtons.getSelectedValues();
	    // Items are inserted just after the last selected entry of the selected list, or at its
	    // end if nothing is selected there.
	    int[] indicesOther = owner.m_selectedButtons.getSelectedIndices();

	    // Example: the selected list has 5 items with indices 1 and 3 selected, so index is 4;
	    // adding X and Y calls makeSelected(X, 4) and then makeSelected(Y, 5). With nothing
	    // selected, index starts at 5.
	    int index = (indicesOther.length == 0) ? owner.m_selectedButtons
		    .getModel().getSize()
		    : (indicesOther[indicesOther.length - 1] + 1);

	    for (int i = 0; i < buttons.length; i++) {
		ToolbarItemSettings srcButton = (ToolbarItemSettings) buttons[i];
		owner.m_model.makeSelected(srcButton, index++);
	    }
	}
    }

    /**
     * This class listens for changes to the options and reacts accordingly
     * 
     * @see JList
     * @see JComboBox
     */
    protected class OptionsActionListener implements ActionListener {
	/**
	 * Invalidates both lists and revalidates the panel, so a new text or icon option produces a
	 * fresh layout as well as a repaint.
	 */
	public void actionPerformed(ActionEvent e) {
	    m_availButtons.repaint();
	    m_availButtons.invalidate();
	    m_selectedButtons.repaint();
	    m_selectedButtons.invalidate();
	    revalidate();
	}
    }

    /**
     * This class listens for changes to the lists of buttons and reacts
     * accordingly
     * 
     * @see JList
     */
    protected class ListOptionsListener implements ListSelectionListener {
	public void valueChanged(ListSelectionEvent e) {
	    // The event source is one of the two lists; updateBySelection refreshes only the buttons
	    // tied to that list.
	    updateBySelection(e.getSource());
	}
    }

}
