package com.ti.nav.aat.control;

import com.ti.eps.awt.SwingWorker;
import com.ti.eps.device.DeviceFactory;
import com.ti.nav.aat.model.AnalysisModelAdapter;
import com.ti.nav.aat.model.AnalysisModelEvent;
import com.ti.nav.aat.model.AnswerGraphLabel;
import com.ti.nav.aat.model.AssessmentAnalysisModel;
import com.ti.nav.aat.model.ItemModel;
import com.ti.nav.aat.model.Preferences;
import com.ti.nav.aat.model.StudentItemResponseModel;
import com.ti.nav.aat.model.StudentResultsModel;
import com.ti.nav.aat.view.MainFrame;
import com.ti.nav.aat.view.SlideShowOptionsDialog;
import com.ti.nav.aat.view.slide.AnswerGraphComponent;
import com.ti.nav.aat.view.slide.ItemDataComponent;
import com.ti.nav.aat.view.slide.ItemImageComponent;
import com.ti.nav.aat.view.slide.TitleSlideComponent;
import com.ti.nav.sdk.util.Evaluation;
import com.ti.swing.SlideShowDialog;
import com.ti.util.Logger;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GraphicsConfiguration;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;

/**
 * Minimizes the analysis window and runs a slide show of the current model. The action is enabled
 * only while the model is not empty.
 */
public class SlideShowAction extends AssessmentAnalysisAction {

   private SlideShowOptionsDialog dialog;
   /**
    * This is the logger for this class.
    */
   public static final Logger LOG = Logger.getInstance(SlideShowAction.class);
   /** Action id for slide show action. */
   protected static final String ACTIONID = "SlideShow";

   /** A constant defining the no response slide display */
   public static final String NO_RESPONSE = "N/R";

   // Load the device definitions
   static {
      // Runs once when the class is loaded, before any SlideShowAction is built.
      DeviceFactory.readDeviceDefinitions(null);
   }


   /**
    * Constructor for SlideShowAction.
    * 
    * @param view the MainFrame of the Application
    * @param model the TestModel to be viewed
    */
   public SlideShowAction(MainFrame view, AssessmentAnalysisModel model) {
      super(ACTIONID, view, model);
      Frame frame = view.getNavAppFrame().getFrame();
      // One options dialog is kept for the life of the action. The background worker reads the
      // chosen options from it while it builds the slides.
      dialog = new SlideShowOptionsDialog(frame, getNavAppView());
      // Disable this action since no test is selected.
      if (model.isEmpty()) {
         this.setEnabled(false);
      }
      // Re-evaluated on every model change, so the action tracks whether the model is empty at
      // that moment.
      model.addAnalysisModelListener(new AnalysisModelAdapter() {
         public void analysisModelChanged(AnalysisModelEvent evt) {
            if (model.isEmpty()) {
               SlideShowAction.this.setEnabled(false);
            }
            else {
               SlideShowAction.this.setEnabled(true);
            }
         }
      });
   }

