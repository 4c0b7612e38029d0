package com.ti.eps.playerservices;

import com.ti.eps.tilogger.TILoggerHandler;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This class provides the functionality to get the device object.
 * Any application using the play services library needs to create a PSModule
 * object to get the object of a device for a particular calculator on which an assessment is 
 * to be played 
 * <DL> <DT> <B>Usage:</B> </DT>
 * <DD> 
 * <CODE>
 *		<BR> PSModule psmodule = new PSModule(); <BR>
 * 		<BR>	IPlay mmDevice = null; <BR>
 *		<BR>	try 
 *		<BR>	{
 *		<BR>		mmDevice = psmodule.getDeviceObject(); <BR>
 *		<BR>	}
 *		<BR>	catch (TIDeviceNotDetectedException e) 
 *		<BR>	{ 
 *		<BR>		System.out.println(e.getMessage());	
 *		<BR>	}
 *		<BR>	catch (TIDeviceNotSupportedException e) 
 *		<BR>	{ 
 *		<BR>		System.out.println(e.getMessage());	
 *		<BR>	}
 *		<BR>	catch (TIComponentCreationFailedException e) 
 *		<BR>	{ 
 *		<BR>		System.out.println(e.getMessage());	
 *		<BR>	}
 *		<BR>	if(mmDevice == null)
 *		<BR>	{
 *		<BR>		// Failure! 
 *		<BR>	}
 *		<BR>// Now that the mmDevice is created use it for the particular operations
 * </CODE>
 * </DD>
 */
public class PSModule {

	/**
	 * TIDEVICE83PLUS	Texas Instruments Graphing Calculator
	 */
	public static final String TIDEVICE83PLUS	= "TI-83P";

	/**
	 * TIDEVICE83PLUSSE  Texas Instruments Graphing Calculator Silver Edition
	 */
	public static final String TIDEVICE83PLUSSE	= "TI-83PSE";
	/**
	 * TIDEVICE89		Texas Instruments Graphing Calculator
	 */
	public static final String TIDEVICE89		= "TI-89";

	/**
	 * TIDEVICE92P		Texas Instruments Graphing Calculator
	 */
	public static final String TIDEVICE92P		= "TI-92P";
	
	/**
	 * TIDEVICEV200		Texas Instruments Advanced Graphing Calculator
	 */
	public static final String TIDEVICEV200		= "V200";
	
	/**
	 * TIDEVICE84PLUS		Texas Instruments Advanced Graphing Calculator
	 */
	public static final String TIDEVICE84PLUS		= "TI-84P";
	
	/**
	 * TIDEVICE84PLUSSE		Texas Instruments Advanced Graphing Calculator Silver Edition
	 */
	public static final String TIDEVICE84PLUSSE		= "TI-84PSE";

	/**
	* TIDEVICE89T		Texas Instruments Graphing Calculator
	*/
	public static final String TIDEVICE89T	= "TI-89T";
		
	/**
     * TI Logger
     */
    public static final Logger mLogger = Logger.getLogger("Player Services");
    
    static {
    	// The handler is attached once, when the class loads. Every class logging through mLogger
    	// shares it.
    	mLogger.addHandler(new TILoggerHandler(TILoggerHandler.COMPID_PLAYER_SERVICES));
    }

	/**
	 * Constructor for creating the object. Empty constructor. Application needs
	 * to create only the PSModule object and call getDeviceObject to get the
	 * object of a device.
	 */
	public PSModule() 
	{
	}

