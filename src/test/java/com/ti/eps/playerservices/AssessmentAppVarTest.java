package com.ti.eps.playerservices;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ti.eps.content.dataModel.CardDataModel;
import com.ti.eps.content.dataModel.ChoiceAnswer;
import com.ti.eps.content.dataModel.ComponentDataModel;
import com.ti.eps.content.dataModel.ConnectPointsAnswer;
import com.ti.eps.content.dataModel.DataModelFactory;
import com.ti.eps.content.dataModel.DocumentDataModel;
import com.ti.eps.content.dataModel.FIBTextAnswer;
import com.ti.eps.content.dataModel.StackDataModel;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/** L2: an .edc becomes the AppVar of the calculators' assessment player, saved, sent and run on the emulator. */
class AssessmentAppVarTest {

    @TempDir
    File dir;

    /** An .edc of a multiple-choice item (θ in its text, a 16x2 picture: the first byte of its top row dark) and a fill-in-the-blank item answered "Paris". */
    String edc() throws Exception {
        DocumentDataModel doc = DataModelFactory.createDocumentData();
        StackDataModel stack = DataModelFactory.createStackData();
        stack.setTitle("Angles");
        stack.setGUID("ANGLES-GUID");
        stack.setAppVarName("angles");
        CardDataModel card = DataModelFactory.createCardData();
        ComponentDataModel mc = DataModelFactory.createComponentData();
        mc.setItemType("MultipleChoiceQuestion");
        mc.setQuestionText("Find \u03B8");
        BufferedImage picture = new BufferedImage(16, 2, BufferedImage.TYPE_BYTE_BINARY);
        picture.getGraphics().fillRect(8, 0, 8, 1);
        picture.getGraphics().fillRect(0, 1, 16, 1);
        mc.setImage(picture);
        mc.setAnswers(new Vector(Arrays.asList(new ChoiceAnswer("30", true), new ChoiceAnswer("60", false))));
        card.addChild(mc);
        ComponentDataModel fib = DataModelFactory.createComponentData();
        fib.setItemType("FillInBlankQuestion");
        fib.setQuestionText("Capital: .");
        fib.setAnswers(new Vector(Arrays.asList(new FIBTextAnswer(9, 8, 8, new Vector(Arrays.asList("Paris"))))));
        card.addChild(fib);
        stack.addChild(card);
        doc.addChild(stack);
        File edc = new File(dir, "angles.edc");
        try (OutputStream out = new FileOutputStream(edc)) {
            doc.marshall(out, true);
        }
        return edc.getPath();
    }

    static boolean contains(byte[] data, String bytes) {
        return new String(data, StandardCharsets.ISO_8859_1).contains(bytes);
    }

    /** Saves the AppVar as ProcessMsgRunnable does (into a device folder) and returns the file written. */
    byte[] save(String device, String edc, String ext) throws Exception {
        IPlay play = new PSModule().getDeviceObject(device);
        StringBuffer path = new StringBuffer(dir.getPath() + File.separator);
        intObject size = new intObject();
        assertEquals(0, play.QTI2appvarandSave(edc, path, size, false, true));
        assertEquals(new File(dir, "ANGLES" + ext).getPath(), path.toString());
        byte[] file = Files.readAllBytes(new File(path.toString()).toPath());
        assertTrue(size.value > 0 && file.length > size.value, size.value + " of " + file.length);
        return file;
    }

    @Test
    void edcBecomesAppVarOfBothFamilies() throws Exception {
        String edc = edc();

        byte[] z80 = save("TI-83P", edc, ".8xv");
        assertTrue(contains(z80, "**TI83F*") && contains(z80, "\u0015ANGLES\0\0"), "TI-83 Plus AppVar header");
        assertTrue(contains(z80, "Find [") && contains(z80, "Capital: "), "texts in TI-83 Plus codes (θ is 0x5B)");
        assertTrue(contains(z80, "P\u00BB\u00B0\u00BB\u00C2\u00BB\u00B8\u00BB\u00C3"), "the answer Paris in tokens");
        assertTrue(contains(z80, "\u0017\u0002\u0010\u00FF\0\0\0"), "the TI-83 Plus picture: tag, height, width, its rows only");

        byte[] s68k = save("TI-89", edc, ".89y");
        assertTrue(contains(s68k, "**TI89**\1\0main") && contains(s68k, "ANGLES\0\0\u001C"), "TI-89 header");
        assertTrue(contains(s68k, "Find \u0088") && contains(s68k, ">Paris<"), "texts in TI-89 codes (θ is 0x88)");
        assertTrue(contains(s68k, "\0ASMT\0\u00F8"), "the assessment player's type tag");
        assertTrue(contains(s68k, "\0\u0009\0\u0002\0\u0010\u00FF\0\0\0\u00DF"), "the TI-89 picture: size, height, width, rows, tag");
        assertTrue(contains(save("TI-89T", edc, ".89y"), "**TI89**\1\0main"), "a TI-89 Titanium gets the TI-89's AppVar");
    }

