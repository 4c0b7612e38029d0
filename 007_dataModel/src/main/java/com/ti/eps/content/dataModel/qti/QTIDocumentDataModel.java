package com.ti.eps.content.dataModel.qti;

import com.ti.eps.awt.imageIO.ImageReaderWriter;
import com.ti.eps.content.dataModel.CardDataModel;
import com.ti.eps.content.dataModel.ComponentDataModel;
import com.ti.eps.content.dataModel.DataModelFactory;
import com.ti.eps.content.dataModel.DocumentDataModel;
import com.ti.eps.content.dataModel.EDCCompatabilityException;
import com.ti.eps.content.dataModel.StackDataModel;
import com.ti.eps.content.dataModel.adapters.DocumentDataModelAdapter;

import java.awt.Image;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Subclass of DocumentDataModelAdapter
 *
 *  This encapsulates the Document 
 */
public class QTIDocumentDataModel extends DocumentDataModelAdapter { 

    /**
     * Write this StackData Model to the specified stream.
     * @param out to which to write the stack data
     * @param generateGUIDs - True to generat GUIDs when none exist.
     * False to leave GUIDs null if non-existent.
     */
    public void marshall(OutputStream out, boolean generateGUIDs)
        throws IOException {
        // The first child is taken as the stack. A document without children throws
        // NoSuchElementException.
        StackDataModel stackData = (StackDataModel)
            this.getChildIterator().next();
        ArrayList list = new ArrayList();
        Iterator stackChildrenIt = stackData.getChildIterator();
        while (stackChildrenIt.hasNext()) {
            list.add(stackChildrenIt.next());
        }
        // All cards of the stack are passed, so the whole document is written.
        marshall(list, out, generateGUIDs);       
    }

