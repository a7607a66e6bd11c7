package viewmodel

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.livedata.EventLiveData
import `in`.ralmerio.hindi.calendar.lanvomex.ads.InterstitialAdManager

/**
 * HomeActivity's view model: Back and Up go through the interstitial gate, and the activity
 * navigates once the ad is closed (or at once when none is shown).
 */
class HomeViewModel(private val interstitialAdManager: InterstitialAdManager) : ViewModel() {
    private val navigateUpEvents = EventLiveData<Unit>()
    private val popBackEvents = EventLiveData<Unit>()

    fun navigateUpEvents(): LiveData<Unit> = navigateUpEvents

    fun popBackEvents(): LiveData<Unit> = popBackEvents

    fun handleBackPressed(activity: Activity) {
        interstitialAdManager.tryShowInterstitial(activity, adCloseAction = { popBackEvents.postValue(Unit) })
    }

    fun handleNavigateUp(activity: Activity) {
        interstitialAdManager.tryShowInterstitial(activity, adCloseAction = { navigateUpEvents.postValue(Unit) })
    }
}
