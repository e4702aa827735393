// Stand-in for the AppLovin interstitial: no AppLovin ad is ever ready here.
package com.applovin.adview;

import android.app.Activity;
import android.content.Context;

public final class AppLovinInterstitialAd {
    private AppLovinInterstitialAd() {
    }

    public static boolean isAdReadyToDisplay(Context context) {
        return false;
    }

    public static void show(Activity activity) {
    }
}
