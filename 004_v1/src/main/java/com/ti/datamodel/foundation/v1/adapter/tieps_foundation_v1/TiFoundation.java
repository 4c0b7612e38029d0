/*
 * Converts a TiFoundation XML element to an object holding at most one content child, and back
 * again. marshal writes the element using a namespace prefix obtained from the marshaller and
 * nests any content inside it. unmarshal works on a DOM element: it checks the root's local name,
 * then walks the child nodes, skipping comments and blank text or CDATA. The first Transaction,
 * TransactionStatus or ConnectionPoints child becomes the matching object, stored through
 * setContent. The static unmarshal builds a new instance from a stream, and the content field is
 * the only instance state the methods share.
 */
package com.ti.datamodel.foundation.v1.adapter.tieps_foundation_v1;

import com.ti.datamodel.foundation.v1.IMarshallableObject;
import com.ti.datamodel.foundation.v1.ITiFoundation;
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
 * TiFoundation element of the foundation namespace.
 * 
 * <p>This Class has the following properties:<br>
 * <b>Content</b> <br>
 * <br>
 * Description: 
 *     <blockquote> Type: IMarshallableObject (Transaction, TransactionStatus or ConnectionPoints)</blockquote>
 * <br>
 * <br>
 * </p>
 * 
 * It has the following XS:element (valid xml element names in the XML Schema)
 *    <li>element:TiFoundation
 */
