package com.ti.nav.util;

import com.ti.util.Logger;

import java.net.URL;
import java.net.URLDecoder;
import java.security.CodeSource;
import java.security.ProtectionDomain;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

/**
 * Retrieves build information from the manifest of a jar
 */
public class BuildInfoFromJar {
	private static String DEFAULT_VERSION = "Dev. Build";

	private static final Logger LOG = Logger
			.getInstance(BuildInfoFromJar.class);

	private BuildInfoFromJar() {
		// Default cstr.
	}

	public static String getBuildInfoString(Class anyClass) {
		StringBuffer sbInfo = new StringBuffer();

		Attributes entries = null;
		String path = null;

		// Protection domain and code source can be null in some situations, see
		// ProtectionDomain docs for ProtectionDomain(CodeSource codesource,
		// PermissionCollection permissions)
		// Assume that MANIFEST.MF is in the same jar as the anyClass, so we
		// discard the other jars in the classpath
		ProtectionDomain pDomain = anyClass.getProtectionDomain();
		CodeSource codeSource = pDomain.getCodeSource();
		URL url = codeSource.getLocation();

		try {
			path = url.getPath();
			// due that there can be special characteres in the url, need to
			// decode it
			path = URLDecoder.decode(path, "UTF-8");
			// Only a class loaded from a jar works here. A directory location makes JarFile fail,
			// and the default version is returned.
			JarFile jarFile = new JarFile(path);
			Manifest manifest = jarFile.getManifest();
			// A jar without a manifest fails here too and also returns the default.
			entries = manifest.getMainAttributes();
		} catch (Exception ex) {
			LOG.warning("Unable to load build number from: " + path, ex);
			return DEFAULT_VERSION;
		}

		if (entries == null) {
			LOG.warning("Jar manifest contains no entries (while locating build number)");
			return DEFAULT_VERSION;
		}

		String version = entries.getValue("Implementation-Version");
		if (version != null) {
			// retrieve only the version, discard name:
			int length = version.length();
			int index = version.indexOf("Name:");
			// The bounds check leaves a value ending in "Name:" unchanged; "$Name: rel_3 $"
			// becomes " rel_3 ".
			if (index != -1 && (index + 5) < length) {
				version = version.substring(index + 5, length - 1);
			}
		}
		// An unexpanded keyword such as "$Name$" has no "Name:" and starts with "$", so it is
		// replaced by the default.
		if (version == null || version.trim().length() == 0
				|| version.startsWith("$")) {
			LOG.warning("Invalid build number found in jar manifest (value='"
					+ version + "')");
			version = DEFAULT_VERSION;
		}

		sbInfo.append(version);

		String dateTime = entries.getValue("X-TI-Build-DateTime");
		if ((dateTime != null) && (dateTime.trim().length() > 0)) {
			// Parse and output share one pattern, so the date is normalised. Parse ignores
			// trailing text, so a time after the date is dropped. An unparsable value appends
			// nothing.
			SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
			try {
				sbInfo.append(" " + sdf.format(sdf.parse(dateTime)));
			} catch (ParseException pe) {
				pe.printStackTrace();
			}
		}

		return sbInfo.toString();
	}

}
