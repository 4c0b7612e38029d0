/*
 * Renders both body cells and header cells of a NavTable, styled from resources under the
 * CellRenderer.navId prefix. The constructor reads each optional color and font once and loads the
 * two sort icons from the classpath. Each render call then stacks those settings over the table's
 * own colors and font. For a ColumnDataTableModel it also draws header cells with the sort icon.
 * Each render call also caches the table's Graphics and the current TableColumn. getToolTipText
 * reads these to decide whether the rendered text is cut off, so tooltips reflect the most
 * recently rendered cell.
 */
package com.ti.nav.view;

import com.ti.nav.aat.model.ColumnDataTableModel;
import com.ti.nav.model.NavAppComponent;
import com.ti.nav.model.NavAppResources;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

/**
 * NavTableCellRenderer renders table cells and headers with colors, fonts
 * and sort icons taken from the <i>CellRenderer.navId</i> resources.
 */

public class NavTableCellRenderer extends DefaultTableCellRenderer implements NavAppComponent
{
    private String navId;
    private NavTable navTable;

    private int columnWidth;
    private NavAppResources resources;

    private Graphics tableGraphics;
    private TableColumn tableColumn;

    private Color disabledColor;
    private Color disabledBGColor;
    private Font disabledFont;

    private Color editableColor;
    private Color editableBGColor;
    private Font editableFont;

    private Color normalColor;
    private Color normalBGColor;
    private Font normalFont;

    private Color selectedColor;
    private Color selectedBGColor;
    private Font selectedFont;

    private Color summaryColor;
    private Color summaryBGColor;
    private Font summaryFont;

    private Color headerColor;
    private Color headerBGColor;
    private Font headerFont;

    private Color footerColor;
    private Color footerBGColor;
    private Font footerFont;

    private Icon ascSortIcon;
    private Icon desSortIcon;


    /**
     * Constructor for NavTableCellRenderer.
     */
    public NavTableCellRenderer(String navId, NavTable navTable)
    {
        this.navId = navId;

        // Resources are derived from the owning table's resources, not from the application root,
        // so this renderer's keys sit under the table's prefix.
        resources = new NavAppResources(navTable.getNavAppResources(),
                                        "CellRenderer." + navId);

        NavAppResources r = resources;

        this.navTable = navTable;

        // A null default means "not configured"; at render time a null field leaves the color or
        // font from the earlier layer in place.
        disabledColor = r.getColor("Disabled.color", null);
        disabledBGColor = r.getColor("Disabled.bgColor", null);
        disabledFont = r.getFont("Disabled.font", null);

        editableColor = r.getColor("Editable.color", null);
        editableBGColor = r.getColor("Editable.bgColor", null);
        editableFont = r.getFont("Editable.font", null);

        normalColor = r.getColor("Normal.color", null);
        normalBGColor = r.getColor("Normal.bgColor", null);
        normalFont = r.getFont("Normal.font", null);

        summaryColor = r.getColor("Summary.color", null);
        summaryBGColor = r.getColor("Summary.bgColor", null);
        summaryFont = r.getFont("Summary.font", null);

        headerColor = r.getColor("Header.color", null);
        headerBGColor = r.getColor("Header.bgColor", null);
        headerFont = r.getFont("Header.font", null);

        footerColor = r.getColor("Footer.color", null);
        footerBGColor = r.getColor("Footer.bgColor", null);
        footerFont = r.getFont("Footer.font", null);

        // A leading slash makes Class.getResource resolve from the classpath root; if the resource
        // is missing the URL is null, the icon stays null and the header shows no arrow instead of
        // failing.
        String ascIconPath = r.getString("ascSortIcon", "/AscSortIcon.gif");
        URL ascIconURL = getClass().getResource(ascIconPath);
        ascSortIcon = (ascIconURL != null ? new ImageIcon(ascIconURL) : null);

        String desIconPath = r.getString("desSortIcon", "/DesSortIcon.gif");
        URL desIconURL = getClass().getResource(desIconPath);
        desSortIcon = (desIconURL != null ? new ImageIcon(desIconURL) : null);
    }


    ////////////////////////////////////////////////////////////////////////////////////////////
    // DefaultTableCellRenderer overrides
    ////////////////////////////////////////////////////////////////////////////////////////////

