/*
 * Serves one answer slot of an assessment item to the analysis model, deriving response labels, an
 * encoded correct-response string, answer texts, option maps, HTML listings and a cached augmented
 * image from the item's content answers. Most lookups walk the content answer list and count
 * toward the slot number taken from the item id, and they share the same rule: choice, order and
 * XY entries end the walk at the first entry, while fill-in entries advance the count. Building
 * with content computes the correct response at once. The setters for scored, maximum score and
 * correct response mark the model dirty and notify the parent analysis model. getAaItem exports
 * the persisted fields and clears the dirty flag, and initAaItem loads stored values back in.
 */
package com.ti.nav.aat.model;

import com.ti.datamodel.aa.v1.IItem;
import com.ti.datamodel.aa.v1.adapter.tieps_aa_v1.Factory;
import com.ti.eps.content.augmentation.ImageAugmentation;
import com.ti.eps.content.dataModel.Answer;
import com.ti.eps.content.dataModel.ChoiceAnswer;
import com.ti.eps.content.dataModel.ComponentDataModel;
import com.ti.eps.content.dataModel.ConnectPointsAnswer;
import com.ti.eps.content.dataModel.DataModel;
import com.ti.eps.content.dataModel.FIBAnswer;
import com.ti.eps.content.dataModel.FIBDropDownAnswer;
import com.ti.eps.content.dataModel.FIBNumberAnswer;
import com.ti.eps.content.dataModel.FIBTextAnswer;
import com.ti.eps.content.dataModel.OrderAnswer;
import com.ti.eps.content.dataModel.XYAnswer;
import com.ti.nav.sdk.util.Evaluation;
import com.ti.util.Logger;
import com.ti.xml.Entities;

import java.awt.Image;
import java.lang.ref.Reference;
import java.lang.ref.SoftReference;
import java.text.Collator;
import java.text.ParseException;
import java.text.RuleBasedCollator;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeMap;
import java.util.Vector;

/**
 * Ordering and equality both go only by the item id, so two models for the same id compare equal
 * whatever their content or persisted fields hold.
 */
public class ItemModel implements ContextProperties, Comparable {
  public static final String PROP_ITEM_NUM = "ITEM_NUM";
  /**
   * The single context property this model exposes; getAnalysisContextProperty answers it with the
   * item id.
   */
  public static final Object[] PROP_NAMES = { PROP_ITEM_NUM };

  /**
   * Fallback labels by position: index 0 is A, 25 is Z, 26 to 35 are the digits 1 to 9 then 0, so
   * getResponseLabel(int) needs an index below 36.
   */
  public static final char[] LABELS = {
    'A', 'B', 'C', 'D', 'E',
    'F', 'G', 'H', 'I', 'J',
    'K', 'L', 'M', 'N', 'O',
    'P', 'Q', 'R', 'S', 'T',
    'U', 'V', 'W', 'X', 'Y', 'Z',
    '1', '2', '3', '4', '5',
    '6', '7', '8', '9', '0',
  };


  private static final Logger LOG = Logger.getInstance(ItemModel.class);
  /**
   * Identifies the item and, through getAnswerNum, the 1-based answer slot in the content that
   * this model describes.
   */
  private ItemId itemId;
  /**
   * Set by setScored (only on a real change), setMaximumItemScore and setCorrectResponse(String);
   * cleared only by getAaItem.
   */
  private boolean isDirty = false;
  private AssessmentAnalysisModel assessmentAnalysisModel;
  private ComponentDataModel componentDataModel;
  /**
   * Soft cache of the augmented image; once the garbage collector clears it, getImage rebuilds the
   * image on the next call.
   */
  private Reference image;

  // data that must be persisted
  private Double  maximumItemScore;
  private String  correctResponse;
  /**
   * Null means never set or loaded; getScored then reports TRUE, and getAaItem writes the field
   * only when it is non-null.
   */
  private Boolean scored;
  /**
   * Recomputed by setCorrectResponse(): true for a drop-down slot, and for a choice slot whose
   * content response type is 0.
   */
  private boolean singleChoiceResponseType = false;
  private boolean openResponseERF;

  public final static String OPEN_RESPONSE_ERF = "Text_Response";


  /**
   * Leaves the content null, so content-based queries fall back: labels come from LABELS,
   * getAnswer echoes its input, the option map is empty, and correctResponse stays null until
   * initAaItem or setCorrectResponse(String) sets it.
   */
  public ItemModel(
    AssessmentAnalysisModel assessmentAnalysisModel,
    ItemId itemId
  ) {
    // set a reference to my parent so I can get back up to the 
    // analysisModel if needed
    this.assessmentAnalysisModel = assessmentAnalysisModel;
    this.itemId         = itemId;
  }

  public ItemModel(
    AssessmentAnalysisModel assessmentAnalysisModel,
    ItemId itemId,
    ComponentDataModel componentDataModel
  ) {
    this(assessmentAnalysisModel, itemId);
    // Must run after the delegated constructor has stored the item id, because deriving the
    // correct response reads the answer number from it; the content must be non-null, as its
    // answers are read without a check.
    setComponentDataModel(componentDataModel);
  }

  public String getQuestionNum() {
    // The number is worked out by the parent analysis model for this item.
    return assessmentAnalysisModel.getQuestionNum(this);
  }

  /**
   *  Is item type Explanation
   */
  public boolean isExplanation() {
    boolean isExplanation = false;
    if( componentDataModel != null ) {
      String itemType = componentDataModel.getItemType();
      // Null content or any other item type yields false.
      if( "Explanation".equals(itemType) ) {
        isExplanation = true;
      }
    }
    return isExplanation;
  }
  /**
   *  Is item type Short Answer Question 
   */
  public boolean isShortAnswer() {
    boolean isShortAnswer = false;
    if( componentDataModel != null ) {
      String itemType = componentDataModel.getItemType();
      if( "ShortAnswerQuestion".equals(itemType) ) {
        isShortAnswer = true;
      }
    }
    return isShortAnswer;
  }

  public boolean isOpenResponseERF() {
    return openResponseERF; 
  }
  public void setOpenResponseERF( boolean value ) {
    openResponseERF = value; 
  }

