/*
 * Tests the profile page on top of AccountTest: level and trust, asset balances, a diamond-paid
 * level upgrade, the photo upload from the edit sheet, the name refresh after a restart, phone and
 * birthday editing with their refusals, and the country booster sheet. Where needed, each test
 * edits the backend's user record first, then opens home and the profile fragment and compares its
 * views with that record. Dialogs are reached through Robolectric's latest-dialog shadow, so each
 * check comes right after the click that opened its dialog.
 */
package com.gallafen.hq.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.graphics.ColorUtils;

import com.gallafen.hq.App;
import com.gallafen.hq.R;
import com.gallafen.hq.server.State;
import com.gallafen.hq.ui.AccountTest;
import com.gallafen.hq.ui.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDatePickerDialog;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.LocalDate;

import javax.imageio.ImageIO;

public class ProfileFragmentTest extends AccountTest {

    @Test
    public void profileShowsLevelTrustAndAssetsAndUpgradesTheLevel() {
        // With 1,600 XP the upgrade button offers the diamond price; in the next test, with the
        // seeded XP, 700 XP are still missing.
        state().user(DEMO_ID).bal.put("xp", 1600L);
        MainActivity main = home();
        View v = profile(main).requireView();
        assertEquals("Level 2 · Explorer", text(v, R.id.level_name));
        assertEquals("100 / 100", text(v, R.id.trust_score));
        assertEquals("5000", text(v, R.id.balance));
        assertEquals("3", text(v, R.id.magic_cube_balance_profile));
        waitFor("the booster card", () -> text(v, R.id.countryBoosterTier).equals("T1"));
        assertEquals("Upgrade for 25 diamonds", text(v, R.id.level_upgrade));

        v.findViewById(R.id.level_upgrade).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        waitFor("the upgrade", () -> text(v, R.id.level_name).equals("Level 3 · Achiever"));
        assertEquals(3, state().user(DEMO_ID).level);
        // 120 diamonds less the 25-diamond price leaves 95.
        assertEquals(95, state().balance(DEMO_ID, "diamond"));
        assertEquals("95", text(v, R.id.diamonds));
        assertTrue(toast().contains("Welcome to Achiever!"));
    }

    @Test
    public void upgradeWithoutEnoughXpSaysWhatIsMissing() {
        View v = profile(home()).requireView();
        // With the seeded XP, the button names the shortfall and clicking it opens a message
        // instead of upgrading, so the level stays 2.
        assertEquals("Need 700 more XP", text(v, R.id.level_upgrade));
        v.findViewById(R.id.level_upgrade).performClick();
        assertTrue(dialogText().contains("You need 700 more XP."));
        assertEquals(2, state().user(DEMO_ID).level);
    }

    @Test
    public void newPhotoUploadsFromTheEditSheet() throws Exception {
        MainActivity main = home();
        View v = profile(main).requireView();
        // The shadow resolver is told to serve the PNG for this URI, so the app can read it as a
        // picked photo.
        Uri photo = Uri.parse("content://com.example.gallery/photos/7");
        byte[] png = png();
        shadowOf(main.getContentResolver()).registerInputStreamSupplier(photo, () -> new ByteArrayInputStream(png));

        v.findViewById(R.id.edit_profile).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.uploadLogo).performClick();
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Feeds the picker's result back as though the user had chosen this photo.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        // Lets the app finish reading the image before Update is clicked.
        idle();
        sheet.findViewById(R.id.updateProfile).performClick();

