// Stand-in for the AppLovin ad SDK's entry point: ad services are not rebuilt here.
package com.applovin.sdk;

import android.content.Context;

public final class AppLovinSdk {
    private AppLovinSdk() {
    }

    public static void initializeSdk(Context context) {
    }
}
