/*
 * Wraps one CardDataModel so it can travel through AWT data transfer, such as the clipboard or
 * drag and drop. A static block builds two flavors once, when the class loads: a JVM-local flavor
 * whose representation class is CardDataModel and a serialized-object flavor for the same
 * interface. The support checks and getTransferData compare the requested flavors against these
 * two. Both flavors return the same wrapped model.
 */
package com.ti.eps.content.dataModel;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.io.Serializable;

public class CardTransferable implements Transferable , Serializable
{
    CardDataModel m_model;
    public static DataFlavor LOCAL_CARD_FLAVOR;
    public static DataFlavor SERIAL_CARD_FLAVOR;

    public static final DataFlavor[] FLAVORS;
    static {
        try {
            LOCAL_CARD_FLAVOR = new DataFlavor(DataFlavor.javaJVMLocalObjectMimeType+"; class=com.ti.eps.content.dataModel.CardDataModel","CardDataModel",CardTransferable.class.getClassLoader());
        } catch(ClassNotFoundException cnfe) {
            // If CardDataModel cannot be loaded through this class's loader, the local flavor
            // stays null. hasLOCAL_CARD_FLAVOR then reports false, and the first slot of FLAVORS
            // holds null.
            LOCAL_CARD_FLAVOR = null;
        }
        SERIAL_CARD_FLAVOR = new DataFlavor(CardDataModel.class,"CardDataModel");
        FLAVORS = new DataFlavor[] {LOCAL_CARD_FLAVOR,SERIAL_CARD_FLAVOR};
    }
    public CardTransferable(CardDataModel cdm)
    {
        m_model = cdm;
    }
    private boolean hasLOCAL_CARD_FLAVOR(DataFlavor[] flavors) {
        if(LOCAL_CARD_FLAVOR==null) return(false);
        for(int i=0;i<flavors.length;i++) {
            if(flavors[i].equals(LOCAL_CARD_FLAVOR))
                return true;
        }
        return(false);
    }
    private boolean hasSERIAL_CARD_FLAVOR(DataFlavor[] flavors) {
        if(SERIAL_CARD_FLAVOR==null) return(false);
        for(int i=0;i<flavors.length;i++) {
            if(flavors[i].equals(SERIAL_CARD_FLAVOR))
                return true;
        }
        return(false);
    }
    public boolean isDataFlavorSupported(DataFlavor df)
    {
        // Wraps the single flavor in a one-element array so both overloads share the same flavor
        // checks.
        DataFlavor[] flavors = new DataFlavor[1];
        flavors[0] = df;
        return(isDataFlavorSupported(flavors));
    }
    public boolean isDataFlavorSupported(DataFlavor[] flavors)
    {
        if(hasLOCAL_CARD_FLAVOR(flavors)) return(true);
        if(hasSERIAL_CARD_FLAVOR(flavors)) return(true);
        return(false);
    }
    public Object getTransferData(DataFlavor df) throws UnsupportedFlavorException, IOException
    {
        // No copy is made here: either flavor returns the reference held in m_model, so the
        // receiver shares the object with the sender.
        if(df.equals(LOCAL_CARD_FLAVOR)) {
            return(m_model);
        }
        if(df.equals(SERIAL_CARD_FLAVOR)) {
            return(m_model);
        }
        throw(new UnsupportedFlavorException(df));
    }
    public DataFlavor[] getTransferDataFlavors()
    {
        return(FLAVORS);
    }
}