	/**
	 * Get the object of a device on which the assessment packaging has to be done.
	 * This function performs the device detection, on failing of which a 
	 * <B>TIDeviceNotDetectedException</B> is thrown.
	 * 
	 * In case the device detected is not supported for this particular operation. a 
	 * <B>TIDeviceNotSupportedException</B> is thrown. 
	 * 
	 * In case the TIConnect Component objects cannot be created, a
	 * <B>TIComponentCreationFailedException</B> is thrown.
	 * 
	 * @return mmDevice object of the device on which the assessment packaging needs to be done
	 * @throws TIDeviceNotDetectedException when device/docking station is not connected while running the application.
	 * @throws TIDeviceNotSupportedException	when the detected device is not supported for this operation
	 * @throws TIComponentCreationFailedException	when One of the COM components cannot be created
	 */
	public IPlay getDeviceObject() throws TIDeviceNotDetectedException, TIDeviceNotSupportedException, 
	TIComponentCreationFailedException
	{
		mLogger.entering(this.getClass().getName(),"getDeviceObject");
		String deviceName = null;
		com.ti.eps.playerservices.IPlay mDevice = null;
		LinkModules linkmodule = new LinkModules();
		
		// The name is preset so that it is never null. If detection leaves it unchanged, it
		// matches no family and the device is reported as not supported.
		linkmodule.mdeviceName="NoDevice";
		// Initialization comes before detection, which goes through the COM components named in
		// the javadoc.
		linkmodule.CoInitialize();
		mLogger.log(Level.FINEST, "Calling detectdeviceConnected");
		long errorval;
		errorval = linkmodule.detectDeviceConnected();
		// Any non-zero result aborts. Only the one code below maps to component creation failure,
		// and every other value means the device was not detected.
		if(errorval != 0){
			mLogger.log(Level.SEVERE, Long.toString(errorval));
			if(errorval == 0x80040154L){
				mLogger.log(Level.SEVERE, "TIConnect component cannot be created");
				throw new TIComponentCreationFailedException("One of the COM components could not be created");
			}
			else{
				mLogger.log(Level.SEVERE, "Device Detection Failed");
				throw new TIDeviceNotDetectedException("Device Detection Failed");
			}

		}
		
		mLogger.log(Level.FINEST, linkmodule.mdeviceName);
		deviceName = linkmodule.mdeviceName;
	
		// Names must equal the TIDEVICE constants exactly (case-sensitive). The Z80 family gets a
		// device bound to this live linkmodule.
		if(deviceName.compareTo("TI-83P")==0 || deviceName.compareTo("TI-83PSE")==0 || 
		   deviceName.compareTo("TI-84P")==0 || deviceName.compareTo("TI-84PSE")==0)
		{
			mDevice = new com.ti.eps.playerservices.Z80Device(linkmodule);
		}
		else if(deviceName.compareTo("TI-89")==0 || deviceName.compareTo("TI-92P")==0 
			|| deviceName.compareTo("V200")==0 || deviceName.compareTo("TI-89T")==0)
		{
			mDevice = new com.ti.eps.playerservices.S68KDevice(linkmodule);
		}
		else
		{	
			mLogger.log(Level.SEVERE, "Device Detected is not supported for this operation");
			throw new TIDeviceNotSupportedException("Device Detected is not supported for this operation");
		}
		// Exit is logged only on success. The exception paths leave no exit record.
		mLogger.exiting(this.getClass().getName(),"getDeviceObject");
		return mDevice;
	}
	
	/**
	 * A sample main method just calls the desired function. Has to be enhanced with values as per the
	 *  application.
	 * @param args not used
	 */
	public static void main(String[] args) 
	{

		// Demonstration only: the device is requested and then discarded.
		PSModule psmodule = new PSModule();
	
		IPlay mmDevice = null;
		
		try {
			mmDevice = psmodule.getDeviceObject();
		}
		catch (TIDeviceNotDetectedException e) {
			//in case of device not connected
			 System.out.println(e.getMessage());
		}
		catch (TIDeviceNotSupportedException e) {
			//in case device is not supported.
			 System.out.println(e.getMessage());
		}
		catch (TIComponentCreationFailedException e) {
			//in case the required COM components are not installed
			 System.out.println(e.getMessage());
		}
	
		// mmDevice stays null whenever any of the three exceptions was caught.
		if(mmDevice == null){
				System.out.println("Failure object creation!\n");
				return;
		}
	}

	/**
	 * Get the object of a device on which the assessment-to player encoding has to be done.
	 * This function takes the devicename as parameter. This is used when the actual device type
	 * is not important but the object of the device is required.
	 *
	 */
public com.ti.eps.playerservices.IPlay getDeviceObject(String deviceName) 
															throws TIDeviceNotSupportedException
{
	// This overload does no detection and creates no LinkModules. A null name throws
	// NullPointerException from compareTo.
	mLogger.log(Level.FINE, "Entering PSModule getDeviceObject");
	com.ti.eps.playerservices.IPlay mDevice;
	
	if(deviceName.compareTo("TI-83P")==0 || deviceName.compareTo("TI-83PSE")==0||
		deviceName.compareTo("TI-84P")==0 || deviceName.compareTo("TI-84PSE")==0)
		{
			mDevice = new com.ti.eps.playerservices.Z80Device(deviceName);
		}
	else if(deviceName.compareTo("TI-89")==0 || deviceName.compareTo("TI-92P")==0
	|| deviceName.compareTo("V200")==0 || deviceName.compareTo("TI-89T")==0)
	{
			mDevice = new com.ti.eps.playerservices.S68KDevice(deviceName);
	}
	else
		{	
			// An unknown name gets the same message as the detection path, even though nothing was
			// detected here.
			mLogger.log(Level.SEVERE, "Device Detected is not supported for this operation");
			throw new TIDeviceNotSupportedException("Device Detected is not supported for this operation");
		}
	mLogger.log(Level.FINE, "Exiting PSModule getDeviceObject");
	return mDevice;
}


}
