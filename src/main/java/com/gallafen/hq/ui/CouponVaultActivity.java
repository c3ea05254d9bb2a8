/*
 * Lists the signed-in account's cashback coupons on one scrolling screen. build() creates the
 * header and an empty list container once, and load() runs on every resume. Each load clears the
 * list, shows a loading line and fetches the coupon status with the user token. The reply's
 * top-level fields give one summary line through summary(). Then each entry of the coupon list is
 * drawn as a card by renderCard(), or the top-level coupon is drawn when there is no list. Every
 * refill starts from removeAllViews, so repeated resumes never stack duplicate rows.
 */
package com.gallafen.hq.ui;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.gallafen.hq.R;
import com.gallafen.hq.model.CouponCashbackResponse;
import com.gallafen.hq.services.CouponCashbackApi;
import com.gallafen.hq.util.Ui;
import com.techappinnovation.lib.auth.User;
import com.techappinnovation.lib.req.Api;

import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * My cashback coupons: the current one as the Profile card describes it, then every coupon the
 * account holds.
 */
public class CouponVaultActivity extends AppCompatActivity {
    /**
     * The container that load() empties and refills. It is created in build(), which onCreate runs
     * before the first onResume can call load().
     */
    private LinearLayout list;
    /**
     * A fixed palette; statusColor chooses among GREEN, CYAN, ORANGE and RED for coupon states.
     */
    private final int BG=Color.rgb(5,7,17), CARD=Color.rgb(14,17,31), TEXT=Color.WHITE, MUTED=Color.rgb(157,164,190), CYAN=Color.rgb(19,216,244), GREEN=Color.rgb(102,244,174), RED=Color.rgb(255,107,129), ORANGE=Color.rgb(255,185,92);

    /**
     * Only builds the layout. The first fetch comes from onResume, which Android always calls
     * after onCreate, so opening the screen loads once.
     */
    @Override protected void onCreate(Bundle s){ super.onCreate(s); getWindow().setStatusBarColor(BG); build(); }
    /**
     * Reloads on return, since a withdrawal can reserve, release or use a coupon.
     */
    @Override protected void onResume(){ super.onResume(); load(); }

