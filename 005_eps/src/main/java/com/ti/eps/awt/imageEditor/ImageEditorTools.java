package com.ti.eps.awt.imageEditor;

/**
 * The tools of the image editor, with its image position, filter and zoom settings
 */
public interface ImageEditorTools {
	/**
	 * The Correct Hot Spot Tool
	 */
	public static final int CORRECT_HOT_SPOT_TOOL = 1;

	/**
	 * The Incorrect Hot Spot Tool
	 */
	public static final int INCORRECT_HOT_SPOT_TOOL = 2;

	/**
	 * The Point Tool
	 */
	public static final int POINT_TOOL = 4;

	/**
	 * The Path Tool
	 */
	public static final int PATH_TOOL = 8;

	/**
	 * The Magnify Tool
	 */
	public static final int MAGNIFY_TOOL = 16;

	/**
	 * The Label Tool
	 */
	public static final int LABEL_TOOL = 32;

	/**
	 * The Eraser Tool
	 */
	public static final int ERASER_TOOL = 64;

	/**
	 * The Image Position Tool
	 */
	public static final int IMAGE_POSITION_TOOL = 256;

	/**
	 * The Trash Tool
	 */
	public static final int TRASH_TOOL = 128;

	/**
	 * The Paths Editor Tool
	 */
	public static final int PATH_EDITOR_TOOL = 512;

	/** The Image Filter Tool
	 * 
	 */
	public static final int IMAGE_FILTER_TYPE_TOOL = 2048;

	/**
	 * The Correct Response Type Tool
	 */
	public static final int CORRECT_RESPONSE_TYPE_TOOL = 1024;

	/**
	 * The Image Cut Tool
	 */
	public static final int IMAGE_CUT_TOOL = 4096;

    /** The Image Copy Tool
     */
    public static final int IMAGE_COPY_TOOL = 8192;    
    
    /** The Image Paste Tool
     */
    public static final int IMAGE_PASTE_TOOL = 16384;
    
    /** The Image Launch Edit Tool.
      */
    public static final int IMAGE_LAUNCH_EDIT_TOOL = 32768; 

    /** The Image File Delete Tool
     */
    public static final int IMAGE_DELETE_TOOL = 65536;    
        
    /** The Image Expand Collapse Tool
     */
    public static final int IMAGE_EXPAND_COLLAPSE_TOOL = 131072; 

    
    /** The Image Browse Tool
     */
    public static final int IMAGE_BROWSE_TOOL = 262144; 

    
	/**
	 * The Image in the North-East Position
	 */
	public static final int IMAGE_POS_NE = 1;

	/**
	 * The Image in the North Position
	 */
	public static final int IMAGE_POS_N = 2;

	/**
	 * The Image in the North_West Position
	 */
	public static final int IMAGE_POS_NW = 3;

	/**
	 * The Image in the East Position
	 */
	public static final int IMAGE_POS_E = 4;

	/**
	 * The Image in the Center Position
	 */
	public static final int IMAGE_POS_CENTER = 5;

	/**
	 * The Image in the West Position
	 */
	public static final int IMAGE_POS_WEST = 6;

	/**
	 * The Image in the South-East Position
	 */
	public static final int IMAGE_POS_SE = 7;

	/**
	 * The Image in the South Position
	 */
	public static final int IMAGE_POS_S = 8;

	/**
	 * The Image in the South-West Position
	 */
	public static final int IMAGE_POS_SW = 9;

	/**
	 * Image is Scaled
	 */
	public static final int IMAGE_FILTER_SCALE = 1;

	/**
	 * Image is Scaled Cropped
	 */
	public static final int IMAGE_FILTER_SCALE_CROP = 2;

	/**
	 * Zoom is set at 1
	 */
	public static final float ZOOM_SETTING_0 = 1.0F;

	/**
	 * Zoom is set at 2
	 */
	public static final float ZOOM_SETTING_1 = 2.0F;
	
	/**
	 * The tools enabled by default
	 */
	public static final int DEFAULT_TOOLS = 0x5E9F4;
}
