package com.ti.eps.util.profiles;

import com.ti.eps.util.fileUtilities.FileCopy;
import com.ti.eps.util.fileUtilities.Filename;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
* A profile is a collection of information - user properties - about a user.  All information about a profile
* is stored in directories under a defined "root" directory.  Every directory under that root is considered a
* "profile" directory; it holds a properties file named "user.properties" and a copy of the spelling dictionary.
* System wide settings are stored in "sys.properties" in the application properties directory.<br><br>
*
* This class allows source programs to manipulate profiles and the properties associated with one.
* Only one instance of this class may exist.  It is created once with createInstance() and retrieved
* afterwards with getInstance():
*<blockquote>
*<pre>
* // create the single instance
* ProfileManagerInterface profile = DefaultProfileManager.createInstance(propertyDir, profileDir);
*
* // once the instance is created, it can be retrieved when needed using
* ProfileManagerInterface profile = DefaultProfileManager.getInstance();
*</pre></blockquote>
*
* Properties that have no value are returned as null by getProperty(); the typed getters
* (getBooleanProperty(), getIntegerProperty()) return the given default value instead.  The default
* value is NOT stored as the value of the property.
*/
public class DefaultProfileManager implements ProfileManagerInterface,ProfilePropertyChangeNotifier
{

    // put the resources in the utilities jar file
    public static final String BUNDLE_PATH = "com.ti.eps.util.profiles.resources.profiles";
    public static final String GUEST_PROFILE_NAME = "guest";

    // private strings for filenames etc.

    /**
    * Default User Profile filename: user.properties
    * <blockquote>private final String PROFILE_FILENAME = "user.properties";</blockquote>
    */
    private final String PROFILE_FILENAME  = "user.properties";

    /**
    * Default System Properties filename: sys.properties
    * <blockquote>private final String SYS_PROP_FILENAME = "sys.properties";</blockquote>
    */
    private final String SYS_PROP_FILENAME = "sys.properties";

    /**
    * Default user properties file description line: LearningCheck Creator User Properties File
    * <blockquote>
    *   private final String PROFILE_TITLE = "LearningCheck Creator User Properties File";
    * </blockquote>
    */
    private final String PROFILE_TITLE  = "LearningCheck Creator User Properties File";

    /**
    * Default System Properties file description line: LearningCheck Creator System Properties File
    * <blockquote>
    *   private final String SYS_PROP_TITLE = "LearningCheck Creator System Properties File";
    * </blockquote>
    */
    private final String SYS_PROP_TITLE = "LearningCheck Creator System Properties File";

    /**
    * Default version for all properties files: 1.1.0
    * <blockquote>
    *   private final String VERSION = "(Version 1.1.0)";
    * </blockquote>
    */
    private final String VERSION = "(Version 1.1.0)";

    /**
    * Default subdirectory name for copy spelling directory filename: spelling
    * <blockquote>
    *   private final String SPELL_DIR_NAME = "spelling";
    * </blockquote>
    */
    private final String SPELL_DIR_NAME = "spelling";

    /**
    * Default name of dictionary used by spell checker: SNDSPELL.JDX
    * <blockquote>
    *   private final String DEFAULT_DICTIONARY = "SNDSPELL.JDX";
    * </blockquote>
    */
    private final String DEFAULT_DICTIONARY = "SNDSPELL.JDX";

    /**
    * Status returned by createRootDirectory(), createProfileDirectory() and
    * createEmptyPropertiesFile(): an error occurred.
    * @see #createRootDirectory()
    * <blockquote>
    *   private final int STATUS_ERROR = 0;
    * </blockquote>
    */
    private final int STATUS_ERROR = 0;

    /**
    * Status returned by createRootDirectory(), createProfileDirectory() and
    * createEmptyPropertiesFile(): no error occurred and the item already existed - ie. the operation
    * did not have to be performed.
    * @see #createRootDirectory()
    */
    private final int STATUS_OK_EXISTS = 1;

    /**
    * Status returned by createRootDirectory(), createProfileDirectory() and
    * createEmptyPropertiesFile(): no error occurred and the item did not exist, but was created.
    * @see #createRootDirectory()
    */
    private final int STATUS_OK_CREATED = 2;

    private Logger m_logger = Logger.getLogger(getClass().toString());

    // platform dependent directory separator
    private final String filesep = java.io.File.separator;

    private static ProfileManagerInterface instance = null;

    /**
     * Starts true and is cleared only when the constructor reaches its end; every early return
     * there leaves it set. While it is true, doSaveProfile() refuses to write, selectProfile(),
     * setupToEditProfile() and selectAltProfile() read no file, and getAllProfileNames() returns
     * an empty list.
     */
    private boolean errors = true;

    private boolean rootExists;

    // think of this as a vector of objects that want to know when profile name or property values change
    private ArrayList eventListeners = new ArrayList();

    /**
     * Three independent property sets are kept: the current profile, the alternate one being
     * edited, and a cached read-only one.
     */
    private SessionableProperties m_curProperties = null;

    private SessionableProperties m_altProperties = null;
    private SessionableProperties m_tmpProperties = null;

    private String m_curProfile = null;
    /**
     * "" means no alternate profile is selected; no name is cached as the read-only profile
     * either.
     */
    private String m_altProfile = "";
    private String m_tmpProfile = "";

    private String m_profileRootDir = null;

    private String m_propertiesDir = null;

    private javax.swing.JComponent m_frame = null;

    // the contents of the sys.properties file
    private Properties m_sysProperties = null;

    // a map of all properties that exist only for this session - that is, these properties are not
    // written to the user.properties file when a profile is saved.
    private HashMap m_sessionProperties = new HashMap();

    /**
     * Only the most recently deleted profile name is kept here.
     */
    private String lastDeletedProfile = "";

    private ResourceBundle m_bundle;

    public static ProfileManagerInterface createInstance(String propertyDir, String profileDir)
    {
        // Only one manager may be created; a second call throws IllegalStateException.
        if (instance == null)
        {
            // instance is assigned only after the constructor returns, so nothing the constructor
            // calls may use getInstance().
            instance = new DefaultProfileManager(propertyDir, profileDir);
            return getInstance();
        }
        else
        {
            throw new IllegalStateException("Only 1 profile manager is allowed.");
        }
    }

    /**
     * Throws IllegalStateException when called before createInstance().
     */
    public static ProfileManagerInterface getInstance()
    {
        if (instance == null)
        {
            throw new IllegalStateException("Cannot get a profile manager " + "because it"
            + " has not yet been created.");
        }

        return instance;
    }

