/*
 * Holds the in-memory state of one assessment analysis. That state is student results keyed by
 * results-id string, item models keyed by ItemId (one per candidate answer), an optional parsed
 * assessment document, plus preferences, print settings and the current file. Data enters through
 * open, which reads a zip of assessment.edc, one .usf per student and analysis.xml, or through
 * setDocumentDataModel and addUsefile; calculator AppVar files are first converted to a temporary
 * .usf by PlayerServices. Both maps are synchronized TreeMaps, so their sorted key order fixes the
 * row indices and question numbers reported to AnalysisModelListeners, which are notified on the
 * Swing event thread. save writes the same three kinds of zip entry back out, with analysis.xml
 * last.
 */
package com.ti.nav.aat.model;

import com.ti.datamodel.aa.v1.IItem;
import com.ti.datamodel.aa.v1.IStudent;
import com.ti.datamodel.aa.v1.ITiAssessmentAnalysis;
import com.ti.datamodel.aa.v1.adapter.tieps_aa_v1.Factory;
import com.ti.datamodel.aa.v1.adapter.tieps_aa_v1.TiAssessmentAnalysis;
import com.ti.datamodel.usefile.v1.IUsefile;
import com.ti.eps.content.dataModel.Answer;
import com.ti.eps.content.dataModel.CardDataModel;
import com.ti.eps.content.dataModel.ChoiceAnswer;
import com.ti.eps.content.dataModel.ComponentDataModel;
import com.ti.eps.content.dataModel.ConnectPointsAnswer;
import com.ti.eps.content.dataModel.DataModelFactory;
import com.ti.eps.content.dataModel.DocumentDataModel;
import com.ti.eps.content.dataModel.EDCCompatabilityException;
import com.ti.eps.content.dataModel.FIBAnswer;
import com.ti.eps.content.dataModel.OrderAnswer;
import com.ti.eps.content.dataModel.StackDataModel;
import com.ti.eps.content.dataModel.qti.QTIParsingException;
import com.ti.eps.nav.archiveFile.ArchiveFileUtilities;
import com.ti.eps.nav.archiveFile.ArchiveInputStream;
import com.ti.eps.playerservices.IPlay;
import com.ti.eps.playerservices.PSModule;
import com.ti.eps.playerservices.ReturnCodes;
import com.ti.io.CsvPrintWriter;
import com.ti.nav.aat.PlayerServicesException;
import com.ti.nav.model.NavAppModel;
import com.ti.nav.model.NavAppPrintModel;
import com.ti.nav.model.NavAppResources;
import com.ti.nav.sdk.util.NewFileCounter;
import com.ti.util.LoggedRuntimeException;
import com.ti.util.Logger;
import com.ti.util.Percentage;
import com.ti.xml.binder.bind.StructureValidationException;
import com.ti.xml.binder.bind.UnmarshalException;

import java.awt.print.PageFormat;
import java.awt.print.PrinterJob;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.SwingUtilities;
import javax.swing.event.EventListenerList;

/**
 * Information from an ERF Form, to analyze student responses.
 */
public class AssessmentAnalysisModel implements NavAppModel, NavAppPrintModel
{
  //-------------------------------------------------------------------------
  // Instance Variables

  /**
   * Student Results.
   */
  private Map studentResultsModels;
      // <ResultId, StudentRespones>
  
  /**
   * Item Models.
   */
  private Map itemModels;
      // <ItemId, ItemModel>

  private Preferences preferences;

  /**
   * List of considered value changed listeners.
   */
  private EventListenerList listeners = new EventListenerList();

  /**
   * Null means no assessment is loaded; isEmpty, getTitle, getGUID, aaXmlOpen and aaXmlSave all
   * branch on this, and setting it rebuilds every item model.
   */
  private DocumentDataModel documentDataModel;

  private NavAppResources resources;
  
  private PrinterJob printerJob;
  
  private PageFormat pageFormat;

  /**
   * Model-level flag only; isDirty() also reports true when any contained student or item model
   * says it is dirty.
   */
  private boolean isDirty = false;

  /**
   * Only set when the file has been saved/opened.
   */
  private File file;

  /**
   * Only stored and returned by its accessor pair; nothing else in this class reads it.
   */
  private boolean isTransferPending = false;
  
  /**
   * Static and overwritten by every constructor, so it holds the counter value of the most
   * recently constructed model; getDefaultFile appends it to the default file name.
   */
  private static int FILE_COUNTER = 1;

  //-------------------------------------------------------------------------
  // Static Variables

  private static final String APPID = "TiNavAnalysisTool";

  private static final Logger LOG = Logger.getInstance(AssessmentAnalysisModel.class);
  /**
   * Name of the EDC file recorded in analysis.xml when no document model is loaded; it feeds
   * getTitle and is written back by aaXmlSave.
   */
  private String edcFileName;

  //-------------------------------------------------------------------------
  // Setup

  /**
   * Create an empty Assessment Analysis model.
   */
  public AssessmentAnalysisModel()
  {
    System.out.println("Creating a new Assessment Analysis Model");
    // TreeMap keeps keys sorted so row indices follow key order; synchronizedMap guards single
    // calls, but iteration still needs an explicit synchronized block on the map, which the
    // methods below take.
    studentResultsModels = Collections.synchronizedMap(new TreeMap());
    itemModels = Collections.synchronizedMap(new TreeMap());
    resources = new com.ti.nav.model.NavAppResources(this);
    preferences = new Preferences();
    // Increment then read, so each new model picks up a fresh number; if the counter reads 3,
    // getDefaultFile yields a file named NewAnalysis3 when the DefaultFileName resource is
    // missing.
    NewFileCounter.increment();
    FILE_COUNTER = NewFileCounter.getCounter();

    // Runs while the listener list is still empty, so the events it fires reach no one; it also
    // sets file to null, leaving getFile to fall back on the default name.
    empty();
  }

  /**
   * Builds an empty model, then loads the zip; open throws IOException when the archive has no
   * analysis.xml entry.
   */
  public AssessmentAnalysisModel (File file) throws FileNotFoundException, IOException
  {
    this ();
    open (file);
  }

  public Preferences getPreferences()
  {
    return preferences;
  }

  /**
   * Remove all of the student results and item models.
   */
  public void empty()
  {
    // Each removal sets isDirty to true and fires a per-row event, so the reset to not-dirty below
    // must come after both clears.
    emptyStudentResultsModels();
    emptyItemModels();
    documentDataModel = null;
    isDirty = false;
    file = null;
    fireAnalysisDataChanged();
    edcFileName = null;
    // Requests garbage collection after dropping possibly large parsed documents and result sets.
    System.gc();
  }

  public boolean isTransferPending()
  {
    return isTransferPending;
  }

  public void setTransferPending(boolean isTransferPending)
  {
    this.isTransferPending = isTransferPending;
  }

  private File getDefaultFile()
  {
    String defaultFileName = resources.getString("DefaultFileName", "NewAnalysis");
    return new File (defaultFileName + FILE_COUNTER);
  }

  //-------------------------------------------------------------------------
  // Interrogation  

  /**
   * Has any data been loaded into the model?
   */
  public boolean isEmpty()
  {
    // Item models alone do not count as data; only a document model or at least one student result
    // makes the model non-empty.
    boolean isEmpty = true;
    if (documentDataModel != null)
      isEmpty = false;
    else if (!studentResultsModels.isEmpty())
      isEmpty = false;
    return isEmpty;
  }

