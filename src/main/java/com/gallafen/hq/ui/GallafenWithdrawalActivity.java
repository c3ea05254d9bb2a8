/*
 * Runs a withdrawal in steps, each one gated by the step before. onCreate builds the layout, then
 * fetches withdrawal options and coupon status side by side. Tapping an enabled method fills and
 * reveals the form, and "Get quote" stores a quote holding a token and a coin count. "Apply"
 * previews a coupon against those quoted coins, and "Request withdrawal" sends method, coins,
 * account, quote token and the previewed coupon together. A new method or a new quote clears quote
 * and coupon through resetQuote. An OTP_PENDING reply swaps the form for the code box; both paths
 * end in done(), which opens the detail screen and closes this one.
 */
package com.gallafen.hq.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.gallafen.hq.App;
import com.gallafen.hq.R;
import com.gallafen.hq.model.CouponCashbackResponse;
import com.gallafen.hq.model.DynamicWithdrawalQuoteResponse;
import com.gallafen.hq.model.WithdrawalActionResponse;
import com.gallafen.hq.model.WithdrawalOptionsResponse;
import com.gallafen.hq.services.CouponCashbackApi;
import com.gallafen.hq.services.DynamicWithdrawalApi;
import com.gallafen.hq.services.Request;
import com.gallafen.hq.util.Ui;
import com.techappinnovation.lib.auth.User;
import com.techappinnovation.lib.req.Api;

import org.json.JSONObject;

import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Withdrawal form: pick a method, get a locked quote, optionally apply a cashback coupon, send
 * the request and, when the server asks for it, confirm it with the emailed code.
 */
public class GallafenWithdrawalActivity extends AppCompatActivity {
    private LinearLayout methods, form, otpBox;
    private TextView methodsLabel;
    private TextView balance, methodInfo, quoteText, couponText, quoteBtn, couponBtn, submit, otpNote;
    private EditText account, coins, coupon, otp;
    /**
     * Holds the last options reply, whose settings and saved accounts selectMethod reads. It is
     * always set before any method card exists, because cards are built from it.
     */
    private WithdrawalOptionsResponse.Data options;
    /**
     * The selected method, null until a card is tapped. getQuote and submit return at once while
     * it is null.
     */
    private WithdrawalOptionsResponse.Method method;
    /**
     * The current quote, null after every reset. While it is null, submit stays disabled and
     * applyCoupon refuses to run.
     */
    private DynamicWithdrawalQuoteResponse.Data quote;
    /**
     * The quote deadline on the elapsedRealtime clock, in milliseconds. A value of 0 means the
     * server gave no expiry, and submit then never treats the quote as expired.
     */
    private long quoteUntil;
    /**
     * couponCode is the previewed code sent with the request, and activeCode is the account's
     * active coupon from loadCoupon. requestNo comes from the request reply and is used by verify
     * and done.
     */
    private String couponCode, activeCode, requestNo;
    /**
     * Boxed so the request can carry null when there is no coupon or no issue id. couponIssueId
     * comes from the preview, activeIssueId from loadCoupon.
     */
    private Long couponIssueId, activeIssueId;
    /**
     * The cashback the preview promised. It is sent with the request so the server can compare it,
     * and it is null when no coupon is applied.
     */
    private Integer couponExpected;
    private final int BG=Color.rgb(5,7,17), CARD=Color.rgb(14,17,31), TEXT=Color.WHITE, MUTED=Color.rgb(157,164,190), CYAN=Color.rgb(19,216,244), GREEN=Color.rgb(102,244,174), RED=Color.rgb(255,107,129), ORANGE=Color.rgb(255,185,92), LINE=Color.rgb(44,49,78);

    /**
     * build() must come first, because both loads write into views it creates: the method list and
     * the coupon field.
     */
    @Override protected void onCreate(Bundle s){ super.onCreate(s); getWindow().setStatusBarColor(BG); build(); loadOptions(); loadCoupon(); }
    /**
     * The balance is re-read on every resume, as the wallet screens do.
     */
    @Override protected void onResume(){ super.onResume(); showBalance(); }
    private void showBalance(){ balance.setText(String.format(Locale.US,"%s Coins",App.getBalance())); }

