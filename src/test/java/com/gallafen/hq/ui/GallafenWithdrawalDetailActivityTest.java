/*
 * Opens one withdrawal from the wallet's history and drives the detail screen: it resends the
 * invoice, then cancels the request and checks the refund. placeWithdrawal creates the request
 * through the backend first, and the request number it returns is the text used to find the
 * request's row in the history. The balances assume the demo account starts at 5000 coins.
 */
package com.gallafen.hq.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.gallafen.hq.R;

import com.techappinnovation.lib.auth.User;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class GallafenWithdrawalDetailActivityTest extends WalletInviteTest {

    /** Wallet, its history link, one request: resend its invoice, then cancel it: coins come back, status shows cancelled. */
    @Test
    public void detailResendsInvoiceAndCancelRefunds() throws Exception {
        MainActivity main = launchSignedIn();
        String no = placeWithdrawal(User.tok(main), 1, 1000, "01711000001");
        GallafenWithdrawalActivity w = openWallet(main);
        text(content(w), w.getString(R.string.withdrawal_history)).performClick();
        GallafenWithdrawalHistoryActivity h = follow(w, GallafenWithdrawalHistoryActivity.class);
        ((View) await(h, no).getParent()).performClick();
        GallafenWithdrawalDetailActivity d = follow(h, GallafenWithdrawalDetailActivity.class);
        await(d, "bKash   •   PENDING");

        text(content(d), d.getString(R.string.withdrawal_resend_invoice)).performClick();
        await(d, "Invoice sent: ");
        // The resend shows both a line on the screen and a toast, and both are checked.
        assertEquals(d.getString(R.string.withdrawal_invoice_sent), toast());

        // The 1000 coins placed earlier are already held: 5000 − 1000 = 4000.
        assertEquals(4000, state().balance(DEMO_ID, "coin"));
        text(content(d), "Cancel withdrawal").performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(d, "bKash   •   CANCELLED");
        // The refund puts the 1000 back, 4000 + 1000 = 5000, and the status line changes to
        // CANCELLED.
        assertEquals(5000, state().balance(DEMO_ID, "coin"));
        assertEquals("Request cancelled. Coins returned.", toast());
        assertNotNull(containing(content(d), "Cancelled by user"));
    }
}
