/*
 * Tests withdrawal refusals on the wallet screen: a quote above the stored balance, a server
 * refusal after the balance drops, a wrong confirmation code and an unknown coupon, plus the
 * redeem link. quote picks a method by tapping the parent row of its label, enters the coin amount
 * and asks for a quote. The seeded server state is then read or changed directly through state().
 */
package com.gallafen.hq.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.gallafen.hq.ui.deeplink.SiteEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;
import java.util.Map;

public class WithdrawalRulesTest extends WalletInviteTest {

    private static void quote(GallafenWithdrawalActivity w, String method, String coins) {
        ((View) await(w, method).getParent()).performClick();
        containing(content(w), "Coins to withdraw").setText(coins);
        text(content(w), "Get quote").performClick();
    }

    @Test
    public void quoteAboveTheBalanceIsRefused() {
        GallafenWithdrawalActivity w = openWallet(launchSignedIn());
        // 6000 is above the demo user's 3000 coins, so the app refuses before asking; no quote
        // table is ever created.
        quote(w, "bKash", "6000");
        assertEquals("You do not have enough coins for this amount.", toast());
        assertNull(state().table("withdrawal_quotes"));

        // Coins spent elsewhere since the balance was stored: the server refuses with its own reason.
        state().user(DEMO_ID).bal.put("coin", 800L);
        containing(content(w), "Coins to withdraw").setText("1000");
        text(content(w), "Get quote").performClick();
        waitFor("the refusal", () -> "You do not have enough coins.".equals(toast()));
        // Without an accepted quote, the request button stays disabled.
        assertFalse(containing(content(w), "Request withdrawal").isEnabled());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void wrongCodeKeepsTheRequestWaiting() {
        GallafenWithdrawalActivity w = openWallet(launchSignedIn());
        quote(w, "PayPal", "2000");
        containing(content(w), "PayPal email").setText("demo@paypal.test");
        // Waiting for the received amount makes sure the quote has arrived before the request.
        await(w, "You receive:  USD 1.94");
        containing(content(w), "Request withdrawal").performClick();
        await(w, "Enter the code we sent");
        // Picks a code that cannot equal the real one: "000000", unless the real code is that,
        // then "111111".
        String wrong = "000000".equals(state().lastOtp("withdrawal", DEMO_EMAIL)) ? "111111" : "000000";
        containing(content(w), "Verification code").setText(wrong);
        text(content(w), "Confirm withdrawal").performClick();
        waitFor("the refusal", () -> "The code is not correct.".equals(toast()));
        // The balance stays at 3000 and the request stays OTP_PENDING: a wrong code neither debits
        // the coins nor cancels the request.
        assertEquals(3000, state().balance(DEMO_ID, "coin"));
        assertEquals("OTP_PENDING", ((List<Map<String, Object>>) state().table("withdrawals")).get(0).get("status"));
    }

    @Test
    public void unknownCouponGetsTheServerMessage() {
        GallafenWithdrawalActivity w = openWallet(launchSignedIn());
        quote(w, "bKash", "1000");
        await(w, "You receive:");
        containing(content(w), "Coupon code").setText("NOPE10");
        text(content(w), "Apply").performClick();
        await(w, "Coupon not found.");
    }

    /** The "redeem" site link (as ClickListener's "redeem" key) opens the withdrawal form. */
    @Test
    public void redeemLinkOpensTheWithdrawalForm() {
        launchSignedIn();
        // SiteEntryActivity is built with a view intent for the redeem link, as a tap from outside
        // the app would start it.
        SiteEntryActivity entry = Robolectric.buildActivity(SiteEntryActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("gallafen://open/redeem"))).setup().get();
        await(follow(entry, GallafenWithdrawalActivity.class), "bKash");
    }
}
