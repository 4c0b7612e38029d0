/*
 * Binds an XML element named Keys in the foundation namespace to two optional strings, a status
 * code and a status severity. marshal writes each non-null value as an attribute of one empty
 * element. The instance unmarshal reads them back from the Unmarshaller's root element, and the
 * static unmarshal builds a new object from a stream in the same way.
 */
package com.ti.datamodel.foundation.v1.adapter.tieps_foundation_v1;

import com.ti.datamodel.foundation.v1.ISendStatusKeys;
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

public class SendStatusKeys extends MarshallableObject
  implements ISendStatusKeys, Cloneable, Serializable
{
  /**
   * Both fields stay null until they are set or read from a non-empty attribute. A null field
   * leaves its attribute out of the output.
   */
  private String _StatusCode;
  private String _StatusSeverity;
  private static final String NAMESPACE = "http://education.ti.com/namespaces/2002/foundation";
  public static final String TAG = "Keys";
  static Class class$com$ti$datamodel$foundation$v1$adapter$tieps_foundation_v1$SendStatusKeys;
  /**
   * The logger is named after this class, which is resolved once through class$ and cached in the
   * static field above.
   */
  private static final Logger LOG = Logger.getLogger(((class$com$ti$datamodel$foundation$v1$adapter$tieps_foundation_v1$SendStatusKeys == null) ? (class$com$ti$datamodel$foundation$v1$adapter$tieps_foundation_v1$SendStatusKeys = class$("com.ti.datamodel.foundation.v1.adapter.tieps_foundation_v1.SendStatusKeys")) : class$com$ti$datamodel$foundation$v1$adapter$tieps_foundation_v1$SendStatusKeys)


    .getName());

  public String getStatusCode() {
    return this._StatusCode;
  }

  public void setStatusCode(String value) {
    this._StatusCode = value;
  }

  public String getStatusSeverity() {
    return this._StatusSeverity;
  }

  public void setStatusSeverity(String value) {
    this._StatusSeverity = value;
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

    String namespacePrefix = marshaller.getNamespacePrefix("http://education.ti.com/namespaces/2002/foundation");

    // The element has no children. Only the attributes below are written between start and end,
    // with StatusCode before StatusSeverity.
    writer.start(namespacePrefix, "Keys");

    if (this._StatusCode != null) {
      writer.attribute("StatusCode", this._StatusCode.toString());
    }

    if (this._StatusSeverity != null) {
      writer.attribute("StatusSeverity", this._StatusSeverity.toString());
    }

    writer.end(namespacePrefix, "Keys");
  }

  /**
   * Existing field values are not reset. Unmarshalling into an instance that already holds values
   * keeps any value whose attribute is missing or empty.
   */
  public void unmarshal(Unmarshaller unmarshaller) throws UnmarshalException {
    Element rootElement = unmarshaller.getRootElement();

    // Only the local name is checked; the element's namespace is not compared.
    if (!("Keys".equals(rootElement.getLocalName()))) {
      throw new UnmarshalException(new StringBuffer().append("Expected Keys element and got '").append(rootElement.getLocalName()).append("' instead").toString());
    }

    // DOM getAttribute returns an empty string for a missing attribute, so missing and empty both
    // leave the field untouched. For example, StatusCode="" read into a new object leaves
    // getStatusCode() returning null.
    String attribute = rootElement.getAttribute("StatusCode");
    if ((attribute != null) && (attribute.length() > 0)) {
      this._StatusCode = new String(attribute);
    }
    attribute = rootElement.getAttribute("StatusSeverity");
    if ((attribute != null) && (attribute.length() > 0)) {
      this._StatusSeverity = new String(attribute);
    }

    if (rootElement.hasChildNodes()) {
      NodeList childNodes = rootElement.getChildNodes();

      Object object = null;
      int i = 0; for (int length = childNodes.getLength(); i < length; ++i);
    }
  }

  /**
   * Parses the stream into a new object. An UnmarshalException caused by a wrong root element
   * passes to the caller.
   */
  public static SendStatusKeys unmarshal(InputStream stream) throws UnmarshalException {
    SendStatusKeys keys = new SendStatusKeys();
    keys.unmarshal(new Unmarshaller(stream));
    return keys;
  }

  public int hashCode() {
    return super.hashCode();
  }

  public String namespace() {
    return "http://education.ti.com/namespaces/2002/foundation";
  }

  /**
   * Resolves a class by name and rethrows ClassNotFoundException as NoClassDefFoundError.
   */
  static Class class$(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
