/*
 * Builds and runs the main window of an assessment analysis application, hosted inside a
 * NavAppFrame. Construction calls initialize, which creates one AssessmentAnalysisModel, builds
 * every action around it, then calls initGUI (toolbar, menu bar, title area and a three-tab pane)
 * and initFrame (size, position and column widths from Preferences). Model events flow back
 * through an AnalysisModelAdapter that refreshes the title, dirty flag and cut/copy enablement,
 * while menu listeners recompute recent files and edit-action state each time a menu opens. Static
 * colors and cell renderers are shared with the table panels, and saveViewPreferences writes the
 * current layout back to Preferences.
 */
package com.ti.nav.aat.view;

import com.ti.eps.awt.imageIO.ImageReaderWriter;
import com.ti.eps.tilogger.TILoggerHandler;
import com.ti.eps.util.fileUtilities.Filename;
import com.ti.nav.aat.control.AboutAction;
import com.ti.nav.aat.control.AddStudentAction;
import com.ti.nav.aat.control.CopyAction;
import com.ti.nav.aat.control.CutAction;
import com.ti.nav.aat.control.ExcludeAction;
import com.ti.nav.aat.control.ExitAction;
import com.ti.nav.aat.control.ExportAction;
import com.ti.nav.aat.control.GetFromClassAction;
import com.ti.nav.aat.control.HelpAction;
import com.ti.nav.aat.control.IncludeAction;
import com.ti.nav.aat.control.NewAction;
import com.ti.nav.aat.control.OpenAction;
import com.ti.nav.aat.control.PageSetupAction;
import com.ti.nav.aat.control.PasteAction;
import com.ti.nav.aat.control.PreCloseAction;
import com.ti.nav.aat.control.PrintAction;
import com.ti.nav.aat.control.RecentFileAction;
import com.ti.nav.aat.control.RemoveAssessmentAction;
import com.ti.nav.aat.control.RemoveStudentAction;
import com.ti.nav.aat.control.SaveAction;
import com.ti.nav.aat.control.SaveAsAction;
import com.ti.nav.aat.control.SelectAllAction;
import com.ti.nav.aat.control.SetAssessmentAction;
import com.ti.nav.aat.control.ShowSymbolPaletteAction;
import com.ti.nav.aat.control.SlideShowAction;
import com.ti.nav.aat.control.VMInfoAction;
import com.ti.nav.aat.model.AnalysisModelAdapter;
import com.ti.nav.aat.model.AnalysisModelEvent;
import com.ti.nav.aat.model.AssessmentAnalysisModel;
import com.ti.nav.aat.model.Preferences;
import com.ti.nav.control.NavAppAction;
import com.ti.nav.model.NavAppModel;
import com.ti.nav.model.NavAppResources;
import com.ti.nav.sdk.NavApp;
import com.ti.nav.sdk.util.NewFileCounter;
import com.ti.nav.sdk.view.NavAppFrame;
import com.ti.nav.sdk.view.NavAppFrameEvent;
import com.ti.nav.sdk.view.NavAppFrameListener;
import com.ti.nav.util.EdcUtil;
import com.ti.nav.util.ToolTipUtil;
import com.ti.nav.view.BorderCellRenderer;
import com.ti.nav.view.IconCellRenderer;
import com.ti.nav.view.LabelCellRenderer;
import com.ti.nav.view.LinesBorder;
import com.ti.nav.view.MarginCellRenderer;
import com.ti.nav.view.NavAppView;
import com.ti.nav.view.NavCheckBoxMenuItem;
import com.ti.nav.view.NavLabel;
import com.ti.nav.view.NavMenu;
import com.ti.nav.view.NavMenuItem;
import com.ti.nav.view.NavOptionPane;
import com.ti.nav.view.NavPanel;
import com.ti.nav.view.NavTabbedPane;
import com.ti.nav.view.NavToolBarButton;
import com.ti.util.LoggedRuntimeException;
import com.ti.util.Logger;
import com.ti.win32.Registry;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.dnd.DropTarget;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.io.File;
import java.io.RandomAccessFile;
import java.net.URL;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.text.DateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * Serves as the frame's content panel and as the ActionListener for its own view-menu check boxes,
 * and receives the host frame's events through NavAppFrameListener.
 */
public class MainFrame extends NavPanel implements ActionListener, NavApp, NavAppView, NavAppFrameListener  {
  /**
   * Identifier handed to the NavPanel constructor by both constructors.
   */
  private static final String NAV_ID = "Main";
  
  /**
   * Only written by setFocused and read by isFocused; nothing else in this class consults it.
   */
  private boolean focused = false;

  private JPanel appPanel;
  private JPanel titlePanel;
  private JPanel displayPanel;
  private NavTabbedPane tabbedPane;
  /**
   * Public so other classes can reach these three Edit menu items; they stay null until
   * createMenuBar runs.
   */
  public NavMenuItem excludeMenuItem;
  public NavMenuItem includeMenuItem;
  public NavMenuItem removeMenuItem;
  ClassSummaryPanel classSummaryPanel;
  private StudentPanel studentPanel;
  private ItemPanel itemPanel;
  private NavLabel assessmentLabel;
  /**
   * Read-only text area beside the label; setTitle, setAssessmentTitle and
   * setDefaultAssessmentTitle all write to it.
   */
  private JTextArea assessmentTitle;
  private NavMenu recentFilesMenu;
  private NavMenu classSummaryViewMenu;
  private NavMenu studentViewMenu;
  private NavMenu itemViewMenu;
  /**
   * Built on the first createFileMenu call and reused afterwards; recent-file items are inserted
   * at RECENT_FILE_MENU_POSITION.
   */
  private NavMenu fileMenu;
  private JMenuBar jMenuBar;
  /**
   * Static, so shared by every MainFrame; initGUI passes it to setSelectedIndex while building the
   * tabs.
   */
  private static int tabbedPaneIndex = 0;
  private String appName;
  /**
   * Created once per frame in initialize; every action, panel and listener built here receives
   * this same instance.
   */
  private AssessmentAnalysisModel appModel;
  /**
   * Static, so one busy flag is shared by every frame in the JVM; setBusy and isBusy read and
   * write it while holding the MainFrame class lock.
   */
  public static boolean isBusy = false;
  
  public BorderCellRenderer borderRenderer; 
  /**
   * These renderers are static but are assigned in the instance method initRenderer, so each new
   * MainFrame replaces them, and the check box renderers then hold that newest frame's model.
   */
  public static LabelCellRenderer editableCellRenderer; 
  public static LabelCellRenderer leftAlignCellRenderer;
  public static LabelCellRenderer leftAlignEditableCellRenderer;
  public static LabelCellRenderer footerCellRenderer;
  public static LabelCellRenderer dataCellRenderer;
  public static LabelCellRenderer itemIdCellRenderer;
  public static CheckBoxCellRenderer studentCheckBoxRenderer;
  public static CheckBoxCellRenderer itemCheckBoxRenderer;
  public static IconCellRenderer iconCellRenderer;
  public static MarginCellRenderer marginCellRenderer;
  public static CorrectResponseCellEditor correctResponseCellEditor;
  public static int TABLE_ROW_WIDTH = 16;

  /**
   * Each action is built in initialize with this frame and appModel, and the same instance backs
   * both its toolbar button and its menu item.
   */
  public GetFromClassAction getFromClassAction;
  public SetAssessmentAction setAssessmentAction;
  public RemoveAssessmentAction removeAssessmentAction;
  public AddStudentAction addStudentAction;
  public RemoveStudentAction removeStudentAction;
  public OpenAction openAction;
  public SaveAction saveAction;
  public SaveAsAction saveAsAction;
  public SlideShowAction slideShowAction;
  public ExcludeAction excludeAction;
  public IncludeAction includeAction;
  public NewAction newAction;
  public AboutAction aboutAction;
  public ShowSymbolPaletteAction showSymbolPaletteAction;
  public PageSetupAction pageSetupAction;
  public PrintAction printAction;
  public ExitAction exitAction; 
  public HelpAction helpAction;
  /**
   * Host frame; assigned first in initialize because initGUI and initFrame both call into it.
   */
  public NavAppFrame navAppFrame;
  public ExportAction exportAction;
  public CutAction cutAction;
  public CopyAction copyAction;
  public PasteAction pasteAction;
  public PreCloseAction preCloseAction;
  public SelectAllAction selectAllAction;
  
  /**
   * Assigned by initRenderer and stay null until then; resetRenderer and setExcludedRenderer read
   * them.
   */
  public static Color gray;
  public static Color green;
  public static Color yellow;
  /**
   * Registered as drop listener on both the root pane and the class summary panel.
   */
  private FileDropListener fdl;
  /**
   * Taken from appModel; supplies window size, location and state, column widths, divider
   * fractions and the recent-file list.
   */
  private Preferences preferences;
  /**
   * Resource text shown by setTitle when the model has no title.
   */
  private String defaultTitle;
  /**
   * Created lazily by getMouseAdapterForFocus so one listener instance serves every component it
   * is attached to.
   */
  private MouseAdapter mouseAdapter;
  private static final Logger LOG;
  private HashMap locks = new HashMap();
  /**
   * At most one lock per frame: getFileLock returns null while this is set, and release clears it.
   */
  private FileLock lock;
  private String path;

