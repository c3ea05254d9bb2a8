/*
 * Shows one withdrawal request, identified by the "request_no" extra. load() fetches the detail
 * and render() rebuilds the list from it: a summary card, an optional status timeline, and buttons
 * that appear according to the request state. Cancelling goes through a confirmation dialog first.
 * A successful cancel or invoice resend calls load() again, so the screen reflects the server's
 * new state. A missing number or a 404 reply shows the not-found message instead.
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

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.gallafen.hq.App;
import com.gallafen.hq.R;
import com.gallafen.hq.model.WithdrawalActionResponse;
import com.gallafen.hq.model.WithdrawalDetailResponse;
import com.gallafen.hq.model.WithdrawalHistoryResponse;
import com.gallafen.hq.services.Request;
import com.gallafen.hq.util.Ui;
import com.techappinnovation.lib.auth.User;
import com.techappinnovation.lib.req.Api;

import org.json.JSONObject;

import java.util.Locale;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One withdrawal request, opened from the history with the extra "request_no": its figures, its
 * status timeline, cancelling while it is still open, and resending its invoice.
 */
public class GallafenWithdrawalDetailActivity extends AppCompatActivity {
    /**
     * Emptied and rebuilt by load, notFound and render.
     */
    private LinearLayout list;
    /**
     * Read once in onCreate; every request on this screen is keyed by it.
     */
    private String requestNo;
    private final int BG=Color.rgb(5,7,17), CARD=Color.rgb(14,17,31), TEXT=Color.WHITE, MUTED=Color.rgb(157,164,190), CYAN=Color.rgb(19,216,244), GREEN=Color.rgb(102,244,174), RED=Color.rgb(255,107,129), ORANGE=Color.rgb(255,185,92);

    /**
     * build() runs before load() because load writes into the list that build creates.
     */
    @Override protected void onCreate(Bundle s){ super.onCreate(s); getWindow().setStatusBarColor(BG); requestNo=getIntent().getStringExtra("request_no"); build(); load(); }

