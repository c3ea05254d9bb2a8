// Stand-in for Google Mobile Ads' AdapterStatus: one adapter's initialisation state, latency and description.
package com.google.android.gms.ads.initialization;

public interface AdapterStatus {
    enum State { NOT_READY, READY }

    State getInitializationState();

    int getLatency();

    String getDescription();
}
