package com.ti.datamodel.foundation.v1.adapter.tieps_foundation_v1;

import com.ti.datamodel.foundation.v1.IConversionParameters;
import com.ti.datamodel.foundation.v1.ISendFile;
import com.ti.xml.binder.bind.LocalValidationException;
import com.ti.xml.binder.bind.MarshallableObject;
import com.ti.xml.binder.bind.Marshaller;
import com.ti.xml.binder.bind.StructureValidationException;
import com.ti.xml.binder.bind.UnmarshalException;
import com.ti.xml.binder.bind.Unmarshaller;
import com.ti.xml.binder.bind.Validator;
import com.ti.xml.binder.marshal.XMLWriter;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Binds one File element of the foundation namespace. Every attribute is kept as a plain string
 * with no parsing or range checks, and at most one ConversionParameters child is held.
 */
public class SendFile extends MarshallableObject implements ISendFile, Cloneable, Serializable{


    /**
     * Field _Depth
     */
    private String _Depth;

    /**
     * Field _Convert
     */
    private String _Convert;

    /**
     * Field _DeviceFileName
     */
    private String _DeviceFileName;

    /**
     * Field _Parent
     */
    private String _Parent;

    /**
     * Field _DeviceFileType
     */
    private String _DeviceFileType;

    /**
     * Field _LocalFileName
     */
    private String _LocalFileName;

    /**
     * Field _Cache
     */
    private String _Cache;

    /**
     * Field _DeviceStorageType
     */
    private String _DeviceStorageType;

    /**
     * Field _ConversionParameters
     */
    private IConversionParameters _ConversionParameters;
    
    private static final String NAMESPACE="http://education.ti.com/namespaces/2002/foundation";
    public static final String TAG="File";


    /**
     * Returns the value of field 'Depth'.
     * 
     * @return the value of field 'Depth'.
     */
    public String getDepth() {
        return this._Depth;
    }

    /**
     * Sets the value of field 'Depth'.
     * 
     * @param Depth the value of field 'Depth'.
     */
    public void setDepth(final String Depth) {
        this._Depth= Depth;
    }

    /**
     * Returns the value of field 'Convert'.
     * 
     * @return the value of field 'Convert'.
     */
    public String getConvert() {
        return this._Convert;
    }

    /**
     * Sets the value of field 'Convert'.
     * 
     * @param Convert the value of field 'Convert'.
     */
    public void setConvert(final String Convert) {
        this._Convert= Convert;
    }

    /**
     * Returns the value of field 'DeviceFileName'.
     * 
     * @return the value of field 'DeviceFileName'.
     */
    public String getDeviceFileName() {
        return this._DeviceFileName;
    }

    /**
     * Sets the value of field 'DeviceFileName'.
     * 
     * @param DeviceFileName the value of field 'DeviceFileName'.
     */
    public void setDeviceFileName(final String DeviceFileName) {
        this._DeviceFileName= DeviceFileName;
    }

    /**
     * Returns the value of field 'Parent'.
     * 
     * @return the value of field 'Parent'.
     */
    public String getParent() {
        return this._Parent;
    }

    /**
     * Sets the value of field 'Parent'.
     * 
     * @param Parent the value of field 'Parent'.
     */
    public void setParent(final String Parent) {
        this._Parent= Parent;
    }

    /**
     * Returns the value of field 'DeviceFileType'.
     * 
     * @return the value of field 'DeviceFileType'.
     */
    public String getDeviceFileType() {
        return this._DeviceFileType;
    }

    /**
     * Sets the value of field 'DeviceFileType'.
     * 
     * @param DeviceFileType the value of field 'DeviceFileType'.
     */
    public void setDeviceFileType(final String DeviceFileType) {
        this._DeviceFileType= DeviceFileType;
    }

    /**
     * Returns the value of field 'LocalFileName'.
     * 
     * @return the value of field 'LocalFileName'.
     */
    public String getLocalFileName() {
        return this._LocalFileName;
    }

    /**
     * Sets the value of field 'LocalFileName'.
     * 
     * @param LocalFileName the value of field 'LocalFileName'.
     */
    public void setLocalFileName(final String LocalFileName) {
        this._LocalFileName= LocalFileName;
    }

    /**
     * Returns the value of field 'Cache'.
     * 
     * @return the value of field 'Cache'.
     */
    public String getCache() {
        // An unset Cache reads as "Yes", and marshal never writes "Yes". So a null Cache, an
        // explicit "Yes" and a missing attribute all look alike to callers. A marshal/unmarshal
        // round trip turns an explicit "Yes" back into null, which still reads as "Yes".
        String result= _Cache;
        if (result == null) result =new String("Yes");
        return result;
        
    }

    /**
     * Sets the value of field 'Cache'.
     * 
     * @param Cache the value of field 'Cache'.
     */
    public void setCache(final String Cache) {
        this._Cache= Cache;
    }

