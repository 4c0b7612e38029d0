/*
 * Binds a Transaction XML element to Java objects and back; the element has an optional
 * SignInRequired attribute and an ordered list of Exclude, Send, Receive and Delete child actions.
 * marshal writes the start tag, then the default namespace when this element is the current root,
 * then any imported namespace declarations and the attribute, and then each action in list order
 * before closing the tag. unmarshal reads the same shape back from a DOM element: it checks the
 * element name, copies the attribute and appends each recognised child to the shared actions list
 * in document order. The static unmarshal(InputStream) wraps a stream in an Unmarshaller and
 * delegates to the instance method.
 */
package com.ti.datamodel.foundation.v1.adapter.tieps_foundation_v1;

import com.ti.datamodel.foundation.v1.ITransaction;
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

public class Transaction extends MarshallableRootElement implements ITransaction, Cloneable, Serializable
{
  public Transaction()
  {
  }

  private String _SignInRequired;
  /**
   * Holds Exclude, Send, Receive and Delete objects in document order; marshal casts every entry
   * to MarshallableObject, so anything added through getActions must be one.
   */
  private ArrayList _Actions = new ArrayList();
  private static final String NAMESPACE = "http://education.ti.com/namespaces/2002/foundation";
  public static final String TAG = "Transaction";

  public String getSignInRequired()
  {
    return _SignInRequired;
  }

   public void setSignInRequired(String SignInRequired)
  {
    _SignInRequired = SignInRequired;
  }

  /**
   * @return list
   */
  public List getActions()
  {
    // Returns the live list, not a copy, so callers add or remove actions directly; after
    // emptyActions, a reference returned earlier is no longer the list that gets marshalled.
    return _Actions;
  }

