/*
 * Builds class analyses from the quiz model and the .usf answer files kept beside this class, as
 * the tool does. It edits keys, maximum scores, exclusions and hand-set scores, then checks that
 * saving to .caf and opening again preserves them. Other tests cover Add Student with a file from
 * another assessment, copy and paste of a student through serialisation, choices with their own
 * ids, and two models kept apart. Other test classes reuse quiz, usf and caf. snapshot turns a
 * model into one string, so a before-and-after comparison is a single assertion.
 */
package com.ti.nav.aat.model;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ti.eps.content.dataModel.CardDataModel;
import com.ti.eps.content.dataModel.ChoiceAnswer;
import com.ti.eps.content.dataModel.ComponentDataModel;
import com.ti.eps.content.dataModel.DataModelFactory;
import com.ti.eps.content.dataModel.DocumentDataModel;
import com.ti.eps.content.dataModel.StackDataModel;

import com.ti.nav.aat.control.UsefileUtil;
import com.ti.nav.aat.view.AddUsefileStatusDialog;
import com.ti.nav.sdk.view.NavAppFrame;
import com.ti.nav.view.NavAppView;

import java.awt.Window;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JDialog;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/** A class analysis built from answer files, edited, saved as .caf and opened again, as the tool does it. */
public class AnalysisFilesTest {

    /**
     * Each test gets its own directory for the .caf files it saves.
     */
    @TempDir
    File dir;

    /** One section of two multiple-choice items, keys B and A. */
    public static DocumentDataModel quiz() {
        // The second argument is the index of the correct choice: 1 makes B the key of item 1 and
        // 0 makes A the key of item 2.
        CardDataModel card = DataModelFactory.createCardData();
        card.addChild(multipleChoice("Question 1", 1));
        card.addChild(multipleChoice("Question 2", 0));
        return quiz(card);
    }

    /** The assessment "Quiz" (GUID QUIZ-GUID) of the one card. */
    static DocumentDataModel quiz(CardDataModel card) {
        // The model is nested document, stack (the titled assessment with its GUID), card (the
        // section), then the items the card holds.
        DocumentDataModel ddm = DataModelFactory.createDocumentData();
        StackDataModel stack = DataModelFactory.createStackData();
        stack.setTitle("Quiz");
        stack.setGUID("QUIZ-GUID");
        stack.addChild(card);
        ddm.addChild(stack);
        return ddm;
    }

    /** A single-answer multiple-choice item of choices A-D; choice key (0 is A) is correct. */
    static ComponentDataModel multipleChoice(String question, int key) {
        ComponentDataModel mc = DataModelFactory.createComponentData(ComponentDataModel.MultipleChoiceQuestion);
        mc.setItemType(ComponentDataModel.MultipleChoiceQuestion);
        mc.setResponseType(ComponentDataModel.Single);
        mc.setQuestionText(question);
        Vector answers = new Vector();
        for (int i = 0; i < 4; i++) {
            // Only the choice whose index equals key is marked correct, so each item has exactly
            // one right answer.
            ChoiceAnswer a = new ChoiceAnswer("choice " + i, i == key);
            // Choice ids come from s_idList by position; the four choices take its first four
            // entries.
            a.setID(ComponentDataModel.s_idList[i]);
            answers.add(a);
        }
        mc.setAnswers(answers);
        return mc;
    }

    /** The path of the answer file name.usf beside this test. */
    public static String usf(String name) throws Exception {
        // Going through a URI turns the resource URL into a file path even when the path contains
        // spaces.
        return new File(AnalysisFilesTest.class.getResource(name + ".usf").toURI()).getPath();
    }

    /** A .caf of the quiz answered by the named students, saved by the tool's model as dir/name. */
    public static File caf(File dir, String name, String... students) throws Exception {
        AssessmentAnalysisModel aam = new AssessmentAnalysisModel();
        aam.setDocumentDataModel(quiz());
        for (String student : students)
            aam.addUsefile(usf(student));
        File caf = new File(dir, name);
        // save writes to the file set on the model, so setFile must come first.
        aam.setFile(caf);
        aam.save();
        return caf;
    }

