package com.ti.nav.aat.view;

import com.ti.nav.aat.model.AssessmentAnalysisModel;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;

/**
 * Class which is used to draw checkboxes for both
 * the student table as well as all item columns in class summary table
 * This class returns itself for Boolean values and an empty JPanel otherwise
 */
public class CheckBoxCellRenderer extends JCheckBox implements TableCellRenderer {
	
    private String SELECTED_TIP; 
    private String NOT_SELECTED_TIP; 
    
    protected Color fgColor;
    protected Color bgColor;
    
    private JPanel panel = new JPanel();
    private AssessmentAnalysisModel model;
    
    /**
     * Only ITEM is tested in the constructor, so STUDENT or any other value gets the student
     * tooltips.
     */
    public static int STUDENT= 0;
    public static int ITEM = 1;
 
    public CheckBoxCellRenderer(Color fgColor, Color bgColor, AssessmentAnalysisModel model, int type) {
        super();
        this.fgColor = fgColor;
        this.bgColor = bgColor;
        this.model = model;
        
        if(type == ITEM){
            SELECTED_TIP = model.getNavAppResources().getString("CheckBoxCellRenderer.ItemSelected.tooltip", "Exclude");
            NOT_SELECTED_TIP = model.getNavAppResources().getString("CheckBoxCellRenderer.ItemNotSelected.tooltip", "Include");
        }else{
            SELECTED_TIP = model.getNavAppResources().getString("CheckBoxCellRenderer.StudentSelected.tooltip", "Exclude");
            NOT_SELECTED_TIP = model.getNavAppResources().getString("CheckBoxCellRenderer.StudentNotSelected.tooltip", "Include");
        }
        
        setHorizontalAlignment(SwingConstants.CENTER);
    }
 
    /**
     * The single checkbox is reused for every Boolean cell, so colors, border, tooltip and enabled
     * state are set on every call; anything left unset would carry over from the previous cell
     * painted.
     */
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        setHorizontalAlignment(SwingConstants.CENTER);		
        
        //Set appropriate background
        if (isSelected) {                                            
            setBackground(table.getSelectionBackground());
            setForeground(table.getBackground());
        } else {
            setBackground(fgColor);
            setForeground(fgColor);
            setBgColor(fgColor);
        }

        setBorderPaintedFlat(true);
        setBorderPainted(true);
                
        //Set appropriate border
        if (hasFocus) {
            setBorder(UIManager.getBorder("Table.focusCellHighlightBorder"));
            // Focus colors are applied only to editable cells.
            if (table.isCellEditable(row, column)) {
                setForeground(UIManager.getColor("Table.focusCellForeground"));
                setBackground(UIManager.getColor("Table.focusCellBackground"));
            }
        } else {
            // Empty border instead of null to take up space
            setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));
        }
             
        
        if (value instanceof Boolean) {
            //Set whether the check box is selected or not
            setSelected(((Boolean) value).booleanValue());
            
            // Reads the state just set from the cell value, so the tooltip follows the value; the
            // selected state defaults to "Exclude".
            if(isSelected()){
                setToolTipText(SELECTED_TIP);
            }else{
                setToolTipText(NOT_SELECTED_TIP);
            }
    
            // Disabled for all but the last column when there is no document data model
            if(model == null || 
               model.getDocumentDataModel() != null ||
                column >= (table.getColumnCount() - 1)){
                
                setEnabled(true);	

            }else{
        	   setEnabled(false);
            }
        
            // The same instance is returned for every Boolean cell.
            return this;
        } else {
            //Return the panel if the value is not a Boolean
            return panel;
        }
        
        

    }
 
 
    public void setBgColor(Color bgColor) {
        this.bgColor = bgColor;
    }
}
