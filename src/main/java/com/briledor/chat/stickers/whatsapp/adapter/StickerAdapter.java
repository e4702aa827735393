/*
 * Array adapter for a sticker grid in which the first localCount positions are bundled drawables
 * and the rest come from external storage. getView reuses or inflates a fixed-size row holding a
 * StickerHolder, then chooses one of several paths. A bundled image is set directly. When the
 * downloaded-status preference is set, the image is read from a file on storage, or a placeholder
 * is shown if a marker file is absent. Otherwise a spinner or a placeholder is shown depending on
 * network connectivity.
 */
package com.briledor.chat.stickers.whatsapp.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.briledor.chat.stickers.whatsapp.R;
import com.briledor.chat.stickers.whatsapp.holder.StickerHolder;
import com.briledor.chat.stickers.whatsapp.utils.ConnectivityChecker;
import com.briledor.chat.stickers.whatsapp.utils.StorageConstants;
import com.briledor.chat.stickers.whatsapp.utils.WhatappPreferencesHandler;

import java.io.File;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

public final class StickerAdapter extends ArrayAdapter
{
    List items;
    /**
     * Count of items, from the start of the list, that ship as drawables; positions from this
     * index on are treated as downloaded.
     */
    private int localCount;
    int width, height;
    Activity activity;

    @Override
    public final void add(Object object) {
        super.add(object);
    }

    @Override
    public final void addAll(Collection collection) {
        super.addAll(collection);
    }

    public StickerAdapter(Context context, List items, int width, int height, int localCount)
    {
        super(context, android.R.layout.simple_list_item_1, items);

        // The context must be an Activity, for its inflater, resources and connectivity checking.
        activity = (Activity) context;
        this.items = items;
        this.width = width;
        this.height = height;
        this.localCount = localCount;
    }

    @Override
    public final View getView(int position, View v, ViewGroup parent)
    {
        final StickerHolder stickerHolder;
        if (v == null)
        {
            v = activity.getLayoutInflater().inflate(R.layout.whatapp_indiv_sticker, null);
            final RelativeLayout relativeLayout = (RelativeLayout) v.findViewById(R.id.sticker_row);
            // Each new row is sized to exactly width by height so all grid cells match.
            relativeLayout.setLayoutParams(new AbsListView.LayoutParams(width, height));
            stickerHolder = new StickerHolder();
            stickerHolder.image = (ImageView) v.findViewById(R.id.img);
            stickerHolder.image.setScaleType(ImageView.ScaleType.FIT_XY);
            stickerHolder.progressBar = (ProgressBar) v.findViewById(R.id.progressBar1);
            // The spinner starts hidden; only the connected, not-yet-downloaded case below makes
            // it visible.
            stickerHolder.progressBar.setVisibility(android.view.View.GONE);
            stickerHolder.loaded = true;
            final Animation starting_animation = AnimationUtils.loadAnimation(activity.getApplicationContext(),
                    R.anim.apearing_animation); // Putting some animation
            stickerHolder.image.setAnimation(starting_animation);
            stickerHolder.image.startAnimation(starting_animation);
            v.setTag(stickerHolder);
        }
        else
        {
            stickerHolder = (StickerHolder) v.getTag();
        }

        final String image = (String) items.get(position);
        stickerHolder.name = image;
        // Computed for every item, though only the bundled branch uses it; a name with no drawable
        // gives 0.
        stickerHolder.resId = activity.getResources().getIdentifier(image, "drawable", activity.getPackageName());

        // Positions are zero-based, so with localCount 10 the position 9 gives 10 > 10, false, and
        // is bundled, while position 10 gives 11 > 10 and takes the download path.
        if (((position + 1) > localCount)) //If an image needs to be downloaded
        {
            // When this preference is set, the files are expected on external storage, so no
            // network check is made.
            if (WhatappPreferencesHandler.isStatusEnabled())
            {

                final StringBuilder rootPath = new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory().getAbsolutePath()));
                rootPath.append(System.getProperty("file.separator"));
                String finaldir = rootPath.toString();
                final StringBuilder stickersDirPath = new StringBuilder(String.valueOf(finaldir));
                stickersDirPath.append(".Stickers for whatsapp");
                stickersDirPath.append(System.getProperty("file.separator"));
                stickersDirPath.append("stickersforwhatsapp");
                stickersDirPath.append(System.getProperty("file.separator"));
                final StringBuilder checkedFilePath = new StringBuilder(String.valueOf(stickersDirPath.toString()));
                checkedFilePath.append("memes_73.png");
                // Existence of this single marker file decides the outcome for every downloaded
                // position, not the file for the current item.
                final File f = new File(checkedFilePath.toString());


                boolean isExists=f.exists();
                if(!isExists) // Chcking whether the image is in the Sdcard or not
                {
                    stickerHolder.progressBar.setVisibility(View.GONE);
                    stickerHolder.image.setImageResource(R.drawable.no_image);
                    // loaded false marks the holder as showing the placeholder rather than a real
                    // sticker.
                    stickerHolder.loaded=false;
                }
                else
                {

                    stickerHolder.loaded = true;

                    stickerHolder.progressBar.setVisibility(View.GONE);
                    // The per-item file is the sticker name plus ".png" under
                    // StorageConstants.STICKERS_DIR, for example "memes_80" becomes
                    // STICKERS_DIR/memes_80.png.
                    String path = Environment.getExternalStorageDirectory() + StorageConstants.STICKERS_DIR + "/" + image + ".png";
                    // Drawable.createFromPath returns null if the file cannot be decoded, which
                    // leaves the image empty.
                    stickerHolder.image.setImageDrawable(Drawable.createFromPath(path)); //Creating the drawable image from the path
                    // The image gets explicit width and height layout params, so the sticker fills
                    // the fixed cell.
                    stickerHolder.image.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
                }

            }
            else
            {

                final ConnectivityChecker checker = new ConnectivityChecker(activity);
                if (checker.isConnected()) // Checking for the availability of the internet to download the images
                {
                    stickerHolder.progressBar.setVisibility(android.view.View.VISIBLE);
                    // The previous image is cleared so a recycled row does not show a stale
                    // sticker under the spinner.
                    stickerHolder.image.setImageDrawable(null);
                }
                else // Otherwise showing a placeholder image
                {
                    stickerHolder.progressBar.setVisibility(android.view.View.GONE);
                    stickerHolder.image.setImageResource(R.drawable.no_image);
                    stickerHolder.loaded = false;
                }
            }
        }
        else
        {
            // Bundled positions always count as loaded and show their drawable directly.
            stickerHolder.loaded = true;

            stickerHolder.progressBar.setVisibility(android.view.View.GONE);
            stickerHolder.image.setImageResource(stickerHolder.resId); // Setting the drawable from the resource
        }
        return v;
    }

    @Override
    public final void clear() {
        super.clear();
    }

    @Override
    public final void remove(Object object) {
        super.remove(object);
    }

    @Override
    public final void sort(Comparator comparator) {
        super.sort(comparator);
    }

    @Override
    public final Object getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public final void insert(Object object, int index) {
        super.insert(object, index);
    }

}
