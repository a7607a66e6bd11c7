package app.lanvomex.format

import logconfig.LogConfig
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import com.safedk.android.utils.Logger
import app.logging.CallerTag
import predicates.StringFilter
import timber.log.Timber

class IntentLauncher {
    /**
     * A null intent still returns true, because startActivityLogged ignores it without throwing.
     */
    fun tryStartActivity(intent: Intent?, context: Context): Boolean {
        try {
            startActivityLogged(context, intent)
            return true
        } catch (e: ActivityNotFoundException) {
            // The missing activity is logged only when debug logging is on, a Timber tree is
            // planted, and there is no filter or the filter matches the caller tag.
            if (LogConfig.isDebugEnabled() && Timber.treeCount() > 0) {
                val filter: StringFilter? = LogConfig.logFilter()
                if (filter == null || filter.matches(CallerTag(e, 0).tag)) {
                    Timber.e(e, "Activity not found, could not launch intent")
                }
            }
        }
        // Reached only after ActivityNotFoundException. Other exceptions propagate.
        return false
    }

    companion object {
        // Logs the call through SafeDK, then starts the activity; a null intent is ignored
        @JvmStatic
        fun startActivityLogged(context: Context, intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) {
                return
            }
            context.startActivity(intent)
        }
    }
}
