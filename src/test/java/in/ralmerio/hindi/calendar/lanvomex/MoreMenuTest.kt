/*
 * Opens the More tab of HomeActivity and checks its five rows. The link rows must start
 * ACTION_VIEW intents with the expected URLs, Share must wrap an ACTION_SEND in a chooser, and
 * About us must show its title and text. tapRow clicks a row, idles the main looper and takes the
 * next activity Robolectric recorded as started. The last test checks that IntentLauncher turns an
 * intent nothing can handle into a false result and one error log line, not a thrown exception.
 */
package `in`.ralmerio.hindi.calendar.lanvomex

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.lanvomex.format.IntentLauncher
import app.remoteconfig.RemoteConfigManager
import `in`.ralmerio.hindi.calendar.lanvomex.activities.HomeActivity
import logconfig.LogConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import timber.log.Timber

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h900dp")
class MoreMenuTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    private val app get() = RuntimeEnvironment.getApplication()

    private fun openMoreTab(): HomeActivity {
        val activity = launchHome().get()
        // Clicking the bottom navigation item switches tabs. The idle lets the fragment
        // transaction and list binding finish.
        activity.findViewById<View>(R.id.navigation_more).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    private fun tapRow(activity: HomeActivity, row: Int): Intent? {
        // The row must already have a view holder, i.e. be laid out on the 900dp-tall screen, or
        // the !! fails.
        activity.findViewById<RecyclerView>(R.id.moreItemsList)
            .findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // nextStartedActivity removes the intent it returns, so each of several taps in one test
        // sees only its own intent.
        return shadowOf(app).nextStartedActivity
    }

    @Test
    fun moreTabListsFiveItems() {
        val list = openMoreTab().findViewById<RecyclerView>(R.id.moreItemsList)
        val titles = (0 until list.childCount).map {
            list.getChildAt(it).findViewById<TextView>(R.id.more_item_title).text.toString()
        }
        assertEquals(listOf("Other apps", "Rate app", "Share app", "Privacy policy", "About us"), titles)
    }

    @Test
    fun linkItemsViewTheirUrls() {
        val activity = openMoreTab()
        // The privacy URL comes from remote config, so it is read from Koin rather than written
        // out. It is compared trimmed.
        val privacyUrl = GlobalContext.get().get<RemoteConfigManager>().privacyPolicyUrl
        mapOf(
            0 to "https://play.google.com/store/apps/developer?id=ExampleDeveloper",
            1 to "https://play.google.com/store/apps/details?id=com.example.hindi.calendar.lanvomex",
            3 to privacyUrl.trim()
        ).forEach { (row, url) ->
            val intent = tapRow(activity, row)!!
            assertEquals(Intent.ACTION_VIEW, intent.action)
            assertEquals(url, intent.dataString)
        }
    }

    @Test
    fun shareOpensChooserWithShareText() {
        val chooser = tapRow(openMoreTab(), 2)!!
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // getParcelableExtra without a class argument is deprecated on newer API levels but still
        // returns the wrapped intent.
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals(app.getString(R.string.app_share_text), send.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun aboutUsShowsTitleAndText() {
        val activity = openMoreTab()
        // About us navigates inside the app, so no intent is started and the returned value is
        // ignored.
        tapRow(activity, 4)
        // The fragment shown is the nav host's primary navigation fragment, and its view holds the
        // title and content.
        val about = activity.supportFragmentManager
            .findFragmentById(R.id.nav_host_fragment_activity_home)!!
            .childFragmentManager.primaryNavigationFragment!!.requireView()
        assertEquals("About us", about.findViewById<TextView>(R.id.title).text.toString())
        assertEquals(app.getString(R.string.about_us_text), about.findViewById<TextView>(R.id.content).text.toString())
    }

    @Test
    fun unhandledIntentIsLoggedNotThrown() {
        val activity = openMoreTab()
        val logged = mutableListOf<String>()
        val tree = object : Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
                if (priority == Log.ERROR) logged += message
            }
        }
        // The debug flag is saved here and restored in finally, so later tests keep their setting.
        val debug = LogConfig.isDebugEnabled()
        Timber.plant(tree)
        LogConfig.setDebugEnabled(true)
        // checkActivities(true) makes Robolectric throw ActivityNotFoundException for an intent no
        // activity resolves, as a device does.
        shadowOf(app).checkActivities(true)
        try {
            // Uses a scheme no activity handles, so resolving the intent fails.
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("lanvomex-none://nowhere"))
            assertFalse(IntentLauncher().tryStartActivity(intent, activity))
            // Exactly one error line is expected: the failure is logged once while
            // tryStartActivity returns false.
            assertEquals(1, logged.count { it.startsWith("Activity not found") })
        } finally {
            LogConfig.setDebugEnabled(debug)
            Timber.uproot(tree)
        }
    }
}