    private void build(){
        LinearLayout root=new LinearLayout(this); root.setOrientation(LinearLayout.VERTICAL); root.setBackgroundColor(BG);
        LinearLayout header=new LinearLayout(this); header.setPadding(dp(18),dp(18),dp(18),dp(12));
        TextView back=makeText("‹",34,TEXT,0); back.setOnClickListener(v->finish()); header.addView(back,new LinearLayout.LayoutParams(dp(34),dp(44)));
        TextView t=makeText("Withdraw Coins",21,TEXT,1); t.setGravity(Gravity.CENTER_VERTICAL); header.addView(t,new LinearLayout.LayoutParams(0,dp(44),1));
        TextView history=makeText(getString(R.string.withdrawal_history),13,CYAN,1); history.setGravity(Gravity.CENTER_VERTICAL); history.setOnClickListener(v->startActivity(new Intent(this,GallafenWithdrawalHistoryActivity.class))); header.addView(history,new LinearLayout.LayoutParams(-2,dp(44))); root.addView(header);
        ScrollView sc=new ScrollView(this); LinearLayout body=new LinearLayout(this); body.setOrientation(LinearLayout.VERTICAL); body.setPadding(dp(16),0,dp(16),dp(24)); sc.addView(body); root.addView(sc,new LinearLayout.LayoutParams(-1,0,1f)); setContentView(root);

        LinearLayout card=new LinearLayout(this); card.setOrientation(LinearLayout.VERTICAL); card.setPadding(dp(16),dp(16),dp(16),dp(16)); card.setBackground(round(CARD,20,LINE));
        // The balance text starts empty; onResume, which follows onCreate, fills it in.
        card.addView(makeText("Available balance",12,MUTED,0)); balance=makeText("",24,GREEN,1); card.addView(balance); add(body,card,0);
        methodsLabel=makeText("Choose a method",16,TEXT,1); add(body,methodsLabel,18);
        methods=new LinearLayout(this); methods.setOrientation(LinearLayout.VERTICAL); add(body,methods,8);
        methods.addView(makeText("Loading withdrawal methods…",13,MUTED,0));

        // The form appears once a method is picked.
        form=new LinearLayout(this); form.setOrientation(LinearLayout.VERTICAL); form.setVisibility(View.GONE); add(body,form,6);
        methodInfo=makeText("",12,MUTED,0); form.addView(methodInfo);
        account=field("",InputType.TYPE_CLASS_TEXT); add(form,account,10);
        // The number keyboard does not guarantee digits, so getQuote still parses the text and
        // rejects it when it cannot be parsed or is not positive.
        coins=field("Coins to withdraw",InputType.TYPE_CLASS_NUMBER); add(form,coins,10);
        quoteBtn=button("Get quote",CYAN); quoteBtn.setOnClickListener(v->getQuote()); add(form,quoteBtn,12);
        quoteText=makeText("",13,TEXT,0); quoteText.setPadding(dp(14),dp(12),dp(14),dp(12)); quoteText.setBackground(round(CARD,14,LINE)); quoteText.setVisibility(View.GONE); add(form,quoteText,12);
        add(form,makeText("Cashback coupon (optional)",14,TEXT,1),16);
        // CAP_CHARACTERS only asks the keyboard for capitals. applyCoupon sends the text as typed,
        // trimmed.
        LinearLayout row=new LinearLayout(this); coupon=field("Coupon code",InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS); row.addView(coupon,new LinearLayout.LayoutParams(0,-2,1));
        couponBtn=button("Apply",ORANGE); couponBtn.setOnClickListener(v->applyCoupon()); LinearLayout.LayoutParams bp=new LinearLayout.LayoutParams(dp(96),-2); bp.leftMargin=dp(8); row.addView(couponBtn,bp); add(form,row,8);
        couponText=makeText("",12,MUTED,0); add(form,couponText,4);
        // Submit stays disabled until a quote with a token arrives in getQuote.
        submit=button("Request withdrawal",GREEN); submit.setOnClickListener(v->submit()); add(form,submit,18); enable(submit,false);

        // Shown instead of the form when the request waits for its emailed code.
        otpBox=new LinearLayout(this); otpBox.setOrientation(LinearLayout.VERTICAL); otpBox.setVisibility(View.GONE); add(body,otpBox,12);
        otpNote=makeText("",13,ORANGE,1); otpBox.addView(otpNote);
        otp=field("Verification code",InputType.TYPE_CLASS_NUMBER); add(otpBox,otp,10);
        // The button is handed to its own handler so the callbacks can re-enable it.
        TextView verify=button("Confirm withdrawal",GREEN); verify.setOnClickListener(v->verify(verify)); add(otpBox,verify,12);
    }