    private void build(){
        LinearLayout root=new LinearLayout(this); root.setOrientation(LinearLayout.VERTICAL); root.setBackgroundColor(BG);
        LinearLayout header=new LinearLayout(this); header.setPadding(dp(18),dp(18),dp(18),dp(12));
        TextView back=makeText("‹",34,TEXT,0); back.setOnClickListener(v->finish()); header.addView(back,new LinearLayout.LayoutParams(dp(34),dp(44)));
        TextView t=makeText("Withdrawal Details",21,TEXT,1); t.setGravity(Gravity.CENTER_VERTICAL); header.addView(t,new LinearLayout.LayoutParams(0,dp(44),1)); root.addView(header);
        ScrollView sc=new ScrollView(this); list=new LinearLayout(this); list.setOrientation(LinearLayout.VERTICAL); list.setPadding(dp(16),0,dp(16),dp(24)); sc.addView(list); root.addView(sc,new LinearLayout.LayoutParams(-1,0,1f)); setContentView(root);
    }
    private void load(){
        list.removeAllViews(); TextView loading=makeText("Loading withdrawal…",13,MUTED,0); loading.setPadding(dp(4),dp(18),0,dp(18)); list.addView(loading);
        // Without a request number there is nothing to ask for.
        if(requestNo==null||requestNo.trim().isEmpty()){ notFound(); return; }
        Api.bridge().create(Request.class).getWithdrawalDetail(requestNo,User.tok(this)).enqueue(new Callback<WithdrawalDetailResponse>(){
            @Override public void onResponse(Call<WithdrawalDetailResponse> call, Response<WithdrawalDetailResponse> response){
                // 404 is checked before isSuccessful, so a missing request shows the not-found
                // text rather than an error toast.
                if(response.code()==404){ notFound(); return; }
                // Any other failure keeps the loading line on screen and shows the reason.
                if(!response.isSuccessful()||response.body()==null||response.body().data==null||response.body().data.withdrawal==null){ Ui.toastError(GallafenWithdrawalDetailActivity.this,errorMessage(response,"Unable to load withdrawal")); return; }
                render(response.body().data);
            }
            @Override public void onFailure(Call<WithdrawalDetailResponse> call, Throwable t){ Ui.toastError(GallafenWithdrawalDetailActivity.this,"Network error. Try again."); }
        });
    }
    private void notFound(){
        list.removeAllViews();
        TextView e=makeText(getString(R.string.withdrawal_no_found),16,TEXT,1); e.setGravity(Gravity.CENTER); e.setPadding(dp(12),dp(42),dp(12),dp(6)); list.addView(e);
        TextView m=makeText(getString(R.string.withdrawal_no_found_msg),13,MUTED,0); m.setGravity(Gravity.CENTER); list.addView(m);
    }
    private void render(WithdrawalDetailResponse.Data d){
        // Replaces whatever is shown, including the loading line or an earlier render.
        WithdrawalHistoryResponse.Item x=d.withdrawal; list.removeAllViews();
        LinearLayout card=card();
        card.addView(makeText(x.method_title+"   •   "+x.status,17,statusColor(x.status),1));
        card.addView(makeText(x.request_no,12,MUTED,0));
        // Coins are grouped and amounts have two decimals, so 12500 coins and a gross of 12.5
        // print as "12,500 Coins → " followed by the currency and "12.50".
        card.addView(makeText(String.format(Locale.US,"%,d Coins  →  %s %.2f",x.coins,x.currency,x.gross_amount),14,TEXT,1));
        card.addView(makeText(String.format(Locale.US,"Fee %.2f%%:  %s %.2f",x.fee_percent,x.currency,x.fee_amount),12,MUTED,0));
        card.addView(makeText(String.format(Locale.US,"You receive:  %s %.2f",x.currency,x.net_amount),13,GREEN,1));
        // The paid line appears only when the paid amount is positive.
        if(x.paid_amount>0) card.addView(makeText(String.format(Locale.US,"Paid:  %s %.2f",x.currency,x.paid_amount),12,GREEN,0));
        card.addView(makeText("Account: "+safe(x.account_value)+(x.network==null||x.network.isEmpty()?"":"  ("+x.network+")"),12,MUTED,0));
        // The coupon line appears only when the code is not blank. A null coupon status omits the
        // bracketed part.
        if(x.coupon_code!=null&&!x.coupon_code.trim().isEmpty()) card.addView(makeText(x.coupon_code+" • "+x.coupon_percent+"% • +"+String.format(Locale.US,"%,d",x.coupon_cashback_coins)+" Coins cashback"+(x.coupon_status==null?"":" ("+x.coupon_status+")"),12,GREEN,1));
        if(x.transaction_id!=null&&!x.transaction_id.isEmpty()) card.addView(makeText("Transaction: "+x.transaction_id,12,MUTED,0));
        if(x.remark!=null&&!x.remark.isEmpty()) card.addView(makeText("Remark: "+x.remark,12,ORANGE,0));
        card.addView(makeText("Requested: "+safe(x.created_at),12,MUTED,0));
        if(x.processed_at!=null) card.addView(makeText("Processed: "+x.processed_at,12,MUTED,0));
        if(x.invoice_sent_at!=null) card.addView(makeText("Invoice sent: "+x.invoice_sent_at,12,MUTED,0));
        add(card);

        // A timeline card is built only when there are entries. Each entry gets a colored status
        // line, then a muted line with its note and time.
        if(d.timeline!=null&&!d.timeline.isEmpty()){
            LinearLayout tl=card(); tl.addView(makeText("Timeline",15,TEXT,1));
            for(WithdrawalDetailResponse.Timeline e:d.timeline){
                TextView step=makeText("●  "+safe(e.to_status)+(e.from_status==null?"":"   (from "+e.from_status+")"),13,statusColor(e.to_status),1); step.setPadding(0,dp(8),0,dp(2)); tl.addView(step);
                // A null or empty note is left out along with its separator, and a missing time
                // shows as a dash.
                tl.addView(makeText("    "+(e.note==null||e.note.isEmpty()?"":e.note+"  •  ")+safe(e.created_at),12,MUTED,0));
            }
            add(tl);
        }
        // Resending the invoice is offered in every state except CANCELLED.
        if(!"CANCELLED".equals(x.status)){ TextView resend=button(getString(R.string.withdrawal_resend_invoice),CYAN); resend.setOnClickListener(v->resend(resend)); add(resend); }
        // The cancel button appears only when the server reports can_cancel.
        if(d.can_cancel){ TextView cancel=button("Cancel withdrawal",RED); cancel.setOnClickListener(v->confirmCancel()); add(cancel); }
    }