  /**
   * Has any data in model changed since the model was last set not-dirty?
   */
  public boolean isDirty()
  {
    // Starts from the model's own flag and, only if that is clean, scans students and then items,
    // stopping at the first dirty one.
    boolean isDirty = this.isDirty;
    if (!isDirty)
    {
      synchronized (studentResultsModels)
      {
        Iterator it = studentResultsModels.values().iterator();
        StudentResultsModel resultsModel = null;
        while (it.hasNext() && !isDirty)
        {
          resultsModel = (StudentResultsModel) it.next();
          isDirty = resultsModel.isDirty();
        }
      }
      synchronized (itemModels)
      {
        Iterator it = itemModels.values().iterator();
        ItemModel itemModel;
        while (it.hasNext() && !isDirty)
        {
          itemModel = (ItemModel) it.next();
          isDirty = itemModel.isDirty();
        }
      }
    }
    return isDirty;
  }

  public String getTitle()
  {
    String title = null;

    if (documentDataModel != null)
    {
      // The title comes from the first stack of the document.
      title = documentDataModel.getChild(0).getTitle();
    }

    else    //Get title from  student results data
    {
      String responseFormTitle;

      // No document but analysis.xml named an EDC file: the title is the fixed ResponseForm
      // resource string.
      if(getEdcFileName() != null)     //If there is  a Assessment.edc file associated
      {
        responseFormTitle = getNavAppResources().getString("Model.ResponseForm.title", "ResponseForm");
        return responseFormTitle;
      }

      Iterator it = getStudentResultsModels().iterator();
      StudentResultsModel srm = null;
      while (it.hasNext())
      {
        srm = (StudentResultsModel) it.next();
        srm.getGUID();
        // The first student loaded from a usefile of type erf (case-insensitive) gives the generic
        // ResponseForm title; if none matches, null is returned.
        if (srm.isFromUseFile() && "erf".equalsIgnoreCase(srm.getUsefile().getType()))
        {
          title = getNavAppResources().getString("ResponseForm", "ResponseForm");
          break;
        }
      }
    }

    return title;
  }

  public String getGUID()
  {
    String guid = null;

    // Only a loaded document supplies a GUID, taken from its first stack; otherwise null.
    if (documentDataModel != null)
      guid = documentDataModel.getChild(0).getGUID();
    
    return guid;
  }

  //-------------------------------------------------------------------------
  // Document Data
  
  /**
   * Get document data model.
   */
  public DocumentDataModel getDocumentDataModel()
  {
    return documentDataModel;
  }

  /**
   * Set the DocumentDataModel.<br>
   * This will also re-create the model of all items.  All of the old Item
   * information will be lost.
   */
  public void setDocumentDataModel(DocumentDataModel documentDataModel)
  {
    // Old item models are removed first, each firing an itemModelRemoved event, before the new
    // document is stored.
    emptyItemModels();
    this.documentDataModel = documentDataModel;
    // With no document, each student results model is asked to reinitialise its item models
    // through initItemModels.
    if (documentDataModel == null)
    {
      synchronized (studentResultsModels)
      {
        Iterator it = studentResultsModels.values().iterator();
        while (it.hasNext())
        {
          StudentResultsModel srm = (StudentResultsModel) it.next();
          srm.initItemModels();
        }
      }
    }
    else
    {
      // For now assume TI Response Form
      StackDataModel stackDataModel = documentDataModel.getChild(0);
      Iterator cardIt;
      CardDataModel cardDataModel;
      Iterator componentIt;
      ComponentDataModel componentDataModel;
      // Sections are numbered from 1 in card order and items from 1 per card in component order;
      // e.g. the third component of the second card becomes section 2, item 3. Both counters are
      // bytes, so they wrap past 127.
      byte sectionNum = 0;
      byte itemNum;
      cardIt = stackDataModel.getChildIterator();
      while (cardIt.hasNext())
      {
        itemNum = 0;
        sectionNum++;
        cardDataModel = (CardDataModel) cardIt.next();
        componentIt = cardDataModel.getChildIterator();
        while (componentIt.hasNext())
        {
          itemNum++;
          componentDataModel = (ComponentDataModel) componentIt.next();
          // A component may yield several item models, one for each candidate answer counted by
          // getNumAnswers(ComponentDataModel).
          addItemModel(sectionNum, itemNum, componentDataModel);
        }
      }
    }
    // Marks the model dirty even when the document was cleared, then notifies listeners of both
    // data and assignment changes.
    isDirty = true;
    fireAnalysisDataChanged();
    fireAssignmentChanged();
  }

  /**
   * Set DocumentDataModel by opening an XML file at the given filepath.
   */
  public void setDocumentDataModel(String path)
    throws IOException, QTIParsingException, EDCCompatabilityException
  {
    try
    {
      DocumentDataModel documentDataModel = null;    
      InputStream in;
      File assessmentFile =  new File (path);

      // Paths that lie inside an archive file are read through ArchiveInputStream; plain paths
      // through FileInputStream.
      if (ArchiveFileUtilities.isPartOfArchiveFile(new File(path))) 
      { 
          in = new ArchiveInputStream(new File(path)); 
      } 
      else 
      {  
          in  = new FileInputStream(path); 
      }
      
      documentDataModel = DataModelFactory.unmarshallDocumentData(in);
      // Only the base name is recorded; aaXmlSave later writes it into analysis.xml as the EDC
      // file name.
      documentDataModel.setFileName(assessmentFile.getName()); 
      in.close();
      setDocumentDataModel(documentDataModel);
      // The one-argument setter has already fired both events, so listeners receive each of them
      // twice on this path.
      fireAnalysisDataChanged();
      fireAssignmentChanged();
    }
    catch (EDCCompatabilityException e)
    {
      throw e;
    }
    catch (QTIParsingException e)
    {
      throw e;
    }
    catch (IOException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new QTIParsingException();
    }
  }

