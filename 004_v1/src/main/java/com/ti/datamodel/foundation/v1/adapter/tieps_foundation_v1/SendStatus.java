/*
 * Converts a SendStatus XML element in the foundation namespace to and from an ordered, mixed list
 * of SendStatusFile and SendStatusKeys objects held in _Content. marshal writes the element and
 * passes each list item to the Marshaller in list order. unmarshal walks the element's DOM
 * children, parses each File or Keys child with its own Unmarshaller, and appends the result, so
 * the list keeps document order. The static unmarshal(InputStream) builds a fresh instance and
 * runs the same instance method on it.
 */
package com.ti.datamodel.foundation.v1.adapter.tieps_foundation_v1;

import com.ti.datamodel.foundation.v1.ISendStatus;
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
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Carries no attributes of its own; all of its state is the _Content list, which may mix File and
 * Keys entries in any order.
 */
public class SendStatus extends MarshallableObject implements ISendStatus, Cloneable, Serializable{



    /**
     * Field _Content
     */
    private ArrayList _Content=new ArrayList();

    /**
     * marshal resolves this URI to a prefix through the Marshaller, and namespace() reports it to
     * callers.
     */
    private static final String NAMESPACE="http://education.ti.com/namespaces/2002/foundation";
    public static final String TAG="SendStatus";
    /**
     * Returns the value of field 'Content'.
     * 
     * @return the value of field 'Content'.
     */
    public List getContent() {
        // Returns the live list, not a copy, so callers can add entries directly. marshal later
        // casts every entry to MarshallableObject, so anything else added here makes marshal throw
        // ClassCastException.
        return this._Content;
    }
    /**
     * Swaps in a new list rather than clearing the old one. A list obtained earlier from
     * getContent keeps its entries and is no longer written by marshal.
     */
    public void emptyContent()
    {
        _Content=new ArrayList();
    }

    /**
     * Performs no checks, so it never throws LocalValidationException.
     */
    public void validateThis()
           throws LocalValidationException {
             
     }


        /**
         * Also performs no checks. Nothing limits how many entries _Content holds or which kinds
         * they are, and an empty list is accepted.
         */
        public void validate(Validator validator)
            throws StructureValidationException {
          
        }

        /**
         * Emits the start tag, then each child, then the end tag. The children are written in
         * exactly the order of _Content, for example [File, Keys, File] gives three child elements
         * in that order. The SendStatus element itself gets no attributes.
         */
        public void marshal(Marshaller marshaller)
                throws IOException {
            XMLWriter out = marshaller.writer();
            String nsPrefix = marshaller.getNamespacePrefix(NAMESPACE); 
            out.start(nsPrefix, TAG);
            Iterator iterator =_Content.iterator();
            MarshallableObject child;  
            while(iterator.hasNext())
            {
                // The cast requires every list entry to be marshallable, which SendStatusFile and
                // SendStatusKeys must be for this to succeed.
                child = (MarshallableObject) iterator.next();
                marshaller.marshal(child);
            }
            out.end(nsPrefix, TAG);
        }

