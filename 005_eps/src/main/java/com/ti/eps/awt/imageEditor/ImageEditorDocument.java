package com.ti.eps.awt.imageEditor;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Point;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.event.EventListenerList;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.UndoableEdit;

/**
 * A document that can be edited by the image editor.
 *
 * The document holds the source image, its display properties and the
 *  annotations (paths and hot spots).  Setting the source image clears
 *  all annotations.
 *
 * Registered ImageEditorDocumentListeners are notified of every change made
 *  to the document; registered UndoableEditListeners receive an undoable edit
 *  for each public modification while an editor is attached.
 */
public class ImageEditorDocument {

  // editor to whom the document currently belongs, used for undoableEdit firings.
  protected ImageEditor m_imageEditor=null;

  // what listeners have registered with the document
  protected transient EventListenerList m_listenerList=new EventListenerList();

  // the source image itself.
  protected Image m_srcImage=null;

  // properties that describe aspects of the appearance of the source image.
  protected int m_imagePosition=2;
  protected int m_filterType=1;

  // the object that holds all of the mutable aspects of the document.
  protected Annotations m_annotations=null;

  // whether an undo or redo is in progress.
  boolean m_isDoingUndoRedo=false;


  /**
   * Create an image editor document.
   *
   * @param ie the editor the document belongs to (can be null).
   */
  public ImageEditorDocument(ImageEditor ie) {
    // The editor is stored before the annotations are created, and it may be null, in which case
    // no undoable edits are fired.
    m_imageEditor=ie;
    initAnnotations();
  }


  /**
   * Add a hotSpot to the document.
   */
  public void addHotSpot(HotSpotAnnotation hsa) throws MaxHotSpotsExceededException,MaxCorrectHotSpotsExceededException  {
    // The edit is built before the change, and it is fired only if doAddHotSpot did not throw.
    UndoableEdit edit=new AddHotSpotEdit(this,hsa);

    doAddHotSpot(hsa);
    // Without an editor the change is still applied and document listeners are still notified;
    // only the undoable edit is skipped.
    if (m_imageEditor!=null) {
      fireUndoableEditUpdate(new UndoableEditEvent(m_imageEditor,edit));
    }
  }


  /**
   * Adds an ImageEditorDocumentListener.
   *
   * The listener will receive an {@link ImageEditorDocumentChangeEvent} when
   * changes to the document have taken place.
   *
   * @param l the ImageEditorDocumentListener.
   */
  public void addImageEditorDocumentListener(ImageEditorDocumentListener l) {
    m_listenerList.add(ImageEditorDocumentListener.class,l);
  }


  /**
   * Add a path either specified explicitly or created by default.
   */
  public void addPath(String pathName) throws MaxPathsExceededException {
    // The name is resolved here, before the path exists, so the edit records the name that undo
    // and redo will use even when the caller passed null.
    final String newPathName=(pathName!=null)?pathName:createDefaultPathName();
    UndoableEdit edit=new AbstractUndoableEdit() {

      public boolean canRedo() {
        return true;
      }

      public void redo() {
        super.redo();
        // The flag makes fireUndoableEditUpdate drop any edit fired while replaying, so undo and
        // redo do not push new edits onto the listeners.
        m_isDoingUndoRedo=true;
        try {
          doAddPath(m_newPath);
        }
        catch(Exception e) {
        }
        m_isDoingUndoRedo=false;
      }

      public void undo() {
        super.undo();
        m_isDoingUndoRedo=true;
        doRemovePath(m_newPath);
        m_isDoingUndoRedo=false;
      }

      // A copy of the name resolved above; undo removes the path by this name.
      String m_newPath=new String(newPathName);
    };

    // The possibly null name is passed on as is; createPath picks the default name itself.
    doAddPath(pathName);
    if (m_imageEditor!=null) {
      fireUndoableEditUpdate(new UndoableEditEvent(m_imageEditor,edit));
    }
  }

