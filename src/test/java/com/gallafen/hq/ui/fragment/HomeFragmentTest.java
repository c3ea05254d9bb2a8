/*
 * Covers two home-page features using HomeTaskTest helpers. The daily check-in calendar is opened
 * only once its card is laid out and idle, and its claim button leads to a mystery-gift dialog.
 * The festival gift button opens a vault dialog that adds coins and a coupon and links to the
 * coupon vault. Both tests compare the dialogs' text with the backend's coin balance and with
 * home's labels.
 */
package com.gallafen.hq.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.graphics.ColorUtils;

import com.gallafen.hq.R;
import com.gallafen.hq.ui.HomeTaskTest;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;

/** The daily check-in calendar and the festival gift, both on the home page. */
public class HomeFragmentTest extends HomeTaskTest {
    @Test
    public void dailyCheckInGivesTheFreeCoinGift() {
        home();
        AlertDialog calendar = openCheckIn();
        Button claim = calendar.getButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("CLAIM FREE COINS", claim.getText().toString());
        tap(claim);
        // The gift arrives as a separate dialog, found by its heading once the claim returns.
        waitFor("the gift", () -> dialogWith("TODAY'S MYSTERY GIFT") != null);
        assertTrue(texts(dialogWith("TODAY'S MYSTERY GIFT").getWindow().getDecorView()).contains("+30 coins"));
        // The gift's pale text is darkened on the dialog's white surface so that it reads.
        TextView gift = (TextView) withText(dialogWith("TODAY'S MYSTERY GIFT").getWindow().getDecorView(), "🎁  +30 coins");
        // A contrast ratio of 3 against white is the readability floor this test sets.
        assertTrue(ColorUtils.calculateContrast(gift.getCurrentTextColor(), Color.WHITE) >= 3);
        // 5,000 starting coins plus the 30-coin gift gives 5,030.
        assertEquals(5030, coins());
        waitFor("the streak", () -> text(main, R.id.daily_checkin_subtitle).equals("Today's reward collected • Streak protected"));
        assertEquals("🔥 1", text(main, R.id.daily_checkin_streak_badge));
    }

    @Test
    public void festivalGiftAddsCoinsAndACoupon() {
        home();
        waitFor("the festival", () -> text(main, R.id.btn_festival_gift).equals("Spring gift"));
        tap(main.findViewById(R.id.btn_festival_gift));
        waitFor("the festival vault", () -> dialogWith("FESTIVAL VAULT") != null);
        Dialog vault = dialogWith("FESTIVAL VAULT");
        tap(vault.findViewById(R.id.btn_festival_dialog_open));
        waitFor("the gift", () -> texts(vault.getWindow().getDecorView()).contains("Added to your wallet."));
        assertTrue(texts(vault.getWindow().getDecorView()).contains("+90 coins"));
        assertTrue(texts(vault.getWindow().getDecorView()).contains("5% coupon: SPRING5"));
        // 5,000 + 90 = 5,090; home's coins label shows the balance without a thousands separator.
        assertEquals(5090, coins());
        waitFor("home's balance", () -> text(main, R.id.coins).equals("5090"));
        tapAndOpen(vault.findViewById(R.id.btn_festival_dialog_coupons), com.gallafen.hq.ui.CouponVaultActivity.class);
    }

    private AlertDialog openCheckIn() {
        // The layout checks avoid tapping a card that is still being measured. The subtitle checks
        // exclude text starting "Tap to open" or "Today's reward", so the card is in neither of
        // those states when it is tapped.
        waitFor("today's gift", () -> main.findViewById(R.id.daily_checkin_feature) != null
                && main.findViewById(R.id.daily_checkin_feature).isShown()
                && main.findViewById(R.id.daily_checkin_feature).isLaidOut()
                && !main.findViewById(R.id.daily_checkin_feature).isLayoutRequested()
                && !text(main, R.id.daily_checkin_subtitle).startsWith("Tap to open")
                && !text(main, R.id.daily_checkin_subtitle).startsWith("Today's reward"));
        tap(main.findViewById(R.id.daily_checkin_feature));
        // The calendar counts as ready only once its grid holds 30 day cells.
        waitFor("the calendar", () -> dialog() != null && dialog().findViewById(R.id.daily_checkin_grid) != null
                && ((android.view.ViewGroup) dialog().findViewById(R.id.daily_checkin_grid)).getChildCount() == 30);
        return (AlertDialog) dialog();
    }
}
