/*
 * Parses an uncompressed Windows bitmap from a little-endian ImageInputStream into a header, an
 * RGB palette and a table of 32-bit pixel values. load builds the three parts in order, each
 * reading from where the previous one left the stream: the header reads the file and info headers,
 * the palette reader reads entries right after them, and the pixel reader decodes rows bottom-up
 * into a top-first int array. The inner classes share the outer instance, so the palette reader
 * sizes its arrays through outer getters that need m_header already set. Pixels are ARGB at 24 and
 * 32 bpp, raw 16-bit values at 16 bpp and palette indexes below that, all with opaque alpha.
 */
package com.ti.eps.awt.imageIO.iof.BMP;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteOrder;
import java.util.logging.Logger;

import javax.imageio.stream.FileImageInputStream;
import javax.imageio.stream.ImageInputStream;

public class BMPDataFile
{
	/**
	 * Set by load; the getters below dereference these, so calling them on an instance made with
	 * the no-argument constructor before load throws NullPointerException.
	 */
	BMPFileHeader m_header = null;
	BMPColorUtility m_colors = null;
	BMPFileData m_data = null;
	
	public BMPDataFile()
	{
	}

	public BMPDataFile(File file) throws IllegalArgumentException, IOException
	{
		load(file);
	}

	public BMPDataFile(ImageInputStream in) throws IOException
	{
		load(in);
	}

	public BMPDataFile(ImageInputStream in, boolean headerOnly) throws IOException
	{
		load(in, headerOnly);
	}

	public int getHeight()
	{
		return (m_header.m_height);
	}

	public int getWidth()
	{
		return (m_header.m_width);
	}

	public boolean usesPalette()
	{
		return (m_header.usesPalette());
	}

	public int getFilePaletteSize()
	{
		return (m_header.getPaletteSize());
	}

	/**
	 * With a palette, the size is widened to every index the rounded depth can address, e.g. a 4
	 * bpp file listing 10 colours gives 16, so any pixel index fits the arrays.
	 */
	public int getPaletteSize()
	{
		if (usesPalette())
		{
			return (getPaletteSizeP2());
		}
		return (getFilePaletteSize());
	}

	// Palette size rounded up to the full range of the bit depth
	protected int getPaletteSizeP2()
	{
		int palSize;
		if (getBitsPerPixel() <= 8)
		{
			palSize = 1 << getBitsPerPixel();
		}
		else
		{
			palSize = getFilePaletteSize();
		}
		return (palSize);
	}

	/**
	 * Reports the rounded depth for palette images and the file's own depth otherwise; a 3 bpp
	 * palette file reports 4.
	 */
	public int getBitsPerPixel()
	{
		if (usesPalette())
		{
			return (getBitsPerPixelP2());
		}
		return (getFileBitsPerPixel());
	}

	// Bit depth rounded up to a power of two
	protected int getBitsPerPixelP2()
	{
		int bpp = getFileBitsPerPixel();
		// Depth 1 stays 1, 3 becomes 4, 5 to 8 become 8, and anything above 8, including 24 and
		// 32, becomes 16.
		if (bpp > 8)
		{
			bpp = 16;
		}
		else if (bpp > 4)
		{
			bpp = 8;
		}
		else if (bpp > 2)
		{
			bpp = 4;
		}
		else if (bpp > 1)
		{
			bpp = 2;
		}
		return (bpp);
	}

	public int getFileBitsPerPixel()
	{
		return (m_header.m_bitsPerPixel);
	}

	public byte[] getRedPalette()
	{
		return (m_colors.m_red);
	}

	public byte[] getGreenPalette()
	{
		return (m_colors.m_green);
	}

	public byte[] getBluePalette()
	{
		return (m_colors.m_blue);
	}

	/**
	 * No alpha palette is read, so callers always receive null.
	 */
	public byte[] getAlphaPalette()
	{
		return (null);
	}

