/*
 * Contract for one item on a card, such as a question or an explanation. It holds an item type
 * string, an integer response mode, question text, hint and feedback strings, scoring and display
 * flags, keywords, an image with labels and position, and a Vector of answers. It reaches its card
 * through getParent and setParent, and it inherits the shared metadata of DataModel.
 */
package com.ti.eps.content.dataModel;

import java.awt.Image;
import java.util.Vector;

public interface ComponentDataModel extends DataModel
{
    /**
     * Three distinct int codes: 0, 1 and 2. Nothing in this interface checks that setResponseType
     * receives one of them.
     */
    static public final int Single = 0;
    static public final int Multiple = 1;
    static public final int Ordered = 2;
    /**
     * Item-type keys. Each value matches its constant's name except OrderedTextQuestion, whose
     * value is "OrderingQuestion". Compare stored types against the constant, not against its
     * spelled-out name.
     */
    static public final String StandardResponseQuestion = "StandardResponseQuestion";
    static public final String MultipleChoiceQuestion = "MultipleChoiceQuestion";
    static public final String Explanation = "Explanation";
    static public final String ShortAnswerQuestion = "ShortAnswerQuestion";
    static public final String FillInBlankQuestion = "FillInBlankQuestion";
    static public final String OrderedTextQuestion = "OrderingQuestion";
    static public final String ConnectPointsQuestion = "ConnectPointsQuestion";
    static public final String MCOnImageQuestion = "MCOnImageQuestion";

    /**
     * Thirty-five labels in order: A to Z (26 entries), then 1 to 9 (9 entries), with no 0. Index
     * 0 gives "A", index 25 gives "Z" and index 26 gives "1".
     */
    static public final String s_idList[] = new String[] {
        "A","B","C","D","E","F","G","H","I","J","K","L","M","N","O",
        "P","Q","R","S","T","U","V","W","X","Y","Z","1","2","3","4",
        "5","6","7","8","9"};

    public String getItemType();
    public void setItemType(String itemType);

    public void setParent( CardDataModel cardParent );
    public CardDataModel getParent();
    public int getResponseType();
    public void setResponseType(int responseType);
    public String getLearningTool();
    public void setLearningTool(String LT);
    public Vector getKeywords();
    public void setKeywords(Vector keywords);
    public boolean getComplete();
    public void setComplete(boolean complete);
    /**
     * getScore returns the stored scoring flag, while isScoreable is a separate query with no
     * setter, so the two can differ.
     */
    public boolean getScore();
    public void setScore(boolean score);
    public boolean isScoreable();
    public boolean getShowFeedback();
    public void setShowFeedback(boolean showFeedback);
    public boolean getShowHint();
    public void setShowHint(boolean showHint);
    public String getHint();
    public void setHint(String hint);
    public String getCorrectFeedback();
    public void setCorrectFeedback(String feedback);
    public String getIncorrectFeedback();
    public void setIncorrectFeedback(String feedback);
    public String getQuestionText();
    public void setQuestionText(String questionText);
    public Image getImage();
    public void setImage(Image questionImage);
    public void setImageFilter(int imgFilter);
    public int getImageFilter();
    public String getQuestionImageFile();
    public int getImagePosition();
    public void setImagePosition(int imagePos);
    public Vector getQuestionImageLabels();
    public void setQuestionImageLabels(Vector labels);
    /**
     * The answers are held in a raw Vector, so element types are not checked at compile time.
     */
    public Vector getAnswers();
    public void setAnswers(Vector answer);
    public void setQuestionImageFile(String questionImageFile);
}
