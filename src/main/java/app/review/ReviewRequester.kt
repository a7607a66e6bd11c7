/*
 * Shows the Play in-app review once the stored launch count reaches three. maybeRequestReview
 * returns early if this instance already launched a flow, or if too few launches were counted.
 * Otherwise it requests review info asynchronously and passes the task to handleReviewTask. On
 * success, storage is marked and its count reset, the instance flag is set and the flow is
 * launched. On failure, only an error is logged. Every log is gated by debug mode, a planted
 * Timber tree and a filter matched against the CallerTag.
 */
package app.review

import android.app.Activity
import logconfig.LogConfig
import timber.log.Timber
import app.logging.CallerTag
import app.util.LaunchPrefs
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.android.play.core.tasks.Task

     class ReviewRequester(private val storage: LaunchPrefs) {

         /**
          * This flag is set only in the success branch of handleReviewTask, not when the request
          * starts.
          */
         private var reviewRequested: Boolean = false

        fun maybeRequestReview(activity: Activity) {
            if (reviewRequested) {
                return;
            }
            val launchCount: Int = storage.getLaunchCount()
            if (launchCount < MIN_LAUNCH_COUNT) {
                if (LogConfig.isDebugEnabled() && Timber.treeCount() > 0) {
                    val filter = LogConfig.logFilter()
                    if (filter == null || filter.matches(CallerTag(null, 0).tag)) {
                        Timber.d("Launch count $launchCount is less than minimum count $MIN_LAUNCH_COUNT, do not show review")
                    }
                }
                return;
            }
            val reviewManager: ReviewManager = ReviewManagerFactory.create(activity)
            reviewManager.requestReviewFlow().addOnCompleteListener { task: Task<ReviewInfo> ->
                handleReviewTask(this, reviewManager, activity, task)
            }
        }



        companion object {
            private const val MIN_LAUNCH_COUNT = 3

            private fun handleReviewTask(requester: ReviewRequester, reviewManager: ReviewManager, activity: Activity, task: Task<ReviewInfo>) {
                if (task.isSuccessful) {
                    if (LogConfig.isDebugEnabled() && Timber.treeCount() > 0) {
                        val filter = LogConfig.logFilter()
                        if (filter == null || filter.matches(CallerTag(null, 0).tag)) {
                            Timber.d("Launch review flow")
                        }
                    }
                    // Storage is updated before launchReviewFlow is called, so the launch count
                    // restarts from zero whatever the flow's outcome.
                    requester.storage.setAlreadyRequestedReview(true)
                    requester.storage.resetLaunchCount()
                    requester.reviewRequested = true
                    reviewManager.launchReviewFlow(activity, task.result)
                } else {
                    if (LogConfig.isDebugEnabled() && Timber.treeCount() > 0) {
                        val filter = LogConfig.logFilter()
                        if (filter == null || filter.matches(CallerTag(null, 0).tag)) {
                            Timber.e("Could not request review")
                        }
                    }
                }
            }
        }
    }
