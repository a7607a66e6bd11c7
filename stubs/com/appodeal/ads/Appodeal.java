// Stand-in for Appodeal's static entry points the app calls. Nothing is ever cached, so no ad type
// counts as loaded, and hiding or setting callbacks has nothing to act on.
package com.appodeal.ads;

import android.app.Activity;

public class Appodeal {
    public static final int INTERSTITIAL = 3;
    public static final int BANNER_VIEW = 64;

    private Appodeal() {
    }

    public static boolean isLoaded(int adTypes) {
        return false;
    }

    public static void hide(Activity activity, int adTypes) {
    }

    public static void setBannerCallbacks(BannerCallbacks callbacks) {
    }

    public static void setInterstitialCallbacks(InterstitialCallbacks callbacks) {
    }
}