    private void loadOptions(){
        Api.bridge().create(DynamicWithdrawalApi.class).options(User.tok(this)).enqueue(new Callback<WithdrawalOptionsResponse>(){
            @Override public void onResponse(Call<WithdrawalOptionsResponse> call, Response<WithdrawalOptionsResponse> response){
                // Shows the server's reason when the error body has one. The loading line stays in
                // place after a failure.
                if(!response.isSuccessful()||response.body()==null||response.body().data==null){ Ui.toastError(GallafenWithdrawalActivity.this,errorMessage(response,"Unable to load withdrawal methods")); return; }
                // Clears the loading line before adding the method cards or the empty notice.
                options=response.body().data; methods.removeAllViews();
                if(options.methods==null||options.methods.isEmpty()){ methods.addView(makeText("No withdrawal method is available right now.",14,MUTED,0)); return; }
                for(WithdrawalOptionsResponse.Method m:options.methods) renderMethod(m);
            }
            @Override public void onFailure(Call<WithdrawalOptionsResponse> call, Throwable t){ Ui.toastError(GallafenWithdrawalActivity.this,"Network error. Try again."); }
        });
    }
    /**
     * The active coupon, if any, is put in the coupon field; it is applied only on "Apply".
     */
    private void loadCoupon(){
        Api.bridge().create(CouponCashbackApi.class).status(User.tok(this)).enqueue(new Callback<CouponCashbackResponse>(){
            @Override public void onResponse(Call<CouponCashbackResponse> call, Response<CouponCashbackResponse> response){
                CouponCashbackResponse.Data d=response.body()==null?null:response.body().data;
                // A failed reply, a network failure or any state other than active leaves the
                // field untouched and shows nothing.
                if(!response.isSuccessful()||d==null||!"active".equals(d.status)) return;
                // The code is filled in only while the field is empty, so anything typed before
                // this reply arrives is kept. The issue id is remembered so applyCoupon can pair
                // it with this code.
                activeCode=d.code; activeIssueId=d.issueId; if(coupon.getText().toString().trim().isEmpty()) coupon.setText(d.code);
            }
            @Override public void onFailure(Call<CouponCashbackResponse> call, Throwable t){ }
        });
    }
    private void renderMethod(WithdrawalOptionsResponse.Method m){
        // The method is stored as the card's tag. selectMethod uses the tag to find method cards
        // among the container's children and to mark the chosen one.
        LinearLayout card=new LinearLayout(this); card.setOrientation(LinearLayout.VERTICAL); card.setPadding(dp(16),dp(14),dp(16),dp(14)); card.setBackground(round(CARD,18,LINE)); card.setTag(m);
        card.addView(makeText(m.title,16,m.enabled==1?TEXT:MUTED,1));
        card.addView(makeText(safe(m.currency)+(m.network==null||m.network.isEmpty()?"":"  •  "+m.network)+(m.etaText==null?"":"  •  "+m.etaText),12,MUTED,0));
        // Only enabled == 1 makes a card tappable; any other value dims the card and labels it
        // unavailable.
        if(m.enabled==1){ card.setClickable(true); card.setOnClickListener(v->selectMethod(m)); } else { card.setAlpha(0.5f); card.addView(makeText("Not available right now",11,RED,1)); }
        add(methods,card,10);
    }
    private void selectMethod(WithdrawalOptionsResponse.Method m){
        method=m;
        // Compares tags by reference: the card built from m gets a cyan border and every other
        // method card returns to the line color.
        for(int i=0;i<methods.getChildCount();i++){ View c=methods.getChildAt(i); if(c.getTag() instanceof WithdrawalOptionsResponse.Method) c.setBackground(round(CARD,18,c.getTag()==m?CYAN:LINE)); }
        // The shown fee adds the global fee to the method's own, so 2.0 plus 1.5 prints "fee
        // 3.50%". Without settings, only the method's fee counts.
        double fee=m.feePercent+(options.settings==null?0:options.settings.globalFeePercent);
        // %,.0f prints the exchange rate as a grouped whole number, so 10000.0 shows as "10,000
        // Coins = 1" followed by the currency.
        methodInfo.setText(String.format(Locale.US,"%s  •  minimum %s %.2f  •  fee %.2f%%  •  %,.0f Coins = 1 %s",m.title,safe(m.currency),m.minAmount,fee,m.exchangeRateCoins,safe(m.currency)));
        account.setHint(m.accountLabel==null?"Account":m.accountLabel); account.setText("");
        // The account field is cleared, then filled from a saved account with this method id. If
        // several match, the last one in the list wins.
        if(options.savedAccounts!=null) for(WithdrawalOptionsResponse.SavedAccount a:options.savedAccounts) if(a.methodId==m.id) account.setText(a.accountValue);
        // Only changes the button text. Whether a code is actually needed is decided by the status
        // in the request reply.
        if(options.settings!=null&&options.settings.otpRequired==1) submit.setText("Request withdrawal • code by email"); else submit.setText("Request withdrawal");
        // Choosing a method drops any earlier quote and coupon.
        form.setVisibility(View.VISIBLE); resetQuote();
    }

