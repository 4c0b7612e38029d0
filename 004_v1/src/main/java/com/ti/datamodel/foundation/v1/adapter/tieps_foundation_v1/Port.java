package com.ti.datamodel.foundation.v1.adapter.tieps_foundation_v1;

import com.ti.datamodel.foundation.v1.IPort;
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
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Binds the Port element: PortStatus and StreamType as attributes, Content as the element's text.
 */
public class Port extends MarshallableObject implements IPort, Cloneable, Serializable {
	
	//--------------------------/
	//- Class/Member Variables -/
	//--------------------------/
	
	private String _PortStatus;
	
	private String _StreamType;
	
	private String _Content;
	
	//----------------/
	//- Constructors -/
	//----------------/
	
	public Port() {
		
	} //-- Port()
	
			
	//-----------/
	//- Methods -/
	//-----------/
	
	
	/**
	 * Returns the value of field 'portStatus'.
	 *  
	 * @return the value of field 'portStatus'.
	**/
	public String getPortStatus() {
		return this._PortStatus;
	}
	
	/**
	 * Sets the value of field '_PortStatus'.
	 *  
	 * @param portStatus the value of field 'portStatus'.
	**/
	public void setPortStatus(final String portStatus) {
		this._PortStatus = portStatus;
	}
	
	/**
	 * Returns the value of field 'streamType'.
	 *  
	 * @return the value of field 'streamType'.
	**/
	public String getStreamType() {
		return this._StreamType;
	}
	
	/**
	 * Sets the value of field '_StreamType'.
	 *  
	 * @param streamType the value of field 'streamType'.
	**/
	public void setStreamType(final String streamType) {
		this._StreamType = streamType;
	}
	
	/**
	 * Returns the value of field 'content'.
	 *  
	 * @return the value of field 'content'.
	**/
	public String getContent() {
		return this._Content;
	}
	
	/**
	 * Sets the value of field '_Content'.
	 *  
	 * @param content the value of field 'content'.
	**/
	public void setContent(final String content) {
		this._Content = content;
	}
	
	
	/**
	 * Validates the state of this instance; there is nothing to check.
	**/
	
	public void validateThis()
	throws LocalValidationException
	{
	}
	
	
	/**
	 * Validates the structure of this instance; there is nothing to check.
	 * @param validator The Validator to use
	**/
	
	public void validate(final Validator validator)
	throws StructureValidationException
	{
	}
	
	
	/**
	 * Marshals this instance to the given Marshaller
	 * @param marshaller The Marshaller to marshal to
	**/
	
	public void marshal(final Marshaller marshaller)
	throws IOException
	{
		XMLWriter writer = marshaller.writer();		
		String ns = marshaller.getNamespacePrefix(NAMESPACE);
		
		writer.start( ns, TAG );
		
		// Attributes are written straight after the start tag and before the text, because they
		// belong to the start tag.
		if ( _PortStatus != null ) {
			writer.attribute("PortStatus", _PortStatus.toString());
		}
		if ( _StreamType != null ) {
			writer.attribute("StreamType", _StreamType.toString());
		}
		if ( _Content != null ) {
			// Content goes out as character data. Leading and trailing whitespace is trimmed when
			// it is read back, so "  abc " returns as "abc".
			writer.chars(_Content.toString() );
		}
		
		writer.end( ns, TAG );
	}
	
	
	/**
	 * Unmarshals this instance from the current element
	 * found in the Unmarshaller
	 * @param unmarshaller The Unmarshaller to unmarshal with
	**/
	public void unmarshal(final Unmarshaller unmarshaller)
	throws UnmarshalException
	{
		Node temp;
		Element root = unmarshaller.getRootElement();
		
		// Only the local name is checked; the element's namespace is not.
		if (!TAG.equals( root.getLocalName() ) ) {
			throw new UnmarshalException("Expected " + TAG + " element and got '" + root.getLocalName() + "' instead");
		}
		
		
		// -------------------------------------/
		// - Process all attribute information -/
		// -------------------------------------/
		
		String attr = root.getAttribute("PortStatus");
		// A missing attribute comes back from getAttribute as an empty string, so missing and
		// empty are treated alike and the field keeps its current value.
		if (attr != null && attr.length() > 0) {
			_PortStatus = new String( attr );
		}
		
		attr = root.getAttribute("StreamType");
		if (attr != null && attr.length() > 0) {
			_StreamType = new String( attr );
		}
		
		// --------------------------------------/
		// - Process all content information -/
		// -------------------------------------/
		
		if (root.hasChildNodes()) {
			NodeList nodes = root.getChildNodes();
			int size = nodes.getLength();
			StringBuffer result = new StringBuffer();
			
			// collect the leading text, CDATA and comment nodes, stopping at the first other node
			for (int i = 0; i < size; i++) {
				// Comments are skipped without ending the scan, so "ab<!--x-->cd" gives "abcd".
				// The first element ends it, so "ab<x/>cd" gives "ab" and the text after the
				// element is lost.
				temp = nodes.item(i);
				
				if (temp == null) {
					break;
				}
				
				int type = temp.getNodeType();
				
				if ((type != Node.TEXT_NODE) &&
					(type != Node.CDATA_SECTION_NODE) &&
					(type != Node.COMMENT_NODE)) {
					break;
				}
				
				if ( type == Node.TEXT_NODE ) {
					result.append( temp.getNodeValue() );
				} else if ( type == Node.CDATA_SECTION_NODE ) {
					result.append( temp.getNodeValue() );
				}
			}
			
			// Length is tested before trimming, so whitespace-only text such as "   " sets Content
			// to "" rather than leaving it null. An element with no text nodes leaves Content
			// unchanged.
			if (result.length() > 0) {
				/*
				 * the content of this object is a String,
				 * so the content value is trimmed
				 */
				String value = result.toString().trim();
				_Content = new String( value );
			}
		}
	} //-- unmarshal(Unmarshaller)
	
	
	/**
	 * Creates a new instance of this class from a Stream
	 * @param stream a Stream to read and unmarshal from
	 * @return Port from the given InputStream
	**/
	public static Port unmarshal(final InputStream stream)
	throws UnmarshalException {
		Port object = new Port();
		// Starting from a new instance means a missing attribute or missing text stays null.
		object.unmarshal( new Unmarshaller( stream ) );
		
		return object;
	}
	
	public int hashCode() {
		return super.hashCode();
	}
	
	/**
	 * Returns the namespace for this class
	 * @return the namespace.
	**/
	
	public String namespace() {
		return NAMESPACE;
	}
	
	//-------------------/
	//- Class Constants -/
	//-------------------/
	private final static String NAMESPACE = "http://education.ti.com/namespaces/2002/foundation";
	public final static String TAG = "Port";
	
	private static final Logger LOG = Logger.getLogger(Port.class.getName());
	
	
}
