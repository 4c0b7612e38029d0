/*
 * Checks TI metadata going into and out of IMS manifests. The first test reads title, type and
 * learning tool from a stored manifest resource. It then builds metadata with TIMetaDataUtil, puts
 * it on a new manifest, marshals that to bytes, unmarshals them and reads the values through a
 * second TIMetaDataUtil. The default locale is pinned to US for that test and restored in finally.
 * The second test reads a manifest whose classification has a single taxon level.
 */
package com.ti.nav.sdk.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ti.datamodel.cp.v1.IManifest;
import com.ti.datamodel.cp.v1.adapter.imscp_rootv1p1.Factory;
import com.ti.datamodel.cp.v1.adapter.imscp_rootv1p1.Manifest;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Collections;
import java.util.Locale;

import org.junit.jupiter.api.Test;

/** TI metadata read from an IMS manifest, then written as TIMetaDataUtil.main does and read back. */
class TIMetaDataUtilTest
{
    @Test
    void metadataSurvivesTheManifest() throws Exception
    {
        // Saved so that finally can restore it whatever the assertions do.
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.US); // strings are kept per locale, language and country
        try
        {
            // first a manifest that TIMetaDataUtil.main wrote in another process
            TIMetaDataUtil main = new TIMetaDataUtil(
                Manifest.unmarshal(getClass().getResourceAsStream("testit.xml")).getMetadata());
            assertEquals("This is title", main.getTitle().getString());
            assertEquals(TIMetaDataUtil.ACTIVITY, main.getType());
            assertEquals(Collections.singletonList("This is Learning tool"), main.getLearningTool());

            TIMetaDataUtil util = new TIMetaDataUtil();
            util.addTitle("Adding fractions");
            util.addGradeLevel("7");
            util.addContributor(Contributor.AUTHOR, "Ann Smith");
            util.addPrerequisites("Math", "Numbers", "Fractions", "Common denominators");
            util.addLanguage("English");
            IManifest manifest = new Factory().createManifest();
            manifest.setMetadata(util.createMetaData());
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The marshalled bytes in memory are the only link between the metadata that was built
            // and the metadata read back.
            manifest.validateAndMarshal(out);

            TIMetaDataUtil back = new TIMetaDataUtil(
                Manifest.unmarshal(new ByteArrayInputStream(out.toByteArray())).getMetadata());
            assertEquals("Adding fractions", back.getTitle().getString());
            assertEquals("7", back.getGradeLevel());
            Contributor author = (Contributor) back.getContributor().get(0);
            assertEquals(Contributor.AUTHOR, author.getRole());
            // The contributor's name does not come back as given: it is wrapped in vCard text with
            // an fn: field.
            assertEquals("begin:vcard\nfn: Ann Smith\nend:vcard", author.getName());
            PreRequisite p = (PreRequisite) back.getPrerequisites().get(0);
            // The four arguments of addPrerequisites come back as subject, subject area, category
            // and topic, in that order.
            assertEquals("Math/Numbers/Fractions/Common denominators", p.getSubject() + "/" + p.getSubjectArea()
                + "/" + p.getCategory() + "/" + p.getTopic());
            // The language given as "English" is read back as the code "EN".
            assertEquals(Collections.singletonList("EN"), back.getLanguage());
        }
        finally
        {
            Locale.setDefault(before);
        }
    }

    /** A classification path of fewer than four taxon levels is read, and is no prerequisite. */
    @Test
    void aShortTaxonPathIsNoPrerequisite() throws Exception
    {
        // One taxon with an x-none langstring; the classification parses, but the prerequisite
        // list comes back empty.
        String xml = "<manifest xmlns=\"http://www.imsglobal.org/xsd/imscp_rootv1p1p2\" identifier=\"m\"><metadata>"
            + "<lom xmlns=\"http://www.imsglobal.org/xsd/imsmd_rootv1p2p1\"><classification><taxonpath>"
            + "<taxon><entry><langstring xml:lang=\"x-none\">Math</langstring></entry></taxon>"
            + "</taxonpath></classification></lom></metadata></manifest>";
        assertTrue(new TIMetaDataUtil(Manifest.unmarshal(new ByteArrayInputStream(xml.getBytes("UTF-8")))
            .getMetadata()).getPrerequisites().isEmpty());
    }
}
