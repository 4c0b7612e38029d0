/*
 * Tests the foundation data-model binder used by Get From Class. It builds a Receive-then-Delete
 * transaction through the Factory and compares the marshalled XML with an exact string. It
 * unmarshals a TransactionStatus resource into one line per received file, and reads two status
 * documents in turn from a single zip stream. It also checks that an unknown child element neither
 * stops nor hangs unmarshalling. The received helper walks each connection point's connections,
 * and the files in each connection's first action status.
 */
package com.ti.xml.binder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import com.ti.datamodel.foundation.v1.IConnection;
import com.ti.datamodel.foundation.v1.IConnectionPoint;
import com.ti.datamodel.foundation.v1.IDelete;
import com.ti.datamodel.foundation.v1.IDeleteFile;
import com.ti.datamodel.foundation.v1.IFactory;
import com.ti.datamodel.foundation.v1.ILocalFileSpec;
import com.ti.datamodel.foundation.v1.IReceive;
import com.ti.datamodel.foundation.v1.IReceiveFile;
import com.ti.datamodel.foundation.v1.IReceiveStatus;
import com.ti.datamodel.foundation.v1.IReceiveStatusFile;
import com.ti.datamodel.foundation.v1.ITransaction;
import com.ti.datamodel.foundation.v1.ITransactionStatus;
import com.ti.datamodel.foundation.v1.adapter.tieps_foundation_v1.Factory;
import com.ti.nav.aat.model.NonClosingZipInputStream;
import com.ti.xml.binder.bind.Unmarshaller;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;

/** The foundation transaction of Get From Class, written and read through the binder. */
class BinderTest
{
    /**
     * One factory shared by every test.
     */
    private static final IFactory FACTORY = new Factory();

    /** Builds the Receive/Delete transaction the way GetFromClassAction.getTransactionXml does. */
    @Test
    void getFromClassTransactionMarshals() throws Exception
    {
        ILocalFileSpec fileSpec = FACTORY.createLocalFileSpec();
        // The file spec is unmarshalled from XML because it contains a nested AutoNum element; the
        // marshalled output below no longer carries the xml:space attribute.
        String spec = "<LocalFileSpec xml:space=\"preserve\">C:\\Collect\\ClassAnalysis-1\\<AutoNum/></LocalFileSpec>";
        fileSpec.unmarshal(new Unmarshaller(new ByteArrayInputStream(spec.getBytes())));

        IReceiveFile recvFile = FACTORY.createReceiveFile();
        recvFile.setLocalFileSpec(fileSpec);
        recvFile.setConvert("No");
        recvFile.setDeleteOnSuccess("Yes");
        recvFile.setDeviceFileName("\\Main\\AQUIZ");
        recvFile.setDeviceFileType("AppVariable");
        IReceive recv = FACTORY.createReceive();
        recv.getReceiveFile().add(recvFile);
        ITransaction trans = FACTORY.createTransaction();
        trans.setSignInRequired("No");
        // Actions are marshalled in the order they are added, so Receive comes before Delete.
        trans.getActions().add(recv);
        IDeleteFile delFile = FACTORY.createDeleteFile();
        delFile.setDeviceFileName("\\Main\\QUIZ");
        delFile.setDeviceFileType("AppVariable");
        IDelete del = FACTORY.createDelete();
        del.getDeleteFile().add(delFile);
        trans.getActions().add(del);

        ByteArrayOutputStream xmlOut = new ByteArrayOutputStream();
        trans.validateAndMarshal(xmlOut);
        // An exact string comparison, so any change in namespace, attribute order or element order
        // fails the test. The attributes come out in the binder's own order, not in the order the
        // setters were called.
        assertEquals("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
            + "<Transaction xmlns=\"http://education.ti.com/namespaces/2002/foundation\" SignInRequired=\"No\">"
            + "<Receive><File Convert=\"No\" DeviceFileName=\"\\Main\\AQUIZ\" DeviceFileType=\"AppVariable\" DeleteOnSuccess=\"Yes\">"
            + "<LocalFileSpec>C:\\Collect\\ClassAnalysis-1\\<AutoNum/></LocalFileSpec></File></Receive>"
            + "<Delete><File DeviceFileName=\"\\Main\\QUIZ\" DeviceFileType=\"AppVariable\"/></Delete></Transaction>",
            xmlOut.toString("UTF-8"));
    }

