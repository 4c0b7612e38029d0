package com.ti.nav.filemanager.stub;

import com.ti.nav.filemanager.FileManager;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * Stand-in for the TI file manager library jfilemanager behind com.ti.nav.filemanager.FileManager:
 * stubs/native/jfilemanager.c hands each native method to the static method of the same name here. It
 * reads the header of a calculator variable file (public formats): the TI-73, TI-83 and TI-83 Plus files
 * ("**TI73**", "**TI83**", "**TI83F*": a 55-byte header, then variable entries each with its header length,
 * data length and type) and the TI-89, TI-92 and TI-92 Plus / Voyage 200 files ("**TI89**", "**TI92**",
 * "**TI92P*": a table of 16-byte entries from byte 60 giving each variable's offset and type, the variable
 * starting with 4 zero bytes and its big-endian size). Files are sent as they are, never converted.
 */
public final class JFileManager {

	/** Signatures, each with the FileManager.TIDEVICETYPE_* values of the devices that take its files. */
	private static final String[][] FAMILIES = { { "**TI73**", "3" }, { "**TI83**", "4", "5" }, { "**TI83F*", "5" },
		{ "**TI89**", "7", "9", "10" }, { "**TI92**", "8" }, { "**TI92P*", "7", "9", "10" } };

	private static final String[] Z80_TYPES = { "Real", "List", "Matrix", "Equation", "String", "Program",
		"Protected Program", "Picture", "Graph Database", null, null, null, "Complex", "Complex List", null,
		"Window Settings", "Saved Window", "Table Setup", null, "Backup", null, "AppVar", null, "Group" };

	private static final String[] M68K_TYPES = { "Expression", null, null, null, "List", null, "Matrix", null, null,
		null, "Data", "Text", "String", "Graph Database", "Figure", null, "Picture", null, "Program", "Function",
		"Macro", null, null, null, null, null, null, null, "Other", "Backup", null, "Folder", null, "Assembly Program" };

	private static final int FOLDER = 0x1F;

	private JFileManager() {
	}

	/**
	 * The size the file's variables take on the device: the sum of their data lengths. The file to send
	 * (the file itself) goes to the FileManager's convertedPathFilename.
	 * @return the size, or -1 when the file cannot be read, is no variable file or is not for that device
	 */
	public static long getSize(FileManager fm, int deviceType, String file) {
		byte[] f = read(file);
		String[] family = family(f);
		int[] vars = variables(f, family);
		if (vars == null || !Arrays.asList(family).subList(1, family.length).contains(String.valueOf(deviceType))) {
			return -1;
		}
		long size = 0;
		for (int i = 1; i < vars.length; i += 2) {
			size += vars[i];
		}
		fm.setConvertedPathFilename(new File(file).getAbsolutePath());
		return size;
	}

	/** @return the type of the file's variable ("List", "AppVar", ...), "Group" for several, null when unknown */
	public static String getFileDataType(String file) {
		byte[] f = read(file);
		String[] family = family(f);
		int[] vars = variables(f, family);
		if (vars == null || vars.length > 2) {
			return vars == null ? null : "Group";
		}
		String[] names = is68K(family) ? M68K_TYPES : Z80_TYPES;
		return vars[0] < names.length ? names[vars[0]] : null;
	}

	/** The file's row of FAMILIES, or null. */
	private static String[] family(byte[] f) {
		String signature = f == null ? "" : new String(f, 0, Math.min(8, f.length), StandardCharsets.ISO_8859_1);
		for (String[] family : FAMILIES) {
			if (family[0].equals(signature)) {
				return family;
			}
		}
		return null;
	}

	private static boolean is68K(String[] family) {
		return family[0].startsWith("**TI89") || family[0].startsWith("**TI92");
	}

	/** Type and data length of each variable (folders left out), or null when this is no variable file. */
	private static int[] variables(byte[] f, String[] family) {
		if (family == null) {
			return null;
		}
		int[] vars = new int[0];
		try {
			if (is68K(family)) {
				for (int e = 60, n = u16(f, 58); n > 0; n--, e += 16) {
					int at = u16(f, e) + (u16(f, e + 2) << 16) + 4;
					if ((f[e + 12] & 0xFF) != FOLDER) {
						vars = add(vars, f[e + 12] & 0xFF, (f[at] & 0xFF) << 8 | f[at + 1] & 0xFF);
					}
				}
			} else {
				for (int e = 55, end = e + u16(f, 53); e < end; e += 2 + u16(f, e) + 2 + u16(f, e + 2)) {
					vars = add(vars, f[e + 4] & 0xFF, u16(f, e + 2));
				}
			}
		} catch (ArrayIndexOutOfBoundsException e) {
			return null;
		}
		return vars.length == 0 ? null : vars;
	}

	private static int[] add(int[] vars, int type, int length) {
		int[] more = Arrays.copyOf(vars, vars.length + 2);
		more[vars.length] = type;
		more[vars.length + 1] = length;
		return more;
	}

	private static byte[] read(String file) {
		try {
			return Files.readAllBytes(new File(file).toPath());
		} catch (IOException | RuntimeException e) {
			return null;
		}
	}

	private static int u16(byte[] b, int at) {
		return b[at] & 0xFF | (b[at + 1] & 0xFF) << 8;
	}
}
