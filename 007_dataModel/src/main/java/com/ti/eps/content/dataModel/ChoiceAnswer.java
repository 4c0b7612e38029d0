/*
 * Adds a correct or incorrect flag to Answer. The no-argument constructor gives empty text and an
 * incorrect flag.
 */
package com.ti.eps.content.dataModel;

/**
 * Answer that is marked as correct or incorrect.
 */

public class ChoiceAnswer extends Answer
{
    private boolean m_correct;

    public ChoiceAnswer() {
        this("",false);
    }

    public ChoiceAnswer(String text, boolean correct) {
        super(text);
        setCorrect(correct);
    }

    public boolean getCorrect() {
        return m_correct;
    }

    public void setCorrect(boolean correct) {
        m_correct = correct;
    }

}
