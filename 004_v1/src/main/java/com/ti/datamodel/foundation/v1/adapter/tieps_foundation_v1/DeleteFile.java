/*
 * Maps a File XML element with three optional string attributes, DeviceFileName, DeviceFileType
 * and LocalFileName, to a Java object and back. marshal writes each non-null field as an attribute
 * through the Marshaller's XMLWriter. unmarshal checks the root's local name and then copies each
 * non-empty attribute into its field. The static unmarshal(InputStream) builds a new instance and
 * fills it from the parsed stream. Both validation hooks are empty, so no attribute is required.
 */
package com.ti.datamodel.foundation.v1.adapter.tieps_foundation_v1;

import com.ti.datamodel.foundation.v1.IDeleteFile;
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

/**
 * Every field starts null and stays null until a setter or unmarshal assigns it.
 */
public class DeleteFile extends MarshallableObject implements IDeleteFile, Cloneable, Serializable
{
  private String _DeviceFileName;
  private String _DeviceFileType;
  private String _LocalFileName;

  // TAG and logger
  private static final String NAMESPACE =
    "http://education.ti.com/namespaces/2002/foundation";
  /**
   * Local name used on both sides: marshal writes it, and unmarshal rejects any other root name.
   * DeleteStatusFile uses the same name, so the caller's choice of class decides how a File
   * element is read.
   */
  public static final String TAG = "File";
  private static final Logger LOG =
    Logger.getLogger(
      com.ti.datamodel.foundation.v1.adapter.tieps_foundation_v1.DeleteFile
        .class.getName());

  public String getDeviceFileName()
  {
    return _DeviceFileName;
  }

  public void setDeviceFileName(String value)
  {
    _DeviceFileName = value;
  }

  public String getDeviceFileType()
  {
    return _DeviceFileType;
  }

  public void setDeviceFileType(String value)
  {
    _DeviceFileType = value;
  }

  public String getLocalFileName()
  {
    return _LocalFileName;
  }

  public void setLocalFileName(String value)
  {
    _LocalFileName = value;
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
    // The prefix bound to this class's namespace is fetched once and passed to both start and end,
    // so the open and close tags match.
    String rootNS = marshaller.getNamespacePrefix(NAMESPACE);

    // Start the tag File
    writer.start(rootNS, TAG);

    // A null field writes no attribute. An empty string is still written, but reading it back
    // leaves the field null, so "" does not survive a round trip.
    if (_DeviceFileName != null)
      writer.attribute("DeviceFileName", _DeviceFileName.toString());
    if (_DeviceFileType != null)
      writer.attribute("DeviceFileType", _DeviceFileType.toString());
    if (_LocalFileName != null)
      writer.attribute("LocalFileName", _LocalFileName.toString());

    // End the tag File
    writer.end(rootNS, TAG);

  }

  public void unmarshal(Unmarshaller unmarshaller)
    throws UnmarshalException
  {
    // get the root element and check tag name
    Element rootElement = unmarshaller.getRootElement();
    String tagName = rootElement.getLocalName();

    // Only the local name is compared, so any prefix is accepted. A root named Folder throws with
    // 'Folder' in the message. If the DOM was built without namespace support, getLocalName gives
    // null and this throws as well.
    if (!TAG.equals(tagName))
    {
      throw new UnmarshalException(
        "Expected " + TAG + " element and got '" + tagName + "' instead");
    }

    // Process attributes
    String attrValue;
    attrValue = rootElement.getAttribute("DeviceFileName");

    // DOM getAttribute returns an empty string for a missing attribute, so both absent and empty
    // attributes skip the assignment. Unmarshalling into an object that already holds values keeps
    // the old values for those attributes.
    if (attrValue != null && attrValue.length() > 0)
    {
      _DeviceFileName = new String(attrValue);
    }
    attrValue = rootElement.getAttribute("DeviceFileType");

    if (attrValue != null && attrValue.length() > 0)
    {
      _DeviceFileType = new String(attrValue);
    }
    attrValue = rootElement.getAttribute("LocalFileName");

    if (attrValue != null && attrValue.length() > 0)
    {
      _LocalFileName = new String(attrValue);
    }

    // Nothing below the element is copied into the fields; only the three attributes matter.
    if (rootElement.hasChildNodes())
    {
      Element element = null;
      NodeList nl = rootElement.getChildNodes();
      int i = 0;
      int childNodeCount = nl.getLength();
    }
  }

  /**
   * Parses the stream into a new object. A wrong root name surfaces as UnmarshalException before
   * anything is returned.
   */
  public static DeleteFile unmarshal(InputStream in) throws UnmarshalException
  {
    DeleteFile retval = new DeleteFile();
    retval.unmarshal(new Unmarshaller(in));
    return retval;
  }

  /**
   * Delegates to MarshallableObject and does not read any of the three fields.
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
