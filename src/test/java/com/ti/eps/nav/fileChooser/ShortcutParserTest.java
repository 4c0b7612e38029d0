package com.ti.eps.nav.fileChooser;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** A chosen Windows shortcut stands for its target; other files, and shortcuts it can't read, for themselves. */
class ShortcutParserTest {

    @TempDir
    File dir;

    @Test
    void shortcutGivesItsTarget() throws Exception {
        // header (76 bytes, flags: has link info), an ID list of 4 bytes, LinkInfo with a local base path
        ByteBuffer b = ByteBuffer.allocate(140).order(ByteOrder.LITTLE_ENDIAN);
        // Header size 0x4C at offset 0. Link flags 0x3 mean a target ID list and link info. The ID
        // list size, 4, follows the header.
        b.putInt(0, 0x4C).putInt(0x14, 0x3).putShort(0x4C, (short) 4);
        // LinkInfo starts after the 76-byte header, the 2-byte ID list size and the 4-byte list:
        // 0x4C + 6 = 82.
        int info = 0x4C + 2 + 4;
        // LinkInfo flag 1 means a local base path, found at offset 0x1C. The path suffix offset
        // lies 17 bytes later, past the 16-character path and its terminator, where the buffer is
        // still zero.
        b.putInt(info + 8, 1).putInt(info + 16, 0x1C).putInt(info + 24, 0x1C + 17);
        b.position(info + 0x1C);
        b.put("C:\\docs\\quiz.caf".getBytes("US-ASCII"));
        File lnk = new File(dir, "Quiz.lnk");
        Files.write(lnk.toPath(), b.array());
        File broken = new File(dir, "Broken.lnk");
        Files.write(broken.toPath(), new byte[] {1, 2, 3});
        File caf = new File(dir, "quiz.caf");

        assertEquals(new File("C:\\docs\\quiz.caf"), ShortcutParser.convertLnkFile(lnk));
        // A 3-byte file can't be read as a shortcut, so it stands for itself.
        assertEquals(broken, ShortcutParser.convertLnkFile(broken));
        assertEquals(caf, ShortcutParser.convertLnkFile(caf));
    }
}
