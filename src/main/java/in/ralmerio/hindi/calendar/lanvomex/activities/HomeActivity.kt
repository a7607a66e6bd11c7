/*
 * Hosts the bottom-navigation screen. onCreate inflates the layout and binds both the action bar
 * and the nav view to the nav-host controller. It then initialises the shared home state with the
 * remote home config and subscribes to the view model's pop-back and navigate-up events. Back
 * presses with fragments on the back stack and toolbar up presses are passed to the view model
 * rather than acted on here. The observers carry out the navigation when an event arrives, then
 * let the review requester decide whether to prompt. Dependencies come lazily from Koin, and the
 * view model is resolved against a store owner built from this activity.
 */
package `in`.ralmerio.hindi.calendar.lanvomex.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.navigation.ui.setupWithNavController
import com.supermods.aditya.StubLoaded
import core.HomeState
import databinding.ActivityHomeBinding
import `in`.ralmerio.hindi.calendar.lanvomex.R
import logconfig.LogConfig
import app.logging.CallerTag
import app.remoteconfig.RemoteConfigManager
import app.review.ReviewRequester
import ui.ActivitySetup
import viewmodel.HomeViewModel
import app.viewmodel.component.resolveViewModel
import app.viewmodel.store.ViewModelStoreOwnerHolder
import org.koin.android.ext.android.get
import timber.log.Timber

class HomeActivity : AppCompatActivity() {

    private val homeState: HomeState by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<HomeState>()
    }
    /**
     * NONE skips locking; this is workable because every access shown happens in lifecycle
     * callbacks or observers on the main thread.
     */
    private val homeViewModel: HomeViewModel by lazy(LazyThreadSafetyMode.NONE) {
        resolveViewModel(null, HomeViewModel::class, { ViewModelStoreOwnerHolder.create(this, this) }, null)
    }
    private val reviewRequester: ReviewRequester by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<ReviewRequester>()
    }
    private val remoteConfigManager: RemoteConfigManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<RemoteConfigManager>()
    }
    private lateinit var binding: ActivityHomeBinding
    /**
     * Starts true for each activity instance, so an activity that is recreated reports a first
     * launch again.
     */
    private var firstLaunch = true

    private fun observeNavigateUpEvents() {
        // Each event moves up one level in the nav graph, then gives the review requester a chance
        // to prompt.
        homeViewModel.navigateUpEvents().observe(this) {
            findNavController(R.id.nav_host_fragment_activity_home).navigateUp()
            reviewRequester.maybeRequestReview(this)
        }
    }

    private fun observePopBackEvents() {
        homeViewModel.popBackEvents().observe(this) {
            // Unlike the up observer, this drops only the top back-stack entry before the review
            // check.
            findNavController(R.id.nav_host_fragment_activity_home).popBackStack()
            reviewRequester.maybeRequestReview(this)
        }
    }

    /**
     * Returns true only on the first call for this instance and false after that; for example,
     * calls in a row return true, then false, then false.
     */
    fun consumeFirstLaunch(): Boolean {
        if (firstLaunch) {
            firstLaunch = false
            return true
        }
        return false
    }

    override fun onBackPressed() {
        // The nav host's child fragment manager holds the navigation back stack; the value is null
        // when the host fragment is not found.
        val childFragmentManager =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_home)?.childFragmentManager
        // Log only when logging is on, a tree is planted and the caller passes the filter
        if (LogConfig.isDebugEnabled() && Timber.treeCount() > 0) {
            val filter = LogConfig.logFilter()
            if (filter == null || filter.matches(CallerTag(null, 0).tag)) {
                Timber.d("On back pressed ${childFragmentManager?.backStackEntryCount}")
            }
        }
        // With, for example, 2 entries, the view model handles back; with 0 entries or no host
        // fragment, the default handling runs and closes the activity.
        if ((childFragmentManager?.backStackEntryCount ?: 0) > 0) {
            homeViewModel.handleBackPressed(this)
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        StubLoaded.aditya(this)
        super.onCreate(savedInstanceState)
        binding = ActivityHomeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val navView = binding.navView

        val navController = findNavController(R.id.nav_host_fragment_activity_home)
        val topLevelDestinationIds = setOf(
            R.id.navigation_home, R.id.navigation_photo_lanvomex, R.id.navigation_more
        )

        // The three tabs are top-level, so no up arrow shows on them; the fallback returning false
        // reports failure when the controller cannot go up.
        val appBarConfiguration = AppBarConfiguration.Builder(topLevelDestinationIds)
            .setOpenableLayout(null) //Ensure hamburger is NOT shown/used
            .setFallbackOnNavigateUpListener { false }
            .build()
        setupActionBarWithNavController(navController, appBarConfiguration)
        navView.setupWithNavController(navController)
        ActivitySetup.setup(this)

        homeState.init(this, remoteConfigManager.homeConfig)
        // The observers are attached only after setContentView has inflated the nav host, which
        // their findNavController calls need.
        observePopBackEvents()
        observeNavigateUpEvents()
    }

    override fun onSupportNavigateUp(): Boolean {
        if (LogConfig.isDebugEnabled() && Timber.treeCount() > 0) {
            val filter = LogConfig.logFilter()
            if (filter == null || filter.matches(CallerTag(null, 0).tag)) {
                Timber.d("on support navigate up")
            }
        }
        // Always returns true, so the press counts as handled; the actual navigation is left to
        // homeViewModel.
        homeViewModel.handleNavigateUp(this)
        return true
    }

    fun setToolbarTitle(title: String) {
        // Does nothing when the activity has no action bar.
        supportActionBar?.title = title
    }
}
