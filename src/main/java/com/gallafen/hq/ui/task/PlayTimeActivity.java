/*
 * Opens a task page in a full-screen WebView and counts down a required number of seconds once an
 * https page has loaded. When the countdown ends, the server is asked to credit the reward through
 * GetAuth.creditApi. onCreate checks the intent extras and finishes early on bad input. For
 * non-"game" types it also loads an ad whose listener credits only after the countdown has ended.
 * The WebViewClient starts the timer; pause, resume and back handling stop and restart it through
 * the shared fields isTimerRunning, isReward, playTime and webLoadFailed. A "game" task is
 * credited as soon as the timer ends, while other types first show a claim prompt that tries to
 * show an ad.
 */
package com.gallafen.hq.ui.task;

import android.app.Activity;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.gallafen.hq.App;
import com.gallafen.hq.R;
import com.gallafen.hq.ads.AdsManager;
import com.gallafen.hq.databinding.ActivityPlayTimeBinding;
import com.gallafen.hq.listener.BtnListener;
import com.gallafen.hq.ui.fragment.GamesFragment;
import com.gallafen.hq.util.Const;
import com.gallafen.hq.util.CountryBoosterCelebration;
import com.gallafen.hq.util.DialogUtils;
import com.gallafen.hq.util.LoadingDialog;
import com.gallafen.hq.util.RewardBuddy;
import com.gallafen.hq.util.Ui;
import com.techappinnovation.lib.auth.GetAuth;
import com.techappinnovation.lib.listener.onServerResponse;
import com.techappinnovation.lib.req.call.DefResponse;
import com.techappinnovation.lib.widgets.MyCountDownTimer;

import org.json.JSONObject;

import retrofit2.Call;

public class PlayTimeActivity extends AppCompatActivity {
    ActivityPlayTimeBinding bind;
    Activity activity;
    private String taskId,type,url;
    private MyCountDownTimer myCountDownTimer;
    /**
     * timer is the required play time in seconds, parsed from the "time" extra. playTime holds the
     * seconds value from the latest tick, and the back dialog reports timer - playTime as the time
     * already played.
     */
    int timer,playTime;
    /**
     * Set by onReceivedError and cleared on each allowed navigation, so the error page's
     * onPageFinished cannot start the countdown.
     */
    private boolean webLoadFailed;
    /**
     * isReward turns true only in onFinish and then gates both the ad listener's credit and any
     * restart from onPageFinished. isTimerRunning stays true while the timer is paused, so a back
     * press during a pause still shows the dialog.
     */
    private boolean isReward,isTimerRunning;
    /**
     * Stays null for "game" tasks, which are credited directly when the countdown ends.
     */
    private AdsManager adsManager = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView adds content, so these calls
        // come first.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
       bind= ActivityPlayTimeBinding.inflate(getLayoutInflater());
       Ui.statusBar(this);
       setContentView(bind.getRoot());
       activity=PlayTimeActivity.this;
       // The loader is shown before validation, so each early exit below dismisses it before
       // finishing.
       showLoading();


