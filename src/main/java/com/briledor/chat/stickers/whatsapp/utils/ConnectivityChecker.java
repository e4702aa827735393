package com.briledor.chat.stickers.whatsapp.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a usable network connection.
 */
public final class ConnectivityChecker
{
    private final Context context;

    public ConnectivityChecker(Context context)
    {
        this.context = context;
    }

    /** A network counts only when it exists, is available and is connected. */
    public boolean isConnected()
    {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, so the null check must come
        // first or the calls after it throw.
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isAvailable() && info.isConnected();
    }
}