	/**
	 * Rows are indexed top row first; each row holds one int per pixel, or for depths above 8 one
	 * per scan-line slot, which can leave trailing zero entries.
	 */
	public int[][] getData()
	{
		return (m_data.m_imageData);
	}

	/**
	 * Sets little-endian order on the stream it opens, which the header parser needs to see the BM
	 * signature as 0x4D42.
	 */
	public int load(File file) throws IOException
	{
		if (!file.exists())
		{
			throw new FileNotFoundException(file.toString());
		}
		ImageInputStream in = new FileImageInputStream(file);
		// BMP data is stored little-endian
		in.setByteOrder(ByteOrder.LITTLE_ENDIAN);
		return (load(in));
	}

	/**
	 * Uses the stream's byte order as given, so callers passing their own stream must set it to
	 * little-endian first.
	 */
	public int load(ImageInputStream in) throws IllegalArgumentException, IOException
	{
		return (load(in, false));
	}

	/**
	 * The order matters: BMPColorUtility reads palette sizes through m_header, and BMPFileData
	 * reads pixels from where the palette ended. The return value is always 0.
	 */
	public int load(ImageInputStream in, boolean headerOnly) throws IllegalArgumentException, IOException
	{
		ImageInputStream leis = in;
		m_header = new BMPFileHeader(leis);
		m_colors = new BMPColorUtility(leis, m_header);
		m_data = new BMPFileData(leis, m_header, m_colors);
		return (0);
	}

	public void store(OutputStream out) throws IOException
	{
		m_header.store(out);
		m_data.store(out);
		out.flush();
	}

	/**
	 * Holds the palette as three parallel byte arrays; for a file without palette entries they are
	 * empty.
	 */
	class BMPColorUtility
	{
		private byte[] m_red;
		private byte[] m_green;
		private byte[] m_blue;

		public BMPColorUtility(ImageInputStream in, BMPFileHeader header) throws IOException
		{
			// The arrays take the widened size from getPaletteSize, which is at least the number
			// of entries the file lists, so unused tail entries stay zero.
			m_red = new byte[getPaletteSize()];
			m_green = new byte[getPaletteSize()];
			m_blue = new byte[getPaletteSize()];
			
			if (getFilePaletteSize() <= 0)
				return;

			// Palette entries are stored BGR; version 3 and 4 pad each entry with a fourth byte
			for (int  i = 0; i < getFilePaletteSize(); i++)
			{
				m_blue[i] = in.readByte();
				m_green[i] = in.readByte();
				m_red[i] = in.readByte();

				if (header.m_bmpVersion == 3 || header.m_bmpVersion == 4)
					in.readByte(); 
			} 
		}

	}
	
	/**
	 * Parses and validates the file header and one of three info-header layouts, then derives the
	 * scan-line size, bitmap size and palette size that the palette and pixel readers rely on.
	 */
	protected class BMPFileHeader
	{
		// Bitmap file header constants.
	    static final short BMP_HEADER = 0x4D42; // BM
	    /**
	     * Info-header sizes in bytes, which identify the header version.
	     */
	    static final short VERSION_ID_2 = 12;
	    static final short VERSION_ID_3 = 40;
	    static final short VERSION_ID_4 = 108;

	    // First part of BitmapFileHeader
	    short m_fileType = BMP_HEADER; // Must be "BM" for bitmap files
	    int m_fileSize; // Size of entire file: header+data+colormap
	    short m_reserved1 = 0; // Reserved1
	    short m_reserved2 = 0; // Reserved2
	    int m_imageOffset; // Starting location of the bitmap bits

