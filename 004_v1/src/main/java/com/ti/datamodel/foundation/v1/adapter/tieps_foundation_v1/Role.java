/*
 * Maps an XML element named Role in the foundation namespace to a single optional RoleID
 * attribute. marshal writes the element and adds RoleID only when it is non-null. The instance
 * unmarshal checks the root element's local name and reads RoleID from it. The static unmarshal
 * does the same, starting from an InputStream.
 */
package com.ti.datamodel.foundation.v1.adapter.tieps_foundation_v1;

import com.ti.datamodel.foundation.v1.IRole;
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
 * Class Role.
 */
@SuppressWarnings("all")
public class Role extends MarshallableObject implements IRole, Cloneable, Serializable {
    /**
     * Null means absent; marshal then writes the element without a RoleID attribute.
     */
    private String _RoleID;
    private static final String NAMESPACE = "http://education.ti.com/namespaces/2002/foundation";
    public static final String TAG = "Role";
    private static final Logger LOG = Logger.getLogger(Role.class.getName());

    /**
     * Method getRoleID.
     *
     * @return the value of field 'RoleID'.
     */
    
    public String getRoleID() {
        return _RoleID;
    }

    /**
     * Method setRoleID.
     *
     * @param roleID the value of field 'RoleID'.
     */
    public void setRoleID(String roleID) {
        _RoleID = roleID;
    }


    /**
     * Empty body, so it never throws and RoleID is not required.
     */
    public void validateThis() throws LocalValidationException {
    }


    public void validate(Validator v) throws StructureValidationException {
    }


    /**
     * Writes the start tag with the prefix the Marshaller maps to NAMESPACE, then the optional
     * RoleID attribute, then the end tag.
     */
    public void marshal(Marshaller m) throws IOException {
        XMLWriter xw = m.writer();
        String prefix = m.getNamespacePrefix(NAMESPACE);
        xw.start(prefix, TAG);
        if (_RoleID != null) {
            xw.attribute("RoleID", _RoleID.toString());
        }
        xw.end(prefix, TAG);
    }


    /**
     * Rejects any root whose local name is not Role. The namespace is not compared, so a Role in
     * any namespace is read.
     */
    public void unmarshal(Unmarshaller u) throws UnmarshalException {
        Element ele = u.getRootElement();
        if (!(TAG.equals(ele.getLocalName())))
            throw new UnmarshalException("Expected " + TAG + " element and got '" + ele.getLocalName() + "' instead");
        String attribute = null;
        attribute = ele.getAttribute("RoleID");
        // An absent attribute comes back from DOM as an empty string, so absent and empty both
        // leave the current value in place.
        if (attribute != null && attribute.length() > 0) {
            _RoleID = new String(attribute);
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
     * @return the constructed Role
     * @throws UnmarshalException if the object is not valid.
     */
    public static Role unmarshal(final InputStream reader)
            throws UnmarshalException {
        // Starts from a new Role, so RoleID stays null when the element has no non-empty RoleID
        // attribute.
        Role role = new Role();
        Unmarshaller unmar = new Unmarshaller(reader);
        role.unmarshal(unmar);
        return role;
    }

    public int hashCode() {
        return super.hashCode();
    }


    public String namespace() {
        return NAMESPACE;
    }

}
