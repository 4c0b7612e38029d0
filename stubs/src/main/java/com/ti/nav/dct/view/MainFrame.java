package com.ti.nav.dct.view;

import com.ti.util.Logger;

/**
 * Stand-in for the main window of the TI-Navigator Device Content Tool
 * (com.ti.nav.dct), the program that is not here and that hosts the tools
 * as tabs. OpenFileListener and ClientThread hand it the files that other
 * programs (LaunchFileInNewTab) ask it to open. This stand-in only logs
 * each request; a shell overrides openFile to open the file.
 */
public class MainFrame {

    private static final Logger LOG = Logger.getInstance(MainFrame.class);

    /**
     * @param fileSpec a file path, "-a " and a path for a file to add to the
     *        transfer list, or ".caf", ".edc", ".tip" for a new document
     */
    public void openFile(String fileSpec) {
        LOG.info("Open requested: " + fileSpec);
    }
}