    private void getQuote(){
        if(method==null) return;
        String c=coins.getText().toString().trim(); long n;
        // Text that cannot be parsed, including numbers beyond the long range, becomes 0. It is
        // then refused with the same message as an empty field.
        try{ n=Long.parseLong(c); }catch(NumberFormatException e){ n=0; }
        if(n<=0){ Ui.toastError(this,"Enter the coins to withdraw."); return; }
        // Refused here, before any request, when the amount is above the stored balance.
        if(n>App.getBalanceInt()){ Ui.toastError(this,"You do not have enough coins for this amount."); return; }
        // The old quote and coupon are dropped before the call, so submit stays disabled until
        // this reply. Disabling the quote button stops a second quote request while one is in
        // flight.
        resetQuote(); enable(quoteBtn,false);
        // The trimmed text c is sent rather than n. submit later compares the field text with
        // quote.coins written as a string.
        Api.bridge().create(DynamicWithdrawalApi.class).quote(User.tok(this),method.id,c).enqueue(new Callback<DynamicWithdrawalQuoteResponse>(){
            @Override public void onResponse(Call<DynamicWithdrawalQuoteResponse> call, Response<DynamicWithdrawalQuoteResponse> response){
                enable(quoteBtn,true);
                if(!response.isSuccessful()||response.body()==null||response.body().data==null||response.body().data.quoteToken==null){ Ui.toastError(GallafenWithdrawalActivity.this,errorMessage(response,"Unable to get a quote")); return; }
                // quoteExpiresIn is in seconds, so 300 sets the deadline 300,000 ms after now. A
                // value of 0 or less leaves no deadline.
                quote=response.body().data; quoteUntil=quote.quoteExpiresIn>0?SystemClock.elapsedRealtime()+quote.quoteExpiresIn*1000L:0;
                StringBuilder b=new StringBuilder(String.format(Locale.US,"%,d Coins  →  %s %.2f",quote.coins,safe(quote.currency),quote.gross));
                b.append(String.format(Locale.US,"\nFee %.2f%%:  %s %.2f",quote.feePercent,safe(quote.currency),quote.fee));
                b.append(String.format(Locale.US,"\nYou receive:  %s %.2f",safe(quote.currency),quote.net));
                if(quote.rateText!=null) b.append("\n").append(quote.rateText);
                if(quote.etaText!=null&&!quote.etaText.isEmpty()) b.append("\n").append(quote.etaText);
                // Minutes are rounded down but never shown below 1: 45 s and 90 s both show "1
                // min", and 600 s shows "10 min".
                if(quote.quoteExpiresIn>0) b.append(String.format(Locale.US,"\nQuote valid for %d min",Math.max(1,quote.quoteExpiresIn/60)));
                // This is the only place that enables submit, and it runs only after a quote with
                // a token has arrived.
                quoteText.setText(b); quoteText.setVisibility(View.VISIBLE); enable(submit,true);
            }
            @Override public void onFailure(Call<DynamicWithdrawalQuoteResponse> call, Throwable t){ enable(quoteBtn,true); Ui.toastError(GallafenWithdrawalActivity.this,"Network error. Try again."); }
        });
    }
    /**
     * Clearing the quote always clears the coupon too, because the preview was computed for that
     * quote's coins.
     */
    private void resetQuote(){ quote=null; quoteUntil=0; quoteText.setVisibility(View.GONE); enable(submit,false); clearCoupon(); }
    /**
     * Resets the status line as well; the coupon text field keeps what was typed.
     */
    private void clearCoupon(){ couponCode=null; couponIssueId=null; couponExpected=null; couponText.setTextColor(MUTED); couponText.setText(""); }

