package com.ti.eps.content.dataModel;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.io.Serializable;

/**
 * This class provides the stack model with transferable capabilities. This class returns
 * the stack model for all supported flavors: local and serial.
 */
public class StackTransferable implements Transferable, Serializable {
  /**
   * Both flavors hand back this same reference; nothing is copied or serialized here.
   */
  StackDataModel m_model = null;

  public static DataFlavor LOCAL_STACK_FLAVOR = null;
  public static DataFlavor SERIAL_STACK_FLAVOR = null;
  public static final DataFlavor[] FLAVORS;


  /**
   * Cached lazily: each field starts null, so the first use in the static block looks the class
   * up.
   */
  static Class stackTransferableClass;
  static Class stackDataModelClass;

  static {
    // The DataFlavor constructor taking a MIME string can throw ClassNotFoundException. If it
    // does, the local flavor stays null and only the serial flavor can match.
    try {
      // for local access only
      LOCAL_STACK_FLAVOR =
          new DataFlavor("application/x-java-jvm-local-objectref; class="
            + StackDataModel.class.getName(),
            "StackDataModel",
            ((stackTransferableClass == null) ? (stackTransferableClass = classForName("com.ti.eps.content.dataModel.StackTransferable")) : stackTransferableClass).getClassLoader());
    }
    catch (ClassNotFoundException cnfe) {
      LOCAL_STACK_FLAVOR = null;
    }

    // for use by serialization
    SERIAL_STACK_FLAVOR =
        new DataFlavor((stackDataModelClass == null) ? (stackDataModelClass = classForName("com.ti.eps.content.dataModel.StackDataModel")) : stackDataModelClass, "StackDataModel");

    // The local flavor is listed first, so a receiver in the same JVM is offered the reference
    // before the serializable form.
    FLAVORS = new DataFlavor[] {LOCAL_STACK_FLAVOR, SERIAL_STACK_FLAVOR};
  }

  /**
   * Constructor
   *
   * @param cdm StackDataModel
   */
  public StackTransferable(StackDataModel cdm) {
    m_model = cdm;
  }

  private boolean hasLOCAL_STACK_FLAVOR(DataFlavor[] test) {
    // A null local flavor means it could not be built, so nothing can match it.
    if (LOCAL_STACK_FLAVOR == null) {
      return false;
    }

    for (int i = 0; i < test.length; i++) {
      if (test[i].equals(LOCAL_STACK_FLAVOR)) {
        return true;
      }
    }

    return false;
  }

  private boolean hasSERIAL_STACK_FLAVOR(DataFlavor[] test) {
    if (SERIAL_STACK_FLAVOR == null) {
      return false;
    }

    for (int i = 0; i < test.length; i++) {
      if (test[i].equals(SERIAL_STACK_FLAVOR)) {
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

    if (hasLOCAL_STACK_FLAVOR(df)) {
      return true;
    }
    if (hasSERIAL_STACK_FLAVOR(df)) {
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
    if (df.equals(LOCAL_STACK_FLAVOR)) {
      return m_model;
    }
    if (df.equals(SERIAL_STACK_FLAVOR)) {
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
    // This is the shared static array, not a copy, so changes to it affect every instance.
    return FLAVORS;
  }

  /**
   * Looks up a class by name, rethrowing a failure as NoClassDefFoundError.
   *
   * @param className String
   * @return Class
   */
  static Class classForName(String className){
    // Failure becomes an Error, which the catch in the static block does not handle, so class
    // initialization fails.
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
