/*
 * Maps a DeviceClass XML element that carries one optional DeviceClassID attribute. marshal writes
 * the element and adds the attribute only when the ID is non-null. unmarshal checks the element's
 * local name and copies a non-empty DeviceClassID into the field. The static
 * unmarshal(InputStream) wraps the stream in an Unmarshaller and fills a new instance. Both
 * validation methods are empty.
 */
package com.ti.datamodel.foundation.v1.adapter.tieps_foundation_v1;

import com.ti.datamodel.foundation.v1.IDeviceClass;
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
import java.util.logging.Logger;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class DeviceClass extends MarshallableObject
implements IDeviceClass, Cloneable, Serializable
{
  /**
   * Stays null until it is set or read from a non-empty attribute. The ID is held as text and
   * never parsed.
   */
  private String _DeviceClassID;

  // TAG and logger
  private static final String NAMESPACE =
    "http://education.ti.com/namespaces/2002/foundation";
  public static final String TAG = "DeviceClass";
  private static final Logger LOG = Logger.getLogger(
    com.ti.datamodel.foundation.v1.adapter.tieps_foundation_v1.DeviceClass
      .class.getName());

  public String getDeviceClassID()
  {
    return _DeviceClassID;
  }

  public void setDeviceClassID(String value)
  {
    _DeviceClassID = value;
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

    // Start the tag DeviceClass
    writer.start(rootNS, TAG);

    // With a null ID the output is a bare DeviceClass element, which reads back as null.
    if (_DeviceClassID != null)
      writer.attribute("DeviceClassID", _DeviceClassID.toString());

    // End the tag DeviceClass
    writer.end(rootNS, TAG);

  }

  public void unmarshal(Unmarshaller unmarshaller)
    throws UnmarshalException
  {
    // get the root element and check tag name
    Element rootElement = unmarshaller.getRootElement();
    String tagName = rootElement.getLocalName();

    // Compares only the local name, so any prefix is accepted. Any other root name throws, and the
    // message includes that name.
    if (!TAG.equals(tagName))
    {
      throw new UnmarshalException(
        "Expected " + TAG + " element and got '" + tagName + "' instead");
    }

    // Process attributes
    String attrValue;
    attrValue = rootElement.getAttribute("DeviceClassID");

    // Absent and empty attributes both skip the assignment, leaving whatever value the object
    // already held.
    if (attrValue != null && attrValue.length() > 0)
    {
      _DeviceClassID = new String(attrValue);
    }

    // Child content does not change the object; only the attribute is read.
    if (rootElement.hasChildNodes())
    {
      Element element = null;
      NodeList nl = rootElement.getChildNodes();
      int i = 0;
      int childNodeCount = nl.getLength();
    }
  }

  /**
   * Always returns a new instance, so no earlier value can carry over.
   */
  public static DeviceClass unmarshal(InputStream in)
    throws UnmarshalException
  {
    DeviceClass retval = new DeviceClass();
    retval.unmarshal(new Unmarshaller(in));
    return retval;
  }

  /**
   * Delegates to MarshallableObject; the ID plays no part in the hash.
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
