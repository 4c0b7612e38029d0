package com.ti.eps.awt.toolbarCustomizer;

import com.ti.eps.awt.toolbarCustomizer.resources.ResourceManager;

import javax.swing.DefaultListModel;

/**
 * The model behind a ToolbarCustomizer: the items that can be put on the
 * toolbar (available), the items on the toolbar in their order (selected), and
 * the icon and text options (ToolbarItemSettings ICON_OPTION_* / TEXT_OPTION_*).
 * The available list always holds a separator; each time it is selected a copy
 * of it goes to the selected list.
 * 
 * @see ToolbarCustomizer
 */
public class ToolbarCustomizerModel {
    DefaultListModel m_availableModel = new DefaultListModel();
    DefaultListModel m_selectedModel = new DefaultListModel();
    int m_iconOptions = ToolbarItemSettings.ICON_OPTION_LARGE_ICON;
    int m_textOptions = ToolbarItemSettings.TEXT_OPTION_NO_TEXT;
    String m_separatorLabel;

    public ToolbarCustomizerModel() {
        m_separatorLabel = ResourceManager.getString("ToolbarCustomizer.separator.text");
        m_availableModel.addElement(new ToolbarItemSettings("SEPARATOR",
                m_separatorLabel, m_separatorLabel, m_separatorLabel,
                ResourceManager.getImageIcon("Spacer16"),
                ResourceManager.getImageIcon("Spacer24"),
                ResourceManager.getImageIcon("Spacer24")));
    }

    public DefaultListModel getAvailableModel() {
        return m_availableModel;
    }

    public DefaultListModel getSelectedModel() {
        return m_selectedModel;
    }

    public int getIconOptions() {
        return m_iconOptions;
    }

    public void setIconOptions(int iconOptions) {
        m_iconOptions = iconOptions;
    }

    public int getTextOptions() {
        return m_textOptions;
    }

    public void setTextOptions(int textOptions) {
        m_textOptions = textOptions;
    }

    /**
     * The name of the separator item.
     */
    public String getSeparatorLabel() {
        return m_separatorLabel;
    }

    /**
     * Takes the item off the toolbar and gives it back to the available list
     * (a separator is simply dropped).
     */
    public void removeSelected(ToolbarItemSettings item) {
        if (!m_selectedModel.removeElement(item)) {
            return;
        }
        item.setSelected(false);
        if (!item.toString().equals(m_separatorLabel)) {
            m_availableModel.addElement(item);
        }
    }

    /**
     * Puts the item on the toolbar at the given index; it leaves the available
     * list unless it is the separator, of which a copy is put.
     */
    public void makeSelected(ToolbarItemSettings item, int index) {
        if (item.toString().equals(m_separatorLabel)) {
            try {
                item = (ToolbarItemSettings) item.clone();
            } catch (CloneNotSupportedException e) {
                throw new IllegalStateException(e.toString());
            }
        } else if (!m_availableModel.removeElement(item)) {
            return;
        }
        item.setSelected(true);
        m_selectedModel.insertElementAt(item, Math.min(index, m_selectedModel.getSize()));
    }
}
