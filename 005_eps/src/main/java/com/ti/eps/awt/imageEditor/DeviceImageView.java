package com.ti.eps.awt.imageEditor;

import com.ti.eps.awt.imageEditor.resources.ResourceManager;
import com.ti.eps.awt.imageFilters.FilterUtilities;
import com.ti.eps.awt.imageFilters.ImageData;
import com.ti.eps.awt.imageFilters.ScaleFilter;
import com.ti.eps.awt.transferable.ImageTransferable;
import com.ti.eps.awt.userFeedback.ErrorInformation;

import java.awt.BasicStroke;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.Autoscroll;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceContext;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.geom.AffineTransform;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.Scrollable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * Displays the filtered image of an ImageEditorDocument together with its annotations and
 * the active path.
 */
public class DeviceImageView extends JPanel implements Autoscroll, Scrollable, ImageEditorTools
{
   private static final int AS_MARGIN = 10;

   public static final int DRAG_ACTION = DnDConstants.ACTION_COPY_OR_MOVE;

   DragGestureListener dgListener = new DGListener();
   DSListener dsListener = new DSListener();
   DTListener dtListener = new DTListener();

   // The DragSource initiates drag and drop operations.
   DragSource dragSource = DragSource.getDefaultDragSource();

   protected MouseListener m_annotationSelectListener;
   protected MouseListener m_labelSelectListener;

   public static final int SCALE_FILTER = 1;
   public static final int SCALE_AND_CROP_FILTER = 2;

   protected ImageEditor m_imageEditorComponent = null;
   protected ImageEditorDocument m_previewDocument = null;
   protected DeviceViewSettings m_deviceViewSettings = null;

   Path m_activePath;
   Image m_scaledImage = null;

   boolean m_isFiltering;
   int m_filterType = SCALE_FILTER;
   int m_selectedTool;

   Dimension m_maximumViewSize = new Dimension();
   private Dimension m_viewSize = new Dimension();

   float m_deviceZoomFactor = 1;
   float m_zoomFactor = 1;
   AffineTransform m_xform = null;

   int m_sourceWidth = 0;
   int m_sourceHeight = 0;

   /**
    * Constructs the view.
    *
    * @param ie the associated ImageEditor
    * @param ied the associated ImageEditorDocument
    * @param ies the associated DeviceViewSettings
    */
   public DeviceImageView(ImageEditor ie, ImageEditorDocument ied, DeviceViewSettings ies)
   {
      super();

      m_imageEditorComponent = ie;
      m_previewDocument = ied;
      m_deviceViewSettings = ies;

      // initUI reads m_deviceViewSettings and m_previewDocument, so both must be assigned before
      // this call.
      initUI();
   }

   /**
    * Called when a path has been added to the document; this view needs no update for it.
    *
    * @param path the path that was added.
    *
    */
   public void addPath(Path path)
   {
   }

   /**
    * Creates and places an AnnotationView for the supplied HotSpotAnnotation.
    *
    * @param hsa the annotation added to the document
    */
   protected void addPoint(HotSpotAnnotation hsa)
   {
      AnnotationView av = new AnnotationView(hsa,
                                             m_deviceViewSettings,
                                             m_previewDocument.isMultiCorrectResponse());

      // The drop target is reinstalled on this view, and the annotation gets its own gesture
      // recognizer, so annotations can be dragged to new positions.
      setDropTarget(new DropTarget(this, DRAG_ACTION, dtListener));
      dragSource.createDefaultDragGestureRecognizer(av, DRAG_ACTION, dgListener);
      // The AnnotationView is passed to itself as the argument.
      av.addListners(av);

      av.setForeground(m_deviceViewSettings.getForegroundColor());
      av.setBackground(m_deviceViewSettings.getBackgroundColor());

      av.addAnnotationChangeListener("Label", new LabelChangeListener(av));

      add(av);

      // validate the point
      boolean invalidPoint = !setupPoint(av);

      // The placement error is shown only for an interactive, visible view that already has an
      // image. This suppresses it while annotations are being loaded.
      if (invalidPoint && isInteractive() && isShowing() && (m_scaledImage != null) &&
          (m_imageEditorComponent.getUserInformationDisplayInterface() != null))
      {
         m_imageEditorComponent.getUserInformationDisplayInterface()
            .displaySevere(new ErrorInformation(m_imageEditorComponent.getFrame(),
                                                1,
                                                ResourceManager
                                                   .getString("ImageEditor.errors.annotationPlacementError"),
                                                null));
      }
   }

   /**
    * Updates every AnnotationView after the document's multiple correct response setting changed.
    */
   protected void allowMultipleChanged()
   {
      for (int i = 0; i < getComponentCount(); i++)
      {
         // Every child is an AnnotationView, because children are only added through addPoint.
         AnnotationView av = (AnnotationView) getComponent(i);
         av.setMultiResponse(m_previewDocument.isMultiCorrectResponse());
      }

      repaint();
   }

   /**
    * Scrolls the area around the supplied point into view.
    *
    * @param p the cursor location
    */
   public void autoscroll(Point p)
   {
      // The rectangle starts 10 pixels above and left of the cursor and is 50 pixels square. For
      // example, a cursor at (100,100) asks for (90,90) to (140,140) to be visible.
      Rectangle r = new Rectangle(p.x - AS_MARGIN,
                                  p.y - AS_MARGIN,
                                  AS_MARGIN * 5,
                                  AS_MARGIN * 5);

      scrollRectToVisible(r);
   }

   /**
    * Draws a point on a Path
    *
    * @param g2 the graphics device to draw to
    * @param p the scaled point
    * @param style 0 for the first point, 1 for intermediate points, 2 for the last point
    */
   protected void drawPathPoint(Graphics2D g2, Point p, int style)
   {
      g2.setStroke(new BasicStroke((float) 3));

      if (style == 0)
      {
         // A 9x9 shape at p-5 spans p.x-5 to p.x+3, so the marker sits roughly on the point. Style
         // values other than 0, 1 and 2 draw nothing.
         g2.drawOval(p.x - 5, p.y - 5, 9, 9);
      }
      else if (style == 1)
      {
         g2.drawLine(p.x - 3, p.y - 3, p.x + 3, p.y + 3);
         g2.drawLine(p.x - 3, p.y + 3, p.x + 3, p.y - 3);
      }
      else if (style == 2)
      {
         g2.drawRect(p.x - 5, p.y - 5, 9, 9);
      }
   }