    /**
    * Creates the profile manager (protected ctor not called directly - use createInstance()).
    * Reads or creates sys.properties, creates the profile root directory and the guest profile
    * if necessary and selects the profile named in sys.properties, or the guest profile.
    * @param propertyDir the directory of the sys.properties file.
    * @param profileDir the profile root directory.
    */
    protected DefaultProfileManager(String propertyDir, String profileDir)
    {
        // Both directories must be set before anything below, since every file path is derived
        // from them.
        setAppPropertiesDir(propertyDir);
        setProfileDir(profileDir);

        // The bundle must be loaded before getSystemProperties() and the create steps, because
        // every error message they log is formatted from it.
        m_bundle = ResourceBundle.getBundle(BUNDLE_PATH, Locale.getDefault());
        // get properties for sys.properties and see if they point to an existing profile
        // this creates a file if necessary (therefore part of initialization)
        getSystemProperties();

        // create the profile root dir if necessary
        int ret = createRootDirectory();
        // Whenever initialization fails, an empty current profile with name "" is installed, so
        // getters work on empty properties instead of null. errors stays true, which makes all
        // saves fail.
        if (ret == STATUS_ERROR)
        {
            // note: global error code already set
            createEmptyCurrentProfile();
            return;
        }

        // it worked, even if it did not need to be created because it already exists
        // try to create the guest profile and various files in it, if they do not exist
        // otherwise, just continue.
        if (ret == STATUS_OK_CREATED)
        {
            // A freshly created root directory cannot hold a guest profile yet. The directory, an
            // empty user.properties and the default dictionary are all created here.
            int ret2 = createProfileDirectory(m_profileRootDir, GUEST_PROFILE_NAME);
            if (ret2 == STATUS_ERROR)
            {
                // note: global error code already set
                createEmptyCurrentProfile();
                return;
            }

            if (createEmptyPropertiesFile(GUEST_PROFILE_NAME) == STATUS_ERROR)
            {
                // note: global error code already set
                createEmptyCurrentProfile();
                return;
            }

            // copy the default dictionary to the guest profile's directory
            copyDictionary(GUEST_PROFILE_NAME, null);
        } else if (ret == STATUS_OK_EXISTS) {
            // root exists - look for guest profile and create dir if doesn't exist
            int ret3 = createProfileDirectory(m_profileRootDir, GUEST_PROFILE_NAME);
            // The root directory already existed, but the guest directory, its user.properties or
            // its dictionary may be missing. Each step below creates only what is absent.
            if (ret3 == STATUS_ERROR)
            {
                createEmptyCurrentProfile();
                return;
            }

            // if the guest profile did not exist, create a default empty user.properties file
            // and if that fails return
            if (ret3 == STATUS_OK_CREATED)
            {
                // This is reached only when the root directory already existed. Registration with
                // SystemProfileManager happens only on this path.
                if (createEmptyPropertiesFile(GUEST_PROFILE_NAME) == STATUS_ERROR)
                {
                    // note: global error code already set
                    createEmptyCurrentProfile();
                    return;
                }

                copyDictionary(GUEST_PROFILE_NAME, null);
            } else if (ret3 == STATUS_OK_EXISTS) {
                // profile root and guest profile exist - therefore see if it has a user.properties file
                // if it doesn't create an empty default one
                if (createEmptyPropertiesFile(GUEST_PROFILE_NAME) == STATUS_ERROR)
                {
                    // note: global error code already set
                    createEmptyCurrentProfile();
                    return;
                }

                // copy the default dictionary to the guest profile's directory if it
                // does not have one already
                copyDictionary(GUEST_PROFILE_NAME, null);
            }

            // register self with system manager
            SystemProfileManager.getInstance().addProfileManager(this);
        }

        // initialization succeeded; the error flag stays set when any of the steps above failed
        errors = false;

        // handle the possibility that there is no profile property in the sys.properties file
        String sysProfile = getSysProperty(UserProperty.ProfileName);
        // The profile named in sys.properties is used only if its directory still exists.
        // Otherwise the guest profile is selected, which the steps above guarantee to exist.
        if (sysProfile != null && profileExists(sysProfile))
        {
            // the profile named in sys.properties exists - make it current
            selectProfile(sysProfile);
        }
        else
        {
            // no usable profile was saved for the system, so use the guest profile
            selectProfile(GUEST_PROFILE_NAME);
        }
    }

    /**
    * Manual test of the profile manager.  Needs the profiles 'alfredo' and 'joe'.
    * Arguments: the directory of sys.properties and the profile root directory.
    */
    public static void main(String[] args) {
        // args[0] is the sys.properties directory and args[1] is the profile root directory.
        final DefaultProfileManager pmgr = (DefaultProfileManager)createInstance(args[0], args[1]);

        if (pmgr.getErrors())
        {
            System.out.println("main(): Detected errors, aborting!");
            return;
        }

        pmgr.addProfileChangeListener(new ProfileChangeListener()
            {
                public void profileNameChange(ProfileChangeEvent e)
                {
                    System.out.println("*** Profile name change event received! The new profile is: '"
                            + e.getProfileName() + "'.");
                }

                public void propertyChange(ProfileChangeEvent e)
                {
                    System.out.println("*** Property change event received! The property that changed is: '"
                            + e.getProperty() + "'.");
                }
            });

        //***
        //* select a profile
        //***
        if (!pmgr.profileExists("alfredo") || !pmgr.profileExists("joe"))
        {
            System.out.println("You must have profiles 'alfredo' and 'joe' to run this test!");
            return;
        }

        System.out.println("Changing profile to 'alfredo'");
        pmgr.selectProfile("alfredo");
        System.out.println("The current profile is '" + pmgr.getProfileName() + "'");
        System.out.println("There are '" + pmgr.getPropertyCount() + "' properties");
        System.out.println("The property names are: ");

        Iterator iter = pmgr.getPropertyNames().iterator();
        while (iter.hasNext())
        {
            String s = (String)iter.next();
            System.out.println("  " + s + " \t= " + pmgr.getProperty(s));
        }

        System.out.println("Getting Status Of Completenes "
                + "with no value set, def=true: "
                + pmgr.getBooleanProperty(UserProperty.StatusOfCompleteness,
                true));

        boolean b = false;
        System.out.println("Changing 'Status Of Completeness' to a boolean value '" + b + "'");
        pmgr.setProperty(UserProperty.StatusOfCompleteness, b);
        System.out.println("Getting Status Of Completenes "
                + "with value set, def=true: "
                + pmgr.getBooleanProperty(UserProperty.StatusOfCompleteness,
                true));

        System.out.println("  " + UserProperty.ItemExpanded.toString() + " \t= "
        + pmgr.getProperty(UserProperty.ItemExpanded));

        pmgr.saveProfile();

        //***
        //* test select alternate profile
        //***
        System.out.println("Selecting alternate profile 'joe'");
        pmgr.selectAltProfile("joe");

        //***
        //* test save alternate profile
        //***
        System.out.println("Saving 'joe' as 'Tony'");
        pmgr.saveAltProfileAs("Tony");

        //***
        //* test copy profile
        //***
        System.out.println("Copying profile 'joe' to 'ed'");

        if (pmgr.profileExists("ed"))
        {
            System.out.println("profile 'ed' already exists!");
        } else {
            pmgr.copyProfile("joe", "ed");
        }
    }

    /**
     * Any file or directory with that name under the root counts as an existing profile.
     */
    public boolean profileExists(String name)
    {
        File f = new File(m_profileRootDir + filesep + name);
        return f.exists();
    }

    /**
    * Get the count of the number of properties in this profile.
    * @return returns the count of the number of properties - ie. attributes - for this user.
    */
    public int getPropertyCount()
    {
        // The count includes session-only properties, which are never written to the file.
        return m_curProperties.size();
    }

    /**
    * Get a collection of the names of the properties for this profile.
    * @return returns a collecton of the properties for this user.  Each one is a string.
    */
    public Collection getPropertyNames()
    {
        // This is a live view of the current properties. Calling setProperty() while iterating it
        // can throw ConcurrentModificationException.
        return m_curProperties.keySet();
    }

    /**
    * Get the contents of a property.
    * @param prop - the property enumeration constant (ex. UserProperty.ProfileName).
    * @return the string value associated with this property.  If not set, null.
    */
    public String getProperty(UserProperty prop)
    {
        return getProperty(prop.toString());
    }

    public String getProperty(UserProperty prop, String defaultVal)
    {
        return getProperty(prop.toString(), defaultVal);
    }

    public String getProperty(String prop, String defaultVal)
    {
        // The default applies only when the key is absent; any stored value, even an unusual one,
        // is returned.
        String ret = (m_curProperties.getProperty(prop) != null) ? m_curProperties.getProperty(prop)
                : defaultVal;
        return ret;
    }

