/*
 * Drives the ad managers that the app's Koin graph builds. It checks three things: the
 * interstitial path falling back to its continuation, the banner switching between AdMob and
 * Appodeal views as state changes, and the interstitial timer being replaced across lifecycle
 * calls. Private fields are read and written by reflection, so renaming adCallback, adTimer,
 * adsEnabled, timerPending, interstitialAd or maxInterstitialAd breaks these tests only at run
 * time. tearDown stops Koin so each test's application can start a fresh graph.
 */
package `in`.ralmerio.hindi.calendar.lanvomex.ads

import android.os.Looper
import android.widget.FrameLayout
import app.ads.AdBannerViewModel
import app.remoteconfig.RemoteConfigManager
import com.applovin.mediation.ads.MaxInterstitialAd
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import `in`.ralmerio.hindi.calendar.lanvomex.R
import `in`.ralmerio.hindi.calendar.lanvomex.activities.HomeActivity
import `in`.ralmerio.hindi.calendar.lanvomex.launchHome
import listener.AppOpenListener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.Timer
import java.util.TimerTask

@RunWith(RobolectricTestRunner::class)
class AdsTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    /**
     * Launches HomeActivity and drains the main looper so fragments and banner views exist before
     * a test inspects them.
     */
    private fun launchHomeIdle(): HomeActivity {
        val activity = launchHome().get()
        idle()
        return activity
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun bannerContainer(activity: HomeActivity) = activity.findViewById<FrameLayout>(R.id.adContainer)

    /**
     * getDeclaredField looks only at the runtime class itself, not its superclasses, so a field
     * declared in a parent throws NoSuchFieldException.
     */
    private fun privateField(owner: Any, name: String): Any? =
        owner.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(owner)

    @Test
    fun noAdLoadedRunsTheContinuationAtOnce() {
        val activity = launchHomeIdle()
        val manager = GlobalContext.get().get<InterstitialAdManager>()
        var ran = false
        // With no interstitial loaded, the call returns false and the continuation has already run
        // before it returns, with no dialog opened.
        val dialogShown = manager.tryShowInterstitial(activity) { ran = true }
        assertFalse(dialogShown)
        assertTrue(ran)
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun bannerStateFollowsConfigAndFailedAdmobLoadSwitchesToAppodeal() {
        val activity = launchHomeIdle()
        val container = bannerContainer(activity)
        // The default config has the AdMob banner on, so the fragment shows the AdMob view.
        val adView = container.getChildAt(0) as AdView
        // The banner view never loads on its own, so the failure callback is invoked by hand.
        adView.adListener.onAdFailedToLoad(LoadAdError(3, "No fill", "stand-in"))
        idle()
        // The cast shows that AppOpenManager's adCallback holds an AdBannerViewModel; the banner
        // state is read from that instance.
        val viewModel = privateField(GlobalContext.get().get<AppOpenManager>(), "adCallback") as AdBannerViewModel
        assertTrue(viewModel.bannerState.value is AdBannerViewModel.AppodealBannerState)
        // The AdMob view is removed. Nothing replaces it, because Appodeal.isLoaded always returns
        // false here.
        assertEquals(0, container.childCount)

        // Only the AdMob flag is overridden; the view model picks its starting state from the
        // config in its constructor.
        val noAdmobBanner = object : RemoteConfigManager() {
            override fun isAdmobBannerEnabled() = false
        }
        val appodealOnly = AdBannerViewModel(GlobalContext.get().get(), noAdmobBanner)
        assertTrue(appodealOnly.bannerState.value is AdBannerViewModel.AppodealBannerState)
    }

    @Test
    fun appOpenListenerHidesBannerAndShowsItAgainAfterTheAd() {
        val activity = launchHomeIdle()
        val container = bannerContainer(activity)
        // The same adCallback object, now seen as an AppOpenListener.
        val listener = privateField(GlobalContext.get().get<AppOpenManager>(), "adCallback") as AppOpenListener
        listener.onBeforeShow()
        idle()
        assertEquals(0, container.childCount)
        // Dismissing the app-open ad puts the AdMob banner back.
        listener.onDismissed()
        idle()
        assertTrue(container.getChildAt(0) is AdView)
        // The same state shown again while the banner is still there keeps one banner.
        listener.onDismissed()
        idle()
        assertEquals(1, container.childCount)
    }

    @Test
    fun interstitialTimerCancelledOnStopAndRestartedOnStartAndBySuppressAds() {
        val manager = GlobalContext.get().get<InterstitialAdManager>()
        val stopped = privateField(manager, "adTimer") as Timer
        manager.onStop()
        // A cancelled Timer throws IllegalStateException on schedule, which proves that onStop
        // cancelled the old timer.
        assertThrows(IllegalStateException::class.java) { stopped.schedule(noop(), 1000) }

        manager.onStart()
        val started = privateField(manager, "adTimer") as Timer
        assertNotSame(stopped, started)
        // Scheduling succeeds only on a live timer. The task is cancelled at once, so it never
        // runs.
        noop().also { started.schedule(it, 60_000) }.cancel()

        // suppressAds also swaps in a new timer and clears adsEnabled.
        manager.suppressAds()
        val restarted = privateField(manager, "adTimer") as Timer
        assertNotSame(stopped, restarted)
        assertEquals(false, privateField(manager, "adsEnabled"))
        noop().also { restarted.schedule(it, 60_000) }.cancel()
        // Cancels the timer so its thread does not outlive the test.
        restarted.cancel()
    }

    @Test
    fun failedInterstitialShowRunsTheContinuationAndDropsTheAd() {
        val activity = launchHomeIdle()
        val manager = GlobalContext.get().get<InterstitialAdManager>()
        // Sets up the state for a show: no pending timer, and a loaded AdMob interstitial.
        setPrivateField(manager, "timerPending", false)
        var closed = 0
        // The setter drops the callback, so the failure is reported below through a
        // FullScreenAdCallback built on the manager.
        setPrivateField(manager, "interstitialAd", object : InterstitialAd() {
            override fun getFullScreenContentCallback(): FullScreenContentCallback? = null
            override fun setFullScreenContentCallback(callback: FullScreenContentCallback?) {}
        })
        manager.showInterstitial(activity) { closed++ }
        FullScreenAdCallback(manager).onAdFailedToShowFullScreenContent(AdError(1, "Ad expired", "stand-in"))
        // The failed show ran the continuation exactly once and cleared the held ad.
        assertEquals(1, closed)
        assertNull(privateField(manager, "interstitialAd"))

        // The failed show suppressed ads; a ready AppLovin MAX ad is shown next.
        setPrivateField(manager, "adsEnabled", true)
        // Reporting ready makes showInterstitial take the AppLovin MAX path instead.
        setPrivateField(manager, "maxInterstitialAd", object : MaxInterstitialAd("max", activity) {
            override fun isReady() = true
        })
        manager.showInterstitial(activity) { closed++ }
        // A null ad and a null error are accepted. The display failure runs the second
        // continuation, so closed reaches 2.
        manager.onAdDisplayFailed(null, null)
        assertEquals(2, closed)
    }

    private fun setPrivateField(owner: Any, name: String, value: Any) =
        owner.javaClass.getDeclaredField(name).apply { isAccessible = true }.set(owner, value)

    /**
     * A task that does nothing, used only to check whether a Timer still accepts scheduling.
     */
    private fun noop() = object : TimerTask() {
        override fun run() {}
    }
}