   /**
    * Paints the paths within the view onto the provided device.
    *
    * @param g the graphics device which will be drawn to
    *
    */
   protected void drawPaths(Graphics g)
   {
      Graphics2D g2 = (Graphics2D) g;

      // The path is taken from the document, not from m_activePath.
      Path path = m_previewDocument.getActivePath();

      if (path == null)
      {
         return;
      }

      // A path without hot spots draws nothing. A path with a single hot spot draws only its start
      // circle.
      if (path.getNumHotSpots() < 1)
      {
         return;
      }

      g2.setStroke(new BasicStroke((float) 3));

      Point p = path.getTargetPoint(0);

      drawPathPoint(g2, scalePoint(p), 0);

      for (int i = 1; i < path.getNumHotSpots(); i++)
      {
         Point startPoint = p;
         Point endPoint = path.getTargetPoint(i);
         Point scaledStartPoint = scalePoint(startPoint);
         Point scaledEndPoint = scalePoint(endPoint);

         // The last point gets the square marker, and intermediate points get a cross.
         drawPathPoint(g2, scaledEndPoint, (i != (path.getNumHotSpots() - 1) ? 1 : 2));

         g2.drawLine(scaledStartPoint.x, scaledStartPoint.y, scaledEndPoint.x, scaledEndPoint.y);

         // Each segment starts at the previous unscaled point, which is scaled again here.
         p = endPoint;
      }
   }

   protected Image filterImage(Image tmpImg)
   {
      try
      {
         if (m_imageEditorComponent != null)
         {
            m_imageEditorComponent.beginWait();
         }

         // Marks the view as busy and repaints it.
         setIsFiltering(true);
         revalidate();
         repaint();

         // Makes sure that the view is empty before we start.
         setViewSize(new Dimension(0, 0));
         m_sourceWidth = 0;
         m_sourceHeight = 0;

         if (tmpImg == null)
         {
            return null;
         }

         // Obtains the size of the unfiltered image.
         m_sourceWidth = tmpImg.getWidth(this);
         m_sourceHeight = tmpImg.getHeight(this);

         // Filters the image using the current filters defined in the settings.
         ImageData id1 = FilterUtilities.applyFilter(this,
                                                     tmpImg,
                                                     m_deviceViewSettings.getImageFilters(m_filterType));

         tmpImg = id1.getDestinationImage();

         AffineTransform xform = id1.getTransform();

         if (tmpImg == null)
         {
            return null;
         }

         // Applies the composite zoom to the filtered image if it differs from 1.
         if (getCompositeZoomFactor() != 1)
         {
            ScaleFilter rf = new ScaleFilter(getCompositeZoomFactor(), getCompositeZoomFactor());

            ImageData id2 = FilterUtilities.applyFilter(this, tmpImg, rf);

            tmpImg = id2.getDestinationImage();

            // preConcatenate applies the zoom after the filter transform, so m_xform maps
            // unfiltered source coordinates to displayed pixels. For example, a filter scale of
            // 0.5 followed by a composite zoom of 2 gives an overall scale of 1.
            xform.preConcatenate(id2.getTransform());
         }

         if (tmpImg == null)
         {
            return null;
         }

         setViewSize(new Dimension(tmpImg.getWidth(this), tmpImg.getHeight(this)));

         // Update annotations and paint the new image.
         m_xform = xform;
         m_scaledImage = tmpImg;
         // Filtering must be cleared before updateAnnotationView, because setupPoint skips
         // positioning while the view is filtering.
         setIsFiltering(false);

         updateAnnotationView();
         repaint();
      }

      // Any failure while filtering leaves the view without an image.
      catch (Throwable t)
      {
         tmpImg = null;
      }
      finally
      {
         // Restores the view's state data.
         setIsFiltering(false);

         if (m_imageEditorComponent != null)
         {
            m_imageEditorComponent.endWait();
         }
      }

      return tmpImg;
   }

   /**
    * Method getAutoscrollInsets
    *
    *
    * @return the auto-scroll insets
    * @see java.awt.dnd.Autoscroll
    */
   public Insets getAutoscrollInsets()
   {
      // The bottom and right insets span the whole component, so every cursor position over the
      // view falls within the autoscroll region.
      return new Insets(0, 0, getHeight(), getWidth());
   }

   /**
    * Gets the AnnotationView associated with the supplied HotSpotAnnotation.
    * Returns null if no such AnnotationView exists.
    *
    * @param hsa the HotSpotAnnotation from which to retrieve the AnnotationView component.
    *
    */
   protected AnnotationView getComponentForAnnotation(HotSpotAnnotation hsa)
   {
      // Annotations are matched by identity, not equals. Returns null when none matches.
      for (int i = getComponentCount() - 1; i >= 0; i--)
      {
         AnnotationView av = (AnnotationView) getComponent(i);

         if (av.getHotSpotAnnotation() == hsa)
         {
            return av;
         }
      }

      return null;
   }

   /**
    * Returns the composite zoom factor which takes into account both the image editor zoom factor
    * and the "auto" zoom factor which is set to 2 if all image sizes are smaller than 100x100.
    *
    *
    * @return the composite zoom factor
    */
   protected float getCompositeZoomFactor()
   {
      // For example, a device zoom of 2 and a user zoom of 1.5 give a composite zoom of 3.
      return (m_deviceZoomFactor * m_zoomFactor);
   }

   /**
    * This method returns the document this view is associated with.
    *
    *
    * @return ImageEditorDocument
    */
   ImageEditorDocument getDocument()
   {
      return m_previewDocument;
   }

   /**
    * Returns the filter type associated with this view.
    *
    *
    * @return float
    */
   protected float getFilterType()
   {
      return m_filterType;
   }

