package com.ti.nav.uiUtil;

import java.util.List;

/**
 * The RunTimeParamsObject class is a parameter object used to package up the
 * parameters used to build the run time parameters dialog.  This class 
 * only maintains state, so there are only Accessor methods.  This class is 
 * populated by the caller and passed to the RunTimeParamsDialog constructor.
 */

public class RunTimeParamsObject
{
    // The appvar name of the file to send to the device
    private String m_deviceFileName;
    
    // The target device folder
    private String m_deviceFolder;
    
    // List of device folders for combo box, if editable 
    private List   m_deviceFolderList;
    
    // Memory location indictor for sending 
    private int m_MemoryLocation;
    
    // Assessment type 
    private int m_AssessmentType;
      
    // Require device login
    private boolean m_isLoginRequired;
    
    // state object
    private int m_state;
    
    // The local file name to send to the device
    private String m_localFileName;
    
    // Is this EDC or basic?
    private boolean m_isEdc;
     
    // Is this the last file to send to the device
    private boolean m_isLastFile;
    
    // Send to classroom mode
    private boolean m_isSendToClassroom;
    
    // PC file name shown in the dialog
    private String m_pcFileName;
   

    /**
     * Default Constructor
     */
    public RunTimeParamsObject() {
    	// empty
    }
    
    /**
     * Constructor
     * @param pcFileName Name of the file on the PC
     * @param deviceFileName Name of the file on the device
     * @param folder
     * @param memoryLocation Device location
     * @param assessType Assessment type, if applicable
     * @param doLogin If device login is required
     */
    public RunTimeParamsObject(String   pcFileName, 
    						   String 	deviceFileName, 
							   String 	folder,
							   int 		memoryLocation,
							   int		assessType,
							   boolean	doLogin) {
    	// isEdc, isLastFile, isSendToClassroom, state, localFileName and the folder list are not
    	// set here and keep false, 0 or null. Set them before building the dialog, because its
    	// constructor reads them.
    	m_pcFileName = pcFileName;
    	m_deviceFileName = deviceFileName;
     	m_deviceFolder = folder;
    	// The dialog treats 128 as Archive and any other value as RAM.
    	m_MemoryLocation = memoryLocation;
    	// The dialog treats 1 as Examination and any other value as Self Check.
    	m_AssessmentType = assessType;
    	m_isLoginRequired = doLogin;
     }
    
    /**
	 * @return Returns the deviceFileName.
	 */
	public String getDeviceFileName() {
		return m_deviceFileName;
	}
	
	/**
	 * @param fileName The deviceFileName to set.
	 */
	public void setDeviceFileName(String fileName) {
		m_deviceFileName = fileName;
	}
	
	/**
	 * Device location
	 * @return Returns the deviceFolder.
	 */
	public String getDeviceFolder() {
		return m_deviceFolder;
	}
	
	/**
	 * Set the device folder
	 * @param folder The deviceFolder to set.
	 */
	public void setDeviceFolder(String folder) {
		m_deviceFolder = folder;
	}
	
	/**
	 * A list of folders on the device for combo box.
	 * 
	 * @return Returns the folderList.
	 */
	public List getDeviceFolderList() {
		return m_deviceFolderList;
	}
	/**
	 * @param deviceFolders The folderList to set.
	 */
	public void setDeviceFolderList(List deviceFolders) {
		// The list is stored by reference.
		m_deviceFolderList = deviceFolders;
	}
	
	/**
	 * Memory location
	 * @return Returns the MemoryLocation.
	 */
	public int getMemoryLocation() {
		return m_MemoryLocation;
	}
	
	/**
	 * Set the memory location.
	 * @param memoryLocation The MemoryLocation to set.
	 */
	public void setMemoryLocation(int memoryLocation) {
		m_MemoryLocation = memoryLocation;
	}
	
	/**
	 * Assessment type, EDC only
	 * @return Returns the AssessmentType.
	 */
	public int getAssessmentType() {
		return m_AssessmentType;
	}
	
	/**
	 * Set the assessment type
	 * @param assessType The AssessmentType to set.
	 */
	public void setAssessmentType(int assessType) {
		m_AssessmentType = assessType;
	}
	
	/**
	 * @return Returns the isLoginRequired.
	 */
	public boolean getRequireDeviceLogin() {
		return m_isLoginRequired;
	}
	
	/**
	 * Set the login required flag
	 * @param doLogin The isLoginRequired to set.
	 */
	public void setRequireDeviceLogin(boolean doLogin) {
		// The dialog writes false here unless its login box was shown and ticked.
		m_isLoginRequired = doLogin;
	}
	
	/**
	 * @return Returns the state.
	 */
	public int getState() {
		return m_state;
	}
	/**
	 * State value stored for the caller
	 * @param state The state to set.
	 */
	public void setState(int state) {
		m_state = state;
	}
	
	/**
	 * @return Returns the localFileName.
	 * 
	 */
	public String getLocalFileName() {
		return m_localFileName;
	}
	/**
	 * Fully qualified path of the file being sent.
	 * @param fileName The localFileName to set.
	 */
	public void setLocalFileName(String fileName) {
		m_localFileName = fileName;
	}
	/**
	 * @return Returns the isEdc.
	 */
	public boolean isEdc() {
		// Decides whether the dialog builds its assignment panel and writes back the assessment
		// type.
		return m_isEdc;
	}
	/**
	 * @param isEdc The isEdc to set.
	 */
	public void setIsEdc(boolean isEdc) {
		m_isEdc = isEdc;
	}
	
	/**
	 * @return Returns the isLastFile.
	 */
	public boolean isLastFile() {
		// Decides whether the dialog shows Send with the optional login box, or Continue.
		return m_isLastFile;
	}
	/**
	 * @param isLastFile The isLastFile to set.
	 */
	public void setIsLastFile(boolean isLastFile) {
		m_isLastFile = isLastFile;
	}
	/**
	 * @return Returns the isSendToClassroom.
	 */
	public boolean isSendToClassroom() {
		return m_isSendToClassroom;
	}
	/**
	 * @param isSendToClassroom The isSendToClassroom to set.
	 */
	public void setIsSendToClassroom(boolean isSendToClassroom) {
		m_isSendToClassroom = isSendToClassroom;
	}
	/**
	 * @return Returns the pcFileName.
	 */
	public String getPCFileName() {
		// Shown as the file name, and also used to pick the file type that limits the memory
		// location choices.
		return m_pcFileName;
	}
	/**
	 * @param pcFileName The pcFileName to set.
	 */
	public void setPCFileName(String pcFileName) {
		m_pcFileName = pcFileName;
	}

}