  /**
   * Add a hotSpot to the active path in the document.
   */
  public void addToPath(HotSpotAnnotation hsa) throws MaxPathsExceededException {
    UndoableEdit edit=new AbstractUndoableEdit() {

      public void redo() {
        super.redo();
        m_isDoingUndoRedo=true;
        try {
          doAddToPath(hsa);
        }
        catch(Exception e) {
        }
        m_isDoingUndoRedo=false;
      }

      public void undo() {
        super.undo();
        m_isDoingUndoRedo=true;
        doRemoveFromPath(m_newHSA);
        m_isDoingUndoRedo=false;
      }

      HotSpotAnnotation m_newHSA=hsa;
    };

    doAddToPath(hsa);
    if (m_imageEditor!=null) {
      fireUndoableEditUpdate(new UndoableEditEvent(m_imageEditor,edit));
    }
  }


  /**
   * Adds a listener for undoable edits that happen in this document
   *
   * @param uMgr the UndoableEditListener
   */
  public void addUndoableEditListener(UndoableEditListener uMgr) {
    m_listenerList.add(UndoableEditListener.class,uMgr);
  }


  /**
   * Clear all annotations in the document, includes paths and hot spots.
   */
  public void clearAnnotations() {
    UndoableEdit edit=new ClearAnnotationsEdit(this);

    doClearAnnotations();
    if (m_imageEditor!=null) {
      fireUndoableEditUpdate(new UndoableEditEvent(m_imageEditor,edit));
    }
  }


  /**
   * Returns a default name for a new path.
   *
   * @return String the default path name.
   */
  protected String createDefaultPathName() {

    return m_annotations.createDefaultPathName();
  }


  /**
   * Create a new path with the provided name;  if name is null, the
   *  system will choose a default.
   *
   * @param pathName the name to use for the path created.
   */
  protected void createPath(String pathName) throws MaxPathsExceededException {
    String newPathName=pathName;
    if (newPathName==null) {
      newPathName=createDefaultPathName();
    }

    Path p=m_annotations.createPath(newPathName);
    // Change types are distinct powers of two; 128 marks a created path.
    fireDocumentChanged(this,128,p);
  }


  //--------------------------------------------------------------------------
  //
  //  Methods for modifying the document.
  //  They fire document change events but record no undoable edits.
  //
  //--------------------------------------------------------------------------

  protected void doAddHotSpot(HotSpotAnnotation a) throws MaxHotSpotsExceededException,MaxCorrectHotSpotsExceededException{
    m_annotations.addHotSpot(a);
    fireDocumentChanged(this,2,a);
  }


  protected void doAddHotSpots(Set hotSpots) throws MaxHotSpotsExceededException,MaxCorrectHotSpotsExceededException {
    Object[] hotSpotsA=hotSpots.toArray();
    for (int i=0;i<Array.getLength(hotSpotsA);i++) {
      doAddHotSpot((HotSpotAnnotation)hotSpotsA[i]);
    }
  }

  protected void doAddPath(Path path) throws MaxPathsExceededException {
    createPath(path.getName());
    fireDocumentChanged(this,128,path);

    // The new path is made active so that the loop below adds the path's hot spots to it.
    doSelectPath(path.getName());    // by default, the active path will be the new one.
    Iterator iup=path.getUserPathIterator();
    while (iup.hasNext()) {
      HotSpotAnnotation hsa=(HotSpotAnnotation)iup.next();
      doAddToPath(hsa);
    }
    doUpdatePathAlts(path,path.isGenAlts());
  }

  // add path by name, or by default name if null
  protected void doAddPath(String pathName) throws MaxPathsExceededException {
    createPath(pathName);
    fireDocumentChanged(this,128,getActivePath());
  }


  // add paths, including all hot spots in each path.
  protected void doAddPaths(List paths) throws MaxPathsExceededException {
    Object[] pathsA=paths.toArray();
    for (int i=0;i<Array.getLength(pathsA);i++) {
      Path p=(Path)pathsA[i];
      doAddPath(p);
    }
  }

  protected void doAddToPath(HotSpotAnnotation hsa) throws MaxPathsExceededException {
    // With no active path, the first path in the list becomes active, or a default path is created
    // when none exist.
    Path ap=getActivePath();
    if (ap==null) {
      if (getPaths().size()==0) {
        String name=createDefaultPathName();
        createPath(name);
        // This is the public selectPath, so it can fire an undoable edit unless an undo or redo is
        // in progress.
        selectPath(name);
      }
      else {
        setActivePath((Path)getPaths().get(0));
      }
    }


    // add the hot spot to the active path.
    Path p=m_annotations.addToPath(hsa);
    fireDocumentChanged(this,32,p);
  }