  public boolean isDirty() {
    return isDirty;
  }

  private void setComponentDataModel(ComponentDataModel componentDataModel) {
    this.componentDataModel = componentDataModel;
    // Rebuilds correctResponse and singleChoiceResponseType from the new content right away, so
    // the two always match the content they were derived from.
    setCorrectResponse();
  }

  public ComponentDataModel getComponentDataModel() {
    return this.componentDataModel;
  }

  public ItemId getItemId() {
    return itemId;
  }

  public int getAnswerNum() {
    return itemId.getAnswerNum();
  }

  public Image getImage() {
    Image image = null;
    ComponentDataModel cdm   = componentDataModel;
    // Rebuilds when no reference was ever stored or the soft reference has been cleared; the
    // assignment inside the condition both tests the cache and loads it into the local variable.
    if( (this.image == null) || ((image = (Image) this.image.get()) == null) ) {
      if( cdm != null ) {
        // The raw image only decides whether an augmented image is built at all; without one, null
        // is returned and nothing is cached.
        image = cdm.getImage();
        if( image != null ) {
          // Point labels are filled in before augmentation, so the drawn image carries a label for
          // every XY or connect point, including unlabelled ones.
          cdm   = addMissingPointLabels(cdm);
          image = ImageAugmentation.augmentImage(cdm);
        }
      }
      // Don't change this logic without thoughtful consideration.
      // Only set image if image != null.  If image == null, a
      // recalculation should be performed the next time 
      // getImage() is called.  By using the local variable image
      // and not assigning it to this.image we ensure that we don't
      // reassign this.image unnecessarily (although it won't hurt
      // to do so).  To do otherwise could result in an infinite
      // chain of recalculation when the image was null.
      if( image != null ) { 
        this.image = new SoftReference(image);
      }
    }
    return image;
  }

  /**
   * Returns TRUE if this ItemModel has an image "attached" to it 
   * in the ComponentDataModel.  This function can be used to 
   * determine if we need to make the Image Icon visible in the
   * Item Framing toolbar.  We can NOT use this function to determine
   * whether or not to show an image containing the student response
   * since if the answer has no points then no picture will actually
   * be drawn !
   */
  public boolean hasImage() {
    ComponentDataModel cdm   = componentDataModel;
    // Checks only the raw image, without building or caching the augmented one.
    return cdm != null && cdm.getImage() != null;
  }

  /**
   * If this itemModel has response points/labels from all OPEN 
   * responses in the score file, but does not have ALL required 
   * labels (from the item header) then we must to add these in 
   * order to make the "points placings" match EXACTLY what is 
   * in the picture file.  Technically we need to add 
   * these so that we get the A, B, C, and D labels "off the 
   * first pair of coordinates" that would normally not be used.
   */
  private ComponentDataModel addMissingPointLabels(
    ComponentDataModel cdm
  ) {
    // Empty or null answer lists, and first answers of any other type, return cdm unchanged.
    List answers = cdm.getAnswers();
    if( answers != null && answers.size() > 0 ) {
      // Now check out the first answer
      Object ansObj = answers.get(0);
      // Only the first answer's type is tested; for XY content every entry must be an XYAnswer, or
      // toArray throws ArrayStoreException.
      if( ansObj instanceof XYAnswer ) {
        XYAnswer[] xyAnswers = 
               (XYAnswer[]) answers.toArray(new XYAnswer[answers.size()]);
        try {
          // xyAnswers was taken from cdm before this clone, so the label and correctness edits
          // below act on those same answer objects, which then become the answer list of the
          // returned model; if cloning is unsupported, the original cdm is returned.
          cdm = (ComponentDataModel)
                ((DataModel) cdm).clone();
        }
        catch( CloneNotSupportedException cnse ) {}

        Vector newXYAnswers = new Vector();
        // Each call sees labels already written to earlier entries, so free labels never repeat;
        // example texts "", "B", "" become A, B, C. Every point is also marked not correct.
        for( int i=0; i<xyAnswers.length; i++ ) {
          xyAnswers[i].setText(getResponseLabel(xyAnswers, i));
          xyAnswers[i].setCorrect(false);
          newXYAnswers.add(xyAnswers[i]);
        }
        cdm.setAnswers(newXYAnswers);
      }
      else if( ansObj instanceof ConnectPointsAnswer ) {
        try {
          cdm = (ComponentDataModel)
                  ((DataModel) cdm).clone();
        }
        catch( CloneNotSupportedException cnse ) {}
        // The first answer is read after cloning, from the returned model's list.
        ConnectPointsAnswer answer = 
                 (ConnectPointsAnswer) cdm.getAnswers().get(0);

        // Don't bother copying over the paths since we're not going
        // to use them anyway ...
        answer.setPaths(new Vector());
        // Points are labelled in getAllPointsInOrder order, the same order getResponseLabel(int)
        // uses for a connect-points slot.
        Collection targetPoints = answer.getAllPointsInOrder().values();
        ConnectPointsAnswer.TargetPoint[] points =
          new ConnectPointsAnswer.TargetPoint[targetPoints.size()];
        points = (ConnectPointsAnswer.TargetPoint[]) targetPoints.toArray(points);
        for( int i=0; i<points.length; i++ ) {
          points[i].setText(getResponseLabel(points, i));
        }
      }
    }

    return cdm;
  }

  public Boolean getScored() {
    // A null field counts as scored.
    Boolean scored = this.scored;
    if( scored == null ) {
      scored = Boolean.TRUE;
    }
    return scored;
  }

  public void setScored(Boolean scored) {
    Boolean oldScored = getScored();
    // A null argument is ignored, and so is a value equal to the effective current one; on a fresh
    // model setScored(TRUE) changes nothing, because getScored already reports TRUE, so the field
    // stays null and the model stays clean.
    if( (scored != null) && (scored.equals(oldScored) == false) ) { 
      this.scored = scored;
      isDirty = true;
      assessmentAnalysisModel.fireAnalysisDataChanged();
    }
  }

