/*
 * Presents the settings screen as a set of cards; each tap animates its card, then opens another
 * screen, dialog or sheet. Most cards launch an activity. About us goes through openPage with a
 * slug, Rate us opens the Play Store listing, and the theme card shows a three-choice dialog that
 * saves the chosen night mode. The privacy options card is visible only while AdsConsentManager
 * reports that options are required, and this is checked again through the callback given to the
 * consent form. Logout asks for confirmation in a bottom sheet, then clears notification
 * subscriptions and stored preferences before restarting at the login screen in a fresh task.
 */
package com.gallafen.hq.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.gallafen.hq.App;
import com.gallafen.hq.R;
import com.gallafen.hq.ads.AdsConsentManager;
import com.gallafen.hq.databinding.ActivitySettingBinding;
import com.gallafen.hq.ui.account.LoginMainActivity;
import com.gallafen.hq.util.NotificationSubscriptionManager;
import com.gallafen.hq.util.Ui;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;

public class SettingActivity extends AppCompatActivity {

    private Activity activity;
    private ActivitySettingBinding bind;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        bind = ActivitySettingBinding.inflate(getLayoutInflater());
        setContentView(bind.getRoot());
        // Edge-to-edge drawing is enabled, so the root is padded by the system bar insets to keep
        // the cards clear of the status and navigation bars.
        ViewCompat.setOnApplyWindowInsetsListener(bind.getRoot(), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        activity = this;
        bind.tool.title.setText(getString(R.string.setting));

        bind.tool.back.setOnClickListener(v -> onBackPressed());

        bind.cvTheme.setOnClickListener(v -> showAppearanceChooser());

        bind.cvAccountPreferences.setOnClickListener(v -> {
            // startAnimation returns at once, so the card animation and the launch of the next
            // screen run together rather than one after the other.
            bind.cvAccountPreferences.startAnimation(Ui.viewAnimation(activity));
            startActivity(new Intent(activity, AccountPreferencesActivity.class));
            Ui.activityAnim(activity);
        });

        bind.cvSecurityCenter.setOnClickListener(v -> {
            bind.cvSecurityCenter.startAnimation(Ui.viewAnimation(activity));
            startActivity(new Intent(activity, AccountSecurityActivity.class));
            Ui.activityAnim(activity);
        });

        bind.cvFaq.setOnClickListener(v -> {
            bind.cvFaq.startAnimation(Ui.viewAnimation(activity));
            startActivity(new Intent(activity, FaqActivity.class));
            Ui.activityAnim(activity);
        });

        bind.cvAboutus.setOnClickListener(v -> {
            bind.cvAboutus.startAnimation(Ui.viewAnimation(activity));
            // About us has no activity of its own; it opens the generic PageActivity with the
            // "about-us" slug.
            openPage(getString(R.string.about_us), "about-us");
        });

        // Rate us on Play Store.
        bind.cvRateUs.setOnClickListener(v -> {
            bind.cvRateUs.startAnimation(Ui.viewAnimation(activity));
            openPlayStoreRating();
        });

        bind.cvPolicyCenter.setOnClickListener(v -> {
            bind.cvPolicyCenter.startAnimation(Ui.viewAnimation(activity));
            startActivity(new Intent(activity, PolicyCenterActivity.class));
            Ui.activityAnim(activity);
        });

        // Ads consent re-entry, shown only when the consent manager
        // reports via isPrivacyOptionsRequired that it is needed.
        refreshPrivacyOptionsEntry();
        // refreshPrivacyOptionsEntry is handed to the form as its callback, so the requirement is
        // checked again from there instead of only once in onCreate.
        bind.cvPrivacyOptions.setOnClickListener(v -> {
            bind.cvPrivacyOptions.startAnimation(Ui.viewAnimation(activity));
            AdsConsentManager.getInstance(this).showPrivacyOptionsForm(this,
                    this::refreshPrivacyOptionsEntry);
        });

        bind.cvDeleteAccount.setOnClickListener(v -> {
            bind.cvDeleteAccount.startAnimation(Ui.viewAnimation(activity));
            startActivity(new Intent(activity, DeleteAccountActivity.class));
            Ui.activityAnim(activity);
        });

        // Logout goes through a confirmation sheet rather than acting on the first tap.
        bind.cvLogout.setOnClickListener(v -> showLogoutSheet());
    }