  /**
   * For each entry, the active path is switched to that entry's path so the hot spot is inserted
   * at the stored index; the original active path is restored at the end. Each switch fires an
   * active path change.
   */
  protected void doAddToPathPathInfo(Annotations.HotSpotPathInfo[] hspia) {
    Path curPath=getActivePath();
    for (int i=0;i<hspia.length;i++) {
      Annotations.HotSpotPathInfo hspi=hspia[i];
      setActivePath(hspi.getPath());
      m_annotations.addToPath(hspi.getHotSpotAnnotation(),hspi.getIndex());
      fireDocumentChanged(this,32,hspi.getPath());
    }
    setActivePath(curPath);
  }


  protected void doClearAnnotations() {
    List paths=m_annotations.getPaths();
    // The paths are copied to an array first because deleting a path changes the collection being
    // walked.
    Object[] pathsA=paths.toArray();
    for (int i=0;i<Array.getLength(pathsA);i++) {
      doDeletePath((Path)pathsA[i]);
    }
    // Hot spots are removed only after every path has been deleted.
    Set hotSpots=m_annotations.getHotSpots();
    Object[] hotSpotsA=hotSpots.toArray();
    for (int i=0;i<Array.getLength(hotSpotsA);i++) {
      doRemoveHotSpot((HotSpotAnnotation)hotSpotsA[i]);
    }
  }


  protected void doDeletePath(Path p) {
    m_annotations.deletePath(p);
    fireDocumentChanged(this,256,p);
  }

  protected void doMoveHotSpot(HotSpotAnnotation a,Point newPosition) {
    a.setTargetPoint(newPosition);
    fireDocumentChanged(this,4,a);
  }


  protected void doRemoveFromPath(HotSpotAnnotation hsa) {
    Path p=m_annotations.removeFromPath(hsa);
    fireDocumentChanged(this,64,p);
  }

  protected void doRemoveHotSpot(HotSpotAnnotation hsa) {
    m_annotations.removeHotSpot(hsa);
    fireDocumentChanged(this,8,hsa);
  }

  protected void doRemoveHotSpotLabel(HotSpotAnnotation hsa) {
    m_annotations.removeHotSpotLabel(hsa);
    fireDocumentChanged(this,16,hsa);
  }

  protected void doRemovePath(String pathName) {
    doDeletePath(getPath(pathName));
  }

  /**
   * Select path by name
   */
  protected void doSelectPath(String pathName) {
    setActivePath(getPath(pathName));
  }

  protected void doSetHotSpotLabel(HotSpotAnnotation hsa,String label) throws DuplicatedLabelException  {
    m_annotations.setHotSpotLabel(hsa,label);
    fireDocumentChanged(this,16,hsa);
  }


  public void doSetImageFilterType(int filterType) {
    m_filterType=filterType;
    fireDocumentChanged(this,8192,new Integer(filterType));
  }

  public void doSetImagePosition(int pos) {
    m_imagePosition=pos;
    fireDocumentChanged(this,2048,new Integer(pos));
  }

  public void doSetMultiCorrectReponse(boolean isMulti) throws MaxCorrectHotSpotsExceededException {
    // If the annotations reject the setting, the exception propagates and no change event is
    // fired.
    m_annotations.setMultiCorrectResponse(isMulti);    // may throw

    fireDocumentChanged(this,4096,new Boolean(isMulti));
  }


  protected void doSetSourceImage(Image i) {
    m_srcImage=i;
    // The annotations are cleared before the image change is fired, so listeners already see an
    // empty document when the type 1 event arrives.
    doClearAnnotations();
    fireDocumentChanged(this,1,i);
  }


  protected void doToggleHotSpotLabel(HotSpotAnnotation hsa) {
    m_annotations.toggleHotSpotLabel(hsa);
    fireDocumentChanged(this,16,hsa);
  }


