/*
 * Binds a TransactionStatus XML element to Java objects and back; the element carries optional
 * StatusCode and StatusSeverity attributes and a run of ConnectionPoint children. marshal writes
 * the tag, the namespace declarations, each attribute that is set and every ConnectionPoint in
 * list order. unmarshal checks the element name, copies non-empty attributes and appends the
 * ConnectionPoint children it reads to the same list. The static unmarshal(InputStream) creates a
 * fresh instance and fills it from a stream.
 */
package com.ti.datamodel.foundation.v1.adapter.tieps_foundation_v1;

import com.ti.datamodel.foundation.v1.ITransactionStatus;
import com.ti.xml.binder.bind.LocalValidationException;
import com.ti.xml.binder.bind.MarshallableObject;
import com.ti.xml.binder.bind.MarshallableRootElement;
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
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class TransactionStatus extends MarshallableRootElement implements ITransactionStatus, Cloneable, Serializable
{
  public TransactionStatus()
  {
  }

  private String _StatusCode;
  private String _StatusSeverity;
  /**
   * Each entry is cast to MarshallableObject when marshalled; getConnectionPoint exposes this live
   * list, and emptyConnectionPoint swaps in a new one.
   */
  private List _ConnectionPoint = new ArrayList();
  private static final String NAMESPACE = "http://education.ti.com/namespaces/2002/foundation";
  public static final String TAG = "TransactionStatus";

  public String getStatusCode()
  {
    return _StatusCode;
  }

   public void setStatusCode(String StatusCode)
  {
    _StatusCode = StatusCode;
  }

  public String getStatusSeverity()
  {
    return _StatusSeverity;
  }

   public void setStatusSeverity(String StatusSeverity)
  {
    _StatusSeverity = StatusSeverity;
  }

  /**
   * @return list
   */
  public List getConnectionPoint()
  {
    return _ConnectionPoint;
  }

  /**
   * Empties the optional ConnectionPoint controlled list
   */
  public void emptyConnectionPoint()
  {
    _ConnectionPoint = new ArrayList();
  }

  /**
   * Hook for custom validations of this object; none are performed
   */
  public void validateThis() throws LocalValidationException
  {
  }
  
  /**
   * Hook for validating the children of the object; none are validated
   * @param validator
   */
  public void validate(Validator validator) throws StructureValidationException
  {
  }

  /**
   * Marshal this object out within a TransactionStatus root
   * @param marshaller
   */
  public void marshal(Marshaller marshaller) throws IOException
  {
    XMLWriter out = marshaller.writer();
    String ns_prefix = marshaller.getNamespacePrefix(NAMESPACE);
    out.start(ns_prefix,TAG);
    if (isCurrentRootElement())
    {
      out.attribute("xmlns",NAMESPACE);
    }
    // Imported prefixes are declared and registered before the ConnectionPoint children are
    // written and unregistered after the end tag, so they are registered only while this element's
    // content is marshalled.
    Map imports = imports();
    if (null != imports)
    {
      for (Iterator itr = imports.keySet().iterator(); itr.hasNext(); )
      {
        String symbol = (String)itr.next();
        String namespace = (String)imports.get(symbol);
        out.attribute("xmlns", symbol, namespace);
        marshaller.registerNamespacePrefix(symbol, namespace);
      }
    }

    // Each attribute is written only when non-null, so an unset code or severity is absent from
    // the output rather than empty.
    if (null != _StatusCode )
      out.attribute("StatusCode",_StatusCode.toString());
    if (null != _StatusSeverity )
      out.attribute("StatusSeverity",_StatusSeverity.toString());
    LOG.finest("Marshalling Sequence ConnectionPoint*");
    for(Iterator itr = _ConnectionPoint.iterator(); itr.hasNext(); )
    {
      Object o = itr.next();
      marshaller.marshal((MarshallableObject)o);
    } //end-for-itr
    out.end(ns_prefix,TAG);
    if (null != imports)
    {
      for(Iterator itr=imports.keySet().iterator(); itr.hasNext(); )
      {
        marshaller.unregisterNamespacePrefix((String)itr.next());
      }
    }
  }

  /**
   * Unmarshals a TransactionStatus and its child elements from the specified unmarshaller
   * @param unmarshaller
   */
  public void unmarshal(Unmarshaller unmarshaller) throws UnmarshalException
  {
    Element e = unmarshaller.getRootElement();

    // Only the local name is compared; a mismatch throws before either attribute is read.
    if (!(TAG.equals(e.getLocalName())))
    {
      throw new UnmarshalException("Expected " + TAG + " element and got '" + e.getLocalName() + "' instead");
    }

    String attr_value;
    // Absent and empty attributes both fail the length test, so the field keeps any earlier value.
    if (null != (attr_value = e.getAttribute("StatusCode")) && attr_value.length() > 0)
    {
      _StatusCode = new String(attr_value);
    } //end-if
    if (null != (attr_value = e.getAttribute("StatusSeverity")) && attr_value.length() > 0)
    {
      _StatusSeverity = new String(attr_value);
    } //end-if
    // Parsed ConnectionPoints are appended, not substituted, so the list grows if this instance
    // was already populated.
    if (e.hasChildNodes())
    {
      int   index = 0;
      Node node = null;
      NodeList list = e.getChildNodes();
      int list_length = list.getLength();

      // Expecting complex type Sequence
      LOG.finest("Unmarshalling Sequence ConnectionPoint*");
      // Runs a single time; ioffset only limits the sequence to one pass.
      for(int ioffset = 0; index < list_length && ioffset < 1; ioffset++)
      {
        int elementCount = 0;
        if (LOG.isLoggable(Level.FINEST)) LOG.finest("Entering element loop for ConnectionPoint at nodeIndex " + index);
        ConnectionPoint resultConnectionPoint;
        while ( index < list_length )
        {
          // Unlike the loops in Transaction, there is no break after a match, so every consecutive
          // ConnectionPoint is taken, with comments and whitespace-only text skipped between them.
          // For children whitespace, ConnectionPoint, comment, ConnectionPoint, Other,
          // ConnectionPoint, two are added and reading stops at Other, leaving the last one unread
          // without an error.
          while (index < list_length && null != (node = list.item(index)))
          {
            LOG.finest("Working on nodeIndex:" + index + " type:" + node.getNodeName() + " in ConnectionPoint*");
            if ( node.getNodeType() == Node.COMMENT_NODE )
            {
              LOG.finest("Found a comment node, skipping it");
              ++index;
              continue;
            }
            else if ( node.getNodeType() == Node.TEXT_NODE )
            {
              node.getNodeValue();
              if ("".equals(node.getNodeValue().trim()))
              {
                ++index;
                continue;
              } // ignore whitespace
              LOG.finest("Found an unexpected text node in the ConnectionPoint loop. Breaking out");
              break;
            }
            else if ( node.getNodeType() == Node.CDATA_SECTION_NODE )
            {
              if ("".equals(node.getNodeValue().trim()))
              {
                ++index;
                continue;
              } // ignore whitespace
              LOG.finest("Found an unexpected CData node in the ConnectionPoint loop. Breaking out");
              break;
            }

            // Any other element name, and any non-blank text or CDATA, ends the run at that node.
            if (! ("ConnectionPoint".equals(node.getLocalName())))
            {
              if (LOG.isLoggable(Level.FINEST)) LOG.finest("Found a '" + node.getLocalName() + "' node inside the ConnectionPoint loop, breaking out");
              break; // encountered a node named differently than what we are looking for
            } // end if
            if (LOG.isLoggable(Level.FINEST)) LOG.finest("Found a ConnectionPoint node at nodeIndex " + index);
            resultConnectionPoint = new ConnectionPoint();
            // Each ConnectionPoint parses itself from its own element, and any UnmarshalException
            // it raises propagates out.
            resultConnectionPoint.unmarshal(new Unmarshaller((Element) node));
            _ConnectionPoint.add(resultConnectionPoint);
            elementCount++;
            ++index;
          } // end while
            if (LOG.isLoggable(Level.FINEST)) LOG.finest("Leaving element loop for ConnectionPoint at nodeIndex " + index);
            // Leaves the outer while once the inner loop stops, so reading never resumes past the
            // node that stopped it.
            break;
        } // end while
      }
    }
  }

  /**
   * Creates and unmarshals an instance of the this TransactionStatus from the specified xml stream
   * @return TransactionStatus ref to newly constructed instance
   * @param stream java.io.InputStream
   */
  public static TransactionStatus unmarshal(InputStream stream) throws UnmarshalException
  {
    // A fresh instance means the list starts empty before the stream's children are appended.
    TransactionStatus result = new TransactionStatus();
    result.unmarshal(new Unmarshaller(stream));
    return result;
  }

  public int hashCode()
  {
    // Uses the inherited hash only; neither attribute nor the list contributes.
    int result = super.hashCode();
    return result;
  }

  public String namespace()
  {
    return NAMESPACE;
  }
  static Class transactionStatusClass;
  /**
   * transactionStatusClass is still null here, so classForName resolves this class and the logger
   * takes its fully qualified name.
   */
  private static final Logger LOG = Logger.getLogger((transactionStatusClass == null ? (transactionStatusClass = classForName("com.ti.datamodel.foundation.v1.adapter.tieps_foundation_v1.TransactionStatus")) : transactionStatusClass).getName());
  static Class classForName(String name)
  {
    try
    {
      return Class.forName(name);
    }
    catch(ClassNotFoundException e)
    {
      // A missing class becomes an Error, because static initialisation cannot throw the checked
      // ClassNotFoundException.
      throw new NoClassDefFoundError(e.getMessage());
    } // end catch
  } // end classForName
} //class