        public void unmarshal(Unmarshaller unmarshaller) throws UnmarshalException 
        {   
            // The Unmarshaller supplies the element to read. For the InputStream form this is the
            // parsed document's root, and for nested use it is the element the Unmarshaller was
            // built around.
            Element element = unmarshaller.getRootElement();
            // The match is on the local name only, so the namespace prefix used in the document
            // does not matter. Any other name fails fast with the name that was found.
            if (!TAG.equals(element.getLocalName())) 
            {
                throw new UnmarshalException("Expected SendStatus element" + " and got '" + element.getLocalName()
                    + "' instead");
            }
            // An element with no children leaves _Content unchanged. New entries are always
            // appended, so reading into an instance that already holds entries adds to them.
            if(element.hasChildNodes()){
            NodeList children = element.getChildNodes();
            Node currentNode = null;
            int nodeIndex = 0;
            int maxChildElements =children.getLength();
            Element currentElement = null;
            // Umarshall (File | Keys)+ 
            int nc=0;
            if(LOG.isLoggable(Level.FINEST))LOG.finest("Umarshalling Choice (File | Keys)+");
            int ne=0;
            // Each pass of this outer loop consumes at most one File or Keys element, then
            // restarts the scan at the updated nodeIndex. Example: children [blank text, File,
            // comment, Keys, File] are handled as skip 0, add File at 1, skip 2, add Keys at 3,
            // add File at 4, then stop at 5, which equals the length, giving three entries.
            while(nodeIndex < maxChildElements)
            {
                // The assignment fetches the node under test as part of the loop condition, so the
                // body always works on children.item(nodeIndex).
                while(nodeIndex < maxChildElements                         
                           
                           && (currentNode = children.item(nodeIndex)) != null)
                {
                    if(LOG.isLoggable(Level.FINEST))LOG.finest("Working on nodeIndex:"+nodeIndex+" type:"+currentNode.getNodeName()+" in Choice (File | Keys)+");
                    // so skip over things like comments that should be ignored
                    if(currentNode.getNodeType() == Node.COMMENT_NODE){
                        nodeIndex += 1;
                        continue;
                    }
                    // If we found a text node we're going to ignore it if it's blank 
                    if(currentNode.getNodeType() == Node.TEXT_NODE){
                        currentNode.getNodeValue();
                        // Whitespace-only text, such as indentation between child elements, is
                        // stepped over.
                        if("".equals(currentNode.getNodeValue().trim())){
                            // if the text node was blank then we're going to skip the node.
                            nodeIndex +=1;
                            continue;
                        
                        }else{
                            // Non-blank text ends unmarshalling quietly. Entries read so far stay
                            // in _Content, later siblings are never read, and no exception is
                            // raised.
                            return;
                        }
                    }
                    if(currentNode.getNodeType() == Node.CDATA_SECTION_NODE){
                        if("".equals(currentNode.getNodeValue().trim())){
                            // if the CDATA node was blank then we're going to skip the node.
                            nodeIndex +=1;
                            continue;
                        
                        }else{
                            // Non-blank CDATA is treated the same way as non-blank text and stops
                            // reading without an error.
                            return;
                        }
                    }
                                        
                    // The current node is known to be a File element here, so the first pass of
                    // the loop below always takes it.
                    if ("File".equals(currentNode.getLocalName())) {
                        nc=0;
                        if(LOG.isLoggable(Level.FINEST))LOG.finest("Entering element loop for File at nodeIndex "+nodeIndex);
                        // The limit nc < 1 stops the loop after one File. Following File siblings
                        // are picked up by later passes of the outer loop instead.
                        while(nodeIndex < maxChildElements
                                    && nc < 1)
                        {
                            currentNode = children.item(nodeIndex);
                            if(currentNode != null){
                                if(LOG.isLoggable(Level.FINEST))LOG.finest("Working on nodeIndex:"+nodeIndex+" type:"+currentNode.getNodeName()+" in File");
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
                                        if(LOG.isLoggable(Level.FINEST))LOG.finest("Found an unexpected text node in the File loop. Breaking out");
                                        break;
                                    }
                                }
                                if(currentNode.getNodeType() == Node.CDATA_SECTION_NODE){
                                    if("".equals(currentNode.getNodeValue().trim())){
                                        // if the CDATA node was blank then we're going to skip the node.
                                        nodeIndex +=1;
                                        continue;
                                    
                                    }else{
                                        if(LOG.isLoggable(Level.FINEST))LOG.finest("Found an unexpected CData node in the File loop. Breaking out");
                                        break;
                                    }
                                }
                                                    
                                if ("File"
                                    .equals(currentNode.getLocalName())) {
                                    if(LOG.isLoggable(Level.FINEST))LOG.finest("Found a File node at nodeIndex "+nodeIndex);
                                    currentElement = (Element) currentNode;
                                    // Each File child is parsed by a new SendStatusFile through an
                                    // Unmarshaller rooted at that child, so its attributes and
                                    // descendants never affect this loop's position.
                                    SendStatusFile file= new SendStatusFile();
                                    Unmarshaller umCurrent = new Unmarshaller(currentElement);
                                        file.unmarshal(umCurrent);
                                    // Appending right after parsing is what keeps File and Keys
                                    // entries in document order within the same list.
                                    _Content.add(file);
                                    nodeIndex +=1;
                                    nc +=1;
                                } else {
                                    //If we found a different node, then we're done
                                    if(LOG.isLoggable(Level.FINEST))
                                        LOG.finest("Found a '"+currentNode.getLocalName()
                                        +"' node inside the File loop, breaking out");
                                    break;
                                }
                                
                            }else break;
                            
                        }
                        if(LOG.isLoggable(Level.FINEST))LOG.finest("Leaving element loop for File at nodeIndex "+nodeIndex);
                        ne +=1;
                        // This break leaves the scanning loop, so the Keys test below is not
                        // reached for this node, and control returns to the outer loop.
                        break;
                        }
                    // Reached only when the node is not a File, so each element is matched against
                    // one branch at most.
                    if ("Keys".equals(currentNode.getLocalName())) {
                        nc=0;
                        if(LOG.isLoggable(Level.FINEST))LOG.finest("Entering element loop for Keys at nodeIndex "+nodeIndex);
                        while(nodeIndex < maxChildElements
                                    && nc < 1)
                        {
                            currentNode = children.item(nodeIndex);
                            if(currentNode != null){
                                if(LOG.isLoggable(Level.FINEST))LOG.finest("Working on nodeIndex:"+nodeIndex+" type:"+currentNode.getNodeName()+" in Keys");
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
                                        if(LOG.isLoggable(Level.FINEST))LOG.finest("Found an unexpected text node in the Keys loop. Breaking out");
                                        break;
                                    }
                                }
                                if(currentNode.getNodeType() == Node.CDATA_SECTION_NODE){
                                    if("".equals(currentNode.getNodeValue().trim())){
                                        // if the CDATA node was blank then we're going to skip the node.
                                        nodeIndex +=1;
                                        continue;
                                    
                                    }else{
                                        if(LOG.isLoggable(Level.FINEST))LOG.finest("Found an unexpected CData node in the Keys loop. Breaking out");
                                        break;
                                    }
                                }
                                                    
                                if ("Keys"
                                    .equals(currentNode.getLocalName())) {
                                    if(LOG.isLoggable(Level.FINEST))LOG.finest("Found a Keys node at nodeIndex "+nodeIndex);
                                    currentElement = (Element) currentNode;
                                    // Keys children are handled exactly like File children, using
                                    // a new SendStatusKeys bound to that element alone.
                                    SendStatusKeys keys= new SendStatusKeys();
                                    Unmarshaller umCurrent = new Unmarshaller(currentElement);
                                        keys.unmarshal(umCurrent);
                                    _Content.add(keys);
                                    nodeIndex +=1;
                                    nc +=1;
                                } else {
                                    //If we found a different node, then we're done
                                    if(LOG.isLoggable(Level.FINEST))
                                        LOG.finest("Found a '"+currentNode.getLocalName()
                                        +"' node inside the Keys loop, breaking out");
                                    break;
                                }
                                
                            }else break;
                            
                        }
                        if(LOG.isLoggable(Level.FINEST))LOG.finest("Leaving element loop for Keys at nodeIndex "+nodeIndex);
                        ne +=1;
                        // As with File, the break hands control back to the outer loop so the next
                        // sibling is scanned from the new nodeIndex.
                        break;
                        }
                     // Any element other than File or Keys ends unmarshalling with no error. That
                     // element and every sibling after it are ignored.
                     return;
                }
                    
                
            }
        
        }
        }

       /**
        * Convenience entry point that parses a whole stream whose root must be SendStatus. Any
        * failure from the root-name check surfaces as UnmarshalException.
        */
       public static SendStatus unmarshal(InputStream source) throws UnmarshalException
        {
           SendStatus out = new SendStatus();
          Unmarshaller um = new Unmarshaller(source);
           out.unmarshal(um);
           return out;
        }


        /**
         * Delegates to the superclass, so the hash does not depend on the contents of _Content.
         */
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
        private static final Logger LOG = Logger.getLogger(SendStatus.class.getName());   
      static java.lang.Class sendStatusClass;

      /**
       * Loads a class by name, reporting a missing class as NoClassDefFoundError.
       * @param name as in Class.forName().
       */
      static java.lang.Class classForName(java.lang.String name)    {
        // Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError, so
        // callers need no try block. The error keeps only the original message text.
        try    {
            return java.lang.Class.forName(name);
        } 
        catch (java.lang.ClassNotFoundException ex)    {
            throw new java.lang.NoClassDefFoundError(ex.getMessage());
        }
    }

        }