  /**
   * Index in the File menu of the first recent-file item: createFileMenu adds New, Open,
   * separator, Save, Save As, Export, separator, Page Setup, Print and separator at indexes 0
   * through 9, so recent files start at 10.
   */
  private int RECENT_FILE_MENU_POSITION = 10;
  /**
   * Number of recent-file items last inserted, so FileMenuListener can remove exactly that many
   * before rebuilding.
   */
  private int prevRecentMenuCount = 0;
  /**
   * Runs once when the class loads, before any constructor: the logger component ID is set, image
   * I/O support is installed, and only then is LOG obtained.
   */
  static 
  {
      Logger.setComponentID(TILoggerHandler.COMPID_ANALYSIS_TOOL);
      ImageReaderWriter.installImageIO();
      LOG = Logger.getInstance(MainFrame.class);
   }
  
  /**
   * Last value given to select; createRecentFilesMenu uses it to enable recent-file actions when
   * the frame is not stand-alone.
   */
  private boolean selected = false;
  public boolean isNewAssessment = true;
  
  /**
   * Opens an existing file: initialize runs with isNew false, and the open itself is queued to the
   * event thread so it happens after the constructor returns and initFrame has shown the frame.
   */
  public MainFrame(NavAppFrame navAppFrame, final String fileName)
  { 
    super(NAV_ID);
    initialize(navAppFrame, false);
		System.out.println("AAT MainFrame Constructor, two arguements with filename :" + fileName);	
		
		SwingUtilities.invokeLater(new Runnable() 
		{
		  public void run() 
		  {       
		    try
		    {
		      // Any Throwable from the open, not only exceptions, is caught here so a failed start
		      // leaves an empty document instead of an unhandled error.
		      openAction.action(fileName); 
		    }
		    catch (Throwable t)
		    {
      		 // The dialog uses the "InitOpenError" resource with the file name as its argument,
      		 // then appModel.empty() clears whatever the failed open loaded.
      		 NavOptionPane.showExceptionDialog("InitOpenError", MainFrame.this, getNavAppResources(), LOG, t, new Object[] { fileName });
      		 appModel.empty();
		    }

      }
      });
	
   
  }
  
  /**
   * Starts a new, unnamed document; isNew true leaves NewFileCounter undecremented.
   */
  public MainFrame(NavAppFrame navAppFrame)
  {
    super(NAV_ID);
		System.out.println("AAT MainFrame Constructor, one arguement NavAppFrame :" + navAppFrame.getClass().getName());
		initialize(navAppFrame, true);
  }
  
  /**
   * Chooses the title text by case: no model title shows defaultTitle; otherwise the file name and
   * device name come from the document data model, or from a stored "name|device" pair when there
   * is none. For example a stored pair "A|B" with title "T" gives "T (A, B)". It ends by updating
   * the frame's document title and dirty flag.
   */
  public void setTitle(){
    String edcTitle = appModel.getTitle();
    String edcFileName = null;
    String edcDeviceFileName = null;

	  if (edcTitle == null){
	  	edcTitle = defaultTitle;
          	assessmentTitle.setText(edcTitle);
	  }
    	  
	  else {
	  
	       // With a document data model, the file name comes from it and the device name from
	       // EdcUtil.getAppVarName.
	       if (appModel.getDocumentDataModel() != null){
	             edcFileName = appModel.getDocumentDataModel().getFileName();
	             edcDeviceFileName = EdcUtil.getAppVarName(appModel.getDocumentDataModel());
	       }
	       else
	       {
		      if (appModel.getEdcFileName() == null){
	        	    // With no stored pair, one is made from the current date and time in the
	        	    // default locale formats and saved in the model, so later calls split the
	        	    // saved pair instead of generating a new one.
	        	    Date date = new Date(System.currentTimeMillis());
		            edcFileName = DateFormat.getDateInstance().format(date);
	                edcDeviceFileName = DateFormat.getTimeInstance().format(date);
	                appModel.saveEdcFileName(edcFileName + "|" + edcDeviceFileName);
		      }
		      else {
	                  // StringTokenizer skips empty tokens, so the stored value needs two
	                  // non-empty parts around "|"; fewer makes nextToken throw
	                  // NoSuchElementException.
	                  StringTokenizer st = new StringTokenizer(appModel.getEdcFileName(), "|");
	                  edcFileName = st.nextToken();
	                  edcDeviceFileName = st.nextToken();
		      }	
	        }

            // Only the document data model branch can leave this null, when its getFileName
            // returns null; then the title is shown without the parenthesised part.
            if (edcFileName == null)
	    	assessmentTitle.setText(edcTitle);
	    	else
            assessmentTitle.setText(edcTitle + " (" + edcFileName + ", " + edcDeviceFileName + ")");
	    }
        // Runs in every case, including the default-title one, so the frame's document title and
        // dirty marker always follow the model.
        navAppFrame.setDocTitle(appModel.getFile().getName());
        navAppFrame.setDirty(appModel.isDirty());

}
  
  /**
   * Order matters here: navAppFrame is stored first, the model before the actions that take it,
   * the actions before initGUI wraps them in buttons and menu items, and initGUI before initFrame,
   * which sizes the panels initGUI creates.
   */
  private void initialize(NavAppFrame navAppFrame, boolean isNew)
  {
    this.navAppFrame = navAppFrame;   
    setLayout(new BorderLayout());
    appModel = new AssessmentAnalysisModel();
    // A missing resource gives null, which setTitle then shows for an untitled model.
    defaultTitle = appModel.getNavAppResources().getString("DefaultAssignmentTitle", null);
    preferences = appModel.getPreferences();    
    setNavAppResources(appModel.getNavAppResources());
    NavAppResources r = appModel.getNavAppResources();
    // Falls back to "App Name" when the resource is missing; used as the frame's application
    // title.
    appName = r.getString("AppName", "App Name");
    
    //Initialize Actions
    exitAction = new ExitAction(this, appModel);
    cutAction = new CutAction(this, appModel);
    copyAction = new CopyAction(this, appModel);
    pasteAction = new PasteAction(this, appModel);
    getFromClassAction = new GetFromClassAction(this, appModel);
    setAssessmentAction = new SetAssessmentAction(this, appModel);
    removeAssessmentAction = new RemoveAssessmentAction(this, appModel);
    newAction = new NewAction(this, appModel);
    addStudentAction = new AddStudentAction(this, appModel); 
    removeStudentAction = new RemoveStudentAction(this, appModel);
    openAction = new OpenAction(this, appModel);
    saveAction = new SaveAction(this, appModel);
    saveAsAction = new SaveAsAction(this, appModel);
    aboutAction = new AboutAction(this, appModel);
    slideShowAction = new SlideShowAction(this, appModel);
    excludeAction = new ExcludeAction(this, appModel);
    includeAction = new IncludeAction(this, appModel);
    exportAction = new ExportAction(this, appModel);
    helpAction = new HelpAction(this, appModel);
    preCloseAction = new PreCloseAction(this, appModel);
    fdl = new FileDropListener(this, appModel);
    showSymbolPaletteAction = new ShowSymbolPaletteAction(this, appModel);
    pageSetupAction = new PageSetupAction(this, appModel);
    printAction = new PrintAction(this, appModel);
    selectAllAction = new SelectAllAction(this, appModel);
    // enableMenuItems only toggles items whose action's NavCommandKey is "AATAction", so this
    // value keeps the Select All item out of that toggling.
    selectAllAction.putValue("NavCommandKey", "select all");
    // Get From Class starts enabled only if isGetFromClassAvailable finds the registered
    // executable on disk.
    getFromClassAction.setEnabled(isGetFromClassAvailable());
    
    // Attaching fdl to the root pane lets files dropped anywhere on the frame reach the same
    // listener.
    DropTarget dropTarget = new DropTarget(navAppFrame.getRootPane(), fdl);
    navAppFrame.getRootPane().setDropTarget(dropTarget);

    // A frame opened on an existing file decrements the new-file counter; the total-open count
    // rises for both constructors.
    if (! isNew)
      NewFileCounter.decrement();
    NewFileCounter.incrementTotalFilesOpen();

    initGUI();
    initFrame();
    
    // Every handler ends by refreshing the title; setTitle itself also updates the frame's dirty
    // flag and document title.
    appModel.addAnalysisModelListener(new AnalysisModelAdapter()
            {
      // An added result always enables cut and copy, whatever state they were in.
      public void studentResultsModelAdded(AnalysisModelEvent evt)
      {
        copyAction.setEnabled(true);
        cutAction.setEnabled(true);
        setTitle();
        MainFrame.this.navAppFrame.setDirty(appModel.isDirty());
        MainFrame.this.navAppFrame.setDocTitle(appModel.getFile().getName());
      }

      public void studentResultsModelRemoved(AnalysisModelEvent evt)
      {
        // isEnabled is this panel's own enabled state; when it is false, a removal leaves cut and
        // copy as they are.
        if (isEnabled())
        {
          // The event source is cast to AssessmentAnalysisModel, so events from any other source
          // type would throw ClassCastException.
          AssessmentAnalysisModel model = (AssessmentAnalysisModel)evt.getSource();

          // Removal can only disable cut and copy; it disables them when the model is empty or
          // holds no student results.
          if (model.isEmpty() || model.getStudentResultsModels().size() == 0)
          {
            copyAction.setEnabled(false);
            cutAction.setEnabled(false);
          }
        }
        setTitle();
        MainFrame.this.navAppFrame.setDirty(appModel.isDirty());
        MainFrame.this.navAppFrame.setDocTitle(appModel.getFile().getName());
      }

      // Unlike the removal handler, this one both disables and re-enables cut and copy from the
      // model's current contents.
      public void analysisDataChanged(AnalysisModelEvent evt)
      {          
        AssessmentAnalysisModel model = (AssessmentAnalysisModel)evt.getSource();
        // Logged at warning level on every data change, with the empty flag, document model and
        // result count.
        LOG.warning("Analysis data changed " + "model.isEmpty() " + model.isEmpty() + "__" + "model.getDocumentDataModel()= " 
                    + model.getDocumentDataModel() + "model.getStudentResultsModels().size() = " + model.getStudentResultsModels().size());
        if (model.isEmpty() || model.getStudentResultsModels().size() == 0)
        {
          copyAction.setEnabled(false);
          cutAction.setEnabled(false);
        }
        else
        {
          copyAction.setEnabled(true);
          cutAction.setEnabled(true);
        }
        setTitle();
        MainFrame.this.navAppFrame.setDirty(appModel.isDirty());
        MainFrame.this.navAppFrame.setDocTitle(appModel.getFile().getName());
       }

            // Only refreshes the title; cut and copy enablement is left unchanged.
            public void assignmentChanged(AnalysisModelEvent evt)
      {          
        setTitle();
       }
    });     
    
    // Set up the tooltip font
    Font tiUni = new Font("TI Uni", Font.PLAIN, 11);
    // UIManager defaults are global, so this font applies to tooltips in every Swing component of
    // the JVM, not only this frame.
    UIManager.put("ToolTip.font", tiUni);
  } //initialize