    /**
     * Write this Document Data Model to the specified stream.
     * @param list a list of Card or componentdatamodels to write
     * in qti format.  Components must all be members of the same card, though.
     * @param out to which to write the stack data
     * @param generateGUIDs - True to generat GUIDs when none exist.
     * False to leave GUIDs null if non-existent.
     */   
    public void marshall(ArrayList list, OutputStream out, boolean generateGUIDs)
        throws IOException {
    	
        fireMarshallProgressEvent(this, 0f);
        ZipOutputStream zipOutStream = null;
        zipOutStream = new ZipOutputStream(out);
        StackDataModel stackData = (StackDataModel)
            this.getChildIterator().next();
        Iterator cardIt = null;
        Iterator compIt = null;
        boolean isItemList = false;
        // The kind of list is decided by its first element only. A component list is wrapped under
        // one new completed QTICardDataModel, and its single iterator is consumed by that card, so
        // all components count as children of one card.
        if (list.size() > 0) {
            Object object = list.get(0);
            if (object instanceof CardDataModel) {
                cardIt = list.iterator();
            }
            else if (object instanceof ComponentDataModel) {
                CardDataModel parent = new QTICardDataModel();
                parent.setComplete(true);
                ArrayList cardList = new ArrayList(1);
                cardList.add(parent);
                cardIt = cardList.iterator();                 
                // can only handle one test
                compIt = list.iterator();
                isItemList = true;
            }
        }
        fireMarshallProgressEvent(this, 5f);
        // clone the resource map so we can remove the used images
        final HashMap notUsed = (HashMap)m_resourceToFilenameMap.clone();
        while (cardIt.hasNext())
        {
            final CardDataModel cardData = (CardDataModel)cardIt.next();
            Image cardImage = cardData.getImage();
            if ( null != cardImage)
            {
                // Images with a registered filename are marked as used. Those with "" are set
                // again on their card.
                if (resourceFilename(cardImage).equals(""))
                {
                    cardData.setImage(cardImage);
                }
                else 
                {
                    // card image is used, remove from list
                    notUsed.remove(cardImage);
                }
            }
            // For a card list, each card's own components are walked. For a component list, compIt
            // was set once above.
            if (!isItemList) {
                compIt = cardData.getChildIterator();
            }

            while (compIt.hasNext())
            {
                final ComponentDataModel componentData = 
                    (ComponentDataModel)compIt.next();
                Image image = componentData.getImage();
                if (null != image)
                {
                    if (resourceFilename(image).equals(""))
                    {
                        componentData.setImage(image);
                    }
                    else
                    {
                        // image is used, remove from list                     
                        notUsed.remove(image);
                    }
                }
            }
        }
        fireMarshallProgressEvent(this, 10f);
        // remove unused images from hashmaps
        Iterator keyIt = notUsed.keySet().iterator();
        // Pruning both maps together keeps them in step, so the manifest and image entries name
        // only images referenced by what is being written.
        while (keyIt.hasNext())
        {
            Image image = (Image)keyIt.next();
            String filename = (String)m_resourceToFilenameMap.get(image);
            m_resourceToFilenameMap.remove(image);
            m_filenameToResourceMap.remove(filename);
        }
        fireMarshallProgressEvent(this, 15f);
        // write element to the output stream
        zipOutStream.putNextEntry(new ZipEntry("imsmanifest.xml"));
        writeManifest(zipOutStream);
        zipOutStream.closeEntry();
        fireMarshallProgressEvent(this, 20f);
        // write each resource to the output stream
        Iterator resourceIt = m_resourceToFilenameMap.keySet().iterator();
        while (resourceIt.hasNext())
        {
            Image image = (Image)resourceIt.next();
            String filename = (String)m_resourceToFilenameMap.get(image);
            // create a temporary file for the image
            File tempfile = File.createTempFile("LCC",".png");
            tempfile.deleteOnExit();
            // write the image to the temp file  
            if (!ImageReaderWriter.write(image,"image/png",tempfile) )
            {
                // A failed encode aborts the write, leaving a partial archive in out.
                throw new IOException("Unable To write image file " + filename);
            }
            
            ZipEntry entry = new ZipEntry(filename);
            zipOutStream.putNextEntry(entry);
            // copy the temp file contents to the output stream

            FileInputStream tempInputStream = new FileInputStream(tempfile);
            int numBytes = -1;
            byte[] byteBuf = new byte[10240];
            while ((numBytes = tempInputStream.read(byteBuf)) != -1)
            {
                zipOutStream.write(byteBuf,0,numBytes);
                zipOutStream.flush();
            } 
            // done w/ this resource, close
            zipOutStream.closeEntry();
        }
        fireMarshallProgressEvent(this, 30f);
        // create qti.xml entry
        zipOutStream.putNextEntry(new ZipEntry("qti.xml"));
        stackData.marshall(list, zipOutStream, generateGUIDs);
        // Closing the ZipOutputStream writes the zip directory and also closes the caller's
        // stream.
        zipOutStream.close();           
        // Progress is reported at 0, 5, 10, 15, 20, 30 and 100. Writing qti.xml reports nothing in
        // between.
        fireMarshallProgressEvent(this, 100f);
    }
    /**
     * Add a resource with a specific file name.
     * @param image
     * @param filename
     */
    protected void addResourceWithName(Image image, String filename) {
        
        // Null images are not registered, so neither map receives a null image.
        if (image == null) {
            return;
        }
        // The two maps form a two-way lookup and must be updated together.
        m_resourceToFilenameMap.put(image, filename);
        m_filenameToResourceMap.put(filename,image);
    }
    /**
     * Unmarshall the data from the specified input stream.
     * @param in the input stream from
     * which to read the stack data.
     * @throws IOException if the stream is not valid
     * @throws QTIParsingException if issues parsing qti xml files
     * @throws EDCCompatabilityException if issues in magic comments
     * and parms.
     */
    public static DocumentDataModel unmarshall(InputStream in)
        throws IOException, QTIParsingException,
        EDCCompatabilityException
    {
    	
        final DocumentDataModel docData = new QTIDocumentDataModel();
        StackDataModel stackData = null;
        String filename = null;
        File tempFile = null;
        FileOutputStream tempFileStream = null;
        Image image = null;
	
        final ZipInputStream zipIn = new ZipInputStream(in);
		// Each entry is spooled to a temp file that keeps its extension, e.g. "pic.png" gives
		// ".png". A name without a dot gets no suffix.
		for (ZipEntry entry = zipIn.getNextEntry();
             entry != null;
             entry = zipIn.getNextEntry())
		{
            filename = entry.getName();
            String extension = "";
            final int extensionIndex = filename.lastIndexOf(".");
            if (extensionIndex >= 0)
            {
                extension = filename.substring(extensionIndex);
            }
            // create temp file to contain data
            tempFile = File.createTempFile("LCC",extension);
            tempFile.deleteOnExit();
            tempFileStream = 
                new FileOutputStream(tempFile);

            // write from zip stream to temp file
            int numBytes = -1;
            final byte[] byteBuf = new byte[10240];

            while ((numBytes = zipIn.read(byteBuf)) != -1)
            {
                tempFileStream.write(byteBuf,0,numBytes);
                tempFileStream.flush();
            }
            tempFileStream.close();

            // handle qti.xml
            if (filename.equals("qti.xml"))
            {
                FileInputStream stackInputStream = null;
                try {
                    stackInputStream = new FileInputStream(tempFile);
                }
                catch (FileNotFoundException fnfe)
                {
                    //impossible, we just created the file
                }
                // QTI File
                stackData = DataModelFactory.unmarshallStackData(
                    stackInputStream);
                docData.addChild(stackData);
            }
            // handle imsmanifest.xml
            else if (filename.equals("imsmanifest.xml")) {
                ((QTIDocumentDataModel)docData).parseManifest(
                        new FileInputStream(tempFile));
            }
            // handle resources
            else
            {
                // Every other entry is treated as an image and registered under its entry name.
                // That name is the key cards and components look up below.
                image = ImageReaderWriter.read(tempFile);
                ((QTIDocumentDataModel)docData).
                    addResourceWithName(image, filename);
            }
            zipIn.closeEntry();
		}

        // set up images for each card.
        final Iterator stackIt = stackData.getChildIterator();
        while (stackIt.hasNext())
        {
            String imageFilename = null;
            final CardDataModel cardData = (CardDataModel)stackIt.next();
            imageFilename = cardData.getImageFile();
            cardData.setImage(docData.getImageByName(imageFilename));

            Iterator cardIt = cardData.getChildIterator();
            while (cardIt.hasNext())
            {
                final ComponentDataModel compData = 
                    (ComponentDataModel)cardIt.next();
                
                // Components resolve their image from the question image file name, and cards from
                // the card image file name.
                imageFilename = compData.getQuestionImageFile();
                
                compData.setImage( docData.getImageByName( imageFilename ) );
            }
        }
        return docData;
    }
    
    
    
