package com.ti.nav.aat.model;

import com.ti.nav.NavConstants;
import com.ti.util.Logger;
import com.ti.win32.Registry;

import java.awt.Dimension;
import java.awt.Point;
import java.io.File;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 *  This is the model class for Preferences. It gets and sets Preferences to and
 *  from the Windows Registry.
 */
public class Preferences
{
	static Class preferencesClass;
	/**
	 * preferencesClass is still null when this runs, since it is declared above with no value, so
	 * the class is always looked up by name here and then cached in that field.
	 */
	private static final Logger LOG = Logger.getInstance( preferencesClass == null ? preferencesClass =
		classForName("com.ti.nav.aat.model.Preferences") : preferencesClass);
	private static final Registry r = new Registry();
	/**
	 * Shared by all instances. It holds the window-layout values cached at class load and changed
	 * by the setters, and storePreferences writes it out.
	 */
	private static java.util.Properties properties = new java.util.Properties();
	public static final String SYSTEM_MAINKEY = "HKEY_LOCAL_MACHINE";
	public static final String USER_MAINKEY = "HKEY_CURRENT_USER";
	public static final String SUBKEY = "Software\\Texas Instruments\\Class Analysis";
	public static final String DCT_SUBKEY = NavConstants.DCT_SUBKEY;
	public static final String DELIMITER = "|";
	public static final String locationXKey = "LocationX";
	public static final String locationYKey = "LocationY";
	public static final String locationDivKey = "LocationDiv";
	public static final String widthClassColumnsKey = "WidthClassColumns";
	public static final String widthStudentColumnsKey = "WidthStudentColumns";
	public static final String widthItemColumnsKey = "WidthItemColumns";
	public static final String windowStateKey = "WindowState";
	public static final String sizeXKey = "SizeX";
	public static final String sizeYKey = "SizeY";
	public static final String recentFilesKey = "RecentFile";               // will read RecentFile1, RecentFile2 etc.
	public static final int HISTORY_SIZE = 6;                               // number of recent files to track

	private static final String FILE_SEP = System.getProperty("file.separator");
	public static final String USER_HOME = System.getProperty("user.home");
	public static final String MYTINAVDIR = USER_HOME + FILE_SEP + NavConstants.NavigatorUserDirectory;

	public static final String DEFAULT_RECEIVE_ROOT_FOLDER = MYTINAVDIR + FILE_SEP + "Collect";
	public static final String DEFAULT_GET_DIRECTORY = DEFAULT_RECEIVE_ROOT_FOLDER;
	public static final String DEFAULT_SEND_DIRECTORY = MYTINAVDIR + FILE_SEP + "Send";

	public static final String getFilesDirectoryKey = "GetFilesDirectory";
	public static final String sendFilesDirectoryKey = "SendFilesDirectory";
	public static final String deleteAnswerFileKey = "DeleteAnswerFile";
	public static final String deleteAssignmentFileKey = "DeleteAssignmentFile";
	public static final String deviceLoginRequiredKey = "DeviceLoginRequired";
	public static final String classNameKey = "ClassName";
	public static final String teacherNameKey = "TeacherName";
	public static final String maskNameKey = "maskName";
	public static final String includeItemDataKey = "includeItemData";
	public static final String reportSelectionKey = "SelectedReport";
	public static final String isTextSlidesIncludedKey = "TextSlidesIncluded";
	public static final String isGraphSlidesIncludedKey = "GraphSlidesIncluded";
	public static final String isImageSlidesIncludedKey = "ImageSlidesIncluded";
	public static final String isCorrectResponseShownKey = "CorrectResponseShown";
	public static final String isGraphSAIncludedKey = "GraphIncludedforShortAnswers";

	/**
	 * These two directories are kept only in this instance and are never written to the registry.
	 */
	private File studentDataDir;
	private File assessmentDataDir;