    /**
    * Get the contents of a property.
    * @param prop - the property name.
    * @return the string value associated with this property.  If not set, null.
    */
    public String getProperty(String prop)
    {
        return m_curProperties.getProperty(prop);
    }

    /**
    * If the destination profile does not already have a copy of the dictionary, a copy will
    * be copied from the source profile name given. If the source profile name is null, the
    * default dictionary resource will be copied.  If successful, the method returns true.
    * @param profile the name of the profile that needs a copy of the dictionary
    * @param srcProfile the name of the profile to copy the dictionary from, or null
    * @return true if successful, false otherwise.  If the profile already has a dictionary, the
    * method "succeeded".
    */
    public boolean copyDictionary(String profile, String srcProfile)
    {
        // make sure the profile does not already have a dictionary
        String dictFilename = m_profileRootDir + filesep + profile + filesep + DEFAULT_DICTIONARY;
        String spellDir = "";
        File fsrc = null;

        // fsrc stays null when srcProfile is null; that path copies from the packaged resource and
        // returns before fsrc is used.
        if (srcProfile != null)
        {
            spellDir = m_profileRootDir + filesep + srcProfile;
            fsrc = new File(spellDir + filesep + DEFAULT_DICTIONARY);
        }

        File fdst = new File(dictFilename);

        // if it does exist - nothing to do!
        if (fdst.exists())
        {
            // log a warning if a dictionary is already there, except for the guest profile
            if (!profile.equals(GUEST_PROFILE_NAME))
            {
                // The guest dictionary is checked on every start, so an existing guest dictionary
                // is normal and is not logged. For any other profile it is logged as a warning,
                // and the method still returns true.
                Object args[] = { profile };
                String msg = MessageFormat.format(m_bundle.getString("Profile.warning.dictionaryExists.msg"), args);
                m_logger.log(Level.WARNING, msg);
            }

            return true;
        }

        // if there is no source profile, copy the default dictionary resource
        if (srcProfile == null)
        {
            try {
                // FileNotFoundException is a subclass of IOException, so its catch must stay
                // before the IOException catch.
                if (copyDictionaryToFile("DefaultDictionary", dictFilename))
                {
                    return true;
                } else {
                    return false;
                }
            } catch (FileNotFoundException fe) {
                Object args[] = { profile };
                String msg = MessageFormat.format(m_bundle.getString("Profile.error.copyDictionary.msg2"), args);
                severeError(msg, msg + "\nFileNotFoundException: " + "dictionary filename = '" + dictFilename);
                return false;
            } catch (IOException e) {
                Object args[] = { profile };
                String msg = MessageFormat.format(m_bundle.getString("Profile.error.copyDictionary.msg2"), args);
                severeError(msg, msg + "\nIOException: " + "dictionary filename = '" + dictFilename);
                return false;
            }
        }

        // ok, just copy the source dictionary into the new profile directory
        try {
            FileCopy.copy(fsrc, fdst);
            return true;
        } catch (IOException e) {
            Object args[] = { profile };
            String msg = MessageFormat.format(m_bundle.getString("Profile.error.copyDictionary.msg"), args);
            severeError(msg, null);
            return false;
        }
    }

    protected void severeError(String message, String logMessage)
    {
        error(Level.SEVERE, message, logMessage);
    }

    protected void warningError(String message, String logMessage)
    {
        error(Level.WARNING, message, logMessage);
    }

    /**
     * A given logMessage replaces message in the log; nothing is logged twice.
     */
    protected void error(Level l, String message, String logMessage)
    {
        // if there's a logMessage send it to the logger, otherwise the message
        if (logMessage != null)
        {
            m_logger.log(l, logMessage);
        } else {
            m_logger.log(l, message);
        }
    }

    /**
    * Returns true if the file was copied correctly
    */
    private boolean copyDictionaryToFile(String key, String filename) throws IOException, FileNotFoundException
    {
        // The path is relative to this class's package, so the resource must be packaged under
        // com/ti/eps/util/profiles/resources. A missing resource yields null, which is logged and
        // reported as false.
        InputStream is = getClass().getResourceAsStream("resources/SNDSPELL.JDX");
        if (is != null) {
            final byte[] buf = new byte[1024]; // buffer is completely arbitrary
            int nRead;
            FileOutputStream out = new FileOutputStream(filename);
            try {
                while ((nRead = is.read(buf, 0, buf.length)) != -1) {
                    out.write(buf, 0, nRead);
                }
            } finally {
                // Both streams are closed even when a read or write throws. The output file may
                // then be left partly written.
                out.close();
                is.close();
            }

            return true;
        } else {
            String msg = m_bundle.getString("Profile.error.copyDictionaryToFile.msg");
            severeError(msg, msg + "\nCheck Utilities.jar to make sure dictionary resource exists");
            return false;
        }
    }

    /**
    * Get the full path of the directory to which this class will be directed to store profiles in.
    * @return the full path of the directory to which this class will be directed to store profiles in.
    */
    private String getProfileDir()
    {
        return m_profileRootDir;
    }

    public void setProfileDir(String dir)
    {
        m_profileRootDir = dir;
    }

    /**
    * @return the directory of sys.properties (the app properties file) for this profile manager.
    */
    private String getAppPropertiesDir()
    {
        return m_propertiesDir;
    }

    public void setAppPropertiesDir(String dir)
    {
        m_propertiesDir = dir;
    }

    /**
    * @param profile name of a profile, like "guest"
    * @return the full pathname of the user.properties file for the given profile name.
    */
    public String getProfilePath(String profile)
    {
        return m_profileRootDir + filesep + profile + filesep + PROFILE_FILENAME;
    }

    /**
    * Get the contents of a property of the alternate profile.
    * @param prop - the property enumeration constant (ex. UserProperty.ProfileName).
    * @return the current value assigned to that property, or null if there is none.
    */
    public String getAltProperty(UserProperty prop)
    {
        // Requires selectAltProfile() or setupToEditProfile() to have been called first; until
        // then m_altProperties is null.
        return m_altProperties.getProperty(prop.toString());
    }

    /**
    * Get the contents of a property of the given profile.  Opens the profile if necessary, otherwise
    * just uses the open one.
    * @param profile - the name of the profile.
    * @param prop - the property enumeration constant (ex. UserProperty.ProfileName).
    * @return the current value assigned to that property, or null if there is none or the profile
    * could not be opened.
    */
    public String getTmpProperty(String profile, UserProperty prop)
    {
        // open the given profile unless it is already open
        // return null if error occurs
        if (!openTmpProfile(profile))
        {
            return null;
        }

        return m_tmpProperties.getProperty(prop.toString());
    }

    /**
    * Opens the given profile if necessary, otherwise just uses the open one, and returns the
    * contents of the property; no value is set.
    * @param profile - the name of the profile.
    * @param prop - the property enumeration constant (ex. UserProperty.ProfileName).
    * @return the current value assigned to that property, or null if there is none or the profile
    * could not be opened.
    * @see #getTmpProperty(String, UserProperty)
    */
    public String setTmpProperty(String profile, UserProperty prop)
    {
        // open the given profile unless it is already open
        // return null if error occurs
        if (!openTmpProfile(profile))
        {
            return null;
        }

        return m_tmpProperties.getProperty(prop.toString());
    }

