package com.ti.eps.playerservices.stub;

import com.ti.eps.playerservices.LinkModules;
import com.ti.eps.playerservices.ReturnCodes;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Stand-in for the calculator link library NativeLinks behind com.ti.eps.playerservices.LinkModules:
 * stubs/native/NativeLinks.c hands each native method to the static method of the same name here, with
 * the LinkModules object first, so that results go back through its fields and callbacks. Methods return
 * 0 or a code of ReturnCodes. The file and text work is real (TIVarFile, TIText). No calculator is ever
 * detected; what would go to the connected calculator or to the emulator is written into the folder the
 * system property {@code nativelinks.send.dir} names, and without it they are not connected.
 */
public final class NativeLinks {

	public static final String SEND_DIR = "nativelinks.send.dir";

	private NativeLinks() {
	}

	/** Readies the library for a LinkModules object: the stand-in holds no per-object state, so S_OK (0). */
	public static long CoInitialize(LinkModules link) {
		return 0;
	}

	/** No link cable here: no calculator is connected (mdeviceName stays as it is). */
	public static long detectDeviceConnected(LinkModules link) {
		return ReturnCodes.TI_IO_NO_CONNECTION;
	}

	/** Reads the variable of a calculator file into varData (setVarArray); the buffer is not used. */
	public static long loadAppvarfile(LinkModules link, byte[] buffer, String path) {
		byte[] file;
		try {
			file = Files.readAllBytes(new File(path).toPath());
		} catch (IOException e) {
			return new File(path).exists() ? ReturnCodes.IO_ERROR : ReturnCodes.FILE_DOESNOT_EXIST;
		}
		try {
			link.setVarArray(TIVarFile.read(file));
			return 0;
		} catch (IOException | RuntimeException e) {
			return ReturnCodes.TI_DATA_BAD_FILE_FORMAT;
		}
	}

	/**
	 * Writes the data as a variable file of the link's device, named path + its extension (.8xv, .89y,
	 * .9xy, .v2y); an empty path sends it to the connected calculator (the send folder).
	 * @param name the variable's name, "folder\name" on the 68K family
	 * @param tag the type tag of a 68K "other" variable
	 */
	public static long makeAppvarfile(LinkModules link, byte[] data, String path, String name, String tag) {
		String device = link.getmdeviceName();
		if (!TIText.isZ80(device) && !TIText.is68K(device)) {
			return ReturnCodes.TI_DATA_DEVICETYPE_INVALID;
		}
		String ext = TIText.isZ80(device) ? ".8xv" : device.startsWith("TI-89") ? ".89y"
				: device.equals("V200") ? ".v2y" : ".9xy";
		File file = new File(path + ext);
		if (path.length() == 0) {
			if (System.getProperty(SEND_DIR) == null) {
				return ReturnCodes.TI_IO_NO_CONNECTION;
			}
			file = new File(System.getProperty(SEND_DIR), name.substring(name.lastIndexOf('\\') + 1) + ext);
			file.getParentFile().mkdirs();
		}
		try {
			Files.write(file.toPath(), TIVarFile.write(device, data, name, tag, link.mem_Type));
			return 0;
		} catch (IllegalArgumentException e) {
			return ReturnCodes.TI_DATA_RTS_OR_SEND_TOO_BIG;
		} catch (IOException e) {
			return ReturnCodes.IO_ERROR;
		}
	}