    @Test
    void missingEdcGivesTheErrorCode() throws Exception {
        StringBuffer path = new StringBuffer(dir.getPath() + File.separator);
        for (String device : new String[] {"TI-84P", "V200"}) {
            long rc = new PSModule().getDeviceObject(device).QTI2appvarandSave(new File(dir, "none.edc").getPath(), path,
                    null, false, true);
            assertEquals(ReturnCodes.FILE_DOESNOT_EXIST, rc);
        }
        assertEquals(0, dir.list().length);
    }

    /** Send and emulator calls reach their stand-in: the calculator and the emulator are a folder. */
    @Test
    @Timeout(30)
    void sendAndEmulatorCallsRunOnTheStandIn() throws Exception {
        String edc = edc();
        File calculator = new File(dir, "calculator");
        IPlay play = new PSModule().getDeviceObject("TI-92P");
        assertEquals(ReturnCodes.TI_IO_NO_CONNECTION, play.QTI2appvarandSend(edc, null, false));
        System.setProperty("nativelinks.send.dir", calculator.getPath());
        try {
            assertEquals(0, play.QTI2appvarandSend(edc, null, false));
            assertTrue(new File(calculator, "ANGLES.9xy").isFile());
            assertEquals(0, play.QTI2appvarandSendtoEmul(edc, dir.getPath(), null, false));
            while (calculator.list().length < 2) {
                Thread.sleep(50);
            }
            assertEquals(0, play.StopEmul());
            assertFalse(((S68KDevice) play).mLink.mSimRunning);
        } finally {
            System.clearProperty("nativelinks.send.dir");
        }
    }

    /** A connect-the-points label goes to the calculator in its own character codes. */
    @Test
    void aConnectPointsLabelKeepsItsCalculatorCodes() throws Exception {
        ComponentDataModel c = DataModelFactory.createComponentData();
        c.setImage(new BufferedImage(16, 2, BufferedImage.TYPE_BYTE_BINARY));
        ConnectPointsAnswer ans = new ConnectPointsAnswer();
        HashMap pts = new HashMap();
        pts.put("P1", ans.new TargetPoint("P1", 1, 1, "[A]"));   // '[' is code 0xC1 on the TI-83 Plus
        ans.setAllPoints(pts);
        ans.setPaths(new Vector());
        c.setAnswers(new Vector(Arrays.asList(ans)));
        LinkModules link = new LinkModules("TI-83P", "", "");
        link.CoInitialize();
        ByteArrayOutputStreamEx out = new ByteArrayOutputStreamEx(link);
        new ConnectPointsComponent(c, new Hashtable(), link, new ErrorInfoObj()).convert2Z80format(out);
        assertTrue(new String(out.toByteArray(), StandardCharsets.ISO_8859_1).endsWith("\u00C1A]"));
    }

    /** An answer file whose last item is a blank left unanswered (a blank tag, no response) still converts. */
    @Test
    void anUnansweredBlankGivesAWellFormedUsefile() throws Exception {
        byte[] f = getClass().getResourceAsStream("ann.8xv").readAllBytes();
        byte[] blank = {0x2c, 0x01, 0x00, 0x03, 0x00, 0x24, 0x01};   // item 3 of section 1, blank 1, no answer
        int end = f.length - 3;                                          // TAG_END_RESPONSES, then the checksum
        byte[] g = new byte[f.length + blank.length];
        System.arraycopy(f, 0, g, 0, end);
        System.arraycopy(blank, 0, g, end, blank.length);
        System.arraycopy(f, end, g, end + blank.length, 3);
        for (int at : new int[] {53, 57, 70, 72})                        // file-data, entry and AppVar lengths
            addU16(g, at, blank.length);
        int sum = 0;
        for (int i = 55; i < g.length - 2; i++)
            sum += g[i] & 0xFF;
        g[g.length - 2] = (byte) sum;
        g[g.length - 1] = (byte) (sum >> 8);
        File in = new File(dir, "ann.8xv");
        Files.write(in.toPath(), g);
        assertEquals(0, new Z80Device("TI-83P").usefiletoXML(in.getPath(),
                new StringBuffer(dir.getPath() + File.separator), new StringBuffer()));
    }

    static void addU16(byte[] b, int at, int n) {
        int v = (b[at] & 0xFF | (b[at + 1] & 0xFF) << 8) + n;
        b[at] = (byte) v;
        b[at + 1] = (byte) (v >> 8);
    }
}