   /**
    * @return the preferred size for a viewport that contains this component
    * @see javax.swing.Scrollable
    */
   public Dimension getPreferredScrollableViewportSize()
   {
      Insets i = getInsets();

      // Sized for the largest image at the current zoom. For example, an 80x60 maximum at
      // composite zoom 2 gives 160x120 plus insets. The cast truncates fractions.
      Dimension d = new Dimension((int) ((m_deviceViewSettings.getMaxImageWidth() *
                                          getCompositeZoomFactor()) + i.left + i.right),
                                  (int) ((m_deviceViewSettings.getMaxImageHeight() *
                                          getCompositeZoomFactor()) + i.top + i.bottom));

      return d;
   }

   /**
    * Calculates the current height and width of the view that are to be used
    * to determine the view's current size.
    *
    * @return a new Dimension object.
    * @see javax.swing.JComponent#getPreferredSize()
    */
   public Dimension getPreferredSize()
   {
      // compute the insets offsets
      Insets i = getInsets();

      // While the image is being filtered, the view is sized to the loading icon.
      if (isFiltering())
      {
         return new Dimension(ResourceManager.getImageIcon("ImageLoading").getIconWidth() + i.left +
                              i.right,
                              ResourceManager.getImageIcon("ImageLoading").getIconHeight() + i.top +
                              i.bottom);
      }

      Dimension d = getViewSize();

      // the insets are added to the corresponding dimensions of the view
      return new Dimension(d.width + i.left + i.right, d.height + i.top + i.bottom);
   }

   /**
    * Returns 1/5 of the view width or height, depending on the orientation.
    *
    * @param visibleRect is the visible region
    * @param orientation is either SwingConstants.VERTICAL or SwingConstants.HORIZONTAL
    * @param direction is negative for up or left, positive for down or right
    *
    * @return the vertical or horizontal block increment
    *
    * @see javax.swing.Scrollable
    */
   public int getScrollableBlockIncrement(Rectangle visibleRect, int orientation, int direction)
   {
      if (orientation == SwingConstants.HORIZONTAL)
      {
         // Views narrower or shorter than 5 pixels yield an increment of 0.
         return getViewSize().width / 5;
      }
      else
      {
         return getViewSize().height / 5;
      }
   }

   /**
    * @return whether the view height should be used to determine whether scrolling is
    *         necessary

    * @see javax.swing.Scrollable
    */
   public boolean getScrollableTracksViewportHeight()
   {
      return false;
   }

   /**
    * @return whether the view width should be used to determine whether scrolling is
    *          necessary.
    * @see javax.swing.Scrollable
    */
   public boolean getScrollableTracksViewportWidth()
   {
      return false;
   }

   /**
    * Returns 1/50 of the view width or height (depending on scrollbar orientation), to allow
    * the user to scroll 50 times across or down the view, in either direction.
    *
    * @param visibleRect is the visible region
    * @param orientation is either SwingConstants.VERTICAL or SwingConstants.HORIZONTAL
    * @param direction is negative for up or left, positive for down or right
    *
    * @return the vertical or horizontal increment of the view area
    *
    * @see javax.swing.Scrollable
    */
   public int getScrollableUnitIncrement(Rectangle visibleRect, int orientation, int direction)
   {
      if (orientation == SwingUtilities.HORIZONTAL)
      {
         // Views narrower or shorter than 50 pixels yield an increment of 0.
         return getViewSize().width / 50;
      }
      else
      {
         return getViewSize().height / 50;
      }
   }

   /**
    * Gets the view's current size based on the associated image filter and zoom factor.
    *
    *
    * @return the view size
    */
   protected Dimension getViewSize()
   {
      return m_viewSize;
   }

   /**
    * Returns the zoom factor associated with this view.
    *
    *
    * @return float
    */
   protected float getZoomFactor()
   {
      return m_zoomFactor;
   }

   /**
    * Initializes the View's user interface.
    *
    *
    */
   protected void initUI()
   {
      // We need a null layout manager since we will eventually add/remove annotations from the
      // view.
      setLayout(null);

      // Sets the background color for the view.
      setBackground(m_deviceViewSettings.getBackgroundColor());

      // Listens for changes in the ImageEditor's state.
      if (m_imageEditorComponent != null)
      {
         m_imageEditorComponent.addImageEditorChangeListener(new DeviceViewImageEditorListener());
      }

      // Listens for changes in the ImageEditorDocument's state.
      m_previewDocument.addImageEditorDocumentListener(new DeviceViewDocumentListener());

      // Responds to mouse selections made on the view.
      addMouseListener(new ToolActivatedListener(this));

      // Inner class listeners that listen for selection events on the annotations and labels.
      m_annotationSelectListener = new AnnotationSelectListener(this);
      m_labelSelectListener = new LabelSelectListener(this);

      // Sets the zoom factor to 2.0 for small images.
      if ((m_deviceViewSettings.getMaxImageHeight() < 100) &&
          (m_deviceViewSettings.getMaxImageWidth() < 100))
      {
         m_deviceZoomFactor = 2.0f;
      }

      // Makes the view both a drop target and a drag source.
      setDropTarget(new DropTarget(this, DRAG_ACTION, dtListener));
      dragSource.createDefaultDragGestureRecognizer(this, DRAG_ACTION, dgListener);
   }

   /**
    * Used to invalidate the current image; occurs whenever the underlying image changes.
    *
    *
    */
   protected void invalidateImage()
   {
      // Clearing the scaled image is what triggers refiltering. The next paintComponent sees a
      // null image and schedules updateImage(false).
      m_scaledImage = null;
      // A 1x1 size keeps the view non-empty until the new image is filtered.
      setViewSize(new Dimension(1, 1));
      revalidate();
   }

   /**
    * Is the view in the process of rendering a filtered image or have they have already
    * finished, either successfully or with errors.
    *
    *
    * @return boolean returns true if the view is currently rendering a filtered image
    */
   protected boolean isFiltering()
   {
      return m_isFiltering;
   }

   /**
    * Returns true if the view is in interactive mode and false otherwise.
    *
    *
    * @return boolean
    */
   protected boolean isInteractive()
   {
      if (m_imageEditorComponent == null)
      {
         return false;
      }

      return (m_imageEditorComponent.getInteractiveMode());
   }

   /**
    * Paints the view's children and the active path, unless the image is currently being
    * filtered.
    *
    * @param g The graphics context for the view.
    *
    */
   public void paintChildren(Graphics g)
   {
      // Annotations and the path are positioned through m_xform, so they are not painted until
      // filtering has finished.
      if (!isFiltering())
      {
         super.paintChildren(g);

         drawPaths(g);
      }
   }

