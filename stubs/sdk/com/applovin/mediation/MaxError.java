// Stand-in for the AppLovin MAX SDK's MaxError: a load or display failure with a code and a message.
package com.applovin.mediation;

public interface MaxError {
    int getCode();

    String getMessage();
}
