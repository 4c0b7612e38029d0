package com.ti.eps.content.dataModel;

import java.awt.Image;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;

/**
 * This interface defines methods to be implemented by all Document data models.
 */
public interface DocumentDataModel extends ContainerDataModel {

    /**
     * Get the tool name. A document model must have a tool name.
     * @return String the tool name.
     */

    String getToolname();

    /**
     * Set the tool name. A document model must have a tool name.
     * @param toolname String the tool name;
     */

    void setToolname(String toolname);

    /**
     * Get the tool version. A document model must have a tool version.
     * @return String the tool version.
     */

    String getToolversion();

    /**
     * Set the tool version. A document model must have a tool version.
     * @param toolversion String the tool version.
     */

    void setToolversion(String toolversion);

    /**
     * Get the filename of the document or null if one has not been assigned.
     * @return String the filename of the document.
     */
    String getFileName();

    /**
     * Set the filename of the document or null to specificaly clear one
     * that has been assigned.
     * @param filename String New filename of document. Using null will clear the filename.
     */
    void setFileName(String filename);

    /**
     * Get the size of the document file. This is the final document file size on
     * disk, including resources and child files(stacks/cards).
     * @return long the filesize in bytes.
     */
    long getFileSize();

    /**
     * Set the size of the document file.
     * @param filesize long The size of the file.
     */
    void setFileSize(long filesize);

    /**
     * Get the file creation date timestamp as a java.util.Date. This value does not have to
     * be stored in the actual document file and the value can be safely null.
     * @return Date A java.util.Date with the file creation date/time or null is not known.
     */

    Date getFileCreationDate();

    /**
     * Set the file creation date timestamp of the document. Can be set to null.
     * @param d Date A java.util.Date containing the file creation Date/Time or null.
     */

    void setFileCreationDate(Date d);

    /**
     * Get the file modified date timestamp as a java.util.Date. This value does not have to
     * be stored in the actual document file and the value can be safely null.
     * @return Date A java.util.Date with the file modified date/time or null is not known.
     */

    Date getFileModifiedDate();

    /**
     * Set the file modifed date timestamp of the document. Can be set to null.
     * @param d Date A java.util.Date containing the file modified Date/Time or null.
     */

    void setFileModifiedDate(Date d);

    /**
     * Gets the specified child data model from the document from a specified zero based index in the
     * document. This is used by a view to access data models that are part of document model
     * @param index int A zero based index in the document vector of the child data model.
     * @return StackDataModel with the information for the specified child data model.
     */

    StackDataModel getChild(int index);

    /**
     * Retrieves an image resource from the document.
     * @param name String name of the image resource.
     * @return Image that is the image resource or null if it's not found.
     */
    Image getImageByName(String name);

    /**
     * Retrieves an array of objects describing all the images stored in the document.
     * @return Object[] of objects describing the image resources in document.
     */
    Object[] getAllImages();

    /**
     * Add a child card stack to the document model.
     * @param csdm StackDataModel the card stack being added to the document.
     */
    void addChild(StackDataModel csdm);

    /**
     * Remove a stack from the document(and delete the corresponding xml from the zip file when saved);
     * @param csdm StackDataModel the stack being removed(deleted) from document.
     */
    void removeChild(StackDataModel csdm);

    /**
     * A special method that removed all the resources from plus document model.
     */
    void removeAllResources();

    /**
     * A method for adding an image resource to to plus document model.
     * @param img Image the image being added as a resource.
     * @return Image that wes addeded if it is smaller than the maximum allowed image size. Or a new
     *               image of a reduced size is it was larger than the maximum image size limit. Otherwise
     *               returns null on error.
     */
    Image addResource(final Image img);

    /**
     * Get the file name used for a specific image resource.
     * @param imageRef Image the image resource to get info about.
     * @return String with the filename associated with the resource.
     */
    String resourceFilename(final Image imageRef);

    /**
     * Write document and all children cards to OutputStream using current container format.
     * @param out OutputStream to write document including all child cards to.
     * @param createBackup boolean Set to true if you want to create a backup
     * version of the old file, which will be named the same as the file it's
     * backing up, but with an .old extension.  Set to false to avoid making a backup file.
     * @exception IOException thrown when an error occurs writing document.
     */
    void marshall(OutputStream out, final boolean createBackup) throws IOException;

    /**
     * Add a progress listener to a document model instance. The listener will be notified as the
     * marshalling process completes.
     * @param listener MarshallProgressListener the object that is to receive the progress events.
     */
    public void addMarshallProgressListener(final MarshallProgressListener listener);

    /**
     * Remove the progress listener from the document model instance.
     * @param listener MarshallProgressListener the event listener to remove from document model.
     */
    public void removeMarshallProgressListener(final MarshallProgressListener listener);

    /**
     * Export cards to OutputStream using the container format of the document.
     * @param items ArrayList of StackDocument/CardDocument objects to export.
     * @param out OutputStream to write document including all child cards to.
     * @param createBackup boolean Set to true if you want to create a backup
     * version of the old file, which will be named the same as the file it's
     * backing up, but with an .old extension.  Set to false to avoid making a backup file.
     * @exception IOException thrown when an error occurs writing document.
     */
    void marshall(final ArrayList items, OutputStream out, final boolean createBackup) throws IOException;

}
