/*
 * Runs the full withdrawal from the wallet screen: a festival coupon is claimed first, then a
 * bKash request for 1000 coins is quoted, the coupon is applied, and the request is confirmed with
 * the emailed code. The coins leave the balance as soon as the request is made, before the code is
 * entered, and the confirmed request then opens the detail screen.
 */
package com.gallafen.hq.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.gallafen.hq.services.FestivalApi;
import com.techappinnovation.lib.auth.User;
import com.techappinnovation.lib.req.Api;

import org.junit.Test;

public class GallafenWithdrawalActivityTest extends WalletInviteTest {

    /** Profile's wallet card, pick bKash, quote 1000 coins, apply the festival coupon, confirm by the emailed code. */
    @Test
    public void withdrawalWithCouponIsConfirmedByCodeAndTakesTheCoins() throws Exception {
        MainActivity main = launchSignedIn();
        // Claiming festival reward 77 through the API before the wallet opens is what lets the
        // wallet prefill SPRING5 as the active coupon.
        Api.bridge().create(FestivalApi.class).claim(User.tok(main), 77).execute();
        long before = state().balance(DEMO_ID, "coin");
        GallafenWithdrawalActivity w = openWallet(main);

        ((View) await(w, "bKash").getParent()).performClick();
        containing(content(w), "bKash number").setText("01711000001");
        containing(content(w), "Coins to withdraw").setText("1000");
        text(content(w), "Get quote").performClick();
        // Per the quote, 1000 coins come out as BDT 98.00.
        await(w, "You receive:  BDT 98.00");
        // The coupon field fills in after the screen asks the server, so the test polls until it
        // reads SPRING5 before tapping Apply.
        waitFor("the active coupon", () -> "SPRING5".contentEquals(containing(content(w), "Coupon code").getText()));
        text(content(w), "Apply").performClick();
        await(w, "SPRING5 • 5% • +50 Coins cashback");
        containing(content(w), "Request withdrawal").performClick();
        await(w, "Enter the code we sent to demo@example.com.");
        // The coins are already gone once the code is requested, 1000 fewer than before, even
        // though the withdrawal isn't confirmed yet.
        assertEquals(before - 1000, state().balance(DEMO_ID, "coin"));

        // The code is read from the one-time code the backend stored for the demo email, as if
        // taken from the inbox.
        containing(content(w), "Verification code").setText(state().lastOtp("withdrawal", DEMO_EMAIL));
        text(content(w), "Confirm withdrawal").performClick();
        // Confirming closes the wallet and starts the detail screen, so follow only runs once the
        // wallet is finishing.
        waitFor("the detail screen", () -> w.isFinishing());
        GallafenWithdrawalDetailActivity d = follow(w, GallafenWithdrawalDetailActivity.class);
        await(d, "bKash   •   PENDING");
        // On the detail screen the cashback shows as "(reserved)" while the request is still
        // pending.
        await(d, "SPRING5 • 5% • +50 Coins cashback (reserved)");
        assertTrue(containing(content(d), "Code verified") != null);
    }
}
