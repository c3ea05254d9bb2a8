/*
 * Plays the word game against the backend's seeded word bank, opening it from the arena. word()
 * finds the answer by matching the clue on screen, and spell() taps bank tiles in order. One test
 * uses the free hint, spells the rest of the word and checks the XP reward and the history line.
 * The other submits a wrong word, unlocks a retry through a rewarded ad, clears the slots, solves
 * the word and checks that the backend counted one ad retry.
 */
package com.gallafen.hq.ui.game;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gallafen.hq.R;

import org.junit.Test;

import java.util.List;
import java.util.Map;

public class GuessWordActivityTest extends GameTest {
    private GuessWordActivity game;

    /**
     * withAds is needed when an ad will be shown: the notice and the consent step must be passed
     * first. An enabled submit button marks that the letters have loaded.
     */
    private void openWord(boolean withAds) {
        home();
        if (withAds) passStartupPrompts();
        fromArena(R.id.cardGuessWord);
        game = await(GuessWordActivity.class);
        waitFor("the letters", () -> game.findViewById(R.id.btnSubmit).isEnabled());
    }

    /** The word the server's bank holds for the clue shown. */
    @SuppressWarnings("unchecked")
    private String word() {
        // The seed is searched by clue text, and the first entry whose clue equals the one shown
        // gives the answer.
        for (Map<String, Object> w : (List<Map<String, Object>>) state().seed.get("guess_words"))
            if (w.get("clue").equals(text(game, R.id.tvClue))) return (String) w.get("word");
        throw new AssertionError("unknown clue " + text(game, R.id.tvClue));
    }

    /** Taps bank tiles to fill the open answer slots with these letters, in order. */
    private void spell(String letters) {
        ViewGroup bank = game.findViewById(R.id.letterGrid);
        for (char ch : letters.toCharArray()) {
            int i = 0;
            while (!(bank.getChildAt(i).isEnabled() && ((TextView) bank.getChildAt(i)).getText().toString().equals(String.valueOf(ch)))) i++;
            bank.getChildAt(i).performClick();
        }
    }

    @Test
    public void aFreeHintThenTheRightWordSolvesItAndShowsInTheHistory() {
        long xp = balance("xp");
        openWord(false);
        String word = word();
        game.findViewById(R.id.btnHint).performClick();
        // The hint fills the first answer slot with one letter, which is why only
        // word.substring(1) is spelled afterwards.
        waitFor("the hint", () -> ((TextView) ((ViewGroup) game.findViewById(R.id.answerGrid)).getChildAt(0)).length() == 1);
        spell(word.substring(1));
        game.findViewById(R.id.btnSubmit).performClick();
        waitFor("the result", () -> game.findViewById(R.id.resultCard).getVisibility() == View.VISIBLE);
        assertEquals("Word solved!", text(game, R.id.tvResultTitle));
        // The expected reward is the XP the backend actually added, not a fixed number.
        assertEquals("+" + (balance("xp") - xp) + " XP", text(game, R.id.tvReward));
        waitFor("the history", () -> texts(game.findViewById(R.id.rewardHistoryList)).startsWith("Solved • +" + (balance("xp") - xp) + " XP"));
    }

    @Test
    public void aWrongWordLocksTheBoardUntilAnAdUnlocksAnotherTry() {
        openWord(true);
        String word = word();
        // The word spelled backwards serves as the wrong answer.
        spell(new StringBuilder(word).reverse().toString());
        game.findViewById(R.id.btnSubmit).performClick();
        waitFor("the retry offer", () -> game.findViewById(R.id.btnRetryAd).getVisibility() == View.VISIBLE);
        assertEquals("Not quite. Watch an ad for another try.", toast());
        game.findViewById(R.id.btnRetryAd).performClick();
        // Confirms the prompt offering the ad, which leads to the retry once the ad's reward has
        // been granted.
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        waitFor("another try", () -> toast().equals("Extra try unlocked."));
        ViewGroup slots = game.findViewById(R.id.answerGrid);
        // Tapping the filled slots from last to first returns their letters to the bank before the
        // word is spelled again.
        for (int i = word.length() - 1; i >= 0; i--) slots.getChildAt(i).performClick();
        spell(word);
        game.findViewById(R.id.btnSubmit).performClick();
        waitFor("the result", () -> game.findViewById(R.id.resultCard).getVisibility() == View.VISIBLE);
        assertEquals("Word solved!", text(game, R.id.tvResultTitle));
        assertEquals(1, usedToday("word:ad_retry"));
    }
}