  /**
   * Sets the layout characteristics of the frame
   */
  public void initFrame()
  {      
    // The window does not close by itself; closing is left to frameClosing, which calls exitAction
    // only when preCloseAction.action() returns true.
    navAppFrame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
    navAppFrame.getContentPane().setLayout(new BorderLayout());
    // The content pane gets a fresh BorderLayout and this panel as its only center component.
    navAppFrame.getContentPane().add(MainFrame.this, BorderLayout.CENTER);

    // The same stored size is applied to this panel, as both current and preferred size, and to
    // the host frame.
    this.setSize(preferences.getSize());
    this.setPreferredSize(preferences.getSize());

    navAppFrame.setSize(preferences.getSize());
    navAppFrame.setLocation(preferences.getLocation());

    // Each table gets its own width list, read under its own preference key; saveViewPreferences
    // writes back under the same three keys.
    studentPanel.setTableColumnWidth(preferences.getColumnWidths
                          ("WidthStudentColumns"));
    itemPanel.setTableColumnWidth(preferences.getColumnWidths
                          ("WidthItemColumns"));
    classSummaryPanel.setTableColumnWidth
                          (preferences.getColumnWidths("WidthClassColumns"));
    
    // Drops onto the class summary panel go to the same fdl used for the root pane.
    DropTarget dropTarget = new DropTarget(classSummaryPanel, fdl);
    classSummaryPanel.setDropTarget(dropTarget);

    // The frame is shown before the dividers are set, and the divider work is queued because a
    // split pane's proportional setDividerLocation(double) has no effect until the pane is laid
    // out and on screen.
    navAppFrame.setVisible(true); 
    SwingUtilities.invokeLater(new Runnable()
      {
        public void run() 
        {
          // These fractions are the ones saveViewPreferences computes, so a stored 0.5 puts each
          // divider halfway down its split pane.
          double studentDivLocationPct = preferences.getDividerLocation("StudentPanel");	
          studentPanel.getSplitPane().setDividerLocation(studentDivLocationPct);
          double itemDivLocationPct = preferences.getDividerLocation("ItemPanel");	
          itemPanel.getSplitPane().setDividerLocation(itemDivLocationPct);
        }
      });              
    // Only an AWT Frame has an extended state, so the stored maximized or normal state is restored
    // only in that case.
    if (navAppFrame instanceof Frame)
    {
      Frame frame = (Frame)navAppFrame;
      frame.setExtendedState(preferences.getWindowState());
    }
  }

  /**
   * Shows the title of the document data model's first child, or clears the text when there is no
   * document data model; the model must then have at least one child.
   */
  public void setAssessmentTitle(){
  
        if (appModel.getDocumentDataModel() != null){

       	    assessmentTitle.setText(appModel.getDocumentDataModel().getChild(0).getTitle()); 

        }
        else
        {
       	    assessmentTitle.setText(""); 
        }
      

  }

  /**
   * Creates the shared colors and cell renderers used by the table panels: gray is the footer
   * background, green the editable and check box background, and yellow is kept for
   * setExcludedRenderer.
   */
  public void initRenderer(){
        //our default table cell renderers 
        gray = new Color(192, 192, 192);
        green = new Color(233, 234, 225);
        yellow = new Color(225, 225, 128);

        dataCellRenderer = new LabelCellRenderer();
        footerCellRenderer = new LabelCellRenderer(Color.black, gray);
        editableCellRenderer = new LabelCellRenderer(Color.black, green);

        leftAlignCellRenderer = new LabelCellRenderer();
        leftAlignCellRenderer.setHorizontalAlignment(SwingConstants.LEFT);
        leftAlignEditableCellRenderer = new LabelCellRenderer(Color.black, green);
        leftAlignEditableCellRenderer.setHorizontalAlignment(SwingConstants.LEFT);
        studentCheckBoxRenderer = new CheckBoxCellRenderer(green, green, appModel, CheckBoxCellRenderer.STUDENT);
        itemCheckBoxRenderer = new CheckBoxCellRenderer(green, green, appModel, CheckBoxCellRenderer.ITEM);
        iconCellRenderer = new IconCellRenderer();
        marginCellRenderer = new MarginCellRenderer();
        // ItemIdCellRenderer is stored in a LabelCellRenderer field, so it must extend
        // LabelCellRenderer.
        itemIdCellRenderer = new ItemIdCellRenderer(this);
      
  } //end of initRenderer

  /**
   * Undoes what setExcludedRenderer did to the shared renderers by resetting colors, italics and
   * alignment; the check box renderers get a white background. initRenderer must have run first,
   * since every field used here is null until then.
   */
  public static void resetRenderer() {
      
       dataCellRenderer.setBgColor(Color.white);
       dataCellRenderer.setFgColor(Color.black); 
       dataCellRenderer.setItalic(false);

        footerCellRenderer.setBgColor(gray);
        footerCellRenderer.setFgColor(Color.black); 
        footerCellRenderer.setItalic(false);

        editableCellRenderer.setBgColor(green);
        editableCellRenderer.setFgColor(Color.black); 
        editableCellRenderer.setItalic(false);

        leftAlignCellRenderer.setBgColor(Color.white);
        leftAlignCellRenderer.setFgColor(Color.black); 
        // Alignment is set again for both left-aligned renderers in case a caller changed it.
        leftAlignCellRenderer.setHorizontalAlignment(SwingConstants.LEFT);
        leftAlignCellRenderer.setItalic(false);
        
        leftAlignEditableCellRenderer.setBgColor(green);
        leftAlignEditableCellRenderer.setFgColor(Color.black); 
        leftAlignEditableCellRenderer.setHorizontalAlignment(SwingConstants.LEFT);
        leftAlignEditableCellRenderer.setItalic(false);

        itemIdCellRenderer.setBgColor(Color.white);
        itemIdCellRenderer.setFgColor(Color.black);
        itemIdCellRenderer.setItalic(false);

        itemCheckBoxRenderer.setBgColor(Color.white);
        studentCheckBoxRenderer.setBgColor(Color.white);
  }