   /**
    * Makes the view component responsible for painting its scaled image.
    *
    * @param g the graphics device on which the view's image will be rendered.
    * @see javax.swing.JComponent#paintComponent(java.awt.Graphics)
    */
   public void paintComponent(Graphics g)
   {
      super.paintComponent(g);

      // While a source image exists but no filtered image does, the loading icon is drawn and
      // filtering is deferred to the event dispatch thread. Filtering is not done inside the paint
      // call.
      if (m_scaledImage == null && m_previewDocument.getSourceImage() != null)
      {
         g.drawImage(ResourceManager.getImageIcon("ImageLoading").getImage(), 0, 0, this);
         updateImage(false);
      }

      // read the scaled image once into a local variable
      Image i = m_scaledImage;

      if (! (isFiltering()) && (i != null))
      {
         g.drawImage(i, 0, 0, this);
      }
   }

   /**
    * Removes the supplied path from the current view.
    *
    * @param path the path to be removed.
    *
    */
   public void removePath(Path path)
   {
      if (path == m_activePath)
      {
         m_activePath = null;
      }
   }

   /**
    * Removes the supplied HotSpotAnnotation from the current view.
    *
    * @param hsa the point to be removed.
    *
    */
   public void removePoint(HotSpotAnnotation hsa)
   {
      try
      {
         JComponent jc = getComponentForAnnotation(hsa);

         if (jc != null)
         {
            // An annotation without a view is ignored, and exceptions while removing are
            // swallowed.
            remove(jc);
         }
      }
      catch (Exception e)
      {
      }
   }

   /**
    * Scales a point according to the user specified zoom value to account for
    * the enlarging/reducing of the image. Returns a transformed point.
    *
    * @param point the point to be scaled.
    *
    */
   protected Point scalePoint(Point point)
   {
      Point src = point;
      Point dst = new Point();

      try
      {
         // Until a filter has succeeded, m_xform is null. The exception is swallowed and the
         // origin (0,0) is returned.
         dst = (Point) m_xform.transform(src, dst);
      }
      catch (Exception e)
      {
      }

      return dst;
   }

   /**
    * Sets the active path for the current view, if it exists.
    *
    * @param path the active path for the view
    *
    */
   public void setActivePath(Path path)
   {
      m_activePath = path;
   }

   /**
    * Sets the filter type associated with the view and invalidates the image, forcing the
    * view to be repainted using the new filter type.
    *
    * @param filterType The index of the new DeviceViewFilters that will be applied to the
    *                   underlying image.
    *
    */
   public void setFilterType(int filterType)
   {
      // Filter types start at 1, as SCALE_FILTER and SCALE_AND_CROP_FILTER do.
      if (filterType <= 0)
      {
         throw new IllegalArgumentException("Invalid filter type");
      }

      m_filterType = filterType;

      invalidateImage();
   }

   /**
    * Determines whether or not the view is currently filtering the associated image.  If
    * the view is currently rendering the image, then the filtering is set to true.
    *
    * @param isFiltering a boolean value indicating whether the view is filtering the image or not.
    *
    *
    */
   protected void setIsFiltering(boolean isFiltering)
   {
      m_isFiltering = isFiltering;
   }

   /**
    * Sets the maximum size for the view.
    *
    * @param d Dimension object representing the maximum view size.
    *
    */
   public void setMaximumViewSize(Dimension d)
   {
      m_maximumViewSize = d;
   }

   /**
    * Sets the size of the view.  This does not validate the view, and therefore it is the caller's
    * responsibility to do so after calling this method.
    *
    * @param d The new size for the view.
    *
    */
   protected void setViewSize(Dimension d)
   {
      m_viewSize = d;
   }

   /**
    * Sets the zoom factor and invalidates the image.
    *
    * @param zoomFactor The new zoom factor for the view.
    *
    */
   public void setZoomFactor(float zoomFactor)
   {
      // Zero or negative zoom factors are rejected before anything is invalidated.
      if (zoomFactor <= 0)
      {
         throw new IllegalArgumentException("Zoom must be positive");
      }

      this.m_zoomFactor = zoomFactor;

      invalidateImage();
   }

   /**
    * Assigns coordinates and sizes to the AnnotationView associated with the HotSpotAnnotation.  Returns
    * true if the bounds of the annotation are within the current view bounds and false otherwise.
    *
    * @param av The AnnotationView to be positioned.
    *
    * @return true if the entire AnnotationView can be positioned within the DeviceView and false otherwise.
    */
   protected boolean setupPoint(AnnotationView av)
   {
      // While filtering, m_xform and the view size are stale, so the annotation is not moved. The
      // containment check below still runs against the bounds it already has.
      if (!isFiltering())
      {
         av.setLabelOnLeft(false);
         av.setZoomFactor(getCompositeZoomFactor());

         Point p = scalePoint(av.getTargetPoint());
         Dimension d = av.getPreferredSize();
         Point tp = av.getTargetOffset();

         //Check for labels along the edge that could push them out if the view size
         //isn't increased.
         if ((p.x - tp.x + d.width) > getPreferredSize().getWidth())
         {
            av.setLabelOnLeft(true);
            // The target offset depends on which side the label is drawn, so it must be read again
            // after switching the label to the left.
            tp = av.getTargetOffset();
         }

         av.setBounds((int) (p.x - tp.x), (int) (p.y - tp.y), (int) d.width, (int) d.height);

         // Removing before adding keeps exactly one select listener on each child, however often
         // setupPoint runs for the same annotation.
         av.getTargetComponent().removeMouseListener(m_annotationSelectListener);
         av.getTargetComponent().addMouseListener(m_annotationSelectListener);

         if (av.isLabelIncluded())
         {
            av.getLabelComponent().removeMouseListener(m_labelSelectListener);
            av.getLabelComponent().addMouseListener(m_labelSelectListener);
         }
      }

      Rectangle abBounds = av.getBounds();
      // The view rectangle is one pixel larger than the view in each direction, so an annotation
      // whose bounds end exactly on the right or bottom edge still counts as inside. For example,
      // a 200x100 view accepts bounds up to (0,0,201,101). Rectangle.contains requires the whole
      // rectangle to lie inside.
      Rectangle viewBounds = new Rectangle(0, 0, getViewSize().width + 1, getViewSize().height + 1);

      return viewBounds.contains(abBounds);
   }

