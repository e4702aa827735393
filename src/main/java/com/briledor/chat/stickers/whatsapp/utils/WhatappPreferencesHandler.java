/*
 * Caches the app's default shared preferences and application context in static fields when the
 * application is created, so static helpers such as isStatusEnabled can read settings without a
 * Context; the other overrides only delegate to the superclass.
 */
package com.briledor.chat.stickers.whatsapp.utils;

import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class WhatappPreferencesHandler extends Application {

    /**
     * Stays null until onCreate runs, so static readers must only be called after the application
     * is created.
     */
    static SharedPreferences preferences;
    private static Context appContext;

    @Override
    public void unregisterComponentCallbacks(ComponentCallbacks callback) {
        super.unregisterComponentCallbacks(callback);
    }

    @Override
    public void onCreate() {
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        appContext = getApplicationContext();
        super.onCreate();
    }

    public static boolean
    isStatusEnabled() {
        // Returns false when no "status" value has been stored.
        return preferences.getBoolean("status", false);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    @Override
    public void registerOnProvideAssistDataListener(OnProvideAssistDataListener callback) {
        super.registerOnProvideAssistDataListener(callback);
    }
}
