package com.gallafen.hq.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.gallafen.hq.App;
import com.gallafen.hq.R;
import com.gallafen.hq.ui.MainActivity;
import com.gallafen.hq.ui.WalletInviteTest;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

public class InviteFragmentTest extends WalletInviteTest {

    /** J43: the Invite tab shows my code, copies it, and shares the Play link carrying it. */
    @Test
    public void inviteTabSharesLinkAndCopiesCode() {
        MainActivity main = launchSignedIn();
        tab(main, R.id.navigation_invite);
        assertEquals("DEMO1001", ((TextView) find(main, R.id.refer_code)).getText().toString());
        // The terms come with the sign-in, before the Loyalty & Rewards tab has ever loaded.
        assertEquals("50 Coins", ((TextView) find(main, R.id.journey_instant_bonus)).getText().toString());
        assertEquals("200 Coins", ((TextView) find(main, R.id.journey_valid_bonus)).getText().toString());
        assertEquals("Active on 2 days + 48h account age", ((TextView) find(main, R.id.journey_activity)).getText().toString());

        main.findViewById(R.id.copy).performClick();
        ClipboardManager clip = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("DEMO1001", clip.getPrimaryClip().getItemAt(0).getText().toString());

        main.findViewById(R.id.btnInviteFriend).performClick();
        Intent chooser = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("Join me and earn rewards! Use my code DEMO1001 when you sign up.\nUse my referral code: DEMO1001\n"));
        assertTrue(text, text.endsWith("details?id=com.gallafen.hq&referrer=utm_source%3Dfriend_share%26utm_medium%3Dreferral%26referrer_id%3DDEMO1001"));
    }

    /** J44: a new account enters a friend's code in the bonus sheet and gets the joining bonus. */
    @Test
    public void friendsCodeGivesTheJoiningBonus() {
        state().user(DEMO_ID).created = state().now() - 3_600_000L;
        MainActivity main = launchSignedIn();
        tab(main, R.id.navigation_invite);
        find(main, R.id.referBonus).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.<EditText>findViewById(R.id.refer).setText(" GH1003 ");
        sheet.findViewById(R.id.submit).performClick();

        waitFor("the bonus", () -> !sheet.isShowing());
        assertEquals(1003, state().user(DEMO_ID).referredBy);
        assertEquals(5050, state().balance(DEMO_ID, "coin"));
        assertEquals("5050", App.getBalance());
    }
}
