package `in`.ralmerio.hindi.calendar.lanvomex.ads

import logsettings.AdManager
import app.logging.CallerTag
import adlog.AdLog
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

/**
 * Forwards AdMob full-screen events into InterstitialAdManager through its companion helpers.
 */
class FullScreenAdCallback(
    private val interstitialAdManager: InterstitialAdManager
) : FullScreenContentCallback() {
    override fun onAdDismissedFullScreenContent() {
        // Must be cleared before dismissAd. That call reloads through loadAdmobInterstitial, which
        // returns early while a reference is still held.
        InterstitialAdManager.setInterstitialAd(interstitialAdManager, null)
        if (AdManager.isLoggingEnabled() && AdLog.loggerCount() > 0) {
            val logFilter = AdManager.logFilter()
            if (logFilter == null || logFilter.accepts(CallerTag(null, 0).tag())) {
                AdLog.debug("The admob interstitial was dismissed")
            }
        }
        InterstitialAdManager.dismissAd(interstitialAdManager)
    }

    /**
     * Only logs. The reference and the stored continuation are left as they are.
     */
    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        if (AdManager.isLoggingEnabled() && AdLog.loggerCount() > 0) {
            val logFilter = AdManager.logFilter()
            if (logFilter == null || logFilter.accepts(CallerTag(null, 0).tag())) {
                AdLog.debug("The admob interstitial ad failed to show.")
            }
        }
    }

    override fun onAdShowedFullScreenContent() {
        // A shown AdMob ad is not kept, so canShowAd no longer counts it as available.
        InterstitialAdManager.setInterstitialAd(interstitialAdManager, null)
        if (AdManager.isLoggingEnabled() && AdLog.loggerCount() > 0) {
            val logFilter = AdManager.logFilter()
            if (logFilter == null || logFilter.accepts(CallerTag(null, 0).tag())) {
                AdLog.debug("The ad interstitial was shown.")
            }
        }
    }
}
