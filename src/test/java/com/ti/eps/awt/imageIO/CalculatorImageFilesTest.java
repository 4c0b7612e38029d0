/*
 * Exercises the calculator picture formats two ways: through ImageReaderWriter, which
 * installImageIO must register before the tests write or read "image/8XI" and "image/89I" data,
 * and directly through the graph-link data file classes, which load, store and hold pictures as
 * CalcDatum entries. Pictures are built pixel by pixel from small formulas and compared with
 * assertSamePixels, and the pict.9xi resource is shared by several tests. The BMP test encodes
 * with ImageIO.write and decodes with this package's BMPImageReaderSpi reader.
 */
package com.ti.eps.awt.imageIO;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.ti.eps.awt.imageIO.iof.BMP.BMPImageReaderSpi;
import com.ti.eps.awt.imageIO.iof.TI92.Ti92DataFile;
import com.ti.eps.awt.imageIO.iof.TI92Plus.Ti92PlusDataFile;
import com.ti.eps.awt.imageIO.iof.TIVoyage200.TiVoyage200DataFile;
import com.ti.eps.awt.imageIO.iof.share.TIGenericDevice.CalcDatum;
import com.ti.eps.awt.imageIO.iof.share.TIGenericDevice.TiGLAbstractDataFile;
import com.ti.eps.awt.imageIO.iof.share.TIGenericDevice.TiGLDataFile;

/** TI calculator pictures and graph-link files through ImageIO and the data files. */
class CalculatorImageFilesTest
{
    /**
     * Reads a resource next to this class fully into memory; try-with-resources closes the stream.
     */
    static byte[] resource(String name) throws Exception
    {
        try (InputStream in = CalculatorImageFilesTest.class.getResourceAsStream(name))
        {
            return in.readAllBytes();
        }
    }

    /**
     * Compares the size first, then every pixel's RGB value, naming the first pixel that differs.
     */
    static void assertSamePixels(BufferedImage expected, BufferedImage actual)
    {
        assertEquals(expected.getWidth(), actual.getWidth());
        assertEquals(expected.getHeight(), actual.getHeight());
        for (int y = 0; y < expected.getHeight(); y++)
            for (int x = 0; x < expected.getWidth(); x++)
                assertEquals(expected.getRGB(x, y), actual.getRGB(x, y), "pixel " + x + "," + y);
    }

    @Test
    void ti83PlusPictureRoundTripsThroughImageIO() throws Exception
    {
        // Registers the package's readers and writers with ImageIO; each ImageIO-based test starts
        // with this call.
        ImageReaderWriter.installImageIO();
        // A 96x63 one-bit picture; pixels are white where (x*x + 3y) mod 7 is below 3, so x=1, y=0
        // gives 1 and is white, while x=2, y=0 gives 4 and is black.
        BufferedImage picture = new BufferedImage(96, 63, BufferedImage.TYPE_BYTE_BINARY);
        for (int y = 0; y < 63; y++)
            for (int x = 0; x < 96; x++)
                picture.setRGB(x, y, (x * x + 3 * y) % 7 < 3 ? 0xFFFFFF : 0);

        ByteArrayOutputStream file = new ByteArrayOutputStream();
        assertTrue(ImageReaderWriter.write(picture, "image/8XI", file));   // as Player Services asks
        byte[] bytes = file.toByteArray();
        // The first eight bytes are the file signature, read as ISO-8859-1 so each byte maps to
        // one character.
        assertEquals("**TI83F*", new String(bytes, 0, 8, "ISO-8859-1"));
        // 96 one-bit pixels pack into 12 bytes a row, times 63 rows is 756 bytes; with 74 bytes
        // before the bitmap and a 2-byte checksum after, the file is 832 bytes.
        assertEquals(74 + 756 + 2, bytes.length);                          // bitmap at 74, then checksum

        // No MIME type is passed; read picks the format from the bytes alone.
        BufferedImage back = (BufferedImage) ImageReaderWriter.read(new ByteArrayInputStream(bytes));
        assertSamePixels(picture, back);
    }

    @Test
    void ti92PlusPictureFileRoundTripsByteForByte() throws Exception
    {
        // Loads the file, checks its comment, stores it again and expects identical bytes, so
        // every header field and the checksum are written back as read.
        byte[] original = resource("pict.9xi");
        Ti92PlusDataFile file = new Ti92PlusDataFile(new ByteArrayInputStream(original));
        assertEquals("L5 test picture", file.getComment());
        ByteArrayOutputStream stored = new ByteArrayOutputStream();
        file.store(stored);
        assertArrayEquals(original, stored.toByteArray());
    }

