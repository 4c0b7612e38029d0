package com.ti.eps.awt.imageIO.iof.share;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stream helpers shared by the graph-link data files.
 */
public final class IOUtil {

	private IOUtil() {
	}

	/**
	 * Fill <code>buf</code> from <code>off</code> with bytes of the stream.
	 * At most <code>n</code> bytes are read, never past the end of the
	 * buffer.
	 * 
	 * @return buf
	 * @throws EOFException
	 *             If the stream ends before the bytes are read.
	 */
	public static byte[] fill(InputStream in, byte[] buf, int off, int n)
			throws IOException {
		int end = off + Math.min(n, buf.length - off);
		while (off < end) {
			int count = in.read(buf, off, end - off);
			if (count < 0) {
				throw new EOFException("End of stream, " + (end - off)
						+ " bytes missing");
			}
			off += count;
		}
		return buf;
	}
}
