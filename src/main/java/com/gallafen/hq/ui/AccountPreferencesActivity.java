/*
 * Shows and edits account preferences. onCreate wires the rows and calls load, which fetches the
 * profile overview through AccountPreferencesClient and fills the screen. Editing the phone or
 * choosing a language posts the change, then updates the shared phone and language fields. The
 * country and birthday rows only show a message dialog. Language names come from
 * LanguageCatalogClient's cached catalog, with four built-in languages as the fallback.
 */
package com.gallafen.hq.ui;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.gallafen.hq.App;
import com.gallafen.hq.R;
import com.gallafen.hq.databinding.ActivityAccountPreferencesBinding;
import com.gallafen.hq.preferences.AccountPreferencesClient;
import com.gallafen.hq.preferences.LanguageCatalogClient;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

public class AccountPreferencesActivity extends AppCompatActivity {
    private ActivityAccountPreferencesBinding bind;
    /**
     * Last known phone, already cleaned; it prefills the phone editor and is replaced by each load
     * or successful save.
     */
    private String phone = "";
    /**
     * Last known preferred language code; it preselects the chooser entry and lets a repeated pick
     * of the same code skip the request.
     */
    private String language = "en";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        bind = ActivityAccountPreferencesBinding.inflate(getLayoutInflater());
        setContentView(bind.getRoot());
        // Pads the root by the system bar insets, since edge-to-edge drawing would otherwise put
        // content under the status and navigation bars.
        ViewCompat.setOnApplyWindowInsetsListener(bind.getRoot(), (v, insets) -> {
            Insets b = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(b.left, b.top, b.right, b.bottom);
            return insets;
        });
        bind.tool.title.setText(R.string.account_pref_title);
        bind.tool.back.setOnClickListener(v -> onBackPressed());
        bind.rowPhone.setOnClickListener(v -> editPhone());
        bind.rowLanguage.setOnClickListener(v -> chooseLanguage());
        bind.rowCountry.setOnClickListener(v -> locked(R.string.account_pref_country_locked));
        bind.rowBirthday.setOnClickListener(v -> locked(R.string.account_pref_birthday_locked));
        load();
    }

    private void load() {
        // Both callbacks hide the spinner, so it is cleared whether the request succeeds or fails.
        bind.progress.setVisibility(View.VISIBLE);
        AccountPreferencesClient.overview(this, new AccountPreferencesClient.JsonCallback() {
            @Override public void onSuccess(JSONObject body) {
                bind.progress.setVisibility(View.GONE);
                JSONObject p = body.optJSONObject("profile");
                // A missing profile object is treated as empty, so every field falls back to its
                // default instead of throwing.
                if (p == null) p = new JSONObject();
                phone = clean(p.optString("phone", ""));
                language = p.optString("preferred_language", "en");
                // When the server language is usable in the app but differs from the one saved on
                // the device, the saved language is switched and the method returns without
                // filling any of the views.
                if (App.isAppLanguageAvailable(AccountPreferencesActivity.this, language) && !language.equals(App.getSavedAppLanguage(AccountPreferencesActivity.this))) {
                    App.setSavedAppLanguage(AccountPreferencesActivity.this, language);
                    return;
                }
                bind.tvEmail.setText(clean(p.optString("email", "")));
                bind.tvEmailStatus.setText(p.optBoolean("email_verified", false) ? R.string.account_pref_verified : R.string.account_pref_unverified);
                bind.tvPhone.setText(phone.isEmpty() ? getString(R.string.account_pref_not_added) : phone);
                bind.tvBirthday.setText(clean(p.optString("date_of_birth", "")));
                String country = clean(p.optString("country_name", ""));
                String cc = clean(p.optString("country_code", ""));
                // Joins name and code when both exist: country "Kenya" with code "KE" gives "Kenya
                // (KE)". With only one present that one is shown, and with neither the text is
                // empty.
                bind.tvCountry.setText(country.isEmpty() ? cc : cc.isEmpty() ? country : country + " (" + cc + ")");
                bind.tvLanguage.setText(languageName(language));
                // completion_percent feeds both the bar and the label; a missing value shows 0.
                int percent = p.optInt("completion_percent", 0);
                bind.completion.setProgress(percent);
                bind.tvCompletion.setText(getString(R.string.account_pref_completion_format, percent));
            }
            @Override public void onError(String message) {
                bind.progress.setVisibility(View.GONE);
                Toast.makeText(AccountPreferencesActivity.this, message, Toast.LENGTH_LONG).show();
            }
        });
    }

    private void editPhone() {
        EditText input = new EditText(this);
        input.setInputType(InputType.TYPE_CLASS_PHONE);
        input.setSingleLine(true);
        input.setText(phone);
        input.setSelection(input.length());
        AlertDialog d = new AlertDialog.Builder(this)
                .setTitle(R.string.account_pref_phone)
                .setMessage(R.string.account_pref_phone_note)
                .setView(input)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(R.string.account_pref_save, null)
                .create();
        // The positive button's click handler is replaced once the dialog is shown, so an invalid
        // number keeps the dialog open instead of closing it automatically.
        d.setOnShowListener(x -> d.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            // Spaces and dashes are stripped before checking: "+12 345-678-90" becomes
            // "+1234567890", ten digits after an optional plus, which fits the 8 to 20 digit rule.
            String value = input.getText() == null ? "" : input.getText().toString().replace(" ", "").replace("-", "").trim();
            if (!value.matches("^\\+?[0-9]{8,20}$")) {
                input.setError(getString(R.string.account_pref_phone_invalid));
                return;
            }
            // Disabled while the request runs so repeated taps cannot send the number twice; only
            // the error path re-enables it, because success dismisses the dialog.
            d.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
            AccountPreferencesClient.phone(this, value, new AccountPreferencesClient.JsonCallback() {
                @Override public void onSuccess(JSONObject b) {
                    // Prefers the phone the server returns and falls back to the submitted value,
                    // then reloads so the other fields reflect the change.
                    phone = b.optString("phone", value);
                    bind.tvPhone.setText(phone);
                    d.dismiss();
                    Toast.makeText(AccountPreferencesActivity.this, b.optString("message"), Toast.LENGTH_SHORT).show();
                    load();
                }
                @Override public void onError(String m) {
                    d.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
                    Toast.makeText(AccountPreferencesActivity.this, m, Toast.LENGTH_LONG).show();
                }
            });
        }));
        d.show();
    }

    private void chooseLanguage() {
        // codes and labels are parallel lists, so the index the dialog reports maps straight back
        // to a language code.
        ArrayList<String> codes = new ArrayList<>();
        ArrayList<String> labels = new ArrayList<>();
        JSONArray catalog = LanguageCatalogClient.cachedCatalog(this);
        for (int i = 0; i < catalog.length(); i++) {
            JSONObject item = catalog.optJSONObject(i);
            if (item == null) continue;
            String code = item.optString("code", "");
            String nativeName = item.optString("native_name", code);
            String status = item.optString("status", "coming_soon");
            if (code.isEmpty()) continue;
            codes.add(code);
            // Entries whose status is not "available" still appear, labelled as coming soon. Items
            // that are not objects or lack a code are skipped.
            labels.add("available".equals(status) ? nativeName : nativeName + " — " + getString(R.string.account_pref_coming_soon));
        }
        // An empty cached catalog falls back to the four built-in languages, so the chooser always
        // has entries.
        if (codes.isEmpty()) {
            codes.addAll(Arrays.asList("en", "bn", "ar", "hi"));
            labels.addAll(Arrays.asList(getString(R.string.account_pref_english), getString(R.string.account_pref_bangla), getString(R.string.account_pref_arabic), getString(R.string.account_pref_hindi)));
        }
        // indexOf returns -1 for a language not in the list, so the first entry is preselected
        // instead.
        int checked = Math.max(0, codes.indexOf(language));
        new AlertDialog.Builder(this)
                .setTitle(R.string.account_pref_language)
                .setSingleChoiceItems(labels.toArray(new String[0]), checked, (dialog, which) -> {
                    if (which >= codes.size()) return;
                    String selected = codes.get(which);
                    // Picking a language the app cannot display shows a notice and leaves the
                    // dialog open.
                    if (!App.isAppLanguageAvailable(this, selected)) {
                        Toast.makeText(this, R.string.account_pref_coming_soon, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    dialog.dismiss();
                    // Re-selecting the current language closes the dialog without a server call.
                    if (selected.equals(language)) return;
                    AccountPreferencesClient.language(this, selected, new AccountPreferencesClient.JsonCallback() {
                        @Override public void onSuccess(JSONObject b) {
                            // The local field and the device setting change only after the server
                            // accepts the new language, and the catalog is then refreshed.
                            language = selected;
                            App.setSavedAppLanguage(AccountPreferencesActivity.this, selected);
                            LanguageCatalogClient.refresh(AccountPreferencesActivity.this);
                        }
                        @Override public void onError(String m) {
                            Toast.makeText(AccountPreferencesActivity.this, m, Toast.LENGTH_LONG).show();
                        }
                    });
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * Resolves a display name. The four built-in codes use string resources, and any other code
     * uses the native_name of the catalog entry whose code matches ignoring case. A code with no
     * match is shown as is.
     */
    private String languageName(String code) {
        switch (code) {
            case "bn": return getString(R.string.account_pref_bangla);
            case "ar": return getString(R.string.account_pref_arabic);
            case "hi": return getString(R.string.account_pref_hindi);
            case "en": return getString(R.string.account_pref_english);
            default:
                JSONArray catalog = LanguageCatalogClient.cachedCatalog(this);
                for (int i = 0; i < catalog.length(); i++) {
                    JSONObject item = catalog.optJSONObject(i);
                    if (item != null && code.equalsIgnoreCase(item.optString("code"))) {
                        return item.optString("native_name", code);
                    }
                }
                return code;
        }
    }
    /**
     * Shows the given message in a one-button dialog; the country and birthday rows open this and
     * offer no editing.
     */
    private void locked(int message) {
        new AlertDialog.Builder(this).setTitle(R.string.account_pref_locked_title).setMessage(message).setPositiveButton(R.string.account_pref_got_it, null).show();
    }
    /**
     * Maps null, blank and the literal text "null" in any case to an empty string and trims
     * anything else, so absent server values never display as "null".
     */
    private String clean(String v) { return v == null || v.trim().isEmpty() || "null".equalsIgnoreCase(v) ? "" : v.trim(); }
}
