/*
 * Walks from the main screen through the category screen into WhatappStickers_List, checking the
 * extras each step passes, how grid tiles load, and what sharing a tile does. Tiles come from
 * bundled drawables or are server stickers that show a progress bar online, no_image offline, or a
 * file from external storage. Helpers open screens through AppFlow, build single tiles, cut the
 * network, and write small PNG files where downloaded stickers are kept. Sharing tests vary the
 * external storage state and installed packages to reach each branch.
 */
package com.briledor.chat.stickers.whatsapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.graphics.drawable.StateListDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListAdapter;

import com.briledor.chat.stickers.whatsapp.adapter.CardAdapter;
import com.briledor.chat.stickers.whatsapp.holder.StickerHolder;
import com.briledor.chat.stickers.whatsapp.utils.StorageConstants;
import com.nhaarman.listviewanimations.swinginadapters.AnimationAdapter;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Sticker categories, the sticker list and sharing a sticker. */
@RunWith(RobolectricTestRunner.class)
public class StickersTest {

    /**
     * Cards and stickers open the same category screen from different main-screen buttons.
     */
    private static WhatappStickers_screen categories(boolean cards) {
        WhatappMain_screen main = AppFlow.mainScreen();
        (cards ? main.cardsButton : main.stickersButton).performClick();
        return (WhatappStickers_screen) AppFlow.follow(main);
    }

    /** Opens the list from the category button at index. */
    private static WhatappStickers_List list(boolean cards, int index) {
        WhatappStickers_screen screen = categories(cards);
        screen.buttons[index].performClick();
        return (WhatappStickers_List) AppFlow.follow(screen);
    }

    private static GridView grid(Activity list) {
        return (GridView) list.findViewById(R.id.stickers_grid);
    }

    private static StickerHolder tile(Activity list, int position) {
        GridView grid = grid(list);
        // A null convertView builds a fresh tile each call, so its holder reflects connectivity,
        // preferences and files as they are at that moment; tests call this again after changing
        // any of them.
        return (StickerHolder) grid.getAdapter().getView(position, null, grid).getTag();
    }

    private static void goOffline(Context context) {
        // Clearing the active network is what makes the list treat server tiles as unreachable.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    private static File downloaded(String name) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory() + StorageConstants.STICKERS_DIR);
        // The directory may not exist yet, so it is created before writing.
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // An 8 by 8 bitmap compressed as PNG; the file name, category_N, is what ties it to a
            // tile.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void categoryButtonsAppearWithTheirImagesAndOpenTheList() throws Exception {
        WhatappStickers_screen screen = categories(false);
        assertEquals(2, screen.buttons.length);
        for (ImageButton button : screen.buttons) {
            AppFlow.waitUntilVisible(button);
        }
        // The first button's image is a selector: state drawable 1 is the normal image, 0 the
        // hover one.
        StateListDrawable states = (StateListDrawable) screen.buttons[0].getDrawable();
        assertEquals(R.drawable.memes_btn_normal, shadowOf(states.getStateDrawable(1)).getCreatedFromResId());
        assertEquals(R.drawable.memes_btn_hover, shadowOf(states.getStateDrawable(0)).getCreatedFromResId());

        screen.buttons[0].performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        // memes has 2 bundled stickers and 73 in all, counting those on the server.
        assertArrayEquals(new String[] {"stickers", "memes", "2", "73"}, new String[] {intent.getStringExtra("type"),
                intent.getStringExtra("category"), intent.getStringExtra("number"), intent.getStringExtra("number_onserver")});
    }

    @Test
    public void cardsCategorySendsNoServerCount() {
        WhatappStickers_screen screen = categories(true);
        screen.buttons[0].performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        // Cards carry no number_onserver extra, so getStringExtra gives null.
        assertArrayEquals(new String[] {"cards", "greetingcard", "2", null}, new String[] {intent.getStringExtra("type"),
                intent.getStringExtra("category"), intent.getStringExtra("number"), intent.getStringExtra("number_onserver")});
    }

