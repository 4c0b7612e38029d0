package com.ti.eps.content.dataModel.adapters;

import com.ti.eps.content.dataModel.DataModel;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Base for the data model adapters. It holds client data and the title and delegates the titling
 * scheme to the parent. By default it has no parent and accepts none.
 */
public abstract class DataModelAdapter implements DataModel {

    private Map m_clientData = new HashMap();
    protected String m_title = "";

    public Object clone() throws CloneNotSupportedException {

        DataModelAdapter o;

        o = (DataModelAdapter)super.clone();

        // The clone gets its own map, so entries put on it do not appear in this object; keys and
        // values are shared.
        o.m_clientData = new HashMap();
        Iterator i = m_clientData.keySet().iterator();
        while (i.hasNext()) {
            Object key = i.next();
            o.m_clientData.put(key, m_clientData.get(key));
        }

        // m_title must be non-null here, or new String throws NullPointerException.
        o.m_title = new String(m_title);

        return o;
    }

    public void putClientData(Object key, Object value) {
        m_clientData.put(key, value);
    }

    public Object getClientData(Object key) {
        return m_clientData.get(key);
    }

    /**
     * The scheme is read from the topmost parent. An object with no parent returns 0, and setting
     * the scheme without a parent does nothing.
     */
    public int getTitlingScheme() {
        if (getDataModelParent() != null)
            return getDataModelParent().getTitlingScheme();
        else
            return 0;
    }

    public void setTitlingScheme(int titlingScheme) {
        if (getDataModelParent() != null)
            getDataModelParent().setTitlingScheme(titlingScheme);
    }

    /**
     * <p>This method is used to get the name of this <i>DataModel</i> object.</p>
     *
     * @return the name of the <i>DataModel</i> object.
     *
     * @see #setTitle
     *
     */

    public String getTitle() {
        return m_title;
    }

    /**
     * <p>This method is used to set the name of this <i>DataModel</i> object.</p>
     *
     * @param title the new name of the <i>DataModel</i> object.
     *
     * @see #getTitle
     *
     */

    public void setTitle(String title) {
        m_title = title;
    }

    private String m_id = null;
    public String getID() {
        return m_id;
    }
    public void setID(String id) {
        m_id = id;
    }

    /**
     * <p>This method is used to set the parent of this <i>DataModel</i> object.</p>
     *
     * @param parent the new parent of this <i>DataModel</i> object.
     * @throws IllegalArgumentException if the <code>parent</code> is not a valid
     *         parent for this <code>DataModel</code>.
     *
     */

    public void setDataModelParent(DataModel parent) {
        // Subclasses override this for the parent types they accept. A null parent throws
        // NullPointerException from parent.getClass() instead.
        throw new IllegalArgumentException(
            getClass() + " does not support " + parent.getClass() + " as its parent."
        );
    }

    /**
     * <p>This method returns the parent of this <i>DataModel</i> object.</p>
     *
     * @return the parent of this <i>DataModel</i> object.
     *
     */

    public DataModel getDataModelParent() {
        return null;
    }

}
