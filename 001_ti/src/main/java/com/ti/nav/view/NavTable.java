package com.ti.nav.view;

import com.ti.nav.aat.model.ColumnDataTableModel;
import com.ti.nav.model.NavAppComponent;
import com.ti.nav.model.NavAppResources;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.CellEditor;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

/**
 * NavTable is an extension of the JTable object that participates in
 * the Navigation Engine implementing the NavAppComponent interface.
 * <p>
 * This object can be used as any ordinary <code>JTable </code>. Its resources
 * are looked up under <i>Table.navId</i>. When its model is a
 * <code>ColumnDataTableModel</code>, clicking a header column sorts by that column.
 */
public  abstract class NavTable extends JTable implements NavAppComponent
{

    private NavAppComponent parentComponent;
    private NavAppResources resources;
    private String navId;


   /**
    * Constructs a NavTable with a navId whose resources are derived
    * from those of the parent component.
    * @param navId is the table identifier and its resources key.
    * @param parentComponent is the instance of the parent creating this table.
    */
    public NavTable(String navId, NavAppComponent parentComponent)
   {
        // navId must be set before setNavAppResources, which builds the Table.navId prefix from
        // it. parentComponent must be non-null.
        this.navId = navId;
        this.parentComponent = parentComponent;

        setNavAppResources(parentComponent.getNavAppResources());

        // setup the custom header click sort capabilities
        JTableHeader th = getTableHeader();
        // The header renderer and sort listener are attached only when a header exists.
        if (th != null)
        {
            // Header cells use a renderer whose resources sit under CellRenderer.Default. That
            // renderer draws the sort arrow on the sorted column.
            th.setDefaultRenderer(new NavTableCellRenderer("Default", this));
            th.addMouseListener(new HeaderMouseListener(this));
        }

        addMouseListener(new TableMouseListener(this));
    }

    /**
     * Returns the parent passed at construction, not this table.
     */
    public NavAppComponent getNavAppComponent()
    {
       return parentComponent;
    }

    /**
    * @see com.ti.nav.model.NavAppComponent#getNavAppResources()
    */
    public NavAppResources getNavAppResources()
    {
       return resources;
    }

    /**
     * Sets the NavAppResources for the NavTable
     */
     protected void setNavAppResources(NavAppResources parentResources)
     {
        // This is called from the constructor. An override runs before subclass fields are
        // initialised.
        this.resources = new NavAppResources(parentResources, "Table." + navId);
     }

    ////////////////////////////////////////////////////////////////////////////////////////////
    // NavAppComponent Interface
    ////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * @see com.ti.nav.model.NavAppComponent#getNavId()
     */
    public String getNavId()
    {
        return navId;
    }


    // handles the mouse down and up coordinates for a click
    private static class HeaderMouseListener extends MouseAdapter
    {
        private Point point;
        private final NavTable navTable;

        private HeaderMouseListener(NavTable navTable)
        {
            this.navTable = navTable;
            point = new Point();
        }

        public void mousePressed(MouseEvent event)
        {
            // Only a left press records the point, so the check in mouseReleased compares against
            // the last left press.
            if (event.getButton() == MouseEvent.BUTTON1)
            {
            point.x = event.getX();
            point.y = event.getY();
            }
            navTable.requestFocus();
        }
        public void mouseReleased(MouseEvent event)
        {

            final JTableHeader th = (JTableHeader)event.getComponent();
            final NavTable table = (NavTable)th.getTable();

            // show a wait cursor while the click is handled
            if (th.getCursor().getType() == Cursor.DEFAULT_CURSOR)
            {
                table.setCursor(new Cursor(Cursor.WAIT_CURSOR));
                th.setCursor(new Cursor(Cursor.WAIT_CURSOR));
            }

            // a click: pressed and released at the same point
            if (event.getButton() == MouseEvent.BUTTON1 && point.x == event.getX() && point.y == event.getY())
            {

           // This is -1 when the point lies outside every column, and then nothing happens.
           int column = th.columnAtPoint(point);

           if (column >= 0)
           {
              // get the table model
              TableModel model = table.getModel();

              // if its of type column data table model do custom work
              if (model instanceof ColumnDataTableModel)
              {
                  // set the object
                  ColumnDataTableModel cdtModel = (ColumnDataTableModel)model;

                  CellEditor ce = navTable.getCellEditor();

                  // stop editing the cell
                  if (ce != null)  ce.cancelCellEditing();

                  // sort by the clicked column
                  cdtModel.setSortColumn(column);
                  th.repaint();


              }

            }

            }

            // restore the default cursor once pending events are processed
            SwingUtilities.invokeLater(new Runnable()
                {
                    public void run()
                    {
                         if (th.getCursor().getType() == Cursor.WAIT_CURSOR)
                    {
                        th.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                        table.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    }
                    }
            });

        }
    }

    // adjusts the row selection for right clicks and shift clicks
     private static class TableMouseListener extends MouseAdapter
    {

        private final NavTable navTable;

        private TableMouseListener(NavTable navTable)
        {
            this.navTable = navTable;
    }
        public void mouseReleased(MouseEvent event)
        {

            // Only right-button releases on the table adjust the selection.
            if ((event.getButton() == MouseEvent.BUTTON3) && (event.getSource() instanceof JTable))
            {

             JTable jTable = (JTable)event.getSource();
             int[] rows = jTable.getSelectedRows();
              int rowNumber = jTable.rowAtPoint(event.getPoint());

             // With Ctrl held on a multi-row selection, right-clicking a selected row keeps the
             // selection, and right-clicking elsewhere collapses it to that row.
             if ((event.isControlDown()) && (rows.length > 1))
             {

                 // if the row is already selected keep the selection
                 if (doesExist(rows, rowNumber))
                 {
                   jTable.addRowSelectionInterval(rowNumber,rowNumber);
                 }
                 // otherwise select only the clicked row
                 else
                 {
                     jTable.setRowSelectionInterval(rowNumber,rowNumber);
                 }

             }

             else if (rows.length == 1 && rowNumber >= 0)
             {
                jTable.setRowSelectionInterval(rowNumber,rowNumber);
             }
    }
        }


        public void mousePressed(MouseEvent event)
        {



            // Shift plus left press extends the selection from getSelectedRow, the lowest selected
            // index, to the clicked row.
            if (event.getButton() == MouseEvent.BUTTON1 && event.isShiftDown())
            {
             if (event.getSource() instanceof JTable)
             {
              JTable jTable = (JTable)event.getSource();

              // get an array of selected rows
              int[] rows = jTable.getSelectedRows();

              // the row under the mouse
              int rowNumber = jTable.rowAtPoint(event.getPoint());

              // add the range up to that row to the selection model
              if (rowNumber >= 0)
                  jTable.addRowSelectionInterval(jTable.getSelectedRow(), rowNumber);
             }
            }
        }

        // returns true or false if the row exists in the interval or not
        private boolean doesExist(int[] rows, int target)
        {
            // Linear scan; this is fine for selection-sized arrays.
            for (int i = 0; i < rows.length; i++)
            {
                if (rows[i] == target)
                {
                    return true;
                }
            }
            return false;
        }
   }
}
