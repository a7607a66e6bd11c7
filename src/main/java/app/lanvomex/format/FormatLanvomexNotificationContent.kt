/*
 * Builds notification text for a date from the day's lanvomex entry and its merged vrat and
 * festival names, blocking the calling thread with runBlocking for each suspend call. format
 * produces three lines: the date with month, year and weekday; the tithi, purnimanta month and
 * Vikram Samvat; then the vrat and festival names. getUpcomingVratAndFestivals lists the next
 * three days one per line, using the no_vrat_festival string for a day with none.
 */
package app.lanvomex.format

import android.content.Context
import `in`.ralmerio.hindi.calendar.lanvomex.R
import `in`.ralmerio.hindi.calendar.lanvomex.models.LanvomexDay
import kotlinx.coroutines.runBlocking
import lanvomex.repository.LanvomexRepository
import java.time.LocalDate

class FormatLanvomexNotificationContent(
    private val formatVratAndFestivals: FormatVratAndFestivals,
    private val lanvomexDataRepository: LanvomexRepository,
    private val formatDateUsecase: FormatDateUsecase
) {
    fun format(
        date: LocalDate,
        context: Context
    ): String {
        val lanvomexDay: LanvomexDay? = runBlocking {
            return@runBlocking lanvomexDataRepository.details(date)
        }
        val vratAndFestivalDetails = runBlocking {
            formatVratAndFestivals.getVratAndFestivalDetails(date)
        }
        // A date with no lanvomex entry throws at lanvomexDay!!, so the safe calls before it never
        // print "null".
        return """${date.dayOfMonth} ${formatDateUsecase.formatMonthAndYear(date)}, ${formatDateUsecase.getWeekdayName(date.dayOfWeek)}
            |${lanvomexDay?.tithi?.details?.tithiName}, ${lanvomexDay?.hinduMaah?.purnimanta}, ${formatDateUsecase.formatVikramSamvat(lanvomexDay!!.vikramSamvat)}
        |$vratAndFestivalDetails
        """.trimMargin()
    }

    fun getUpcomingVratAndFestivals(currentDate: LocalDate, context: Context): String {
        val stringBuilder = StringBuilder()
        runBlocking {
            // Starts at 1, so the current date is excluded: from 10 March it lists 11, 12 and 13
            // March.
            for (i in 1..3) {
                val date = currentDate.plusDays(i.toLong())
                var vratAndFestivalDetails = formatVratAndFestivals.getVratAndFestivalDetails(date)
                if (vratAndFestivalDetails.isBlank()) {
                    vratAndFestivalDetails = context.getString(R.string.no_vrat_festival)
                }
                stringBuilder.append("${formatDateUsecase.formatDayAndMonth(date)}: $vratAndFestivalDetails")
                // Every line ends with a newline, including the last.
                stringBuilder.append('\n')
            }
        }
        return stringBuilder.toString()
    }
}
