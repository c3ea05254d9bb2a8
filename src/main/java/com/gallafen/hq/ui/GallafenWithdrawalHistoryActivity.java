/*
 * Shows the signed-in user's withdrawal requests as a scrollable list of cards, fetched from the
 * server each time the screen resumes. onCreate builds the header and an empty list container
 * once. onResume calls load, which clears the list, shows a loading line and enqueues a Retrofit
 * call with the user's token. On success the list is cleared again and filled with one card per
 * item by renderCard, or with an empty-state message. Tapping a card opens the detail screen for
 * that request number.
 */
package com.gallafen.hq.ui;

import android.content.Intent;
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

import com.gallafen.hq.model.WithdrawalHistoryResponse;
import com.gallafen.hq.services.Request;
import com.gallafen.hq.util.Ui;
import com.techappinnovation.lib.auth.User;
import com.techappinnovation.lib.req.Api;

import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GallafenWithdrawalHistoryActivity extends AppCompatActivity {
    private LinearLayout list;
    private final int BG=Color.rgb(5,7,17), CARD=Color.rgb(14,17,31), TEXT=Color.WHITE, MUTED=Color.rgb(157,164,190), CYAN=Color.rgb(19,216,244), GREEN=Color.rgb(102,244,174), RED=Color.rgb(255,107,129), ORANGE=Color.rgb(255,185,92);

    @Override protected void onCreate(Bundle s){ super.onCreate(s); getWindow().setStatusBarColor(BG); build(); }
    /**
     * Loading here rather than in onCreate refetches the list whenever the user comes back from
     * another screen, so shown statuses stay current.
     */
    @Override protected void onResume(){ super.onResume(); load(); }

    private void build(){
        LinearLayout root=new LinearLayout(this); root.setOrientation(LinearLayout.VERTICAL); root.setBackgroundColor(BG);
        LinearLayout header=new LinearLayout(this); header.setPadding(dp(18),dp(18),dp(18),dp(12));
        TextView back=makeText("‹",34,TEXT,0); back.setOnClickListener(v->finish()); header.addView(back,new LinearLayout.LayoutParams(dp(34),dp(44)));
        TextView t=makeText("Withdrawal History",21,TEXT,1); t.setGravity(Gravity.CENTER_VERTICAL); header.addView(t,new LinearLayout.LayoutParams(0,dp(44),1)); root.addView(header);
        // A height of 0 with weight 1 makes the scroll view fill whatever height the header
        // leaves. The list field is the container that load and renderCard later clear and fill.
        ScrollView sc=new ScrollView(this); list=new LinearLayout(this); list.setOrientation(LinearLayout.VERTICAL); list.setPadding(dp(16),0,dp(16),dp(24)); sc.addView(list); root.addView(sc,new LinearLayout.LayoutParams(-1,0,1f)); setContentView(root);
    }
    private void load(){
        list.removeAllViews(); TextView loading=makeText("Loading withdrawal history…",13,MUTED,0); loading.setPadding(dp(4),dp(18),0,dp(18)); list.addView(loading);
        Api.bridge().create(Request.class).getWithdrawalHistory(User.tok(this)).enqueue(new Callback<WithdrawalHistoryResponse>(){
            @Override public void onResponse(Call<WithdrawalHistoryResponse> call, Response<WithdrawalHistoryResponse> response){
                // The list is not cleared before returning, so on an HTTP error or empty body the
                // loading line stays visible under the toast.
                if(!response.isSuccessful()||response.body()==null){ Ui.toastError(GallafenWithdrawalHistoryActivity.this,"Unable to load history"); return; }
                // A null or empty data list gets a centered message instead of cards.
                list.removeAllViews(); if(response.body().data==null||response.body().data.isEmpty()){ TextView e=makeText("No withdrawal history yet.",14,MUTED,0); e.setGravity(Gravity.CENTER); e.setPadding(dp(12),dp(42),dp(12),dp(42)); list.addView(e); return; }
                for(WithdrawalHistoryResponse.Item x:response.body().data) renderCard(x);
            }
            @Override public void onFailure(Call<WithdrawalHistoryResponse> call, Throwable t){ Ui.toastError(GallafenWithdrawalHistoryActivity.this,"Network error. Try again."); }
        });
    }
    private void renderCard(WithdrawalHistoryResponse.Item x){
        LinearLayout card=new LinearLayout(this); card.setOrientation(LinearLayout.VERTICAL); card.setPadding(dp(16),dp(16),dp(16),dp(16)); card.setBackground(round(CARD,20));
        card.setClickable(true); card.setFocusable(true);
        TextView top=makeText(x.method_title+"   •   "+x.status,16,statusColor(x.status),1); card.addView(top);
        card.addView(makeText(x.request_no,12,MUTED,0));
        // Locale.US fixes the separators whatever the device locale. For example, 12500 coins,
        // currency USD, net 9.5 and fee 5 render as "12,500 Coins  →  USD 9.50  (fee 5.00%)".
        card.addView(makeText(String.format(Locale.US,"%,d Coins  →  %s %.2f  (fee %.2f%%)",x.coins,x.currency,x.net_amount,x.fee_percent),13,TEXT,0));
        card.addView(makeText("Account: "+safe(x.account_value),12,MUTED,0));
        // The coupon line appears only when the code is non-blank after trimming. The transaction
        // line below only checks for an empty string, without trimming.
        if(x.coupon_code!=null&&!x.coupon_code.trim().isEmpty()) card.addView(makeText(x.coupon_code+" • +"+String.format(Locale.US,"%,d",x.coupon_cashback_coins)+" Coins cashback",12,GREEN,1));
        if(x.transaction_id!=null&&!x.transaction_id.isEmpty()) card.addView(makeText("Transaction: "+x.transaction_id,12,MUTED,0));
        // can_cancel changes only this hint text; the card opens the same detail screen either
        // way.
        TextView tap=makeText(x.can_cancel?"Tap for full details • cancellation available":"Tap for full details",11,CYAN,1); tap.setPadding(0,dp(8),0,0); card.addView(tap);
        card.setOnClickListener(v->{
            android.content.Intent intent=new android.content.Intent(this, GallafenWithdrawalDetailActivity.class);
            // The detail screen gets only the request number under the key "request_no", not the
            // item itself.
            intent.putExtra("request_no", x.request_no);
            startActivity(intent);
        });
        LinearLayout.LayoutParams p=new LinearLayout.LayoutParams(-1,-2); p.bottomMargin=dp(12); list.addView(card,p);
    }
    /**
     * Comparing constants with equals keeps a null status safe: null or any unlisted status falls
     * through to cyan.
     */
    private int statusColor(String s){ return "COMPLETED".equals(s)?GREEN:"REJECTED".equals(s)||"CANCELLED".equals(s)?RED:"PENDING".equals(s)||"OTP_PENDING".equals(s)?ORANGE:CYAN; }
    private String safe(String s){ return s==null?"—":s; }
    private TextView makeText(String t,float s,int c,int style){ TextView tv=new TextView(this); tv.setText(t); tv.setTextSize(s); tv.setTextColor(c); tv.setTypeface(Typeface.DEFAULT,style); tv.setIncludeFontPadding(false); tv.setPadding(0,dp(3),0,dp(3)); return tv; }
    /**
     * The radius is truncated to whole dp before conversion, so 20 stays 20dp and 20.7 would
     * become 20dp.
     */
    private Drawable round(int c,float r){ GradientDrawable d=new GradientDrawable(); d.setColor(c); d.setCornerRadius(dp((int)r)); d.setStroke(dp(1), Color.rgb(44,49,78)); return d; }
    /**
     * Converts dp to pixels, rounding to the nearest pixel; at density 2.75, dp(16) gives 44.
     */
    private int dp(int v){ return Math.round(v*getResources().getDisplayMetrics().density); }
}