    /**
    * Opens the user.properties file of the given profile for reading values.
    * Returns false if it cannot.  Use saveAltProfile() for making changes if they need to be saved!
    * @param pname the name of the profile to open.
    */
    public boolean openTmpProfile(String pname)
    {
        boolean ret = true;

        // if it is the same profile, forget about it
        if (!m_tmpProfile.equals(pname))
        {
            m_tmpProfile = pname;
            m_tmpProperties = new SessionableProperties(this);

            // load the user preferences for the selected profile
            FileInputStream in = null;
            String tmpProperties = getProfilePath(pname);
            File pFile = new File(tmpProperties);
            // The file is read only when the name differs from the cached one. Edits made to the
            // file afterwards are not seen while the same name is requested.
            try {
                in = new FileInputStream(pFile);
                m_tmpProperties.load(in);
            } catch (IOException ex) {
                Object args[] = { pname };
                String msg = MessageFormat.format(m_bundle.getString("Profile.warning.notFound2.msg"), args);
                warningError(msg, null);
                ret = false;
            } finally {
                if (in != null)
                {
                    try {
                        in.close();
                    } catch (IOException ex) {
                    }
                }
            }
        }

        return ret;
    }

    /**
    * Get the contents of a rectangle property.
    * @param prop - the property enumeration constant (ex. UserProperty.ProfileName).
    * @return The value of the converted property
    */
    public java.awt.Rectangle getRectangleProperty(UserProperty prop)
    {
        return getRectangleProperty(prop.toString());
    }

    public java.awt.Rectangle getRectangleProperty(String prop)
    {
        String val = m_curProperties.getProperty(prop);
        if (val == null)
        {
            return null;
        }

        // stored as "x y width height"
        StringTokenizer st = new StringTokenizer(val);
        // The stored form is "x y width height". Fewer than four tokens leave the remaining fields
        // 0. More than four throw ArrayIndexOutOfBoundsException, and a non-numeric token throws
        // NumberFormatException.
        int[] ivals = new int[4];

        int i = 0;
        while (st.hasMoreTokens())
        {
            ivals[i++] = new Integer(st.nextToken()).intValue();
        }

        // For example, "10 20 300 200" gives a Rectangle at (10,20) of size 300x200.
        return new java.awt.Rectangle(ivals[0], ivals[1], ivals[2], ivals[3]);
    }

    /**
    * Get the contents of a dimension property.
    * @param prop - the property enumeration constant (ex. UserProperty.ProfileName).
    * @return The value of the converted property
    */
    public java.awt.Dimension getDimensionProperty(UserProperty prop)
    {
        return getDimensionProperty(prop.toString());
    }

    public java.awt.Dimension getDimensionProperty(String prop)
    {
        String val = m_curProperties.getProperty(prop);
        if (val == null)
        {
            return null;
        }

        // stored as "width height"
        StringTokenizer st = new StringTokenizer(val);
        // The stored form is "width height". For example, "640 480" gives Dimension(640,480); a
        // third token throws ArrayIndexOutOfBoundsException.
        int[] ivals = new int[2];

        int i = 0;
        while (st.hasMoreTokens())
        {
            ivals[i++] = new Integer(st.nextToken());
        }

        return new java.awt.Dimension(ivals[0], ivals[1]);
    }

    /**
    * Get the contents of a boolean property.
    * @param prop - the property enumeration constant (ex. UserProperty.ProfileName).
    * @param def - the default value to be returned if the profile value is null
    * @return The value of the converted property
    */
    public boolean getBooleanProperty(UserProperty prop, boolean def)
    {
        return getBooleanProperty(prop.toString(), def);
    }

    public boolean getBooleanProperty(String prop, boolean def)
    {
        String val = m_curProperties.getProperty(prop);
        if (val == null)
        {
            return def;
        }

        // Only "true", in any case, gives true; "yes" or "1" give false. The default applies only
        // when the key is absent.
        return Boolean.valueOf(val).booleanValue();
    }

    /**
    * For completeness, return profile properties as an integer property.
    * @param prop - the property enumeration constant (ex. UserProperty.ProfileName).
    * @param def - the default value to be returned if the profile value is null
    * @return The value of the converted property
    */
    public int getIntegerProperty(UserProperty prop, int def)
    {
        return getIntegerProperty(prop.toString(), def);
    }

    public int getIntegerProperty(String prop, int def)
    {
        String val = m_curProperties.getProperty(prop);
        if (val == null)
        {
            return def;
        }

        // A non-numeric value throws NumberFormatException rather than returning the default.
        return Integer.valueOf(val).intValue();
    }

    /**
    * Set the contents of a property of the current profile and notify the listeners.
    * @param key - the property name.
    * @param val - the value to be assigned.
    */
    public void setProperty(String key, String val)
    {
        // A null value throws NullPointerException from Properties before any event is sent. Type
        // 2 marks a profile property change.
        m_curProperties.setProperty(key, val);
        // 2: profile property change
        sendChangeEvent(getProfileName(), null, key, val, 2);
    }

    public void setProperty(UserProperty key, String val)
    {
        setProperty(key.toString(), val);
    }

    /**
    * Set the contents of a rectangle property, stored as "x y width height".
    * @param key - the property enumeration constant (ex. UserProperty.ProfileName).
    * @param r - the rectangle to be assigned.
    */
    public void setProperty(UserProperty key, Rectangle r)
    {
        setProperty(key.toString(), r);
    }

    public void setProperty(String key, Rectangle r)
    {
        // The coordinates are truncated to int. For example, x=10.7, y=20, width=300, height=200
        // is stored as "10 20 300 200".
        String val = (int)r.getX() + " " + (int)r.getY() + " " + (int)r.getWidth() + " "
        + (int)r.getHeight();

        // set it
        setProperty(key.toString(), val);
    }

    /**
    * Set the contents of a boolean property.
    * @param key - the property enumeration constant (ex. UserProperty.ProfileName).
    * @param b - the boolean value to be assigned
    */
    public void setProperty(UserProperty key, boolean b)
    {
        setProperty(key.toString(), b);
    }

    public void setProperty(String key, boolean b)
    {
        setProperty(key, Boolean.toString(b));
    }

    /**
    * Set the contents of an integer property.
    * @param key - the property enumeration constant (ex. UserProperty.ProfileName).
    * @param i - the integer value to be assigned (no error checking)
    */
    public void setProperty(UserProperty key, int i)
    {
        setProperty(key.toString(), i);
    }

    public void setProperty(String key, int i)
    {
        setProperty(key.toString(), Integer.toString(i));
    }

    public void setProperty(UserProperty key, Dimension d)
    {
        setProperty(key.toString(), d);
    }

    public void setProperty(String key, Dimension d)
    {
        // The size is truncated to int. For example, 640.0 x 480.0 is stored as "640 480".
        String val = (int)d.getWidth() + " " + (int)d.getHeight();
        setProperty(key, val);
    }

    public String getAltProperty(String prop)
    {
        return m_altProperties.getProperty(prop);
    }

    public void setAltProperty(String key, String val)
    {
        m_altProperties.setProperty(key, val);
        // 2: profile property change
        sendChangeEvent(getAltProfileName(), null, key, val, 2);
    }

    public void setAltProperty(UserProperty key, String val)
    {
        setAltProperty(key.toString(), val);
    }

    public void setAltProperty(String key, boolean b)
    {
        setAltProperty(key, Boolean.toString(b));
    }

    public void setAltProperty(UserProperty key, int i)
    {
        setAltProperty(key.toString(), Integer.toString(i));
    }

    public void setAltProperty(UserProperty key, boolean b)
    {
        setAltProperty(key.toString(), Boolean.toString(b));
    }

    /**
    * Sets whether the given property is a session-only property.  Session-only properties can be
    * read and set using getProperty() and setProperty() but are never written to the user.properties file.
    * @param key - the property enumeration constant
    * @param sessionProperty - true if the given key is to be a session only property, false if it is
    * considered as permanent as all other properties.
    * @see SessionableProperties#store(OutputStream, String, HashMap)
    */
    public void setSessionProperty(UserProperty key, boolean sessionProperty)
    {
        if (sessionProperty)
        {
            // Keys are stored as the UserProperty object itself. The String overload stores a
            // String, so removal only works through the same overload used to add the key, even
            // though both filter the same name at store time.
            m_sessionProperties.put(key, key);
        } else {
            m_sessionProperties.remove(key);
        }
    }