   /**
    * Un-scales a point according to the user specified zoom value to make it correct file coordinate
    * in a saved content file.
    *
    *
    *
    * @param point the point to be unscaled.
    */
   protected Point unscalePoint(Point point)
   {
      Point src = point;
      Point dst = new Point();

      try
      {
         // A null or non-invertible transform throws, and the exception is swallowed, so the
         // result is then (0,0).
         dst = (Point) m_xform.inverseTransform(src, dst);
      }
      catch (Exception e)
      {
      }

      return dst;
   }

   /**
    * Updates all of the views annotations.
    *
    *
    */
   protected void updateAnnotationView()
   {
      boolean invalidPoint = false;

      for (int i = 0; i < getComponentCount(); i++)
      {
         AnnotationView av = (AnnotationView) getComponent(i);

         // The non-short-circuit |= makes setupPoint run for every annotation, even after one has
         // already failed. Several misplaced annotations still produce only one error message.
         invalidPoint |= !(setupPoint(av));
      }

      // validate the points
      if (invalidPoint && isInteractive() && (m_scaledImage != null) &&
          (m_imageEditorComponent.getUserInformationDisplayInterface() != null))
      {
         m_imageEditorComponent.getUserInformationDisplayInterface()
            .displaySevere(new ErrorInformation(m_imageEditorComponent.getFrame(),
                                                1,
                                                ResourceManager
                                                   .getString("ImageEditor.errors.annotationPlacementError"),
                                                null));
      }
   }

   /**
    * Runs the filtered image generation code.
    *
    * @param forceUpdate if true, the image filtering will be done within the current thread;
    *                    if false, it is done later on the event dispatch thread.
    *
    */
   public void updateImage(boolean forceUpdate)
   {
      // A request made while filtering is already running is dropped, not queued.
      if (isFiltering())
      {
         // the view is already busy filtering
         return;
      }

      if (forceUpdate)
      {
         // With forceUpdate, filtering runs synchronously on the calling thread before
         // revalidating.
         filterImage(m_previewDocument.getSourceImage());
         revalidate();
      }
      else
      {
         // Deferred filtering runs on the event dispatch thread after the current event has been
         // processed.
         SwingUtilities.invokeLater(new Runnable()
            {
               public void run()
               {
                  filterImage(m_previewDocument.getSourceImage());
                  revalidate();
               }
            });
      }
   }

   /**
    * Replaces the AnnotationView of the supplied annotation with a new one.
    *
    * @param hsa annotation to be updated.
    */
   protected void updatePoint(HotSpotAnnotation hsa)
   {
      try
      {
         // Removing and re-adding rebuilds the view with the annotation's current label and
         // position. Any exception is only printed.
         AnnotationView av = getComponentForAnnotation(hsa);

         remove(av);
         addPoint(hsa);
      }
      catch (Exception e)
      {
         e.printStackTrace();
      }
   }

   class DTListener implements DropTargetListener
   {
      /**
       * Checks whether an image or an annotation view is among the given data flavors.
       *
       * @param flavors the offered data flavors
       *
       * @return true if the drop can be accepted
       */
      private boolean canDropTarget(List flavors)
      {
         // A drop is accepted when either image data or an annotation view is offered.
         boolean imageFlavor = ImageTransferable.isDataFlavorSupported((DataFlavor[]) flavors.toArray(new DataFlavor[0]));
         boolean annotationFlavor = AnnotationViewTransferable.isDataFlavorSupported((DataFlavor[]) flavors.toArray(new DataFlavor[0]));
         
         return imageFlavor || annotationFlavor;
      }

      public void dragEnter(DropTargetDragEvent e)
      {
         updateAccept(e);
      }

      public void dragExit(DropTargetEvent e)
      {
      }

      public void dragOver(DropTargetDragEvent e)
      {
         updateAccept(e);
      }

      public void drop(DropTargetDropEvent e)
      {
         Object o;
         Component target = e.getDropTargetContext().getComponent();

         // dropping an image onto a document just sets the source image
         Transferable t = e.getTransferable();
         // The drop must be accepted before the transferable's data is read.
         e.acceptDrop(e.getDropAction());

         if ((o = ImageTransferable.getImage(t)) != null)
         {
            Image image = (Image) o;

            if (target instanceof DeviceImageView)
            {
               DeviceImageView div = (DeviceImageView) target;

               Image oldImage = div.getDocument().getSourceImage();

               if (oldImage != null)
               {
                  // Dropping the image that is already set, by identity or by equals, completes
                  // without touching the document, so no image change event is fired.
                  if (oldImage == image)
                  {
                     e.dropComplete(true);
                     return;
                  }

                  if (oldImage.equals(image))
                  {
                     e.dropComplete(true);
                     return;
                  }
               }

               // sets the source image
               div.getDocument().setSourceImage(image);

               e.dropComplete(true);
            }
         }

         // dropping an annotation onto a device view moves the annotation
         // through the document.
         else if ((o = AnnotationViewTransferable.getAnnotationViewModelType(t)) != null)
         {
            AnnotationViewModel avm = (AnnotationViewModel) o;
            HotSpotAnnotation hsa;

            if (target instanceof DeviceImageView)
            {
               DeviceImageView div = (DeviceImageView) target;
               hsa = (HotSpotAnnotation) avm.m_hotSpotAnnotation;
               
               // The drop location is converted back to unfiltered image coordinates before it is
               // stored in the document.
               Point p = unscalePoint(e.getLocation());
               div.getDocument().moveHotSpot(avm.m_hotSpotAnnotation, new Point(p.x, p.y));
            }

            // The drop is reported as complete even when the target is not a DeviceImageView.
            e.dropComplete(true);
         }
         else
         {
            e.dropComplete(false);
            // report the error
            if (m_imageEditorComponent.getUserInformationDisplayInterface() != null)
            {
               Object[] arguments = {};
               m_imageEditorComponent.getUserInformationDisplayInterface()
                  .displaySevere(new ErrorInformation(m_imageEditorComponent.getFrame(),
                                                      1,
                                                      ResourceManager
                                                         .getString("ImageEditor.errors.invalidDropError",
                                                                    arguments),
                                                      null));
            }
         }
      }

