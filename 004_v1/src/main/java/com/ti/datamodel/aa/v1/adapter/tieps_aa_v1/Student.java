/*
 * Binds one Student element: four attributes plus its nested Item children, kept as StudentItem
 * objects in a list that getStudentItem hands out live. marshal writes the attributes first and
 * the children after them; unmarshal reads the attributes, then appends one StudentItem for each
 * direct Item child. The static unmarshal parses a stream whose root is a Student into a fresh
 * object.
 */
package com.ti.datamodel.aa.v1.adapter.tieps_aa_v1;

import com.ti.datamodel.aa.v1.IStudent;
import com.ti.xml.binder.bind.MarshallableObject;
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
 * The teacher's edits of one student: Student@Id,@ResultsId,@UseFile,@Excluded > Item*
 * (the manually set item scores).
 */
public class Student extends MarshallableObject implements IStudent {
    public static final String TAG = "Student";
    private String _Id;
    private String _ResultsId;
    private String _UseFile;
    private String _Excluded;
    /**
     * Created once and never replaced, so the list a caller got from getStudentItem is the same
     * one marshal writes and unmarshal fills.
     */
    private List _StudentItem = new ArrayList();

    public String getId() {
        return _Id;
    }

    public void setId(String id) {
        _Id = id;
    }

    public String getExcluded() {
        return _Excluded;
    }

    public void setExcluded(String excluded) {
        _Excluded = excluded;
    }

    public String getUseFile() {
        return _UseFile;
    }

    public void setUseFile(String useFile) {
        _UseFile = useFile;
    }

    public String getResultsId() {
        return _ResultsId;
    }

    public void setResultsId(String resultsId) {
        _ResultsId = resultsId;
    }

    public List getStudentItem() {
        return _StudentItem;
    }

    public void marshal(Marshaller m) throws IOException {
        XMLWriter w = m.writer();
        String prefix = start(m, TAG);
        attribute(w, "Id", _Id);
        attribute(w, "ResultsId", _ResultsId);
        attribute(w, "UseFile", _UseFile);
        attribute(w, "Excluded", _Excluded);
        // Runs after every attribute call, so the child Item elements follow the attributes of the
        // Student start tag.
        m.marshal(_StudentItem);
        w.end(prefix, TAG);
    }

    public void unmarshal(Unmarshaller u) throws UnmarshalException {
        Element e = u.getRootElement(TAG);
        _Id = Factory.attribute(e, "Id");
        _ResultsId = Factory.attribute(e, "ResultsId");
        _UseFile = Factory.attribute(e, "UseFile");
        _Excluded = Factory.attribute(e, "Excluded");
        // Children are appended to the existing list, which is not cleared first; only direct
        // children named Item are taken.
        Factory.read(e, StudentItem.TAG, StudentItem.class, _StudentItem);
    }

    /**
     * Builds a new Student and fills it through the instance unmarshal, which asks the
     * Unmarshaller for a root element named Student.
     */
    public static Student unmarshal(InputStream is) throws UnmarshalException {
        Student student = new Student();
        student.unmarshal(new Unmarshaller(is));
        return student;
    }

    public String namespace() {
        return Factory.NAMESPACE;
    }
}
