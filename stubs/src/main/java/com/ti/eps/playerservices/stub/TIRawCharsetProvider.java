package com.ti.eps.playerservices.stub;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CoderResult;
import java.nio.charset.spi.CharsetProvider;
import java.util.Collections;
import java.util.Iterator;

/**
 * Stand-in for the "TI-RAW" charset that TI's runtime registered for Player Services (008): the 8-bit
 * codes of a calculator carried one to one as the chars U+0000..U+00FF, so that a String holds a
 * calculator's bytes unchanged. Which character a code shows depends on the calculator; the link library
 * (NativeLinks.convertText) translates between those codes and Unicode. Chars above U+00FF cannot be
 * encoded. Registered in META-INF/services/java.nio.charset.spi.CharsetProvider.
 */
public final class TIRawCharsetProvider extends CharsetProvider {

	static final Charset TI_RAW = new Charset("TI-RAW", null) {
		public boolean contains(Charset cs) {
			return cs == this;
		}

		public CharsetDecoder newDecoder() {
			return new CharsetDecoder(this, 1, 1) {
				protected CoderResult decodeLoop(ByteBuffer in, CharBuffer out) {
					for (; in.hasRemaining(); out.put((char) (in.get() & 0xFF))) {
						if (!out.hasRemaining()) {
							return CoderResult.OVERFLOW;
						}
					}
					return CoderResult.UNDERFLOW;
				}
			};
		}

		public CharsetEncoder newEncoder() {
			return new CharsetEncoder(this, 1, 1) {
				protected CoderResult encodeLoop(CharBuffer in, ByteBuffer out) {
					for (; in.hasRemaining(); out.put((byte) in.get())) {
						if (in.get(in.position()) > 0xFF) {
							return CoderResult.unmappableForLength(1);
						}
						if (!out.hasRemaining()) {
							return CoderResult.OVERFLOW;
						}
					}
					return CoderResult.UNDERFLOW;
				}
			};
		}
	};

	public Iterator<Charset> charsets() {
		return Collections.singleton(TI_RAW).iterator();
	}

	public Charset charsetForName(String name) {
		return TI_RAW.name().equalsIgnoreCase(name) ? TI_RAW : null;
	}
}