  protected void doUpdatePathAlts(Path p,boolean genAlts) {
    try {
      m_annotations.setGenAlts(p,genAlts);
      fireDocumentChanged(this,1024,p);
    }
    catch(IllegalArgumentException e) {   // rejected path: ignored.
    }
  }

  protected void doUpdatePathAlts(String pathName,boolean genAlts) {
    doUpdatePathAlts(getPath(pathName),genAlts);
  }


  /**
   * Fires the document changed event.
   */
  protected void fireDocumentChanged(Object source,int changeType,Object changedObject) {

    // Guaranteed to return a non-null array
    Object[] listeners=m_listenerList.getListenerList();

    //
    // Process the listeners last to first, notifying
    // those that are interested in this event.
    //
    ImageEditorDocumentChangeEvent e=null;
    // getListenerList returns class and listener pairs, so the loop steps by two from the last
    // pair; listeners are notified from last to first.
    for (int i=listeners.length-2;i>=0;i-=2) {
        if (listeners[i]==ImageEditorDocumentListener.class) {
            // The event is created only once, and only if at least one document listener is
            // registered.
            if (e==null) {
                e=new ImageEditorDocumentChangeEvent(source,changeType,changedObject);
            }
            ((ImageEditorDocumentListener)listeners[i+1]).documentChanged(e);
        }
    }
  }


  /**
   * If the document is not doing an undo/redo, it fires an
   *  undoable edit event with the specified data.
   */
  protected void fireUndoableEditUpdate(UndoableEditEvent e) {
    // Edits fired during undo or redo are dropped so that replaying does not record itself again.
    if (m_isDoingUndoRedo) {
      return;
    }

    // Guaranteed to return a non-null array
    Object[] listeners=m_listenerList.getListenerList();

    //
    // Process the listeners last to first, notifying
    // those that are interested in this event.
    //
    for (int i=listeners.length-2;i>=0;i-=2) {
        if (listeners[i]==UndoableEditListener.class) {
            ((UndoableEditListener)listeners[i+1]).undoableEditHappened(e);
        }
    }
  }


  /**
   * @return the active path
   */
  public Path getActivePath() {

    return m_annotations.getActivePath();

  }


  public Set getHotSpots() {

    return m_annotations.getHotSpots();
  }


  /**
   * Gets the type of filtering currently set to be applied to the image.
   *
   * @return int which filter to apply.
   */
  public int getImageFilterType() {
    return m_filterType;
  }


  /**
   * Gets the way the image is sized into the view.
   *
   * @return int the image position switch.
   */
  public int getImagePosition() {
    return m_imagePosition;
  }


  /**
   * Returns the current size of the source image, or 0x0 if none is loaded.
   */
  protected Dimension getOrigSize() {
      if (m_srcImage==null) {
          return new Dimension(0,0);
      }
      else {
          Component imageObs=new ImageSizeObserver(this);
          // Image.getWidth and getHeight return -1 while the size is not yet known; the observer
          // is notified when it becomes available.
          int width=m_srcImage.getWidth(imageObs);
          int height=m_srcImage.getHeight(imageObs);
          return new Dimension(width,height);
      }
  }


  /**
   * @return Returns the Path for the name specified.
   */
  protected Path getPath(String pathName) {

    return m_annotations.getPath(pathName);
  }


  /**
   * @return List the paths that currently exist on the source image.
   */
  public List getPaths() {

    return m_annotations.getPaths();
  }


  /**
   * Return the source image currently loaded.
   * @return image source image for the document, null if none loaded.
   */
  public Image getSourceImage() {
    return m_srcImage;
  }


  /**
   * Initialize the annotations (paths and hot spots) part of the document.
   */
  protected void initAnnotations() {

    m_annotations=new Annotations();
  }

  public boolean isMultiCorrectResponse() {

    return m_annotations.isMultiCorrectResponse();
  }


  /**
   * @param hsa existing HotSpotAnnotation to move.
   * @param newPosition point in the image where to move to.
   */
  public void moveHotSpot(HotSpotAnnotation hsa,Point newPosition) {
    UndoableEdit edit=new MoveHotSpotEdit(this,hsa,newPosition);
    doMoveHotSpot(hsa,newPosition);
    if (m_imageEditor!=null) {
      fireUndoableEditUpdate(new UndoableEditEvent(m_imageEditor,edit));
    }
  }


