/*
 * Loads one day's panchang for the details screen and exposes it as LiveData. loadDetails parses
 * the date, fetches the stored day from the repository and gets vrat and festival details for that
 * date. It then posts a LanvomexDetailUi that also carries the label and value rows built by
 * detailItems. The rows take their labels from string resources through the application context
 * and combine several day fields into one value through stringResourceJoiner and
 * formatDateUsecase. All of this runs on the IO dispatcher inside viewModelScope.
 */
package detail

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.lanvomex.format.FormatDateUsecase
import app.lanvomex.format.FormatVratAndFestivals
import app.lanvomex.format.StringResourceJoiner
import details.DetailItem
import `in`.ralmerio.hindi.calendar.lanvomex.R
import `in`.ralmerio.hindi.calendar.lanvomex.models.Kaal
import `in`.ralmerio.hindi.calendar.lanvomex.models.LanvomexDay
import `in`.ralmerio.hindi.calendar.lanvomex.models.LanvomexDetailUi
import `in`.ralmerio.hindi.calendar.lanvomex.models.LanvomexTime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import lanvomex.repository.LanvomexRepository
import app.util.AppContextHolder

class PanchangDetailViewModel(
    private val lanvomexRepository: LanvomexRepository,
    private val formatVratAndFestivals: FormatVratAndFestivals,
    private val formatDateUsecase: FormatDateUsecase,
    private val stringResourceJoiner: StringResourceJoiner,
) : ViewModel() {

    /**
     * Written only by loadDetails through postValue; observers read it through detailUi, whose
     * read-only LiveData type keeps them from setting it.
     */
    private val detailUiData: MutableLiveData<LanvomexDetailUi> = MutableLiveData()
    val detailUi: LiveData<LanvomexDetailUi>
        get() {
            return detailUiData
        }

    /**
     * dateIdentifier is "yyyy-MM-dd". A date without a stored day posts nothing.
     */
    fun loadDetails(dateIdentifier: String) {
        // Each call launches its own coroutine, so two quick calls can finish in either order, and
        // the one finishing later leaves its result in detailUi; viewModelScope cancels unfinished
        // work when the ViewModel is cleared.
        viewModelScope.launch(context = Dispatchers.IO) {
            // The same LocalDate keys both the repository lookup and the festival lookup.
            val date = formatDateUsecase.parseLocalDate(dateIdentifier)
            val lanvomex = lanvomexRepository.details(date) ?: return@launch
            // Reached only when a day is stored, so festivals are never fetched for a date without
            // panchang data.
            val vratAndFestivals = formatVratAndFestivals.getVratAndFestivalDetails(date)
            // detailItems turns the day into 28 rows. Tithi, nakshatra, yog and karan each become
            // a name plus end time, the two samvat rows join year and name with a space, and adhik
            // maah becomes the yes or no string.
            val details =
                LanvomexDetailUi(
                    lanvomex,
                    detailItems(lanvomex),
                    date,
                    vratAndFestivals,
                )
            // postValue is needed because this runs off the main thread, where setting a LiveData
            // value directly throws; if several posts land before the main thread runs, observers
            // get only the last.
            detailUiData.postValue(details)
        }
    }

    // one row per field of the day, in the order shown
    private fun detailItems(day: LanvomexDay): List<DetailItem> = listOf(
        DetailItem(label(R.string.detail_sunrise), day.sunrise),
        DetailItem(label(R.string.detail_sunset), day.sunset),
        DetailItem(label(R.string.detail_moonrise), day.moonrise),
        DetailItem(label(R.string.detail_moonset), day.moonset),
        DetailItem(label(R.string.detail_vedic_sunrise), day.vedicSunrise),
        DetailItem(label(R.string.detail_vedic_sunset), day.vedicSunset),
        DetailItem(label(R.string.detail_tithi), upto(day.tithi.details.tithiName, day.tithi.endTime)),
        DetailItem(label(R.string.detail_nakshatra), upto(day.nakshatra.details.nakName, day.nakshatra.endTime)),
        DetailItem(label(R.string.detail_yog), upto(day.yog.details.name, day.yog.endTime)),
        DetailItem(label(R.string.detail_karan), upto(day.karan.details.name, day.karan.endTime)),
        DetailItem(label(R.string.detail_paksha), day.paksha),
        DetailItem(label(R.string.detail_ritu), day.ritu),
        DetailItem(label(R.string.detail_maah_amanta), day.hinduMaah.amanta),
        DetailItem(label(R.string.detail_maah_purnimanta), day.hinduMaah.purnimanta),
        DetailItem(label(R.string.detail_adhik_maah), label(if (day.hinduMaah.adhikStatus) R.string.detail_yes else R.string.detail_no)),
        DetailItem(label(R.string.detail_sun_sign), day.sunSign),
        DetailItem(label(R.string.detail_moon_sign), day.moonSign),
        DetailItem(label(R.string.detail_ayana), day.ayana),
        DetailItem(label(R.string.detail_lanvomex_yog), day.lanvomexYog),
        DetailItem(label(R.string.detail_vikram_samvat), "${day.vikramSamvat} ${day.vkramSamvatName}"),
        DetailItem(label(R.string.detail_shaka_samvat), "${day.shakaSamvat} ${day.shakaSamvatName}"),
        DetailItem(label(R.string.detail_disha_shool), remedy(day.dishaShool, day.dishaShoolRemedies)),
        DetailItem(label(R.string.detail_nak_shool), remedy(day.nakShool.direction, day.nakShool.remedies)),
        DetailItem(label(R.string.detail_moon_nivas), day.moonNivas),
        DetailItem(label(R.string.detail_abhijit_muhurta), span(day.abhijitMuhurta)),
        DetailItem(label(R.string.detail_rahu_kaal), span(day.rahukaal)),
        DetailItem(label(R.string.detail_guli_kaal), span(day.guliKaal)),
        DetailItem(label(R.string.detail_yamghant_kaal), span(day.yamghantKaal)),
    )

    /**
     * Resolved through the application context when the rows are built, so labels follow that
     * context's configuration at load time. upto adds the formatted end time after the joiner's
     * output, span adds kaal.end unformatted as stored, and remedy joins with a comma separator
     * before the remedies.
     */
    private fun label(@StringRes resId: Int): String = AppContextHolder.getAppContext().resources.getString(resId)

    // "Pratipada upto 10:23"
    private fun upto(name: String, endTime: LanvomexTime): String =
        stringResourceJoiner.joinWithResource(name, R.string.detail_upto) + " " + formatDateUsecase.formatTime(endTime)

    // "11:50 to 12:34"
    private fun span(kaal: Kaal): String =
        stringResourceJoiner.joinWithResource(kaal.start, R.string.detail_to) + " " + kaal.end

    // "North, remedy: curd"
    private fun remedy(direction: String, remedies: String): String =
        stringResourceJoiner.joinWithResource(direction, R.string.detail_remedy, ", ") + " " + remedies
}