  public void setMaximumItemScore(Double maximumItemScore) {
    // A null maximum is accepted; getMaximumItemScore then falls back to its derived default.
    this.maximumItemScore = maximumItemScore;
    isDirty = true;
    // Clear the item scores of all student responses so that
    // they get recalculated
    Iterator it = assessmentAnalysisModel.getStudentResultsModels().iterator();
    while( it.hasNext() ) {
      StudentResultsModel student = (StudentResultsModel) it.next();
      StudentItemResponseModel resp = student.getStudentItemResponse(itemId);
      if( resp != null ) {
        resp.setItemScore(null);
      }
    }
    assessmentAnalysisModel.fireAnalysisDataChanged();
  }

  public Double getMaximumItemScore() {
    Double maxScore = this.maximumItemScore;
    if( maxScore == null ) {
      // With no stored maximum, a non-empty correct response makes the item worth 1. An empty or
      // null one (an open response, or no entry marked correct) makes it worth 0.
      if( (correctResponse != null) && ("".equals(correctResponse) == false) ) {
        maxScore = new Double(1.00);
      }
      else {
        maxScore = new Double(0.00);
      }
    }
    return maxScore;
  }

  /**
   * Returns the answer texts of the correct response; alternative
   * responses keep their separator.
   */
  public String getCorrectAnswer() {
    StringBuffer cResp = new StringBuffer();
    if( correctResponse != null ) {
      StringTokenizer enumeration = new StringTokenizer(correctResponse, "\u2afd");
      while( enumeration.hasMoreElements() ) {
        String resp = (String) enumeration.nextElement();
        if( cResp.length() > 0 ) {
          cResp.append('\u2afd');
        }
        cResp.append(getAnswer(resp));
      }
    }
    return cResp.toString();
  }

  public boolean isCorrect(String sResp) {
    // Compares against the encoded correctResponse, so choice responses are expected as labels,
    // not answer texts.
    return Evaluation.isCorrect(sResp, getCorrectResponse());
  }

  public String getAnswer(String response) {
    String cAns = response;
    if( componentDataModel != null ) {
      List answers = componentDataModel.getAnswers();
      // Now check out the n-th answer
      Iterator aIt = answers.iterator();
      int ansNum = getAnswerNum();
      // The walk counts entries toward the slot number. A choice or order entry stops it at once,
      // so those types are handled only in slot 1 and otherwise the response is returned
      // unchanged. Fill-in, connect-points, plain and unknown entries advance the count.
      for( int curAnsNum=1; (curAnsNum<=ansNum) && aIt.hasNext(); curAnsNum++ ) {
        Object ansObj = aIt.next();
        if( ansObj instanceof ChoiceAnswer ) {
          if( curAnsNum == ansNum ) {
            ChoiceAnswer[] choiceAnswers = 
                    (ChoiceAnswer[]) answers.toArray(new ChoiceAnswer[answers.size()]);
            // The whole answer list is converted, so every entry must be a ChoiceAnswer or toArray
            // throws ArrayStoreException.
            cAns = getAnswer(choiceAnswers, response);
          }
          break;
        }
        else if( ansObj instanceof OrderAnswer ) {
          if( curAnsNum == ansNum ) {
            OrderAnswer[] orderAnswers =
                      (OrderAnswer[]) answers.toArray(new OrderAnswer[answers.size()]);
            cAns = getAnswer(orderAnswers, response);
          }
          break;
        }
        else if( ansObj instanceof FIBTextAnswer ) {
          if( curAnsNum == ansNum ) {
            FIBTextAnswer answer = (FIBTextAnswer) ansObj;
            cAns = getAnswer(answer, response);
          }
        }
        else if( ansObj instanceof FIBNumberAnswer ) {
          if( curAnsNum == ansNum ) {
            FIBNumberAnswer answer = (FIBNumberAnswer) ansObj;
            cAns = getAnswer(answer, response);
          }
        }
        else if( ansObj instanceof FIBDropDownAnswer ) {
          if( curAnsNum == ansNum ) {
            FIBDropDownAnswer answer = (FIBDropDownAnswer) ansObj;
            cAns = getAnswer(answer, response);
          }
        }
        else if( ansObj instanceof ConnectPointsAnswer ) {
          if( curAnsNum == ansNum ) {
            ConnectPointsAnswer answer = (ConnectPointsAnswer) ansObj;
            cAns = getAnswer(answer, response);
          }
        }
        else if( ansObj.getClass() == Answer.class ) {
          if( curAnsNum == ansNum ) {
            Answer answer = (Answer) ansObj;
            cAns          = getAnswer(answer, response);
          }
        }
        else {
          String msg = 
            "Item " + itemId + " has an Unknown Answer Type " + "'" + 
            ansObj.getClass().getName() + "'";
          LOG.error(msg);
        }
      }
    }
    return cAns;
  }

  protected String getAnswer(Answer[] answers, String response) {
    StringBuffer answer = new StringBuffer();
    // XY entries keep their own indexes and other positions stay null, so an XY label is resolved
    // by position within the full list.
    XYAnswer[] xyAnswers = new XYAnswer[answers.length];
    for( int i=0; i<answers.length; i++ ) {
      if( answers[i] instanceof XYAnswer ) {
        xyAnswers[i] = (XYAnswer) answers[i];
      }
      else {
        xyAnswers[i] = null;
      }
    }

    if( response != null                       &&
        response.length() > 1                  &&
        response.charAt(0) == '\u2261' 
      ) {
      response = response.substring(1);
    }

    // Ids are upper-cased and matched against each answer's label; example "a,c" with labels A, B,
    // C gives "text of A,text of C". Ids that match nothing are skipped, and if none match, the
    // response (after marker removal) is returned.
    StringTokenizer enumeration = new StringTokenizer(response, ",");
    while( enumeration.hasMoreElements() ) {
      String respId = (String) enumeration.nextElement();
      respId = respId.toUpperCase();
      String ansId;
      for( int i=0; i<answers.length; i++ ) {
        if( answers[i] instanceof XYAnswer ) {
          ansId = getResponseLabel(xyAnswers, i);
        }
        else {
          ansId = getResponseLabel(answers, i);
        }
        if( respId.equals(ansId) ) {
          if( answer.length() > 0 ) {
            answer.append(',');
          }
          String ansText = answers[i].getText();
          answer.append(ansText);
          break;
        }
      }
    }        

    return ( answer.length() > 0 ? answer.toString() : response );
  }

