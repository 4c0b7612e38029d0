package com.ti.eps.playerservices;

import com.ti.eps.awt.imageFilters.FilterUtilities;
import com.ti.eps.awt.imageFilters.ImageData;
import com.ti.eps.device.DeviceSettings;
import com.ti.eps.device.TI83Plus.TI83PlusDevice;
import com.ti.eps.device.TI89.TI89Device;
import com.ti.eps.device.TI92Plus.TI92PlusDevice;
import com.ti.eps.device.Voyage200.Voyage200Device;

import java.awt.Image;
import java.awt.Point;

/**
 * Container to manage images for the calculator.  
 * It stores image data that will be used to place hotspots and labels in the correct position on the calculator.
 * 
 *
 */
public class ImageWrapperObject {

	/** The image to base the question properties on * */
	Image srcImage;
	
	/** integer id to relate back to the original image filter settings */
	int filtertype;
	
	/** reference to the filtered image data (optional and calc specific at times) */
	ImageData iData;
	
    /** Constructor for LONE image that only has an image hotspot on it * */
    public ImageWrapperObject() {
    	srcImage = null;
    	filtertype = 0;
        iData = null;
    }
    
    /**
     * Defines the data to modify the view of the image
     * 
     * @param _srcImage - Physical image
     * @param _filtertype - image filter id for forcing theme
     */
    public ImageWrapperObject(Image _srcImage, int _filtertype) {
        srcImage = _srcImage;
        filtertype = _filtertype;
        iData = null;
    }    
    
    /**
     * Logic to determine if two image wrapper objects hold the same image and its properties
     * 
     * @param obj an ImageWrapper Object to compare to 
     */
    public boolean equals( Object obj) {
    	if ((obj == null) || (getClass() != obj.getClass())) { return false; }
    	
    	// check external fields
    	return (srcImage == ((ImageWrapperObject) obj).srcImage &&    
    			filtertype == ((ImageWrapperObject) obj).filtertype
     			);
    }
    
	/**
	 * calculates a hashCode for the object.  The return value is the Image hashcode 
	 * plus the filter type
	 * @return hashcode for object
	 */
    public int hashCode() {
        return srcImage.hashCode() + filtertype;
    }
    
    /**
     * creates and sets the ImageData object for this ImageWrapperobject based on the 
     * device model and image content
     */
    public void setImageData( String mdeviceName ) {
    	DeviceSettings settings = getDeviceSettings(mdeviceName);
    	
    	int filter = 1;
    	// if we are using the inverse filter
    	if(filtertype == 1){ filter = 2;}
    	
    	iData = FilterUtilities.applyFilter( srcImage, settings.getImageFilters( filter) );	
    }
    
    /**
     * retrieves the ImageData object for this ImageWrapperObject
     * @return a reference to the image data that was set earlier
     */
    public ImageData getImageData(){
    	return iData; 
    }
    
	/**
	 * Translate a point according to image wrapper translation data.  
	 * This way the pixels will always be the same location on the user screen.
	 *
	 * @param ptr1 original data point
     * @return the point that was transformed using a filter
	 */
    protected Point transformPoint( Point ptr1 ) { 
        Point ptr2 = new Point();

        if ( iData != null) {
	        try {
	            ptr2 = (Point) iData.getTransform().transform(ptr1, ptr2);
	        } catch (Exception e) {}
	    
            return ptr2;
        } else {
	        return ptr1;
        }
    }
    
    /**
     * Get the correct device model settings to perform filtering

     * @param deviceName name of device model
     */
    protected DeviceSettings getDeviceSettings(String deviceName ){
    	DeviceSettings settings;
    	settings = TI83PlusDevice.getSharedInstance();

    	if(deviceName.compareTo("TI-92P")==0) {
    		settings = TI92PlusDevice.getSharedInstance();
    	}
    	else if(deviceName.startsWith("TI-89")) {
    		settings = TI89Device.getSharedInstance();
    	}
    	else if(deviceName.compareTo("V200")==0){
    		settings = Voyage200Device.getSharedInstance();
    	}

    	return settings;
    }
}