   /**
    * Performs this action.
    * 
    * @param event the action event that activated this action.
    */
   public void action(ActionEvent event) {
      // Ask the jvm to do garbage collection
      System.gc();

      // Starts true, so a trigger that is not a menu item skips the options dialog. The slide show
      // then runs with the values just loaded from preferences.
      boolean confirmed = true;
      Frame frame = view.getNavAppFrame().getFrame();

      // Populate the dialogbox with data from stored registry or
      // default values
      populateDataFromRegisters();
      
      if (event.getSource() instanceof JMenuItem) {
         dialog.show();
         // Read as soon as show returns. A cancelled dialog leaves the stored preferences and the
         // slide show untouched.
         confirmed = dialog.isConfirmed();
         if (confirmed) {
            // update the registry values with the current choices
            Preferences preferences = new Preferences();
            preferences.setTextSlidesIncluded(dialog.isTextSlidesIncluded());
            preferences.setGraphSlidesIncluded(dialog.isGraphSlidesIncluded());
            preferences.setImageSlidesIncluded(dialog.isImageSlidesIncluded());
            preferences.setCorrectResponseShown(
               dialog.isCorrectResponseShown());
            preferences.setGraphIncludedForSA(dialog.isGraphIncludedForSA());
         }
      }

      if (confirmed) {
         // Taken before the frame is iconified, so the slide show opens on the same screen as the
         // analysis window.
         GraphicsConfiguration gc = frame.getGraphicsConfiguration();
         
         // Minimize the analysis window
         frame.setExtendedState(frame.getExtendedState() | Frame.ICONIFIED);        
                  
         // Suspend the thread to allow the minimizing action to take effect
         try{
            Thread.currentThread();
            // Blocks the calling thread for one second so the minimize takes effect before the
            // slide show appears.
            Thread.sleep(1000);     
         } catch (Exception ex){
            ex.printStackTrace();
         }
         
         SlideShowDialog slideShow = new SlideShowDialog(frame, gc);
         /*** Set the fonts for the Slide Navigation Panel */
         Font tiUni = new Font("TI Uni", Font.PLAIN, 11);
         slideShow.setSlideChooserFont(tiUni);

         List itemModels = model.getItemModels();

         // Get the title slide ready for adding
         TitleSlideComponent titleSlide = new TitleSlideComponent();
         // Three progress steps per item (text, image, graph), whether or not the item is scored.
         // For example, 10 items give a range of 30, and construct adds exactly 3 per item so the
         // bar ends full.
         titleSlide.setProgressRange(itemModels.size() * 3);
         titleSlide.setProgressValue(0);
         titleSlide.setTitle(model.getTitle());
         slideShow.addSlide("Title", titleSlide);

         // Start the thread that will build all the slides in the background
         // while the title slide is visible

         SwingWorker addSlides = new AddSlidesThread(this, slideShow, itemModels,
               titleSlide);
         addSlides.start();

         // The slides are created from the model in the background.
         // Show the slideshow right away.
         slideShow.show();
      }
   } 

   /**
    * Based on the prev stored resgistry values, prepare the dialog box
    */
   private void populateDataFromRegisters() {
      
      Preferences preferences = new Preferences();
      
      dialog.setTextSlidesIncluded(preferences.getTextSlidesIncluded());
      dialog.setGraphSlidesIncluded(preferences.getGraphSlidesIncluded());
      dialog.setImageSlidesIncluded(preferences.getImageSlidesIncluded());
      dialog.setCorrectResponseShown(preferences.getCorrectResponseShown());
      dialog.setGraphIncludedForSA(preferences.getGraphIncludedForSA());
   }

   /**
    * Orders graph labels for the TreeMap in addGraphSlide. Null sorts first and "N/R" sorts last.
    * A result of 0 makes the TreeMap treat two labels as one key, so they share a single bar.
    */
   class CustomComparator implements Comparator {

