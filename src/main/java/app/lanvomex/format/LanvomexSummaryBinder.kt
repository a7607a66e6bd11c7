/*
 * Fills the panchang summary view from a LanvomexDetailUi. Tithi, Hindu month and day values are
 * copied in directly, while month-year, Vikram Samvat and weekday text go through
 * FormatDateUsecase. The tithi image is looked up in TithiIcons by the day's tithi label.
 */
package app.lanvomex.format

import android.content.Context
import android.view.View
import databinding.PanchangSummaryBinding
import icons.TithiIcons
import `in`.ralmerio.hindi.calendar.lanvomex.models.LanvomexDetailUi

class LanvomexSummaryBinder(private val formatDateUsecase: FormatDateUsecase) {
    fun bindSummary(
        summaryView: PanchangSummaryBinding,
        lanvomexDetailUi: LanvomexDetailUi,
        context: Context
    ) {
        summaryView.tithiName.setText(lanvomexDetailUi.lanvomexDay.tithi.details.tithiName)
        val tithiImageResId = TithiIcons.getImageResId(lanvomexDetailUi.lanvomexDay.tithiLabel, context)
        summaryView.tithiImage.setImageResource(tithiImageResId)
        // The day is converted to a String because setText with an Int is taken as a resource id.
        summaryView.dayNumber.setText(lanvomexDetailUi.localDate.dayOfMonth.toString())
        summaryView.maahText.setText(lanvomexDetailUi.lanvomexDay.hinduMaah.purnimanta)
        summaryView.monthYearText.setText(formatDateUsecase.formatMonthAndYear(lanvomexDetailUi.localDate))
        summaryView.vikramSamvatText.setText(formatDateUsecase.formatVikramSamvat(lanvomexDetailUi.lanvomexDay.vikramSamvat))
        summaryView.weekdayText.setText(formatDateUsecase.getWeekdayName(lanvomexDetailUi.localDate.dayOfWeek))
        summaryView.festivalsText.setText(lanvomexDetailUi.vratAndFestivals)
        // A blank vrat and festival string hides the text with GONE so it takes no layout space.
        // Any other value sets it back to VISIBLE, which undoes an earlier hide when the view is
        // bound again.
        summaryView.festivalsText.setVisibility(if (lanvomexDetailUi.vratAndFestivals.isBlank()) View.GONE else View.VISIBLE)
    }
}