  protected String getAnswer(FIBTextAnswer answer, String response) {
    // Free-entry responses are shown verbatim, as are connect-points and plain responses below.
    return response;
  }
  
  protected String getAnswer(FIBNumberAnswer answer, String response) {
    return response;
  }
  
  protected String getAnswer(FIBDropDownAnswer answer, String response) {
    // A drop-down response names labels of the drop-down's own choices and is resolved like a
    // choice item.
    List list         = answer.getChoices();
    int  len          = list.size();
    ChoiceAnswer[] choices = (ChoiceAnswer[]) list.toArray(new ChoiceAnswer[len]);
    return getAnswer(choices, response);
  }

  protected String getAnswer(ConnectPointsAnswer answer, String response) {
    return response;
  }

  protected String getAnswer(Answer answer, String response) {
    return response;
  }

  public Map getAnswerOptionsMap() {
    // Combine the current locale rules with any custom rules
    // to define a customized ordering of the keys

    RuleBasedCollator en_USCollator =(RuleBasedCollator)
                      Collator.getInstance(new Locale("en", "US", ""));
    // Appends ordering relations for the digits 1 to 9 to the en_US rules; the map's keys are
    // ordered by the resulting collator.
    String en_USRules = en_USCollator.getRules();

    String custom_Rules = " <1 <2 <3 <4 <5 <6 <7 <8 <9";
    RuleBasedCollator newCollator = null;
    try {
      newCollator = new RuleBasedCollator(en_USRules+custom_Rules);
    }
    catch( ParseException pe ) {}
    
    Map ansOpts = new TreeMap(newCollator);

    // Without content the map is empty.
    if( componentDataModel == null ) return ansOpts;

    Iterator iter = componentDataModel.getAnswers().iterator();

    // respIndex counts every entry and picks the label. curAnsNum advances only on fill-in
    // entries, so all choice and order entries are included when the slot number is 1, and none
    // otherwise.
    int respIndex  = 0;
    int curAnsNum = 1;
    int ansNum    = getAnswerNum();
    while( iter.hasNext() ) {
      Object obj = iter.next();
      if( obj instanceof ChoiceAnswer ) {
        if( curAnsNum == ansNum ) {
          // Each key re-walks the answer list through getResponseLabel(int), so an XY or
          // connect-points entry can change the label.
          String key       = getResponseLabel(respIndex);
          ChoiceAnswer choiceAnswer = (ChoiceAnswer) obj;
          String value     = choiceAnswer.getText();
          // A choice with no text shows its label as its value.
          if( (value == null) || ("".equals(value)) ) {
            value = key;
          }
          ansOpts.put(key, value);
        }
      }
      else if( obj instanceof OrderAnswer ) {
        if( curAnsNum == ansNum ) {
          String key       = getResponseLabel(respIndex);
          String value     = ((OrderAnswer) obj).getText();
          ansOpts.put(key, value);
        }
      }
      else if( obj instanceof Answer ) {
        // one or more sentence or paragraph calls for an open response 
        // within an item.  Do not add anything to the ansOpts map.
      }
      else if( obj instanceof FIBDropDownAnswer ) {
        if( curAnsNum == ansNum ) {
          Iterator choices = ((FIBDropDownAnswer) obj).getChoices().iterator();
          int fibDropDownChoiceResponseIdx = 0; 
          while( choices.hasNext() ) {
            // Drop-down keys are indexed from 0 within the drop-down's own choices, not by
            // respIndex.
            String key       = getResponseLabel((FIBDropDownAnswer) obj, fibDropDownChoiceResponseIdx);
            ChoiceAnswer choiceAnswer = (ChoiceAnswer) choices.next();
            String value     = choiceAnswer.getText();
            ansOpts.put(key, value);
            fibDropDownChoiceResponseIdx++;
          }
          fibDropDownChoiceResponseIdx = -1; 
        }
        curAnsNum++;
      }
      else if( obj instanceof FIBNumberAnswer ) {
        // NOP, no response options
        curAnsNum++;
      }
      else if( obj instanceof FIBTextAnswer ) {
        // NOP, no response options
        curAnsNum++;
      }

      respIndex++;
    }

    return ansOpts;
  }

  public String getAllAnswers()
  {
    String allAnswers;

    if( componentDataModel != null ) {
      allAnswers = getAllAnswers(componentDataModel);
    }
    else {
      // Returned as markup, matching the HTML built by the overload below.
      allAnswers = 
        "<div><i>No Item Data Available</i></div>";
    }
    return allAnswers;
  }

