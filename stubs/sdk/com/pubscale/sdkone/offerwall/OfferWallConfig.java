// Stand-in for the PubScale offerwall SDK's OfferWallConfig: the app id and the user's unique id for a session.
package com.pubscale.sdkone.offerwall;

import android.content.Context;

public final class OfferWallConfig {
    final String appKey;
    final String uniqueId;

    private OfferWallConfig(Builder b) {
        appKey = b.appKey;
        uniqueId = b.uniqueId;
    }

    public static final class Builder {
        private final String appKey;
        private String uniqueId;

        public Builder(Context context, String appKey) {
            this.appKey = appKey;
        }

        public Builder setUniqueId(String uniqueId) {
            this.uniqueId = uniqueId;
            return this;
        }

        /**
         * This and setSandboxEnabled ignore their flag, unlike the SDK's builder, which keeps it.
         */
        public Builder setFullscreenEnabled(boolean enabled) {
            return this;
        }

        public Builder setSandboxEnabled(boolean enabled) {
            return this;
        }

        public OfferWallConfig build() {
            return new OfferWallConfig(this);
        }
    }
}
