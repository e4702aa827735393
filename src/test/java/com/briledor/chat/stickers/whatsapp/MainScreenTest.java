/*
 * Covers the main screen's four buttons, which slide in on a timer and open their screens, the
 * interstitial turns kept in default preferences, and the rating dialog that back opens. The
 * rating tests share backShowsRating, which checks the dialog is up and the screen still alive,
 * then each presses one dialog button. The last test builds WhatappMainActivity alone and checks
 * its layout and options menu.
 */
package com.briledor.chat.stickers.whatsapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

/** The main screen, the rating dialog on back, and WhatappMainActivity. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Test
    public void buttonsSlideInOneByOneAndOpenTheirScreens() throws Exception {
        WhatappMain_screen main = AppFlow.mainScreen();
        View[] buttons = {main.stickersButton, main.iconsButton, main.customTextButton, main.cardsButton};
        // Stickers come first; at that moment cards must still be invisible, and then each button
        // is awaited in turn.
        AppFlow.waitUntilVisible(main.stickersButton);
        assertEquals("cards come 600 ms after stickers", View.INVISIBLE, main.cardsButton.getVisibility());
        for (View button : buttons) {
            AppFlow.waitUntilVisible(button);
        }

        main.stickersButton.performClick();
        Intent stickers = shadowOf(main).getNextStartedActivity();
        assertEquals(WhatappStickers_screen.class.getName(), stickers.getComponent().getClassName());
        // Stickers and cards open the same WhatappStickers_screen, told apart only by the "type"
        // extra.
        assertEquals("stickers", stickers.getStringExtra("type"));
        main.cardsButton.performClick();
        assertEquals("cards", shadowOf(main).getNextStartedActivity().getStringExtra("type"));
        main.iconsButton.performClick();
        assertEquals(WhatappTextEmojis_screen.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.customTextButton.performClick();
        // Custom text skips the category screen and goes straight to the list with its type,
        // category and a count of 2.
        Intent custom = shadowOf(main).getNextStartedActivity();
        assertEquals(WhatappStickers_List.class.getName(), custom.getComponent().getClassName());
        assertArrayEquals(new String[] {"custom_text", "customtext", "2"}, new String[] {
                custom.getStringExtra("type"), custom.getStringExtra("category"), custom.getStringExtra("number")});
    }

    @Test
    public void interstitialsTakeTurnsAndSkipOneVisitAfterStartAppShowedOne() {
        WhatappHomeScreen home = AppFlow.launch();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(home);
        // The main screen is started directly, not through Start, so the home screen's Start
        // handler never sets startAppAdShown behind the test's back.
        Intent toMain = new Intent(home, WhatappMain_screen.class);
        // Each visit flips "show": the first visit leaves it true, the second false.
        AppFlow.start(toMain);
        assertTrue(prefs.getBoolean("show", false));
        assertTrue("the shared interstitial is loaded again after showing", InterstitialAdManager.isLoaded());
        AppFlow.start(toMain);
        assertFalse(prefs.getBoolean("show", true));

        // With startAppAdShown true, the third visit leaves "show" at false and clears the flag;
        // the fourth flips it again, giving true, false, false, true.
        prefs.edit().putBoolean("startAppAdShown", true).commit();
        AppFlow.start(toMain);
        assertFalse("no turn taken", prefs.getBoolean("show", true));
        assertFalse("skipped for that visit only", prefs.getBoolean("startAppAdShown", true));
        AppFlow.start(toMain);
        assertTrue(prefs.getBoolean("show", false));
    }

    private static AlertDialog backShowsRating(WhatappMain_screen main) {
        main.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(main.isFinishing());
        return dialog;
    }

    @Test
    public void ratingLaterLeavesTheFlagUnset() {
        WhatappMain_screen main = AppFlow.mainScreen();
        // Later finishes the screen without writing rate_app at all; contains() would be true even
        // for a stored false.
        backShowsRating(main).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppFlow.idle();
        assertTrue(main.isFinishing());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(main).contains("rate_app"));
    }

    @Test
    public void ratingNeedsWorkSendsFeedbackMail() {
        WhatappMain_screen main = AppFlow.mainScreen();
        // The neutral button marks the app rated, wraps a feedback mail in a chooser and finishes
        // the screen.
        backShowsRating(main).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        AppFlow.idle();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(main).getBoolean("rate_app", false));
        Intent chooser = shadowOf(main).getNextStartedActivity();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", mail.getType());
        assertArrayEquals(new String[] {"feedback@app.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Feedback for Chat Stickers", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(main.isFinishing());
    }

    @Test
    public void ratingLoveItOpensTheStoreAndThenBackLeaves() {
        WhatappMain_screen main = AppFlow.mainScreen();
        // The positive button opens the store page but keeps the screen; only a second back
        // finishes it.
        backShowsRating(main).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppFlow.idle();
        assertEquals("market://details?id=com.briledor.chat.stickers.whatsapp",
                shadowOf(main).getNextStartedActivity().getDataString());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void mainActivityShowsItsLayoutAndMenu() {
        WhatappMainActivity activity = Robolectric.buildActivity(WhatappMainActivity.class).setup().get();
        assertTrue(shadowOf(activity).getContentView() != null);
        // onCreateOptionsMenu fills a RoboMenu, and its first item must be titled Settings.
        Menu menu = new RoboMenu(activity);
        assertTrue(activity.onCreateOptionsMenu(menu));
        assertEquals("Settings", menu.getItem(0).getTitle());
    }
}
