/*
 * Holds which banner ad backend the screen should show and switches it when something happens. The
 * choice between AdMob and Appodeal is made from remote config when the view model is created, and
 * an AdMob load failure later replaces it with the Appodeal state. Between registerListener and
 * unregisterListener, app open ad callbacks arrive here: one raises a show event, the other
 * re-emits the current banner state.
 */
package app.ads

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.livedata.EventLiveData
import logconfig.LogConfig
import app.logging.CallerTag
import timber.log.Timber
import app.remoteconfig.RemoteConfigManager
import app.util.AdsInitializer
import com.appodeal.ads.BannerCallbacks
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import `in`.ralmerio.hindi.calendar.lanvomex.ads.AppOpenManager
import listener.AppOpenListener

// Logs only when logging is enabled, a logger is present and the caller's tag passes the filter
private fun logAd(message: String) {
    if (LogConfig.isDebugEnabled() && Timber.treeCount() > 0) {
        val filter = LogConfig.logFilter()
        if (filter == null || filter.matches(CallerTag(null, 0).tag)) {
            Timber.d(message)
        }
    }
}

internal class AdBannerViewModel(
    private val appOpenManager: AppOpenManager,
    private val remoteConfigManager: RemoteConfigManager
) : ViewModel(), AppOpenListener {

    /**
     * Chosen once at construction. The only later change in this class is the AdMob failure path,
     * so an Appodeal start never turns into AdMob.
     */
    private val mutableBannerState = MutableLiveData<BannerState>().apply {
        value = if (remoteConfigManager.isAdmobBannerEnabled) {
            AdMobBannerState()
        } else {
            AppodealBannerState()
        }
    }

    val bannerState: LiveData<BannerState> = mutableBannerState
    private val showAdEvent = EventLiveData<Boolean>()

    override fun onBeforeShow() {
        logAd("will show app open ad, hide banner ad")
        showAdEvent.postValue(true)
    }

    override fun onDismissed() {
        logAd("did dismiss app open ad, show banner ad")
        // Posts the same state object again so observers are notified once more and can show the
        // banner after the app open ad is gone, even though the backend is unchanged.
        mutableBannerState.postValue(bannerState.value)
    }

    fun registerListener() {
        logAd("Register app open event listener")
        // Unregistering passes null, so the manager keeps a reference to this view model until
        // that call is made.
        appOpenManager.setAdCallback(this)
    }

    fun unregisterListener() {
        logAd("Deregister app open event listener")
        appOpenManager.setAdCallback(null)
    }

    fun getShowAdEvent(): EventLiveData<Boolean> = showAdEvent

    interface BannerState {
        fun createAdListener(): Any
    }

    inner class AdMobBannerState : BannerState {
        /**
         * Only the AdMob listener gets the outer view model, since it is the one path that
         * replaces the banner state.
         */
        override fun createAdListener(): Any = AdMobListener(this@AdBannerViewModel)
    }

    inner class AppodealBannerState : BannerState {
        override fun createAdListener(): Any = AppodealListener()
    }

    private class AdMobListener(private val viewModel: AdBannerViewModel) : AdListener() {
        override fun onAdFailedToLoad(error: LoadAdError) {
            super.onAdFailedToLoad(error)
            logAd("Admob banner failed to load $error")
            // For example, if the starting state is AdMobBannerState and loading fails, observers
            // next receive an AppodealBannerState. Nothing shown here switches back to AdMob.
            viewModel.mutableBannerState.postValue(viewModel.AppodealBannerState())
        }

        override fun onAdLoaded() {
            super.onAdLoaded()
            logAd("Admob banner ad loaded successfully")
            AdsInitializer.requestAdDecision()
        }
    }

    /**
     * Every callback only logs, so Appodeal events never change the banner state.
     */
    private class AppodealListener : BannerCallbacks {
        override fun onBannerClicked() {
            logAd("Appodeal Banner clicked")
        }

        override fun onBannerExpired() {
            logAd("Appodeal banner expired")
        }

        override fun onBannerFailedToLoad() {
            logAd("Appodeal banner failed to load")
        }

        override fun onBannerLoaded(height: Int, isPrecache: Boolean) {
            logAd("Appodeal banner loaded")
        }

        override fun onBannerShowFailed() {
            logAd("Appodeal banner show failed")
        }

        override fun onBannerShown() {
            logAd("Appodeal banner shown")
        }
    }
}