      public void dropActionChanged(DropTargetDragEvent e)
      {
         updateAccept(e);
      }

      /**
       * Accepts or rejects the drag depending on the offered data flavors.
       *
       * @param dtde the drag event
       */
      private void updateAccept(DropTargetDragEvent dtde)
      {
         if (canDropTarget(dtde.getCurrentDataFlavorsAsList()))
         {
            dtde.acceptDrag(dtde.getDropAction());
         }
         else
         {
            dtde.rejectDrag();
         }
      }
   }

   class DSListener implements DragSourceListener
   {
      /**
       * No cleanup of the drag source is done.
       *
       * @param e the drop event
       */
      public void dragDropEnd(DragSourceDropEvent e)
      {
      }

      public void dragEnter(DragSourceDragEvent e)
      {
         updateCursor(e);
      }

      public void dragExit(DragSourceEvent e)
      {
         // Leaving a drop site always shows the no-drop cursor.
         e.getDragSourceContext().setCursor(DragSource.DefaultMoveNoDrop);
      }

      public void dragOver(DragSourceDragEvent e)
      {
         updateCursor(e);
      }

      public void dropActionChanged(DragSourceDragEvent e)
      {
      }

      /**
       * Sets the drag cursor according to the current drop action.
       *
       * @param e the drag event
       */
      private void updateCursor(DragSourceDragEvent e)
      {
         DragSourceContext context = e.getDragSourceContext();
         int myaction = e.getDropAction();

         // MOVE is tested before COPY, so an action that allows both, such as DRAG_ACTION, shows
         // the move cursor.
         if ((myaction & DnDConstants.ACTION_MOVE) != 0)
         {
            context.setCursor(DragSource.DefaultMoveDrop);
         }
         else if ((myaction & DnDConstants.ACTION_COPY) != 0)
         {
            context.setCursor(DragSource.DefaultCopyDrop);
         }
         else
         {
            context.setCursor(DragSource.DefaultMoveNoDrop);
         }
      }
   }

   class DGListener implements DragGestureListener
   {
      /**
       * When a DnD gesture is recognized this method gets invoked.
       * From here, we should begin tracking the DnD notifications.
       *
       * @param e the drag gesture event
       */
      public void dragGestureRecognized(DragGestureEvent e)
      {
         // ignore drags started with the right mouse button
         if ((e.getTriggerEvent().getModifiers() & InputEvent.BUTTON3_MASK) != 0)
         {
            return;
         }

         Object c = e.getComponent();
         Transferable transferable;
         Image dragImage = null;
         
         // dragging the device view drags its image; dragging an annotation view drags the annotation
         if (c instanceof DeviceImageView)
         {
            transferable = new ImageTransferable(((DeviceImageView) c).getDocument()
                                                 .getSourceImage());
         }
         else if (c instanceof AnnotationView)
         {
            transferable = new AnnotationViewTransferable((AnnotationView) c);
         }
         else
         {
            // Only this view and AnnotationView children have this gesture listener registered, so
            // any other component is rejected.
            throw new IllegalArgumentException("Unsupported type : " + c.getClass());
         }
         
         // No drag image is supplied, so only the cursor shows the drag.
         e.startDrag(DragSource.DefaultMoveNoDrop,
                      dragImage,
                      new Point(0, 0),
                      transferable,
                      dsListener);
      }
   }

   static class AVDragItem extends JComponent
   {
      AnnotationView m_av = null;
      DeviceImageView m_div = null;

      public AVDragItem(DeviceImageView deviceView, DeviceImageView div, AnnotationView av)
      {
          // deviceView supplies the shared drop and gesture listeners, while div is only stored
          // for getDeviceImageView.
          this.deviceView = deviceView;

         m_div = div;
         m_av = av;

         // create the drop target
         setDropTarget(new DropTarget(this, DRAG_ACTION, deviceView.dtListener));

         // associate a drag source and a DragGestureRecognizer
         deviceView.dragSource.createDefaultDragGestureRecognizer(this, DRAG_ACTION, deviceView.dgListener);
      }

      public AnnotationView getAnnotationView()
      {
         return m_av;
      }

      public DeviceImageView getDeviceImageView()
      {
         return m_div;
      }

    private final DeviceImageView deviceView;
   }

   /**
    * This class is responsible for listening for events generated by the image
    * editor document which may necessitate changes to the View.
    *
    *
    */
   class DeviceViewDocumentListener implements ImageEditorDocumentListener
   {
      /**
       * This is an implementation of the ImageEditorDocumentListener.documentChanged method which
       * delegates on the current thread to the processDocumentChanged method.
       *
       *
       * @param e ImageEditorDocumentChangeEvent
       */
      public void documentChanged(ImageEditorDocumentChangeEvent e)
      {
         this.processDocumentChanged(e);
      }

      /**
       * Processes changes made to the ImageEditorDocument and update the DeviceView accordingly.
       *
       * @param e the document change event
       *
       */
      protected void processDocumentChanged(ImageEditorDocumentChangeEvent e)
      {
         if (m_imageEditorComponent != null)
         {
            m_imageEditorComponent.beginWait();
         }

         // Only the first matching kind of change in this else-if chain is handled for one event.
         if (e.hasImageChanged())
         {
            invalidateImage();
         }
         else if (e.hasImageFilterTypeChanged())
         {
            // For a filter type change, the changed object is an Integer. A value of zero or less
            // makes setFilterType throw.
            setFilterType(((Integer) e.getChangedObject()).intValue());
         }
         else if (e.hasPointBeenAdded())
         {
            addPoint((HotSpotAnnotation) e.getChangedObject());
         }
         else if (e.hasLabelBeenChanged())
         {
            // Label changes and position changes both rebuild the AnnotationView through
            // updatePoint.
            updatePoint((HotSpotAnnotation) e.getChangedObject());
         }
         else if (e.hasPositionBeenChanged())
         {
            updatePoint((HotSpotAnnotation) e.getChangedObject());
         }
         else if (e.hasPointBeenRemoved())
         {
            removePoint((HotSpotAnnotation) e.getChangedObject());
         }
         else if (e.hasPathBeenAdded())
         {
            addPath((Path) e.getChangedObject());
         }
         else if (e.hasPathBeenRemoved())
         {
            removePath((Path) e.getChangedObject());
         }
         else if (e.hasActivePathChanged())
         {
            setActivePath((Path) e.getChangedObject());
         }
         else if (e.hasCorrectResponseCardinalityChanged())
         {
            allowMultipleChanged();
         }

         repaint();
         revalidate();

         if (m_imageEditorComponent != null)
         {
            m_imageEditorComponent.endWait();
         }
      }
   }