  //-----------------------------------------------------------------------------
  // Converts a calculator AppVar usefile to XML via PlayerServices and loads it.
  private StudentResultsModel addUsefileAppVar(String appvarPath)
  {
    StudentResultsModel studentResults = null;
    String usefilePath = null;
    IPlay iplay = null; 
    // The extension is whatever follows the last dot, lowercased; e.g. class.8XV gives 8xv, which
    // selects TI-83P.
    int index = appvarPath.lastIndexOf(".");
    String ext = appvarPath.substring(index + 1).toLowerCase();
    
    String devType = null;
    if (ext.equals("8xv"))
      devType = "TI-83P";
    else if (ext.equals("89y"))
      devType = "TI-89";
    else if (ext.equals("9xy"))
      devType = "TI-92P";
    else if (ext.equals("v2y"))
      devType = "V200";
    else
      throw new LoggedRuntimeException(LOG, "Invalid File Type");

    if (devType != null)
    {
      if (LOG.isDebugEnabled())
      {
        LOG.debug("Attempting to load usefile AppVar '" + appvarPath + "'");
      }

      // Fallback values used only if reading the system properties throws.
      String tempDir = File.separator + "temp" + File.separator;

      String fileSep = File.separator;
      try
      {
        tempDir = System.getProperty("java.io.tmpdir");
        fileSep = System.getProperty("file.separator");
      }
      catch (Exception ex)
      {
        LOG.warning("Couldn't get system properties", ex);
      }
      // A per-call subdirectory named from the thread name and current millis, e.g.
      // <tmpdir>/main_<millis>/, keeps concurrent conversions apart.
      tempDir = tempDir + fileSep + Thread.currentThread().getName() + "_"
          + System.currentTimeMillis() + fileSep;
      LOG.debug("tempDir = " + tempDir);

      File tempDirFile = new File(tempDir);
      tempDirFile.mkdir();
      LOG.debug("tempDirFile = " + tempDirFile);

      // After the conversion call the same buffer is read as the path of the generated .usf file,
      // so usefiletoXML is expected to extend it with the output file name.
      StringBuffer destDir = new StringBuffer(tempDirFile.getAbsolutePath());
      destDir.append(fileSep);

      try
      {
        PSModule ps = new PSModule();

        iplay = ps.getDeviceObject(devType);

        StringBuffer usfFileGuid = new StringBuffer("");

        long iPlayResponse = iplay.usefiletoXML(appvarPath, destDir,
            usfFileGuid);

        if (LOG.isDebugEnabled())
          LOG.debug("iplay.usefiletoXML(...) returned: " + iPlayResponse);

        // A non-zero return code means the conversion failed.
        if (iPlayResponse != 0L)
        {
          // Looks up a readable name for the code by reflection: the first public field of
          // ReturnCodes whose long value equals the response supplies its field name; fields that
          // cannot be read as long are skipped.
          Field[] fields = ReturnCodes.class.getFields();
          String returnCodeName = null;
          for (int i = 0; i < fields.length; i++)
          {
            try
            {
              long longValue = fields[i].getLong(null);
              if (longValue == iPlayResponse)
              {
                returnCodeName = fields[i].getName();
                break;
              }
            }
            catch (Exception exception)
            {
              exception.printStackTrace();
            }
          }

          String msg = null;
          if (returnCodeName == null)
          {
            // With no matching field the name is the code in upper-case hex, e.g. a response of 31
            // becomes 0x1F.
            returnCodeName = "0x"
                + Long.toHexString(iPlayResponse).toUpperCase();
          }
          // The message key is PlayerServices.Error plus the code name, falling back to a default
          // pattern; in MessageFormat, placeholder {0} gets the numeric code and {1} the name.
          msg = resources.getString("PlayerServices.Error."
              + returnCodeName, null);
          if (msg == null)
          {
            msg = resources.getString("PlayerServices.Error.Default",
                "PlayerServices Error {1}");
          }

          if (msg.indexOf('{') >= 0)
          {
            msg = MessageFormat.format(msg, new Object[]
            {
                new Long(iPlayResponse), returnCodeName });
          }

          PlayerServicesException pse = new PlayerServicesException(
              iPlayResponse);
          throw new LoggedRuntimeException(LOG, msg, pse);
        }
      }
      catch (LoggedRuntimeException lre)
      {
        throw lre;
      }
      catch (Exception ex)
      {
        throw new LoggedRuntimeException(LOG,
            "Problem converting usefile AppVar to XML (in PlayerServices)", ex);
      }

      usefilePath = destDir.toString();
      LOG.debug("usefilePath = '" + usefilePath + "'");

      File usefile = new File(usefilePath);
      // only need to enable this when trying to debug the PS .usf output
      if (LOG.isDebugEnabled())
      {
        try
        {
          BufferedReader usfIn = new BufferedReader(
              new FileReader(usefile));
          StringBuffer usfData = new StringBuffer(4096);
          String line = null;
          while ((line = usfIn.readLine()) != null)
            usfData.append(line);
          LOG.debug(usfData.toString());
          usfIn.close();
        }
        catch (Throwable t)
        {
          t.printStackTrace();
        }
      }

      if (!usefile.exists())
      {
        throw new LoggedRuntimeException(LOG,
            "Player Services conversion succeded, but USF file is missing",
            new FileNotFoundException(usefile.toString()));
      }

      try
      {
        // Yields the thread before parsing the generated file.
        Thread.currentThread().yield();
        // Re-enters addUsefile with the generated path, which builds and registers the
        // StudentResultsModel when that name ends in usf.
        studentResults = addUsefile(usefilePath);
      }
      catch (IOException ioe)
      {
        throw new LoggedRuntimeException(LOG, "Error loading usefile", ioe);
      }

      // Temporary files are kept when debug logging is on so the PlayerServices output can be
      // inspected; File.delete on the directory succeeds only once it is empty.
      if (!LOG.isDebugEnabled())
      {
        try
        {
          usefile.delete();
          tempDirFile.delete();
        }
        catch (Exception exception)
        {
          LOG.warning("Problem deleting temp files", exception);
        }
      }
    }
    return studentResults;
  }

  /**
   * Parses results from an open stream under a results id supplied by the caller; open uses this
   * for each .usf zip entry.
   */
  public StudentResultsModel addUsefile(InputStream usefileIn, ResultsId resultsId)
  {
      StudentResultsModel studentResults = new StudentResultsModel (this, usefileIn, resultsId);
      addStudentResultsModel (studentResults);
      return studentResults;
  }

  /**
   * Create a new student results model from the given usefile.
   */
  public StudentResultsModel addUsefile(String usefilePath)
    throws IOException
  {
    StudentResultsModel studentResults = null;

    // Existence and is-a-file checks are skipped for paths that lie inside an archive file.
    File usefile = new File(usefilePath);
    if (!usefile.exists() && !ArchiveFileUtilities.isPartOfArchiveFile(usefile))
      throw new FileNotFoundException();
    else if (!usefile.isFile() && !ArchiveFileUtilities.isPartOfArchiveFile(usefile))
      throw new IOException("usefilepath must be a file");

    // The suffix test is case-insensitive and has no dot; any other path goes to AppVar
    // conversion, which throws for unsupported extensions.
    if (usefilePath.toLowerCase().endsWith("usf"))
    {
      studentResults = new StudentResultsModel (this, usefilePath);
      addStudentResultsModel (studentResults);
    }
    else
    { 
      studentResults = addUsefileAppVar(usefilePath);
    }  
    return studentResults;
  }

  //-------------------------------------------------------------------------
  // Student Results Data

  public void addStudentResultsModel(StudentResultsModel studentResultsModel)
  {
    synchronized (studentResultsModels)
    {
      // The back-reference is set before the id is read.
      studentResultsModel.setAssessmentAnalysisModel(this);
      ResultsId resultsIdObj = studentResultsModel.getResultsId();
      String resultsId = resultsIdObj.getId();
      // A key collision happens, for example, when the same results are loaded twice; the newcomer
      // gets a different id instead of replacing the earlier entry.
      if (studentResultsModels.containsKey(resultsId))
      {
        // have a new results id assigned so existing results are not over-written
        studentResultsModel.setResultsId(null);
      }
      
      // Reads the id again rather than reusing the local, because the block above may have changed
      // it.
      studentResultsModels.put(studentResultsModel.getResultsId().getId(), studentResultsModel);
      // The row index is taken after insertion, so it is the model's position in sorted key order.
      int rowNum = getStudentResultsModelIndex(studentResultsModel);
      isDirty = true;
      fireStudentResultsModelAdded(studentResultsModel, rowNum);
    }
  }

  public void removeStudentResultsModel(ResultsId resultsId)
  {
    synchronized (studentResultsModels)
    {
      // Looked up by id string; an unknown id does nothing and fires no event.
      StudentResultsModel srm = (StudentResultsModel) studentResultsModels.get(resultsId.getId());
      if (srm != null)
      {
        // The index is taken before removal so listeners learn the row the model occupied.
        int rowNum = getStudentResultsModelIndex(srm);
        studentResultsModels.remove(resultsId.getId());
        isDirty = true;
        fireStudentResultsModelRemoved(srm, rowNum);
      }
    }
  }
  
  public List getStudentResultsModels()
  {
    // A snapshot in key order; later changes to the model do not affect the returned list.
    return new ArrayList(studentResultsModels.values());
  }
  
  public void emptyStudentResultsModels()
  {
    // Keys are copied first because removal changes the map; removing from the last key backwards
    // means each reported row is the current last row, so remaining rows keep their indices.
    Object[] models = studentResultsModels.keySet().toArray();
    for (int i = models.length - 1; i >= 0; i--)
    {
      removeStudentResultsModel(new ResultsId((String) models[i]));
    }
  }
  
