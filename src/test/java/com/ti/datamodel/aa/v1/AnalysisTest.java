package com.ti.datamodel.aa.v1;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ti.datamodel.aa.v1.adapter.tieps_aa_v1.Factory;
import com.ti.datamodel.aa.v1.adapter.tieps_aa_v1.Student;
import com.ti.datamodel.aa.v1.adapter.tieps_aa_v1.TiAssessmentAnalysis;
import com.ti.datamodel.usefile.v1.IUsefile;
import com.ti.nav.aat.model.NonClosingZipInputStream;
import com.ti.xml.binder.bind.Marshaller;
import com.ti.xml.binder.marshal.XMLWriter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Iterator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;

/** analysis.xml as the analysis tool builds, saves into a .caf and reads it again. */
class AnalysisTest {

    static IStudent student(Factory f) {
        IStudent s = f.createStudent();
        s.setId("Ann B.");
        s.setResultsId("R2");
        s.setUseFile("/tmp/ann.usf");
        s.setExcluded("true");
        IStudentItem si = f.createStudentItem();
        si.setId("1.2.1");
        si.setScore(Double.valueOf(0.5));
        s.getStudentItem().add(si);
        return s;
    }

    static String describe(IStudent s) {
        StringBuilder b = new StringBuilder(s.getId() + " " + s.getResultsId() + " " + s.getUseFile() + " " + s.getExcluded());
        for (Iterator i = s.getStudentItem().iterator(); i.hasNext();) {
            IStudentItem si = (IStudentItem) i.next();
            b.append(" ").append(si.getId()).append('=').append(si.getScore());
        }
        return b.toString();
    }

    static String describe(ITiAssessmentAnalysis aa) {
        StringBuilder b = new StringBuilder(aa.getEdcFile());
        for (Iterator i = aa.getItem().iterator(); i.hasNext();) {
            IItem item = (IItem) i.next();
            b.append(" | ").append(item.getId()).append(' ').append(item.getExcluded()).append(' ')
                    .append(item.getMaximumScore()).append(' ').append(item.getCorrectResponse());
        }
        for (Iterator i = aa.getStudent().iterator(); i.hasNext();)
            b.append(" | ").append(describe((IStudent) i.next()));
        return b.toString();
    }

    @Test
    void analysisAndUsefileShareOneCafStream() throws Exception {
        Factory f = new Factory();
        ITiAssessmentAnalysis aa = f.createTiAssessmentAnalysis();
        aa.setEdcFile("quiz & test.edc");
        IItem key = f.createItem();
        key.setId("1.1.1");
        key.setExcluded("false");
        key.setMaximumScore(Double.valueOf(2));
        key.setCorrectResponse("B,D");
        aa.getItem().add(key);
        IItem max = f.createItem();
        max.setId("1.2.1");
        max.setCorrectResponse("x<\"1\"");
        aa.getItem().add(max);
        aa.getStudent().add(student(f));
        aa.setId("GUID-1");
        aa.setVersion(null);

        IUsefile usefile;
        try (InputStream in = getClass().getResourceAsStream("/com/ti/datamodel/usefile/v1/ann.usf")) {
            usefile = new com.ti.datamodel.usefile.v1.adapter.tieps_usefile_v1.Factory().createUsefile(in);
        }
        ByteArrayOutputStream caf = new ByteArrayOutputStream();
        ZipOutputStream zOut = new ZipOutputStream(caf);
        zOut.putNextEntry(new ZipEntry("R2.usf"));
        usefile.validateAndMarshal(zOut);
        zOut.closeEntry();
        zOut.putNextEntry(new ZipEntry("analysis.xml"));
        aa.validateAndMarshal(zOut);
        zOut.closeEntry();
        zOut.close();

        ITiAssessmentAnalysis read = null;
        IUsefile readUsefile = null;
        ZipInputStream zIn = new NonClosingZipInputStream(new ByteArrayInputStream(caf.toByteArray()));
        for (ZipEntry e; (e = zIn.getNextEntry()) != null;) {
            if (e.getName().equals("analysis.xml"))
                read = TiAssessmentAnalysis.unmarshal(zIn);
            else
                readUsefile = new com.ti.datamodel.usefile.v1.adapter.tieps_usefile_v1.Factory().createUsefile(zIn);
        }
        assertEquals("quiz & test.edc | 1.1.1 false 2.0 B,D | 1.2.1 null null x<\"1\""
                + " | Ann B. R2 /tmp/ann.usf true 1.2.1=0.5", describe(read));
        assertEquals("ann", readUsefile.getHeader().getStudentId());
    }

    @Test
    void studentTravelsThroughHandBuiltMarshaller() throws Exception {
        IStudent s = student(new Factory());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        XMLWriter w = new XMLWriter(out);
        s.marshal(new Marshaller(w, "http://education.ti.com/namespaces/2002/aa"));
        w.flush();
        assertEquals(describe(s), describe(Student.unmarshal(new ByteArrayInputStream(out.toByteArray()))));
    }
}
