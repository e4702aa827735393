/*
 * Keeps one interstitial ad in a static field shared by every caller. load builds it with the ad
 * unit id from resources and starts a request, isLoaded asks whether it is ready, and show
 * displays it. load has to run before isLoaded or show, and again before any later use.
 */
package com.briledor.chat.stickers.whatsapp;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public final class InterstitialAdManager
{
    private static InterstitialAd interstitialAd;

    public static void load(Context ctx)
    {
        interstitialAd = new InterstitialAd(ctx);
        interstitialAd.setAdUnitId(ctx.getResources().getString(R.string.interestial_id)); // Initializing the Interstial Ads

        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest); // Loading the Interstitial ADs
    }

    public static boolean isLoaded()
    {
        return interstitialAd.isLoaded();
    }

    @Override
    public final String toString() {
        return super.toString();
    }

    @Override
    public final boolean equals(Object o) {
        return super.equals(o);
    }

    @Override
    public final int hashCode() {
        return super.hashCode();
    }

    public static void show()
    {
        interstitialAd.show(); // Showing the Interstitial ADs
        // Dropping the reference after showing means the next ad needs a fresh load call.
        interstitialAd=null;
    }
}