    /**
     * Parses the manifest file.
     * This is tricky stuff - we're figuring out the file
     * format info and the tool name and tool version from
     * the comments in the manifest.
     * @param inputStream
     */
    protected void parseManifest(InputStream inputStream)
    throws IOException, EDCCompatabilityException {

        // grab the first few bytes, we don't really need anything else.
        byte[] byteArray = new byte[10000];
        // tool name
        String toolStr = "";
        // tool version
        String versionStr = "";
        // file format
        String fileFormat = "";
           
        // Only a single read of up to 10000 bytes is examined, so the header comment must fall
        // within what that read returns.
        if (inputStream.read(byteArray) != -1) {
            String firstChunk = new String(byteArray);
            int index = firstChunk.indexOf("<!-- Created with ");
            if (index != -1) {
                int versionindex = 
                    firstChunk.indexOf("version", index);
                if (versionindex != -1) {
                    // The offsets skip the markers: 18 is the length of "<!-- Created with ", 7 of
                    // "version" and 10 of "fileformat". For example, "<!-- Created with Foo
                    // version 1.2 fileformat 2 -->" gives tool "Foo", version "1.2" and format
                    // "2".
                    toolStr = firstChunk.
                        substring(index + 18, versionindex).trim();
                    int endIndex = firstChunk.indexOf("-->",
                            versionindex);
                    versionStr = firstChunk.substring(
                            versionindex + 7, endIndex).trim();
                    int fileFormatIndex = versionStr.indexOf("fileformat");
                    if (fileFormatIndex != -1) {
                        fileFormat = versionStr.
                            substring(fileFormatIndex + 10).trim();
                        versionStr = versionStr.substring(0,
                                fileFormatIndex).trim();

                    }
                    else {
                        // old non versioned files
                        fileFormat = "1";
                    }
                }
            }            
        }
        // Only formats 1 and 2 load. A manifest without the "Created with ... version" comment
        // leaves fileFormat "" and is rejected.
        if (! (fileFormat.equals("1") || fileFormat.equals("2"))) {
            throw new EDCCompatabilityException();
        }
        setToolname(toolStr);
        setToolversion(versionStr);
    }
    /**
     * Writes the manifest file to the output stream.
     * @param outputStream
     * @throws IOException
     */
    protected void writeManifest(OutputStream outputStream)
            throws IOException {
        StackDataModel stackData = (StackDataModel)
            this.getChildIterator().next();   
        final Object[] imageArray = getAllImages();
        String filename;
        StringBuffer buf = new StringBuffer(500);
        buf.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        // This header is what parseManifest reads back, so "fileformat 2" must stay within the
        // formats accepted there.
        buf.append("<!-- Created with " + getToolname() + " version "
                + getToolversion() + " fileformat 2 -->");
        buf.append("<manifest identifier=\"MANIFEST1\">");
        buf.append("  <metadata><schema>IMS Content</schema>");
        buf.append("    <schemaversion>1.1.3</schemaversion>");
        buf.append("  </metadata>");
        buf.append("  <organizations default=\"ORG1\">");
        buf.append("    <organization identifier=\"ORG1\">");
        buf.append("      <title>" + stackData.getTitle() + "</title>");
        buf.append("      <item identifier=\"Assessment1\" ");
        buf.append("identifierref=\"RESOURCE1\" isvisible=\"true\" />");
        buf.append("    </organization>");
        buf.append("  </organizations>");
        buf.append("  <resources>");
        buf.append("    <resource identifier=\"RESOURCE1\" ");
        buf.append("type=\"webcontent\" href=\"qti.xml\">");
        buf.append("      <file href=\"qti.xml\" />");
        // all the used images
        for (int i = 0; i < imageArray.length; i++)
        {
            // Images without a filename are left out of the manifest.
            filename = resourceFilename((Image)imageArray[i]);

            if ( null != filename && !filename.equals(""))
            {
                buf.append("      <file href=\"" + filename + "\" />");
            }
        }
        buf.append("    </resource>");
        buf.append("  </resources>");
        buf.append("</manifest>");
        outputStream.write(buf.toString().getBytes());
    }   
}
