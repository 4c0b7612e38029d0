/*
 * Checks the transfer log end to end. The test points the tilogger.file system property at a
 * temporary file and attaches a TILoggerHandler for the transfer-log component to an anonymous
 * logger. It logs two records whose fields are separated by question marks, reads them back
 * through TILogReader, then clears them. The property is set before the handler and reader are
 * made and is put back in the finally block, so later code sees its earlier value.
 */
package com.ti.eps.tilogger;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.logging.Logger;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The transfer log: records logged through the TI logger handler, read and cleared by TILogReader. */
class TILogReaderTest
{
    @Test
    void aLoggedTransferRecordIsReadBackAndGoneAfterClearing(@TempDir Path dir)
    {
        // setProperty returns the previous value, or null when there was none; the finally block
        // uses it to restore the property.
        String oldFile = System.setProperty("tilogger.file", dir.resolve("ti.log").toString());
        try {
            Logger log = Logger.getAnonymousLogger();
            // Without this the records would also reach the parent logger's handlers; only the TI
            // handler is wanted here.
            log.setUseParentHandlers(false);
            log.addHandler(new TILoggerHandler(TILoggerHandler.COMPID_TRANSFER_LOG));
            log.info("Receive?2024-05-02 10:15?quiz.8xv?S017?TI-83P?Done");
            // The empty field between two separators must come back as an empty student ID, not
            // shift the later fields; the assertion below expects "|TI-83P|Done", with nothing
            // before the first bar.
            log.info("Receive?2024-05-02 10:16?quiz.8xv??TI-83P?Done");    // no student ID

            TILogReader reader = new TILogReader();
            TransferDataVector records = reader.getAllRecords();
            assertEquals(2, records.size());
            assertEquals("Receive", records.getTransferLogData(0).getAction());
            assertEquals("quiz.8xv", records.getTransferLogData(0).getFileName());
            assertEquals("Done", records.getTransferLogData(0).getStatus());
            assertEquals("|TI-83P|Done", records.getTransferLogData(1).getStudentID() + "|"
                    + records.getTransferLogData(1).getDeviceType() + "|" + records.getTransferLogData(1).getStatus());

            reader.clearAllRecords();
            assertTrue(reader.getAllRecords().isEmpty());
        } finally {
            // Removing the property first and setting it again only for a non-null old value
            // leaves it exactly as before, whether it was absent or set.
            System.getProperties().remove("tilogger.file");
            if (oldFile != null)
                System.setProperty("tilogger.file", oldFile);
        }
    }
}