	/** Creates the registry keys and loads the default properties */
	static
	{
		// The field initializers for LOG, r and properties run before this block because they
		// appear above it, so moving the block above them would make it use null fields. A failure
		// to create either key is only logged, so class loading never fails here.
		try
		{
			LOG.debug("Creating AAT SubKey");
			r.CreateRegKey(USER_MAINKEY, SUBKEY);
		}
		catch (Throwable t)
		{
			LOG.debug("Problem Creating Reg Key", t);
		}

		try
		{
			LOG.debug("Creating DCT SubKey");
			r.CreateRegKey(USER_MAINKEY, DCT_SUBKEY);
		}
		catch (Throwable t)
		{
			LOG.debug("Problem Creating Reg Key", t);
		}

		LOG.debug("Loading Properties");
		// set default values for properties
		// the loadProperty method will overwrite these
		// defaults if a value is stored in the Registry
		loadProperty(locationXKey, "200");
		loadProperty(locationYKey, "200");
		// Two values, one per divider, in the order getDividerLocation reads them: student panel,
		// then item panel.
		loadProperty(locationDivKey, "0.6" + DELIMITER + "0.6");
		loadProperty(widthClassColumnsKey, "14|160|0|0|0|5|5|75|75|75");
		loadProperty(widthStudentColumnsKey, "75|75|75|75|75|75|75|75");
		loadProperty(widthItemColumnsKey, "75|75|75|75");
		loadProperty(sizeXKey, "990");
		loadProperty(sizeYKey, "664");
		loadProperty(windowStateKey, "0");
		LOG.debug("Done loading properties");
	}

	public static String loadProperty(String key, String defaultValue)
	{
		return loadProperty(USER_MAINKEY, SUBKEY, key, defaultValue);
	}

	/**
	 * The value is also cached in the shared properties table. getLocation, getSize,
	 * getDividerLocation, getColumnWidths and getWindowState read only that cache, so they see the
	 * registry as it was when the value was loaded.
	 */
	public static String loadProperty(String mainKey, String subKey, String key, String defaultValue)
	{
		String regValue = readRegistryKey(mainKey, subKey, key, defaultValue);
		properties.setProperty(key, regValue);
		return regValue;
	}

	public static String readRegistryKey(String mainKey, String subKey, String key, String defaultValue)
	{
		LOG.debug("Loading " + mainKey + "\\" + subKey + "\\" + key);
		String regValue = r.readRegStringValue(mainKey, subKey, key, defaultValue);
		LOG.debug("value = '" + regValue + "'");
		return regValue;
	}

	/**
	 *  stores a property to the Windows registry
	 *
	 * @param  key    The registry key to store
	 * @param  value  The registry value to store
	 */
	public static void storeProperty(String key, String value)
	{
		// write to the registry
		LOG.debug("Storing " + USER_MAINKEY + "\\" + SUBKEY + "\\" + key + " = '" + value + "'");
		if (value == null)
		{
			// if value is null, use an empty string for the stored value
			value = "";
		}
		r.WriteRegStringValue(USER_MAINKEY, SUBKEY, key, value);
		LOG.debug("done storing value");
	}

	/**
	 * validate directory : check if directory exists
	 * if it does not exists, try to create it
	 * @param dirPath full path of directory
	 * @return absolute directory path or null if can not create
	 */
	private static String validateDirectory(String dirPath)
	{
		// Returns null for null, for an empty string, for a path that exists as a file, or for a
		// directory mkdir could not create. mkdir creates only the last path element, so a path
		// whose parent is missing also gives null.
		if (dirPath != null)
		{
			if (dirPath.length() == 0)
			{
				// reg value exists but is empty
				dirPath = null;
			}
			else
			{
				File dirFile = new File(dirPath);
				dirPath = null;
				if (dirFile.exists())
				{
					if (dirFile.isDirectory())
					{
						dirPath = dirFile.getAbsolutePath();
					}
				}
				else
				{
					// create the directory
					if (dirFile.mkdir())
					{
						dirPath = dirFile.getAbsolutePath();
					}
				}
			}
		}
		// else -> no such reg value -> return null
		return dirPath;
	}

