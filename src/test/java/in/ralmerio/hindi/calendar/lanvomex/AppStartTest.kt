/*
 * Launches HomeActivity through the launcher intent under Robolectric and drives it through tab
 * selection, the NavController, Back and Up. After each step it checks the destination and the
 * toolbar title. settle() alternates idling the main looper with short sleeps so that results
 * posted back from background loads get delivered. The review test also records Timber messages
 * and reads LaunchPrefs from Koin to check the minimum-launch-count gate.
 */
package `in`.ralmerio.hindi.calendar.lanvomex

import android.os.Looper
import app.util.LaunchPrefs
import com.google.android.material.bottomnavigation.BottomNavigationView
import `in`.ralmerio.hindi.calendar.lanvomex.activities.HomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import timber.log.Timber

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    private val messages = mutableListOf<String>()
    /**
     * Collects every Timber message. It is planted only in the review test and uprooted in
     * tearDown.
     */
    private val recorder = object : Timber.Tree() {
        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
            messages += message
        }
    }

    @After
    fun tearDown() {
        stopKoin()
        // Timber refuses to uproot a tree that was never planted, so the check covers the tests
        // that don't plant it.
        if (recorder in Timber.forest()) Timber.uproot(recorder)
    }

    /** Runs the main looper while the data loads on the IO dispatcher. */
    private fun settle() {
        // Ten rounds of idle plus 30 ms give background loads about 300 ms to post their results.
        // The final idle delivers whatever arrived during the last sleep.
        repeat(10) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(30)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun launch(): HomeActivity {
        val activity = launchHome().get()
        settle()
        return activity
    }

    private fun HomeActivity.selectTab(id: Int) {
        findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = id
        settle()
    }

    private fun HomeActivity.title() = supportActionBar!!.title.toString()

    private fun HomeActivity.openAboutUs() {
        selectTab(R.id.navigation_more)
        // About us has no tab of its own, so it is reached through the More tab's navigation
        // action. The two checks confirm the push and its title.
        nav().navigate(R.id.action_navigation_more_to_about_us_fragment)
        settle()
        assertEquals(R.id.navigation_about_us, nav().currentDestination!!.id)
        assertEquals("About us", title())
    }

    @Test
    fun startsOnHomeAndTabsSwitchScreensWithTheirTitles() {
        val activity = launch()

        activity.selectTab(R.id.navigation_photo_lanvomex)
        assertEquals(R.id.navigation_photo_lanvomex, activity.nav().currentDestination!!.id)
        assertEquals("Photo calendar", activity.title())

        activity.selectTab(R.id.navigation_more)
        assertEquals(R.id.navigation_more, activity.nav().currentDestination!!.id)
        assertEquals("More", activity.title())

        activity.selectTab(R.id.navigation_home)
        assertEquals(R.id.navigation_home, activity.nav().currentDestination!!.id)
        // The home screen titles the toolbar with the shown month, "Month Year".
        assertTrue(activity.title(), Regex("\\p{L}+ \\d{4}").matches(activity.title()))
    }

    @Test
    fun backAndUpLeaveAPushedScreenThroughTheAdGate() {
        val activity = launch()

        activity.openAboutUs()
        // Back goes through the interstitial gate. The pop arrives as a posted event, so settle()
        // must run before the destination is checked.
        activity.onBackPressed()
        settle()
        assertEquals(R.id.navigation_more, activity.nav().currentDestination!!.id)

        activity.openAboutUs()
        // Returns true because a screen was pushed. The actual pop happens only once settle()
        // delivers the posted navigate-up event.
        assertTrue(activity.onSupportNavigateUp())
        settle()
        assertEquals(R.id.navigation_more, activity.nav().currentDestination!!.id)
        assertEquals("More", activity.title())
    }

    @Test
    fun reviewIsRequestedOnlyFromTheThirdLaunchOn() {
        val activity = launch()
        Timber.plant(recorder)
        val launchPrefs = GlobalContext.get().get<LaunchPrefs>()
        // The first launch in a fresh test application records a count of 1.
        assertEquals(1, launchPrefs.launchCount)

        activity.openAboutUs()
        activity.onBackPressed()
        settle()
        // Leaving a pushed screen runs the review check, which logs that 1 is below the minimum of
        // 3.
        assertTrue(messages.any { it.startsWith("Launch count 1 is less than minimum count 3") })

        // Two more process starts.
        launchPrefs.incrementLaunchCount()
        launchPrefs.incrementLaunchCount()
        // Cleared so that only messages from the check at count 3 are examined.
        messages.clear()
        activity.openAboutUs()
        activity.onBackPressed()
        settle()
        assertFalse(messages.any { it.startsWith("Launch count") })
        // At count 3 the gate passes and no launch-count message is logged. The review request
        // leaves a bound service connection, which Robolectric records.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).boundServiceConnections.isNotEmpty())
    }
}