  /**
   * Builds every component of the window. The view menus are created before createMenuBar adds
   * them to View, the three panels before they become tabs, and the change listener last, so tab
   * selection made during construction does not reach it.
   */
  public void initGUI()
  {        
    appPanel = new JPanel();  
    titlePanel = new JPanel();
    displayPanel = new JPanel();

    // Set up the title font
    Font tiUni = new Font("TI Uni", Font.PLAIN, 11);

    tabbedPane = new NavTabbedPane("MainTabs", this);
    assessmentLabel = new NavLabel("AssignmentLabel", this);

    //lets listen on focus gained and lost
    appPanel.addMouseListener(getMouseAdapterForFocus());
    titlePanel.addMouseListener(getMouseAdapterForFocus());
    displayPanel.addMouseListener(getMouseAdapterForFocus());
    assessmentLabel.addMouseListener(getMouseAdapterForFocus());
    tabbedPane.addMouseListener(getMouseAdapterForFocus());

    // A zero Y alignment top-aligns the label and the title in the horizontal BoxLayout of
    // titlePanel.
    assessmentLabel.setAlignmentY(0.0f);

    assessmentLabel.setFont(assessmentLabel.getFont().deriveFont(Font.BOLD));
    assessmentTitle = new JTextArea();
    // Must follow the creation of assessmentTitle, which it writes to.
    setDefaultAssessmentTitle();
    assessmentTitle.setEditable(false);
    assessmentTitle.setWrapStyleWord(true);
    assessmentTitle.setLineWrap(true);
    // Using the label's background lets the non-editable text area look like part of the label
    // row.
    assessmentTitle.setBackground(assessmentLabel.getBackground());
    assessmentTitle.setMinimumSize(new Dimension(100,20));
    assessmentTitle.setFont(tiUni);
    assessmentTitle.setAlignmentY(0.0f);
    //get rid of dropping and dragging functionality on the title
    assessmentTitle.setDropTarget(null);
    assessmentTitle.setDragEnabled(false);
    
    // These menus read column widths from preferences, which initialize has already loaded.
    createStudentViewMenu();
    createClassSummaryViewMenu();
    createItemViewMenu();
    // Create the student results panel

    studentPanel = new StudentPanel(this, appModel);
    
    // Create the data panel for the current result
        
    itemPanel = new ItemPanel(this, appModel);
    
    // Create the class summary panel
    classSummaryPanel = new ClassSummaryPanel(this, appModel);

    // Resize listeners are added both for this panel and for the title area.
    this.addComponentListener(new MainFrameResizeListener(this));

    assessmentTitle.addComponentListener(new AssessmentTitleResizeListener(this));

    // Add the application listener
    navAppFrame.addNavAppFrameListener(this);    
    
    MainFrame.this.add(appPanel, BorderLayout.CENTER);
    appPanel.setLayout(new BorderLayout());
    appPanel.add(createToolBar(), BorderLayout.NORTH);    
    // Add the menu bar
    navAppFrame.setJMenuBar(createMenuBar());
    navAppFrame.setAppTitle(appName);
    // The document title and dirty marker start from the new model's file before any data is
    // loaded.
    navAppFrame.setDocTitle(appModel.getFile().getName());
    navAppFrame.setDirty(appModel.isDirty());
    // Set the application icon
    setAppIcon();

    // Creates the display panel    
    
    displayPanel.setLayout(new BorderLayout()); 
   

    titlePanel.setLayout(new BoxLayout(titlePanel, BoxLayout.X_AXIS));
    titlePanel.setBorder(BorderFactory.createEmptyBorder(5, 10, 0, 10));
    titlePanel.add(assessmentLabel); 
    titlePanel.add(assessmentTitle);
    
    displayPanel.add(titlePanel, BorderLayout.NORTH);
    displayPanel.add(tabbedPane, BorderLayout.CENTER);
    
    // Creates the display panel's borders    
    
    classSummaryPanel.setBorder(BorderFactory.createEmptyBorder(5, 0, 0, 0));
    studentPanel.setBorder(BorderFactory.createEmptyBorder(5, 0, 0, 0));
    itemPanel.setBorder(BorderFactory.createEmptyBorder(5, 0, 0, 0));
    this.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    tabbedPane.setBorder(BorderFactory.createEmptyBorder(5, 0, 0, 0));
    
    // Tab order sets the indexes used throughout: 0 is class summary, 1 is student, 2 is item; the
    // change listener, getSelectedTable, getSelectedPanel and EditMenuListener all rely on it.
    tabbedPane.addTab(classSummaryPanel);
    tabbedPane.addTab(studentPanel);    
    tabbedPane.addTab(itemPanel);   

    // The static tabbedPaneIndex is selected first, then the class summary tab is selected once
    // the display panel is in place.
    tabbedPane.setSelectedIndex(tabbedPaneIndex);
 
    appPanel.add(displayPanel, BorderLayout.CENTER);   
    tabbedPane.setSelectedIndex(0);


    // Strictly for testing
    if (LOG.isDebugEnabled()) {
      VMInfoAction vmInfoAction = new VMInfoAction(this, appModel);
      KeyStroke ctrlAltTilde = KeyStroke.getKeyStroke(KeyEvent.VK_Z,
                                                      KeyEvent.SHIFT_DOWN_MASK | KeyEvent.CTRL_DOWN_MASK | KeyEvent.ALT_DOWN_MASK);
      this.registerKeyboardAction(vmInfoAction, ctrlAltTilde, WHEN_IN_FOCUSED_WINDOW);
    }
    // Runs after the panels exist, and sets the static colors and renderers again for every new
    // frame.
    initRenderer(); 
    // On each tab change any open cell edit is cancelled first, then the newly shown table gets
    // focus, the status bar text and the cut/copy state for that panel.
    tabbedPane.addChangeListener(new ChangeListener(){
    
       public void stateChanged(ChangeEvent evt){     
            stopEditing();
            if (tabbedPane.getSelectedIndex() == 0) {
                classSummaryPanel.getTable().requestFocus();
                updateStatus(classSummaryPanel);
                classSummaryPanel.updateCutCopyActionStatus();             
            }
            if (tabbedPane.getSelectedIndex() == 1) {
                studentPanel.getTable().requestFocus();
                updateStatus(studentPanel);
                studentPanel.updateCutCopyActionStatus();              
            }
            if (tabbedPane.getSelectedIndex() == 2) {
                itemPanel.getTable().requestFocus();
                updateStatus(itemPanel);
                itemPanel.updateCutCopyActionStatus();
            }
            
           
       } //end of method stateChanged
    }); //end of ChangeListener

    repaint();

  }  // end of method initGUI

  /**
   * Calls cancelCellEditing, so a value being typed into any of the three tables is discarded
   * rather than committed; tables with no active editor are skipped.
   */
  public void stopEditing(){
    //stop editing cell
    TableCellEditor tce = studentPanel.getTable().getCellEditor();
    if (tce != null)
          tce.cancelCellEditing();
    tce = itemPanel.getTable().getCellEditor();
    if (tce != null)
          tce.cancelCellEditing();
    tce = classSummaryPanel.getTable().getCellEditor();
    if (tce != null) 
           tce.cancelCellEditing();                                     

  } //end of method stopEditing

  /**
   * The "AppIcon" resource gives a path resolved against this class's package by getResource; a
   * missing key or missing image is only logged and the frame keeps its default icon.
   */
  private void setAppIcon()
  {
    NavAppResources r = appModel.getNavAppResources();
    String iconPath = r.getString("AppIcon", null);
    
    if (iconPath == null)
    {
      LOG.warning("AppIcon property not found");
    }
    else
    {
      URL iconURL = getClass().getResource(iconPath);
      
      if (iconURL == null)
        LOG.warning(new StringBuffer().append("Resource: ").append(iconPath).append(" not found").toString());
      else
      {
        ImageIcon appIcon = new ImageIcon(iconURL);
        navAppFrame.setIconImage(appIcon.getImage());
      }
    }
  }

