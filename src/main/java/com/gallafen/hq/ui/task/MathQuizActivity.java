/*
 * Runs one server-driven math quiz round at a time: it loads caps and ad flags, starts a round
 * that locks a Coin reward, and sends each answer for checking. A wrong answer can be skipped or
 * retried after a rewarded ad. A finished round can be claimed, topped up with ad-backed Reward
 * XP, or skipped. All scoring lives on the server behind sessionToken; the activity only mirrors
 * it in flags (busy, roundActive, awaitingResolution, resultReady) that gate every handler. Each
 * state change goes through setBusy or refreshAvailability, which recompute every button. Calls
 * must follow the order status, start, answer or skip, then claim or skip-round, and a claim or
 * skip-round ends with a cooldown before the next start.
 */
package com.gallafen.hq.ui.task;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.gallafen.hq.App;
import com.gallafen.hq.R;
import com.gallafen.hq.ads.AdsManager;
import com.gallafen.hq.ads.TaskChoiceRewardedAd;
import com.gallafen.hq.network.GameApiClient;
import com.gallafen.hq.ui.sponsor.SponsorPlacementManager;
import com.gallafen.hq.util.AudioPlayer;
import com.gallafen.hq.util.CountryBoosterCelebration;
import com.gallafen.hq.util.Fun;
import com.gallafen.hq.util.RewardBuddy;
import com.gallafen.hq.util.Ui;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds the whole quiz state machine, and no state is saved across activity recreation, so an open
 * round exists only on the server until a new round is started.
 */