    /**
     * Lists each item's id, key and maximum, then each student's id, exclusion, score and
     * percentage, then the class totals.
     */
    static String snapshot(AssessmentAnalysisModel aam) {
        StringBuilder b = new StringBuilder();
        for (Iterator it = aam.getItemModels().iterator(); it.hasNext();) {
            ItemModel m = (ItemModel) it.next();
            b.append(m.getItemId()).append(" key ").append(m.getCorrectResponse())
                    .append(" max ").append(m.getMaximumItemScore()).append("; ");
        }
        for (Iterator it = aam.getStudentResultsModels().iterator(); it.hasNext();) {
            StudentResultsModel s = (StudentResultsModel) it.next();
            // getExcluded is a Boolean object; booleanValue fails with an exception if it is null.
            b.append(s.getStudentId()).append(s.getExcluded().booleanValue() ? " excluded " : " ")
                    .append(s.getStudentAssessmentScore()).append(' ')
                    .append(s.getStudentAssessmentPercentageScore()).append("; ");
        }
        return b.append("class ").append(aam.getClassAssessmentScore()).append(' ')
                .append(aam.getClassAssessmentPercentageScore()).toString();
    }

    @Test
    void editedAnalysisSurvivesSaveAndOpen() throws Exception {
        AssessmentAnalysisModel aam = new AssessmentAnalysisModel();
        aam.setDocumentDataModel(quiz());
        StudentResultsModel ann = aam.addUsefile(usf("ann"));
        StudentResultsModel ben = aam.addUsefile(usf("ben"));
        aam.addUsefile(usf("cy"));

        // The three bytes give an id shown as "1.1.1"; the second number picks the item, 1 or 2.
        ItemId item1 = new ItemId(aam, (byte) 1, (byte) 1, (byte) 1);
        ItemId item2 = new ItemId(aam, (byte) 1, (byte) 2, (byte) 1);
        // Changing the key and the maximum score and adding a hand-set score all change the
        // scores, so save and open must keep each edit.
        aam.getItemModel(item2).setCorrectResponse("B");
        aam.getItemModel(item1).setMaximumItemScore(Double.valueOf(2));
        ben.setExcluded(Boolean.TRUE);
        ann.getStudentItemResponse(item2).setItemScore(Double.valueOf(0.5));
        String before = snapshot(aam);

        File caf = new File(dir, "quiz.caf");
        aam.setFile(caf);
        aam.save();
        AssessmentAnalysisModel opened = new AssessmentAnalysisModel();
        opened.open(caf);

        assertEquals(before, snapshot(opened));
        // Item 1 is worth 2 and item 2 has key B. Ann scores 2 on item 1 and the hand-set 0.5 on
        // item 2, so 2.5 of 3 is 83.33%. Cy gets 3.0, 100%. Ben is excluded, so the class mean is
        // (2.5 + 3) / 2 = 2.75, or 91.67%.
        assertEquals("1.1.1 key B max 2.0; 1.2.1 key B max 1.0; ann 2.5 83.33%; ben excluded 0.0 0%; cy 3.0 100%;"
                + " class 2.75 91.67%", before);
    }

