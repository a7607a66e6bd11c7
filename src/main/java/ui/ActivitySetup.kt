package ui

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build

/**
 * Per-activity setup of HomeActivity: from Android 13 on, asks once for the notification
 * permission, without which the daily panchang notifications of AlarmBroadcastReceiver are not
 * shown. Nothing else.
 */
object ActivitySetup {
    private const val NOTIFICATION_PERMISSION_REQUEST = 1

    @JvmStatic
    fun setup(activity: Activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            activity.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED
        ) {
            activity.requestPermissions(arrayOf(Manifest.permission.POST_NOTIFICATIONS), NOTIFICATION_PERMISSION_REQUEST)
        }
    }
}
