/*
 * Maps an XML element named File in the foundation namespace to five optional string attributes
 * that describe a device file and its receive status. Callers fill the fields through the setters.
 * marshal then writes one element carrying only the non-null fields as attributes. The element is
 * read back either by the instance unmarshal, which takes an Unmarshaller whose root is the File
 * element, or by the static unmarshal, which builds a fresh object from an InputStream. Nothing is
 * taken from child nodes, so only the attributes round-trip.
 */
package com.ti.datamodel.foundation.v1.adapter.tieps_foundation_v1;

import com.ti.datamodel.foundation.v1.IReceiveStatusFile;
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
 * Class ReceiveStatusFile.
 */
@SuppressWarnings("all")
public class ReceiveStatusFile extends MarshallableObject implements IReceiveStatusFile, Cloneable, Serializable {
    /**
     * All five fields start null, and null means absent: marshal omits the attribute for any null
     * field.
     */
    private String _DeviceFileName;
    private String _StatusCode;
    private String _DeviceFileType;
    private String _LocalFileName;
    private String _StatusSeverity;
    /**
     * Namespace URI that marshal uses to ask the Marshaller for the element prefix; namespace()
     * returns the same value.
     */
    private static final String NAMESPACE = "http://education.ti.com/namespaces/2002/foundation";
    /**
     * Local element name written by marshal and compared against the root element's local name in
     * unmarshal.
     */
    public static final String TAG = "File";
    private static final Logger LOG = Logger.getLogger(ReceiveStatusFile.class.getName());

    /**
     * Method getDeviceFileName.
     *
     * @return the value of field 'DeviceFileName'.
     */
    
    public String getDeviceFileName() {
        return _DeviceFileName;
    }

    /**
     * Method setDeviceFileName.
     *
     * @param deviceFileName the value of field 'DeviceFileName'.
     */
    public void setDeviceFileName(String deviceFileName) {
        _DeviceFileName = deviceFileName;
    }

    
    public String getStatusCode() {
        return _StatusCode;
    }

    /**
     * Method setStatusCode.
     *
     * @param statusCode the value of field 'StatusCode'.
     */
    public void setStatusCode(String statusCode) {
        _StatusCode = statusCode;
    }

    
    public String getDeviceFileType() {
        return _DeviceFileType;
    }

    /**
     * Method setDeviceFileType.
     *
     * @param deviceFileType the value of field 'DeviceFileType'.
     */
    public void setDeviceFileType(String deviceFileType) {
        _DeviceFileType = deviceFileType;
    }

    
    public String getLocalFileName() {
        return _LocalFileName;
    }

    /**
     * Method setLocalFileName.
     *
     * @param localFileName the value of field 'LocalFileName'.
     */
    public void setLocalFileName(String localFileName) {
        _LocalFileName = localFileName;
    }

    
    public String getStatusSeverity() {
        return _StatusSeverity;
    }

    /**
     * Method setStatusSeverity.
     *
     * @param statusSeverity the value of field 'StatusSeverity'.
     */
    public void setStatusSeverity(String statusSeverity) {
        _StatusSeverity = statusSeverity;
    }


    /**
     * Empty body, so it never throws and no field is required; an instance with all fields null is
     * accepted.
     */
    public void validateThis() throws LocalValidationException {
    }


    /**
     * Also empty, so it never throws.
     */
    public void validate(Validator v) throws StructureValidationException {
    }


    /**
     * Writes the start tag with the prefix mapped to NAMESPACE, then each non-null field as an
     * attribute in a fixed order, then the end tag. For example, with DeviceFileName "a",
     * StatusSeverity "b" and the rest null, only DeviceFileName and then StatusSeverity are
     * written.
     */
    public void marshal(Marshaller m) throws IOException {
        XMLWriter xw = m.writer();
        String prefix = m.getNamespacePrefix(NAMESPACE);
        xw.start(prefix, TAG);
        if (_DeviceFileName != null) {
            xw.attribute("DeviceFileName", _DeviceFileName.toString());
        }
        if (_StatusCode != null) {
            xw.attribute("StatusCode", _StatusCode.toString());
        }
        if (_DeviceFileType != null) {
            xw.attribute("DeviceFileType", _DeviceFileType.toString());
        }
        if (_LocalFileName != null) {
            xw.attribute("LocalFileName", _LocalFileName.toString());
        }
        if (_StatusSeverity != null) {
            xw.attribute("StatusSeverity", _StatusSeverity.toString());
        }
        xw.end(prefix, TAG);
    }


    /**
     * Copies attributes of the Unmarshaller's root element into the fields. Fields are not cleared
     * first, so on a reused instance a field whose attribute is missing keeps its old value.
     */
    public void unmarshal(Unmarshaller u) throws UnmarshalException {
        Element ele = u.getRootElement();
        // Only the local name is compared, so a File element in any namespace is accepted; any
        // other name throws before any field changes.
        if (!(TAG.equals(ele.getLocalName())))
            throw new UnmarshalException("Expected " + TAG + " element and got '" + ele.getLocalName() + "' instead");
        String attribute = null;
        attribute = ele.getAttribute("DeviceFileName");
        // DOM getAttribute returns an empty string for an absent attribute, so the length test
        // treats absent and empty the same and leaves the field as it was. The same test guards
        // each of the four attributes below.
        if (attribute != null && attribute.length() > 0) {
            _DeviceFileName = new String(attribute);
        }
        attribute = ele.getAttribute("StatusCode");
        if (attribute != null && attribute.length() > 0) {
            _StatusCode = new String(attribute);
        }
        attribute = ele.getAttribute("DeviceFileType");
        if (attribute != null && attribute.length() > 0) {
            _DeviceFileType = new String(attribute);
        }
        attribute = ele.getAttribute("LocalFileName");
        if (attribute != null && attribute.length() > 0) {
            _LocalFileName = new String(attribute);
        }
        attribute = ele.getAttribute("StatusSeverity");
        if (attribute != null && attribute.length() > 0) {
            _StatusSeverity = new String(attribute);
        }
        if (ele.hasChildNodes()) {
            NodeList nodes = ele.getChildNodes();
            int len = nodes.getLength();
        }
    }

    /**
     * Method unmarshal.
     *
     * @param reader the stream to read from
     * @return the constructed ReceiveStatusFile
     * @throws UnmarshalException if the object is not valid.
     */
    public static ReceiveStatusFile unmarshal(final InputStream reader)
            throws UnmarshalException {
        // A new instance is filled, so attributes the element lacks stay null. An
        // UnmarshalException from the tag check propagates and no object is returned.
        ReceiveStatusFile rsf = new ReceiveStatusFile();
        Unmarshaller unmar = new Unmarshaller(reader);
        rsf.unmarshal(unmar);
        return rsf;
    }

    public int hashCode() {
        return super.hashCode();
    }


    public String namespace() {
        return NAMESPACE;
    }

}