   class DeviceViewImageEditorListener implements ImageEditorChangeListener
   {
      /**
       * Applies a changed zoom factor and redraws the view.
       *
       * @param e the editor change event
       */
      public void processStateChanged(ImageEditorChangeEvent e)
      {
         if (e.hasZoomFactorChanged())
         {
            // zoom and the underlying ImageFiltering
            setZoomFactor(e.getZoomFactor());
         }

         repaint();
         revalidate();
      }

      /**
       * Remembers the newly selected tool.
       *
       * @param e the editor change event
       */
      public void toolChanged(ImageEditorChangeEvent e)
      {
         m_selectedTool = e.getNewTool();
      }

      /**
       * Delegates to processStateChanged.
       *
       * @param e the editor change event
       */
      public void zoomChanged(ImageEditorChangeEvent e)
      {
         this.processStateChanged(e);
      }
   }

   /**
    * Listens for activation of a tool over the specified DeviceView and performs the operation that
    * the tool is associated with.
    *
    *
    */
   protected static class ToolActivatedListener extends MouseAdapter
   {
       private final DeviceImageView deviceView;

      /**
       * Constructs the listener.
       *
       * @param deviceView the associated DeviceImageView
       */
      protected ToolActivatedListener(DeviceImageView deviceView)
      {
         super();
          this.deviceView = deviceView;
      }

      /**
       * Responds to clicks on an image view and perform default operations.
       *
       * @param e MouseEvent
       *
       */
      public void mouseClicked(MouseEvent e)
      {
         // ignore popups
         if (e.isPopupTrigger())
         {
            return;
         }

         if (deviceView.m_imageEditorComponent != null)
         {
            // grab focus of the associated component (if applicable).
            deviceView.m_imageEditorComponent.grabFocus();
         }

         // Converts the mouse click to a point in the coordinates of the unfiltered image.
         useTool(deviceView.m_selectedTool, deviceView.unscalePoint(e.getPoint()));
      }

      /**
       * Uses the image specified tool (correct, incorrect, hot spot) over the given point.
       *
       * @param toolID - correct, incorrect, hot spot
       * @param location the point in image coordinates
       *
       */
      protected void useTool(int toolID, Point location)
      {
         // Clicks are ignored while filtering, because unscalePoint would use a stale transform.
         if (!deviceView.isFiltering())
         {
            try
            {
               // Only tool ids 1, 2 and 4 create a hot spot. Any other id is ignored.
               switch (toolID)
               {
                  case 1:
                     deviceView.m_previewDocument.addHotSpot(new CorrectHotSpotAnnotation(location));

                     break;

                  case 2:
                     deviceView.m_previewDocument.addHotSpot(new IncorrectHotSpotAnnotation(location));

                     break;

                  case 4:
                     deviceView.m_previewDocument.addHotSpot(new PointHotSpotAnnotation(location));

                     break;
               }
            }
            catch (MaxCorrectHotSpotsExceededException mchse)
            {
               if (deviceView.isInteractive() &&
                   (deviceView.m_imageEditorComponent.getUserInformationDisplayInterface() != null))
               {
                  Object[] arguments = {new Integer(mchse.getMaxNumHotSpots())};
                  deviceView.m_imageEditorComponent.getUserInformationDisplayInterface()
                     .displaySevere(new ErrorInformation(deviceView.m_imageEditorComponent.getFrame(),
                                                         1,
                                                         ResourceManager
                                                            .getString("ImageEditor.errors.tooManyCorrectPointsError",
                                                                       arguments),
                                                         null));
               }
            }
            catch (MaxHotSpotsExceededException mhse)
            {
               if (deviceView.isInteractive() &&
                   (deviceView.m_imageEditorComponent.getUserInformationDisplayInterface() != null))
               {
                  Object[] arguments = {new Integer(mhse.getMaxNumHotSpots())};
                  deviceView.m_imageEditorComponent.getUserInformationDisplayInterface()
                     .displaySevere(new ErrorInformation(deviceView.m_imageEditorComponent.getFrame(),
                                                         1,
                                                         ResourceManager
                                                            .getString("ImageEditor.errors.tooManyPointsError",
                                                                       arguments),
                                                         null));
               }
            }
         }
      }
   }

   /**
    * Inner class that listens for label changes on AnnotationViews.
    *
    *
    */
   protected class LabelChangeListener implements AnnotationChangeListener
   {
      AnnotationView m_annotationView;

      /**
       * Constructs the listener.
       *
       * @param av the observed AnnotationView
       */
      public LabelChangeListener(AnnotationView av)
      {
         m_annotationView = av;
      }

      /**
       * This event is generated whenever the AnnotationView's label changes, forcing the document
       * to also resolve its internal data structures.
       *
       * @param evt PropertyChangeEvent the evt fired by the view when the label changes.
       *
       */
      public void vetoableChange(PropertyChangeEvent evt) throws PropertyVetoException
      {
         // While filtering, a label change is neither passed to the document nor vetoed.
         if (!isFiltering())
         {
            try
            {
               m_previewDocument.setHotSpotLabel(m_annotationView.getHotSpotAnnotation(),
                                                 (String) evt.getNewValue());
            }
            catch (DuplicatedLabelException dle)
            {
               if (isInteractive() && (m_imageEditorComponent.getUserInformationDisplayInterface() != null))
               {
                  m_imageEditorComponent.getUserInformationDisplayInterface()
                     .displaySevere(new ErrorInformation(m_imageEditorComponent.getFrame(),
                                                         1,
                                                         ResourceManager
                                                            .getString("ImageEditor.errors.duplicatedLabelError"),
                                                         null));
               }

               // Throwing the veto rejects the new label, so the AnnotationView keeps its previous
               // text.
               throw new PropertyVetoException("", evt);
            }
            catch (IllegalArgumentException iae)
            {
               if (isInteractive() && (m_imageEditorComponent.getUserInformationDisplayInterface() != null))
               {
                  m_imageEditorComponent.getUserInformationDisplayInterface()
                     .displaySevere(new ErrorInformation(m_imageEditorComponent.getFrame(),
                                                         1,
                                                         ResourceManager
                                                            .getString("ImageEditor.errors.labelDomainError"),
                                                         null));
               }

               throw new PropertyVetoException("", evt);
            }
         }
      }
   }

