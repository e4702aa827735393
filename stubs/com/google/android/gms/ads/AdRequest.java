// Stand-in for the Google Mobile Ads SDK's AdRequest: ad services are not rebuilt here, and no
// request leaves the device.
package com.google.android.gms.ads;

public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
