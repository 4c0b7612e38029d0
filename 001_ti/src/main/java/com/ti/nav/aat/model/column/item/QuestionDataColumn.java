/*
 * Renders an item as an HTML fragment for display. It holds the entity-encoded question text, a
 * table of answer options and, when the item has an image, a scaled copy of that image. The image
 * is registered through Handler.addImage, and the URL it returns becomes the img source. A null
 * item yields an empty string.
 */
package com.ti.nav.aat.model.column.item;

import com.ti.nav.aat.model.ItemModel;
import com.ti.nav.aat.model.column.ItemColumnData;
import com.ti.nav.protocol.imagepipe.Handler;
import com.ti.xml.Entities;

import java.awt.Image;
import java.awt.Toolkit;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;

public class QuestionDataColumn extends ItemColumnData {
  static Class stringClass;

  public QuestionDataColumn(String name) {
    super(name);
  }

  public Object getValue(ItemModel itemModel) {
    StringBuffer buf = new StringBuffer();
    if (itemModel != null) {
      int imgWidth = 0;
      int imgHeight = 0;
      URL imageUrl = null;
      Image image = itemModel.getImage();
      if (image != null) {
        // AWT reports -1 when a size is not yet known, and only a positive width adds the image.
        imgWidth = image.getWidth(null);
        imgHeight = image.getHeight(null);

        if (imgWidth > 0) {
          Toolkit.getDefaultToolkit().prepareImage(image, 
                                                   imgWidth, 
                                                   imgHeight,
                                                   null);
          // Scale the image to a width of 150.
          double ratio = 150d/(double)imgWidth;
          imgWidth = (int)((double)imgWidth * ratio);
          imgHeight = (int)((double)imgHeight * ratio);

          imageUrl = Handler.addImage(image);
        }
      }

      buf.append("<div>");
      buf.append(preserveNewLine(
        Entities.simpleEncode(itemModel.getItemText())
      ));
      buf.append("<br>");
      buf.append("<table cellspacing=\"2\" cellpadding=\"0\">");
      Map ansOptsMap = itemModel.getAnswerOptionsMap();
      Iterator ansOptsIt = ansOptsMap.keySet().iterator();
      while (ansOptsIt.hasNext()) {
        // Rows follow the map's key iteration order, and each option value is entity-encoded.
        String key = (String)ansOptsIt.next();
        String value = (String)ansOptsMap.get(key);
        buf.append("<tr><td valign=\"top\" width=\"15\">");
        buf.append(key);
        buf.append(".</td><td>");
        buf.append(Entities.simpleEncode(value));
        buf.append("</td></tr>");
      }
      buf.append("</table>");
      if (imageUrl != null) {
        buf.append("<br>");
        buf.append("<img width=\"");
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

  private String preserveNewLine(String source){
    // Each single line-break character becomes <br>, so "a\r\nb" turns into "a<br><br>b"; U+2029
    // then becomes <p>.
    source=source.replaceAll("\n|\r|\\u0085|\\u2028", "<br>");
    String target=source.replaceAll("\\u2029|\r\n","<p>");
    return target;
  }
  
  public Class getColumnClass() {
    return  (stringClass == null ?
      (stringClass = classForName("java.lang.String")) : stringClass);
  }

  /**
   * Loads the class by name and rethrows a failed lookup as NoClassDefFoundError.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
