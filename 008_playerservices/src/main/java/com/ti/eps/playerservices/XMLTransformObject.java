package com.ti.eps.playerservices;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URL;
import java.nio.file.Files;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

/**
 * Applies an XSLT stylesheet to an XML file. The input is read whole before the output is written,
 * so input and output may be the same file.
 */
public class XMLTransformObject
{
	public static final Logger mLogger = Logger.getLogger("Player Services");

	/**
	 * @param args {input file, stylesheet, output file}; the stylesheet is a file or, when no such
	 *             file exists, a class-path resource
	 * @return true when the output has been written
	 */
	public boolean startTransform(String[] args)
	{
		try
		{
			File xsltFile = new File(args[1]);
			URL xslt = xsltFile.exists() ? xsltFile.toURI().toURL()
					: XMLTransformObject.class.getResource(args[1].startsWith("/") ? args[1] : "/" + args[1]);
			if (xslt == null)
			{
				throw new FileNotFoundException(args[1]);
			}
			File in = new File(args[0]);
			StreamSource source = new StreamSource(new ByteArrayInputStream(Files.readAllBytes(in.toPath())),
					in.toURI().toString());
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			TransformerFactory.newInstance().newTransformer(new StreamSource(xslt.toString()))
					.transform(source, new StreamResult(out));
			Files.write(new File(args[2]).toPath(), out.toByteArray());
			return true;
		}
		catch (IOException | TransformerException e)
		{
			mLogger.log(Level.SEVERE, "XML transformation of " + args[0] + " with " + args[1] + " failed", e);
			return false;
		}
	}
}
