/*
 * Checks that a usefile is parsed by the Factory, flattened to one line by describe, written back
 * by validateAndMarshal and parsed again to the same line. read feeds an XML string to the same
 * Factory the resource test uses, so small inline documents can exercise the parser's refusals and
 * name spellings. describe is the only yardstick: every assertion compares its output, so fields
 * it does not print are not checked by these tests.
 */
package com.ti.datamodel.usefile.v1;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.ti.datamodel.usefile.v1.adapter.tieps_usefile_v1.Factory;
import com.ti.xml.binder.bind.UnmarshalException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;

import org.junit.jupiter.api.Test;

/** A student's answer file read as the analysis tool reads it, and written back. */
class UsefileTest {

    /**
     * Encodes the string as UTF-8 so any non-ASCII content reaches the Factory as the same
     * characters.
     */
    static IUsefile read(String xml) throws Exception {
        return new Factory().createUsefile(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
    }

    /** What StudentResultsModel and StudentItemResponseModel read from a usefile. */
    static String describe(IUsefile u) {
        IHeader h = u.getHeader();
        // Header fields are joined by single spaces; a missing one prints as null, as the third
        // test expects for the type, serial number and file name.
        StringBuilder b = new StringBuilder(u.getType() + " " + h.getGuid() + " " + h.getStudentId() + " "
                + h.getSerialNumber() + " " + h.getFilename());
        // Raw Iterators with casts, because the lists come back untyped.
        for (Iterator s = u.getUsefileSection().iterator(); s.hasNext();) {
            IUsefileSection section = (IUsefileSection) s.next();
            for (Iterator i = section.getUsefileSectionItem().iterator(); i.hasNext();) {
                IUsefileSectionItem item = (IUsefileSectionItem) i.next();
                // Each item adds " | section.item templateId visited"; the section identifier is
                // read through intValue, so it has to be present, which the second test shows the
                // parser insists on.
                b.append(" | ").append(section.getIdentifier().intValue()).append('.').append(item.getIdentifier())
                        .append(' ').append(item.getTemplateId()).append(' ').append(item.getVisited());
                for (Iterator r = item.getUsefileSectionItemStudentResponse().iterator(); r.hasNext();) {
                    IUsefileSectionItemStudentResponse resp = (IUsefileSectionItemStudentResponse) r.next();
                    b.append(" #").append(resp.getResponseId()).append(' ').append(resp.getType());
                    // Logical ids print as L plus the identifier; every other content entry is
                    // treated as text and printed in brackets, so leading and trailing spaces stay
                    // visible, as in [ a < b ].
                    for (Iterator c = resp.getContent().iterator(); c.hasNext();) {
                        Object o = c.next();
                        b.append(o instanceof IUsefileSectionItemStudentResponseLogicalId
                                ? " L" + ((IUsefileSectionItemStudentResponseLogicalId) o).getIdentifier()
                                : " [" + ((IUsefileSectionItemStudentResponseText) o).getContent() + "]");
                    }
                }
            }
        }
        return b.toString();
    }

    @Test
    void answerFileReadsAndWritesBackUnchanged() throws Exception {
        IUsefile usefile;
        // try-with-resources closes the stream; the name is resolved against this class's package.
        try (InputStream in = getClass().getResourceAsStream("ann.usf")) {
            usefile = new Factory().createUsefile(in);
        }
        // "#null" shows a response with no id is kept and prints its id as null; "[ a < b ]" shows
        // text with surrounding spaces and a less-than sign survive the round trip.
        String expected = "eXamination 7A2F00C1 ann 0A1B2C3D QUIZ1"
                + " | 1.1 Multiple_Response_Label True #1 Lid L2 L4"
                + " | 1.2 FIB_Response True #null Numeric [3.5] #2 String [ a < b ]"
                + " | 1.3 Text_Response False";
        assertEquals(expected, describe(usefile));

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The marshalled bytes are re-read as a UTF-8 string, so the second describe compares the
        // written form against the same expected line.
        usefile.validateAndMarshal(out);
        assertEquals(expected, describe(read(out.toString("UTF-8"))));
    }

    @Test
    void sectionWithoutIdentIsNotAUsefile() {
        // The Section has no Ident, and the parser refuses the whole document with
        // UnmarshalException rather than building a section without an identifier.
        assertThrows(UnmarshalException.class, () -> read("<Usefile><Header/><Section><Item Ident='1'/></Section></Usefile>"));
    }

    @Test
    void playerSpellingOfNamesIsRead() throws Exception {
        // The mixed-case names tEmplateId and studentrespOnse are still read as the item's
        // template id and its student response.
        IUsefile u = read("<Usefile><Header><GUID>G</GUID><StudentID>bo</StudentID></Header><Section Ident='1'>"
                + "<Item tEmplateId='Text_Response' Ident='4'><studentrespOnse RespId='1' Type='String'>"
                + "<Text>x</Text></studentrespOnse></Item></Section></Usefile>");
        // The absent type, serial number, file name and Visited all print as null; item 4 and
        // response 1 come straight from the attributes.
        assertEquals("null G bo null null | 1.4 Text_Response null #1 String [x]", describe(u));
    }
}