public class TiFoundation extends MarshallableObject     
        implements ITiFoundation, Cloneable, Serializable {
    /**
     * Holds the single choice child. Null means marshal writes the element empty, and it is also
     * what a fresh instance keeps when unmarshalling finds no choice child.
     */
    private IMarshallableObject _Content;

    /**
     * Namespace URI given to the marshaller to get the prefix for both the start and end tag, and
     * returned by namespace().
     */
    private static final String NAMESPACE = "http://education.ti.com/namespaces/2002/foundation";
    /**
     * Local name written by marshal and required on the root element by unmarshal, which throws
     * UnmarshalException for any other name.
     */
    public static final String TAG = "TiFoundation";
    
	/**
	 * Tracing is at FINEST only. Some calls are wrapped in isLoggable checks so their string
	 * concatenation is skipped when that level is off, while the others build their message every
	 * time.
	 */
	private static final Logger LOG = Logger.getLogger(TiFoundation.class.getName());
    
    
    public IMarshallableObject getContent() {
            return _Content ;
    }
    
    /**
     * Accepts any IMarshallableObject, including null. However, marshal casts the value to
     * MarshallableObject, so a non-null value that is not also a MarshallableObject makes marshal
     * fail with ClassCastException.
     */
    public void setContent(IMarshallableObject val) {
            _Content = val ;
    }
    
    
    /**
     * Performs no checks, so validating this element never throws, whatever the content.
     */
    public void validate(Validator validator) throws StructureValidationException {
    
    }
    
    /**
     * Likewise empty: no local check is made on the content.
     */
    public void validateThis() throws LocalValidationException{
    	
    }
    

    
    
    /**
     * Writes the start tag, then the content, then the end tag. The same prefix is used for both
     * tags so they match, and with null content an element with no children is written.
     */
    public void marshal(Marshaller marshaller) throws IOException {
    
    	// Start Object (i.e. MarshallableObject's) marshalling.
    	XMLWriter w = marshaller.writer();
    	
        // prefix for the xml element.
        String prefix = marshaller.getNamespacePrefix(NAMESPACE);
        
        w.start(prefix, TAG);
        
        
                
        // marshals content attribute from TiFoundation
        if(_Content != null){
        	// Must run between start and end so that whatever the marshaller writes for the
        	// content lands inside this element.
        	marshaller.marshal( (MarshallableObject) _Content);
        }
        
            // END Object (i.e. MarshallableObject's) marshalling.
        w.end(prefix, TAG);
    
    	
    }
    
    
    
    
    /**
     * Unmarshals the choice content: the first Transaction, TransactionStatus
     * or ConnectionPoints child element found becomes the content. Comments and
     * blank text are skipped; any other unexpected node stops the unmarshalling.
     */
    public void unmarshal(Unmarshaller u) throws UnmarshalException {
    	// The root element here is the TiFoundation element itself. Each matched choice child is
    	// later wrapped in its own Unmarshaller.
    	Element theElement = u.getRootElement();
		
		// Matching is by local name only, so the root's namespace URI and prefix are not checked.
		// A root with no local name, as DOM gives for nodes built without namespace support, also
		// fails the check below.
		String localName = theElement.getLocalName();
		if (!TAG.equals(localName)) {
			throw new UnmarshalException("Expected "
					+ TAG + " element and got '" +
					localName + "' instead");
		}
		
		// Start Object (i.e. MarshallableObject )unmarshalling.
		if (theElement.hasChildNodes()) {
			// The child list holds whitespace text, comments and CDATA as well as elements, hence
			// the node type checks below.
			NodeList nodes = theElement.getChildNodes();
			// Read once; every loop below compares the shared cursor i against it.
			int numChildren = nodes.getLength();
			// i is the single cursor shared by the outer scan and the three element loops, and
			// each branch advances it itself.
			int i = 0;
			Node n = null;

            // Counts matched choices. Reaching 1 ends the outermost loop, so at most one child is
            // ever turned into content.
            int elementsFound = 0;
            
            
            LOG.finest("Umarshalling Choice (Transaction | TransactionStatus | ConnectionPoints)");                                                                                                                     
			

			// Example: for children [blank text, comment, Transaction, ConnectionPoints], i moves
			// from 0 to 1 to 2. The Transaction at index 2 becomes the content, i becomes 3 and
			// elementsFound becomes 1, so the loop ends and the ConnectionPoints at index 3 is
			// never read.
			while (i < numChildren && elementsFound < 1) {
			
				// This loop only looks for the first node that is not skipped. Each choice branch
				// ends in break and any other node ends in return, so only the skip branches
				// continue it.
				while(i < numChildren && ((n = nodes.item(i)) != null)){
					LOG.finest("Working on nodeIndex:"+i+" type:"+n.getNodeName()
				            +" in Choice (Transaction | TransactionStatus | ConnectionPoints)");
					
					// Found a comment node, skipping.
					if(n.getNodeType() == Node.COMMENT_NODE){
						// Comments are skipped anywhere among the children without ending the
						// scan.
						i++;
						continue;
					}
					
					// Whitespace between elements arrives as text nodes, and only text that trims
					// to empty is skipped.
					if(n.getNodeType() == Node.TEXT_NODE){
						String nodeValue = n.getNodeValue();
						// Example: a text node of a newline and spaces trims to "" and is skipped.
						// A text node of "abc" makes the method return with no exception and the
						// content left as it was, which is null on a new instance.
						if("".equals(n.getNodeValue().trim())) {
							i++;
							continue;
						} else {
							// Found an unexpected text node, stop unmarshalling.
							return;
						}
					}
					// Found a CDATA node: skip it if blank, otherwise stop unmarshalling.
					if(n.getNodeType() == Node.CDATA_SECTION_NODE){
						// Same rule as for text: blank CDATA is skipped, and non-blank CDATA ends
						// unmarshalling quietly.
						if("".equals(n.getNodeValue().trim())) {
							i++;
							continue;
						} else {
							return;
						}
					}
					

					// Among child nodes only elements carry a local name, so a match here means n
					// is an element and the cast to Element below holds.
					if ("Transaction".equals(n.getLocalName())) {
						// Entering element loop of Transaction
						int lsTransActionCount = 0;
						// The isLoggable guard avoids building the message string when FINEST is
						// off.
						if(LOG.isLoggable(Level.FINEST)){
					        LOG.finest("Entering element loop for Transaction at nodeIndex " + i);            
						}
						
						// On entry i still points at the Transaction element just matched, so the
						// first pass reaches the name check below with that same node. The count
						// caps this loop at one Transaction.
						dispatcher: while(i < numChildren && lsTransActionCount < 1){
						              // break dispatch leaves only this inner loop, after which
						              // the count test above ends the outer one. break dispatcher
						              // leaves both at once.
						              dispatch: while( i < numChildren && (n = nodes.item(i)) != null){
						                          LOG.finest("Working on nodeIndex:"+i+" type:"+n.getNodeName()+" in Transaction");
						                          
						                          // Found a comment node, skipping.
						                          if(n.getNodeType() == Node.COMMENT_NODE){
						                            LOG.finest("Found a comment node, skipping it");
						                            i++;
						                            continue;
						                          }
						                          
					                              if(n.getNodeType() == Node.TEXT_NODE){
						                              	String text = n.getNodeValue();
						                              	if("".equals(n.getNodeValue().trim())) {
						                              		// Word space, CR etc. so skip
						                              		i++;
						                              		continue;
						                              	} else {
						    								// Found an unexpected text node, leave the element loop.
						                              		LOG.finest("Found an unexpected text node in the Transaction loop. Breaking out");
						    								break dispatcher;
						                              	}
					                              }
						                          if(n.getNodeType() == Node.CDATA_SECTION_NODE){
						                              	if("".equals(n.getNodeValue().trim())) {
						                              		// Word space, CR etc. so skip
						                              		i++;
						                              		continue;
						                              	} else {
						    								// Found an unexpected CDATA node, leave the element loop.
						                              		LOG.finest("Found an unexpected CData node in the Transaction loop. Breaking out");
						    								break dispatcher;
						                              	}
					                              }
					
						                          String nodeName = n.getLocalName();
						                          if ("Transaction".equals(nodeName)) {
						                          	
						                          	if(LOG.isLoggable(Level.FINEST)){
								                          LOG.finest("Found a Transaction node at nodeIndex " + i );                                                                                                               
						                          	}
						                          	                          	
						                          	// A fresh Transaction reads the child through an
						                          	// Unmarshaller rooted at that child. An
						                          	// UnmarshalException from it propagates before
						                          	// setContent is reached, so the earlier content
						                          	// stays.
						                          	Transaction temp = new Transaction();
						                          	temp.unmarshal(new Unmarshaller((Element) n));
						                          	// Replaces any earlier content. Because of the caps
						                          	// on the loops, it runs at most once per unmarshal
						                          	// call.
						                          	setContent(temp);
						                          	
						                          	// Raising the count to 1 is what stops the
						                          	// dispatcher loop after the break below.
						                          	lsTransActionCount++;
						                          	
						                          	// Found the content, now move to the next element.
						                          	i++;
						                          	
						                          	break dispatch;
						                          } 
						                          
											  // Catching all the unexpected elements
						                      if(LOG.isLoggable(Level.FINEST)){
											      LOG.finest("Found a '"+n.getLocalName()+"' node inside the Transaction loop, breaking out");	
					                      	  }
					                          // A node reaching this point is not a Transaction,
					                          // so the loop is left without setting content.
					                          break dispatcher;
						                          
						                      
					                      } // to dispatch
					
						} // end dispatcher
						if(LOG.isLoggable(Level.FINEST)){
							LOG.finest("Leaving element loop for Transaction at nodeIndex " + i );            
						}
						// Counted even when the element loop broke out without setting content, so
						// the outermost loop stops either way.
						elementsFound++;
						// Leaves the node loop. The outermost loop then sees elementsFound at 1
						// and stops, so later siblings are ignored without error.
						break;
					}
	                
                    // Reached only when the node is not a Transaction. This branch has the same
                    // shape as the Transaction branch but builds a TransactionStatus.
                    if ("TransactionStatus".equals(n.getLocalName())) {
                    // Entering element loop of TransactionStatus
                    int lsTransActionStatusCount = 0;
                    if(LOG.isLoggable(Level.FINEST)){
                        LOG.finest("Entering element loop for TransactionStatus at nodeIndex " + i);            
                    }
                    
                    // Same one-pass shape: i points at the matched TransactionStatus element, and
                    // the count caps the loop at one.
                    dispatcher: while(i < numChildren && lsTransActionStatusCount < 1){
                                  dispatch: while( i < numChildren && (n = nodes.item(i)) != null){
                                              LOG.finest("Working on nodeIndex:"+i+" type:"+n.getNodeName()+" in TransactionStatus");
                                              
                                              // Found a comment node, skipping.
                                              if(n.getNodeType() == Node.COMMENT_NODE){
                                                LOG.finest("Found a comment node, skipping it");
                                                i++;
                                                continue;
                                              }
                                              
                                              if(n.getNodeType() == Node.TEXT_NODE){
                                                      String text = n.getNodeValue();
                                                      if("".equals(n.getNodeValue().trim())) {
                                                              // Word space, CR etc. so skip
                                                              i++;
                                                              continue;
                                                      } else {
                                                              // Found an unexpected text node, leave the element loop.
                                                              LOG.finest("Found an unexpected text node in the TransactionStatus loop. Breaking out");
                                                                      break dispatcher;
                                                      }
                                              }
                                              if(n.getNodeType() == Node.CDATA_SECTION_NODE){
                                                      if("".equals(n.getNodeValue().trim())) {
                                                              // Word space, CR etc. so skip
                                                              i++;
                                                              continue;
                                                      } else {
                                                              // Found an unexpected CDATA node, leave the element loop.
                                                              LOG.finest("Found an unexpected CData node in the TransactionStatus loop. Breaking out");
                                                                      break dispatcher;
                                                      }
                                              }
                                              String nodeName = n.getLocalName();
                                              if ("TransactionStatus".equals(nodeName)) {
                                                      
                                                      if(LOG.isLoggable(Level.FINEST)){
                                                              LOG.finest("Found a TransactionStatus node at nodeIndex " + i );                                                                                                               
                                                      }
                                                                                    
                                                      // Parsed through its own Unmarshaller rooted at the
                                                      // child. If this throws, the content is left as it
                                                      // was.
                                                      TransactionStatus temp = new TransactionStatus();
                                                      temp.unmarshal(new Unmarshaller((Element) n));
                                                      setContent(temp);
                                                      
                                                      lsTransActionStatusCount++;
                                                      
                                                      // Found the content, now move to the next element.
                                                      i++;
                                                      
                                                      break dispatch;
                                              } 
                                              
                                                          // Catching all the unexpected elements
                                              if(LOG.isLoggable(Level.FINEST)){
                                                  LOG.finest("Found a '"+n.getLocalName()+"' node inside the TransactionStatus loop, breaking out");	
                                              }
                                              break dispatcher;
                                                  
                                              
                              } // to dispatch
                          
                    } // end dispatcher
                    if(LOG.isLoggable(Level.FINEST)){
                            LOG.finest("Leaving element loop for TransactionStatus at nodeIndex " + i );            
                    }
                    // As in the Transaction branch, counting here ends the outermost loop whether
                    // or not content was set.
                    elementsFound++;
                    break;
                    }

                // Last of the three choice names. A node matching none of them falls through to
                // the return below, leaving the content unchanged.
                if ("ConnectionPoints".equals(n.getLocalName())) {
                // Entering element loop of ConnectionPoints
                int lsConnectionPointsCount = 0;
                if(LOG.isLoggable(Level.FINEST)){
                    LOG.finest("Entering element loop for ConnectionPoints at nodeIndex " + i);            
                }
                
                // Same pattern, capped at one ConnectionPoints element.
                dispatcher: while(i < numChildren && lsConnectionPointsCount < 1){
                              dispatch: while( i < numChildren && (n = nodes.item(i)) != null){
                                          LOG.finest("Working on nodeIndex:"+i+" type:"+n.getNodeName()+" in ConnectionPoints");
                                          
                                          // Found a comment node, skipping.
                                          if(n.getNodeType() == Node.COMMENT_NODE){
                                            LOG.finest("Found a comment node, skipping it");
                                            i++;
                                            continue;
                                          }
                                          
                                          if(n.getNodeType() == Node.TEXT_NODE){
                                                  String text = n.getNodeValue();
                                                  if("".equals(n.getNodeValue().trim())) {
                                                          // Word space, CR etc. so skip
                                                          i++;
                                                          continue;
                                                  } else {
                                                          // Found an unexpected text node, leave the element loop.
                                                          LOG.finest("Found an unexpected text node in the ConnectionPoints loop. Breaking out");
                                                                  break dispatcher;
                                                  }
                                          }
                                          if(n.getNodeType() == Node.CDATA_SECTION_NODE){
                                                  if("".equals(n.getNodeValue().trim())) {
                                                          // Word space, CR etc. so skip
                                                          i++;
                                                          continue;
                                                  } else {
                                                          // Found an unexpected CDATA node, leave the element loop.
                                                          LOG.finest("Found an unexpected CData node in the ConnectionPoints loop. Breaking out");
                                                                  break dispatcher;
                                                  }
                                          }
                                          String nodeName = n.getLocalName();
                                          if ("ConnectionPoints".equals(nodeName)) {
                                                  
                                                  if(LOG.isLoggable(Level.FINEST)){
                                                          LOG.finest("Found a ConnectionPoints node at nodeIndex " + i );                                                                                                               
                                                  }
                                                                                
                                                  // Built and stored like the other two choices. Only
                                                  // the runtime type of the content tells a caller
                                                  // which choice was read.
                                                  ConnectionPoints temp = new ConnectionPoints();
                                                  temp.unmarshal(new Unmarshaller((Element) n));
                                                  setContent(temp);
                                                  
                                                  lsConnectionPointsCount++;
                                                  
                                                  // Found the content, now move to the next element.
                                                  i++;
                                                  
                                                  break dispatch;
                                          } 
                                          
                                                      // Catching all the unexpected elements
                                          if(LOG.isLoggable(Level.FINEST)){
                                              LOG.finest("Found a '"+n.getLocalName()+"' node inside the ConnectionPoints loop, breaking out");	
                                          }
                                          break dispatcher;
                                              
                                          
                          } // to dispatch
                      
                } // end dispatcher
                if(LOG.isLoggable(Level.FINEST)){
                        LOG.finest("Leaving element loop for ConnectionPoints at nodeIndex " + i );            
                }
                elementsFound++;
                // With a choice matched, this break and the matching ones in the other branches
                // end the scan. A child list holding only comments and blank text ends it when i
                // reaches numChildren, with the content unchanged.
                break;
                }
              
                // Not one of the choice elements, stop unmarshalling.
                return;
				}
				
			} // end outermost loop
		} // end unmarshaller.hasChildNodes
		
		
    
    }
    
    
    /**
     * 
     * 
     * @param in
     *            : InputStream
     *            
     * @exception UnmarshalException
     *                
     * @return unmarshalled Object.
     */
    public static TiFoundation unmarshal(InputStream in) throws UnmarshalException {
    	// New instance, so the content starts null and stays null if the stream's root has no
    	// recognized choice child.
    	TiFoundation temp = new TiFoundation();
    	// The root element read from the stream must be named TiFoundation, or the call below
    	// throws UnmarshalException.
    	Unmarshaller u = new Unmarshaller(in);
    	temp.unmarshal(u);
    	
    	return temp;
    }
    
    
    /**
     * Uses the superclass hash code.
     */
    public int hashCode() {
        return super.hashCode();
    }
    
    
    /**
     * Returns the same URI marshal uses to look up this element's prefix.
     */
    public String namespace() {
    	return NAMESPACE;
    }

}
