/*
 * Turns an alarm broadcast into one posted notification whose text depends on the local time of
 * day. onReceive logs if allowed and calls showNotification, which calls goAsync and then works on
 * an IO coroutine. That coroutine picks a branch with isBeforeMorningCutoff, gets the text from
 * the Koin-provided formatter, wraps a HomeActivity intent in a PendingIntent and posts the
 * notification. The broadcast's pending result is finished when the coroutine ends, whether it
 * succeeds or throws.
 */
package `in`.ralmerio.hindi.calendar.lanvomex.broadcastReceivers

import app.util.AnalyticsHelper
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import androidx.core.app.NotificationCompat
import app.lanvomex.format.FormatLanvomexNotificationContent
import `in`.ralmerio.hindi.calendar.lanvomex.R
import `in`.ralmerio.hindi.calendar.lanvomex.activities.HomeActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import logconfig.LogConfig
import timber.log.Timber
import app.logging.CallerTag
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import java.time.LocalDate
import java.util.Calendar

/**
 * Shows one notification per alarm: the day's lanvomex before 11:30 local time, upcoming vrats and
 * festivals from 11:30 on.
 */
class AlarmBroadcastReceiver : BroadcastReceiver(), KoinComponent {
    /**
     * Keeps notification building off the main thread; with SupervisorJob, one failed launch does
     * not cancel the scope, so later launches on the same instance still run.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    override fun onReceive(context: Context, intent: Intent) {
        // Log only when logging is enabled and the filter accepts this caller
        if (LogConfig.isDebugEnabled() && Timber.treeCount() > 0) {
            val filter = LogConfig.logFilter()
            if (filter == null || filter.matches(CallerTag(null, 0).tag)) {
                Timber.d("alarm received, try to show notification")
            }
        }
        showNotification(context)
    }

    /**
     * True only while now is strictly earlier than 11:30:00 today in the default time zone:
     * 11:29:59 gives true, 11:30:00 gives false. MILLISECOND is never set, so the cutoff keeps the
     * millis of the moment it was built.
     */
    private fun isBeforeMorningCutoff(): Boolean {
        val calendar = Calendar.getInstance()
        val date = calendar.time
        val morningTime = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 11)
            set(Calendar.MINUTE, 30)
            set(Calendar.SECOND, 0)
        }.time
        // Compare current time with the morning cutoff (11:30)
        return date.before(morningTime)
    }

    /**
     * Covers deprecated builder calls such as setDefaults, which is used for sound and lights.
     */
    @Suppress("DEPRECATION")
    private fun showNotification(context: Context) {
        // Keeps the broadcast, and so the process, alive until the notification is posted.
        val pendingResult = goAsync()
        // invokeOnCompletion runs after normal completion and after an exception alike, so the
        // pending result is always finished; the safe call covers a null result.
        scope.launch {
            val intent = Intent(context, HomeActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            val calendar = Calendar.getInstance()
            val dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH)
            val month = calendar.get(Calendar.MONTH)
            // The formatter is resolved from Koin on every alarm through KoinComponent.get.
            val formatLanvomexNotificationContent: FormatLanvomexNotificationContent = get()
            val title: String
            val content: String
            val id: Int
            val action: String
            val eventSource: String
            // Each branch sets the notification id, the action label passed to HomeActivity and
            // the analytics event. Ids 100 and 101 keep the morning and evening notifications as
            // separate entries.
            if (isBeforeMorningCutoff()) {
                id = 100
                action = "morning"
                eventSource = "Lanvomex Notification Displayed"
                title = context.getString(R.string.calendar_of_the_day)
                val date = LocalDate.now()
                content =
                    formatLanvomexNotificationContent.format(date, context)
            } else {
                id = 101
                action = "evening"
                eventSource = "Upcoming Events Notification Displayed"
                title = context.getString(R.string.upcoming_events)
                // The date is read apart from the calendar above, so a run that crosses midnight
                // can pair this date with the previous day's dayOfMonth.
                val date = LocalDate.now()
                content = formatLanvomexNotificationContent.getUpcomingVratAndFestivals(date, context)
            }
            intent.apply {
                // Calendar.MONTH is zero-based (January is 0) and is passed on unchanged.
                putExtra("month", month)
                putExtra("notification_action_key", action)
                // A per-day action makes the intent differ from other days' intents. For example,
                // 5 March gives "5-2", because the month is zero-based.
                this.action = "$dayOfMonth-$month"
            }
            // FLAG_IMMUTABLE only exists from API 23. FLAG_UPDATE_CURRENT replaces a matching
            // PendingIntent's extras with this intent's month and action key.
            val flag =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                else PendingIntent.FLAG_UPDATE_CURRENT
            // The request code equals the notification id, so the morning and evening
            // PendingIntents never match each other.
            val pendingIntent = PendingIntent.getActivity(context, id, intent, flag)
            val builder = NotificationCompat.Builder(context, context.getString(R.string.channel_id))
                .setSmallIcon(R.drawable.ic_notification)
                .apply {
                    // decodeResource returns null when the resource can't be decoded to a bitmap;
                    // in that case no large icon is set.
                    BitmapFactory.decodeResource(context.resources, R.mipmap.ic_launcher)?.let {
                        setLargeIcon(it)
                    }
                }
                .setContentTitle(title)
                .setContentText(content)
                .setContentIntent(pendingIntent)
                    .setAutoCancel(true)
                    .setDefaults(Notification.DEFAULT_SOUND or Notification.DEFAULT_LIGHTS)
                .setStyle(NotificationCompat.BigTextStyle())

            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // The same tag and id replace a notification posted by an earlier alarm in the same
            // half of the day instead of adding another.
            notificationManager.notify("tag", id, builder.build())
            if (LogConfig.isDebugEnabled() && Timber.treeCount() > 0) {
                val filter = LogConfig.logFilter()
                if (filter == null || filter.matches(CallerTag(null, 0).tag)) {
                    Timber.d("should presenet notification")
                }
            }
            // Logged only after notify returns, so an exception earlier in the coroutine skips
            // this event.
            AnalyticsHelper.logContentSelected(eventSource)
        }.invokeOnCompletion { pendingResult?.finish() }
    }
}
