/*
 * Wraps the javax.imageio API in static helpers for registering plug-in readers and writers,
 * listing supported formats, loading images from streams, files or paths, and saving any AWT
 * Image. Plug-ins that installImageIO finds through this class's class loader go into the default
 * registry that the other methods query, so they only affect calls made after it. Reading by path
 * delegates to the File reader, which rejects images whose width is unknown. Writing to a File
 * delegates to the stream writer, which normalizes the format name and first turns non-rendered
 * images into a BufferedImage. The three Class fields are shared caches that installImageIO fills
 * lazily.
 */
package com.ti.eps.awt.imageIO;

import java.awt.Component;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.ColorConvertOp;
import java.awt.image.RenderedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.imageio.spi.IIORegistry;
import javax.imageio.spi.IIOServiceProvider;
import javax.imageio.stream.ImageInputStream;
import javax.swing.JComponent;

public final class ImageReaderWriter
{
	// Cached Class objects, looked up on first use.
 	static Class imageReaderSpiClass;
 	static Class imageReaderWriterClass;
 	static Class imageWriterSpiClass;

    private ImageReaderWriter()
    {
    }


	/**
	 * Runs the standard plug-in scan, then asks the service-provider mechanism for every
	 * ImageReaderSpi and ImageWriterSpi visible to this class's class loader and registers each in
	 * the default registry, so providers packaged beside this class become usable through ImageIO.
	 */
	public static void installImageIO()
	{
		ImageIO.scanForPlugins();
		IIORegistry.getDefaultInstance();
		// Class objects are looked up once through classForName and kept in the static fields; a
		// missing class surfaces as NoClassDefFoundError.
		Iterator readers =
			IIORegistry.lookupProviders(
				imageReaderSpiClass == null ? 
										(imageReaderSpiClass = classForName("javax.imageio.spi.ImageReaderSpi")) : 
										imageReaderSpiClass,
				(imageReaderWriterClass == null ?
										(imageReaderWriterClass = classForName("com.ti.eps.awt.imageIO.ImageReaderWriter")) : 
										imageReaderWriterClass)
				.
				getClassLoader());
		while (readers.hasNext())
		{
			IIOServiceProvider r = (IIOServiceProvider) readers.next();
			IIORegistry.getDefaultInstance().registerServiceProvider(r);
		}

		IIORegistry.getDefaultInstance();
		Iterator writers =
			IIORegistry.lookupProviders(
				imageWriterSpiClass == null ? 
										(imageWriterSpiClass = classForName("javax.imageio.spi.ImageWriterSpi")) : 
										imageWriterSpiClass,
				(imageReaderWriterClass == null ?
										(imageReaderWriterClass = classForName("com.ti.eps.awt.imageIO.ImageReaderWriter")) : 
										imageReaderWriterClass)
				.
				getClassLoader());
		while (writers.hasNext())
		{
			IIOServiceProvider r = (IIOServiceProvider) writers.next();
			IIORegistry.getDefaultInstance().registerServiceProvider(r);
		}
	}

	public static String[] getReaderFormatNames()
	{
		String[] names = ImageIO.getReaderFormatNames();
return names;
	}
	
	public static String[] getReaderMIMETypes()
	{
		String[] types = ImageIO.getReaderMIMETypes();
return types;
	}

	public static String[] getWriterFormatNames()
	{
		String[] names = ImageIO.getWriterFormatNames();
return names;
	}
	
	public static String[] getWriterMIMETypes()
	{
		String[] types = ImageIO.getWriterMIMETypes();
return types;
	}

	/**
	 * Wraps input in an ImageInputStream and reports whether any registered reader accepts its
	 * content, without decoding the image.
	 */
	public static boolean isAbleToRead(Object input) throws IOException
	{
		ImageInputStream iis = ImageIO.createImageInputStream(input);
 		Iterator iReaders = ImageIO.getImageReaders(iis);
 		return(iReaders.hasNext());
	}

	/**
	 * Returns null when no reader accepts the data or decoding throws, because every exception
	 * from ImageIO is swallowed; only a null argument is reported, as IllegalArgumentException.
	 */
	public static Image read(InputStream input) throws IOException
	{
		if (input == null)
			throw new IllegalArgumentException("input == null!");
		Image image = null;
		try { image = ImageIO.read(input); } catch (Exception e) {}
		return ( image );
	}
	
	public static Image read(File input) throws IOException
	{
		if (input == null)
			throw new IllegalArgumentException("input == null!");
		Image image = null;
		try { image = ImageIO.read(input); } catch (Exception e) {}
		JComponent jc =
			new JComponent()
			{
			};
		// getWidth returns a negative value while the width is unknown, so such an image, like a
		// null result, is reported as IOException instead of being returned; the blank JComponent
		// only serves as the required ImageObserver.
		if (image == null || image.getWidth(jc) < 0)
		{
			throw new IOException("Image Failed to Load");
		}
		return ( image );
	}
	
