package com.ti.eps.content.dataModel;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.io.Serializable;

/**
 * This class provides the document model with transferable capabilities. This class returns
 * the document model for all supported flavors: local and serial.
 */
public class DocumentTransferable implements Transferable, Serializable {
    /**
     * Both flavors hand back this same reference; nothing is copied or serialized here.
     */
    DocumentDataModel m_model = null;

    public static DataFlavor LOCAL_DOCUMENT_FLAVOR = null;
    public static DataFlavor SERIAL_DOCUMENT_FLAVOR = null;
    public static final DataFlavor[] FLAVORS;


    /**
     * Cached lazily: each field starts null, so the first use in the static block looks the class
     * up and later uses reuse it.
     */
    static Class documentTransferableClass;
    static Class documentDataModelClass;

    static {
        // The DataFlavor constructor taking a MIME string can throw ClassNotFoundException. If it
        // does, the local flavor stays null and only the serial flavor can match.
        try {
            // for local access only
            LOCAL_DOCUMENT_FLAVOR =
                new DataFlavor("application/x-java-jvm-local-objectref; class="
                + DocumentDataModel.class.getName(),
                "DocumentDataModel",
                ((documentTransferableClass == null) ? (documentTransferableClass = classForName("com.ti.eps.content.dataModel.DocumentTransferable")) : documentTransferableClass).getClassLoader());
        } catch (ClassNotFoundException cnfe) {
            LOCAL_DOCUMENT_FLAVOR = null;
        }

        // for use by serialization
        SERIAL_DOCUMENT_FLAVOR =
            new DataFlavor((documentDataModelClass == null) ? (documentDataModelClass = classForName("com.ti.eps.content.dataModel.DocumentDataModel")) : documentDataModelClass, "DocumentDataModel");

        // The local flavor is listed first, so a receiver in the same JVM is offered the object
        // reference before the serializable form.
        FLAVORS = new DataFlavor[]{LOCAL_DOCUMENT_FLAVOR, SERIAL_DOCUMENT_FLAVOR};
    }

    /**
     * Constructor
     *
     * @param cdm DocumentDataModel
     */
    public DocumentTransferable(DocumentDataModel cdm) {
        m_model = cdm;
    }

    private boolean hasLOCAL_DOCUMENT_FLAVOR(DataFlavor[] test) {
        // A null local flavor means it could not be built, so nothing can match it.
        if (LOCAL_DOCUMENT_FLAVOR == null) {
            return false;
        }

        for (int i = 0; i < test.length; i++) {
            if (test[i].equals(LOCAL_DOCUMENT_FLAVOR)) {
                return true;
            }
        }

        return false;
    }

    private boolean hasSERIAL_DOCUMENT_FLAVOR(DataFlavor[] test) {
        if (SERIAL_DOCUMENT_FLAVOR == null) {
            return false;
        }

        for (int i = 0; i < test.length; i++) {
            if (test[i].equals(SERIAL_DOCUMENT_FLAVOR)) {
                return true;
            }
        }

        return false;
    }

    /**
     * isDataFlavorSupported
     * @see Transferable#isDataFlavorSupported(DataFlavor)
     * @param df DataFlavor
     * @return boolean
     */
    public boolean isDataFlavorSupported(DataFlavor df) {
        // Wraps the single flavor so both overloads share one matching path.
        DataFlavor[] flavors = new DataFlavor[1];
        flavors[0] = df;

        return isDataFlavorSupported(flavors);
    }

    /**
     * Returns true if any of the given flavors is supported.
     * @param df DataFlavor[]
     * @return boolean
     */
    public boolean isDataFlavorSupported(DataFlavor[] df) {

        if (hasLOCAL_DOCUMENT_FLAVOR(df)) {
            return true;
        }
        if (hasSERIAL_DOCUMENT_FLAVOR(df)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * getTransferData
     * @see Transferable#getTransferData(DataFlavor)
     * @param df DataFlavor
     * @return Object
     * @throws UnsupportedFlavorException
     * @throws IOException
     */
    public Object getTransferData(DataFlavor df) throws
        UnsupportedFlavorException, IOException {
        // A null local flavor never equals the argument, so the check falls through to the serial
        // flavor.
        if (df.equals(LOCAL_DOCUMENT_FLAVOR)) {
            return m_model;
        }
        if (df.equals(SERIAL_DOCUMENT_FLAVOR)) {
            return m_model;
        } else {
            throw new UnsupportedFlavorException(df);
        }
    }

    /**
     * getTransferDataFlavors
     * @see Transferable#getTransferDataFlavors()
     * @return DataFlavor[]
     */
    public DataFlavor[] getTransferDataFlavors() {
        // This is the shared static array, not a copy, so a caller that changes it changes it for
        // every instance.
        return FLAVORS;
    }

    /**
     * Looks up a class by name, rethrowing a failure as NoClassDefFoundError.
     *
     * @param className String
     * @return Class
     */
    static Class classForName(String className){
    // Failure becomes an Error, which the ClassNotFoundException catch in the static block does
    // not handle, so class initialization fails.
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