    @Test
    public void stickerListShowsBundledThenServerTiles() {
        WhatappStickers_List list = list(false, 0);
        GridView grid = grid(list);
        // The count equals number_onserver, and item names run category_1 to category_73, so
        // position 72 is memes_73.
        assertEquals(73, grid.getAdapter().getCount());
        assertEquals("memes_73", grid.getAdapter().getItem(72));
        assertEquals(4, grid.getNumColumns());
        // Positions 0 and 1 are below number, 2, so they use bundled drawables; position 1 is
        // memes_2.
        StickerHolder bundled = tile(list, 1);
        assertEquals(R.drawable.memes_2, bundled.resId);
        assertEquals(R.drawable.memes_2, shadowOf(bundled.image.getDrawable()).getCreatedFromResId());

        // Position 2 is the first server sticker; while online and not downloaded it shows only
        // the progress bar.
        StickerHolder pending = tile(list, 2);
        assertEquals(View.VISIBLE, pending.progressBar.getVisibility());
        assertNull(pending.image.getDrawable());

        // The same tile rebuilt offline falls back to no_image.
        goOffline(list);
        StickerHolder offline = tile(list, 2);
        assertFalse(offline.loaded);
        assertEquals(R.drawable.no_image, shadowOf(offline.image.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void withStatusOnServerTilesComeFromStorageOnceTheDownloadIsComplete() throws Exception {
        WhatappStickers_List list = list(false, 0);
        // With status true, tiles look in storage; memes_3 alone is not enough, because the file
        // for the last sticker, memes_73, serves as the sign that the download finished.
        PreferenceManager.getDefaultSharedPreferences(list).edit().putBoolean("status", true).commit();
        downloaded("memes_3");
        StickerHolder missing = tile(list, 2);
        assertFalse("no download-complete marker yet", missing.loaded);
        assertEquals(R.drawable.no_image, shadowOf(missing.image.getDrawable()).getCreatedFromResId());

        // Once memes_73 exists, tile 2 loads memes_3 from storage and hides its progress bar.
        downloaded("memes_73");
        StickerHolder stored = tile(list, 2);
        assertTrue(stored.loaded);
        assertNotNull(stored.image.getDrawable());
        assertEquals(View.GONE, stored.progressBar.getVisibility());
    }

    @Test
    public void layoutsForTextStickersCustomTextAndCards() {
        // Sticker category 1 uses 2 columns and cards 1; the cards adapter may sit inside an
        // AnimationAdapter, hence unwrapped.
        assertEquals(2, grid(list(false, 1)).getNumColumns());
        assertEquals(1, grid(list(true, 0)).getNumColumns());
        assertTrue(unwrapped(grid(list(true, 0)).getAdapter()) instanceof CardAdapter);

        WhatappMain_screen main = AppFlow.mainScreen();
        main.customTextButton.performClick();
        WhatappStickers_List custom = (WhatappStickers_List) AppFlow.follow(main);
        // Custom text uses 1 column and has only its 2 bundled tiles; tile 1 is customtext_2.
        assertEquals(1, grid(custom).getNumColumns());
        assertEquals(2, grid(custom).getAdapter().getCount());
        assertEquals(R.drawable.customtext_2, tile(custom, 1).resId);
    }

    private static ListAdapter unwrapped(ListAdapter adapter) {
        // getDecoratedBaseAdapter returns the adapter an AnimationAdapter wraps.
        return adapter instanceof AnimationAdapter
                ? ((AnimationAdapter) adapter).getDecoratedBaseAdapter() : adapter;
    }

    @Test
    public void notifyAdapterBroadcastRedrawsTheGridWrappedOrNot() {
        boolean sawWrapped = false;
        boolean sawPlain = false;
        // The grid is sometimes given an AnimationAdapter and sometimes the plain adapter, so
        // lists are opened, up to 60, until both kinds have been seen; each must get onChanged
        // from the broadcast.
        for (int i = 0; i < 60 && !(sawWrapped && sawPlain); i++) {
            WhatappStickers_List list = list(false, 0);
            ListAdapter adapter = grid(list).getAdapter();
            // A one-slot array, since the anonymous observer cannot assign a local.
            boolean[] changed = {false};
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    changed[0] = true;
                }
            });
            list.sendBroadcast(new Intent("notify_adapter"));
            // Broadcast delivery runs through the main looper, so idling is needed before
            // checking.
            AppFlow.idle();
            assertTrue(changed[0]);
            sawWrapped |= adapter instanceof AnimationAdapter;
            sawPlain |= !(adapter instanceof AnimationAdapter);
        }
        assertTrue(sawWrapped && sawPlain);
    }

