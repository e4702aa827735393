package com.briledor.chat.stickers.whatsapp.utils;

/**
 * Where downloaded stickers live, relative to external storage.
 */
public final class StorageConstants
{
    /**
     * Starts with a slash, so it is appended to the external storage path string.
     */
    public static final String STICKERS_DIR = "/.Stickers for whatsapp/stickersforwhatsapp";

    private StorageConstants()
    {
    }
}
