/*
 * Shows a non-modal dialog that, for one file about to be sent, lets the user review and edit the
 * device file name, device folder and memory location. It adds an assignment type when the
 * parameters carry the EDC flag, and a login checkbox for the last file in classroom mode. The
 * fields are filled from the RunTimeParamsObject passed in. Continue or Send checks the folder,
 * copies the edited values back into that same object, records the folder as recently used and
 * fires an event with action 0; Skip File fires action 1, and Cancel, Esc or closing the window
 * fire action 2. None of these handlers hides or disposes the dialog; each registered listener
 * receives the event through onDialogClose.
 */
package com.ti.nav.uiUtil;

import com.ti.eps.playerservices.AppvarUtilities;
import com.ti.nav.dct.model.DeviceFileType;
import com.ti.nav.dct.ui.DeviceFileTypeSupport;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

public class RunTimeParamsDialog extends JDialog {
    
    // class constants
    public static String DEVICE_DIR_MAIN = "main";

    // UI fields
    JFrame m_parent;
    /**
     * Shared with the caller: read while the widgets are built and written back only by
     * okActionPerformed.
     */
    RunTimeParamsObject m_runTimeParams;
    
    /**
     * The button group keeps exactly one of RAM and Archive selected; Archive maps to the value
     * 128 and RAM to 0.
     */
    JRadioButton	m_rbRAM;
    JRadioButton	m_rbArchive;
    /**
     * Created only when the parameters carry the EDC flag, so they stay null otherwise and
     * getAssessmentType must not be called in that case.
     */
    JRadioButton 	m_rbSelfCheck;
    JRadioButton 	m_rbExamination;
    /**
     * Editable, so the selected item can be a folder typed by the user rather than one of the
     * listed entries.
     */
    JComboBox m_cbDeviceDir = new JComboBox();
    JTextField 		m_tfAppVarName = new JTextField(10);
    /**
     * Always created but only placed on screen for the last file in classroom mode; elsewhere it
     * stays unselected.
     */
    JCheckBox 		m_chkReqDeviceLogin = new JCheckBox("Require Login");
    JButton 		m_btnCharMap;
    
    /**
     * Assigned by whichever button panel buildLayout picks, so it is null until buildLayout has
     * run.
     */
    JButton m_bOK;
    JButton m_bSkipFile;
    JButton m_bCancel;
    
    // Event support
    private ArrayList eventListeners = new ArrayList();
    
    // Source of the recently used device folders
    private Preferences 	m_preferences = new Preferences();
    
    // Result of the last device folder validation
    private boolean 	isValidDeviceFolder = true;
        
