/*
 * Drives the text-emoji screen from the main screen through to WhatappFinalActivity, and the
 * animal grid of WhatappTemporary_activity with its share dialog and its back-button rating
 * prompt. The nested shadow sends showDialog to the framework so that activity's dialog override
 * runs, using the reflector interface declared right after it. temporary() builds the grid
 * activity directly and idles the looper before any test reads its grid.
 */
package com.briledor.chat.stickers.whatsapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nhaarman.listviewanimations.swinginadapters.AnimationAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/** Text emojis, WhatappFinalActivity and WhatappTemporary_activity. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = EmojisAndTemporaryTest.AndroidShowDialog.class)
public class EmojisAndTemporaryTest {

    /**
     * Robolectric's showDialog calls the one-argument onCreateDialog; Android calls
     * onCreateDialog(int, Bundle), which WhatappTemporary_activity overrides. This runs Android's own.
     */
    @Implements(Activity.class)
    public static class AndroidShowDialog extends ShadowActivity {
        /**
         * Robolectric fills this with the activity being shadowed, so the direct call below acts
         * on that same object.
         */
        @RealObject
        private Activity activity;

        @Implementation
        @Override
        protected boolean showDialog(int id, Bundle args) {
            // Calling through the reflector with @Direct skips this shadow and runs Activity's
            // real showDialog, which reaches onCreateDialog(int, Bundle); calling showDialog on
            // activity here would come back into this method.
            return reflector(DirectActivity.class, activity).showDialog(id, args);
        }
    }

    @ForType(Activity.class)
    interface DirectActivity {
        @Direct
        boolean showDialog(int id, Bundle args);
    }

    @Test
    public void tappedEmojiIsCopiedAndShownOnTheFinalScreen() {
        WhatappMain_screen main = AppFlow.mainScreen();
        main.iconsButton.performClick();
        WhatappTextEmojis_screen emojis = (WhatappTextEmojis_screen) AppFlow.follow(main);
        GridView grid = (GridView) emojis.findViewById(R.id.gridView1);
        assertTrue(grid.getAdapter() instanceof AnimationAdapter);
        assertEquals(6, grid.getAdapter().getCount());
        // Tiles are built with a null convertView; position 1 holds the second of the six emojis.
        TextView cell = (TextView) grid.getAdapter().getView(1, null, grid).findViewById(R.id.emoji_text);
        assertEquals("(>_<)", cell.getText().toString());

        // One click copies the text, shows a toast and starts WhatappFinalActivity, which puts the
        // "textdata" extra in final_text; the last assert checks that the extra arrived.
        cell.performClick();
        ClipboardManager clipboard = (ClipboardManager) emojis.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("(>_<)", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Text copied to clipboard", ShadowToast.getTextOfLatestToast());
        WhatappFinalActivity last = (WhatappFinalActivity) AppFlow.follow(emojis);
        assertEquals("(>_<)", ((TextView) last.findViewById(R.id.final_text)).getText().toString());
    }

    private static WhatappTemporary_activity temporary() {
        WhatappTemporary_activity activity = Robolectric.buildActivity(WhatappTemporary_activity.class).setup().get();
        // setup() runs create, start and resume; idling then runs what was posted, so the grid has
        // laid out its tiles before the checks.
        AppFlow.idle();
        return activity;
    }

    private static GridView grid(WhatappTemporary_activity activity) {
        return (GridView) activity.findViewById(R.id.gridView1);
    }

    @Test
    public void temporaryGridShowsTheAnimalsAndSharesOne() {
        WhatappTemporary_activity activity = temporary();
        GridView grid = grid(activity);
        assertEquals(394, grid.getAdapter().getCount());
        assertTrue("the grid laid out its tiles", grid.getChildCount() > 0);
        // Positions count from 0 and drawable names from 1: position 393 is animals_394, the last
        // of 394.
        View tile = grid.getAdapter().getView(393, null, grid);
        ImageView image = (ImageView) tile.findViewById(R.id.img);
        assertEquals(R.drawable.animals_394, shadowOf(image.getDrawable()).getCreatedFromResId());

        ShadowAlertDialog dialog = AppFlow.tapTile(grid(activity), 393);
        assertArrayEquals(new CharSequence[] {"Whatsapp", "Others"}, dialog.getItems());
        // The shared image is the drawable's resource Uri, built from the package name and the
        // drawable id, not a file.
        Uri resource = Uri.parse("android.resource://com.briledor.chat.stickers.whatsapp/" + R.drawable.animals_394);
        // Item 1, Others, starts a chooser; the share intent inside carries the image and a text
        // ending in the app's store id.
        dialog.clickOnItem(1);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent others = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(resource, others.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(others.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.briledor.chat.stickers.whatsapp"));

        // The same dialog is clicked again: without the WhatsApp package only a toast appears;
        // once installed, item 0 sends a JPEG-typed intent to that package with the same Uri.
        dialog.clickOnItem(0);
        assertEquals("WhatsApp not installed.", ShadowToast.getTextOfLatestToast());
        AppFlow.install("com.whatsapp");
        dialog.clickOnItem(0);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.whatsapp", sent.getPackage());
        assertEquals("image/jpeg", sent.getType());
        assertEquals(resource, sent.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void temporaryBackAsksForARatingUntilRated() {
        WhatappTemporary_activity activity = temporary();
        activity.onBackPressed();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertFalse(activity.isFinishing());
        // Back shows the rating dialog and keeps the activity while rate_app is unset; once
        // rate_app is true, back finishes it.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("rate_app", true).commit();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
