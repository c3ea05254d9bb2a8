package com.gallafen.hq.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.gallafen.hq.App;
import com.gallafen.hq.R;
import com.gallafen.hq.ui.PageActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class LoginMainActivityTest extends SignInTestBase {

    @Test
    public void bothWaysToSignInShowAndTheConsentIsAskedBeforeEmail() throws Exception {
        LoginMainActivity choice = launch(LoginMainActivity.class);
        assertEquals(View.VISIBLE, choice.findViewById(R.id.email_login).getVisibility());
        assertEquals(View.VISIBLE, choice.findViewById(R.id.google_login).getVisibility());
        choice.findViewById(R.id.email_login).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnAccept).performClick();
        next(choice, LoginActivity.class);
        assertTrue(App.getPrefs().getBoolean("consent"));
    }

    @Test
    public void declinedConsentShowsTheAppsMessageAndGoesNowhere() throws Exception {
        LoginMainActivity choice = launch(LoginMainActivity.class);
        choice.findViewById(R.id.email_login).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDecline).performClick();
        assertEquals(choice.getString(R.string.consent_error_msg), alert(choice));
        assertFalse(App.getPrefs().getBoolean("consent"));
        assertNull(shadowOf(choice).getNextStartedActivity());
    }

    @Test
    public void consentFooterLinksOpenThePolicyPages() throws Exception {
        LoginMainActivity choice = launch(LoginMainActivity.class);
        choice.findViewById(R.id.google_login).performClick();
        Dialog consent = ShadowDialog.getLatestDialog();
        TextView footer = consent.findViewById(R.id.footer_note);
        ClickableSpan[] links = ((Spanned) footer.getText()).getSpans(0, footer.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        for (ClickableSpan link : links) link.onClick(footer);
        Intent first = shadowOf(choice).getNextStartedActivity(), second = shadowOf(choice).getNextStartedActivity();
        assertEquals(PageActivity.class.getName(), first.getComponent().getClassName());
        assertEquals("privacy-policy", first.getStringExtra("slug"));
        assertEquals("terms-of-use", second.getStringExtra("slug"));
    }
}
