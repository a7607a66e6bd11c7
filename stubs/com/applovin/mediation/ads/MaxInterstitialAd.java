// Stand-in for AppLovin MAX's MaxInterstitialAd: holds its ad unit and listener; it never loads, so
// it is never ready.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAdListener;

public class MaxInterstitialAd {
    private final String adUnitId;
    private MaxAdListener listener;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
    }

    public boolean isReady() {
        return false;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }
}
