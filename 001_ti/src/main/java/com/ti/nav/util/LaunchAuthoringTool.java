package com.ti.nav.util;

/**
 * This class enables the TI Connect Navigator to launch
 *  the TI Authoring Tool application
 *
 */
public class LaunchAuthoringTool extends AbstractAppLaunch {

	public final static String REGISTRY_MAIN_KEY = "HKEY_LOCAL_MACHINE";
	public final static String REGISTRY_SUB_KEY =
		"Software\\Texas Instruments\\TI Authoring Tool";
	public final static String REGISTRY_KEY = "InstallDirectory";
	public final static String EXE_NAME = "LearningCheckCreator.exe";

	/**
	 * MAIN_JAR names a jar distinct from EXE_NAME and is not passed to the superclass.
	 */
	public final static String MAIN_JAR = "AuthoringTool.jar";

	public LaunchAuthoringTool() {
		this(null);
	}

	/**
	 * A null cmdLineArgs, as from the no-argument constructor, is handed on unchanged.
	 */
	public LaunchAuthoringTool(String[] cmdLineArgs) {
		super(
			REGISTRY_MAIN_KEY,
			REGISTRY_SUB_KEY,
			REGISTRY_KEY,
			EXE_NAME,
		    cmdLineArgs);
	}
}
