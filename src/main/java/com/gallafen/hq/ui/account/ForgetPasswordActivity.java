/*
 * Runs a three-stage password reset screen: email entry, six-digit code entry, then a new
 * password, with one layout shown per stage. Every server call goes through send, which blocks
 * overlapping requests with busy, shows a loading dialog and passes status, message and JSON to a
 * per-call callback, where "201" counts as success. The reset token from code verification is held
 * only in memory and is cleared on resend, on some failures and on destroy. The resend countdown
 * is stored against elapsed realtime so it can resume after recreation, and alerts raised after
 * state is saved wait for onPostResume.
 */
package com.gallafen.hq.ui.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.util.Patterns;
import android.view.View;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.gallafen.hq.App;
import com.gallafen.hq.R;
import com.gallafen.hq.databinding.ActivityForgetPasswordBinding;
import com.gallafen.hq.listener.BtnListener;
import com.gallafen.hq.util.DialogUtils;
import com.gallafen.hq.util.LoadingDialog;
import com.gallafen.hq.util.Ui;
import com.techappinnovation.lib.auth.GetAuth;
import com.techappinnovation.lib.listener.onServerResponse;
import com.techappinnovation.lib.req.call.DefResponse;

import org.json.JSONObject;

import retrofit2.Call;

public class ForgetPasswordActivity extends AppCompatActivity {
    private ActivityForgetPasswordBinding bind;
    private Activity activity;
    private String resetEmail = "";
    private String resetToken = "";
    /**
     * True from a send until its response arrives; it disables every button and makes further
     * sends return at once.
     */
    private boolean busy;
    /**
     * Becomes true only when the resend countdown finishes, and gates both the resend button and
     * its click handler.
     */
    private boolean resentStatus;
    /**
     * Set after a successful reset; from then on buttons stay disabled, send does nothing, and
     * closing the alert opens the login screen.
     */
    private boolean passSuccess;
    private boolean deferredSuccess;
    private String deferredMessage;
    private CountDownTimer resendTimer;
    /**
     * Absolute end of the resend countdown in elapsedRealtime milliseconds. If the screen is
     * recreated with 20000 ms still left, the countdown resumes at 20000; if the deadline has
     * passed, it resumes at 0.
     */
    private long resendDeadline;
    /**
     * 0 is email entry, 1 is code entry and 2 is new password.
     */
    private int stage;
    @Override
    protected void onCreate(Bundle s) {
        super.onCreate(s);
        EdgeToEdge.enable(this);
        bind = ActivityForgetPasswordBinding.inflate(getLayoutInflater());
        setContentView(bind.getRoot());
        activity = this;
        ViewCompat.setOnApplyWindowInsetsListener(
                bind.getRoot(),
                (v, insets) -> {Insets i = insets.getInsets(WindowInsetsCompat.Type.systemBars()); v.setPadding(i.left,i.top,i.right,i.bottom); return insets;});

        // Keeps typed passwords out of the saved view state, so they are not restored after
        // recreation.
        bind.newPassword.setSaveEnabled(false); bind.confirmPassword.setSaveEnabled(false);
        if (s != null) {
            resetEmail = s.getString("reset_email", "");
            // The reset token is not saved, so any later stage resumes at code entry.
            setStage(s.getInt("reset_stage", 0) != 0 ? 1 : 0);
            resendDeadline = s.getLong("resend_deadline", 0L);
            if (stage == 1) startCount(Math.max(0L, resendDeadline - SystemClock.elapsedRealtime()));
        }
        bind.btnCheckEmail.setOnClickListener(v -> verifyEmail());
        bind.btnVerifyOtp.setOnClickListener(v -> verifyOTP());
        bind.btnUpdatePass.setOnClickListener(v -> updatePassword());
        // Rechecks the flags in case the click arrives before the enabled state has refreshed.
        bind.resend.setOnClickListener(v -> {if (resentStatus && !busy) resendOTP();});
        bind.signIn.setOnClickListener(v -> finish());
        refreshButtons();
    }
    private void setStage(int s){stage=s;bind.layoutEmail.setVisibility(s==0?View.VISIBLE:View.GONE);bind.layoutOtp.setVisibility(s==1?View.VISIBLE:View.GONE);bind.layoutPassword.setVisibility(s==2?View.VISIBLE:View.GONE);}
    /**
     * On success the email is kept for later calls, any old token is dropped, and a 201 reply
     * opens code entry with a 60-second resend wait; the server message is shown whether or not it
     * succeeded.
     */
    private void verifyEmail(){String e=bind.email.getText().toString().trim(); if(!Patterns.EMAIL_ADDRESS.matcher(e).matches()){ bind.email.setError(getString(R.string.enter_valid_email)); return;} resetEmail=e; resetToken=""; send("verifyEmailV2",null,null,(s,m,j)->{if("201".equals(s)){setStage(1);startCount(60000);} showAlert(m,false);});}