public class MathQuizActivity extends AppCompatActivity {
    /**
     * One client shared by every request; every reply is checked for status 201 inside the JSON
     * body, not by HTTP code.
     */
    private final GameApiClient api = new GameApiClient();
    private final TaskChoiceRewardedAd rewardedAd = new TaskChoiceRewardedAd();
    /**
     * Bound to the main looper, so delayed UI steps and ad-confirmation retries run on the UI
     * thread; onDestroy clears its queue.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private MaterialButton start;
    private MaterialButton modeNormal;
    private MaterialButton modeDouble;
    private MaterialButtonToggleGroup modeGroup;
    private MaterialButton retryQuestion;
    private MaterialButton skipQuestion;
    private MaterialButton bonusAction;
    private MaterialButton retryAction;
    private MaterialButton skipAction;
    private LinearLayout questionActions;
    private LinearLayout resultActions;
    private MaterialButton[] answers;
    private TextView normalCount;
    private TextView doubleCount;
    private TextView retryCount;
    private TextView skipCount;
    private TextView question;
    private TextView progressText;
    private TextView statusText;
    private TextView rewardPreview;
    private LinearProgressIndicator progress;

    /**
     * Empty means no round is open. Nearly every handler checks this, and only claimRound and
     * skipRound set it back to empty after a server success.
     */
    private String sessionToken = "";
    /**
     * Sent as the mode argument of the start request and compared in hasSelectedCap; it only
     * changes while idle.
     */
    private String rewardMode = "normal";
    /**
     * Cooldown length in seconds after a claim or skip-round; 0 skips the timer entirely.
     */
    private int intervalSeconds = 5;
    /**
     * An intermission ad is shown when completedToday is a positive multiple of this; 0 disables
     * it.
     */
    private int intermissionEvery = 3;
    private int normalUsed;
    private int normalCap;
    private int doubleUsed;
    private int doubleCap;
    private int completedToday;
    /**
     * Questions answered so far in the round, as reported by the server, used with stepsTotal for
     * the progress bar.
     */
    private int step;
    private int stepsTotal = 3;
    /**
     * Coin amount fixed by the server at start; retries and skips reuse it unchanged.
     */
    private int currentReward;
    private int retryUsed;
    private int retryCap;
    private int skipUsed;
    private int skipCap;
    private int bonusUsed;
    private int bonusCap;
    private int bonusXp = 10;
    private boolean retryAdReady;
    private boolean bonusAdReady;
    /**
     * True while a request is in flight. Every button handler returns early when it is set, which
     * stops double taps from sending duplicate requests.
     */
    private boolean busy;
    private boolean roundActive;
    /**
     * Set after a wrong answer until the question is skipped or retried; answers stay disabled
     * meanwhile.
     */
    private boolean awaitingResolution;
    /**
     * Set when the server reports round_ready; switches the start button into a claim button.
     */
    private boolean resultReady;
    /**
     * Stops a second XP ad in the same result screen; cleared when a new round starts or the round
     * closes.
     */
    private boolean bonusClaimed;
    /**
     * Non-null only while the countdown runs; startRound refuses and the start button stays
     * disabled until onFinish nulls it.
     */
    private CountDownTimer cooldown;
    private AdsManager unityAds;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState); setContentView(R.layout.activity_math_quiz); Ui.statusBarColor(this);
        start=findViewById(R.id.startQuiz); modeNormal=findViewById(R.id.modeNormal); modeDouble=findViewById(R.id.modeDouble); modeGroup=findViewById(R.id.modeGroup); retryQuestion=findViewById(R.id.retryQuestion); skipQuestion=findViewById(R.id.skipQuestion); bonusAction=findViewById(R.id.bonusAction); retryAction=findViewById(R.id.retryAction); skipAction=findViewById(R.id.skipAction);
        questionActions=findViewById(R.id.questionActions); resultActions=findViewById(R.id.resultActions); answers=new MaterialButton[]{findViewById(R.id.a),findViewById(R.id.b),findViewById(R.id.c),findViewById(R.id.d)};
        normalCount=findViewById(R.id.normalCount); doubleCount=findViewById(R.id.doubleCount); retryCount=findViewById(R.id.retryCount); skipCount=findViewById(R.id.skipCount); question=findViewById(R.id.question); progressText=findViewById(R.id.progressText); statusText=findViewById(R.id.statusText); rewardPreview=findViewById(R.id.rewardPreview); progress=findViewById(R.id.progress);
        // The title extra may carry a literal backslash-n sequence, which is replaced by a space
        // so the header stays on one line.
        TextView title=findViewById(R.id.title); String customTitle=getIntent().getStringExtra("title"); title.setText(customTitle==null?"Math Quiz":customTitle.replace("\\n"," ")); findViewById(R.id.back).setOnClickListener(v->onBackPressed());
        SponsorPlacementManager.attach(this, (ViewGroup) findViewById(R.id.sponsor_placement_slot), "math_quiz");
        unityAds = new AdsManager(this); unityAds.prepareAd(new String[]{"3_i"}); unityAds.loadAd(); modeGroup.check(R.id.modeNormal);
        // Mode changes are ignored while busy or while a round is open, so the mode sent at start
        // cannot change mid-round.
        modeGroup.addOnButtonCheckedListener((g,id,checked)->{ if(!checked || busy || !sessionToken.isEmpty()) return; rewardMode = id==R.id.modeDouble ? "double" : "normal"; rewardPreview.setText("Standard quiz reward ready • Level bonus applies at claim"); refreshAvailability(); });
        // The index is copied into a final local so each lambda submits its own button position (0
        // to 3).
        for(int i=0;i<answers.length;i++) { final int selected=i; answers[i].setOnClickListener(v->submitAnswer(selected)); }
        // One button with two roles: it claims when a result is ready, starts when no session
        // exists, and otherwise does nothing.
        start.setOnClickListener(v -> { if(resultReady && !sessionToken.isEmpty()) claimRound(); else if(sessionToken.isEmpty()) startRound(); });
        retryQuestion.setOnClickListener(v -> requestRewardedChoice("retry")); skipQuestion.setOnClickListener(v -> skipQuestion());
        bonusAction.setOnClickListener(v -> requestRewardedChoice("bonus_xp")); retryAction.setOnClickListener(v -> requestRewardedChoice("retry")); skipAction.setOnClickListener(v -> skipRound());
        // Hides all round controls before the status reply arrives; loadStatus then fills caps and
        // enables what is allowed.
        hideQuestionActions(); showResultChoices(false); setAnswersEnabled(false); loadStatus();
    }

    private void loadStatus() {
        setBusy(true, "Preparing secure Math Quiz…");
        api.postTo("reward-task","status","math_quiz","","","","",new GameApiClient.Listener(){public void onResult(JSONObject json){
            if(json.optInt("status")!=201){fail(json.optString("message","Unable to load Math Quiz."));return;}
            // Negative server values are clamped to 0, which turns off the cooldown or the
            // intermission instead of breaking the modulo and timer math.
            intervalSeconds=Math.max(0,json.optInt("interval",5)); intermissionEvery=Math.max(0,json.optInt("intermission_every",3));
            // Each ad button counts as ready only when the global rewarded flag and its own flag
            // are both true.
            boolean ads=json.optBoolean("rewarded_ad_enabled",false); retryAdReady=ads&&json.optBoolean("retry_ad_ready",false); bonusAdReady=ads&&json.optBoolean("bonus_ad_ready",false); updateCaps(json); setBusy(false,"Start a round. Finish it first, then choose Claim, XP Bonus, Retry, or Skip.");
        }public void onError(String message){fail(message);}});
    }

    private void startRound(){
        // A round cannot start during a request, with a session open, or while the cooldown runs.
        if(busy||!sessionToken.isEmpty()||cooldown!=null)return;
        // If only the selected mode is exhausted, this returns silently so the user can switch
        // modes. The day-complete message appears only when both modes are used up.
        if(!hasSelectedCap()){ if(!hasAnyCap()) RewardBuddy.showTaskDayComplete(this, R.string.reward_buddy_task_quiz); return; }
        if(!Fun.isConnected(this)){Ui.toastError(this,getString(R.string.no_connection));return;}
        // Result and bonus flags are cleared before the request so a failed start does not leave
        // the previous result screen active.
        setBusy(true,"Preparing secure questions…"); showResultChoices(false); hideQuestionActions(); resultReady=false; bonusClaimed=false;
        api.postTo("reward-task","start","math_quiz",rewardMode,"","","",new GameApiClient.Listener(){public void onResult(JSONObject json){
            if(json.optInt("status")!=201){fail(json.optString("message","Unable to start quiz."));return;}
            // Any caps in the start reply replace local ones, and the round becomes active before
            // renderQuestion so that it enables the answers.
            sessionToken=json.optString("session_token",""); currentReward=Math.max(0,json.optInt("claim_reward",0)); updateCaps(json); roundActive=true; awaitingResolution=false; resultReady=false;
            rewardPreview.setText("Locked reward: +"+currentReward+" Coin"); renderQuestion(json); setBusy(false,"Choose the correct answer. Your Coin reward is already locked.");
        }public void onError(String message){fail(message);}});
    }

    private void submitAnswer(int selectedIndex){
        // Answers are disabled before sending, so a second tap cannot submit twice for the same
        // question.
        if(busy||!roundActive||awaitingResolution||resultReady||sessionToken.isEmpty())return; setBusy(true,"Checking answer…"); setAnswersEnabled(false);
        api.postTo("reward-task","answer",sessionToken,String.valueOf(selectedIndex),"","","",new GameApiClient.Listener(){public void onResult(JSONObject json){
            if(json.optInt("status")!=201){failRoundAction(json.optString("message","Unable to check answer."));return;}
            // The server's step and total win over local values; stepsTotal is kept at least 1 to
            // avoid division by zero in updateProgress.
            boolean ok=json.optBoolean("correct",false); step=json.optInt("step",step); stepsTotal=Math.max(1,json.optInt("steps_total",stepsTotal)); updateProgress();
            if(ok){
                tintAnswer(selectedIndex,true);
                // The 320 ms delay leaves the green tint visible before the result screen or the
                // next question replaces it.
                if(json.optBoolean("round_ready",false)) handler.postDelayed(()->enterResultChoice("Round complete • choose your reward action"),320);
                else handler.postDelayed(()->{ clearAnswerTints(); renderQuestion(json); setBusy(false,"Correct! Next question ready."); setAnswersEnabled(true); },320);
                return;
            }
            // On a wrong answer the round stays open but waits for resolution. The server's
            // can_retry and can_skip decide which recovery buttons appear.
            tintAnswer(selectedIndex,false); awaitingResolution=true;
            retryUsed=json.optInt("retry_used",retryUsed); retryCap=json.optInt("retry_cap",retryCap); skipUsed=json.optInt("skip_used",skipUsed); skipCap=json.optInt("skip_cap",skipCap); updateUtilityCountLabels();
            showQuestionActions(json.optBoolean("can_retry",false), json.optBoolean("can_skip",false)); setBusy(false,"Wrong answer. Skip this question to continue; the locked Coin reward does not change."); setAnswersEnabled(false);
        }public void onError(String message){failRoundAction(message);}});
    }

    private void skipQuestion(){
        if(busy||!awaitingResolution||sessionToken.isEmpty())return; setBusy(true,"Skipping this question…");
        api.postTo("reward-task","skip",sessionToken,"","","","",new GameApiClient.Listener(){public void onResult(JSONObject json){
            if(json.optInt("status")!=201){failRoundAction(json.optString("message","Unable to skip question."));return;}
            // If the reply omits counts, the local skip count and step each advance by one to
            // match the skip just made.
            skipUsed=json.optInt("skip_used",skipUsed+1); skipCap=json.optInt("skip_cap",skipCap); updateUtilityCountLabels(); awaitingResolution=false; hideQuestionActions(); clearAnswerTints();
            step=json.optInt("step",step+1); stepsTotal=Math.max(1,json.optInt("steps_total",stepsTotal)); updateProgress();
            // A skip can finish the round, which goes straight to the result screen. Otherwise the
            // next question from the same reply is shown.
            if(json.optBoolean("round_ready",false)) enterResultChoice("Question skipped • round complete"); else { renderQuestion(json); setBusy(false,"Question skipped. Next question ready; your locked reward remains eligible."); setAnswersEnabled(true); }
        }public void onError(String message){failRoundAction(message);}});
    }

    /**
     * Sets busy directly instead of through setBusy because refreshAvailability runs once at the
     * end, after every flag and label is in place.
     */
    private void enterResultChoice(String message){ busy=false; roundActive=false; awaitingResolution=false; resultReady=true; hideQuestionActions(); setAnswersEnabled(false); progress.setProgressCompat(100,true); progressText.setText("Round complete"); question.setText("✓  RESULT READY"); rewardPreview.setText("You earned +"+currentReward+" Coin"); statusText.setText(message+". Claim Coin, watch one ad for +"+bonusXp+" Reward XP, or Skip."); start.setText("Claim "+currentReward+" Coin"); showResultChoices(true); refreshAvailability(); }

    private void claimRound(){
        if(busy||!resultReady||sessionToken.isEmpty())return; setBusy(true,"Crediting your Coin reward…");
        // The claim sends the task name plus the token, unlike answer and skip, which send the
        // token as the first argument.
        api.postTo("reward-task","claim","math_quiz",sessionToken,"","","",new GameApiClient.Listener(){public void onResult(JSONObject json){
            // On failure the token and resultReady are kept, so the claim button stays available
            // for another attempt.
            if(json.optInt("status")!=201){setBusy(false,json.optString("message","Unable to claim quiz reward."));RewardBuddy.showTaskError(MathQuizActivity.this,R.string.reward_buddy_task_quiz);return;}
            // Balance and diamond from the reply are written to the stored wallet before any
            // celebration dialog opens.
            int reward=json.optInt("reward",currentReward); App.getPrefs().updateWallet(String.valueOf(json.optInt("balance",0))); App.getPrefs().updateDiamond(String.valueOf(json.optInt("diamond",0))); AudioPlayer.playCoin();
            // A country-booster celebration replaces the normal completion message when
            // showIfApplied reports it was shown.
            JSONObject bonus=json.optJSONObject("country_booster"); if(!CountryBoosterCelebration.showIfApplied(MathQuizActivity.this,bonus)) RewardBuddy.showTaskComplete(MathQuizActivity.this, R.string.reward_buddy_task_quiz, "+"+reward+" Coins");
            sessionToken=""; roundActive=false; awaitingResolution=false; resultReady=false; bonusClaimed=false; updateCaps(json); hideQuestionActions(); showResultChoices(false); setAnswersEnabled(false);
            // The intermission check runs after updateCaps above, so it sees the completedToday
            // value that includes this claim.
            rewardPreview.setText("+"+reward+" Coin claimed"); question.setText("Round complete ✓"); statusText.setText("Claim complete. Next round unlocks after cooldown."); maybeShowUnityIntermission(); startCooldown();
        }public void onError(String message){setBusy(false,message);RewardBuddy.showTaskError(MathQuizActivity.this,R.string.reward_buddy_task_quiz);Ui.toastError(MathQuizActivity.this,message);}});
    }

    private void skipRound(){
        if(busy||!resultReady||sessionToken.isEmpty())return; setBusy(true,"Skipping this reward…");
        // Closing the round without a reward still counts against caps on the server, and the new
        // counts come back through updateCaps.
        api.postTo("reward-task","skip-round","math_quiz",sessionToken,"","","",new GameApiClient.Listener(){public void onResult(JSONObject json){
            if(json.optInt("status")!=201){setBusy(false,json.optString("message","Unable to skip reward."));return;}
            sessionToken=""; roundActive=false; awaitingResolution=false; resultReady=false; bonusClaimed=false; updateCaps(json); hideQuestionActions(); showResultChoices(false); setAnswersEnabled(false); rewardPreview.setText("Reward skipped"); question.setText("Round closed"); statusText.setText("No Coin was credited. Next round unlocks after cooldown."); startCooldown();
        }public void onError(String message){setBusy(false,message);Ui.toastError(MathQuizActivity.this,message);}});
    }

    private void requestRewardedChoice(String purpose){
        // XP bonus is only allowed on the result screen and once per round. Retry is allowed
        // either after a wrong answer or on the result screen.
        if(busy||sessionToken.isEmpty())return; if("bonus_xp".equals(purpose)&&(!resultReady||bonusClaimed))return; if("retry".equals(purpose)&&!resultReady&&!awaitingResolution)return;
        setBusy(true,"bonus_xp".equals(purpose)?"Preparing optional Reward XP ad…":"Preparing optional Retry ad…");
        api.postTo("reward-task","ad-ticket","math_quiz",sessionToken,purpose,"","",new GameApiClient.Listener(){public void onResult(JSONObject json){
            if(json.optInt("status")!=201){setBusy(false,json.optString("message","Rewarded choice is unavailable."));return;}
            // The server supplies a one-time ticket and the ad unit. The ticket is later sent back
            // to ad-activate to prove the ad was watched.
            String ticket=json.optString("ticket",""); String unit=json.optString("ad_unit",""); if("bonus_xp".equals(purpose)) bonusXp=Math.max(1,json.optInt("bonus_xp",bonusXp));
            // setBusy(false, null) keeps the current status text. A finished ad starts polling at
            // attempt 0, and an unavailable ad leaves the round untouched.
            setBusy(false,null); rewardedAd.loadAndShow(MathQuizActivity.this,unit,ticket,()->pollAdActivation(purpose,ticket,0),()->{statusText.setText("Rewarded ad unavailable. Your normal quiz flow still works.");Ui.toastInfo(MathQuizActivity.this,"Ad unavailable right now");refreshAvailability();});
        }public void onError(String message){setBusy(false,message);Ui.toastError(MathQuizActivity.this,message);}});
    }

    private void pollAdActivation(String purpose,String ticket,int attempt){
        // Polling stops once the activity is finishing or the session has closed, so late
        // callbacks do not revive a finished round.
        if(isFinishing()||sessionToken.isEmpty())return; setBusy(true,"Confirming rewarded ad…");
        api.postTo("reward-task","ad-activate","math_quiz",sessionToken,ticket,"","",new GameApiClient.Listener(){public void onResult(JSONObject json){
            // Status 202 means the ad is not confirmed yet; poll again a limited number of times.
            int s=json.optInt("status"); if(s==202&&attempt<14){handler.postDelayed(()->pollAdActivation(purpose,ticket,attempt+1),1400);return;}
            // A 202 on attempt 14 ends up here as a failure. Polling therefore makes at most 15
            // requests with 14 waits of 1400 ms, about 19.6 seconds.
            if(s!=201){setBusy(false,json.optString("message","Rewarded action was not verified."));if(purpose.equals("retry"))RewardBuddy.showTaskError(MathQuizActivity.this,R.string.reward_buddy_task_quiz);return;}
            // Retry and bonus counts from the confirmation replace the local ones before either
            // branch updates the buttons.
            retryUsed=json.optInt("retry_used",retryUsed); retryCap=json.optInt("retry_cap",retryCap); bonusUsed=json.optInt("bonus_used",bonusUsed); bonusCap=json.optInt("bonus_cap",bonusCap); updateUtilityCountLabels();
            // The XP bonus leaves the round on the result screen; the Coin still needs Claim or
            // Skip.
            if("bonus_xp".equals(purpose)){bonusClaimed=true;int added=Math.max(1,json.optInt("bonus_xp",bonusXp));setBusy(false,"+"+added+" XP added. Your "+currentReward+" Coin still waits for Claim or Skip.");showResultChoices(true);return;}
            RewardBuddy.showTaskRetryReady(MathQuizActivity.this,R.string.reward_buddy_task_quiz);
            // fromResult is captured before resultReady is cleared; it tells a whole-round retry
            // apart from a retry of one question.
            boolean fromResult=resultReady; resultReady=false; roundActive=true; awaitingResolution=false; hideQuestionActions(); showResultChoices(false); clearAnswerTints(); renderQuestion(json);
            // A round retry resets the bar to 0 and keeps currentReward. A question retry keeps
            // the step the server returned in this reply.
            if(fromResult){progress.setProgressCompat(0,false);rewardPreview.setText("Retry round • same +"+currentReward+" Coin locked");setBusy(false,"Retry Round started. The Coin reward did not reroll or increase.");}else setBusy(false,"Retry unlocked. Answer the same question again.");
            // Enabled explicitly because renderQuestion ran while busy was still true and so left
            // the answers disabled.
            setAnswersEnabled(true);
        }public void onError(String message){if(attempt<6)handler.postDelayed(()->pollAdActivation(purpose,ticket,attempt+1),1400);else{setBusy(false,message);Ui.toastError(MathQuizActivity.this,message);}}});
    }

    private void renderQuestion(JSONObject json){
        // The operator defaults to "+" when absent. Missing left or right operands show as 0
        // because of optInt.
        step=json.optInt("step",step); stepsTotal=Math.max(1,json.optInt("steps_total",stepsTotal)); String op=json.optString("operator","+");
        question.setText(json.optInt("left")+"  "+op+"  "+json.optInt("right")+"  =  ?"); JSONArray opts=json.optJSONArray("options");
        // Buttons beyond the options array show a dash. Answers are enabled only when idle, in a
        // round, and not waiting on a wrong answer.
        for(int i=0;i<answers.length;i++) answers[i].setText(opts!=null&&i<opts.length()?String.valueOf(opts.optInt(i)):"—"); updateProgress(); clearAnswerTints(); if(!busy&&roundActive&&!awaitingResolution) setAnswersEnabled(true);
    }

    /**
     * For example, step 1 of 3 gives 33 percent and "Question 2 of 3". Step 3 gives 100 percent,
     * and the label is clamped to "Question 3 of 3".
     */
    private void updateProgress(){ int percent=Math.min(100,Math.max(0,(int)((step*100f)/Math.max(1,stepsTotal)))); progress.setProgressCompat(percent,true); progressText.setText("Question "+Math.min(step+1,stepsTotal)+" of "+stepsTotal); }
    /**
     * Each key missing from the reply keeps its previous value, so partial replies never zero a
     * counter; bonusXp is never below 1.
     */
    private void updateCaps(JSONObject json){ normalUsed=json.optInt("normal_used",normalUsed); normalCap=json.optInt("normal_cap",normalCap); doubleUsed=json.optInt("double_used",doubleUsed); doubleCap=json.optInt("double_cap",doubleCap); completedToday=json.optInt("completed_today",completedToday); retryUsed=json.optInt("retry_used",retryUsed); retryCap=json.optInt("retry_cap",retryCap); skipUsed=json.optInt("skip_used",skipUsed); skipCap=json.optInt("skip_cap",skipCap); bonusUsed=json.optInt("bonus_used",bonusUsed); bonusCap=json.optInt("bonus_cap",bonusCap); bonusXp=Math.max(1,json.optInt("bonus_xp",bonusXp)); normalCount.setText(normalUsed+" / "+normalCap); doubleCount.setText(doubleUsed+" / "+doubleCap); updateUtilityCountLabels(); refreshAvailability(); }
    private void updateUtilityCountLabels(){ retryCount.setText(retryUsed+" / "+retryCap); skipCount.setText(skipUsed+" / "+skipCap); }
    /**
     * Remaining uses are clamped at 0. Retry is enabled only when its ad is ready and the button
     * is shown.
     */
    private void showQuestionActions(boolean showRetry,boolean showSkip){ questionActions.setVisibility(showRetry||showSkip?View.VISIBLE:View.GONE); retryQuestion.setVisibility(showRetry?View.VISIBLE:View.GONE); skipQuestion.setVisibility(showSkip?View.VISIBLE:View.GONE); retryQuestion.setText(retryAdReady?"Retry Question • AD\n"+Math.max(0,retryCap-retryUsed)+" left":"Retry Question\nAD OFF"); skipQuestion.setText("Skip Question\n"+Math.max(0,skipCap-skipUsed)+" left"); retryQuestion.setEnabled(!busy&&retryAdReady&&showRetry); skipQuestion.setEnabled(!busy&&showSkip); }
    private void hideQuestionActions(){ questionActions.setVisibility(View.GONE); retryQuestion.setVisibility(View.GONE); skipQuestion.setVisibility(View.GONE); }

    private void showResultChoices(boolean show){
        // Nothing else is updated when the panel is hidden, so labels refresh only when it is
        // shown.
        resultActions.setVisibility(show?View.VISIBLE:View.GONE); if(!show)return; int retryLeft=Math.max(0,retryCap-retryUsed), bonusLeft=Math.max(0,bonusCap-bonusUsed);
        bonusAction.setText(bonusClaimed?"✓ +"+bonusXp+" Reward XP":(!bonusAdReady?"+XP BONUS\nAD OFF":"+"+bonusXp+" Reward XP • AD\n"+bonusLeft+" left")); retryAction.setText(retryAdReady?"RETRY ROUND • AD\n"+retryLeft+" left":"RETRY ROUND\nAD OFF");
        // The XP button needs its ad ready, no bonus yet this round, and at least one use left.
        // Skip is enabled whenever the activity is not busy.
        bonusAction.setEnabled(!busy&&bonusAdReady&&!bonusClaimed&&bonusLeft>0); retryAction.setEnabled(false); skipAction.setEnabled(!busy);
    }

    private void refreshAvailability(){
        // Double mode counts as available only when it has a positive cap; normal mode only
        // compares used with cap.
        boolean normalOk=normalUsed<normalCap, doubleOk=doubleCap>0&&doubleUsed<doubleCap, idle=sessionToken.isEmpty();
        modeNormal.setEnabled(!busy&&idle&&normalOk); modeDouble.setEnabled(!busy&&idle&&doubleOk);
        // On the result screen the start button becomes the claim button. When idle it stays
        // enabled even with no caps left, so tapping it shows the day-complete message.
        if(resultReady&&!sessionToken.isEmpty()){start.setEnabled(!busy);start.setText("Claim "+currentReward+" Coin");}
        else if(idle){start.setEnabled(!busy&&cooldown==null&&(hasSelectedCap()||!hasAnyCap()));if(cooldown==null)start.setText("Start math round");}
        else {start.setEnabled(false);start.setText(awaitingResolution?"Skip this question to continue":"Answer the question");}
        // Disabled start buttons are dimmed to 55 percent alpha. While a wrong answer is pending,
        // only the skip option is re-evaluated here, from the local counts.
        start.setAlpha(start.isEnabled()?1f:.55f); if(awaitingResolution)showQuestionActions(false,skipUsed<skipCap); showResultChoices(resultReady&&!sessionToken.isEmpty()); if(roundActive&&!awaitingResolution&&!resultReady)setAnswersEnabled(!busy);
    }

    private boolean hasSelectedCap(){return "double".equals(rewardMode)?(doubleCap>0&&doubleUsed<doubleCap):(normalUsed<normalCap);}
    private boolean hasAnyCap(){return normalUsed<normalCap || (doubleCap>0&&doubleUsed<doubleCap);}
    /**
     * busy overrides the argument, so a call made during a request keeps the answers disabled.
     */
    private void setAnswersEnabled(boolean enabled){for(MaterialButton b:answers)b.setEnabled(enabled&&!busy);}
    private void clearAnswerTints(){for(MaterialButton b:answers)b.setBackgroundTintList(ColorStateList.valueOf(Color.WHITE));}
    /**
     * Indexes outside the four buttons are ignored instead of throwing.
     */
    private void tintAnswer(int i,boolean correct){if(i<0||i>=answers.length)return;answers[i].setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(correct?"#E7F8EF":"#FDECEC")));}
    /**
     * The tick label is clamped to at least 1, so 800 ms left reads 1s rather than 0s. With an
     * interval of 0 the card resets at once.
     */
    private void startCooldown(){busy=false;start.setText("Start math round");if(intervalSeconds<=0){resetIdleQuizCard();refreshAvailability();return;}cooldown=new CountDownTimer(intervalSeconds*1000L,1000L){public void onTick(long ms){start.setEnabled(false);start.setText("Next round in "+Math.max(1,ms/1000)+"s");}public void onFinish(){cooldown=null;resetIdleQuizCard();refreshAvailability();}}.start();}
    private void resetIdleQuizCard(){start.setText("Start math round");question.setText("Ready for the next challenge?");progress.setProgressCompat(0,false);progressText.setText("New round");clearAnswerTints();}
    /**
     * For example, with intermissionEvery 3 and completedToday 6 the ad shows if already loaded,
     * and a reload is requested for the next time.
     */
    private void maybeShowUnityIntermission(){int c=completedToday;boolean show=intermissionEvery>0&&c>0&&c%intermissionEvery==0;if(show){if(unityAds.isAdLoaded())unityAds.showAd(this);unityAds.loadAd();}}
    /**
     * Every busy change goes through here so button states are recomputed with it.
     */
    private void setBusy(boolean value,String message){busy=value;if(message!=null)statusText.setText(message);refreshAvailability();}
    /**
     * Round flags are reset only when no session exists. A failure during an open round leaves its
     * state in place.
     */
    private void fail(String message){if(sessionToken.isEmpty()){roundActive=false;awaitingResolution=false;resultReady=false;}busy=false;Ui.toastError(this,message);statusText.setText(message);refreshAvailability();}
    /**
     * All round flags are kept, so the user can answer again, skip, or retry after a failed
     * action.
     */
    private void failRoundAction(String message){busy=false;Ui.toastError(this,message);statusText.setText(message);refreshAvailability();}
    /**
     * Back is blocked while a request runs or a session is open, so a round cannot be abandoned
     * without Claim or Skip.
     */
    @Override public void onBackPressed(){if(busy){Ui.toastInfo(this,"Please wait for the current action to finish.");return;}if(!sessionToken.isEmpty()){Ui.toastInfo(this,resultReady?"Claim or Skip the current Math reward first.":"Finish the current Math round first.");return;}super.onBackPressed();}
    /**
     * Cancels the cooldown and drops pending delayed transitions and poll retries, so none touch
     * views after destruction.
     */
    @Override protected void onDestroy(){if(cooldown!=null)cooldown.cancel();handler.removeCallbacksAndMessages(null);super.onDestroy();}
}
