package app.remoteconfig;

/**
 * The ad and app settings the code reads. There is no remote config service, so each setting has
 * a plain default value. Written with Java getters, so callers may read them in the property or
 * the method form.
 */
public class RemoteConfigManager {
    /** Google's published sample ad units; no ad is ever requested with them. */
    private static final String ADMOB_BANNER_ID = "ca-app-pub-3940256099942544/6300978111";
    private static final String ADMOB_INTERSTITIAL_ID = "ca-app-pub-3940256099942544/1033173712";
    private static final String ADMOB_APP_OPEN_ID = "ca-app-pub-3940256099942544/3419835294";
    private static final String APPLOVIN_INTERSTITIAL_ID = "aplmx-interstitial";
    private static final String PRIVACY_POLICY_URL = "https://www.example.com/privacy-policy";

    private final HomeConfig homeConfig = new HomeConfig(true);

    public RemoteConfigManager() {
    }

    public boolean isAnyAdEnabled() {
        return true;
    }

    public HomeConfig getHomeConfig() {
        return homeConfig;
    }

    public boolean isAdmobBannerEnabled() {
        return true;
    }

    public String getAdmobBannerId() {
        return ADMOB_BANNER_ID;
    }

    /** Time after start-up before the first interstitial may show. */
    public long getFirstInterstitialWaitMillis() {
        return 30_000L;
    }

    /** Time after an interstitial before the next may show; also the timer's period. */
    public long getInterstitialRefreshMillis() {
        return 60_000L;
    }

    public boolean isAdmobInterstitialEnabled() {
        return true;
    }

    public String getAdmobInterstitialId() {
        return ADMOB_INTERSTITIAL_ID;
    }

    public boolean isApplovinInterstitialEnabled() {
        return true;
    }

    public String getApplovinInterstitialId() {
        return APPLOVIN_INTERSTITIAL_ID;
    }

    public boolean isAdmobAppOpenEnabled() {
        return true;
    }

    public String getAdmobAppOpenId() {
        return ADMOB_APP_OPEN_ID;
    }

    public String getPrivacyPolicyUrl() {
        return PRIVACY_POLICY_URL;
    }

    /** Settings of the home screen. */
    public static class HomeConfig {
        private final boolean bannerEnabled;

        public HomeConfig(boolean bannerEnabled) {
            this.bannerEnabled = bannerEnabled;
        }

        public boolean isBannerEnabled() {
            return bannerEnabled;
        }
    }
}