    /* (non-Javadoc)
     * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object, boolean, boolean, int, int)
     */
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
    {
        // Cached together with the column for getToolTipText, which runs later outside this call;
        // getGraphics returns null when the table is not displayable, which simply disables the
        // tooltip check.
        tableGraphics = table.getGraphics();

        tableColumn = table.getColumnModel().getColumn(column);

        columnWidth = tableColumn.getWidth();

        // The superclass sets the text and the default selection colors first, so every override
        // below replaces its choices rather than being replaced by them.
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

        boolean isEditable = table.isCellEditable(row, column);

        // These flags only change for a ColumnDataTableModel; with any other model only the
        // normal, editable and selected layers can apply, and header cells follow the same path as
        // body cells.
        boolean isDisabled = false;
        boolean isSummaryRow = false;
        boolean isHeaderRow = false;
        boolean isFooterRow = false;

        TableModel tableModel = table.getModel();
        if (tableModel != null && tableModel instanceof ColumnDataTableModel)
        {
            ColumnDataTableModel cdModel = (ColumnDataTableModel)tableModel;

            // a negative row is the table header
            if (row < 0)
            {
                if (table != null)
                {
                    JTableHeader header = table.getTableHeader();
                    if (header != null)
                    {
                        // Copies the header's own look so the column titles match the rest of the
                        // header, ignoring the Header.* resources, which style header rows inside
                        // the body.
                        setForeground(header.getForeground());
                        setBackground(header.getBackground());
                        setFont(header.getFont());
                    }
                }
                setBorder(UIManager.getBorder("TableHeader.cellBorder"));
                // LEADING puts the title text before the icon, so the sort arrow trails the column
                // name.
                setHorizontalTextPosition(SwingConstants.LEADING);

                // Example: with sort column 2 ascending, column 2 gets the ascending icon and
                // every other header cell has its icon cleared. Clearing is needed because one
                // renderer instance paints every header cell.
                if (cdModel.getSortColumn() == column)
                {
                    if (cdModel.isSortAscending())
                    {
                        setIcon(ascSortIcon);
                    }
                    else
                    {
                        setIcon(desSortIcon);
                    }
                }
                else
                {
                    setIcon(null);
                }

                return this;
            }

            isDisabled = cdModel.isCellDisabled(row, column);

            isSummaryRow = cdModel.isSummaryRow(row);
            isHeaderRow = cdModel.isHeaderRow(row);
            isFooterRow = cdModel.isFooterRow(row);
            // The same component is reused for every call, so any header border or sort icon left
            // by an earlier call must be removed before painting a body cell.
            setBorder(null);
            setIcon(null);
        }

        Color color = null;
        Color bgColor = null;
        Font font = null;

        String prefix = "";

        // The base layer is the table's own colors and font; each later block overrides only the
        // values it has configured.
        bgColor = (table != null ? table.getBackground() : null);
        color = (table != null ? table.getForeground() : null);
        font = (table != null ? table.getFont() : null);

        if (normalBGColor != null)
        {
            bgColor = normalBGColor;
        }

        if (normalColor != null)
        {
            color = normalColor;
        }

        if (normalFont != null)
        {
            font = normalFont;
        }

        // Layers apply in this order, with later ones winning: normal, summary, header or footer,
        // editable, disabled, selected. Example: an editable summary cell with both
        // Summary.bgColor and Editable.bgColor set gets Editable.bgColor, but it keeps
        // Summary.font if Editable.font is unset.
        if (isSummaryRow)
        {
            if (summaryBGColor != null)
            {
                bgColor = summaryBGColor;
            }

            if (summaryColor != null)
            {
                color = summaryColor;
            }

            if (summaryFont != null)
            {
                font = summaryFont;
            }
        }

        // Header and footer are exclusive here: a row reported as both gets only the header
        // styling.
        if (isHeaderRow)
        {
            if (headerBGColor != null)
            {
                bgColor = headerBGColor;
            }

            if (headerColor != null)
            {
                color = headerColor;
            }

            if (headerFont != null)
            {
                font = headerFont;
            }
        }
        else if (isFooterRow)
        {
            if (footerBGColor != null)
            {
                bgColor = footerBGColor;
            }

            if (footerColor != null)
            {
                color = footerColor;
            }

            if (footerFont != null)
            {
                font = footerFont;
            }
        }

        if (isEditable)
        {
            if (editableBGColor != null)
            {
                bgColor = editableBGColor;
            }

            if (editableColor != null)
            {
                color = editableColor;
            }

            if (editableFont != null)
            {
                font = editableFont;
            }
        }

        if (isDisabled)
        {
            if (disabledBGColor != null)
            {
                bgColor = disabledBGColor;
            }

            if (disabledColor != null)
            {
                color = disabledColor;
            }

            if (disabledFont != null)
            {
                font = disabledFont;
            }
        }

        if (isSelected)
        {
            if (selectedBGColor != null)
            {
                bgColor = selectedBGColor;
            }

            if (selectedColor != null)
            {
                color = selectedColor;
            }

            if (selectedFont != null)
            {
                font = selectedFont;
            }
        }

        // Each value is applied only when non-null, so the superclass's choice survives when
        // neither the table nor any resource supplies one.
        if (color != null)
        {
            setForeground(color);
        }

        if (bgColor != null)
        {
            setBackground(bgColor);
        }

        if (font != null)
        {
            setFont(font);
        }

        return this;
    }


    // shows the full text as a tooltip when it does not fit in the column
    public String getToolTipText()
    {
        // Example: with a column width of 100 and left plus right insets of 4, text measuring 97
        // gives 97 >= 96 and shows the full text as a tooltip. Text measuring 90 returns null, and
        // no tooltip appears.
        String toolTip = null;
        if (tableColumn != null)
        {
            int columnWidth = tableColumn.getWidth();

            String text = getText();
            if (tableGraphics != null
                && text != null
                && !"".equals(text))
            {
                FontMetrics fm = tableGraphics.getFontMetrics();
                Insets insets = getInsets();

                int width = fm.stringWidth(text);
                // Width is measured with the cached table Graphics' font metrics, and the whole
                // inset width is subtracted because the text area is narrower than the column.
                if (width >= columnWidth - (insets.left + insets.right))
                {
                    toolTip = text;
                }
            }
        }

        return toolTip;
    }

    ////////////////////////////////////////////////////////////////////////////////////////////
    // NavAppComponent Interface
    ////////////////////////////////////////////////////////////////////////////////////////////

    /**
    * @see com.ti.nav.model.NavAppComponent#getNavAppResources()
    */
    public NavAppResources getNavAppResources()
    {
       // These are the renderer's own CellRenderer-prefixed resources, not the table's.
       return resources;
    }

    /**
     * @see com.ti.nav.model.NavAppComponent#getNavId()
     */
    public String getNavId()
    {
        return navId;
    }
}
