package com.ti.eps.awt.imageIO.iof.TIVoyage200;

import javax.imageio.ImageTypeSpecifier;
import javax.imageio.metadata.IIOMetadataFormatImpl;

/**
 * Class describes the metadata format used by IOF to read and write
 * TI-Voyage200 images/files.
 */
public class TIVoyage200MetadataFormat extends IIOMetadataFormatImpl {

   /**
    * One shared instance, created at class load and returned by getDefaultInstance.
    */
   private static TIVoyage200MetadataFormat defaultInstance =
      new TIVoyage200MetadataFormat(); 
   
   private TIVoyage200MetadataFormat() {
      // The root element takes zero to Integer.MAX_VALUE children.
      super("com.ti.eps.imageio.iof.TIVoyage200.TIVoyage200Metadata_1.0",
         0, Integer.MAX_VALUE);
      addElement("KeywordValuePair",
         "com.ti.eps.imageio.iof.TIVoyage200.TIVoyage200Metadata_1.0",
         CHILD_POLICY_EMPTY);
      // Both keyword and value are required strings with no default.
      addAttribute("KeywordValuePair",
         "keyword",
         DATATYPE_STRING, true, null);
      addAttribute("KeywordValuePair",
         "value",
         DATATYPE_STRING, true, null);
   }

   /**
    * This method returns a default instance for this format.
    * NOTE: It should be copied before changes are made.
    * @return the meta data format
    */
   public static TIVoyage200MetadataFormat getDefaultInstance() {
      return defaultInstance;
   }
   
   /* Inherited docs */
   public boolean canNodeAppear(String elementName, ImageTypeSpecifier imageType) {
     // Only the element name is checked; imageType is ignored.
     return elementName.equals("KeywordValuePair");
   }

}