	/**
	 * get the collect(=get) directory
	 * @return file for get directory, or the My Documents directory if no valid directory found
	 **/
	public static File getCollectDir()
	{
		// Lookup order: the per-user value as an absolute path, then the machine-wide value under
		// the user's home, then DEFAULT_GET_DIRECTORY, and last the My Documents folder, which is
		// returned without being checked or created.
		String getDir = readRegistryKey(USER_MAINKEY,
				DCT_SUBKEY,
				getFilesDirectoryKey,
				null);
		getDir = validateDirectory(getDir);
		// home directory +directory from  USR key
		if (getDir == null)
		{
			// try to read LM key
			getDir = readRegistryKey(SYSTEM_MAINKEY,
					DCT_SUBKEY,
					getFilesDirectoryKey,
					null);
			// The machine-wide value is taken as relative to the user's home; e.g. a value "Data"
			// gives USER_HOME + FILE_SEP + "Data".
			if (getDir != null)
			{
				// prefix the user home directory
				getDir = USER_HOME + FILE_SEP + getDir;
			}
			getDir = validateDirectory(getDir);
		}
		if (getDir == null)
		{
			// finally try default
			getDir = DEFAULT_GET_DIRECTORY;
			getDir = validateDirectory(getDir);
		}
		if (getDir != null)
		{
			return new File(getDir);
		}
		else
		{
			// no valid directory found :
			// return the My Documents directory
			return new File(USER_HOME + FILE_SEP + NavConstants.UserMyDocumentsDir);
		}
	}

	/**
	 * get the Send directory
	 * @return file for send directory
	 **/
	public static File getSendDir()
	{
		// Same lookup order as getCollectDir, with DEFAULT_SEND_DIRECTORY as the third choice.
		String sendDir = readRegistryKey(USER_MAINKEY,
				DCT_SUBKEY,
				sendFilesDirectoryKey,
				null);
		sendDir = validateDirectory(sendDir);
		if (sendDir == null)
		{
			// try to read LM key
			sendDir = readRegistryKey(SYSTEM_MAINKEY,
					DCT_SUBKEY,
					sendFilesDirectoryKey,
					null);
			if (sendDir != null)
			{
				// prefix the user home directory
				sendDir = USER_HOME + FILE_SEP + sendDir;
			}
			sendDir = validateDirectory(sendDir);
		}
		if (sendDir == null)
		{
			sendDir = DEFAULT_SEND_DIRECTORY;
			sendDir = validateDirectory(sendDir);
		}
		if (sendDir != null)
		{
			return new File(sendDir);
		}
		else
		{
			// no valid directory found :
			// return the My Documents directory
			return new File(USER_HOME + FILE_SEP + NavConstants.UserMyDocumentsDir);
		}
	}

	/**
	 *  Gets the deleteAnswerFile attribute of the Preferences object
	 *
	 * @return    true if user wants to delete the answer file after receiving,
	 *      false otherwise.
	 */
	public boolean getDeleteAnswerFile()
	{
		// Only the exact string "true" counts, so "TRUE" or " true" read as false. A missing value
		// defaults to "true".
		String deleteFile = readRegistryKey(Preferences.USER_MAINKEY,
				Preferences.SUBKEY,
				deleteAnswerFileKey,
				"true");
		if ("true".equals(deleteFile))
		{
			return true;
		}
		return false;
	}

	/**
	 *  Sets the deleteAnswerFile attribute of the Preferences object
	 *
	 * @param  deleteFile  true if the user wants to delete the answer file after
	 *      receiving.
	 */
	public void setDeleteAnswerFile(boolean deleteFile)
	{
		storeProperty(deleteAnswerFileKey, deleteFile + "");
	}

	/**
	 *  Gets the deleteAssignmentFile attribute of the Preferences object
	 *
	 * @return    true if the user wants to delete the assignment files after
	 *      receiving.
	 */
	public boolean getDeleteAssignmentFile()
	{
		String deleteFile = readRegistryKey(Preferences.USER_MAINKEY,
				Preferences.SUBKEY,
				deleteAssignmentFileKey,
				"true");
		if ("true".equals(deleteFile))
		{
			return true;
		}
		return false;
	}

	/**
	 *  Sets the deleteAssignmentFile attribute of the Preferences object
	 *
	 * @param  deleteFile  true if the user wants to delete assignment files after
	 *      receiving.
	 **/
	public void setDeleteAssignmentFile(boolean deleteFile)
	{
		storeProperty(deleteAssignmentFileKey, deleteFile + "");
	}

	/**
	 *  Gets the deviceLoginRequired attribute of the Preferences object
	 *
	 * @return    true if login is required, false otherwise.
	 **/
	public boolean getDeviceLoginRequired()
	{
		// The default here is "false", so login is not required until it is set.
		String loginReq = readRegistryKey(Preferences.USER_MAINKEY,
				Preferences.SUBKEY,
				deviceLoginRequiredKey,
				"false");
		if ("true".equals(loginReq))
		{
			return true;
		}
		return false;
	}

