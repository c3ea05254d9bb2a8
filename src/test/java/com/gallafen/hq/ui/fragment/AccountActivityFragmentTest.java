package com.gallafen.hq.ui.fragment;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.gallafen.hq.R;
import com.gallafen.hq.ui.MainActivity;
import com.gallafen.hq.ui.WalletInviteTest;
import com.techappinnovation.lib.auth.User;

import org.junit.Test;

public class AccountActivityFragmentTest extends WalletInviteTest {

    /** Profile's activity card lists the ledger, newest first, with the server's balance. */
    @Test
    public void profileActivityHistoryListsTheLedger() throws Exception {
        MainActivity main = launchSignedIn();
        // Withdraws 1,000 coins and has it rejected; the ledger still lists the −1,000 row while
        // the balance reads 5,000.
        String no = placeWithdrawal(User.tok(main), 1, 1000, "01711000001");
        settle(no, "reject");
        tab(main, R.id.navigation_profile);
        find(main, R.id.cvActivityHistory).performClick();

        waitFor("the ledger", () -> main.findViewById(R.id.activity_history_list) != null && main.findViewById(R.id.activity_history_list).isShown());
        await(main, "Withdrawal " + no + " rejected");
        await(main, "Withdrawal via bKash");
        await(main, "−1,000");
        assertEquals("5,000", ((TextView) main.findViewById(R.id.activity_history_coin_balance)).getText().toString());
    }
}
