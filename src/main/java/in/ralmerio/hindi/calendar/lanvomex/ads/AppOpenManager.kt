package `in`.ralmerio.hindi.calendar.lanvomex.ads

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import hw.AdStub
import `in`.ralmerio.hindi.calendar.lanvomex.activities.HomeActivity
import listener.AppOpenListener
import logconfig.LogConfig
import timber.log.Timber
import app.logging.CallerTag
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.remoteconfig.RemoteConfigManager
import app.util.AdsInitializer
import java.util.Date

/**
 * Manages AdMob app open ads.
 *
 * <p>This class implements the [LifecycleObserver] interface (which allows it to detect when the
 * app comes to the foreground) and the [Application.ActivityLifecycleCallbacks] interface (which
 * keeps track of the current activity).
 */
class AppOpenManager(
    private val application: Application,
    private val remoteConfigManager: RemoteConfigManager
) : LifecycleObserver, Application.ActivityLifecycleCallbacks, KoinComponent {

    private val interstitialAdManager: InterstitialAdManager by inject()

    private var appOpenAd: AppOpenAd? = null
    private var loadCallback: AppOpenAd.AppOpenAdLoadCallback? = null
    private var currentActivity: Activity? = null

    /**
     * Epoch milliseconds of the last successful load; 0 until an ad loads.
     */
    private var loadTime: Long = 0

    /** Listener notified before the ad is shown and after it is dismissed. */
    private var adCallback: AppOpenListener? = null

    init {
        adLog { "Init AppOpen Manager" }
        // Tracks the resumed activity, since only HomeActivity may show the ad.
        application.registerActivityLifecycleCallbacks(this)
        // Process ON_START fires once when the whole app returns to the foreground, not for each
        // activity start.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    /**
     * Create AdRequest
     *
     * @return AdRequest
     */
    private fun createAdRequest(): AdRequest {
        return AdRequest.Builder().build()
    }

    /**
     * Utility method that checks if fewer than the given hours have passed since loading an ad.
     *
     * @param numHours
     * @return Boolean
     */
    private fun isLoadedWithinHours(numHours: Long): Boolean {
        // Example: an ad loaded 3 hours ago gives 10,800,000 ms, which is below 4 × 3,600,000 =
        // 14,400,000, so it counts as fresh.
        val dateDifference: Long = Date().time - loadTime
        val numMilliSecondsPerHour: Long = 3600000
        return dateDifference < numMilliSecondsPerHour * numHours
    }

    /**
     * Checks whether a loaded ad exists and is less than four hours old.
     *
     * @return Boolean
     */
    private fun isAdAvailable(): Boolean {
        // Ads older than four hours are treated as unavailable even while still held.
        return appOpenAd != null && isLoadedWithinHours(4)
    }

    /**
     * Shortcut method to show the app open ad, if conditions allow.
     *
     */
    private fun showAdIfReady() {
        // If the app open ad is already showing or disabled by remote config, do not show
        // the ad.
        if (!remoteConfigManager.isAdmobAppOpenEnabled() ||
            currentActivity !is HomeActivity ||
            isShowingAd || !isAdAvailable()
        ) {
            // A refused show still tries to load; loadAd returns early when the feature is
            // disabled or a fresh ad is already held.
            adLog { "Can not show AppOpen Ad" }
            loadAd()
            return
        }
        adLog { "Show AppOpen Ad" }

        // Set the fullScreenContentCallback.
        val fullScreenContentCallback: FullScreenContentCallback =
            object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    // Clearing the ad makes isAdAvailable false, so the following loadAd fetches a
                    // new one instead of returning early.
                    appOpenAd = null
                    isShowingAd = false
                    loadAd()
                    adCallback?.onDismissed()
                    interstitialAdManager.suppressAds()
                }

                // A failed show drops the ad and loads a new one, and the hidden banner comes back.
                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    appOpenAd = null
                    loadAd()
                    adCallback?.onDismissed()
                }
                override fun onAdShowedFullScreenContent() {
                    isShowingAd = true
                }
            }

        adCallback?.onBeforeShow()
        // Non-null here because isAdAvailable passed above.
        appOpenAd!!.fullScreenContentCallback = fullScreenContentCallback
        AdsInitializer.requestAdDecision()
        AdStub.skip()
        interstitialAdManager.suppressAds()
    }

    /** Request an ad */
    fun loadAd() {
        adLog { "Fetch AppOpen Ad" }
        if (!remoteConfigManager.isAdmobAppOpenEnabled()) {
            adLog { "Admob app open ad is disabled" }
            return
        }
        // Do not load ad if there is an unused ad.
        if (isAdAvailable()) {
            adLog { "App open ad is already loaded" }
            return
        }
        loadCallback = object : AppOpenAd.AppOpenAdLoadCallback() {
            override fun onAdLoaded(ad: AppOpenAd) {
                adLog { "AppOpen ad loaded" }
                appOpenAd = ad
                loadTime = Date().time
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                adLogError { "AppOpen ad failed to load $loadAdError" }
            }
        }
        createAdRequest()
        remoteConfigManager.getAdmobAppOpenId()
        AdStub.skip()
    }

    fun setAdCallback(callback: AppOpenListener?) {
        adCallback = callback
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {
        adLog { "onActivityStarted $activity" }
    }

    override fun onActivityResumed(activity: Activity) {
        adLog { "onActivityResumed $activity" }
        // Overwritten on every resume, so it always holds the most recently resumed activity.
        currentActivity = activity
    }

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {
        adLog { "onActivityDestroyed $activity" }
        // Cleared only if it is still the tracked one, because another activity may already have
        // resumed.
        if (activity == currentActivity) {
            currentActivity = null
        }
    }

    /**
     * LifecycleObserver method that shows the app open ad when the app moves to foreground.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        adLog { "Application Lifecycle onStart" }
        showAdIfReady()
        // The interstitial is requested on every foreground start when enabled, whether or not the
        // app open ad was shown.
        if (remoteConfigManager.isAdmobInterstitialEnabled()) {
            interstitialAdManager.loadAdmobInterstitial()
        }
    }

    /**
     * Kept in the companion, so the showing flag is shared by every instance.
     */
    companion object {
        // Whether an app open ad is currently showing
        private var isShowingAd: Boolean = false
    }
}

/** Logs [message] when logging is enabled and the caller's tag passes the configured filter. */
private inline fun adLog(message: () -> String) {
    // Inline with a lambda, so the message string is built only when logging is enabled and the
    // tag passes the filter.
    if (LogConfig.isDebugEnabled() && Timber.treeCount() > 0) {
        val filter = LogConfig.logFilter()
        if (filter == null || filter.matches(CallerTag(null, 0).tag)) {
            Timber.d(message())
        }
    }
}

/** Logs [message] as an error when logging is enabled and the caller's tag passes the configured filter. */
private inline fun adLogError(message: () -> String) {
    if (LogConfig.isDebugEnabled() && Timber.treeCount() > 0) {
        val filter = LogConfig.logFilter()
        if (filter == null || filter.matches(CallerTag(null, 0).tag)) {
            Timber.e(message())
        }
    }
}
