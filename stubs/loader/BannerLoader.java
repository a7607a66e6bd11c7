// Stand-in for the mod's no-op helper that replaced the banner load calls (adView.loadAd(request),
// Appodeal.show(activity, BANNER_VIEW)). It does nothing.
package loader;

public class BannerLoader {
    private BannerLoader() {
    }

    public static void load() {
    }

    public static void reload() {
    }
}
