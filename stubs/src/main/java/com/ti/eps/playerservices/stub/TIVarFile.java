package com.ti.eps.playerservices.stub;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Calculator variable files for the NativeLinks stand-in (public formats), one variable each: the TI-83
 * Plus family's "**TI83F*" files (.8xv: 55-byte header, variable entry, checksum) holding an AppVar, and
 * the TI-89 / 92 Plus / Voyage 200 files ("**TI89**" .89y, "**TI92P*" .9xy and .v2y: 82-byte header with
 * folder and variable entry, then the variable with its checksum) holding an "other" (OTH) variable,
 * whose data ends with a zero byte, its type tag (such as ASMT), a zero byte and 0xF8.
 */
final class TIVarFile {

	private static final int APPVAR = 0x15, OTH = 0x1C, OTH_TAG = 0xF8, HEADER_68K = 0x52;

	private TIVarFile() {
	}

	/**
	 * The data of the file's variable: an AppVar without its size word; an OTH variable as its type tag
	 * followed by its data (the tag trailer removed); any other variable as stored.
	 * @throws IOException when this is not a TI variable file or its checksum is wrong
	 */
	static byte[] read(byte[] f) throws IOException {
		String signature = new String(f, 0, Math.min(8, f.length), StandardCharsets.ISO_8859_1);
		if (signature.equals("**TI83F*")) {
			int length = u16(f, 53);
			checksum(f, 55, length);
			int type = f[59] & 0xFF, data = 55 + 2 + u16(f, 55) + 2;
			byte[] v = Arrays.copyOfRange(f, data, data + u16(f, 57));
			return type == APPVAR ? Arrays.copyOfRange(v, 2, 2 + u16(v, 0)) : v;
		}
		if (signature.equals("**TI89**") || signature.equals("**TI92P*")) {
			int at = u16(f, 60) + 4, size = (f[at] & 0xFF) << 8 | f[at + 1] & 0xFF, type = f[72] & 0xFF;
			checksum(f, at, size + 2);
			byte[] v = Arrays.copyOfRange(f, at + 2, at + 2 + size);
			if (type != OTH || size < 3 || (v[size - 1] & 0xFF) != OTH_TAG || v[size - 2] != 0) {
				return v;
			}
			int tag = size - 2;
			while (tag > 1 && v[tag - 1] != 0) {
				tag--;
			}
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			b.write(v, tag, size - 2 - tag);
			b.write(v, 0, tag - 1);
			return b.toByteArray();
		}
		throw new IOException("Not a TI variable file");
	}

	/**
	 * A file holding one variable: for the 68K family an OTH variable with the type tag, in the folder the
	 * name gives before a backslash ("main" else); for the TI-83 Plus family an AppVar, archived when the
	 * memory type has bit 7 set.
	 * @throws IllegalArgumentException when the data are too big for a variable
	 */
	static byte[] write(String device, byte[] data, String name, String tag, int memType) {
		ByteArrayOutputStream f = new ByteArrayOutputStream(), v = new ByteArrayOutputStream();
		if (TIText.is68K(device)) {
			String folder = name.indexOf('\\') < 0 ? "main" : name.substring(0, name.lastIndexOf('\\'));
			v.write(data, 0, data.length);
			v.write(0);
			bytes(v, tag, tag.length());
			v.write(0);
			v.write(OTH_TAG);
			int size = check(v.size());
			bytes(f, device.startsWith("TI-89") ? "**TI89**\1\0" : "**TI92P*\1\0", 10);
			bytes(f, folder, 8);
			bytes(f, "TI-Navigator Player Services", 40);
			le(f, 1, 2);
			le(f, HEADER_68K, 4);
			bytes(f, name.substring(name.lastIndexOf('\\') + 1), 8);
			f.write(OTH);
			f.write(memType < 0 ? 2 : 0);
			le(f, 0, 2);
			le(f, HEADER_68K + 4 + 2 + size + 2, 4);
			le(f, 0x5AA5, 2);
			le(f, 0, 4);
			f.write(size >> 8);
			f.write(size & 0xFF);
			f.write(v.toByteArray(), 0, size);
			le(f, sum(f.toByteArray(), HEADER_68K + 4, size + 2), 2);
			return f.toByteArray();
		}
		int size = check(data.length + 2);
		le(v, 13, 2);
		le(v, size, 2);
		v.write(APPVAR);
		bytes(v, name, 8);
		v.write(0);
		v.write(memType & 0x80);
		le(v, size, 2);
		le(v, data.length, 2);
		v.write(data, 0, data.length);
		bytes(f, "**TI83F*\32\n\0", 11);
		bytes(f, "TI-Navigator Player Services", 42);
		le(f, check(v.size()), 2);
		f.write(v.toByteArray(), 0, v.size());
		le(f, sum(v.toByteArray(), 0, v.size()), 2);
		return f.toByteArray();
	}

	private static int u16(byte[] b, int at) {
		return b[at] & 0xFF | (b[at + 1] & 0xFF) << 8;
	}

	private static int sum(byte[] b, int from, int length) {
		int sum = 0;
		for (int i = from; i < from + length; i++) {
			sum += b[i] & 0xFF;
		}
		return sum & 0xFFFF;
	}

	private static void checksum(byte[] f, int from, int length) throws IOException {
		if (from + length + 2 > f.length || sum(f, from, length) != u16(f, from + length)) {
			throw new IOException("Bad checksum");
		}
	}

	private static int check(int size) {
		if (size > 0xFFFF) {
			throw new IllegalArgumentException("Variable too big: " + size);
		}
		return size;
	}

	/** The string's TI-RAW bytes, cut or filled with zeros to the length. */
	private static void bytes(ByteArrayOutputStream out, String s, int length) {
		out.write(Arrays.copyOf(s.getBytes(StandardCharsets.ISO_8859_1), length), 0, length);
	}

	private static void le(ByteArrayOutputStream out, int value, int length) {
		for (int i = 0; i < length; i++) {
			out.write(value >> (8 * i));
		}
	}
}