        waitFor("the upload", () -> !state().user(DEMO_ID).profile.isEmpty() && !sheet.isShowing());
        // The app keeps the server's new photo value in its prefs.
        assertEquals(state().user(DEMO_ID).profile, App.getPrefs().getString("profile"));
        assertTrue(toast().contains("Profile photo updated."));
    }

    @Test
    public void aNameChangedOnTheAccountShowsOnTheProfileAfterARestart() {
        assertEquals("Demo Player", text(profile(home()).requireView(), R.id.username));
        // The name is changed only in the backend; the next launch shows it, so the profile reads
        // the name from the account when it starts.
        state().user(DEMO_ID).name = "Demo Renamed";
        MainActivity again = (MainActivity) launch();
        assertEquals("Demo Renamed", text(profile(again).requireView(), R.id.username));
    }

    @Test
    public void phoneAndBirthdayAreSavedAndTheBirthdayThenLocks() {
        State.User u = state().user(DEMO_ID);
        // Clears the birthday and its lock, so the test can set it exactly once.
        u.dob = "";
        u.birthdayLocked = false;
        View v = profile(home()).requireView();
        waitFor("the contact details", () -> text(v, R.id.birthday).equals("Birthday not set"));

        v.findViewById(R.id.phone).performClick();
        idle();
        AlertDialog phone = (AlertDialog) ShadowDialog.getLatestDialog();
        field(phone).setText("+880 1711-999999");
        phone.getButton(Dialog.BUTTON_POSITIVE).performClick();
        // The spaces and dash are dropped: "+880 1711-999999" becomes "+8801711999999" both on
        // screen and on the server.
        waitFor("the phone", () -> text(v, R.id.phone).equals("+8801711999999"));
        assertEquals("+8801711999999", u.phone);
        assertFalse(phone.isShowing());

        v.findViewById(R.id.birthday).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker's header is drawn in white: its fill must let white read.
        View header = picker.getDatePicker().findViewById(Resources.getSystem().getIdentifier("date_picker_header", "id", "android"));
        assertTrue(ColorUtils.calculateContrast(Color.WHITE, ((ColorDrawable) header.getBackground()).getColor()) >= 3);
        // The picker's month is zero-based, so (1990, 0, 15) is 1990-01-15.
        picker.updateDate(1990, 0, 15);
        picker.getButton(Dialog.BUTTON_POSITIVE).performClick();
        waitFor("the birthday", () -> text(v, R.id.birthday).equals("Birthday: 1990-01-15"));
        assertEquals("1990-01-15", u.dob);

        v.findViewById(R.id.birthday).performClick();
        // Once set, the birthday is locked, and a second tap only shows the message.
        assertTrue(dialogText().contains("Birthday can only be set once."));
    }

    @Test
    public void emptyPhoneTakenPhoneAndFutureBirthdayGetTheAppsMessages() {
        State.User u = state().user(DEMO_ID);
        u.dob = "";
        u.birthdayLocked = false;
        View v = profile(home()).requireView();
        waitFor("the contact details", () -> text(v, R.id.birthday).equals("Birthday not set"));

        v.findViewById(R.id.phone).performClick();
        idle();
        AlertDialog phone = (AlertDialog) ShadowDialog.getLatestDialog();
        field(phone).setText("");
        phone.getButton(Dialog.BUTTON_POSITIVE).performClick();
        // An empty number is caught in the app: the field gets an error and the dialog stays open.
        assertEquals("Enter a valid phone number.", String.valueOf(field(phone).getError()));
        assertTrue(phone.isShowing());
        // Another account's number: the server refuses it and the app shows why.
        field(phone).setText(state().user(1002).phone);
        phone.getButton(Dialog.BUTTON_POSITIVE).performClick();
        waitFor("the refusal", () -> toast().contains("This phone number is used by another account."));
        assertTrue(phone.isShowing());
        // The refused number leaves the stored phone as it was.
        assertEquals("+8801711000001", u.phone);

        v.findViewById(R.id.birthday).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The date-set listener below is called directly with tomorrow's date, its month made
        // zero-based.
        LocalDate tomorrow = LocalDate.now().plusDays(1);
        ((ShadowDatePickerDialog) shadowOf(picker)).getOnDateSetListenerCallback()
                .onDateSet(picker.getDatePicker(), tomorrow.getYear(), tomorrow.getMonthValue() - 1, tomorrow.getDayOfMonth());
        assertTrue(toast().contains("Select your date of birth."));
        // The future date is refused and the stored birthday stays empty.
        assertEquals("", u.dob);
    }

    @Test
    public void countryBoosterSheetShowsMyCountrysTier() {
        View v = profile(home()).requireView();
        v.findViewById(R.id.countryBoosterCard).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        waitFor("the booster", () -> text(sheet.getWindow().getDecorView(), R.id.cbStatus).equals("Booster active"));
        View s = sheet.getWindow().getDecorView();
        assertEquals("1.5×", text(s, R.id.cbMultiplier));
        assertEquals("Ultra", text(s, R.id.cbTier));
        assertEquals("\uD83C\uDDE7\uD83C\uDDE9 Bangladesh", text(s, R.id.cbCountry));
        // The sheet also lists the tier-3 multiplier alongside the user's own Ultra tier.
        assertEquals("1×", text(s, R.id.cbTier3Multiplier));
    }

    private static byte[] png() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A blank 64×48 RGB image written as PNG by ImageIO gives real image bytes to upload.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }
}
