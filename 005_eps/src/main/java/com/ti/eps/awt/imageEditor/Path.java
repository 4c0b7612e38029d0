package com.ti.eps.awt.imageEditor;

import java.awt.Point;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * An ordered list of hot spots. The path is closed when the first and last entries are the same
 * object, so a closed path stores its start point twice.
 */
public class Path {
    
    String m_pathName = null;
    List m_pathList;
    boolean m_genAlts;
    
    public Path(String name) {
        m_pathList = new ArrayList();
        m_genAlts = false;
        m_pathName = name;
    }
    
    public void addHotSpot(HotSpotAnnotation hotSpot, int index) {
        m_pathList.add(index, hotSpot);
    }
    
    public void addHotSpot(HotSpotAnnotation hotSpot) {
        m_pathList.add(hotSpot);
    }
    
    public Iterator getGenPathIterator(int pathID) {
        // Callers pass a 0-based ID. While alternatives are off or there are fewer than two hot
        // spots, every ID is rejected.
        pathID += 1;    // path IDs are 1 based
        
        // sanity check
        if ((pathID > getNumGenPaths())  || (pathID < 1)) {
            throw new IllegalArgumentException("Invalid gen path id: " + (pathID - 1));
        }
        
        // Example: with 4 entries (3 distinct points plus the repeated start), IDs 1 to 5 give
        // start 0 backward, 1 forward, 1 backward, 2 forward and 2 backward. Forward from 0 is the
        // user path itself, so it is never generated.
        if (m_pathList.get(0) == m_pathList.get(getNumHotSpots() - 1)) {
            // In a closed path the start point and the direction
            // both depend on the path ID.
            int startPoint = pathID / 2;
            boolean forwardDirection = ((pathID/2) == ((pathID+1)/2));
            // We skip the last hot spot
            return getPathIterator(startPoint, forwardDirection, getNumHotSpots()-1);
        }
        else {
            // An open path has a single generated path: the user path
            // walked backwards from its last hot spot.
            return getPathIterator(getNumHotSpots()-1, false, getNumHotSpots());
        }
    }
    
    public HotSpotAnnotation getHotSpot(int index) {
        return (HotSpotAnnotation)m_pathList.get(index);
    }
    
    public String getName() {
        return m_pathName;
    }
    
    public int getNumGenPaths() {
        // don't generate any alternative paths if it has not been enabled
        if (!isGenAlts()) {
            return 0;
        }
        
        // don't generate any alterantive paths if there are less than two HotSpots
        if (getNumHotSpots() < 2) {
            return 0;
        }
        
        // check if we have a loop (first and last are same)
        if (m_pathList.get(0) == m_pathList.get(getNumHotSpots()-1)) {
            // IDs == (link-1) * 2 - 1
            return (getNumHotSpots()-1)*2 - 1;
        }
        else {
            return 1;   // only ID == 1
        }
        
    }
    
    public int getNumHotSpots() {
        return m_pathList.size();
    }
    
    /**
     * Always yields getNumHotSpots() entries, with the index wrapping within [0, numPoints).
     */
    protected Iterator getPathIterator(int startPoint, boolean dir, int numPoints) {
        List pathList = new ArrayList();
        int curPoint = startPoint;
        for (int i = 0; i < getNumHotSpots(); i++) {
            if (curPoint >= numPoints) {
                curPoint = 0;
            }
            if (curPoint < 0) {
                curPoint = numPoints - 1;
            }
            pathList.add(getHotSpot(curPoint));
            curPoint = (dir ? curPoint + 1 : curPoint - 1);
        }
        return pathList.iterator();
    }
    
    public Point getTargetPoint(int index) {
        return ((HotSpotAnnotation)m_pathList.get(index)).getTargetPoint();
    }
    
    public Iterator getUserPathIterator() {
        return m_pathList.listIterator();
    }
    
    public boolean isGenAlts() {
        return m_genAlts;
    }
    
    /**
     * Removes every equal entry, including both ends of a closed path.
     */
    public void removeHotSpot(HotSpotAnnotation hotSpot) {
        while (m_pathList.remove(hotSpot));
    }
    
    public void setGenAlts(boolean genAlts) {
        m_genAlts = genAlts;
    }   
}