	/**
	 *  Sets the deviceLoginRequired attribute of the Preferences object
	 *
	 * @param  loginReq  True if login is required, false otherwise.
	 **/
	public void setDeviceLoginRequired(boolean loginReq)
	{
		storeProperty(deviceLoginRequiredKey, loginReq + "");
	}

	/**
	 *  Gets the className attribute of the Preferences object
	 *
	 * @return    The className value
	 **/
	public String getClassName()
	{
		String className = readRegistryKey(Preferences.USER_MAINKEY,
				Preferences.SUBKEY,
				classNameKey,
				"");
		return className.trim();
	}

	/**
	 *  Sets the className attribute of the Preferences object
	 *
	 * @param  className  The new className value
	 */
	public void setClassName(String className)
	{
		// A blank or null name is stored as a single space. getClassName trims it back to "", so
		// callers never see the space.
		if (className == null || className.trim().length() == 0)
		{
			className = " ";
		}
		storeProperty(classNameKey, className);
	}

	/**
	 *  Gets the teacherName attribute of the Preferences object
	 *
	 * @return    The teacherName value
	 */
	public String getTeacherName()
	{
		String teacherName = readRegistryKey(Preferences.USER_MAINKEY,
				Preferences.SUBKEY,
				teacherNameKey,
				"");
		return teacherName.trim();
	}

	/**
	 *  Sets the teacherName attribute of the Preferences object
	 *
	 * @param  teacherName  The new teacherName value
	 */
	public void setTeacherName(String teacherName)
	{
		// Same rule as setClassName: a blank name is stored as a space and read back as "".
		if (teacherName == null || teacherName.trim().length() == 0)
		{
			teacherName = " ";
		}
		storeProperty(teacherNameKey, teacherName);
	}

	/**
	 *  Gets the maskName attribute of the Preferences object
	 *
	 * @return    The maskName value
	 */
	public boolean getMaskName()
	{
		String maskName = readRegistryKey(Preferences.USER_MAINKEY,
				Preferences.SUBKEY,
				maskNameKey,
				"");
		// Unlike most boolean getters here, the stored value is trimmed before the comparison, and
		// a missing value reads as false.
		if (maskName.trim().equals("true"))
		{
			return true;
		}
		return false;
	}

	/**
	 *  Sets the maskName attribute of the Preferences object
	 *
	 * @param  mask  The new maskName value
	 */
	public void setMaskName(boolean mask)
	{
		if (mask)
		{
			storeProperty(maskNameKey, "true");
		}
		else
		{
			storeProperty(maskNameKey, "false");
		}
	}

	/**
	 *  Retrieves the number of the selected report.
	 * @return The stored report number, or 0 if it is not a number.
	 */
	public int getReportSelection()
	{
		String reportNumber = readRegistryKey(Preferences.USER_MAINKEY,
				Preferences.SUBKEY,
				reportSelectionKey,
				"0");
		try
		{
			// Any non-numeric or out-of-range value, e.g. "abc" or "99999999999", falls back to 0.
			return Integer.parseInt(reportNumber);
		}
		catch (Exception e)
		{

			return 0;
		}
	}

	/**
	 *  Stores the number of the selected report.
	 * @param reportNum The new report number.
	 */
	public void setReportSelection(int reportNum)
	{
		storeProperty(reportSelectionKey, reportNum + "");
	}

	/**
	 *  Retrieves preference saying Whether or Not to include item data in the
	 *  student report.
	 * @return The stored includeItemData value.
	 */
	public boolean getIncludeItemData()
	{
		String include = readRegistryKey(Preferences.USER_MAINKEY,
				Preferences.SUBKEY,
				includeItemDataKey,
				"");
		// Trimmed like getMaskName, and a missing value reads as false.
		if (include.trim().equals("true"))
		{
			return true;
		}
		return false;
	}

	/**
	 *  Set the preference indicating whether item data should be included in the
	 *  student report.
	 * @param include The new includeItemData value.
	 */
	public void setIncludeItemData(boolean include)
	{
		if (include)
			storeProperty(includeItemDataKey, "true");
		else
			storeProperty(includeItemDataKey, "false");
	}