    /**
     * Returns the value of field 'DeviceStorageType'.
     * 
     * @return the value of field 'DeviceStorageType'.
     */
    public String getDeviceStorageType() {
        return this._DeviceStorageType;
    }

    /**
     * Sets the value of field 'DeviceStorageType'.
     * 
     * @param DeviceStorageType the value of field
     * 'DeviceStorageType'.
     */
    public void setDeviceStorageType(final String DeviceStorageType) {
        this._DeviceStorageType= DeviceStorageType;
    }

    /**
     * Returns the value of field 'ConversionParameters'.
     * 
     * @return the value of field 'ConversionParameters'.
     */
    public IConversionParameters getConversionParameters() {
        return this._ConversionParameters;
    }

    /**
     * Sets the value of field 'ConversionParameters'.
     * 
     * @param ConversionParameters the value of field
     * 'ConversionParameters'.
     */
    public void setConversionParameters(final IConversionParameters ConversionParameters) {
        this._ConversionParameters= ConversionParameters;
    }

    
    public void validateThis()
       throws LocalValidationException {
         
     }


    public void validate(Validator validator)
        throws StructureValidationException {
      
    }

    public void marshal(Marshaller marshaller)
            throws IOException {
        XMLWriter out = marshaller.writer();
        String nsPrefix = marshaller.getNamespacePrefix(NAMESPACE);
        out.start(nsPrefix, TAG);
        // Only non-null fields become attributes. An empty string is still written, but unmarshal
        // skips empty attribute values, so it comes back as null.
        if(_Depth !=null)out.attribute("Depth",_Depth.toString());
        if(_Convert !=null)out.attribute("Convert",_Convert.toString());
        if(_DeviceFileName !=null)out.attribute("DeviceFileName",_DeviceFileName.toString());
        if(_Parent !=null)out.attribute("Parent",_Parent.toString());
        if(_DeviceFileType !=null)out.attribute("DeviceFileType",_DeviceFileType.toString());
        if(_LocalFileName !=null)out.attribute("LocalFileName",_LocalFileName.toString());
        if(_Cache !=null )
        {   
            // "Yes" is the default, so it is not written out
            String cacheValue=_Cache.toString();
            // The comparison is case sensitive, so "yes" or "YES" is still written out.
            if(!("Yes".equals(cacheValue))) 
            {
                out.attribute("Cache",cacheValue);
            }
        }
        if(_DeviceStorageType !=null)out.attribute("DeviceStorageType",_DeviceStorageType.toString());
        LOG.finest("Marshalling Sequence ConversionParameters?");
        // The child is marshalled after every attribute call, so those attributes stay on the File
        // start tag.
        if(_ConversionParameters != null) {

            // The cast requires the value given to setConversionParameters to extend
            // MarshallableObject. Any other IConversionParameters implementation makes marshal
            // throw ClassCastException.
            marshaller.marshal((MarshallableObject) _ConversionParameters);
        
        }
        out.end(nsPrefix, TAG);
    }

