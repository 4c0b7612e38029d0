package com.ti.eps.awt.imageEditor.pathEditor;

/**
 * Holds one table row's data (name and flag) plus a path value.
 */
public class PathInfo {
    
    /** Do we auto generate alternative paths ? **/
    protected boolean m_genAlts;
    
    /** The name of a path **/
    protected String m_name;
    
    /** The value of a path. Never <code>null</code>. **/
    protected Object[] m_pathValue;
    
    /** 
     * Construct a new PathInfo. A path is compose of a name, of
     * a flag that indicate if this path must generate alternative path,
     * and of a value.
     */
    public PathInfo(String name, boolean genAlts, Object[] pathValue) {
        setName(name);
        setGenAltPaths(genAlts);
        setPathValue(pathValue);
    }
    
    /**
     * Returns the name of this <code>PathInfo</code>.
     */
    public String getName() {
        return m_name;
    }
    
    /**
     * Returns the table row data: the name and the generate alternatives flag.
     */
    Object[] getPathData() {
        // The element order must match the PathModel columns: the name first, then the flag. The
        // path value is not part of the row.
        return new Object[] {m_name, new Boolean(m_genAlts)};
    }
    
    /**
     * Returns the value of the Path of this PathInfo. 
     */    
    public Object[] getPathValue() {
    	// Returns the held array itself, so changes to its elements are seen here.
    	return m_pathValue;
    }
    
    /**
     * Return <code>true</code> if this PathInfo contains alternatives paths
     * else returns <code>false</code>.
     */
    public boolean isGenAltPaths() {
        return m_genAlts;
    }
    
    /**
     * set to <code>true</code> if this PathInfo must contain alternatives paths,
     * else set to <code>false</code>.
     */
    public void setGenAltPaths(boolean genAlts) {
        m_genAlts = genAlts;
    }
    
    /**
     * Set the name of the PathInfo.
     */
    public void setName(String name) {
        m_name = name;
    }
    
    /**
     * Set the value of the PathInfo path. A <code>null</code> value
     * is replaced by an empty array.
     * @param pathValue the value to set in this PathInfo
     */  
    public void setPathValue(Object[] pathValue) {
        // Because null is replaced, getPathValue never returns null.
        if (pathValue == null) {
        	pathValue = new Object[0];
        }
    	 m_pathValue = pathValue;
    }
}
