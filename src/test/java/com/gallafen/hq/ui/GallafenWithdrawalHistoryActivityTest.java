/*
 * Checks that tapping a push notification with the "withdrawal_history" action opens the
 * withdrawal history, where the two requests show in different states. The notification SDK is
 * reset before launch, and the main looper runs three simulated seconds before the click is
 * delivered. Two requests are placed through the backend, and only the bKash one is settled as
 * complete.
 */
package com.gallafen.hq.ui;

import com.onesignal.OneSignal;
import com.techappinnovation.lib.auth.User;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

public class GallafenWithdrawalHistoryActivityTest extends WalletInviteTest {

    /** A paid withdrawal's push notification opens the history, which lists the request as completed. */
    @Test
    public void paidWithdrawalNotificationOpensHistory() throws Exception {
        OneSignal.reset();
        MainActivity main = launchSignedIn();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // This PayPal request for 2000 coins is never settled, so it has to stay PENDING, and its
        // returned number is looked for in the list.
        String open = placeWithdrawal(User.tok(main), 2, 2000, "demo@paypal.test");
        String paid = placeWithdrawal(User.tok(main), 1, 1000, "01711000001");
        // Only the 1000-coin bKash request is marked complete, which gives COMPLETED next to a
        // still-pending row.
        settle(paid, "complete");

        OneSignal.deliverNotificationClick(new JSONObject().put("action", "withdrawal_history"));
        GallafenWithdrawalHistoryActivity h = followApp(GallafenWithdrawalHistoryActivity.class);
        await(h, "bKash   •   COMPLETED");
        // The amount line shows the thousands separator, the BDT payout and the fee rate together.
        await(h, "1,000 Coins  →  BDT 98.00  (fee 2.00%)");
        await(h, "PayPal   •   PENDING");
        await(h, open);
        // The still-pending request's row offers cancellation.
        await(h, "Tap for full details • cancellation available");
    }
}
