// Stand-in for the AppLovin MAX SDK's MaxAdView: a banner view that loads for a non-empty ad unit (onAdLoaded
// posted to the main Looper) and then draws a plain placeholder banner.
package com.applovin.mediation.ads;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;

public class MaxAdView extends View {
    private final String adUnitId;
    private final MaxAd ad = new MaxAd() { };
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private MaxAdViewAdListener listener;
    private boolean loaded, destroyed;

    public MaxAdView(String adUnitId, Context context) {
        super(context);
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    /**
     * This banner fills any non-empty unit once and makes no request, unlike the real MAX banner,
     * which can fail to fill and reloads itself on a timer.
     */
    public void loadAd() {
        MaxInterstitialAd.post(() -> {
            if (destroyed || listener == null) return;
            if (adUnitId == null || adUnitId.trim().isEmpty()) {
                listener.onAdLoadFailed(adUnitId, MaxInterstitialAd.error(-5001, "Ad unit id is empty"));
                return;
            }
            loaded = true;
            invalidate();
            listener.onAdLoaded(ad);
        });
    }

    public void destroy() {
        destroyed = true;
        loaded = false;
        listener = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!loaded) return;
        canvas.drawColor(Color.rgb(230, 230, 230));
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(getHeight() * 0.35f);
        canvas.drawText("MAX banner", getWidth() / 2f, getHeight() * 0.62f, paint);
    }
}