	/**
	 * get TextSlidesIncluded
	 * @return The predetermined boolean value
	 */
	public boolean getTextSlidesIncluded()
	{
		String isIncluded = readRegistryKey(Preferences.USER_MAINKEY,
				Preferences.SUBKEY,
				isTextSlidesIncludedKey,
				"true");
		if ("true".equals(isIncluded))
		{
			return true;
		}
		return false;
	}

	/**
	 * set TextSlidesIncluded
	 * @param isIncluded is included
	 */
	public void setTextSlidesIncluded(boolean isIncluded)
	{
		storeProperty(isTextSlidesIncludedKey, isIncluded + "");
	}

	/**
	 * get GraphSlidesIncluded
	 * @return The predetermined boolean value
	 */
	public boolean getGraphSlidesIncluded()
	{
		String isIncluded = readRegistryKey(Preferences.USER_MAINKEY,
				Preferences.SUBKEY,
				isGraphSlidesIncludedKey,
				"true");
		if ("true".equals(isIncluded))
		{
			return true;
		}
		return false;
	}

	/**
	 * set GraphSlidesIncluded
	 * @param isIncluded is included
	 */
	public void setGraphSlidesIncluded(boolean isIncluded)
	{
		storeProperty(isGraphSlidesIncludedKey, isIncluded + "");
	}

	/**
	 * get ImageSlidesIncluded
	 * @return The predetermined boolean value
	 */
	public boolean getImageSlidesIncluded()
	{
		String isIncluded = readRegistryKey(Preferences.USER_MAINKEY,
				Preferences.SUBKEY,
				isImageSlidesIncludedKey,
				"true");
		if ("true".equals(isIncluded))
		{
			return true;
		}
		return false;
	}

	/**
	 * set ImageSlidesIncluded
	 * @param isIncluded is included
	 */
	public void setImageSlidesIncluded(boolean isIncluded)
	{
		storeProperty(isImageSlidesIncludedKey, isIncluded + "");
	}

	/**
	 * get CorrectResponseShown
	 * @return The predetermined boolean value
	 */
	public boolean getCorrectResponseShown()
	{
		String isIncluded = readRegistryKey(Preferences.USER_MAINKEY,
				Preferences.SUBKEY,
				isCorrectResponseShownKey,
				"true");
		if ("true".equals(isIncluded))
		{
			return true;
		}
		return false;
	}

	/**
	 * set CorrectResponseShown
	 * @param isIncluded is included
	 */
	public void setCorrectResponseShown(boolean isIncluded)
	{
		storeProperty(isCorrectResponseShownKey, isIncluded + "");
	}

	/**
	 * get IncludeGraphForShortAnswers
	 * @return The predetermined boolean value
	 */
	public boolean getGraphIncludedForSA()
	{
		String isIncluded = readRegistryKey(Preferences.USER_MAINKEY,
				Preferences.SUBKEY,
				isGraphSAIncludedKey,
				"true");
		if ("true".equals(isIncluded))
		{
			return true;
		}
		return false;
	}

	/**
	 * set IncludeGraphForShortAnswers
	 * @param isIncluded is included
	 */
	public void setGraphIncludedForSA(boolean isIncluded)
	{
		storeProperty(isGraphSAIncludedKey, isIncluded + "");
	}

	public File getStudentDataDir()
	{
		return this.studentDataDir;
	}

	public void setStudentDataDir(File dataDir)
	{
		this.studentDataDir = dataDir;
	}

	public File getAssessmentDataDir()
	{
		return this.assessmentDataDir;
	}

	public void setAssessmentDataDir(File dataDir)
	{
		this.assessmentDataDir = dataDir;
	}

	/**
	 * Writes every cached property under the user key, including the defaults loaded at class
	 * start, so a value never stored before is written on the first call. The key is created again
	 * because the static block only logs a failure to create it.
	 */
	public void storePreferences()
	{
		LOG.trace("entering storePreferences()");
		Object key = "";

		// create the key if it does not exist
		r.CreateRegKey("HKEY_CURRENT_USER", SUBKEY);

		Enumeration e = properties.propertyNames();
		while (e.hasMoreElements())
		{
			key = e.nextElement();
			storeProperty((String)key, properties.getProperty((String)key));
		}
		LOG.trace("leaving storePreferences()");
	}


	public String toString()
	{
		return properties.toString();
	}