  /**
   * Empties the optional Actions controlled list
   */
  public void emptyActions()
  {
    // Replaces the list rather than clearing it, which leaves unchanged any list a caller already
    // holds.
    _Actions = new ArrayList();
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
   * Marshal this object out within a Transaction root
   * @param marshaller
   */
  public void marshal(Marshaller marshaller) throws IOException
  {
    XMLWriter out = marshaller.writer();
    // The prefix is looked up once and reused for the closing tag, so the start and end tags use
    // the same prefix.
    String ns_prefix = marshaller.getNamespacePrefix(NAMESPACE);
    out.start(ns_prefix,TAG);
    // The default namespace attribute is written only when this object is the current root;
    // otherwise no xmlns attribute for NAMESPACE is emitted here.
    if (isCurrentRootElement())
    {
      out.attribute("xmlns",NAMESPACE);
    }
    // Each imported prefix is declared as an attribute and registered before the children are
    // marshalled, so child elements written inside this tag can resolve it.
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

    // A null attribute is omitted entirely rather than written empty.
    if (null != _SignInRequired )
      out.attribute("SignInRequired",_SignInRequired.toString());
    LOG.finest("Marshalling Sequence (Exclude, Send, Receive, Delete)*");
    // Actions are written in list order, which keeps the interleaving that unmarshal read; for
    // example, Send, Exclude, Send comes back out in that order.
    for(Iterator itr = _Actions.iterator(); itr.hasNext(); )
    {
      Object o = itr.next();
      marshaller.marshal((MarshallableObject)o);
    } //end-for-itr
    out.end(ns_prefix,TAG);
    // Prefixes are unregistered only after the end tag, so they stay registered for exactly the
    // span of this element's content.
    if (null != imports)
    {
      for(Iterator itr=imports.keySet().iterator(); itr.hasNext(); )
      {
        marshaller.unregisterNamespacePrefix((String)itr.next());
      }
    }
  }

  /**
   * Unmarshals a Transaction and its child elements from the specified unmarshaller
   * @param unmarshaller
   */
  public void unmarshal(Unmarshaller unmarshaller) throws UnmarshalException
  {
    // Only the local name is compared, not the element's namespace; a mismatch throws before any
    // field is touched.
    Element e = unmarshaller.getRootElement();

    if (!(TAG.equals(e.getLocalName())))
    {
      throw new UnmarshalException("Expected " + TAG + " element and got '" + e.getLocalName() + "' instead");
    }

    String attr_value;
    // getAttribute yields an empty string when the attribute is absent, so both absent and empty
    // values leave _SignInRequired as it was.
    if (null != (attr_value = e.getAttribute("SignInRequired")) && attr_value.length() > 0)
    {
      _SignInRequired = new String(attr_value);
    } //end-if
    // Children are appended to the existing _Actions list, so unmarshalling into an instance that
    // already holds actions adds to them rather than replacing them.
    if (e.hasChildNodes())
    {
      int   index = 0;
      Node node = null;
      NodeList list = e.getChildNodes();
      int list_length = list.getLength();

      // Expecting complex type Sequence
      LOG.finest("Unmarshalling Sequence (Exclude, Send, Receive, Delete)*");
      // Each pass tries Exclude, Send, Receive and Delete in that order, taking at most one of
      // each, and passes repeat until one consumes nothing. For children Send, Exclude, Delete:
      // pass 1 finds no Exclude at index 0, takes Send, then stops Receive and Delete at the
      // Exclude, ending at index 1; pass 2 takes Exclude, skips Send and Receive, takes Delete and
      // ends at index 3, where the outer condition fails.
      while (index < list_length)
      {
        // Recorded so that the end of the pass can tell whether anything, including skipped
        // whitespace or comments, moved the index.
        int startIndex = index;
        int elementCount = 0;
        if (LOG.isLoggable(Level.FINEST)) LOG.finest("Entering element loop for Exclude at nodeIndex " + index);
        Exclude resultExclude;
        // Despite the while, this body runs at most once, because the trailing break exits after a
        // single attempt; so at most one Exclude is taken per pass.
        while ( index < list_length && elementCount < 1 )
        {
          // Comments and whitespace-only text are skipped here; the first node of any other kind
          // is either consumed as an Exclude or ends this attempt without advancing past it,
          // leaving it for the following loops.
          while (index < list_length && null != (node = list.item(index)))
          {
            LOG.finest("Working on nodeIndex:" + index + " type:" + node.getNodeName() + " in Exclude");
            if ( node.getNodeType() == Node.COMMENT_NODE )
            {
              LOG.finest("Found a comment node, skipping it");
              ++index;
              continue;
            }
            else if ( node.getNodeType() == Node.TEXT_NODE )
            {
              node.getNodeValue();
              // Only text that trims to empty can be skipped; text with content halts this loop,
              // and since no later loop accepts text either, parsing ends at that node without
              // raising an error.
              if ("".equals(node.getNodeValue().trim()))
              {
                ++index;
                continue;
              } // ignore whitespace
              LOG.finest("Found an unexpected text node in the Exclude loop. Breaking out");
              break;
            }
            else if ( node.getNodeType() == Node.CDATA_SECTION_NODE )
            {
              if ("".equals(node.getNodeValue().trim()))
              {
                ++index;
                continue;
              } // ignore whitespace
              LOG.finest("Found an unexpected CData node in the Exclude loop. Breaking out");
              break;
            }

            // Only the local name is checked, so an Exclude element from any namespace is
            // accepted, while a node with no local name never matches.
            if (! ("Exclude".equals(node.getLocalName())))
            {
              if (LOG.isLoggable(Level.FINEST)) LOG.finest("Found a '" + node.getLocalName() + "' node inside the Exclude loop, breaking out");
              break; // encountered a node named differently than what we are looking for
            } // end if
            if (LOG.isLoggable(Level.FINEST)) LOG.finest("Found a Exclude node at nodeIndex " + index);
            resultExclude = new Exclude();
            // The child parses itself through its own Unmarshaller rooted at that element, so any
            // UnmarshalException it raises propagates out of this method.
            resultExclude.unmarshal(new Unmarshaller((Element) node));
            _Actions.add(resultExclude);
            elementCount++;
            ++index;
            // Breaks immediately after one match, so two consecutive Exclude elements need two
            // passes.
            break;
          } // end while
          break;
        } // end while
        if (LOG.isLoggable(Level.FINEST)) LOG.finest("Leaving element loop for Exclude at nodeIndex " + index);
        elementCount = 0;
        if (LOG.isLoggable(Level.FINEST)) LOG.finest("Entering element loop for Send at nodeIndex " + index);
        Send resultSend;
        // The Send, Receive and Delete loops repeat the same single-attempt pattern, each starting
        // from wherever the previous loop left index.
        while ( index < list_length && elementCount < 1 )
        {
          while (index < list_length && null != (node = list.item(index)))
          {
            LOG.finest("Working on nodeIndex:" + index + " type:" + node.getNodeName() + " in Send");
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
              LOG.finest("Found an unexpected text node in the Send loop. Breaking out");
              break;
            }
            else if ( node.getNodeType() == Node.CDATA_SECTION_NODE )
            {
              if ("".equals(node.getNodeValue().trim()))
              {
                ++index;
                continue;
              } // ignore whitespace
              LOG.finest("Found an unexpected CData node in the Send loop. Breaking out");
              break;
            }

            if (! ("Send".equals(node.getLocalName())))
            {
              if (LOG.isLoggable(Level.FINEST)) LOG.finest("Found a '" + node.getLocalName() + "' node inside the Send loop, breaking out");
              break; // encountered a node named differently than what we are looking for
            } // end if
            if (LOG.isLoggable(Level.FINEST)) LOG.finest("Found a Send node at nodeIndex " + index);
            resultSend = new Send();
            resultSend.unmarshal(new Unmarshaller((Element) node));
            _Actions.add(resultSend);
            elementCount++;
            ++index;
            break;
          } // end while
          break;
        } // end while
        if (LOG.isLoggable(Level.FINEST)) LOG.finest("Leaving element loop for Send at nodeIndex " + index);
        elementCount = 0;
        if (LOG.isLoggable(Level.FINEST)) LOG.finest("Entering element loop for Receive at nodeIndex " + index);
        Receive resultReceive;
        while ( index < list_length && elementCount < 1 )
        {
          while (index < list_length && null != (node = list.item(index)))
          {
            LOG.finest("Working on nodeIndex:" + index + " type:" + node.getNodeName() + " in Receive");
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
              LOG.finest("Found an unexpected text node in the Receive loop. Breaking out");
              break;
            }
            else if ( node.getNodeType() == Node.CDATA_SECTION_NODE )
            {
              if ("".equals(node.getNodeValue().trim()))
              {
                ++index;
                continue;
              } // ignore whitespace
              LOG.finest("Found an unexpected CData node in the Receive loop. Breaking out");
              break;
            }

            if (! ("Receive".equals(node.getLocalName())))
            {
              if (LOG.isLoggable(Level.FINEST)) LOG.finest("Found a '" + node.getLocalName() + "' node inside the Receive loop, breaking out");
              break; // encountered a node named differently than what we are looking for
            } // end if
            if (LOG.isLoggable(Level.FINEST)) LOG.finest("Found a Receive node at nodeIndex " + index);
            resultReceive = new Receive();
            resultReceive.unmarshal(new Unmarshaller((Element) node));
            _Actions.add(resultReceive);
            elementCount++;
            ++index;
            break;
          } // end while
          break;
        } // end while
        if (LOG.isLoggable(Level.FINEST)) LOG.finest("Leaving element loop for Receive at nodeIndex " + index);
        elementCount = 0;
        if (LOG.isLoggable(Level.FINEST)) LOG.finest("Entering element loop for Delete at nodeIndex " + index);
        Delete resultDelete;
        // Delete is the last kind tried in a pass; an element matching none of the four names
        // stops every loop at the same index, so a pass that begins at it ends without progress.
        while ( index < list_length && elementCount < 1 )
        {
          while (index < list_length && null != (node = list.item(index)))
          {
            LOG.finest("Working on nodeIndex:" + index + " type:" + node.getNodeName() + " in Delete");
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
              LOG.finest("Found an unexpected text node in the Delete loop. Breaking out");
              break;
            }
            else if ( node.getNodeType() == Node.CDATA_SECTION_NODE )
            {
              if ("".equals(node.getNodeValue().trim()))
              {
                ++index;
                continue;
              } // ignore whitespace
              LOG.finest("Found an unexpected CData node in the Delete loop. Breaking out");
              break;
            }

            if (! ("Delete".equals(node.getLocalName())))
            {
              if (LOG.isLoggable(Level.FINEST)) LOG.finest("Found a '" + node.getLocalName() + "' node inside the Delete loop, breaking out");
              break; // encountered a node named differently than what we are looking for
            } // end if
            if (LOG.isLoggable(Level.FINEST)) LOG.finest("Found a Delete node at nodeIndex " + index);
            resultDelete = new Delete();
            resultDelete.unmarshal(new Unmarshaller((Element) node));
            _Actions.add(resultDelete);
            elementCount++;
            ++index;
            break;
          } // end while
          break;
        } // end while
        if (LOG.isLoggable(Level.FINEST)) LOG.finest("Leaving element loop for Delete at nodeIndex " + index);
        // stop when no child node could be consumed in this pass
        if (index == startIndex) break;
      }
    }
  }

  /**
   * Creates and unmarshals an instance of the this Transaction from the specified xml stream
   * @return Transaction ref to newly constructed instance
   * @param stream java.io.InputStream
   */
  public static Transaction unmarshal(InputStream stream) throws UnmarshalException
  {
    // A fresh instance means the actions start from an empty list; a stream whose root is not
    // Transaction raises UnmarshalException from the instance method.
    Transaction result = new Transaction();
    result.unmarshal(new Unmarshaller(stream));
    return result;
  }

  public int hashCode()
  {
    // Delegates to the inherited hash; no field of this class contributes.
    int result = super.hashCode();
    return result;
  }

  public String namespace()
  {
    return NAMESPACE;
  }
  /**
   * Caches the Class found by classForName; LOG is initialised after it in declaration order, so
   * it is still null there and the lookup runs once.
   */
  static Class transactionClass;
  /**
   * The logger is named after this class's fully qualified name.
   */
  private static final Logger LOG = Logger.getLogger((transactionClass == null ? (transactionClass = classForName("com.ti.datamodel.foundation.v1.adapter.tieps_foundation_v1.Transaction")) : transactionClass).getName());
  static Class classForName(String name)
  {
    try
    {
      return Class.forName(name);
    }
    catch(ClassNotFoundException e)
    {
      // Converts the checked lookup failure into an Error, since a static initializer cannot throw
      // a checked exception.
      throw new NoClassDefFoundError(e.getMessage());
    } // end catch
  } // end classForName
} //class
