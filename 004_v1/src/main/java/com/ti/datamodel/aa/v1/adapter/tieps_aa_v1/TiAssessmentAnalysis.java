/*
 * Binds the root element of the analysis document: three attributes, then its Item and Student
 * children. marshal writes the attributes, then every item, then every student. unmarshal reads
 * the attributes and gathers each kind of child in its own pass, so items and students interleaved
 * in the input come out grouped. The item and student lists are handed out live, and the static
 * unmarshal parses a stream into a fresh object.
 */
package com.ti.datamodel.aa.v1.adapter.tieps_aa_v1;

import com.ti.datamodel.aa.v1.ITiAssessmentAnalysis;
import com.ti.xml.binder.bind.MarshallableRootElement;
import com.ti.xml.binder.bind.Marshaller;
import com.ti.xml.binder.bind.UnmarshalException;
import com.ti.xml.binder.bind.Unmarshaller;
import com.ti.xml.binder.marshal.XMLWriter;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

/**
 * Root of analysis.xml: TiAssessmentAnalysis@Id,@Version,@EdcFile > Item*, Student*.
 */
public class TiAssessmentAnalysis extends MarshallableRootElement implements ITiAssessmentAnalysis {
    public static final String TAG = "TiAssessmentAnalysis";
    private String _Id;
    private String _Version;
    private String _EdcFile;
    /**
     * Both lists are created once and never replaced, so callers that add to getItem or getStudent
     * change what marshal writes.
     */
    private List _Item = new ArrayList();
    private List _Student = new ArrayList();

    public String getEdcFile() {
        return _EdcFile;
    }

    public void setEdcFile(String edcFile) {
        _EdcFile = edcFile;
    }

    public void setId(String id) {
        _Id = id;
    }

    public void setVersion(String version) {
        _Version = version;
    }

    public List getItem() {
        return _Item;
    }

    public List getStudent() {
        return _Student;
    }

    public void marshal(Marshaller m) throws IOException {
        XMLWriter w = m.writer();
        String prefix = startRoot(m, TAG);
        attribute(w, "Id", _Id);
        attribute(w, "Version", _Version);
        attribute(w, "EdcFile", _EdcFile);
        // All items are written before any student, whatever order they were read or added in.
        m.marshal(_Item);
        m.marshal(_Student);
        w.end(prefix, TAG);
    }

    public void unmarshal(Unmarshaller u) throws UnmarshalException {
        Element e = u.getRootElement(TAG);
        _Id = Factory.attribute(e, "Id");
        _Version = Factory.attribute(e, "Version");
        _EdcFile = Factory.attribute(e, "EdcFile");
        // Each call scans only the root's direct children, so Item elements nested inside a
        // Student are not picked up as root items.
        Factory.read(e, Item.TAG, Item.class, _Item);
        Factory.read(e, Student.TAG, Student.class, _Student);
    }

    /**
     * Builds a new object and fills it through the instance unmarshal, which asks for a root
     * element named TiAssessmentAnalysis.
     */
    public static TiAssessmentAnalysis unmarshal(InputStream is) throws UnmarshalException {
        TiAssessmentAnalysis aa = new TiAssessmentAnalysis();
        aa.unmarshal(new Unmarshaller(is));
        return aa;
    }

    public String namespace() {
        return Factory.NAMESPACE;
    }
}
