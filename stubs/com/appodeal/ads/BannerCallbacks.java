// Stand-in for Appodeal's BannerCallbacks: banner events (the stand-in Appodeal sends none).
package com.appodeal.ads;

public interface BannerCallbacks {
    void onBannerLoaded(int height, boolean isPrecache);

    void onBannerFailedToLoad();

    void onBannerShown();

    void onBannerShowFailed();

    void onBannerClicked();

    void onBannerExpired();
}
