/*
 * Maps a DeleteStatus XML element that holds File children, each read and written as a
 * DeleteStatusFile. marshal opens the element and hands each list member to the Marshaller in list
 * order, so each member writes its own File tag. unmarshal makes a single pass over the DOM
 * children. It skips comments and whitespace-only text, appends a DeleteStatusFile for each File
 * element, and stops at the first other element or non-blank text. The list is the only state, and
 * the getter shares it by reference with callers.
 */
package com.ti.datamodel.foundation.v1.adapter.tieps_foundation_v1;

import com.ti.datamodel.foundation.v1.IDeleteStatus;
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

public class DeleteStatus extends MarshallableObject
implements IDeleteStatus, Cloneable, Serializable
{
  /**
   * Raw list of member objects. marshal casts each entry to MarshallableObject, so an entry of
   * another type causes a ClassCastException when writing. unmarshal appends to this list, so
   * parsing into a used object adds to the existing entries.
   */
  private List _DeleteStatusFile = new ArrayList();

  // TAG and logger
  private static final String NAMESPACE =
    "http://education.ti.com/namespaces/2002/foundation";
  public static final String TAG = "DeleteStatus";
  private static final Logger LOG = Logger.getLogger(
    com.ti.datamodel.foundation.v1.adapter.tieps_foundation_v1.DeleteStatus
      .class.getName());

  /**
   * Returns the live list, not a copy; callers add entries here before calling marshal.
   */
  public List getDeleteStatusFile()
  {
    return _DeleteStatusFile;
  }

  /**
   * Replaces the list instead of clearing it, so a reference a caller got earlier from
   * getDeleteStatusFile keeps its old entries.
   */
  public void emptyDeleteStatusFile()
  {
    _DeleteStatusFile = new ArrayList();
  }

  public void validate(Validator validator)
              throws StructureValidationException
  {
    //ignore for now
  }

  public void validateThis() throws LocalValidationException
  {
    //ignore for now
  }

  public void marshal(Marshaller marshaller) throws IOException
  {
    XMLWriter writer = marshaller.writer();
    String rootNS = marshaller.getNamespacePrefix(NAMESPACE);

    // Start the tag DeleteStatus
    writer.start(rootNS, TAG);

    // ----- Sequence "File+" Marshalling -----
    LOG.finest("Marshalling Sequence File+");
    // An empty list writes an empty DeleteStatus element; no minimum count is checked here.
    for (Iterator i = _DeleteStatusFile.iterator(); i.hasNext(); )
    {
      MarshallableObject memberObject = (MarshallableObject) i.next();
      marshaller.marshal(memberObject);
    }

    // End the tag DeleteStatus
    writer.end(rootNS, TAG);

  }

  public void unmarshal(Unmarshaller unmarshaller)
    throws UnmarshalException
  {
    // get the root element and check tag name
    Element rootElement = unmarshaller.getRootElement();
    String tagName = rootElement.getLocalName();

    if (!TAG.equals(tagName))
    {
      throw new UnmarshalException(
        "Expected " + TAG + " element and got '" + tagName + "' instead");
    }

    if (rootElement.hasChildNodes())
    {
      Element element = null;
      NodeList nl = rootElement.getChildNodes();
      int i = 0;
      int childNodeCount = nl.getLength();

      // ---------- Sequence File+ ----------
      int occurCount = 0;
      LOG.finest("Unmarshalling Sequence File+");
      // The outer loop runs at most once, because occurCount reaches 1 after the first pass. The
      // inner loop gathers all File children in that single pass.
      while (i < childNodeCount && occurCount < 1)
      {
        int gCount = 0;

        if (LOG.isLoggable(Level.FINEST))
        {
          LOG.finest("Entering element loop for File at nodeIndex " + (i));
        }

        // Label targeted by each break that ends the scan when the node is not a File element,
        // blank text or a comment.
        outerloop:
        while (i < childNodeCount)
        {
          // Get a node from list
          Node node;

          if ((element != null 
              && element.getFirstChild() == element.getLastChild())
              || (i >= childNodeCount))
          {
            node = element;
          }
          else
          {
            // Reads the child at index i. Every continue path advances i first, so the scan always
            // moves forward.
            node = nl.item(i);
          }

          if (node != null)
          {
            LOG.finest("Working on nodeIndex:" + i + 
              " type:" + node.getNodeName() + " in File+");

            if (node.getNodeType() != Node.COMMENT_NODE)
            {
              if (node.getNodeType() == Node.TEXT_NODE)
              {
                // Whitespace between tags is skipped. For DeleteStatus children " ", File, " x ",
                // the scan stores one File and then stops at " x " without any error.
                if ("".equals(node.getNodeValue().trim()) == false)
                {
                  LOG.finest("Found an unexpected text node in the " +
                    "File loop. Breaking out");
                  break outerloop;
                }
                else
                {
                  ++i;
                  continue;
                }
              }
              else if (node.getNodeType() == Node.CDATA_SECTION_NODE)
              {
                // CDATA is handled the same way as text: blank content is skipped, and anything
                // else ends the scan.
                if ("".equals(node.getNodeValue().trim()) == false)
                {
                  LOG.finest("Found an unexpected CData node in the " + 
                    "File loop. Breaking out");
                  break outerloop;
                }
                else
                {
                  ++i;
                  continue;
                }
              }

              // Get the tag name of the current node
              tagName = node.getLocalName();
              
              // Matched by local name only. The child gets its own Unmarshaller rooted at that
              // element, which checks the name again and reads the four attributes.
              if ("File".equals(tagName))
              {
                if (LOG.isLoggable(Level.FINEST))
                {
                  LOG.finest("Found a File node at nodeIndex " + (i));
                }

                DeleteStatusFile newObj = new DeleteStatusFile();
                newObj.unmarshal(new Unmarshaller((Element) node));
                _DeleteStatusFile.add(newObj);
                ++gCount;
                ++i;
                continue;
              }
              else
              {
                if (LOG.isLoggable(Level.FINEST))
                {
                  LOG.finest("Found a '" + node.getLocalName() + 
                    "' node inside the File loop, breaking out");
                }
                // An unknown element ends the scan quietly. Siblings after it are not read, and no
                // exception is thrown.
                break outerloop;
              }
            } 
            else 
            {
              // a comment, skip it
              LOG.finest("Found a comment node, skipping it");
              // Comments can sit between File elements without ending the scan.
              ++i;
              continue;
            }
          } 
          else 
          {
            // reached the end
            break outerloop;
          }
        } // while

        if (LOG.isLoggable(Level.FINEST))
        {
          LOG.finest("Leaving element loop for File at nodeIndex " + (i));
        }
        ++occurCount;
      } // sequence
    }
  }

  /**
   * Starts from a new object whose list is empty, so the result holds only the File children found
   * in this stream.
   */
  public static DeleteStatus unmarshal(InputStream in)
    throws UnmarshalException
  {
    DeleteStatus retval = new DeleteStatus();
    retval.unmarshal(new Unmarshaller(in));
    return retval;
  }

  /**
   * Delegates to MarshallableObject; the list contents do not affect the hash.
   */
  public int hashCode()
  {
    return super.hashCode();
  }

  public String namespace()
  {
    return NAMESPACE;
  }
}
