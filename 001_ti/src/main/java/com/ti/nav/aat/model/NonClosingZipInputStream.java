package com.ti.nav.aat.model;

import java.io.InputStream;
import java.util.zip.ZipInputStream;

/**
* A ZipInputStream whose close() does nothing, so the underlying stream
* stays open.
* 
*/
public class NonClosingZipInputStream extends ZipInputStream
{
   
   public NonClosingZipInputStream(InputStream in)
   {
      super(in);
   }

   /**
    * Closing this wrapper leaves the wrapped stream open, so its owner must close it.
    */
   public void close() {}
   
   public int read()
   {
     System.out.println("BLAAAP...!!!");
     return 0;
   }

}
