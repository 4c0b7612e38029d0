/*
 * Represents an AutoNum element that carries no data. marshal writes an empty element with the
 * prefix the marshaller gives for the namespace. unmarshal only checks that the root's local name
 * is AutoNum, and the static unmarshal makes a new object and runs that check on a stream. Both
 * validation methods accept any state.
 */
package com.ti.datamodel.foundation.v1.adapter.tieps_foundation_v1;

import com.ti.datamodel.foundation.v1.ILocalFileSpecAutoNum;
import com.ti.xml.binder.bind.LocalValidationException;
import com.ti.xml.binder.bind.MarshallableObject;
import com.ti.xml.binder.bind.StructureValidationException;
import com.ti.xml.binder.bind.UnmarshalException;
import com.ti.xml.binder.bind.Unmarshaller;

import java.util.logging.Logger;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class LocalFileSpecAutoNum extends MarshallableObject implements ILocalFileSpecAutoNum, Cloneable, java.io.Serializable {

  private final static String NAMESPACE =
    "http://education.ti.com/namespaces/2002/foundation";

  /**
   * Tags (element class names)
   */
  public final static String TAG = "AutoNum";

  public LocalFileSpecAutoNum()
  {
  }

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
        
      // The end tag follows the start tag at once, so nothing is written between them.
      writer.start(prefix, "AutoNum");
        
      writer.end(prefix, "AutoNum");
    }

  public void unmarshal(com.ti.xml.binder.bind.Unmarshaller unmarshaller)
    throws com.ti.xml.binder.bind.UnmarshalException
    {
      Element root_element = unmarshaller.getRootElement();
        
      // Only the local name is compared, not the root's namespace; a mismatch throws
      // UnmarshalException naming the element that was found.
      if (!"AutoNum".equals(root_element.getLocalName()))
        throw new UnmarshalException("Expected AutoNum element and got '"
                                     +root_element.getLocalName()+"' instead");
        
      // AutoNum has no content; child nodes are not read
      if (root_element.hasChildNodes()) {
        NodeList children = root_element.getChildNodes();
        children.getLength();
      }
    }

  public static LocalFileSpecAutoNum unmarshal(java.io.InputStream istream)
    throws com.ti.xml.binder.bind.UnmarshalException
    {
      LocalFileSpecAutoNum obj = new LocalFileSpecAutoNum();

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
    Logger.getLogger(LocalFileSpecAutoNum.class.getName());

}
