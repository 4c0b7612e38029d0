package com.ti.datamodel.foundation.v1.adapter.tieps_foundation_v1;

import com.ti.datamodel.foundation.v1.ILocalFileSpecSeconds;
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
 * Binds the empty Seconds element of the foundation namespace. It has no attributes or content, so
 * every instance marshals to the same element.
 */
public class LocalFileSpecSeconds extends MarshallableObject implements ILocalFileSpecSeconds, Cloneable, Serializable {
	
	//----------------/
	//- Constructors -/
	//----------------/
	
	public LocalFileSpecSeconds() {
		
	} //-- LocalFileSpecSeconds()
	
			
	//-----------/
	//- Methods -/
	//-----------/
	
	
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
		// The prefix comes from the marshaller for the shared foundation namespace, so the output
		// uses whatever prefix the marshaller has declared.
		String ns = marshaller.getNamespacePrefix(NAMESPACE);
		
		writer.start( ns, TAG );
		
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
		Element root = unmarshaller.getRootElement();
		
		// Only the local name is compared, so a Seconds element in any namespace is accepted. A
		// parser that is not namespace aware gives a null local name, and such an element is
		// rejected here.
		if (!TAG.equals( root.getLocalName() ) ) {
			throw new UnmarshalException("Expected " + TAG + " element and got '" + root.getLocalName() + "' instead");
		}
		
		
		// -------------------------------------/
		// - Process all attribute information -/
		// -------------------------------------/
		
		// -- nothing to process
		
		// --------------------------------------/
		// - Process all content information -/
		// -------------------------------------/
		
		if (root.hasChildNodes()) {
			// Child nodes, text included, are passed over, so any content inside Seconds is
			// dropped on reading.
			NodeList nodes = root.getChildNodes();
			// -- no content to process
			nodes.getLength();
		}
	} //-- unmarshal(Unmarshaller)
	
	
	/**
	 * Creates a new instance of this class from a Stream
	 * @param stream a Stream to read and unmarshal from
	 * @return LocalFileSpecSeconds from the given InputStream
	**/
	public static LocalFileSpecSeconds unmarshal(final InputStream stream)
	throws UnmarshalException {
		LocalFileSpecSeconds object = new LocalFileSpecSeconds();
		// A fresh instance is filled from the stream's root element; an UnmarshalException from
		// the tag check reaches the caller.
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
	public final static String TAG = "Seconds";
	
	private static final Logger LOG = Logger.getLogger(LocalFileSpecSeconds.class.getName());
	
	
}