      /**
       * Provides the "N/R" value with the highest sort value.
       * 
       * @param object1 the first object to compare
       * @param object2 the second object to compare
       * @return a negative number, zero or a positive number as object1 is
       *         less than, equal to or greater than object2
       */
      public int compare(Object object1, Object object2) {
         // Check for value of "N/R"
         // check null references
         if (object1 == null && object2 != null) return -1;
         // Null is less than any non-null value.
         if (object1 != null && object2 == null) return 1;
         if (object1 == null && object2 == null) return 0;

         // The "N/R" checks run before compareTo, so "N/R" stays last whatever order the label's
         // own compareTo gives.
         if (object1 instanceof AnswerGraphLabel) {
            AnswerGraphLabel answerGraphLabel1 = (AnswerGraphLabel)object1;
            if (NO_RESPONSE.equals(answerGraphLabel1.getAnswer())) {
               if (object2 instanceof AnswerGraphLabel) {
                  AnswerGraphLabel answerGraphLabel2 = (AnswerGraphLabel)object2;
                  if (NO_RESPONSE.equals(answerGraphLabel2.getAnswer())) {
                     return 0;
                  }
               }
               // if it wasn't the same and object1 has it, object1 is greater
               return 1;
            }
         }
         if (object2 instanceof AnswerGraphLabel) {
            AnswerGraphLabel answerGraphLabel2 = (AnswerGraphLabel)object2;
            if (NO_RESPONSE.equals(answerGraphLabel2.getAnswer())) {
               // only get here if the first one didn't have it, second one is greater
               return -1;
            }
         }

         try {
            // Strings are sent to the fallback so they compare without regard to case. A
            // ClassCastException from mixed types also lands in the fallback.
            if (object1 instanceof String || object2 instanceof String) {
               throw new Exception("Strings found in compare... do other compares");
            }
            return (((Comparable)object1).compareTo(object2));
         }
         catch (Exception exception) {
            // First try numbers
            if (object1 instanceof Number && object2 instanceof Number) {
               // Covers numbers of different classes whose compareTo fails. For example, Integer 2
               // against Double 2.5 gives -1, and Integer 2 against Double 2.0 gives 0. NaN
               // compares as equal to everything.
               double number1 = ((Number)object1).doubleValue();
               double number2 = ((Number)object2).doubleValue();
               return (number1<number2)
                       ? -1
                       : ((number1>number2) ? 1 : 0);
            }
            // Last resort for any other pair: compare the text, keeping "N/R" last.
            String string1 = object1.toString();
            String string2 = object2.toString();

            // check for N/R
            if (NO_RESPONSE.equals(string1)) {
               if (NO_RESPONSE.equals(string2)) {
                  return 0;
               }
               return 1;
            } else if (NO_RESPONSE.equals(string2)) {
               return -1;
            }

            // Ignoring case means "a" and "A" compare as 0 and share one TreeMap entry.
            return string1.compareToIgnoreCase(string2);
         }
      }
   }
   
   /**
    * <code>slideScrollPane</code> Extends JScrollPane to remove scrolling
    * TI Learning Applications shortcuts (shift-arrow)
    */
   private static class SlideScrollPane extends JScrollPane {
      
      /**
       * Constructs a <code>JScrollPane</code> that displays the contents of the specified
       * component, with the specified scrollbar policies.
       *
       * @param view the component to display in the scrollpanes viewport
       * @param vsbPolicy an integer that specifies the vertical scrollbar policy
       * @param hsbPolicy an integer that specifies the horizontal scrollbar policy
       *
       */
      public SlideScrollPane(Component view, int vsbPolicy, int hsbPolicy) {
         super(view, vsbPolicy, hsbPolicy);
      }
   
      /**
       * Constructs a <code>JScrollPane</code> that displays the view 
       * component in a viewport, with scrollbars that appear as needed.
       *
       * @param view the component to display in the scrollpanes viewport
       * @see #setViewportView
       */
      public SlideScrollPane(Component view) {
         super(view);
      }
   
      /**
       * Creates an empty (no viewport view) <code>JScrollPane</code> 
       * with specified scrollbar policies. The available scrollbar policies
       * are defined by <code>ScrollPaneConstants</code>.
       *
       * @param vsbPolicy an integer that specifies the vertical scrollbar policy
       * @param hsbPolicy an integer that specifies the horizontal scrollbar policy
       * @see #setViewportView
       * @see ScrollPaneConstants
       */
      public SlideScrollPane(int vsbPolicy, int hsbPolicy) {
         super(vsbPolicy, hsbPolicy);
      }
   
      /**
       * Creates an empty (no viewport view) <code>JScrollPane</code> 
       * with a border, 
       * an column header, a row header, scrollbars that appear 
       * as needed.
       *
       * @see #setViewportView
       */
      public SlideScrollPane() {
         super();
      }
   
      /**
       * Removes the horizontal scrolling key bindings of the scroll pane so
       * that the shift-arrow keys are not taken by it.
       */
      public void updateUI() {
         // super.updateUI installs the look-and-feel input maps first. The scroll bindings live in
         // the parent map, not the component's own map, so the parent map is the one edited. This
         // runs again on every look-and-feel change.
         super.updateUI();
         
         // get the current input map, and its parent
         InputMap inMap = getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
         inMap = inMap.getParent();
         
         // if there is a parent input map,
         // remove the bindings from it
         if (inMap != null) {
            // keys() lists only this map's own bindings, and returns null when there are none,
            // hence the null check in the loop. Removing entries is fine because the array is a
            // copy.
            KeyStroke[] keys = inMap.keys();
            
            // iterate through the list of keys
            for (int i = 0; keys != null && i < keys.length; i++) {
               Object value = inMap.get(keys[i]);
               
               // check for all four actions that may give us trouble
               if ("unitScrollLeft".equals(value) ||
                   "unitScrollRight".equals(value) ||
                   "scrollLeft".equals(value) ||
                   "scrollRight".equals(value)) {
                  inMap.remove(keys[i]);
               }
            }
         }
      }
   }
   

