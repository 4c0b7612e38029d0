package com.ti.datamodel.foundation.v1.adapter.tieps_foundation_v1;

import com.ti.datamodel.foundation.v1.ILocalFileSpecDeviceFileName;
import com.ti.xml.binder.bind.MarshallableObject;

import java.io.IOException;
import java.io.Serializable;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
  * Class LocalFileSpecDeviceFileName.
  */
public class LocalFileSpecDeviceFileName extends MarshallableObject
    implements ILocalFileSpecDeviceFileName,Cloneable, Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private static final String NAMESPACE = "http://education.ti.com/namespaces/2002/foundation";

    /**
     * unmarshal compares against this constant, while marshal writes the literal "DeviceFileName"
     * separately. Renaming the element means editing both places.
     */
    public static final String TAG = "DeviceFileName";

      //----------------/
     //- Constructors -/
    //----------------/

    public LocalFileSpecDeviceFileName() {
        super();
    } //-- com.ti.datamodel.foundation.v1.adapter.tieps_foundation_v1.LocalFileSpecDeviceFileName()



      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Validate this object
     */
    public void validateThis()
    throws com.ti.xml.binder.bind.LocalValidationException
    {
        //-- nothing to do
    } //-- void validateThis() 

    /**
     * Validate this object
     * 
     * @param _validators
     */
    public void validate(com.ti.xml.binder.bind.Validator _validators)
    throws com.ti.xml.binder.bind.StructureValidationException
    {
    } //-- void validate(com.ti.xml.binder.bind.Validator) 

    /**
     * Serialize this object
     * 
     * @param _marshaller
     */
    public void marshal(com.ti.xml.binder.bind.Marshaller _marshaller)
    throws IOException
    {
        com.ti.xml.binder.marshal.XMLWriter _writer = _marshaller.writer();
        // This URI must stay equal to the one namespace() returns, or the written prefix and the
        // reported namespace disagree.
        String _ns19 = _marshaller.getNamespacePrefix("http://education.ti.com/namespaces/2002/foundation");
        // The element is opened and closed with nothing between, so the output is always an empty
        // DeviceFileName element.
        _writer.start(_ns19, "DeviceFileName");
        _writer.end(_ns19, "DeviceFileName");
    } //-- void marshal(com.ti.xml.binder.bind.Marshaller) 

    /**
     * Method unmarshal
     * 
     * @param _unmarshaller
     */
    public void unmarshal(com.ti.xml.binder.bind.Unmarshaller _unmarshaller)
    throws com.ti.xml.binder.bind.UnmarshalException
    {
        Element _e = _unmarshaller.getRootElement();
        //-- check _e for what it is (I can't unmarshal a child element)
        if( !TAG.equals(_e.getLocalName()) ) {
            // Elements with the right local name pass whatever their namespace. A
            // non-namespace-aware DOM gives a null local name, and the message then shows 'null'.
            throw new com.ti.xml.binder.bind.UnmarshalException("Expected DeviceFileName element and got '"+ _e.getLocalName() +"' instead");
        }
        
        // No child nodes are mapped, so a file name written as element text is dropped rather than
        // stored.
        if( _e.hasChildNodes() ) {
            //-- this element has no mapped children
            NodeList _nl = _e.getChildNodes();
            _nl.getLength();
        } // end of if
    } //-- void unmarshal(com.ti.xml.binder.bind.Unmarshaller) 

    public static LocalFileSpecDeviceFileName unmarshal(java.io.InputStream is)
    throws com.ti.xml.binder.bind.UnmarshalException
    {
        LocalFileSpecDeviceFileName u = new com.ti.datamodel.foundation.v1.adapter.tieps_foundation_v1.LocalFileSpecDeviceFileName();
        u.unmarshal(new com.ti.xml.binder.bind.Unmarshaller(is));
        return u;
    } //-- LocalFileSpecDeviceFileName unmarshal(java.io.InputStream) 

    public int hashCode()
    {
        return super.hashCode();
    } //-- int hashCode()


    /**
     * Return the namespace URI of this bound object.
     * 
     * @return String the namespace URI of this bound object.
     */
    public String namespace()
    {
        return "http://education.ti.com/namespaces/2002/foundation";
    } //-- String namespace()


    // ----------------/
    // - Constants -/
    // ----------------/

    static Class localFileSpecDeviceFileNameClass;


    /**
     * loadClass runs during class initialization, while the cache field is still at its default
     * null. The string must be this class's exact qualified name, or initialization fails.
     */
    private static final java.util.logging.Logger LOG = java.util.logging.Logger.getLogger((localFileSpecDeviceFileNameClass==null?(localFileSpecDeviceFileNameClass = loadClass("com.ti.datamodel.foundation.v1.adapter.tieps_foundation_v1.LocalFileSpecDeviceFileName")):localFileSpecDeviceFileNameClass).getName());

    static Class loadClass(java.lang.String className) {
    try {
        return java.lang.Class.forName(className);
    } catch (ClassNotFoundException e) {
        // An unchecked Error is needed here because a static initializer cannot declare
        // ClassNotFoundException.
        throw new NoClassDefFoundError(e.getMessage());
    } // end of try-catch
} //-- loadClass(String)

}