	/**
	 * Null and empty paths are both rejected before the File overload is used.
	 */
	public static Image read(String input) throws IOException
	{
		if ((input == null) || input.equals(""))
			throw new IllegalArgumentException("path == null!");
		return ( read(new File(input)) );
	}
	
	/**
	 * Redraws the image into a premultiplied 4-byte ABGR BufferedImage of the same size through a
	 * ColorConvertOp without rendering hints; on any exception the stack trace is printed and null
	 * is returned instead of the source.
	 */
	protected static BufferedImage expandColorSpace(BufferedImage image)
	{
		try
		{
			BufferedImage raw_image = image;
			image = new BufferedImage(raw_image.getWidth(), raw_image.getHeight(), BufferedImage.TYPE_4BYTE_ABGR_PRE);
			ColorConvertOp xformOp = new ColorConvertOp(null);
			xformOp.filter(raw_image, image);
			return(image);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return(null);
	}

	
	/**
	 * formatName must not be null, since equals is called on it before any check. Returns false
	 * when no writer handles the format or when writing throws, in which case the exception is
	 * printed.
	 */
	public static boolean write(Image image, String formatName, OutputStream output) throws IOException
	{
		Image im = image;
		// Case-sensitive aliases: MIME types and short names for JPEG and PNG map to the ImageIO
		// names, e.g. image/x-png becomes PNG; any other name is passed on unchanged.
		if (formatName.equals("image/jpeg")) formatName = "JPEG";
		if (formatName.equals("image/jpg")) formatName = "JPEG";
		if (formatName.equals("jpeg")) formatName = "JPEG";
		if (formatName.equals("jpg")) formatName = "JPEG";
		
		if (formatName.equals("image/png")) formatName = "PNG";
		if (formatName.equals("image/x-png")) formatName = "PNG";
		if (formatName.equals("png")) formatName = "PNG";
		if (formatName.equals("x-png")) formatName = "PNG";
		
		if (im == null)
			throw new IllegalArgumentException("RenderedImage == null!");
		// Images that are not RenderedImage are drawn into a new BufferedImage: JPEG gets an RGB
		// type without alpha, everything else premultiplied ABGR. If the image still reports width
		// or height -1, the BufferedImage constructor throws IllegalArgumentException.
		if (!(im instanceof RenderedImage))
		{
			Component io = new Component(){};
			BufferedImage bi = new BufferedImage(im.getWidth(io), im.getHeight(io), formatName.equals("JPEG") ? BufferedImage.TYPE_INT_RGB : BufferedImage.TYPE_4BYTE_ABGR_PRE);
			bi.getGraphics().drawImage(im,0,0, io);
			im = bi;
		}
		
		boolean retVal = false;
		try
		{
			retVal = ImageIO.write((RenderedImage)im, formatName, output);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return ( retVal );
	}
	
	/**
	 * Opens the file for writing, creating or truncating it, delegates to the stream writer, then
	 * flushes and closes the stream.
	 */
	public static boolean write(Image im, String formatName, File output) throws IOException
	{
		OutputStream os = new FileOutputStream(output);
		boolean b = write(im, formatName, os);
		os.flush();
		os.close();
		return ( b );
	}
	
	/**
	 * Reads one image and writes it again under several format names; a name that no registered
	 * writer handles just makes write return false.
	 */
	public static void main(String[] args)
	{
		try
		{	
			Image i = null;
			i = read("c:/temp/sab3.png");
			
			boolean b = write(i, "image/jpeg", new File("c:/temp/sab3.jpg"));
			write(i, "image/gif", new File("c:/temp/sab3.8xi"));
			  write(i, "image/png", new File("c:/temp/sab3.png"));
			write(i, "image/8XI", new File("c:/temp/sab3.8xi"));
			write(i, "image/92I", new File("c:/temp/sab3.92i"));
			write(i, "image/9XI", new File("c:/temp/sab3.9xi"));
			b = write(i, "image/V2I", new File("c:/temp/sab3.V2I"));


		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}



	/**
	 * Turns the checked ClassNotFoundException into the unchecked NoClassDefFoundError so
	 * installImageIO can resolve classes inside expressions.
	 */
	static Class classForName (String className)
    {
    try
        {
        return Class.forName (className);
        }
    catch (ClassNotFoundException e)
        {
        throw new NoClassDefFoundError (e.getMessage ());
        }
    }
}
