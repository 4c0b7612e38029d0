/*
 * Binds one XML element named File in the foundation namespace to five optional strings: device
 * file name, status code, local file name, status severity and device storage type. marshal writes
 * each non-null value as an attribute of a single empty element. The instance unmarshal reads the
 * same attributes back from the root element of the Unmarshaller it is given. The static unmarshal
 * wraps a stream in such an Unmarshaller and returns a new object. The getters, the setters and
 * both directions of binding all work on the same five fields, so whatever is set before marshal
 * is what gets written.
 */
package com.ti.datamodel.foundation.v1.adapter.tieps_foundation_v1;

import com.ti.datamodel.foundation.v1.ISendStatusFile;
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

public class SendStatusFile extends MarshallableObject
  implements ISendStatusFile, Cloneable, Serializable
{
  /**
   * Each of these five fields stays null until a setter or unmarshal fills it. A null field leaves
   * its attribute out of the marshalled element.
   */
  private String _DeviceFileName;
  private String _StatusCode;
  private String _LocalFileName;
  private String _StatusSeverity;
  private String _DeviceStorageType;
  private static final String NAMESPACE = "http://education.ti.com/namespaces/2002/foundation";
  public static final String TAG = "File";
  static Class class$com$ti$datamodel$foundation$v1$adapter$tieps_foundation_v1$SendStatusFile;
  /**
   * The logger is named after this class. class$ resolves the class object once, and the static
   * field above caches it.
   */
  private static final Logger LOG = Logger.getLogger(((class$com$ti$datamodel$foundation$v1$adapter$tieps_foundation_v1$SendStatusFile == null) ? (class$com$ti$datamodel$foundation$v1$adapter$tieps_foundation_v1$SendStatusFile = class$("com.ti.datamodel.foundation.v1.adapter.tieps_foundation_v1.SendStatusFile")) : class$com$ti$datamodel$foundation$v1$adapter$tieps_foundation_v1$SendStatusFile)


    .getName());

  public String getDeviceFileName() { return this._DeviceFileName; }

  public void setDeviceFileName(String value) {
    this._DeviceFileName = value;
  }

  public String getStatusCode() {
    return this._StatusCode;
  }

  public void setStatusCode(String value) {
    this._StatusCode = value;
  }

  public String getLocalFileName() {
    return this._LocalFileName;
  }

  public void setLocalFileName(String value) {
    this._LocalFileName = value;
  }

  public String getStatusSeverity() {
    return this._StatusSeverity;
  }

  public void setStatusSeverity(String value) {
    this._StatusSeverity = value;
  }

  public String getDeviceStorageType() {
    return this._DeviceStorageType;
  }

  public void setDeviceStorageType(String value) {
    this._DeviceStorageType = value;
  }

  public void validateThis()
    throws LocalValidationException
  {
  }

  public void validate(Validator validator)
    throws StructureValidationException
  {
  }

  public void marshal(Marshaller marshaller) throws IOException {
    XMLWriter writer = marshaller.writer();

    // The marshaller supplies the prefix, so the caller's Marshaller decides how the namespace is
    // mapped to a prefix.
    String namespacePrefix = marshaller.getNamespacePrefix("http://education.ti.com/namespaces/2002/foundation");

    writer.start(namespacePrefix, "File");

    // Attributes are written in a fixed order, and only for non-null fields. An empty string is
    // still written, for example as DeviceFileName="".
    if (this._DeviceFileName != null) {
      writer.attribute("DeviceFileName", this._DeviceFileName.toString());
    }

    if (this._StatusCode != null) {
      writer.attribute("StatusCode", this._StatusCode.toString());
    }

    if (this._LocalFileName != null) {
      writer.attribute("LocalFileName", this._LocalFileName.toString());
    }

    if (this._StatusSeverity != null) {
      writer.attribute("StatusSeverity", this._StatusSeverity.toString());
    }

    if (this._DeviceStorageType != null) {
      writer.attribute("DeviceStorageType", this._DeviceStorageType.toString());
    }

    writer.end(namespacePrefix, "File");
  }

  /**
   * Fields are filled from the root element's attributes without being cleared first. A field that
   * already holds a value keeps it when its attribute is missing or empty.
   */
  public void unmarshal(Unmarshaller unmarshaller) throws UnmarshalException {
    Element rootElement = unmarshaller.getRootElement();

    // Only the local name is compared, so a File element in any namespace, or in none, is
    // accepted.
    if (!("File".equals(rootElement.getLocalName()))) {
      throw new UnmarshalException(new StringBuffer().append("Expected File element and got '").append(rootElement.getLocalName()).append("' instead").toString());
    }

    // DOM getAttribute returns an empty string for a missing attribute, so the length check treats
    // missing and empty alike. For example, a field set to "" and then marshalled comes back null
    // when read into a new object.
    String attribute = rootElement.getAttribute("DeviceFileName");
    if ((attribute != null) && (attribute.length() > 0)) {
      this._DeviceFileName = new String(attribute);
    }
    attribute = rootElement.getAttribute("StatusCode");
    if ((attribute != null) && (attribute.length() > 0)) {
      this._StatusCode = new String(attribute);
    }
    attribute = rootElement.getAttribute("LocalFileName");
    if ((attribute != null) && (attribute.length() > 0)) {
      this._LocalFileName = new String(attribute);
    }
    attribute = rootElement.getAttribute("StatusSeverity");
    if ((attribute != null) && (attribute.length() > 0)) {
      this._StatusSeverity = new String(attribute);
    }
    attribute = rootElement.getAttribute("DeviceStorageType");
    if ((attribute != null) && (attribute.length() > 0)) {
      this._DeviceStorageType = new String(attribute);
    }

    if (rootElement.hasChildNodes()) {
      NodeList childNodes = rootElement.getChildNodes();

      Object object = null;
      int i = 0; for (int length = childNodes.getLength(); i < length; ++i);
    }
  }

  /**
   * Builds a new instance from a parsed stream. An UnmarshalException from the element-name check
   * propagates, and no object is returned.
   */
  public static SendStatusFile unmarshal(InputStream stream) throws UnmarshalException {
    SendStatusFile file = new SendStatusFile();
    file.unmarshal(new Unmarshaller(stream));
    return file;
  }

  public int hashCode() {
    return super.hashCode();
  }

  public String namespace() {
    return "http://education.ti.com/namespaces/2002/foundation";
  }

  /**
   * Looks a class up by name and turns ClassNotFoundException into NoClassDefFoundError. A failure
   * therefore appears as an Error while the static LOG field is being initialised.
   */
  static Class class$(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
