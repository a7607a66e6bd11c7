package core

import android.app.AlarmManager
import android.app.Application
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import `in`.ralmerio.hindi.calendar.lanvomex.ads.AppOpenManager
import `in`.ralmerio.hindi.calendar.lanvomex.broadcastReceivers.AlarmBroadcastReceiver
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import java.util.Calendar

/**
 * Work done once per process start, after the Koin graph is up.
 */
class AppInitializer : KoinComponent {

    fun initialize(app: Application) {
        // The receiver picks the content by the time it fires: the day's panchang before 11:30,
        // the coming vrats and festivals after.
        scheduleDailyAlarm(app, MORNING_REQUEST_CODE, 7, 0)
        scheduleDailyAlarm(app, EVENING_REQUEST_CODE, 18, 0)
        // Resolving it starts it: its init registers the lifecycle observers that load and show
        // the app-open ad.
        get<AppOpenManager>()
    }

    /**
     * A pending intent with the same request code already existing means the alarm was set on an
     * earlier start, so it is not set again.
     */
    private fun scheduleDailyAlarm(app: Application, requestCode: Int, hour: Int, minute: Int) {
        val intent = Intent(app, AlarmBroadcastReceiver::class.java)
        if (PendingIntent.getBroadcast(app, requestCode, intent, PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE) != null) {
            return
        }
        val pendingIntent = PendingIntent.getBroadcast(app, requestCode, intent, PendingIntent.FLAG_IMMUTABLE)
        val firstTime = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, hour)
            set(Calendar.MINUTE, minute)
            set(Calendar.SECOND, 0)
            // Today's time already gone: start tomorrow.
            if (before(Calendar.getInstance())) add(Calendar.DAY_OF_MONTH, 1)
        }
        val alarmManager = app.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, firstTime.timeInMillis, AlarmManager.INTERVAL_DAY, pendingIntent)
    }

    companion object {
        private const val MORNING_REQUEST_CODE = 1130
        private const val EVENING_REQUEST_CODE = 1131
    }
}
