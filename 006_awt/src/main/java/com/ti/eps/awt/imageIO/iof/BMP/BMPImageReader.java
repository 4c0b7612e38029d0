/*
 * Reads one bitmap from an ImageInputStream: the first call that needs data parses the stream into
 * a BMPDataFile, which is cached until setInput is called again. read then copies pixel rows into
 * a TYPE_INT_RGB destination, honouring the param's region and subsampling; pixels of 8 bits or
 * fewer are looked up in the palettes, 16-bit pixels are split by the header masks, and others
 * keep their low 24 bits.
 */
package com.ti.eps.awt.imageIO.iof.BMP;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.ByteOrder;
import java.util.Collections;
import java.util.Iterator;

import javax.imageio.IIOException;
import javax.imageio.ImageReadParam;
import javax.imageio.ImageReader;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.spi.ImageReaderSpi;
import javax.imageio.stream.ImageInputStream;

/**
 * ImageIO reader for uncompressed Windows bitmaps, decoded by BMPDataFile
 * into RGB images.
 */
public class BMPImageReader extends ImageReader {

	/**
	 * Parse of the current input; null until readFile runs, and cleared by setInput.
	 */
	BMPDataFile m_datafile = null;

	protected BMPImageReader(ImageReaderSpi originatingProvider) {
		super(originatingProvider);
	}

	public void setInput(Object input, boolean seekForwardOnly,
			boolean ignoreMetadata) {
		if (input != null && !(input instanceof ImageInputStream)) {
			throw new IllegalArgumentException(
					"Input is not an ImageInputStream");
		}
		super.setInput(input, seekForwardOnly, ignoreMetadata);
		m_datafile = null;
	}

	public int getNumImages(boolean allowSearch) throws IOException {
		return 1;
	}

	public int getWidth(int imageIndex) throws IOException {
		return readFile(imageIndex).getWidth();
	}

	public int getHeight(int imageIndex) throws IOException {
		return readFile(imageIndex).getHeight();
	}

	public Iterator getImageTypes(int imageIndex) throws IOException {
		readFile(imageIndex);
		return Collections.singletonList(
				ImageTypeSpecifier
						.createFromBufferedImageType(BufferedImage.TYPE_INT_RGB))
				.iterator();
	}

	public IIOMetadata getStreamMetadata() throws IOException {
		return null;
	}

	public IIOMetadata getImageMetadata(int imageIndex) throws IOException {
		readFile(imageIndex);
		return null;
	}

	public BufferedImage read(int imageIndex, ImageReadParam param)
			throws IOException {
		BMPDataFile bmp = readFile(imageIndex);
		int[][] data = bmp.getData();
		// A null pixel array is reported as a compressed bitmap.
		if (data == null) {
			throw new IIOException("Compressed BMP images are not supported");
		}
		BufferedImage dst = getDestination(param, getImageTypes(0), bmp
				.getWidth(), bmp.getHeight());
		Rectangle src = new Rectangle();
		Rectangle dest = new Rectangle();
		// ImageReader.computeRegions clips the source and destination rectangles and applies the
		// param's source region, offset and subsampling.
		computeRegions(param, bmp.getWidth(), bmp.getHeight(), dst, src, dest);
		int skipX = param == null ? 1 : param.getSourceXSubsampling();
		int skipY = param == null ? 1 : param.getSourceYSubsampling();
		// With x subsampling 2 and src.x 0, destination columns 0, 1, 2 read source columns 0, 2,
		// 4.
		for (int y = 0; y < dest.height; y++) {
			int[] row = data[src.y + y * skipY];
			for (int x = 0; x < dest.width; x++) {
				dst.setRGB(dest.x + x, dest.y + y, toRGB(bmp, row[src.x + x
						* skipX]));
			}
		}
		return dst;
	}

	/** Turn a pixel of the data file into 0xRRGGBB. */
	private int toRGB(BMPDataFile bmp, int pixel) {
		int bpp = bmp.getFileBitsPerPixel();
		if (bpp <= 8) {
			int i = pixel & 0xFF;
			return (bmp.getRedPalette()[i] & 0xFF) << 16
					| (bmp.getGreenPalette()[i] & 0xFF) << 8
					| (bmp.getBluePalette()[i] & 0xFF);
		}
		if (bpp == 16) {
			BMPDataFile.BMPFileHeader h = bmp.m_header;
			return channel(pixel, h.m_redMask) << 16
					| channel(pixel, h.m_greenMask) << 8
					| channel(pixel, h.m_blueMask);
		}
		return pixel & 0xFFFFFF;
	}

	/** Scale the bits of a 16-bit pixel under mask to 0..255. */
	private static int channel(int pixel, int mask) {
		// A zero mask would make max zero, so that channel is returned as 0 instead of dividing by
		// zero.
		if (mask == 0) {
			return 0;
		}
		// For mask 0xF800 the shift is 11 and max is 31; a field value of 16 gives 16*255/31 =
		// 131.
		int shift = Integer.numberOfTrailingZeros(mask);
		int max = mask >>> shift;
		return ((pixel & mask) >>> shift) * 255 / max;
	}

	private BMPDataFile readFile(int imageIndex) throws IOException {
		if (imageIndex != 0) {
			throw new IndexOutOfBoundsException("bad index");
		}
		if (m_datafile == null) {
			ImageInputStream stream = (ImageInputStream) getInput();
			if (stream == null) {
				throw new IllegalStateException("No input stream");
			}
			// BMP data is stored little-endian
			stream.setByteOrder(ByteOrder.LITTLE_ENDIAN);
			try {
				m_datafile = new BMPDataFile(stream);
			} catch (IllegalArgumentException e) {
				throw new IIOException(e.getMessage(), e);
			}
		}
		return m_datafile;
	}
}