	    // Second part of BitmapInfoHeader
	    int m_headerSize; // Size of BitmapInfoHeader
	    int m_width; // Bitmap width
	    int m_height; // Bitmap height
	    int m_planes = 1; // Number of bitmap planes
	    int m_bitsPerPixel; // bpp
	    static final int COMPRESSION_NONE = 0; // No compression
	    static final int COMPRESSION_8RLE = 1; // RLE-8
	    static final int COMPRESSION_4RLE = 2; // RLE-4
	    static final int COMPRESSION_NONE_EXT = 3; // No compression, with bit field masks
	    int m_compressionMethod; // Compression method
	    int m_sizeOfBitmap; // Size of bitmap data
	    int m_horzResolution; // Horizontal resolution for printer
	    int m_vertResolution; // Vertical resolution for printer
	    int m_numColorsInPalette; // Number of palette entries
	    int m_numImportantColors; // Number of important colors
	    int m_redMask;
	    int m_greenMask;
	    int m_blueMask;
	    int m_alphaMask;
	    int m_csType;
	    int m_redX;
	    int m_redY;
	    int m_redZ;
	    int m_greenX;
	    int m_greenY;
	    int m_greenZ;
	    int m_blueX;
	    int m_blueY;
	    int m_blueZ;
	    int m_gammaRed;
	    int m_gammaGreen;
	    int m_gammaBlue;
	    /**
	     * Derived in readHeader rather than read: the padded bytes per row, the bitmap size
	     * (falling back to rows times scan line), the effective palette entry count, and the
	     * version number 2, 3 or 4.
	     */
	    int m_actualSizeOfBitmap;
	    int m_scanLineSize;
	    int m_paletteSize;
	    int m_noOfPixels;
	    int m_bmpVersion;


		public BMPFileHeader(ImageInputStream in) throws IOException
		{
			readHeader(in);
		}

		public void store(OutputStream out)
		{
		}

		public boolean usesPalette()
		{
			return (m_paletteSize > 0);
		}

		public int getPaletteSize()
		{
			return (m_paletteSize);
		}

		void readHeader(ImageInputStream inStream) throws IOException
		{
			// Read little-endian, the bytes 'B' and 'M' give 0x4D42.
			m_fileType = inStream.readShort();
			if (m_fileType != BMP_HEADER)
			{
				throw new IllegalArgumentException("Not a BMP file");
			}
			// Reset before the version-specific read because version 2 headers have no compression
			// field and must count as uncompressed.
			m_compressionMethod = COMPRESSION_NONE;
			m_fileSize = inStream.readInt();
			m_reserved1 = inStream.readShort();
			m_reserved2 = inStream.readShort();
			m_imageOffset = inStream.readInt();
			// The info header's own size selects the layout: 12 bytes for version 2, 40 for
			// version 3 and 108 for version 4; any other size is rejected.
			m_headerSize = inStream.readInt();

			if (m_headerSize == VERSION_ID_2)
			{
				readVersion2x(inStream);
			}
			else if (m_headerSize == VERSION_ID_3)
			{
				readVersion3x(inStream);
			}
			else if (m_headerSize == VERSION_ID_4)
			{
				readVersion4x(inStream);
			}
			else
			{
				throw new IllegalArgumentException(
						"Unsupported BMP version " + m_headerSize);
			}

			// Only images with height zero or above pass; a negative height marks top-down rows,
			// which are rejected.
			if (!isUpsideDown())
			{
				throw new IllegalArgumentException("Unsupported topdown BMPs");
			}

			if (m_width <= 0)
			{
				throw new IllegalArgumentException("Invalid BMP width " + m_width);
			}

			if (m_bitsPerPixel < 1 || m_bitsPerPixel > 32)
			{
				throw new IllegalArgumentException(
						"Unsupported BMP bit depth " + m_bitsPerPixel);
			}

			// Rows are padded to a multiple of 4 bytes, computed in long to avoid overflow. For
			// width 10 at 24 bpp: 10*24 = 240, (240+31)/32 = 8 words, so 32 bytes per row, of
			// which 30 carry pixels.
			long scanLineSize =
					((((long) m_width * m_bitsPerPixel) + 31) / 32) * 4;
			// Keeps the row buffer and the total pixel byte count within int range.
			if (scanLineSize * m_height > Integer.MAX_VALUE)
			{
				throw new IllegalArgumentException("BMP image too large");
			}

			m_noOfPixels = m_width * m_height;

			m_scanLineSize = (int) scanLineSize;

			// m_sizeOfBitmap stays 0 for version 2 headers, which do not store it, so the size is
			// computed instead.
			if (m_sizeOfBitmap != 0)
			{
				m_actualSizeOfBitmap = m_sizeOfBitmap;
			}
			else
			{
				m_actualSizeOfBitmap = m_scanLineSize * m_height;
			}

			// Number of palette entries
			// The size of the color palette is calculated from the BitsPerPixel
			// value. The color palette has of 2 to the power BitsPerPixel
			// entries. So a 16 color bitmap would have 2 to the power 4 =16
			// palette entries.
			// Could be overriden in m_numColorsInPalette.)
			if (m_numColorsInPalette != 0)
			{
				m_paletteSize = m_numColorsInPalette;
			}
			else
			{
				if (m_bitsPerPixel < 16)
				{
					m_paletteSize = 1 << m_bitsPerPixel;
				}
				else
				{
					m_paletteSize = 0;
				}
			}

			// For depths below 16 the entry count may not exceed what the depth can index, e.g. at
			// most 256 for 8 bpp.
			if (m_paletteSize < 0
					|| (m_bitsPerPixel < 16 && m_paletteSize > (1 << m_bitsPerPixel)))
			{
				throw new IllegalArgumentException(
						"Invalid BMP palette size " + m_paletteSize);
			}

			// length() is negative when the stream cannot report its length, and the two
			// plausibility checks below are then skipped.
			long streamLength = inStream.length();
			if (streamLength >= 0)
			{
				int entrySize = (m_bmpVersion == 3 || m_bmpVersion == 4) ? 4 : 3;
				if (m_bitsPerPixel >= 16 && (long) m_paletteSize * entrySize > streamLength)
				{
					throw new IllegalArgumentException(
							"Invalid BMP palette size " + m_paletteSize);
				}
				// Uncompressed pixel data larger than the whole stream is rejected before any rows
				// are allocated.
				if ((m_compressionMethod == COMPRESSION_NONE
						|| m_compressionMethod == COMPRESSION_NONE_EXT)
						&& (long) m_scanLineSize * m_height > streamLength)
				{
					throw new IllegalArgumentException("BMP image size exceeds file size");
				}
			}
		}