  public String getAllAnswers(ComponentDataModel componentDataModel)
  {
    // Only the answers come from the argument; labels, the slot number and isCorrect all use this
    // model's own content and correct response.
    Vector answers = componentDataModel.getAnswers();
    
    // Indexes of the answers; these get sorted instead of the answers themselves.
    Vector sortedAnswerIndexes = new Vector(answers.size());
    for (int i = 0; i < answers.size(); ++i)
    {
      sortedAnswerIndexes.add(i, new Integer(i));
    }
    // Sorts the answer indexes alphabetically by their response labels.
    Comparator comp = new Comparator() {
      public int compare(Object o1, Object o2) {
        Integer i1, i2;
        i1 = (Integer)o1;
        i2 = (Integer)o2;
        // Labels compare as plain strings, so letters sort before digits in neither case order:
        // "1" sorts before "A". Collections.sort is stable, so equal labels keep their list order.
        String s1 = getResponseLabel(i1.intValue());
        String s2 = getResponseLabel(i2.intValue());

        return s1.compareTo(s2);
      }
    };

    try
    {
      Collections.sort(sortedAnswerIndexes, comp);
    }
    catch ( Throwable t )
    {
      // If sort fails the answers stay in their original order
    }

    Iterator iter = sortedAnswerIndexes.iterator();
    StringBuffer retString = new StringBuffer();
    String prefix = "";

    // Slots advance exactly as in getAnswerOptionsMap: only fill-in entries move curAnsNum, so
    // choice and order entries are listed only for slot 1.
    int curAnsNum = 1;
    int ansNum = getAnswerNum();
    int respIndex;
    while( iter.hasNext() ) 
    {
      respIndex = ((Integer)iter.next()).intValue();
      Object obj = answers.get(respIndex);
      if( obj instanceof ChoiceAnswer ) 
      {
        if( curAnsNum == ansNum )
        {
          prefix = getResponseLabel(respIndex);
          ChoiceAnswer choiceAnswer = (ChoiceAnswer) obj;
          // A choice is styled correct when its label alone passes isCorrect against the encoded
          // correct response.
          if (isCorrect(prefix))
          {
            retString.append("<div class=\"correct\">");
            retString.append(prefix);
            retString.append(". ");
            retString.append(Entities.simpleEncode(choiceAnswer.getText()));
            retString.append("</div>");
          }
          else
          {
            retString.append("<div>");
            retString.append(prefix);
            retString.append(". ");
            retString.append(Entities.simpleEncode(choiceAnswer.getText()));
            retString.append("</div>");
          }
        }
      } 
      else if( obj instanceof OrderAnswer ) 
      {
        if( curAnsNum == ansNum )
        {
          prefix = new StringBuffer().append(getResponseLabel(respIndex))
                                     .append(".").toString();
          // Every order entry gets the correct style; answer texts are HTML-encoded before
          // insertion.
          retString.append("<div class=\"correct\">");
          retString.append(prefix);
          retString.append(" ");
          retString.append(Entities.simpleEncode(((OrderAnswer) obj).getText()));
          retString.append("</div>");
        }
      } 
      else if( obj instanceof Answer )
      {
        // one or more sentence or paragraph calls for an open response 
        // within an item.
        if( curAnsNum == ansNum )
        {
          String answer = ((Answer) obj).getText();
          retString.append("<div class=\"correct\"><b>");
          // The heading appears only for non-blank suggested text; blank text still produces an
          // empty bold div.
          if( answer != null && answer.trim().length() > 0 ) {
            retString.append("Suggested Answer: ");
          }
          retString.append(Entities.simpleEncode(answer));
          retString.append("</b></div>");
        }
      } 
      else if( obj instanceof FIBDropDownAnswer ) 
      {
        if( curAnsNum == ansNum ) 
        {
          Iterator choices = ((FIBDropDownAnswer) obj).getChoices().iterator();
          int fibDropDownChoiceResponseIdx = 0;
          while( choices.hasNext() ) 
          {
            prefix = 
              new StringBuffer()
                     .append(getResponseLabel((FIBDropDownAnswer) obj, fibDropDownChoiceResponseIdx))
                     .append(".").toString();
            ChoiceAnswer choiceAnswer = (ChoiceAnswer) choices.next();
            // Drop-down choices use their own correct flag, not isCorrect.
            if (choiceAnswer.getCorrect())
            {
              retString.append("<div class=\"correct\">");
              retString.append(prefix);
              retString.append(" ");
              retString.append(Entities.simpleEncode(choiceAnswer.getText()));
              retString.append("</div>");
            }
            else
            {
              retString.append("<div>");
              retString.append(prefix);
              retString.append(" ");
              retString.append(Entities.simpleEncode(choiceAnswer.getText()));
              retString.append("</div>");
            }
            fibDropDownChoiceResponseIdx++;
          }
          fibDropDownChoiceResponseIdx = -1;
        }
        curAnsNum++;
      }
      else if( obj instanceof FIBNumberAnswer )
      {
        // NOP, no response options
        curAnsNum++;
      } 
      else if( obj instanceof FIBTextAnswer )
      {
        // NOP, no response options
        curAnsNum++;
      }

    }

    return retString.toString();
  }

  public String getItemText() {
    StringBuffer itemText = new StringBuffer();
    int ansNum = getAnswerNum();
    int pos;
  
    if( componentDataModel != null ) {
      // Other item types get the question text unchanged; null content gives an empty string.
      itemText.append(componentDataModel.getQuestionText());

      if( "FillInBlankQuestion".equals(componentDataModel.getItemType()) ) {
        int offset   = 0;
        int fieldNum = 1;
        Iterator it  = componentDataModel.getAnswers().iterator();
        while( it.hasNext() ) {
          // For a fill-in item, every entry must be a FIBAnswer, or the cast throws
          // ClassCastException.
          FIBAnswer fibAnswer = (FIBAnswer) it.next();
          // Each blank goes at its character position shifted by five for every blank already
          // inserted; positions 3 and 7 land at 3 and 12. The blank for this model's slot reads
          // __?__, the others five underscores.
          pos = offset + fibAnswer.getCharPosition();
          if( fieldNum == ansNum ) {
            itemText.insert(pos, "__?__");
            offset += 5;
          }
          else {
            itemText.insert(pos, "_____");
            offset += 5;
          }
          fieldNum++;
        }
      }
    }
    return itemText.toString();
  }
  
  public String getItemTitle() {
    String itemTitle = null;
    if( componentDataModel != null ) {
      itemTitle = componentDataModel.getTitle();
    }
    return itemTitle;
  }