    /**
    * Sets whether the given property is a session-only property.  Session-only properties can be
    * read and set using getProperty() and setProperty() but are never written to the user.properties file.
    * @param key - the property name
    * @param sessionProperty - true if the given key is to be a session only property, false if it is
    * considered as permanent as all other properties.
    * @see SessionableProperties#store(OutputStream, String, HashMap)
    */
    public void setSessionProperty(String key, boolean sessionProperty)
    {
        if (sessionProperty)
        {
            m_sessionProperties.put(key, key);
        } else {
            m_sessionProperties.remove(key);
        }
    }

    /**
    * Set the contents of a property in the sys.properties file.
    * @param key - the property enumeration constant (ex. UserProperty.ProfileName)
    * @param val - the value to be assigned.
    */
    public void setSysProperty(UserProperty key, String val)
    {
        // set it
        m_sysProperties.setProperty(key.toString(), val);

        // send off an event telling the world that this exists; 1: system property change
        sendChangeEvent(getProfileName(), null, key.toString(), val, 1);
    }

    /**
    * Set the contents of a property in the sys.properties file.
    * @param key - the property name
    * @param val - the value to be assigned.
    */
    public void setSysProperty(String key, String val)
    {
        // set it
        m_sysProperties.setProperty(key, val);

        // send off an event telling the world that this exists; 1: system property change
        sendChangeEvent(getProfileName(), null, key, val, 1);
    }

    /**
    * Get the contents of a property in the sys.properties file.  These properties describe
    * the system rather than any one profile.
    * @param prop - the property enumeration constant (ex. UserProperty.ProfileName).
    * @return the current value assigned to that property, or null if there is none.
    */
    public String getSysProperty(UserProperty prop)
    {
        return getSysProperty(prop.toString());
    }

    public String getSysProperty(String prop)
    {
        return m_sysProperties.getProperty(prop);
    }

    /** @return the name of the current profile (set via selectProfile()).
    */
    public String getProfileName()
    {
        return m_curProfile;
    }

    /**
    * @return the name of the alternate profile (set via selectAltProfile() or setupToEditProfile()).
    * @see #setupToEditProfile(java.lang.String)
    */
    public String getAltProfileName()
    {
        return m_altProfile;
    }

    /** reload the properties file for the current profile.  In other words, re-read
    * the user.properties file again for the current profile.
    */
    public void reloadProfile()
    {
        // nothing to reload before any profile was set up
        if (m_curProperties == null)
        {
            // Before the constructor has set up a current profile there is nothing to reload.
            return;
        }

        // reload the user preferences for the selected profile
        FileInputStream in = null;
        String pPath = getProfilePath(m_curProfile);
        File pFile = new File(pPath);
        try {
            in = new FileInputStream(pFile);
            // load() adds to and overwrites the existing entries. A key still in memory but no
            // longer in the file survives a reload.
            m_curProperties.load(in);
        } catch (IOException ex) {
            Object args[] = { m_curProfile };
            String msg = MessageFormat.format(m_bundle.getString("Profile.warning.notFound.msg"), args);
            warningError(msg, null);
        } finally {
            if (in != null)
            {
                try {
                    in.close();
                } catch (IOException ex) {
                }
            }
        }
    }

    /**
    * Select the given profile and make it current.  The previous current profile is saved first.
    * If the properties of a profile other than the guest profile cannot be read, a warning is logged
    * and the current profile name becomes the guest profile.
    * @param name the name of the profile
    */
    public void selectProfile(String name)
    {
        // save anything that's there already!
        if (m_curProfile != null && !saveProfile())
        {
        }

        // The previous profile has already been saved above, before the new one is loaded. The
        // name is recorded in sys.properties in memory only; saveSysProfile() writes it. The
        // property change event fires now, before the profile is loaded.
        setSysProperty(UserProperty.ProfileName, name);
        m_curProfile = name;
        m_curProperties = new SessionableProperties(this);

        if (!errors)
        {
            // load the user preferences for the selected profile
            FileInputStream in = null;
            String userProperties = getProfilePath(name);
            java.io.File pFile = new File(userProperties);
            try {
                in = new FileInputStream(pFile);
                m_curProperties.load(in);
            } catch (java.io.IOException ex) {
                // For a profile other than guest, a failed load logs a warning and falls back to
                // the guest profile. The event below then names "guest", not the requested
                // profile. For the guest profile itself, a failed load is silent and leaves the
                // properties empty.
                if (!name.equals(GUEST_PROFILE_NAME))
                {
                    Object args[] = { name };
                    String msg = MessageFormat.format(m_bundle.getString("Profile.warning.notFound.msg"), args);
                    warningError(msg, null);
                    m_curProfile = GUEST_PROFILE_NAME;
                    m_curProperties = new SessionableProperties(this);
                    // reloadProfile() reads the guest file into the fresh, empty
                    // SessionableProperties set just above.
                    reloadProfile();
                }
            } finally {
                if (in != null)
                {
                    try {
                        in.close();
                    } catch (IOException ex) {
                    }
                }
            }
        }

        // fire an event even if we could not find an existing profile
        ProfileChangeEvent event = new ProfileChangeEvent(this);
        event.setProfileName(m_curProfile);
        event.setError(errors);
        fireProfileChangeEvent(event);
    }

    /**
    * Setup to edit a profile.  Set the current "alternate" profile to the one given as the parameter.
    * This allows program specific things (ie. a property editor dialog) to work on more than one
    * profile at a time. A save method must still be called to store the changes.
    * @param name the name of a profile.  If its properties cannot be read, a warning is logged.
    */
    public void setupToEditProfile(String name)
    {
        boolean editingCurrent = false;

        m_altProfile = name;
        m_altProperties = new SessionableProperties(this);

        // if alternate profile name is the same as the name of the current profile name, copy the current ones.
        // this avoids the file access
        if (name.equals(m_curProfile))
        {
            editingCurrent = true;

            // The current profile's values are copied, including changes not yet saved, instead of
            // reading its file. Later edits to the alternate set do not touch m_curProperties,
            // because only the string values are shared.
            Enumeration e = m_curProperties.propertyNames();
            while (e.hasMoreElements())
            {
                String key = ((String)(e.nextElement()));
                m_altProperties.setProperty(key, m_curProperties.getProperty(key));
            }
        }

        // The file is read only when the alternate is a different profile from the current one. A
        // read failure is logged as a warning and leaves the alternate set empty.
        if (!errors && !editingCurrent)
        {
            // load the user preferences for the selected profile
            FileInputStream in = null;
            String userProperties = getProfilePath(name);
            java.io.File pFile = new File(userProperties);

            try {
                in = new FileInputStream(pFile);
                m_altProperties.load(in);
            } catch (java.io.IOException ex) {
                Object args[] = { name };
                String msg = MessageFormat.format(m_bundle.getString("Profile.warning.notFound2.msg"), args);
                warningError(msg, null);
            } finally {
                if (in != null)
                {
                    try {
                        in.close();
                    } catch (java.io.IOException ex) {
                    }
                }
            }
        }
    }

