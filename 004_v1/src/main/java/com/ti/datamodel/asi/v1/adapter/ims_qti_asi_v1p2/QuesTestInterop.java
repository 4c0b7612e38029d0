/*
 * Reads and writes the document root, keeping its assessments, sections and items in one ordered
 * list. The instance unmarshal walks the root's children, builds each through AsiObject.create and
 * unmarshals it from its own element; the static unmarshal wraps this for a stream, and marshal
 * writes the list between the root tags.
 */
package com.ti.datamodel.asi.v1.adapter.ims_qti_asi_v1p2;

import com.ti.datamodel.asi.v1.IAssessment;
import com.ti.datamodel.asi.v1.IItem;
import com.ti.datamodel.asi.v1.IQuesTestInterop;
import com.ti.datamodel.asi.v1.ISection;
import com.ti.xml.binder.bind.MarshallableRootElement;
import com.ti.xml.binder.bind.Marshaller;
import com.ti.xml.binder.bind.UnmarshalException;
import com.ti.xml.binder.bind.Unmarshaller;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/** The root of a QTI document: its assessments, sections and items. */
public class QuesTestInterop extends MarshallableRootElement implements IQuesTestInterop, Cloneable, Serializable
{
    public static final String TAG = "questestinterop";

    /**
     * Exposed live through getContent; unmarshal appends to it without clearing, so a fresh
     * instance, as the static unmarshal builds, holds just one document's children.
     */
    private final List _Content = new ArrayList();

    public List getContent()
    {
        return _Content;
    }

    public void marshal(Marshaller marshaller) throws IOException
    {
        String prefix = startRoot(marshaller, TAG);
        marshaller.marshal(_Content);
        marshaller.writer().end(prefix, TAG);
    }

    public void unmarshal(Unmarshaller unmarshaller) throws UnmarshalException
    {
        Element e = unmarshaller.getRootElement(TAG);
        for (Node node = e.getFirstChild(); node != null; node = node.getNextSibling())
        {
            // Non-element nodes give null, which fails every instanceof test, so text and comments
            // are skipped; elements of any other kind are dropped as well.
            AsiObject child = node instanceof Element ? AsiObject.create((Element) node) : null;
            if (child instanceof IAssessment || child instanceof ISection || child instanceof IItem)
            {
                child.unmarshal(new Unmarshaller((Element) node));
                _Content.add(child);
            }
        }
    }

    public static QuesTestInterop unmarshal(InputStream stream) throws UnmarshalException
    {
        QuesTestInterop result = new QuesTestInterop();
        result.unmarshal(new Unmarshaller(stream));
        return result;
    }

    public String namespace()
    {
        return AsiObject.NAMESPACE;
    }
}