		/**
		 * Version 2 stores width and height as 16-bit signed values and has no compression, size
		 * or palette-count fields.
		 */
		void readVersion2x(ImageInputStream inStream) throws IOException
		{
			m_bmpVersion = 2;
			m_width = inStream.readShort();
			m_height = inStream.readShort();
			m_planes = inStream.readUnsignedShort();
			m_bitsPerPixel = inStream.readUnsignedShort();
		}

		/**
		 * BMP rows run bottom-up when the height is not negative.
		 */
		public boolean isUpsideDown()
		{
			return (m_height >= 0 ? true : false);
		}

		void readVersion3x(ImageInputStream inStream) throws IOException
		{
			m_bmpVersion = 3;
			m_width = inStream.readInt();
			m_height = inStream.readInt();
			m_planes = inStream.readUnsignedShort();

			m_bitsPerPixel = inStream.readUnsignedShort();
			m_compressionMethod = inStream.readInt();
			m_sizeOfBitmap = inStream.readInt();
			m_horzResolution = inStream.readInt();
			m_vertResolution = inStream.readInt();
			m_numColorsInPalette = inStream.readInt();
			m_numImportantColors = inStream.readInt();

			
			
			// With bit-field compression, three masks follow the 40-byte header; otherwise 16 bpp
			// defaults to 5-5-5 masks with red in bits 10 to 14, green in 5 to 9 and blue in 0 to
			// 4.
			if (m_compressionMethod == COMPRESSION_NONE_EXT)
			{	m_redMask = inStream.readInt();
				m_greenMask = inStream.readInt();
				m_blueMask = inStream.readInt();
			}
			else if (m_bitsPerPixel == 16)
			{	
				m_redMask = 0x7C00;
				m_greenMask = 0x3E0;
				m_blueMask = 0x1F;
				m_alphaMask = 0;
				
			}
		}

