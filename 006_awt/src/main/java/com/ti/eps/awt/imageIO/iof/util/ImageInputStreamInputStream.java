/*
 * Wraps an ImageInputStream as an InputStream: each single-byte read is forwarded, returning the
 * wrapped stream's byte or -1 at end.
 */
package com.ti.eps.awt.imageIO.iof.util;

import java.io.IOException;
import java.io.InputStream;

import javax.imageio.stream.ImageInputStream;

public class ImageInputStreamInputStream extends InputStream {
	ImageInputStream m_iis =null;

    public ImageInputStreamInputStream(ImageInputStream iis) {
		m_iis = iis;
	}

	public int read()  throws IOException{
		return m_iis.read();
	}

}