  public String getResponseLabel(int respIndex) {
    // The LABELS default is kept when there is no content or no branch below applies; an index of
    // 36 or more throws before any content is checked.
    String label = LABELS[respIndex]+"";

    if( componentDataModel != null ) {
      List answers = componentDataModel.getAnswers();
      // Now check out the n-th answer
      Iterator aIt = answers.iterator();
      int ansNum = getAnswerNum();
      int curAnsNum=1;
      // Unlike in getAnswer, an XY entry at any position resolves the label and the walk goes on.
      // Choice and order entries stop the walk and apply only in slot 1. Drop-down and
      // connect-points entries apply when they sit at the slot.
      while( (curAnsNum<=ansNum) && aIt.hasNext() ) {
        Object ansObj = aIt.next();
        if( ansObj instanceof XYAnswer ) {
          XYAnswer[] xyAnswers = (XYAnswer[]) answers.toArray(new XYAnswer[answers.size()]);
          label = getResponseLabel(xyAnswers, respIndex);
        }
        else if( ansObj instanceof ChoiceAnswer ) {
          if( curAnsNum == ansNum ) {
            ChoiceAnswer[] choiceAnswers = 
              (ChoiceAnswer[]) answers.toArray(new ChoiceAnswer[answers.size()]);
            label = getResponseLabel(choiceAnswers, respIndex);
          }
          break;
        }
        else if( ansObj instanceof OrderAnswer ) {
          if( curAnsNum == ansNum ) {
            OrderAnswer[] orderAnswers = (OrderAnswer[]) answers.toArray(new OrderAnswer[answers.size()]);
            label = getResponseLabel(orderAnswers, respIndex);
          }
          break;
        }
        else if( ansObj instanceof FIBDropDownAnswer ) {
          if( curAnsNum == ansNum ) {
            FIBDropDownAnswer answer = (FIBDropDownAnswer) ansObj;
            label = getResponseLabel(answer, respIndex);
          }
        }
        else if( ansObj instanceof ConnectPointsAnswer ) {
          if( curAnsNum == ansNum ) {
            ConnectPointsAnswer answer = (ConnectPointsAnswer) ansObj;
            Collection targetPoints = answer.getAllPointsInOrder().values();
            ConnectPointsAnswer.TargetPoint[] points =
              new ConnectPointsAnswer.TargetPoint[targetPoints.size()];
            points = (ConnectPointsAnswer.TargetPoint[]) targetPoints.toArray(points);
            label = getResponseLabel(points, respIndex);
          }
        }
        curAnsNum++;
      }
    }

    return label;
  }

  /**
   * Returns the first LABELS entry not in usedLabels; if all 36 are used, it returns the last one
   * checked, "0".
   */
  private String getAvailableLabel(Set usedLabels) {
    String label = null;
    for( int i=0; i<LABELS.length; i++ ) {
      label = String.valueOf(LABELS[i]);
      if( usedLabels.contains(label) == false ) {
        break;
      }
    }
    return label;
  }

  private String getResponseLabel(
    ConnectPointsAnswer.TargetPoint[] answers, int respIndex
  ) {
    // A point with its own text keeps it. Otherwise unlabelled points take free labels in array
    // order, skipping every text already defined: texts "B", null, "" give B, A, C.
    String label = answers[respIndex].getText();
    if( (label == null) || ("".equals(label)) ) {
      Set definedLabels = new HashSet();
      for( int i=0; i<answers.length; i++ ) {
        String pointLabel = answers[i].getText();
        if( (pointLabel != null) && ("".equals(pointLabel) == false) ) {
          definedLabels.add(pointLabel);
        }
      }
      for( int i=0; i<answers.length; i++ ) {
        String pointLabel = answers[i].getText();
        if( (pointLabel == null) || ("".equals(pointLabel)) ) {
          pointLabel = getAvailableLabel(definedLabels);
          definedLabels.add(pointLabel);
        }
        if( i == respIndex ) {
          label = pointLabel;
          break;
        }
      }
    }
    return label;
  }

  private String getResponseLabel(XYAnswer[] answers, int respIndex) {
    String label = null;
    // Unlike the point version, an index past the array is tolerated: label starts null, the loop
    // never reaches respIndex, and null is returned.
    if( answers.length > respIndex ) {
      label = answers[respIndex].getText();
    }
    if( (label == null) || ("".equals(label)) ) {
      Set definedLabels = new HashSet();
      for( int i=0; i<answers.length; i++ ) {
        String pointLabel = answers[i].getText();
        if( (pointLabel != null) && ("".equals(pointLabel) == false) ) {
          definedLabels.add(pointLabel);
        }
      }
      for( int i=0; i<answers.length; i++ ) {
        String pointLabel = answers[i].getText();
        if( (pointLabel == null) || ("".equals(pointLabel)) ) {
          pointLabel = getAvailableLabel(definedLabels);
          definedLabels.add(pointLabel);
        }
        if( i == respIndex ) {
          label = pointLabel;
          break;
        }
      }
    }
    return label;
  }

  /**
   * Labels are the answers' ids; an index past the end gives the empty string.
   */
  private String getResponseLabel(Answer[] answers, int respIndex) {
    String label = "";
    if( answers.length > respIndex ) {
      label = answers[respIndex].getID();
    }
    return label;
  }

  private String getResponseLabel(FIBDropDownAnswer answer, int respIndex) {
    List list         = answer.getChoices();
    int  len          = list.size();
    ChoiceAnswer[] choices = (ChoiceAnswer[]) list.toArray(new ChoiceAnswer[len]);
    return getResponseLabel(choices, respIndex);
  }
  
  public void setCorrectResponse(String correctResponse) {
    // Replaces the derived value and marks the model dirty, so getAaItem exports it.
    this.correctResponse = correctResponse;
    isDirty = true;
    assessmentAnalysisModel.fireAnalysisDataChanged();
  }
  
  public boolean isSingleChoiceResponseType() {
    return singleChoiceResponseType;
  }
  
