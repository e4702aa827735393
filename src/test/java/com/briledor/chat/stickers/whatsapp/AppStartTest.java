/*
 * Checks what a cold start shows: the launcher intent from the manifest opens WhatappHomeScreen,
 * which puts up a free-apps dialog at once. Each test launches through AppFlow, takes the latest
 * dialog and clicks one of its buttons, then reads the next intent the home screen started.
 */
package com.briledor.chat.stickers.whatsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.briledor.chat.stickers.whatsapp.utils.WhatappPreferencesHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The app starts as Android starts it, from the manifest's launcher. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherStartsHomeScreenWithFreeAppsDialog() {
        // Robolectric builds the application class the manifest names, so this fails unless the
        // manifest names WhatappPreferencesHandler.
        assertTrue(RuntimeEnvironment.getApplication() instanceof WhatappPreferencesHandler);
        WhatappHomeScreen home = AppFlow.launch();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("I'm sure, you would love these free apps, Give it a try!",
                shadowOf(dialog).getMessage().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Dialog button listeners are delivered through the main looper, so idling runs them
        // before the started intent is read.
        AppFlow.idle();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://links.example/more-apps", opened.getDataString());
    }

    @Test
    public void notNowOnlyClosesTheDialog() {
        WhatappHomeScreen home = AppFlow.launch();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppFlow.idle();
        assertFalse(dialog.isShowing());
        // Null here means the negative button started nothing at all.
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
