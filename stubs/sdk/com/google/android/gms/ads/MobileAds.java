// Stand-in for Google Mobile Ads' MobileAds: initialisation completes (posted to the main Looper) with the SDK
// itself reported READY; no mediation adapters are present here.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Collections;
import java.util.Map;

public class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        long start = System.currentTimeMillis();
        new Handler(Looper.getMainLooper()).post(() -> {
            int latency = (int) (System.currentTimeMillis() - start);
            AdapterStatus ready = new AdapterStatus() {
                // The stub reports every status as READY without doing any setup, whereas the real
                // SDK initialises its adapters and can report some of them as NOT_READY.
                @Override public State getInitializationState() { return State.READY; }
                @Override public int getLatency() { return latency; }
                @Override public String getDescription() { return "Ready"; }
            };
            Map<String, AdapterStatus> map = Collections.singletonMap(MobileAds.class.getName(), ready);
            if (listener != null) listener.onInitializationComplete(() -> map);
        });
    }
}