   /**
    * Builds every item slide off the event thread. The include options are read from the outer
    * dialog while the slides are being built, not when the worker is created.
    */
   static class AddSlidesThread extends SwingWorker {

      private SlideShowDialog slideShow;
      private List itemModels;
      TitleSlideComponent titleSlide;
      private final SlideShowAction outer;
      /**
       * Constructor for AddSlidesThread.
       */
      public AddSlidesThread(SlideShowAction outer, SlideShowDialog slideshow, List iModels,
                             TitleSlideComponent tSlide) {
         this.outer = outer;
         slideShow = slideshow;
         itemModels = iModels;
         titleSlide = tSlide;
      }

      /**
       * Compute the value to be returned by the <code>get</code> method.
       * If setup can be done quickly, then implement this method without
       * creating a new thread.  This will result in construct & finished
       * being called in the current thread.
       */
      public Object construct() {
         // Delay one second, to ensure that our AddSlidesThread isn't
         // monopolizing the CPU, and thus slowing activity in the event thread
         snooze();
         
         // The title slide above will prevent the JProgressBar from being
         // updated unless we invoke the repaint in the EventQueue
         try {
            // paintImmediately must run on the event thread. invokeAndWait holds the worker until
            // the title slide has painted. A failure is only printed, and slide building
            // continues.
            SwingUtilities.invokeAndWait(new Runnable() {
               public void run() {
                  JComponent slide = titleSlide;
                  slide.paintImmediately(slide.getBounds());
               }
            });
         }
         catch (Exception e) {
            e.printStackTrace();
         }

         // Determine if we have any included/excluded students...
         // We may not want to create certain slides if so…
         //   (the simple test here is to see if there are any model for
         //    students that are not excluded (that would be included))
         boolean allStudentsExcluded = true;
         // One included student is enough to allow graph slides. With no student results at all,
         // the flag stays true and no graph slide is made.
         Iterator it = outer.model.getStudentResultsModels().iterator();
         while (it.hasNext()) {
            StudentResultsModel srm = (StudentResultsModel)it.next();
            if (!srm.getExcluded().booleanValue()) {
               allStudentsExcluded = false;
               break;
            }
         }


         // Add the slides for each item in order
         int progress = 0;
         Iterator itemIt = itemModels.iterator();
         while (itemIt.hasNext()) {
            ItemModel itemModel = (ItemModel)itemIt.next();
            // Only add slides for scored items
            if (Boolean.TRUE.equals(itemModel.getScored())) {
               // Check if we should show the item data slide
               if (outer.dialog.isTextSlidesIncluded()) {
                  addItemDataSlide(slideShow, itemModel);
                  // Yield for a while to give other stuff a bit of CPU
                  Thread.currentThread().yield();
               }
               // Progress moves on even when the slide is skipped or fails, so the total stays at
               // 3 per item.
               ++progress;
               titleSlide.setProgressValue(progress);

               // Check if we should show the item image slide
               if (outer.dialog.isImageSlidesIncluded()) {
                  addItemImageSlide(slideShow, itemModel);
                  // Pause for a while to give other stuff a bit of CPU
                  Thread.currentThread().yield();
               }
               ++progress;
               titleSlide.setProgressValue(progress);

               // Check if we should show the item graph slide
               if (!itemModel.isExplanation()) {
                  if (outer.dialog.isGraphSlidesIncluded()) {
                     //  Don't try to add if all students are excluded
                     if (!allStudentsExcluded) {
                        addItemGraphSlide(slideShow, itemModel);
                        // Pause for a while to give other stuff a bit of CPU
                        Thread.currentThread().yield();
                     }
                  }
               }
               ++progress;
               titleSlide.setProgressValue(progress);
            }
            else {
               // Just increment by 3 to account for the Data slide,
               // the Image side, and the Graph slide that we will NOT
               // be adding for this non-scored item.
               progress += 3;
               titleSlide.setProgressValue(progress);
            }
         }
         return null;
      }

