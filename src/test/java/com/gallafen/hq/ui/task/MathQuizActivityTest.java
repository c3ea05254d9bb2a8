/*
 * Plays the math quiz through its buttons. startRound opens the quiz from home, starts a round and
 * waits until the first answer button is enabled. rightAnswer reads the question text and finds
 * which of the four buttons holds the result. Three right answers turn the start button into a
 * claim button, while a wrong answer disables the answers and shows a skip button. The quiz field
 * is set by startRound, so startRound must run before rightAnswer.
 */
package com.gallafen.hq.ui.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.gallafen.hq.R;
import com.gallafen.hq.ui.game.GameTest;

import org.junit.Test;

public class MathQuizActivityTest extends GameTest {
    private static final int[] ANSWERS = {R.id.a, R.id.b, R.id.c, R.id.d};
    private MathQuizActivity quiz;

    private void startRound() {
        home().findViewById(R.id.card_math_quiz).performClick();
        quiz = await(MathQuizActivity.class);
        waitFor("the quiz status", () -> quiz.findViewById(R.id.startQuiz).isEnabled());
        quiz.findViewById(R.id.startQuiz).performClick();
        waitFor("the first question", () -> quiz.findViewById(R.id.a).isEnabled());
    }

    /** The answer button holding the result of the question shown ("12  ×  3  =  ?"). */
    private int rightAnswer() {
        // Splitting on whitespace turns "12  ×  3  =  ?" into 12, ×, 3, = and ?, and only the
        // first three parts are used.
        String[] q = text(quiz, R.id.question).split("\\s+");
        int l = Integer.parseInt(q[0]), r = Integer.parseInt(q[2]);
        // Any operator other than + or - is treated as multiplication, so × gives 12 * 3 = 36.
        int v = q[1].equals("+") ? l + r : q[1].equals("-") ? l - r : l * r;
        for (int id : ANSWERS) if (text(quiz, id).equals(String.valueOf(v))) return id;
        throw new AssertionError("no option " + v + " for " + text(quiz, R.id.question));
    }

    @Test
    public void threeRightAnswersLockTheRewardAndClaimCreditsIt() {
        long coins = balance("coin");
        startRound();
        String locked = text(quiz, R.id.rewardPreview);
        for (int step = 1; step <= 3; step++) {
            quiz.findViewById(rightAnswer()).performClick();
            int s = step;
            // After the third answer the answer buttons stay disabled and the start button reads
            // Claim, so a different condition ends the wait. s copies step because the lambda
            // needs an effectively final value.
            waitFor("answer " + step, () -> s == 3 ? text(quiz, R.id.startQuiz).startsWith("Claim") : quiz.findViewById(R.id.a).isEnabled());
        }
        assertEquals(locked.replace("Locked reward: ", "You earned "), text(quiz, R.id.rewardPreview));
        quiz.findViewById(R.id.startQuiz).performClick();
        waitFor("the claim", () -> text(quiz, R.id.statusText).startsWith("Claim complete"));
        assertEquals("+" + (balance("coin") - coins) + " Coin claimed", text(quiz, R.id.rewardPreview));
        assertEquals("1 / 10", text(quiz, R.id.normalCount));
    }

    @Test
    public void aWrongAnswerKeepsTheRoundUntilTheQuestionIsSkipped() {
        startRound();
        int right = rightAnswer();
        quiz.findViewById(right == R.id.a ? R.id.b : R.id.a).performClick();
        waitFor("the verdict", () -> text(quiz, R.id.statusText).startsWith("Wrong answer"));
        assertEquals("Wrong answer. Skip this question to continue; the locked Coin reward does not change.", text(quiz, R.id.statusText));
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.skipQuestion).getVisibility());
        assertTrue(!quiz.findViewById(R.id.a).isEnabled());
        quiz.findViewById(R.id.skipQuestion).performClick();
        waitFor("the next question", () -> quiz.findViewById(R.id.a).isEnabled());
        assertEquals("Question 2 of 3", text(quiz, R.id.progressText));
        assertEquals("1 / 3", text(quiz, R.id.skipCount));
    }
}
