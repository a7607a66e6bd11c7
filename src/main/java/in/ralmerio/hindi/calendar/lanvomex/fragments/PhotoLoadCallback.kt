/*
 * Links a Picasso load result to two views. Success hides both the progress indicator and the
 * error text. Failure shows the error text, hides the indicator and logs the exception only when
 * debug logging and the caller filter allow it.
 */
package `in`.ralmerio.hindi.calendar.lanvomex.fragments

import android.view.View
import android.widget.TextView
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.squareup.picasso.Callback
import logconfig.LogConfig
import timber.log.Timber
import app.logging.CallerTag

class PhotoLoadCallback(
    private val indicator: CircularProgressIndicator,
    private val errorView: TextView,
) : Callback {
    override fun onSuccess() {
        indicator.visibility = View.GONE
        errorView.visibility = View.GONE
    }

    override fun onError(e: Exception?) {
        // Log only when logging is enabled and the filter accepts this caller
        if (LogConfig.isDebugEnabled() && Timber.treeCount() > 0) {
            val filter = LogConfig.logFilter()
            if (filter == null || filter.matches(CallerTag(e, 0).tag)) {
                Timber.e(e, "Photo lanvomex loading failed")
            }
        }
        errorView.visibility = View.VISIBLE
        indicator.visibility = View.GONE
    }
}