  public List getResultsIds()
  {
    // A fixed-size snapshot of the current id strings in sorted order.
    return Arrays.asList(studentResultsModels.keySet().toArray());
  }
  
  public StudentResultsModel getStudentResultsModel(ResultsId resultsId)
  {
    return (StudentResultsModel) studentResultsModels.get(resultsId.getId());
  }

  public int getStudentResultsModelIndex(StudentResultsModel model)
  {
    // Matches by identity in key order; a model that is not present yields the map size, not -1,
    // e.g. 4 for a map of four entries.
    int index = 0;
    synchronized (studentResultsModels)
    {
      Iterator it = studentResultsModels.values().iterator();
      while (it.hasNext() && (StudentResultsModel) it.next() != model)
        index++;
    }
    return index;
  }

  //-------------------------------------------------------------------------
  // Item Data
  
  public int getItemModelIndex(ItemModel model)
  {
    // Identity search in ItemId order; returns -1 when the model is absent.
    int index = 0;
    boolean found = false;
    synchronized (itemModels)
    {
      Iterator it = itemModels.values().iterator();
      while (it.hasNext())
      {
        if ((ItemModel) it.next() == model)
        {
          found = true;
          break;
        }
        index++;
      }
    }
    if (found)
      return index;
    else
      return -1;
  }
  
  public void addItemModel(ItemModel itemModel)
  {
    // An existing model with an equal ItemId is replaced, and an added event is still fired with
    // the new model's row.
    itemModels.put(itemModel.getItemId(), itemModel);
    int rowNum = getItemModelIndex(itemModel);
    fireItemModelAdded(itemModel, rowNum);
  }

  public void addItemModel(ItemId itemId)
  {
    addItemModel(new ItemModel(this, itemId));
  }

  public void addItemModel(ItemId itemId, boolean isOpenResponse)
  {
    ItemModel iModel = new ItemModel(this, itemId);
    iModel.setOpenResponseERF(isOpenResponse);
    addItemModel(iModel);
  }

  public void addItemModel(byte sectionNum, byte itemNum,
      ComponentDataModel component)
  {
    ItemId itemId;
    ItemModel itemModel;
    
    // Add an item model for each candidate answer
    int numAnswers = getNumAnswers(component);
    // Answer numbers start at 1; e.g. a fill-in-the-blank component with three blanks in section
    // 2, item 5 yields ItemIds (2,5,1), (2,5,2) and (2,5,3).
    for (byte i = 1; i <= numAnswers; i++)
    {
      itemId = new ItemId(this, sectionNum, itemNum, i);
      itemModel = new ItemModel(this, itemId, component);
      addItemModel(itemModel);
    }
  }
  
  public void removeItemModel(ItemId itemId)
  {
    // Unknown ids do nothing; the row index is captured before removal for the event.
    ItemModel itemModel = (ItemModel) itemModels.get(itemId);
    if (itemModel != null)
    {
      int rowNum = getItemModelIndex(itemModel);
      itemModels.remove(itemId);
      fireItemModelRemoved(itemModel, rowNum);
    }
  }
  
  /**
   * Get list of item models in order.
   */
  public List getItemModels()
  {
    // A copy ordered by the TreeMap's ItemId ordering.
    List itemModels = new ArrayList (this.itemModels.values());
    return itemModels;
  }

  public int getNumItemModels()
  {
    return itemModels.size();
  }

  public void emptyItemModels () throws IllegalStateException
  {
    // Keys are snapshotted because removeItemModel modifies the map while this loop runs.
    Object[] models = itemModels.keySet().toArray();
    for (int i = 0; i < models.length; i++)
    {
      removeItemModel ((ItemId)models[i]);
    }
  }
  
  /**
   * Get the number of candidate answers for the item responses.
   * <p>
   * Some items may have more than one possible answer.  This method will
   * return how many candidate answers the ItemModel associated with the
   * given ItemId has.
   * <p>
   * @see ItemModel#getNumAnswers()
   */
  public int getNumAnswers(ItemId id)
  {
    // Counts from 1, adds one for every non-explanation model whose answer number is 0, and raises
    // the result to the highest answer number seen for the same section and item; e.g. models
    // (1,2,1), (1,2,2), (1,2,3) with no answer-0 entries give 3.
    int aNum = 1;  //The min aNum is 'a'
    Iterator it = itemModels.values().iterator();
    ItemModel model = null;
    ItemId itemId = null;
    int iNum;
    while (it.hasNext())
    {
      model = (ItemModel) it.next();
      itemId = model.getItemId();
      if(!model.isExplanation())
      {
        if(itemId.getAnswerNum() == 0)
        {
          aNum++;
        }
      }
      if ((id.getSectionNum() == itemId.getSectionNum()) && (id.getItemNum() == itemId.getItemNum()))
      {
        iNum = itemId.getAnswerNum();
        if(iNum > aNum)
        {
          aNum = iNum;
        }
      }
    }
    return aNum;
  }

  public static int getNumAnswers(ComponentDataModel component)
  {
    // Choice, order, connect-points and plain Answer entries each count once and stop the scan;
    // every fill-in-the-blank entry counts and the scan goes on; e.g. [FIB, FIB, Choice] gives 3.
    int numAns = 0;
    
    List answers = component.getAnswers();
    Iterator ansIt = answers.iterator();
    Object ansObj;
    while (ansIt.hasNext())
    {
      ansObj = ansIt.next();
      if (ansObj instanceof ChoiceAnswer)
      {
        numAns++;
        break; // only allow 1 responses per item for now.
      }
      else if (ansObj instanceof OrderAnswer)
      {
        numAns++;
        break; // only allow 1 responses per item for now.
      }
      else if (ansObj instanceof ConnectPointsAnswer)
      {
        numAns++;
        break; // only allow 1 responses per item for now.
      }
      else if (ansObj instanceof FIBAnswer)
      {
        numAns++;
      }
      else if (ansObj.getClass() == Answer.class)
      {
        numAns++;
        break; // only allow 1 responses per item for now.
      }
      else
      {
        String msg = "Unknown Answer Type '"
            + ansObj.getClass().getName() + "'";
        // Unknown answer types are logged and skipped without counting.
        LOG.error(msg);
      }
    }
    // At least one item model per component, even for an empty answer list.
    return Math.max(1, numAns);
  }
  
  public String getQuestionNum(ItemModel itemModel)
  {
    String questionNum = null;
    if(itemModel.isExplanation() != true) 
    {      
      // Walks models in key order, bumping the question counter at each non-explanation model with
      // answer number 1; when the target is reached, multi-answer items get a letter, e.g. the
      // third answer of the second question gives 2c.
      char aNum='a';//The min aNum is 'a'
      int qNum = 0;
      synchronized (itemModels) 
      {  
        Iterator it = itemModels.values().iterator();   
        ItemModel model = null;
        ItemId itemId = null;
        while (it.hasNext()) 
        {
          model = (ItemModel) it.next(); 
          itemId = model.getItemId();
          if(!model.isExplanation())
          {            
            if(itemId.getAnswerNum() == 1)
            {
              qNum++;
            }              
          }                
          if (itemModel == model)
          {
            if (model.getNumAnswers() > 1)
            {
              questionNum = ("" + qNum) + (char)(aNum + (itemId.getAnswerNum()-1));
            } 
            else
            { //TODO localize
              // Single-answer items are labelled by number alone; a target not found in the map
              // leaves the result null.
              questionNum = ("" + qNum); 
            }     
            break;
          }
        } 
      }
    }
    else
    {
      // Explanation items are never numbered and get this fixed label.
      questionNum = "Info";
    }
    return questionNum;
  } 