	public void removeHotSpot(HotSpotAnnotation hsa) {
    UndoableEdit edit=new RemoveHotSpotEdit(this,hsa);
    doRemoveHotSpot(hsa);
    if (m_imageEditor!=null) {
      fireUndoableEditUpdate(new UndoableEditEvent(m_imageEditor,edit));
    }
  }


  public void removeHotSpotLabel(HotSpotAnnotation hsa) {
    UndoableEdit edit=new AbstractUndoableEdit() {

      public void redo() {
        super.redo();
        m_isDoingUndoRedo=true;
        doRemoveHotSpotLabel(m_hotSpot);
        m_isDoingUndoRedo=false;
      }

      public void undo() {
        super.undo();
        try {
          m_isDoingUndoRedo=true;
          doSetHotSpotLabel(m_hotSpot,m_oldLabel);
          m_isDoingUndoRedo=false;
        }
        catch(Exception e) {    // cannot happen.
        }
      }

      HotSpotAnnotation m_hotSpot=hsa;
      // new String(...) throws NullPointerException when the hot spot has no label, before the
      // document is changed.
      String m_oldLabel=new String(hsa.getLabel());
    };
    doRemoveHotSpotLabel(hsa);
    if (m_imageEditor!=null) {
      fireUndoableEditUpdate(new UndoableEditEvent(m_imageEditor,edit));
    }
  }


  /**
   * Removes an ImageEditorDocumentListener.
   *
   * @param l the ImageEditorDocumentListener
   */
  public void removeImageEditorDocumentListener(ImageEditorDocumentListener l) {
    m_listenerList.remove(ImageEditorDocumentListener.class,l);
  }


  public void removePath(String pathName) {
    UndoableEdit edit=new RemovePathEdit(this,pathName);
    doRemovePath(pathName);
    if (m_imageEditor!=null) {
      fireUndoableEditUpdate(new UndoableEditEvent(m_imageEditor,edit));
    }
  }


  /**
   * Remove the listener of undoable edit events.
   */
  public void removeUndoableEditListener(UndoableEditListener uMgr) {
    m_listenerList.remove(UndoableEditListener.class,uMgr);
  }


  /**
   * Selecting a path is itself recorded as an undoable edit.
   */
  public void selectPath(String pathName) {
    UndoableEdit edit=new SelectPathEdit(this,pathName);
    doSelectPath(pathName);
    if (m_imageEditor!=null) {
      fireUndoableEditUpdate(new UndoableEditEvent(m_imageEditor,edit));
    }
  }


  protected void setActivePath(Path p) {
    m_annotations.setActivePath(p);
    fireDocumentChanged(this,512,p);
  }


  public void setHotSpotLabel(HotSpotAnnotation hsa,String label) throws DuplicatedLabelException  {
    UndoableEdit edit=new AbstractUndoableEdit() {

      public void redo() {
        super.redo();
        m_isDoingUndoRedo=true;
        try {
          doSetHotSpotLabel(m_hotSpot,m_newLabel);
        }
        catch(Exception e) {    // we already did it on doing it first.
        }
        m_isDoingUndoRedo=false;
      }

      public void undo() {
        super.undo();
        try {
          m_isDoingUndoRedo=true;
          doSetHotSpotLabel(m_hotSpot,m_oldLabel);    // can bring back what was there before.
          m_isDoingUndoRedo=false;
        }
        catch(Exception e) {    // cannot happen.
        }
      }

      HotSpotAnnotation m_hotSpot=hsa;
      String m_oldLabel=new String(hsa.getLabel());
      // A null label or a hot spot without a label throws NullPointerException here, so nothing is
      // changed or recorded.
      String m_newLabel=new String(label);
    };
    // If the label is rejected with DuplicatedLabelException, the edit is discarded and no
    // undoable edit is fired.
    doSetHotSpotLabel(hsa,label);
    if (m_imageEditor!=null) {
      fireUndoableEditUpdate(new UndoableEditEvent(m_imageEditor,edit));
    }
  }