    /**
    * Select the given alternate profile user properties for the caller.  An error is logged
    * if the file cannot be read. It is a good idea to check profile names from
    * the getAllProfileNames() method.
    * @param name the name of the profile, or "" for none
    */
    public void selectAltProfile(String name)
    {
        // init the new file
        m_altProperties = new SessionableProperties(this);
        m_altProfile = name;

        // "" clears the alternate profile, leaving an empty set without reading any file.
        if (name.equals(""))
        {
            return;
        }

        if (!errors)
        {
            // load the user preferences for the selected profile
            FileInputStream in = null;
            String userProperties = getProfilePath(name);
            java.io.File pFile = new File(userProperties);
            try {
                in = new FileInputStream(pFile);
                m_altProperties.load(in);
            } catch (java.io.IOException ex) {
                Object args[] = { name };
                String msg = MessageFormat.format(m_bundle.getString("Profile.warning.notFound2.msg"), args);
                // Unlike setupToEditProfile(), a read failure here is logged as severe.
                severeError(msg, null);
            } finally {
                if (in != null)
                {
                    try {
                        in.close();
                    } catch (java.io.IOException ex) {
                    }
                }
            }
        }
    }

    /**
    * @return returns a copy of the current profile properties.
    */
    public Properties getProperties()
    {
        // The caller gets a separate Properties object; changes to it do not affect the current
        // profile.
        return ((Properties)m_curProperties.clone());
    }

    /**
    * Get a list of all existing profile names.
    * @return a list of all existing profile names
    */
    public List getAllProfileNames()
    {
        // make the list
        ArrayList alist = new ArrayList();
        if (!errors)
        {
            // Every directory under the root counts as a profile, even one without a
            // user.properties file. The errors guard ensures the root was verified when the
            // manager was built.
            java.io.File tmp = new File(m_profileRootDir);
            java.io.File[] flist = tmp.listFiles();
            for (int i = 0; i < flist.length; i++)
            {
                if (flist[i].isDirectory())
                {
                    alist.add(flist[i].getName());
                }
            }
        }

        return alist;
    }

    /**
    * Set the error bit to the given setting.
    *
    * @param e the value of the error condition.
    **/
    protected void setErrors(boolean e)
    {
        errors = e;
    }

    /**
    * Get the current value of the error bit.
    * @return true if there were errors encountered constructing this class.
    **/
    public boolean getErrors()
    {
        return errors;
    }

    /**
    * Saves the user.properties file for the currently selected profile.
    * @return true if the save worked, false if it failed.
    */
    public boolean saveProfile()
    {
        return doSaveProfile(m_curProfile, m_curProperties);
    }

    /**
    * Save the sys.properties file aka The System Properties file.
    * @return true the save worked, false if it failed.
    */
    public boolean saveSysProfile()
    {
        return doSaveProfile(null, m_sysProperties);
    }

    /**
    * Save the current user profile and the system properties.
    * @return true if all are saved successfully.
    */
    public boolean saveAllProfiles()
    {
        // Both saves are evaluated before the test, so sys.properties is written even when the
        // user profile save fails.
        boolean r1 = saveProfile();
        boolean r2 = saveSysProfile();

        if (r1 && r2)
        {
            return true;
        }

        return false;
    }

    /**
    * Save the alternate profile to the name assigned by selectAltProfile() or setupToEditProfile().
    * To save it to a new name, call saveNewProfile() or saveAltProfileAs().
    * @return true if the save worked, false if it failed.
    */
    public boolean saveAltProfile()
    {
        return doSaveProfile(m_altProfile, m_altProperties);
    }

    /**
    * Save the alternate profile properties under the given name, creating the profile without
    * a dictionary if it does not exist.
    * @param name A name to assign to the profile we are going to save.
    * @return true if the profile was written.
    * @see #saveAltProfileAs(String)
    */
    public boolean saveNewProfile(String name)
    {
        return saveAltProfileAs(name, null, false);
    }

    /**
    * Save the alternate profile properties under the given name, creating the profile with
    * the default dictionary if it does not exist.
    * @param name A name to assign to the profile we are going to save.
    * @return true if the profile was written.
    * @see #saveNewProfile(String)
    */
    public boolean saveAltProfileAs(String name)
    {
        return saveAltProfileAs(name, null, true);
    }

    /**
    * Save the alternate profile properties under the given name.  The name must be a valid directory
    * name.  If the profile does not exist it is created.
    * @param name A name to assign to the profile we are going to save.
    * @param diag passed on to the save
    * @param useDefaultDict true to copy the default dictionary into a newly created profile
    * @return true if the profile was written.
    * @see #saveNewProfile(String)
    */
    public boolean saveAltProfileAs(String name, javax.swing.JDialog diag, boolean useDefaultDict)
    {
        boolean ret = true;

        // The name becomes a directory name, so it is checked before anything is created.
        if (!Filename.isValidDirectoryName(name))
        {
            severeError(m_bundle.getString("Profile.error.invalidChars.msg"), null);
            return false;
        }

        // An existing profile is overwritten; only a missing one is created first.
        if (!profileExists(name))
        {
            ret = createNewProfile(name, useDefaultDict);
        }

        if (!ret)
        {
            return ret;
        }

        return doSaveProfile(name, m_altProperties, diag);
    }

    /**
    * Save the current profile properties under the given name, creating the profile with the
    * default dictionary if it does not exist.
    * @param name A name to assign to the profile we are going to save.
    * @return true if the profile was written.
    */
    public boolean saveProfileAs(String name)
    {
        boolean ret = true;

        if (!profileExists(name))
        {
            ret = createNewProfile(name, true);
        }

        if (!ret)
        {
            return ret;
        }

        return doSaveProfile(name, m_curProperties);
    }

    /**
    * Copy a profile - copy the properties file and dictionary of fromProfile into a new profile
    * named toProfile.  If toProfile already exists, a warning is logged and nothing is copied.
    * @return true if the name did not exist already - and was created successfully - and the profile
    * was written to it.
    */
    public boolean copyProfile(String fromProfile, String toProfile)
    {
        String msg = "";

        // if it already exists we cannot copy!
        if (profileExists(toProfile))
        {
            Object args[] = { fromProfile, toProfile };
            msg = MessageFormat.format(m_bundle.getString("Profile.warning.alreadyExists.msg"), args);
            m_logger.log(Level.WARNING, msg);
            return false;
        }

        // make a new profile with the destination name
        if (!createNewProfile(toProfile, false))
        {
            // The destination directory is created without the default dictionary, so that
            // copyDictionary() below can take the source profile's dictionary instead.
            return false;
        }

        // copy the dictionary for this profile
        copyDictionary(toProfile, fromProfile);

        // make a new properties object using the profile properties for the given profile (src)
        Properties props = new Properties();

        // load the src profile user preferences
        FileInputStream in = null;
        // The source file on disk is copied, not any in-memory properties. Unsaved changes to
        // fromProfile are therefore not carried into toProfile.
        String inFilename = getProfilePath(fromProfile);
        File ipFile = new File(inFilename);
        try {
            in = new FileInputStream(ipFile);
            props.load(in);
        } catch (IOException ex) {
            Object args[] = { fromProfile, toProfile, ipFile.getAbsolutePath() };
            msg = MessageFormat.format(m_bundle.getString("Profile.error.copyProfileRead.msg"), args);
            severeError(msg, null);
            return false;
        } finally {
            if (in != null)
            {
                try {
                    in.close();
                } catch (IOException ex) {
                }
            }
        }

        // save the properties in "props" into the new destination profile
        FileOutputStream out = null;
        String outFilename = getProfilePath(toProfile);
        File opFile = new File(outFilename);
        try {
            out = new FileOutputStream(opFile);
            props.store(out, PROFILE_TITLE + " " + VERSION);
        } catch (IOException ex) {
            Object args[] = { fromProfile, toProfile, opFile.getAbsolutePath() };
            msg = MessageFormat.format(m_bundle.getString("Profile.error.copyProfileWrite.msg"), args);
            severeError(msg, null);
            return false;
        } finally {
            if (out != null)
            {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
        }
        return true;
    }

    /**
    * Get the system properties file contents if the file is there, otherwise create one that has the guest profile name
    * as one of the properties
    * @return true if there are no errors, false if there are.!
    */
    private boolean getSystemProperties()
    {
        // This must be created before any setSysProperty() call below, since those write into it.
        // At this point no listener is registered and getProfileName() is still null, so the
        // events fired go nowhere.
        m_sysProperties = new Properties();

        java.io.File f = new File(m_propertiesDir + filesep + SYS_PROP_FILENAME);
        Object args[];
        String msg = "";

        // if the file does not exist, create one with default props and return!
        if (!f.exists())
        {
            // A new sys.properties always starts with the guest profile selected. UseTILook and
            // UseTILookExtended_1 are stored as the strings "yes", not "true".
            setSysProperty(UserProperty.ProfileName, GUEST_PROFILE_NAME);
            setSysProperty(UserProperty.UseTILook, "yes");
            setSysProperty(UserProperty.UseTILookExtended_1, "yes");
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(f);
                // The file is written with the title plus VERSION as its header comment, for
                // example "LearningCheck Creator System Properties File (Version 1.1.0)".
                m_sysProperties.store(out, SYS_PROP_TITLE + " " + VERSION);
            } catch (IOException ex) {
                args = new Object[]{ f.getAbsolutePath() };
                msg = MessageFormat.format(m_bundle.getString("Profile.error.sysFileCreate.msg"), args);
                severeError(msg, null);
                return false;
            } finally {
                if (out != null)
                {
                    try {
                        out.close();
                    } catch (IOException e) {
                    }
                }
            }

            // Defaults are written at once, so the file exists on the next start even if nothing
            // else is saved.
            return true;
        }

        // ok, it was there already, so lets get the contents into the Properties String table
        FileInputStream in = null;
        try {
            in = new FileInputStream(f);
            // An existing file is loaded as is; no defaults are added to it.
            m_sysProperties.load(in);
        } catch (IOException ex) {
            args = new Object[]{ f.getAbsolutePath() };
            msg = MessageFormat.format(m_bundle.getString("Profile.error.sysFileOpen.msg"), args);
            severeError(msg, null);
            return false;
        } finally {
            if (in != null)
            {
                try {
                    in.close();
                } catch (IOException ex) {
                }
            }
        }

        return true;
    }