    public RunTimeParamsDialog(JFrame parent, String title, RunTimeParamsObject runTimeParams) {
		super(parent, title, false);
		
		m_parent = parent;
		m_runTimeParams = runTimeParams;
		
		Container contentPanel = this.getContentPane();
		
		// Must run before setDefaultButton and the focus request below, because m_bOK is only
		// created inside the button panel; it also reads m_runTimeParams, which is why that field
		// is assigned first.
		JPanel panel = buildLayout();
		contentPanel.add(panel);
		
        // Define the default button to be the OK button
        this.getRootPane().setDefaultButton(m_bOK);
        
        // Listener for the escape key
        ActionListener al = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                cancelActionPerformed();
            }
        };
        
        // Register the action to be performed when the cancel ("Esc") keystroke is entered
        KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        // WHEN_IN_FOCUSED_WINDOW lets Esc cancel whichever component inside the dialog has focus.
        this.getRootPane().registerKeyboardAction(al, stroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
        
        // Center on the screen
        Rectangle screenRect = 
            this.getGraphicsConfiguration().getBounds();

        Dimension size = this.getPreferredSize();
        this.setSize(size);

        // Centers the dialog's preferred size on the current screen; for a 1920x1080 screen at 0,0
        // and a 400x300 dialog this gives x = 960-200 = 760 and y = 540-150 = 390.
        int xCoord =
         screenRect.x + screenRect.width / 2 - size.width / 2;
        int yCoord =
         screenRect.y + screenRect.height / 2 - size.height / 2;
        this.setLocation(xCoord,yCoord);
        
        //  Cancel when the user closes the dialog
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                cancelActionPerformed();
            }
        });

        // Queued on the event thread so the focus request runs after the constructor returns, not
        // while the dialog is still being built.
        SwingUtilities.invokeLater(
                new Thread()
                {
                    public void run()
                    {
                        m_bOK.requestFocus();
                    }
                }
            );
        
        // Sizes the dialog to its components; the dialog is not shown here, so the caller must
        // make it visible.
        this.pack();
    }
    
    private JPanel buildLayout() {
    	JPanel mainPanel = new JPanel();
    	BoxLayout layout = new BoxLayout(mainPanel, BoxLayout.Y_AXIS);
    	mainPanel.setLayout(layout);
    	mainPanel.add(buildDataPanel());
    	mainPanel.add(Box.createVerticalStrut(2));
    	mainPanel.add(buildDestinationPanel());
    	// The assignment panel, and so the Self Check and Examination buttons, exists only for EDC
    	// parameters.
    	if (m_runTimeParams.isEdc()) {
    		mainPanel.add(Box.createVerticalStrut(5));
    		mainPanel.add(buildAssignmentPanel());
    	}
    	mainPanel.add(Box.createVerticalStrut(11));
    	mainPanel.add(Box.createVerticalGlue());
    	mainPanel.add(new JSeparator());
    	mainPanel.add(Box.createVerticalStrut(11));
    	// The last file gets a Send button and possibly the login checkbox; any other file gets
    	// Continue.
    	if (m_runTimeParams.isLastFile()) {
    		mainPanel.add(buildLastFileButtonsPanel());
    	}
    	else {
    		mainPanel.add(buildContinueButtonsPanel());
    	}
    	mainPanel.setBorder(BorderFactory.createEmptyBorder(11, 11, 11, 11));
    	return mainPanel;
    }
    
    /**
     * Lays out three rows on one GridBagLayout: the PC file name, the device file name with the
     * character map button, and the device folder with a note label. The single constraints object
     * is reused, so each setting stays in force for later components until changed, and gridwidth
     * REMAINDER marks the last cell of a row.
     */
    private JPanel buildDataPanel() {
    	JPanel panel = new JPanel();
    	GridBagLayout gbl = new GridBagLayout();
    	GridBagConstraints gbc = new GridBagConstraints();		
    	panel.setLayout(gbl);
    	JLabel pcFileNameLabel = new JLabel("File Name:");
    	gbc.anchor = GridBagConstraints.NORTHWEST;
    	gbc.insets = new Insets(5,0,10,0);
    	panel.add(pcFileNameLabel, gbc);
    	panel.add(Box.createHorizontalStrut(10), gbc);
    	
    	gbc.fill = GridBagConstraints.HORIZONTAL;
    	gbc.weightx = 3.0;
    	gbc.gridwidth = GridBagConstraints.REMAINDER;
    	
    	JLabel pcFileNameValue = new JLabel(m_runTimeParams.getPCFileName());
    	panel.add(pcFileNameValue, gbc);
    	
    	JLabel fileNameLabel = new JLabel("Device File Name:");
		gbc.weightx = 1.0;
		gbc.gridwidth = 1;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.NONE;
		gbc.insets = new Insets(5,0,5,0);
    	panel.add(fileNameLabel, gbc);
    	panel.add(Box.createHorizontalStrut(10), gbc);
    
    	gbc.gridwidth = 1;
    	gbc.weightx = 1.0;
    	gbc.fill = GridBagConstraints.BOTH;
    	panel.add(m_tfAppVarName, gbc);
		panel.add(Box.createHorizontalStrut(10), gbc);

		// Add the Character Map button
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.fill = GridBagConstraints.NONE;
		ImageIcon imageIcon = new ImageIcon(getClass().getResource("/images/common/charMap16.gif"));
		m_btnCharMap = new JButton(imageIcon);
		// Makes the character map button square, as wide as its preferred height.
		int height = (int)m_btnCharMap.getPreferredSize().getHeight();
		m_btnCharMap.setPreferredSize(new Dimension(height, height));
		m_btnCharMap.addActionListener(new CharMapListener());
		panel.add(m_btnCharMap, gbc);
		
		m_tfAppVarName.setText(m_runTimeParams.getDeviceFileName());
    	// The file name is checked each time the field loses focus, not on each keystroke.
    	m_tfAppVarName.addFocusListener(new FocusAdapter() { 
    			public void focusLost(FocusEvent evt) {
    				validateAppvarName();
    			}
    		});
    
    	JLabel folderLabel = new JLabel("Device Folder:");
		gbc.gridwidth = 1;
    	panel.add(folderLabel, gbc);
		panel.add(Box.createHorizontalStrut(10), gbc);
    	gbc.weightx = 1.0;
    	gbc.fill = GridBagConstraints.BOTH;

    	// Builds the folder choices: the stored folder goes first if it is non-blank and not
    	// already recent, then the recent folders, then main if missing; for recent folders a, b
    	// and stored folder c the list becomes c, a, b, main.
    	List folderList = m_preferences.getRecentDeviceFolders();
    	// If folder from memory not in list, add it
    	String folder = m_runTimeParams.getDeviceFolder();
    	if (folder != null && folder.trim().length() > 0 && !folderList.contains(folder)) {
    		folderList.add(0, folder);
    	}
		Iterator iter = folderList.iterator();
		while (iter.hasNext()) {
			m_cbDeviceDir.addItem(iter.next());
		}
		if (!folderList.contains(DEVICE_DIR_MAIN)) {
			m_cbDeviceDir.addItem(DEVICE_DIR_MAIN);
		}

		m_cbDeviceDir.setEditable(true);
		// The stored folder is selected before the item listener is added, so this initial choice
		// does not trigger validation.
		m_cbDeviceDir.setSelectedItem(folder);   
		// On changes, validate
		m_cbDeviceDir.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent evt) {
				// Each change fires a DESELECTED then a SELECTED event; reacting only to
				// DESELECTED validates once per change, and by then getSelectedItem already
				// returns the new value. When nothing was selected before, no DESELECTED event
				// fires and okActionPerformed is the only check.
				if (evt.getStateChange() == ItemEvent.DESELECTED) {
					validateDeviceFolder();
				}
			}
		});
		panel.add(m_cbDeviceDir, gbc);
		
		panel.add(Box.createHorizontalStrut(10), gbc);
    	gbc.gridwidth = GridBagConstraints.REMAINDER;
		panel.add(new JLabel("* TI-89/Voyage" + "\u2122" + " 200 PLT family"), gbc);

    	
		// The leading FlowLayout wrapper keeps the grid at its preferred size and left-aligned
		// inside the vertical BoxLayout.
		JPanel dataPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		dataPanel.add(panel);
		return dataPanel;
    }
    
    private JPanel buildDestinationPanel() {
    	JPanel destPanel = new JPanel(new BorderLayout(0,5));
    	destPanel.add(new JLabel("Memory Location:"), BorderLayout.NORTH);
		Box memLocation = new Box(BoxLayout.Y_AXIS);
		m_rbRAM = new JRadioButton("RAM");
		memLocation.add(m_rbRAM);
		m_rbArchive = new JRadioButton("Archive");
		memLocation.add(m_rbArchive);
		
		ButtonGroup bg = new ButtonGroup();
		bg.add(m_rbRAM);
		bg.add(m_rbArchive);
		
		// A stored value of 128 selects Archive; any other value, 0 included, selects RAM.
		int memLoc = m_runTimeParams.getMemoryLocation();
		if (memLoc == 128) {
			m_rbArchive.setSelected(true);
		}
		else {
			m_rbRAM.setSelected(true);
		}
		
		// Handle overriding default memory location per file type        
        String fileName = m_runTimeParams.getPCFileName();
		// The file type taken from the PC file name can override that choice. APPS forces Archive
		// and disables RAM, and EQUATION forces RAM and disables Archive. GROUP forces Archive
		// with RAM disabled for device type 0, or preselects Archive with RAM still enabled for
		// device type 1. Other types keep the stored choice.
		DeviceFileType deviceFileType = DeviceFileTypeSupport.getType(fileName);
		if (deviceFileType == DeviceFileType.APPS) {
			m_rbRAM.setEnabled(false);
			m_rbArchive.setSelected(true);
		}
		else if (deviceFileType == DeviceFileType.EQUATION) {
			m_rbArchive.setEnabled(false);
			m_rbRAM.setSelected(true);
		}
		else if (deviceFileType == DeviceFileType.GROUP) {
			if (DeviceFileTypeSupport.getDeviceType(fileName) == 0) {  
				m_rbRAM.setEnabled(false);
				m_rbArchive.setSelected(true);
			}
			else if (DeviceFileTypeSupport.getDeviceType(fileName) == 1) {  
				m_rbArchive.setSelected(true);
			}
		}
		
		destPanel.add(memLocation, BorderLayout.CENTER);
		destPanel.add(Box.createHorizontalStrut(6), BorderLayout.WEST);
		
		JPanel dummyPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		dummyPanel.add(destPanel);
		return dummyPanel;
    }
    
    private JPanel buildAssignmentPanel() {
		Box memLocation = new Box(BoxLayout.Y_AXIS);
		m_rbSelfCheck = new JRadioButton("Self Check");
		memLocation.add(m_rbSelfCheck);
		m_rbExamination = new JRadioButton("Examination");
		memLocation.add(m_rbExamination);
		
		ButtonGroup bg = new ButtonGroup();
		bg.add(m_rbSelfCheck);
		bg.add(m_rbExamination);
 		
 		m_rbSelfCheck.setSelected(true);
		// Assessment type 1 selects Examination; any other value selects Self Check.
		int assessType = m_runTimeParams.getAssessmentType();
		if (assessType == 1) {
			m_rbExamination.setSelected(true);
		}
		else {
			m_rbSelfCheck.setSelected(true);
		}

		JPanel dummyPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		dummyPanel.setBorder(BorderFactory.createTitledBorder("Assignment Type"));
		dummyPanel.add(memLocation);
		return dummyPanel;
    }
    
    /**
     * Assigns m_bOK, m_bSkipFile and m_bCancel, which the constructor and handlers depend on;
     * buildLastFileButtonsPanel does the same with Send as the OK label.
     */
    public JPanel buildContinueButtonsPanel() {
        JPanel panel = new JPanel(new FlowLayout(FlowLayout.TRAILING, 0, 0));
        m_bOK = 		new JButton("Continue");
        m_bOK.addActionListener(new OKListener());
        m_bSkipFile = 	new JButton("Skip File");
        m_bSkipFile.addActionListener(new SkipFileListener());
        m_bCancel =		new JButton("Cancel");
        m_bCancel.addActionListener(new CancelListener());
 
        panel.add(m_bOK);
        panel.add(Box.createHorizontalStrut(5));
        panel.add(m_bSkipFile);
        panel.add(Box.createHorizontalStrut(5));
        panel.add(m_bCancel);
        return panel;
    }
    
    public JPanel buildLastFileButtonsPanel() {
        JPanel panel = new JPanel(new FlowLayout(FlowLayout.TRAILING, 0, 0));
        m_bOK = 		new JButton("Send");
        m_bOK.addActionListener(new OKListener());
        m_bSkipFile = 	new JButton("Skip File");
        m_bSkipFile.addActionListener(new SkipFileListener());
        m_bCancel =		new JButton("Cancel");
        m_bCancel.addActionListener(new CancelListener());
        panel.add(m_bOK);
        panel.add(Box.createHorizontalStrut(5));
        panel.add(m_bSkipFile);
        panel.add(Box.createHorizontalStrut(5));
        panel.add(m_bCancel);
        
        // In classroom mode the login checkbox sits at the left with the buttons at the right,
        // preselected from the stored login flag.
        if (m_runTimeParams.isSendToClassroom()) {
        	JPanel buttonPanel = new JPanel(new BorderLayout());
        	buttonPanel.add(m_chkReqDeviceLogin, BorderLayout.WEST);
        	buttonPanel.add(panel, BorderLayout.EAST);
        	if (m_runTimeParams.getRequireDeviceLogin()) {
        		m_chkReqDeviceLogin.setSelected(true);
        	}
        	return buttonPanel;
        }
        
    	return panel;
    }
    
	/**
	 * Trims the typed name and passes it to AppvarUtilities.validateName, then reads the
	 * acceptable form back from sbDefaultName. When the two differ, the field is replaced, a modal
	 * notice names both versions and focus returns to the field; a name already accepted leaves
	 * everything as is.
	 */
	final void validateAppvarName()
	{
	    StringBuffer 	  sbDefaultName = new StringBuffer();

	    String userAppvar;
	    userAppvar = m_tfAppVarName.getText();
	    userAppvar = userAppvar.trim();		    
	    AppvarUtilities.validateName(userAppvar, sbDefaultName);
	    
	    String systemAppvar;
	    systemAppvar = sbDefaultName.toString();
	    if ((userAppvar.equals(systemAppvar)) ==false)
	    {
	    	m_tfAppVarName.setText(systemAppvar);
	    	showAppvarNameChangedMessage(userAppvar, systemAppvar);
	    	m_tfAppVarName.requestFocus();
	    }
	}
    
    /**
     * Check the entered folder name for validity
     */
    private void validateDeviceFolder() {
    	
	    // A null or blank folder is never checked and counts as valid, since retCode stays 0.
	    String userName = (String)m_cbDeviceDir.getSelectedItem();
	    long retCode  = 0;
	    if  (userName != null && userName.trim().length() != 0) {
		    retCode = AppvarUtilities.isvalidFolderName(userName);
		}
	    // Only this one return code marks the folder invalid; any other code, including 0, sets
	    // the flag back to valid.
	    if(  (retCode != 0) && (retCode == -1946025974L) )
	    {
	    	isValidDeviceFolder = false;
	    	StringBuffer 	  sbMsg = new StringBuffer("Invalid folder name.  Folder names can be 1-8 characters,\n");
	    	sbMsg.append("with first character alphabetical and following characters\n");
	    	sbMsg.append("can be A-Z, a-z, 0-9, or Greek letters.  International or\n");
	    	sbMsg.append("accented letters, pi and reserved words cannot be used.\n");
	    	sbMsg.append("Folder names are not case sensitive.");
	    	// Shows the rules modally, then returns focus to the combo box; okActionPerformed
	    	// reads isValidDeviceFolder afterwards to decide whether to go on.
	    	JOptionPane.showMessageDialog(this, sbMsg.toString(), 
	    			"Invalid Folder Name", JOptionPane.ERROR_MESSAGE);
	    	m_cbDeviceDir.requestFocus();
	    	return;
	    }
	    else {
	    	isValidDeviceFolder = true;  
	    }
	}
    
	private void showAppvarNameChangedMessage(String oldName, String newName) {
    	StringBuffer 	  msg = new StringBuffer();
    	// HTML lets the JLabel in SimpleMessageDialog break lines at each br tag.
    	msg.append("<html><body>");
    	msg.append("The name of the file has been changed to comply with<br>");
    	msg.append("device naming conventions.  The file ");
    	msg.append(oldName);
    	msg.append(" can<br>be viewed on the device as ");
    	msg.append(newName);
    	msg.append("</body></html>");
    	
    	// SimpleMessageDialog is modal and makes itself visible in its constructor, so this call
    	// blocks until the user presses OK.
    	new SimpleMessageDialog(this, "Invalid file name", msg.toString());
	}
    
    /**
     * These inner listeners route button clicks to the matching handler method.
     */
    class OKListener implements ActionListener {
        public void actionPerformed(ActionEvent evt) {
                okActionPerformed();
        }
    }
    
    class SkipFileListener implements ActionListener {
        public void actionPerformed(ActionEvent evt) {
                skipFileActionPerformed();
        }
    }
    
    class CancelListener implements ActionListener {
        public void actionPerformed(ActionEvent evt) {
                cancelActionPerformed();
        }
    }
    
    class CharMapListener implements ActionListener {
        public void actionPerformed(ActionEvent evt) {
                charMapActionPerformed();
        }
    }
    
    private void okActionPerformed() {
    	
    	// Checks the folder again here because typed text may not have produced a selection event;
    	// on failure it returns without copying any values or firing any event.
    	validateDeviceFolder();
    	if (isValidDeviceFolder == false) {
    		return;
    	}

    	// The file name is copied as it stands in the field, which is only checked on focus loss.
    	// Values go into m_runTimeParams before the event fires, so listeners can read the edited
    	// values through getRunTimeParameters.
    	m_runTimeParams.setDeviceFileName(getAppVarName());
    	String deviceFolder = getDeviceDirectory();
		m_runTimeParams.setDeviceFolder(deviceFolder);
		m_runTimeParams.setMemoryLocation(getMemoryLocation());
		// When the login checkbox was not shown it is unselected, so false is stored here.
		m_runTimeParams.setRequireDeviceLogin(isDeviceLoginRequired());
    	if (m_runTimeParams.isEdc()) {
    		m_runTimeParams.setAssessmentType(getAssessmentType());
    	}

    	// Recorded only after a passing folder check, so a rejected folder never enters the recent
    	// list.
    	m_preferences.addRecentDeviceFolder(deviceFolder);

		RTParamsDialogEvent event = new RTParamsDialogEvent(this);
		event.setAction(0);
		event.setErrors(false);
		
		fireRTParamsDialogEvent(event);
    }
    
    /**
     * Leaves m_runTimeParams untouched and signals action 1.
     */
    private void skipFileActionPerformed() {
		RTParamsDialogEvent event = new RTParamsDialogEvent(this);
		event.setAction(1);
		event.setErrors(false);
		
		fireRTParamsDialogEvent(event);
	}
    
    /**
     * Reached from the Cancel button, Esc and the window close box; signals action 2 without
     * saving anything.
     */
    final void cancelActionPerformed() {
 
		RTParamsDialogEvent event = new RTParamsDialogEvent(this);
		event.setAction(2);
		event.setErrors(false);
		
		fireRTParamsDialogEvent(event);
    }
    
    private void charMapActionPerformed() {
    	// Opens the character map with the parent frame as owner, not this dialog.
    	CharacterMap.showCharacterMap(m_parent);
    }

	// Accessor methods
	
	public RunTimeParamsObject getRunTimeParameters() {
		return m_runTimeParams;
	}
    
	/**
	 * Inverse of the mapping in buildDestinationPanel: Archive gives 128 and RAM gives 0, so a
	 * stored value other than 0 or 128 comes back as 0.
	 */
	public int getMemoryLocation() {
		int nLocation = 0;
		if (m_rbArchive.isSelected() ==true)
		{
			nLocation = 128;
		}
        return nLocation;
    }
    
	public String getDeviceDirectory() {
		return (String)m_cbDeviceDir.getSelectedItem();
    }
    
    public boolean isDeviceLoginRequired() {
        return m_chkReqDeviceLogin.isSelected();
    }
    
    /**
     * Examination gives 1 and Self Check 0; only callable for EDC parameters, when these buttons
     * exist.
     */
    public int getAssessmentType() {
		int nType= 0;
		if (m_rbExamination.isSelected() ==true)
		{
			nType = 1;
		}
		return nType;
	}
    
    /**
     * Returns the raw field text, not the trimmed form that validateAppvarName compares.
     */
    public String getAppVarName() {
        return m_tfAppVarName.getText();
    }
    
	// Listeners
	public void addRTParamsDialogListener(RTParamsDialogListener listener) {
		eventListeners.add(listener);
	}
	
	public void removeRTParamsDialogListener(RTParamsDialogListener listener) {
		eventListeners.remove(listener);
	}
	
	public RTParamsDialogListener[] getRTParamsDialogListeners() {
		// Returns a new array each call, so later add or remove calls do not change it.
		RTParamsDialogListener[] rtpdl = new RTParamsDialogListener[eventListeners.size()];
		for (int i = 0; i < eventListeners.size(); i++) {
			rtpdl[i] = (RTParamsDialogListener)eventListeners.get(i);
		}
		return rtpdl;
	}
	
    /**
     * Calls each listener in registration order on the current thread; a listener that adds or
     * removes listeners from onDialogClose changes the list during this iteration.
     */
    private void fireRTParamsDialogEvent(RTParamsDialogEvent event) {
		Iterator iter = eventListeners.iterator();
		while (iter.hasNext()) {
			RTParamsDialogListener listener = (RTParamsDialogListener)iter.next();
			listener.onDialogClose(event);
		}
    }
	
}