    /**
     * The coupon is previewed against the quoted coins; its cashback is sent back with the
     * request so the server can refuse it if the value changed.
     */
    private void applyCoupon(){
        if(quote==null){ Ui.toastError(this,"Get a quote first."); return; }
        // Any earlier preview is dropped first, so an empty or failed attempt leaves no coupon
        // attached.
        String code=coupon.getText().toString().trim(); clearCoupon();
        if(code.isEmpty()) return;
        // The stored issue id goes with the account's own active code only, matched ignoring case.
        // Any other code is previewed with a null id.
        Long issue=code.equalsIgnoreCase(activeCode)?activeIssueId:null; enable(couponBtn,false);
        // The preview is priced on the quoted coin count, not on the current text of the coins
        // field.
        Api.bridge().create(CouponCashbackApi.class).preview(User.tok(this),code,issue,(int)quote.coins).enqueue(new Callback<CouponCashbackResponse>(){
            @Override public void onResponse(Call<CouponCashbackResponse> call, Response<CouponCashbackResponse> response){
                enable(couponBtn,true); CouponCashbackResponse b=response.body(); CouponCashbackResponse.Data d=b==null?null:b.data;
                // Refusals are checked in order: an HTTP error, then an error status inside the
                // body or missing data, then a coupon not in the active state, then a coupon that
                // gives no cashback at this amount, reported with its minimum.
                if(!response.isSuccessful()||b==null){ couponFail(errorMessage(response,"This coupon cannot be used.")); return; }
                if(b.status>=400||d==null){ couponFail(b.message==null?"This coupon cannot be used.":b.message); return; }
                // Underscores in the state become spaces, so "not_issued" reads "This coupon is
                // not issued.".
                if(!"active".equals(d.status)){ couponFail("This coupon is "+safe(d.status).replace('_',' ')+"."); return; }
                if(d.cashbackCoins<=0){ couponFail(String.format(Locale.US,"This coupon needs at least %,d Coins.",d.minCoins)); return; }
                // The server's spelling of the code is preferred over the typed one; the typed
                // text is used only when the reply has no code.
                couponCode=d.code==null?code:d.code; couponIssueId=d.issueId; couponExpected=d.cashbackCoins;
                couponText.setTextColor(GREEN); couponText.setText(String.format(Locale.US,"%s • %d%% • +%,d Coins cashback",couponCode,d.percent,d.cashbackCoins)+(d.cashbackCondition==null?"":"\n"+d.cashbackCondition));
            }
            @Override public void onFailure(Call<CouponCashbackResponse> call, Throwable t){ enable(couponBtn,true); couponFail("Network error. Try again."); }
        });
    }
    /**
     * Clears first, so a failure never leaves an earlier preview attached, then shows the reason
     * in red.
     */
    private void couponFail(String msg){ clearCoupon(); couponText.setTextColor(RED); couponText.setText(msg); }

