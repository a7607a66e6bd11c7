/*
 * Hosts a banner slot that switches between AdMob and Appodeal as an injected view model decides.
 * onViewCreated registers the view model's listener, builds an AdMob view sized to the screen
 * width, and observes two LiveData streams. The banner state picks the provider and wires its
 * listener before loading. The hide event empties the container and hides any Appodeal banner.
 * Debug logs first pass LogConfig's flag and tag filter. onDestroyView undoes the setup in
 * reverse.
 */
package `in`.ralmerio.hindi.calendar.lanvomex.activities.ui.bannerAd

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.ads.AdBannerViewModel
import app.logging.CallerTag
import app.remoteconfig.RemoteConfigManager
import logconfig.LogConfig
import databinding.BannerAdBinding
import loader.BannerLoader
import timber.log.Timber
import com.appodeal.ads.Appodeal
import com.appodeal.ads.BannerCallbacks
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class BannerAdFragment : Fragment() {

    /**
     * Using view binding to bind UI components.
     */
    private var _binding: BannerAdBinding? = null
    /**
     * Observers are bound to viewLifecycleOwner, so they stop firing once the view is destroyed
     * and never read a null binding.
     */
    private val binding get() = _binding!!

    /**
     * Use [viewModel] to scope the view model with the fragment instead
     * of the activity.
     */
    private val viewModel: AdBannerViewModel by viewModel()
    private val remoteConfigManager: RemoteConfigManager by inject()
    /**
     * Built in initAdView, added to the container only for AdMob states, and destroyed in
     * onDestroyView.
     */
    private lateinit var admobBannerAdView: AdView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = BannerAdBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Logs only when debug logging is on, a Timber tree is planted, and either no filter is set
        // or the caller's tag matches it.
        if (LogConfig.isDebugEnabled() && Timber.treeCount() > 0) {
            val filter = LogConfig.logFilter()
            if (filter == null || filter.matches(CallerTag(null, 0).tag)) {
                Timber.d("BannerAdFragment - On destroy view")
            }
        }
        // Teardown mirrors onViewCreated: the listener is removed, the binding is dropped and the
        // AdMob view is destroyed, all before the base class runs.
        viewModel.unregisterListener()
        _binding = null
        admobBannerAdView.destroy()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.registerListener()
        // The AdMob view is built before observing starts, because an AdMob state adds it to the
        // container.
        initAdView()
        observeBannerState()
        observeHideAd()
    }

    private fun initAdView() {
        context?.let {
            admobBannerAdView = AdView(it).apply {
                adUnitId = remoteConfigManager.admobBannerId
                createAdSize()?.let { adSize ->
                    setAdSize(adSize)
                }
            }
        }
    }

    /**
     * In this case we set the ad width to the display width.
     * This allows the height of your ad to be adjusted dynamically based on the width.
     * */
    private fun createAdSize(): AdSize? {
        activity?.let {
            val display = it.windowManager.defaultDisplay
            val outMetrics = DisplayMetrics()
            display.getMetrics(outMetrics)

            val density = outMetrics.density

            val widthPixels = outMetrics.widthPixels.toFloat()

            // Pixels are converted to dp and 8 dp are subtracted; for example, 1080 px at density
            // 2.75 gives 392.7, which truncates to 392, so the banner is requested 384 dp wide.
            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                it, (widthPixels / density).toInt() - 8
            )
        }
        return null
    }


    private fun observeBannerState() {
        viewModel.bannerState.observe(viewLifecycleOwner, ::handleBannerState)
    }

    private fun handleBannerState(bannerState: AdBannerViewModel.BannerState) {
        if (LogConfig.isDebugEnabled() && Timber.treeCount() > 0) {
            val filter = LogConfig.logFilter()
            if (filter == null || filter.matches(CallerTag(null, 0).tag)) {
                Timber.d("Show banner ad for provider ${bannerState::class.java}")
            }
        }
        when (bannerState) {
            is AdBannerViewModel.AdMobBannerState -> {
                // The Appodeal banner is hidden first, so only one provider's banner shows at a
                // time.
                activity?.let { Appodeal.hide(it, Appodeal.BANNER_VIEW) }
                showAdmobBanner(bannerState)
            }

            is AdBannerViewModel.AppodealBannerState -> activity?.let {
                // Clearing the container takes the AdMob view out of the slot before Appodeal
                // reloads.
                binding.adContainer.removeAllViews()
                Appodeal.setBannerCallbacks(bannerState.createAdListener() as BannerCallbacks)
                BannerLoader.reload()
            }
            else -> {}
        }

    }

    private fun showAdmobBanner(bannerAdState: AdBannerViewModel.BannerState) {
        // A state emitted again while the view is still shown must not add it a second time.
        binding.adContainer.removeAllViews()
        binding.adContainer.addView(admobBannerAdView)

        val adRequest = AdRequest.Builder().build()

        // The listener is attached before BannerLoader.load(), so callbacks from this load reach
        // the current state's listener.
        admobBannerAdView.adListener = bannerAdState.createAdListener() as AdListener

        BannerLoader.load()
    }


    private fun observeHideAd() {
        viewModel.getShowAdEvent().observe(viewLifecycleOwner, ::hideBannerAd)
    }

    private fun hideBannerAd(hide: Boolean) {
        if (LogConfig.isDebugEnabled() && Timber.treeCount() > 0) {
            val filter = LogConfig.logFilter()
            if (filter == null || filter.matches(CallerTag(null, 0).tag)) {
                Timber.d("Hide banner ad")
            }
        }
        // Hides both providers: the AdMob view leaves the slot and any Appodeal banner is hidden.
        binding.adContainer.removeAllViews()
        activity?.let { Appodeal.hide(it, Appodeal.BANNER_VIEW) }
    }
}
