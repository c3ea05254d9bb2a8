// Stand-in for the PubScale offerwall SDK's InitError: why initialisation failed.
package com.pubscale.sdkone.offerwall.models.errors;

public final class InitError {
    private final String message;

    public InitError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