  //-------------------------------------------------------------------------
  // Item and Student Data  

  public ItemId[] getItemIds()
  {
    // Snapshot array of keys in sorted order.
    return (ItemId[]) itemModels.keySet().toArray(new ItemId[0]);
  }
  
  /**
   * Locks this model rather than the map; the single get is already guarded by the synchronized
   * map.
   */
  public synchronized ItemModel getItemModel(ItemId itemId)
  {
    return (ItemModel) itemModels.get(itemId);
  }

  /**
   * Identity match on the component; components with several answers have several item models, and
   * the first in key order is returned.
   */
  public ItemModel getItemModel(ComponentDataModel comp)
  {
    synchronized (itemModels)
    {
      Iterator it = itemModels.values().iterator();
      ItemModel itemModel;
      while (it.hasNext())
      {
        itemModel = (ItemModel) it.next();
        if (itemModel.getComponentDataModel() == comp)
        {
          return itemModel;
        }
      }
    }
    return null;
  }

  public Integer getNumberOfScoredItems()
  {
    int numScoredItems = 0;
    
    if (itemModels.size() > 0)
    {
      synchronized (itemModels)
      {
        Iterator it = itemModels.values().iterator();
        ItemModel item;
        while (it.hasNext())
        {
          item = (ItemModel) it.next();
          // Only an explicit TRUE counts; a null scored flag counts as unscored.
          if (Boolean.TRUE.equals(item.getScored()))
            numScoredItems++;
        }
      }
    }
    return new Integer(numScoredItems);
  }

 
  /**
   * Get the total number of students whose results are shown. 
   * This method returns the number of StudentResultModel objects 
   * whose isExcluded()returns false
   */
  public Integer getNumberOfStudents()
  {
    int numStudents = 0;
    synchronized (studentResultsModels)
    {
      Iterator it = studentResultsModels.values().iterator();
      StudentResultsModel studentResults;
      while (it.hasNext())
      {
        studentResults = (StudentResultsModel) it.next();
        // Only an explicit FALSE counts as included; a null excluded flag is not counted.
        if (Boolean.FALSE.equals(studentResults.getExcluded()))
          numStudents++;
      }
    }
    return new Integer(numStudents);
  }

  /**
   * Get the actual total number of students whose results are included even those omitted from the teh Average Summary Score 
   * This method returns the number of StudentResultModel objects in studentResultsModels. 
   */
  public Integer getActualNumberOfStudents()
  {
    // Every loaded student, excluded or not.
    int numStudents = studentResultsModels.size();
    return new Integer(numStudents);
  }  
  
  public Double getStudentAssessmentScore(ResultsId resultsId)
  {
    Double score = null;
    // Null for an unknown results id.
    StudentResultsModel student = getStudentResultsModel(resultsId);
    if (student != null)
    {
      score = student.getStudentAssessmentScore();
    }
    return score;
  }

  /**
   * Return the average of all of the students in the class for
   * a given Item.
   */
  public Double getAverageItemScore(ItemId itemId)
  {
    Double avg = null;
    ItemModel itemModel = getItemModel(itemId);
    if (itemModel != null)
    {
      avg = itemModel.getAverageItemScore();
    }
    return avg;
  }

  /**
   * Get the maximum possible assessment score.
   */
  public Double getMaximumAssessmentScore()
  {
    Double score = new Double(0);
    double total = 0;
    Double maxScore;
    Iterator itemIt;
    ItemModel item;
    
    // Need to get number of scored items.
    // The number of scored items may be less than the number of items.
    Integer numScoredItems = getNumberOfScoredItems();
    
    // With no scored items the result stays 0.0.
    if (numScoredItems.intValue() > 0)
    {
      synchronized (itemModels)
      {
        itemIt = itemModels.values().iterator();
        while (itemIt.hasNext())
        {
          item = (ItemModel) itemIt.next();
          // If this item is scored....
          if (Boolean.TRUE.equals(item.getScored()))
          {
            // then add its score to the maxiumum achievable score.
            maxScore = item.getMaximumItemScore();
            // Sums the maximum score of scored items, skipping null maxima; e.g. scored maxima 2,
            // 2 and 1 give 5.0.
            if (maxScore != null)
              total += maxScore.doubleValue();
          }
        }
      }
      score = new Double(total);
    }
    return score;
  }
  
  /**
   * Get average assessment score for entire class.
   * <p>
   * This returns the arithmetic mean of the assessment scores for all of the
   * students in the class.
   */
  public Double getClassAssessmentScore()
  {
    double classScore = 0;
    double total = 0;
    StudentResultsModel results;
    
    // Auto-unboxed count of included students; with none, the average stays 0.0.
    int numStudents = getNumberOfStudents();
    if (numStudents > 0)
    {
      synchronized (studentResultsModels)
      {
        Iterator it = studentResultsModels.values().iterator();
        while (it.hasNext())
        {
          results = (StudentResultsModel) it.next();
          // Averages over included students only; e.g. scores 4 and 3 give 3.5.
          if (Boolean.FALSE.equals(results.getExcluded()))
            total += results.getStudentAssessmentScore();
        }
        classScore = total / numStudents;
      }
    }
    
    return new Double(classScore);
  }
  
  /**
   * Get the Class average assessment percentage score. The Arithmetic Mean of the Student's Assessment percentage scores in the class
   */
  public Percentage getClassAssessmentPercentageScore()
  {
    // Stays NaN when the maximum score is 0, since neither branch below then runs.
    double average = Double.NaN;
    Double maxScore = getMaximumAssessmentScore();
    Double averageScore = getClassAssessmentScore();

    if (maxScore == null || averageScore == null)
    {
      average = 0.0;
    }
    else if (maxScore.compareTo(new Double(0)) != 0)
    {
      // E.g. class average 3.5 over a maximum of 5.0 gives 0.7.
      average = averageScore.doubleValue() / maxScore.doubleValue();
    }
    return new Percentage(average);
  }  

  /**
   * Get average assessment score for all students.
   * <p>
   * To calculate the score correctly, this method must add together the
   * Assessment Scores of each student.  A null score is counted as zero.
   * It then divides this total by the number of students for which results
   * are contained in this model.
   */
  public Double getAverageStudentAssessmentScore()
  {
    // Unlike getClassAssessmentScore, this includes excluded students, counts null scores as zero
    // and returns null when there are no students.
    Double avg = null;
    Iterator studentIt;
    StudentResultsModel student;
    Double score;
    double total = 0.0d;
    
    int count = studentResultsModels.size();
    
    if (count > 0)
    {
      synchronized (studentResultsModels)
      {
        studentIt = studentResultsModels.values().iterator();
        while (studentIt.hasNext())
        {
          student = (StudentResultsModel) studentIt.next();
          score = student.getStudentAssessmentScore();
          if (score != null)
            total += score.doubleValue();
        }
      }
      // E.g. scores 4, null and 2 over three students give 2.0.
      avg = new Double(total / count);
    }
    
    return avg;
  }

  /**
   * Gets the AVERAGE Student's percentage scores for Available Students in the class
   */
  public Percentage getAverageStudentAssessmentPercentageScore()
  {
    Percentage avg = null;
    Double maxScore = getMaximumAssessmentScore();
    Double avgScore = getAverageStudentAssessmentScore();
    // A null average (no students) yields 0.0; a zero maximum makes the division yield NaN or
    // infinity.
    if (maxScore != null && avgScore != null)
    {
      avg = new Percentage(avgScore.doubleValue() / maxScore.doubleValue());
    }
    else
    {
      avg = new Percentage(0.0);
    }
    return avg;
  }

