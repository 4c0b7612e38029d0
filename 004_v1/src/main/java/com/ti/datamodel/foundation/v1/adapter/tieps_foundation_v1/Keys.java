/*
 * Holds one optional string and converts it to and from a Keys element. marshal writes the
 * element, with the string as its text when it is set. unmarshal checks the root's local name,
 * then joins the text and CDATA children that come before the first other node, skipping comments.
 * It trims the result and stores it. The static unmarshal makes a new object and fills it from a
 * stream.
 */
package com.ti.datamodel.foundation.v1.adapter.tieps_foundation_v1;

import com.ti.datamodel.foundation.v1.IKeys;
import com.ti.xml.binder.bind.LocalValidationException;
import com.ti.xml.binder.bind.MarshallableObject;
import com.ti.xml.binder.bind.StructureValidationException;
import com.ti.xml.binder.bind.UnmarshalException;
import com.ti.xml.binder.bind.Unmarshaller;

import java.util.logging.Logger;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Keys extends MarshallableObject implements IKeys, Cloneable, java.io.Serializable {

  /**
   * Null until set. After unmarshal it can be the empty string: whitespace-only text such as two
   * spaces gives a buffer of length 2 that trims to "".
   */
  private String _Content;

  private final static String NAMESPACE =
    "http://education.ti.com/namespaces/2002/foundation";

  /**
   * Tags (element class names)
   */
  public final static String TAG = "Keys";

  public Keys()
  {
  }

  public String getContent() {
    return _Content;
  }

  public void setContent(String content) {
    _Content = content;
  }

  /**
   * Both validation methods accept any state, including null content.
   */
  public void validateThis()
    throws LocalValidationException
    {
    }

  public void validate(com.ti.xml.binder.bind.Validator validator)
    throws StructureValidationException
    {
    }

  public void marshal(com.ti.xml.binder.bind.Marshaller marshaller)
    throws java.io.IOException
    {
      com.ti.xml.binder.marshal.XMLWriter writer = marshaller.writer();
      String       prefix = marshaller.getNamespacePrefix(NAMESPACE);
        
      writer.start(prefix, "Keys");
        
      // When content is null, the element is written with nothing between its start and end.
      if (_Content != null) {
        writer.chars(_Content.toString());
      }
        
      writer.end(prefix, "Keys");
    }

  public void unmarshal(com.ti.xml.binder.bind.Unmarshaller unmarshaller)
    throws com.ti.xml.binder.bind.UnmarshalException
    {
      Node child;
      Element root_element = unmarshaller.getRootElement();
        
      // Only the local name is compared, so a Keys root in another namespace is accepted.
      if (!"Keys".equals(root_element.getLocalName()))
        throw new UnmarshalException("Expected Keys element and got '"
                                     +root_element.getLocalName()+"' instead");
        
      // _Content... note that this is a mixed type so the Content is any 
      // string that does not contain a child element.
      if (root_element.hasChildNodes()) {
        NodeList children = root_element.getChildNodes();
        int index = 0;
        int max_len = children.getLength();
        StringBuffer content_buf = new StringBuffer();
                
        // Walk up to the first non-text node, skipping comments
        for (index = 0; index < max_len; index++) {
          if ((child = children.item(index)) == null) { break; }
          if (child.getNodeType() != Node.COMMENT_NODE) {
            if (child.getNodeType() == Node.TEXT_NODE) {
              content_buf.append(child.getNodeValue());
            } else if ( child.getNodeType() == Node.CDATA_SECTION_NODE ) {
              content_buf.append(child.getNodeValue());
            } else {
              // Stops at the first node that is not text, CDATA or a comment, so for x<e/>y the
              // content is x.
              break;
            }
          }
        }
          
        // Okay, we've got a tentative string for the Content. 
        if (content_buf.length() > 0) {
          String content = content_buf.toString().trim();
          _Content = new String(content);
        }
      }
    }

  public static Keys unmarshal(java.io.InputStream istream)
    throws com.ti.xml.binder.bind.UnmarshalException
    {
      Keys obj = new Keys();

      obj.unmarshal(new Unmarshaller(istream));

      return obj;
    }

  public int hashCode() {
    return super.hashCode();
  }

  public String namespace() {
    return NAMESPACE;
  }

  private final static Logger LOG =
    Logger.getLogger(Keys.class.getName());

}
