package com.ti.util;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.ListIterator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * A wrapper class to write files to a zip file. 
 */
public class ZipUtil
{

	private ZipOutputStream zipOut;
	
	public ZipUtil(String zipFileName)
		throws FileNotFoundException, IOException
	{
		zipOut = new ZipOutputStream(
					new FileOutputStream(zipFileName));
	}

	/**
	 * Accepts a list of file names to be added to the zip archive.
	 * @param fileNames The list of files to be added to the zip archive
	 * @param basePath: The path of the files to be zipped
	 */
	public void addFiles(List fileNames, String basePath)
		throws FileNotFoundException, IOException
	{
		String fileName;
		ZipEntry zipEntry;
		FileInputStream fileIn;
		byte fileBytes[];
		int availableBytes;
		ListIterator fileNamesIterator = fileNames.listIterator();

		while(fileNamesIterator.hasNext())
		{
			fileName = (String)fileNamesIterator.next();
			zipEntry = new ZipEntry(fileName);
			// basePath is joined to fileName with no separator added, so it must end with one:
			// "data/" + "a.txt" reads "data/a.txt", while the entry keeps just "a.txt".
			fileIn = new FileInputStream(basePath + fileName);
			availableBytes = fileIn.available();
			fileBytes = new byte[availableBytes];
			   
			// Opening the entry before writing makes the bytes belong to it; it also closes the
			// previous entry.
			zipOut.putNextEntry(zipEntry);
			fileIn.read(fileBytes, 0, availableBytes);
			fileIn.close();
			zipOut.write(fileBytes, 0, availableBytes);
		}
	}

	public void addFile(String fileName, String basePath)
		throws FileNotFoundException, IOException
	{
		ZipEntry zipEntry = new ZipEntry(fileName);
		FileInputStream fileIn = new FileInputStream(basePath + fileName);
		int availableBytes = fileIn.available();
		byte fileBytes[] = new byte[availableBytes];
		   
		System.out.println("Available bytes it has : " + availableBytes + zipEntry.getName());
		zipOut.putNextEntry(zipEntry);
		fileIn.read(fileBytes, 0, availableBytes);
		fileIn.close();
		zipOut.write(fileBytes, 0, availableBytes);
	}


	public void close()
		throws IOException
	{
		// Closing writes the archive's directory; without it the zip file cannot be read.
		zipOut.close();
	}
}
