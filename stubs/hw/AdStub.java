// Stand-in for the mod's no-op helper that replaced the app-open ad's load and show calls
// (AppOpenAd.load, appOpenAd.show). It does nothing.
package hw;

public class AdStub {
    private AdStub() {
    }

    public static void skip() {
    }
}
