/*
 * Checks Evaluation.isCorrect(response, key) against several forms of key. Plain text is compared
 * ignoring case, and comma lists match in any order. ≡ demands the exact text, and numbers are
 * compared by value with an optional ± tolerance. Intervals can have open or closed ends, and ⫽
 * separates alternatives of which any one may match. Empty and null responses are judged wrong.
 */
package com.ti.nav.sdk.util;

import static com.ti.nav.sdk.util.Evaluation.isCorrect;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** The answer judging that the item scores of the Assessment Analysis Tool rest on. */
class EvaluationTest
{
    @Test
    void textAnswersIgnoreCaseUnlessMarkedExact()
    {
        assertTrue(isCorrect("paris", "Paris"));
        assertTrue(isCorrect("b,a", "a,b"));            // listed answers in any order
        assertFalse(isCorrect("a", "a,b"));
        // The exact mark keeps the comma in "1,000" as part of the text, so it is not read as a
        // list of two answers.
        assertTrue(isCorrect("1,000", "\u22611,000"));  // ≡: exactly this text
        assertFalse(isCorrect("paris", "\u2261Paris"));
        assertFalse(isCorrect("", "Paris"));
        assertFalse(isCorrect(null, "Paris"));
    }

    @Test
    void numbersCompareByValueWithinTheTolerance()
    {
        assertTrue(isCorrect("2.0", "2"));
        assertTrue(isCorrect("\u22123", "-3"));         // calculator minus
        // Both ends of the tolerance count: 2.5 and 3.5 pass, while 3.6 is just outside.
        assertTrue(isCorrect("2.5", "3\u00b10.5"));     // 3 ± 0.5
        assertTrue(isCorrect("3.5", "3\u00b10.5"));
        assertFalse(isCorrect("3.6", "3\u00b10.5"));
    }

    @Test
    void rangesHonourOpenAndClosedEnds()
    {
        assertTrue(isCorrect("1", "[1,2)"));
        assertFalse(isCorrect("2", "[1,2)"));
        assertFalse(isCorrect("1", "(1,2]"));
        assertTrue(isCorrect("2", "(1,2]"));
        assertTrue(isCorrect("1.5", "(1,2)"));
    }

    @Test
    void anyAlternativeSplitBySeparatorCounts()
    {
        assertTrue(isCorrect("FOUR", "4\u2afdfour"));    // 4 ⫽ four
        assertTrue(isCorrect("4.0", "4\u2afdfour"));
        // An alternative can itself be a range: 7 lies in [6,8] even though it is not 4.
        assertTrue(isCorrect("7", "4\u2afd[6,8]"));
        assertFalse(isCorrect("5", "4\u2afdfour"));
    }
}
