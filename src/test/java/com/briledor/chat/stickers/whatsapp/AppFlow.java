package com.briledor.chat.stickers.whatsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Starts screens the way the app does: the launcher first, then the intents each screen sends. */
final class AppFlow {
    private AppFlow() {
    }

    /**
     * Uses the manifest's launcher intent, so changing the launcher activity breaks this cast.
     */
    static WhatappHomeScreen launch() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return (WhatappHomeScreen) start(launch);
    }

    /** Starts the activity that from asked for last, with that very intent. */
    static Activity follow(Activity from) {
        // getNextStartedActivity removes the intent it returns, so a second call sees the next one
        // or null.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started", next);
        return start(next);
    }

    static Activity start(Intent intent) {
        try {
            // A started class that cannot be loaded fails the test instead of erroring.
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The main screen as the home screen's Start button opens it. */
    static WhatappMain_screen mainScreen() {
        WhatappHomeScreen home = launch();
        // Calls the Start button's handler directly with a null view.
        home.tap(null);
        return (WhatappMain_screen) follow(home);
    }

    /** Waits for the screen's animation thread to slide the view in. */
    static void waitUntilVisible(View view) throws InterruptedException {
        // Polls for up to 2 s (100 × 20 ms), running main-looper work each round so changes posted
        // by the animation thread can land.
        for (int i = 0; i < 100 && view.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals(View.VISIBLE, view.getVisibility());
    }

    /** Taps the grid's tile at position and returns the dialog that opened. */
    static ShadowAlertDialog tapTile(GridView grid, int position) {
        // getView builds a fresh tile for the click, and the id passed equals the position.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        idle();
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog());
    }
}
