/*
 * Holds the launch and polling helpers shared by this package's Robolectric UI tests, plus a test
 * of the home month view. launchHome starts HomeActivity from the launcher intent, and awaitUntil
 * idles the main looper until a condition holds. homeAfterColdLaunch waits for today's details to
 * open on their own and then backs out of them. The test compares each of the 42 day cells of the
 * January 2022 page with the repository's month data. It then taps 14 January into its details
 * and, on return, checks the summary and the festival list below it.
 */
package `in`.ralmerio.hindi.calendar.lanvomex

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.findNavController
import com.kizitonwose.calendarview.CalendarView
import `in`.ralmerio.hindi.calendar.lanvomex.activities.HomeActivity
import `in`.ralmerio.hindi.calendar.lanvomex.activities.ui.lanvomexDetail.LanvomexDayDetailFragment
import `in`.ralmerio.hindi.calendar.lanvomex.models.LanvomexDay
import java.time.LocalDate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import lanvomex.repository.LanvomexRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import com.squareup.picasso.PicassoProvider

/** Starts HomeActivity as the launcher does, after the manifest's Picasso provider. */
internal fun launchHome(): ActivityController<HomeActivity> {
    // A device creates manifest providers at process start; Robolectric does not.
    Robolectric.setupContentProvider(PicassoProvider::class.java)
    val app = RuntimeEnvironment.getApplication()
    val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)
    // setup() takes the activity through create, start, resume and visible, so it is on screen
    // when returned.
    return Robolectric.buildActivity(HomeActivity::class.java, launch).setup()
}

/** Data loads on IO threads and answers on the main looper. */
internal fun awaitUntil(what: String, done: () -> Boolean) {
    // 400 rounds of 25 ms give about 10 seconds before the timeout. The looper is idled before
    // each check so that posted results are seen.
    repeat(400) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        Thread.sleep(25)
    }
    throw AssertionError("timed out waiting for $what")
}

internal fun HomeActivity.nav() = findNavController(R.id.nav_host_fragment_activity_home)

/**
 * Reads the dateIdentifier argument of the top back stack entry, which is null on destinations
 * without it, such as home.
 */
internal fun HomeActivity.detailsDate(): String? =
    nav().currentBackStackEntry?.arguments?.getString("dateIdentifier")

internal fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

/** A cold launch opens today's details (HomeViewModel.handleDetailsOpen); back returns home. */
internal fun homeAfterColdLaunch(activity: HomeActivity): HomeActivity {
    // LocalDate.toString gives the ISO form, e.g. 2022-01-14, which is how the argument is
    // compared.
    awaitUntil("today's details") { activity.detailsDate() == LocalDate.now().toString() }
    activity.onBackPressed()
    awaitUntil("home") { activity.nav().currentDestination?.id == R.id.navigation_home }
    return activity
}

/**
 * Resolved from the running Koin context instead of being constructed by the test.
 */
internal fun repository(): LanvomexRepository = GlobalContext.get().get()

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1200dp")
class HomeScreenTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    // cells of the January 2022 page, Sunday first: 26 Dec 2021 .. 5 Feb 2022
    private fun cells(activity: HomeActivity): List<View> {
        // Position 0 is the January 2022 page. Before its view holder exists, the empty list keeps
        // awaitUntil polling.
        val page = activity.findViewById<CalendarView>(R.id.calendarView)
            .findViewHolderForAdapterPosition(0)?.itemView ?: return emptyList()
        val found = mutableListOf<View>()
        fun walk(v: View) {
            // Recursion stops at a day cell, so views nested inside a cell are not searched.
            if (v.id == R.id.dayCellLayout) found += v
            else if (v is ViewGroup) (0 until v.childCount).forEach { walk(v.getChildAt(it)) }
        }
        walk(page)
        return found
    }

    @Test
    fun januaryShowsTithisAndFestivalsAndTapOpensDetails() {
        val activity = homeAfterColdLaunch(launchHome().get())
        val first = LocalDate.of(2021, 12, 26)
        // first.plusDays(7) is 2 January 2022, a date inside January, so monthData yields the
        // January map all the expectations use.
        val month: Map<LocalDate, LanvomexDay> = runBlocking(Dispatchers.IO) { repository().monthData(first.plusDays(7)) }
        // Index 20 is 15 January, i.e. 6 December cells plus 14. Its tithi text is non-empty only
        // once the month data has bound.
        awaitUntil("tithi numbers") { cells(activity).getOrNull(20)?.text(R.id.festivalText)?.isNotEmpty() == true }

        val cells = cells(activity)
        // Six weeks of seven days fill the page, from 26 December through 5 February.
        assertEquals(42, cells.size)
        cells.forEachIndexed { i, cell ->
            val date = first.plusDays(i.toLong())
            val day = month[date]
            assertEquals(date.dayOfMonth.toString(), cell.text(R.id.cellDateText))
            // Days missing from the map, here the December and February cells, must show empty
            // text and no icon.
            assertEquals(day?.tithiInPaksha?.toString() ?: "", cell.text(R.id.festivalText))
            val icon = cell.findViewById<ImageView>(R.id.dayIcon).drawable
            if (day == null) assertNull("$date", icon)
            else assertEquals("$date", activity.resources.getIdentifier(day.tithiLabel, "drawable", activity.packageName),
                shadowOf(icon).createdFromResId)
        }
        // The map has 31 entries, one per January day, and none for the neighbouring months'
        // cells.
        assertEquals(31, month.size)

        // no ad is loaded, so the tap goes straight to the details of that day
        cells[19].performClick()
        // cells[19] is 6 December cells plus 13, i.e. 14 January, which is the date the details
        // must open with.
        awaitUntil("details of the tapped day") { activity.detailsDate() == "2022-01-14" }
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_home)!!
        assertTrue(host.childFragmentManager.primaryNavigationFragment is LanvomexDayDetailFragment)

        // Back from the details returns home, where the summary must now describe the tapped day.
        activity.onBackPressed()
        awaitUntil("summary of 14 January") {
            activity.findViewById<View>(R.id.summaryView)?.text(R.id.dayNumber) == "14"
        }
        val summary = activity.findViewById<View>(R.id.summaryView)
        val day = month.getValue(LocalDate.of(2022, 1, 14))
        assertEquals(day.tithi.details.tithiName, summary.text(R.id.tithiName))
        assertEquals(day.hinduMaah.purnimanta, summary.text(R.id.maahText))
        assertEquals("January 2022", summary.text(R.id.monthYearText))
        assertTrue(summary.text(R.id.festivalsText).contains("Makar Sankranti"))
        val title = activity.findViewById<TextView>(R.id.festivalTitle)
        awaitUntil("festival title") { title.text.toString() == "Festivals of January 2022" }
        assertEquals("January 2022", activity.supportActionBar!!.title)
        // the festival lines follow the title (a cell's festivalText shares the id): one line per
        // date in date order, the events of one date joined
        val parent = title.parent as ViewGroup
        val lines = (parent.getChildAt(parent.indexOfChild(title) + 1) as TextView).text.lines()
        assertEquals("01 January    New Year's Day", lines.first())
        assertTrue(lines.contains("14 January    Makar Sankranti, Pongal"))
    }
}
