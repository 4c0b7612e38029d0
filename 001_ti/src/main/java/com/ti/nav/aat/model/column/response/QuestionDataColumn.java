/*
 * Renders each response row's question as an HTML fragment. The fragment holds the encoded item
 * text with its line breaks turned into markup, a table of answer options, and, when the item
 * image's width is known, an img tag scaled to 150 pixels wide that points to a URL registered
 * with Handler.addImage. A row with no item model gives an empty string. The column class is
 * String, loaded once and cached statically.
 */
package com.ti.nav.aat.model.column.response;

import com.ti.nav.aat.model.ItemModel;
import com.ti.nav.aat.model.StudentItemResponseModel;
import com.ti.nav.aat.model.column.ResponseColumnData;
import com.ti.nav.protocol.imagepipe.Handler;
import com.ti.xml.Entities;

import java.awt.Image;
import java.awt.Toolkit;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;

  public class QuestionDataColumn
      extends ResponseColumnData {

    /**
     * Constructor for column.
     * @param name name of the column.
     */
    public QuestionDataColumn(String name) {
      super(name);
    }

    /**
     * See ColumnData.getValue for interface information.
     */
    public Object getValue(StudentItemResponseModel responseModel) {
      ItemModel    itemModel = responseModel.getItemModel();
      StringBuffer buf = new StringBuffer();

      if (itemModel != null) {
        Image image = itemModel.getImage();
        int imgWidth = 0;
        int imgHeight = 0;
        URL imageUrl = null;

        if (image != null) {
          // AWT returns -1 while the size is still unknown; in that case no image URL is made and
          // no img tag is written.
          imgWidth = image.getWidth(null);
          imgHeight = image.getHeight(null);

          if (imgWidth > 0) {
            Toolkit toolkit = Toolkit.getDefaultToolkit();
            toolkit.prepareImage(image, imgWidth, imgHeight, null);
            // scale the image to a width of 150 pixels
            double ratio = 150.0 / imgWidth;
            // Both sides scale by the same ratio, so 600x400 becomes 150x100 and a smaller 100x50
            // image is enlarged to 150x75.
            imgWidth = (int)(imgWidth * ratio);
            imgHeight = (int)(imgHeight * ratio);
            imageUrl = Handler.addImage(image);
          }
        }

        buf.append("<div>");
        // The text is encoded before the break tags are inserted, so the inserted tags themselves
        // are not escaped.
        buf.append(preserveNewLine(Entities.simpleEncode(itemModel.getItemText())));
        buf.append("<br>");
        buf.append("<table cellspacing=\"2\" cellpadding=\"0\">");
        Map ansOptsMap = itemModel.getAnswerOptionsMap();
        // Rows follow the map's key iteration order; keys are cast to String and appended without
        // encoding, while values are encoded.
        Iterator ansOptsIt = ansOptsMap.keySet().iterator();
        while (ansOptsIt.hasNext())
        {
          String key = (String)ansOptsIt.next();
          String value = (String)ansOptsMap.get(key);
          buf.append("<tr><td valign=\"top\">");
          buf.append(key);
          buf.append(".</td><td>");
          buf.append(Entities.simpleEncode(value));
          buf.append("</td></tr>");
        }
        buf.append("</table>");

        if (imageUrl != null) {
          buf.append("<br><img width=\"");
          buf.append(imgWidth);
          buf.append("\" height=\"");
          buf.append(imgHeight);
          buf.append("\" border=\"1\" src=\"");
          buf.append(imageUrl);
          buf.append("\">");
        }

        buf.append("</div>");
      }

      return buf.toString();
    }

    /**
    * Return the source string with line breaks replaced by <br>
    * @param source string
    * @return source string with <br>
    */
   private String preserveNewLine(String source)
   {
     // remove /r /n /u0085 /u2028 and replace with <br>
     String regexLineBreaks = "\n|\r|\\u0085|\\u2028";
     // Each of \n, \r, U+0085 and U+2028 is replaced separately, so a "\r\n" pair becomes two <br>
     // tags.
     String target = source.replaceAll(regexLineBreaks, "<br>");

     // final para break, \u2029
     String regexParaBreaks = "\\u2029|\r\n";
     // The paragraph separator U+2029 becomes a <p> tag.
     target = target.replaceAll(regexParaBreaks, "<p>");

     return target;
   }

    /**
     * Obtain the column class type for this column.
     * ex: String, Integer, etc
     */
    static Class stringClass;
    public Class getColumnClass() {
      return stringClass == null ?
          (stringClass =classForName("java.lang.String")) : stringClass;
    }

    /**
     * The checked ClassNotFoundException is rethrown as the unchecked NoClassDefFoundError.
     */
    static Class classForName(String className) {
        try {
          return Class.forName(className);
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