  //-------------------------------------------------------------------------
  // I/O  (XML)

  public boolean isFileSet()
  {
    return file != null;
  }

  /**
   * Set the file when saving a file for the first time.
   */
  public void setFile(File file)
  {
    this.file = file;
    // Changing the file marks the model dirty and notifies listeners.
    isDirty = true;
    fireAnalysisDataChanged();
  }

  /**
   * Add file to recently-used list.
   */
  public void setRecentFile(File file)
  {
    // Only existing regular files go to the recent list.
    if (file != null && file.isFile())
      preferences.addRecentFile(file);
  }

  public File getFile()
  {
    File file = this.file;
    // Falls back to a relative default file name built from the resource string and FILE_COUNTER.
    if (file == null)
      file = getDefaultFile();
    return file;
  }

  /**
   * Save all of the data in the model into the file represented by this
   * model's 'file' attribute.  This file must have previously been set
   * via the setFile(java.io.File) mutator or the open(java.io.File)
   * accessor open operation.
   */
  public void save() throws FileNotFoundException
  {
    // Uses the file field directly, so setFile or a successful open must have run first; entries
    // are written as assessment.edc if a document exists, then one .usf per student in key order,
    // then analysis.xml.
    OutputStream out = new FileOutputStream(file);
    ZipOutputStream zOut = new ZipOutputStream(out);
    String zipComment = resources.getString("ZipComment", null);
    if ((zipComment != null) && !"".equals(zipComment))
      zOut.setComment(zipComment);
    
    // Content Data Model
    if (documentDataModel != null)
    {
      ZipEntry edcEntry = new ZipEntry("assessment" + "." + "edc");
      try
      {
        zOut.putNextEntry(edcEntry);
        boolean generateGUIDs = false;
        // The document is marshalled into memory first and then copied into the open zip entry.
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        documentDataModel.marshall(byteOut, generateGUIDs);
         byteOut.writeTo(zOut);
        zOut.closeEntry();
      }
      catch (IOException ioe)
      {
        throw new LoggedRuntimeException(getClass(),
            "Error while creating ZipEntry for assessment.edc", ioe);
      }
    }

    // Student Results
    synchronized (studentResultsModels)
    {
      Iterator it = studentResultsModels.values().iterator();
      StudentResultsModel studentResults;
      IUsefile usefile;
      ResultsId resultsId;
      String usefileName;
      while (it.hasNext())
      {
        studentResults = (StudentResultsModel) it.next();
        usefile = studentResults.getUsefile();
        resultsId = studentResults.getResultsId();
        // The entry name is the results id plus .usf; open reverses this by cutting the name at
        // .usf.
        usefileName = resultsId.getId() + "." + "usf";
        ZipEntry usfEntry = new ZipEntry(usefileName);
        try
        {
          zOut.putNextEntry(usfEntry);
          usefile.validateAndMarshal(zOut);
          zOut.closeEntry();
        }
        catch (IOException ioe)
        {
          throw new LoggedRuntimeException(getClass(),
              "Error while creating ZipEntry for " + usefileName, ioe);
        }
        catch (StructureValidationException sve)
        {
          throw new LoggedRuntimeException(getClass(),
              "XML Validation Error while creating Usefile XML for " + usefileName, sve);
        }
      }
    }

    // AssessmentAnalysis
    ZipEntry aaEntry = new ZipEntry("analysis" + "." + "xml");
    try
    {
      zOut.putNextEntry(aaEntry);
      aaXmlSave(zOut);
      zOut.closeEntry();
    }
    catch (IOException ioe)
    {
      throw new LoggedRuntimeException(getClass(),
          "Error while creating ZipEntry for analysis.xml", ioe);
    }

    try
    {
      // finish writes the zip's central directory before the underlying stream is flushed and
      // closed.
      zOut.finish();
      out.flush();
      out.close();
    }
    catch (IOException ioe)
    {
      throw new LoggedRuntimeException(getClass(),
          "Error while closing Zip file", ioe);  
    }

    // Clears only the model-level flag; student and item models keep their own dirty flags, which
    // isDirty() still consults.
    isDirty = false;
    fireAnalysisDataChanged();
  }  
  
  //-------------------------------------------------------------------------
  // I/O  (CSV)
  
  /**
   * Write each student's id and percentage score as CSV into the given file.
   */
  public void csvSave(File csvFile) throws IOException
  {
    OutputStream out = new FileOutputStream(csvFile);
    // The writer in csvSave(OutputStream) closes its stream, and this method then closes it again.
    csvSave(out);
    out.close();
  }
  
  /**
   * Write each student's id and percentage score as CSV to the given stream.
   */
  public void csvSave(OutputStream out)
  {
    CsvPrintWriter csvWriter = new CsvPrintWriter(out);
    Object[] row = new Object[2];
    StudentResultsModel srm = null;
    synchronized (studentResultsModels) {
      Iterator it = studentResultsModels.values().iterator();
      String studentId;
      String percentageScore;
      
      // Default-locale percent format with at most two fraction digits; it multiplies by 100, so a
      // fraction of 0.8765 prints as 87.65% in an English locale.
      NumberFormat nf = NumberFormat.getPercentInstance();
      nf.setMaximumFractionDigits(2);
      
      while (it.hasNext()) {
        srm = (StudentResultsModel) it.next();
        studentId = srm.getStudentId();
        
        percentageScore = nf.format(srm.getStudentAssessmentPercentageScore());
        
        row[0] = studentId;
        row[1] = percentageScore;
        // One row per student in key order: student id, then formatted percentage.
        csvWriter.printRow(row);
      }
    }
    csvWriter.close();
  }
  
  //-------------------------------------------------------------------------
  // I/O  (XML)

  public void open(InputStream in, String path)
    throws FileNotFoundException
  {
    // Clears all current data first, firing removal events, before reading the new zip.
    empty();
    NonClosingZipInputStream zIn = new NonClosingZipInputStream(in);

    ITiAssessmentAnalysis aa = null;
    ZipEntry zipEntry = null;
    String name = null;
    while (true)
    {
      try
      {
        zipEntry = zIn.getNextEntry();
        if (zipEntry != null)
          name = zipEntry.getName();
      }
      catch (IOException ioe)
      {
        // name holds the last entry read successfully, so the error message can say where reading
        // failed.
        if (name == null)
        {
          throw new LoggedRuntimeException(getClass(),
              "Problem reading the first Zip Entry", ioe);
        }
        else
        {
          throw new LoggedRuntimeException(getClass(),
              "Problem reading the Zip Entry after '" + name + "'", ioe);
        }        
      }
      
      if (zipEntry == null)
        break;
      
      // Entry names are matched exactly here, while the usf test below ignores case.
      if ("assessment.edc".equals(name))
      {
        try
        {
          LOG.debug("Loading assessment.edc");
          DocumentDataModel ddm = DataModelFactory.unmarshallDocumentData(zIn);
          setDocumentDataModel(ddm);
        }
        catch (IOException ioe)
        {
          throw new LoggedRuntimeException(getClass(),
              "An I/O error occured while reading the EDC file", ioe);
        }
        catch (QTIParsingException qtie)
        {
          throw new LoggedRuntimeException(getClass(),
              "Problem parsing QTI XML", qtie);
        }
        catch (EDCCompatabilityException edce)
        {
          throw new LoggedRuntimeException(getClass(),
              "Incompatibile EDC Version", edce);
        }
      }
      else if ("analysis.xml".equals(name))
      {
        try
        {
          LOG.debug("Unmarshalling analysis.xml");
          aa = TiAssessmentAnalysis.unmarshal (zIn);
        }
        catch (UnmarshalException ume)
        {
          throw new LoggedRuntimeException(getClass(),
              "Problem unmarshalling AssessmentAnalysis XML", ume);
        }
      }
      else if (name.toLowerCase().endsWith("usf"))
      {
        // Everything before .usf becomes the results id, e.g. ABC.usf gives ABC.
        int extPos = name.indexOf(".usf");
        ResultsId resultsId = new ResultsId (name.substring(0, extPos));
        if (LOG.isDebugEnabled())
        {
          LOG.debug("Adding usefile " + name);
        }
        addUsefile(zIn, resultsId);
      }
    }
    
    try 
    {
      in.close();
    }
    catch (IOException ioe)
    {
      throw new LoggedRuntimeException(getClass(),
          "An I/O error occured while closing the AAT file", ioe);
    }

    LOG.debug("Applying settings from analysis.xml");
    // The path is recorded as the current and recent file only when analysis.xml was present.
    if (aa!=null) {
      preferences.addRecentFile(path);
      File file = new File(path);
      setFile(file);
      setRecentFile(file);
    }
    // Applied after all entries are read, so every item and student model it refers to already
    // exists whatever the entry order.
    aaXmlOpen(aa);
    // setFile above marked the model dirty; freshly opened data is reset to clean here.
    isDirty = false;
    fireAnalysisDataChanged();
  }

