/*
 * main reads the picture before any window exists and queues open on the event-dispatching thread;
 * if a named file cannot be read, the program ends with status 1. open builds an ImageEditor for
 * four calculator devices with the combined tool mask, and routes alerts from the user-information
 * display to error dialogs. It also attaches an UndoManager to the editor's document and fills an
 * Edit menu with Undo, Redo and the editor's own actions.
 */
package com.ti.eps.awt.imageEditor;

import com.ti.eps.awt.imageIO.ImageReaderWriter;
import com.ti.eps.awt.userFeedback.DefaultUserInformationDisplay;
import com.ti.eps.awt.userFeedback.ErrorInformation;
import com.ti.eps.awt.userFeedback.UserInformationDisplayInterface;
import com.ti.eps.device.DeviceSettings;
import com.ti.eps.device.TI83Plus.TI83PlusDevice;
import com.ti.eps.device.TI89.TI89Device;
import com.ti.eps.device.TI92Plus.TI92PlusDevice;
import com.ti.eps.device.Voyage200.Voyage200Device;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.undo.UndoManager;

/**
 * Example: opens the image editor, with every tool, on the picture file named on the command
 * line (or on a drawn picture), previewed on the four calculators; Edit menu with undo and redo.
 */
public class ImageEditorExample {

    /**
     * The tools are bit flags combined with |; this mask is what the editor receives as its tool
     * set.
     */
    static final int ALL_TOOLS = ImageEditorTools.DEFAULT_TOOLS | ImageEditorTools.CORRECT_HOT_SPOT_TOOL
        | ImageEditorTools.INCORRECT_HOT_SPOT_TOOL | ImageEditorTools.PATH_TOOL | ImageEditorTools.PATH_EDITOR_TOOL
        | ImageEditorTools.CORRECT_RESPONSE_TYPE_TOOL | ImageEditorTools.IMAGE_CUT_TOOL
        | ImageEditorTools.IMAGE_EXPAND_COLLAPSE_TOOL;

    public static void main(final String[] args) throws Exception {
        ImageReaderWriter.installImageIO();
        final Image picture = (args.length > 0) ? ImageReaderWriter.read(new File(args[0])) : drawPicture();
        // drawPicture always returns a new image, so a null can only come from reading a file, and
        // args[0] is therefore present here.
        if (picture == null) {
            System.err.println("Cannot read the picture " + args[0]);
            System.exit(1);
        }
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                // The name given to the editor is the file name without its directory, or
                // "example" for the drawn picture.
                open(args.length > 0 ? new File(args[0]).getName() : "example", picture);
            }
        });
    }

    static void open(String name, Image picture) {
        final JFrame frame = new JFrame("Image Editor");
        UserInformationDisplayInterface uid = DefaultUserInformationDisplay.getUserInformationDisplay();
        // The event source is cast to ErrorInformation, whose title and message fill a modal error
        // dialog over the frame.
        uid.addAlertAction(new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                ErrorInformation ei = (ErrorInformation) e.getSource();
                JOptionPane.showMessageDialog(frame, ei.getMessage(), ei.getTitle(), JOptionPane.ERROR_MESSAGE);
            }
        });
        DeviceSettings[] devices = {TI83PlusDevice.getSharedInstance(), TI89Device.getSharedInstance(),
                                    TI92PlusDevice.getSharedInstance(), Voyage200Device.getSharedInstance()};
        ImageEditor editor = new ImageEditor(devices, ALL_TOOLS, null, uid);
        final UndoManager undo = new UndoManager();
        // Undo and Redo in the menu act only on the edits the document reports to this manager.
        editor.getDocument().addUndoableEditListener(undo);
        editor.setImage(name, picture);

        JMenu edit = new JMenu("Edit");
        edit.add(new AbstractAction("Undo") {
            public void actionPerformed(ActionEvent e) {
                if (undo.canUndo()) undo.undo();
            }
        });
        edit.add(new AbstractAction("Redo") {
            public void actionPerformed(ActionEvent e) {
                if (undo.canRedo()) undo.redo();
            }
        });
        edit.addSeparator();
        // The menu items are built from the editor's own Action objects, so they share those
        // actions' enabled state and behaviour.
        String[] actions = {ImageEditorActions.CUT_ACTION, ImageEditorActions.COPY_ACTION, ImageEditorActions.PASTE_ACTION,
                            ImageEditorActions.DELETE_ACTION, ImageEditorActions.LAUNCH_ACTION};
        for (int i = 0; i < actions.length; i++) {
            edit.add(editor.getAction(actions[i]));
        }
        JMenuBar bar = new JMenuBar();
        bar.add(edit);
        frame.setJMenuBar(bar);
        frame.getContentPane().add(editor);
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.pack();
        frame.setVisible(true);
        // Focus is requested after setVisible because requestFocusInWindow fails for a component
        // that is not yet showing.
        editor.requestFocusInWindow();
    }

    /** A picture of a few shapes to mark when no file is named. */
    static Image drawPicture() {
        // A new TYPE_INT_RGB image starts black, so it is filled white before the black shapes are
        // drawn.
        BufferedImage bi = new BufferedImage(320, 200, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = bi.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 320, 200);
        g.setColor(Color.BLACK);
        g.drawRect(20, 20, 120, 80);
        g.fillOval(180, 40, 100, 100);
        g.drawLine(20, 180, 300, 120);
        // Releases the Graphics2D that createGraphics returned.
        g.dispose();
        return bi;
    }
}