  private void setCorrectResponse() {
    // Reset first, so content with no matching entry, or a slot number past the list, leaves null.
    correctResponse = null;
    List answers = componentDataModel.getAnswers();
    // Now check out the n-th answer
    Iterator aIt = answers.iterator();
    int ansNum = getAnswerNum();
    for( int curAnsNum=1; (curAnsNum<=ansNum) && aIt.hasNext(); curAnsNum++ ) {
      Object ansObj = aIt.next();
      // The single-choice flag is decided only by the entry at the slot; if the list is shorter
      // than the slot number, the previous value stays.
      if( curAnsNum == ansNum ) {
        int respType = componentDataModel.getResponseType();
        // Drop-down is tested first; any other ChoiceAnswer counts as single choice only with
        // response type 0.
        if( ansObj instanceof FIBDropDownAnswer ) { 
          singleChoiceResponseType = true;
        }
        // response type 0 is single choice
        else if( ansObj instanceof ChoiceAnswer && 
                 respType == 0 ) {
          singleChoiceResponseType = true;
        }
        else {
          singleChoiceResponseType = false;
        }
      }
      // XY, choice and order entries end the walk at the first entry, so such content is encoded
      // only for slot 1; fill-in, connect-points and plain entries advance the count, and unknown
      // types are logged and skipped.
      if( ansObj instanceof XYAnswer ) {
        XYAnswer[] xyAnswers = 
          (XYAnswer[]) answers.toArray(new XYAnswer[answers.size()]);
        if( curAnsNum == ansNum ) {
          setCorrectResponse(xyAnswers);
        }
        break;
      }
      else if( ansObj instanceof ChoiceAnswer ) {
        ChoiceAnswer[] choiceAnswers = 
          (ChoiceAnswer[]) answers.toArray(new ChoiceAnswer[answers.size()]);
        if( curAnsNum == ansNum ) {
          setCorrectResponse(choiceAnswers);
        }
        break;
      }
      else if( ansObj instanceof OrderAnswer ) {
        OrderAnswer[] orderAnswers = 
          (OrderAnswer[]) answers.toArray(new OrderAnswer[answers.size()]);
        if( curAnsNum == ansNum ) {
          setCorrectResponse(orderAnswers);
        }
        break;
      }
      else if( ansObj instanceof FIBTextAnswer ) {
        FIBTextAnswer answer = (FIBTextAnswer) ansObj;
        if( curAnsNum == ansNum ) {
          setCorrectResponse(answer);
        }
      }
      else if( ansObj instanceof FIBNumberAnswer ) {
        FIBNumberAnswer answer = (FIBNumberAnswer) ansObj;
        if( curAnsNum == ansNum ) {
          setCorrectResponse(answer);
        }
      }
      else if( ansObj instanceof FIBDropDownAnswer ) {
        FIBDropDownAnswer answer = (FIBDropDownAnswer) ansObj;
        if( curAnsNum == ansNum ) {
          setCorrectResponse(answer);
        }
      }
      else if( ansObj instanceof ConnectPointsAnswer ) {
        ConnectPointsAnswer answer = (ConnectPointsAnswer) ansObj;
        if( curAnsNum == ansNum ) {
          setCorrectResponse(answer);
        }
      }
      else if( ansObj.getClass() == Answer.class ) {
        // Open responses have no correct response
        if( curAnsNum == ansNum ) {
          correctResponse = null;
        }
      }
      else {
        String msg = 
          "Item " + itemId + " has an Unknown Answer Type " + "'" + 
          ansObj.getClass().getName() + "'";
        LOG.error(msg);
      }
    }
  }
  
  private void setCorrectResponse(XYAnswer[] answers) {
    StringBuffer cResp = new StringBuffer();
    // Comma-joined labels of the points marked correct, in list order: correct points 0 and 2 with
    // no texts give "A,C". With none correct the result is the empty string, not null.
    for( int i=0; i<answers.length; i++ ) {
      if( answers[i].getCorrect() ) {
        if( cResp.length() > 0 ) {
          cResp.append(',');
        }
        String label = getResponseLabel(answers, i);
        cResp.append(label);
      }
    }
    correctResponse = cResp.toString();
  }
  
  private void setCorrectResponse(ChoiceAnswer[] answers) {
    StringBuffer cResp = new StringBuffer();
    // Same encoding for choices: labels of the correct entries joined by commas, empty when none
    // are marked.
    for( int i=0; i<answers.length; i++ ) {
      if( answers[i].getCorrect() ) {
        if( cResp.length() > 0 ) {
          cResp.append(',');
        }
        String label = getResponseLabel(answers, i);
        cResp.append(label);
      }
    }
    correctResponse = cResp.toString();
  }
  
  private void setCorrectResponse(OrderAnswer[] answers) {
    StringBuffer cResp   = new StringBuffer();
    TreeMap ranking = new TreeMap();
    // Labels are keyed by rank, so the TreeMap yields them in ascending rank, and a duplicate rank
    // keeps only the later label. Ranks 2, 1, 3 for A, B, C give the marker followed by "B,A,C";
    // an empty list gives "".
    for( int i=0; i<answers.length; i++ ) {
      Integer rank  = new Integer(answers[i].getRank());
      String  label = getResponseLabel(answers, i);
      ranking.put(rank, label);
    }
    Iterator rankIt = ranking.values().iterator();
    while( rankIt.hasNext() ) {
      if( cResp.length() > 0 ) {
        cResp.append(',');
      }
      else {
        cResp.append('\u2261');
      }
      cResp.append((String)rankIt.next());
    }
    correctResponse = cResp.toString();
  }
  
  private void setCorrectResponse(FIBTextAnswer answer) {
    StringBuffer cResp    = new StringBuffer();
    List textAnswers = answer.getTextAnswers();
    Iterator it      = textAnswers.iterator();
    while( it.hasNext() ) {
      if( cResp.length() > 0 ) {
        cResp.append('\u2afd');
      }
      String ans = (String) it.next();
      if( answer.getCaseSensitive() ) {
        cResp.append('\u2261');
        cResp.append(ans);
      }
      else {
        // it is not case sensitive, if it is a number
        // then it might have an exponent constant such as
        // 9E using lower case e. We need to look for this
        // and if we find such an answer then add that too
        try {
          Evaluation.parseDouble(ans);
          // we have a number
          String ucAns = ans.toUpperCase();
          int    expPos = ucAns.indexOf('E');
          if( expPos > 0 ) {
            cResp.append('\u2261');
            cResp.append(ans.substring(0, expPos));
            cResp.append('e');
            cResp.append(ans.substring(expPos+1));
            cResp.append('\u2afd');
          }
          cResp.append('\u2261');
          cResp.append(ucAns);
        } catch( NumberFormatException nfe ) {
          cResp.append(ans);
        }
      }
    }
    correctResponse = cResp.toString();
  }
  
  private void setCorrectResponse(FIBNumberAnswer answer) {
    StringBuffer cResp = new StringBuffer();
    if( answer.getIsRange() ) {
      if( answer.getMinInclusive() ) {
        cResp.append('[');
      }
      else {
        cResp.append('(');
      }
      cResp.append(answer.getRangeMin());
      cResp.append(',');
      cResp.append(answer.getRangeMax());
      if( answer.getMaxInclusive() ) {
        cResp.append(']');
      }
      else {
        cResp.append(')');
      }
    }
    else {
      cResp.append(answer.getNumber());
      double tol = answer.getTolerance();
      if( tol > 0 ) {
        cResp.append('\u00b1');
        cResp.append(tol);
      }
    }
    correctResponse = cResp.toString();
  }