    private void refreshPrivacyOptionsEntry() {
        // The requirement is read fresh on every call; GONE rather than INVISIBLE also removes the
        // card's space from the layout.
        boolean required = AdsConsentManager.getInstance(this).isPrivacyOptionsRequired();
        bind.cvPrivacyOptions.setVisibility(required
                ? android.view.View.VISIBLE
                : android.view.View.GONE);
    }

    /**
     * Theme picker dialog. Persists the choice via
     * {@link App#setSavedThemeMode(android.content.Context, int)}.
     */
    private void showAppearanceChooser() {
        // modes and labels are parallel arrays, so the index the dialog reports maps straight to a
        // night mode.
        final int[] modes = new int[]{
                AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM,
                AppCompatDelegate.MODE_NIGHT_NO,
                AppCompatDelegate.MODE_NIGHT_YES
        };
        final String[] labels = new String[]{
                getString(R.string.display_theme_system),
                getString(R.string.display_theme_light),
                getString(R.string.display_theme_dark)
        };
        final int saved = com.gallafen.hq.App.getSavedThemeMode(this);
        // Maps the saved mode back to a row: MODE_NIGHT_YES selects 2 (dark), MODE_NIGHT_NO
        // selects 1 (light), and any other value, including follow-system, selects 0.
        final int checked = (saved == AppCompatDelegate.MODE_NIGHT_YES) ? 2
                : (saved == AppCompatDelegate.MODE_NIGHT_NO) ? 1 : 0;
        new androidx.appcompat.app.AlertDialog.Builder(this)
                .setTitle(R.string.display_theme_dialog_title)
                .setSingleChoiceItems(labels, checked, (dialog, which) -> {
                    com.gallafen.hq.App.setSavedThemeMode(this, modes[which]);
                    // Choosing a row saves it and closes the dialog at once; there is no separate
                    // confirm button.
                    dialog.dismiss();
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private void showLogoutSheet() {
        // The sheet layout is inflated with a null parent, so the BottomSheetDialog supplies the
        // container when it is set as content.
        BottomSheetDialog sheet = new BottomSheetDialog(this, R.style.BottomSheetDialog);
        View v = getLayoutInflater().inflate(R.layout.sheet_logout_premium, null, false);
        sheet.setContentView(v);

        MaterialButton btnLogoutConfirm = v.findViewById(R.id.btnLogoutConfirm);
        MaterialButton btnLogoutCancel = v.findViewById(R.id.btnLogoutCancel);

        btnLogoutCancel.setOnClickListener(view -> sheet.dismiss());
        btnLogoutConfirm.setOnClickListener(view -> {
            // Disabling the button before dismissing the sheet keeps a quick second tap from
            // running logout twice.
            btnLogoutConfirm.setEnabled(false);
            sheet.dismiss();
            logout();
        });

        sheet.show();
    }

    private void logout() {
        // Notification subscriptions and stored prefs are cleared before the login screen is
        // started.
        NotificationSubscriptionManager.logout();
        com.gallafen.hq.App.getPrefs().logout();
        Intent intent = new Intent(activity, LoginMainActivity.class);
        // CLEAR_TASK together with NEW_TASK starts login as the root of a cleared task, so Back
        // cannot return to settings; finishAffinity also finishes this activity and those below it
        // in the task.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finishAffinity();
    }

    private void openPlayStoreRating() {
        final String packageName = getPackageName();
        Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        // Pinning the package targets the Play Store app. When that app is missing, startActivity
        // throws, and the catch opens the same listing on the web instead.
        marketIntent.setPackage("com.android.vending");
        try {
            startActivity(marketIntent);
        } catch (Exception ignored) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    private void openPage(String title, String slug) {
        // The target page is chosen by the "slug" extra and titled by the "title" extra.
        Intent intent = new Intent(activity, PageActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("slug", slug);
        startActivity(intent);
        Ui.activityAnim(activity);
    }
}
