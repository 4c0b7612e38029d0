package com.ti.nav.aat;

import com.ti.nav.aat.view.MainFrame;
import com.ti.nav.sdk.NavApp;
import com.ti.nav.sdk.control.NavController;
import com.ti.nav.sdk.view.LaunchFileInNewTab;
import com.ti.nav.sdk.view.NavAppJInternalFrame;
import com.ti.nav.util.OpenFileListener;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyVetoException;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JMenuBar;
import javax.swing.SwingUtilities;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

/**
 * Example program that plays the part of the TI-Navigator shell, which is not here, for the
 * Assessment Analysis Tool in embedded mode: a window whose desktop pane holds the tool in
 * NavAppJInternalFrames. Like the shell it listens on LaunchFileInNewTab's port
 * (OpenFileListener) and opens each file it is sent in a new frame; the name of a file that
 * does not exist (New sends "NewAnalysis<n>.caf") opens a new analysis. The menus on the
 * window are those of the active frame.
 * Usage: NavigatorShellExample [file.caf ...]
 */
public class NavigatorShellExample extends JFrame implements NavController
{
	private final JDesktopPane desktop = new JDesktopPane();

	private final OpenFileListener listener = new OpenFileListener(LaunchFileInNewTab.PORT,
		new com.ti.nav.dct.view.MainFrame()
		{
			public void openFile(String fileSpec)
			{
				NavigatorShellExample.this.openFile(fileSpec);
			}
		});

	public NavigatorShellExample()
	{
		super("TI-Navigator");
		setContentPane(desktop);
		setSize(1000, 750);
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				// each tool may ask to save its file first, and may refuse
				JInternalFrame[] tabs = desktop.getAllFrames();
				for (int i = 0; i < tabs.length; i++)
				{
					NavApp app = ((NavAppJInternalFrame) tabs[i]).getNavApp();
					if (!app.preClose())
						return;
					app.close();
				}
				listener.setKeepListening(false);
				dispose();
			}
		});
		setVisible(true);
		listener.setDaemon(true);
		listener.start();
	}

	/**
	 * Opens a file in a new frame; a file that does not exist opens a new analysis.
	 */
	public void openFile(String fileSpec)
	{
		final NavAppJInternalFrame tab = new NavAppJInternalFrame(this, this);
		tab.setResizable(true);
		tab.setClosable(true);
		tab.setMaximizable(true);
		tab.setIconifiable(true);
		desktop.add(tab);
		final MainFrame app = new File(fileSpec).exists() ? new MainFrame(tab, fileSpec) : new MainFrame(tab);
		tab.setNavApp(app);
		// the tool has put its menus on this window
		final JMenuBar menuBar = getJMenuBar();
		tab.addInternalFrameListener(new InternalFrameAdapter()
		{
			public void internalFrameActivated(InternalFrameEvent e)
			{
				setJMenuBar(menuBar);
				validate();
				app.select(true);
			}

			public void internalFrameDeactivated(InternalFrameEvent e)
			{
				app.select(false);
			}

			public void internalFrameClosed(InternalFrameEvent e)
			{
				JInternalFrame[] tabs = desktop.getAllFrames();
				if (tabs.length == 0)
				{
					setJMenuBar(null);
					validate();
					repaint();
				}
				else
					select(tabs[0]);
			}
		});
		int offset = 24 * (desktop.getAllFrames().length - 1) % 240;
		tab.setBounds(offset, offset, desktop.getWidth() - 240, desktop.getHeight() - 240);
		select(tab);
		// the tool selected its frame as it showed it, before this shell listened
		app.select(true);
	}

	private static void select(JInternalFrame tab)
	{
		try
		{
			tab.setSelected(true);
		}
		catch (PropertyVetoException e)
		{
			// the frame stays as it is
		}
	}

	/**
	 * The tools open in this window.
	 */
	public List getNavApps(String elementId)
	{
		List apps = new ArrayList();
		JInternalFrame[] tabs = desktop.getAllFrames();
		for (int i = 0; i < tabs.length; i++)
			apps.add(((NavAppJInternalFrame) tabs[i]).getNavApp());
		return apps;
	}

	public static void main(final String[] argv)
	{
		Locale.setDefault(Locale.US);
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				NavigatorShellExample shell = new NavigatorShellExample();
				if (argv.length == 0)
					shell.openFile(".caf");
				for (int i = 0; i < argv.length; i++)
					shell.openFile(new File(argv[i]).getAbsolutePath());
			}
		});
	}
}
