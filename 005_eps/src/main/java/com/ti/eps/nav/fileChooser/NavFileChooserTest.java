/*
 * Manual test window for NavFileChooser: three checkboxes choose history, preview and extract, one
 * button opens a chooser and another exits the program. Each press of the open button builds a
 * fresh chooser from the current checkbox states, shows an open dialog and prints the chosen path
 * and whether it exists to standard output.
 */
package com.ti.eps.nav.fileChooser;

import com.sun.java.swing.plaf.windows.WindowsLookAndFeel;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class NavFileChooserTest {
    
    private static JFrame f = new JFrame();
    private static JPanel panel = new JPanel(new FlowLayout());
    private static JPanel p2 = new JPanel(new FlowLayout());
    private static JPanel bPanel = new JPanel(new FlowLayout());
    private static JButton b = new JButton("Show NavFileChooser");
    private static JButton quit = new JButton("Quit");
    private static JCheckBox h = new JCheckBox("History");
    private static JCheckBox p = new JCheckBox("Preview");
    private static JCheckBox e = new JCheckBox("Extract");
    
    public static void main(String[] args) {
        // The instance is thrown away; all of the window's state lives in static fields.
        new NavFileChooserTest();
        
        panel.add(b);
        bPanel.add(quit);
        p2.add(h);
        p2.add(p);
        p2.add(e);
        f.getContentPane().add(p2, BorderLayout.NORTH);
        f.getContentPane().add(panel, BorderLayout.CENTER);
        f.getContentPane().add(bPanel, BorderLayout.SOUTH);
        
        f.pack();
        
        
        b.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent ae) {
                // Because a new chooser is built on every click, checkbox changes apply the next
                // time the dialog opens.
                NavFileChooser nfc = new NavFileChooser(h.isSelected(), p.isSelected(), e.isSelected());
                int returnVal = nfc.showOpenDialog(null);
                        
                if(returnVal == JFileChooser.APPROVE_OPTION) {
                    // The dialog has closed by now, so isShowing is false and shortcut conversion
                    // applies to the result.
                    File file = nfc.getSelectedFile();
                    System.out.println("Value selected: " + file.getAbsolutePath());
                    if (file.exists()) {
                        System.out.println("file exists");
                    } else {
                        System.out.println("file does not exist");
                    }
                }
            }});
            
            quit.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent ae) {
                    System.exit(0);
                }
            });
            
            try {
                // Set after the components are built, so updateComponentTreeUI must restyle the
                // frame; choosers created later pick up this look directly. A failure is ignored
                // and the default look stays.
                UIManager.setLookAndFeel(new WindowsLookAndFeel());
                SwingUtilities.updateComponentTreeUI(f);
            } catch (Exception e) { }
            
            f.show();
    }
    
    

}
