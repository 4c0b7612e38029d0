/*
 * Packages a selection of DataModel items as one transfer payload: a List of copies. The
 * constructor clones each item and blanks each copy's GUID. It orders the copies by each
 * original's index in its parent, so the payload follows the parent's order, not the order of the
 * incoming list. Both the JVM-local List flavor and the serialized List flavor return that same
 * prepared list.
 */
package com.ti.eps.content.dataModel;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

public class CompoundTransferable implements Transferable , Serializable
{
    List m_model = null;
    public static DataFlavor LOCAL_COMPOUND_DATA_MODEL_FLAVOR;
    public static DataFlavor SERIAL_COMPOUND_DATA_MODEL_FLAVOR;

    public static final DataFlavor[] FLAVORS;
    static {
        try {
            // The representation class is java.util.List. It is resolved with
            // ComponentTransferable's class loader; on failure the local flavor is null and
            // FLAVORS holds null in its first slot.
            LOCAL_COMPOUND_DATA_MODEL_FLAVOR = new DataFlavor(DataFlavor.javaJVMLocalObjectMimeType+"; class=java.util.List","CompoundDataModel",ComponentTransferable.class.getClassLoader());
        } catch(ClassNotFoundException cnfe) {
            LOCAL_COMPOUND_DATA_MODEL_FLAVOR = null;
        }
        SERIAL_COMPOUND_DATA_MODEL_FLAVOR = new DataFlavor(List.class,"CompoundDataModel");
        FLAVORS = new DataFlavor[] {LOCAL_COMPOUND_DATA_MODEL_FLAVOR,SERIAL_COMPOUND_DATA_MODEL_FLAVOR};
    }
    public CompoundTransferable(List cs)
    {
        // The TreeMap is keyed by child index, which sorts the copies. For example, originals at
        // indices 3, 0 and 2 give the list [copy of 0, copy of 2, copy of 3]. Two items with the
        // same index, such as items from different parents, share one key, so the later one
        // replaces the earlier.
        TreeMap sortedMap = new TreeMap();
        Iterator it = cs.iterator();
        while(it.hasNext()) {
            // This cast is outside the try, so a non-DataModel element throws ClassCastException
            // out of the constructor instead of being skipped.
            DataModel dmOrig = (DataModel)it.next();
            try {
                // The GUID is cleared on the copy only, and the original keeps its own. The index
                // lookup still uses the original, because the clone is not looked up in the
                // parent.
                DataModel dm = (DataModel)dmOrig.clone();
                dm.setGUID("");
                // Any exception here, such as a failing clone or a null parent, drops the item
                // silently. The list can therefore be shorter than the input, or even empty.
                sortedMap.put(new Integer(dmOrig.getDataModelParent().getIndexOfChild(dmOrig)),dm);
            } catch(Exception e) {
                // just skip it
            }
        }
        m_model = new ArrayList(sortedMap.values());
    }
    private boolean hasLOCAL_COMPOUND_DATA_MODEL_FLAVOR(DataFlavor[] flavors) {
        if(LOCAL_COMPOUND_DATA_MODEL_FLAVOR==null) return(false);
        for(int i=0;i<flavors.length;i++) {
            if(flavors[i].equals(LOCAL_COMPOUND_DATA_MODEL_FLAVOR))
                return true;
        }
        return(false);
    }
    private boolean hasSERIAL_COMPOUND_DATA_MODEL_FLAVOR(DataFlavor[] flavors) {
        if(SERIAL_COMPOUND_DATA_MODEL_FLAVOR==null) return(false);
        for(int i=0;i<flavors.length;i++) {
            if(flavors[i].equals(SERIAL_COMPOUND_DATA_MODEL_FLAVOR))
                return true;
        }
        return(false);
    }
    public boolean isDataFlavorSupported(DataFlavor df)
    {
        DataFlavor[] flavors = new DataFlavor[1];
        flavors[0] = df;
        return(isDataFlavorSupported(flavors));
    }
    public boolean isDataFlavorSupported(DataFlavor[] flavors)
    {
        if(hasLOCAL_COMPOUND_DATA_MODEL_FLAVOR(flavors)) return(true);
        if(hasSERIAL_COMPOUND_DATA_MODEL_FLAVOR(flavors)) return(true);
        return(false);
    }
    public Object getTransferData(DataFlavor df) throws UnsupportedFlavorException, IOException
    {
        if(df.equals(LOCAL_COMPOUND_DATA_MODEL_FLAVOR)) {
            return(m_model);
        }
        if(df.equals(SERIAL_COMPOUND_DATA_MODEL_FLAVOR)) {
            return(m_model);
        }
        throw(new UnsupportedFlavorException(df));
    }
    public DataFlavor[] getTransferDataFlavors()
    {
        return(FLAVORS);
    }
}
