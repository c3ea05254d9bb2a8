/*
 * Covers the daily lotto screen. openLotto taps the home card and waits until the quick-pick
 * button is enabled, which marks the status as loaded. One test runs quick pick, draw, claim and
 * the XP ad bonus in order, with each step waiting on the UI change the previous one causes. The
 * other test seeds a full day of draws and checks that a further draw is refused. Rewards are
 * checked as balance differences.
 */
package com.gallafen.hq.ui.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.gallafen.hq.R;
import com.gallafen.hq.ui.MainActivity;
import com.gallafen.hq.ui.game.GameTest;

import org.junit.Test;

import java.util.List;

public class LottoActivityTest extends GameTest {
    private LottoActivity lotto;

    private void openLotto(boolean withAds) {
        MainActivity home = home();
        // The startup prompts are passed only when an ad will be watched; the day-complete test
        // skips them.
        if (withAds) passStartupPrompts();
        home.findViewById(R.id.card_lotto).performClick();
        lotto = await(LottoActivity.class);
        waitFor("the lotto status", () -> lotto.findViewById(R.id.lottoQuickPick).isEnabled());
    }

    @Test
    public void quickPickDrawClaimAndTheXpAdCreditTheDraw() {
        long xp = balance("xp"), diamonds = balance("diamond");
        openLotto(true);
        lotto.findViewById(R.id.lottoQuickPick).performClick();
        lotto.findViewById(R.id.lottoDraw).performClick();
        waitFor("the draw", () -> lotto.findViewById(R.id.lottoResultPanel).getVisibility() == View.VISIBLE && lotto.findViewById(R.id.lottoClaim).isEnabled());
        // After this single draw the counter reads 1 of 3.
        assertEquals(lotto.getString(R.string.lotto_draw_count_dynamic, 1, 3), text(lotto, R.id.lottoPlays));
        lotto.findViewById(R.id.lottoClaim).performClick();
        waitFor("the claim", () -> text(lotto, R.id.lottoStatus).equals(lotto.getString(R.string.lotto_claim_success)));
        assertEquals(lotto.getString(R.string.lotto_reward_format, (int) (balance("xp") - xp), (int) (balance("diamond") - diamonds)), text(lotto, R.id.lottoRewardResult));
        long claimed = balance("xp");
        waitFor("the ad bonus offer", () -> lotto.findViewById(R.id.lottoWatchAd).isEnabled());
        lotto.findViewById(R.id.lottoWatchAd).performClick();
        waitFor("the ad bonus", () -> text(lotto, R.id.lottoAdHint).equals(lotto.getString(R.string.av_lotto_ad_reward_v11)));
        assertEquals(lotto.getString(R.string.av_lotto_ad_progress_v11, 1, 3), text(lotto, R.id.lottoAdCount));
        assertTrue(balance("xp") > claimed);
    }

    @Test
    public void withTodaysDrawsPlayedTheDrawSaysTheDayIsComplete() {
        // Recording three draws for today reaches the limit that the counter's "of 3" shows.
        usedToday("lotto:played", 3);
        openLotto(false);
        assertEquals(lotto.getString(R.string.lotto_daily_complete), text(lotto, R.id.lottoStatus));
        lotto.findViewById(R.id.lottoDraw).performClick();
        waitFor("the day-complete note", () -> dialogText().contains(lotto.getString(R.string.reward_buddy_day_complete_value)));
        // The refused draw leaves no stored draw in the user's bag.
        assertTrue(((List<?>) state().user(DEMO_ID).bag.get("lotto_draws")).isEmpty());
    }
}