		/**
		 * Reads the rest of the 108-byte header: 36 bytes of basic fields as in version 3, four
		 * masks, the colour-space type, nine endpoint coordinates and three gamma values, 104
		 * bytes after the size field.
		 */
		void readVersion4x(ImageInputStream inStream) throws IOException
		{
			m_bmpVersion = 4;
			m_width = inStream.readInt();
			m_height = inStream.readInt();
			m_planes = inStream.readUnsignedShort();
			m_bitsPerPixel = inStream.readUnsignedShort();
			m_compressionMethod = inStream.readInt();
			m_sizeOfBitmap = inStream.readInt();
			m_horzResolution = inStream.readInt();
			m_vertResolution = inStream.readInt();
			m_numColorsInPalette = inStream.readInt();
			m_numImportantColors = inStream.readInt();
			m_redMask = inStream.readInt();
	    m_greenMask = inStream.readInt();
	    m_blueMask = inStream.readInt();
	    m_alphaMask = inStream.readInt();
	    m_csType = inStream.readInt();
	    m_redX = inStream.readInt();
	    m_redY = inStream.readInt();
	    m_redZ = inStream.readInt();
	    m_greenX = inStream.readInt();
	    m_greenY = inStream.readInt();
	    m_greenZ = inStream.readInt();
	    m_blueX = inStream.readInt();
	    m_blueY = inStream.readInt();
	    m_blueZ = inStream.readInt();
	    m_gammaRed = inStream.readInt();
	    m_gammaGreen = inStream.readInt();
	    m_gammaBlue = inStream.readInt();
		}

		public String toString()
		{
			return ("BMP Header " + " m_headerSize=" + m_headerSize + " m_width=" + m_width
					+ " m_height=" + m_height + " m_planes=" + m_planes
					+ " m_bitsPerPixel=" + m_bitsPerPixel
					+ " m_compressionMethod=" + m_compressionMethod
					+ " m_sizeOfBitmap=" + m_sizeOfBitmap
					+ " m_actualSizeOfBitmap=" + m_actualSizeOfBitmap
					+ " m_scanLineSize=" + m_scanLineSize
					+ " m_horzResolution=" + m_horzResolution
					+ " m_vertResolution=" + m_vertResolution
					+ " m_numColorsInPalette=" + m_numColorsInPalette
					+ " m_numImportantColors=" + m_numImportantColors);
		}
	}

	class BMPFileData
	{
	  int[][] m_imageData = (int[][])null;

		public BMPFileData(ImageInputStream in, BMPFileHeader bmpHeader, BMPColorUtility bmpColor) throws IOException
		{
			readData(in, bmpHeader, bmpColor);
		}

		public void store(OutputStream out)
		{
		}

	void readData(ImageInputStream leis, BMPFileHeader bmpHeader, BMPColorUtility bmpColor) throws IOException
	{
		// Both uncompressed methods share one row decoder; unknown compression values throw
		// IllegalArgumentException.
		switch (bmpHeader.m_compressionMethod)
		{
			case BMPFileHeader.COMPRESSION_NONE:
				readNoCompression(leis, bmpHeader, bmpColor);
				break;

			case BMPFileHeader.COMPRESSION_8RLE:
			case BMPFileHeader.COMPRESSION_4RLE:
				break;
				
			case BMPFileHeader.COMPRESSION_NONE_EXT:
				readNoCompression(leis, bmpHeader, bmpColor);
				break;
		
			default:
				throw new IllegalArgumentException(
						"Unsupported BMP compression "
									+ bmpHeader.m_compressionMethod);
		}
	}


