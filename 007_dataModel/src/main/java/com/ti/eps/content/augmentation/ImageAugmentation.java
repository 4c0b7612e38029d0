package com.ti.eps.content.augmentation;

import com.ti.eps.content.dataModel.ComponentDataModel;
import com.ti.eps.content.dataModel.ConnectPointsAnswer;
import com.ti.eps.content.dataModel.ImageLabel;
import com.ti.eps.content.dataModel.XYAnswer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.Iterator;

import javax.swing.ImageIcon;

/**
 * Draws what an item keeps beside its image onto a copy of the image: the
 * question image labels (text at its SVG text position) and the points of
 * the answers, hot spots (XYAnswer) or targets (ConnectPointsAnswer), each a
 * small circle with its text beside it.
 */
public class ImageAugmentation
{
    private static final int RADIUS = 3;

    private ImageAugmentation()
    {
    }

    /**
     * @return a copy of the item's image with its labels drawn, or null when the item has no image
     */
    public static Image augmentImage(ComponentDataModel cdm)
    {
        if (cdm.getImage() == null)
            return null;
        Image image = new ImageIcon(cdm.getImage()).getImage();
        BufferedImage result = new BufferedImage(Math.max(1, image.getWidth(null)),
            Math.max(1, image.getHeight(null)), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = result.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, result.getWidth(), result.getHeight());
        g.drawImage(image, 0, 0, null);
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(Color.BLACK);
        if (cdm.getQuestionImageLabels() != null)
        {
            for (Iterator it = cdm.getQuestionImageLabels().iterator(); it.hasNext(); )
            {
                ImageLabel label = (ImageLabel) it.next();
                if (label.getText() != null)
                    g.drawString(label.getText(), label.getCoordinate().x, label.getCoordinate().y);
            }
        }
        g.setColor(Color.RED);
        if (cdm.getAnswers() != null)
        {
            for (Iterator it = cdm.getAnswers().iterator(); it.hasNext(); )
            {
                Object answer = it.next();
                if (answer instanceof XYAnswer)
                {
                    XYAnswer xy = (XYAnswer) answer;
                    drawPoint(g, xy.getCoordinate().x, xy.getCoordinate().y, xy.getText());
                }
                else if (answer instanceof ConnectPointsAnswer && ((ConnectPointsAnswer) answer).getAllPoints() != null)
                {
                    Iterator points = ((ConnectPointsAnswer) answer).getAllPoints().values().iterator();
                    while (points.hasNext())
                    {
                        ConnectPointsAnswer.TargetPoint point = (ConnectPointsAnswer.TargetPoint) points.next();
                        drawPoint(g, point.getX(), point.getY(), point.getText());
                    }
                }
            }
        }
        g.dispose();
        return result;
    }

    private static void drawPoint(Graphics2D g, int x, int y, String text)
    {
        g.drawOval(x - RADIUS, y - RADIUS, 2 * RADIUS, 2 * RADIUS);
        if (text != null)
            g.drawString(text, x + RADIUS + 2, y + g.getFontMetrics().getAscent() / 2);
    }
}
