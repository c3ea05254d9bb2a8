/*
 * Lets a signed-in user delete their account behind two gates: a checkbox that enables the delete
 * button, then a confirmation dialog. Confirming sends a DELETE request with the user's token. On
 * success it clears notification subscriptions, the stored login preferences and the cnst token
 * fields, then shows a dialog that can't be cancelled and whose OK opens the login screen in a
 * fresh task. On failure the button is restored and a toast shows the server's message or a
 * generic one. The deleting flag is shared by the checkbox listener, the confirmation step and the
 * request path, so a second request can't start while one is pending.
 */
package com.gallafen.hq.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.gallafen.hq.App;
import com.gallafen.hq.R;
import com.gallafen.hq.databinding.ActivityDeleteAccountBinding;
import com.gallafen.hq.services.Request;
import com.gallafen.hq.services.Webapi;
import com.gallafen.hq.ui.account.LoginMainActivity;
import com.gallafen.hq.util.NotificationSubscriptionManager;
import com.techappinnovation.lib.auth.User;
import com.techappinnovation.lib.cnst.cnst;
import com.techappinnovation.lib.req.Api;
import com.techappinnovation.lib.req.call.DefResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DeleteAccountActivity extends AppCompatActivity{

    private ActivityDeleteAccountBinding bind;
    /**
     * True from the moment the request is queued until it succeeds or fails; while true, toggling
     * the checkbox can't re-enable the button.
     */
    private boolean deleting = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bind = ActivityDeleteAccountBinding.inflate(getLayoutInflater());
        setContentView(bind.getRoot());

        bind.tool.title.setText(R.string.settings15_delete_page_title);
        bind.tool.back.setOnClickListener(v -> onBackPressed());

        bind.btnDeleteAccount.setEnabled(false);
        bind.confirmDeleteCheckbox.setOnCheckedChangeListener((buttonView, isChecked) ->
                bind.btnDeleteAccount.setEnabled(isChecked && !deleting)
        );

        bind.btnDeleteAccount.setOnClickListener(v -> showFinalConfirmation());
        bind.btnWebDeletion.setOnClickListener(v -> openWebDeletionResource());
        bind.btnPrivacyPolicy.setOnClickListener(v -> openPage(getString(R.string.privacy_policy), "privacy-policy"));
    }

    private void showFinalConfirmation(){
        // Repeats the button's enable rule, so a click that still gets through during a request or
        // after unchecking the box does nothing.
        if(deleting || !bind.confirmDeleteCheckbox.isChecked()) return;

        new AlertDialog.Builder(this)
                .setTitle(R.string.settings15_delete_confirm_title)
                .setMessage(R.string.settings15_delete_confirm_message)
                .setNegativeButton(R.string.settings15_delete_cancel, null)
                .setPositiveButton(R.string.settings15_delete_confirm, (dialog, which) -> deleteAccount())
                .show();
    }

    private void deleteAccount(){
        // The flag is set before the call is queued, so confirming again from a stale dialog stops
        // here instead of sending a second DELETE.
        if(deleting) return;
        deleting = true;
        bind.btnDeleteAccount.setEnabled(false);
        bind.btnDeleteAccount.setText(R.string.settings15_deleting);

        // Retrofit on Android runs these callbacks on the main thread, so they can touch the views
        // directly.
        Api.bridge().create(Request.class).deleteAccount(User.tok(this), "DELETE").enqueue(new Callback<DefResponse>() {
            @Override
            public void onResponse(Call<DefResponse> call, Response<DefResponse> response) {
                if(response.isSuccessful()){
                    completeDeletedAccount();
                }else{
                    // A non-2xx response shows the server's trimmed message if there is one; a
                    // missing or blank message falls back to the generic failure text.
                    String msg = "";
                    DefResponse body = response.body();
                    if(body != null && body.getMessage() != null) msg = body.getMessage().trim();
                    resetDeleteButton();
                    Toast.makeText(DeleteAccountActivity.this, msg.isEmpty() ? getString(R.string.settings15_delete_failed) : msg, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<DefResponse> call, Throwable t) {
                // Network or parsing errors carry no server text, so only the generic message is
                // shown.
                resetDeleteButton();
                Toast.makeText(DeleteAccountActivity.this, R.string.settings15_delete_failed, Toast.LENGTH_LONG).show();
            }
        });
    }

    private void completeDeletedAccount(){
        // Each cleanup step has its own try, so one failure still lets the others and the success
        // dialog run.
        try { NotificationSubscriptionManager.logout(); } catch(Exception e) { }
        try {
            SharedPreferences pref = App.getPrefs().getSharedPref();
            User.logout(pref);
            App.getPrefs().logout();
            // commit() writes synchronously, so the cleared login state is saved before the login
            // screen starts.
            pref.edit().putBoolean("login", false).remove("user_id").remove("tok").remove("tok_").remove("name").remove("email").commit();
        } catch(Exception e) { }
        try {
            cnst.uid = null;
            cnst.tok = null;
            cnst.tok_ = null;
        } catch(Throwable ignored) { }

        // The button stays disabled; the dialog can only be closed through OK, which leaves this
        // screen.
        deleting = false;
        new AlertDialog.Builder(this)
                .setTitle(R.string.settings15_delete_page_title)
                .setMessage(R.string.settings15_delete_success)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> openLoginAfterDeletion())
                .show();
    }

    private void openLoginAfterDeletion(){
        Intent intent = new Intent(this, LoginMainActivity.class);
        // NEW_TASK with CLEAR_TASK empties the back stack, so Back can't return to signed-in
        // screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finishAffinity();
    }

    private void resetDeleteButton(){
        deleting = false;
        bind.btnDeleteAccount.setText(R.string.settings15_delete_button);
        // Re-enabling follows the checkbox, so an unchecked box keeps the button off.
        bind.btnDeleteAccount.setEnabled(bind.confirmDeleteCheckbox.isChecked());
    }

    private void openWebDeletionResource(){
        // A null base becomes empty and gets a trailing slash, so the URI is
        // "/page/account-delete-request"; a base missing its slash gains one before the path is
        // appended.
        String base = Webapi.BASE_URL == null ? "" : Webapi.BASE_URL.trim();
        if(!base.endsWith("/")) base = base + "/";
        Uri uri = Uri.parse(base + "page/account-delete-request");

        try {
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch(Exception e){
            openPage(getString(R.string.settings15_deletion_policy), "account-delete-request");
        }
    }

    private void openPage(String title, String slug){
        Intent intent = new Intent(this, PageActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("slug", slug);
        startActivity(intent);
    }
}