  private void setCorrectResponse(FIBDropDownAnswer answer) {
    List choices = answer.getChoices();
    // A drop-down uses the choice encoding over its own choices.
    setCorrectResponse((ChoiceAnswer[]) choices.toArray(new ChoiceAnswer[choices.size()]));
  }

  private void setCorrectResponse(ConnectPointsAnswer answer) {
    // Connect-points answers only get a placeholder correct response
    correctResponse = "TODO: " + answer.toString();
  }

  public String getCorrectResponse() {
    return correctResponse;
  }

  IItem getAaItem(Factory factory) {
    IItem aaItem;
    // Returns null only when all three persisted fields are null. The dirty flag is cleared on
    // both paths, so the caller owns writing the result.
    if( maximumItemScore == null && correctResponse == null && scored == null ) {
      aaItem = null;
    }
    else {
      aaItem = factory.createItem();
      aaItem.setId(itemId.toString());
    
      if( scored != null ) {
        // The scored flag is written into the excluded attribute as "true" or "false"; initAaItem
        // reads it back with Boolean.valueOf.
        aaItem.setExcluded(scored.toString());
      }
      if( maximumItemScore != null ) {
        aaItem.setMaximumScore(maximumItemScore);    
      }
      if( correctResponse != null ) {
        aaItem.setCorrectResponse(correctResponse);
      }
    }
    isDirty = false;
    return aaItem;
  }
  
  void initAaItem(IItem aaItem) {
    // Only non-null stored values overwrite. A stored correct response replaces the one derived
    // from content. Neither the dirty flag nor any listener is touched, so loading does not count
    // as a change.
    Double maxItemScore  = aaItem.getMaximumScore();
    String correctResponse = aaItem.getCorrectResponse();
    String scored          = aaItem.getExcluded();
    
    if( maxItemScore != null ) {
      this.maximumItemScore = maxItemScore;
    }
    if( correctResponse != null ) {
      this.correctResponse = correctResponse;
    }
    if( scored!= null ) {
      this.scored = Boolean.valueOf(scored);
    }
  }
  
  public AssessmentAnalysisModel getAssessmentAnalysisModel() {
    return assessmentAnalysisModel;
  }

  public Double getAverageItemScore() {
    double avg = 0.00;
    double total = 0.00;
    Integer numStudents = assessmentAnalysisModel.getNumberOfStudents();
    Iterator it = assessmentAnalysisModel.getStudentResultsModels().iterator();
    while( it.hasNext() ) {
      StudentResultsModel student = (StudentResultsModel) it.next();
      // Only students whose excluded flag is exactly FALSE are summed; a null flag is skipped. A
      // student with no response to this item adds 0.
      if( Boolean.FALSE.equals(student.getExcluded()) ) {
        Double score = new Double(0.00);
        StudentItemResponseModel resp =
          student.getStudentItemResponse(itemId);
        if( resp != null ) {
          score = resp.getItemScore();
        }
        total += score.doubleValue();
      }
    }
    // The total is divided by the parent's student count, and a count of 0 yields 0.
    if( numStudents.intValue() > 0 ) {
      avg = total/numStudents.intValue();
    }
    return new Double(avg);
  }
  
  public Map getStudentResponses() {
    Map responses = new HashMap();
    List results = assessmentAnalysisModel.getStudentResultsModels();
    Iterator it = results.iterator();
    while( it.hasNext() ) {
      StudentResultsModel result = (StudentResultsModel) it.next();
      StudentItemResponseModel response = result.getStudentItemResponse(itemId);
      // Keyed by results id; a student with no response to this item maps to null, and a repeated
      // results id keeps the later student.
      responses.put(result.getResultsId(), response);
    }
    return responses;
  }
 
  // -----------------------------------------------------
  //  Implements ContextProperties interface
  // -----------------------------------------------------
  public Object[] getAnalysisContextPropertyNames() {
    return PROP_NAMES;
  }

  public Object getAnalysisContextProperty(Object name) {
    Object value = null;
    // Any other name yields null.
    if( PROP_ITEM_NUM.equals(name) ) {
      value = getItemId();
    }
    return value;
  }

  public String toString() {
    return getItemId().toString();
  }

  // -----------------------------------------------------
  //  Utility methods 
  // -----------------------------------------------------
  public int getNumAnswers() {
    // Counts from the content when present, otherwise asks the parent model by item id.
    if( componentDataModel != null )
    {
      return AssessmentAnalysisModel.getNumAnswers(componentDataModel);
    } else {
      return assessmentAnalysisModel.getNumAnswers(itemId);
    }
  }

  public String getCopyrightInfo()
  {
    String copyInfo = null;
    
    String copyYear = componentDataModel.getCopyrightYear();
    copyYear = (copyYear.length() == 0) ? null : copyYear;
    String copyOwner = componentDataModel.getCopyrightOwner();
    copyOwner = (copyOwner.length() == 0) ? null : copyOwner;
    
    if( copyYear != null || copyOwner != null ) {
      StringBuffer buf = new StringBuffer();
      buf.append("Copyright (c)");
      if( copyYear != null ) {
        buf.append(copyYear);
      }
      if( copyOwner != null ) {
        buf.append(" by ");
        buf.append(copyOwner);
      }
      copyInfo = buf.toString();
    }
    return copyInfo;
  }

  // For sorting
  public int compareTo(Object o) {
    return compareTo((ItemModel) o);
  }

  public int compareTo(ItemModel itemModel) {
    // Order follows ItemId's own ordering, as used when sorting item models.
    int cmp = itemId.compareTo(itemModel.getItemId());
    return cmp;
  }

  // For comparing
  public boolean equals(Object obj) {
    return equals((ItemModel) obj);
  }

  public boolean equals(ItemModel itemModel) {
    if (itemModel == null) {
      return false;
    }

    ItemId otherItemId = itemModel.getItemId();
    // Equality follows the item id alone, matching compareTo; a null argument is not equal.
    return itemId.equals(otherItemId);
  }

}
