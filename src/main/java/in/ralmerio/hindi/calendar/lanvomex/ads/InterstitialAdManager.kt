/*
 * Gates interstitial ads from AdMob, AppLovin MAX and Appodeal behind a timer. A java.util.Timer
 * turns adsEnabled on and timerPending off after the remote-config first wait and then each
 * refresh interval, and suppressAds restarts it after a click, close or failed show.
 * tryShowInterstitial either runs the caller's continuation at once or shows a loading dialog
 * whose DialogCountdownTimer later calls showInterstitial, which stores the continuation for
 * onAdClosed to run when a network reports the close. Activity lifecycle callbacks track the
 * current activity that AppLovin loads need, and process start and stop restart or cancel the
 * timer.
 */
package `in`.ralmerio.hindi.calendar.lanvomex.ads

import android.app.Activity
import android.app.Application
import android.app.ProgressDialog
import android.content.Context
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import app.logging.CallerTag
import app.remoteconfig.RemoteConfigManager
import logconfig.LogConfig
import timber.log.Timber
import adstub.AdHelper
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import com.appodeal.ads.Appodeal
import com.appodeal.ads.InterstitialCallbacks
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.safedk.android.internal.special.SpecialsBridge
import java.util.Timer
import java.util.TimerTask

class InterstitialAdManager(
    private val remoteConfigManager: RemoteConfigManager,
    private val context: Context,
    private val application: Application
) : InterstitialCallbacks,
    LifecycleObserver, MaxAdListener, Application.ActivityLifecycleCallbacks {
    /**
     * Continuation from the last showInterstitial call that passed the gate; onAdClosed runs it
     * once and then clears it.
     */
    private var adCloseAction: (() -> Unit)? = null
    /**
     * Most recently created, started or resumed activity, or null after that activity stops or is
     * destroyed; loadMaxInterstitial needs it to build the AppLovin ad.
     */
    private var currentActivity: Activity? = null

    @Volatile
    private var timerPending = true
    @Volatile
    private var adsEnabled = true
    /**
     * Set by the AdMob load callback and cleared by FullScreenAdCallback on show, dismiss or
     * failed show; non-null means an AdMob ad is ready to show.
     */
    private var interstitialAd: InterstitialAd? = null
    /**
     * Created per load in loadMaxInterstitial and dropped on load failure, hide or display
     * failure, so the next load builds a new instance.
     */
    private var maxInterstitialAd: MaxInterstitialAd? = null

    /**
     * Replaced rather than reused by restartTimer, because a cancelled java.util.Timer cannot
     * schedule new tasks.
     */
    private lateinit var adTimer: Timer

    init {
        application.registerActivityLifecycleCallbacks(this)
        if (LogConfig.isDebugEnabled() && Timber.treeCount() > 0) {
            val logFilter = LogConfig.logFilter()
            if (logFilter == null || logFilter.matches(CallerTag(null, 0).tag)) {
                Timber.d("Init ad timer")
            }
        }
        val timerTask = createTimerTask()
        adTimer = Timer()
        // Example: with a first wait of 30000 ms and a refresh of 60000 ms, the gate opens at 30 s
        // and the task reopens it at 90 s, 150 s and so on.
        adTimer.scheduleAtFixedRate(
            timerTask,
            remoteConfigManager.firstInterstitialWaitMillis,
            remoteConfigManager.interstitialRefreshMillis
        )
        // Appodeal then reports clicks, closes and show failures to this object, which routes them
        // to onAdInteracted or onAdClosed.
        Appodeal.setInterstitialCallbacks(this)
        // Process-level ON_START and ON_STOP reach onStart and onStop below; since the lifecycle
        // registry brings a new observer up to the current state, adding it while the process is
        // already started delivers ON_START at once and restarts the timer with the same first
        // wait.
        ProcessLifecycleOwner.get().lifecycle
            .addObserver(this)
    }

    /**
     * Determine if we are eligible to show an ad.
     * We are not eligible if:
     *    - User is premium
     *    - Ads are suppressed after a recent ad.
     *    - Ads are not available from any networks.
     *    - Timer to enable the ad is still pending.
     */
    private fun canShowAd(): Boolean {
        // Checked in order, so the first matching case decides: an ad must be loaded in at least
        // one network, and only then does the timer state count. Example: with an AdMob ad held
        // but timerPending still true, the result is false.
        return when {
            isPremiumUser() -> false
            !adsEnabled -> false
            // maxInterstitialAd?.isReady != true treats both a null instance and one still loading
            // as not ready.
            !Appodeal.isLoaded(Appodeal.INTERSTITIAL)
                    && interstitialAd == null
                    && maxInterstitialAd?.isReady != true -> false
            else -> !timerPending
        }
    }

    private fun onAdInteracted() {
        suppressAds()
    }

    /**
     * Shared close path for all three networks, reached also from show failures; the continuation
     * runs first, then the gate closes for one refresh interval and a new load starts.
     */
    private fun onAdClosed() {
        adCloseAction?.let {
            if (LogConfig.isDebugEnabled() && Timber.treeCount() > 0) {
                val logFilter = LogConfig.logFilter()
                if (logFilter == null || logFilter.matches(CallerTag(null, 0).tag)) {
                    Timber.d("Execute post ad lambda")
                }
            }
            adCloseAction?.invoke()
        }
        // Cleared so a later close event without a new showInterstitial does not run the same
        // continuation again.
        adCloseAction = null
        suppressAds()
        // Only AdMob is requested here; loadAdmobInterstitial switches to AppLovin when AdMob is
        // disabled in remote config.
        requestNewAd()
    }

    /**
     * The dialog is neither cancelable nor dismissed by an outside touch, so it stays up for the
     * 1.5 s of DialogCountdownTimer, which dismisses it.
     */
    private fun createLoadingDialog(activity: Activity): ProgressDialog {
        if (LogConfig.isDebugEnabled() && Timber.treeCount() > 0) {
            val logFilter = LogConfig.logFilter()
            if (logFilter == null || logFilter.matches(CallerTag(null, 0).tag)) {
                Timber.d("get ad loading dialog")
            }
        }
        val loadingDialog = ProgressDialog(activity)
        loadingDialog.also {
            it.setProgressStyle(ProgressDialog.STYLE_SPINNER)
            it.setTitle("Showing Ad")
            it.setMessage("Loading Ad. Please wait...")
            it.isIndeterminate = true
            it.setCanceledOnTouchOutside(false)
            it.setCancelable(false)
        }
        return loadingDialog
    }

    /**
     * Each tick reopens the gate: any suppression ends and the first-wait state is left for good.
     */
    private fun createTimerTask(): TimerTask {
        return object : TimerTask() {
            override fun run() {
                if (LogConfig.isDebugEnabled() && Timber.treeCount() > 0) {
                    val logFilter = LogConfig.logFilter()
                    if (logFilter == null || logFilter.matches(CallerTag(null, 0).tag)) {
                        Timber.d("Interstitial timer completed, eligible to show interstitial")
                    }
                }
                adsEnabled = true
                timerPending = false
            }
        }
    }

    private fun requestNewAd() {
        if (LogConfig.isDebugEnabled() && Timber.treeCount() > 0) {
            val logFilter = LogConfig.logFilter()
            if (logFilter == null || logFilter.matches(CallerTag(null, 0).tag)) {
                Timber.d("Request new interstitial")
            }
        }
        loadAdmobInterstitial()
    }

    /**
     * Cancelling discards the pending tick of the old timer, so the new schedule counts from now.
     */
    private fun restartTimer(firstTimeoutMillis: Long) {
        if (LogConfig.isDebugEnabled() && Timber.treeCount() > 0) {
            val logFilter = LogConfig.logFilter()
            if (logFilter == null || logFilter.matches(CallerTag(null, 0).tag)) {
                Timber.d("Restart timer with first delay $firstTimeoutMillis")
            }
        }
        adTimer.cancel()
        adTimer = Timer()
        val timerTask = createTimerTask()
        // The first tick comes after firstTimeoutMillis, then one every interstitialRefreshMillis.
        adTimer.scheduleAtFixedRate(
            timerTask,
            firstTimeoutMillis,
            remoteConfigManager.interstitialRefreshMillis
        )
    }

    /**
     * Re-checks the gate at show time, since DialogCountdownTimer calls this 1.5 s after
     * tryShowInterstitial checked it. Preference order is a held AdMob ad, then a ready AppLovin
     * ad, then a loaded Appodeal ad.
     */
    fun showInterstitial(activity: Activity, adCloseAction: () -> Unit) {
        if (canShowAd()) {
            // Stored before the show call so whichever network's close callback fires can run it
            // through onAdClosed.
            this@InterstitialAdManager.adCloseAction = adCloseAction
            if (interstitialAd != null) {
                // The AdMob ad carries the FullScreenAdCallback attached at load, which clears
                // interstitialAd once shown.
                SpecialsBridge.interstitialAdShow(interstitialAd!!, activity)
            } else if (maxInterstitialAd != null && maxInterstitialAd!!.isReady) {
                // The AppLovin show call is routed through AdHelper
                if (maxInterstitialAd != null) {
                    AdHelper.sdkCall()
                }
            } else if (Appodeal.isLoaded(Appodeal.INTERSTITIAL)) {
                AdHelper.appodealShow()
            }
        }
    }

    /**
     * Keeps at most one AdMob ad: returns early while one is held. When AdMob is disabled in
     * remote config, AppLovin is loaded instead; when both are disabled, nothing loads.
     */
    fun loadAdmobInterstitial() {
        if (LogConfig.isDebugEnabled() && Timber.treeCount() > 0) {
            val logFilter = LogConfig.logFilter()
            if (logFilter == null || logFilter.matches(CallerTag(null, 0).tag)) {
                Timber.d("load admob interstitial")
            }
        }

        if (isPremiumUser()) {
            if (LogConfig.isDebugEnabled() && Timber.treeCount() > 0) {
                val logFilter = LogConfig.logFilter()
                if (logFilter == null || logFilter.matches(CallerTag(null, 0).tag)) {
                    Timber.d("Premium user, do not load admob interstitial, destroy any loaded ads")
                }
            }
            interstitialAd = null
            return
        }

        if (interstitialAd != null) return
        if (remoteConfigManager.isAdmobInterstitialEnabled) {
            // Request, ad unit id and callback are prepared, but the load itself goes through AdHelper
            val adRequest = AdRequest.Builder().build()
            val adUnitId = remoteConfigManager.admobInterstitialId
            // On success the ad is stored and given a FullScreenAdCallback so show, dismiss and
            // failure events come back here; on failure AppLovin is tried next.
            val loadCallback = object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    super.onAdLoaded(interstitialAd)
                    this@InterstitialAdManager.interstitialAd = interstitialAd
                    if (LogConfig.isDebugEnabled() && Timber.treeCount() > 0) {
                        val logFilter = LogConfig.logFilter()
                        if (logFilter == null || logFilter.matches(CallerTag(null, 0).tag)) {
                            Timber.d("on admob interstitial AdLoaded")
                        }
                    }
                    this@InterstitialAdManager.interstitialAd!!.fullScreenContentCallback =
                        FullScreenAdCallback(this@InterstitialAdManager)
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    super.onAdFailedToLoad(loadAdError)
                    if (LogConfig.isDebugEnabled() && Timber.treeCount() > 0) {
                        val logFilter = LogConfig.logFilter()
                        if (logFilter == null || logFilter.matches(CallerTag(null, 0).tag)) {
                            Timber.d("on admob interstitial Ad load failed $loadAdError")
                        }
                    }
                    loadMaxInterstitial()
                }
            }
            AdHelper.sdkCall()
        } else if (remoteConfigManager.isApplovinInterstitialEnabled) {
            loadMaxInterstitial()
        }
    }

    /**
     * Only one AppLovin instance exists at a time: while maxInterstitialAd is non-null, whether
     * loading or ready, no new load starts. Without a current activity the request is skipped and
     * only logged.
     */
    fun loadMaxInterstitial() {
        if (LogConfig.isDebugEnabled() && Timber.treeCount() > 0) {
            val logFilter = LogConfig.logFilter()
            if (logFilter == null || logFilter.matches(CallerTag(null, 0).tag)) {
                Timber.d("Load applovin max interstitial")
            }
        }

        if (isPremiumUser()) {
            if (LogConfig.isDebugEnabled() && Timber.treeCount() > 0) {
                val logFilter = LogConfig.logFilter()
                if (logFilter == null || logFilter.matches(CallerTag(null, 0).tag)) {
                    Timber.d("Premium user, do not load applovin interstitial, destroy any loaded ads")
                }
            }
            maxInterstitialAd = null
            return
        }

        if (maxInterstitialAd == null && currentActivity != null) {
            maxInterstitialAd =
                MaxInterstitialAd(
                    remoteConfigManager.applovinInterstitialId,
                    currentActivity
                )
            // The listener sends load, display, click and hide events to the MaxAdListener
            // overrides below.
            maxInterstitialAd?.setListener(this)
            // The AppLovin load call is routed through AdHelper
            if (maxInterstitialAd != null) {
                AdHelper.sdkCall()
            }
        } else {
            if (LogConfig.isDebugEnabled() && Timber.treeCount() > 0) {
                val logFilter = LogConfig.logFilter()
                if (logFilter == null || logFilter.matches(CallerTag(null, 0).tag)) {
                    Timber.d("Do not load applovin ad for currentActivity: $currentActivity")
                }
            }
        }
    }

    /**
     * Closes the gate for one full refresh interval from now; with a 60000 ms refresh, a click at
     * 100 s keeps ads off until 160 s. The old timer is cancelled first, so its pending tick no
     * longer reopens the gate.
     */
    fun suppressAds() {
        restartTimer(remoteConfigManager.interstitialRefreshMillis)
        adsEnabled = false
    }

    /**
     * Returns true only when the loading dialog path starts, and the continuation is then handed
     * to DialogCountdownTimer; in every other case the continuation runs at once and false is
     * returned, so the caller must not run its own follow-up again.
     */
    fun tryShowInterstitial(activity: Activity, adCloseAction: () -> Unit): Boolean {
        if (!canShowAd()) {
            adCloseAction.invoke()
            return false
        } else if (Appodeal.isLoaded(Appodeal.INTERSTITIAL)
            || interstitialAd != null
            || (maxInterstitialAd != null && maxInterstitialAd!!.isReady)
        ) {
            if (timerPending) {
                adCloseAction.invoke()
            } else {
                val loadingDialog = createLoadingDialog(activity)
                val countdownTimer =
                    DialogCountdownTimer(loadingDialog, this, activity, adCloseAction)
                // After 1.5 s DialogCountdownTimer calls showInterstitial and dismisses this
                // dialog.
                countdownTimer.start()
                loadingDialog.show()
                return true
            }
        } else {
            adCloseAction.invoke()
        }
        return false
    }

    /**
     * Created, started and resumed all record the activity, so the newest foreground activity is
     * the one tracked.
     */
    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        currentActivity = activity
    }

    /**
     * Cleared only when the tracked activity stops or is destroyed, so an old activity that stops
     * after the next one resumed leaves the new one tracked.
     */
    override fun onActivityDestroyed(activity: Activity) {
        if (currentActivity == activity) currentActivity = null
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityStarted(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityStopped(activity: Activity) {
        if (currentActivity == activity) currentActivity = null
    }

    /**
     * A click suppresses ads but does not run the continuation; that waits for onAdHidden.
     */
    override fun onAdClicked(ad: MaxAd?) {
        if (LogConfig.isDebugEnabled() && Timber.treeCount() > 0) {
            val logFilter = LogConfig.logFilter()
            if (logFilter == null || logFilter.matches(CallerTag(null, 0).tag)) {
                Timber.d("applovin max interstitial ad clicked")
            }
        }
        onAdInteracted()
    }

    override fun onAdDisplayFailed(ad: MaxAd?, error: MaxError?) {
        if (LogConfig.isDebugEnabled() && Timber.treeCount() > 0) {
            val logFilter = LogConfig.logFilter()
            if (logFilter == null || logFilter.matches(CallerTag(null, 0).tag)) {
                Timber.d("applovin max interstitial ad display failed")
            }
        }
        // A failed show is handled as a close, as for Appodeal: the continuation runs and a new ad
        // loads. Dropping the instance first lets that load build a fresh one.
        maxInterstitialAd = null
        onAdClosed()
    }

    override fun onAdDisplayed(ad: MaxAd?) {
        if (LogConfig.isDebugEnabled() && Timber.treeCount() > 0) {
            val logFilter = LogConfig.logFilter()
            if (logFilter == null || logFilter.matches(CallerTag(null, 0).tag)) {
                Timber.d("applovin max interstitial displayed")
            }
        }
    }

    /**
     * The used instance is dropped before the close path, as for a failed display.
     */
    override fun onAdHidden(appLovinAd: MaxAd?) {
        if (LogConfig.isDebugEnabled() && Timber.treeCount() > 0) {
            val logFilter = LogConfig.logFilter()
            if (logFilter == null || logFilter.matches(CallerTag(null, 0).tag)) {
                Timber.d("applovin max interstitial ad hidden")
            }
        }
        maxInterstitialAd = null
        onAdClosed()
    }

    /**
     * Dropping the failed instance lets the next loadMaxInterstitial call create a new one; no
     * retry starts here.
     */
    override fun onAdLoadFailed(adUnitId: String?, error: MaxError?) {
        if (LogConfig.isDebugEnabled() && Timber.treeCount() > 0) {
            val logFilter = LogConfig.logFilter()
            if (logFilter == null || logFilter.matches(CallerTag(null, 0).tag)) {
                Timber.d("applovin max interstitial ad load failed")
            }
        }
        maxInterstitialAd = null
    }

    override fun onAdLoaded(ad: MaxAd?) {
        if (LogConfig.isDebugEnabled() && Timber.treeCount() > 0) {
            val logFilter = LogConfig.logFilter()
            if (logFilter == null || logFilter.matches(CallerTag(null, 0).tag)) {
                Timber.d("applovin max interstitial loaded")
            }
        }
    }

    /**
     * An Appodeal click gets the same suppression as an AppLovin click.
     */
    override fun onInterstitialClicked() {
        if (LogConfig.isDebugEnabled() && Timber.treeCount() > 0) {
            val logFilter = LogConfig.logFilter()
            if (logFilter == null || logFilter.matches(CallerTag(null, 0).tag)) {
                Timber.d("Appodeal interstitial clicked")
            }
        }
        onAdInteracted()
    }

    override fun onInterstitialClosed() {
        if (LogConfig.isDebugEnabled() && Timber.treeCount() > 0) {
            val logFilter = LogConfig.logFilter()
            if (logFilter == null || logFilter.matches(CallerTag(null, 0).tag)) {
                Timber.d("Appodeal interstitial closed")
            }
        }
        onAdClosed()
    }

    /**
     * Expiry only logs; availability comes from Appodeal.isLoaded in canShowAd and
     * tryShowInterstitial.
     */
    override fun onInterstitialExpired() {
        if (LogConfig.isDebugEnabled() && Timber.treeCount() > 0) {
            val logFilter = LogConfig.logFilter()
            if (logFilter == null || logFilter.matches(CallerTag(null, 0).tag)) {
                Timber.d("Appodeal interstitial expired")
            }
        }
    }

    /**
     * A load failure only logs; no retry starts here.
     */
    override fun onInterstitialFailedToLoad() {
        if (LogConfig.isDebugEnabled() && Timber.treeCount() > 0) {
            val logFilter = LogConfig.logFilter()
            if (logFilter == null || logFilter.matches(CallerTag(null, 0).tag)) {
                Timber.d("Appodeal interstitial failed to load")
            }
        }
    }

    override fun onInterstitialLoaded(isPrecache: Boolean) {
        if (LogConfig.isDebugEnabled() && Timber.treeCount() > 0) {
            val logFilter = LogConfig.logFilter()
            if (logFilter == null || logFilter.matches(CallerTag(null, 0).tag)) {
                Timber.d("appodeal interstitial loaded")
            }
        }
    }

    /**
     * Handled like a close, so the stored continuation still runs, the gate closes and a new AdMob
     * load starts.
     */
    override fun onInterstitialShowFailed() {
        if (LogConfig.isDebugEnabled() && Timber.treeCount() > 0) {
            val logFilter = LogConfig.logFilter()
            if (logFilter == null || logFilter.matches(CallerTag(null, 0).tag)) {
                Timber.d("Appodeal interstitial failed to show")
            }
        }
        onAdClosed()
    }

    override fun onInterstitialShown() {
        if (LogConfig.isDebugEnabled() && Timber.treeCount() > 0) {
            val logFilter = LogConfig.logFilter()
            if (logFilter == null || logFilter.matches(CallerTag(null, 0).tag)) {
                Timber.d("Appodeal interstitial shown")
            }
        }
    }

    private fun isPremiumUser(): Boolean {
        return false
    }

    companion object {
        /**
         * Lets FullScreenAdCallback reach the private onAdClosed and interstitialAd from outside
         * the class.
         */
        fun dismissAd(interstitialAdManager: InterstitialAdManager) {
            interstitialAdManager.onAdClosed()
        }

        fun setInterstitialAd(
            interstitialAdManager: InterstitialAdManager,
            ad: InterstitialAd?
        ) {
            interstitialAdManager.interstitialAd = ad
        }

    }

    /**
     * Fires when the whole process goes to the background. The timer stays cancelled until onStart
     * or suppressAds recreates it.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        if (LogConfig.isDebugEnabled() && Timber.treeCount() > 0) {
            val logFilter = LogConfig.logFilter()
            if (logFilter == null || logFilter.matches(CallerTag(null, 0).tag)) {
                Timber.d("Cancel the ad timer")
            }
        }
        adTimer.cancel()
    }

    /**
     * Fires when the process comes to the foreground: the timer starts again, with the first wait
     * while that has not yet passed.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        // Example: if the app went to the background before the first tick, the full first wait
        // starts over; after that tick, a full refresh interval passes before the next one.
        restartTimer(
            if (timerPending) remoteConfigManager.firstInterstitialWaitMillis
            else remoteConfigManager.interstitialRefreshMillis
        )
    }
}
