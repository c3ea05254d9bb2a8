// Stand-in for Google's UMP ConsentRequestParameters: the parameters of a consent-info update (defaults only).
package com.google.android.ump;

public class ConsentRequestParameters {
    private ConsentRequestParameters() {
    }

    public static class Builder {
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