	/**
	 * Runs the AppVar on the emulator: it lands in the send folder and the emulator runs (mSimRunning)
	 * until LinkModules.StopEmul asks it to stop (mStopEmul). Without a send folder there is no emulator.
	 */
	public static long AppVarToEmul(LinkModules link, String file, String imagePath, String title) {
		String dir = System.getProperty(SEND_DIR);
		if (dir == null) {
			return ReturnCodes.TI_IO_NO_CONNECTION;
		}
		flag(link, "mSimRunning", true);
		try {
			File from = new File(file);
			new File(dir).mkdirs();
			Files.copy(from.toPath(), new File(dir, from.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
			while (!flag(link, "mStopEmul", null)) {
				Thread.sleep(200);
			}
			return 0;
		} catch (IOException e) {
			return ReturnCodes.IO_ERROR;
		} catch (InterruptedException e) {
			return ReturnCodes.TI_IO_NO_CONNECTION;
		} finally {
			flag(link, "mSimRunning", false);
		}
	}

	/**
	 * Converts text between Unicode ("TIUni", as UTF-16LE bytes) and the codes of a device or "ASCII" (the
	 * TI-83 Plus family's codes; input chars as TI-RAW reads them) into convertedData (setConvertedArray).
	 */
	public static long convertText(LinkModules link, String from, String text, String to) {
		try {
			link.setConvertedArray(TIText.convert(TIText.charset(from), text, TIText.charset(to)));
			return 0;
		} catch (IllegalArgumentException e) {
			return ReturnCodes.TI_DATA_DEVICETYPE_INVALID;
		}
	}

	/** TI-83 Plus tokens into their text in font codes (mTokenizedText). */
	public static long DeTokenizeText(LinkModules link, byte[] tokens) {
		String text = TIText.detokenize(tokens);
		if (text == null) {
			return ReturnCodes.TI_DATA_VALUE_INVALID;
		}
		link.mTokenizedText = text;
		return 0;
	}

	/** Text in font codes into TI-83 Plus tokens (tokenData, setTokenArray); a character without a token is '?'. */
	public static long ReTokenizeText(LinkModules link, String text) {
		boolean[] unknown = {false};
		link.setTokenArray(TIText.tokenize(text, unknown));
		return unknown[0] ? ReturnCodes.TI_DATA_VALUE_INVALID : 0;
	}

	/** A 9-byte BCD real as ASCII text (mASCII); the string argument is not used. */
	public static long BcdToAscii(LinkModules link, byte[] bcd, String unused) {
		String text = TIText.fromBCD(bcd);
		if (text == null) {
			return ReturnCodes.TI_DATA_TYPE_INVALID;
		}
		link.mASCII = text;
		return 0;
	}

	/** Fills the caller's 9 bytes with the number as a BCD real. */
	public static long FloatToBCD(LinkModules link, double value, byte[] bcd) {
		return TIText.toBCD(value, bcd) ? 0 : ReturnCodes.TI_DATA_VALUE_OUT_OF_RANGE;
	}

	/**
	 * Checks a variable or folder name (progOrVar: a program/variable name; both follow the same rules
	 * here): 1 to 8 characters, a letter first, then letters and digits (and '_' on the 68K family).
	 */
	public static long isValidName(LinkModules link, String name, boolean progOrVar) {
		boolean z80 = TIText.isZ80(link.getmdeviceName());
		if (name == null || name.length() == 0) {
			return ReturnCodes.TI_DATA_NAME_MISSING;
		}
		if (name.length() > 8) {
			return ReturnCodes.TI_DATA_NAME_TOO_LONG;
		}
		String letter = z80 ? "[A-Z\u03B8]" : "\\p{L}";
		if (!name.substring(0, 1).matches(letter)) {
			return ReturnCodes.TI_DATA_NAME_FIRST_CHAR_INVALID;
		}
		return name.matches(letter + (z80 ? "[A-Z\u03B80-9]*" : "[\\p{L}0-9_]*")) ? 0 : ReturnCodes.TI_DATA_NAME_INVALID;
	}

	/** Reads (value null) or sets one of LinkModules' emulator flags, as native code reaches them. */
	private static boolean flag(LinkModules link, String name, Boolean value) {
		try {
			Field f = LinkModules.class.getDeclaredField(name);
			f.setAccessible(true);
			if (value != null) {
				f.setBoolean(link, value);
			}
			return f.getBoolean(link);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
