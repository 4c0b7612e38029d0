package com.ti.util;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class SimpleFileFilter extends FileFilter

{

  private String[]  m_fileExtensions;
  private String    m_fileDescription;
  
	public SimpleFileFilter(String[] fileExtensions, String fileDescription)
	{
		 m_fileExtensions = fileExtensions;
     m_fileDescription = fileDescription;
  }

  /**
  * Return true if this file should be shown in the directory pane,
  * false if it shouldn't.
  *
  * Files that begin with "." are ignored.
  */
  public boolean accept(File f) {

    // Directories always pass so the chooser can still open them.
    if(f.isDirectory()) {
      return true;
    }

    String fileExtension = getFileExtension(f);
    if( fileExtension != null ) {
      for( int index = 0; index < m_fileExtensions.length; index++ ) {
        // The extension arrives without its dot and case is ignored, so an entry matches only if
        // written without a dot, as "8xp" for "prog.8xp".
        if( fileExtension.equalsIgnoreCase(m_fileExtensions[index]) ) {
            return true;
        }
      }
    }

    return false;
  }

  /**
  * Return the extension portion of the file's name .
  */
  private String getFileExtension(File file) {
  
    String filename = file.getName();
    int    length   = filename.length();
    int    index;

    String ext = null;
    index = filename.lastIndexOf('.');

    // A name with no dot, a single leading dot or a trailing dot has no extension, so ".profile"
    // and "notes." are rejected.
    if( index > 0 && index < length - 1) {
      ext = filename.substring( index + 1 );
    }

    return ext;
  }
  /**
  * Return the description of this filter.
  */
	public String getDescription() {

    return  m_fileDescription;
  }

}//END CLASS
