package com.ti.eps.playerservices.stub;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Text formats of the calculators for the NativeLinks stand-in (public formats): the character codes of
 * the two families, the TI-83 Plus tokens of typed text and the 9-byte BCD reals. The tables hold the
 * characters answers and assessments meet (ASCII, Greek, math signs); a code without a character in the
 * table reads as U+FFFD and a character without a code is written as '?'. Characters that Unicode lacks
 * are TI's private-use ones (U+F000 is the exponent E, as the analysis tool's Evaluation reads it).
 */
final class TIText {

	/** TI-83 Plus family font, also the family's "ASCII": ASCII except these code/character pairs. */
	private static final char[] Z80 = table(false, "\u0010\u221A\u0012\u00B2\u0013\u2220\u0014\u00B0\u0015\u02B3"
			+ "\u0016\u1D40\u0017\u2264\u0018\u2260\u0019\u2265\u001A\u00AF\u001B\uF000\u001C\u2192\u005B\u03B8\u00C1[");

	/** TI-89, TI-92 Plus and Voyage 200: ISO-8859-1 except Greek letters and math signs from 0x80 on. */
	private static final char[] S68K = table(true, pairs(0x80, "\u03B1\u03B2\u0393\u03B3\u0394\u03B4\u03B5\u03B6\u03B8"
			+ "\u03BB\u03BE\u03A0\u03C0\u03C1\u03A3\u03C3\u03C4\u03C6\u03C8\u03A9\u03C9\uF000\u212F\u2148\u02B3\u1D40\uF001"
			+ "\u0233\u2264\u2260\u2265\u2220\u2026") + "\u00A8\u221A\u00BC\u2202\u00BD\u222B\u00BE\u221E");

	/** TI-83 Plus tokens: token code, then its text in font codes (digits, A-Z and θ, a-z are added below). */
	private static final String[] TOKENS = {"\u0004\u001C", "\u0006\u00C1", "\u0007]", "\u0008{", "\u0009}",
			"\n\u0015", "\u000B\u0014", "\r\u0012", "\u000E\u0016", "\u0010(", "\u0011)", "\u0029 ", "\u002A\"",
			"\u002B,", "\u002D!", "\u003A.", "\u003B\u001B", "\u003E:", "\u006A=", "\u006B<", "\u006C>",
			"\u006D\u0017", "\u006E\u0019", "\u006F\u0018", "\u0070+", "\u0071-", "\u0082*", "\u0083/", "\u00AE'",
			"\u00AF?", "\u00B0\u001A", "\u00BC\u0010(", "\u00F0^"};
	private static final Map<String, String> TEXT_OF = new HashMap<String, String>();
	private static final Map<String, String> TOKEN_OF = new HashMap<String, String>();
	static final char QUESTION_TOKEN = '\u00AF';

	static {
		for (String entry : TOKENS) {
			token(entry.substring(0, 1), entry.substring(1));
		}
		for (char c = '0'; c <= '['; c++) {
			if (c <= '9' || c >= 'A') {
				token(String.valueOf(c), String.valueOf(c));
			}
		}
		for (int i = 0; i < 26; i++) {
			token("\u00BB" + (char) (0xB0 + i + (i > 10 ? 1 : 0)), String.valueOf((char) ('a' + i)));
		}
	}

	private static void token(String token, String text) {
		TEXT_OF.put(token, text);
		TOKEN_OF.put(text, token);
	}

	private TIText() {
	}

	static boolean isZ80(String device) {
		return device != null && device.matches("TI-8[34]PS?E?|ASCII");
	}

	static boolean is68K(String device) {
		return device != null && device.matches("TI-89T?|TI-92P|V200");
	}

	/** The codes of a device (or "ASCII"), null for Unicode ("TIUni"); throws IllegalArgumentException otherwise. */
	static char[] charset(String name) {
		if ("TIUni".equals(name)) {
			return null;
		}
		if (isZ80(name) || is68K(name)) {
			return isZ80(name) ? Z80 : S68K;
		}
		throw new IllegalArgumentException("No character set " + name);
	}

