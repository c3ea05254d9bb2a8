// Stand-in for Google Mobile Ads' AdRequest: an ad request (the app builds only the default one).
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
