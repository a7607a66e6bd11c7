/*
 * Checks the daily notification path from start to end. At start the app schedules two alarms
 * aimed at AlarmBroadcastReceiver, and a delivered broadcast makes that receiver post a
 * notification on the app channel. The title and text must equal what
 * FormatLanvomexNotificationContent gives for the current date and part of the day. Only January
 * 2022 data is bundled, so the live-clock test remaps dates into that month through a Koin module.
 * Formatting runs through onIo, and Koin is stopped after each test.
 */
package `in`.ralmerio.hindi.calendar.lanvomex.broadcastReceivers

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import app.lanvomex.format.FormatLanvomexNotificationContent
import `in`.ralmerio.hindi.calendar.lanvomex.R
import `in`.ralmerio.hindi.calendar.lanvomex.activities.HomeActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import lanvomex.repository.LanvomexRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.LocalDate
import java.time.LocalTime
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class NotificationTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * Resolved on each call, so a formatter comes from whichever Koin graph is current.
     */
    private fun content(): FormatLanvomexNotificationContent = GlobalContext.get().get()

    /** Room refuses the main thread; the receiver formats on Dispatchers.IO too. */
    private fun <T> onIo(block: suspend () -> T): T = runBlocking(Dispatchers.IO) { block() }

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun startSchedulesMorningAndEveningAlarmsForTheReceiver() {
        // The alarms were set while the application started; the shadow AlarmManager records them
        // without firing them.
        val alarms = shadowOf(context.getSystemService(AlarmManager::class.java)).scheduledAlarms
        assertEquals(2, alarms.size)
        alarms.forEach {
            // Every alarm's PendingIntent must target the receiver class.
            assertEquals(AlarmBroadcastReceiver::class.java.name, shadowOf(it.operation).savedIntent.component?.className)
        }
        val minutes = alarms.map {
            // Converts each trigger time to minutes after midnight in the default time zone; for
            // example, 07:00 is 420 and 18:30 is 1110.
            val time = Calendar.getInstance().apply { timeInMillis = it.triggerAtTime }
            time.get(Calendar.HOUR_OF_DAY) * 60 + time.get(Calendar.MINUTE)
        }
        // 11:30 is 690 minutes. Exactly one alarm must fall before it and one at or after it.
        assertEquals(1, minutes.count { it < 11 * 60 + 30 })
        assertEquals(1, minutes.count { it >= 11 * 60 + 30 })
    }

    @Test
    fun onReceivePostsTheCurrentPartOfTheDayOnTheAppChannel() {
        // The receiver reads the clock itself and only January 2022 is stored: today's day is
        // served from the same day of January 2022.
        val stored: LanvomexRepository = GlobalContext.get().get()
        loadKoinModules(module {
            single<LanvomexRepository> {
                object : LanvomexRepository by stored {
                    /**
                     * Maps any date onto January 2022. For example, 2025-03-13 becomes 2022-01-13,
                     * and 2024-02-29 becomes 2022-02-28 and then 2022-01-28.
                     */
                    override suspend fun details(date: LocalDate) = stored.details(date.withYear(2022).withMonth(1))
                }
            }
        })
        // Delivered as a broadcast, so the receiver must hold it until the notification is posted.
        val receiver = AlarmBroadcastReceiver()
        // Registered as not exported, and the broadcast below is limited to this package by
        // setPackage.
        context.registerReceiver(receiver, IntentFilter("alarm"), Context.RECEIVER_NOT_EXPORTED)
        context.sendBroadcast(Intent("alarm").setPackage(context.packageName))
        shadowOf(Looper.getMainLooper()).idle()
        // wentAsync is true only if the receiver called goAsync, so the broadcast stays open until
        // finish().
        assertTrue(shadowOf(receiver).wentAsync())
        // This future completes when the receiver calls finish() on its pending result.
        val broadcast = shadowOf(shadowOf(receiver).originalPendingResult).future

        val manager = shadowOf(context.getSystemService(NotificationManager::class.java))
        // Polls for up to 20 seconds. Every 50 ms it drains the main looper so posted work can
        // run, until a notification exists and the broadcast is finished.
        val deadline = System.currentTimeMillis() + 20_000
        while ((manager.allNotifications.isEmpty() || !broadcast.isDone) && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(broadcast.isDone)
        // single() also checks that exactly one notification was posted.
        val notification = manager.allNotifications.single()
        val today = LocalDate.now()
        val morning = LocalTime.now().isBefore(LocalTime.of(11, 30))
        val title = if (morning) R.string.calendar_of_the_day else R.string.upcoming_events
        // The expected text comes from the same formatter, which reads the remapped repository for
        // today's date.
        val text = onIo { if (morning) content().format(today, context) else content().getUpcomingVratAndFestivals(today, context) }

        assertEquals(context.getString(R.string.channel_id), notification.channelId)
        assertEquals(context.getString(title), notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals(text, notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        val open = shadowOf(notification.contentIntent)
        assertTrue(open.isActivityIntent)
        // Tapping the notification must open HomeActivity as an activity.
        assertEquals(HomeActivity::class.java.name, open.savedIntent.component?.className)
    }

    @Test
    fun morningTextCarriesTheStoredDay() {
        // Three lines: the date with weekday, then tithi, month, year and era, then that day's
        // festivals joined by commas.
        assertEquals(
            "13 January 2022, Thursday\n" +
                "Ekadashi, Pausha, 2078, Vikram Samvat\n" +
                "Pausha Putrada Ekadashi, Lohri",
            onIo { content().format(LocalDate.of(2022, 1, 13), context) }
        )
    }

    @Test
    fun eveningTextListsTheNextThreeDays() {
        // Vrats and festivals reach Room with the first day the app loads (its home screen).
        onIo { GlobalContext.get().get<LanvomexRepository>().details(LocalDate.of(2022, 1, 10)) }
        // Each of the three following days gets its own line ending in a newline, with "No vrat or
        // festival" when the day has none.
        assertEquals(
            "11 January: No vrat or festival\n" +
                "12 January: Swami Vivekananda Jayanti\n" +
                "13 January: Pausha Putrada Ekadashi, Lohri\n",
            onIo { content().getUpcomingVratAndFestivals(LocalDate.of(2022, 1, 10), context) }
        )
    }
}
