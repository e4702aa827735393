// Stand-in for the StartApp ad: loading makes it ready at once, showing uses it up; nothing is
// fetched or displayed.
package com.startapp.android.publish;

import android.content.Context;

public class StartAppAd {
    private boolean ready;

    public StartAppAd(Context context) {
    }

    public void loadAd() {
        ready = true;
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        ready = false;
    }

    public void onPause() {
    }

    public void onResume() {
    }
}
