/*
 * Wraps an ImageOutputStream as an OutputStream, forwarding each written byte to it; array writes
 * reach it through OutputStream's byte-by-byte defaults.
 */
package com.ti.eps.awt.imageIO.iof.util;

import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.stream.ImageOutputStream;

public class ImageOutputStreamOutputStream extends OutputStream {

    ImageOutputStream m_ios=null;

    public ImageOutputStreamOutputStream(ImageOutputStream ios) {
        m_ios = ios;
    }

    public void write(byte b) throws IOException{
        m_ios.write(b);

    }
    public void write(int b) throws IOException{
        m_ios.write(b);
    }


}