    /** send the listeners the change event.  The event contains which property changed, the new value of
    * the data for the property, the name of the profile, whether a previous error occurred in creating the
    * property manager, and the type of event.
    * @param profileName string of the profile affected
    * @param uKey UserProperty enumeration item, or null if not; either uKey or sKey must be filled in
    * @param sKey A string to identify the property that changed, or null if not; either uKey or sKey
    * must be filled in
    * @param value The value the property changed to
    * @param type The value must be one of the valid type codes defined in the ProfileChangeEvent event class
    */
    private void sendChangeEvent(String profileName, UserProperty uKey, String sKey, Object value, int type)
    {
        ProfileChangeEvent event = new ProfileChangeEvent(this, profileName, sKey, uKey, value, type);
        event.setError(errors);
        fireProfilePropertyChangeEvent(event);
    }

    /**
    * Attempts to create the Profile root directory, or at least, verify that the directory
    * does exist by using the File.exists() method.  If the directory could not be created, an error is generated.
    * If the directory does exist, no error is generated.
    * @return a status code STATUS_ERROR (the root dir could not be created or does not exist),
    * STATUS_OK_EXISTS (root exists), STATUS_OK_CREATED (root did not exist but now it does)
    */
    private int createRootDirectory()
    {
        int status = STATUS_OK_EXISTS;

        // check for the profile directory first
        File f = new File(m_profileRootDir);
        if (!f.exists())
        {
            // mkdir() creates only the last path element, so the parent of the root must already
            // exist. Success is judged by exists() afterwards rather than by mkdir()'s result.
            status = STATUS_OK_CREATED;
            // if it does not exist, make it!
            f.mkdir();

            // make sure we could create the directory
            // if we can not, then report an error
            if (!f.exists())
            {
                // On failure the status changes from STATUS_OK_CREATED to STATUS_ERROR, which the
                // constructor treats as a failed initialization.
                Object args[] = { f.getAbsolutePath() };
                String msg = MessageFormat.format(m_bundle.getString("Profile.error.createDir.msg"), args);
                severeError(msg, null);
                status = STATUS_ERROR;
            }
        }

        return status;
    }

    /**
    * Attempts to create the given named directory. If the directory could not be created, an error
    * is logged and the method returns a status code.
    * @param dir the root directory to look into for the profile
    * @param  name the name of the Profile whose directory we are going to create.
    * @return a status code STATUS constant indicating whether the profile directory already exists,
    * was created, or could not be created (or verified to exist)
    */
    private int createProfileDirectory(String dir, String name)
    {
        int status = STATUS_OK_EXISTS;

        String pdir = dir + filesep + name;
        File f = new File(pdir);
        if (!f.exists())
        {
            status = STATUS_OK_CREATED;
            // if it does not exist, make it!
            f.mkdir();

            // make sure we could create the directory
            // if we can not, then report an error
            if (!f.exists())
            {
                Object args[] = { f.getAbsolutePath() };
                String msg = MessageFormat.format(m_bundle.getString("Profile.error.createDir.msg"), args);
                severeError(msg, null);
                status = STATUS_ERROR;
            }
        }

        return status;
    }

    /**
     * This gives the same path as getProfilePath().
     */
    public String getPropertyFilePathname(String name)
    {
        return m_profileRootDir + filesep + name + filesep + PROFILE_FILENAME;
    }

    /**
    * Create an empty user.properties file if one does not already exist for the given profile
    * @param profile the name of a profile
    */
    private int createEmptyPropertiesFile(String profile)
    {
        // The result is STATUS_OK_EXISTS when the file is already there, STATUS_OK_CREATED when an
        // empty one was made, and STATUS_ERROR when creation threw.
        int status = STATUS_OK_EXISTS;

        // create a default empty user.properties FILE.
        String path = getProfilePath(profile);
        File f = new File(path);
        if (!f.exists())
        {
            status = STATUS_OK_CREATED;
            try {
                f.createNewFile();
            } catch (java.io.IOException e) {
                Object args[] = { path };
                String msg = MessageFormat.format(m_bundle.getString("Profile.error.createFile.msg"), args);
                severeError(msg, null);
                status = STATUS_ERROR;
            }
        }

        return status;
    }

    /**
    * Deletes the given profile directory.  The name is remembered as the "last deleted profile" so that
    * a later failing save of that profile does not report an error.
    * @param name the name of the profile to delete.
    */
    public void deleteProfile(String name)
    {
        File f = null;

        f = new File(m_profileRootDir + filesep + name);
        deleteDirectory(f);

        // This name lets doSaveProfile() skip the error when the deleted profile is saved
        // afterwards.
        lastDeletedProfile = name;

        m_logger.log(Level.FINER, "Profile '" + name + "' was deleted");
    }

    private void deleteDirectory(File f)
    {
        // Anything that is not a directory, including a missing path, is ignored.
        if (!f.isDirectory())
        {
            return;
        }

        File[] flist = f.listFiles();

        if (flist.length == 0)
        {
            f.delete();
        } else {
            // Children are removed first, because File.delete() does not remove a directory that
            // still has entries.
            for (int i = 0; i < flist.length; i++)
            {
                if (flist[i].isDirectory())
                {
                    deleteDirectory(flist[i]);
                } else {
                    flist[i].delete();
                }
            }

            // The directory itself is deleted last, once its entries are gone.
            f.delete();
        }
    }

