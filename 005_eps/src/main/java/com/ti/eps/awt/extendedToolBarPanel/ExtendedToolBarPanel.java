package com.ti.eps.awt.extendedToolBarPanel;

import com.ti.eps.awt.buttons.ComboButton;
import com.ti.eps.awt.screenUtilities.OnScreenPopupMenu;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.awt.event.MouseListener;
import java.lang.reflect.Array;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JToolBar;

/**
 * A toolbar panel which lays out toolbars and adds a 'More Bars' button to the
 * end of the toolbars when all toolbars don't horizontally fit in the panel.
 * The 'More Bars' button opens a menu which shows the items of the toolbars
 * that are hidden. When this panel is created, a FlowLayout based layout is
 * set to the JPanel. 'More Bars' button must be added as 'MORE_TOOL_BUTTON'
 * constant string.
 */
public class ExtendedToolBarPanel extends JPanel implements ContainerListener
{
	/*
	 * 'More Bars' button constant name. Use this string to identify the
	 * 'More Bars' button added to this panel.
	 */
	public static final String MORE_TOOL_BAR = "MORE_TOOL_BUTTON";

	/**
	 * The 'More Bars' menu button
	 */
	protected Component m_moreToolButton = null;

	/**
	 * Constructor.
	 */
	public ExtendedToolBarPanel()
	{
		super();
		super.setLayout(new ExtendedToolBarLayout(this, 0, 0));
	}

	/*
	 * (non-javadoc)
	 * 
	 * @see java.awt.Container#add(Component,Object)
	 */
	public void add(Component comp, Object constraints)
	{
		// The field is set before super.add because adding fires the layout's addLayoutComponent,
		// which then sees this button.
		if (MORE_TOOL_BAR.equals(constraints))
		{
			m_moreToolButton = comp;
		}
		super.add(comp, constraints);
	}

