/*
 * Runs a daily pick-five lotto screen in which the player chooses five distinct numbers from 1 to
 * 30, asks the server to draw, and then claims the reward, with an optional rewarded-ad XP bonus
 * afterwards. onCreate builds the grid and calls loadStatus, which fills the play counter, history
 * and prize table and restores any unclaimed result. draw posts the picks and reveals the result
 * after a short delay through showResult, and claim redeems the session token and reloads status.
 * The flags busy, revealing and statusLoaded, together with sessionToken, decide through canPick
 * and refreshPicks what can be tapped. The ad bonus fetches a ticket, stores it, shows the ad and
 * then polls until the server credits it.
 */
package com.gallafen.hq.ui.task;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.gallafen.hq.App;
import com.gallafen.hq.R;
import com.gallafen.hq.ads.LottoXpRewardedAd;
import com.gallafen.hq.network.GameApiClient;
import com.gallafen.hq.ui.sponsor.SponsorPlacementManager;
import com.gallafen.hq.util.Fun;
import com.gallafen.hq.util.RewardBuddy;
import com.gallafen.hq.util.Ui;
import com.google.android.material.button.MaterialButton;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class LottoActivity extends AppCompatActivity {

    private final GameApiClient api = new GameApiClient();
    private GridLayout numbers;
    private LinearLayout resultPanel;
    private MaterialButton drawButton, claimButton, quickPickButton, clearButton;
    private TextView status, plays, picksResult, drawResult, rewardResult;
    private TextView matchBadge, history, resumeHint, prizeInfo;
    private TextView pickedSummary, selectedCount;
    private MaterialButton watchAdButton;
    private TextView adProgress, adHint;
    /**
     * Kept sorted ascending with no duplicates and at most five values, each between 1 and 30, so
     * joinPicks always sends an ordered list.
     */
    private final ArrayList<Integer> picks = new ArrayList<>();
    /**
     * busy covers network calls and revealing covers the reveal delay, and both lock picking.
     * autoCheckedAdTicket makes a stored ad ticket get polled at most once per activity instance.
     */
    private boolean busy, revealing, resultClaimed, statusLoaded, autoCheckedAdTicket, adBusy, adXpEnabled, adXpClaimReady;
    /**
     * dailyLimit starts at 1 and loadStatus clamps it to at least 1, so playedToday<dailyLimit can
     * be true before any draw.
     */
    private int playedToday, dailyLimit = 1, adXpUsed, adXpLimit;
    /**
     * Empty means no unclaimed result. A non-empty token locks the grid through canPick and
     * enables claiming.
     */
    private String sessionToken = "";
    /**
     * Main-thread handler for the reveal, reload and poll delays. onDestroy clears every callback
     * posted to it.
     */
    private final Handler ui = new Handler(Looper.getMainLooper());
    private final SecureRandom quickPickRandom = new SecureRandom();
    private final LottoXpRewardedAd rewardedXpAd = new LottoXpRewardedAd();
    /**
     * Empty until a status response supplies ad_xp_ad_unit, so the first load from onCreate passes
     * the empty string.
     */
    private String lottoAdUnit = "";

    @Override protected void onCreate(Bundle b) {
        super.onCreate(b); setContentView(R.layout.activity_lotto);
        Ui.statusBarColor(this); numbers=findViewById(R.id.lottoNumbers); resultPanel=findViewById(R.id.lottoResultPanel);
        drawButton=findViewById(R.id.lottoDraw); claimButton=findViewById(R.id.lottoClaim);
        quickPickButton=findViewById(R.id.lottoQuickPick); clearButton=findViewById(R.id.lottoClear);
        status=findViewById(R.id.lottoStatus); plays=findViewById(R.id.lottoPlays); picksResult=findViewById(R.id.lottoPicksResult);
        drawResult=findViewById(R.id.lottoDrawResult); rewardResult=findViewById(R.id.lottoRewardResult); matchBadge=findViewById(R.id.lottoMatchBadge);
        history=findViewById(R.id.lottoRecent); prizeInfo=findViewById(R.id.lottoPrizeInfo); resumeHint=findViewById(R.id.lottoResumeHint);
        pickedSummary=findViewById(R.id.lottoPickedSummary); selectedCount=findViewById(R.id.lottoSelectionBadge);
        // The ad panel starts hidden, and refreshAdControls shows it only once a claim is ready or
        // done.
        watchAdButton=findViewById(R.id.lottoWatchAd); findViewById(R.id.lottoAdPanel).setVisibility(View.GONE);
        adProgress=findViewById(R.id.lottoAdCount); adHint=findViewById(R.id.lottoAdHint);
        watchAdButton.setOnClickListener(v->startAdBonus());
        findViewById(R.id.back).setOnClickListener(v->finish()); drawButton.setOnClickListener(v->draw()); claimButton.setOnClickListener(v->claim());
        quickPickButton.setOnClickListener(v->quickPick()); clearButton.setOnClickListener(v->clearPicks());
        resultPanel.setVisibility(View.GONE); buildNumberGrid();
        SponsorPlacementManager.attach(this,(ViewGroup)findViewById(R.id.lottoSponsorSlot),"lotto");
        // statusLoaded is still false here, so the grid stays locked until loadStatus succeeds.
        loadStatus(); rewardedXpAd.load(this, lottoAdUnit, this::refreshAdControls);
    }

    /**
     * Requests the rewarded ad again on every return to the foreground, using whatever unit the
     * last status response gave.
     */
    @Override protected void onResume() {
        super.onResume();
        rewardedXpAd.load(this, lottoAdUnit, this::refreshAdControls);
    }

    private void buildNumberGrid() {
        numbers.removeAllViews(); numbers.setColumnCount(6);
        for(int n=1;n<=30;n++){
            final int number=n; TextView c=new TextView(this); GridLayout.LayoutParams lp=new GridLayout.LayoutParams();
            // Number n goes to column (n-1)%6 and row (n-1)/6, so 14 lands in column 1, row 2, and
            // the 30 numbers fill five rows.
            lp.width=dp(36); lp.height=dp(49); lp.columnSpec=GridLayout.spec((n-1)%6); lp.rowSpec=GridLayout.spec((n-1)/6);
            lp.setMargins(dp(2),dp(3),dp(2),dp(3)); c.setLayoutParams(lp); c.setGravity(Gravity.CENTER); c.setIncludeFontPadding(false);
            c.setText(String.format(Locale.US,"%02d",number)); c.setTextSize(17f); c.setTypeface(Typeface.DEFAULT,Typeface.BOLD);
            c.setContentDescription(getString(R.string.av_lotto_v9_number_a11y,number));
            c.setBackgroundResource(R.drawable.bg_lotto_v10_ball_idle); c.setTextColor(Color.WHITE);
            c.setOnClickListener(v->{
                if(!canPick())return;
                // Removing by Integer value matters, because remove(int) would remove by index and
                // drop the wrong pick.
                if(picks.contains(number))picks.remove(Integer.valueOf(number));
                else{if(picks.size()>=5){status.setText(R.string.av_lotto_v10_max_selected);return;}picks.add(number);}
                // Sorting after every toggle keeps the summary and the request payload in
                // ascending order.
                Collections.sort(picks); refreshPicks();
            });
            numbers.addView(c);
        }
        // After layout, widens the cells to fill the grid: for example, a width of 360dp gives
        // (360-24)/6 = 56dp per cell, never below 32dp. It is skipped while the width is still 0.
        numbers.post(()->{if(numbers.getWidth()<=0)return;int available=numbers.getWidth()-dp(24);int cell=Math.max(dp(32),available/6);
            for(int i=0;i<numbers.getChildCount();i++){View c=numbers.getChildAt(i);GridLayout.LayoutParams lp=(GridLayout.LayoutParams)c.getLayoutParams();lp.width=cell;c.setLayoutParams(lp);}});
        refreshPicks();
    }

    /**
     * Picking needs a loaded status, no call or reveal in progress, no unclaimed result and draws
     * left today.
     */
    private boolean canPick(){return statusLoaded&&!busy&&!revealing&&sessionToken.isEmpty()&&playedToday<dailyLimit;}

    private void quickPick(){
        // Once the daily limit is reached, the button shows the day-complete message instead of
        // picking.
        if(statusLoaded&&playedToday>=dailyLimit){RewardBuddy.showTaskDayComplete(this,R.string.reward_buddy_task_lotto);return;}
        if(!canPick())return;picks.clear(); ArrayList<Integer> values=new ArrayList<>();
        // Fisher–Yates shuffle of 1..30: each position i swaps with a random index from 0 to i, so
        // the first five values are a uniform distinct sample.
        for(int i=1;i<=30;i++)values.add(i); for(int i=values.size()-1;i>0;i--)Collections.swap(values,i,quickPickRandom.nextInt(i+1));
        picks.addAll(values.subList(0,5)); Collections.sort(picks); refreshPicks();
    }

    private void clearPicks(){if(canPick()){picks.clear(); refreshPicks();}}

    private void refreshPicks(){
        for(int i=0;i<numbers.getChildCount();i++){
            // Child i is the number i+1, because buildNumberGrid added the cells in order 1..30.
            TextView c=(TextView)numbers.getChildAt(i); boolean selected=picks.contains(i+1);
            c.setBackgroundResource(selected?R.drawable.bg_lotto_v10_ball_selected:R.drawable.bg_lotto_v10_ball_idle);
            c.setTextColor(selected?Color.rgb(17,27,50):Color.WHITE);
            c.setEnabled(true); c.setClickable(canPick()); c.setAlpha(1f); c.setSelected(selected);
        }
        boolean idle=statusLoaded&&!busy&&!revealing&&sessionToken.isEmpty();
        boolean completedToday=statusLoaded&&playedToday>=dailyLimit;
        // When today's draws are used up, the draw button stays enabled only so that a tap reaches
        // draw's day-complete message. Otherwise it needs exactly five picks.
        if(drawButton!=null)drawButton.setEnabled(idle&&(completedToday||(canPick()&&picks.size()==5)));
        if(quickPickButton!=null)quickPickButton.setEnabled(idle&&(completedToday||canPick()));
        if(clearButton!=null)clearButton.setEnabled(canPick()&&!picks.isEmpty());
        // Turns "3,7,12" into "3  |  7  |  12".
        if(pickedSummary!=null)pickedSummary.setText(picks.isEmpty()?getString(R.string.av_lotto_v10_no_picks):joinPicks().replace(",", "  |  "));
        if(selectedCount!=null)selectedCount.setText(getString(R.string.av_lotto_v10_selection_count,picks.size(),5));
        // Only overwrites the status while picking is allowed, so busy, error and result messages
        // stay visible.
        if(status!=null&&canPick())status.setText(picks.size()==5?getString(R.string.av_lotto_v10_ready_to_draw):getString(R.string.lotto_pick_count_dynamic,picks.size()));
    }

    /**
     * Clearing statusLoaded and setting busy locks the grid until the response arrives. A status
     * of 201 in the body counts as success.
     */
    private void loadStatus(){statusLoaded=false;setBusy(true,getString(R.string.lotto_loading));api.postTo("lotto","status","","","","","",new GameApiClient.Listener(){
        @Override public void onResult(JSONObject o){if(isFinishing()||isDestroyed())return;if(o.optInt("status")!=201){setBusy(false,getString(R.string.lotto_unavailable));return;}
            statusLoaded=true;adXpEnabled=o.optBoolean("ad_xp_enabled",false);adXpClaimReady=o.optBoolean("ad_xp_claim_ready",false);
            lottoAdUnit=o.optString("ad_xp_ad_unit","");
            if(adXpEnabled)rewardedXpAd.load(LottoActivity.this,lottoAdUnit,LottoActivity.this::refreshAdControls);
            adXpUsed=o.optInt("ad_xp_credited_today",0);adXpLimit=Math.max(0,o.optInt("ad_xp_daily_limit",0));refreshAdControls();
            // A ticket saved by an earlier ad flow is re-polled here, but only if it is exactly 64
            // lowercase hex characters.
            if(!autoCheckedAdTicket&&!adBusy){String ticket=getPreferences(MODE_PRIVATE).getString("lotto_ad_ticket","");
                if(ticket!=null&&ticket.matches("[a-f0-9]{64}")){autoCheckedAdTicket=true;pollAdTicket(ticket,0);}}
            playedToday=o.optInt("played_today",0);dailyLimit=Math.max(1,o.optInt("daily_limit",1));
            plays.setText(getString(R.string.lotto_draw_count_dynamic,playedToday,dailyLimit));
            showHistory(o.optJSONArray("recent_draws"));
            showPrizeTable(o.optJSONArray("prize_table"));
            JSONObject pending=o.optJSONObject("pending_result");
            // A pending result that carries a token is shown again and keeps the grid locked until
            // it is claimed. Otherwise any stale result state is cleared.
            if(pending!=null&&!pending.optString("session_token","").isEmpty()){showResult(pending,true);setBusy(false,getString(R.string.av_lotto_v9_resumed));}
            else{sessionToken="";resultClaimed=false;resultPanel.setVisibility(View.GONE);resumeHint.setVisibility(View.GONE);setBusy(false,playedToday>=dailyLimit?getString(R.string.lotto_daily_complete):getString(R.string.lotto_status_ready));}
        }
        // On error statusLoaded stays false, so picking remains disabled until a later load
        // succeeds.
        @Override public void onError(String m){if(!isFinishing())setBusy(false,m);}
    });}

    private void showPrizeTable(JSONArray rows){
        if(rows==null)return;StringBuilder b=new StringBuilder();
        // Each row's index is passed as the first format argument, followed by the row's first two
        // integers. Rows that are not arrays are skipped, and a null table leaves the previous
        // text.
        for(int i=0;i<rows.length();i++){JSONArray r=rows.optJSONArray(i); if(r==null)continue; if(b.length()>0)b.append("\n"); b.append(getString(R.string.av_lotto_v9_prize_row,i,r.optInt(0),r.optInt(1)));}
        prizeInfo.setText(b.toString());
    }

    private void showHistory(JSONArray rows){
        StringBuilder b=new StringBuilder();
        // Lists at most eight draws, separated by a blank line, and falls back to the empty text
        // when none are usable.
        if(rows!=null)for(int i=0;i<Math.min(8,rows.length());i++){JSONObject r=rows.optJSONObject(i);if(r==null)continue;if(b.length()>0)b.append("\n\n");
            String state=localState(r.optString("result_status",""));b.append(getString(R.string.av_lotto_v9_history_row,r.optInt("matches"),r.optInt("reward_xp"),r.optInt("reward_diamond"),state));}
        history.setText(b.length()==0?getString(R.string.av_lotto_v9_history_empty):b.toString());
    }

    /**
     * Maps server result states to labels, with "active" and "pending" sharing one label. Unknown
     * values are shown unchanged.
     */
    private String localState(String value){
        switch(value){
            case "claimed":return getString(R.string.av_lotto_v10_claimed);
            case "active":case "pending":return getString(R.string.av_lotto_v10_pending);
            case "expired":return getString(R.string.av_lotto_v10_expired);
            default:return value;
        }
    }

    private void showResult(JSONObject o,boolean restored){
        sessionToken=o.optString("session_token","");resultClaimed=false;JSONArray p=o.optJSONArray("picks");JSONArray d=o.optJSONArray("draw");
        // Rebuilds picks from the server's list, keeping only values from 1 to 30 and dropping
        // repeats, so [5,5,31,2] becomes [2,5].
        if(p!=null){picks.clear();for(int i=0;i<p.length();i++){int value=p.optInt(i);if(value>=1&&value<=30&&!picks.contains(value))picks.add(value);}Collections.sort(picks);}
        picksResult.setText(format(p)); drawResult.setText(formatHighlighted(d,p));
        rewardResult.setText(getString(R.string.lotto_reward_format,o.optInt("reward_xp"),o.optInt("reward_diamond")));
        matchBadge.setText(getString(R.string.av_lotto_v9_match_count,o.optInt("matches")));
        resumeHint.setText(restored?R.string.av_lotto_v9_resumed_tip:R.string.av_lotto_v9_locked_tip); resumeHint.setVisibility(View.VISIBLE);
        resultPanel.setAlpha(1f); resultPanel.setVisibility(View.VISIBLE); claimButton.setVisibility(View.VISIBLE); refreshPicks();
    }

    /**
     * The guards run in order: the day-complete message first, then the need for five picks and an
     * idle state, then the connection check.
     */
    private void draw(){if(statusLoaded&&playedToday>=dailyLimit){RewardBuddy.showTaskDayComplete(this,R.string.reward_buddy_task_lotto);return;}if(!canPick()||picks.size()!=5)return;if(!Fun.isConnected(this)){Ui.toastError(this,getString(R.string.no_connection));return;}setBusy(true,getString(R.string.lotto_draw_loading));
        // On a server rejection, reloading status resyncs the play count and any pending result.
        api.postTo("lotto","start",joinPicks(),"","","","",new GameApiClient.Listener(){@Override public void onResult(JSONObject o){if(isFinishing()||isDestroyed())return;if(o.optInt("status")!=201){setBusy(false,o.optString("message",getString(R.string.lotto_draw_error)));loadStatus();return;}playedToday++;plays.setText(getString(R.string.lotto_draw_count_dynamic,playedToday,dailyLimit));
            // Re-check destroyed state before UI mutation after the reveal delay.
            revealing=true;resultPanel.setVisibility(View.GONE);setBusy(true,getString(R.string.av_lotto_v9_revealing));
            // playedToday is bumped locally before the reveal. After 650ms showResult sets the
            // token, and the panel fades in from alpha 0 over 380ms.
            ui.postDelayed(()->{ if(isFinishing()||isDestroyed())return; revealing=false;showResult(o,false);resultPanel.setAlpha(0f);resultPanel.animate().alpha(1f).setDuration(380).start();setBusy(false,getString(R.string.lotto_draw_complete_plural,o.optInt("matches")));},650);}
        @Override public void onError(String m){if(isFinishing()||isDestroyed())return;setBusy(false,m);loadStatus();}});}

    /**
     * busy and resultClaimed block repeated taps from sending a second claim.
     */
    private void claim(){if(busy||sessionToken.isEmpty()||resultClaimed)return;setBusy(true,getString(R.string.lotto_claim_loading));
        api.postTo("lotto","claim",sessionToken,"","","","",new GameApiClient.Listener(){@Override public void onResult(JSONObject o){if(isFinishing()||isDestroyed())return;if(o.optInt("status")!=201){setBusy(false,o.optString("message",getString(R.string.lotto_claim_error)));RewardBuddy.showTaskError(LottoActivity.this, R.string.reward_buddy_task_lotto);return;}
            // The new diamond balance is stored as a string in the app preferences.
            JSONObject balances=o.optJSONObject("balances");if(balances!=null)App.getPrefs().updateDiamond(String.valueOf(balances.optInt("diamond",0)));JSONObject reward=o.optJSONObject("reward");
            if(reward!=null)rewardResult.setText(getString(R.string.lotto_reward_format,reward.optInt("xp"),reward.optInt("diamond")));
            // Setting adXpClaimReady locally opens the ad bonus at once. Clearing the token
            // unlocks the state, and status is reloaded 1300ms later.
            resultClaimed=true;adXpClaimReady=true;refreshAdControls();sessionToken="";claimButton.setVisibility(View.GONE);resumeHint.setText(R.string.av_lotto_v9_claimed_note);setBusy(false,getString(R.string.lotto_claim_success));RewardBuddy.showTaskComplete(LottoActivity.this,R.string.reward_buddy_task_lotto,reward==null?getString(R.string.lotto_claim_success):getString(R.string.lotto_reward_format,reward.optInt("xp"),reward.optInt("diamond")));Ui.toastInfo(LottoActivity.this,getString(R.string.lotto_claim_toast));ui.postDelayed(()->{if(!isFinishing()&&!isDestroyed())loadStatus();},1300);}
        // After a failed claim, status is reloaded 550ms later to learn whether the result is
        // still pending.
        @Override public void onError(String m){if(isFinishing()||isDestroyed())return;setBusy(false,m);RewardBuddy.showTaskError(LottoActivity.this, R.string.reward_buddy_task_lotto);ui.postDelayed(()->{if(!isFinishing()&&!isDestroyed())loadStatus();},550);}});}

    private void refreshAdControls(){
        if(watchAdButton==null||adProgress==null||adHint==null)return;adProgress.setText(getString(R.string.av_lotto_ad_progress_v11,adXpUsed,adXpLimit));
        // The button needs the feature enabled, a claim ready, credits below the limit and no ad
        // flow running. For example, used 2 of a limit of 2 disables it and shows the limit hint.
        boolean eligible=adXpEnabled&&adXpClaimReady&&adXpUsed<adXpLimit; boolean ticketKnown=adXpClaimReady||resultClaimed;findViewById(R.id.lottoAdPanel).setVisibility(ticketKnown?View.VISIBLE:View.GONE);watchAdButton.setVisibility(View.VISIBLE);watchAdButton.setEnabled(eligible&&!adBusy);watchAdButton.setAlpha(1f);
        if(!eligible)adHint.setText(adXpEnabled?R.string.av_lotto_ad_limit_v11:R.string.av_lotto_ad_setup_v11);
        else if(!adBusy)adHint.setText(rewardedXpAd.isReady()?R.string.av_lotto_ad_ready_v11:R.string.av_lotto_ad_unavailable_v11);
    }

    /**
     * If offline or no ad is loaded, it requests a new ad and reports it as unavailable instead of
     * fetching a ticket.
     */
    private void startAdBonus(){if(adBusy||!adXpEnabled||!adXpClaimReady||adXpUsed>=adXpLimit)return;if(!Fun.isConnected(this)||!rewardedXpAd.isReady()){rewardedXpAd.load(this,lottoAdUnit,this::refreshAdControls);adHint.setText(R.string.av_lotto_ad_unavailable_v11);return;}adBusy=true;refreshAdControls();adHint.setText(R.string.av_lotto_ad_wait_v11);
        api.postTo("lotto","ad-ticket","","","","","",new GameApiClient.Listener(){@Override public void onResult(JSONObject o){if(isFinishing()||isDestroyed())return;String ticket=o.optString("ad_ticket","");if(o.optInt("status")!=201||!ticket.matches("[a-f0-9]{64}")){adBusy=false;adHint.setText(o.optString("message",getString(R.string.av_lotto_ad_unavailable_v11)));refreshAdControls();return;}
            // The ticket is saved before the ad is shown so that a later loadStatus can resume
            // polling. The first callback given to show starts polling, and the second resets
            // adBusy.
            getPreferences(MODE_PRIVATE).edit().putString("lotto_ad_ticket",ticket).apply();rewardedXpAd.show(LottoActivity.this,ticket,()->pollAdTicket(ticket,0),()->{adBusy=false;adHint.setText(R.string.av_lotto_ad_unavailable_v11);refreshAdControls();});}
        @Override public void onError(String m){if(isFinishing()||isDestroyed())return;adBusy=false;refreshAdControls();adHint.setText(m);}});}

    /**
     * Polls the credit state for a ticket. A 202 reply retries every 1750ms while attempt<7, so
     * there are at most eight requests spread over 12.25s of delays.
     */
    private void pollAdTicket(String ticket,int attempt){if(!ticket.matches("[a-f0-9]{64}")||isFinishing()||isDestroyed())return;adHint.setText(attempt==0?R.string.av_lotto_ad_wait_v11:R.string.av_lotto_ad_retry_v11);
        // A credited reply removes the stored ticket and takes the server's daily count, falling
        // back to the old count plus one.
        api.postTo("lotto","ad-claim-status",ticket,"","","","",new GameApiClient.Listener(){@Override public void onResult(JSONObject o){if(isFinishing()||isDestroyed())return;int nested=o.optInt("status");if(nested==201&&o.optBoolean("credited",false)){getPreferences(MODE_PRIVATE).edit().remove("lotto_ad_ticket").apply();adBusy=false;adXpUsed=o.optInt("ad_xp_credited_today",adXpUsed+1);refreshAdControls();adHint.setText(R.string.av_lotto_ad_reward_v11);Ui.toastSuccess(LottoActivity.this,getString(R.string.av_lotto_ad_reward_v11));}
            else if(nested==202&&attempt<7)ui.postDelayed(()->pollAdTicket(ticket,attempt+1),1750L);
            else{adBusy=false;if(nested==410||nested==404)getPreferences(MODE_PRIVATE).edit().remove("lotto_ad_ticket").apply();refreshAdControls();adHint.setText(nested==202?R.string.av_lotto_ad_pending_v11:R.string.av_lotto_ad_unavailable_v11);}}
        // A network error keeps the stored ticket and shows the pending hint rather than a
        // failure.
        @Override public void onError(String m){if(isFinishing()||isDestroyed())return;adBusy=false;refreshAdControls();adHint.setText(R.string.av_lotto_ad_pending_v11);}});}

    /**
     * Produces "2,5,9,17,30" with no spaces. This string is the payload for the start request and
     * the source of the summary.
     */
    private String joinPicks(){StringBuilder b=new StringBuilder();for(int i=0;i<picks.size();i++){if(i>0)b.append(',');b.append(picks.get(i));}return b.toString();}
    private CharSequence formatHighlighted(JSONArray draw,JSONArray selected){
        if(draw==null)return getString(R.string.av_lotto_v10_result_unavailable);
        ArrayList<Integer>owned=new ArrayList<>();if(selected!=null)for(int i=0;i<selected.length();i++)owned.add(selected.optInt(i));
        StringBuilder b=new StringBuilder();ArrayList<int[]>ranges=new ArrayList<>();
        // Records the start and end offset of each drawn number that was picked. For draw [3,14]
        // and picks [14], the text is "03    14" and the range is 6 to 8.
        for(int i=0;i<draw.length();i++){if(i>0)b.append("    ");int start=b.length();int v=draw.optInt(i);b.append(String.format(Locale.US,"%02d",v));if(owned.contains(v))ranges.add(new int[]{start,b.length()});}
        SpannableString text=new SpannableString(b.toString());for(int[]r:ranges)text.setSpan(new ForegroundColorSpan(Color.rgb(255,196,89)),r[0],r[1],Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);return text;
    }
    /**
     * Returns an em dash for a missing array, and otherwise two-digit numbers joined with bullets.
     */
    private String format(JSONArray a){if(a==null)return "—";StringBuilder b=new StringBuilder();for(int i=0;i<a.length();i++){if(i>0)b.append("  •  ");b.append(String.format(Locale.US,"%02d",a.optInt(i)));}return b.toString();}
    /**
     * Converts dp to pixels and rounds, so with a density of 2.75, dp(36) gives 99.
     */
    private int dp(int v){return Math.round(v*getResources().getDisplayMetrics().density);}
    /**
     * Refreshes the grid and buttons, because busy feeds canPick. An empty message leaves the
     * status text as it is. Claim is enabled only for a held, unclaimed and already revealed
     * result.
     */
    private void setBusy(boolean value,String message){busy=value;refreshPicks();if(message!=null&&!message.isEmpty())status.setText(message);claimButton.setEnabled(!value&&!sessionToken.isEmpty()&&!resultClaimed&&!revealing);} 
    /**
     * Cancels the pending reveal, reload and poll callbacks. API replies still arriving are
     * ignored by their isFinishing and isDestroyed checks.
     */
    @Override protected void onDestroy(){ui.removeCallbacksAndMessages(null);super.onDestroy();}
}
