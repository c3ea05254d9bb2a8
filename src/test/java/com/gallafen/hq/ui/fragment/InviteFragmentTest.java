package com.gallafen.hq.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.gallafen.hq.App;
import com.gallafen.hq.R;
import com.gallafen.hq.ads.AdsConsentManager;
import com.gallafen.hq.ads.InterAdActivity;
import com.gallafen.hq.ui.MainActivity;
import com.gallafen.hq.ui.WalletInviteTest;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

public class InviteFragmentTest extends WalletInviteTest {

    /** The Invite tab shows my code, copies it, and shares the Play link carrying it. */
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

    /** Leaving the Invite tab leaves none of its pages behind in the activity. */
    @Test
    public void leavingTheInviteTabLeavesNoPagesBehind() {
        MainActivity main = launchSignedIn();
        tab(main, R.id.navigation_invite);
        waitFor("the invite page", () -> main.findViewById(R.id.refer_code) != null);
        tab(main, R.id.navigation_home);
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments())
            assertFalse(f.toString(), f instanceof InviteFragment || f instanceof InviteRewardFragment);
    }

    /** A new account enters a friend's code in the bonus sheet, gets the joining bonus, then the house interstitial. */
    @Test
    public void friendsCodeGivesTheJoiningBonus() {
        state().user(DEMO_ID).created = state().now() - 3_600_000L;
        MainActivity main = launchSignedIn();
        Dialog sheet = submitCode(main, " GH1003 ");

        waitFor("the bonus", () -> !sheet.isShowing());
        assertEquals(1003, state().user(DEMO_ID).referredBy);
        assertEquals(5050, state().balance(DEMO_ID, "coin"));
        assertEquals("5050", App.getBalance());
        waitFor("the ad", () -> Shadows.shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(InterAdActivity.class.getName(), Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertFalse(showing("Loading ad"));
    }

    /** The friend's code with no ad to show (the house interstitial at its daily cap): the "Loading ad…" box goes once every slot is tried. */
    @Test
    public void loadingAdBoxGoesWhenNoAdFills() {
        state().user(DEMO_ID).bag.put("day:" + state().today() + ":house_ad:h2", 10);
        MainActivity main = launchSignedIn();
        submitCode(main, "NOSUCH1");

        waitFor("the refusal", () -> showing("Oops!"));
        waitFor("the loading box to go", () -> !showing("Loading ad"));
        assertNull(Shadows.shadowOf(main).getNextStartedActivity());
    }

    /** The user closes home's server notice (ads consent follows), then submits a code in the Invite tab's bonus sheet. */
    private static Dialog submitCode(MainActivity main, String code) {
        waitFor("the server notice", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.negative) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.negative).performClick();
        waitFor("ads consent", () -> AdsConsentManager.getInstance(main).canRequestAds());
        tab(main, R.id.navigation_invite);
        find(main, R.id.referBonus).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.<EditText>findViewById(R.id.refer).setText(code);
        sheet.findViewById(R.id.submit).performClick();
        return sheet;
    }

    /** Whether a showing dialog holds this text. */
    private static boolean showing(String text) {
        ArrayList<View> found = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d.isShowing()) d.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }
}