	public Point getLocation()
	{
		LOG.trace("entering getLocation()");
		// A non-numeric cached value makes parseInt throw NumberFormatException to the caller.
		// Negative coordinates are raised to 0.
		int x = Integer.parseInt(properties.getProperty(locationXKey));
		int y = Integer.parseInt(properties.getProperty(locationYKey));
		Point p = new Point(Math.max(0, x), Math.max(0, y));
		LOG.trace("leaving getLocation()");
		return p;
	}


	/**
	 * Only the in-memory cache changes; nothing reaches the registry until storePreferences runs.
	 * The same holds for setSize, setDividerLocation, setColumnWidths and setWindowState.
	 */
	public void setLocation(Point location)
	{
		LOG.trace("entering setLocation()");
		properties.setProperty(locationXKey, Integer.toString((int)location.getX()));
		properties.setProperty(locationYKey, Integer.toString((int)location.getY()));
		LOG.trace("leaving setLocation()");
	}


	public double getDividerLocation(String dividerName)
	{
		LOG.trace("entering getDividerLocation()");
		Map map = new Hashtable(2);

		java.lang.String divLocations = properties.getProperty(locationDivKey);

		java.util.StringTokenizer st = new java.util.StringTokenizer(divLocations, Preferences.DELIMITER);

		// The first token belongs to "StudentPanel" and the second to "ItemPanel"; any further
		// tokens are ignored. StringTokenizer skips empty segments, so "|0.3" gives StudentPanel
		// 0.3.
		for (int count = 0; st.hasMoreElements() && count < 2; count++)
		{
			if (count == 0)
			{
				map.put("StudentPanel", st.nextToken());
			}
			if (count == 1)
			{
				map.put("ItemPanel", st.nextToken());
			}
		}

		String value = (String)map.get(dividerName);
		// 0.5 is used for an unknown divider name, a missing token, an unparseable number, or a
		// value outside 0 to 1; e.g. "1.2" gives 0.5.
		double location = 0.5d;
		try
		{
			if (value != null)
				location = Double.parseDouble(value);
		}
		catch (Exception e)
		{
			LOG.info("Problem parsing divider location", e);
		}

		if (location < 0d || location > 1d)
		{
			location = 0.5d;
		}

		LOG.trace("leaving getDividerLocation(...)");
		return location;
	}


	public void setDividerLocation(double studentDivLoc, double itemDivLoc)
	{
		LOG.trace("entering setDividerLocation");
		// The order must match getDividerLocation, student first and then item; e.g. 0.6 and 0.4
		// are stored as "0.6|0.4".
		properties.setProperty(locationDivKey, studentDivLoc + Preferences.DELIMITER + itemDivLoc);
		LOG.trace("leaving setDividerLocation");
	}


	/**
	 *  Returns a list of column widths.
	 *
	 * @param  key  The key being used
	 * @return      The columnWidths value
	 */
	public List getColumnWidths(String key)
	{
		LOG.trace("Entering getColumnWidths(" + key + ")");
		List list = new ArrayList();

		java.lang.String columnWidths = properties.getProperty(key);

		// Empty segments are skipped, so "75||75" gives two widths, not three. A non-numeric token
		// becomes 60 instead of being dropped.
		java.util.StringTokenizer st = new java.util.StringTokenizer(columnWidths, Preferences.DELIMITER);

		while (st.hasMoreElements())
		{
			try
			{
				list.add(new Integer(st.nextToken()));
			}
			catch (NumberFormatException nfe)
			{
				list.add(new Integer(60));
			}
		}

		LOG.trace("Leaving getColumnWidths(...)");
		return list;
	}


	/**
	 *  Sets the columnWidths attribute of the Preferences object
	 *
	 * @param  widths  column widths
	 * @param  key     key being used
	 */
	public void setColumnWidths(List widths, String key)
	{
		LOG.trace("entering setColumnWidths(...)");

		Iterator it = widths.iterator();
		StringBuffer buf = new StringBuffer();

		while (it.hasNext())
		{
			// The delimiter goes only between entries, so [75, 80] becomes "75|80", the format
			// getColumnWidths parses back. An empty list stores "".
			if (buf.length() > 0)
				buf.append(Preferences.DELIMITER);
			buf.append(it.next().toString());
		}

		properties.setProperty(key, buf.toString());
		LOG.trace("leaving setColumnWidths(...)");
	}


