/*
 * Builds a two-item quiz in memory and feeds calculator answer files from both device families
 * into the analysis model, checking each stored response, item score and total. quiz supplies the
 * document that addUsefile scores against. answers formats a student's three responses in a fixed
 * item and blank order. file resolves a test resource to a path. The second test checks that a
 * file without answers raises a LoggedRuntimeException naming the format error and adds no
 * student.
 */
package com.ti.nav.aat.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ti.eps.content.dataModel.CardDataModel;
import com.ti.eps.content.dataModel.ComponentDataModel;
import com.ti.eps.content.dataModel.DataModelFactory;
import com.ti.eps.content.dataModel.DocumentDataModel;
import com.ti.eps.content.dataModel.FIBNumberAnswer;
import com.ti.eps.content.dataModel.FIBTextAnswer;
import com.ti.util.LoggedRuntimeException;

import java.io.File;
import java.util.Arrays;
import java.util.Vector;

import org.junit.jupiter.api.Test;

/**
 * A8: Add Student from the answer AppVars of a TI-83 Plus (.8xv) and a TI-89 (.89y), converted by Player
 * Services (native link library and stylesheets) into usefiles of the analysis.
 */
class AnswerAppVarTest {

    /** Item 1: choices A-D, key B; item 2: blanks -2.5 and Paris. */
    static DocumentDataModel quiz() {
        CardDataModel card = DataModelFactory.createCardData();
        card.addChild(AnalysisFilesTest.multipleChoice("Which?", 1));
        ComponentDataModel fib = DataModelFactory.createComponentData();
        fib.setItemType("FillInBlankQuestion");
        fib.setQuestionText("x = , capital: .");
        // A numeric blank with answer -2.5 and a text blank accepting "Paris". With the
        // multiple-choice item they give three scorable responses, so a full score totals 3.0.
        fib.setAnswers(new Vector(Arrays.asList(new FIBNumberAnswer(4, 6, 8, false, -2.5, 0, 0, 0),
                new FIBTextAnswer(15, 8, 8, new Vector(Arrays.asList("Paris"))))));
        card.addChild(fib);
        return AnalysisFilesTest.quiz(card);
    }

    static String answers(AssessmentAnalysisModel aam, StudentResultsModel s) {
        StringBuilder b = new StringBuilder(s.getStudentId());
        // Each pair gives the last two bytes of the ItemId: {1,1} is the multiple-choice item,
        // {2,1} and {2,2} are the two blanks of item 2. The pair order fixes the order in the
        // asserted string.
        for (int[] id : new int[][] {{1, 1}, {2, 1}, {2, 2}}) {
            StudentItemResponseModel r = s.getStudentItemResponse(new ItemId(aam, (byte) 1, (byte) id[0], (byte) id[1]));
            b.append(' ').append(r.getStudentResponse()).append('=').append(r.getItemScore());
        }
        // Yields, e.g., "ann B=1.0 -2.5=1.0 Paris=1.0 total 3.0".
        return b.append(" total ").append(s.getStudentAssessmentScore()).toString();
    }

    String file(String name) throws Exception {
        // The resource URL goes through a URI into a File path, so addUsefile gets a path on disk;
        // this needs the resources unpacked rather than inside a jar.
        return new File(getClass().getResource("/com/ti/eps/playerservices/" + name).toURI()).getPath();
    }

    @Test
    void answerAppVarsOfBothFamiliesBecomeScoredStudents() throws Exception {
        AssessmentAnalysisModel aam = new AssessmentAnalysisModel();
        aam.setDocumentDataModel(quiz());

        // Each addUsefile returns the student it added.
        StudentResultsModel ann = aam.addUsefile(file("ann.8xv"));
        StudentResultsModel bea = aam.addUsefile(file("bea.89y"));

        // tokens and a BCD real from the TI-83 Plus; the TI-89's negative sign (0xAD) read as a minus
        assertEquals("ann B=1.0 -2.5=1.0 Paris=1.0 total 3.0", answers(aam, ann));
        // The stored response keeps the device's sign character, while its score of 1.0 shows it
        // matched -2.5. A and Rome score 0, giving a total of 1.0.
        assertEquals("bea A=0.0 \u00AD2.5=1.0 Rome=0.0 total 1.0", answers(aam, bea));
        assertEquals(2, aam.getStudentResultsModels().size());
    }

    @Test
    void appVarThatHoldsNoAnswersGivesThePlayerServicesError() throws Exception {
        AssessmentAnalysisModel aam = new AssessmentAnalysisModel();
        aam.setDocumentDataModel(quiz());

        // assertThrows returns the thrown exception so its message can be checked.
        LoggedRuntimeException e = assertThrows(LoggedRuntimeException.class, () -> aam.addUsefile(file("notes.8xv")));

        assertTrue(e.getMessage().contains("TI_DATA_FILE_FORMAT_INVALID"), e.getMessage());
        // A failed file leaves the student list unchanged.
        assertTrue(aam.getStudentResultsModels().isEmpty());
    }
}
