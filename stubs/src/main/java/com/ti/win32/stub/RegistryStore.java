package com.ti.win32.stub;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the Windows registry that the native library jregistry reads and writes for
 * com.ti.win32.Registry: stubs/native/jregistry.c hands each native method to the static method of the
 * same name here. Keys and values live in a text file laid out like a .reg file ("[HKEY_...\sub\key]"
 * lines, each followed by "name=value" lines; "@" names the default value), named by the system property
 * {@code jregistry.file} (default ~/.ti-registry.reg). Without that file the store starts from the seed
 * registry-seed.reg beside this class, where ${name} stands for a system property. Key and value names
 * are case-insensitive, as in Windows; a value goes only into a key that exists (CreateRegKey makes it).
 */
public final class RegistryStore {

	private static final Logger LOG = Logger.getLogger(RegistryStore.class.getName());
	private static final Map<String, Map<String, String>> keys = newMap();
	private static File file;

	private RegistryStore() {
	}

	/** @throws IllegalArgumentException when there is no such value */
	public static synchronized String ReadRegStringValue(String main, String sub, String name) {
		Map<String, String> values = load().get(main + "\\" + sub);
		String value = values == null ? null : values.get(name);
		if (value == null) {
			throw new IllegalArgumentException("No registry value " + main + "\\" + sub + "\\" + name);
		}
		return value;
	}

	/** @return 0 when written, -1 when the key does not exist or the file cannot be written */
	public static synchronized long WriteRegStringValue(String main, String sub, String name, String value) {
		Map<String, String> values = load().get(main + "\\" + sub);
		if (values == null) {
			return -1;
		}
		values.put(name, value);
		return save();
	}

	/** DWORDs are kept as decimal text; a value that is not a number throws NumberFormatException. */
	public static long ReadRegDWORDValue(String main, String sub, String name) {
		return Long.parseLong(ReadRegStringValue(main, sub, name));
	}

	public static long WriteRegDWORDValue(String main, String sub, String name, String value) {
		return WriteRegStringValue(main, sub, name, value);
	}

	/** Opens the key, making it when it does not exist. */
	public static synchronized long CreateRegKey(String main, String sub) {
		load().computeIfAbsent(main + "\\" + sub, k -> newMap());
		return save();
	}

	private static <V> Map<String, V> newMap() {
		return new TreeMap<String, V>(String.CASE_INSENSITIVE_ORDER);
	}

	/** The keys of the file the property names now, read again when the property has changed. */
	private static Map<String, Map<String, String>> load() {
		File f = new File(System.getProperty("jregistry.file", System.getProperty("user.home") + "/.ti-registry.reg"));
		if (f.equals(file)) {
			return keys;
		}
		keys.clear();
		file = f;
		boolean seed = !f.exists();
		Pattern property = Pattern.compile("\\$\\{([^}]*)\\}");
		try (BufferedReader in = seed
				? new BufferedReader(new InputStreamReader(RegistryStore.class.getResourceAsStream("registry-seed.reg"),
						StandardCharsets.UTF_8))
				: Files.newBufferedReader(f.toPath(), StandardCharsets.UTF_8)) {
			Map<String, String> values = null;
			for (String line; (line = in.readLine()) != null;) {
				if (seed) {
					line = property.matcher(line).replaceAll(m -> Matcher.quoteReplacement(System.getProperty(m.group(1), "")));
				}
				int eq = line.indexOf('=');
				if (line.startsWith("[") && line.endsWith("]")) {
					values = keys.computeIfAbsent(line.substring(1, line.length() - 1), k -> newMap());
				} else if (values != null && eq > 0 && !line.startsWith(";")) {
					String name = line.substring(0, eq);
					values.put(name.equals("@") ? "" : name, line.substring(eq + 1));
				}
			}
		} catch (IOException e) {
			LOG.log(Level.WARNING, "Cannot read the registry file " + f, e);
		}
		return keys;
	}

	private static long save() {
		StringBuilder b = new StringBuilder("; registry of the TI-Navigator stand-ins (com.ti.win32.stub.RegistryStore)\n");
		for (Map.Entry<String, Map<String, String>> key : keys.entrySet()) {
			b.append("\n[").append(key.getKey()).append("]\n");
			for (Map.Entry<String, String> value : key.getValue().entrySet()) {
				b.append(value.getKey().isEmpty() ? "@" : value.getKey()).append('=').append(value.getValue()).append('\n');
			}
		}
		try {
			file.getAbsoluteFile().getParentFile().mkdirs();
			Files.write(file.toPath(), b.toString().getBytes(StandardCharsets.UTF_8));
			return 0;
		} catch (IOException e) {
			LOG.log(Level.WARNING, "Cannot write the registry file " + file, e);
			return -1;
		}
	}
}
