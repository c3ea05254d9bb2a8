/*
 * Account deletion from settings is checked for both outcomes. On success the server marks the
 * user deleted and drops its sessions, the local login flag and the push external id are cleared,
 * and the launcher then leads to sign-in. On refusal the activity re-enables its button, shows a
 * toast and leaves the account active and signed in.
 */
package com.gallafen.hq.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;

import com.gallafen.hq.App;
import com.gallafen.hq.R;
import com.gallafen.hq.ui.account.LoginMainActivity;
import com.onesignal.OneSignal;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class DeleteAccountActivityTest extends AccountTest {

    @Test
    public void deletedAccountIsSignedOutAndTheLauncherLeadsToSignIn() {
        DeleteAccountActivity d = tap(settings(), R.id.cvDeleteAccount, DeleteAccountActivity.class);
        ((CheckBox) d.findViewById(R.id.confirmDeleteCheckbox)).setChecked(true);
        // The checkbox is ticked before the delete button is pressed, and the confirmation
        // dialog's positive button then sends the request.
        d.findViewById(R.id.btnDeleteAccount).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();

        waitFor("the deletion", () -> dialogText().contains("Your account was deleted."));
        assertEquals("deleted", state().user(DEMO_ID).status);
        assertTrue(state().sessionsOf(DEMO_ID).isEmpty());
        assertFalse(App.getPrefs().getBoolean("login"));
        assertNull(OneSignal.getUser().getExternalId());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(LoginMainActivity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
        // Starting the app again must also land on sign-in, since the session is gone.
        assertTrue(launch() instanceof LoginMainActivity);
    }

    @Test
    public void aRefusedDeletionShowsTheMessageAndKeepsTheAccount() {
        DeleteAccountActivity d = tap(settings(), R.id.cvDeleteAccount, DeleteAccountActivity.class);
        // With every server session gone, the app's token is rejected, which forces the refusal
        // path.
        state().sessions.clear();
        ((CheckBox) d.findViewById(R.id.confirmDeleteCheckbox)).setChecked(true);
        d.findViewById(R.id.btnDeleteAccount).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
        // The button being enabled again marks that the request has finished.
        waitFor("the refusal", () -> d.findViewById(R.id.btnDeleteAccount).isEnabled());
        assertTrue(toast().contains("Could not delete your account."));
        assertEquals("active", state().user(DEMO_ID).status);
        assertTrue(App.getPrefs().getBoolean("login"));
    }
}
