/*
 * Shows the account's security status from one server call and lets the user end other sessions.
 * onCreate sets up the layout and the back and sign-out buttons, then calls load. load asks
 * AccountSecurityClient for the overview and fills the protection text, the session list and the
 * event list. logoutAll sends its request and, on success, calls load again. Every result arrives
 * through a callback that writes to the shared bind field.
 */
package com.gallafen.hq.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.gallafen.hq.R;
import com.gallafen.hq.databinding.ActivityAccountSecurityBinding;
import com.gallafen.hq.security.AccountSecurityClient;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Security centre: the account's protection, its signed-in sessions and recent security events,
 * and a button that signs out every other device.
 */
public class AccountSecurityActivity extends AppCompatActivity {
    private ActivityAccountSecurityBinding bind;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        bind = ActivityAccountSecurityBinding.inflate(getLayoutInflater());
        setContentView(bind.getRoot());
        // Applies the system bar insets as padding on the root, since edge-to-edge drawing would
        // otherwise place content under the bars.
        ViewCompat.setOnApplyWindowInsetsListener(bind.getRoot(), (v, insets) -> {
            Insets b = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(b.left, b.top, b.right, b.bottom);
            return insets;
        });
        bind.tool.title.setText(R.string.security_title);
        bind.tool.back.setOnClickListener(v -> onBackPressed());
        bind.btnLogoutAll.setOnClickListener(v -> logoutAll());
        load();
    }

    /**
     * Fills every view from the overview; it runs again after the other devices are signed out.
     */
    private void load() {
        bind.progress.setVisibility(View.VISIBLE);
        AccountSecurityClient.overview(this, new AccountSecurityClient.JsonCallback() {
            @Override public void onSuccess(JSONObject json) {
                bind.progress.setVisibility(View.GONE);
                // Protection counts as full only when both flags are true, and a missing key
                // counts as false. An overview with email_verified true but no phone_present
                // therefore shows the partial text.
                boolean protectedAccount = json.optBoolean("email_verified", false) && json.optBoolean("phone_present", false);
                bind.tvProtection.setText(protectedAccount ? R.string.security_protection_full : R.string.security_protection_partial);

                JSONArray sessions = json.optJSONArray("sessions");
                // A missing sessions array becomes an empty one, so the count shown is 0 and the
                // loop adds no rows.
                if (sessions == null) sessions = new JSONArray();
                bind.tvSessionMode.setText(getString(R.string.security_session_mode_format, json.optString("auth_type", ""), sessions.length()));
                // Both lists are cleared before each fill because load runs again after logoutAll;
                // without this, the rows would be duplicated.
                bind.deviceList.removeAllViews();
                for (int i = 0; i < sessions.length(); i++) {
                    JSONObject s = sessions.optJSONObject(i);
                    if (s == null) continue;
                    String device = s.optString("device", "");
                    // A session flagged current is shown through the security_this_device format
                    // with its device name. Other sessions show the bare device string, which is
                    // empty when the key is absent.
                    addRow(bind.deviceList, s.optBoolean("current", false) ? getString(R.string.security_this_device, device) : device);
                }

                JSONArray events = json.optJSONArray("events");
                bind.eventList.removeAllViews();
                // An empty or missing events array gets a single placeholder row, and the loop's
                // null check then adds nothing more.
                if (events == null || events.length() == 0) addRow(bind.eventList, getString(R.string.security_no_events));
                for (int i = 0; events != null && i < events.length(); i++) {
                    JSONObject e = events.optJSONObject(i);
                    // Each row is the event's title and created_at joined by a middle dot, so
                    // title A and time T give "A · T".
                    if (e != null) addRow(bind.eventList, e.optString("title", "") + " · " + e.optString("created_at", ""));
                }
            }
            @Override public void onError(String message) {
                bind.progress.setVisibility(View.GONE);
                Toast.makeText(AccountSecurityActivity.this, message, Toast.LENGTH_LONG).show();
            }
        });
    }

    private void logoutAll() {
        // Disabled while the request runs so a second tap cannot send it again.
        bind.btnLogoutAll.setEnabled(false);
        AccountSecurityClient.logoutAll(this, new AccountSecurityClient.ActionCallback() {
            @Override public void onSuccess(String message) {
                bind.btnLogoutAll.setEnabled(true);
                Toast.makeText(AccountSecurityActivity.this, message, Toast.LENGTH_LONG).show();
                // Re-enabled before reloading; load then rebuilds the lists from what the server
                // now reports.
                load();
            }
            @Override public void onError(String msg) {
                bind.btnLogoutAll.setEnabled(true);
                Toast.makeText(AccountSecurityActivity.this, msg, Toast.LENGTH_LONG).show();
            }
        });
    }

    private void addRow(LinearLayout list, String text) {
        TextView row = new TextView(this);
        row.setText(text);
        // The padding is in raw pixels, not dp, so the row spacing varies with screen density.
        row.setPadding(0, 12, 0, 12);
        list.addView(row);
    }
}