   /**
    * Listens for selections made on an AnnotationView label and performs the operations
    * defined for the particular tool.
    *
    *
    */
   protected static class LabelSelectListener extends MouseAdapter
   {
       private final DeviceImageView deviceView;

      /**
       * Constructs the listener.
       *
       * @param deviceView the associated device view
       *
       */
      protected LabelSelectListener(DeviceImageView deviceView)
      {
         super();
          this.deviceView = deviceView;
      }

      /**
       * Handles the points added to a path, creation of labels, and the removal of labels.
       *
       * @param e the mouse event which caused the mouseReleased method to be fired.
       *
       */
      public void mouseReleased(MouseEvent e)
      {
         // ignore popups
         if (e.isPopupTrigger())
         {
            return;
         }

         // The event source is a child of the AnnotationView.
         JComponent j = (JComponent) e.getSource();

         // This listener is attached only to label components of AnnotationViews in setupPoint, so
         // the parent cast holds.
         AnnotationView av = (AnnotationView) j.getParent();

         this.useTool(deviceView.m_selectedTool, av);
      }

      /**
       * Applies the selected tool to the supplied AnnotationView.
       *
       * @param toolID the selected tool
       * @param av the selected AnnotationView
       */
      protected void useTool(int toolID, AnnotationView av)
      {
         if (!deviceView.isFiltering())
         {
            try
            {
               switch (toolID)
               {
                  case 8:
                     deviceView.m_previewDocument.addToPath(av.getHotSpotAnnotation());

                     break;

                  case 32:

                     // Tool 32 first adds a label when none is shown. Used on an existing label,
                     // it starts editing it.
                     if (!av.isLabelIncluded())
                     {
                        deviceView.m_previewDocument.toggleHotSpotLabel(av.getHotSpotAnnotation());
                     }
                     else
                     {
                        av.startEditing();
                     }

                     break;

                  // On a label, tool 64 removes only the label. On the target, the same tool
                  // removes the whole hot spot.
                  case 64:
                     deviceView.m_previewDocument.removeHotSpotLabel(av.getHotSpotAnnotation());

                     break;
               }
            }
            catch (MaxPathsExceededException mpe)
            {
               if (deviceView.isInteractive() &&
                   (deviceView.m_imageEditorComponent.getUserInformationDisplayInterface() != null))
               {
                  Object[] arguments = {new Integer(mpe.getMaxNumPaths())};
                  deviceView.m_imageEditorComponent.getUserInformationDisplayInterface()
                     .displaySevere(new ErrorInformation(deviceView.m_imageEditorComponent.getFrame(),
                                                         1,
                                                         ResourceManager
                                                            .getString("ImageEditor.errors.tooManyPathsError",
                                                                       arguments),
                                                         null));
               }
            }
         }
      }
   }

   /**
    * Listens for selections made on an AnnotationView and performs the operations
    * defined for the particular tool.
    *
    *
    */
   protected static class AnnotationSelectListener extends MouseAdapter
   {
       private final DeviceImageView deviceView;

      /**
       * Constructs the listener.
       *
       * @param deviceView the associated device view
       *
       */
      protected AnnotationSelectListener(DeviceImageView deviceView)
      {
         super();
             this.deviceView = deviceView;
      }

      /**
       * Handles the points added to a path, creation of labels, and the removal of points.
       *
       * @param e the mouse event which caused the mouseReleased method to be fired.
       *
       */
      public void mouseReleased(MouseEvent e)
      {
         // ignore popups
         if (e.isPopupTrigger())
         {
            return;
         }

         // The event source is a child of the AnnotationView.
         JComponent j = (JComponent) e.getSource();

         // This listener is attached only to target components of AnnotationViews in setupPoint,
         // so the parent cast holds.
         AnnotationView av = (AnnotationView) j.getParent();

         this.useTool(deviceView.m_selectedTool, av);
      }

      /**
       * Applies the selected tool to the supplied AnnotationView.
       *
       * @param toolID the selected tool
       * @param av the selected AnnotationView
       */
      protected void useTool(int toolID, AnnotationView av)
      {
         if (!deviceView.isFiltering())
         {
            if (deviceView.m_imageEditorComponent != null)
            {
               // grab focus of the associated component (if applicable).
               deviceView.m_imageEditorComponent.grabFocus();
            }

            try
            {
               switch (toolID)
               {
                  case 8:
                     deviceView.m_previewDocument.addToPath(av.getHotSpotAnnotation());

                     break;

                  case 32:

                     if (!av.isLabelIncluded())
                     {
                        deviceView.m_previewDocument.toggleHotSpotLabel(av.getHotSpotAnnotation());
                     }
                     else
                     {
                        av.startEditing();
                     }

                     break;

                  case 64:
                     deviceView.m_previewDocument.removeHotSpot(av.getHotSpotAnnotation());

                     break;
               }
            }
            catch (MaxPathsExceededException mpe)
            {
               if (deviceView.isInteractive() &&
                   (deviceView.m_imageEditorComponent.getUserInformationDisplayInterface() != null))
               {
                  Object[] arguments = {new Integer(mpe.getMaxNumPaths())};
                  deviceView.m_imageEditorComponent.getUserInformationDisplayInterface()
                     .displaySevere(new ErrorInformation(deviceView.m_imageEditorComponent.getFrame(),
                                                         0,
                                                         ResourceManager
                                                            .getString("ImageEditor.errors.tooManyPathsError",
                                                                       arguments),
                                                         null));
               }
            }
         }
      }
   }
}
