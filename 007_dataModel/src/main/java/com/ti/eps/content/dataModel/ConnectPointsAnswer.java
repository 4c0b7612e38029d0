/*
 * Stores the answer to a connect-points item. It holds a map of target points and a Vector of
 * paths, each path pairing a user path with any generated paths. TargetPoint defines a total
 * ordering by y, then x, then text, then ID. getAllPointsInOrder uses that ordering to return the
 * map's entries sorted by their point values.
 */
package com.ti.eps.content.dataModel;

import java.io.Serializable;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.Vector;

/**
 * Class for ConnectPoints answer list.
 */
public class ConnectPointsAnswer implements Serializable, Cloneable
{
    /**
     * Target point stored in allPoints, ordered by y, x, text and id.
     */
    public class TargetPoint implements Serializable, Cloneable, Comparable
    {
        private String m_id;
        private int m_x;
        private int m_y;
        private String m_text;
        /**
         * Because TargetPoint is a non-static inner class, each instance is bound to an enclosing
         * ConnectPointsAnswer and is created through one, for example answer.new TargetPoint(...).
         */
        public TargetPoint(){
            this("",0,0,"");
        }
        public TargetPoint(String id, int x, int y, String text) {
            m_id = id;
            m_x = x;
            m_y = y;
            m_text = text;
        }
        public String getID() { return(m_id); }
        public void setID(String id) { m_id = id; }
        public int getX() { return(m_x); }
        public void setX(int x) { m_x = x; }
        public int getY() { return(m_y); }
        public void setY(int y) { m_y = y; }
        public String getText() { return(m_text); }
        public void setText(String text) { m_text = text; }

        /**
         * Casts to TargetPoint, so comparing against any other type throws ClassCastException.
         */
        public int compareTo(
            Object o)
        {
            return compareTo((TargetPoint)o);
        }

        /**
         * Compares y first, then x, then text, then ID, and returns at the first field that
         * differs. For example, (y=1, x=9) sorts before (y=5, x=2) because y decides. Points with
         * equal y and x fall through to text. The text and ID comparisons need non-null strings on
         * both points.
         */
        public int compareTo(
            TargetPoint anotherPoint)
        {
            // Integer.compareTo is used instead of subtraction, so extreme coordinates cannot
            // overflow into the wrong sign.
            Integer p1 = new Integer(getY());
            Integer p2 = new Integer(anotherPoint.getY());
            int result = p1.compareTo(p2);
            if(result==0) {
                p1 = new Integer(getX());
                p2 = new Integer(anotherPoint.getX());
                result = p1.compareTo(p2);
            }
            if(result==0) {
                result = getText().compareTo(anotherPoint.getText());
            }
            if(result==0) {
                result = getID().compareTo(anotherPoint.getID());
            }
            return(result);
        }
    }
    public class Path implements Serializable, Cloneable
    {
        private Vector m_userPath = null;
        private Vector m_generatedPaths = null;
        public Vector getUserPath() {
            return m_userPath;
        }
        public void setUserPath(Vector m_userPath) {
            this.m_userPath = m_userPath;
        }
        /**
         * Treats both a null and an empty generated-path Vector as having no generated paths.
         */
        public boolean hasGenPaths() {
            if ((m_generatedPaths == null) || (m_generatedPaths.size() == 0)) {
                return (false);
            }
            return (true);
        }
        public Vector getGenPaths() {
            return m_generatedPaths;
        }
        public void setGenPaths(Vector genPaths) {
            this.m_generatedPaths = genPaths;
        }
    }
    /**
     * The keys are looked up by getAllPointsInOrder, and their values must be Comparable, in
     * practice TargetPoint, for the sorting to work.
     */
    private HashMap m_allPoints = null;
    private Vector m_paths = null;
        public HashMap getAllPoints() {
        return m_allPoints;
    }
    public void setAllPoints(HashMap allPoints) {
        this.m_allPoints = allPoints;
    }
    public Vector getPaths() {
        return m_paths;
    }

    public void setPaths(Vector paths) {
        this.m_paths = paths;
    }

    /**
     * super.clone copies field references only, so the copy shares the same points map and paths
     * Vector with the original.
     */
    public Object clone() throws CloneNotSupportedException {
        ConnectPointsAnswer copy = (ConnectPointsAnswer)super.clone();
        return(copy);
    }

    public SortedMap getAllPointsInOrder() {
        Comparator c = new Comparator(
            )
        {

            // The map reference is captured once, when the Comparator is built. Both the lookups
            // during sorting and the putAll below go through this same map.
            Map allPts = getAllPoints();

            public int compare(
                Object o1,
                Object o2)
            {
                // The comparator orders keys by their mapped values. A key with no entry yields
                // null here and throws NullPointerException on compareTo.
                Comparable tp1 = (Comparable)allPts.get(o1);
                Comparable tp2 = (Comparable)allPts.get(o2);
                return(tp1.compareTo(tp2));
            }
        };
        // TreeMap treats a comparator result of 0 as the same key. Two keys whose points tie on y,
        // x, text and ID collapse into one entry, so the result can have fewer entries than the
        // source map.
        SortedMap sortedMap = new TreeMap(c);
        sortedMap.putAll(getAllPoints());
        return(sortedMap);
    }
}
