/*
 * Builds the fixed list of menu entries once, at construction, and publishes it through LiveData.
 * Each entry's click action logs the tap and records an analytics event. It then emits either an
 * Intent or a navigation direction as an event for the screen to carry out. The ViewModel starts
 * nothing itself: web links, the share chooser and the About Us screen all leave through
 * intentEvents or navigationEvents.
 */
package app.menu

import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavDirections
import logconfig.LogConfig
import app.livedata.EventLiveData
import app.logging.CallerTag
import app.menu.model.MenuItem
import app.remoteconfig.RemoteConfigManager
import app.util.AnalyticsHelper
import `in`.ralmerio.hindi.calendar.lanvomex.R
import predicates.StringFilter
import timber.log.Timber

class MenuViewModel(private val app: Application, private val remoteConfigManager: RemoteConfigManager) :
    AndroidViewModel(app) {

    /**
     * Backing store that only this class writes; menuItems exposes it as read-only LiveData.
     */
    private val menuItemsMutable: MutableLiveData<List<MenuItem>> = MutableLiveData()
    val menuItems: LiveData<List<MenuItem>> = menuItemsMutable

    // For Intent events
    val intentEvents = EventLiveData<Intent>()

    // For Navigation events
    val navigationEvents = EventLiveData<NavDirections>()

    init {
        // Uses value rather than postValue, so the list is already set when construction returns;
        // setting value requires the main thread.
        menuItemsMutable.value = buildMenuItems()
    }

    /**
     * Trims the URL before parsing, so stray whitespace around a configured address doesn't end up
     * in the Uri. ACTION_VIEW lets the system choose the handler.
     */
    private fun viewUrl(url: String) {
        Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse(url.trim())
        }.also {
            // Posted as an event instead of being started here, because the ViewModel holds no
            // Activity to start it from.
            intentEvents.postValue(it)
        }
    }

    /**
     * Each click lambda captures this ViewModel, so it reads app and remoteConfigManager when
     * tapped, not when the list is built.
     */
    private fun buildMenuItems(): List<MenuItem> {
        return listOf(
            MenuItem(
                titleResId = R.string.menu_other_apps,
                iconResId = R.drawable.ic_shop
            ) {
                // Logging runs only when debug logging is on and a Timber tree is planted. A
                // null filter logs every caller; otherwise the caller tag must match. Every item
                // repeats this guard before its analytics call.
                if (LogConfig.isDebugEnabled() && Timber.treeCount() > 0) {
                    val filter = LogConfig.logFilter()
                    if (filter == null || filter.matches(CallerTag(null, 0).tag)) {
                        Timber.d("Tapped other apps")
                    }
                }
                // The analytics event is recorded whether or not the debug logging guard above
                // passed.
                AnalyticsHelper.logContentSelected("Other Apps")
                viewUrl("https://play.google.com/store/apps/developer?id=ExampleDeveloper")
            },
            MenuItem(
                titleResId = R.string.menu_rate_app,
                iconResId = R.drawable.ic_rate
            ) {
                if (LogConfig.isDebugEnabled() && Timber.treeCount() > 0) {
                    val filter = LogConfig.logFilter()
                    if (filter == null || filter.matches(CallerTag(null, 0).tag)) {
                        Timber.d("Tapped Rate App")
                    }
                }
                AnalyticsHelper.logContentSelected("Rate App")
                viewUrl("https://play.google.com/store/apps/details?id=com.example.hindi.calendar.lanvomex")
            },
            MenuItem(
                titleResId = R.string.menu_share_app,
                iconResId = R.drawable.ic_menu_share
            ) {
                if (LogConfig.isDebugEnabled() && Timber.treeCount() > 0) {
                    val filter = LogConfig.logFilter()
                    if (filter == null || filter.matches(CallerTag(null, 0).tag)) {
                        Timber.d("Tapped Share App")
                    }
                }
                AnalyticsHelper.logContentSelected("Share App")
                // ACTION_SEND with type text/plain carries the share message in EXTRA_TEXT.
                val sendIntent = Intent().apply {
                    action = Intent.ACTION_SEND
                    type = "text/plain"
                    putExtra(
                        Intent.EXTRA_TEXT,
                        app.applicationContext.getString(R.string.app_share_text)
                    )
                }
                // Wrapping the send Intent in a chooser makes the system show an app picker titled
                // with the menu label, instead of going straight to a remembered default app.
                val shareIntent = Intent.createChooser(
                    sendIntent,
                    app.applicationContext.getString(R.string.menu_share_app)
                )
                intentEvents.postValue(shareIntent)
            },
            MenuItem(
                titleResId = R.string.privacy_policy,
                iconResId = R.drawable.ic_about_us
            ) {
                if (LogConfig.isDebugEnabled() && Timber.treeCount() > 0) {
                    val filter = LogConfig.logFilter()
                    if (filter == null || filter.matches(CallerTag(null, 0).tag)) {
                        Timber.d("Tapped Privacy Policy")
                    }
                }
                AnalyticsHelper.logContentSelected("Privacy Policy")
                // The privacy policy URL is read from remoteConfigManager at tap time, so a value
                // fetched after the menu was built is still used.
                viewUrl(remoteConfigManager.privacyPolicyUrl)
            },
            MenuItem(
                titleResId = R.string.about_us,
                iconResId = R.drawable.ic_about_us
            ) {
                if (LogConfig.isDebugEnabled() && Timber.treeCount() > 0) {
                    val filter = LogConfig.logFilter()
                    if (filter == null || filter.matches(CallerTag(null, 0).tag)) {
                        Timber.d("Tapped About Us")
                    }
                }
                AnalyticsHelper.logContentSelected("About Us")
                // Unlike the other entries, About Us stays inside the app: it posts a navigation
                // direction rather than an Intent.
                MoreFragmentDirections.actionNavigationMoreToAboutUsFragment().also {
                    navigationEvents.postValue(it)
                }
            }
        )
    }
}
