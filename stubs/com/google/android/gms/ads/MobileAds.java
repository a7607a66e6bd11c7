// Stand-in for Google Mobile Ads' MobileAds: the entry points the app calls. No SDK is started.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    private MobileAds() {
    }

    /** There is nothing to start, so the listener hears at once that start-up is complete. */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        listener.onInitializationComplete(new InitializationStatus() {
            @Override
            public String toString() {
                return "no ad adapters (stand-in)";
            }
        });
    }

    public static void setAppMuted(boolean muted) {
    }
}