	/**
	 * Adds buttons in a toolbar to a menu. Button's tooltip and mouse listeners
	 * are copied to the created menu items.
	 * 
	 * @param p
	 *            a popup menu to which toolbutton's actions are added.
	 * @param c
	 *            a JComponent which contains JButtons.
	 *  
	 */
	protected void addButtonsToMenu(JPopupMenu p, JComponent c)
	{
		if (c instanceof ComboButton)
		{
			ComboButton cb = (ComboButton) c;
			// The submenu is titled with the drop button's tooltip, and the drop button's mouse
			// listeners follow below.
			JMenu dropMenu = new JMenu(cb.getDropButton().getToolTipText());
			p.add(dropMenu);
			MouseListener[] dmls = cb.getDropButton().getMouseListeners();
			for (int k = 0; k < Array.getLength(dmls); k++)
			{
				// Adding listeners for dropButton
				dropMenu.addMouseListener(dmls[k]);
			}
			List actionList = cb.getChildMenuItems();
			for (Iterator ai = actionList.iterator(); ai.hasNext();)
			{
				JMenuItem srcMenuItem = (JMenuItem) ai.next();
				Action a = srcMenuItem.getAction();
				JMenuItem jmi = new JMenuItem(a);
				jmi.getAccessibleContext().setAccessibleDescription((String) a.getValue("LongDescription"));

				MouseListener[] mls = srcMenuItem.getMouseListeners();
				// Source listeners at indices below the number the new item already carries are
				// not copied. Only the ones after them are added.
				for (int k = Array.getLength(jmi.getMouseListeners()); k < Array.getLength(mls); k++)
				{
					jmi.addMouseListener(mls[k]);
				}
				ActionListener[] als = srcMenuItem.getActionListeners();
				for (int k = 0; k < Array.getLength(als); k++)
				{
					// A JMenuItem built from an Action already listens to that Action, so copying
					// it again would fire the action twice per click.
					if (als[k] == a)
					{
						continue;
					}
					jmi.addActionListener(als[k]);
				}
				dropMenu.add(jmi);

			}

		}
		else if (c instanceof JButton)
		{
			JButton jb = (JButton) c;
			if (jb.getAction() != null)
			{
				// JPopupMenu.add(Action) builds the item from the action, so only the description
				// and mouse listeners need copying.
				JMenuItem jmi = p.add(jb.getAction());
				jmi.getAccessibleContext().setAccessibleDescription((String) jb.getAction().getValue("LongDescription"));

				MouseListener[] mls = jb.getMouseListeners();
				for (int k = 0; k < Array.getLength(mls); k++)
				{
					jmi.addMouseListener(mls[k]);
				}
			}
		}
		else if (c.getComponentCount() > 0)
		{
			for (int j = 0; j < c.getComponentCount(); j++)
			{
				// Every child of a container that is not a button is assumed to be a JComponent;
				// any other child throws ClassCastException here.
				addButtonsToMenu(p, (JComponent) c.getComponent(j));
			}
		}
		else
		{
			// A component that is not a button and has no children, such as a toolbar separator,
			// becomes a menu separator.
			p.addSeparator();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.event.ContainerListener#componentAdded(java.awt.event.ContainerEvent)
	 */
	public void componentAdded(ContainerEvent e)
	{
		// Relayout this menu bar panel when component is added.
		Container c = e.getContainer().getParent();
		if (c != null)
		{
			c.getParent().validate();
			c.getParent().repaint();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.event.ContainerListener#componentRemoved(java.awt.event.ContainerEvent)
	 */
	public void componentRemoved(ContainerEvent e)
	{
		// Relayout this menu bar panel when component is removed.
		Container c = e.getContainer().getParent();
		if (c != null)
		{
			c.getParent().validate();
			c.getParent().repaint();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.Component#contains
	 */
	public boolean contains(int x, int y)
	{
		Component c = this.getParent();
		if (c != null)
		{
			Rectangle r = c.getBounds();
			// Hit testing uses the parent's size, with this panel's origin, instead of this
			// panel's own bounds.
			return (x >= 0 && x < r.width && y >= 0 && y < r.height);
		}
		else
		{
			return super.contains(x, y);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.Component#getMaximumSize
	 */
	public Dimension getMaximumSize()
	{
		Dimension d = super.getMaximumSize();
		// A panel holding only the 'More Bars' button reports zero size, so it takes no room when
		// there are no toolbars.
		if (getComponentCount() == 1 && getComponent(0).equals(m_moreToolButton))
		{
			d = new Dimension(0, 0);
		}
		return d;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.Component#getMinimumSize
	 */
	public Dimension getMinimumSize()
	{
		Dimension d = super.getMinimumSize();
		if (getComponentCount() == 1 && getComponent(0).equals(m_moreToolButton))
		{
			d = new Dimension(0, 0);
		}
		return d;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.Component#getPreferredSize
	 */
	public Dimension getPreferredSize()
	{
		Dimension d = super.getPreferredSize();
		if (getComponentCount() == 1 && getComponent(0).equals(m_moreToolButton))
		{
			d = new Dimension(0, 0);
		}
		return d;
	}

	/* Action Listener for MoreMenu */
	protected class MoreActionListener implements ActionListener
	{

		ExtendedToolBarLayout m_layout = null;

		/* Constructor of MoreActionListener */
		public MoreActionListener(ExtendedToolBarLayout layout)
		{
			m_layout = layout;
		}

		/* Action performed when the Button is pressed. */
		public void actionPerformed(ActionEvent ae)
		{
			// Each layout pass replaces this vector rather than clearing it, so this reference
			// stays unchanged while the menu is built.
			Vector unshownComponents = m_layout.getUnshownComponents();
			OnScreenPopupMenu p = new OnScreenPopupMenu("More Toolbars");
			boolean first = true;
			for (Iterator i = unshownComponents.iterator(); i.hasNext();)
			{
				JComponent jc = (JComponent) i.next();
				// Only hidden JToolBars are added to the menu. Other hidden components are left
				// out.
				if (jc instanceof JToolBar)
				{
					JToolBar jtb = (JToolBar) jc;
					addButtonsToMenu(p, jtb);
				}
			}
			JComponent source = (JComponent) ae.getSource();
			source.add(p);
			p.show(source, source.getX(), source.getY() + source.getHeight());
		}

	}

	/**
	 * 'More Bars' layout handles displaying toolbars in the order of layout
	 * calling. All toolbars are layout in a line. 'More Bars' button is
	 * displayed on the right edge of the last toolbar. When toolbars don't fit
	 * the line, toolbars which don't fit in the layout area are hidden, then
	 * 'More Bars' button is displayed.
	 */
	protected static class ExtendedToolBarLayout extends FlowLayout
	{
		/* Constant string for MoreMenu */
		public static final String MORE_TOOL_BAR = "MORE_TOOL_BUTTON";

		/* Vector of Remaining Panels left in the frame */
		protected Vector m_unshownComponents;

		private final ExtendedToolBarPanel panel;

		/*
		 * Constructor for ExtendedToolBarLayout
		 */
		public ExtendedToolBarLayout(ExtendedToolBarPanel panel, int hgap, int vgap)
		{
			super(FlowLayout.LEFT, hgap, vgap);

			// request constructor of FlowLayout with left alignment.
			this.panel = panel;
			m_unshownComponents = new Vector();
		}

		/**
		 * Adds the specified component with the specified name to the layout.
		 * 
		 * @param name
		 *            the name of the component
		 * @param comp
		 *            the component to be added
		 */

		public void addLayoutComponent(String name, Component comp)
		{
			synchronized (comp.getTreeLock())
			{
				if (MORE_TOOL_BAR.equals(name))
				{
					JButton moreButton = getMoreButton(comp);
					if (moreButton != null)
					{
						moreButton.addActionListener(panel.new MoreActionListener(this));
					}
				}
			}
			super.removeLayoutComponent(comp);
		}

		/**
		 * Finds and returns the JButton on a toolbar by descending through
		 * the first child components. If the component is not a toolbar, it
		 * returns null.
		 */

		protected JButton getMoreButton(Component comp)
		{
			JButton moreButton = null;
			if (comp instanceof JToolBar)
			{
				Component c = comp;
				while (c != null)
				{
					if (c instanceof JButton)
					{
						moreButton = (JButton) c;
						return moreButton;
					}
					if (c instanceof Container)
					{
						c = ((Container) c).getComponent(0);
					}
				}
			}
			return moreButton;
		}

		/**
		 * Returns the components hidden by the last layout.
		 */

		Vector getUnshownComponents()
		{
			return m_unshownComponents;
		}

		/**
		 * Lays out the container in the specified panel.
		 * 
		 * @param target
		 *            the specified component being laid out
		 */

		public void layoutContainer(Container target)
		{

			// Without a 'More Bars' button this is a plain left-aligned FlowLayout, and the hidden
			// list keeps whatever the last pass left.
			if (panel.m_moreToolButton == null)
			{
				super.layoutContainer(target);
				return;
			}

			synchronized (target.getTreeLock())
			{
				Insets insets = target.getInsets();
				int moreButtonWidth = (int) panel.m_moreToolButton.getPreferredSize().getWidth();
				// the width of target container excluding its insets, the
				// component gaps and the width of the MoreButton.
				int maxwidth = target.getWidth() - (insets.left + insets.right + getHgap() * 2) - moreButtonWidth;

				// the number of components in the current Panel.
				int nmembers = target.getComponentCount();
				int x = 0;

				m_unshownComponents = new Vector();
				for (int i = 0; i < nmembers; i++)
				{
					Component m = target.getComponent(i);
					if (m == panel.m_moreToolButton)
					{
						continue;
					}
					if (m.isVisible())
					{
						Dimension d = m.getPreferredSize();
						// Once one component is hidden, every later one is hidden too, even if it
						// would fit, so the visible toolbars always keep their order and the menu
						// lists only the trailing ones.
						if ((x + d.width <= maxwidth) && m_unshownComponents.size() == 0)
						{
							m.setSize(d.width, d.height);
							m.setLocation(x, 0);
							if (x > 0)
							{
								x += getHgap();
							}
							x += d.width;
						}
						else
						{
							m_unshownComponents.add(m);
							// Hidden components stay in the container with a zero size, so a later
							// layout with more room can show them again.
							m.setSize(0, 0);
						}
					}
				}
				if (m_unshownComponents.size() > 0)
				{
					panel.m_moreToolButton.setSize((int) panel.m_moreToolButton.getPreferredSize().getWidth(), (int) panel.m_moreToolButton.getPreferredSize()
							.getHeight());
					// The button sits at maxwidth, the space that was kept for it past the last
					// toolbar that fits.
					panel.m_moreToolButton.setLocation(maxwidth, 0);
				}
				else
				{
					panel.m_moreToolButton.setSize(0, 0);
				}
			}
		}

		/**
		 * Removes the specified component from the layout.
		 * 
		 * @param comp
		 *            the component to remove
		 */

		public void removeLayoutComponent(Component comp)
		{
			synchronized (comp.getTreeLock())
			{
				if (comp == panel.m_moreToolButton)
				{
					panel.m_moreToolButton = null;
				}
			}
			super.removeLayoutComponent(comp);
		}
	}
}
