/*
 * Receives AdMob full-screen events for one loaded interstitial and passes them back to
 * InterstitialAdManager through its companion functions. On each of the three events the manager's
 * stored AdMob ad is cleared, so showInterstitial will not pick that object again. On dismiss or
 * failure to show, the manager's close handling then runs the stored continuation, suppresses ads
 * and requests a new AdMob load.
 */
package `in`.ralmerio.hindi.calendar.lanvomex.ads

import logconfig.LogConfig
import app.logging.CallerTag
import timber.log.Timber
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

class FullScreenAdCallback(
    private val interstitialAdManager: InterstitialAdManager
) : FullScreenContentCallback() {
    /**
     * Clearing the reference before dismissAd matters because onAdClosed requests a new AdMob
     * load, and loadAdmobInterstitial returns early while interstitialAd is still set.
     */
    override fun onAdDismissedFullScreenContent() {
        InterstitialAdManager.setInterstitialAd(interstitialAdManager, null)
        if (LogConfig.isDebugEnabled() && Timber.treeCount() > 0) {
            val logFilter = LogConfig.logFilter()
            if (logFilter == null || logFilter.matches(CallerTag(null, 0).tag)) {
                Timber.d("The admob interstitial was dismissed")
            }
        }
        InterstitialAdManager.dismissAd(interstitialAdManager)
    }

    /**
     * Handled as a dismiss: the stale reference is dropped, then the stored continuation runs and
     * a new ad loads.
     */
    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        InterstitialAdManager.setInterstitialAd(interstitialAdManager, null)
        if (LogConfig.isDebugEnabled() && Timber.treeCount() > 0) {
            val logFilter = LogConfig.logFilter()
            if (logFilter == null || logFilter.matches(CallerTag(null, 0).tag)) {
                Timber.d("The admob interstitial ad failed to show.")
            }
        }
        InterstitialAdManager.dismissAd(interstitialAdManager)
    }

    override fun onAdShowedFullScreenContent() {
        // Cleared as soon as the ad shows, so no second show is attempted on it; the continuation
        // waits for the later dismiss callback.
        InterstitialAdManager.setInterstitialAd(interstitialAdManager, null)
        if (LogConfig.isDebugEnabled() && Timber.treeCount() > 0) {
            val logFilter = LogConfig.logFilter()
            if (logFilter == null || logFilter.matches(CallerTag(null, 0).tag)) {
                Timber.d("The ad interstitial was shown.")
            }
        }
    }
}