    private void submit(){
        if(method==null||quote==null) return;
        String c=coins.getText().toString().trim(), acc=account.getText().toString().trim();
        // The quote is void when the coins field no longer matches the quoted amount as text, or
        // when its deadline has passed. With a quote for 1000, "1000" passes but "01000" and "999"
        // do not.
        if(!String.valueOf(quote.coins).equals(c)||(quoteUntil>0&&SystemClock.elapsedRealtime()>quoteUntil)){ resetQuote(); Ui.toastError(this,"The quote is no longer valid. Get a new quote."); return; }
        if(acc.isEmpty()){ Ui.toastError(this,"Enter your "+(method.accountLabel==null?"account":method.accountLabel)+"."); return; }
        // Disabled during the call. It is re-enabled only on a network failure; after a refusal,
        // resetQuote keeps it off until a new quote.
        enable(submit,false);
        Api.bridge().create(DynamicWithdrawalApi.class).requestLocked(User.tok(this),method.id,c,acc,quote.quoteToken,couponCode,couponIssueId,couponExpected).enqueue(new Callback<WithdrawalActionResponse>(){
            @Override public void onResponse(Call<WithdrawalActionResponse> call, Response<WithdrawalActionResponse> response){
                WithdrawalActionResponse b=response.body();
                // The quote token is spent on the server whatever the outcome, so a refusal needs a new quote.
                if(!response.isSuccessful()||b==null||b.data==null){ resetQuote(); Ui.toastError(GallafenWithdrawalActivity.this,errorMessage(response,"Unable to request the withdrawal")); return; }
                // The reply's balance is stored and shown at once, whether or not a code is still
                // needed.
                App.getPrefs().updateWallet(String.valueOf(b.data.balance)); showBalance(); requestNo=b.data.request_no;
                if("OTP_PENDING".equals(b.data.status)){
                    // Hides the method list and the form, leaving only the code box, so the form
                    // cannot be sent again from this screen.
                    methodsLabel.setVisibility(View.GONE); methods.setVisibility(View.GONE); form.setVisibility(View.GONE); otpBox.setVisibility(View.VISIBLE);
                    otpNote.setText(b.message==null?"Enter the code we sent to your email.":b.message); return;
                }
                done(b.message);
            }
            @Override public void onFailure(Call<WithdrawalActionResponse> call, Throwable t){ enable(submit,true); Ui.toastError(GallafenWithdrawalActivity.this,"Network error. Try again."); }
        });
    }
    private void verify(TextView btn){
        String code=otp.getText().toString().trim();
        if(code.isEmpty()){ Ui.toastError(this,"Enter the verification code."); return; }
        enable(btn,false);
        // Confirms the request by the number stored from the submit reply; that number is set
        // before the code box becomes visible.
        Api.bridge().create(Request.class).verifyWithdrawal(User.tok(this),requestNo,code).enqueue(new Callback<WithdrawalActionResponse>(){
            @Override public void onResponse(Call<WithdrawalActionResponse> call, Response<WithdrawalActionResponse> response){
                enable(btn,true);
                // A wrong code leaves the box open for another try.
                if(!response.isSuccessful()||response.body()==null){ Ui.toastError(GallafenWithdrawalActivity.this,errorMessage(response,"The code is not correct.")); return; }
                done(response.body().message);
            }
            @Override public void onFailure(Call<WithdrawalActionResponse> call, Throwable t){ enable(btn,true); Ui.toastError(GallafenWithdrawalActivity.this,"Network error. Try again."); }
        });
    }
    /**
     * A placed request opens its detail screen, which receives only the request number.
     */
    private void done(String msg){
        Ui.toastSuccess(this,msg==null?"Withdrawal requested.":msg);
        // The detail screen reads this "request_no" extra in its onCreate.
        startActivity(new Intent(this,GallafenWithdrawalDetailActivity.class).putExtra("request_no",requestNo));
        // Finishing removes the spent form, so back from the detail screen does not return here.
        finish();
    }

    /**
     * Error replies carry their reason as "message" in the JSON body.
     */
    private String errorMessage(Response<?> r,String fallback){
        // The error body is read once. A read failure, a JSON failure or a blank message all fall
        // back to the given text.
        try{ if(r.errorBody()!=null){ String m=new JSONObject(r.errorBody().string()).optString("message","").trim(); if(!m.isEmpty()) return m; } }catch(Exception ignored){ }
        return fallback;
    }
    /**
     * Besides disabling the view, draws it at half opacity so the state is visible.
     */
    private void enable(TextView v,boolean on){ v.setEnabled(on); v.setAlpha(on?1f:0.5f); }
    /**
     * Each child fills the parent's width with wrap-content height; top is the gap above it in dp.
     */
    private void add(LinearLayout p,View v,int top){ LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(-1,-2); lp.topMargin=dp(top); p.addView(v,lp); }
    private EditText field(String hint,int type){ EditText e=new EditText(this); e.setHint(hint); e.setInputType(type); e.setSingleLine(true); e.setTextSize(15); e.setTextColor(TEXT); e.setHintTextColor(MUTED); e.setBackground(round(CARD,14,LINE)); e.setPadding(dp(14),dp(12),dp(14),dp(12)); return e; }
    /**
     * The label uses the background color on a fill of c, with a border of the same color.
     */
    private TextView button(String t,int c){ TextView b=makeText(t,15,BG,1); b.setGravity(Gravity.CENTER); b.setPadding(dp(12),dp(13),dp(12),dp(13)); b.setBackground(round(c,14,c)); return b; }
    private String safe(String s){ return s==null?"—":s; }
    private TextView makeText(String t,float s,int c,int style){ TextView tv=new TextView(this); tv.setText(t); tv.setTextSize(s); tv.setTextColor(c); tv.setTypeface(Typeface.DEFAULT,style); tv.setIncludeFontPadding(false); tv.setPadding(0,dp(3),0,dp(3)); return tv; }
    private Drawable round(int c,float r,int stroke){ GradientDrawable d=new GradientDrawable(); d.setColor(c); d.setCornerRadius(dp((int)r)); d.setStroke(dp(1),stroke); return d; }
    /**
     * Converts dp to pixels by the screen density, rounding to the nearest pixel.
     */
    private int dp(int v){ return Math.round(v*getResources().getDisplayMetrics().density); }
}
