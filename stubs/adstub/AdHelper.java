// Stand-in for the mod's no-op helper that replaced the interstitial load and show calls
// (InterstitialAd.load, MAX loadAd/showAd, Appodeal.show). It does nothing.
package adstub;

public class AdHelper {
    private AdHelper() {
    }

    public static void sdkCall() {
    }

    public static void appodealShow() {
    }
}