    /** create a new profile directory using the name given, whether it already exists or not.
    * @param name A name to assign to the profile we are going to create.
    * @param copyDict whether to copy the default dictionary into this profile.
    * @return Returns true if successfully created and false if directory could not be created.
    */
    private boolean createNewProfile(String name, boolean copyDict)
    {
        String fname = m_profileRootDir + filesep + name;
        File f = new File(fname);
        f.mkdir();
        if (!f.exists())
        {
            Object args[] = { f.getAbsolutePath() };
            String msg = MessageFormat.format(m_bundle.getString("Profile.error.createDir.msg"), args);
            severeError(msg, null);
            return false;
        }

        m_logger.log(Level.FINER, "Profile '" + name + "' was created");

        boolean ret = true;
        // Only the directory creation decides the result; the dictionary copy logs its own errors.
        if (copyDict)
        {
            ret = copyDictionary(name, null);
        }

        return true;
    }

    /**
    * Call doSaveProfile without specifying a dialog.
    * @see #doSaveProfile(String, Properties, javax.swing.JDialog)
    */
    private boolean doSaveProfile(String profile, Properties properties)
    {
        return doSaveProfile(profile, properties, null);
    }

    /**
    * Save a user profile or the system properties.
    * @param profile the name of the profile to save, or null for the sys.properties file
    * @param properties the properties to save
    * @param diag not used
    * @return false if initialization failed or the file could not be created or written, true otherwise.
    */
    private boolean doSaveProfile(String profile, Properties properties, javax.swing.JDialog diag)
    {
        // make sure initialization succeeded before getting here
        if (errors)
        {
            // Saving is refused as long as initialization left errors set.
            severeError(m_bundle.getString("Profile.error.initProblems.msg"), null);
            return false;
        }

        String fname;
        String pname = profile;
        if (profile != null)
        {
            fname = getProfilePath(profile);
        } else {
            // A null profile selects sys.properties in the application properties directory;
            // "System" is the name used in messages.
            fname = m_propertiesDir + filesep + SYS_PROP_FILENAME;
            pname = "System";
        }

        // create the file if not there and error if you cannot
        File pFile = new File(fname);
        // The file is created first so that a missing profile directory is reported with its own
        // message. createNewFile() throws IOException when the parent directory does not exist.
        if (!pFile.exists())
        {
            try {
                pFile.createNewFile();
            } catch (java.io.IOException ex) {
                // if we are saving a user profile
                // and the profile "was deleted", then we really did not mean
                // to save it, so don't report it
                if (profile != null)
                {
                    // lastDeletedProfile suppresses this error. When a profile has just been
                    // deleted, a later save of it (for example the save selectProfile() does of
                    // the previous profile) fails in createNewFile() because the directory is
                    // gone, and that failure is expected. Only the most recently deleted name is
                    // remembered.
                    if (!lastDeletedProfile.equals(profile))
                    {
                        Object args[] = { pname, pFile.getAbsolutePath(), ex.getMessage() };
                        String msg = MessageFormat.format(m_bundle.getString("Profile.error.saveError.msg"), args);
                        severeError(msg, null);
                    }
                } else {
                    Object args[] = { pFile.getAbsolutePath() };
                    String msg = MessageFormat.format(m_bundle.getString("Profile.error.sysFileSave.msg"), args);
                    severeError(msg, null);
                }

                return false;
            }
        }

        // write the properties; user profiles leave the session-only properties out
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(pFile);
            // The cast holds because m_curProperties and m_altProperties are always
            // SessionableProperties. Passing a plain Properties with a non-null profile name would
            // throw ClassCastException. The sys.properties file takes the other branch, so
            // session-only keys are never filtered out of it.
            if (profile != null)
            {
                ((SessionableProperties)properties).store(out, PROFILE_TITLE + " " + VERSION,
                        m_sessionProperties);
            } else {
                properties.store(out, SYS_PROP_TITLE + " " + VERSION);
            }
        } catch (IOException ex) {
            m_logger.log(Level.SEVERE, m_bundle.getString("Profile.error.generalSaveProblem.msg"));
            return false;
        } finally {
            if (out != null)
            {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
        }

        return true;
    }

    /**
    * Set up an empty current profile.  Used when initialization fails.
    **/
    private void createEmptyCurrentProfile()
    {
        m_curProfile = "";
        m_curProperties = new SessionableProperties(this);
    }

    /**
    * Update a property value for the profile given in the event.  System property events update the
    * system properties; other events update the current and/or alternate profile whose name matches.
    * The change is kept in memory only - the saveXxxProfile methods have to be called to store it.
    *
    * @param event the event whose values are to be placed in the appropriate Properties object
    **/
    public void updateProfileProperty(ProfileChangeEvent event)
    {
        // 1: system property change
        if (event.getType() == 1)
        {
            // Type 1 is a system property change; any other type updates profile properties. The
            // value is converted with toString(), so a null value throws NullPointerException.
            m_sysProperties.setProperty(event.getPropertyName(), event.getPropertyValue().toString());
        } else {
            // first update the current profile property - this is the one that is used by the
            // calls to getXXXProperty().
            if (event.getProfileName().equals(getProfileName()))
            {
                // The same profile may be both current and alternate, in which case both sets are
                // updated. When no UserProperty is given, the string property name is used as the
                // key.
                if (event.getProperty() != null)
                {
                    m_curProperties.setProperty(event.getProperty().toString(),
                            event.getPropertyValue().toString());
                } else {
                    m_curProperties.setProperty(event.getPropertyName(), event.getPropertyValue().toString());
                }
            }

            // finally, update the "alt" profile properties
            if (event.getProfileName().equals(getAltProfileName()))
            {
                if (event.getProperty() != null)
                {
                    m_altProperties.setProperty(event.getProperty().toString(),
                            event.getPropertyValue().toString());
                } else {
                    m_altProperties.setProperty(event.getPropertyName().toString(),
                            event.getPropertyValue().toString());
                }
            }
        }
    }

    public void addProfileChangeListener(ProfileChangeListener listener)
    {
        eventListeners.add(listener);
    }

    public void removeProfileChangeListener(ProfileChangeListener listener)
    {
        eventListeners.remove(listener);
    }

    //###############################################
    // List notification implementations!
    //##############################################
    private void fireProfileChangeEvent(ProfileChangeEvent event)
    {
        // Listeners must not add or remove listeners while being notified, since that changes the
        // list being iterated.
        Iterator iter = eventListeners.iterator();
        while (iter.hasNext())
        {
            ProfileChangeListener listener = (ProfileChangeListener)iter.next();
            listener.profileNameChange(event);
        }
    }

    public void fireProfilePropertyChangeEvent(ProfileChangeEvent event)
    {
        Iterator iter = eventListeners.iterator();
        while (iter.hasNext())
        {
            ProfileChangeListener listener = (ProfileChangeListener)iter.next();
            listener.propertyChange(event);
        }
    }

    /**
    * Properties that can leave the session-only properties out when stored.
    */
    static class SessionableProperties extends Properties
    {
        /**
         * The owner is stored but not used by store().
         */
        private final DefaultProfileManager owner;

        SessionableProperties(DefaultProfileManager owner)
        {
            this.owner = owner;
        }

        public synchronized void store(OutputStream out, String header, HashMap sessionProperties)
        throws IOException {

            // Session-only keys are removed from a clone, so the live object keeps them for the
            // rest of the session. Only the file written here omits them.
            Properties p = (Properties)clone();
            java.util.Iterator i = sessionProperties.keySet().iterator();
            while (i.hasNext())
            {
                // Keys are compared by toString(). A UserProperty registered with
                // setSessionProperty() matches the string key that setProperty(UserProperty, ...)
                // stores.
                String o = i.next().toString();
                p.remove(o);
            }

            p.store(out, header);
        }
    }
}
