/*
 * Editable combo box that keeps its entries in a backing list in insertion order and displays them
 * sorted without regard to case. Methods that replace or add entries call init, which applies the
 * optional size limit and rebuilds the displayed items from the backing list. getList first merges
 * the currently selected or typed value into the backing list. A default value that sits first can
 * be kept when that merge goes over the limit.
 */
package com.ti.eps.awt;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.JComboBox;

public class SortableEditableComboBox extends JComboBox
{
    private boolean m_alwaysShowDefault;
    private String m_defaultValue;
    private boolean m_limitSize;
    private int m_maxItems;
    /**
     * Unsorted backing list; the displayed items are a sorted copy rebuilt from it.
     */
    private List m_originalList = new Vector();

    public SortableEditableComboBox(List list)
    {
        this();
        setList(list);
        init();
    }

    public SortableEditableComboBox(boolean showDefault, String defValue,
                                    int maxItems)
    {
        this();
        m_alwaysShowDefault = showDefault;
        setDefaultValue(defValue);
        setMaxItems(maxItems);
    }

    public SortableEditableComboBox(String defValue, int maxItems)
    {
        this(true, defValue, maxItems);
    }

    public SortableEditableComboBox()
    {
        m_maxItems = 0;
        m_defaultValue = null;
        m_alwaysShowDefault = false;
        m_limitSize = false;

        setEditable(true);
    }

    public void addToList(String s)
    {
        m_originalList.add(0, s);
        init();
    }

    public void appendToList(String s)
    {
        m_originalList.add(s);
        init();
    }

    public String getDefaultValue()
    {
        return m_defaultValue;
    }

    public List getList()
    {
        updateList();

        return m_originalList;
    }

    public int getMaxItems()
    {
        return m_maxItems;
    }

    public String getSelectedValue()
    {
        return (String)getSelectedItem();
    }

    private void init()
    {
        // Truncation keeps the front of the list. With a limit of 3, addToList("d") on [a, b, c]
        // gives [d, a, b, c] and then [d, a, b], while appendToList("d") would drop the new entry.
        if (m_limitSize && (m_originalList.size() > m_maxItems))
        {
            m_originalList = new Vector(m_originalList.subList(0, m_maxItems));
        }

        Vector sortedList = new Vector(m_originalList);
        Comparator comp = new MyComparator();
        Collections.sort(sortedList, comp);
        removeAllItems();

        for (int i = 0; i < sortedList.size(); i++)
        {
            addItem((String)sortedList.get(i));
        }
    }

    public boolean isAlwaysShowDefault()
    {
        return m_alwaysShowDefault;
    }

    public boolean isLimitSize()
    {
        return m_limitSize;
    }

    public void setAlwaysShowDefault(boolean b)
    {
        m_alwaysShowDefault = b;
    }

    public void setDefaultValue(String s)
    {
        // A null or empty default cannot be always shown.
        if (s == null || s.equals(""))
        {
            m_alwaysShowDefault = false;
        }

        m_defaultValue = s;
    }

    public void setLimitSize(boolean b)
    {
        m_limitSize = b;
    }

    public void setList(List list)
    {
        m_originalList = new Vector(list);
        init();
    }

    public void setMaxItems(int i)
    {
        m_maxItems = i;
        // Any positive count turns limiting on; zero or less turns it off.
        m_limitSize = (i > 0);
    }

    /**
     * Appends the selection when no entry matches it ignoring case. If that goes over the limit,
     * it evicts the first entry, or the second when the always-shown default is first. A match
     * that differs only in case replaces the entry instead, so "ALPHA" overwrites "alpha". The
     * displayed items are not rebuilt here.
     */
    private void updateList()
    {
        String selItem = (String)getSelectedItem();

        if (selItem == null)
        {
            return;
        }

        Vector lcaseList = new Vector();
        Iterator i = m_originalList.iterator();

        while (i.hasNext())
        {
            lcaseList.add(((String)i.next()).toLowerCase());
        }

        if (!lcaseList.contains(selItem.toLowerCase()))
        {
            m_originalList.add(selItem);

            if (m_limitSize && m_originalList.size() > m_maxItems)
            {
                if (isAlwaysShowDefault() &&
                    ((String)m_originalList.get(0)).equals(m_defaultValue))
                {
                    m_originalList.remove(1);
                }
                else
                {
                    m_originalList.remove(m_originalList.get(0));
                }
            }
        }
        else
        {
            int idx = lcaseList.indexOf(selItem.toLowerCase());
            m_originalList.set(idx, selItem);
        }
    }

    class MyComparator implements Comparator
    {
        public int compare(Object o1, Object o2)
        {
            return ((String)o1).toLowerCase().compareTo(((String)o2).toLowerCase());
        }

        public boolean equals(Object obj)
        {
            return true;
        }
    }
}
