/*
 * Tests the security centre's sessions list and the sign-out-everywhere action. The setup opens an
 * extra session on the server under another device id. After sign-out, only this device's token
 * must remain, and a session the server has ended must produce its refusal message with an empty
 * list.
 */
package com.gallafen.hq.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallafen.hq.R;
import com.techappinnovation.lib.auth.User;

import org.junit.Test;

import java.util.List;

public class AccountSecurityActivityTest extends AccountTest {

    @Test
    public void sessionsAreListedAndSignOutEverywhereKeepsThisDevice() {
        SettingActivity s = settings();
        // The token this app holds; it must be the only session left after signing out everywhere.
        String mine = User.tok(s);
        // The device id is changed before openSession, so the new session records "second-phone".
        state().user(DEMO_ID).deviceId = "second-phone";
        String phone = state().openSession(state().user(DEMO_ID));
        AccountSecurityActivity a = tap(s, R.id.cvSecurityCenter, AccountSecurityActivity.class);
        View root = a.findViewById(android.R.id.content);
        waitFor("the overview", () -> rows(a, R.id.deviceList).size() == 3);
        assertEquals("Signed in with email · 3 active session(s)", text(root, R.id.tvSessionMode));
        assertEquals("Email verified and phone added: your account is protected.", text(root, R.id.tvProtection));
        assertEquals(1, rows(a, R.id.deviceList).stream().filter(r -> r.endsWith("(this device)")).count());
        // Each session shows the device that signed it in.
        assertEquals(1, rows(a, R.id.deviceList).stream().filter(r -> r.contains("second-phone")).count());
        assertTrue(rows(a, R.id.eventList).get(0).startsWith("New sign-in · "));

        a.findViewById(R.id.btnLogoutAll).performClick();
        waitFor("the other sessions to end", () -> rows(a, R.id.deviceList).size() == 1);
        assertTrue(toast().contains("Signed out of all other devices."));
        assertEquals(List.of(mine), state().sessionsOf(DEMO_ID));
        assertTrue(rows(a, R.id.deviceList).get(0).endsWith("(this device)"));
        // The newest event comes first, and it counts the two other sessions that were ended.
        assertTrue(rows(a, R.id.eventList).get(0).startsWith("Signed out of 2 other device(s) · "));
        assertEquals(null, state().session(phone));
    }

    @Test
    public void anEndedSessionGetsTheServersMessage() {
        SettingActivity s = settings();
        // The token is removed on the server only, so the app still sends it and receives the
        // server's refusal.
        state().sessions.remove(User.tok(s));
        AccountSecurityActivity a = tap(s, R.id.cvSecurityCenter, AccountSecurityActivity.class);
        waitFor("the refusal", () -> toast().contains("Session expired. Please sign in again."));
        // The progress indicator must also be hidden on the failure path.
        assertEquals(View.GONE, a.findViewById(R.id.progress).getVisibility());
        assertTrue(rows(a, R.id.deviceList).isEmpty());
    }

    /**
     * Returns each row's text in order, assuming every child of the list is a TextView.
     */
    private static List<String> rows(AccountSecurityActivity a, int list) {
        LinearLayout l = a.findViewById(list);
        List<String> out = new java.util.ArrayList<>();
        for (int i = 0; i < l.getChildCount(); i++) out.add(((TextView) l.getChildAt(i)).getText().toString());
        return out;
    }
}
