package com.ti.eps.nav.fileChooser;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

/**
 * Resolves Windows shortcut (.lnk) files to the file they point at, from
 * the link's LinkInfo block (Shell Link binary format): the local base
 * path, or the network share name, followed by the common path suffix.
 */
class ShortcutParser {

    private static final int HAS_ID_LIST = 0x1;
    private static final int HAS_LINK_INFO = 0x2;
    private static final int LOCAL_PATH = 0x1;
    private static final int NETWORK_PATH = 0x2;

    private ShortcutParser() {
    }

    /**
     * @param file any file, or null
     * @return the target of a readable .lnk file, else the file itself
     */
    static File convertLnkFile(File file) {
        if (file == null || !file.getName().toLowerCase().endsWith(".lnk") || !file.isFile()) {
            return file;
        }
        try {
            ByteBuffer b = ByteBuffer.wrap(Files.readAllBytes(file.toPath())).order(ByteOrder.LITTLE_ENDIAN);
            int linkFlags = b.getInt(0x14);
            if (b.getInt(0) != 0x4C || (linkFlags & HAS_LINK_INFO) == 0) {
                return file;
            }
            int info = 0x4C + ((linkFlags & HAS_ID_LIST) != 0 ? 2 + (b.getShort(0x4C) & 0xFFFF) : 0);
            int infoFlags = b.getInt(info + 8);
            String base;
            if ((infoFlags & LOCAL_PATH) != 0) {
                base = string(b, info + b.getInt(info + 16));
            } else if ((infoFlags & NETWORK_PATH) != 0) {
                int net = info + b.getInt(info + 20);
                base = string(b, net + b.getInt(net + 8)) + "\\";
            } else {
                return file;
            }
            String suffix = string(b, info + b.getInt(info + 24));
            if (base.endsWith("\\") && suffix.startsWith("\\")) {
                suffix = suffix.substring(1);
            }
            return new File(base + suffix);
        } catch (Exception e) {
            // not a shortcut we can read: keep the file as it is
            return file;
        }
    }

    /** Reads a NUL-terminated string in the system code page */
    private static String string(ByteBuffer b, int offset) {
        int end = offset;
        while (b.get(end) != 0) {
            end++;
        }
        return new String(b.array(), offset, end - offset);
    }
}