	/**
	 * Rows are read in file order, which is bottom-up, and stored from the last index down, so
	 * m_imageData[0] is the top row.
	 */
	void readNoCompression(ImageInputStream leis, BMPFileHeader bmpHeader, BMPColorUtility bmpColor) throws IOException
	{
			m_imageData = new int[bmpHeader.m_height][];

		byte[] rawScanLine = new byte[bmpHeader.m_scanLineSize];

		for (int i = bmpHeader.m_height - 1; i >= 0; i--)
		{
			try
			{
				// A short read is only logged; the row is then decoded from whatever the buffer
				// holds, possibly bytes of the previous row.
				leis.readFully(rawScanLine, 0, bmpHeader.m_scanLineSize);
			}
			catch (IOException e)
			{
				Logger.getLogger(getClass().getName()).info("Corrupt BMP file; BMP file is missing bytes...");
			}
			// Rows above 8 bpp are sized from the padded scan line length
			if (bmpHeader.m_bitsPerPixel > 8)
			{	m_imageData[i] = new int[bmpHeader.m_scanLineSize / (bmpHeader.m_bitsPerPixel / 8)];
			}
			else
			{	m_imageData[i] = new int[bmpHeader.m_width];
			}
			// 32 and 24 bpp pack 4 and 3 bytes per pixel and 16 bpp two; at 16 bpp and width 3 the
			// 8-byte scan line gives 4 slots, and the last stays 0.
			if (bmpHeader.m_bitsPerPixel == 32)
			{
				packToInt(rawScanLine, 0, m_imageData[i], 0, bmpHeader.m_width, 4, 8);

			}
			else
			if (bmpHeader.m_bitsPerPixel == 24)
			{
				packToInt(rawScanLine, 0, m_imageData[i], 0, bmpHeader.m_width, 3, 8);

			}
			else
			if (bmpHeader.m_bitsPerPixel == 16)
			{
				packToInt(rawScanLine, 0, m_imageData[i], 0, bmpHeader.m_width, 2, 8);

			}
			else
			{
				// Every other depth is unpacked bit by bit at its own depth, yielding palette
				// indexes.
				packToInt(rawScanLine, 0, m_imageData[i], 0, bmpHeader.m_width, 1, bmpHeader.m_bitsPerPixel);
			}
		}
	}


	/**
	 * Little-endian bytes become the low bits of each int, with alpha forced to 0xFF; e.g. 24 bpp
	 * bytes B, G, R give 0xFFRRGGBB. A fourth byte at 32 bpp is consumed but not used.
	 */
	private void packToInt(byte[] rawData, int rawOffset, int[] intData, int intOffset, int w, int numBytes, int bitsPerPixel)
	{
		int j = intOffset;
		int k = rawOffset;
		// Multi-byte pixels mask each byte to 8 bits; single-byte formats mask to bitsPerPixel
		// bits, e.g. 0x0F at 4 bpp.
		int mask = numBytes > 1 ? 0x000000FF : (0x00000001 << bitsPerPixel) - 1;
		// Sub-byte pixels are taken from the most significant bits first: at 4 bpp the byte 0xA7
		// yields 0xA, then 0x7, after which pixelShift wraps to 0 and k moves to the next byte.
		if (bitsPerPixel < 8)
		{
			int pixelShift = 0;
			int b0;
			for (int i = 0; i < w; i++)
			{
				b0 = (rawData[k] >> (8 - bitsPerPixel - pixelShift)) & mask;
				pixelShift += bitsPerPixel;
				if (pixelShift >= 8)
				{
					pixelShift -= 8;
					++k;
				}
				intData[j++] =
					0xFF000000
						| b0;
			}
		}
		else
		{
			int b0, b1, b2, b3;
			for (int i = 0; i < w; i++)
			{
				b0 = rawData[k++] & mask;
				b1 = (numBytes > 1 ? (rawData[k++] & mask) << 8 : 0);
				b2 = (numBytes > 2 ? (rawData[k++] & mask) << 16 : 0);
				b3 = (numBytes > 3 ? (rawData[k++] & mask) << 24 : 0);
				intData[j++] = b0 | b1 | b2 | 0xFF000000;
			}
		}
	}
	}

}
