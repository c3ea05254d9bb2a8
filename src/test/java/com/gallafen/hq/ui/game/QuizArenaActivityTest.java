/*
 * Answers a quiz question in the "General knowledge" category against the backend's seeded bank,
 * opening the quiz from the arena. rightOption() finds the correct button by matching the question
 * text in the seed. removed() counts the answer buttons that a 50/50 disabled. The tests cover a
 * free 50/50 followed by a right answer, a wrong answer followed by back navigation, and a 50/50
 * unlocked by a rewarded ad once the free ones are used up.
 */
package com.gallafen.hq.ui.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;

import com.gallafen.hq.R;

import org.junit.Test;

import java.util.List;
import java.util.Map;

public class QuizArenaActivityTest extends GameTest {
    /**
     * The four answer buttons; removed() checks whether each one is still enabled.
     */
    private static final int[] OPTIONS = {R.id.option0, R.id.option1, R.id.option2, R.id.option3};
    private QuizArenaActivity quiz;

    private void openQuestion(boolean withAds) {
        home();
        if (withAds) passStartupPrompts();
        fromArena(R.id.cardQuizArena);
        quiz = await(QuizArenaActivity.class);
        // Categories load asynchronously, so the label is awaited before tap() climbs from it to
        // its clickable row.
        waitFor("the categories", () -> withText(quiz.findViewById(R.id.categoryContainer), "General knowledge") != null);
        tap(withText(quiz.findViewById(R.id.categoryContainer), "General knowledge"));
        waitFor("the question", () -> quiz.findViewById(R.id.questionSection).getVisibility() == View.VISIBLE);
    }

    /** The option button holding the bank's answer to the question shown. */
    @SuppressWarnings("unchecked")
    private View rightOption() {
        // Every category's questions are searched for the one shown. Its answer index selects an
        // option text, and the button showing that text is found anywhere in the content. For
        // options ["A","B","C","D"] with answer 2, it is the view showing "C".
        for (Map<String, Object> c : (List<Map<String, Object>>) state().seed.get("quiz_categories"))
            for (Map<String, Object> q : (List<Map<String, Object>>) c.get("questions"))
                if (q.get("q").equals(text(quiz, R.id.tvQuestion)))
                    return withText(quiz.findViewById(android.R.id.content), ((List<String>) q.get("options")).get(((Number) q.get("answer")).intValue()));
        throw new AssertionError("unknown question " + text(quiz, R.id.tvQuestion));
    }

    private int removed() {
        int n = 0;
        // A 50/50 disables two wrong options, so the count reads 2 after one.
        for (int id : OPTIONS) if (!quiz.findViewById(id).isEnabled()) n++;
        return n;
    }

    @Test
    public void aCategoryQuestionWithTheFreeFiftyFiftyAnsweredRightEarnsXp() {
        long xp = balance("xp");
        openQuestion(false);
        quiz.findViewById(R.id.btnFifty).performClick();
        // The button's label changes once the backend has applied the 50/50.
        waitFor("the 50/50", () -> text(quiz, R.id.btnFifty).equals("50 / 50 used"));
        assertEquals(2, removed());
        assertTrue(rightOption().isEnabled());
        rightOption().performClick();
        waitFor("the verdict", () -> quiz.findViewById(R.id.resultCard).getVisibility() == View.VISIBLE);
        assertEquals("Correct!", text(quiz, R.id.tvResultTitle));
        assertEquals("+" + (balance("xp") - xp) + " XP", text(quiz, R.id.tvReward));
        // The day's counter reads 1/1 after a right answer and 0/1 after a wrong one.
        assertEquals("1/1", text(quiz, R.id.tvToday));
    }

    @Test
    public void aWrongAnswerEarnsNothing() {
        long xp = balance("xp");
        openQuestion(false);
        View right = rightOption();
        // break makes sure exactly one wrong option is tapped, so only one answer is sent.
        for (int id : OPTIONS) if (quiz.findViewById(id) != right) { quiz.findViewById(id).performClick(); break; }
        waitFor("the verdict", () -> quiz.findViewById(R.id.resultCard).getVisibility() == View.VISIBLE);
        assertEquals("Keep going", text(quiz, R.id.tvResultTitle));
        assertEquals("No Coin is awarded in Quiz Arena.", text(quiz, R.id.tvReward));
        assertEquals("0/1", text(quiz, R.id.tvToday));
        assertEquals(xp, balance("xp"));
        // Back leaves the round for the categories, and from there the screen.
        quiz.onBackPressed();
        // The first back press returns to the category list and the second finishes the activity.
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.categorySection).getVisibility());
        quiz.onBackPressed();
        assertTrue(quiz.isFinishing());
    }

    @Test
    public void withTheFreeFiftyFiftiesUsedARewardedAdUnlocksOne() {
        // With two free uses already recorded for today, pressing 50/50 brings the ad offer in
        // place of a free use.
        usedToday("quiz:free_fifty", 2);
        // Ads need the notice and the consent step passed first.
        openQuestion(true);
        quiz.findViewById(R.id.btnFifty).performClick();
        waitFor("the ad offer", () -> dialogText().contains("Unlock 50/50"));
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        waitFor("the rewarded 50/50", () -> text(quiz, R.id.btnFifty).equals("50 / 50 used"));
        assertEquals(2, removed());
        // The unlock used the ad allowance, counted separately from the free one.
        assertEquals(1, usedToday("quiz:ad_fifty"));
    }
}