    private void confirmCancel(){
        // Nothing is sent until the positive button is pressed; "Keep it" only dismisses the
        // dialog.
        new AlertDialog.Builder(this).setTitle("Cancel withdrawal?").setMessage("The coins of "+requestNo+" go back to your balance.")
                .setPositiveButton("Cancel withdrawal",(dlg,w)->cancel()).setNegativeButton("Keep it",null).show();
    }
    /**
     * A successful cancel reports the refunded balance, which is stored before reloading.
     */
    private void cancel(){
        Api.bridge().create(Request.class).cancelWithdrawal(requestNo,User.tok(this)).enqueue(new Callback<WithdrawalActionResponse>(){
            @Override public void onResponse(Call<WithdrawalActionResponse> call, Response<WithdrawalActionResponse> response){
                WithdrawalActionResponse b=response.body();
                if(!response.isSuccessful()||b==null){ Ui.toastError(GallafenWithdrawalDetailActivity.this,errorMessage(response,"Unable to cancel this withdrawal")); return; }
                // The stored balance changes only when the reply says coins were refunded. The
                // reload then redraws the screen, and the cancel button may disappear.
                if(b.data!=null&&b.data.refunded) App.getPrefs().updateWallet(String.valueOf(b.data.balance));
                Ui.toastSuccess(GallafenWithdrawalDetailActivity.this,b.message==null?"Withdrawal cancelled.":b.message); load();
            }
            @Override public void onFailure(Call<WithdrawalActionResponse> call, Throwable t){ Ui.toastError(GallafenWithdrawalDetailActivity.this,"Network error. Try again."); }
        });
    }
    /**
     * The reply is a raw body and is closed here; only success or failure is shown.
     */
    private void resend(TextView btn){
        // Disabled while the call runs so the invoice is not requested twice from repeated taps.
        btn.setEnabled(false); btn.setAlpha(0.5f);
        Api.bridge().create(Request.class).resendWithdrawalInvoice(requestNo,User.tok(this)).enqueue(new Callback<ResponseBody>(){
            @Override public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response){
                btn.setEnabled(true); btn.setAlpha(1f);
                // The body content is not used, but closing it releases the response.
                if(response.body()!=null) response.body().close();
                // Reloads on success so values such as the invoice-sent time are read again.
                if(response.isSuccessful()){ Ui.toastSuccess(GallafenWithdrawalDetailActivity.this,getString(R.string.withdrawal_invoice_sent)); load(); }
                else Ui.toastError(GallafenWithdrawalDetailActivity.this,errorMessage(response,getString(R.string.withdrawal_invoice_failed)));
            }
            @Override public void onFailure(Call<ResponseBody> call, Throwable t){ btn.setEnabled(true); btn.setAlpha(1f); Ui.toastError(GallafenWithdrawalDetailActivity.this,getString(R.string.withdrawal_invoice_failed)); }
        });
    }

    /**
     * Error replies carry their reason as "message" in the JSON body; the body is consumed here.
     */
    private String errorMessage(Response<?> r,String fallback){
        // A read failure, a JSON failure or a blank message all fall back to the given text.
        try{ if(r.errorBody()!=null){ String m=new JSONObject(r.errorBody().string()).optString("message","").trim(); if(!m.isEmpty()) return m; } }catch(Exception ignored){ }
        return fallback;
    }
    private LinearLayout card(){ LinearLayout c=new LinearLayout(this); c.setOrientation(LinearLayout.VERTICAL); c.setPadding(dp(16),dp(16),dp(16),dp(16)); c.setBackground(round(CARD,20,Color.rgb(44,49,78))); return c; }
    /**
     * Adds a full-width child to the list with a 12 dp gap below it.
     */
    private void add(android.view.View v){ LinearLayout.LayoutParams p=new LinearLayout.LayoutParams(-1,-2); p.bottomMargin=dp(12); list.addView(v,p); }
    private TextView button(String t,int c){ TextView b=makeText(t,15,BG,1); b.setGravity(Gravity.CENTER); b.setPadding(dp(12),dp(13),dp(12),dp(13)); b.setBackground(round(c,14,c)); return b; }
    /**
     * COMPLETED is green, REJECTED and CANCELLED are red, and PENDING and OTP_PENDING are orange.
     * Any other value, including null, is cyan.
     */
    private int statusColor(String s){ return "COMPLETED".equals(s)?GREEN:"REJECTED".equals(s)||"CANCELLED".equals(s)?RED:"PENDING".equals(s)||"OTP_PENDING".equals(s)?ORANGE:CYAN; }
    private String safe(String s){ return s==null?"—":s; }
    private TextView makeText(String t,float s,int c,int style){ TextView tv=new TextView(this); tv.setText(t); tv.setTextSize(s); tv.setTextColor(c); tv.setTypeface(Typeface.DEFAULT,style); tv.setIncludeFontPadding(false); tv.setPadding(0,dp(3),0,dp(3)); return tv; }
    private Drawable round(int c,float r,int stroke){ GradientDrawable d=new GradientDrawable(); d.setColor(c); d.setCornerRadius(dp((int)r)); d.setStroke(dp(1),stroke); return d; }
    /**
     * Converts dp to pixels by the screen density, rounding to the nearest pixel.
     */
    private int dp(int v){ return Math.round(v*getResources().getDisplayMetrics().density); }
}
