package com.ti.eps.content.dataModel;

import java.awt.Point;
import java.io.Serializable;

/**
 * Class describing image labels in the image labeling question type.
 */
public class ImageLabel
     implements Serializable, Cloneable {
   // The text of the label.
   private String m_text;

   // Coordinates of the label.
   private Point m_coordinate;

   /**
    * clone ImageLabel object and return the clone.
    *
    * @return Object - clone of ImageLabel
    * @exception CloneNotSupportedException when an error cloning occurs.
    */
   @Override
public Object clone() throws CloneNotSupportedException {

      ImageLabel label= (ImageLabel) super.clone();
      // Point is mutable, so the clone gets its own copy. A null coordinate throws
      // NullPointerException here.
      label.m_coordinate= (Point) m_coordinate.clone();
      return label;
   }

   public ImageLabel() {
      this("", new Point(0, 0));
   }

   public ImageLabel(String text, Point coordinate) {
      setText(text);
      setCoordinate(coordinate);
   }

   public String getText() {
      return m_text;
   }

   public void setText(String text) {
      m_text = text;
   }

   public Point getCoordinate() {
      return m_coordinate;
   }

   /**
    * Stored by reference, so changing the given Point moves this label.
    */
   public void setCoordinate(Point coordinate) {
      m_coordinate = coordinate;
   }
}