    private void verifyOTP() {
        String code = bind.otp.getOTP();
        if (code == null || !code.matches("[0-9]{6}")) { Ui.toastInfo(activity, "Enter the six-digit verification code."); return; }
        send("verifyOTPV2", code, null, (status, message, json) -> {
            if (!"201".equals(status)) { showAlert(message, false); return; }
            String token = json == null ? "" : json.optString("reset_token", "");
            // Accepts only 64 lowercase hex characters; anything else shows a generic error and
            // leaves the screen on code entry.
            if (!token.matches("[a-f0-9]{64}")) { showAlert(getString(R.string.error_occurred), false); return; }
            resetToken = token; setStage(2); Ui.toastSuccess(activity, message);
        });
    }
    /**
     * The length rule counts both characters and UTF-8 bytes: 30 three-byte characters pass the
     * 8-character minimum but make 90 bytes, so they are rejected. Without a valid token the
     * screen returns to code entry before any request is made. A 401 or 429 reply also clears the
     * token and returns to code entry.
     */
    private void updatePassword(){String p=bind.newPassword.getText().toString(), c=bind.confirmPassword.getText().toString(); if(p.length()<8||p.getBytes(java.nio.charset.StandardCharsets.UTF_8).length>72){bind.newPassword.setError("Use at least 8 characters and no more than 72 UTF-8 bytes."); return;} if(!p.equals(c)){Ui.toastInfo(activity,getString(R.string.password_confirm_pass_not_matched));return;} if(!resetToken.matches("[a-f0-9]{64}")){setStage(1); showAlert("Verify your code again before updating the password.",false); return;} send("resetPassV2",resetToken,p,(s,m,j)->{if("201".equals(s)){resetToken=""; passSuccess=true;refreshButtons();showAlert(m,true);}else{if("401".equals(s)||"429".equals(s)){resetToken="";setStage(1);}showAlert(m,false);}});}

    private void resendOTP() {
        send("resendOTPV2", null, null, (status, message, json) -> {
            // A new code voids any token already held, so this also moves the screen back from the
            // password stage.
            if ("201".equals(status)) { resetToken = ""; setStage(1); startCount(60000); }
            showAlert(message, false);
        });
    }

    private interface Result { void received(String status, String message, JSONObject json); }
    private void send(String op,String token,String pass,Result result){
        // Drops the call silently instead of queuing it.
        if(busy || passSuccess || isFinishing() || isDestroyed()) return;
        busy=true;refreshButtons();
        LoadingDialog.showHorizontal(activity,getString(R.string.verifying));
        GetAuth.passwordResetApi(activity,op,resetEmail,token,pass,App.getPrefs().getSharedPref(),new onServerResponse(){
            // A null status or message shows a generic error, and the per-call callback is not
            // run.
            @Override public void onSuccess(String status,String message,JSONObject main){ if(isFinishing()||isDestroyed())return; LoadingDialog.dismiss(activity); busy=false;refreshButtons(); if(status==null||message==null){showAlert(getString(R.string.error_occurred),false);return;} result.received(status,message,main);}
            @Override public void onFailure(Call<DefResponse> call,Throwable t,String message){ if(isFinishing()||isDestroyed())return; LoadingDialog.dismiss(activity); busy=false;refreshButtons();showAlert("Network error. Check your connection and try again.",false);}
        });
    }

    /**
     * The resend control is also dimmed to 0.7 alpha whenever it cannot be used.
     */
    private void refreshButtons(){boolean e=!busy&&!passSuccess;bind.btnCheckEmail.setEnabled(e);bind.btnVerifyOtp.setEnabled(e);bind.btnUpdatePass.setEnabled(e);bind.resend.setEnabled(e&&resentStatus);bind.resend.setAlpha(e&&resentStatus?1f:.7f);}
    /**
     * Math.max(1, millis) lets a countdown with no time left still reach onFinish and enable
     * resend. Ticks show whole seconds by truncation, so 59400 ms displays 59.
     */
    private void startCount(long millis){if(resendTimer!=null)resendTimer.cancel();resentStatus=false;resendDeadline=SystemClock.elapsedRealtime()+millis;refreshButtons();resendTimer=new CountDownTimer(Math.max(1,millis),1000){@Override public void onTick(long ms){bind.resend.setText(getString(R.string.resend_otp_in)+" "+(ms/1000));}@Override public void onFinish(){bind.resend.setText(getString(R.string.resend));resentStatus=true;refreshButtons();}}.start();}
    /**
     * While state is saved only the latest message is kept, and a later alert replaces an earlier
     * pending one.
     */
    private void showAlert(String msg,boolean success){if(isFinishing()||isDestroyed())return; if(getSupportFragmentManager().isStateSaved()){deferredMessage=msg;deferredSuccess=success;return;} DialogUtils.showAlert(this,msg,null,success?R.drawable.ic_success:R.drawable.ic_oops_emoji,1,getString(R.string.close),null,new BtnListener(){@Override public void onClick(){ if(passSuccess){startActivity(new Intent(activity,LoginActivity.class));Ui.activityAnim(activity);finish(); }}@Override public void onClose(){}});}
    @Override protected void onPostResume(){super.onPostResume();if(deferredMessage!=null){String m=deferredMessage;deferredMessage=null;showAlert(m,deferredSuccess);}}
    /**
     * The full stage is saved, but onCreate turns any nonzero stage into code entry because the
     * token is not saved.
     */
    @Override protected void onSaveInstanceState(Bundle s){s.putString("reset_email",resetEmail);s.putInt("reset_stage",stage);s.putLong("resend_deadline",resendDeadline);super.onSaveInstanceState(s);}
    /**
     * Cancelling the timer stops ticks from updating views after the screen is destroyed.
     */
    @Override protected void onDestroy(){if(resendTimer!=null)resendTimer.cancel();LoadingDialog.dismiss(activity);resetToken="";super.onDestroy();}
}
