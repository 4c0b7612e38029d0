/*
 * Models a choice answer placed at a point, with a natural order of ascending y, then x, then
 * text, then ID. Clone gives each copy its own point.
 */
package com.ti.eps.content.dataModel;

import java.awt.Point;

public class XYAnswer
     extends ChoiceAnswer
     implements Comparable {
   // The location for the X/Y answer.
   private Point m_coordinate;

   public XYAnswer(String answer, boolean correct, Point coordinate) {
      super(answer, correct);
      setCoordinate(coordinate);
   }

   public XYAnswer() {
      this("", false, new Point(0, 0));
   }

   @Override
public Object clone() throws CloneNotSupportedException {
      XYAnswer answer= (XYAnswer) super.clone();
      // super.clone copies the Point reference only, so a fresh Point keeps setLocation on one
      // copy from moving the other.
      answer.m_coordinate= (Point) m_coordinate.clone();
      return answer;
   }

   public Point getCoordinate() {
      return m_coordinate;
   }

   public void setCoordinate(Point coordinate) {
      m_coordinate = coordinate;
   }

   /**
    * compareTo
    *
    * @param o Object
    * @return int
    */
   public int compareTo(Object o) {
      // Any argument that is not an XYAnswer fails the cast with ClassCastException.
      return compareTo((XYAnswer) o);
   }

   /**
    * compareTo
    *
    * Orders answers by y coordinate, then x coordinate, then text, then id.
    *
    * @param o XYAnswer
    * @return int
    */
   public int compareTo(XYAnswer o) {
      Double p1 = new Double(getCoordinate().getY());
      Double p2 = new Double(o.getCoordinate().getY());
      // For example, an answer at (3,5) sorts before one at (1,7) because y 5 < 7, and x is never
      // compared.
      final int FIRST_COMPARISON = p1.compareTo(p2);
      int result = FIRST_COMPARISON;

      if (FIRST_COMPARISON == 0) {
         p1 = new Double(getCoordinate().getX());
         p2 = new Double(o.getCoordinate().getX());
         result = p1.compareTo(p2);
      }

      if (FIRST_COMPARISON == 0 && result == 0) {
	 result = getText().compareTo(o.getText());
      }

      if (FIRST_COMPARISON == 0 && result == 0) {
	 result = getID().compareTo(o.getID());
      }

      return result;
   }
}
