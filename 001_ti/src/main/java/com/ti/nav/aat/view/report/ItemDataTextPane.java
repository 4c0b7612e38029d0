/*
 * Renders one item as an HTML text pane showing its text, a table of answer options, an optional
 * scaled image, and optionally the correct response and maximum score. The constructor builds all
 * the markup in one StringBuffer. It then sets the content type to HTML before the text, so the
 * markup is parsed rather than shown literally. The image is registered with the image pipe
 * handler, and the URL it returns is written into the img tag.
 */
package com.ti.nav.aat.view.report;

import com.ti.eps.report.ReportTextPane;
import com.ti.nav.aat.model.ItemModel;

import java.awt.Image;
import java.util.Iterator;
import java.util.Map;

/**
 * An ReportTextPanes that outputs the item data.
 *
 */
public class ItemDataTextPane extends ReportTextPane {

    /**
     * Constructor for the ItemDataTextPane
     * @param itemModel ItemModel
     * @param includeCorrectResponse boolean value to indicate if
     * correct response included
     * @param includeMaxScore boolean value to indicate if max score
     * included
     */
    public ItemDataTextPane(ItemModel itemModel,
            boolean includeCorrectResponse,
            boolean includeMaxScore) {

        StringBuffer buf = new StringBuffer();

        Image image = itemModel.getImage();
        int imgWidth = 0;
        int imgHeight = 0;
        java.net.URL imageUrl = null;

        if (image != null) {

            // getWidth(null) returns -1 while the width is not yet known; the imgWidth > 0 check
            // then skips the image entirely.
            imgWidth = image.getWidth(null);
            imgHeight = image.getHeight(null);

            if (imgWidth > 0) {
                java.awt.Toolkit.getDefaultToolkit().prepareImage(image,
                        imgWidth, imgHeight, null);
                // Scales the image to a width of 150 while keeping its aspect ratio: 600x400 gives
                // ratio 0.25 and yields 150x100, and a 75-wide image is doubled.
                double ratio = 150.0 / (double)imgWidth;
                imgWidth = (int)(imgWidth * ratio);
                imgHeight =(int)(imgHeight * ratio);
                imageUrl = com.ti.nav.protocol.imagepipe.Handler.addImage(image);
            }
        }

        buf.append("<html><body style=\"font-family:TI Uni;font-size:8pt\">");
        buf.append("<div>");
        // The item text is entity-encoded first and its line breaks are replaced afterwards, so
        // the inserted br and p tags are not escaped.
        buf.append(preserveNewLine(com.ti.xml.Entities.simpleEncode(itemModel.getItemText())));
        buf.append("<br>");
        buf.append("<table>");

        Map ansOptsMap = itemModel.getAnswerOptionsMap();
        Iterator ansOptsIt = ansOptsMap.keySet().iterator();
        // Options are written in the map's iteration order; each key is appended as is, and only
        // the option text is encoded.
        while (ansOptsIt.hasNext()) {
            String key = (String)ansOptsIt.next();
            String value = (String)ansOptsMap.get(key);
            buf.append("<tr><td valign=\"top\">");
            buf.append(key);
            buf.append(".</td><td>");
            buf.append(com.ti.xml.Entities.simpleEncode(value));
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

        buf.append("<br>");

        // The extra break appears whenever either section is requested, even if both values turn
        // out null or empty and nothing follows it.
        if (includeCorrectResponse || includeMaxScore) {
            buf.append("<br>");
        }

        if (includeCorrectResponse) {
            String cResp = itemModel.getCorrectResponse();

            if (cResp != null && cResp.length() > 0) {
                buf.append("Correct Response: ");
                buf.append(com.ti.xml.Entities.simpleEncode(cResp));
                buf.append("<br>");
            }
        }

        if (includeMaxScore) {
            Double maxScore = itemModel.getMaximumItemScore();
            if (maxScore != null) {
                buf.append("Maximum Item Score: ");
                buf.append(maxScore);
                buf.append("<br>");
            }
        }

        buf.append("<br><br></div></body></html>");

        setContentType("text/html");
        setText(buf.toString());
    }

    private String preserveNewLine(String source){
            String target = source;

            // Each of \n, \r, U+0085 and U+2028 becomes a br tag in the first pass, so a \r\n pair
            // yields two br tags; the second pass turns U+2029 into a p tag.
            target=source.replaceAll("\n|\r|\\u0085|\\u2028","<br>");
            target=target.replaceAll("\\u2029|\r\n","<p>");

            return target;
    }
}
