/*
 * Tests the language and phone rows of the account preferences screen, reached from settings. Each
 * choice must be saved both in the app and on the server's user record.
 */
package com.gallafen.hq.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.os.LocaleListCompat;

import com.gallafen.hq.App;
import com.gallafen.hq.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class AccountPreferencesActivityTest extends AccountTest {

    /**
     * Application locales are process-wide, so they are reset here to keep a chosen language from
     * leaking into later tests.
     */
    @After
    public void backToTheDeviceLanguage() {
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.getEmptyLocaleList());
    }

    private AccountPreferencesActivity open() {
        AccountPreferencesActivity a = tap(settings(), R.id.cvAccountPreferences, AccountPreferencesActivity.class);
        // The screen counts as loaded once the server's email is shown.
        waitFor("the overview", () -> text(a.findViewById(android.R.id.content), R.id.tvEmail).equals(DEMO_EMAIL));
        return a;
    }

    @Test
    public void languageChoiceIsSavedOnTheAccountAndInTheApp() {
        AccountPreferencesActivity a = open();
        a.findViewById(R.id.rowLanguage).performClick();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = d.getListView();
        // Portuguese is listed as coming soon: picking it only says so.
        list.performItemClick(list.getChildAt(4), 4, 4);
        assertTrue(toast().contains("Coming soon"));
        // A coming-soon pick leaves the dialog open.
        assertTrue(d.isShowing());
        // Position 1 is expected to save "bn", checked below on both the app and the server.
        list.performItemClick(list.getChildAt(1), 1, 1);
        waitFor("the language", () -> "bn".equals(App.getSavedAppLanguage(RuntimeEnvironment.getApplication())));
        assertEquals("bn", state().user(DEMO_ID).lang);
    }

    @Test
    public void phoneRowSavesANewNumberAndRefusesAShortOne() {
        AccountPreferencesActivity a = open();
        a.findViewById(R.id.rowPhone).performClick();
        // Idling lets the dialog's show listener run, which attaches the validating
        // positive-button handler checked below.
        idle();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText input = field(d);
        input.setText("12345");
        d.getButton(Dialog.BUTTON_POSITIVE).performClick();
        // A five-digit number is rejected in place with a field error, and nothing is sent.
        assertEquals("Enter a valid phone number.", String.valueOf(input.getError()));
        input.setText("+8801711222333");
        d.getButton(Dialog.BUTTON_POSITIVE).performClick();
        waitFor("the phone", () -> text(a.findViewById(android.R.id.content), R.id.tvPhone).equals("+8801711222333"));
        assertEquals("+8801711222333", state().user(DEMO_ID).phone);
        assertTrue(toast().contains("Phone number saved."));
    }
}