	public Dimension getSize()
	{
		LOG.trace("entering getSize()");
		int x = Integer.parseInt(properties.getProperty(sizeXKey));
		int y = Integer.parseInt(properties.getProperty(sizeYKey));
		// A stored size below 400 by 300 is raised to that minimum; e.g. 200 by 500 gives 400 by
		// 500.
		Dimension d = new Dimension(Math.max(400, x), Math.max(300, y));
		LOG.debug("leaving getSize()");
		return d;
	}


	public void setSize(Dimension size)
	{
		LOG.trace("entering setSize(...)");
		properties.setProperty(sizeXKey, Integer.toString((int)size.getWidth()));
		properties.setProperty(sizeYKey, Integer.toString((int)size.getHeight()));
		LOG.trace("leaving setSize(...)");
	}


	public List getRecentFiles()
	{
		LOG.trace("entering getRecentFiles()");
		List list = new ArrayList();
		String fileName;

		// Reads RecentFile1 to RecentFile6 straight from the registry, not from the cache. Empty
		// slots are skipped, so the list has no gaps and may be shorter than HISTORY_SIZE.
		for (int i = 1; i <= HISTORY_SIZE; i++)
		{
			fileName = r.readRegStringValue(USER_MAINKEY, SUBKEY, recentFilesKey + i, "");
			if (!"".equals(fileName))
			{
				list.add(fileName);
			}
		}
		LOG.debug("leaving getRecentFiles()");
		return list;
	}


	/**
	 *  Adds a File to the list of recently opened file names
	 *
	 * @param  newFile  The name of the file being added to the list
	 */
	public synchronized void addRecentFile(File newFile)
	{
		LOG.trace("entering addRecentFile(" + newFile + ")");
		List recentFiles = getRecentFiles();

		// The absolute path is compared and stored, so a relative File matches an entry stored as
		// its absolute path. The String overload below compares the name exactly as given.
		String newFileName = newFile.getAbsolutePath();

		// put the new file in the first position
		recentFiles.add(0, newFileName);
		Iterator it = recentFiles.iterator();
		String nextFileName;
		int i = 1;

		// Slot 1 always gets the new name. Later copies of it are skipped without using up a slot,
		// so a reopened file moves to the front; e.g. stored A, B, C plus B writes B, A, C. The
		// loop stops after slot HISTORY_SIZE, which drops the oldest entry when the list is full.
		while (it.hasNext() && i <= Preferences.HISTORY_SIZE)
		{
			nextFileName = (String)it.next();
			if (i == 1 || !newFileName.equals(nextFileName))
			{
				r.WriteRegStringValue(USER_MAINKEY, SUBKEY, recentFilesKey + i, nextFileName);
				i++;
			}
		}
		LOG.trace("leaving addRecentFile(...)");
	}


	public synchronized void addRecentFile(String newFileName)
	{
		List recentFiles = getRecentFiles();

		// put the new file in the first position
		recentFiles.add(0, newFileName);
		Iterator it = recentFiles.iterator();
		String nextFileName;
		int i = 1;

		while (it.hasNext() && i <= Preferences.HISTORY_SIZE)
		{
			nextFileName = (String)it.next();
			if (i == 1 || !newFileName.equals(nextFileName))
			{
				r.WriteRegStringValue(USER_MAINKEY, SUBKEY, recentFilesKey + i, nextFileName);
				i++;
			}
		}
		LOG.trace("leaving addRecentFile(...)");
	}


	public int getWindowState()
	{
		LOG.trace("entering getWindowState()");
		int state = 0;

		String stateStr = properties.getProperty(windowStateKey);

		try
		{
			// A missing or non-numeric value leaves the state at 0 with a warning, since new
			// Integer(null) also throws NumberFormatException.
			Integer stateInt = new Integer(stateStr);
			state = stateInt.intValue();
		}

		catch (NumberFormatException nfe)
		{
			LOG.warning("WindowState reg value is not a number", nfe);
		}
		LOG.trace("leaving getWindowState()");
		return state;
	}


	public void setWindowState(int state)
	{
		LOG.trace("entering setWindowState(...)");
		properties.setProperty(windowStateKey, Integer.toString(state));
		LOG.trace("leaving setWindowState(...)");
	}
	
	/**
	 * Turns the checked ClassNotFoundException into an Error because this is called from a static
	 * field initializer, which may not throw checked exceptions.
	 */
	static Class classForName(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
