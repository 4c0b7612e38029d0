/*
 * Shows a modal Swing dialog for the runtime parameters. Only the assessment type can be changed.
 * OK copies the chosen combo index into rStackType; Cancel leaves it as passed in. Echo and delete
 * values pass straight from the constructor to their getters. Index 0 is Self-Assessment and 1 is
 * Examination, which lines up with STACKTYPE_SELFASSES and STACKTYPE_EXAM in RuntimeParamObj.
 */
package com.ti.eps.playerservices;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;

public class RuntimeDialog extends JDialog
{
   JLabel jLabel1 = new JLabel();
   JComboBox jCBAsmtType = new JComboBox();
   JLabel jLabel3 = new JLabel();
   JLabel jLabel4 = new JLabel();
   JComboBox jCBDelete = new JComboBox();
   JComboBox jCBEcho = new JComboBox();
   JButton jButtonOK = new JButton();
   JButton jButtonCancel = new JButton();
   GridBagLayout gridBagLayout1 = new GridBagLayout();

  /**
   * Contains the assessment type
   */
   protected int rStackType;
  /**
   * Echo state. Just informative
  */
   protected boolean rStackEcho;
 /**
   *  Delete option
  */
   protected int rAutoDelete;

   /**
    * The values are stored before jbInit because it selects the combo entry from rStackType. A
    * stack type outside 0..1 other than -1 makes setSelectedIndex throw IllegalArgumentException;
    * that exception is caught here, so pack is skipped and the dialog is left unsized.
    */
   public RuntimeDialog(Frame parent, String title, boolean modal, int iStackType, boolean iStackEcho, int iAutoDelete)
   {
        super(parent, title, modal);
    try
        {
            rStackType = iStackType;
            rStackEcho = iStackEcho;
            rAutoDelete = iAutoDelete;
            jbInit();
            pack();
        }
    catch (Exception ex)
        {
            ex.printStackTrace();
        }
   }
  /**
   * Creates a runtime dialog with the given values
   */
   public RuntimeDialog( int iStackType, boolean iStackEcho, int iAutoDelete)
   {
       // The null parent, empty title and non-modal flag are all overridden inside jbInit.
       this( null, "", false, iStackType, iStackEcho, iAutoDelete );
   }
   void jbInit() throws Exception
   {
        jLabel1.setText("Confirm Assessment type:");
        this.getContentPane().setLayout(gridBagLayout1);
        // Forces modality whatever the constructor was given.
        this.setModal(true);
        this.setTitle("Run time parameter");
        // The delete and echo rows are disabled, and their combo boxes get no items, so they show
        // nothing.
        jLabel3.setEnabled(false);
        jLabel3.setText("Confirm Delete Option:");
        jLabel4.setEnabled(false);
        jLabel4.setText("Confirm Echo choice:");
        jButtonOK.setText("OK");
        jCBAsmtType.addItem("Self-Assessment");
        jCBAsmtType.addItem("Examination");
        jCBAsmtType.setSelectedIndex(rStackType);
        jButtonOK.addActionListener(
                     new ActionListener()
         {
            public void actionPerformed(ActionEvent e)
            {
               jButtonOK_actionPerformed(e);
            }
         } );

        jButtonCancel.setText("Cancel");
        jButtonCancel.addActionListener(
                      new ActionListener()
         {
            public void actionPerformed(ActionEvent e)
            {
               jButtonCancel_actionPerformed(e);
            }
         } );
         jCBDelete.setEnabled(false);
        jCBEcho.setEnabled(false);
       // Two-column grid: labels in column 0, combos in column 1, rows 0 to 2. OK (column 0,
       // anchored east) and Cancel (column 1, anchored west) meet in row 3.
       this.getContentPane().add(jLabel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(19, 17, 0, 54), 6, 9));
       this.getContentPane().add(jCBAsmtType, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(19, 0, 0, 50), 45, 5));
        this.getContentPane().add(jLabel3, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(21, 17, 0, 2), 65, 9));
       this.getContentPane().add(jLabel4, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(22, 17, 0, 1), 65, 9));
       this.getContentPane().add(jCBDelete, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(21, 0, 0, 50), 45, 5));
       this.getContentPane().add(jCBEcho, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(19, 0, 0, 50), 45, 5));
       this.getContentPane().add(jButtonCancel, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(59, 0, 18, 106), 93, 5));
       this.getContentPane().add(jButtonOK, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(60, 74, 19, 11), 19, 4));
   }

   void jButtonOK_actionPerformed(ActionEvent e)
   {
        // Reads the index only on OK. Cancel keeps the initial value, so a caller cannot tell
        // Cancel from OK with no change.
        rStackType = jCBAsmtType.getSelectedIndex();
        dispose();
   }
   void jButtonCancel_actionPerformed(ActionEvent e)
   {
        dispose();
   }

   protected int getChosenStackType()
   {
        return rStackType;
   }

  /**
  * Returns true if the user chose to select 'Echo'
  */
   protected boolean getEchoState()
   {
        // Always the constructor value, since no control updates it.
        return rStackEcho;
   }
  /**
  * Returns the delete option
  */
   protected int getDeleteOption()
   {
        return rAutoDelete;
   }
}