  /**
   * Set the filter type to apply to the image.
   *
   * @param filterType the filter type
   */
  public void setImageFilterType(int filterType) {
    UndoableEdit edit=new SetImageFilterTypeEdit(this,filterType);
    doSetImageFilterType(filterType);
    if (m_imageEditor!=null) {
      fireUndoableEditUpdate(new UndoableEditEvent(m_imageEditor,edit));
    }
  }


  /**
   * Define the way the image is sized into the view.
   *
   * @param pos image position.
   */
  public void setImagePosition(int pos) {
    UndoableEdit edit=new SetImagePositionEdit(this,pos);
    doSetImagePosition(pos);
    if (m_imageEditor!=null) {
      fireUndoableEditUpdate(new UndoableEditEvent(m_imageEditor,edit));
    }
  }


  /**
   * Define whether multiple correct responses are allowed on a single image.
   *
   * @param isMulti true if multiple, false if not.
   */
  public void setMultiCorrectResponse(boolean isMulti) throws MaxCorrectHotSpotsExceededException {
    UndoableEdit edit=new SetMultiCorrectResponseEdit(this,isMulti);
    doSetMultiCorrectReponse(isMulti);
    if (m_imageEditor!=null) {
      fireUndoableEditUpdate(new UndoableEditEvent(m_imageEditor,edit));
    }
  }


  /**
   * Set the source image; this clears all annotations.
   *
   * @param i the source image
   */
  public void setSourceImage(Image i) {
    UndoableEdit edit=new AbstractUndoableEdit() {

      // The annotations are cleared before the new image is set again; doSetSourceImage clears
      // them as well.
      public void redo() {
        super.redo();
        m_isDoingUndoRedo=true;
        doClearAnnotations();
        doSetSourceImage(m_newImage);
        m_isDoingUndoRedo=false;
      }

      public void undo() {
        super.undo();
        try {
          m_isDoingUndoRedo=true;
          // The image is restored first because doSetSourceImage clears all annotations; restoring
          // hot spots or paths before it would wipe them again.
          doSetSourceImage(m_oldImage);
          doAddHotSpots(m_oldHotSpots);
          // Paths come after hot spots, and doAddPath re-adds each path's hot spots through the
          // active path.
          doAddPaths(m_oldPaths);
          m_isDoingUndoRedo=false;
        }
        catch(Exception e) {
        }
      }

      // These fields are initialized when the edit is built, which is before doSetSourceImage
      // below clears the annotations, so they hold the pre-change state.
      Image m_oldImage=m_srcImage;
      // The paths and hot spots are copied into new collections so the snapshot keeps its own
      // membership after the document is cleared.
      List m_oldPaths=new ArrayList(m_annotations.getPaths());
      Set m_oldHotSpots=new HashSet(m_annotations.getHotSpots());
      Image m_newImage=i;
    };
    doSetSourceImage(i);
    if (m_imageEditor!=null) {
      fireUndoableEditUpdate(new UndoableEditEvent(m_imageEditor,edit));
    }
  }


  /**
   * Toggles the label of a hot spot.
   */
  public void toggleHotSpotLabel(HotSpotAnnotation hsa) {
    UndoableEdit edit=new ToggleHotSpotLabelEdit(this,hsa);

    doToggleHotSpotLabel(hsa);
    if (m_imageEditor!=null) {
      fireUndoableEditUpdate(new UndoableEditEvent(m_imageEditor,edit));
    }
  }


  public void updatePathAlts(Path p,boolean genAlts) {
    UndoableEdit edit=new UpdatePathAltsEdit(this,p,genAlts);
    doUpdatePathAlts(p,genAlts);
    if (m_imageEditor!=null) {
      fireUndoableEditUpdate(new UndoableEditEvent(m_imageEditor,edit));
    }
  }


  public void updatePathAlts(String pathName,boolean genAlts) {
    UndoableEdit edit=new UpdateNamedPathAltsEdit(this,pathName,genAlts);
    doUpdatePathAlts(pathName,genAlts);
    if (m_imageEditor!=null) {
      fireUndoableEditUpdate(new UndoableEditEvent(m_imageEditor,edit));
    }
  }


}
