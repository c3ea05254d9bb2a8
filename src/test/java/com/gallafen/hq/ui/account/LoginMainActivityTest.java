/*
 * Exercises the sign-in choice screen: both sign-in rows visible, the consent dialog that must be
 * accepted before going on, the app's alert when it is declined, and the two policy links in the
 * consent footer. The first test drags the email row's thumb with real touch events through the
 * local swipe helper; the others simply click the rows. Every screen change is read from the
 * Robolectric shadow's queue of started activities.
 */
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
import android.view.MotionEvent;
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
        // Real touch events go through the row's own touch handling, including the uptime debounce
        // that the base class's device() prepares for, so a plain click would not test the swipe.
        swipe(choice.findViewById(R.id.email_login), choice.findViewById(R.id.emailSwipeThumb));
        waitFor("the consent", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.btnAccept).performClick();
        next(choice, LoginActivity.class);
        assertTrue(App.getPrefs().getBoolean("consent"));
    }

    /** A finger drags the row's thumb from its place to the row's far end. */
    private static void swipe(View row, View thumb) {
        // All events share downTime t; the moves are 16 ms apart and end at t+160, before the up
        // event at t+200.
        long t = android.os.SystemClock.uptimeMillis();
        // Half the row's height keeps the finger inside the row, and width - 1 is the last pixel
        // still inside it.
        float y = row.getHeight() / 2f, from = thumb.getLeft() + thumb.getWidth() / 2f, to = row.getWidth() - 1;
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        for (int i = 1; i <= 10; i++)
            row.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, from + (to - from) * i / 10, y, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, to, y, 0));
    }

    @Test
    public void declinedConsentShowsTheAppsMessageAndGoesNowhere() throws Exception {
        LoginMainActivity choice = launch(LoginMainActivity.class);
        choice.findViewById(R.id.email_login).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDecline).performClick();
        assertEquals(choice.getString(R.string.consent_error_msg), alert(choice));
        assertFalse(App.getPrefs().getBoolean("consent"));
        // No started activity means declining left the user on the choice screen.
        assertNull(shadowOf(choice).getNextStartedActivity());
    }

    @Test
    public void consentFooterLinksOpenThePolicyPages() throws Exception {
        LoginMainActivity choice = launch(LoginMainActivity.class);
        choice.findViewById(R.id.google_login).performClick();
        Dialog consent = ShadowDialog.getLatestDialog();
        TextView footer = consent.findViewById(R.id.footer_note);
        // The consent footer must carry exactly two tappable links, found as ClickableSpans over
        // its whole text.
        ClickableSpan[] links = ((Spanned) footer.getText()).getSpans(0, footer.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        // The assertions below expect the spans to come back with the privacy link first and the
        // terms link second.
        for (ClickableSpan link : links) link.onClick(footer);
        // getNextStartedActivity removes the start it returns, so two calls read the two link
        // starts in order.
        Intent first = shadowOf(choice).getNextStartedActivity(), second = shadowOf(choice).getNextStartedActivity();
        assertEquals(PageActivity.class.getName(), first.getComponent().getClassName());
        assertEquals("privacy-policy", first.getStringExtra("slug"));
        assertEquals("terms-of-use", second.getStringExtra("slug"));
    }
}
