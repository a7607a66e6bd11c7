/*
 * Opens the day-detail screen for 14 January 2022 and compares each row of its list with the
 * LanvomexDay the repository returns for that date. It then changes the stored day through the DAO
 * and recreates the activity to see the new value. rows() reads only the RecyclerView's attached
 * children, so the tall screen qualifier is what lets all 28 rows be read at once.
 */
package `in`.ralmerio.hindi.calendar.lanvomex

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import calendardb.LanvomexEntity
import dao.PanchangDao
import home.HomeFragmentDirections
import `in`.ralmerio.hindi.calendar.lanvomex.activities.HomeActivity
import `in`.ralmerio.hindi.calendar.lanvomex.models.Kaal
import `in`.ralmerio.hindi.calendar.lanvomex.models.LanvomexTime
import java.time.LocalDate
import kotlin.concurrent.thread
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h3000dp")
class DayDetailTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    private fun rows(activity: HomeActivity): List<Pair<String, String>> {
        // Returns an empty list while the details screen is not shown, so awaitUntil simply keeps
        // polling.
        val list = activity.findViewById<RecyclerView>(R.id.detailsList) ?: return emptyList()
        return (0 until list.childCount).map {
            list.getChildAt(it).text(R.id.detailLabel) to list.getChildAt(it).text(R.id.detailValue)
        }
    }

    /**
     * Gives a zero-padded hour:minute, e.g. hour 7 and minute 5 give 07:05, the form in which an
     * end time must appear within a row's value.
     */
    private fun time(t: LanvomexTime) = "%02d:%02d".format(t.hour, t.minute)
    private fun kaal(k: Kaal) = listOf(k.start, k.end)

    @Test
    fun detailsShowEveryStoredFieldAndReloadOnReturn() {
        val controller = launchHome()
        // A cold launch first opens today's details, so these are backed out to home before
        // navigating to 14 January.
        homeAfterColdLaunch(controller.get()).nav()
            .navigate(HomeFragmentDirections.actionHomeToDetails("2022-01-14"))
        val date = LocalDate.of(2022, 1, 14)
        // The expected values come from the same repository the screen reads, fetched on the IO
        // dispatcher.
        val day = runBlocking(Dispatchers.IO) { repository().details(date)!! }
        awaitUntil("detail rows") { rows(controller.get()).size == 28 }

        val summary = controller.get().findViewById<View>(R.id.detailScreenSummaryView)
        assertEquals("14", summary.text(R.id.dayNumber))
        assertEquals(day.tithi.details.tithiName, summary.text(R.id.tithiName))
        // Holds one entry per row, in display order. Each row's value text must contain every
        // listed part, e.g. both the tithi name and its end time.
        val expected = listOf(
            listOf(day.sunrise), listOf(day.sunset), listOf(day.moonrise), listOf(day.moonset),
            listOf(day.vedicSunrise), listOf(day.vedicSunset),
            listOf(day.tithi.details.tithiName, time(day.tithi.endTime)),
            listOf(day.nakshatra.details.nakName, time(day.nakshatra.endTime)),
            listOf(day.yog.details.name, time(day.yog.endTime)),
            listOf(day.karan.details.name, time(day.karan.endTime)),
            listOf(day.paksha), listOf(day.ritu), listOf(day.hinduMaah.amanta), listOf(day.hinduMaah.purnimanta),
            listOf(if (day.hinduMaah.adhikStatus) "Yes" else "No"),
            listOf(day.sunSign), listOf(day.moonSign), listOf(day.ayana), listOf(day.lanvomexYog),
            listOf("${day.vikramSamvat}", day.vkramSamvatName), listOf("${day.shakaSamvat}", day.shakaSamvatName),
            listOf(day.dishaShool, day.dishaShoolRemedies), listOf(day.nakShool.direction, day.nakShool.remedies),
            listOf(day.moonNivas), kaal(day.abhijitMuhurta), kaal(day.rahukaal), kaal(day.guliKaal), kaal(day.yamghantKaal),
        )
        // zip stops at the shorter list, so the size check in awaitUntil above is what makes all
        // 28 rows get compared.
        rows(controller.get()).zip(expected).forEach { (row, parts) ->
            assertTrue(row.first.isNotBlank())
            parts.forEach { assertTrue("$row lacks $it", row.second.contains(it)) }
        }
        // The first row must be exactly Sunrise with the stored string, which the reload check
        // below relies on.
        assertEquals("Sunrise" to day.sunrise, rows(controller.get())[0])

        // a changed stored day shows when the screen comes back (its view is made again)
        val dao: PanchangDao = GlobalContext.get().get()
        // Runs the write on its own thread, keeping it off the main thread. join() makes it finish
        // before the activity is recreated.
        thread { dao.insertAll(listOf(LanvomexEntity("2022-01-14", day.copy(sunrise = "06:01 AM")))) }.join()
        controller.recreate()
        awaitUntil("reloaded rows") { rows(controller.get()).firstOrNull()?.second == "06:01 AM" }
        // The reload must keep the full set of rows, not just update the changed one.
        assertEquals(28, rows(controller.get()).size)
    }
}