  public void open(File file)
    throws FileNotFoundException, IOException
  {
    empty();
    InputStream in;
    NonClosingZipInputStream zIn = null;
    // A missing file propagates unchanged as FileNotFoundException.
    try
    {
      in = new FileInputStream(file);
      zIn = new NonClosingZipInputStream (in);
    }
    catch (FileNotFoundException fnfe)
    {
      throw fnfe;
    }

    ITiAssessmentAnalysis aa = null;
    ZipEntry zipEntry = null;
    String name = null;
    while (true)
    {
      try
      {
        zipEntry = zIn.getNextEntry();
        if (zipEntry != null)
          name = zipEntry.getName();
      }
      catch (IOException ioe)
      {
        if (name == null)
        {
          throw new LoggedRuntimeException(getClass(),
              "Problem reading the first Zip Entry", ioe);
        }
        else
        {
          throw new LoggedRuntimeException(getClass(),
              "Problem reading the Zip Entry after '" + name + "'", ioe);
        }        
      }
      
      if (zipEntry == null)
        break;
      
      if ("assessment.edc".equals(name))
      {
        try
        {
          LOG.debug("Loading assessment.edc");
          DocumentDataModel ddm = DataModelFactory.unmarshallDocumentData(zIn);
          // The file name is cleared because the document came from inside the archive; aaXmlOpen
          // then restores the name recorded in analysis.xml.
          ddm.setFileName(null);
          setDocumentDataModel(ddm);
        }
        catch (IOException ioe)
        {
          throw new LoggedRuntimeException(getClass(),
              "An I/O error occured while reading the EDC file", ioe);
        }
        catch (QTIParsingException qtie)
        {
          throw new LoggedRuntimeException(getClass(),
              "Problem parsing QTI XML", qtie);
        }
        catch (EDCCompatabilityException edce)
        {
          throw new LoggedRuntimeException(getClass(),
              "Incompatibile EDC Version", edce);
        }
      }
      else if ("analysis.xml".equals(name))
      {
        try
        {
          LOG.debug("Unmarshalling analysis.xml");
          aa = TiAssessmentAnalysis.unmarshal (zIn);
        }
        catch (UnmarshalException ume)
        {
          throw new LoggedRuntimeException(getClass(),
              "Problem unmarshalling AssessmentAnalysis XML", ume);
        }
      }
      else if (name.toLowerCase().endsWith("usf"))
      {
        int extPos = name.indexOf(".usf");
        ResultsId resultsId = new ResultsId (name.substring(0, extPos));
        if (LOG.isDebugEnabled())
        {
          LOG.debug("Adding usefile " + name);
        }
        addUsefile(zIn, resultsId);
      }
    }
    
    try
    {
      in.close();
    }
    catch (IOException ioe)
    {
      throw new LoggedRuntimeException(getClass(),
          "An I/O error occured while closing the AAT file", ioe);
    }

    LOG.debug("Applying settings from analysis.xml");
    if (aa!=null) {
      setFile(file);
      setRecentFile(file);
    } else {
      // Without analysis.xml this throws after the document and students are already loaded into
      // the model.
      throw new IOException();
    }
    aaXmlOpen(aa);
    isDirty = false;
    fireAnalysisDataChanged();
  }  

  private void aaXmlOpen(ITiAssessmentAnalysis aa)
  {
    List items;
    List students;
    Iterator it;
    IItem item;
    IStudent student;
    ItemModel itemModel;
    ItemId itemId;
    StudentResultsModel studentModel;
    ResultsId resultsId;
    
    items = aa.getItem();
    students = aa.getStudent();
    
    it = items.iterator();

    // The recorded EDC file name goes to the document if one was loaded, otherwise into
    // edcFileName for getTitle.
    if(documentDataModel != null)
    {
      documentDataModel.setFileName(aa.getEdcFile());
    }
    else
    {
    	edcFileName = aa.getEdcFile();
    }
    
    while (it.hasNext())
    {
      item = (IItem) it.next();
      itemModel = null;
      try
      {
        // Malformed item ids print a stack trace and are skipped, as are ids with no matching item
        // model.
        itemId = ItemId.parseItemId(this, item.getId());
        itemModel = getItemModel(itemId);
      }
      catch (IllegalArgumentException iae)
      {
        iae.printStackTrace();
      }
      if (itemModel != null)
        itemModel.initAaItem(item);
    }

    it = students.iterator();
    while (it.hasNext())
    {
      student = (IStudent) it.next();
      // Students are matched by results id; entries for ids not loaded from a .usf are ignored.
      resultsId = new ResultsId (student.getResultsId());
      studentModel = getStudentResultsModel(resultsId);
      if (studentModel != null)
        studentModel.initAaStudent(student);
    }
  }

  public String getEdcFileName()
  {
	  return edcFileName;
  }

  public void saveEdcFileName(String edcFileName)
  {
	  this.edcFileName = edcFileName;
  }

  private void aaXmlSave(OutputStream out)
    throws IOException
  {
    Factory factory = new Factory();
    ITiAssessmentAnalysis tiAA = factory.createTiAssessmentAnalysis();

    List items = tiAA.getItem();
    List students = tiAA.getStudent();
    
    if (documentDataModel != null)
    {
      // Mirrors aaXmlOpen: the EDC name comes from the document when present, otherwise from
      // edcFileName.
      tiAA.setEdcFile(documentDataModel.getFileName());
    }
    else
    {
    	tiAA.setEdcFile(edcFileName);
    }
    
    synchronized (itemModels)
    {
      Iterator itemIt = itemModels.values().iterator();
      ItemModel itemModel;
      IItem aaItem;
      while (itemIt.hasNext())
      {
        itemModel = (ItemModel) itemIt.next();
        // Item models that return null are left out of analysis.xml.
        aaItem = itemModel.getAaItem(factory);
        if (aaItem != null)
          items.add(aaItem);
      }
    }
    
    synchronized (studentResultsModels)
    {
      Iterator studentIt = studentResultsModels.values().iterator();
      StudentResultsModel studentResultsModel;
      IStudent aaStudent;
      while (studentIt.hasNext())
      {
        studentResultsModel = (StudentResultsModel) studentIt.next();
        aaStudent = studentResultsModel.getAaStudent(factory);
        // Student models that return null are left out likewise.
        if (aaStudent != null)
          students.add(aaStudent);
      }
    }


    // Without a document the analysis id is ERF and the version is null; otherwise both come from
    // the document's first stack.
    String id = "ERF";
    String version = null;
    if (documentDataModel != null)
    {
      StackDataModel stack = documentDataModel.getChild(0);
      id = stack.getGUID();
      version = stack.getVersion();
    }
    tiAA.setId(id);
    tiAA.setVersion(version);
    
    try
    {
      // A structure validation failure becomes a LoggedRuntimeException, so save reports it
      // unchecked.
      tiAA.validateAndMarshal(out);
    }
    catch (StructureValidationException sve)
    {
      throw new LoggedRuntimeException(getClass(),
          "AssessmentAnalysis XML binder structure is invalid", sve);
    }
  }

