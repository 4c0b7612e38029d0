/*
 * Builds an HTML report of JVM memory figures, processor count, build version and time, the
 * logger's default priority and the current Swing look-and-feel class, and shows it in a read-only
 * editor pane. The constructor must lay out the widgets before filling the report, because
 * refreshData writes into the pane that initGUI creates; pack then sizes the dialog around it. The
 * toolbar's refresh action rebuilds the whole report from fresh values, while its GC action only
 * asks the VM to collect, so any effect shows after the next refresh.
 */
package com.ti.nav.view;

import com.ti.nav.control.NavAppAction;
import com.ti.nav.util.BuildInfo;
import com.ti.util.Logger;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.text.NumberFormat;

import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;

/**
 * The VM Info Dialog shows an echo of some VM data.
 */
public class VMInfoDialog
    extends NavDialog
{
    
    /**
     * Created by initGUI and rewritten in full by each refreshData call; it stays null until
     * initGUI runs.
     */
    private JEditorPane infoBox;
    
    /** The nav_ id for this view.  DO NOT LOCALIZE OR CHANGE */
    private final static String NAV_ID = "VMInfo";
    
    /** Customized Constructor */
    public VMInfoDialog(Frame parent, NavAppView navAppView)
    {
        super(parent, NAV_ID, navAppView, false);
        initGUI();
        refreshData();
        pack();
    }
    
    private void initGUI()
    {
        JToolBar toolBar = new JToolBar();
        toolBar.setFloatable(false);
        // Each action keeps a reference to this dialog, so a toolbar click works on this
        // instance's report.
        toolBar.add(new NavToolBarButton(new RefreshAction(this)));
        toolBar.add(new NavToolBarButton(new RequestGCAction(this)));
        
        infoBox = new JEditorPane("text/html", "");
        infoBox.setEditable(false);
        // This preferred size is what pack() uses to size the dialog, and the scroll pane takes
        // over when the report grows larger.
        infoBox.setPreferredSize(new Dimension(500, 300));
        
        JScrollPane infoBoxScroll = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        infoBoxScroll.getViewport().add(infoBox);

        NavPanel southPanel = new NavPanel("South", this);
        
        NavButton btnOK = 
            new NavButton(new ConfirmAction("OK"));
        // Making OK the default button lets the Enter key confirm the dialog.
        getRootPane().setDefaultButton(btnOK);
        southPanel.add(btnOK);
        
        Container cp = getContentPane();
        
        JPanel outerPane = new JPanel(new BorderLayout());
        outerPane.add(toolBar, BorderLayout.NORTH);
        outerPane.add(infoBoxScroll, BorderLayout.CENTER);
        outerPane.add(southPanel, BorderLayout.SOUTH);
        
        cp.add(outerPane);
    }
    
    private void refreshData()
    {
        Runtime r = Runtime.getRuntime();
        
        StringBuffer info = new StringBuffer();
        
        info.append("<html><body>");
        
        info.append("<h2>Runtime</h2>");
        
        double free;
        double total;
        
        // Free and total are each read once and reused, so the used figure always equals the shown
        // total minus the shown free.
        free = r.freeMemory();
        total = r.totalMemory();
        info.append("usedMemory = ");
        // Raw byte counts are appended as doubles, so large values come out in exponent form; for
        // example, 10485760 bytes appears as 1.048576E7, followed by (10MB).
        info.append(total - free);
        info.append(" (");
        // Dividing by 1024 twice turns bytes into mebibytes; for example, 1572864 bytes gives 1.5.
        double mb = (total - free)/1024/1024;
        info.append(MBFORMAT.format(mb));
        info.append("MB)");
        info.append("<br>");
        
        info.append("freeMemory = ");
        info.append(free);
        info.append(" (");
        mb = free/1024/1024;
        info.append(MBFORMAT.format(mb));
        info.append("MB)");
        info.append("<br>");
     
        info.append("totalMemory = ");
        info.append(total);
        info.append(" (");
        mb = total/1024/1024;
        info.append(MBFORMAT.format(mb));
        info.append("MB)");
        info.append("<br>");
        
        // The free variable is reused here to hold the maximum heap size, not free memory.
        free = r.maxMemory();
        info.append("maxMemory = ");
        info.append(free);
        info.append(" (");
        mb = free/1024/1024;
        info.append(MBFORMAT.format(mb));
        info.append("MB)");
        info.append("<br>");
     
        info.append("availableProcessors = ");
        info.append(r.availableProcessors());
        info.append("<br>");
        
        info.append("<h2>Build Info</h2>");
        
        info.append("build = ");
        info.append(BuildInfo.getVersion());
        info.append("<br>");
        
        info.append("date/time = ");
        info.append(BuildInfo.getDateTime());
        info.append("<br>");

        info.append("<h2>Logging</h2>");
        
        info.append("default priority = ");
        info.append(Logger.getDefaultPriority().toString());
        info.append("<br>");
        
        LookAndFeel laf = UIManager.getLookAndFeel();

        info.append("<h2>Swing</h2>");        
        info.append("current default = ");
        info.append(laf.getClass().getName());
        info.append("<br>");
        
        info.append("</body></html>");        

        infoBox.setText(info.toString());
        // Moving the caret to 0 scrolls the pane back to the top after the text is replaced.
        infoBox.setCaretPosition(0);
    }
    
    /**
     * Uses the default locale's format, so grouping separators may appear. The static block runs
     * at class load, before any report is built, and limits output to two decimals with none
     * required; for example, 10.0 prints as 10 and 1.234 prints as 1.23.
     */
    private static final NumberFormat MBFORMAT = NumberFormat.getInstance();
    static {
        MBFORMAT.setMaximumFractionDigits(2);
        MBFORMAT.setMinimumFractionDigits(0);
    }
    
    /**
     * The refresh action forces a refresh
     */
    private static class RefreshAction
        extends NavAppAction
    {
        
        /** The nav_ id for this view.  DO NOT LOCALIZE OR CHANGE */
        private final static String NAV_ID = "Refresh";
        
        private final VMInfoDialog dialog;
        
        public RefreshAction(VMInfoDialog dialog)
        {
            super(NAV_ID, dialog.getNavAppView(), dialog);
            this.dialog = dialog;
        }
        
        public void actionPerformed(ActionEvent e)
        {
            // Rebuilds the report from current runtime values; nothing from the previous text is
            // kept.
            dialog.refreshData();
        }
        
    } // END: RefreshAction
    
    /**
     * The requestGC action requests a garbage collection.
     */
    private static class RequestGCAction
        extends NavAppAction
    {
        
        /** The nav_ id for this view.  DO NOT LOCALIZE OR CHANGE */
        private final static String NAV_ID = "RequestGC";
        
        private final VMInfoDialog dialog;
        
        public RequestGCAction(VMInfoDialog dialog)
        {
            super(NAV_ID, dialog.getNavAppView(), dialog);
            this.dialog = dialog;
        }
        
        public void actionPerformed(ActionEvent e)
        {
            // This is only a request to the VM, and the displayed figures stay as they are until
            // the next refresh.
            System.gc();
        }
        
    } // END: RequestGCAction

}
