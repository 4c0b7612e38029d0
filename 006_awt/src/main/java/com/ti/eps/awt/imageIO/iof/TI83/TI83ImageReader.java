/*
 * Decodes a TI-83 picture object into a 96 by 63 one-bit grayscale image. readHeader parses the
 * whole input through TI83DataFile, requires a single picture object and fixes the size;
 * readMetadata builds keyword/value metadata from that object's name and the file comment. read
 * then unpacks the object's data row by row, applying the source region, subsampling, band
 * selection and destination offset from the ImageReadParam. setInput clears the cached file,
 * metadata and header flag, so each new input is parsed afresh.
 */
package com.ti.eps.awt.imageIO.iof.TI83;

import com.ti.eps.awt.imageIO.iof.share.TIGenericDevice.CalcDatum;
import com.ti.eps.awt.imageIO.iof.util.ImageInputStreamInputStream;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.imageio.IIOException;
import javax.imageio.ImageReadParam;
import javax.imageio.ImageReader;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.spi.ImageReaderSpi;
import javax.imageio.stream.ImageInputStream;
import javax.imageio.stream.MemoryCacheImageInputStream;

public class TI83ImageReader extends ImageReader {

	static final int DATA_LENGTH_OFFSET = 0;

	/**
	 * The object data begins with a 2-byte field before the pixel rows; read skips these
	 * IMAGE_DATA_OFFSET bytes to reach row 0.
	 */
	static final int IMAGE_DATA_OFFSET = 2;

	static final int NON_SAMPLE_BYTES = 2;

	int m_width;

	int m_height;

	boolean m_gotHeader = false;

	TI83DataFile m_datafile = null;

	TI83Metadata m_metadata = null;

	protected TI83ImageReader(ImageReaderSpi originatingProvider) {
		super(originatingProvider);
	}

	public void setInput(Object input, boolean isStreamable,
			boolean ignoreMetadata) {
		super.setInput(input, isStreamable, ignoreMetadata);
		m_gotHeader = false;
		m_datafile = null;
		m_metadata = null;
		if (input != null && !(input instanceof ImageInputStream)) {
			throw new IllegalArgumentException(
					"Input is not an ImageInputStream");
		}
	}

	public int getNumImages(boolean allowSearch) throws IOException {
		return 1;
	}

	public Iterator getImageTypes(int imageIndex) throws IOException {
		checkIndex(imageIndex);
		List l = new ArrayList();
		int datatype = 0;
		ImageTypeSpecifier imageType = null;
		// Data type 0 is DataBuffer.TYPE_BYTE, so the only type offered is unsigned 1-bit
		// grayscale.
		imageType = ImageTypeSpecifier.createGrayscale(1, datatype, false);
		l.add(imageType);
		return l.iterator();
	}

	public IIOMetadata getStreamMetadata() throws IOException {
		return null;
	}

	public IIOMetadata getImageMetadata(int imageIndex) throws IOException {
		checkIndex(imageIndex);
		readMetadata();
		return m_metadata;
	}

	public int getHeight(int imageIndex) throws IOException {
		checkIndex(imageIndex);
		readHeader();
		return m_height;
	}

	public int getWidth(int imageIndex) throws IOException {
		checkIndex(imageIndex);
		readHeader();
		return m_width;
	}

	public void readHeader() {
		if (m_gotHeader)
			return;
		// The flag is set before parsing, so the input is parsed at most once per setInput even if
		// this call throws.
		m_gotHeader = true;
		ImageInputStream stream = (ImageInputStream) getInput();

		if (stream == null) {
			throw new IllegalStateException("No input stream");
		}

		// Any parse failure, including a wrong file header, surfaces as IllegalStateException.
		try {
			InputStream in = new ImageInputStreamInputStream(stream);
			m_datafile = new TI83DataFile(in);
		} catch (Exception e) {
			throw new IllegalStateException("Bad image file");
		}

		// A multi-object file gives -1 from getDataType and is rejected here like any non-picture
		// object.
		if (m_datafile.getDataType() != TI83DataTypes.PICTURE) {
			throw new IllegalStateException("Not an image file");
		}

		// TI-83 screen size
		m_width = 96;
		m_height = 63;
	}

	public void readMetadata() throws IIOException {
		if (m_metadata != null)
			return;

		readHeader();

		m_metadata = new TI83Metadata();
		// Keywords and values are added in pairs, so the two lists stay index-aligned; the name
		// bytes are decoded with the platform default charset.
		CalcDatum cd = m_datafile.get(0);
		if (cd.getName() != null) {
			m_metadata.keywords.add("DataName");
			m_metadata.values.add(new String(cd.getName()));
		}
		if (m_datafile.getComment() != null) {
			m_metadata.keywords.add("Comment");
			m_metadata.values.add(m_datafile.getComment());
		}
	}

