// Stand-in for the MobileCore ad SDK: ad services are not rebuilt here. Units given to init report
// AD_UNIT_INIT_SUCCEEDED to the listener and a loaded unit reports AD_UNIT_READY with its trigger,
// at once and with no network, so the app's listener runs; nothing is displayed.
package com.ironsource.mobilcore;

import android.app.Activity;
import android.content.Context;

import java.util.EnumSet;
import java.util.Set;

public final class MobileCore {
    public enum LOG_TYPE { DEBUG, PRODUCTION }

    public enum AD_UNITS { INTERSTITIAL, STICKEEZ }

    public enum AD_UNIT_TRIGGER { APP_START, GAME_LEVEL_END_WIN }

    public enum EStickeezPosition { TOP_LEFT, BOTTOM_LEFT }

    private static final Set<AD_UNITS> initialized = EnumSet.noneOf(AD_UNITS.class);
    private static AdUnitEventListener listener;
    private static AD_UNIT_TRIGGER readyStickee;
    private static AD_UNIT_TRIGGER shownStickee;

    private MobileCore() {
    }

    public static void init(Context context, String devHash, LOG_TYPE logType, AD_UNITS... units) {
        for (AD_UNITS unit : units) {
            initialized.add(unit);
            report(unit, AdUnitEventListener.EVENT_TYPE.AD_UNIT_INIT_SUCCEEDED);
        }
    }

    public static void setAdUnitEventListener(AdUnitEventListener eventListener) {
        listener = eventListener;
        for (AD_UNITS unit : initialized) {
            report(unit, AdUnitEventListener.EVENT_TYPE.AD_UNIT_INIT_SUCCEEDED);
        }
    }

    public static void loadAdUnit(AD_UNITS unit, AD_UNIT_TRIGGER trigger) {
        if (unit == AD_UNITS.STICKEEZ) {
            readyStickee = trigger;
        }
        report(unit, AdUnitEventListener.EVENT_TYPE.AD_UNIT_READY, trigger);
    }

    public static void setStickeezPosition(EStickeezPosition position) {
    }

    public static void showStickee(Activity activity, AD_UNIT_TRIGGER trigger) {
        if (trigger == readyStickee) {
            shownStickee = trigger;
        }
    }

    public static void showInterstitial(Activity activity, Object callback) {
    }

    private static void report(AD_UNITS unit, AdUnitEventListener.EVENT_TYPE event, AD_UNIT_TRIGGER... triggers) {
        if (listener != null) {
            listener.onAdUnitEvent(unit, event, triggers);
        }
    }
}