    /** Add Student of two files, one of them answering another assessment (GUID): it is excluded and the user told. */
    @Test
    @Timeout(60)
    void usefileOfAnotherAssessmentIsFlagged() throws Exception {
        AssessmentAnalysisModel aam = new AssessmentAnalysisModel();
        aam.setDocumentDataModel(quiz());
        // These proxies return null for every method except getNavAppModel and getNavAppFrame on
        // the view.
        NavAppFrame frame = (NavAppFrame) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] {NavAppFrame.class}, (p, m, a) -> null);
        NavAppView view = (NavAppView) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {NavAppView.class},
                (p, m, a) -> m.getName().equals("getNavAppModel") ? aam : m.getName().equals("getNavAppFrame") ? frame : null);

        UsefileUtil.addUsefiles(view, aam, Arrays.asList(usf("ann"), usf("dan")));

        // The status dialog shown while files are added is skipped; the loop waits for the
        // separate message dialog.
        JDialog message = null;
        while (message == null) {
            Thread.sleep(50);
            for (Window w : Window.getWindows())
                if (w.isShowing() && w instanceof JDialog && !(w instanceof AddUsefileStatusDialog))
                    message = (JDialog) w;
        }
        message.dispose();
        StringBuilder excluded = new StringBuilder();
        for (Iterator it = aam.getStudentResultsModels().iterator(); it.hasNext();) {
            StudentResultsModel s = (StudentResultsModel) it.next();
            excluded.append(s.getStudentId()).append(' ').append(s.getExcluded()).append(' ');
        }
        // Dan's file belongs to another assessment, so he is added but excluded, while ann stays
        // included.
        assertEquals("ann false dan true ", excluded.toString());
    }

    /** Copy and Paste of a student into another analysis: its answers, new id and hand-set score come along. */
    @Test
    void pastedStudentKeepsItsEdits() throws Exception {
        AssessmentAnalysisModel aam = new AssessmentAnalysisModel();
        aam.setDocumentDataModel(quiz());
        StudentResultsModel ann = aam.addUsefile(usf("ann"));
        ann.setStudentId("Ann B.");
        ann.getStudentItemResponse(new ItemId(aam, (byte) 1, (byte) 2, (byte) 1)).setItemScore(Double.valueOf(0.5));
        // Writing to bytes and reading back is a serialisation round trip, so the pasted student
        // is a separate object from ann.
        ResultsCollection copied = new ResultsCollection();
        copied.addStudentResultsModel(ann);
        ByteArrayOutputStream clipboard = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(clipboard)) {
            out.writeObject(copied);
        }
        ResultsCollection pasted = (ResultsCollection) new ObjectInputStream(
                new ByteArrayInputStream(clipboard.toByteArray())).readObject();

        AssessmentAnalysisModel other = new AssessmentAnalysisModel();
        other.setDocumentDataModel(quiz());
        // as ResultsTableTransferHandler.importResultsCollection pastes
        other.addStudentResultsModel((StudentResultsModel) pasted.getStudentResultsModel(0).clone());
        // The keys come from the new analysis's own quiz, B and A with maximum 1. Ann keeps item 1
        // right (1.0) and the hand-set 0.5, so 1.5 of 2 is 75%. The renamed id comes along too.
        assertEquals("1.1.1 key B max 1.0; 1.2.1 key A max 1.0; Ann B. 1.5 75%; class 1.5 75%", snapshot(other));
    }

    /** An assessment whose choices carry their own ids (not A-D): answers and key use those ids. */
    @Test
    void choicesWithOwnIdsAreScoredAgainstTheirKey() throws Exception {
        CardDataModel card = DataModelFactory.createCardData();
        ComponentDataModel mc = multipleChoice("Question 1", 1);
        // These replace the default ids, so answers and the key must be matched by these ids and
        // not by letters.
        String[] ids = {"W", "X", "Y", "Z"};
        for (int i = 0; i < 4; i++)
            ((ChoiceAnswer) mc.getAnswers().get(i)).setID(ids[i]);
        card.addChild(mc);
        AssessmentAnalysisModel aam = new AssessmentAnalysisModel();
        aam.setDocumentDataModel(quiz(card));
        StudentResultsModel ann = aam.addUsefile(usf("ann")); // ann chose the second choice
        StudentItemResponseModel r = ann.getStudentItemResponse(new ItemId(aam, (byte) 1, (byte) 1, (byte) 1));
        // The key is the second choice, X; ann's answer maps to X as well and scores 1.0.
        assertEquals("X X 1.0", r.getCorrectResponse() + " " + r.getStudentResponse() + " " + r.getItemScore());
    }

    /** An item excluded from scoring that has no key and no maximum score keeps that through save and open. */
    @Test
    void excludedItemWithoutKeyStaysExcludedAfterSaveAndOpen() throws Exception {
        AssessmentAnalysisModel aam = new AssessmentAnalysisModel(); // no assessment: items have no key
        aam.addUsefile(usf("ann"));
        // The item is taken out of scoring while it has neither a key nor a maximum score from an
        // assessment.
        aam.getItemModel(new ItemId(aam, (byte) 1, (byte) 1, (byte) 1)).setScored(Boolean.FALSE);
        File caf = new File(dir, "form.caf");
        aam.setFile(caf);
        aam.save();
        AssessmentAnalysisModel opened = new AssessmentAnalysisModel();
        opened.open(caf);
        // The opened file still marks the item as not scored.
        assertEquals(Boolean.FALSE, opened.getItemModel(new ItemId(opened, (byte) 1, (byte) 1, (byte) 1)).getScored());
    }

    /** A second analysis (another window or tab) leaves the first one's response form name alone. */
    @Test
    void responseFormNameStaysWithItsAnalysis() {
        AssessmentAnalysisModel first = new AssessmentAnalysisModel();
        first.saveEdcFileName("Jan 1, 2026|10:00:00 AM"); // as MainFrame.setTitle keeps it for a response form
        // Constructing another model must not replace the first model's stored name.
        new AssessmentAnalysisModel();
        assertEquals("Jan 1, 2026|10:00:00 AM", first.getEdcFileName());
    }
}