  //-------------------------------------------------------------------------
  // NavAppModel Interrogation/Mutator Methods

  public String getNavId()
  {
    return APPID;
  }

  public NavAppResources getNavAppResources()
  {
    return resources;
  }
  
  public Locale getLocale()
  {
    // Reads the JVM default locale on each call, so later default changes are seen.
    return Locale.getDefault();
  }
  
  //-------------------------------------------------------------------------
  // Listeners

  public void addAnalysisModelListener(AnalysisModelListener listener)
  {
    listeners.add(AnalysisModelListener.class, listener);
  }

  public void removeAnalysisModelListener(AnalysisModelListener listener)
  {
    listeners.remove(AnalysisModelListener.class, listener);
  }

  public void removeAllAnalysisModelListener()
  {
     // Replaces the whole list, dropping listeners of every type.
     listeners = new EventListenerList();
  }

  void fireItemModelAdded(ItemModel item, int rowNum)
  {
    Object[] listeners = this.listeners.getListenerList();
    final AnalysisModelEvent amEvent = new AnalysisModelEvent(this, item, rowNum);
    // EventListenerList stores class/listener pairs, so the loop steps by two from the end and
    // notifies the most recently added listener first.
    for (int i = listeners.length - 2; i >= 0; i -= 2)
    {
      if (listeners[i] == AnalysisModelListener.class)
      {
        final AnalysisModelListener l2 = (AnalysisModelListener) listeners[i + 1];
        // Off the event thread each call is queued with invokeLater, so listeners always run on
        // the Swing thread, in order, though possibly after the model has changed again and rowNum
        // is stale.
        if (!SwingUtilities.isEventDispatchThread())
        {
          SwingUtilities.invokeLater(new Runnable() {
            public void run()
            {
              l2.itemModelAdded(amEvent);
            }
          });
        }
        else
          l2.itemModelAdded(amEvent);
      }
    }
  }

  void fireItemModelRemoved(ItemModel item, int rowNum)
  {
    Object[] listeners = this.listeners.getListenerList();
    // The event carries the row the item held before removal.
    final AnalysisModelEvent amEvent = new AnalysisModelEvent(this, item, rowNum);
    for (int i = listeners.length - 2; i >= 0; i -= 2)
    {
      if (listeners[i] == AnalysisModelListener.class)
      {
        final AnalysisModelListener l2 = (AnalysisModelListener) listeners[i + 1];
        if (!SwingUtilities.isEventDispatchThread())
        {
          SwingUtilities.invokeLater(new Runnable() {
            public void run()
            {
              l2.itemModelRemoved(amEvent);
            }
          });
        }
        else
          l2.itemModelRemoved(amEvent);
      }
    }
  }

  void fireStudentResultsModelAdded(StudentResultsModel results, int rowNum)
  {
    Object[] listeners = this.listeners.getListenerList();
    // Same dispatch pattern as above, for student rows.
    final AnalysisModelEvent amEvent = new AnalysisModelEvent(this, results, rowNum);
    for (int i = listeners.length - 2; i >= 0; i -= 2)
    {
      if (listeners[i] == AnalysisModelListener.class)
      {
        final AnalysisModelListener l2 = (AnalysisModelListener) listeners[i + 1];
        if (!SwingUtilities.isEventDispatchThread())
        {
          SwingUtilities.invokeLater(new Runnable() {
            public void run()
            {
              l2.studentResultsModelAdded(amEvent);
            }    
          });
        }
        else
          l2.studentResultsModelAdded(amEvent);
      }
    }
  }
  
  void fireStudentResultsModelRemoved(StudentResultsModel results, int rowNum)
  {
    Object[] listeners = this.listeners.getListenerList();
    // Same dispatch pattern; the row is the one held before removal.
    final AnalysisModelEvent amEvent = new AnalysisModelEvent(this, results, rowNum);
    for (int i = listeners.length - 2; i >= 0; i -= 2)
    {
      if (listeners[i] == AnalysisModelListener.class)
      {
        final AnalysisModelListener l2 = (AnalysisModelListener) listeners[i + 1];
        if (!SwingUtilities.isEventDispatchThread())
        {
          SwingUtilities.invokeLater(new Runnable() {
            public void run()
            {
              l2.studentResultsModelRemoved(amEvent);
            }
          });
        }
        else
          l2.studentResultsModelRemoved(amEvent);
      }
    }
  }

  /**
   * Generic - Fire an event which could be anything that would affect data in
   * the model (like item or student data).
   */
  void fireAnalysisDataChanged(AnalysisModelEvent amEvent)
  {
    // The caller's event is shared by all listeners and by any queued runnables.
    Object[] listeners = this.listeners.getListenerList();
    for (int i = listeners.length - 2; i >= 0; i -= 2)
    {
      if (listeners[i] == AnalysisModelListener.class)
      {
        final AnalysisModelListener l2 = (AnalysisModelListener) listeners[i + 1];
        if (!SwingUtilities.isEventDispatchThread())
        {
          SwingUtilities.invokeLater(new Runnable() {
            public void run()
            {
              l2.analysisDataChanged(amEvent);
            }
          });
        }
        else
          l2.analysisDataChanged(amEvent);
      }
    }
  }

  void fireAnalysisDataChanged()
  {
    // An event with no item, student or row, meaning any data may have changed.
    AnalysisModelEvent amEvent = new AnalysisModelEvent(this);
    fireAnalysisDataChanged(amEvent);
  }

  /**
   * Fire an assignment changed event.
   */
  void fireAssignmentChanged(AnalysisModelEvent amEvent)
  {
    Object[] listeners = this.listeners.getListenerList();
    for (int i = listeners.length - 2; i >= 0; i -= 2)
    {
      if (listeners[i] == AnalysisModelListener.class)
      {
        final AnalysisModelListener l2 = (AnalysisModelListener) listeners[i + 1];
        if (!SwingUtilities.isEventDispatchThread())
        {
          SwingUtilities.invokeLater(new Runnable() {
            public void run()
            {
              l2.assignmentChanged(amEvent);
            }
          });
        }
        else
          l2.assignmentChanged(amEvent);
      }
    }
  }
  
  void fireAssignmentChanged()
  {
    // Same payload-less event, sent to assignmentChanged.
    AnalysisModelEvent amEvent = new AnalysisModelEvent(this);
    fireAssignmentChanged(amEvent);
  }
  
  //-------------------------------------------------------------------------
  // PrinterJob
  
  public PrinterJob getPrinterJob()
  {
    // Created lazily and reused, so printer choices persist across print requests.
    if (printerJob == null)
      printerJob = PrinterJob.getPrinterJob();
    return printerJob;
  }

  public void setPageFormat(PageFormat pageFormat)
  {
    this.pageFormat = pageFormat;
  }

  public PageFormat getPageFormat()
  {
    // A default page format is created lazily when none has been set.
    if (pageFormat == null)
      pageFormat = new PageFormat();
    return pageFormat;
  }

}
