// Stand-in for SafeDK's SpecialsBridge, which the SafeDK build plugin puts around ad show calls.
// No interstitial is ever loaded, so there is nothing to show.
package com.safedk.android.internal.special;

import android.app.Activity;

import com.google.android.gms.ads.interstitial.InterstitialAd;

public class SpecialsBridge {
    private SpecialsBridge() {
    }

    public static void interstitialAdShow(InterstitialAd interstitialAd, Activity activity) {
    }
}
