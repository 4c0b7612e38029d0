/*
 * Root of the usefile model: reads a stream into a header and an ordered list of sections, and
 * writes them back. The static unmarshal creates an empty Usefile and fills it through a
 * stream-based Unmarshaller. The instance unmarshal walks the child elements and hands each Header
 * or Section to a new adapter through Factory.read. Marshalling writes the root tag, plus the
 * default namespace when written as the document root, then the header if there is one, then the
 * section list.
 */
package com.ti.datamodel.usefile.v1.adapter.tieps_usefile_v1;

import com.ti.datamodel.usefile.v1.IHeader;
import com.ti.datamodel.usefile.v1.IUsefile;
import com.ti.xml.binder.bind.MarshallableRootElement;
import com.ti.xml.binder.bind.Marshaller;
import com.ti.xml.binder.bind.UnmarshalException;
import com.ti.xml.binder.bind.Unmarshaller;
import com.ti.xml.binder.marshal.XMLWriter;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Element;

/**
 * Root of a usefile: Usefile > Header?, Section*.
 */
public class Usefile extends MarshallableRootElement implements IUsefile {
    public static final String TAG = "Usefile";
    private Header _Header;
    private List _UsefileSection = new ArrayList();

    public String getType() {
        // The type is stored in the header, so a file without a header has a null type.
        return _Header != null ? _Header.getAssessmentType() : null;
    }

    public IHeader getHeader() {
        return _Header;
    }

    public List getUsefileSection() {
        return _UsefileSection;
    }

    public void marshal(Marshaller m) throws IOException {
        XMLWriter w = m.writer();
        String prefix = startRoot(m, TAG);
        if (_Header != null)
            m.marshal(_Header);
        m.marshal(_UsefileSection);
        w.end(prefix, TAG);
    }

    public void unmarshal(Unmarshaller u) throws UnmarshalException {
        Element e = Factory.element(u, TAG);
        for (Iterator it = Factory.children(e).iterator(); it.hasNext();) {
            Element c = (Element) it.next();
            // Children that are neither Header nor Section are ignored, and a second Header
            // replaces the first.
            if (Factory.is(c, Header.TAG))
                _Header = (Header) Factory.read(new Header(), c);
            else if (Factory.is(c, UsefileSection.TAG))
                _UsefileSection.add(Factory.read(new UsefileSection(), c));
        }
    }

    public static Usefile unmarshal(InputStream is) throws UnmarshalException {
        Usefile usefile = new Usefile();
        usefile.unmarshal(new Unmarshaller(is));
        return usefile;
    }

    public String namespace() {
        return Factory.NAMESPACE;
    }
}
