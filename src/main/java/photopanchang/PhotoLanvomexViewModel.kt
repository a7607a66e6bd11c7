/*
 * Holds the photo calendar's month list and two event streams for its screen. openPhotoDetail
 * routes a tap through the interstitial manager before emitting detailEvents, and onScreenResumed
 * emits scrollEvents with the row of the current month.
 */
package photopanchang

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.lanvomex.format.JsonAssetReader
import app.livedata.EventLiveData
import com.google.gson.Gson
import `in`.ralmerio.hindi.calendar.lanvomex.ads.InterstitialAdManager
import `in`.ralmerio.hindi.calendar.lanvomex.models.RemoteMonthDetail
import java.time.YearMonth

/**
 * The photo calendar's months, read once from the photo_calendar.json asset.
 */
class PhotoLanvomexViewModel(
    private val interstitialAdManager: InterstitialAdManager,
    jsonAssetReader: JsonAssetReader
) : ViewModel() {

    private val monthsMutable = MutableLiveData<List<RemoteMonthDetail>>()
    val months: LiveData<List<RemoteMonthDetail>> = monthsMutable

    val detailEvents = EventLiveData<RemoteMonthDetail>()
    val scrollEvents = EventLiveData<Int>()

    init {
        // A missing or malformed asset gives an empty list.
        val array = jsonAssetReader.readAssetJsonArray(ASSET_NAME)
        // value is assigned directly rather than posted, so the list is present as soon as
        // construction ends; Gson parses the array's JSON text into RemoteMonthDetail objects.
        monthsMutable.value = array?.let {
            Gson().fromJson(it.toString(), Array<RemoteMonthDetail>::class.java).toList()
        } ?: emptyList()
    }

    /**
     * The detail event is posted once the interstitial gate lets the user through.
     */
    fun openPhotoDetail(activity: FragmentActivity, month: RemoteMonthDetail) {
        interstitialAdManager.tryShowInterstitial(activity, adCloseAction = {
            detailEvents.postValue(month)
        })
    }

    fun onScreenResumed() {
        val now = YearMonth.now()
        // A null list and a month not in the list both give -1, so nothing is posted. Example: if
        // the current month is the third entry, row 2 is posted, provided month counts 1 to 12 as
        // monthValue does.
        val row = months.value?.indexOfFirst { it.year == now.year && it.month == now.monthValue } ?: -1
        if (row >= 0) {
            scrollEvents.postValue(row)
        }
    }

    companion object {
        private const val ASSET_NAME = "photo_calendar.json"
    }
}