      /**
       * Wait for some amount of time, to let other processes/threads
       * get some CPU
       */
      private void snooze() {
         try {
            // An interrupt is ignored and the build goes on.
            Thread.currentThread().sleep(1000);
         }
         catch (InterruptedException e) {}
      }

      /**
       * Runs on the event-dispatching thread after the <code>construct</code>
       * method has returned.
       *
       * This method will be skipped if the <code>SwingWorker</code> is interrupted.
       */
      public void finished() {
         // Make sure we're on the first slide
         System.out.println("Finished called trying to display slide 1");
         // Runs on the event thread after construct has returned, once every slide has been added.
         slideShow.displaySlide(1);
      }

      /**
       * addItemDataSlide
       */
      private void addItemDataSlide(SlideShowDialog slideShow, ItemModel itemModel) {
         try {
            // An item without a component data model gets no text slide, and this is not an error.
            if (itemModel.getComponentDataModel() != null) {
               JScrollPane slidescrollpane = new SlideScrollPane(
                  new ItemDataComponent(itemModel), 
                  ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, 
                  ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
               
               slidescrollpane.getViewport().setBackground(Color.BLACK);
               slidescrollpane.setBorder(null);
               slideShow.addSlide(
                  "Item " + itemModel.getQuestionNum() 
                  + " TEXT - " + itemModel.getItemTitle(), 
                  slidescrollpane);
            }
         }
         catch (Throwable t) {
            // Catch throwable in case we are unable to create the ItemData Component
            LOG.error("Problem creating item text slide", t);
         }
      }

      /**
       * addItemImageSlide
       */
      private void addItemImageSlide(SlideShowDialog slideShow, ItemModel itemModel) {
         try {
            if (itemModel.hasImage()) {
               ItemImageComponent imageSlide = new ItemImageComponent(itemModel);
               String slideTitle = "Item " + itemModel.getQuestionNum()
                                   + " IMAGE - " + itemModel.getItemTitle();
               slideShow.addSlide(slideTitle, imageSlide);
            }
         }
         catch (Throwable t) {
            // Catch throwable in case we are unable to create the Image Component
            LOG.error("Problem creating item image slide", t);
         }
      }

      /**
       * addItemGraphSlide
       */
      private void addItemGraphSlide(SlideShowDialog slideShow, ItemModel itemModel) {
         try {
            // Maps each normalized response text to the number of included students who gave it.
            Map graphData = new HashMap();
            Map responses = itemModel.getStudentResponses();
            boolean isValueBased = true;
            // Single-choice items seed every answer option with 0, so options nobody chose still
            // get a bar. Null option keys are skipped.
            if (itemModel.isSingleChoiceResponseType()) {
               isValueBased = false;
               Map ansOpts = itemModel.getAnswerOptionsMap();
               Iterator ansOptIt = ansOpts.keySet().iterator();
               Object value = new Integer(0);
               while (ansOptIt.hasNext()) {
                  String key = (String)ansOptIt.next();
                  if (key != null) {
                     graphData.put(key, value);
                  }
               }
            }
            // With no responses at all, no graph slide is added, even when options were seeded.
            if (responses.size() > 0) {
               Iterator it = responses.values().iterator();
               while (it.hasNext()) {
                  StudentItemResponseModel response = (StudentItemResponseModel)it.next();
                  // A null excluded flag counts as included here.
                  if (!Boolean.TRUE.equals(response.getStudentResultsModel().getExcluded())) {
                     String sResp = response.getStudentResponse();
                     // Reformat number if response is numeric
                     if (response.isNumericResponseType()) {
                        try {
                           // Text that cannot be parsed as a number is kept as it was.
                           sResp = Evaluation.reformatDouble(sResp);
                        }
                        catch (NumberFormatException nfe) {
                           // the response was probably a missing indicator
                           // leave it alone
                        }
                     }
                     // make sure we don't show spaces as different responses.
                     sResp = Evaluation.getNormalizedResponse(sResp, response.getCorrectResponse());
                     int value = 1;
                     // Empty or null answers are counted under "N/R". For example, responses "B",
                     // "B" and blank give {"B"=2, "N/R"=1}, plus a 0 for each unchosen option of a
                     // single-choice item.
                     if (sResp == null || "".equals(sResp)) {
                        // Count missing responses as no response
                        sResp = NO_RESPONSE;
                     } 
                     if (graphData.containsKey(sResp)) {
                        Integer curValue = (Integer)graphData.get(sResp);
                        value += curValue.intValue();
                     }
                     LOG.debug("Setting resp:" + sResp + " to value:" + value);
                     graphData.put(sResp, new Integer(value));
                  }
               }
               LOG.debug("AFTER DONE Graph now has " + graphData.size()
                         + " element");
               it = graphData.keySet().iterator();
               // CustomComparator is an inner class, so it is created through the outer instance.
               SortedMap sortedGraphData = new TreeMap(outer.new CustomComparator());

               while (it.hasNext()) {
                  String key = (String)it.next();
                  Integer value = (Integer)graphData.get(key);
                  String sAns = key;
                  if (!NO_RESPONSE.equals(sAns)) {
                     // The key is mapped to its display text, while "N/R" is kept as it is.
                     sAns = itemModel.getAnswer(key);
                  }
                  boolean isCorrectShown = outer.dialog.isCorrectResponseShown();
                  // When correct responses are hidden, every bar is marked not correct, and
                  // isCorrect is never asked.
                  boolean isCorrect = isCorrectShown ? itemModel.isCorrect(key) : false;
                  AnswerGraphLabel gl = new AnswerGraphLabel(key, sAns,
                                                             value, isCorrect,isValueBased);
                  // If the comparator finds two labels equal, this put replaces the earlier entry,
                  // and the later count is kept.
                  sortedGraphData.put(gl, value);
               }
               AnswerGraphComponent answerGraph = new AnswerGraphComponent(sortedGraphData, outer.dialog.isGraphIncludedForSA(), itemModel, outer.dialog.isCorrectResponseShown());
               JScrollPane slidescrollpane = new SlideScrollPane(
                  answerGraph, 
                  ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
                  ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

               slidescrollpane.getViewport().setBackground(Color.BLACK);
               slidescrollpane.setBorder(null);
               // Each scroll-arrow step moves the graph 60 pixels.
               slidescrollpane.getVerticalScrollBar().setUnitIncrement(60);
               slideShow.addSlide(
                  "Item " + itemModel.getQuestionNum() 
                  + " GRAPH - " + itemModel.getItemTitle(), 
                  slidescrollpane);
               
            }
         }
         catch (Throwable t) {
            // Catch throwable in case we are unable to create the ItemGraph Component
            LOG.error("Problem creating item graph slide", t);
         }
      }
   }

   //
   // Message dialog telling the user that the Analysis Software
   // window will be iconified.
   
   static class messageDialog extends JDialog {
      /**
       * A modal 300x50 notice whose upper-left corner is at one third of the screen size. For
       * example, a 1920x1080 screen places it at (640, 360).
       */
      public messageDialog(SlideShowAction outer2) {
         super();
         outer = outer2;
         int height = 50;
         int width = 300;
         this.setSize(width, height);
         setModal(true);
         
         JPanel textPanel = new JPanel();
         textPanel.setBackground(Color.blue);
      
         JLabel message = new JLabel("Your Analysis Window will be Iconified");   
         message.setBackground(Color.blue);
         message.setForeground(Color.white);
         textPanel.add(message);
            
         getContentPane().setLayout(new BorderLayout());
         getContentPane().add(textPanel, BorderLayout.CENTER);
         
         Dimension size = Toolkit.getDefaultToolkit().getScreenSize();
         this.setLocation(new Point(size.width/3, size.height/3));
         
      }
      private final SlideShowAction outer;
   }
}