  /**
   * Handles the view-menu check boxes: the command picks the table and column, and the item's
   * selected state decides show or hide. Student table commands map to columns 1 through 6 and
   * item table commands to columns 0 through 3; column 0 of the student table is never toggled
   * from here. Sources that are not JMenuItems are ignored.
   */
  public void actionPerformed(ActionEvent e) 
  {     
    try
    {
      if (e.getSource() instanceof JMenuItem) 
      {
        JMenuItem menuItem = (JMenuItem) e.getSource();

        if (e.getActionCommand().equals("Student Response")) {
          // show/hide
          if (menuItem.isSelected()) {
            studentPanel.getTable().showColumn(1);
          }
          else {
            studentPanel.getTable().hideColumn(1);
          }
        }
        if (e.getActionCommand().equals("Correct Response")) {
          // show/hide
          if (menuItem.isSelected()) {
            studentPanel.getTable().showColumn(2);
          }
          else {
            studentPanel.getTable().hideColumn(2);
          }
        }   
        if (e.getActionCommand().equals("Student Answer")) {
          // show/hide
          if (menuItem.isSelected()) {
            studentPanel.getTable().showColumn(3);
          }
          else {   
            studentPanel.getTable().hideColumn(3);
          }
        }    
        if (e.getActionCommand().equals("Correct Answer")) {
          // show/hide
          if (menuItem.isSelected()) {
            studentPanel.getTable().showColumn(4);
          }
          else {
            studentPanel.getTable().hideColumn(4);
          }
        }    
        if (e.getActionCommand().equals("Student Score")) {
          // show/hide
          if (menuItem.isSelected()) {
            studentPanel.getTable().showColumn(5);
          }
          else {
            studentPanel.getTable().hideColumn(5);
          }
        }    
        if (e.getActionCommand().equals("Max Item Score")) {
          // show/hide
          if (menuItem.isSelected()) {
            studentPanel.getTable().showColumn(6);
          }
          else {
            studentPanel.getTable().hideColumn(6);
          }
        }      
        if (e.getActionCommand().equals("Item Student")) {
          if (menuItem.isSelected()) {
            itemPanel.getTable().showColumn(0);
          }
          else {
            itemPanel.getTable().hideColumn(0);
          }
        }
        if (e.getActionCommand().equals("Item Student Answer")){
          if (menuItem.isSelected()) {
            itemPanel.getTable().showColumn(2);
          }
          else {
            itemPanel.getTable().hideColumn(2);
          }
        }
        if (e.getActionCommand().equals("Item Student Response")){
          if (menuItem.isSelected()) {
            itemPanel.getTable().showColumn(1);
          }
          else {
            itemPanel.getTable().hideColumn(1);
          }
        }
        if (e.getActionCommand().equals("Item Student Score")){
          if (menuItem.isSelected()) {
            itemPanel.getTable().showColumn(3);
          }
          else {
            itemPanel.getTable().hideColumn(3);
          }
        }

        // Toggles every class summary column except the first six and the last four; with 14
        // columns the loop covers indexes 6 through 9. The table's viewport columns, viewport and
        // widths are then recomputed.
        if (e.getActionCommand().equals("ShowItem"))    
        {
          int left = 6;
          int right = 4;
          int numCols = classSummaryPanel.getTable().getColumnCount();
            
          for (int i = left; i < numCols - right; i++)
          {
            if (menuItem.isSelected()) 
              classSummaryPanel.getTable().showColumn(i);
            else 
              classSummaryPanel.getTable().hideColumn(i);
          }
          classSummaryPanel.getTable().hideViewPortColumns();
          classSummaryPanel.setViewPort();
          classSummaryPanel.setTableColumnWidth();
        }
        else if (e.getActionCommand().equals("ShowStudentId"))    
        {
          // The class summary commands form one if-else chain; each toggles a single column from 1
          // to 4 and then recomputes the viewport and column widths.
          if (menuItem.isSelected()) 
	      classSummaryPanel.getTable().showColumn(1);
          else 
	      classSummaryPanel.getTable().hideColumn(1);
          classSummaryPanel.setViewPort();
          classSummaryPanel.setTableColumnWidth();
        }
        else if (e.getActionCommand().equals("ShowDeviceId"))    
        {
          if (menuItem.isSelected()) 
	      classSummaryPanel.getTable().showColumn(2);
          else 
	      classSummaryPanel.getTable().hideColumn(2);
          classSummaryPanel.setViewPort();
          classSummaryPanel.setTableColumnWidth();
        }
        else if (e.getActionCommand().equals("ShowAssignmentType"))    
        {
          if (menuItem.isSelected()) 
	      classSummaryPanel.getTable().showColumn(3);
          else 
	      classSummaryPanel.getTable().hideColumn(3);
          classSummaryPanel.setViewPort();
          classSummaryPanel.setTableColumnWidth();
        }
        else if (e.getActionCommand().equals("ShowDeviceFileName"))    
        {
          if (menuItem.isSelected()) 
	      classSummaryPanel.getTable().showColumn(4);
          else 
	      classSummaryPanel.getTable().hideColumn(4);
          classSummaryPanel.setViewPort();
          classSummaryPanel.setTableColumnWidth();
        }
      }
    }
    catch (Exception exception) 
    {

      // LoggedRuntimeException is rethrown as is; any other exception is shown through the
      // "UnknownError" dialog over the host frame.
      if (exception instanceof LoggedRuntimeException){  
        throw (LoggedRuntimeException)exception;
      }

        NavOptionPane.showExceptionDialog("UnknownError", 
                                      getNavAppFrame().getFrame(), 
                                      appModel.getNavAppResources(),                                                                                              LOG, exception);
    } 
  } // end of method actionPerformed

  /**
   * Returns the part of the class name after the last dot, so "a.b.C" gives "C" and a nested class
   * keeps its "Outer$Inner" form; a class with no package gives its full name, since lastIndexOf
   * returns -1.
   */
  protected String getClassName(Object o) 
  {
    String classString = o.getClass().getName();
    int dotIndex = classString.lastIndexOf(".");
    return classString.substring(dotIndex+1);
  } //end of method getClassName

  /**
   * Builds six menus in order: File, Edit, View, Tools, Actions and Help. The Edit menu's listener
   * recomputes which edit actions are enabled each time it opens, and View reuses the three view
   * menus initGUI built beforehand.
   */
  protected JMenuBar createMenuBar()
  {
    jMenuBar = new JMenuBar();
     
    // File
    createFileMenu();

    jMenuBar.add(fileMenu);
    // Edit
    NavMenu editMenu = new NavMenu("Edit", this); 
    editMenu.addMenuListener(new EditMenuListener()); 
    editMenu.add(new NavMenuItem(setAssessmentAction));
    editMenu.add(new NavMenuItem(removeAssessmentAction));
    editMenu.add(new NavMenuItem(addStudentAction));
    // These three items are kept in public fields, while the other Edit items are created
    // anonymously.
    removeMenuItem = new NavMenuItem(removeStudentAction);
    excludeMenuItem = new NavMenuItem(excludeAction);
    includeMenuItem = new NavMenuItem(includeAction);
    editMenu.add(removeMenuItem);
    editMenu.add(excludeMenuItem);
    editMenu.add(includeMenuItem);
    editMenu.addSeparator();
    editMenu.add(new NavMenuItem(cutAction));
    editMenu.add(new NavMenuItem(copyAction));
    editMenu.add(new NavMenuItem(pasteAction));
   
    editMenu.add(new NavMenuItem(selectAllAction));

    jMenuBar.add(editMenu);

    // View
    NavMenu viewMenu = new NavMenu("View", this); 

    viewMenu.add(classSummaryViewMenu);
    viewMenu.add(studentViewMenu);
    viewMenu.add(itemViewMenu);
    viewMenu.addSeparator();
    viewMenu.add(new NavMenuItem(slideShowAction)); 

    jMenuBar.add(viewMenu);
    // Tools
    NavMenu toolsMenu = new NavMenu("Tools", this); 
    toolsMenu.add(new NavMenuItem(showSymbolPaletteAction));
    jMenuBar.add(toolsMenu);

    // Actions
    NavMenu actionsMenu = new NavMenu("Actions", this);
    actionsMenu.add(new NavMenuItem(getFromClassAction));
    jMenuBar.add(actionsMenu);

    // Help
    NavMenu helpMenu = new NavMenu("Help", this);
    helpMenu.addMenuListener(new HelpMenuListener());
    helpMenu.add(new NavMenuItem(helpAction)); 
    helpMenu.add(new NavMenuItem(aboutAction)); 

    jMenuBar.add(helpMenu);

    return jMenuBar;
  } // end of method createMenuBar

