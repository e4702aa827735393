/*
 * Launches the home screen and presses its buttons by their visible text, then reads the intent it
 * started, a preference it wrote or a private field through ReflectionHelpers. Ad objects are read
 * from the activity's fields so their loaded or ready state can be checked after a press or a
 * back.
 */
package com.briledor.chat.stickers.whatsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.view.View;

import com.google.android.gms.ads.InterstitialAd;
import com.ironsource.mobilcore.MobileCore;
import com.startapp.android.publish.StartAppAd;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The home screen's buttons (android:onClick in its layout), back and resume. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    /**
     * Buttons are wired by android:onClick in the layout, so they are found by text in the decor
     * view; exactly one match is required, and performClick returning true shows a click listener
     * was attached.
     */
    private static void click(WhatappHomeScreen home, String word) {
        ArrayList<View> found = new ArrayList<>();
        home.getWindow().getDecorView().findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
        assertEquals(word, 1, found.size());
        assertTrue(found.get(0).performClick());
    }

    @Test
    public void tapOpensMainScreenAndShowsTheReadyStartAppAd() {
        WhatappHomeScreen home = AppFlow.launch();
        click(home, "Start");
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(WhatappMain_screen.class.getName(), next.getComponent().getClassName());
        // The Start press records in the default preferences that the StartApp ad was shown.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(home).getBoolean("startAppAdShown", false));
        StartAppAd ad = ReflectionHelpers.getField(home, "startAppAd");
        assertTrue("a fresh StartApp ad is loaded after showing", ad.isReady());
    }

    @Test
    public void shareappOffersTheAppTextInAChooser() {
        WhatappHomeScreen home = AppFlow.launch();
        click(home, "Share app");
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share via", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("details?id=com.briledor.chat.stickers.whatsapp"));
    }

    @Test
    public void moreappsOpensTheStoreOnlyWhenConnected() {
        WhatappHomeScreen home = AppFlow.launch();
        click(home, "More apps");
        assertEquals("market://search?q=pub:Sample Studio", shadowOf(home).getNextStartedActivity().getDataString());

        ConnectivityManager cm = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With the active network cleared, the second press only shows a toast.
        shadowOf(cm).setActiveNetworkInfo(null);
        click(home, "More apps");
        assertEquals("You are not connected to internet", ShadowToast.getTextOfLatestToast());
        // The earlier store intent was already taken off the queue, so null means the offline
        // press started nothing.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void firstBackShowsTheInterstitialAndTheSecondLeaves() {
        WhatappHomeScreen home = AppFlow.launch();
        InterstitialAd ad = ReflectionHelpers.getField(home, "interstitialAd");
        assertTrue(ad.isLoaded());
        home.onBackPressed();
        // Showing the interstitial clears its loaded state, which is how the test tells it was
        // shown; the first back does not finish.
        assertFalse("the interstitial was shown", ad.isLoaded());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void resumeSetsUpPlusOneAndTheStickeeListenerShowsIt() {
        // shownStickee is static and outlives a test, so it is cleared first; otherwise a value
        // from an earlier launch would pass the check.
        ReflectionHelpers.setStaticField(MobileCore.class, "shownStickee", null);
        WhatappHomeScreen home = AppFlow.launch();
        Object plusOne = ReflectionHelpers.getField(home, "plusOneButton");
        // After resume the +1 button points at the app's store details page, and the stickee was
        // shown with the GAME_LEVEL_END_WIN trigger.
        assertEquals("https://play.google.com/store/apps/details?id=com.briledor.chat.stickers.whatsapp",
                ReflectionHelpers.getField(plusOne, "url"));
        assertEquals(MobileCore.AD_UNIT_TRIGGER.GAME_LEVEL_END_WIN,
                ReflectionHelpers.getStaticField(MobileCore.class, "shownStickee"));
    }
}