	public BufferedImage read(int imageIndex, ImageReadParam param)
			throws IOException {
		byte[] rowBuf;
		int bpr;

		WritableRaster imRas, rowRas;
		Rectangle sourceRegion;
		BufferedImage dst;
		Point pt;
		int[] pixel;
		int skipX;
		int skipY;
		int[] sourceBands;
		int[] destinationBands;
		int numBands;

		readMetadata();
		readHeader();

		sourceRegion = getSourceRegion(param, m_width, m_height);

		CalcDatum cd = m_datafile.get(0);

		InputStream bis = new ByteArrayInputStream(cd.getData());
		ImageInputStream stream = new MemoryCacheImageInputStream(bis);
		for (int i = 0; i < IMAGE_DATA_OFFSET; i++) {
			stream.read();
		}

		// Set up default parameters
		skipX = 1;
		skipY = 1;
		sourceBands = null;
		destinationBands = null;
		pt = new Point(0, 0);

		// Get the subsampling and offset values and the destination band
		// settings
		if (param != null) {
			skipX = param.getSourceXSubsampling();
			skipY = param.getSourceYSubsampling();
			sourceBands = param.getSourceBands();
			destinationBands = param.getDestinationBands();
			pt = param.getDestinationOffset();
		}

		// getDestination uses the param's destination image if one is set, otherwise creates one
		// of the 1-bit type.
		dst = getDestination(param, getImageTypes(0), m_width, m_height);

		numBands = 1;

		checkReadParamBandSettings(param, numBands, dst.getSampleModel()
				.getNumBands());

		int[] bandOffsets = new int[numBands];
		for (int i = 0; i < numBands; i++)
			bandOffsets[i] = i;

		// One packed 1-bit row buffer, refilled for every source row
		bpr = (m_width * numBands) / 8;
		// bpr is 96 / 8 = 12 bytes per row, so the 63 rows read 756 bytes after the 2 skipped.
		DataBufferByte rowDB = new DataBufferByte(bpr);
		// The packed raster reads one bit per pixel straight from rowBuf, so refilling rowBuf
		// changes what getPixel returns without rebuilding the raster.
		rowRas = Raster.createPackedRaster(rowDB, m_width, 1, 1, new Point(0, 0));
		rowBuf = rowDB.getData();
		pixel = rowRas.getPixel(0, 0, (int[]) null);

		// Destination bounds
		imRas = dst.getWritableTile(0, 0);
		int dstMinX = imRas.getMinX();
		int dstMaxX = dstMinX + imRas.getWidth() - 1;
		int dstMinY = imRas.getMinY();
		int dstMaxY = dstMinY + imRas.getHeight() - 1;

		if (sourceBands != null)
			rowRas = rowRas.createWritableChild(0, 0, m_width, 1, 0, 0,
					sourceBands);
		if (destinationBands != null)
			imRas = imRas.createWritableChild(0, 0, imRas.getWidth(), imRas
					.getHeight(), 0, 0, destinationBands);

		// Every source row is read, even outside the region or dropped by subsampling, because the
		// rows follow one another in the stream.
		for (int srcY = 0; srcY < m_height; srcY++) {
			try {
				stream.readFully(rowBuf);
				// Set bits are dark pixels; invert for grayscale
				for (int i = 0; i < rowBuf.length; i++)
					rowBuf[i] = (byte) (~rowBuf[i] & 0xff);
			} catch (IOException e) {
				throw new IIOException("Error reading line " + srcY, e);
			}
			if (srcY < sourceRegion.y
					|| srcY >= sourceRegion.y + sourceRegion.height)
				continue; /* Line not selected */
			// With skipY 2 and region y 0, rows 0, 2 and 4 are kept and land on dstY 0, 1 and 2
			// plus the offset.
			if ((srcY - sourceRegion.y) % skipY != 0)
				continue; /* Row not selected */

			// The source pixel is being selected. Is it needed by the
			// destination.
			int dstY = pt.y + (srcY - sourceRegion.y) / skipY;
			if (dstY < dstMinY)
				continue; /* Situated before first tile */
			if (dstY > dstMaxY)
				break; /* and all following ones */

			for (int srcX = sourceRegion.x; srcX < sourceRegion.x
					+ sourceRegion.width; srcX++) {
				if ((srcX - sourceRegion.x) % skipX != 0)
					continue; /* Column not selected. */

				int dstX = pt.x + (srcX - sourceRegion.x) / skipX;
				if (dstX < dstMinX)
					continue; /* Before first tile */
				if (dstX > dstMaxX)
					break; /* and all following ones */
				rowRas.getPixel(srcX, 0, pixel);
				imRas.setPixel(dstX, dstY, pixel);
			}

		}

		return dst;

	}

	/**
	 * Only index 0 is valid, matching getNumImages.
	 */
	private void checkIndex(int imageIndex) {
		if (imageIndex != 0)
			throw new IndexOutOfBoundsException("bad index");
	}

}