    public void unmarshal(Unmarshaller unmarshaller) throws UnmarshalException 
    {
        Element element = unmarshaller.getRootElement();
        // Only the local name is compared; the element's namespace is not checked against
        // NAMESPACE.
        if (!TAG.equals(element.getLocalName())) 
        {
            throw new UnmarshalException("Expected File element" + " and got '" + element.getLocalName()
                + "' instead");
        }
        // DOM getAttribute returns "" for a missing attribute, so missing and empty are treated
        // the same. Either way the field keeps its current value instead of being reset.
        // Unmarshalling into an object that already holds values therefore leaves those values in
        // place for absent attributes.
        String attvalue = element.getAttribute("Depth");
        if (attvalue != null && attvalue.length() > 0) {
            _Depth= new String(attvalue);
        } 
        attvalue = element.getAttribute("Convert");
        if (attvalue != null && attvalue.length() > 0) {
            _Convert= new String(attvalue);
        } 
        attvalue = element.getAttribute("DeviceFileName");
        if (attvalue != null && attvalue.length() > 0) {
            _DeviceFileName= new String(attvalue);
        } 
        attvalue = element.getAttribute("Parent");
        if (attvalue != null && attvalue.length() > 0) {
            _Parent= new String(attvalue);
        } 
        attvalue = element.getAttribute("DeviceFileType");
        if (attvalue != null && attvalue.length() > 0) {
            _DeviceFileType= new String(attvalue);
        } 
        attvalue = element.getAttribute("LocalFileName");
        if (attvalue != null && attvalue.length() > 0) {
            _LocalFileName= new String(attvalue);
        } 
        attvalue = element.getAttribute("Cache");
        if (attvalue != null && attvalue.length() > 0) {
            _Cache= new String(attvalue);
        } 
        attvalue = element.getAttribute("DeviceStorageType");
        if (attvalue != null && attvalue.length() > 0) 
        {
            _DeviceStorageType= new String(attvalue);
        } 
        // With no child nodes, ConversionParameters keeps whatever value it already had.
        if(element.hasChildNodes()){
        NodeList children = element.getChildNodes();
        Node currentNode = null;
        int nodeIndex = 0;
        int maxChildElements =children.getLength();
        Element currentElement = null;
        // Umarshall ConversionParameters 
        int ne=0;
        if(LOG.isLoggable(Level.FINEST))LOG.finest("Unmarshalling Sequence ConversionParameters?");
        // ne < 1 lets the outer loop run once, and nc < 1 stops after one match, so only the first
        // ConversionParameters is read. Example: children [blank text, comment,
        // ConversionParameters, Other] skip indexes 0 and 1, parse index 2, and end without
        // looking at Other. A second ConversionParameters would also be ignored.
        while(nodeIndex < maxChildElements && ne < 1)
        {
            int nc=0;
            if(LOG.isLoggable(Level.FINEST))LOG.finest("Entering element loop for ConversionParameters at nodeIndex "+nodeIndex);
            while(nodeIndex < maxChildElements
                        && nc < 1)
            {
                currentNode = children.item(nodeIndex);
                if(currentNode != null){
                    if(LOG.isLoggable(Level.FINEST))LOG.finest("Working on nodeIndex:"+nodeIndex+" type:"+currentNode.getNodeName()+" in ConversionParameters");
                    // so skip over things like comments that should be ignored
                    if(currentNode.getNodeType() == Node.COMMENT_NODE){
                        if(LOG.isLoggable(Level.FINEST))LOG.finest("Found a comment node, skipping it");
                        nodeIndex += 1;
                        continue;
                    }
                    // If we found a text node we're going to ignore it if it's blank 
                    if(currentNode.getNodeType() == Node.TEXT_NODE){
                        currentNode.getNodeValue();
                        if("".equals(currentNode.getNodeValue().trim())){
                            // if the text node was blank then we're going to skip the node.
                            nodeIndex +=1;
                            continue;
                        
                        }else{
                            if(LOG.isLoggable(Level.FINEST))LOG.finest("Found an unexpected text node in the ConversionParameters loop. Breaking out");
                            // Non-blank text ends the scan without an exception, and
                            // ConversionParameters keeps its earlier value.
                            break;
                        }
                    }
                    if(currentNode.getNodeType() == Node.CDATA_SECTION_NODE){
                        if("".equals(currentNode.getNodeValue().trim())){
                            // if the CDATA node was blank then we're going to skip the node.
                            nodeIndex +=1;
                            continue;
                        
                        }else{
                            if(LOG.isLoggable(Level.FINEST))LOG.finest("Found an unexpected CData node in the ConversionParameters loop. Breaking out");
                            break;
                        }
                    }
                                        
                    // Any other element ends the scan silently. ConversionParameters must be the
                    // first child that is not a comment or blank text to be read at all.
                    if ("ConversionParameters"
                        .equals(currentNode.getLocalName())) {
                        if(LOG.isLoggable(Level.FINEST))LOG.finest("Found a ConversionParameters node at nodeIndex "+nodeIndex);
                        currentElement = (Element) currentNode;
                        ConversionParameters conversionparameters= new ConversionParameters();
                        // The child gets its own Unmarshaller rooted at that element, so
                        // ConversionParameters.unmarshal sees it as its root.
                        Unmarshaller umCurrent = new Unmarshaller(currentElement);
                        conversionparameters.unmarshal(umCurrent);
                        setConversionParameters(conversionparameters);
                        nodeIndex +=1;
                        nc +=1;
                    } else {
                        //If we found a different node, then we're done
                        if(LOG.isLoggable(Level.FINEST))
                            LOG.finest("Found a '"+currentNode.getLocalName()
                            +"' node inside the ConversionParameters loop, breaking out");
                        break;
                    }
                    
                }else break;
                
            }
            if(LOG.isLoggable(Level.FINEST))LOG.finest("Leaving element loop for ConversionParameters at nodeIndex "+nodeIndex);
            ne +=1;
        }
    }
    }

   /**
    * Reads a whole document whose root must be a File element; any other root makes it throw
    * UnmarshalException.
    */
   public static SendFile unmarshal(InputStream source) throws UnmarshalException
    {
    SendFile out = new SendFile();
    Unmarshaller um = new Unmarshaller(source);
    out.unmarshal(um);
    return out;
    }


    public int hashCode() {
      return super.hashCode();
    }
     public String namespace()
    {
        return NAMESPACE;
    }
    
    ///////////////////////////////////////////////////////
    //Logger   
    ///////////////////////////////////////////////////////
    private static final Logger LOG = Logger.getLogger(SendFile.class.getName());   
  static java.lang.Class sendFileClass;

  /**
   * Loads a class by name, reporting a missing class as NoClassDefFoundError.
   * @param name as in Class.forName().
   */
  static java.lang.Class classForName(java.lang.String name)    {
    try    {
        return java.lang.Class.forName(name);
    } 
    catch (java.lang.ClassNotFoundException ex)    {
        throw new java.lang.NoClassDefFoundError(ex.getMessage());
    }
}
    
}
