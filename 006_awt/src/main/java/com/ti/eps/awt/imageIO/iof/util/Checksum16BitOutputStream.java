package com.ti.eps.awt.imageIO.iof.util;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Passes bytes through and sums them into the 16-bit checksum of a
 * graph-link data block. Reading the checksum starts a new sum, so each
 * data block written afterwards gets its own.
 */
public class Checksum16BitOutputStream extends FilterOutputStream {

	private int sum;

	public Checksum16BitOutputStream(OutputStream out) {
		super(out);
	}

	public void write(int b) throws IOException {
		out.write(b);
		sum += b & 0xFF;
	}

	public void write(byte[] b, int off, int len) throws IOException {
		out.write(b, off, len);
		for (int i = off; i < off + len; i++) {
			sum += b[i] & 0xFF;
		}
	}

	/**
	 * Return the 16-bit sum of the bytes written since the last call.
	 */
	public int getChecksum() {
		int checksum = sum & 0xFFFF;
		sum = 0;
		return checksum;
	}
}
