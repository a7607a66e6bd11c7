// Stand-in for Google Mobile Ads' InterstitialAd. No interstitial is ever loaded, so no instance of
// it exists.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.FullScreenContentCallback;

public abstract class InterstitialAd {
    public abstract FullScreenContentCallback getFullScreenContentCallback();

    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);
}