    @Test
    public void aClosedListNoLongerTakesRedraws() {
        WhatappStickers_screen screen = categories(false);
        screen.buttons[0].performClick();
        // A list is built, set up and destroyed; afterwards the application must hold no receiver
        // for notify_adapter, so destroying unregisters it.
        Robolectric.buildActivity(WhatappStickers_List.class, shadowOf(screen).getNextStartedActivity()).setup().destroy();
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(new Intent("notify_adapter")));
    }

    private static ShadowAlertDialog tapTile(WhatappStickers_List list, int position) {
        return AppFlow.tapTile(grid(list), position);
    }

    @Test
    public void bundledStickerIsWrittenToStorageAndSentToWhatsapp() {
        // Mounted storage and an installed WhatsApp package reach the branch that writes the
        // bundled drawable to a file.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AppFlow.install("com.whatsapp");
        WhatappStickers_List list = list(false, 0);
        ShadowAlertDialog dialog = tapTile(list, 0);
        assertEquals("Share with:", dialog.getTitle().toString());
        assertArrayEquals(new CharSequence[] {"Whatsapp", "Gmail", "Facebook", "Others"}, dialog.getItems());
        dialog.clickOnItem(0);
        Intent sent = shadowOf(list).getNextStartedActivity();
        assertEquals("com.whatsapp", sent.getPackage());
        assertEquals("image/png", sent.getType());
        // A bundled sticker is shared as sticker.png, one level above the downloads directory, and
        // the file must have content.
        File sticker = new File(Environment.getExternalStorageDirectory(), ".Stickers for whatsapp/sticker.png");
        assertEquals(Uri.fromFile(sticker), sent.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(sticker.length() > 0);
    }

    @Test
    public void shareTargetsAndTheirMissingApps() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        WhatappStickers_List list = list(false, 0);
        tapTile(list, 0).clickOnItem(0);
        // Items by index are 0 Whatsapp, 1 Gmail, 2 Facebook, 3 Others; without their packages, 0
        // and 2 only toast, and nothing is started.
        assertEquals("WhatsApp not installed.", ShadowToast.getTextOfLatestToast());
        tapTile(list, 0).clickOnItem(2);
        assertEquals("Facebook not installed.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(list).getNextStartedActivity());

        // No package check applies to Gmail: its intent, addressed to the Gmail package and
        // carrying the store text, goes out inside a chooser.
        tapTile(list, 0).clickOnItem(1);
        Intent gmail = shadowOf(list).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.google.android.gm", gmail.getPackage());
        assertTrue(gmail.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.briledor.chat.stickers.whatsapp"));
        // Others sends a PNG share through a plain chooser.
        tapTile(list, 0).clickOnItem(3);
        Intent others = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, others.getAction());
        assertEquals("image/png", ((Intent) others.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
    }

    @Test
    public void downloadedStickerSendsItsOwnFile() throws Exception {
        AppFlow.install("com.facebook.katana");
        WhatappStickers_List list = list(false, 0);
        PreferenceManager.getDefaultSharedPreferences(list).edit().putBoolean("status", true).commit();
        // The memes_73 marker makes tile 2 count as downloaded, so Facebook gets the memes_3 file
        // itself rather than sticker.png.
        downloaded("memes_73");
        File own = downloaded("memes_3");
        tapTile(list, 2).clickOnItem(2);
        Intent sent = shadowOf(list).getNextStartedActivity();
        assertEquals("com.facebook.katana", sent.getPackage());
        assertEquals(Uri.fromFile(own), sent.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void stickersThatCannotBeSentSayWhy() {
        // With storage removed, a bundled tile cannot be written out, so Others only shows a
        // toast.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        WhatappStickers_List list = list(false, 0);
        tapTile(list, 0).clickOnItem(3);
        assertEquals("Please Insert a sdcard to send this Sticker", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(list).getNextStartedActivity());

        GridView grid = grid(list);
        // A server tile that is not loaded opens no dialog; the click toasts, and the message
        // differs between still downloading online and unavailable offline.
        grid.performItemClick(grid.getAdapter().getView(2, null, grid), 2, 2);
        assertEquals("Download is in progress, try after some time", ShadowToast.getTextOfLatestToast());
        goOffline(list);
        grid.performItemClick(grid.getAdapter().getView(2, null, grid), 2, 2);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Sorry, the sticker is unavailable"));
    }
}
