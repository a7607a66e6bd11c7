/*
 * Waits a fixed 1500 ms once started, then asks InterstitialAdManager to show an ad for the held
 * activity with the given close action, and dismisses the loading dialog if it is still showing.
 */
package `in`.ralmerio.hindi.calendar.lanvomex.ads

import android.app.Activity
import android.app.ProgressDialog
import android.os.CountDownTimer

class DialogCountdownTimer(
    private val dialog: ProgressDialog,
    private val interstitialAdManager: InterstitialAdManager,
    private val activity: Activity,
    private val adCloseAction: () -> Unit
) : CountDownTimer(1500, 1500) {
    override fun onFinish() {
        if (dialog.isShowing) {
            interstitialAdManager.showInterstitial(activity, adCloseAction)
            dialog.dismiss()
        } else {
            interstitialAdManager.showInterstitial(activity, adCloseAction)
        }
    }

    override fun onTick(millisUntilFinished: Long) {
    }
}
