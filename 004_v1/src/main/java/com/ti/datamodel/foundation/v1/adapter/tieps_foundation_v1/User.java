/*
 * Maps a User XML element with one optional UserID attribute to and from a single string field.
 * The static unmarshal(InputStream) creates a fresh instance and wraps the stream in an
 * Unmarshaller. The instance unmarshal then checks the root element's name and copies the
 * attribute into the field. marshal writes the field back out as an attribute under the prefix the
 * marshaller assigns to the class's namespace. The validation hooks have empty bodies and impose
 * no rules.
 */
package com.ti.datamodel.foundation.v1.adapter.tieps_foundation_v1;

import com.ti.xml.binder.bind.Marshaller;
import com.ti.xml.binder.bind.UnmarshalException;
import com.ti.xml.binder.bind.Unmarshaller;
import com.ti.xml.binder.bind.Validator;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.logging.Logger;

public class User
    extends com.ti.xml.binder.bind.MarshallableObject
    implements com.ti.datamodel.foundation.v1.IUser, Cloneable, Serializable
{
    /**
     * Null means no UserID; marshal then omits the attribute entirely.
     */
    private String _UserID;

    public String getUserID()
    {
        return this._UserID;
    }

    public void setUserID(String userID)
    {
        this._UserID = userID;
    }

    public void validateThis()
        throws com.ti.xml.binder.bind.LocalValidationException
    {
    }

    public void validate(Validator validator)
        throws com.ti.xml.binder.bind.StructureValidationException
    {
    }

    public void marshal(Marshaller marshaller)
        throws IOException
    {
        com.ti.xml.binder.marshal.XMLWriter out = marshaller.writer();
        // The prefix comes from the marshaller's own mapping for NAMESPACE, so the output follows
        // whatever prefix it assigns rather than a fixed one.
        final String NAMESPACE_PREFIX = marshaller.getNamespacePrefix(NAMESPACE);
        out.start(NAMESPACE_PREFIX, TAG);
            if (this._UserID != null)
                out.attribute("UserID", (this._UserID).toString());
        out.end(NAMESPACE_PREFIX, TAG);
    }

    public void unmarshal(Unmarshaller unm)
        throws UnmarshalException
    {
        org.w3c.dom.Element E = unm.getRootElement();
        // Only the local name is compared, not the namespace; a mismatch throws before the field
        // is touched.
        if (!TAG.equals(E.getLocalName())) {
        throw new UnmarshalException("Expected "+TAG+" element and got '"+E.getLocalName()+"' instead");
        }
                String tempUserID = ((org.w3c.dom.Element) E).getAttribute(
                    "UserID");
                // DOM getAttribute yields an empty string when the attribute is absent, so a
                // missing or empty UserID leaves any existing value in place instead of clearing
                // it.
                if (tempUserID != null && tempUserID.length() > 0) {
                    this._UserID = new String(tempUserID);
                }

        if (E.hasChildNodes()) {
            org.w3c.dom.NodeList children = E.getChildNodes();
            children.getLength();
        }
    }

    public static User unmarshal(InputStream is)
        throws com.ti.xml.binder.bind.UnmarshalException
    {
        User session = new User();
        session.unmarshal(new com.ti.xml.binder.bind.Unmarshaller(is));
        return session;
    }

    public int hashCode()
    {
        return super.hashCode();
    }

    public String namespace()
    {
        return NAMESPACE;
    }

    private static final String NAMESPACE =
        "http://education.ti.com/namespaces/2002/foundation";

    public static final String TAG = "User";

    private static final Logger LOG =
        Logger.getLogger(User.classForName(
                "com.ti.datamodel.foundation.v1.adapter.tieps_foundation_v1.User")
                .getName());

    static Class classForName(String name)
    {
        Class c = null;
        try {
            c = Class.forName(name);
        } catch(ClassNotFoundException e) {
            // Rethrowing as an unchecked error lets the static LOG initializer call this without a
            // try block.
            NoClassDefFoundError er = new NoClassDefFoundError(e.getMessage());
            throw er;
        }
        return c;
    }
}
