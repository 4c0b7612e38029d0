/*
 * Paints a thumbnail of a source image, shrunk with its aspect ratio kept to fit the component's
 * box less a 5-pixel margin, and optionally recolored by an RGBImageFilter. Constructors fix the
 * component size and store the image and filter. setImage and setColorFilter drop the cached
 * thumbnail and repaint, so the next paintComponent rebuilds it through scaleImage. The thumbnail
 * is then centered, and its drawing position is kept for getImageOffset.
 */
package com.ti.eps.awt.imageView;

import com.ti.eps.awt.imageFilters.ResizeFilter;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageObserver;
import java.awt.image.RGBImageFilter;

import javax.swing.ImageIcon;
import javax.swing.JComponent;

/**
 * Component that paints a scaled, optionally color-filtered thumbnail of an image.
 */
public class ImagePreview extends JComponent implements ImageObserver {
    Image m_srcImage = null;
    /**
     * Cached scaled and filtered image; null whenever it must be rebuilt from m_srcImage.
     */
    ImageIcon m_thumbnail = null;
    ResizeFilter m_resizeFilter = null;
    RGBImageFilter m_colorFilter = null;

    static final int DEFAULT_PREVIEW_WIDTH  = 50;
    static final int DEFAULT_PREVIEW_HEIGHT = 50;

    /**
     * Largest thumbnail size; the constructors set it to the preview size minus 5.
     */
    int m_maxImgWidth = 45;
    int m_maxImgHeight = 45;

    public ImagePreview() {
        this((Image)null);
    }

    public ImagePreview(Image image) {
        this(image,DEFAULT_PREVIEW_WIDTH,DEFAULT_PREVIEW_HEIGHT);
    }

    public ImagePreview(Image image, int previewWidth, int previewHeight) {
        this (image, previewWidth, previewHeight,null);
    }

    public ImagePreview(Image image, ResizeFilter resizeFilter, RGBImageFilter colorFilter) {
        this(image,resizeFilter.getWidth(),resizeFilter.getHeight(),colorFilter);
        m_resizeFilter = resizeFilter;
    }

    public ImagePreview(Image image, int previewWidth, int previewHeight, RGBImageFilter colorFilter) {
        setLayout (null);
        // -1 selects the 50-pixel default, giving a 45-pixel image limit.
        if(previewWidth == -1 ) previewWidth = DEFAULT_PREVIEW_WIDTH;
        if(previewHeight == -1 ) previewHeight = DEFAULT_PREVIEW_HEIGHT;
        m_maxImgWidth = previewWidth -5;
        m_maxImgHeight = previewHeight -5;
        setPreferredSize(new Dimension(previewWidth,previewHeight));
        setMinimumSize(new Dimension(previewWidth,previewHeight));
        setMaximumSize(new Dimension(previewWidth,previewHeight));
       
        // With no image, m_srcImage stays null and painting draws nothing.
        if(image!=null)
            setImage(image);
        setColorFilter(colorFilter);
    }

    public  void setColorFilter(RGBImageFilter colorFilter){
        m_colorFilter = colorFilter;
        // Clearing the cache makes the next paint rebuild the thumbnail with the new filter.
        m_thumbnail = null;
        repaint();
    }

    public void setImage(Image image){
            m_srcImage = image;
            // The cached thumbnail belongs to the old image, so it is dropped.
            m_thumbnail = null;
            repaint();
    }

    protected void scaleImage() {
        Image tmpImg = m_srcImage;
        if (tmpImg == null) {
            return;
        }
        // getWidth and getHeight return -1 while the size is unknown, so no branch scales until it
        // is loaded.
        if (tmpImg.getWidth(this) > m_maxImgWidth &&
            tmpImg.getHeight(this) > m_maxImgHeight) {

            // The axis that overflows more is constrained, and -1 keeps the ratio: 200x100 with a
            // 45x45 limit gives 4.44 > 2.22, so the width becomes 45 and the height about 22.
            if ((double)tmpImg.getWidth(this) / (double)(m_maxImgWidth) >
                (double)tmpImg.getHeight(this) / (double)(m_maxImgHeight)) {
                tmpImg = tmpImg.getScaledInstance(m_maxImgWidth, -1,Image.SCALE_DEFAULT);
            } else {
                tmpImg = tmpImg.getScaledInstance(-1,m_maxImgHeight,Image.SCALE_DEFAULT);
            }
        } else if (tmpImg.getWidth(this) > m_maxImgWidth) {
            tmpImg = tmpImg.getScaledInstance(m_maxImgWidth,-1,Image.SCALE_DEFAULT);
        } else if (tmpImg.getHeight(this) > m_maxImgHeight) {
            tmpImg = tmpImg.getScaledInstance(-1,m_maxImgHeight,Image.SCALE_DEFAULT);
        }

        if(m_colorFilter != null){
            // The filter runs after scaling, so it processes only the thumbnail's pixels.
            tmpImg = createImage(new FilteredImageSource(tmpImg.getSource(),m_colorFilter));
        }

        m_thumbnail = new ImageIcon(tmpImg);
        // The component's sizes are replaced by the thumbnail's own size, overriding the
        // constructor's values.
        setPreferredSize(new Dimension(m_thumbnail.getIconWidth(),m_thumbnail.getIconHeight()));
        setMinimumSize(new Dimension(m_thumbnail.getIconWidth(),m_thumbnail.getIconHeight()));
        setMaximumSize(new Dimension(m_thumbnail.getIconWidth(),m_thumbnail.getIconHeight()));

    }
    Point m_imageOffset = new Point(0,0);
    protected Point getImageOffset(){
        return m_imageOffset;
    }
    protected void setImageOffset(int x,int y){
        m_imageOffset.setLocation(x,y);
    }

     public void paintComponent(Graphics g) {
        int x = 0;
        int y = 0;
        if(m_thumbnail == null){
            scaleImage();
        }
        if(m_thumbnail == null){
            return;
        }

        if(m_thumbnail != null){
            // Centers the icon: in a 50-pixel-wide box a 45-pixel icon gives 25-22=3, which the
            // next lines raise to 5.
            x=getWidth()/2-m_thumbnail.getIconWidth()/2;
            y=getHeight()/2-m_thumbnail.getIconHeight()/2;
            if(y<0)y=0;
            if(x<5) x=5;
            m_thumbnail.paintIcon(this,g,x,y);
            setImageOffset(x,y);
        }

    }
}