    /** Reads a status the way GetFromClassAction.processStatus reads it. */
    @Test
    void transactionStatusUnmarshals() throws Exception
    {
        ITransactionStatus status;
        try (InputStream in = getClass().getResourceAsStream("TransactionStatus.xml")) {
            status = FACTORY.createTransactionStatus(in);
        }
        // Three files in all: two received from device 0A1B for amy, one with SUCCESS and one with
        // ERROR, and one from 0C2D for bob.
        assertEquals("[0A1B amy C:\\Collect\\AQUIZ.8xv SUCCESS, 0A1B amy C:\\Collect\\ATEST.8xv ERROR, "
            + "0C2D bob C:\\Collect\\AQUIZ1.9xy SUCCESS]", received(status).toString());
    }

    /** The analysis file holds several XML entries in one zip stream whose read() returns 0. */
    @Test
    void entriesOfOneZipStreamUnmarshalInTurn() throws Exception
    {
        byte[] xml;
        try (InputStream in = getClass().getResourceAsStream("TransactionStatus.xml")) {
            xml = in.readAllBytes();
        }
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        // Both entries hold the same status document.
        try (ZipOutputStream zOut = new ZipOutputStream(zip)) {
            for (String name : new String[] {"a.xml", "b.xml"}) {
                zOut.putNextEntry(new ZipEntry(name));
                zOut.write(xml);
                zOut.closeEntry();
            }
        }
        // Each status is read from the same zip stream, and the loop needs the stream to stay
        // usable for getNextEntry after each read.
        NonClosingZipInputStream zIn = new NonClosingZipInputStream(new ByteArrayInputStream(zip.toByteArray()));
        int read = 0;
        while (zIn.getNextEntry() != null) {
            read += received(FACTORY.createTransactionStatus(zIn)).size();
        }
        // Three files per entry times two entries gives 6.
        assertEquals(6, read);
    }

    private static List received(ITransactionStatus status)
    {
        List files = new ArrayList();
        for (Iterator cps = status.getConnectionPoint().iterator(); cps.hasNext(); ) {
            for (Iterator cons = ((IConnectionPoint) cps.next()).getConnection().iterator(); cons.hasNext(); ) {
                IConnection con = (IConnection) cons.next();
                // Only the first action status of each connection is read and cast to
                // IReceiveStatus. A connection with no status, or whose first status is of another
                // kind, makes this throw.
                IReceiveStatus recvStat = (IReceiveStatus) con.getActionStatus().get(0);
                for (Iterator fs = recvStat.getReceiveStatusFile().iterator(); fs.hasNext(); ) {
                    IReceiveStatusFile f = (IReceiveStatusFile) fs.next();
                    files.add(con.getDeviceID() + " " + con.getUser().getUserID() + " "
                        + f.getLocalFileName() + " " + f.getStatusSeverity());
                }
            }
        }
        return files;
    }

    /** A Connection holding a child the binder does not know is read all the same, without hanging. */
    @Test
    void aConnectionWithAnUnexpectedChildStillUnmarshals() throws Exception
    {
        // Extra is a child element the binder has no mapping for.
        String xml = "<Connection xmlns=\"http://education.ti.com/namespaces/2002/foundation\" DeviceID=\"0A1B\">"
                + "<User UserID=\"amy\"/><ReceiveStatus/><Extra/></Connection>";
        // Runs the unmarshalling on another thread and abandons it after 5 s, so a hang fails the
        // test instead of blocking it.
        IConnection con = assertTimeoutPreemptively(Duration.ofSeconds(5),
                () -> FACTORY.createConnection(new ByteArrayInputStream(xml.getBytes("UTF-8"))));
        assertEquals("amy", con.getUser().getUserID());
        // Exactly one action status, the ReceiveStatus; the unknown Extra element adds none.
        assertEquals(1, con.getActionStatus().size());
    }
}
