/*
 * Moves images between this program and the system clipboard or drag-and-drop. Reading accepts
 * either a plain image flavor or a file list, and for a file list it decodes only the first file
 * through ImageReaderWriter. Writing stores the image and registers this object as the clipboard
 * contents; the clipboard later pulls the image back through getTransferData. Failures are
 * swallowed, and the methods return null or false instead.
 */
package com.ti.eps.awt.transferable;

import com.ti.eps.awt.imageIO.ImageReaderWriter;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DropTargetDropEvent;
import java.io.File;
import java.util.List;

import javax.swing.ImageIcon;

/**
 * <code>Transferable</code> for transferring <code>Image</code>s
 */
public class ImageTransferable implements Transferable {
  /**
   * Shared by every instance and every static helper.
   */
  private static final Clipboard m_clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
  private static final DataFlavor m_flavors[] = { DataFlavor.imageFlavor };
  private Image m_image;

  public ImageTransferable(Image i) {
    // Wrapping the image in an ImageIcon and taking its image back lets ImageIcon load it before
    // it is offered.
    m_image = new ImageIcon(i).getImage();
  }
  public ImageTransferable() {
  }

  /**
   * The drop must be accepted before its data is read. dropComplete then reports success or
   * failure back to the drag source, and on failure this method returns null.
   */
  public Image copyFrom(DropTargetDropEvent e) {
    try {
      e.acceptDrop(e.getDropAction());

      // The image flavor is tried first and the file list second; the exception only routes both
      // misses into the shared failure branch.
      if ((m_image = getImageType(e.getTransferable())) == null) {
        if ((m_image = getFileImageType(e.getTransferable())) == null) {
          throw new Exception("Drop failed");
        }
      }
      e.dropComplete(true);
      return m_image;
    } catch (Exception ex) {
      System.err.println("Drop failed.");
      e.dropComplete(false);
    }
    return null;
  }
  /**
   * Same two-step lookup as a drop, but any failure returns null silently.
   */
  public Image copyFromClipboard() {
    try {
      if ((m_image = getImageType(m_clipboard.getContents(null))) == null) {
        if ((m_image = getFileImageType(m_clipboard.getContents(null))) == null) {
          throw new Exception("Drop failed");
        }  
      }
      return m_image;          
    } catch (Exception e) {
    }
    return null;
  }
  /**
   * The null owner means no notice is sent when another application replaces the contents.
   */
  public void copyToClipboard(Image image) {
    m_image = image;
    m_clipboard.setContents(this,null);
  }
  protected static Image getFileImageType(Transferable t) {
    try {
      // Throws when the flavor is absent, the list is empty or the file can't be read; each case
      // ends in null.
      List fileList = (List)t.getTransferData(DataFlavor.javaFileListFlavor);
      
      File imgFile = (File)fileList.get(0);    
      
      return ImageReaderWriter.read(imgFile);
    } catch (Exception e) {
    }
    return null;
  }
  public static Image getImage(Transferable t) {
    t.getTransferDataFlavors();
    Image i = getImageType(t);
    if (i != null) {
      return i;
    }
    i = getFileImageType(t);
    return i;        
  }
  protected static Image getImageType(Transferable t) {
    try {
      return (Image)t.getTransferData(DataFlavor.imageFlavor);
    } catch (Exception e) {
    }
    return null;
  }
  public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
    if (!isDataFlavorSupported(flavor)) {
      throw new UnsupportedFlavorException(flavor);
    }
    return m_image;
  }
  public DataFlavor[] getTransferDataFlavors() {
    return m_flavors;
  }
  public boolean isDataFlavorSupported(DataFlavor flavor) {
    return (DataFlavor.imageFlavor.equals(flavor));
  }

  /**
   * Checks a flavor list before reading: true as soon as any entry is an image or a file list. For
   * example, a file drag offering only javaFileListFlavor passes.
   */
  public static boolean isDataFlavorSupported(DataFlavor flavors[]) {
    for (int i = 0; i < flavors.length; i++) {
      DataFlavor df = flavors[i];
      boolean isImageFlavor = df.equals(DataFlavor.imageFlavor); 
      boolean isFileFlavor = df.equals(DataFlavor.javaFileListFlavor); 
      if (isImageFlavor || isFileFlavor) {
        return true;
      }
    }
    return false;
  }
  public static boolean isImageOnClipboard() {
    try {
      return isImageType(m_clipboard.getContents(null));
    } catch (Exception e) {
    }
    return false;
  }
  /**
   * A file list counts only when ImageReaderWriter reports it can read the first file; an empty
   * list or an unavailable flavor gives false.
   */
  protected static boolean isImageType(Transferable t) {
    if(t.isDataFlavorSupported(DataFlavor.imageFlavor)) {
        return true;
    }
   
    try {
      List fileList = (List)t.getTransferData(DataFlavor.javaFileListFlavor);      
    
      File imgFile = (File)fileList.get(0);
      if(!ImageReaderWriter.isAbleToRead(imgFile)) {
         return false;
     }
      return true;
    } catch (Exception e) {
    }
    return false;
  }
}