  /**
   * Three 8 by 32 separators split the buttons into file, data, edit and output groups; each
   * button wraps the same action object as its menu item, so enabling an action updates both.
   */
  protected JToolBar createToolBar()
  {   
    Dimension sepDim = new Dimension(8, 32);
    JToolBar appToolBar = new JToolBar();
    appToolBar.setFloatable(false);
    appToolBar.setRollover(true);   

    // Create the toolbar buttons
    appToolBar.add(new NavToolBarButton(newAction)); 
    appToolBar.add(new NavToolBarButton(openAction)); 
    appToolBar.add(new NavToolBarButton(saveAction)); 
    appToolBar.addSeparator(sepDim);   
    appToolBar.add(new NavToolBarButton(setAssessmentAction));
    appToolBar.add(new NavToolBarButton(addStudentAction));
    appToolBar.add(new NavToolBarButton(getFromClassAction));      
    appToolBar.addSeparator(sepDim);
    
    appToolBar.add(new NavToolBarButton(cutAction));
    appToolBar.add(new NavToolBarButton(copyAction));
    appToolBar.add(new NavToolBarButton(pasteAction));    
    appToolBar.addSeparator(sepDim);
    appToolBar.add(new NavToolBarButton(printAction));
    appToolBar.add(new NavToolBarButton(slideShowAction));
    appToolBar.add(new NavToolBarButton(showSymbolPaletteAction));    

    //Set Matte Border to add a bottom border
    appToolBar.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, Color.gray));
    //lets listen to focus gained and lost
    appToolBar.addMouseListener(getMouseAdapterForFocus());
    //do not gain focus
    appToolBar.setFocusable(false);
    return appToolBar;

  }   // end  of createToolBar
  
  // Creates a button with the given command and icon
  protected JButton createButton(String name, String icon)
  {
    JButton button = new JButton();
    ImageIcon iconImage = new ImageIcon(getClass().getClassLoader().getResource(icon));     
    button.setIcon(iconImage);
    button.setActionCommand(name);
    button.addActionListener(this);
    return button;   
  } // end of createButton
   
    /**
     * Wraps the given label renderer and draws column borders in the given color and insets.
     */
    public static BorderCellRenderer createBorderRenderer(Color borderColor, LabelCellRenderer labelCellRenderer, Insets insets) {
          BorderCellRenderer renderer = new BorderCellRenderer(labelCellRenderer);
          renderer.setColumnBorder(new LinesBorder(borderColor, insets));
          return renderer;
      
    }
    /**
     * Same as the other overload, but the BorderCellRenderer creates its own label renderer.
     */
    public static BorderCellRenderer createBorderRenderer(Color borderColor, Insets insets) {
          BorderCellRenderer renderer = new BorderCellRenderer();
          renderer.setColumnBorder(new LinesBorder(borderColor, insets));
          return renderer;
      
    }  
 
    /**
     * Marks a renderer as excluded by switching it to italics and a yellow background, reaching
     * into a BorderCellRenderer's inner label renderer; check box renderers only change
     * background, and other types are returned untouched. The passed renderer is changed in place,
     * so for the shared static ones the change lasts until resetRenderer.
     */
    public static TableCellRenderer setExcludedRenderer(TableCellRenderer tcr){
       if (tcr instanceof LabelCellRenderer){
          ((LabelCellRenderer)tcr).setItalic(true);
          ((LabelCellRenderer)tcr).setBgColor(yellow);
       }else 
       if (tcr instanceof BorderCellRenderer){
          ((BorderCellRenderer)tcr).getLabelCellRenderer().setItalic(true);
          ((BorderCellRenderer)tcr).getLabelCellRenderer().setBgColor(yellow);
       }
       else if (tcr instanceof CheckBoxCellRenderer){
          ((CheckBoxCellRenderer)tcr).setBgColor(yellow);
       }          
       return tcr;
    }    
    // Getters

    public JPanel getAppPanel()
    {
      return appPanel;
    } // end of method getAppPanel

    public ItemPanel getItemPanel()
    {
      return itemPanel;
    } // end of method getItemPanel

    public StudentPanel getStudentPanel()
    {
      return studentPanel;
    } // end of method getStudentPanel

    public ClassSummaryPanel getClassSummaryPanel()
    {
      return classSummaryPanel;
    } // end of method getClassSummaryPanel

    public JTabbedPane getTabbedPane()
    {
      return tabbedPane;
    }
    
    /**
     * This panel itself is the container handed to the frame.
     */
    public Container getNavAppContainer()
    {
      return this;
    }
    
    public NavAppModel getNavAppModel()
    {
      return appModel;
    }

    public NavAppFrame getNavAppFrame()
    {
      return navAppFrame;
    }
        
    public NavMenu getStudentViewMenu()
    {
      return studentViewMenu;
    }

    public NavMenu getItemViewMenu()
    {
      return itemViewMenu;
    }

    public NavMenu getClassSummaryMenu()
    {
      return classSummaryViewMenu;
    }
  
  // Create the view menu for the student results table
  private void createStudentViewMenu()
  {
    // Get the enabled columns
    int count = 0;
    // Derives check box states from the stored student widths, skipping the first and last
    // entries; a width of 0 means hidden. Widths [30, 40, 0, 50, 60, 0, 30, 20] give flags [true,
    // false, true, true, false, true] for the six items. The list needs at least six entries for
    // the array indexes below, and at least eight for all six flags to come from widths; unfilled
    // slots stay false.
    int index = 0;
    List list =  preferences.getColumnWidths("WidthStudentColumns");
    Iterator it = list.iterator();
    boolean[] visibleFlags = new boolean[list.size()];
    while (it.hasNext())
    {
      int width = ((Integer)it.next()).intValue();      
      if (count > 0 && count < (list.size()-1)) 
      {
        if (width == 0)
          visibleFlags[index] = false;
        else
          visibleFlags[index] = true;
        index++;
      }
      count++;
    }
    
    NavMenu popup = new NavMenu("StudentView", this);
      
    // Each item's action command is one of the strings matched in actionPerformed.
    NavCheckBoxMenuItem menuItem = new NavCheckBoxMenuItem("StudentResponse", this);
    menuItem.setSelected(visibleFlags[0]);
    menuItem.setActionCommand("Student Response");
    menuItem.addActionListener(this);
    popup.add(menuItem);
      
    menuItem = new NavCheckBoxMenuItem("StudentCorrectResponse", this);
    menuItem.setSelected(visibleFlags[1]);
    menuItem.setActionCommand("Correct Response");
    menuItem.addActionListener(this);
    popup.add(menuItem);
      
    menuItem = new NavCheckBoxMenuItem("StudentAnswer", this);
    menuItem.setSelected(visibleFlags[2]);
    menuItem.setActionCommand("Student Answer");
    menuItem.addActionListener(this);
    popup.add(menuItem);
      
    menuItem = new NavCheckBoxMenuItem("StudentCorrectAnswer", this);
    menuItem.setSelected(visibleFlags[3]);
    menuItem.setActionCommand("Correct Answer");
    menuItem.addActionListener(this);
    popup.add(menuItem);
      
    menuItem = new NavCheckBoxMenuItem("StudentScore", this);
    menuItem.setSelected(visibleFlags[4]);
    menuItem.setActionCommand("Student Score");
    menuItem.addActionListener(this);
    popup.add(menuItem);
    
    menuItem = new NavCheckBoxMenuItem("StudentMaxScore", this);
    menuItem.setSelected(visibleFlags[5]);
    menuItem.setActionCommand("Max Item Score");
    menuItem.addActionListener(this);
    popup.add(menuItem);
    studentViewMenu = popup;
  } // end of method createStudentViewMenu

  private void createItemViewMenu()
  {
     // Get the enabled columns
    int count = 0;
    // Only the last entry is skipped here, and flags keep the list's own indexes; widths [0, 80,
    // 60, 50, 20] give [false, true, true, true], of which the first three are used, so the list
    // needs at least three entries.
    List list =  preferences.getColumnWidths("WidthItemColumns");
    Iterator it = list.iterator();
    boolean[] visibleFlags = new boolean[list.size()];
    while (it.hasNext())
    {
      int width = ((Integer)it.next()).intValue();      
      if (count < (list.size()-1)) 
      {
        if (width == 0)
          visibleFlags[count] = false;
        else
          visibleFlags[count] = true;
      }
      count++;
    }
    NavMenu popup = new NavMenu("ItemView", this);
    NavCheckBoxMenuItem menuItem = new NavCheckBoxMenuItem("ItemStudent", this);
    menuItem.setActionCommand("Item Student");
    menuItem.setSelected(visibleFlags[0]);
    menuItem.addActionListener(this);
    popup.add(menuItem);
    
    menuItem  =  new NavCheckBoxMenuItem("ItemResponse", this);
    menuItem.setActionCommand("Item Student Response");
    menuItem.setSelected(visibleFlags[1]);
    menuItem.addActionListener(this);
    popup.add(menuItem);
    
    menuItem = new NavCheckBoxMenuItem("ItemAnswer", this);  
    menuItem.setActionCommand("Item Student Answer");
    menuItem.setSelected(visibleFlags[2]);
    menuItem.addActionListener(this);
    popup.add(menuItem);
    itemViewMenu = popup;
  } // end of method createItemViewMenu

 
  // Create the view menu for the class summary table
  private void createClassSummaryViewMenu()
  { 
    // Starting states are fixed here rather than read from preferences: student ID and item
    // columns checked, the other three unchecked.
    NavMenu popup = new NavMenu("ClassSummaryView", this);
    NavCheckBoxMenuItem menuItem = new NavCheckBoxMenuItem("ShowStudentId", this);
    menuItem.setActionCommand("ShowStudentId");
    menuItem.setSelected(true);
    menuItem.addActionListener(this);
    popup.add(menuItem);
    
    menuItem = new NavCheckBoxMenuItem("ShowDeviceId", this);
    menuItem.setActionCommand("ShowDeviceId");
    menuItem.setSelected(false);
    menuItem.addActionListener(this);
    popup.add(menuItem);
    
    menuItem = new NavCheckBoxMenuItem("ShowAssignmentType", this);
    menuItem.setActionCommand("ShowAssignmentType");
    menuItem.setSelected(false);
    menuItem.addActionListener(this);
    popup.add(menuItem);
     
    menuItem = new NavCheckBoxMenuItem("ShowDeviceFileName", this);
    menuItem.setActionCommand("ShowDeviceFileName");
    menuItem.setSelected(false);
    menuItem.addActionListener(this);
    popup.add(menuItem);
    
    popup.addSeparator();
    
    menuItem = new NavCheckBoxMenuItem("ShowItem", this);
    menuItem.setActionCommand("ShowItem");
    menuItem.setSelected(true);
    menuItem.addActionListener(this);
    popup.add(menuItem);
    classSummaryViewMenu = popup;      
    
  } // end of classSummaryViewMenu
 
  /**
   * Inserts one numbered item per recent file starting at RECENT_FILE_MENU_POSITION; three files
   * land at indexes 10, 11 and 12 labelled "1. ", "2. " and "3. " before their truncated paths.
   * The count is recorded first so the next rebuild removes the same number.
   */
  private void createRecentFilesMenu()
  {
    String shortForm = "";
    String longForm = "";

    List recentFiles = preferences.getRecentFiles();
    prevRecentMenuCount = recentFiles.size();
    // Create the recent files menu items
    if (recentFiles.size() > 0) 
    {	    	 
      int i = 1;
      NavMenuItem jMenuItem;
      for (Iterator it = recentFiles.iterator(); it.hasNext();) 
      {
        longForm = (String)it.next();
        // The label shows the path shortened to 50 characters, while the tooltip shows all of it.
        shortForm = Filename.truncatePathname(longForm, 50);

        NavAppAction recentAction  = new RecentFileAction(this, appModel);             
        
        // In a stand-alone frame recent files are always usable; otherwise they follow the last
        // select call.
        if(getNavAppFrame().isStandAlone())
        {
          recentAction.setEnabled(true);
        }
        else
        {
          recentAction.setEnabled(selected); 
        }
                        
        // The full path is stored in the action before it is word-wrapped for the tooltip, so the
        // action keeps the unwrapped path.
        recentAction.putValue("text", longForm);
      
        if (longForm != null && longForm.length() > 50) 
          longForm = ToolTipUtil.getWordWrapped(longForm, 50);

        jMenuItem = new NavMenuItem(recentAction);
        jMenuItem.setText(i + ". " + shortForm);
        jMenuItem.setToolTipText(longForm);
        // The mnemonic is the first digit of the number, so the tenth and twelfth items both get
        // '1'.
        jMenuItem.setMnemonic((i + "").charAt(0));
        fileMenu.add(jMenuItem, RECENT_FILE_MENU_POSITION + i - 1);
        i++;
      }	         
    }

  } // end of method createRecentFilesMenu

  /**
   * The first call creates the menu and its listener; later calls clear it and add the same
   * entries again, keeping the listener. The ten fixed entries before the recent-file block are
   * what RECENT_FILE_MENU_POSITION counts on.
   */
  public void createFileMenu()
  {
    if (fileMenu == null)
    {
      // Create the File menu
      fileMenu = new NavMenu("File", this);
      fileMenu.addMenuListener(new FileMenuListener());
    }
    else
    {
      fileMenu.removeAll();
    }
    fileMenu.add(new NavMenuItem(newAction)); 
    fileMenu.add(new NavMenuItem(openAction)); 
    fileMenu.addSeparator();   
    fileMenu.add(new NavMenuItem(saveAction)); 
    fileMenu.add(new NavMenuItem(saveAsAction)); 
    fileMenu.add(new NavMenuItem(exportAction)); 
    fileMenu.addSeparator();
    fileMenu.add(new NavMenuItem(pageSetupAction));
    fileMenu.add(new NavMenuItem(printAction));
    fileMenu.addSeparator();
    createRecentFilesMenu();
    fileMenu.addSeparator();
    fileMenu.add(new NavMenuItem(exitAction));
  }
  
  // Set a default title in the assessment title
  public void setDefaultAssessmentTitle()
  {
      // The resource is read on each call; defaultTitle holds the same value from initialize.
      String title = appModel.getNavAppResources().getString("DefaultAssignmentTitle", null);
      assessmentTitle.setText(title);
  }
    
  public FileDropListener getFileDropListener()
  {
    return fdl;
  }
  
  public void addElements(List elements, String directive)
  {    
  }

  /**
   * Returns preCloseAction's result, which frameClosing treats as permission to run exitAction.
   */
  public boolean preClose() {
    return preCloseAction.action();
  }
  
  /**
   * Only the student and item panels are cleaned up; the class summary panel is not called.
   */
  public void cleanUp()
  {
     studentPanel.cleanUp();
     itemPanel.cleanUp();
  }
  
  /**
   * Runs exitAction directly, without the preCloseAction check frameClosing makes.
   */
  public void close() 
  {	    
    exitAction.action();
  }

  /**
   * Returns null when this frame already holds a lock; otherwise opens the path read-write,
   * creating the file if absent, and blocks in FileChannel.lock until an exclusive lock on the
   * whole file is granted. Any failure, including OverlappingFileLockException when this JVM
   * already locks that file, is logged and leaves the null lock field to be returned.
   */
  public FileLock getFileLock(String path)
  {
    if(lock != null)
      return null;
    try
    {
      RandomAccessFile raf = new RandomAccessFile(path,"rw");
      FileChannel channel = raf.getChannel();
      lock = channel.lock();
    }
    catch(Exception e)
    {
      LOG.error("Failed getting the lock on " + path,e);
      e.printStackTrace();
    }
    return lock;
  }

  /**
   * Releasing and clearing the field lets a later getFileLock take a lock again; exceptions from
   * the release are ignored.
   */
  public void release()
  {
    try
    {
      if(lock != null)
      {
        System.out.println(lock.toString());
System.out.println("Path : " + path);
        lock.release();
        lock = null;
      }
    }
    catch(Exception e)
    {
    }
  }

  /**
   * Window location, size and state are saved only for a stand-alone frame, while divider
   * fractions and all three column width lists are always saved, and storePreferences writes them
   * together at the end.
   */
  public void saveViewPreferences() 
  {
    NavAppFrame appFrame = getNavAppFrame();
    
    if (appFrame.isStandAlone())
    {
      preferences.setLocation(appFrame.getFrame().getLocationOnScreen());
      preferences.setSize(appFrame.getFrame().getSize());
      if (appFrame instanceof Frame)
      {
        Frame frame = (Frame)appFrame;
        preferences.setWindowState(frame.getExtendedState());
      }
    }

    // Get the divider locations
    JSplitPane studentSplit = studentPanel.getSplitPane();
    int studentSplitHeight = studentSplit.getHeight(); 
    int studentDivHeight = studentSplit.getDividerSize();
    int studentDivLocation = studentSplit.getDividerLocation();    
    // The fraction is the divider's position over the space the divider can move in; height 410,
    // divider size 10 and location 200 give 200 / 400 = 0.5, which initFrame later restores. The
    // division is in doubles, so a zero denominator yields infinity or NaN rather than an
    // exception.
    double studentDivLocationPct  = (double)studentDivLocation/(double) (studentSplitHeight - studentDivHeight);
    
    JSplitPane itemSplit = itemPanel.getSplitPane();
    int itemSplitHeight = itemSplit.getHeight(); 
    int itemDivHeight = itemSplit.getDividerSize();
    int itemDivLocation = itemSplit.getDividerLocation();
    double itemDivLocationPct  = (double)itemDivLocation/(double) (itemSplitHeight - itemDivHeight);
 
    preferences.setDividerLocation(studentDivLocationPct, itemDivLocationPct);

    // Get the column widths for the class summary table    
    preferences.setColumnWidths(classSummaryPanel.getColumnWidths(), "WidthClassColumns");
    // Get the column widths for the student results table
    preferences.setColumnWidths(studentPanel.getColumnWidths(), "WidthStudentColumns");
    // Get the column widths for the item results table
	preferences.setColumnWidths(itemPanel.getColumnWidths(), "WidthItemColumns");
	
    preferences.storePreferences();
  }

  /**
   * Both accessors lock on the MainFrame class, and the flag is shared by every frame.
   */
  public static synchronized void setBusy(boolean busy)
  {
    isBusy = busy;
  }
  
  public static synchronized boolean isBusy()
  {
    return isBusy;   
  }
  
  public SaveAction getSaveAction()
  {
    return saveAction;
  }
  
  public SaveAsAction getSaveAsAction()
  {
    return saveAsAction;
  }
  
  public PreCloseAction getPreCloseAction()
  {
    return preCloseAction;
  }
  
  public SetAssessmentAction getSetAssessmentAction()
  {
     return setAssessmentAction;
  }
  
  public OpenAction getOpenAction()
  {
      return openAction;
  }
  
  public String getAppName()
  {
    return appName;
  }
  
  public void frameOpened(NavAppFrameEvent event)
  {
  }
  
  /**
   * Closing proceeds only when preCloseAction.action() returns true; otherwise the frame stays
   * open.
   */
  public void frameClosing(NavAppFrameEvent event)
  {
    if (preCloseAction.action())
    {
	    exitAction.action();
    }
  }
  
  public void frameClosed(NavAppFrameEvent event)
  {
  }
  
  public void frameIconified(NavAppFrameEvent event)
  {    
  }
  
  public void frameDeiconified(NavAppFrameEvent event)
  {    
  }
  
  public void frameActivated(NavAppFrameEvent event)
  {
  }
  
  public void frameDeactivated(NavAppFrameEvent event)
  {
  }
  
  public void frameStateChanged(NavAppFrameEvent event)
  {
  }
  
  public void frameGainedFocus(NavAppFrameEvent event)
  {
  }
  
  public void frameLostFocus(NavAppFrameEvent event)
  {
  }
  
  /**
   * Uses this panel's own tooltip text when it is set and non-empty, otherwise the given panel's
   * component name, as the status bar text.
   */
  public void updateStatus(NavPanel obj)
  {            
    String status = getToolTipText();
    if (status == null || "".equals(status))
    {
      status = obj.getName();
    }
    getNavAppFrame().setStatusBarText(status);
   }

	 
	/*
	 * Sets and returns the focus state of the component
	 * 
	 */
	public void setFocused(boolean focused){
	  this.focused = focused;
	}

	public boolean isFocused(){

	  return focused;
	}

  /**
   * Maps the selected tab index to its table; with no tab selected, index -1, it returns null.
   */
  public JTable getSelectedTable(){
  
     JTable table = null;
   
     if (getTabbedPane().getSelectedIndex() == 0){
             table = getClassSummaryPanel().getTable();
     }
     else if (getTabbedPane().getSelectedIndex() == 1){
             table = getStudentPanel().getTable();
     }
     else if (getTabbedPane().getSelectedIndex() == 2){
             table = getItemPanel().getTable();
     }
     return table;

  }

  /**
   * Same index mapping as getSelectedTable, returning the panel; null for no selection.
   */
  public JPanel getSelectedPanel(){
  
     JPanel panel = null;
   
     if (getTabbedPane().getSelectedIndex() == 0){
             panel = getClassSummaryPanel();
     }
     else if (getTabbedPane().getSelectedIndex() == 1){
             panel = getStudentPanel();
     }
     else if (getTabbedPane().getSelectedIndex() == 2){
             panel = getItemPanel();
     }

     return panel;

  }

  /**
   * The student table's current selection color decides whether all three tables need updating:
   * the look and feel's selection color when selected, light gray otherwise. Menu items are then
   * enabled or disabled and the state kept for the recent-file menu.
   */
  public void select(boolean selected)
  {
     // Change the background color of the selection rows
     Color currentColor = studentPanel.getTable().getSelectionBackground();
     Color newColor = selected ? UIManager.getColor("Table.selectionBackground") : Color.lightGray;
	 
     if (! currentColor.equals(newColor))
     {
       studentPanel.getTable().setSelectionBackground(newColor);
       itemPanel.getTable().setSelectionBackground(newColor);
       classSummaryPanel.getTable().setSelectionBackground(newColor);
     }

     enableMenuItems(selected);
     // Keep track of the selection state of the table
     this.selected = selected;
  }

  /**
   * Starts the recursive walk at every top-level menu of the host frame's menu bar; with no menu
   * bar it does nothing.
   */
  private void enableMenuItems(boolean on)
  {
    JMenuBar menuBar = navAppFrame.getJMenuBar();
    if (menuBar != null)
    {
      int N = menuBar.getMenuCount();
      for (int i = 0; i < N; i++)
      {
        enableMenuItems(menuBar.getMenu(i), on);
      }
    }
  }
    
  /**
   * Descends into submenus, since JMenu is a JMenuItem, and changes only items whose action's
   * NavCommandKey is "AATAction". Turning on never enables an item whose action is disabled,
   * because the result is on and the action's own state.
   */
  private void enableMenuItems(JMenuItem menuItem, boolean on)
  {
    if (menuItem != null)
    {
      if (menuItem instanceof JMenu)
      {
        JMenu menu = (JMenu)menuItem;
        int N = menu.getItemCount();
        for (int i = 0; i < N; i++)
        {
          enableMenuItems(menu.getItem(i), on);
        }
      }
      else
      {
        Action a = menuItem.getAction();
        if (a != null && "AATAction".equals(a.getValue("NavCommandKey")))
        {
          menuItem.setEnabled(on && a.isEnabled());
        }
      }
    }
  }

 
  /**
   * Every call returns the same adapter, creating it on first use.
   */
  public MouseAdapter getMouseAdapterForFocus(){
     if (mouseAdapter == null)
    		mouseAdapter = new TableFocusMouseListener(this);

        return mouseAdapter;


    }     
  
  /**
   * Reads the default value of an install key under HKEY_LOCAL_MACHINE, appends a fixed executable
   * name, and reports whether that file exists. Only IllegalArgumentException from the registry
   * read yields false; other exceptions reach the caller.
   */
  protected static boolean isGetFromClassAvailable()
  {
    String regMainKey = "HKEY_LOCAL_MACHINE";
	String regSubKey  = "Software\\Texas Instruments\\TI Navigator";
	String regKey = "";
	String exeName = "navigator.exe";
	Registry registry = new Registry();
	String appPathFilename = "";
        try {
	   // query for application path
	   appPathFilename = registry.ReadRegStringValue(regMainKey,regSubKey,regKey);
           }
         catch ( IllegalArgumentException iae) {     
           return false;
           }

	// build the full path context
	appPathFilename += File.separator + exeName;

	// determine if the application exists
	File file = new File(appPathFilename);
	if (!file.exists()){
           file = null;
	   return false;
        }

	file = null;
        return true;
    }  

  /**
   * Rebuilds the recent-file items each time the File menu opens, so files opened since the last
   * opening appear.
   */
  private class FileMenuListener implements MenuListener
  {
    public void menuSelected(MenuEvent e)
    {
      for (int i = 0; i < prevRecentMenuCount; i++)
      {
        // Removing the same index repeatedly works because later items shift up; with three
        // previous items, index 10 is removed three times.
        fileMenu.remove(RECENT_FILE_MENU_POSITION);
      }
      createRecentFilesMenu();
    }
    public void menuDeselected(MenuEvent e)
    {
    }
    public void menuCanceled(MenuEvent e)
    {
    }
  }
  /**
   * Recomputes the enabled state of Remove Student, Exclude, Include and Remove Assessment from
   * the tab and row selection each time the Edit menu opens; the fields keep the counts from the
   * latest opening.
   */
  private class EditMenuListener implements MenuListener
  {
    int classRowSelected;
    int classRowCount;
    int studentSelected;
    int studentRowCount;
    int itemSelected;
    int itemRowCount;

    public void menuSelected(MenuEvent event)
    {              
      Integer numStudents =  appModel.getActualNumberOfStudents();
      classRowSelected = getClassSummaryPanel().getTable().getSelectedRow();
      classRowCount = getClassSummaryPanel().getTable().getRowCount();

      studentSelected = getStudentPanel().getTable().getSelectedRow();
      studentRowCount = getStudentPanel().getTable().getRowCount();
      
      itemSelected = getItemPanel().getTable().getSelectedRow();
      itemRowCount = getItemPanel().getTable().getRowCount();
 
      // With no students all three student actions are disabled, whatever the tab or selection.
      if (numStudents.intValue() > 0){
      	// On the class summary tab only rows after the first and before the last two count: with
      	// 10 rows, rows 1 to 7 enable the actions, while rows 0, 8, 9 and no selection (-1) fall
      	// through to the disabling branch.
      	if (tabbedPane.getSelectedIndex() == 0 && classRowSelected > 0 && classRowSelected < classRowCount -2){
		  removeStudentAction.setEnabled(true);
		  excludeAction.setEnabled(true);
		  includeAction.setEnabled(true);
     	} 
        else if (tabbedPane.getSelectedIndex() == 1 )
        {
	      removeStudentAction.setEnabled(true);
          // On the student tab Remove Student is always enabled; Exclude and Include need the
          // selection above the last row, and no selection (-1) also passes this test.
          if (studentSelected < (studentRowCount - 1))
          {
      	    excludeAction.setEnabled(true);
		    includeAction.setEnabled(true);
          }
          else
          {
      	    excludeAction.setEnabled(false);
		    includeAction.setEnabled(false);
          }
        }
	 	else if (tabbedPane.getSelectedIndex() == 2 && itemSelected > 0 && itemSelected < itemRowCount -1){
		  removeStudentAction.setEnabled(true);
		  excludeAction.setEnabled(true);
		  includeAction.setEnabled(true);
    	}  
	 	else if (tabbedPane.getSelectedIndex() != 1){
		  removeStudentAction.setEnabled(false);
		  excludeAction.setEnabled(false);
		  includeAction.setEnabled(false);
        }
      }
      else {
      	  removeStudentAction.setEnabled(false);
	      excludeAction.setEnabled(false);
	      includeAction.setEnabled(false);

      }
      
      // Remove Assessment follows only whether a document data model is loaded, independent of the
      // tab.
      if (appModel.getDocumentDataModel() != null){
	  removeAssessmentAction.setEnabled(true);
      }
      else
      {
	  removeAssessmentAction.setEnabled(false);
      }
            
    }
    public void menuDeselected(MenuEvent event)   {}
    public void menuCanceled(MenuEvent event)   {}
  }
  /**
   * Every handler is empty; the Help menu opens with no state changes.
   */
  private class HelpMenuListener implements MenuListener
  {
    public void menuSelected(MenuEvent e)
    {
    }
    public void menuDeselected(MenuEvent e)
    {
    }
    public void menuCanceled(MenuEvent e)
    {
    }
  }
}    // end of class MainFrame
