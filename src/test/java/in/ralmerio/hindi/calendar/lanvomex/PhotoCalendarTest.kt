/*
 * Opens the photo calendar tab of HomeActivity and checks the month list, the opening of a month's
 * photo from the app's assets, and the error shown when a photo can't be loaded. Picasso loads off
 * the main thread. So awaitLoadEnd advances the main looper's clock in 250 ms steps, with short
 * real sleeps, until the loading spinner is gone.
 */
package `in`.ralmerio.hindi.calendar.lanvomex

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.jsibbold.zoomage.ZoomageView
import `in`.ralmerio.hindi.calendar.lanvomex.activities.HomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import photopanchang.PhotoLanvomexFragmentDirections
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h900dp")
class PhotoCalendarTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    private fun openPhotoTab(): HomeActivity {
        val activity = launchHome().get()
        activity.findViewById<View>(R.id.navigation_photo_lanvomex).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /** Picasso decodes on its own threads and delivers in batches after a delay (the shared clock). */
    private fun awaitLoadEnd(activity: HomeActivity) {
        val spinner = activity.findViewById<View>(R.id.loading_lanvomex)
        // Allows up to 100 rounds of 250 ms looper time plus 50 ms real sleep, about 5 seconds of
        // real waiting, before failing.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
            // GONE marks the end of either a successful or a failed load. The tests then tell the
            // two apart by the error text's visibility.
            if (spinner.visibility == View.GONE) return
            Thread.sleep(50)
        }
        throw AssertionError("photo load did not end")
    }

    private fun rows(activity: HomeActivity): RecyclerView =
        activity.findViewById(R.id.calendarMonthList)

    @Test
    fun photoTabListsEveryMonth() {
        val list = rows(openPhotoTab())
        // childCount counts attached rows only, so the 900dp screen qualifier is what lets all
        // four months be read.
        val names = (0 until list.childCount).map {
            list.getChildAt(it).findViewById<TextView>(R.id.month_name_textview).text.toString()
        }
        assertEquals(listOf("January 2022", "February 2022", "March 2022", "April 2022"), names)
    }

    @Test
    fun tappingMonthOpensItsPhoto() {
        val activity = openPhotoTab()
        // Position 2 is March 2022, so the navigation argument must point at the March asset.
        rows(activity).findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val entry = activity.findNavController(R.id.nav_host_fragment_activity_home).currentBackStackEntry!!
        assertEquals("file:///android_asset/photo/march_2022.png", entry.arguments!!.getString("url"))
        awaitLoadEnd(activity)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.error_loading_textview).visibility)
        assertNotNull(activity.findViewById<ZoomageView>(R.id.month_photoview).drawable)
    }

    @Test
    fun unloadablePhotoShowsError() {
        val activity = openPhotoTab()
        // Navigates straight to the photo screen with an asset path that does not exist, skipping
        // the list tap.
        activity.findNavController(R.id.nav_host_fragment_activity_home).navigate(
            PhotoLanvomexFragmentDirections.actionMonthDetailPhoto("file:///android_asset/photo/none.png", "May", 2022)
        )
        shadowOf(Looper.getMainLooper()).idle()
        awaitLoadEnd(activity)
        val error = activity.findViewById<TextView>(R.id.error_loading_textview)
        assertEquals(View.VISIBLE, error.visibility)
        assertEquals(activity.getString(R.string.photo_loading_error), error.text.toString())
    }
}
