/*
 * Creates the content data models, returning QTI implementations behind the DataModel interfaces,
 * and unmarshalls documents and stacks from streams. It also keeps a static registry from
 * item-type strings to component classes. createComponentData(String) instantiates the registered
 * class and falls back to a plain QTIComponentDataModel whenever that is not possible.
 */
package com.ti.eps.content.dataModel;

import com.ti.eps.content.dataModel.qti.QTICardDataModel;
import com.ti.eps.content.dataModel.qti.QTIComponentDataModel;
import com.ti.eps.content.dataModel.qti.QTIDocumentDataModel;
import com.ti.eps.content.dataModel.qti.QTIParsingException;
import com.ti.eps.content.dataModel.qti.QTIStackDataModel;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

public class DataModelFactory
{
    /**
     * The registry is static and shared by all callers in the JVM. HashMap is unsynchronized, so
     * registering while other threads create components is not coordinated.
     */
    private static HashMap regHash = new HashMap();

    public static DocumentDataModel createDocumentData() {
        return new QTIDocumentDataModel();
    }

    public static StackDataModel createStackData() {
        return new QTIStackDataModel();
    }

    public static DocumentDataModel unmarshallDocumentData(InputStream in)
        throws IOException, QTIParsingException, EDCCompatabilityException {
        return QTIDocumentDataModel.unmarshall(in);
    }
    public static StackDataModel unmarshallStackData(InputStream in)
        throws QTIParsingException {
        return QTIStackDataModel.unmarshall(in);
    }

    public static CardDataModel createCardData() {
        return new QTICardDataModel();
    }
    
    public static ComponentDataModel createComponentData() {
        return new QTIComponentDataModel();
    }

    /**
     * Registering an itemType that is already present replaces the earlier class.
     */
    public static void registerComponent(String itemType, Class dataModelClass) {
        regHash.put(itemType,dataModelClass);
    }
    
    /**
     * Never returns null. A type that is unregistered, a class that fails to instantiate (for
     * example one without an accessible no-argument constructor), or a class that does not
     * implement ComponentDataModel each yield a new QTIComponentDataModel.
     */
    public static ComponentDataModel createComponentData(String itemType) {
        Object hashObj = regHash.get(itemType);
        if(hashObj instanceof Class) {
            Object newObj = null;
            try {
                // Instantiation errors are swallowed. newObj stays null, which fails the
                // instanceof test and falls through to the default model.
                newObj = ((Class)hashObj).newInstance();
            } catch (Exception e) {
            }
            if(newObj instanceof ComponentDataModel) {
                return (ComponentDataModel)newObj;
            } else {
                return new QTIComponentDataModel();
            }
        } else {
            return new QTIComponentDataModel();
        }
    }

}