        type =getIntent().getStringExtra("type");
        taskId=getIntent().getStringExtra("id");
        url=getIntent().getStringExtra("url");
        String timeValue=getIntent().getStringExtra("time");
        if (type == null || type.trim().isEmpty()
                || taskId == null || taskId.trim().isEmpty()
                || !isSafeWebUrl(url)) {
            dismissLoading();
            Toast.makeText(this, "Unable to open this task securely.", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        try {
            // "30" gives 30 seconds. "0" and "-5" are turned into a NumberFormatException here,
            // and a null or non-numeric extra throws from parseInt, so all of these take the catch
            // path.
            timer = Integer.parseInt(timeValue);
            if (timer <= 0) throw new NumberFormatException("non-positive timer");
        } catch (Exception e) {
            dismissLoading();
            Toast.makeText(this, "Invalid task duration.", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        //Ads
        if (!type.equals("game")){
            adsManager = new AdsManager(activity);
            adsManager.setListener(() -> {
                //Reward check
                System.out.println("come_on_reward____");
                // Whenever AdsManager calls this listener, a credit is requested only if the
                // countdown has already finished, so an ad closed earlier grants nothing.
                if (isReward) creditReward();
            });
            adsManager.prepareAd(Const.currentAd);
            adsManager.loadAd();
        }


        //Start play game
        setupWebView(url);
        // While the countdown runs, a back press pauses it and asks whether to resume or leave.
        // Otherwise the activity finishes at once. With timer 60 and playTime 45, the title
        // reports 15 seconds played and the message includes 45.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (isTimerRunning) {
                    pauseTimer();
                    DialogUtils.showAlert((FragmentActivity) activity, getString(R.string.played)+" "
                            +Ui.secondsToMinutes1(timer - playTime),
                            getString(R.string.play_atleast_msg_playtime)+" "+Ui.secondsToMinutes1(playTime)+" "+getString(R.string.to_complete_challenge), R.drawable.ic_oops_emoji, 1,getString(R.string.resume), getString(R.string.no_thanks), new BtnListener() {
                        @Override
                        public void onClick() {
                           resumeTimer();
                        }
                        @Override
                        public void onClose() {
                            // Leaving shows this screen's ad when it is loaded, and otherwise the
                            // app-wide ad. For "game" tasks adsManager is null, so the app-wide
                            // one is always used.
                            if (adsManager != null && adsManager.isAdLoaded()) {
                                adsManager.showAd(activity);
                            } else {
                                App.getGlobalAdsManager(activity).showAd(activity);
                            }
                            finish();
                        }
                    });
                }else
                finish();
            }
        });
    }

    /**
     * Applies all settings, cookies and both clients before loadUrl, so the first navigation
     * already passes through MyWebViewClient's checks and callbacks.
     */
    private void setupWebView(String url) {
        WebView web = findViewById(R.id.webview);
        WebSettings settings = web.getSettings();

        // Standard web needs these
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setGeolocationEnabled(false);
        settings.setAllowFileAccess(false);
        settings.setAllowContentAccess(false);
        settings.setDatabaseEnabled(false);
        // Compatibility mode lets the WebView decide which insecure subresources on an https page
        // may still load, instead of allowing or blocking all of them.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        settings.setJavaScriptCanOpenWindowsAutomatically(false);
        settings.setSupportMultipleWindows(false);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Safe Browsing can only be switched per WebView from API 26, hence the version check.
            settings.setSafeBrowsingEnabled(true);
        }

        // Append a Chrome token to the user agent
        String ua = settings.getUserAgentString();
        // The token is added to the WebView's own default string rather than replacing it.
        settings.setUserAgentString(ua + " Chrome/100.0 Mobile");

        // Cookies
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Third-party cookies are enabled per WebView, which is why the instance is passed here.
        cookieManager.setAcceptThirdPartyCookies(web, true);

        // Logging / progress
        web.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                Log.d("WV", "progress: " + newProgress);
            }
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                // Returning true marks the message as handled, so the WebView does not log it
                // itself.
                return true; // suppress web console messages
            }
        });

        // Clients
        web.setWebViewClient(new MyWebViewClient());

        // Load last
        web.loadUrl(url);
    }

    private boolean isSafeWebUrl(String value) {
        if (value == null || value.trim().isEmpty()) return false;
        try {
            Uri uri = Uri.parse(value.trim());
            return "https".equalsIgnoreCase(uri.getScheme()) && uri.getHost() != null;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The guard keeps a second timer from starting while one runs. timer * 1000L is done in long
     * arithmetic, so timer 90 gives 90000 ms with 1000 ms ticks and large values do not overflow
     * int.
     */
    private void startTimer() {
        if (!isTimerRunning) {
            isTimerRunning = true;
            myCountDownTimer = new MyCountDownTimer(timer * 1000L, 1000L, new MyCountDownTimer.Listener() {
                @Override
                public void onTick(long m) {
                    // Integer division drops the millisecond part, so a tick value of 4999 shows
                    // as 4.
                    long s = m / 1000;
                    playTime = (int) s;
                    bind.tvTimer.setText(String.valueOf(playTime));
                }
                @Override
                public void onFinish() {
                    // Clearing the running flag first lets a later back press finish directly.
                    // isReward is set before the credit so the ad listener can also act on it.
                    isTimerRunning = false;
                    isReward = true;
                    if (type.equals("game")) {
                      creditReward();
                    }else{
                        showClaimPrompt();
                    }
                }
            });
            myCountDownTimer.start();
        }
    }
    /**
     * Both overloads apply the same https check. Returning true cancels a navigation, while
     * returning false lets the WebView load the link itself and shows the loader until
     * onPageFinished.
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String targetUrl) {
            if (!isSafeWebUrl(targetUrl)) {
                Toast.makeText(PlayTimeActivity.this, "Blocked an insecure link.", Toast.LENGTH_SHORT).show();
                return true;
            }
            showLoading();
            // A new navigation clears any earlier failure so its own page can start the timer.
            webLoadFailed = false;
            return false;
        }
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // A request without a URL becomes null, which isSafeWebUrl rejects.
            String targetUrl = request.getUrl() == null ? null : request.getUrl().toString();
            if (!isSafeWebUrl(targetUrl)) {
                Toast.makeText(PlayTimeActivity.this, "Blocked an insecure link.", Toast.LENGTH_SHORT).show();
                return true;
            }
            showLoading();
            webLoadFailed = false;
            return false;
        }
        @Override
        public void onPageFinished(WebView view, String currentUrl) {
            // onPageFinished also fires for the error page and for every later navigation. The
            // failure flag and the https check (the error page is a data URL) keep a failed load
            // from starting the timer, the reward flag keeps a finished countdown from starting
            // again, and startTimer's own guard stops a second timer while one is running.
            if (!webLoadFailed && !isReward && isSafeWebUrl(currentUrl)) {
                startTimer();
            }
            // The loader is dismissed on every finish, including the error page and pages that do
            // not start the timer.
            dismissLoading();
        }
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // loadData does not pass through shouldOverrideUrlLoading, so this flag stays true
            // until the user follows another allowed link.
            webLoadFailed = true;
            dismissLoading();
            view.loadData("<html><body><h3>Unable to load this task.</h3>"
                            + "<p>Please check your connection and try again.</p></body></html>",
                    "text/html", "UTF-8");
        }
    }
    void showLoading() {
      LoadingDialog.showHorizontal(this,getString(R.string.loading_));
    }

    /**
     * Only reached from onFinish for non-"game" types, where adsManager was created in onCreate.
     */
    private void showClaimPrompt() {
        DialogUtils.showBonusAlert(this, null, null, new BtnListener() {
            @Override
            public void onClick() {
                if (adsManager.isAdLoaded()) {
                    adsManager.showAd(activity);                // -> activity paused, timer pauses
                } else {
                    // When no ad is ready, a new load is started and the result is checked once
                    // after 5000 ms. The ad is shown if it loaded, the reward is credited directly
                    // if getAdNotLoadCredit allows it, and otherwise a toast is shown.
                    adsManager.loadAd();
                    LoadingDialog.showHorizontal(activity, getString(R.string.loading_ad));
                    new Handler().postDelayed(()->{
                        LoadingDialog.dismiss(activity);
                        if (adsManager.isAdLoaded()) {
                            adsManager.showAd(activity);
                        }else if (adsManager.getAdNotLoadCredit()){
                            creditReward();
                        }else {
                            Toast.makeText(activity, getString(R.string.ad_not_available), Toast.LENGTH_SHORT).show();
                        }
                    },5000);
                }
            }
            @Override
            public void onClose() {}
        });
    }

    /**
     * Both branches show a loader and call creditApi, then treat status "201" as success and any
     * other status as an error toast. "game" sends the literal "game" with no extra argument,
     * while other types send their own type with "v".
     */
    private void creditReward() {
        if (type.equals("game")) {
            DialogUtils.showLoading(activity);
            GetAuth.creditApi(activity, "game", taskId, null,null, App.getPrefs().getSharedPref(), new onServerResponse() {
                @Override
                public void onSuccess(String status, String msg, JSONObject jsonObject) {
                    DialogUtils.hideLoading();
                    try {
                        if (status.equals("201")) {
                            JSONObject countryBooster = jsonObject.optJSONObject("country_booster");
                            // The task-complete dialog is shown only when
                            // CountryBoosterCelebration reports it did not show anything for the
                            // country_booster object, which may be absent.
                            if (!CountryBoosterCelebration.showIfApplied(activity, countryBooster)) {
                                RewardBuddy.showTaskComplete(activity,
                                        type.equals("game") ? R.string.reward_buddy_task_game :
                                                type.equals("video") ? R.string.reward_buddy_task_video :
                                                        R.string.reward_buddy_task_web, msg);
                            }
                            // These reads throw if a key is missing. The catch then only prints,
                            // so the diamond update and the remove flag after a missing "balance"
                            // are skipped.
                            App.getPrefs().updateWallet(jsonObject.getString("balance"));
                            App.getPrefs().updateDiamond(jsonObject.getString("diamond"));
                            // The server's "remove" value is compared as the string "true", and
                            // the static flag marks the item for removal in GamesFragment.
                            if (jsonObject.getString("remove").equals("true")) {
                                GamesFragment.removeItem = true;
                            }
                        } else {
                            Ui.toastError(activity, msg);
                        }
                    } catch (Exception e) {
                        System.out.println("quiz___E   " + e.getLocalizedMessage());
                    }
                }

                @Override
                public void onFailure(Call<DefResponse> call, Throwable t, String failedMsg) {
                    System.out.println("quiz___E   " + failedMsg);
                    DialogUtils.hideLoading();
                    RewardBuddy.showTaskError(activity,
                            type.equals("game") ? R.string.reward_buddy_task_game :
                                    type.equals("video") ? R.string.reward_buddy_task_video :
                                            R.string.reward_buddy_task_web);
                }
            });

        } else {
            DialogUtils.showLoading(activity);
            // Here the task's own type is sent instead of "game", so the server credits it as a
            // web or video task.
            GetAuth.creditApi(activity, type, taskId, "v",null, App.getPrefs().getSharedPref(), new onServerResponse() {
                @Override
                public void onSuccess(String status, String msg, JSONObject jsonObject) {
                    DialogUtils.hideLoading();
                    try {
                        if (status.equals("201")) {
                            RewardBuddy.showTaskComplete(activity,
                                    type.equals("video") ? R.string.reward_buddy_task_video :
                                            type.equals("web") ? R.string.reward_buddy_task_web :
                                                    R.string.reward_buddy_task_game, msg);
                            App.getPrefs().updateWallet(jsonObject.getString("balance"));
                            App.getPrefs().updateDiamond(jsonObject.getString("diamond"));
                            // Only "web" and "video" set a list's removeItem flag; other types
                            // update the wallet without flagging any list.
                            switch (type) {
                                case "web":
                                    VisitEarnActivity.removeItem = true;
                                    break;
                                case "video":
                                    VideosActivity.removeItem = true;
                                    break;
                            }
                        } else {
                            Ui.toastError(activity, msg);
                        }
                    } catch (Exception e) {
                        System.out.println("quiz___E   " + e.getLocalizedMessage());
                    }
                }

                @Override
                public void onFailure(Call<DefResponse> call, Throwable t, String failedMsg) {
                    System.out.println("quiz___E   " + failedMsg);
                    DialogUtils.hideLoading();
                    RewardBuddy.showTaskError(activity,
                            type.equals("video") ? R.string.reward_buddy_task_video :
                                    type.equals("web") ? R.string.reward_buddy_task_web :
                                            R.string.reward_buddy_task_game);
                }
            });
        }
    }

    void dismissLoading(){
      LoadingDialog.dismiss(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing here means the countdown only advances while this screen is in front, including
        // while a full-screen ad covers it.
        pauseTimer();
        bind.webview.onPause();
    }
    private void pauseTimer() {
        // The null check covers a pause before the first page has finished loading, when no timer
        // exists yet.
        if (myCountDownTimer != null && myCountDownTimer.isRunning()) {
            myCountDownTimer.pause();
        }
    }
    private void resumeTimer() {
        // Only a paused timer is resumed, so a finished or not-yet-started countdown is left
        // alone.
        if (myCountDownTimer != null && myCountDownTimer.isPaused()) {
            myCountDownTimer.resume();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        resumeTimer();
        bind.webview.onResume();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onFinish from crediting after the screen is gone. The WebView is then
        // destroyed to release its resources.
        if (myCountDownTimer != null) myCountDownTimer.cancel();
        bind.webview.destroy();
    }


}
