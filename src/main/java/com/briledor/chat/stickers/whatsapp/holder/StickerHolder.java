package com.briledor.chat.stickers.whatsapp.holder;

import android.widget.ImageView;
import android.widget.ProgressBar;

/**
 * The views and state of one grid tile, kept in the tile's tag by the adapters.
 */
public final class StickerHolder
{
    public ImageView image;
    /**
     * Visible while a server sticker is still pending, gone once it comes from storage.
     */
    public ProgressBar progressBar;
    /** false when the tile shows no_image: the sticker cannot be shared */
    public boolean loaded;
    public int resId;
    /** the item name, category_N */
    public String name;
}