    @Test
    void graphLinkPicturesReadThroughImageIO(@TempDir File dir) throws Exception
    {
        ImageReaderWriter.installImageIO();
        // Each int is one 24-pixel row with its most significant bit on the left and a set bit
        // meaning black; row 0, 0xFF00FF, is 8 black, 8 white, then 8 black pixels.
        int[] rows = { 0xFF00FF, 0x811881, 0xA55AA5, 0x811881, 0xFF00FF };   // the bitmap of pict.9xi
        BufferedImage pict = new BufferedImage(24, 5, BufferedImage.TYPE_BYTE_BINARY);
        for (int y = 0; y < 5; y++)
            for (int x = 0; x < 24; x++)
                pict.setRGB(x, y, (rows[y] >> (23 - x) & 1) == 1 ? 0 : 0xFFFFFF);
        assertSamePixels(pict, (BufferedImage) ImageReaderWriter.read(new ByteArrayInputStream(resource("pict.9xi"))));

        // 21 pixels take 3 bytes a row with 3 unused bits at the end; the picture read back must
        // still be exactly 21 wide.
        BufferedImage picture = new BufferedImage(21, 6, BufferedImage.TYPE_BYTE_BINARY);   // rows padded to bytes
        for (int y = 0; y < 6; y++)
            for (int x = 0; x < 21; x++)
                picture.setRGB(x, y, (x * y + x) % 5 < 2 ? 0 : 0xFFFFFF);
        File file = new File(dir, "pict.89i");
        // The file lives in a JUnit temporary directory that is removed after the test.
        assertTrue(ImageReaderWriter.write(picture, "image/89I", file));
        assertSamePixels(picture, (BufferedImage) ImageReaderWriter.read(file));       // as the image editor opens it
    }

    @Test
    void ti83PlusReaderRefusesAFileWithAnotherHeader() throws Exception
    {
        ImageReaderWriter.installImageIO();
        // Asks ImageIO for the 8XI reader by format name and feeds it the TI-92 Plus file.
        ImageReader reader = ImageIO.getImageReadersByFormatName("8XI").next();
        reader.setInput(ImageIO.createImageInputStream(new ByteArrayInputStream(resource("pict.9xi"))));
        // setInput accepts the stream; the header is checked only at read(0), which throws
        // IllegalStateException.
        IllegalStateException e = assertThrows(IllegalStateException.class, () -> reader.read(0));
        assertEquals("Bad image file", e.getMessage());
    }

    @Test
    void bmpReaderDecodesPaletteAndTrueColourBitmaps() throws Exception
    {
        // Once with a one-bit palette image and once with 24-bit BGR.
        for (int type : new int[] { BufferedImage.TYPE_BYTE_BINARY, BufferedImage.TYPE_3BYTE_BGR })
        {
            BufferedImage picture = new BufferedImage(13, 5, type);
            for (int y = 0; y < 5; y++)
                for (int x = 0; x < 13; x++)
                    picture.setRGB(x, y, (x + y) % 3 == 0 ? 0xFFFFFF : x * 0x130501 + y * 0x2A);
            ByteArrayOutputStream bmp = new ByteArrayOutputStream();
            assertTrue(ImageIO.write(picture, "bmp", bmp));

            // The reader comes straight from BMPImageReaderSpi, bypassing ImageIO's lookup, so
            // this package's reader is the one under test.
            ImageReader reader = new BMPImageReaderSpi().createReaderInstance(null);
            reader.setInput(ImageIO.createImageInputStream(new ByteArrayInputStream(bmp.toByteArray())));
            assertSamePixels(picture, reader.read(0));
        }
    }

    @Test
    void graphLinkFilesWithTwoPicturesLoadBoth() throws Exception
    {
        // The data of the first entry in pict.9xi is reused as the payload of both new entries.
        byte[] picture = new Ti92PlusDataFile(new ByteArrayInputStream(resource("pict.9xi"))).get(0).getData();
        for (TiGLAbstractDataFile file : new TiGLAbstractDataFile[] {
                new Ti92DataFile(), new Ti92PlusDataFile(), new TiVoyage200DataFile() })
        {
            // Two entries with different names and the same data, each tagged with the file
            // class's own calc type.
            file.add(new CalcDatum(file.getCalcType(), "pic1".getBytes(), 0x10, picture));
            file.add(new CalcDatum(file.getCalcType(), "pic2".getBytes(), 0x10, picture));
            ByteArrayOutputStream group = new ByteArrayOutputStream();
            ((TiGLDataFile) file).store(group);
            TiGLAbstractDataFile back = file.getClass().getDeclaredConstructor().newInstance();
            ((TiGLDataFile) back).load(new ByteArrayInputStream(group.toByteArray()));
            // The class name is the failure message, telling which of the three formats went
            // wrong.
            assertEquals(2, back.size(), file.getClass().getSimpleName());
            assertArrayEquals(picture, back.get(1).getData(), file.getClass().getSimpleName());
        }
    }

    @Test
    void ti83PlusPictureSmallerThanTheScreenReadsBack() throws Exception
    {
        ImageReaderWriter.installImageIO();
        // 50x30 is smaller than the 96x63 picture the format holds.
        BufferedImage picture = new BufferedImage(50, 30, BufferedImage.TYPE_BYTE_BINARY);
        for (int y = 0; y < 30; y++)
            for (int x = 0; x < 50; x++)
                picture.setRGB(x, y, (x + y) % 3 == 0 ? 0 : 0xFFFFFF);
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        assertTrue(ImageReaderWriter.write(picture, "image/8XI", file));
        assertEquals(74 + 756 + 2, file.size());                       // always the full 96x63 picture
        // The picture read back is screen-sized; only the 50x30 corner written is compared, the
        // rest is not checked.
        BufferedImage back = (BufferedImage) ImageReaderWriter.read(new ByteArrayInputStream(file.toByteArray()));
        assertEquals(96, back.getWidth());
        assertEquals(63, back.getHeight());
        for (int y = 0; y < 30; y++)
            for (int x = 0; x < 50; x++)
                assertEquals(picture.getRGB(x, y), back.getRGB(x, y), "pixel " + x + "," + y);
    }
}
