/*
 * Shows a modal dialog listing the analysis context properties of the row selected in the main
 * frame's current tab, with names in a left column and values in a right column. Tabs 0 and 2 look
 * up a student results model, and tab 1 looks up an item model. Any other tab, or an empty model
 * list, leaves the dialog with no rows.
 */
package com.ti.nav.aat.control;

import com.ti.nav.aat.model.AssessmentAnalysisModel;
import com.ti.nav.aat.model.ItemModel;
import com.ti.nav.aat.model.StudentResultsModel;
import com.ti.nav.aat.view.MainFrame;
import com.ti.util.Logger;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * This class is an action listener for properties menu.
 * 
 */
public class PropertiesAction extends AssessmentAnalysisAction
{
	/**
	 * Constructor.
	 * 
	 * @param view the view of the program
	 * @param model the data model for this program
	 */
	public PropertiesAction(MainFrame view, AssessmentAnalysisModel model)
	{
		super(ACTIONID, view, model);
	}

	/**
	 * The dialog is built only when the action command is exactly "Properties"; any other command
	 * does nothing.
	 */
	public void action( ActionEvent e )
	{
		if(e.getActionCommand().equals("Properties"))
		{
			JDialog dialog = createPropertiesDialog(view.getNavAppFrame().getFrame());
			// Places the dialog 150 pixels right of and 120 pixels below the frame's top-left
			// corner.
			dialog.setLocation(view.getNavAppFrame().getFrame().getX() + 150, view.getNavAppFrame().getFrame().getY() + 120);
			dialog.setVisible(true);
		}
	}

	/**
	 * Creates the properties dialog.
	 * 
	 * @param owner frame for this properties dialog
	 * @return dialog with the properties of the selected tab.
	 */
	private JDialog createPropertiesDialog(Frame owner)
	{
		JDialog dialog = new JDialog(owner,"Usefile Properties",true);
		JPanel left = new JPanel();
		JPanel right = new JPanel();
		JLabel label = new JLabel();
		// Starts empty, so the loop below adds no labels unless one of the tab branches finds a
		// model.
		Object[] cps = new Object[0];
		StudentResultsModel srm = null;
		ItemModel im = null;
		
		if(((MainFrame)view).getTabbedPane().getSelectedIndex() ==0)
		{	
			List srmList = model.getStudentResultsModels();					
			if(srmList.size() >0)
			{
				// The table row is reduced by one to index the list, so selected row 1 picks the
				// first student result.
				srm = (StudentResultsModel)srmList.get(((MainFrame)view).getClassSummaryPanel().getTable().getSelectedRow()-1);
				cps = srm.getAnalysisContextPropertyNames();
			}
		}
		else if(((MainFrame)view).getTabbedPane().getSelectedIndex() ==2)
		{	
			List srmList = model.getStudentResultsModels();					
			if(srmList.size() >0)
			{
				srm = (StudentResultsModel)srmList.get(((MainFrame)view).getItemPanel().getTable().getSelectedRow()-1);
				cps = srm.getAnalysisContextPropertyNames();
			}
		}
		else if(((MainFrame)view).getTabbedPane().getSelectedIndex() ==1)
		{	
			List imList = model.getItemModels();					
			if(imList.size() >0)
			{
				// On the item tab the selected row indexes the item list directly, with no offset.
				im = (ItemModel)imList.get(((MainFrame)view).getStudentPanel().getTable().getSelectedRow());
				cps = im.getAnalysisContextPropertyNames();
			}
		}
		// Two equal cells: property names on the left and their values on the right.
		dialog.getContentPane().setLayout(new GridLayout(1,2));
		dialog.getContentPane().add(left);	
		dialog.getContentPane().add(right);
		left.setMinimumSize(new Dimension(20,400));
		left.setPreferredSize(new Dimension(150,400));
		left.setMaximumSize(new Dimension(150,400));
		// A GridLayout with ten fixed rows adds columns when more than ten labels are added,
		// rather than adding rows.
		left.setLayout(new GridLayout(10,1));
		left.setBorder(BorderFactory.createEmptyBorder(20,10,10,10));
		
		right.setMinimumSize(new Dimension(20,400));
		right.setPreferredSize(new Dimension(150,400));
		right.setMaximumSize(new Dimension(150,400));
		right.setLayout(new GridLayout(10,1));
		right.setBorder(BorderFactory.createEmptyBorder(20,10,10,10));				
		for(int i=0;i< cps.length;i++)
		{
			label = new JLabel();
			label.setText((String)cps[i] + ":" ); 
			left.add(label);
			
			label = new JLabel();
			// Only one of the student or item models is ever set, because the tab branches are
			// exclusive. The value label is therefore filled from whichever model was found.
			if(srm!=null)
				label.setText((String)srm.getAnalysisContextProperty(cps[i])); 
			if(im!=null)
				label.setText((String)im.getAnalysisContextProperty(cps[i])); 

			right.add(label);
		}
		// The fixed dialog size replaces the size that the panel hints above would otherwise
		// produce.
		dialog.setSize(256,186);
		return dialog;
	}
	
	// LOGLEVEL: log categories used here
	public static final Logger LOG = Logger.getInstance(PropertiesAction.class);
	
	/**
	 * definition for this action identifier
	 */
	protected static final String ACTIONID = "Properties";
}