    private void build(){
        LinearLayout root=new LinearLayout(this); root.setOrientation(LinearLayout.VERTICAL); root.setBackgroundColor(BG);
        LinearLayout header=new LinearLayout(this); header.setPadding(dp(18),dp(18),dp(18),dp(12));
        TextView back=makeText("‹",34,TEXT,0); back.setOnClickListener(v->finish()); header.addView(back,new LinearLayout.LayoutParams(dp(34),dp(44)));
        TextView t=makeText("My Coupons",21,TEXT,1); t.setGravity(Gravity.CENTER_VERTICAL); header.addView(t,new LinearLayout.LayoutParams(0,dp(44),1)); root.addView(header);
        // -1 is MATCH_PARENT. A height of 0 with weight 1f makes the scroll area fill whatever
        // height the header leaves.
        ScrollView sc=new ScrollView(this); list=new LinearLayout(this); list.setOrientation(LinearLayout.VERTICAL); list.setPadding(dp(16),0,dp(16),dp(24)); sc.addView(list); root.addView(sc,new LinearLayout.LayoutParams(-1,0,1f)); setContentView(root);
    }
    private void load(){
        // The loading line is replaced only by a usable reply. After an error reply or a network
        // failure it stays on screen under the toast.
        list.removeAllViews(); TextView loading=makeText(getString(R.string.av_coupon_loading),13,MUTED,0); loading.setPadding(dp(4),dp(18),0,dp(18)); list.addView(loading);
        Api.bridge().create(CouponCashbackApi.class).status(User.tok(this)).enqueue(new Callback<CouponCashbackResponse>(){
            @Override public void onResponse(Call<CouponCashbackResponse> call, Response<CouponCashbackResponse> response){
                // Retrofit gives a null body for non-2xx replies, so d is null there too and the
                // next check covers both cases.
                CouponCashbackResponse.Data d=response.body()==null?null:response.body().data;
                if(!response.isSuccessful()||d==null){ Ui.toastError(CouponVaultActivity.this,getString(R.string.av_coupon_error)); return; }
                list.removeAllViews();
                // The summary is green only for "active"; every other state keeps the normal text
                // color.
                TextView summary=makeText(summary(d),15,"active".equals(d.status)?GREEN:TEXT,1); summary.setPadding(dp(4),dp(6),dp(4),dp(14)); list.addView(summary);
                // A null list and an empty list are treated alike.
                if(d.coupons==null||d.coupons.isEmpty()){
                    // A reply with one coupon and no list shows that coupon; a locked one, the server's hint.
                    if(d.code!=null) renderCard(d);
                    else if("gift_required".equals(d.status)&&d.message!=null){ TextView e=makeText(d.message,13,MUTED,0); e.setGravity(Gravity.CENTER); e.setPadding(dp(12),dp(30),dp(12),dp(30)); list.addView(e); }
                    // Returning here skips the loop below, so the top-level coupon is never drawn
                    // a second time.
                    return;
                }
                // List entries share the top-level Data shape, so renderCard reads the same fields
                // from either one.
                for(CouponCashbackResponse.Data c:d.coupons) renderCard(c);
            }
            @Override public void onFailure(Call<CouponCashbackResponse> call, Throwable t){ Ui.toastError(CouponVaultActivity.this,"Network error. Try again."); }
        });
    }
    /**
     * The same status texts as the Profile coupon card.
     */
    private String summary(CouponCashbackResponse.Data d){
        // A null status is switched as the empty string, which matches no case and falls to
        // default. A null switch key would throw a NullPointerException.
        switch(d.status==null?"":d.status){
            case "active": return getString(R.string.av_coupon_available,d.code,d.percent);
            case "used": return getString(R.string.av_coupon_used,d.cashbackCoins);
            case "reserved": return getString(R.string.av_coupon_reserved);
            case "disabled": return getString(R.string.av_coupon_disabled);
            case "not_issued": case "gift_required": return getString(R.string.av_coupon_empty);
            // Unknown states show the server's message, or the generic error text when there is
            // none.
            default: return d.message==null?getString(R.string.av_coupon_error):d.message;
        }
    }
    /**
     * Card lines from top to bottom: code and status, optional title, terms, first-withdrawal
     * flag, credited cashback, linked withdrawal, used or expiry time, and source. Each optional
     * line appears only when its field holds something.
     */
    private void renderCard(CouponCashbackResponse.Data c){
        LinearLayout card=new LinearLayout(this); card.setOrientation(LinearLayout.VERTICAL); card.setPadding(dp(16),dp(16),dp(16),dp(16)); card.setBackground(round(CARD,20));
        // A null code or status shows as a dash. The status is upper-cased with Locale.US, so
        // "active" becomes "ACTIVE" whatever the device language.
        card.addView(makeText(safe(c.code)+"   •   "+safe(c.status).toUpperCase(Locale.US),16,statusColor(c.status),1));
        if(c.title!=null&&!c.title.isEmpty()) card.addView(makeText(c.title,13,TEXT,0));
        // %% prints a literal percent sign and %,d groups thousands. With percent 10, max 5000 and
        // min 1000 this prints "10% cashback • up to 5,000 Coins • min 1,000 Coins".
        card.addView(makeText(String.format(Locale.US,"%d%% cashback  •  up to %,d Coins  •  min %,d Coins",c.percent,c.maxCashbackCoins,c.minCoins),13,TEXT,0));
        if(c.firstWithdrawalOnly) card.addView(makeText("First withdrawal only",12,ORANGE,0));
        if(c.creditedCoins>0) card.addView(makeText("+"+String.format(Locale.US,"%,d",c.creditedCoins)+" Coins cashback credited",12,GREEN,1));
        if(c.withdrawalRequestNo!=null&&!c.withdrawalRequestNo.isEmpty()) card.addView(makeText("Withdrawal: "+c.withdrawalRequestNo+(c.withdrawalStatus==null?"":" ("+c.withdrawalStatus+")"),12,MUTED,0));
        // A used time takes precedence. The expiry line shows only for coupons that have no used
        // time.
        if(c.usedAt!=null) card.addView(makeText("Used: "+c.usedAt,12,MUTED,0));
        else if(c.expiresAt!=null) card.addView(makeText("Expires: "+c.expiresAt,12,MUTED,0));
        // Underscores become spaces, so a source type written with underscores reads as separate
        // words.
        if(c.sourceType!=null&&!c.sourceType.isEmpty()) card.addView(makeText("From: "+c.sourceType.replace('_',' '),11,CYAN,1));
        LinearLayout.LayoutParams p=new LinearLayout.LayoutParams(-1,-2); p.bottomMargin=dp(12); list.addView(card,p);
    }
    /**
     * Active is green, used is cyan and reserved is orange. Any other value, including null, is
     * red.
     */
    private int statusColor(String s){ return "active".equals(s)?GREEN:"used".equals(s)?CYAN:"reserved".equals(s)?ORANGE:RED; }
    private String safe(String s){ return s==null?"—":s; }
    private TextView makeText(String t,float s,int c,int style){ TextView tv=new TextView(this); tv.setText(t); tv.setTextSize(s); tv.setTextColor(c); tv.setTypeface(Typeface.DEFAULT,style); tv.setIncludeFontPadding(false); tv.setPadding(0,dp(3),0,dp(3)); return tv; }
    /**
     * The radius is truncated to int before the dp conversion, so a fractional radius loses its
     * fraction.
     */
    private Drawable round(int c,float r){ GradientDrawable d=new GradientDrawable(); d.setColor(c); d.setCornerRadius(dp((int)r)); d.setStroke(dp(1), Color.rgb(44,49,78)); return d; }
    /**
     * Converts dp to pixels by the screen density, rounding to the nearest pixel. For example, 16
     * dp at density 2.75 gives 44 px.
     */
    private int dp(int v){ return Math.round(v*getResources().getDisplayMetrics().density); }
}
