// Stand-in for the AppLovin MAX SDK's MaxAd: the ad handed to listener callbacks (the app reads nothing from it).
package com.applovin.mediation;

public interface MaxAd {
}
