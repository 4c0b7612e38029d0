/*
 * Makes a single ComponentDataModel transferable through AWT data transfer. It offers a JVM-local
 * flavor whose class is ComponentDataModel and a serialized-object flavor for the same interface,
 * both built in the static block. Each supported flavor hands back the model given to the
 * constructor, uncopied. Any other flavor raises UnsupportedFlavorException.
 */
package com.ti.eps.content.dataModel;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.io.Serializable;

public class ComponentTransferable implements Transferable , Serializable
{
    ComponentDataModel m_model;
    public static DataFlavor LOCAL_COMPONENT_FLAVOR;
    public static DataFlavor SERIAL_COMPONENT_FLAVOR;

    public static final DataFlavor[] FLAVORS;
    static {
        try {
            LOCAL_COMPONENT_FLAVOR = new DataFlavor(DataFlavor.javaJVMLocalObjectMimeType+"; class=com.ti.eps.content.dataModel.ComponentDataModel","ComponentDataModel",ComponentTransferable.class.getClassLoader());
        } catch(ClassNotFoundException cnfe) {
            // A ClassNotFoundException leaves the local flavor null. The null guard in
            // hasLOCAL_COMPONENT_FLAVOR keeps support checks working, while FLAVORS still lists
            // the null entry first.
            LOCAL_COMPONENT_FLAVOR = null;
        }
        SERIAL_COMPONENT_FLAVOR = new DataFlavor(ComponentDataModel.class,"ComponentDataModel");
        FLAVORS = new DataFlavor[] {LOCAL_COMPONENT_FLAVOR,SERIAL_COMPONENT_FLAVOR};
    }
    public ComponentTransferable(ComponentDataModel cdm)
    {
        m_model = cdm;
    }
    private boolean hasLOCAL_COMPONENT_FLAVOR(DataFlavor[] flavors) {
        if(LOCAL_COMPONENT_FLAVOR==null) return(false);
        for(int i=0;i<flavors.length;i++) {
            if(flavors[i].equals(LOCAL_COMPONENT_FLAVOR))
                return true;
        }
        return(false);
    }
    private boolean hasSERIAL_COMPONENT_FLAVOR(DataFlavor[] flavors) {
        if(SERIAL_COMPONENT_FLAVOR==null) return(false);
        for(int i=0;i<flavors.length;i++) {
            if(flavors[i].equals(SERIAL_COMPONENT_FLAVOR))
                return true;
        }
        return(false);
    }
    public boolean isDataFlavorSupported(DataFlavor df)
    {
        // Routes the single-flavor query through the array overload, so the two support checks
        // cannot drift apart.
        DataFlavor[] flavors = new DataFlavor[1];
        flavors[0] = df;
        return(isDataFlavorSupported(flavors));
    }
    public boolean isDataFlavorSupported(DataFlavor[] flavors)
    {
        if(hasLOCAL_COMPONENT_FLAVOR(flavors)) return(true);
        if(hasSERIAL_COMPONENT_FLAVOR(flavors)) return(true);
        return(false);
    }
    public Object getTransferData(DataFlavor df) throws UnsupportedFlavorException, IOException
    {
        // DataFlavor.equals compares MIME type and representation class, so a flavor equal to
        // either static flavor is accepted, not just the same instance.
        if(df.equals(LOCAL_COMPONENT_FLAVOR)) {
            return(m_model);
        }
        if(df.equals(SERIAL_COMPONENT_FLAVOR)) {
            return(m_model);
        }
        throw(new UnsupportedFlavorException(df));
    }
    public DataFlavor[] getTransferDataFlavors()
    {
        return(FLAVORS);
    }
}