	/** Text in the given codes (chars U+0000..U+00FF, as TI-RAW reads them) or Unicode, as the other's bytes. */
	static byte[] convert(char[] from, String text, char[] to) {
		StringBuilder u = new StringBuilder(text);
		for (int i = 0; from != null && i < u.length(); i++) {
			u.setCharAt(i, u.charAt(i) > 0xFF ? '\uFFFD' : from[u.charAt(i)]);
		}
		if (to == null) {
			return u.toString().getBytes(StandardCharsets.UTF_16LE);
		}
		String codes = new String(to);
		byte[] b = new byte[u.length()];
		for (int i = 0; i < b.length; i++) {
			int code = codes.indexOf(u.charAt(i));
			b[i] = (byte) (code < 0 || u.charAt(i) == '\uFFFD' ? '?' : code);
		}
		return b;
	}

	/** The text (font codes) of TI-83 Plus tokens, or null when a token is unknown. */
	static String detokenize(byte[] tokens) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < tokens.length; i++) {
			int n = (tokens[i] & 0xFF) == 0xBB && i + 1 < tokens.length ? 2 : 1;
			String text = TEXT_OF.get(new String(tokens, i, n, StandardCharsets.ISO_8859_1));
			if (text == null) {
				return null;
			}
			b.append(text);
			i += n - 1;
		}
		return b.toString();
	}

	/** The tokens of a text in font codes, longest text first; a character no token holds becomes '?'. */
	static byte[] tokenize(String text, boolean[] unknown) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < text.length();) {
			int n = Math.min(2, text.length() - i);
			while (n > 0 && !TOKEN_OF.containsKey(text.substring(i, i + n))) {
				n--;
			}
			unknown[0] |= n == 0;
			b.append(n == 0 ? String.valueOf(QUESTION_TOKEN) : TOKEN_OF.get(text.substring(i, i + n)));
			i += Math.max(n, 1);
		}
		return b.toString().getBytes(StandardCharsets.ISO_8859_1);
	}

	/**
	 * A real as the calculators store it: sign and type byte (0x80 negative, type 0 real), exponent byte
	 * (0x80 for 10^0) and 14 BCD digits d.ddddddddddddd. False when it is not finite or out of range.
	 */
	static boolean toBCD(double d, byte[] b) {
		if (Double.isNaN(d) || Double.isInfinite(d)) {
			return false;
		}
		String s = String.format(Locale.ROOT, "%.13E", Math.abs(d));
		int exp = d == 0 ? 0 : Integer.parseInt(s.substring(s.indexOf('E') + 1));
		if (exp < -99 || exp > 99) {
			return false;
		}
		String digits = s.charAt(0) + s.substring(2, 15);
		b[0] = (byte) (d < 0 ? 0x80 : 0);
		b[1] = (byte) (0x80 + exp);
		for (int i = 0; i < 7; i++) {
			b[2 + i] = (byte) ((digits.charAt(2 * i) - '0') << 4 | (digits.charAt(2 * i + 1) - '0'));
		}
		return true;
	}

	/** The BCD real as ASCII text ("-2.5", "1.5E-12"), or null when the bytes are not a real. */
	static String fromBCD(byte[] b) {
		StringBuilder digits = new StringBuilder();
		for (int i = 2; i < 9; i++) {
			digits.append((char) ('0' + ((b[i] >> 4) & 0xF))).append((char) ('0' + (b[i] & 0xF)));
		}
		if ((b[0] & 0x7F) != 0 || !digits.toString().matches("\\d{14}")) {
			return null;
		}
		int exp = (b[1] & 0xFF) - 0x80;
		BigDecimal v = new BigDecimal(new BigInteger(digits.toString()), 13 - exp).stripTrailingZeros();
		v = (b[0] & 0x80) != 0 ? v.negate() : v;
		return exp >= -3 && exp < 10 ? v.toPlainString() : v.toString().replace("E+", "E");
	}

	/** A table of 256 codes: ASCII (and ISO-8859-1 above 0x7F when latin1) with these code/character pairs. */
	private static char[] table(boolean latin1, String pairs) {
		char[] t = new char[256];
		for (int c = 0; c < 256; c++) {
			t[c] = c >= 0x20 && c < 0x7F || latin1 ? (char) c : '\uFFFD';
		}
		for (int i = 0; i < pairs.length(); i += 2) {
			t[pairs.charAt(i)] = pairs.charAt(i + 1);
		}
		return t;
	}

	private static String pairs(int from, String run) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < run.length(); i++) {
			b.append((char) (from + i)).append(run.charAt(i));
		}
		return b.toString();
	}
}
